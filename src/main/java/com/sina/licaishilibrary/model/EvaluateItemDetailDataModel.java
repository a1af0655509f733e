package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateItemDetailDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private EvaluateUserInfoModel planner_info;
    private EvaluateUserInfoModel user_info;
    private float score_1;
    private float score_2;
    private float score_3;
    private String c_time;
    private String content;
    private float star_num;
    private String reply;
    private int is_reply;
    private String gradeCmn_id;
    private int relation_type;

    public EvaluateUserInfoModel getPlanner_info() {
        return planner_info;
    }

    public EvaluateUserInfoModel getUser_info() {
        return user_info;
    }

    public float getScore_1() {
        return score_1;
    }

    public float getScore_2() {
        return score_2;
    }

    public float getScore_3() {
        return score_3;
    }

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public float getStar_num() {
        return star_num;
    }

    public String getReply() {
        return reply;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public String getGradeCmn_id() {
        return gradeCmn_id;
    }

    public int getRelation_type() {
        return relation_type;
    }
}
