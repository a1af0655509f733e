/*
 * Planner profile with two public int fields and private string fields, reached through plain
 * getters and setters.
 */
package com.sina.licaishicircle.model;

public class MPlannerInfoModel extends MBaseModel {

    /**
     * partner_id and is_online are ints, so they read 0 when never set.
     */
    public int partner_id;
    public int is_online; // 0：未在线，1： 在线
    /**
     * name and p_name are stored separately; setting one does not touch the other.
     */
    private String p_uid;
    private String name;
    private String p_name;
    private String image; // 是   策划人头像
    private String auth_id; // 是   策划人签证编号
    private String summary; // 是   策划人简介
    /**
     * Each id field pairs with a name field, and the setters do not keep a pair in step, so set
     * both together.
     */
    private String company_id; // 是   任职公司ID
    private String company_name; // 是   任职公司名
    private String position_id; // 是   职位ID
    private String position_name; // 是   职位名称
    private String ind_id; // 是   行业ID
    private String ind_name; // 是   行业
    private String cert_id; // 是   证书ID
    private String cert_name; // 是   证书名称
    private String cert_number; // 是   证书编号

    /**
     * The setters and getters do no checks; null or empty values are stored and returned exactly
     * as given.
     */
    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getInd_id() {
        return ind_id;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getCert_number() {
        return cert_number;
    }

    /**
     * p_name's accessors come after the others but behave the same way.
     */
    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }
}
