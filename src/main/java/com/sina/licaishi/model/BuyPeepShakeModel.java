/*
 * Bundles partner info, a risk assessment result, a remaining count, old and new prices and a
 * notice into one serializable bean. Values are stored and returned unchanged.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPartnerInfoModel;
import com.sina.fennenix.model.RiskAssessResultModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the UID is derived from the class shape, and member changes
 * break reading previously serialized data.
 */
public class BuyPeepShakeModel implements Serializable {
    /**
     * Writing this object succeeds only if the MPartnerInfoModel and RiskAssessResultModel
     * instances it holds are serializable too.
     */
    private MPartnerInfoModel partner_info;
    private RiskAssessResultModel risk_info;
    /**
     * The count and both prices are Strings, so numeric use needs parsing, and non-numeric text
     * throws NumberFormatException from the standard parse methods.
     */
    private String times_left;
    private String old_price;
    private String new_price;
    private String notice;
    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public String getTimes_left() {
        return times_left;
    }

    public void setTimes_left(String times_left) {
        this.times_left = times_left;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getNew_price() {
        return new_price;
    }

    public void setNew_price(String new_price) {
        this.new_price = new_price;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
