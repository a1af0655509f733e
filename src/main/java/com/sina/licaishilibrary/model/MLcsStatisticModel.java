/*
 * Carries a single value, evaluation_rate, kept as a string with no parsing or range check.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsStatisticModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String evaluation_rate;

    public String getEvaluation_rate() {
        return evaluation_rate;
    }
}
