/*
 * Supplies a RecyclerView adapter with row counts, view types, view holders and bindings for a
 * list of MsgModel messages. Rows use one of two layouts: model types 4 and 5 get a trade or plan
 * card, and every other type gets a talk card. At bind time each row's text is read from a JSON
 * string in the model's content_client, and missing keys fall back to empty strings. Clicks are
 * not handled here. Each listener posts a Message to the Handler passed in, with what set to one
 * of the INDEX_ or TALK_ codes and obj set to the row's model.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IRecyclerViewIntermediary. mDatas holds the caller's own list reference, and
 * setAdapter must run before addData or refreshData because both notify that adapter.
 */
@NBSInstrumented
public class PurchasedPlanIntermediary implements IRecyclerViewIntermediary {

    /**
     * Click codes sent as Message.what, kept distinct (1001 to 1005) so the receiving Handler can
     * route them with one switch.
     */
    public static final int INDEX_BUY_SELL = 1001; // 买卖详情
    public static final int INDEX_PLAN_LINK = 1002; // 计划关联
    public static final int INDEX_PLAN_PLANNER = 1003;     // 理财师
    public static final int INDEX_PLAN_DETAIL = 1004;     // 计划详情
    public static final int TALK_DETAIL = 1005;         // 说说详情
    private Context mContext;
    /**
     * Backing list. After the constructor this is the caller's own list, so addData also changes
     * the caller's list, while refreshData swaps in a new reference.
     */
    private List<MsgModel> mDatas;
    private LayoutInflater mInflater;
    /**
     * Null until setAdapter is called.
     */
    private RecyclerView.Adapter adapter;
    private ImageLoader imageLoader;
    /**
     * Receives every click Message built by UserClickListener.
     */
    private Handler mHandler;

    /**
     * datas may be null, in which case getItemCount reports 0 until refreshData supplies a list.
     */
    public PurchasedPlanIntermediary(Context context, Handler handler, List<MsgModel> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        mHandler = handler;
        mDatas = datas;
    }

    /**
     * Appends to the current list and redraws every row; a null argument is ignored and sends no
     * notification.
     */
    public void addData(List<MsgModel> newArticles) {
        if (newArticles != null) {
            mDatas.addAll(newArticles);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the given list itself rather than copying it, so later changes the caller makes to
     * newArticles show here too; null keeps the current list.
     */
    public void refreshData(List newArticles) {
        if (newArticles != null) {
            mDatas = newArticles;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Must be set before addData or refreshData is given a non-null list, since both call
     * notifyDataSetChanged on it.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        if (mDatas == null || mDatas.size() == 0)
            return 0;
        return mDatas.size();
    }

    @Override
    public MsgModel getItem(int position) {
        // position indexes the list directly, so a value outside it throws
        // IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // viewType 1 comes from getItemViewType for model types 4 and 5; any other value, 2
        // included, gets the talk layout. Inflating with a null parent means the item root's
        // layout params are not resolved against the RecyclerView.
        if (viewType == 1) {
            mView = mInflater.inflate(R.layout.item_msg_plan_trend, null);
            return new PurchasedPlanHolder(mView, viewType);
        } else {
            mView = mInflater.inflate(R.layout.item_msg_plan_talk, null);
            return new PurchasedPlanHolder(mView, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MsgModel msgModel = getItem(position);
        int type = msgModel.getType();
        // Example: type 4 or 5 gives 1 (trend layout), type 6 gives 2 (talk layout). The holder's
        // init and onBindViewHolder both branch on these same two values, so a new type here needs
        // matching branches there.
        if (type == 4 || type == 5)
            return 1;
        else
            return 2;
    }

    /**
     * Caches the views of one of two layouts, chosen by type at construction. Fields that belong
     * to the other layout stay null, so binding code must only touch the fields for its own
     * viewType.
     */
    private class PurchasedPlanHolder extends RecyclerView.ViewHolder {
        private int type;
        TextView mTrendTimeLineTextView;
        TextView mStockNameTextView;
        TextView mTrendBSTextView;
        TextView mTrendBSNumTextView;
        TextView mTrendBSNumAmountTextView;
        TextView mPositionBeforeTextView;
        TextView mPositionAfterTextView;
        ImageView mPositionArrowImageView;
        TextView mPriceTextView;
        TextView mSingleProfitTextView;
        TextView mDealTimeTextView;
        TextView mPlanProfitTextView;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlanLinkTextView;
        LinearLayout mPlanTrendItemLinearLayout;
        TextView mRealProfitTextView;
        TextView mRealProfitNumTextView;
        TextView mTargetProfitTextView;
        TextView mReachTimeTextView;
        TextView mCompleteHintTextView;
        LinearLayout mTradeLayout;
        RelativeLayout mProfitLayout;
        ImageView mMissionImageView;

        TextView talkTimeLineTextView; // 时间线
        TextView talkContentTextView; // 说说内容

        public PurchasedPlanHolder(View view, int type) {
            super(view);
            this.type = type;
            init(view);
        }

        private void init(View view) {
            // Both layouts share the ids tv_plan_time_line, iv_planner_avatar, tv_planner_name and
            // tv_plan_link, but the time line goes to mTrendTimeLineTextView here and to
            // talkTimeLineTextView for talk rows.
            if (type == 1) {
                mTrendTimeLineTextView = (TextView) view.findViewById(R.id.tv_plan_time_line);
                mStockNameTextView = (TextView) view.findViewById(R.id.tv_plan_stock_name);
                mTrendBSTextView = (TextView) view.findViewById(R.id.tv_plan_buy_sell);
                mTrendBSNumTextView = (TextView) view.findViewById(R.id.tv_trend_buy_sell);
                mTrendBSNumAmountTextView = (TextView) view.findViewById(R.id.tv_trend_buy_sell_amount);
                mPositionBeforeTextView = (TextView) view.findViewById(R.id.tv_trend_weight_before);
                mPositionAfterTextView = (TextView) view.findViewById(R.id.tv_trend_weight_after);
                mPositionArrowImageView = (ImageView) view.findViewById(R.id.iv_weight_arrow);
                mSingleProfitTextView = (TextView) view.findViewById(R.id.tv_single_profit);
                mPriceTextView = (TextView) view.findViewById(R.id.tv_trend_price);
                mPlanProfitTextView = (TextView) view.findViewById(R.id.tv_trend_plan_profit);
                mDealTimeTextView = (TextView) view.findViewById(R.id.tv_trend_opt_time);
                mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
                mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
                mPlanLinkTextView = (TextView) view.findViewById(R.id.tv_plan_link);
                mPlanTrendItemLinearLayout = (LinearLayout) view.findViewById(R.id.ll_plan_trend_item);

                // Type 5 rows use these views, and they hide the trade views looked up above.
                mRealProfitTextView = (TextView) view.findViewById(R.id.tv_plan_real_profit);
                mRealProfitNumTextView = (TextView) view.findViewById(R.id.tv_plan_real_profit_num);
                mTargetProfitTextView = (TextView) view.findViewById(R.id.tv_target_profit);
                mReachTimeTextView = (TextView) view.findViewById(R.id.tv_deal_time);
                mCompleteHintTextView = (TextView) view.findViewById(R.id.tv_complete_hint);
                mTradeLayout = (LinearLayout) view.findViewById(R.id.ll_plan_trade);
                mProfitLayout = (RelativeLayout) view.findViewById(R.id.rl_plan_profit);
                mMissionImageView = (ImageView) view.findViewById(R.id.iv_plan_status);

            } else {
                talkTimeLineTextView = (TextView) view.findViewById(R.id.tv_plan_time_line);
                talkContentTextView = (TextView) view.findViewById(R.id.tv_plan_talk_content);
                mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
                mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
                mPlanLinkTextView = (TextView) view.findViewById(R.id.tv_plan_link);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the same model, so it matches the holder that
        // getViewHolder built for this position.
        final MsgModel mModel = mDatas.get(position);
        final PurchasedPlanHolder mHolder = (PurchasedPlanHolder) holder;

        int viewType = getItemViewType(position);
        // type is the model's raw type, finer than viewType: 4 and 5 share layout 1, and 6 is the
        // only talk type with special text.
        int type = mModel.getType();

        // Only the trend fields of the holder are filled for viewType 1; talk fields are null
        // here.
        if (viewType == 1) {
            if (mModel != null) {
                final String content = mModel.getContent_client();
                final String pTime = mModel.getP_time();
                JSONObject strategyJson = null;
                try {
                    // content_client is JSON text. If it fails to parse, the JSONException is
                    // caught below and this row keeps whatever the recycled holder showed before.
                    strategyJson = NBSJSONObjectInstrumentation.init(content);
                    if (strategyJson != null) {
                        // optString with no default returns an empty string for a missing key, so
                        // plannerImage is never null.
                        final String plannerImage = strategyJson.optString("planner_image");
                        final String plannerName = strategyJson.optString("planner_name", "");
                        final String planName = strategyJson.optString("plan_name", "");
                        // An absent plan_name still yields the brackets alone, 《》.
                        final String planLink = "《" + planName + "》";

                        // Visibility is set for every view in both branches because holders are
                        // recycled between type 4 and type 5 rows of the same layout.
                        if (type == 4) {
                            mHolder.mStockNameTextView.setVisibility(View.VISIBLE);
                            mHolder.mTrendBSTextView.setVisibility(View.VISIBLE);
                            mHolder.mRealProfitTextView.setVisibility(View.GONE);
                            mHolder.mRealProfitNumTextView.setVisibility(View.GONE);
                            mHolder.mTradeLayout.setVisibility(View.VISIBLE);
                            mHolder.mProfitLayout.setVisibility(View.GONE);
                            mHolder.mMissionImageView.setVisibility(View.GONE);
                            // Example: stock_name A and symbol B give A(B); if both keys are
                            // missing, the text is just ().
                            final String stockName = strategyJson.optString("stock_name", "")
                                    + "(" + strategyJson.optString("symbol", "") + ")";
                            // Units are appended even when a key is missing, so an absent value
                            // shows as only 股, 元 or %.
                            final String dealNum = strategyJson.optString("deal_amount", "") + "股";
                            final String price = strategyJson.optString("deal_price", "") + "元";
                            final String planPrice = strategyJson.optString("total_price", "") + "元";
                            final String beforePosition = strategyJson.optString("wgt_before", "") + "%";
                            final String afterPosition = strategyJson.optString("wgt_after", "") + "%";
                            // The ratios stay strings, and their sign is judged from the leading
                            // character below rather than parsed as a number.
                            final String singleProfitRaw = strategyJson.optString("single_ratio", "") + "%";
                            final String planProfitRaw = strategyJson.optString("profit_ratio", "") + "%";
                            // Only the values 1 and 2 are handled; any other value leaves the
                            // action label, amount and arrow as the holder last showed them.
                            final String transType = strategyJson.optString("trans_type", "");

                            mHolder.mStockNameTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(stockName, "#586c95")));

                            // Trans type 1 hides both profit lines, since only trans type 2 fills
                            // them.
                            if (transType.equals("1")) {
                                mHolder.mSingleProfitTextView.setVisibility(View.GONE);
                                mHolder.mPlanProfitTextView.setVisibility(View.GONE);
                                mHolder.mTrendBSTextView.setText(R.string.msg_plan_to_buy);
                                mHolder.mTrendBSTextView.setBackgroundResource(R.drawable.msg_red_bg_text_shape);
                                mHolder.mTrendBSNumTextView.setText(Html.fromHtml(
                                        StringUtils.wrapWithColor(mContext.getString(R.string.msg_plan_buy_in), "#ea5a3d")));
                                mHolder.mTrendBSNumAmountTextView.setText(dealNum);
                                mHolder.mPositionArrowImageView.setImageResource(R.drawable.msg_red_arrow);

                            } else if (transType.equals("2")) {
                                mHolder.mSingleProfitTextView.setVisibility(View.VISIBLE);
                                mHolder.mPlanProfitTextView.setVisibility(View.VISIBLE);
                                mHolder.mTrendBSTextView.setText(R.string.msg_plan_to_sell);
                                mHolder.mTrendBSTextView.setBackgroundResource(R.drawable.msg_green_bg_text_shape);
                                mHolder.mTrendBSNumTextView.setText(Html.fromHtml(
                                        StringUtils.wrapWithColor(mContext.getString(R.string.msg_plan_sell_out), "#08c991")));
                                mHolder.mTrendBSNumAmountTextView.setText(dealNum);
                                mHolder.mPositionArrowImageView.setImageResource(R.drawable.msg_green_arrow);
                                final String singleProfit;
                                String singleProfitColor = "#333333";

                                // Three textual cases: a leading minus, the exact text 0.00%, or
                                // anything else. Example: -1.25% takes the first colour, 0.00% the
                                // neutral one and 3.10% the third. A value of 0% or a missing key
                                // (just %) falls into the third case because the test compares
                                // text.
                                if (singleProfitRaw.startsWith("-")) {
                                    singleProfitColor = "#08c991";
                                    singleProfit = singleProfitRaw;
                                } else if (singleProfitRaw.equals("0.00%")) {
                                    singleProfitColor = "#333333";
                                    singleProfit = singleProfitRaw;
                                } else {
                                    singleProfitColor = "#ea5a3d";
                                    singleProfit = singleProfitRaw;
                                }
                                mHolder.mSingleProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_single_profit,
                                        StringUtils.wrapWithColor(singleProfit, singleProfitColor))));

                                //计算是否盈利（负数绿色，零灰色，正数红色）
                                final String planProfit;
                                // Same three-way textual test as the single profit, applied to
                                // profit_ratio.
                                String planProfitColor = "#333333";

                                if (planProfitRaw.startsWith("-")) {
                                    planProfitColor = "#08c991";
                                    planProfit = planProfitRaw;
                                } else if (planProfitRaw.equals("0.00%")) {
                                    planProfitColor = "#333333";
                                    planProfit = planProfitRaw;
                                } else {
                                    planProfitColor = "#ea5a3d";
                                    planProfit = planProfitRaw;
                                }
                                mHolder.mPlanProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_plan_profit,
                                        StringUtils.wrapWithColor(planProfit, planProfitColor))));
                            }


                            // Positions are shown as raw text with % appended; e.g. wgt_before 20
                            // and wgt_after 35 show 20% and 35%.
                            mHolder.mPositionBeforeTextView.setText(beforePosition);
                            mHolder.mPositionAfterTextView.setText(afterPosition);

                            mHolder.mPriceTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_price,
                                    StringUtils.wrapWithColor(price, "#333333"))));
                            // The operation time comes from the model's p_time, not from the JSON.
                            mHolder.mDealTimeTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_operation_time,
                                    StringUtils.wrapWithColor(LcsUtil.formatMsgPlanTime(pTime), "#333333"))));

                            // Only the action label sends INDEX_BUY_SELL; the card body sends
                            // INDEX_PLAN_DETAIL further down.
                            mHolder.mTrendBSTextView.setOnClickListener(new UserClickListener(mModel, INDEX_BUY_SELL));
                        } else if (type == 5) {
                            mHolder.mStockNameTextView.setVisibility(View.GONE);
                            mHolder.mTrendBSTextView.setVisibility(View.GONE);
                            mHolder.mRealProfitTextView.setVisibility(View.VISIBLE);
                            mHolder.mRealProfitNumTextView.setVisibility(View.VISIBLE);
                            mHolder.mTradeLayout.setVisibility(View.GONE);
                            mHolder.mProfitLayout.setVisibility(View.VISIBLE);
                            mHolder.mMissionImageView.setVisibility(View.VISIBLE);

                            // optInt returns 0 when status is missing or not numeric, and 0
                            // matches no case in the switch below.
                            final int status = strategyJson.optInt("status");
                            final String targetProfit = strategyJson.optString("target_ror") + "%";  // 预期收益
                            final String realProfit = strategyJson.optString("curr_ror") + "%";   //  实际收益
                            final String targetLossProfit = strategyJson.optString("min_profit");  // 止盈
                            final String targetStopLoss = strategyJson.optString("stop_loss");     // 止损

                            // Only two colours here: anything not starting with a minus, 0%
                            // included, takes the second colour. This differs from the three-way
                            // test used for type 4.
                            if (realProfit.startsWith("-")) {
                                mHolder.mRealProfitNumTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(realProfit, "#08c991")));
                            } else {
                                mHolder.mRealProfitNumTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(realProfit, "#ea5a3d")));
                            }

                            mHolder.mTargetProfitTextView.setText(
                                    Html.fromHtml(mContext.getString(R.string.msg_plan_target_profit, StringUtils.wrapWithColor(targetProfit, "#333333"))));
                            mHolder.mReachTimeTextView.setText(
                                    Html.fromHtml(mContext.getString(R.string.msg_plan_deal_time, StringUtils.wrapWithColor(LcsUtil.formatMsgPlanTime(pTime), "#333333"))));

                            // Statuses other than 4, 5 and 6 set no image, so the visible status
                            // view keeps the drawable left by a recycled row.
                            switch (status) {
                                case 4:
                                    mHolder.mMissionImageView.setImageResource(R.drawable.msg_mission_completed);
                                    break;
                                case 5:
                                    mHolder.mMissionImageView.setImageResource(R.drawable.msg_mission_failed);
                                    break;
                                case 6:
                                    mHolder.mMissionImageView.setImageResource(R.drawable.msg_reach_stop_loss);
                                    break;
                            }

                        }

                        // A blank planner_image falls back to the default drawable, so a recycled
                        // holder does not keep another row's avatar.
                        if (!StringUtils.isBlank(plannerImage)) {
                            imageLoader.displayImage(plannerImage, mHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                        } else {
                            mHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                        }

                        mHolder.mPlannerNameTextView.setText(plannerName);
                        mHolder.mPlanLinkTextView.setText(planLink);

                        // Day headers: the first row always shows one. A later row shows one only
                        // when LcsUtil.compareMsgTime returns false for its p_time against the
                        // previous row's. Because this reads position - 1, adding or removing a
                        // row also changes the next row's header, which the full
                        // notifyDataSetChanged in addData and refreshData redraws.
                        if (position == 0) {
                            mHolder.mTrendTimeLineTextView.setVisibility(View.VISIBLE);
                            mHolder.mTrendTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(pTime));
                        } else {
                            boolean isSameDay = LcsUtil.compareMsgTime(pTime, getItem(position - 1).getP_time());
                            if (isSameDay) {
                                mHolder.mTrendTimeLineTextView.setVisibility(View.GONE);
                            } else {
                                mHolder.mTrendTimeLineTextView.setVisibility(View.VISIBLE);
                                mHolder.mTrendTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(pTime));
                            }
                        }

                        // New listeners are made on every bind so each carries the current row's
                        // model. setOnClickListener replaces the old listener on a recycled view
                        // rather than adding another.
                        mHolder.mPlanLinkTextView.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_LINK));
                        mHolder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_PLANNER));
                        mHolder.mPlannerNameTextView.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_PLANNER));

                        // Tapping the card body routes by type: type 4 sends INDEX_PLAN_DETAIL,
                        // and type 5 sends INDEX_PLAN_LINK, the same code as the plan link.
                        if (type == 4) {
                            mHolder.mPlanTrendItemLinearLayout.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_DETAIL));
                        } else if (type == 5) {
                            mHolder.mPlanTrendItemLinearLayout.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_LINK));
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure skips all rebinding for this row.
                    e.printStackTrace();
                }

            }
        } else if (viewType == 2) {
            if (mModel != null) {
                final String content = mModel.getContent_client();
                final String pTime = mModel.getP_time();

                JSONObject talkJson = null;
                try {
                    // Same parsing path as the trend branch: a JSONException leaves the recycled
                    // talk row unchanged.
                    talkJson = NBSJSONObjectInstrumentation.init(content);
                    if (talkJson != null) {
                        final String userName = talkJson.optString("name", "");
                        final String uType = talkJson.optString("u_type", "");
                        final String userImage = talkJson.optString("image", "");
                        final String talkContent = talkJson.optString("content", "");
                        final String planName = talkJson.optString("plan_name", "");
                        final String planLink = "《" + planName + "》";
                        // from gives a second plan name, used when plan_name is empty; both get 《》
                        // added.
                        final String talkPlanName = talkJson.optString("from", "");
                        final String talkPlanLink = "《" + talkPlanName + "》";
                        final String plannerName = talkJson.optString("planner_name", "");
                        final String plannerImage = talkJson.optString("planner_image");

                        // Type 6 puts the coloured user name and a fixed reply phrase before the
                        // content, and Html.fromHtml then renders the whole string. So markup
                        // inside talkContent is interpreted only for type 6 and shown as plain
                        // text for other types.
                        if (type == 6) {
                            mHolder.talkContentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(userName, "#586c95") + "回复了您的说说：" + talkContent));
                        } else {
                            mHolder.talkContentTextView.setText(talkContent);
                        }


                        // A blank planner name shows as --.
                        if (!StringUtils.isBlank(plannerName)) {
                            mHolder.mPlannerNameTextView.setText(plannerName);
                        } else {
                            mHolder.mPlannerNameTextView.setText("--");
                        }
                        if (!StringUtils.isBlank(plannerImage)) {
                            imageLoader.displayImage(plannerImage, mHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                        } else {
                            mHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                        }

                        // Same day-header rule as trend rows, applied to the talk time line field.
                        if (position == 0) {
                            mHolder.talkTimeLineTextView.setVisibility(View.VISIBLE);
                            mHolder.talkTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(pTime));
                        } else {
                            boolean isSameDay = LcsUtil.compareMsgTime(pTime, getItem(position - 1).getP_time());
                            if (isSameDay) {
                                mHolder.talkTimeLineTextView.setVisibility(View.GONE);
                            } else {
                                mHolder.talkTimeLineTextView.setVisibility(View.VISIBLE);
                                mHolder.talkTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(pTime));
                            }

                        }

                        // Since the brackets are always added, comparing against 《》 detects an
                        // empty plan_name. Example: empty plan_name and from P shows 《P》; if both
                        // are empty, it shows 《》.
                        if (!planLink.equals("《》")) {
                            mHolder.mPlanLinkTextView.setText(planLink);
                        } else {
                            mHolder.mPlanLinkTextView.setText(talkPlanLink);
                        }

                        // Tapping the talk text always sends TALK_DETAIL.
                        mHolder.talkContentTextView.setOnClickListener(new UserClickListener(mModel, TALK_DETAIL));
                        // The avatar and name route by planner_image, not planner_name. A row with
                        // a planner name but no image still sends TALK_DETAIL.
                        if (!StringUtils.isBlank(plannerImage)) {
                            mHolder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_PLANNER));
                            mHolder.mPlannerNameTextView.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_PLANNER));
                        } else {
                            //如果没有理财师头像, 跳说说详情
                            mHolder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(mModel, TALK_DETAIL));
                            mHolder.mPlannerNameTextView.setOnClickListener(new UserClickListener(mModel, TALK_DETAIL));
                        }

                        // The plan link always sends INDEX_PLAN_LINK, whichever of the two plan
                        // names it shows.
                        mHolder.mPlanLinkTextView.setOnClickListener(new UserClickListener(mModel, INDEX_PLAN_LINK));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns a tap into a Handler message, holding the model reference captured when the row was
     * bound.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        private MsgModel msgModel;
        private int index;

        public UserClickListener(MsgModel msgModel, int index) {
            this.msgModel = msgModel;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit trace calls wrap the body, so sending the message falls inside
            // the traced click.
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // Each tap builds a new Message with the code in what and the MsgModel in obj.
            // sendMessage only queues it, so the Handler runs it on its own looper thread after
            // onClick returns.
            Message m = new Message();
            m.what = index;
            m.obj = msgModel;
            mHandler.sendMessage(m);

            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
