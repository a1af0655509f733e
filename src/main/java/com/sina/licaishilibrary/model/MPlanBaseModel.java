/*
 * Carries one investment plan's figures, its planner, its industry, and its asset and delegation
 * lists as public fields, which callers may read directly or through the accessors. Its other job
 * is turning the integer status into display resources. The instance methods get_status_text and
 * get_status_color pass this plan's status to static versions. Those static versions branch on the
 * same status codes, so the label text and its tag background stay in step. Both static methods
 * can also be called with a bare status code, without a plan instance.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishi.mock_trade.model.MStockDelegateModel;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.sina.licaishilibrary.R;

import java.io.Serializable;
import java.util.List;

public class MPlanBaseModel implements Serializable {
	
	/**
	 * Java serialization compares this value when reading an instance back, so saved or passed
	 * copies deserialize only against a class declaring the same number.
	 */
	private static final long serialVersionUID = 1L;
	public String pln_id;  //计划ID
	public String name; //名称
	public String operate_style; //操作风格
	public List<MStockAssetModel> asset_list; //资产
	public List<MStockDelegateModel> delegate_list;//委托
	public String g_id;
	public String summary; //描述
	public String image; //头像
	public MUserModel planner_info; //计划人信息
	public int number; //序号
	public int ind_id; //行业ID
	public int status; //计划状态 0 无记录 1.未开始(待运行) 2.将运行  3.正运行 4.已结束 5.已撤销 6.被拒绝 7.已停止
	public String industry_name; //行业名称
	public float subscription_price; //订阅金额
	public float min_profit; //预期收益最小值
	public float max_profit; //预期收益最大值
	public String total_available_amount; //总资金
	public float available_value; //可用股票市值
	public float pln_total_profit; //计划累计收益
	public float day_profit;	 //计划当日收益
	public float curr_ror; //计划当前收益率
	public float history_year_ror; //历史年化率
	public float hs300; //沪深300参照
	public float target_ror; //目标收益
	public int invest_days; //投资期限
	public float stop_loss; //止损线
	public int run_days; //已存续天数
	public String start_date;
	public String end_date;
	public float market_value; //总市值
	public String trans_winning; //交易胜率
	public float weight; //已建仓权重
	public float transaction_cost_commission;
	public int is_unread_comment;
	
	/**
	 * Accessors cover only part of the fields: asset_list, delegate_list, g_id,
	 * total_available_amount, transaction_cost_commission and is_unread_comment are reachable only
	 * as public fields. Setters store values without any checks.
	 */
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
	public MUserModel getPlanner_info() {
		return planner_info;
	}
	public void setPlanner_info(MUserModel planner_info) {
		this.planner_info = planner_info;
	}
	public String getPln_id() {
		return pln_id;
	}
	public void setPln_id(String pln_id) {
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
	 * Uses this plan's current status field, so the result reflects whatever value was last set;
	 * the Context supplies the string resources.
	 */
	public Spanned get_status_text(Context context) {
		return get_status_text(context, status);
	}

	/**
	 * Returns a drawable resource id for the status tag background, chosen from this plan's status
	 * field.
	 */
	public int get_status_color() {
		return get_status_color(status);
	}
	
	/**
	 * Loads a string resource and parses its HTML markup with Html.fromHtml, so styling in the
	 * resource shows in the result. For example, status 3 gives the running red label, 4 gives the
	 * finished purple one, and 5 gives the stopped gray one.
	 */
	public static Spanned get_status_text(Context context, int status) {
		Spanned status_text;
		switch (status) {
			case 2:
				status_text = Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow));
				break;
			case 3:
				status_text = Html.fromHtml(context.getString(R.string.msg_plan_running_red));
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				// Codes 4 to 7 share one case group; only 4 (ended) gets its own label, while 5, 6
				// and 7 fall to the gray stopped label.
				if(status==4){
					status_text = Html.fromHtml(context.getString(R.string.tv_plan_finished_purple));
				}else{
					status_text = Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
				}
			break;
			// Catches 0, 1 and any code outside 2 to 7, so a not-yet-started plan and an unknown
			// value both show the gray stopped label.
			default:
				status_text = Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
				break;
		}
		return status_text;
	}

	/**
	 * Mirrors the branches of get_status_text so the tag background matches the label: 2 is
	 * yellow, 3 light red, 4 purple, and everything else grey. A change to one switch needs the
	 * same change in the other.
	 */
	public static int get_status_color(int status) {
		int color;
		switch (status) {
			case 2:
				color = R.drawable.tag_yellow_ff9b2f_bg;
				break;
			case 3:
				color = R.drawable.tag_red_light_bg;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				if(status==4){ //计划结束
					color = R.drawable.tag_purple_bg;
				}else{
					color = R.drawable.tag_grey_bg;
				}
				break;
			// Same fallback as the text method: 0, 1 and unlisted codes get the grey tag.
			default:
				color = R.drawable.tag_grey_bg;
				break;
		}
		return color;
	}
}
