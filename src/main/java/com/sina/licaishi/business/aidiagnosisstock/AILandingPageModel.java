/*
 * Holds the landing page's response as two lists of plain beans, each bean a set of string fields
 * behind getters and setters. The outer model and both bean types implement Serializable, so the
 * whole model can be written out in one piece, for example into an Intent or a Bundle. That works
 * only while every field type stays serializable. No serialVersionUID is declared, so the JVM
 * computes one from each class's shape, and adding or removing a field makes copies written before
 * the change unreadable.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import java.io.Serializable;
import java.util.List;

/**
 * The AI diagnosis landing page (/apic1/stockDiagnosis): a diagnosis row for each A-share of the
 * user's watchlist (user_stock, in the watchlist's order) and the hot diagnosed stocks
 * (stock_star). Names, codes, prices and rates are filled in from live quotes afterwards.
 */
public class AILandingPageModel implements Serializable {

    /**
     * This is null until it is set or read from a response; it is not an empty list, so readers
     * have to check for null before iterating.
     */
    private List<UserStockBean> user_stock;
    /**
     * This is null until set, like user_stock, and its order is whatever order it was given in.
     */
    private List<StockStarBean> stock_star;

    public List<UserStockBean> getUser_stock() {
        return user_stock;
    }

    public void setUser_stock(List<UserStockBean> user_stock) {
        this.user_stock = user_stock;
    }

    public List<StockStarBean> getStock_star() {
        return stock_star;
    }

    public void setStock_star(List<StockStarBean> stock_star) {
        this.stock_star = stock_star;
    }

    /**
     * One stock of the user's watchlist with its diagnosis prompt.
     */
    public static class UserStockBean implements Serializable {
        /**
         * symbol and stockCode are separate fields, so a row can carry both forms. Nothing here
         * keeps them in step.
         */
        private String symbol;
        private String stockName;
        private String stockCode;
        /**
         * The price and rate are strings, so they keep the text they were given, signs and percent
         * marks included. Any arithmetic has to parse them first.
         */
        private String stockPrice;
        private String stockRate;
        private String state_code;
        /**
         * prompt is the diagnosis text shown for the row; it is stored as given and may be null.
         */
        private String prompt;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockPrice() {
            return stockPrice;
        }

        public void setStockPrice(String stockPrice) {
            this.stockPrice = stockPrice;
        }

        public String getStockRate() {
            return stockRate;
        }

        public void setStockRate(String stockRate) {
            this.stockRate = stockRate;
        }

        public String getState_code() {
            return state_code;
        }

        public void setState_code(String state_code) {
            this.state_code = state_code;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }
    }

    /**
     * One hot diagnosed stock: its rate, the text under the rate and the diagnosis prompt.
     */
    public static class StockStarBean implements Serializable {
        /**
         * StockStarBean has no price field, unlike UserStockBean. It has rateText, the line shown
         * under the rate.
         */
        private String symbol;
        private String stockName;
        private String stockCode;
        /**
         * stockRate is a string, as in UserStockBean, so comparing or sorting by it needs parsing
         * first.
         */
        private String stockRate;
        private String rateText;
        private String prompt;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockRate() {
            return stockRate;
        }

        public void setStockRate(String stockRate) {
            this.stockRate = stockRate;
        }

        public String getRateText() {
            return rateText;
        }

        public void setRateText(String rateText) {
            this.rateText = rateText;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }
    }
}
