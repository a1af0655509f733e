/*
 * Bundles three lists for the top of a circle list: banner items, hot lives and advance lives.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class CircleListTopModel extends MBaseModel {
    public List<TalkTopModel> banner;  //头部广告
    public List<HotLiveModel> hot;  //热门直播
    public List<AdvanceLiveModel> advance;  //即将开始
}
