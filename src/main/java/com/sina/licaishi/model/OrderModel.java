package com.sina.licaishi.model;

import java.io.Serializable;
import com.sina.licaishilibrary.model.MCouPonModel;

/**
 * One of the user's orders: what was bought (type, planner), its price and old price, the coupon used, its status and when it was made.
 */
public class OrderModel implements Serializable {

    private String order_no;
    private int type;
    private String p_uid;
    private String description;
    private double price;
    private double price_old;
    private MCouPonModel coupon_info;
    private int status;
    private int sub_lock;
    private String c_time;

    public String getOrder_no() {
        return order_no;
    }

    public int getType() {
        return type;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public double getPrice_old() {
        return price_old;
    }

    public MCouPonModel getCoupon_info() {
        return coupon_info;
    }

    public int getStatus() {
        return status;
    }

    public int getSub_lock() {
        return sub_lock;
    }

    public String getC_time() {
        return c_time;
    }
}
