package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The AB test group the server puts this user in (its tag goes with every statistics event).
 */
public class ABTestModel implements Serializable {

    private String tag;

    public String getTag() {
        return tag;
    }
}
