/*
 * Turns MPlanerDynamicModel trade records into rows of item_trade_dynamic. getView chooses the
 * row's look from the record's type: 1 shows a buy, 2 shows a sell with per-trade and plan profit,
 * and other types skip the switch and leave those views as the recycled row had them. For every
 * type it then shows the position weight before and after the trade as percentages, plus a
 * two-layer progress bar and a colored change label. Encrypted buy fields are decoded through
 * TripleDes. Taps on the row and on its follow button go to the TradeDynamicClickListener
 * installed through the setter.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.util.TripleDes;
import com.pelrezo.framework.util.StringUtils;

import java.io.UnsupportedEncodingException;

public class TradeDynamicAdapter extends ListBaseAdapter<MPlanerDynamicModel> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Index codes passed to the click listener: 1 for a tap on the row, 2 for the follow button on
     * a type-1 trade, 3 for the follow button on any other type.
     */
    public final static int INDEX_TRADE_DETAIL = 1;
    public final static int INDEX_TRADE_BUY = 2;
    public final static int INDEX_TRADE_SELL = 3;

    /**
     * The row and button handlers call this directly, so setTradeDynamicClickListener must be
     * called before any row can be tapped.
     */
    private TradeDynamicClickListener tradeDynamicClickListener;

    public TradeDynamicAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setTradeDynamicClickListener(TradeDynamicClickListener tradeDynamicClickListener) {
        this.tradeDynamicClickListener = tradeDynamicClickListener;
    }

    /**
     * Reuses convertView when the list offers one; the holder built at inflation comes back from
     * the tag, so findViewById runs once per row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TradeDynamicViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_trade_dynamic, null);
            viewHolder = new TradeDynamicViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TradeDynamicViewHolder) convertView.getTag();
        }

        // tradeModel and type are final so the anonymous click handlers below can capture this
        // position's values.
        final MPlanerDynamicModel tradeModel = getItem(position);

        // is_encrypt is checked only for a buy with a non-blank stock name; sell rows always show
        // the raw field text.
        int is_encrypt = tradeModel.getIs_encrypt();

        String symbol = tradeModel.getSymbol();
        final int type = tradeModel.getType();
        String deal_price = tradeModel.getDeal_price();
        String deal_amount = tradeModel.getDeal_amount();
        tradeModel.getStatus();
        tradeModel.getProfit();
        final float wgt_before = tradeModel.getWgt_before();
        final float wgt_after = tradeModel.getWgt_after();
        tradeModel.getHold_avg_cost();
        tradeModel.getReason();
        tradeModel.getTransaction_cost();
        String c_time = tradeModel.getC_time();
        String stock_name = tradeModel.getStock_name();

        // Both profits are fractions shown times 100, e.g. 0.0523 shows as "5.23%".
        float single_profit = tradeModel.getSingle_profit();
        float total_profit = tradeModel.getTotal_profit();
        switch (type) {
            case 1:        //买入

                viewHolder.tv_pd_opt_type.setBackgroundResource(R.drawable.red_solid_rim);
                viewHolder.tv_pd_opt_type.setText(R.string.plan_opt_buy);

                viewHolder.tv_stock_trade.setBackgroundResource(R.drawable.bg_red_selector);
                viewHolder.tv_stock_trade.setText(R.string.tv_follow_buy);

                viewHolder.tv_single_profit.setVisibility(View.GONE);
                viewHolder.tv_plan_profit.setVisibility(View.GONE);
                viewHolder.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time, c_time)));

                // A blank stock name hides the code block, shows rl_code_invisible, and gives the
                // amount and price labels a blur icon with no value.
                if (StringUtils.isBlank(stock_name)) {
                    viewHolder.ll_code_visible.setVisibility(View.GONE);
                    viewHolder.rl_code_invisible.setVisibility(View.VISIBLE);
                    viewHolder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    viewHolder.tv_stock_trade_amount.setText("买入：");
                    viewHolder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    viewHolder.tv_price.setText("价格：");
                } else {
                    viewHolder.ll_code_visible.setVisibility(View.VISIBLE);
                    viewHolder.rl_code_invisible.setVisibility(View.GONE);
                    // Clearing the compound drawables is needed because a recycled row may still
                    // carry the blur icons from a blank-name bind.
                    viewHolder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    //已加密
                    if (is_encrypt == 1) {
                        viewHolder.tv_stock_name.setText(decodeTripleDes(stock_name));
                        viewHolder.tv_stock_code.setText(decodeTripleDes(symbol));
                        viewHolder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in, decodeTripleDes(deal_amount) + "股")));
                        viewHolder.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(decodeTripleDes(deal_price))) + "元")));
                    } else {        //未加密
                        viewHolder.tv_stock_name.setText(stock_name);
                        viewHolder.tv_stock_code.setText(symbol);
                        viewHolder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in, deal_amount + "股")));
                        viewHolder.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price, formatFloatNumber(Float.valueOf(deal_price)) + "元")));
                    }
                }
                break;
            // Sell rows always show the code block with undecoded values and make both profit
            // views visible again, since a buy bind hides them.
            case 2:
                viewHolder.tv_pd_opt_type.setBackgroundResource(R.drawable.green_solid_rim);
                viewHolder.tv_pd_opt_type.setText(R.string.plan_opt_sell);
                viewHolder.tv_stock_trade.setBackgroundResource(R.drawable.bg_green_selector);
                viewHolder.tv_stock_trade.setText(R.string.tv_follow_sell);

                viewHolder.ll_code_visible.setVisibility(View.VISIBLE);
                viewHolder.rl_code_invisible.setVisibility(View.GONE);
                viewHolder.tv_stock_name.setText(stock_name);
                viewHolder.tv_stock_code.setText(symbol);
                viewHolder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_sell_out_with_space, deal_amount + "股")));
                viewHolder.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price_with_space, formatFloatNumber(Float.valueOf(deal_price)) + "元")));

                viewHolder.tv_single_profit.setVisibility(View.VISIBLE);
                viewHolder.tv_plan_profit.setVisibility(View.VISIBLE);
                // The sign picks the red or green string resource, and zero goes to green, e.g.
                // -0.031 shows as green "-3.10%".
                if (single_profit > 0) {
                    viewHolder.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_red, formatFloatNumber(single_profit * 100) + "%")));
                } else {
                    viewHolder.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_green, formatFloatNumber(single_profit * 100) + "%")));
                }
                if (total_profit > 0) {
                    viewHolder.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_red, formatFloatNumber(total_profit * 100) + "%")));
                } else {
                    viewHolder.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_green, formatFloatNumber(total_profit * 100) + "%")));
                }
                viewHolder.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time_with_space, c_time)));
                break;
            default:
                break;
        }
        // Weights are fractions of a full position, e.g. 0.3 shows as "30.00%".
        viewHolder.tv_position_before.setText(formatFloatNumber(wgt_before * 100) + "%");
        viewHolder.tv_position_after.setText(formatFloatNumber(wgt_after * 100) + "%");
        // Equal weights take the else branch and show a green "减0.00%". For an increase from 0.2
        // to 0.5 the label reads "增30.00%", progress is 20 and secondary progress is 50, so the
        // band between them marks the added share.
        if (wgt_after > wgt_before) {
            viewHolder.tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("增" + formatFloatNumber((wgt_after - wgt_before) * 100) + "%", "#ea5a3d")));
            viewHolder.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_red));
            // A max of 100 lets the progress values be percentage points; the int casts drop any
            // fractional part, e.g. 0.257 becomes 25.
            viewHolder.progress_position.setMax(100);
            viewHolder.progress_position.setProgress((int) (wgt_before * 100));
            viewHolder.progress_position.setSecondaryProgress((int) (wgt_after * 100));
        } else {
            viewHolder.tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("减" + formatFloatNumber((wgt_before - wgt_after) * 100) + "%", "#08c991")));
            viewHolder.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_green));
            viewHolder.progress_position.setMax(100);
            // On a decrease the layers swap: progress is the new, smaller weight and secondary
            // progress is the old one, so the band marks the share that was sold.
            viewHolder.progress_position.setProgress((int) (wgt_after * 100));
            viewHolder.progress_position.setSecondaryProgress((int) (wgt_before * 100));
        }

        viewHolder.ll_trade_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A tap anywhere on the row reports INDEX_TRADE_DETAIL, whatever the trade type.
                tradeDynamicClickListener.tradeDynamicItemClick(tradeModel, INDEX_TRADE_DETAIL);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.tv_stock_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The follow button reports BUY only for type 1; every other type, including
                // unknown ones, reports SELL.
                tradeDynamicClickListener.tradeDynamicItemClick(tradeModel, type == 1 ? INDEX_TRADE_BUY : INDEX_TRADE_SELL);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }


    /**
     * Holds one row's child views, looked up once in the constructor; tv_price is found by an id
     * from the UI library's R class, not this app's.
     */
    private class TradeDynamicViewHolder {
        public TextView tv_stock_name;
        public TextView tv_position_before;
        public TextView tv_position_after;
        public TextView tv_position_change;
        public TextView tv_stock_trade;
        public TextView tv_stock_trade_amount;
        public TextView tv_pd_opt_type;
        public TextView tv_stock_code;
        public TextView tv_single_profit;
        public TextView tv_price;
        public TextView tv_plan_profit;
        public TextView tv_trade_time;
        public View ll_trade_dynamic, ll_code_visible, rl_code_invisible;

        public ProgressBar progress_position;

        public TradeDynamicViewHolder(View view) {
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
            tv_price = (TextView) view.findViewById(com.android.uilib.R.id.tv_price);
            tv_plan_profit = (TextView) view.findViewById(R.id.tv_plan_profit);
            tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
            ll_code_visible = view.findViewById(R.id.ll_code_visible);
            rl_code_invisible = view.findViewById(R.id.rl_code_invisible);
        }


    }

    /**
     * Builds the 3DES key from a fixed string on every call and decodes str; if
     * UnsupportedEncodingException is thrown, the stack trace is printed and null is returned.
     */
    private String decodeTripleDes(String str) {
        String decodeStr = null;
        try {
            decodeStr = TripleDes.decode(TripleDes.build3DesKey("YOUR_3DES_KEY"), str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeStr;
    }

    /**
     * 格式化浮点型数字，保留两位小数
     */
    public String formatFloatNumber(float value) {
        // String.format with the default locale rounds half-up to two decimals, e.g. 3.14159
        // becomes "3.14" and 12.5 becomes "12.50"; the decimal separator follows that locale.
        return String.format("%.2f", value);
    }

    /**
     * 交易动态，点击回调
     */
    public interface TradeDynamicClickListener {
        /**
         * index is one of the INDEX_TRADE_* constants, and modle is the record bound to the tapped
         * row.
         */
        void tradeDynamicItemClick(MPlanerDynamicModel modle, int index);
    }
}
