/*
 * Serializable holder of four int values, ask, view, plan and silk, read and written only through
 * plain getters and setters; each is zero until set.
 */
package com.sina.licaishilibrary.model.toujiao;

import java.io.Serializable;

/**
 * 投教用户是否开通投教服务
 */

public class MuserisBuyorNot implements Serializable {

    /**
     * None of these fields has a range check, so any int a caller or deserializer supplies is kept
     * as is.
     */
    private int ask;
    private int view;
    private int plan;
    private int silk;

    public int getAsk() {
        return ask;
    }

    public void setAsk(int ask) {
        this.ask = ask;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getPlan() {
        return plan;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getSilk() {
        return silk;
    }

    public void setSilk(int silk) {
        this.silk = silk;
    }
}
