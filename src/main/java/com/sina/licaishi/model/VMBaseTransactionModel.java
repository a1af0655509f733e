/*
 * Carries pln_id, pln_name and image strings, a float history_year_ror, an MPlanerDynamicModel
 * transaction_info and an MUserModel planner_info, all exposed through plain accessors.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serial id is computed from the class shape, and any
 * change to its members stops earlier serialized copies from loading.
 */
public class VMBaseTransactionModel implements Serializable {
    /**
     * The fields are package-private, so classes in com.sina.licaishi.model can read and write
     * them without going through the accessors.
     */
    String pln_id;
    String pln_name;
    String image;
    float history_year_ror;//年化收益率
    MPlanerDynamicModel transaction_info;
    MUserModel planner_info;//理财师信息

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public float getHistory_year_ror() {
        return history_year_ror;
    }

    public void setHistory_year_ror(float history_year_ror) {
        this.history_year_ror = history_year_ror;
    }

    public String getPln_name() {
        return pln_name;
    }

    public void setPln_name(String pln_name) {
        this.pln_name = pln_name;
    }

    public MPlanerDynamicModel getTransaction_info() {
        return transaction_info;
    }

    public void setTransaction_info(MPlanerDynamicModel transaction_info) {
        this.transaction_info = transaction_info;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }
}
