package com.sina.lcs.quotation.model;

/**
 * Answer of queryH5WxCode: the WeChat code picture shown in the pop window.
 */
public class H5WxCodeModule {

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

        private String img;
        private String wx;

        public String getImg() {
            return img;
        }

        public String getWx() {
            return wx;
        }
    }
}
