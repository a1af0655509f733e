package com.sina.lcs.quotation.model;

/**
 * Answer of refreshUserAuth: the user's permissions, zs (similar K-line) and zg (diagnosis), "1" when granted.
 */
public class UserAuthModule {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String zs;
        private String zg;

        public String getZs() {
            return zs;
        }

        public String getZg() {
            return zg;
        }
    }
}
