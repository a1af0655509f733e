/*
 * Serializable recommendation item: a type string, a system_time string and one field per content
 * kind, among them hot, plan, ask, course, silk, package, dynamic and view details plus a planner
 * list.
 */
package com.sina.fennenix_library.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ReCommendModel implements Serializable {
    public String type;
    
    public HotDetailModel hotDetail;
    public PlanDetailModel planDetail;
    public AskDetailModel askDetail;
    public CourseDetailModel courseDetail;
    /**
     * Typed as TalkTopModel from the licaishilibrary package rather than BannerDetailModel.
     */
    public TalkTopModel bannerDetail;
    public ArrayList<PlannerDetailModel> plannerList;
    
    public SilkDetailModel silkDetail; //订阅
    
    public ViewPackageDetailModel packageDetail;
    
    public DynamicDetailModel dynamicDetail;
    public String system_time;
    
    public ViewDetailModel viewDetail; //视频观点
}
