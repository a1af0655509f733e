package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private float good_rate;
    private float score1_avg;
    private float score2_avg;
    private float score3_avg;
    private int is_buy;
    private int is_comment;
    private String all_total;
    private String good_total;
    private String medium_total;
    private String bad_total;

    public float getGood_rate() {
        return good_rate;
    }

    public float getScore1_avg() {
        return score1_avg;
    }

    public float getScore2_avg() {
        return score2_avg;
    }

    public float getScore3_avg() {
        return score3_avg;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public String getAll_total() {
        return all_total;
    }

    public String getGood_total() {
        return good_total;
    }

    public String getMedium_total() {
        return medium_total;
    }

    public String getBad_total() {
        return bad_total;
    }
}
