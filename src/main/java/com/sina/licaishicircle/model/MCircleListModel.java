package com.sina.licaishicircle.model;

import java.util.List;

/**
 * One page of circles (indexCircle, recommendCircle, listCircle): the rows and the number of pages.
 */
public class MCircleListModel extends MBaseModel {
    public int page;
    public int pages;
    public List<MBaseCircleListModel> data;
}
