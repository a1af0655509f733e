package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * A planner's newest plan as the discover banner shows it: id, status (below 3 new, 3 running,
 * above 3 ended), target return and current return (fractions).
 */
public class PlanInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pln_id;
    private int status;
    private float target_ror;
    private float curr_ror;

    public String getPln_id() {
        return pln_id;
    }

    public int getStatus() {
        return status;
    }

    public float getTarget_ror() {
        return target_ror;
    }

    public float getCurr_ror() {
        return curr_ror;
    }
}
