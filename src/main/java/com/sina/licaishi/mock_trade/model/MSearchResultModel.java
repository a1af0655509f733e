/*
 * Plain holder of one suggestion, written through its setters or by field mapping. All three
 * values are strings that stay null until set.
 */
package com.sina.licaishi.mock_trade.model;

/**
 * One stock of the search suggestions: code, name and its spelled abbreviation.
 */
public class MSearchResultModel {
    private String symbol;
    private String name;
    /**
     * Stored as set; nothing here derives it from name.
     */
    private String nameAbbr;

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

    public String getNameAbbr() {
        return nameAbbr;
    }

    public void setNameAbbr(String nameAbbr) {
        this.nameAbbr = nameAbbr;
    }
}
