package com.sina.lcs.aquote.home.entity;

/**
 * One row of the stock picker: the quote (trade price, change rate, main net inflow) joined with the
 * picker's own data (main share, date first picked).
 */
public class ChooseStockBean {
    private boolean stockAdd;


    private String name;
    private String symbol;
    private double trade;
    private double rate;
    private double mainIn;
    private double mainZb;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The last trade price, as set by setTrade.
     */
    public double getPrice() {
        return trade;
    }

    public void setTrade(double trade) {
        this.trade = trade;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMainIn() {
        return mainIn;
    }

    public void setMainIn(double mainIn) {
        this.mainIn = mainIn;
    }

    public double getMainZb() {
        return mainZb;
    }

    public void setMainZb(double mainZb) {
        this.mainZb = mainZb;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Whether the stock is already in the user's watchlist.
     */
    public boolean isStockAdd() {
        return stockAdd;
    }

    public void setStockAdd(boolean stockAdd) {
        this.stockAdd = stockAdd;
    }
}
