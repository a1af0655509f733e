/*
 * Holds one training-course record by adding private fields to MUserModel, each exposed through a
 * plain getter and setter. Nothing is validated or converted on the way in or out. Dates, prices,
 * counts and identifiers stay strings, and only real_pay_price is an int. Unset string fields read
 * as null and real_pay_price as 0, so code reading a freshly built or partly filled instance must
 * expect both.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Because this class extends MUserModel, an instance can be passed wherever an MUserModel is
 * expected and still carries the course fields. No serialVersionUID is declared, so the JVM
 * derives one from the class shape. Adding, removing or retyping a member changes that value, and
 * earlier serialized instances then fail to load.
 */
public class MCourseModel extends MUserModel implements Serializable {
//    id    训练营id
//    course_id    训练营id
//    type    训练营类型
//    title    训练营标题
//    subscription_price    原价
//    start_date    开始时间
//    end_date    结束时间
//    recommend    推荐人数
//    video    预览视频
//    summary_image    训练营logo
//    target_user    目标用户
//    expect_class_num    开课期数
//    video_url    预览视频地址
//    c_time    创建时间
//    last_utime    上次修改时间
//    real_pay_price    实际支付价格
//    order_time    订单时间
//    bz    备注
//    orders    订单号

    private String id;
    private String course_id;
    private String type;
    private String title;
    /**
     * This is the only numeric field here. A missing value reads as 0, which looks the same as a
     * real zero payment. The original price in subscription_price, by contrast, stays a string and
     * must be parsed before the two are compared.
     */
    private int real_pay_price;
    private String subscription_price;
    /**
     * Start and end dates are stored as free strings. No format or ordering is checked, so an
     * end_date earlier than start_date is accepted as is.
     */
    private String start_date;
    private String end_date;
    private String recommend;
    private String video;
    private String summary_image;
    private String target_user;
    private String expect_class_num;
    private String video_url;
    /**
     * The creation and last-modified times are strings too, so sorting them only gives time order
     * if every value uses the same fixed-width format.
     */
    private String c_time;
    private String last_utime;
    private String order_time;
    private String bz;
    private String orders;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSummary_image() {
        return summary_image;
    }

    public void setSummary_image(String summary_image) {
        this.summary_image = summary_image;
    }

    public String getTarget_user() {
        return target_user;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public String getExpect_class_num() {
        return expect_class_num;
    }

    public void setExpect_class_num(String expect_class_num) {
        this.expect_class_num = expect_class_num;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getLast_utime() {
        return last_utime;
    }

    public void setLast_utime(String last_utime) {
        this.last_utime = last_utime;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    /**
     * Returns the primitive directly, so callers cannot tell an unset price from 0. For example, a
     * course built without setReal_pay_price returns 0 here.
     */
    public int getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(int real_pay_price) {
        this.real_pay_price = real_pay_price;
    }
}
