/*
 * Pairs a list of MViewModel items with an int total and a reference_time string. getData hands
 * out the stored list, so changes made through it reach this object.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMViewMode implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MViewModel> data;
    private int total;
    private String reference_time;

    public List<MViewModel> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getReference_time() {
        return reference_time;
    }
}
