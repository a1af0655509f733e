/*
 * Describes one plan activity record: a delegation, fill, cancellation or plan creation, told
 * apart by type. It also carries the security, deal price and amount, delegation status, weights
 * before and after the trade, several profit figures, and nested plan, partner and risk objects.
 * All fields are private and reached through getters and setters that store values unchecked. The
 * meaning of the type and status codes therefore rests on the documented values, not on any check
 * here.
 */
package com.sina.licaishilibrary.model;

import com.sina.fennenix.model.RiskAssessResultModel;
import java.io.Serializable;

public class MPlanerDynamicModel implements Serializable {
	
	/**
	 * Fixed version id that Java serialization checks when an instance is read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 动态ID字段（预留）
	 */
	private int id;
	/**
	 * 子计划ID
	 */
	private String pln_id;
	/**
	 * 证券代码
	 */
	private String symbol;
	/**
	 * 证券名称
	 */
	private String stock_name;
	/**
	 * 动态类型
	 * 0:委托
	 * 1:成交
	 * 2:撤单
	 * 3:计划生成(分享专用)
	 */
	private int type;
	/**
	 * 成交单价;平仓成交均价
	 */
	private String deal_price;
	/**
	 * 成交数量;
	 */
	private String deal_amount;
	/**
	 * 委托状态
	 * 1已报 2部成 3全成 4部撤 5全撤 6废单 7无效
	 */
	private int status;
	/**
	 * profit;
	 * 累计收益
	 * profit_ratio;
	 * 累计收益率（期初为0.00%）
	 * single_profit;
	 * 平仓收益
	 * single_ratio;
	 * 平仓收益率（同买入均价相比 %）
	 */
	private float profit;
	/**
	 * wgt_before
	 * 交易前权重
	 * wgt_after
	 * 交易后权重
	 */
	private float wgt_before;
	/**
	 * Documented together with wgt_before above; the two give the weight before and after this one
	 * trade.
	 */
	private float wgt_after;
	/**
	 * reason;
	 * 原因仅在取消时有效
	 */
	private String reason;
	/**
	 * 委托/成交/平仓时间
	 */
	private String c_time;
	/**
	 * 0未加密
	 * 1加密
	 */
	private int is_encrypt;
	/**
	 * 加密股票是否解锁
	 * 0:未解锁
	 * 1:已解锁
	 */
	private int unlock;
	/**
	 * 平仓收益（买入价成本差）
	 */
	private float single_profit;
	/**
	 * 买入均价
	 */
	private float hold_avg_cost;
	/**
	 * 同类型ID在买入时计算持仓均价，同类型ID在卖出时计算已实现交易成本
	 */
	private float transaction_cost;
	
	/**
	 * 相比综合成本收益率（综合收益率）
	 */
	private float single_ratio;
	/**
	 * 计划整体收益率
	 */
	private float profit_ratio;

	/**
	 * A second, separately set time string alongside c_time; this class does not derive one from
	 * the other.
	 */
	private String c_time_fmt;
	/**
	 * Nested plan data; stays null unless set.
	 */
	private MPlanerModel plan_info;

	/**
	 * Held as a String, unlike the int unlock flag, so callers compare it as text.
	 */
	private String is_trans_unlock;
	
	public String getIs_trans_unlock() {
		return is_trans_unlock;
	}
	public void setIs_trans_unlock(String is_trans_unlock) {
		this.is_trans_unlock = is_trans_unlock;
	}

	/**
	 * Nested partner data, null until set.
	 */
	private MPartnerInfoModel partner_info;
	
	public MPartnerInfoModel getPartner_info() {
		return partner_info;
	}

	public void setPartner_info(MPartnerInfoModel partner_info) {
		this.partner_info = partner_info;
	}
	//风险等级
	private RiskAssessResultModel risk_info;
	
	public RiskAssessResultModel getRisk_info() {
		return risk_info;
	}

	public void setRisk_info(RiskAssessResultModel risk_info) {
		this.risk_info = risk_info;
	}

	public int getUnlock() {
		return unlock;
	}

	public void setUnlock(int unlock) {
		this.unlock = unlock;
	}

	/**
	 * single_ratio, profit_ratio and single_profit are also named in the doc on profit; each is a
	 * separate field with its own accessors.
	 */
	public float getSingle_ratio() {
		return single_ratio;
	}

	public void setSingle_ratio(float single_ratio) {
		this.single_ratio = single_ratio;
	}

	public float getProfit_ratio() {
		return profit_ratio;
	}

	public void setProfit_ratio(float profit_ratio) {
		this.profit_ratio = profit_ratio;
	}

	public String getC_time_fmt() {
		return c_time_fmt;
	}

	public void setC_time_fmt(String c_time_fmt) {
		this.c_time_fmt = c_time_fmt;
	}

	public float getHold_avg_cost() {
		return hold_avg_cost;
	}

	public void setHold_avg_cost(float hold_avg_cost) {
		this.hold_avg_cost = hold_avg_cost;
	}

	public float getTransaction_cost() {
		return transaction_cost;
	}

	public void setTransaction_cost(float transaction_cost) {
		this.transaction_cost = transaction_cost;
	}

	public float getSingle_profit() {
		return single_profit;
	}

	public void setSingle_profit(float single_profit) {
		this.single_profit = single_profit;
	}

	/**
	 * Returns total_profit, a field separate from profit; the two are set independently.
	 */
	public float getTotal_profit() {
		return total_profit;
	}

	public void setTotal_profit(float total_profit) {
		this.total_profit = total_profit;
	}

	/**
	 * Declared after its accessors, which Java permits because field order does not limit access
	 * within a class.
	 */
	private float total_profit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPln_id() {
		return pln_id;
	}

	public void setPln_id(String pln_id) {
		this.pln_id = pln_id;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public int getType() {
		return type;
	}

	/**
	 * Expected values are 0 to 3, as documented on the field; the setter accepts any int.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getDeal_price() {
		return deal_price;
	}

	public void setDeal_price(String deal_price) {
		this.deal_price = deal_price;
	}

	public String getDeal_amount() {
		return deal_amount;
	}

	public void setDeal_amount(String deal_amount) {
		this.deal_amount = deal_amount;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Holds the delegation state code 1 to 7 from the field's doc; there is no range check here.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public float getProfit() {
		return profit;
	}

	public void setProfit(float profit) {
		this.profit = profit;
	}

	public float getWgt_before() {
		return wgt_before;
	}

	public void setWgt_before(float wgt_before) {
		this.wgt_before = wgt_before;
	}

	public float getWgt_after() {
		return wgt_after;
	}

	public void setWgt_after(float wgt_after) {
		this.wgt_after = wgt_after;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getStock_name() {
		return stock_name;
	}

	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}

	public int getIs_encrypt() {
		return is_encrypt;
	}

	public void setIs_encrypt(int is_encrypt) {
		this.is_encrypt = is_encrypt;
	}

	public MPlanerModel getPlan_info() {
		return plan_info;
	}

	public void setPlan_info(MPlanerModel plan_info) {
		this.plan_info = plan_info;
	}

}
