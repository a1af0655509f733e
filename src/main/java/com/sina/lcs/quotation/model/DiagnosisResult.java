/*
 * Wraps the reply as code, msg and a data object whose only field is app_url; fields are private
 * with getters only, and any field never set stays null or 0.
 */
package com.sina.lcs.quotation.model;

/**
 * Answer of requestDiagnosisToken: the diagnosis page to open.
 */
public class DiagnosisResult {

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

        private String app_url;

        public String getApp_url() {
            return app_url;
        }
    }
}
