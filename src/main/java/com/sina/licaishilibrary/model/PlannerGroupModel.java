package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class PlannerGroupModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List relation_info;

    public List getRelation_info() {
        return relation_info;
    }
}
