/*
 * Holds one int flag, enable_peep; it reads 0 until filled, and no method here sets it.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MOptionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int enable_peep;

    public int getEnable_peep() {
        return enable_peep;
    }
}
