/*
 * Describes one broker as a serializable bean: identity, contact and service details, logos,
 * status and times, Android launch fields, summary text, a type code, and two nested interface
 * models. Accessors store and return references directly, with no copying or checks. Every String
 * and nested field is null until set, and type is 0 until set.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class BrokerModel implements Serializable{
    /**
     * A fixed UID keeps serialized instances readable after compatible edits; changing it makes
     * previously written BrokerModel data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID=1L;
    /**
     * The three Android fields are kept side by side as plain Strings, and this class does not
     * check or combine them.
     */
    private String android_main_activity;
    private  String android_pkg_name;
    private String android_url;
    /**
     * broker_u_id, broker_uid and broker_uid_fmt are three separate fields with their own
     * accessors, so setting one leaves the others unchanged.
     */
    private  String broker_u_id;
    private  String broker_uid;
    private  String broker_uid_fmt;
    /**
     * All timestamps, including the user_ variants and user_time_fmt, are stored as Strings
     * without parsing, so any date handling and format errors belong to the callers.
     */
    private  String c_time;
    private  String code;
    private  String contact_phone;
    private  String contact_user;
    private  String id;
    private String logo_max;
    private String logo_min;
    private  String name;
    private  String service_phone;
    /**
     * status and user_status are separate Strings, while type further down is an int.
     */
    private  String status;
    private  String token;
    private  String u_time;
    private  String user_c_time;
    private  String user_u_time;
    private  String user_status;
    private  String user_time_fmt;
    /**
     * Both nested models implement Serializable, and writing a BrokerModel succeeds only if every
     * object reachable from them is serializable too.
     */
    private  BrokerInterfaceInfoModel interface_info;
    private  String summary_title;
    private  String summary_content;
    /**
     * interfaces holds Strings per key, while interface_info holds BrokerURLModel entries per key;
     * the two key sets differ slightly, so reading a key means choosing the matching model.
     */
    private  BrokerInterfacesModel interfaces;
    private String ios_icon;
    /**
     * A primitive int, so an unset type reads as 0 and cannot be null.
     */
    private int type;

    private String ios_open_type;

    public String getIos_open_type() {
        return ios_open_type;
    }

    public void setIos_open_type(String ios_open_type) {
        this.ios_open_type = ios_open_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored reference, so changes made through it are visible to every holder of this
     * BrokerModel.
     */
    public BrokerInterfacesModel getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(BrokerInterfacesModel interfaces) {
        this.interfaces = interfaces;
    }

    public String getIos_icon() {
        return ios_icon;
    }

    public void setIos_icon(String ios_icon) {
        this.ios_icon = ios_icon;
    }

    public String getBroker_u_id() {
        return broker_u_id;
    }

    public void setBroker_u_id(String broker_u_id) {
        this.broker_u_id = broker_u_id;
    }

    public String getBroker_uid_fmt() {
        return broker_uid_fmt;
    }

    public void setBroker_uid_fmt(String broker_uid_fmt) {
        this.broker_uid_fmt = broker_uid_fmt;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_pkg_name() {
        return android_pkg_name;
    }

    public void setAndroid_pkg_name(String android_pkg_name) {
        this.android_pkg_name = android_pkg_name;
    }

    public String getAndroid_main_activity() {
        return android_main_activity;
    }

    public void setAndroid_main_activity(String android_main_activity) {
        this.android_main_activity = android_main_activity;
    }

    public String getUser_c_time() {
        return user_c_time;
    }

    public void setUser_c_time(String user_c_time) {
        this.user_c_time = user_c_time;
    }

    public String getUser_u_time() {
        return user_u_time;
    }

    public void setUser_u_time(String user_u_time) {
        this.user_u_time = user_u_time;
    }

    /**
     * Returns the stored reference itself, so edits to the nested model change this broker's data.
     */
    public BrokerInterfaceInfoModel getInterface_info() {
        return interface_info;
    }

    public void setInterface_info(BrokerInterfaceInfoModel interface_info) {
        this.interface_info = interface_info;
    }

    public String getSummary_title() {
        return summary_title;
    }

    public void setSummary_title(String summary_title) {
        this.summary_title = summary_title;
    }

    public String getSummary_content() {
        return summary_content;
    }

    public void setSummary_content(String summary_content) {
        this.summary_content = summary_content;
    }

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getContact_user() {
        return contact_user;
    }

    public void setContact_user(String contact_user) {
        this.contact_user = contact_user;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }


    public String getLogo_min() {
        return logo_min;
    }

    public void setLogo_min(String logo_min) {
        this.logo_min = logo_min;
    }

    public String getLogo_max() {
        return logo_max;
    }

    public void setLogo_max(String logo_max) {
        this.logo_max = logo_max;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }


    public String getBroker_uid() {
        return broker_uid;
    }

    public void setBroker_uid(String broker_uid) {
        this.broker_uid = broker_uid;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_time_fmt() {
        return user_time_fmt;
    }

    public void setUser_time_fmt(String user_time_fmt) {
        this.user_time_fmt = user_time_fmt;
    }
}
