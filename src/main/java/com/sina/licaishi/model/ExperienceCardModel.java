package com.sina.licaishi.model;

import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewBaseModel;

import java.io.Serializable;

/**
 * An experience card (体验卡) won in the lottery or bought with an order: the kind of content it opens
 * (type, see LotteryUtils.getPropType), the item it opens (relation_id, with the price it stands for),
 * the planner behind it, until when it is good (efficient, a time stamp) and the item itself, one of
 * ask_info, plan_info, package_info, view_info as the type says.
 */
public class ExperienceCardModel implements Serializable {

    private int type;
    private String relation_id;
    private String relation_price;
    private long efficient;
    private MUserModel relation_p_info;
    private MAskModel ask_info;
    private MPlanBaseModel plan_info;
    private MPkgBaseModel package_info;
    private MViewBaseModel view_info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getRelation_price() {
        return relation_price;
    }

    public void setRelation_price(String relation_price) {
        this.relation_price = relation_price;
    }

    public long getEfficient() {
        return efficient;
    }

    public void setEfficient(long efficient) {
        this.efficient = efficient;
    }

    public MUserModel getRelation_p_info() {
        return relation_p_info;
    }

    public void setRelation_p_info(MUserModel relation_p_info) {
        this.relation_p_info = relation_p_info;
    }

    public MAskModel getAsk_info() {
        return ask_info;
    }

    public void setAsk_info(MAskModel ask_info) {
        this.ask_info = ask_info;
    }

    public MPlanBaseModel getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(MPlanBaseModel plan_info) {
        this.plan_info = plan_info;
    }

    public MPkgBaseModel getPackage_info() {
        return package_info;
    }

    public void setPackage_info(MPkgBaseModel package_info) {
        this.package_info = package_info;
    }

    public MViewBaseModel getView_info() {
        return view_info;
    }

    public void setView_info(MViewBaseModel view_info) {
        this.view_info = view_info;
    }
}
