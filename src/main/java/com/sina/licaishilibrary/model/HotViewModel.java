package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class HotViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String v_id;
    private String title;
    private String p_time;
    private MUserModel plannerinfo;
    private String reason;

    public String getV_id() {
        return v_id;
    }

    public String getTitle() {
        return title;
    }

    public String getP_time() {
        return p_time;
    }

    public MUserModel getPlannerinfo() {
        return plannerinfo;
    }

    public String getReason() {
        return reason;
    }
}
