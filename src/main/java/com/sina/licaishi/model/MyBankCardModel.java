/*
 * Describes one bank card in the card list: quotas, bank names, raw and formatted account numbers,
 * card type, available balance, serial, images, withdrawal support mode with its detail list, and
 * the fund account. Every value except that list is a String with a plain getter and setter.
 * toCapitcalModel is the one method with logic: it builds a CapitcalModel from some of these
 * fields plus a reference back to this card.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/************************

 用途：银行卡列表

 ************************/
public class MyBankCardModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * bank_once_quota : 单次限额/单位(万/元)
     * bank_day_quota : 日存款限额/单位(万/元)
     * bank_code : 银行卡编号
     * useablesum : 可用余额
     * cardtype : 卡类型(s:借记卡; x:信用卡)
     * bankname : 银行简称 如支付宝
     * bankacco : 银行帐号(脱敏码)
     * bankacconame : 账号户名
     * bankacco_form : 银行用户格式化后的银行卡号
     * bankserial  : 银行编号
     * capitalmode : 出金支持情况(0：不支持；1：体系内有限支持；3：无限可支持)
     * detailcapitalmode : 出金详情, 当出金支持情况为1时显示，并明确指出银行卡扩展属性一和扩展属性二的限制条件。
     * :detailcapitalmode:
     * type : 出金类型(1-行内，2-跨行)
     * attr1 : 扩展属性1
     * attr2 : 扩展属性2
     * tradeacco : 资金账号
     */

    private String bank_once_quota;
    /**
     * The quotas are kept as text, and their unit (ten-thousands or yuan, per the class notes) is
     * part of the value. Any arithmetic or comparison on them is left to the caller.
     */
    private String bank_day_quota;
    private String bankname;
    private String bankacco;

    public String getBank_img_s() {
        return bank_img_s;
    }

    public void setBank_img_s(String bank_img_s) {
        this.bank_img_s = bank_img_s;
    }

    public List<DetailCapitalModel> getDetailcapitalmode() {
        return detailcapitalmode;
    }

    public void setDetailcapitalmode(List<DetailCapitalModel> detailcapitalmode) {
        this.detailcapitalmode = detailcapitalmode;
    }

    public String getCapitalmode() {
        return capitalmode;
    }

    public void setCapitalmode(String capitalmode) {
        this.capitalmode = capitalmode;
    }

    private String bank_img_s;
    /**
     * capitalmode is text such as "0", "1" or "3". Per the class notes, the detail list next to it
     * is meant to be shown when the mode is "1".
     */
    private String capitalmode;
    private List<DetailCapitalModel> detailcapitalmode;

    public String getBank_day_quota() {
        return bank_day_quota;
    }

    public void setBank_day_quota(String bank_day_quota) {
        this.bank_day_quota = bank_day_quota;
    }

    public String getBank_once_quota() {
        return bank_once_quota;
    }

    public void setBank_once_quota(String bank_once_quota) {
        this.bank_once_quota = bank_once_quota;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankacco() {
        return bankacco;
    }

    public void setBankacco(String bankacco) {
        this.bankacco = bankacco;
    }

    public String getBankacco_form() {
        return bankacco_form;
    }

    public void setBankacco_form(String bankacco_form) {
        this.bankacco_form = bankacco_form;
    }

    public String getBankacconame() {
        return bankacconame;
    }

    public void setBankacconame(String bankacconame) {
        this.bankacconame = bankacconame;
    }

    public String getBankserial() {
        return bankserial;
    }

    public void setBankserial(String bankserial) {
        this.bankserial = bankserial;
    }

    public String getTradeacco() {
        return tradeacco;
    }

    public void setTradeacco(String tradeacco) {
        this.tradeacco = tradeacco;
    }

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    public String getBankfullname() {
        return bankfullname;
    }

    public void setBankfullname(String bankfullname) {
        this.bankfullname = bankfullname;
    }

    private String bankfullname;

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getUseablesum() {
        return useablesum;
    }

    public void setUseablesum(String useablesum) {
        this.useablesum = useablesum;
    }

    private String cardtype;

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    private String bank_code;

    private String useablesum;
    private String bankacconame;
    private String bankacco_form;
    private String bankserial;
    private String tradeacco;
    private String bank_img;

    /**
     * Builds a CapitcalModel carrying the card type, balance, bank name, formatted account number,
     * fund account and detail list. It also links back to this card, so fields that are not
     * copied, such as the quotas, bank code, serial or images, stay reachable through that
     * reference.
     */
    public CapitcalModel toCapitcalModel() {
        CapitcalModel capitcalModel = new CapitcalModel();
        capitcalModel.setCardtype(this.getCardtype());
        capitcalModel.setUseablesum(this.getUseablesum());
        capitcalModel.setBankname(this.getBankname());
        // The formatted number goes into the result's bankacco instead of the raw bankacco, so the
        // result holds the display form of the account.
        capitcalModel.setBankacco(this.getBankacco_form());
        capitcalModel.setTradeacco(this.getTradeacco());
        capitcalModel.setBankinfo(this);
        // The detail list is passed as the reference returned by the getter, so when this card has
        // no list, null is what gets passed.
        capitcalModel.setDetailcapitalmode(this.getDetailcapitalmode());
        return capitcalModel;
    }
}
