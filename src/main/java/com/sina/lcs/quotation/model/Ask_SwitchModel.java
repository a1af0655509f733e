package com.sina.lcs.quotation.model;

/**
 * Answer of the ask switch request: whether asking a planner about a stock is open (data.ask_switch,
 * passed on to the question screen as sent).
 */
public class Ask_SwitchModel {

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

        private String ask_switch;

        public String getAsk_switch() {
            return ask_switch;
        }
    }
}
