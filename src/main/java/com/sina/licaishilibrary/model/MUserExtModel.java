/*
 * Holds pln_year_rate as a float but pln_max_ror as a string, so the two values come back in
 * different forms.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MUserExtModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private float pln_year_rate;
    private String pln_max_ror;

    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public String getPln_max_ror() {
        return pln_max_ror;
    }
}
