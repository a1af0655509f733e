package com.sina.fennenix_library.stock.model;

import java.io.Serializable;

/**
 * A stock as search results and messages hand it on: its symbol (sh600000, hk00700, AAPL), its market
 * type (a StockType name, or "" when unknown), its name and the page to open for it.
 */
public class StockModel implements Serializable {

    private String symbol;
    private String type;
    private String name;
    private String url;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
