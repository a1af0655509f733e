package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

/**
 * The broker queue of an instrument: the brokers on the buy and sell side, best level first.
 */
public class Broker {
    public String id;
    public long time;
    public long tradingDay;
    public List<Data> buyDatas;
    public List<Data> sellDatas;

    public static class Data {
        public boolean isBuy;
        public String rowID;
        public String rowName;
    }
}
