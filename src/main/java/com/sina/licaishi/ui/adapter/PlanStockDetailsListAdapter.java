/*
 * Binds each trade record of a plan to a recycled list row that shows the buy or sell, the stock,
 * the amount and price, the profits and a before/after position bar. getView inflates a row once,
 * caches its views in a TradeDynamicViewHolder stored as the view tag, and on reuse fills the
 * fields again from the model that getItem returns. Encrypted buy records go through
 * decodeTripleDes before display, and numbers go through formatFloatNumber. The first row also
 * gets a click handler that opens MsgPlanActivity with the plan id.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.util.TripleDes;
import com.pelrezo.framework.util.StringUtils;

import java.io.UnsupportedEncodingException;

/**
 * List adapter over MPlanerDynamicModel items; the item list itself is held and served by
 * ListBaseAdapter.
 */
public class PlanStockDetailsListAdapter extends ListBaseAdapter<MPlanerDynamicModel> {
	private LayoutInflater mInflater;
	private Context mContext;

	public PlanStockDetailsListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Rows are recycled, so each branch sets the text and visibility of the views it uses instead
	 * of relying on layout defaults.
	 */
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		TradeDynamicViewHolder holder;
		if (itemView == null) {
			// Inflated without a parent; the holder is kept as the tag so later binds skip the
			// findViewById lookups.
			itemView = mInflater.inflate(R.layout.item_for_dtrans_details, null);
			holder = new TradeDynamicViewHolder(itemView);
			itemView.setTag(holder);
		} else {
			holder = (TradeDynamicViewHolder) itemView.getTag();
		}
		final MPlanerDynamicModel tradeModel = getItem(position);
		int is_encrypt = tradeModel.getIs_encrypt();
		String symbol = tradeModel.getSymbol();
		int type = tradeModel.getType();
		String orig_deal_prcie_r = tradeModel.getDeal_price();
		String orig_deal_amount_r = tradeModel.getDeal_amount();
		tradeModel.getStatus();
		tradeModel.getProfit();
		float wgt_before = tradeModel.getWgt_before();
		float wgt_after = tradeModel.getWgt_after();
		tradeModel.getHold_avg_cost();
		tradeModel.getReason();
		tradeModel.getTransaction_cost();

		String c_time = tradeModel.getC_time();
		String stock_name = tradeModel.getStock_name();
		float single_profit = tradeModel.getSingle_profit();
		float total_profit = tradeModel.getTotal_profit();

		// Type 1 is a buy and 2 a sell; any other type leaves the operation, stock, amount and
		// price views as a recycled row last showed them.
		switch (type) {
		case 1: // buy
			holder.tv_pd_opt_type.setBackgroundResource(R.drawable.red_solid_rim);
			holder.tv_pd_opt_type.setText(R.string.plan_opt_buy);
			holder.tv_single_profit.setVisibility(View.GONE);
			holder.tv_plan_profit.setVisibility(View.GONE);
			holder.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time, c_time)));
			// A buy with a blank stock name is shown hidden: the stock block gives way to the
			// blurred placeholder, and the amount and price lines get a blur icon with bare
			// labels.
			if (StringUtils.isBlank(stock_name)) {
				holder.ll_code_visible.setVisibility(View.GONE);
				holder.rl_code_invisible.setVisibility(View.VISIBLE);
				holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
				holder.tv_stock_trade_amount.setText(("买入："));
				holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
				holder.tv_price.setText(("价格："));
			} else {
				holder.ll_code_visible.setVisibility(View.VISIBLE);
				holder.rl_code_invisible.setVisibility(View.GONE);
				holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				// Only buys check is_encrypt; when it is 1, name, code, amount and price are
				// decrypted first. A failed decode gives null, which prints as "null" in text and
				// makes Float.valueOf throw.
				if(is_encrypt == 1) {
					holder.tv_stock_name.setText(decodeTripleDes(stock_name));
					holder.tv_stock_code.setText(decodeTripleDes(symbol));
					holder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in,
							decodeTripleDes(orig_deal_amount_r) + "股")));
					// The price string is parsed and printed again with two decimals, e.g. "45.8"
					// becomes "45.80元"; a non-numeric price throws NumberFormatException out of
					// getView.
					holder.tv_price.setText(Html.fromHtml(mContext
							.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(decodeTripleDes(orig_deal_prcie_r))) + "元")));
				} else {
					holder.tv_stock_name.setText(stock_name);
					holder.tv_stock_code.setText(symbol);
					holder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in,
							orig_deal_amount_r + "股")));
					holder.tv_price.setText(Html.fromHtml(mContext
							.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(orig_deal_prcie_r)) + "元")));
				}
			}
			break;
		// Sells never check is_encrypt; they always show the stock and raw values and use the
		// "_with_space" strings.
		case 2: // sell
			holder.tv_pd_opt_type.setBackgroundResource(R.drawable.green_solid_rim);
			holder.tv_pd_opt_type.setText(R.string.plan_opt_sell);
			holder.ll_code_visible.setVisibility(View.VISIBLE);
			holder.rl_code_invisible.setVisibility(View.GONE);
			holder.tv_stock_name.setText(stock_name);
			holder.tv_stock_code.setText(symbol);
			holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_sell_out_with_space,
					orig_deal_amount_r + "股")));
			holder.tv_price.setText(Html.fromHtml(mContext
					.getString(R.string.tv_price_with_space, formatFloatNumber(Float.valueOf(orig_deal_prcie_r)) + "元")));
			holder.tv_single_profit.setVisibility(View.VISIBLE);
			holder.tv_plan_profit.setVisibility(View.VISIBLE);
			// Profits are fractions: 0.0772 shows as "7.72%". Exactly zero falls to the green
			// string, the same as a loss.
			if (single_profit > 0) {
				holder.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_red,
						formatFloatNumber(single_profit * 100) + "%")));

			} else {
				holder.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_green,
						formatFloatNumber(single_profit * 100) + "%")));

			}

			if (total_profit > 0) {
				holder.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_red,
						formatFloatNumber(total_profit * 100) + "%")));
			} else {
				holder.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_green,
						formatFloatNumber(total_profit * 100) + "%")));
			}

			holder.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time_with_space, c_time)));
			break;
		default:
			break;
		}
		// Weights are fractions of the whole, so 0.3 shows as "30.00%".
		holder.tv_position_before.setText(formatFloatNumber(100 * wgt_before) + "%");
		holder.tv_position_after.setText(formatFloatNumber(100 * wgt_after) + "%");

		// The bar draws the smaller weight as primary progress and the larger as secondary, so the
		// band between them is the change. Before 0.5 and after 0.2 gives green, "减30.00%",
		// progress 20 and secondary 50. Equal weights take the green branch with "减0.00%". The int
		// cast drops the fraction.
		if (wgt_after > wgt_before) {
			holder.tv_position_change
					.setText(Html.fromHtml(StringUtils.wrapWithColor("增" + formatFloatNumber((wgt_after - wgt_before) * 100)+ "%", "#ea5a3d")));
			holder.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext,
					R.drawable.lcs_progressbar_red));
			holder.progress_position.setMax(100);
			holder.progress_position.setProgress((int) (100 * wgt_before));
			holder.progress_position.setSecondaryProgress((int) (100 * wgt_after));
		} else {
			holder.tv_position_change
					.setText(Html.fromHtml(StringUtils.wrapWithColor( "减" + formatFloatNumber((wgt_before - wgt_after) * 100)+ "%", "#08c991")));
			holder.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext,
					R.drawable.lcs_progressbar_green));
			holder.progress_position.setMax(100);
			holder.progress_position.setProgress((int) (100 * wgt_after));
			holder.progress_position.setSecondaryProgress((int) (100 * wgt_before));
		}

		// This runs after the switch and overrides its profit visibility: row 0 hides both profit
		// lines even for a sell and shows the talk entry and history label. Other rows reset
		// visibility from the type, because the recycled view may have been row 0.
		if (position == 0) {
			holder.rl_to_talk.setVisibility(View.VISIBLE);
			// A new listener is set on each bind, so the click captures this row's model; the plan
			// id goes in as the "relation_id" string.
			holder.rl_to_talk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The NBSEventTraceEngine enter and exit calls bracket the click handling so
					// it can be traced.
					NBSEventTraceEngine.onClickEventEnter(view, this);
					Intent intent = new Intent(mContext, MsgPlanActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("relation_id", "" + tradeModel.getPln_id());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			holder.tv_single_profit.setVisibility(View.GONE);
			holder.tv_plan_profit.setVisibility(View.GONE);
			holder.tv_trade_his.setVisibility(View.VISIBLE);
		} else {
			holder.rl_to_talk.setVisibility(View.GONE);
			holder.tv_single_profit.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
			holder.tv_plan_profit.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
			holder.tv_trade_his.setVisibility(View.GONE);
		}

		return itemView;
	}

	/**
	 * Opens TalkDetailActivity for one comment, passing the comment and relation ids plus cmn_type
	 * and click_type fixed at 1.
	 */
	private void turn2TalkDetailActivity(String cmnId, String relationId) {
		Intent intent = new Intent(mContext, TalkDetailActivity.class);
		intent.putExtra("cmn_id", cmnId);
		intent.putExtra("cmn_type", 1);
		intent.putExtra("click_type", 1);
		intent.putExtra("relation_id", relationId);
		mContext.startActivity(intent);
	}


	/**
	 * Holds the row's views, looked up once when the row is inflated; a field is null if the
	 * layout lacks that id.
	 */
	private class TradeDynamicViewHolder {
		public View ll_trade_dynamic;
		public TextView tv_pd_opt_type; // 买入/卖出
		public TextView tv_stock_name; // 股票名称
		public TextView tv_stock_code; // 股票代码
		public TextView tv_position_before; // 操作前仓位
		public TextView tv_position_after; // 操作后仓位
		public TextView tv_position_change; // 仓位操作变化 比如：减 30%
		public ProgressBar progress_position; // 仓位进度条
		public TextView tv_stock_trade_amount; // 買入／賣出 300股
		public TextView tv_single_profit; // 單筆收益虧損
		public TextView tv_price; // 價格 45.88元
		public TextView tv_plan_profit; // 計劃收益 7.72%
		public TextView tv_trade_time;
		public View ll_code_visible;
		public View rl_code_invisible;
		public RelativeLayout rl_to_talk;
		public TextView tv_trade_his;

		public TradeDynamicViewHolder(View view) {
			ll_trade_dynamic = view.findViewById(R.id.ll_trade_dynamic);
			tv_pd_opt_type = (TextView) view.findViewById(R.id.tv_pd_opt_type);
			tv_stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
			tv_stock_code = (TextView) view.findViewById(R.id.tv_stock_code);
			tv_position_before = (TextView) view.findViewById(R.id.tv_position_before);
			tv_position_after = (TextView) view.findViewById(R.id.tv_position_after);
			tv_position_change = (TextView) view.findViewById(R.id.tv_position_change);
			progress_position = (ProgressBar) view.findViewById(R.id.progress_position);
			tv_stock_trade_amount = (TextView) view.findViewById(R.id.tv_stock_trade_amount);
			tv_single_profit = (TextView) view.findViewById(R.id.tv_single_profit);
			tv_price = (TextView) view.findViewById(com.android.uilib.R.id.tv_price);
			tv_plan_profit = (TextView) view.findViewById(R.id.tv_plan_profit);
			tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
			ll_code_visible = view.findViewById(R.id.ll_code_visible);
			rl_code_invisible = view.findViewById(R.id.rl_code_invisible);
			rl_to_talk = (RelativeLayout) view.findViewById(R.id.rl_to_talk);
			tv_trade_his = (TextView) view.findViewById(R.id.tv_trade_his);
		}
	}

	/**
	 * Decrypts with a 3DES key that TripleDes builds from a fixed passphrase; on
	 * UnsupportedEncodingException it prints the stack trace and returns null.
	 */
	private String decodeTripleDes(String s) {
		String result = null;
		try {
			result = TripleDes.decode(TripleDes.build3DesKey("lcssymbol2015"), s);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Always prints two decimals, rounding half up, using the default locale, so some locales
	 * print a comma separator.
	 */
	public String formatFloatNumber(float value) {
		return String.format("%.2f", value);
	}
}
