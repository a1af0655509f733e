/*
 * Holds summary counts and rates for a set of plans as private fields behind plain accessors.
 * Counts are ints, while rates and the total profit are kept as Strings and returned exactly as
 * stored.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * makes older serialized copies unreadable.
 */
public class MPlanStatisticModel implements Serializable{
	/**
	 * Setters store values unchecked, so this class does not keep success_num or closed_num
	 * consistent with total_num.
	 */
	private int total_num;  // 计划总数
	private String pln_success_rate; // 计划成功率
	private String pln_year_rate; // 计划年化率
	private int success_num; // 计划成功数
	private int closed_num; // 已停止数
	private String pln_total_profit; // 计划累积收益
	private int pln_profit_num; // 盈利计划数
	private String pln_max_ror;
	
	public String getPln_max_ror() {
		return pln_max_ror;
	}
	public void setPln_max_ror(String pln_max_ror) {
		this.pln_max_ror = pln_max_ror;
	}
	public int getTotal_num() {
		return total_num;
	}
	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}
	public String getPln_success_rate() {
		return pln_success_rate;
	}
	public void setPln_success_rate(String pln_success_rate) {
		this.pln_success_rate = pln_success_rate;
	}
	public String getPln_year_rate() {
		return pln_year_rate;
	}
	public void setPln_year_rate(String pln_year_rate) {
		this.pln_year_rate = pln_year_rate;
	}
	public int getSuccess_num() {
		return success_num;
	}
	public void setSuccess_num(int success_num) {
		this.success_num = success_num;
	}
	public int getClosed_num() {
		return closed_num;
	}
	public void setClosed_num(int closed_num) {
		this.closed_num = closed_num;
	}
	public String getPln_total_profit() {
		return pln_total_profit;
	}
	public void setPln_total_profit(String pln_total_profit) {
		this.pln_total_profit = pln_total_profit;
	}
	public int getPln_profit_num() {
		return pln_profit_num;
	}
	public void setPln_profit_num(int pln_profit_num) {
		this.pln_profit_num = pln_profit_num;
	}
	
}
