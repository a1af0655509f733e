package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One piece of a message's text.
 */
public class MsgContentModel implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }
}
