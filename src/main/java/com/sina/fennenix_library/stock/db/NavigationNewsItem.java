package com.sina.fennenix_library.stock.db;

/**
 * A cached answer of the navigation news or market tables: its JSON text and when it was stored
 * (milliseconds; 0 when unknown).
 */
public class NavigationNewsItem {

    private String json;
    private long stamp;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }
}
