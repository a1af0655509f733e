/*
 * Holds five string fields that are read and written through plain getters and setters. Nothing is
 * checked or converted, so a null or empty value passes through unchanged.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

public class RiskTipModel implements Serializable{

    /**
     * With the version id fixed at 1, serialized copies stay readable after fields are added, and
     * a field missing from an older copy comes back null.
     */
    private static final long serialVersionUID = 1L;

    private String feature;
    private String level_title;
    private String pro_width;
    private String risk_notic;      // 风险提示
    private String qa_notic;        // qa 提示

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getLevel_title() {
        return level_title;
    }

    public void setLevel_title(String level_title) {
        this.level_title = level_title;
    }

    public String getPro_width() {
        return pro_width;
    }

    public void setPro_width(String pro_width) {
        this.pro_width = pro_width;
    }

    public String getRisk_notic() {
        return risk_notic;
    }

    public void setRisk_notic(String risk_notic) {
        this.risk_notic = risk_notic;
    }

    public String getQa_notic() {
        return qa_notic;
    }

    public void setQa_notic(String qa_notic) {
        this.qa_notic = qa_notic;
    }
}
