package com.sina.lcs.quotation.model;

/**
 * Answer of queryStockTradeInfo: the trading time ranges of the stock's market.
 */
public class StockTradeInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String tradeTimeTs;
    }
}
