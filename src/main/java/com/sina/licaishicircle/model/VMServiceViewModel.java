package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MViewBaseModel;

import java.util.List;

/**
 * One page of a planner's viewpoints across packages, with the packages themselves.
 */
public class VMServiceViewModel extends MBaseModel {
    public int page;
    public int pages;
    public List<MPackageBaseModel> pkg_list;
    public List<MViewBaseModel> data;
}
