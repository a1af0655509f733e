/*
 * Binds rows of a plan-activity message list. Each MsgModel carries a JSON string in its client
 * content, which getView parses and shows in one of two layouts picked by the model's type: 4 for
 * a trade (buy or sell) and 5 for a milestone with a status badge. Views are looked up once per
 * inflated row and kept in a PlanTrendHolder stored as the view's tag, so a recycled row keeps the
 * previous bind's texts and visibilities until they are overwritten. Taps do not navigate here.
 * Each clickable view gets a UserClickListener that posts a Message to the constructor's Handler,
 * with what set to an INDEX_ constant and obj set to the row's model. Each row also decides
 * whether to show a time divider and a history hint by looking at the items next to it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;
import com.sina.fennenix_library.stock.util.DataUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MsgPlanTrendAdapter extends ListBaseAdapter<MsgModel> {

    /**
     * These values become Message.what in UserClickListener, so whatever switches on them on the
     * Handler side must use the same numbers.
     */
    public static final int INDEX_BUY_SELL = 1;
    public static final int INDEX_PLAN_LINK = 2;
    public static final int INDEX_PLAN_PLANNER = 3;
    public static final int INDEX_PLAN_DETAIL = 4;

    private Context mContext;
    /**
     * Every click in this adapter is delivered only through this Handler, so it must be non-null
     * by the time a row is tapped.
     */
    private Handler mHandler;
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;

    public MsgPlanTrendAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PlanTrendHolder trendHolder;
        if (convertView == null) {
            trendHolder = new PlanTrendHolder();
            convertView = mInflater.inflate(R.layout.item_msg_plan_trend, null);
            trendHolder.mTrendTimeLineTextView = convertView.findViewById(R.id.tv_plan_time_line);

            trendHolder.mStockNameTextView = convertView.findViewById(R.id.tv_plan_stock_name);
            trendHolder.mTrendBSTextView = convertView.findViewById(R.id.tv_plan_buy_sell);
            trendHolder.mTrendBSNumTextView = convertView.findViewById(R.id.tv_trend_buy_sell);
            trendHolder.mTrendBSNumAmountTextView = convertView.findViewById(R.id.tv_trend_buy_sell_amount);

            trendHolder.mPositionBeforeTextView = convertView.findViewById(R.id.tv_trend_weight_before);
            trendHolder.mPositionAfterTextView = convertView.findViewById(R.id.tv_trend_weight_after);
            trendHolder.mPositionArrowImageView = convertView.findViewById(R.id.iv_weight_arrow);
            trendHolder.mSingleProfitTextView = convertView.findViewById(R.id.tv_single_profit);
            trendHolder.mPriceTextView = convertView.findViewById(R.id.tv_trend_price);
            trendHolder.mPlanProfitTextView = convertView.findViewById(R.id.tv_trend_plan_profit);
            trendHolder.mDealTimeTextView = convertView.findViewById(R.id.tv_trend_opt_time);

            trendHolder.mPlannerAvatarImageView = convertView.findViewById(R.id.iv_planner_avatar);
            trendHolder.mPlannerNameTextView = convertView.findViewById(R.id.tv_planner_name);
            trendHolder.mPlanLinkTextView = convertView.findViewById(R.id.tv_plan_link);
            trendHolder.mHistoryMsgLinearLayout = convertView.findViewById(R.id.ll_history_msg_hint);
            trendHolder.mPlanTrendItemLinearLayout = convertView.findViewById(R.id.ll_plan_trend_item);

            trendHolder.mRealProfitTextView = convertView.findViewById(R.id.tv_plan_real_profit);
            trendHolder.mRealProfitNumTextView = convertView.findViewById(R.id.tv_plan_real_profit_num);
            trendHolder.mTargetProfitTextView = convertView.findViewById(R.id.tv_target_profit);
            trendHolder.mReachTimeTextView = convertView.findViewById(R.id.tv_deal_time);
            trendHolder.mCompleteHintTextView = convertView.findViewById(R.id.tv_complete_hint);
            trendHolder.mTradeLayout = convertView.findViewById(R.id.ll_plan_trade);
            trendHolder.mProfitLayout = convertView.findViewById(R.id.rl_plan_profit);
            trendHolder.mMissionImageView = convertView.findViewById(R.id.iv_plan_status);
            // Storing the holder as the tag is what lets the else branch get it back, which means
            // the binding below must set each view a reused row may still show.
            convertView.setTag(trendHolder);
        } else {
            trendHolder = (PlanTrendHolder) convertView.getTag();
        }
        MsgModel model = getItem(position);
        if (model != null) {
            String clientContent = model.getContent_client();
            String pTime = model.getP_time();
            int transType = model.getType();
            try {
                // Malformed content throws here and jumps to the catch block, which hides the row.
                JSONObject clientJson = new JSONObject(clientContent);
                // The row is made visible again because a recycled view may have been hidden by
                // the catch block during an earlier bind.
                convertView.setVisibility(View.VISIBLE);
                if (clientJson != null) {
                    String planImage = clientJson.optString("planner_image");
                    String plannerName = clientJson.optString("planner_name", "");
                    // The name is always wrapped in book-title marks, so a missing plan_name still
                    // shows as "《》".
                    String planName = "《" + clientJson.optString("plan_name", "") + "》";
                    //买入卖出
                    if (transType == 4) {
                        // The trade branch shows the trade views and hides the milestone ones. The
                        // type 5 branch toggles the same views the opposite way, and the two must
                        // stay matched or recycled rows mix layouts.
                        trendHolder.mStockNameTextView.setVisibility(View.VISIBLE);
                        trendHolder.mTrendBSTextView.setVisibility(View.VISIBLE);
                        trendHolder.mRealProfitTextView.setVisibility(View.GONE);
                        trendHolder.mRealProfitNumTextView.setVisibility(View.GONE);
                        trendHolder.mTradeLayout.setVisibility(View.VISIBLE);
                        trendHolder.mProfitLayout.setVisibility(View.GONE);
                        trendHolder.mMissionImageView.setVisibility(View.GONE);


                        String stockName = clientJson.optString("stock_name", "");
                        String stockCode = clientJson.optString("symbol", "");
                        String stockDetail = stockName + "(" + stockCode + ")";

                        // The unit suffixes are added even when a field is missing, so deal_amount
                        // "100" gives "100股" and a missing one gives just "股".
                        String dealAmount = clientJson.optString("deal_amount", "") + "股";
                        String dealPrice = clientJson.optString("deal_price", "") + "元";
                        String dealTotalPrice = clientJson.optString("total_price", "") + "元";

                        // The percent sign is added before the color checks below, which compare
                        // these finished strings, for example against "0.00%".
                        String positionBefore = clientJson.optString("wgt_before", "") + "%";
                        String positionAfter = clientJson.optString("wgt_after", "") + "%";
                        String singleProfit = clientJson.optString("single_ratio", "") + "%";
                        String planProfit = clientJson.optString("profit_ratio", "") + "%";
                        // Only "1" and "2" are handled below; any other value leaves the buy/sell
                        // views and arrow as the previous bind set them.
                        String busNum = clientJson.optString("trans_type", "");
                        String optTime = LcsUtil.formatMsgPlanTime(pTime);

                        // The result of StringUtils.wrapWithColor is always passed through
                        // Html.fromHtml before it is shown, here and below.
                        trendHolder.mStockNameTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(stockDetail, "#586c95")));

                        if (busNum.equals("1")) {
                            // A buy hides both profit lines. The sell branch shows them again,
                            // which a recycled row needs.
                            trendHolder.mSingleProfitTextView.setVisibility(View.GONE);
                            trendHolder.mPlanProfitTextView.setVisibility(View.GONE);
                            trendHolder.mTrendBSTextView.setText(R.string.msg_plan_to_buy);
                            trendHolder.mTrendBSTextView.setBackgroundResource(R.drawable.msg_red_bg_text_shape);
                            trendHolder.mTrendBSNumTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(mContext.getString(R.string.msg_plan_buy_in), "#ea5a3d")));
                            trendHolder.mTrendBSNumAmountTextView.setText(dealAmount);
                            trendHolder.mPositionArrowImageView.setImageResource(R.drawable.msg_red_arrow);

                        } else if (busNum.equals("2")) {
                            trendHolder.mSingleProfitTextView.setVisibility(View.VISIBLE);
                            trendHolder.mPlanProfitTextView.setVisibility(View.VISIBLE);
                            trendHolder.mTrendBSTextView.setText(R.string.msg_plan_to_sell);
                            trendHolder.mTrendBSTextView.setBackgroundResource(R.drawable.msg_green_bg_text_shape);
                            trendHolder.mTrendBSNumTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(mContext.getString(R.string.msg_plan_sell_out), "#08c991")));
                            trendHolder.mTrendBSNumAmountTextView.setText(dealAmount);
                            trendHolder.mPositionArrowImageView.setImageResource(R.drawable.msg_green_arrow);

                            String singleColor;
                            // A negative value is green, exactly "0.00%" is grey and anything else
                            // is red. So "-1.25%" is green, "0.00%" is grey, and "0%" or a bare
                            // "%" from a missing field is red, because only the exact text
                            // matches.
                            if (singleProfit.startsWith("-")) {
                                singleColor = "#08c991";
                            } else if (singleProfit.equals("0.00%")) {
                                singleColor = "#333333";
                            } else {
                                singleColor = "#ea5a3d";
                            }
                            // The colored value is passed as the format argument of the string
                            // resource, so the resource text decides where the value appears.
                            String mSingleProfitText = mContext.getString(R.string.msg_plan_single_profit, StringUtils.wrapWithColor(singleProfit, singleColor));
                            trendHolder.mSingleProfitTextView.setText(Html.fromHtml(mSingleProfitText));

                            String planColor;
                            if (planProfit.startsWith("-")) {
                                planColor = "#08c991";
                            } else if (planProfit.equals("0.00%")) {
                                planColor = "#333333";
                            } else {
                                planColor = "#ea5a3d";
                            }
                            String mPlanProfitText = mContext.getString(R.string.msg_plan_plan_profit, StringUtils.wrapWithColor(planProfit, planColor));
                            trendHolder.mPlanProfitTextView.setText(Html.fromHtml(mPlanProfitText));
                        }
                        trendHolder.mPositionBeforeTextView.setText(positionBefore);
                        trendHolder.mPositionAfterTextView.setText(positionAfter);


                        // Price and operation time are set for both buy and sell, in grey.
                        String mPriceText = mContext.getString(R.string.msg_plan_price, StringUtils.wrapWithColor(dealPrice, "#333333"));
                        trendHolder.mPriceTextView.setText(Html.fromHtml(mPriceText));

                        String mDealTime = mContext.getString(R.string.msg_plan_operation_time, StringUtils.wrapWithColor(optTime, "#333333"));
                        trendHolder.mDealTimeTextView.setText(Html.fromHtml(mDealTime));

                        // Only the buy/sell tag sends INDEX_BUY_SELL. In type 5 rows this view is
                        // hidden but keeps its listener.
                        trendHolder.mTrendBSTextView.setOnClickListener(new UserClickListener(model, INDEX_BUY_SELL));

                    } else if (transType == 5) {
                        // The milestone branch hides the trade layout and shows the profit layout
                        // and badge. The badge may be hidden again by the switch's default below.
                        trendHolder.mStockNameTextView.setVisibility(View.GONE);
                        trendHolder.mTrendBSTextView.setVisibility(View.GONE);
                        trendHolder.mRealProfitTextView.setVisibility(View.VISIBLE);
                        trendHolder.mRealProfitNumTextView.setVisibility(View.VISIBLE);
                        trendHolder.mTradeLayout.setVisibility(View.GONE);
                        trendHolder.mProfitLayout.setVisibility(View.VISIBLE);
                        trendHolder.mMissionImageView.setVisibility(View.VISIBLE);

                        // A missing status gives 0, which falls to the switch's default and hides
                        // the badge.
                        int status = clientJson.optInt("status");
                        String totalTargetRor = clientJson.optString("target_ror") + "%";
                        String totalCurRor = clientJson.optString("curr_ror") + "%";
                        String totalStopRor = clientJson.optString("min_profit");
                        String totalDrawbackRor = clientJson.optString("stop_loss");
                        String reachTime = LcsUtil.formatMsgPlanTime(pTime);

                        // The current return is green only when it starts with "-". There is no
                        // grey case here, so "0.00%" shows red, unlike the sell branch.
                        if (totalCurRor.startsWith("-")) {
                            trendHolder.mRealProfitNumTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(totalCurRor, "#08c991")));
                        } else {
                            trendHolder.mRealProfitNumTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(totalCurRor, "#ea5a3d")));
                        }
                        String targetProfitText = mContext.getString(R.string.msg_plan_target_profit, StringUtils.wrapWithColor(totalTargetRor, "#333333"));
                        trendHolder.mTargetProfitTextView.setText(Html.fromHtml(targetProfitText));

                        String reachTimeText = mContext.getString(R.string.msg_plan_deal_time, StringUtils.wrapWithColor(reachTime, "#333333"));
                        trendHolder.mReachTimeTextView.setText(Html.fromHtml(reachTimeText));

                        // Statuses 4, 6 and 5 each pick a badge drawable. Because the badge was
                        // made visible above, the default case must hide it explicitly.
                        switch (status) {
                            case 4:
                                trendHolder.mMissionImageView.setImageResource(R.drawable.msg_mission_completed);
                                break;
                            case 6:
                                trendHolder.mMissionImageView.setImageResource(R.drawable.msg_reach_stop_loss);
                                break;
                            case 5:
                                trendHolder.mMissionImageView.setImageResource(R.drawable.msg_mission_failed);
                                break;
                            default:
                                trendHolder.mMissionImageView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    // A blank image URL puts the default avatar in place, which also replaces a
                    // recycled row's avatar.
                    if (!StringUtils.isBlank(planImage)) {
                        imageLoader.displayImage(planImage, trendHolder.mPlannerAvatarImageView,
                                AppConfig.radiu_90_options);
                    } else {
                        trendHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                    }
                    trendHolder.mPlannerNameTextView.setText(plannerName);
                    trendHolder.mPlanLinkTextView.setText(planName);

                    // The first row always shows its divider. A later row hides it when
                    // LcsUtil.compareMsgTime returns true for its own time and the previous item's
                    // time, so such rows share the header shown above them.
                    if (position == 0) {
                        trendHolder.mTrendTimeLineTextView.setVisibility(View.VISIBLE);
                        trendHolder.mTrendTimeLineTextView.setText(DataUtil.formatMsgTime(pTime));
                    } else {
                        // This assumes the previous item is non-null, because getP_time is called
                        // on it directly.
                        String lastMsgTime = getItem(position - 1).getP_time();
                        if (LcsUtil.compareMsgTime(pTime, lastMsgTime)) {
                            trendHolder.mTrendTimeLineTextView.setVisibility(View.GONE);
                        } else {
                            trendHolder.mTrendTimeLineTextView.setVisibility(View.VISIBLE);
                            trendHolder.mTrendTimeLineTextView.setText(DataUtil.formatMsgTime(pTime));
                        }
                    }

                    // The history hint marks where unread rows (is_read 0) meet read ones (1). For
                    // is_read values 0,0,1,1 only position 1 shows it. The last row never does,
                    // which also keeps position + 1 in range.
                    if (position != getCount() - 1) {
                        if (getItem(position).getIs_read() == 0 && getItem(position + 1).getIs_read() == 1) {
                            trendHolder.mHistoryMsgLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            trendHolder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        trendHolder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                    }

                    // Listeners are created again on every bind so they carry this row's model and
                    // not the one from a recycled view.
                    trendHolder.mPlanLinkTextView.setOnClickListener(new UserClickListener(model, INDEX_PLAN_LINK));
                    trendHolder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(model, INDEX_PLAN_PLANNER));
                    trendHolder.mPlannerNameTextView.setOnClickListener(new UserClickListener(model, INDEX_PLAN_PLANNER));

                    // Tapping the whole row opens the plan detail for trades, and for milestones
                    // sends the same INDEX_PLAN_LINK as tapping the plan name.
                    if (transType == 4) {
                        trendHolder.mPlanTrendItemLinearLayout
                                .setOnClickListener(new UserClickListener(model, INDEX_PLAN_DETAIL));
                    } else if (transType == 5) {
                        trendHolder.mPlanTrendItemLinearLayout
                                .setOnClickListener(new UserClickListener(model, INDEX_PLAN_LINK));
                    }

                }
            } catch (JSONException e) {
                // A JSON failure is logged and the row is hidden, but still returned.
                e.printStackTrace();
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Each listener holds one model and one INDEX_ value. On a tap it wraps them in a new Message
     * and sends it to mHandler, so the real handling runs on that Handler's Looper thread.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        private MsgModel msgModel;
        private int index;

        public UserClickListener(MsgModel model, int clickIndex) {
            this.msgModel = model;
            this.index = clickIndex;
        }

        @Override
        public void onClick(View v) {
            // The NBSEventTraceEngine enter and exit calls bracket the click body and should stay
            // paired around it.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Message msg = new Message();
            msg.what = index;
            msg.obj = msgModel;
            mHandler.sendMessage(msg);
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * Fields are filled once when the row is inflated. Those below the milestone group are shared
     * by both row types.
     */
    private class PlanTrendHolder {
        TextView mTrendTimeLineTextView;

        //买入卖出数据
        TextView mStockNameTextView;
        TextView mTrendBSTextView;
        TextView mTrendBSNumTextView;
        TextView mTrendBSNumAmountTextView;
        TextView mPositionBeforeTextView;
        TextView mPositionAfterTextView;
        ImageView mPositionArrowImageView;
        TextView mSingleProfitTextView;
        TextView mPlanProfitTextView;
        TextView mPriceTextView;
        TextView mDealTimeTextView;

        //里程碑数据
        TextView mRealProfitTextView;
        TextView mRealProfitNumTextView;
        TextView mTargetProfitTextView;
        TextView mReachTimeTextView;
        TextView mCompleteHintTextView;
        LinearLayout mTradeLayout;
        RelativeLayout mProfitLayout;
        ImageView mMissionImageView;


        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlanLinkTextView;
        LinearLayout mHistoryMsgLinearLayout;
        LinearLayout mPlanTrendItemLinearLayout;
    }


}
