/*
 * Binds message rows that report on an observed plan. Each MsgModel carries a JSON string whose
 * "type" field picks one of two panels: a running-plan panel (type 1) with today's, current and
 * target return, a position weight change and buy/sell counts, or a finished-plan panel (type 2)
 * with a status image and actual versus target return. getView parses that JSON and fills a
 * recycled row through the ObservedPlanHolder cached in the view's tag. It looks at neighbouring
 * items through getItem and getCount to decide whether to show a time header and a history hint.
 * Returns are colored by showColor from their text, and taps become Messages posted to the Handler
 * given to the constructor, with Message.what set to an INDEX_ constant and Message.obj set to the
 * tapped model.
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
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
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
public class MsgObservedPlanAdapter extends ListBaseAdapter<MsgModel> {

    private LayoutInflater mInflater;

    private Context mContext;

    private ImageLoader imageLoader;

    /**
     * Receives every click Message built by UserClickListener; the adapter only sends to it and
     * never handles messages itself.
     */
    private Handler mHandler;

    /**
     * These values go into Message.what so the handler can tell apart a tap on the row (1), on the
     * plan name link (2) or on the planner avatar or name (3).
     */
    public static final int INDEX_PLAN_DETAIL = 1;
    public static final int INDEX_PLAN_LINK = 2;
    public static final int INDEX_PLAN_PLANNER = 3;


    public MsgObservedPlanAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ObservedPlanHolder holder;
        if (view == null) {
            holder = new ObservedPlanHolder();
            view = mInflater.inflate(R.layout.item_msg_observed_plan, null);
            holder.mPlanTimeLineTextView = (TextView) view.findViewById(R.id.tv_plan_time_line);
            holder.mPlanStatusTextView = (TextView) view.findViewById(R.id.tv_plan_status);
            // Captures the layout's original status text once, at inflation, so a recycled row
            // that last showed the finished label can be restored to it in the running branch.
            holder.mPlanStatusDefaultText = holder.mPlanStatusTextView.getText();
            holder.mPlanRunTextView = (TextView) view.findViewById(R.id.tv_plan_running);
            holder.mPlanStatusImageView = (ImageView) view.findViewById(R.id.iv_plan_status);
            holder.mTodayProfitTextView = (TextView) view.findViewById(R.id.tv_today_profit);
            holder.mCurrentProfitTextView = (TextView) view.findViewById(R.id.tv_current_profit);
            holder.mTargetProfitTextView = (TextView) view.findViewById(R.id.tv_target_profit);
            holder.mActualProfitTextView = (TextView) view.findViewById(R.id.tv_actual_profit);
            holder.mPTargetProfitTextView = (TextView) view.findViewById(R.id.tv_finished_target_profit);
            holder.mPositionBeforeTextView = (TextView) view.findViewById(R.id.tv_trend_weight_before);
            holder.mPositionAfterTextView = (TextView) view.findViewById(R.id.tv_trend_weight_after);
            holder.mPositionArrowImageView = (ImageView) view.findViewById(R.id.iv_weight_arrow);
            holder.mOpenPositionTextView = (TextView) view.findViewById(R.id.tv_open_position);
            holder.mClosePositionTextView = (TextView) view.findViewById(R.id.tv_close_position);
            holder.mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
            holder.mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
            holder.mPlanLinkTextView = (TextView) view.findViewById(R.id.tv_plan_link);
            holder.mPlanRunningLayout = (LinearLayout) view.findViewById(R.id.ll_plan_running);
            holder.mPlanFinishedLayout = (LinearLayout) view.findViewById(R.id.ll_plan_finished);
            holder.mObservedPlanLayout = (LinearLayout) view.findViewById(R.id.ll_plan_observed_item);
            holder.mHistoryMsgLinearLayout = (LinearLayout) view.findViewById(R.id.ll_history_msg_hint);
            // The holder stored in the tag lets later calls skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ObservedPlanHolder) view.getTag();
        }
        MsgModel msgModel = getItem(position);

        if (msgModel != null) {
            String content = msgModel.getContent_client();
            String timeLineStr = msgModel.getP_time();

            try {
                // Malformed content throws JSONException, which is caught at the end and logged.
                // The row is then hidden.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
                // Made visible again on every successful parse because a recycled view may have
                // been hidden by the catch block for an earlier malformed item.
                view.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    // optInt yields 0 when "type" is absent or not numeric, and 0 falls to the
                    // default branch.
                    int keyType = jsonObject.optInt("type");

                    String todayProfitStr = "";
                    // optString returns an empty string for a missing key, so a missing rate
                    // becomes just "%", which showColor paints "#ea5a3d" because it neither starts
                    // with "-" nor equals "0.00%".
                    String currentProfitStr = jsonObject.optString("curr_ror") + "%";
                    String targetProfitStr = jsonObject.optString("target_ror") + "%";

                    // A missing plan name still yields the bracket pair 《》 as the link text.
                    String planNameStr = "《" + jsonObject.optString("plan_name", "") + "》";
                    String plannerNameStr = jsonObject.optString("planner_name");
                    String plannerAvatar = jsonObject.optString("planner_image");
                    String plannerCompanyStr = jsonObject.optString("company");
                    String openPositionStr, closePositionStr;
                    switch (keyType) {
                        case 1:
                            // Type 1 is the running plan: show its panel and the running marker,
                            // and hide the finished panel and the status image.
                            holder.mPlanRunningLayout.setVisibility(View.VISIBLE);
                            holder.mPlanFinishedLayout.setVisibility(View.GONE);

                            holder.mPlanRunTextView.setVisibility(View.VISIBLE);
                            holder.mPlanStatusImageView.setVisibility(View.GONE);
                            holder.mPlanStatusTextView.setText(holder.mPlanStatusDefaultText);

                            todayProfitStr = jsonObject.optString("today_ror") + "%";
                            // Missing weights default to "0.00", so both parse to 0.0 and count as
                            // unchanged below.
                            String positionBeforeStr = jsonObject.optString("prev_weight", "0.00");
                            String positionAfterStr = jsonObject.optString("curr_weight", "0.00");
                            openPositionStr = jsonObject.optString("buy_count") + "笔";
                            closePositionStr = jsonObject.optString("sell_count") + "笔";
                            // The comparisons below use these parsed doubles, not the strings, so
                            // "50" and "50.00" count as equal.
                            double nPositionBefore = Double.valueOf(positionBeforeStr);
                            double nPositionAfter = Double.valueOf(positionAfterStr);

                            // The colored value is inserted into a string resource template, and
                            // the result is rendered through Html.fromHtml before it is set on the
                            // view.
                            holder.mTodayProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_today_profit,
                                    StringUtils.wrapWithColor(todayProfitStr, showColor(todayProfitStr)))));

                            holder.mCurrentProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_current_profit,
                                    StringUtils.wrapWithColor(currentProfitStr, showColor(currentProfitStr)))));

                            holder.mPositionBeforeTextView.setText(positionBeforeStr + "%");
                            holder.mPositionAfterTextView.setText(positionAfterStr + "%");
                            // Both views are made visible first because the equal case hides them,
                            // and this view may be recycled from such a row.
                            holder.mPositionAfterTextView.setVisibility(View.VISIBLE);
                            holder.mPositionArrowImageView.setVisibility(View.VISIBLE);
                            // Example: prev_weight "60.00" and curr_weight "40.00" give 60 > 40
                            // and the green arrow; "40.00" to "60.00" gives the red arrow; "50.00"
                            // both ways hides the arrow and the after value, leaving only
                            // "50.00%".
                            if (nPositionBefore > nPositionAfter) {
                                holder.mPositionArrowImageView.setImageResource(R.drawable.msg_green_arrow);
                            } else if (nPositionBefore == nPositionAfter) {
                                holder.mPositionAfterTextView.setVisibility(View.GONE);
                                holder.mPositionArrowImageView.setVisibility(View.GONE);
                            } else {
                                holder.mPositionArrowImageView.setImageResource(R.drawable.msg_red_arrow);
                            }

                            holder.mTargetProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_target_profit,
                                    StringUtils.wrapWithColor(targetProfitStr, showColor(targetProfitStr)))));

                            // Trade counts always use the fixed color "#333333", whatever their
                            // value.
                            holder.mOpenPositionTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_open_position,
                                    StringUtils.wrapWithColor(openPositionStr, "#333333"))));

                            holder.mClosePositionTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_close_position,
                                    StringUtils.wrapWithColor(closePositionStr, "#333333"))));

                            break;
                        case 2:
                            // Type 2 is the finished plan; a missing "status" reads as 0 and takes
                            // the default branch of the inner switch.
                            int statusCode = jsonObject.optInt("status");
                            String minProfitStr = jsonObject.optString("min_profit");
                            String stopLossStr = jsonObject.optString("stop_loss");

                            holder.mPlanRunningLayout.setVisibility(View.GONE);
                            holder.mPlanFinishedLayout.setVisibility(View.VISIBLE);

                            holder.mPlanRunTextView.setVisibility(View.GONE);
                            // The image view is made visible before the inner switch so that a
                            // recycled row whose earlier status hid it can show an image again.
                            holder.mPlanStatusImageView.setVisibility(View.VISIBLE);
                            holder.mPlanStatusTextView.setText(R.string.msg_plan_finished);
                            // Status 4, 5 and 6 pick the completed, failed and stop-loss images.
                            // Any other code hides the image view.
                            switch (statusCode) {
                                case 4:
                                    holder.mPlanStatusImageView.setImageResource(R.drawable.msg_mission_completed);
                                    break;
                                case 5:
                                    holder.mPlanStatusImageView.setImageResource(R.drawable.msg_mission_failed);
                                    break;
                                case 6:
                                    holder.mPlanStatusImageView.setImageResource(R.drawable.msg_reach_stop_loss);
                                    break;
                                default:
                                    holder.mPlanStatusImageView.setVisibility(View.GONE);
                                    break;
                            }

                            // Finished plans show curr_ror as the actual return, colored by its
                            // sign, while the target return is fixed to "#333333".
                            holder.mActualProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_actual_profit,
                                    StringUtils.wrapWithColor(currentProfitStr, showColor(currentProfitStr)))));

                            holder.mPTargetProfitTextView.setText(Html.fromHtml(mContext.getString(R.string.msg_plan_target_profit,
                                    StringUtils.wrapWithColor(targetProfitStr, "#333333"))));

                            break;
                        default:
                            break;
                    }

                    // The first row always shows its time header; later rows hide it when
                    // LcsUtil.compareMsgTime returns true for this item's time and the previous
                    // item's time.
                    if (position == 0) {
                        holder.mPlanTimeLineTextView.setVisibility(View.VISIBLE);
                        holder.mPlanTimeLineTextView.setText(DataUtil.formatMsgTime(timeLineStr));
                    } else {
                        boolean isRemoveTime = LcsUtil.compareMsgTime(timeLineStr, getItem(position - 1).getP_time());
                        if (isRemoveTime) {
                            holder.mPlanTimeLineTextView.setVisibility(View.GONE);
                        } else {
                            holder.mPlanTimeLineTextView.setVisibility(View.VISIBLE);
                            holder.mPlanTimeLineTextView.setText(DataUtil.formatMsgTime(timeLineStr));
                        }
                    }

                    // Show the history hint between the last unread and the first read message
                    if (position != getCount() - 1) {
                        if (getItem(position).getIs_read() == 0 && getItem(position + 1).getIs_read() == 1) {
                            holder.mHistoryMsgLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // The last row never shows the hint because no item follows it.
                        holder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                    }

                    // The avatar, the names and the listeners are set for every parsed type,
                    // including types the switch above ignores.
                    imageLoader.displayImage(plannerAvatar, holder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                    holder.mPlannerNameTextView.setText(plannerNameStr);
                    holder.mPlanLinkTextView.setText(planNameStr);
                    // New listeners are attached on each bind so a recycled row reports the model
                    // it now shows, not the one it showed before.
                    holder.mPlanLinkTextView.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_LINK));
                    holder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_PLANNER));
                    holder.mPlannerNameTextView.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_PLANNER));
                    // Taps on the row container send INDEX_PLAN_DETAIL; the avatar, name and link
                    // have their own listeners set above.
                    holder.mObservedPlanLayout.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_DETAIL));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Picks a hex color for a rate string by its text alone: a leading "-" gives "#08c991", the
     * exact text "0.00%" gives "#333333", and anything else gives "#ea5a3d". Example: "-1.25%"
     * yields "#08c991" and "0.00%" yields "#333333", but "0%" or "0.0%" yield "#ea5a3d" because
     * the zero test is an exact string match. The argument must not be null; the callers here
     * always pass a string ending in "%".
     */
    private String showColor(String str) {
        String colorStr = "#ea5a3d";
        if (str.startsWith("-")) {
            colorStr = "#08c991";
        } else if (str.equals("0.00%")) {
            colorStr = "#333333";
        }
        return colorStr;
    }

    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        private MsgModel msgModel;
        private int index;

        public UserClickListener(MsgModel model, int index) {
            this.msgModel = model;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Message m = new Message();
            m.what = index;
            m.obj = msgModel;
            mHandler.sendMessage(m);
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * Caches the row's child views, plus the status text captured at inflation, in the view tag.
     */
    private class ObservedPlanHolder {
        TextView mPlanTimeLineTextView;
        TextView mPlanStatusTextView;
        CharSequence mPlanStatusDefaultText;
        TextView mPlanRunTextView;
        TextView mTodayProfitTextView;
        TextView mTargetProfitTextView;
        TextView mActualProfitTextView;
        TextView mPTargetProfitTextView;
        TextView mCurrentProfitTextView;
        TextView mPositionAfterTextView;
        TextView mPositionBeforeTextView;
        TextView mOpenPositionTextView;
        TextView mClosePositionTextView;
        TextView mPlannerNameTextView;
        TextView mPlanLinkTextView;
        ImageView mPlanStatusImageView;
        ImageView mPositionArrowImageView;
        ImageView mPlannerAvatarImageView;
        LinearLayout mPlanRunningLayout;
        LinearLayout mPlanFinishedLayout;
        LinearLayout mObservedPlanLayout;
        LinearLayout mHistoryMsgLinearLayout;
    }
}
