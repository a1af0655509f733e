/*
 * Holds the reply as code, msg, a data object with the datas list, and one row per news item with
 * its title, url and updateTime. Fields are read only through getters.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Answer of requestStockNews: one page of news about a stock.
 */
public class StockNewBean {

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

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {

            private String title;
            private String url;
            /**
             * updateTime stays a raw string; no parsing or time zone is applied here.
             */
            private String updateTime;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
