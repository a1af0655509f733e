/*
 * Binds rows that show a reply to the user. Each row's content_client JSON supplies the sender's
 * name, avatar and company, the replied-to text and the reply, and the row's time comes from
 * p_time. getView reuses recycled rows through TalkViewHolder, so every branch must overwrite
 * every view it touches. Tapping a row maps the JSON cmn_type to a numeric type and opens
 * TalkDetailActivity through turn2TalkDetailActivity, and subtwo trims the nickname before it is
 * shown.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MSG talk adapter
 */
@NBSInstrumented
public class MsgTalkAdapter extends ListBaseAdapter<MsgModel> {
    /**
     * Context used to inflate rows, load string resources, format times and start the detail
     * activity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared loader instance obtained once; the catch branch in getView cancels its pending task
     * on the avatar view.
     */
    private ImageLoader mImageLoader;

    public MsgTalkAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Builds a row in three steps: reuse or create the holder, parse content_client, then bind
     * every view and the click listener from the parsed fields. A JSONException skips the binding
     * and blanks the row in the catch branch instead.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TalkViewHolder talkViewHolder;
        // A row is inflated only when no recycled view is passed in; the holder is stored as the
        // view's tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_msg_talk, null);
            talkViewHolder = new TalkViewHolder(convertView);
            convertView.setTag(talkViewHolder);
        } else {
            talkViewHolder = (TalkViewHolder) convertView.getTag();
        }

        MsgModel itemEntity = getItem(pos);
        final String content_client = itemEntity.getContent_client();
        String p_time = itemEntity.getP_time();
        itemEntity.getType();
        // Captured as final because the click listener below uses it as the fallback id.
        final int child_relation_id = itemEntity.getChild_relation_id();
        JSONObject jsonObject = null;
        try {
            // A malformed content_client makes this throw JSONException, which sends control to
            // the catch branch that resets the row.
            jsonObject = NBSJSONObjectInstrumentation.init(content_client);
            if (jsonObject != null) {
                String name = jsonObject.optString("name");
                String image = jsonObject.optString("image");
                final String company = jsonObject.optString("company");
                final String cmn_type = jsonObject.optString("cmn_type");
                String content = jsonObject.optString("content");
                // optInt yields 0 when r_cmn_id is absent or not a number, and the click handler
                // treats 0 as missing and substitutes child_relation_id.
                final int r_cmn_id = jsonObject.optInt("r_cmn_id");
                String r_name = jsonObject.optString("r_name");
                String r_image = jsonObject.optString("r_image");
                String r_company = jsonObject.optString("r_company");
                String from = jsonObject.optString("from");
                String from_id = jsonObject.optString("from_id");
                // optString returns an empty string for a missing key, so both an absent and an
                // empty from_id fall back to the row's relation_id.
                if (TextUtils.isEmpty(from_id)) {
                    from_id = itemEntity.getRelation_id();
                }
                String r_content = jsonObject.optString("r_content");
                talkViewHolder.tv_talk_parent.setText(r_content);
                // The reply text is inserted into a string resource and the result is parsed as
                // HTML, so markup in content is rendered rather than shown literally.
                talkViewHolder.tv_reply_content.setText(Html.fromHtml(mContext.getString(R.string.tv_answer_me, content)));
                talkViewHolder.tv_reply_time.setText(DateUtils.formatRelativeTime(mContext, p_time));
                // Each visual field has an else branch because the view may be recycled from
                // another row; without it, an empty image, name or company would keep the previous
                // row's value.
                if (!StringUtils.isBlank(image)) {
                    mImageLoader.displayImage(image, talkViewHolder.iv_talk_avatar, AppConfig.radiu_90_options);
                } else {
                    talkViewHolder.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
                }
                if (!StringUtils.isBlank(name)) {
                    // The nickname goes through subtwo, so a name of x_y shows as y.
                    talkViewHolder.tv_talk_name.setText(subtwo(name));
                } else {
                    talkViewHolder.tv_talk_name.setText("--");
                }

                //添加平台 公司字段显示
                if (!StringUtils.isBlank(company)) {
                    talkViewHolder.iv_lcs_flag.setVisibility(View.VISIBLE);
                    talkViewHolder.tv_talk_organization.setVisibility(View.VISIBLE);
                    talkViewHolder.tv_talk_organization.setText(company);
                } else {
                    talkViewHolder.iv_lcs_flag.setVisibility(View.GONE);
                    talkViewHolder.tv_talk_organization.setVisibility(View.GONE);
                }
                // Copied into a final local because from_id is reassigned above and the anonymous
                // listener can only capture effectively final variables.
                final String fromId = from_id;
                // A fresh listener is attached on every bind so that it captures this row's values
                // rather than those of the row the view was recycled from.
                talkViewHolder.ll_talk_notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Maps cmn_type to a detail type code: plan 1, package or view 2, topic 3,
                        // system 4 and trade_time 51, which is the only one that sets fromTrade.
                        // Any other value makes the tap do nothing. In every branch an r_cmn_id of
                        // 0 is replaced by child_relation_id, so r_cmn_id 0 with child_relation_id
                        // 57 opens id 57.
                        if ("plan".equals(cmn_type)) { //计划
                            turn2TalkDetailActivity(fromId, r_cmn_id == 0 ? child_relation_id : r_cmn_id, 1, false);
                        } else if ("package".equals(cmn_type) || "view".equals(cmn_type)) { //套餐、观点
                            turn2TalkDetailActivity(fromId, r_cmn_id == 0 ? child_relation_id : r_cmn_id, 2, false);
                        } else if ("topic".equals(cmn_type)) { //话题
                            turn2TalkDetailActivity(fromId, r_cmn_id == 0 ? child_relation_id : r_cmn_id, 3, false);
                        } else if ("system".equals(cmn_type)) { //系统消息
                            turn2TalkDetailActivity(fromId, r_cmn_id == 0 ? child_relation_id : r_cmn_id, 4, false);
                        } else if ("trade_time".equals(cmn_type)) { //交易时间
                            turn2TalkDetailActivity(fromId, r_cmn_id == 0 ? child_relation_id : r_cmn_id, 51, true);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing failed, so the row is put into a neutral state: texts blanked, default
            // avatar, name shown as --, company hidden and clicks disabled. This leaves nothing
            // from a recycled row visible.
            talkViewHolder.tv_talk_parent.setText("");
            talkViewHolder.tv_reply_content.setText("");
            talkViewHolder.tv_reply_time.setText(DateUtils.formatRelativeTime(mContext, p_time));
            // Cancelling first stops an image request started for this view by an earlier row from
            // replacing the default avatar when it completes.
            mImageLoader.cancelDisplayTask(talkViewHolder.iv_talk_avatar);
            talkViewHolder.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
            talkViewHolder.tv_talk_name.setText("--");
            talkViewHolder.iv_lcs_flag.setVisibility(View.GONE);
            talkViewHolder.tv_talk_organization.setVisibility(View.GONE);
            talkViewHolder.ll_talk_notification.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * 进入话题详情页面
     *
     * @param from_id   关联ID
     * @param cmn_id    话题ID
     * @param cmn_type  话题类型
     * @param fromTrade 是否从交易时间跳转过来
     */
    private void turn2TalkDetailActivity(String from_id, int cmn_id, int cmn_type, boolean fromTrade) {
        // cmn_id is sent as a String while cmn_type is an int, and click_type is always 1 from
        // this adapter; the receiving activity must read the extras with matching types.
        Intent intent = new Intent(mContext, TalkDetailActivity.class);
        intent.putExtra("cmn_id", String.valueOf(cmn_id));
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("click_type", 1);
        intent.putExtra("relation_id", from_id);
        intent.putExtra("is_from_trade_time", fromTrade);
        mContext.startActivity(intent);
    }

    /**
     * Caches a row's child views once per inflated row; getView reads the fields directly.
     */
    private class TalkViewHolder {
        private View ll_talk_notification;
        private ImageView iv_talk_avatar, iv_lcs_flag;
        private TextView tv_talk_name, tv_talk_organization, tv_reply_content, tv_reply_time, tv_talk_parent;

        public TalkViewHolder(View contentView) {
            ll_talk_notification = contentView.findViewById(R.id.ll_talk_notification);
            iv_talk_avatar = (ImageView) contentView.findViewById(R.id.iv_talk_avatar);
            iv_lcs_flag = (ImageView) contentView.findViewById(R.id.iv_lcs_flag);
            tv_talk_name = (TextView) contentView.findViewById(R.id.tv_talk_name);
            tv_talk_organization = (TextView) contentView.findViewById(R.id.tv_talk_organization);
            tv_reply_content = (TextView) contentView.findViewById(R.id.tv_reply_content);
            tv_reply_time = (TextView) contentView.findViewById(R.id.tv_reply_time);
            tv_talk_parent = (TextView) contentView.findViewById(R.id.tv_talk_parent);
        }
    }

    /**
     * 去掉第一个“_”及其之前的部分，其余部分去掉“_”后拼接
     *
     * @param nickname 昵称
     * @return 处理后的昵称
     */
    public String subtwo(String nickname) {
        // Null and empty nicknames are returned unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname.contains("_")) {
                // For example, a_b_c splits into a, b and c and returns bc. split drops trailing
                // empty segments, so abc_ returns an empty string and _abc returns abc.
                String[] split = nickname.split("_");
                String nickname2 = "";
                for (int i = 1; i < split.length; i++) {
                    nickname2 += split[i];
                }
                return nickname2;
            } else {
                return nickname;
            }
        } else {
            return nickname;
        }
    }
}
