/*
 * Groups four int settings for the market and circle pages, one each for circle, ask, plan and the
 * personal column. Each is read and written through a plain getter and setter with no range check,
 * and an unset value reads as 0.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

/**
 * 行情页和圈子页页面
 */

public class PageSettingModel implements Serializable {
    //圈子
    private int circle;
    //问股
    private int ask;
    //计划
    private int plan;
    //个人专栏
    private int viewComment;

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public int getAsk() {
        return ask;
    }

    public void setAsk(int ask) {
        this.ask = ask;
    }

    public int getViewComment() {
        return viewComment;
    }

    public void setViewComment(int viewComment) {
        this.viewComment = viewComment;
    }

    public int getPlan() {
        return plan;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }
}
