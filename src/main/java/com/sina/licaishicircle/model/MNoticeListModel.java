package com.sina.licaishicircle.model;

import java.util.List;

/**
 * One page of a circle's notices (listNoticeCircle).
 */
public class MNoticeListModel extends MBaseModel {
    public int page;
    public int pages;
    public List<MBaseNoticeModel> data;
}
