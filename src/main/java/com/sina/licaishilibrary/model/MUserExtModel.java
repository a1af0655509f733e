package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MUserExtModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private float pln_year_rate;

    public float getPln_year_rate() {
        return pln_year_rate;
    }
}
