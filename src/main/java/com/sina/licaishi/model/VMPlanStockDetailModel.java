/*
 * Holds a list of MPlanerDynamicModel entries, with user_money and plan_money kept as strings, so
 * any comparison or sum of the two must parse them first.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanerDynamicModel;

import java.io.Serializable;
import java.util.List;

public class VMPlanStockDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MPlanerDynamicModel> data;
    /**
     * Null when unset, and nothing here checks that it holds a number.
     */
    private String user_money;
    private String plan_money;

    public List<MPlanerDynamicModel> getData() {
        return data;
    }

    public void setData(List<MPlanerDynamicModel> data) {
        this.data = data;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getPlan_money() {
        return plan_money;
    }

    public void setPlan_money(String plan_money) {
        this.plan_money = plan_money;
    }
}
