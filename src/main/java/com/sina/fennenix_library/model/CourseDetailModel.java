package com.sina.fennenix_library.model;

import java.io.Serializable;

public class CourseDetailModel implements Serializable {
    /**
     * An absent int field reads 0, so is_free defaults to "not free".
     */
    public int id;                   //int      id
    /**
     * Price appears twice: course_price is numeric and price is text. Title appears twice too, as
     * title and course_title. Keep them in step when mapping.
     */
    public double course_price;      //double   课程的价格
    public String course_id;         //string   课程id
    public int is_free;              //int      是否免费   0否 1是
    public String title;             //string   课程标题
    public String course_type;       //string   课程类型
    public String time;              //string   课程的时间
    public String course_p_time;     //string   课程创建时间
    public String showTime;
    public String p_time;            //string   更新时间
    public String p_uid;             //string   操作人uid
    public String relation_id;       //string   h5 页面id
    public String url;               //string   网页跳转地址
    public PlannerInfo planner_info; //array    理财师信息
    public String area_code;         //string   其它
    public String ios;               //string   ios渠道
    public String android;           //string   android渠道
    public String sequence;          //string   交易流水号
    /**
     * Status and type are strings, so compare them by value, not as numbers.
     */
    public String status;            //string   订单交易状态
    public String partner_id;        //string   股天下机构蓝号
    public String staff_uid;         //string   推荐理财师uid
    public String course_title;      //string   课程标题
    public String summary;           //string   内容标签
    public String price;             //string   课程价格
    public String p_name;            //string   理财师昵称
    public String p_image;           //string   理财师头像地址
    public String type;              //string  订单类型
    public String img;
}
