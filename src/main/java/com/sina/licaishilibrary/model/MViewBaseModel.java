/*
 * Base fields shared by views. Most are public strings that code may read or assign directly,
 * while subscription_price is a private float with only a getter.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MViewBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String v_id;
    public String title;
    public String summary;
    private float subscription_price;
    public String pkg_name;
    public String type;
    public String p_time;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public float getSubscription_price() {
        return subscription_price;
    }
}
