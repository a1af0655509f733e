package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String good_rate;
    private String score1_avg;
    private String score2_avg;
    private String score3_avg;
    private int is_buy;
    private int is_comment;
    private String all_total;
    private String good_total;
    private String medium_total;
    private String bad_total;

    public String getGood_rate() {
        return good_rate;
    }

    public String getScore1_avg() {
        return score1_avg;
    }

    public String getScore2_avg() {
        return score2_avg;
    }

    public String getScore3_avg() {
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
