/*
 * Combines an LCSMarkModel in pln_info, a list of PlanLcsMarkModel in pln_list and an MUserModel
 * in planner_info. The fixed serial version keeps older serialized copies loadable after fields
 * are added.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

public class VMPlanLcsMarkModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private LCSMarkModel pln_info;
    /**
     * Stored as the given list reference, so later changes to that list show through getPln_list.
     */
    private List<PlanLcsMarkModel> pln_list;
    private MUserModel planner_info;

    public LCSMarkModel getPln_info() {
        return pln_info;
    }

    public void setPln_info(LCSMarkModel pln_info) {
        this.pln_info = pln_info;
    }

    public List<PlanLcsMarkModel> getPln_list() {
        return pln_list;
    }

    public void setPln_list(List<PlanLcsMarkModel> pln_list) {
        this.pln_list = pln_list;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }
}
