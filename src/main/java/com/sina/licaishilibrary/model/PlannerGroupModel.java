/*
 * Wraps a list of MUserModel in relation_info; the getter returns that same list, which is null
 * until set.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class PlannerGroupModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MUserModel> relation_info;

    public List<MUserModel> getRelation_info() {
        return relation_info;
    }
}
