/*
 * Wraps one list of MTalkModel items with a total, a count and a can_grade value.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VMTalkModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until something sets it. getData returns the list itself, so a caller's changes reach
     * this object.
     */
    private ArrayList<MTalkModel> data;
    private String total;
    private int num;
    private String can_grade;

    public ArrayList<MTalkModel> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public int getNum() {
        return num;
    }

    public String getCan_grade() {
        return can_grade;
    }
}
