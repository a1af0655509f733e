package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateDetailItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gradeCmn_id;
    private EvaluateRelation relation_info;
    private EvaluateUserInfoModel user_info;
    private String c_time;
    private String content;
    private int star_num;
    private int score_1;
    private int score_2;
    private int score_3;
    private int is_reply;
    private EvaluateUserInfoModel planner_info;
    private String reply;

    public String getGradeCmn_id() {
        return gradeCmn_id;
    }

    public EvaluateRelation getRelation_info() {
        return relation_info;
    }

    public EvaluateUserInfoModel getUser_info() {
        return user_info;
    }

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public int getStar_num() {
        return star_num;
    }

    public int getScore_1() {
        return score_1;
    }

    public int getScore_2() {
        return score_2;
    }

    public int getScore_3() {
        return score_3;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public EvaluateUserInfoModel getPlanner_info() {
        return planner_info;
    }

    public String getReply() {
        return reply;
    }
}
