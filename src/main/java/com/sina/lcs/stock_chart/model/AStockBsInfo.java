package com.sina.lcs.stock_chart.model;

import java.util.List;

/**
 * The buy/sell signals of an A-share stock (getStockBSInfo): one entry a trading day, newest
 * first; val is "1" for buy and "0" for sell.
 */
public class AStockBsInfo {

    public List<BsModel> info;

    public static class BsModel {
        public String optiontime;
        public String val;

        /** The signal's day, in a form joda's DateTime reads ("2018-03-05" or "2018-03-05T00:00:00"). */
        public String getOptiontime() {
            return optiontime == null ? null : optiontime.trim().replace(' ', 'T');
        }
    }
}
