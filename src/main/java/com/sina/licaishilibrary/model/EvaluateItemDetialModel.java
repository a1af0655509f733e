package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateItemDetialModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }
}
