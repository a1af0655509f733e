package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The plan home's set-up: the filters of each plan list, in tab order.
 */
public class PlanMainModel implements Serializable {
    private List<PlanMainSelectModel> plan_list;

    public List<PlanMainSelectModel> getPlan_list() {
        return plan_list;
    }
}
