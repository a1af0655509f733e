package com.android.uilib.browser;

import java.io.Serializable;

/**
 * Cookies to plant in a web view: data is a JSON object of cookie names and values, expiretime
 * when they stop being valid (milliseconds).
 */
public class CookieModel implements Serializable {

    private String data;

    private long expiretime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }
}
