package com.sina.fennenix_library.stock.model;

/**
 * One line of a quote's detail panel: its label and its formatted value.
 */
public class StockDetailItem {

    private String key;
    private String value;

    public StockDetailItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
