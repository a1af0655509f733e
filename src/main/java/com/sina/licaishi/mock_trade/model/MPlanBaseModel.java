/*
 * Serializable bean for one trading plan: its dates, returns, risk limits, current holdings and
 * previous orders, mostly as public fields that also have getters and setters. Two static switches
 * turn a plan status code into a label, parsed from an HTML string resource, and into a background
 * drawable id. The instance versions pass the plan's own status, so they reflect whatever status
 * holds at call time. Both switches use the same code groups and must be changed together to stay
 * consistent.
 */
package com.sina.licaishi.mock_trade.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.sina.licaishi.mock_trade.R;

import java.io.Serializable;
import java.util.List;

public class MPlanBaseModel implements Serializable {
	/**
	 * Fixed at 1L so serialized plans still load after field changes; changing it breaks loading
	 * of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	public String g_id; // 交易账户本次比赛ID
	
	public int run_days; //运行天数
	
	public String industry_name; //行业名称
	public String operate_style;//操作风格
	
	public int ind_id; //参加行业id
	public String summary; //方案简介
	public int number; //参赛人数
	
	public String start_date; //开始日期
	public String end_date; //结束日期

	public String name; //方案名称

	public float pln_total_profit;	///累计收益
	public float day_profit;///当日收益

	/**
	 *交易方案
	 */
	public List<MStockAssetModel> asset_list;///当前持仓
	public List<MStockDelegateModel> delegate_list;//昨日委托

	/**
	 * A String, while available_value and market_value are floats, so it must be parsed before any
	 * arithmetic.
	 */
	public String total_available_amount;//总资产

	public int pln_id;

	public int status; //方案状态

	public String trans_winning;//收益比例
	public String image;//头像

	public int invest_days; //投资天数
	public float transaction_cost_commission; //手续费
	public float min_profit; //最低金额
	public float max_profit; //最高金额

	public float target_ror;//目标收益率

	public float hs300;//沪深300收益率

	public float curr_ror;//	当前收益率

	public float stop_loss;//当前止损线

	public float weight;///预计仓位
	public float history_year_ror;///历史年化收益率

	public float available_value;///可用资产
	public float market_value;//持仓市值
	public float subscription_price;//约定收益额
	public int is_unread_comment;///是否有新评论


	public float getPln_total_profit() {
		return pln_total_profit;
	}

	public void setPln_total_profit(float pln_total_profit) {
		this.pln_total_profit = pln_total_profit;
	}

	public float getDay_profit() {
		return day_profit;
	}

	public void setDay_profit(float day_profit) {
		this.day_profit = day_profit;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getInd_id() {
		return ind_id;
	}

	public void setInd_id(int ind_id) {
		this.ind_id = ind_id;
	}

	public float getSubscription_price() {
		return subscription_price;
	}

	public void setSubscription_price(float subscription_price) {
		this.subscription_price = subscription_price;
	}

	public float getMin_profit() {
		return min_profit;
	}

	public void setMin_profit(float min_profit) {
		this.min_profit = min_profit;
	}

	public float getMax_profit() {
		return max_profit;
	}

	public void setMax_profit(float max_profit) {
		this.max_profit = max_profit;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getPln_id() {
		return pln_id;
	}

	public void setPln_id(int pln_id) {
		this.pln_id = pln_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getOperate_style() {
		return operate_style;
	}

	public void setOperate_style(String operate_style) {
		this.operate_style = operate_style;
	}

	public float getCurr_ror() {
		return curr_ror;
	}

	public void setCurr_ror(float curr_ror) {
		this.curr_ror = curr_ror;
	}

	public float getHs300() {
		return hs300;
	}

	public void setHs300(float hs300) {
		this.hs300 = hs300;
	}

	public float getTarget_ror() {
		return target_ror;
	}

	public void setTarget_ror(float target_ror) {
		this.target_ror = target_ror;
	}

	public int getInvest_days() {
		return invest_days;
	}

	public void setInvest_days(int invest_days) {
		this.invest_days = invest_days;
	}

	public float getStop_loss() {
		return stop_loss;
	}

	public void setStop_loss(float stop_loss) {
		this.stop_loss = stop_loss;
	}

	public int getRun_days() {
		return run_days;
	}

	public void setRun_days(int run_days) {
		this.run_days = run_days;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public float getMarket_value() {
		return market_value;
	}

	public void setMarket_value(float market_value) {
		this.market_value = market_value;
	}

	public float getAvailable_value() {
		return available_value;
	}

	public void setAvailable_value(float available_value) {
		this.available_value = available_value;
	}

	public String getTrans_winning() {
		return trans_winning;
	}

	public void setTrans_winning(String trans_winning) {
		this.trans_winning = trans_winning;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getHistory_year_ror() {
		return history_year_ror;
	}

	public void setHistory_year_ror(float history_year_ror) {
		this.history_year_ror = history_year_ror;
	}

	/**
	 * Needs a Context only to look up the string resource; it reads the current status field, so
	 * call it after status is set.
	 */
	public Spanned get_status_text(Context context) {
		return get_status_text(context, status);
	}

	/**
	 * Passes this plan's current status to the static mapping below.
	 */
	public int get_status_color() {
		return get_status_color(status);
	}

	/**
	 * Maps 2 to the yellow label, 3 to red, 4 to purple, and 5, 6, 7 and every other code,
	 * including 0, 1 or negatives, to gray. For example, status 6 enters the 4–7 group, fails
	 * status == 4 and gets the gray text. Html.fromHtml renders any markup inside the resource
	 * string.
	 */
	public static Spanned get_status_text(Context context, int status) {
		Spanned result;
		switch (status) {
			case 2:
				result = Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow));
				break;
			case 3:
				result = Html.fromHtml(context.getString(R.string.msg_plan_running_red));
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				// Cases 4 to 7 share this branch and only 4 is split out; moving another code out
				// of the gray group needs its own case here and in get_status_color.
				if (status == 4) {
					result = Html.fromHtml(context.getString(R.string.tv_plan_finished_purple));
				} else {
					result = Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
				}
				break;
			default:
				result = Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
				break;
		}
		return result;
	}

	/**
	 * Returns a drawable resource id for a tag background, not a colour value, using the same
	 * groups as get_status_text: 2 yellow, 3 red, 4 purple, anything else grey. For example,
	 * status 9 falls to default and gets tag_grey_bg.
	 */
	public static int get_status_color(int status) {
		int resId;
		switch (status) {
			case 2:
				resId = R.drawable.tag_yellow_ff9b2f_bg;
				break;
			case 3:
				resId = R.drawable.tag_red_light_bg;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				if (status == 4) {
					resId = R.drawable.tag_purple_bg;
				} else {
					resId = R.drawable.tag_grey_bg;
				}
				break;
			default:
				resId = R.drawable.tag_grey_bg;
				break;
		}
		return resId;
	}
}
