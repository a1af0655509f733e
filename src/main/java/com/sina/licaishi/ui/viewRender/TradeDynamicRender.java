/*
 * Fills a trade-activity row from one planner trade record and decides which controls the row
 * shows. renderTradeDynamicData first copies the record's fields. It then styles the row as a buy
 * (type 1) or a sell (type 2). Next it draws the before and after position weights on a two-layer
 * progress bar. Last, it sets the follow, talk, history and plan-source controls from the page
 * type, the row index and the list size.
 */
package com.sina.licaishi.ui.viewRender;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.intermediary.TradeDynamicIntermediary;
import com.sina.licaishi.ui.viewHolder.TradeDynamicViewHolder;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.util.TripleDes;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.io.UnsupportedEncodingException;

/**
 * Description:  交易动态渲染类
 */
public class TradeDynamicRender {

    /**
     * 交易动态渲染数据方法
     *
     * @param holder
     * @param model
     * @param pageType
     * @param index
     * @param dynamicListSize
     */
    public static void renderTradeDynamicData(Context context, TradeDynamicViewHolder holder, MPlanerDynamicModel model, String pageType, int index, int dynamicListSize) {
        // is_encrypt is read only in the buy branch with a visible stock name. There, the value 1
        // routes name, code, amount and price through decodeTripleDes.
        int is_encrypt = model.getIs_encrypt();
        String code = model.getSymbol();
        int type = model.getType();
        String price = model.getDeal_price();
        String dealAmount = model.getDeal_amount();
        float positon_pre = model.getWgt_before();
        float positon_after = model.getWgt_after();
        String stockTime = model.getC_time();
        String stockName = model.getStock_name();
        float singleProfit = model.getSingle_profit();
        float totalProfit = model.getTotal_profit();

        // Any other type leaves the type-specific views as the last bind set them, because the
        // holder is reused. Only the position, button and plan-source parts below are refreshed.
        switch (type) {
            case 1:
                holder.tv_pd_opt_type.setBackgroundResource(R.drawable.red_solid_rim);
                holder.tv_pd_opt_type.setText(R.string.plan_opt_buy);
                holder.tv_stock_trade.setBackgroundResource(R.drawable.bg_red_selector);
                holder.tv_stock_trade.setText(R.string.tv_follow_buy);
                // Both profit labels are hidden for buys and shown again in the sell branch. Each
                // branch sets them explicitly because a holder may be reused across types.
                holder.tv_single_profit.setVisibility(View.GONE);
                holder.tv_plan_profit.setVisibility(View.GONE);
                holder.tv_trade_time.setText(Html.fromHtml(context.getString(R.string.tv_time, stockTime)));
                // 判断是否隐藏股票代码
                if (StringUtils.isBlank(stockName)) {
                    // 隐藏股票
                    holder.ll_code_visible.setVisibility(View.GONE);
                    // A blank stock name puts the row into the masked state: the code block is
                    // hidden and the masked block is shown in its place.
                    holder.rl_code_invisible.setVisibility(View.VISIBLE);
                    MOptionModel optionsInfo = LcsUtil.getOptionsInfo(context);
                    // The peep icon appears only when the app options exist, enable_peep equals 1,
                    // and this record's is_trans_unlock is the string "1". Every other case hides
                    // it.
                    if (optionsInfo != null && optionsInfo.getEnable_peep() == 1) {
                        if("1".equals(model.getIs_trans_unlock())){
                            holder.iv_click_peep.setVisibility(View.VISIBLE);
                        }else {
                            holder.iv_click_peep.setVisibility(View.GONE);
                        }
                    } else {
                        holder.iv_click_peep.setVisibility(View.GONE);
                    }
                    // In the masked state, amount and price show only their labels, with a blur
                    // icon drawn to the right of the text. The visible branch clears these
                    // drawables with zeros so a recycled row does not keep them.
                    holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    holder.tv_stock_trade_amount.setText("买入：");
                    holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    holder.tv_price.setText("价格：");
                } else {
                    // 显示股票
                    holder.ll_code_visible.setVisibility(View.VISIBLE);
                    holder.rl_code_invisible.setVisibility(View.GONE);
                    holder.iv_click_peep.setVisibility(View.GONE);
                    holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // 判断是否需要解密
                    if (is_encrypt == 1) {
                        // Each encrypted field is decoded separately. decodeTripleDes returns null
                        // on an encoding failure, and setText shows a null name or code as empty
                        // text.
                        holder.tv_stock_name.setText(decodeTripleDes(stockName));
                        holder.tv_stock_code.setText(decodeTripleDes(code));
                        holder.tv_stock_trade_amount.setText(Html.fromHtml(context.getString(R.string.tv_buy_in, decodeTripleDes(dealAmount) + "股")));
                        holder.tv_price.setText(Html.fromHtml(context.getString(R.string.tv_price, TextFormatUtils.formatWithTwoDecimal(decodeTripleDes(price)) + "元")));
                    } else {
                        holder.tv_stock_name.setText(stockName);
                        holder.tv_stock_code.setText(code);
                        holder.tv_stock_trade_amount.setText(Html.fromHtml(context.getString(R.string.tv_buy_in, dealAmount + "股")));
                        holder.tv_price.setText(Html.fromHtml(context.getString(R.string.tv_price, TextFormatUtils.formatWithTwoDecimal(price) + "元")));
                    }
                }
                break;
            // The sell branch always shows the stock and writes name, code, amount and price as
            // received, without checking the encrypt flag. Here price must parse as a float.
            case 2:
                holder.tv_pd_opt_type.setBackgroundResource(R.drawable.green_solid_rim);
                holder.tv_pd_opt_type.setText(R.string.plan_opt_sell);
                holder.tv_stock_trade.setBackgroundResource(R.drawable.bg_green_selector);
                holder.tv_stock_trade.setText(R.string.tv_follow_sell);
                holder.ll_code_visible.setVisibility(View.VISIBLE);
                holder.rl_code_invisible.setVisibility(View.GONE);
                holder.iv_click_peep.setVisibility(View.GONE);
                holder.tv_stock_name.setText(stockName);
                holder.tv_stock_code.setText(code);
                holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_stock_trade_amount.setText(Html.fromHtml(context.getString(R.string.tv_sell_out_with_space, dealAmount + "股")));
                holder.tv_price.setText(Html.fromHtml(context.getString(R.string.tv_price_with_space, TextFormatUtils.formatWithTwoDecimal(Float.valueOf(price)) + "元")));
                // 解析收益数据
                holder.tv_single_profit.setVisibility(View.VISIBLE);
                holder.tv_plan_profit.setVisibility(View.VISIBLE);
                // Profits are fractions scaled to percent before formatting. For example, a
                // single_profit of 0.125 is passed as 12.5.
                holder.tv_single_profit.setText(TextFormatUtils.formatStockData(context, singleProfit * 100, R.string.tv_single_profit));
                holder.tv_plan_profit.setText(TextFormatUtils.formatStockData(context, totalProfit * 100, R.string.tv_plan_profit));
                holder.tv_trade_time.setText(Html.fromHtml(context.getString(R.string.tv_time_with_space, stockTime)));
                break;
            default:
                break;
        }
        // Weights are stored as fractions and shown as percentages. For example, 0.25 before and
        // 0.40 after are formatted from 25 and 40.
        holder.tv_position_before.setText(TextFormatUtils.formatWithTwoDecimal(positon_pre * 100) + "%");
        holder.tv_position_after.setText(TextFormatUtils.formatWithTwoDecimal(positon_after * 100) + "%");
        // A rise, for example 0.25 to 0.40, shows 增 with a difference of about 15 in red. The
        // bar's primary progress is the old weight (25) and its secondary progress is the new one
        // (40). A fall or an unchanged weight takes the green 减 branch with the layers swapped, so
        // the primary is always the smaller value; equal weights show a change of 0.
        if (positon_after > positon_pre) {
            holder.tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("增" + TextFormatUtils.formatWithTwoDecimal((positon_after - positon_pre) * 100) + "%", "#ea5a3d")));
            holder.progress_position.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.lcs_progressbar_red));
            holder.progress_position.setMax(100);
            // The int cast truncates, so a weight of 0.257 fills 25 of the 100 steps.
            holder.progress_position.setProgress((int) (positon_pre * 100));
            holder.progress_position.setSecondaryProgress((int) (positon_after * 100));
        } else {
            holder.tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("减" + TextFormatUtils.formatWithTwoDecimal((positon_pre - positon_after) * 100) + "%", "#08c991")));
            holder.progress_position.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.lcs_progressbar_green));
            holder.progress_position.setMax(100);
            holder.progress_position.setProgress((int) (positon_after * 100));
            holder.progress_position.setSecondaryProgress((int) (positon_pre * 100));
        }
        // 判断是否需要显示跟单按钮
        if (pageType.equals(TradeDynamicIntermediary.TRADE_DYNAMIC_DETAIL)) {
            holder.tv_stock_trade.setVisibility(View.GONE);
        } else {
            holder.tv_stock_trade.setVisibility(View.VISIBLE);
        }
        // 判断是否需要显示交易观点按钮和历史交易按钮
        if (pageType.equals(TradeDynamicIntermediary.TRADE_DYNAMIC_DETAIL) && index == 0) {
            holder.tv_trade_talk.setVisibility(View.VISIBLE);
            // 判断是否要显示历史交易按钮(交易动态多于一条时显示)
            if ( dynamicListSize > 1) {
                holder.tv_history_trade.setVisibility(View.VISIBLE);
            } else {
                holder.tv_history_trade.setVisibility(View.GONE);
            }
        } else {
            holder.tv_trade_talk.setVisibility(View.GONE);
            holder.tv_history_trade.setVisibility(View.GONE);
        }

        // 判断是否需要显示策略名称
        String plan_name = "";
        // A missing plan_info or name leaves plan_name as an empty string, so the label is
        // formatted with an empty name instead of failing.
        if (model.getPlan_info() != null && model.getPlan_info().getName() != null){
            plan_name = model.getPlan_info().getName();
        }
        // The plan-source label and its view are shown only for the user-peep page type, which is
        // also the only case that writes the label text.
        if (pageType.equals(TradeDynamicIntermediary.USER_PEEP_TRADE)) {
            holder.tv_plan_source.setText(context.getString(R.string.tv_plan_source, plan_name));
            holder.tv_plan_source.setVisibility(View.VISIBLE);
            holder.v_plan_source.setVisibility(View.VISIBLE);
        } else {
            holder.tv_plan_source.setVisibility(View.GONE);
            holder.v_plan_source.setVisibility(View.GONE);
        }
    }

    /**
     * Description: 对名称和代码进行解密
     */
    public static String decodeTripleDes(String secre) {
        // Builds the key from a fixed string on every call, then decodes the input. On
        // UnsupportedEncodingException the trace is printed and null is returned. Any other
        // exception thrown by TripleDes propagates to the caller.
        byte[] key = null;
        String content = null;
        try {
            key = TripleDes.build3DesKey("YOUR_3DES_KEY");
            content = TripleDes.decode(key, secre);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
