package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Answer of getHotStocksForesight: the themes expected to be hot today, each with its leading stocks.
 */
public class HotStocksForesightBean {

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

        private List<TodayBean> today;

        public List<TodayBean> getToday() {
            return today;
        }

        public static class TodayBean {

            private String name;
            private String description;
            private List<StocksBean> stocks;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public List<StocksBean> getStocks() {
                return stocks;
            }

            public static class StocksBean {

                private String sid;
                private String name;
                private double riseRate;

                public String getSid() {
                    return sid;
                }

                public String getName() {
                    return name;
                }

                public double getRiseRate() {
                    return riseRate;
                }
            }
        }
    }
}
