/*
 * Wraps one page of plans as the list mapped from the reply's data array.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import com.sina.licaishilibrary.model.MPlanerModel;
import java.util.List;

/**
 * A page of plans.
 */
public class VMPlanModel implements Serializable {

    private List<MPlanerModel> data;

    public List<MPlanerModel> getData() {
        return data;
    }
}
