package com.sina.lcs.lcs_quote_service.model;

/**
 * The day's money flow of a stock by order size, bought and sold.
 */
public class TradeFunds {
    public BuyBean Buy;
    public SellBean Sell;

    public static class BuyBean {
        public long MaxOrd;
        public long BigOrd;
        public long MidOrd;
        public long MinOrd;
    }

    public static class SellBean {
        public long MaxOrd;
        public long BigOrd;
        public long MidOrd;
        public long MinOrd;
    }
}
