package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanTalkModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a plan's comments and their total.
 */
public class VMPlanTalksModel implements Serializable {
    private String total;
    private List<MPlanTalkModel> data;

    public String getTotal() {
        return total;
    }

    public List<MPlanTalkModel> getData() {
        return data;
    }
}
