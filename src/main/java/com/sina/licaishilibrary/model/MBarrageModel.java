package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MBarrageModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
