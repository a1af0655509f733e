/*
 * Holds a funds record: usable sum, account and bank fields, mode and card type, a list of detail
 * entries and a nested bank card model. All values are stored and returned by reference without
 * checks.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * des:   资金实体
 */
public class CapitcalModel implements Serializable {

	/**
	 * A fixed UID keeps serialized records readable after compatible edits; changing it makes
	 * existing serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The usable sum is a String, so arithmetic needs parsing by callers, and non-numeric text
	 * fails there.
	 */
	private String useablesum;
	private String tradeacco;
	private String bankacco;
	private String bankname;
	private String bankserial;
	private String capitalmode;
	private String cardtype;

	/**
	 * May be null until set, and the getter returns the list itself, so adding or removing items
	 * through it changes this model.
	 */
	private List<DetailCapitalModel> detailcapitalmode;

	/**
	 * Serialization succeeds only if this MyBankCardModel and each DetailCapitalModel in the list
	 * are serializable.
	 */
	private MyBankCardModel bankinfo;

	public MyBankCardModel getBankinfo() {
		return bankinfo;
	}

	public void setBankinfo(MyBankCardModel bankinfo) {
		this.bankinfo = bankinfo;
	}

	public List<DetailCapitalModel> getDetailcapitalmode() {
		return detailcapitalmode;
	}

	public void setDetailcapitalmode(List<DetailCapitalModel> detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}

	public String getUseablesum() {
		return useablesum;
	}

	public void setUseablesum(String useablesum) {
		this.useablesum = useablesum;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankserial() {
		return bankserial;
	}

	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}
}
