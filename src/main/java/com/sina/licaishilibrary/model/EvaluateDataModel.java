package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private EvaluateDetailItemModel page_data;
    private EvaluateDetailModel total_data;

    public EvaluateDetailItemModel getPage_data() {
        return page_data;
    }

    public EvaluateDetailModel getTotal_data() {
        return total_data;
    }
}
