/*
 * Holds the reply as three levels: code and msg at the top, a page wrapper with the counts, then
 * one row per picked stock. Every field is private with a getter only, so a field that is never
 * set keeps its Java default, and getData() or its inner list can be null.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Answer of queryChooseStockData: one page of picked stocks (num on this page, sum in all).
 */
public class ChooseStockResponse {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Here getData returns the row list, not the wrapper that the outer getData returns, so rows
     * are reached as getData().getData().
     */
    public static class DataBeanX {

        private int num;
        private int sum;
        private List<DataBean> data;

        public int getNum() {
            return num;
        }

        public int getSum() {
            return sum;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * zb is a primitive double, so it reads 0.0 when unset; first_mark_date stays a raw string
         * and is never parsed here.
         */
        public static class DataBean {

            private String stock_code;
            private double zb;
            private String first_mark_date;

            public String getStock_code() {
                return stock_code;
            }

            public double getZb() {
                return zb;
            }

            public String getFirst_mark_date() {
                return first_mark_date;
            }
        }
    }
}
