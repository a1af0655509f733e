package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MPlanerModel;

import java.util.List;

/**
 * One page of recommended planners (recommendCirclePlanner).
 */
public class SPlannerListModel extends MBaseModel {
    public int page;
    public int pages;
    public List<MPlanerModel> data;
}
