package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateUserInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String p_uid;
    private String image;
    private String name;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }
}
