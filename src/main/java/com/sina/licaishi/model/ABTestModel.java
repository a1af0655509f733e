package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The AB test group the server puts this user in.
 */
public class ABTestModel implements Serializable {

    private String index;

    public String getIndex() {
        return index;
    }
}
