package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The trades of the portfolios the user subscribes to: one page of entries.
 */
public class MsgMySubtradeModel implements Serializable {
    public List<DataBean> data;

    /** One trade: the contestant, the stock, buy (category 1) or sell (2), amount, price and weights. */
    public static class DataBean implements Serializable {
        public String trade_id;
        public String name;
        public String image;
        public String c_time;
        public String category;
        public String symbol;
        public String symbol_name;
        public String deal_amount;
        public String deal_price;
        public String wgt_before;
        public String wgt_after;
    }
}
