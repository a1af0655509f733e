package com.sina.fennenix_library.stock.util;

/**
 * The status of an answer: its code (0 for success) and message.
 */
public class ResultStatus {

    private int code;
    private String msg;

    public ResultStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
