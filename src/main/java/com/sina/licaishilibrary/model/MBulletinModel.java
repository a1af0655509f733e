package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MBulletinModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }
}
