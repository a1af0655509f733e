package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the plan ranking: its planners, the number of pages and when it was updated.
 */
public class VMPlanRankListModel implements Serializable {
    private List<MUserModel> data;
    private int pages;
    private String u_time;

    public List<MUserModel> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }

    public String getU_time() {
        return u_time;
    }
}
