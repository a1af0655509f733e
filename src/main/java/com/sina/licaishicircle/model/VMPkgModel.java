package com.sina.licaishicircle.model;

import java.util.List;

/**
 * A planner's packages (pkgList).
 */
public class VMPkgModel extends MBaseModel {
    public List<MPackageBaseModel> data;
}
