package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The trade news of the contestants the user collects: one page of entries.
 */
public class MsgMyCollectTradeModel implements Serializable {
    public List<DataBean> data;

    /** One contestant's trade: their account, name and picture, profits, weight, buys and sells. */
    public static class DataBean implements Serializable {
        public String trade_id;
        public String name;
        public String image;
        public String c_time;
        public String today_profit_rate;
        public String all_profit_rate;
        public String weight;
        public String buy;
        public String sell;
    }
}
