package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateItemDetialModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private EvaluateItemDetailDataModel data;

    public EvaluateItemDetailDataModel getData() {
        return data;
    }
}
