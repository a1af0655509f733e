/*
 * Pairs a list of MUserModel items with an int total. getData returns the stored list itself, not
 * a copy.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMUserModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MUserModel> data;
    private int total;

    public List<MUserModel> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
