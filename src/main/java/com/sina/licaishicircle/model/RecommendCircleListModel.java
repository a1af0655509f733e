package com.sina.licaishicircle.model;

import java.util.List;

/**
 * One page of recommended circles as getRecommendList reads it from recommendCircle.
 */
public class RecommendCircleListModel extends MBaseModel {
    public int page;
    public int pages;
    public List<RecommendModel> data;
}
