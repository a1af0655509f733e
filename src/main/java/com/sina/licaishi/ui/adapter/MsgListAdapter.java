/*
 * Displays the user's message list in a ListView, each row showing the message text rendered from
 * HTML, a category label and a formatted time. getView recycles rows through MsgHolder and fills
 * them from the MsgModel at that position. It hands the label to dealMsgType, which picks it from
 * the message type and, for type 6, from a comment_type read out of the message's JSON
 * content_client. Each position plays an entry animation only the first time it is shown, as
 * tracked in animationMap.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 用户的消息列表的adapter
 */
@NBSInstrumented
public class MsgListAdapter extends BaseAdapter {
    private String u_type;
    /**
     * Held by reference from the constructor, so changes the caller makes to this list appear
     * after notifyDataSetChanged.
     */
    private ArrayList<MsgModel> mList;
    private Context mContext;
    // 用于记录每个item布局已经加载动画
    private HashMap<Integer, Integer> animationMap;

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position) == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MsgListAdapter(ArrayList<MsgModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        animationMap = new HashMap<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgHolder holder = null;
        Resources rs = mContext.getResources();
        if (convertView == null) {
            holder = new MsgHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_others_item, null);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (MsgHolder) convertView.getTag();
        }

        MsgModel msg = (MsgModel) getItem(position);
        if (msg != null) {
            holder.tv_msg.setText(Html.fromHtml(LcsUtil.spliceMsgContent(msg,1)));

            dealMsgType(msg, holder.tv_desc);

            holder.tv_time.setText(LcsUtil.formatTimeline(msg.getP_time()));
        }

        // The key is the position, so once the row at position 3 has animated, showing position 3
        // again after scrolling back plays nothing; the map is never cleared within this adapter.
        if (!animationMap.containsKey(position)) {
            animationMap.put(position, position);
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.listview_item_enter);
            convertView.startAnimation(animation);
        }


        return convertView;
    }


    /**
     * Sets the label directly for every type except 6. For type 6, an empty content_client also
     * means 计划, and a non-empty one is parsed as JSON to choose between 观点包, 观点 and 计划.
     */
    private void dealMsgType(MsgModel msg, TextView tv_desc) {
        String content_client = msg.getContent_client();
        switch (msg.getType()) {
            case 1:
                tv_desc.setText("问答");
                break;
            case 2:// 观点
                tv_desc.setText("观点");
                break;
            case 3:// 通知
                tv_desc.setText("通知");
                break;
            case 4:
            case 5:
                tv_desc.setText("计划");
                break;
            case 6:
                // TextUtils.isEmpty treats both null and "" as empty, so either gives 计划 without
                // any parsing.
                if (TextUtils.isEmpty(content_client)) {
                    tv_desc.setText("计划");
                } else {
                    tv_desc.setText("未知类型");
                    try {
                        // optInt gives 0 when comment_type is missing. The inner switch has no
                        // case for 0 or other codes, so those values, like a parse error, keep
                        // the 未知类型 label set above.
                        int comment_type = NBSJSONObjectInstrumentation.init(content_client).optInt("comment_type");
                        switch (comment_type) {
                            case -2:// 观点包评论
                                tv_desc.setText("观点包");
                                break;
                            case 2:// 观点评论
                                tv_desc.setText("观点");
                                break;
                            case 1:// 计划评论
                                tv_desc.setText("计划");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:// 大家说
                tv_desc.setText("大家说");
                break;
            default:
                tv_desc.setText("未知类型");
                break;
        }
    }

    private SpannableString spanName(String str, int start, int count) {
        // Colours the characters from start up to count, exclusive, in lcs_red; count is used as
        // the end index, not as a length.
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), start, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private class MsgHolder {

        TextView tv_msg, tv_desc, tv_time;

    }

}
