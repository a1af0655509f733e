/*
 * Holds one price-alert setting parsed from a JSON object and answers which extension switches it
 * has turned on. The constructor copies the JSON fields, keeps up to three switch codes through
 * setAlert_value, and joins market and alert code into input. isOpen then maps an AlertExtType to
 * its integer code with getExtIntValue and scans alert_value for it.
 */
package com.sina.fennenix_library.stock.model;

import com.sina.fennenix_library.stock.util.AlertExtType;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertSetItem implements Serializable {

    private static final long serialVersionUID = -8110678650700133030L;

    // 列名变量
    private int set_id = -1;
    private int sso_id = -1;
    private int alert_type = -1;
    private String market = null;
    private String alert_code = null;
    private double upper_Price = 0;
    private double lower_Price = 0;
    private double upper_Rise = 0;
    private double lower_Drop = 0;
    private int alert_status = 1;
    private String cretime = null;
    private String updtime = null;
    private int is_valid = 0;
    private String supdtime = null;
    /**
     * Switch codes; null until an array of 1 to 3 elements is passed to setAlert_value.
     */
    private int[] alert_value = null;

    /**
     * With a null object every field keeps its declared default, such as ids of -1 and status 1.
     * Otherwise each key is read with opt accessors, so a missing int becomes 0, a missing double
     * NaN and a missing string empty instead of throwing. The JSON keys differ from the field
     * names: rise_price fills upper_Price, fall_price lower_Price, incpercent upper_Rise and
     * decpercent lower_Drop.
     */
    public AlertSetItem(JSONObject jObj) {
        if (jObj != null) {
            set_id = jObj.optInt("set_id");
            sso_id = jObj.optInt("sso_id");
            alert_type = jObj.optInt("alert_type");
            market = jObj.optString("market");
            alert_code = jObj.optString("alert_code");
            upper_Price = jObj.optDouble("rise_price");
            lower_Price = jObj.optDouble("fall_price");
            upper_Rise = jObj.optDouble("incpercent");
            lower_Drop = jObj.optDouble("decpercent");
            alert_status = jObj.optInt("alert_status");
            is_valid = jObj.optInt("is_valid");
            setAlert_value(jObj.optJSONArray("alert_value"));
            // Plain concatenation, e.g. market "sh" and code "600000" give "sh600000"; with both
            // keys missing the result is an empty string.
            setInput(market + alert_code);
        }
    }

    public int getSet_id() {
        return set_id;
    }

    public void setSet_id(int set_id) {
        this.set_id = set_id;
    }

    public int getSso_id() {
        return sso_id;
    }

    public void setSso_id(int sso_id) {
        this.sso_id = sso_id;
    }

    public int getAlert_type() {
        return alert_type;
    }

    public void setAlert_type(int alert_type) {
        this.alert_type = alert_type;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getAlert_code() {
        return alert_code;
    }

    public void setAlert_code(String alert_code) {
        this.alert_code = alert_code;
    }

    public double getUpper_Price() {
        return upper_Price;
    }

    public void setUpper_Price(double upper_Price) {
        this.upper_Price = upper_Price;
    }

    public double getLower_Price() {
        return lower_Price;
    }

    public void setLower_Price(double lower_Price) {
        this.lower_Price = lower_Price;
    }

    public double getUpper_Rise() {
        return upper_Rise;
    }

    public void setUpper_Rise(double upper_Rise) {
        this.upper_Rise = upper_Rise;
    }

    public double getLower_Drop() {
        return lower_Drop;
    }

    public void setLower_Drop(double lower_Drop) {
        this.lower_Drop = lower_Drop;
    }

    public int getAlert_status() {
        return alert_status;
    }

    public void setAlert_status(int alert_status) {
        this.alert_status = alert_status;
    }

    public String getCretime() {
        return cretime;
    }

    public void setCretime(String cretime) {
        this.cretime = cretime;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getSupdtime() {
        return supdtime;
    }

    public void setSupdtime(String supdtime) {
        this.supdtime = supdtime;
    }

    public int[] getAlert_value() {
        return alert_value;
    }

    /**
     * Only arrays of length 1 to 3 are copied; null, empty or longer arrays leave alert_value as
     * it was, which is null right after construction. An element that is not an integer becomes
     * -1, e.g. [0, "x"] gives {0, -1}.
     */
    public void setAlert_value(JSONArray alert_array) {
        if (alert_array != null && alert_array.length() < 4
                && alert_array.length() > 0) {
            alert_value = new int[alert_array.length()];
            for (int i = 0; i < alert_array.length(); i++) {
                alert_value[i] = alert_array.optInt(i, -1);
            }
        }
    }

    /**
     * Market plus alert code, filled by the constructor.
     */
    private String input = null;

    // 开关值: Public=0, Report=1, FundNav=2, Adviser=3
    private int getExtIntValue(AlertExtType ext) {
        // -2 is kept for any constant not handled below; isOpen then matches only an alert_value
        // entry of -2.
        int value = -2;
        switch (ext) {
            case Public:
                value = 0;
                break;
            case Adviser:
                value = 3;
                break;
            case FundNav:
                value = 2;
                break;
            case Report:
                value = 1;
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * True when any stored code equals the code for ext, and false when alert_value is null. ext
     * must not be null, because switching on a null enum throws NullPointerException. Example:
     * alert_value {0, 3} makes Public and Adviser open and Report closed.
     */
    public boolean isOpen(AlertExtType ext) {
        boolean result = false;
        if (alert_value != null) {
            int value = getExtIntValue(ext);
            for (int i = 0; i < alert_value.length; i++) {
                if (alert_value[i] == value) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
