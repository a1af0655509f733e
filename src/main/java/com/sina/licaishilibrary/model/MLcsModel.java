/*
 * Stores one planner profile as public fields, each paired with a getter and setter, plus a single
 * shared current profile kept in a static field. updateUserModel replaces that shared reference
 * and getInstance reads it back. getInstance returns null until the first update. The stored
 * object is not copied, so a setter called on it later is seen by every later getInstance caller.
 * Counts and flags are ints, the yearly rate is a float, and most other values are strings. Ask,
 * service and ability data live in separate model objects.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 理财师信息接口返回实体类
 *
 */
public class MLcsModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized profiles loadable after compatible
     * changes. Editing it breaks loading of those saved instances.
     */
    private static final long serialVersionUID = 3267355687432323245L;

    /**
     * Static fields are not part of Java serialization. Serializing or deserializing any MLcsModel
     * therefore neither saves nor changes this shared reference.
     */
    private static MLcsModel instance;

    public String auth_id;
    public String cert_number;
    public String cert_id;
    public String u_time;
    public String influence;
    public String s_uid;
    public String image;
    public String name;
    public String position_id;
    public String position_name;
    public String company_id;
    public String company_name;
    public String certification_name;
    public String phone;
    public String email;
    public String department;
    public String location;
    public String guide;
    public String activity;
    public String summary;
    public String ind_id;
    public String attention_num;

    /**
     * These ints and the float below default to 0, so an absent count and a real zero look the
     * same.
     */
    public int total_v_num;
    public int v_num;
    public int q_num;
    public int is_card_open; //是否购买过超级总顾问
    public float pln_year_rate;

    /**
     * The getter returns this same list and the setter keeps the caller's list. A caller that adds
     * to or removes from it changes this profile's data.
     */
    public List<MAbilityIndModel> ability_info;

    /**
     * These nested objects stay null until set, so callers must check them before reading through
     * them.
     */
    public MLcsAskInfoModel ask_info;
    public MLcsServiceInfoModel service_info;
    public int card_page;

    /**
     * Returns whatever reference updateUserModel last stored. The result is null before the first
     * update or after updateUserModel(null).
     */
    public static MLcsModel getInstance() {
        return instance;
    }

    /**
     * Synchronized on MLcsModel.class, so concurrent updates run one at a time and the last call
     * wins. Passing null clears the shared profile.
     */
    public static synchronized void updateUserModel(MLcsModel userModel) {
        instance = userModel;
    }

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCertification_name() {
        return certification_name;
    }

    public void setCertification_name(String certification_name) {
        this.certification_name = certification_name;
    }

    public String getInfluence() {
        return influence;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public MLcsAskInfoModel getAsk_info() {
        return ask_info;
    }

    public void setAsk_info(MLcsAskInfoModel ask_info) {
        this.ask_info = ask_info;
    }

    public MLcsServiceInfoModel getService_info() {
        return service_info;
    }

    public void setService_info(MLcsServiceInfoModel service_info) {
        this.service_info = service_info;
    }

    public List<MAbilityIndModel> getAbility_info() {
        return ability_info;
    }

    public void setAbility_info(List<MAbilityIndModel> ability_info) {
        this.ability_info = ability_info;
    }

    /**
     * Returns the stored int unchanged. The field comment above gives its meaning, and 0 is also
     * what an unset profile reports.
     */
    public int getIs_card_open() {
        return is_card_open;
    }

    public void setIs_card_open(int is_card_open) {
        this.is_card_open = is_card_open;
    }

    /**
     * pln_year_rate is a float, so values like 0.1 are held only approximately. Display code
     * should round rather than print the raw float.
     */
    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public int getQ_num() {
        return q_num;
    }

    public void setQ_num(int q_num) {
        this.q_num = q_num;
    }

    public int getV_num() {
        return v_num;
    }

    public void setV_num(int v_num) {
        this.v_num = v_num;
    }

    public int getTotal_v_num() {
        return total_v_num;
    }

    public void setTotal_v_num(int total_v_num) {
        this.total_v_num = total_v_num;
    }

    /**
     * card_page is a plain int with no range check. Whatever the caller sets is returned as is,
     * and 0 if never set.
     */
    public int getCard_page() {
        return card_page;
    }

    public void setCard_page(int card_page) {
        this.card_page = card_page;
    }
}
