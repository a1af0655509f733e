package com.sina.lcs.quotation.model;

/**
 * Answer of the ask switch request: whether asking a planner is open.
 */
public class Ask_SwitchModel {

    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
