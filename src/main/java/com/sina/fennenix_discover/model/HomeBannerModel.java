package com.sina.fennenix_discover.model;

import java.io.Serializable;

/**
 * One banner of the discover index (DiscoverModel.banner). No code reads its fields: the banners
 * shown come as TalkTopModel rows.
 */
public class HomeBannerModel implements Serializable {
}
