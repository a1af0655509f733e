package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private EvaluateDataModel data;
    private String msg;
    private int code;

    public EvaluateDataModel getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
