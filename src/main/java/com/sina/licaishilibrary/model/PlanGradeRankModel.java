/*
 * Pairs an int type with an int rank; both read 0 until filled, and no setter exists.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class PlanGradeRankModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private int rank;

    public int getType() {
        return type;
    }

    public int getRank() {
        return rank;
    }
}
