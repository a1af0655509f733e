/*
 * Binds rows of a message list from each row's content_client JSON: reply text, linked title,
 * avatar and name. It also shows a time header and an unread/read marker, both worked out by
 * comparing the row with its neighbours. Taps are not handled here. Each clickable view gets a
 * UserClickListener that posts a Message to the Handler passed to the constructor, with what set
 * to one of the INDEX_ constants and obj set to the row's MsgModel, and whoever owns that Handler
 * decides the response.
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
public class MsgViewpointTalkAdapter extends ListBaseAdapter<MsgModel> {

    /**
     * Values sent as Message.what so the Handler can tell which part of a row was tapped: 1 for
     * the content text, 2 for the title link, 3 for the avatar or name.
     */
    public static final int INDEX_PLAN_PLANNER = 3;
    public static final int INDEX_TALK_DETAIL = 1;
    public static final int INDEX_VIEWPOINT_LINK = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;

    private ImageLoader imageLoader;

    public MsgViewpointTalkAdapter(Context context, Handler handler) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Reuses or builds the holder, then binds the row only when the item is non-null.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlanTalkHolder talkHolder;
        if (convertView == null) {
            talkHolder = new PlanTalkHolder();
            convertView = mInflater.inflate(R.layout.item_msg_attention_view, null);
            talkHolder.mTalkTimeLineTextView = (TextView) convertView.findViewById(R.id.tv_plan_time_line);
            talkHolder.mTalkContentTextView = (TextView) convertView.findViewById(R.id.tv_plan_talk_content);
            talkHolder.mPlannerAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_planner_avatar);
            talkHolder.mPlannerNameTextView = (TextView) convertView.findViewById(R.id.tv_planner_name);
            talkHolder.mViewpointLinkTextView = (TextView) convertView.findViewById(R.id.tv_plan_link);
            talkHolder.mHistoryMsgLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_history_msg_hint);

            convertView.setTag(talkHolder);
        } else {
            talkHolder = (PlanTalkHolder) convertView.getTag();
        }

        MsgModel itemEntity = getItem(position);
        // With a null item nothing is rebound, so a recycled view keeps the previous row's
        // content.
        if (itemEntity != null) {
            final int type = itemEntity.getType();
            String content_client = itemEntity.getContent_client();
            String p_time = itemEntity.getP_time();

            JSONObject jsonObject;
            try {
                // A malformed content_client throws JSONException and is handled by the catch
                // branch below.
                jsonObject = NBSJSONObjectInstrumentation.init(content_client);
                if (jsonObject != null) {
                    String plannerName = jsonObject.optString("name");
                    String content = jsonObject.optString("content", "");
                    String u_type = jsonObject.optString("u_type", "");
                    // The from and title values are wrapped in title brackets, so a missing key
                    // yields the bare brackets rather than an empty string.
                    String viewpointTitle = "《" + jsonObject.optString("from", "") + "》";
                    String plannerName2 = jsonObject.optString("planner_name", "");
                    String plannerImage = jsonObject.optString("planner_image");
                    String image = jsonObject.optString("image");
                    String plan_name = "《" + jsonObject.optString("title", "") + "》";

                    // Types 8 and 9 show the sender's name in color, followed by a fixed reply
                    // phrase and the content, and link to the from title. All other types show the
                    // content alone and link to the title field.
                    if (type == 8 || type == 9) {
                        String color = "#586c95";
                        talkHolder.mTalkContentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(plannerName, color) + "回复了您的说说：" + content));
                        talkHolder.mViewpointLinkTextView.setText(viewpointTitle);
                    } else {
                        talkHolder.mTalkContentTextView.setText(content);
                        talkHolder.mViewpointLinkTextView.setText(plan_name);
                    }

                    // The avatar prefers planner_image, then image, then the default drawable, and
                    // the name below likewise prefers planner_name, then name, then --. The final
                    // else branches matter because the view may be recycled.
                    if (!StringUtils.isBlank(plannerImage)) {
                        imageLoader.displayImage(plannerImage, talkHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                    } else if (!StringUtils.isBlank(image)) {
                        imageLoader.displayImage(image, talkHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                    } else {
                        talkHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                    }
                    if (!StringUtils.isBlank(plannerName2)) {
                        talkHolder.mPlannerNameTextView.setText(plannerName2);
                    } else if (!StringUtils.isBlank(plannerName)) {
                        talkHolder.mPlannerNameTextView.setText(plannerName);
                    } else {
                        talkHolder.mPlannerNameTextView.setText("--");
                    }
                    // The first row always shows its time header. A later row hides it when
                    // LcsUtil.compareMsgTime returns true for this row's time and the previous
                    // row's time, so a run of rows it groups shows the header only on the first.
                    if (position == 0) {
                        talkHolder.mTalkTimeLineTextView.setVisibility(View.VISIBLE);
                        talkHolder.mTalkTimeLineTextView.setText(DataUtil.formatMsgTime(p_time));
                    } else {
                        //与上一条消息的时间比较，决定是否显示时间线
                        String pTime = getItem(position - 1).getP_time();
                        if (LcsUtil.compareMsgTime(p_time, pTime)) {
                            talkHolder.mTalkTimeLineTextView.setVisibility(View.GONE);
                        } else {
                            talkHolder.mTalkTimeLineTextView.setVisibility(View.VISIBLE);
                            talkHolder.mTalkTimeLineTextView.setText(DataUtil.formatMsgTime(p_time));
                        }
                    }

                    //判断是否需要显示历史消息标记
                    if (position != getCount() - 1) {
                        if (getItem(position).getIs_read() == 0 && getItem(position + 1).getIs_read() == 1) {
                            talkHolder.mHistoryMsgLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            talkHolder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        talkHolder.mHistoryMsgLinearLayout.setVisibility(View.GONE);
                    }

                    // New listeners are created on each bind so that each one carries the current
                    // MsgModel, not the one from a recycled row.
                    talkHolder.mTalkContentTextView.setOnClickListener(new UserClickListener(itemEntity, INDEX_TALK_DETAIL));
                    talkHolder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(itemEntity, INDEX_PLAN_PLANNER));
                    talkHolder.mPlannerNameTextView.setOnClickListener(new UserClickListener(itemEntity, INDEX_PLAN_PLANNER));
                    talkHolder.mViewpointLinkTextView.setOnClickListener(new UserClickListener(itemEntity, INDEX_VIEWPOINT_LINK));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                // On a parse failure the row's texts are cleared, the name shows -- and the avatar
                // shows the default. Any pending avatar load is cancelled so it cannot overwrite
                // the default, and all four click listeners are removed.
                talkHolder.mTalkContentTextView.setText("");
                talkHolder.mViewpointLinkTextView.setText("");
                talkHolder.mPlannerNameTextView.setText("--");
                imageLoader.cancelDisplayTask(talkHolder.mPlannerAvatarImageView);
                talkHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                talkHolder.mTalkContentTextView.setOnClickListener(null);
                talkHolder.mPlannerAvatarImageView.setOnClickListener(null);
                talkHolder.mPlannerNameTextView.setOnClickListener(null);
                talkHolder.mViewpointLinkTextView.setOnClickListener(null);
            }
        }

        return convertView;
    }

    /**
     * Holds a row's child views, found once at inflation and stored as the view's tag.
     */
    private class PlanTalkHolder {
        TextView mTalkContentTextView;
        TextView mPlannerNameTextView;
        TextView mViewpointLinkTextView;
        TextView mTalkTimeLineTextView;
        ImageView mPlannerAvatarImageView;
        LinearLayout mHistoryMsgLinearLayout;
    }

    /**
     * Forwards a tap to the adapter's Handler instead of acting on it, so the Handler's owner
     * decides the response.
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
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A new Message per tap carries the INDEX_ code in what and the row's MsgModel in obj;
            // sendMessage queues it for handling on the Handler's thread.
            Message msg = new Message();
            msg.what = index;
            msg.obj = msgModel;
            mHandler.sendMessage(msg);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
