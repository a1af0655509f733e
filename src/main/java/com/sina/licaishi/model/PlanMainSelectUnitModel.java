package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One choice of a plan filter: its title and the value sent for it.
 */
public class PlanMainSelectUnitModel implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
