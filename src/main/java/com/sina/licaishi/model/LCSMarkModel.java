package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The planner's plan record in the plan card reply (pln_info of VMPlanLcsMarkModel). No caller reads its
 * fields yet: the reply's other fields are left to the JSON mapping, which skips what a class lacks.
 */
public class LCSMarkModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
