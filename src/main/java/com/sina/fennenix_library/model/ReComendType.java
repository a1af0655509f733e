/*
 * String constants naming recommendation item kinds such as banner, hot, plan or planner,
 * alongside the type string and per-kind detail fields of ReCommendModel.
 */
package com.sina.fennenix_library.model;

public interface ReComendType {
    public static final String BANNER = "banner";//--广告轮播图
    public static final String HOT = "hot";//--热点文章
    public static final String PLAN = "plan";
    public static final String ASK = "ask";//--微直答
    public static final String COURSE = "course";//--课程
    public static final String PLANNER = "planner";//--大拿
    public static final String SILK = "silk";//订阅
    public static final String PACKAGE = "package";//微视频服务包
    public static final String DYNAMIC = "dynamic";//观点
    /**
     * The constant is named VIEWTYPE, while its string value is view.
     */
    public static final String VIEWTYPE = "view";//视频观点
}
