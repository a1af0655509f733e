/*
 * Holds one coupon as public fields, each paired with a getter and setter, on top of
 * MCouponBaseModel. The id, coupon_title, start_time and end_time fields come from
 * MCouponBaseModel. Team, group and planner details are separate nested objects. Values are stored
 * exactly as given, with no parsing or checks, so amounts such as discount_price, full, reduction
 * and relation_price stay strings that callers must convert. The fields are public, so a direct
 * write and a setter call change the same state.
 */
package com.sina.licaishilibrary.model;

public class MCouPonModel extends MCouponBaseModel {

    /**
     * A fixed serialVersionUID lets coupons serialized before a compatible field change still
     * load. Changing this number makes earlier serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Returns the inherited id field. This class adds no setter for it, and none for coupon_title.
     */
    public String getId() {
        return id;
    }

    public String getCoupon_title() {
        return coupon_title;
    }
    //折扣价格
    public String discount_price;
    //团队信息
    public PlannerTeamModle team_info;
    //分组信息
    public PlannerGroupModel group_info;

    public String coupon_type_string;
    //规划师信息
    public MUserModel planner_info;
    //优惠券有效天数
    public String coupon_validity_date;
    //是否可领取优惠券
    public String is_get_coupon_status;
    public String ip;
    public String p_uid;
    public String relation_price;
    //    满多少钱时使用优惠券
    public String full;
    //    减多少钱
    public String reduction;
    //    有效期文字提示
    public String validity_alert;

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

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

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    /**
     * These start and end time overrides only read or write the inherited fields, so calls through
     * an MCouponBaseModel reference act just like direct field access.
     */
    @Override
    public String getStart_time() {
        return start_time;
    }

    @Override
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public String getEnd_time() {
        return end_time;
    }

    @Override
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the raw string as stored, with no conversion to a boolean. Callers compare the text
     * themselves, and the result is null if the field was never set.
     */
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

    /**
     * Declared among the accessors, but it is an ordinary public field like the others. Its getter
     * and setter just pass the reference through.
     */
    public String image;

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

    /**
     * order_price and default_select have no accessors, so code reads and writes them directly as
     * strings. Both stay null until assigned.
     */
    public String order_price;
    public String default_select;
}
