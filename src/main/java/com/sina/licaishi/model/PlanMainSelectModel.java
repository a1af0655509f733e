package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of one plan list: running days, sort orders and plan types.
 */
public class PlanMainSelectModel implements Serializable {
    private List<PlanMainSelectUnitModel> days;
    private List<PlanMainSelectUnitModel> sort;
    private List<PlanMainSelectUnitModel> type;

    public List<PlanMainSelectUnitModel> getDays() {
        return days;
    }

    public List<PlanMainSelectUnitModel> getSort() {
        return sort;
    }

    public List<PlanMainSelectUnitModel> getType() {
        return type;
    }
}
