/*
 * Holds three int counts, flower, egg and result, each 0 until filled; nothing here derives result
 * from the other two.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MVoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int flower;
    private int egg;
    private int result;

    public int getFlower() {
        return flower;
    }

    public int getEgg() {
        return egg;
    }

    public int getResult() {
        return result;
    }
}
