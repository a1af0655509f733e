package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One choice of a plan filter: its title, and the parameter (key) and value it sends, with a
 * second parameter and value for the choices that send two.
 */
public class PlanMainSelectUnitModel implements Serializable {
    public String title;
    private String key;
    private String value;
    private String key1;
    private String value1;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getKey1() {
        return key1;
    }

    public String getValue1() {
        return value1;
    }
}
