package com.sina.licaishicircle.model;

import java.util.List;

/**
 * One page of the user's circles as getCircleList reads it from indexCircle.
 */
public class CircleListModel extends MBaseModel {
    public int page;
    public int pages;
    public List<MBaseCircleListModel> data;
}
