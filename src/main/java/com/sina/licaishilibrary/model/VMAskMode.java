/*
 * Holds an ArrayList of MAskModel with two ints, pages and total; nothing checks that they agree
 * with the list's size, and getData returns the stored list itself.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishi.mock_trade.model.MAskModel;
import java.io.Serializable;
import java.util.ArrayList;

public class VMAskMode implements Serializable {
    private static final long serialVersionUID = 1L;
    private int pages;

    private ArrayList<MAskModel> data;
    private int total;

    public ArrayList<MAskModel> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }
}
