/*
 * Holds a question id and a pay_url. q_id can be set but has no getter, so pay_url is the only
 * value this class hands back.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MQuestionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String q_id;
    private String pay_url;

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getPay_url() {
        return pay_url;
    }
}
