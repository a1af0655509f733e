/*
 * Keeps a logged-in user's combined profile: a user record, a public plus-info record, a planner
 * record, a tab-flag record and a special-info holder. One shared copy lives in a static field.
 * Callers publish a model with updateUserModel and read it back with getInstance. getInstance
 * returns null until the first update, and passing null to updateUserModel clears it again.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.model.toujiao.MuserisBuyorNot;

import java.io.Serializable;

public class VMLUserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private WbUserModel user;
    /**
     * Unlike the other members this field is public and has no accessors, so callers read and
     * write it directly.
     */
    public PlusInfoModel plus_info;
    private MUserModel planner;
    private MuserisBuyorNot tj_tab;
    private VipCod special_info;

    public VipCod getSpecial_info() {
        return special_info;
    }

    public void setSpecial_info(VipCod special_info) {
        this.special_info = special_info;
    }

    /**
     * Serializable nested holder with a single string, v_uid, which stays null until setV_uid is
     * called.
     */
    public static class VipCod implements Serializable {
        private String v_uid;

        public String getV_uid() {
            return v_uid;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }
    }

    public WbUserModel getUser() {
        return user;
    }

    public void setUser(WbUserModel user) {
        this.user = user;
    }

    public MUserModel getPlanner() {
        return planner;
    }

    public void setPlanner(MUserModel planner) {
        this.planner = planner;
    }

    public MuserisBuyorNot getTj_tab() {
        return tj_tab;
    }

    public void setTj_tab(MuserisBuyorNot tj_tab) {
        this.tj_tab = tj_tab;
    }

    /**
     * The shared copy is written only through the synchronized updateUserModel and read through
     * getInstance; it starts out null.
     */
    private static VMLUserModel instance;

    public static VMLUserModel getInstance() {
        return instance;
    }

    public static synchronized void updateUserModel(VMLUserModel user) {
        instance = user;
    }

}
