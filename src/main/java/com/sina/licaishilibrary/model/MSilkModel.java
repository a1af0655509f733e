/*
 * Holds one item's title, summary, price, time window, owner uid, target user, image, expected
 * count and status, plus a separately set system time, behind plain accessors. Nearly all values
 * are Strings stored as given; only real_pay_price is numeric.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
* @Title: MSilkModel
* @Package com.sina.licaishilibrary.model
 */
public class MSilkModel implements Serializable{
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and changing
     * fields breaks reading older serialized copies.
     */
    private String id;
    private String title;
    private String summary;
    private String subscription_price;
    private String start_time;
    private String end_time;
    private String p_uid;
    private String target_user;
    private String image;
    private String expect_num;
    /**
     * Status is a String here, so comparisons with numeric codes must be done as text or after
     * parsing.
     */
    private String status;
    /**
     * The only numeric field, a double, whereas subscription_price is a String; this class never
     * converts one into the other.
     */
    private double real_pay_price;

    /**
     * This class makes no comparison between this value and start_time or end_time.
     */
    private String sys_time;

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getTarget_user() {
        return target_user;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExpect_num() {
        return expect_num;
    }

    public void setExpect_num(String expect_num) {
        this.expect_num = expect_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(double real_pay_price) {
        this.real_pay_price = real_pay_price;
    }
}
