package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One of a broker's pages (login, opening, trading, ...): its address.
 */
public class BrokerURLModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
