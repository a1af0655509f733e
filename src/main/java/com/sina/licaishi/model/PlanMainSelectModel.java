package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of one plan list: running days, sort orders, plan types and trading styles.
 */
public class PlanMainSelectModel implements Serializable {
    public List<PlanMainSelectUnitModel> days;
    public List<PlanMainSelectUnitModel> sort;
    public List<PlanMainSelectUnitModel> type;
    public List<PlanMainSelectUnitModel> opt_style;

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
