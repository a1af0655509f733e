/*
 * Serializable container grouping item lists, planners, a config, banners, discovery items and
 * entrance entries; every field starts out null.
 */
package com.sina.fennenix_discover.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class DiscoverModel extends DiscoverBaseModel{


    public List<MDiscoverItemModel> data;
    public List<HomePlannerModel> planner;
    public DiscoverConfigModel config;
    public List<HomeBannerModel> banner;
    public List<MDiscoverItemModel> discovery;
    public List<TalkTopModel> entrance;
}
