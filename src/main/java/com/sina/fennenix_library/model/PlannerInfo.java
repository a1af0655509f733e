package com.sina.fennenix_library.model;

import java.io.Serializable;

/**
 * This is the planner_info shape shared by CourseDetailModel, SilkDetailModel and ViewDetailModel.
 */
public class PlannerInfo implements Serializable {
    public String p_uid;//	string	理财师UID
    public String image;// string	理财师照片
    public String name;//	string	理财师名称
}
