package com.sina.fennenix_discover.model;

import java.io.Serializable;

/**
 * Answer of the praise request: code 0 on success, msg tells whether the praise was set or taken back.
 */
public class DiscoverZan implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
