package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One plan of the planner in the plan card reply (pln_list of VMPlanLcsMarkModel). No caller reads its
 * fields yet: the JSON mapping skips what a class lacks.
 */
public class PlanLcsMarkModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
