/*
 * Holds three int settings, ask, circle and viewComment, as a Serializable bean with plain getters
 * and setters; each defaults to 0 and nothing checks its range.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class PageSettingModel implements Serializable {
    private int ask;
    private int circle;
    private int viewComment;

    public int getAsk() {
        return ask;
    }

    public void setAsk(int ask) {
        this.ask = ask;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public int getViewComment() {
        return viewComment;
    }

    public void setViewComment(int viewComment) {
        this.viewComment = viewComment;
    }
}
