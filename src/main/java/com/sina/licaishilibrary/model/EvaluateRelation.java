package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateRelation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String relation_id;
    private String relation_name;
    private String relation_type;

    public String getRelation_name() {
        return relation_name;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public String getRelation_id() {
        return relation_id;
    }
}
