package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MPlanerModel;

import java.util.List;

/**
 * One page of a planner's plans (planList).
 */
public class VMPlanModel extends MBaseModel {
    public int page;
    public int pages;
    public List<MPlanerModel> data;
}
