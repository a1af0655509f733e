package com.sina.lcs.aquote.home.model;

/**
 * One entry of the stock suggest answer: market type ("11" A-share, "31" HK, ...), code, prefixed symbol
 * and name.
 */
public class StockSearchSuggestModelNew {

    private String type;
    private String code;
    private String symbol;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
