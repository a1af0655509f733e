package com.pelrezo.framework.network;

/**
 * The server's answer envelope: code "0" for success, msg, the data, and the server time.
 */
public class DataWrapper<T> {

    public String code;

    public String msg;

    public T data;

    public String sys_time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getSys_time() {
        return sys_time;
    }
}
