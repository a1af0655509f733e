package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MViewBaseModel;

import java.util.List;

/**
 * One package (pkgInfo) with a page of its viewpoints.
 */
public class VMPackageDetailModel extends MBaseModel {
    public MPackageBaseModel pkg_info;
    public int page;
    public int pages;
    public List<MViewBaseModel> data;
}
