package com.sina.lcs.aquote.bean;

/**
 * Quotes of the stocks a list holds, as QueryApi.queryQuotes reads them from the simple hq answer
 * ("s_" symbols: name, price, change, change percent).
 */
public class MAccountData {

    public static class HoldInfoBean {

        public String symbol;
        public String name;
        /** last price */
        public double trade;
        /** change against the last close */
        public double change;
        /** change in percent */
        public double changePercent;
        /** main-force capital of the stock, when the answer carries it */
        public double mcap50;

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.trade = price;
        }

        public void setRiseValue(double riseValue) {
            this.change = riseValue;
        }

        public void setRiseRate(double riseRate) {
            this.changePercent = riseRate;
        }
    }
}
