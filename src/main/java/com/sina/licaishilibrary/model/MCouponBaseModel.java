package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * What every coupon has: its ids, type (the kind of goods it is for: "0" any, "30" plans, "40"
 * courses ...), title, value (price or discount), validity and source.
 */
public class MCouponBaseModel implements Serializable {
    protected String start_time;
    protected String end_time;
    private static final long serialVersionUID = 1L;

    public String id;
    public String coupon_id;
    public String coupon_type;
    public String coupon_title;
    public String type;
    public String price;
    public String discount;
    public String validity_date;
    public String experience_time;
    public String source;
    public String source_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getValidity_date() {
        return validity_date;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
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
}
