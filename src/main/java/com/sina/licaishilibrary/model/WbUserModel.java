/*
 * Serializable data holder for one user's account profile. It carries identifiers, display names
 * and avatars from several sign-in sources, flag and counter values stored as ints, a list of
 * trade-account entries, a risk-test result and an Auth pair. There is no logic beyond getters and
 * setters, so every value is whatever a caller or deserializer last set. Reference fields stay
 * null and numeric fields stay zero until set. Two nested types, TradeList and Auth, hold the list
 * entries and the auth pair.
 */
package com.sina.licaishilibrary.model;

import com.sina.fennenix.model.RiskAssessResultModel;
import java.io.Serializable;
import java.util.List;

public class WbUserModel implements Serializable{

    /**
     * The version id is fixed at 1. Serialized copies stay readable after edits that keep the
     * field layout compatible. Changing this value makes Java reject older serialized data with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String uid;    //用户id
    private String w_uid;  //微博uid
    private String s_uid;  //手机端uid
    private String gender; //性别
    private String name;   //用户昵称
    /**
     * name_modify_left, is_name_modify and name_u_time are set independently; no setter checks one
     * against another.
     */
    private int name_modify_left;
    private int is_name_modify;
    private String name_u_time;
    private String image;  //头像
    private String wb_name;// 微博昵称
    private String wb_image;// 微博头像
    private String wx_name;// 微信昵称
    private String wx_image;
    private String wx_unionid;
    private String ind_id;
    /**
     * This is an int rather than a boolean, so unset and explicitly zero read the same.
     */
    private int is_first_login;
    private String pact;
    /**
     * u_time and r_time are kept as raw strings; nothing here parses or checks their format.
     */
    private String u_time;
    private String r_time;
    /**
     * This is the one boolean flag here; its accessor is isIs_p rather than getIs_p.
     */
    private boolean is_p;
    /**
     * Holds the nested Auth pair; it stays null until setAuth is given one.
     */
    private Auth auth;

    /**
     * This accessor sits above its field is_passwd; declaration order has no effect in Java.
     */
    public int getIs_passwd() {
        return is_passwd;
    }

    public void setIs_passwd(int is_passwd) {
        this.is_passwd = is_passwd;
    }

    private int is_passwd;

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    private int is_admin_user;

    /**
     * Static accessor for the fixed serialization id, so it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    private int is_pay;
    /**
     * Public field with no accessors, so it is read and written directly.
     */
    public String is_plus;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * Despite the name, the list holds TradeList entries, each with id, active_id and name, rather
     * than plain ids. It is null until set.
     */
    private List<TradeList> trade_account_id;
    private RiskAssessResultModel risk_test_info;
    private int cert_id;
    /**
     * Held as a String, so any arithmetic on it needs the caller to parse it first.
     */
    private String coupon_num;
    private int fund_account;
    /**
     * A float keeps about seven significant digits. For example, setBalance(12345678.9f) stores
     * 12345679.0, because floats in that range are spaced one apart.
     */
    private float balance;

    public int getWait_pay_order() {
        return wait_pay_order;
    }

    public void setWait_pay_order(int wait_pay_order) {
        this.wait_pay_order = wait_pay_order;
    }

    private int wait_pay_order;
    /**
     * phone and the has_phone, bind_tel and bind_wx flags are stored separately. Setting phone
     * does not update has_phone, and the reverse is also true.
     */
    private String phone;
    private int has_phone;
    private int bind_tel;
    private int bind_wx;

    public int getCert_id() {
        return cert_id;
    }

    public void setCert_id(int cert_id) {
        this.cert_id = cert_id;
    }

    public RiskAssessResultModel getRisk_test_info() {
        return risk_test_info;
    }

    public void setRisk_test_info(RiskAssessResultModel risk_test_info) {
        this.risk_test_info = risk_test_info;
    }
    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }
    /**
     * This field is declared between unrelated accessors; its getter and setter are
     * getStock_account and setStock_account.
     */
    private int stock_account;

    public int getFund_account() {
        return fund_account;
    }

    public void setFund_account(int fund_account) {
        this.fund_account = fund_account;
    }
    public int getStock_account() {
        return stock_account;
    }

    public void setStock_account(int stock_account) {
        this.stock_account = stock_account;
    }
    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public int getHas_phone() {
        return has_phone;
    }

    public void setHas_phone(int has_phone) {
        this.has_phone = has_phone;
    }
    public int getBind_tel() {
        return bind_tel;
    }

    public void setBind_tel(int bind_tel) {
        this.bind_tel = bind_tel;
    }
    public int getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getW_uid() {
        return w_uid;
    }

    public void setW_uid(String w_uid) {
        this.w_uid = w_uid;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_u_time() {
        return name_u_time;
    }

    public void setName_u_time(String name_u_time) {
        this.name_u_time = name_u_time;
    }

    /**
     * This getter has no get prefix, so search for is_name_modify() when tracing reads of the
     * field.
     */
    public int is_name_modify() {
        return is_name_modify;
    }

    public void setIs_name_modify(int is_name_modify) {
        this.is_name_modify = is_name_modify;
    }

    public int getName_modify_left() {
        return name_modify_left;
    }

    public void setName_modify_left(int name_modify_left) {
        this.name_modify_left = name_modify_left;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public String getWb_image() {
        return wb_image;
    }

    public void setWb_image(String wb_image) {
        this.wb_image = wb_image;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getWx_image() {
        return wx_image;
    }

    public void setWx_image(String wx_image) {
        this.wx_image = wx_image;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public int getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(int is_first_login) {
        this.is_first_login = is_first_login;
    }

    public String getPact() {
        return pact;
    }

    public void setPact(String pact) {
        this.pact = pact;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getR_time() {
        return r_time;
    }

    public void setR_time(String r_time) {
        this.r_time = r_time;
    }

    public boolean isIs_p() {
        return is_p;
    }

    public void setIs_p(boolean is_p) {
        this.is_p = is_p;
    }

    public int getIs_admin_user() {
        return is_admin_user;
    }

    public void setIs_admin_user(int is_admin_user) {
        this.is_admin_user = is_admin_user;
    }

    /**
     * The getter returns the stored list itself, so a caller's changes to it show up in this
     * model.
     */
    public List<TradeList> getTrade_account_id() {
        return trade_account_id;
    }

    public void setTrade_account_id(List<TradeList> trade_account_id) {
        this.trade_account_id = trade_account_id;
    }


    /**
     * This nested class is static, so TradeList entries can be created without a WbUserModel
     * instance.
     */
    public static class TradeList implements Serializable {
        private String id;

        public String getActive_id() {
            return active_id;
        }

        public void setActive_id(String active_id) {
            this.active_id = active_id;
        }

        private String active_id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Auth is a non-static inner class. Creating one in code needs an enclosing WbUserModel
     * instance, and serializing it also writes that enclosing object through the hidden outer
     * reference.
     */
    public class Auth implements Serializable {
        private String zs;
        private String zg;

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }

        public String getZg() {
            return zg;
        }

        public void setZg(String zg) {
            this.zg = zg;
        }
    }
}
