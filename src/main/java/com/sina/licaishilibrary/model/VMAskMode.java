package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VMAskMode implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<MAskModel> data;
    private int total;

    public ArrayList<MAskModel> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
