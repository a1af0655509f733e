/*
 * Holds a list of available MCouPonModel entries, an int sub_lock and one MCouPonModel in
 * use_coupon. use_coupon is a separate reference, so nothing here keeps it in sync with
 * available_list or checks that it is in that list.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouPonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 红包列表
 */

public class VMCouponModel implements Serializable{
    private static final long serialVersionUID = 1L;

    private List<MCouPonModel> available_list;
    /**
     * Defaults to 0 when unset.
     */
    private int sub_lock;
    private MCouPonModel use_coupon;

    public List<MCouPonModel> getAvailable_list() {
        return available_list;
    }

    public void setAvailable_list(List<MCouPonModel> available_list) {
        this.available_list = available_list;
    }

    public int getSub_lock() {
        return sub_lock;
    }

    public void setSub_lock(int sub_lock) {
        this.sub_lock = sub_lock;
    }

    public MCouPonModel getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(MCouPonModel use_coupon) {
        this.use_coupon = use_coupon;
    }
}
