/*
 * Holds two int counts, up and down, each 0 until filled and exposed only through getters.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveUpDownModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int up;
    private int down;

    public int getUp() {
        return up;
    }

    public int getDown() {
        return down;
    }
}
