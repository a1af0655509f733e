/*
 * Caches the sub-views of a trade-activity row so a separate renderer can fill them without
 * repeated lookups. Clicks on five of those views are reported through one callback. The
 * constructor wires a single click listener to the row container, the follow-trade button, the
 * trade-talk button, the hidden-code area and the plan-source label. That listener forwards the
 * clicked view and the holder's adapter position to whichever TradeDynamicClickListener is set at
 * that moment.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;

/**
 * Description: 交易动态ViewHolder
 */
public class TradeDynamicViewHolder extends RecyclerView.ViewHolder{
    /**
     * Read at click time, not at construction, so it may be set or replaced after the holder is
     * built. While it is null, clicks on the five views do nothing beyond the trace hooks.
     */
    private TradeDynamicClickListener tradeDynamicClickListener;
    /**
     * Fields are public so the renderer can set their text, drawables and visibility directly.
     */
    public View ll_trade_dynamic;
    public TextView tv_pd_opt_type;
    public TextView tv_stock_name;
    public TextView tv_stock_code;
    public TextView tv_position_before;
    public TextView tv_position_after;
    public TextView tv_position_change;
    public TextView tv_stock_trade;
    public ProgressBar progress_position;
    public TextView tv_stock_trade_amount;
    public TextView tv_single_profit;
    public TextView tv_price;
    public TextView tv_plan_profit;
    public TextView tv_trade_time;
    public TextView tv_trade_talk;
    public TextView tv_history_trade;
    public View ll_code_visible;
    public View rl_code_invisible;
    public View v_plan_source;
    public TextView tv_plan_source;
    public View iv_click_peep;

    public void setTradeDynamicClickListener(TradeDynamicClickListener tradeDynamicClickListener) {
        this.tradeDynamicClickListener = tradeDynamicClickListener;
    }

    /**
     * All five clickable views share this one callback, so the receiver tells them apart by the
     * view argument.
     */
    public interface TradeDynamicClickListener {
        void tradeDynamicItemClick(View view, int position);
    }

   /**
     * Description: 初始化控件
     */
    public TradeDynamicViewHolder(final View view) {
        super(view);
        ll_trade_dynamic = view.findViewById(R.id.ll_trade_dynamic);
        tv_pd_opt_type = (TextView) view.findViewById(R.id.tv_pd_opt_type);
        tv_stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
        tv_stock_code = (TextView) view.findViewById(R.id.tv_stock_code);
        tv_position_before = (TextView) view.findViewById(R.id.tv_position_before);
        tv_position_after = (TextView) view.findViewById(R.id.tv_position_after);
        tv_position_change = (TextView) view.findViewById(R.id.tv_position_change);
        tv_stock_trade = (TextView) view.findViewById(R.id.tv_stock_trade);
        progress_position = (ProgressBar) view.findViewById(R.id.progress_position);
        tv_stock_trade_amount = (TextView) view.findViewById(R.id.tv_stock_trade_amount);
        tv_single_profit = (TextView) view.findViewById(R.id.tv_single_profit);
        // This id comes from the UI library's resource class rather than the app's, so the row
        // layout must use that library id for the price view.
        tv_price = (TextView) view.findViewById(com.android.uilib.R.id.tv_price);
        tv_plan_profit = (TextView) view.findViewById(R.id.tv_plan_profit);
        tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
        tv_trade_talk = (TextView) view.findViewById(R.id.tv_trade_talk);
        tv_history_trade = (TextView) view.findViewById(R.id.tv_history_trade);
        ll_code_visible = view.findViewById(R.id.ll_code_visible);
        rl_code_invisible = view.findViewById(R.id.rl_code_invisible);
        v_plan_source = view.findViewById(R.id.v_plan_source);
        tv_plan_source = (TextView) view.findViewById(R.id.tv_plan_source);
        iv_click_peep = view.findViewById(R.id.iv_click_peep);

        ViewUtil.setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (tradeDynamicClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has
                    // been removed or a layout is pending. The receiver must check for it before
                    // indexing its list.
                    tradeDynamicClickListener.tradeDynamicItemClick(view, getAdapterPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }, ll_trade_dynamic, tv_stock_trade, tv_trade_talk, rl_code_invisible, tv_plan_source);
    }

}
