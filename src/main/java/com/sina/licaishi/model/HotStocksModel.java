/*
 * Serializable pairing of a name with a count.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class HotStocksModel implements Serializable{
    String name;
    /**
     * As a boxed Long, r_count stays null until set, and unboxing that null into a long throws
     * NullPointerException.
     */
    Long r_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getR_count() {
        return r_count;
    }

    public void setR_count(Long r_count) {
        this.r_count = r_count;
    }
}
