package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MVoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String flower;
    private String egg;
    private String result;

    public String getFlower() {
        return flower;
    }

    public String getEgg() {
        return egg;
    }

    public String getResult() {
        return result;
    }
}
