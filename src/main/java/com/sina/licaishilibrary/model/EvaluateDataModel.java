package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private EvaluatePageDataModel page_data;
    private EvaluateDetailModel total_data;
    private EvaluateRelation relation_info;

    public EvaluatePageDataModel getPage_data() {
        return page_data;
    }

    public EvaluateDetailModel getTotal_data() {
        return total_data;
    }

    public EvaluateRelation getRelation_info() {
        return relation_info;
    }
}
