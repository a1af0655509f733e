/*
 * Holds the reply as code, msg and a data object with two separate lists, today and history. Both
 * lists use the one stock row type, TodayBean.StocksBean, so stocks are read the same way from
 * either list. Fields are private with getters only, and any field never set stays null or 0.
 */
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

        /**
         * today and history are independent lists, and either can be null when unset, so check
         * each one before iterating.
         */
        private List<TodayBean> today;
        private List<HistoryBean> history;

        public List<TodayBean> getToday() {
            return today;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        /**
         * An earlier foresight: its title, text, publish time ("2018-01-02T09:30:00") and the stocks
         * it named with their rise since.
         */
        public static class HistoryBean {

            private String name;
            private String description;
            /**
             * Kept as the raw text shown in the class comment; nothing here parses it into a date
             * or applies a time zone.
             */
            private String publishDate;
            /**
             * Uses TodayBean's nested StocksBean rather than a type of its own, so any change to
             * that class changes the rows of both lists.
             */
            private List<TodayBean.StocksBean> stocks;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public List<TodayBean.StocksBean> getStocks() {
                return stocks;
            }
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
                /**
                 * A primitive double, so a missing rate reads as 0.0 and cannot be told apart from
                 * a real zero rise.
                 */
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
