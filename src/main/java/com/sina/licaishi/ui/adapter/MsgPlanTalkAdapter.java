/*
 * Binds message rows that show a comment from a plan discussion. Each MsgModel carries a JSON
 * string with the talk text, sender fields, planner fields and a plan or course name, and getView
 * fills a recycled row through the PlanTalkHolder cached in the view tag. Which avatar and name
 * appear depends first on the model's own type and, when that is not 7, on the sender's JSON
 * "u_type". Time headers and the history hint use the same neighbour checks as
 * MsgObservedPlanAdapter, through getItem and getCount. Taps on the content, avatar, name and plan
 * link become Messages sent to the Handler given to the constructor, with Message.what set to an
 * INDEX_ constant and Message.obj set to the model.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
public class MsgPlanTalkAdapter extends ListBaseAdapter<MsgModel> {

    private LayoutInflater mInflater;

    private Context mContext;

    private ImageLoader imageLoader;

    private Handler mHandler;

    /**
     * These values go into Message.what: 1 for the talk itself, 2 for the plan or course link and
     * 3 for the planner; the Handler's owner tells the taps apart only by these numbers.
     */
    public static final int INDEX_TALK_DETAIL = 1;

    public static final int INDEX_PLAN_LINK = 2;

    public static final int INDEX_PLAN_PLANNER = 3;


    public MsgPlanTalkAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PlanTalkHolder holder;
        if (view == null) {
            holder = new PlanTalkHolder();
            view = mInflater.inflate(R.layout.item_msg_plan_talk, null);
            holder.mTalkTimeLineTextView = (TextView) view.findViewById(R.id.tv_plan_time_line);
            holder.mTalkContentTextView = (TextView) view.findViewById(R.id.tv_plan_talk_content);
            holder.mPlannerAvatarImageView = (ImageView) view.findViewById(R.id.iv_planner_avatar);
            holder.mPlannerNameTextView = (TextView) view.findViewById(R.id.tv_planner_name);
            holder.mPlanLinkTextView = (TextView) view.findViewById(R.id.tv_plan_link);
            holder.mHistoryMsgLinearLayout = (LinearLayout) view.findViewById(R.id.ll_history_msg_hint);
            view.setTag(holder);
        } else {
            holder = (PlanTalkHolder) view.getTag();
        }
        MsgModel msgModel = getItem(position);

        if (msgModel != null) {
            String content = msgModel.getContent_client();
            String timeLineStr = msgModel.getP_time();
            int msgType = msgModel.getType();
            try {
                // Malformed content throws JSONException, which is logged, and the row is hidden.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
                // Restores visibility for a recycled row that an earlier parse failure hid.
                view.setVisibility(View.VISIBLE);
                if (jsonObject != null) {

                    // The sender fields and most planner fields default to an empty string, and
                    // planner_image gets optString's own empty default. The blank checks below use
                    // this to choose between loading an image, the default avatar and the "--"
                    // placeholder.
                    String senderNameStr = jsonObject.optString("name", "");
                    String senderTypeStr = jsonObject.optString("u_type", "");
                    String senderAvatarStr = jsonObject.optString("image", "");
                    String talkContent = jsonObject.optString("content", "");

                    String planNameStr = "《" + jsonObject.optString("plan_name", "") + "》";
                    // The course name comes from the "from" key and is shown only when plan_name
                    // is empty.
                    String courseNameStr = "《" + jsonObject.optString("from", "") + "》";
                    String plannerNameStr = jsonObject.optString("planner_name", "");
                    String plannerAvatar = jsonObject.optString("planner_image");
                    holder.mTalkContentTextView.setText(talkContent);

                    // Messages whose model type is 7 always show the planner's avatar and name,
                    // and u_type is ignored.
                    if (msgType == 7) {
                        // A blank URL sets the default drawable instead of loading an image, which
                        // also replaces any image left over from a recycled row.
                        if (!StringUtils.isBlank(plannerAvatar)) {
                            imageLoader.displayImage(plannerAvatar, holder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                        } else {
                            holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                        }

                        if (!StringUtils.isBlank(plannerNameStr)) {
                            holder.mPlannerNameTextView.setText(plannerNameStr);
                        } else {
                            holder.mPlannerNameTextView.setText("--");
                        }
                    } else {
                        // For "u_type" 1 and 3, the sender's own image and name are shown; for 2,
                        // the planner's are shown. Any other value shows the default avatar and
                        // "--" as the name.
                        switch (senderTypeStr) {
                            case "1":
                            case "3":
                                if (!StringUtils.isBlank(senderAvatarStr)) {
                                    imageLoader.displayImage(senderAvatarStr, holder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                                } else {
                                    holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                                }

                                if (!StringUtils.isBlank(senderNameStr)) {
                                    holder.mPlannerNameTextView.setText(senderNameStr);
                                } else {
                                    holder.mPlannerNameTextView.setText("--");
                                }
                                break;
                            case "2":
                                if (!StringUtils.isBlank(plannerAvatar)) {
                                    imageLoader.displayImage(plannerAvatar, holder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                                } else {
                                    holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                                }

                                if (!StringUtils.isBlank(plannerNameStr)) {
                                    holder.mPlannerNameTextView.setText(plannerNameStr);
                                } else {
                                    holder.mPlannerNameTextView.setText("--");
                                }
                                break;
                            default:
                                holder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                                holder.mPlannerNameTextView.setText("--");
                                break;
                        }
                    }
                    // The first row always shows its time; later rows hide it when
                    // LcsUtil.compareMsgTime returns true for this item's time and the previous
                    // item's time.
                    if (position == 0) {
                        holder.mTalkTimeLineTextView.setVisibility(View.VISIBLE);
                        holder.mTalkTimeLineTextView.setText(DataUtil.formatMsgTime(timeLineStr));
                    } else {
                        boolean isRemoveTime = LcsUtil.compareMsgTime(timeLineStr, getItem(position - 1).getP_time());
                        if (isRemoveTime) {
                            holder.mTalkTimeLineTextView.setVisibility(View.GONE);
                        } else {
                            holder.mTalkTimeLineTextView.setVisibility(View.VISIBLE);
                            holder.mTalkTimeLineTextView.setText(DataUtil.formatMsgTime(timeLineStr));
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
                        // The last row has no following item, so its hint stays hidden.
                        holder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                    }

                    // An empty plan_name still produces "《》", which is what this test checks.
                    // Example: with plan_name missing and from "Basics", the link shows
                    // "《Basics》"; if both are missing, it shows "《》".
                    if (!planNameStr.equals("《》")) {
                        holder.mPlanLinkTextView.setText(planNameStr);
                    } else {
                        holder.mPlanLinkTextView.setText(courseNameStr);
                    }
                    // Listeners are replaced on each bind so they carry the model now shown.
                    holder.mTalkContentTextView.setOnClickListener(new UserClickListener(msgModel, INDEX_TALK_DETAIL));
                    // The avatar and name route to the planner only when planner_image is
                    // non-blank, even when the avatar shown is the sender's (u_type 1 or 3);
                    // otherwise they open the talk detail, as the content does.
                    if (!StringUtils.isBlank(plannerAvatar)) {
                        holder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_PLANNER));
                        holder.mPlannerNameTextView.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_PLANNER));
                    } else {
                        holder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(msgModel, INDEX_TALK_DETAIL));
                        holder.mPlannerNameTextView.setOnClickListener(new UserClickListener(msgModel, INDEX_TALK_DETAIL));
                    }
                    // The link sends INDEX_PLAN_LINK whether it shows a plan name or a course
                    // name.
                    holder.mPlanLinkTextView.setOnClickListener(new UserClickListener(msgModel, INDEX_PLAN_LINK));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.setVisibility(View.GONE);
            }
        }
        return view;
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
     * Caches the six child views that are looked up once, at inflation.
     */
    private class PlanTalkHolder {
        TextView mTalkTimeLineTextView;
        TextView mTalkContentTextView;
        TextView mPlannerNameTextView;
        TextView mPlanLinkTextView;
        ImageView mPlannerAvatarImageView;
        LinearLayout mHistoryMsgLinearLayout;
    }
}
