package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class EvaluatePageDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<EvaluateDetailItemModel> data;

    public List<EvaluateDetailItemModel> getData() {
        return data;
    }
}
