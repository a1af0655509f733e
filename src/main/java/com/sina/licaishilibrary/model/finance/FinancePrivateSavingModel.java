/*
 * Holds three tag strings and two float ratios, each read through its own getter.
 */
package com.sina.licaishilibrary.model.finance;

import java.io.Serializable;

public class FinancePrivateSavingModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tag1;
    private String tag2;
    private String tag3;
    /**
     * Float fields default to 0 when never set, so a 0 here cannot be told apart from an unset
     * value.
     */
    private float seven_days_income_ratio;
    private float hf_income_ratio;

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public float getSeven_days_income_ratio() {
        return seven_days_income_ratio;
    }

    public float getHf_income_ratio() {
        return hf_income_ratio;
    }
}
