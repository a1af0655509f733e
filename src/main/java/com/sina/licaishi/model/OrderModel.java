/*
 * Holds one order as returned for payment: identifiers, product type and related ids, prices in
 * several forms, buyer and planner ids, status, coupon data, subscription prices, payment links
 * and method, and experience-card info. It has no logic, and every field is private with a plain
 * getter and setter. The chosen types therefore decide how values are handled: price and price_old
 * are floats, while paid_price and both subscribe prices are Strings.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouPonModel;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {
    private static final long serialVersionUID = 1L;
//    id           id
//    status 0 为待支付，1 为已支付，2 为未支付,已退款
//    price         实际支付价格
//    price_old    原价
//    amount   实际付款金额
//    pay_type 支付类型

//    对应详细订单信息模型
    public com.sina.licaishilibrary.model.MPartnerInfoModel getPartner_info() {
        // The fully qualified name ties partner_info to the licaishilibrary class rather than to
        // com.sina.fennenix.model.MPartnerInfoModel, which has the same simple name.
        return partner_info;
    }

    public String getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(String paid_price) {
        this.paid_price = paid_price;
    }

    /**
     * id : 159373
     * order_no : 2078016559296866
     * type : 1
     * relation_id : 63
     * delivery_status : 0
     * delivery_count : 0
     * price : 0
     * paid_price : 0
     * price_old : 0
     * q_id :
     * q_use_type : 0
     * uid : 17566
     * p_uid : 1930
     * parent_relation_id :
     * tmp_type : 0
     * tmp_relation_id :
     * status : 1
     * c_time : 1485938151
     * u_time : 1485942653
     * descirption_id : 0
     * description : 公开课预约
     * order_url : orderNo=2078016559296866
     * pay_url :
     * prop_id : 0
     * amount : 1
     * red_pack : 0
     * subscribe_price : 0
     * subscribe_price_old : 0
     * is_many : 1
     * is_auto_renew : 1
     * sign_auto_renew :
     * sys_time : 1494220683
     * pay_type : 0
     * partner_info : []
     */

    private String pay_url;
    private int id;
    private String order_no;
    private long relation_id;
    private String paid_price;

    public void setPartner_info(com.sina.licaishilibrary.model.MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    private com.sina.licaishilibrary.model.MPartnerInfoModel partner_info;

    public String getParent_relation_id() {
        return parent_relation_id;
    }

    public void setParent_relation_id(String parent_relation_id) {
        this.parent_relation_id = parent_relation_id;
    }

    private String parent_relation_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRelation_id() {
        return relation_id;
    }

    /**
     * Takes an int that is widened into the long field, so setRelation_id(63) stores 63L.
     */
    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    /**
     * pay_url and payurl (at 1204) are two separate fields with their own accessors. Setting one
     * leaves the other unchanged.
     */
    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    private int type;

    public List<MCouPonModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<MCouPonModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * coupon_list holds the coupons offered for the order, while coupon_info holds a single
     * coupon. The two are set separately, and neither is derived from the other.
     */
    private List<MCouPonModel> coupon_list;

    private float price;

    public float getPrice_old() {
        return price_old;
    }

    public void setPrice_old(float price_old) {
        this.price_old = price_old;
    }

    //需要支付的原价
    private float price_old;

    public MCouPonModel getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(MCouPonModel coupon_info) {
        this.coupon_info = coupon_info;
    }

    // 优惠券信息
    private MCouPonModel coupon_info;
    private String uid;
    private String p_uid;
    private int status;
    private String description;
    private String c_time;
    private int amount;
    private String q_id;//优惠券id

    public int getIs_use_coupon() {
        return is_use_coupon;
    }

    public void setIs_use_coupon(int is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }

    /**
     * sub_lock is an int that, per its notes, is sent back when the user taps the locked package.
     * The later notes describe it as the package id to upload.
     */
    public int getSub_lock() {
        return sub_lock;
    }

    public void setSub_lock(int sub_lock) {
        this.sub_lock = sub_lock;
    }

    // 是否能够使用优惠券 1-优惠券可以使用，0-优惠券不可用
    private int is_use_coupon;

    //是否可以锁定套餐，锁定的套餐只有是老套餐的时候才会返回，点击之后需要将sub_lock这个值上传
    private int sub_lock;


    /**
     * subscribe_price is the amount actually charged, and subscribe_price_old is the original
     * price shown crossed out. Both are text, so any difference between them needs parsing first.
     */
    public String getSubscribe_price() {
        return subscribe_price;
    }

    public void setSubscribe_price(String subscribe_price) {
        this.subscribe_price = subscribe_price;
    }

    /**
     * sub_lock : 点击之后需要上传的套餐id
     * use_coupon：如果用户选择使用优惠券，则返回是能够使用的优惠券的ID
     * subscribe_price_old：需要前端来划去的原价
     * subscribe_price：当前真实的需要收取的费用
     *  is_many: 1 支付成功是否跳转到获取验证码页面，1是，0否
     */

    public String getSubscribe_price_old() {
        return subscribe_price_old;
    }

    public void setSubscribe_price_old(String subscribe_price_old) {
        this.subscribe_price_old = subscribe_price_old;
    }

    private String subscribe_price_old;
    private String subscribe_price;
    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    private String payurl;

    /**
     * is_many is a String, so a comparison against it uses the text "1" rather than the int 1.
     */
    public String getIs_many() {
        return is_many;
    }

    public void setIs_many(String is_many) {
        this.is_many = is_many;
    }

    private String is_many;
    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    //系统当前时间
    private String sys_time;

   //订单的支付方式 "pay_type": "alipay"    支付方式：alipay 支付宝；wx 微信；bank 财付通；appstore:apple store
    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    private String pay_type;

    /**
     * prop_info holds the experience-card data and stays null until it is set.
     */
    public ExperienceCardModel getProp_info() {
        return prop_info;
    }

    public void setProp_info(ExperienceCardModel prop_info) {
        this.prop_info = prop_info;
    }

    // 体验卡信息
    private ExperienceCardModel prop_info;
}
