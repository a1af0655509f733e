/*
 * Extends MCouponBaseModel with team, group and planner objects and a set of string fields for
 * claim status, validity and display. Every added field is public and also has a getter and
 * setter, so direct access and the accessors reach the same value and either path can change it.
 * No field is checked or converted: strings such as full, reduction and relation_price stay text,
 * and unset fields read null.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouponBaseModel;
import com.sina.licaishilibrary.model.PlannerGroupModel;
import com.sina.licaishilibrary.model.PlannerTeamModle;

/**
 * 红包详情
 */

public class VMCouponDetailModel extends MCouponBaseModel {
    /**
     * Sets this class's serial version, which matters only when MCouponBaseModel makes the
     * hierarchy Serializable. A fixed value lets older serialized copies load after fields are
     * added.
     */
    private static final long serialVersionUID = 1L;
    public PlannerTeamModle team_info;
    public PlannerGroupModel group_info;
    /**
     * PlannerInfoModel is resolved from this package, unlike the team and group types imported
     * from the library package.
     */
    public PlannerInfoModel planner_info;
    /**
     * Held as a string rather than a boolean, and null means it was never set.
     */
    public String is_get_coupon_status;//是否领券
    public String coupon_validity_date;//优惠券有效期
    public String coupon_type_string;
    public String ip;
    public String p_uid;

    public String image;
    public String relation_price;
    public String full;
    public String reduction;
    public String validity_alert;

    public PlannerTeamModle getTeam_info() {
        return team_info;
    }

    public void setTeam_info(PlannerTeamModle team_info) {
        this.team_info = team_info;
    }

    public PlannerGroupModel getGroup_info() {
        return group_info;
    }

    public void setGroup_info(PlannerGroupModel group_info) {
        this.group_info = group_info;
    }

    public PlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(PlannerInfoModel planner_info) {
        this.planner_info = planner_info;
    }

    public String getIs_get_coupon_status() {
        return is_get_coupon_status;
    }

    public void setIs_get_coupon_status(String is_get_coupon_status) {
        this.is_get_coupon_status = is_get_coupon_status;
    }

    public String getCoupon_validity_date() {
        return coupon_validity_date;
    }

    public void setCoupon_validity_date(String coupon_validity_date) {
        this.coupon_validity_date = coupon_validity_date;
    }

    public String getCoupon_type_string() {
        return coupon_type_string;
    }

    public void setCoupon_type_string(String coupon_type_string) {
        this.coupon_type_string = coupon_type_string;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRelation_price() {
        return relation_price;
    }

    public void setRelation_price(String relation_price) {
        this.relation_price = relation_price;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getReduction() {
        return reduction;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }

    public String getValidity_alert() {
        return validity_alert;
    }

    public void setValidity_alert(String validity_alert) {
        this.validity_alert = validity_alert;
    }
}
