/*
 * Serializable carrier of six text values about a risk check, each with a plain getter and setter;
 * none is validated or derived from another.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

public class RiskModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String display;
    /**
     * riskflag and cansub are Strings, not booleans, so callers compare their text, and an unset
     * value is null.
     */
    private String riskflag;
    private String riskmsg;
    private String cansub;
    private String fundriskStr;
    private String riskbilityStr;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getRiskflag() {
        return riskflag;
    }

    public void setRiskflag(String riskflag) {
        this.riskflag = riskflag;
    }

    public String getRiskmsg() {
        return riskmsg;
    }

    public void setRiskmsg(String riskmsg) {
        this.riskmsg = riskmsg;
    }

    public String getCansub() {
        return cansub;
    }

    public void setCansub(String cansub) {
        this.cansub = cansub;
    }

    public String getFundriskStr() {
        return fundriskStr;
    }

    public void setFundriskStr(String fundriskStr) {
        this.fundriskStr = fundriskStr;
    }

    public String getRiskbilityStr() {
        return riskbilityStr;
    }

    public void setRiskbilityStr(String riskbilityStr) {
        this.riskbilityStr = riskbilityStr;
    }
}
