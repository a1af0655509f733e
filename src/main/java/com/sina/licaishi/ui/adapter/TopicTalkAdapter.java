/*
 * Binds reply rows: it shows the avatar loaded through Universal Image Loader, the name, a flag
 * icon chosen by `u_type`, the content converted by `ExpsManager`, the time and a floor label.
 * Each row also previews up to two nested replies with a "see more" count. `getView` reuses a
 * `TopicTalkHolder` kept as the view tag and sets a fresh click listener on each bind. Tapping the
 * group layout opens `TalkDetailActivity` with the item's `relation_id`, `cmn_id` and `cmn_type`.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

/**
 * 说(回复)列表适配器
 */
public class TopicTalkAdapter extends ListBaseAdapter<MTalkModel> {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * The shared `ImageLoader` singleton, fetched once in the constructor and used for every
     * avatar.
     */
    private ImageLoader imageLoader;

    public TopicTalkAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * Builds or recycles one row and binds the reply at `position`; a null item leaves the
     * recycled view as it was.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicTalkHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout params on the XML root are not
            // applied by this call.
            convertView = mInflater.inflate(R.layout.item_topic_talk, null);
            holder = new TopicTalkHolder();
            holder.mAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_talk_avatar);//头像
            holder.iv_lcs_flag = (ImageView) convertView.findViewById(R.id.iv_lcs_flag);//理财师标记
            holder.mTalkNameTextView = (TextView) convertView.findViewById(R.id.tv_talk_name);//姓名
            holder.mTalkContentTextView = (TextView) convertView.findViewById(R.id.tv_talk_content);//内容
            holder.mContentImageView = (ImageView) convertView.findViewById(R.id.iv_talk_content_img);//内容配图
            holder.mTalkTimeTextView = (TextView) convertView.findViewById(R.id.tv_talk_time);//时间
            holder.mCommentTextView = (TextView) convertView.findViewById(R.id.tv_talk_comment);//楼数
            holder.mCommentOneTextView = (TextView) convertView.findViewById(R.id.tv_comment_one);//第一条评论
            holder.mFirstFloorTextView = (TextView) convertView.findViewById(R.id.tv_comment_one_floor);//第一楼
            holder.mFirstLineTextView = (TextView) convertView.findViewById(R.id.tv_comment_one_line);//第一楼分隔线
            holder.mCommentOneLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);//包裹评论内容的容器
            holder.mCommentTwoTextView = (TextView) convertView.findViewById(R.id.tv_comment_two);//第二楼
            holder.mSecondFloorTextView = (TextView) convertView.findViewById(R.id.tv_comment_two_floor);//第二楼楼数
            holder.mSecondLineTextView = (TextView) convertView.findViewById(R.id.tv_comment_two_line);//第二条分隔线
            holder.mCommentTwoLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);//包裹第二条评论的容器
            holder.mSeeMoreTextView = (TextView) convertView.findViewById(R.id.tv_see_more);//查看更多评论
            holder.mCommentGroupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_content);//整个评论容器
            holder.mCommentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_content);
            // The holder stored as the tag lets recycled rows skip the `findViewById` calls.
            convertView.setTag(holder);
        } else {
            holder = (TopicTalkHolder) convertView.getTag();
        }

        MTalkModel item = getItem(position);

        if (item != null) {
            final String cmn_id = item.getCmn_id();
            final String cmn_type = item.getCmn_type();
            final String relation_id = item.getRelation_id();
            String u_type = item.getU_type();
            String name = item.getName();
            String header_image = item.getImage();
            String content = item.getContent();
            String c_time_fmt = item.getC_time_fmt();
            String floor_num = item.getFloor_num();
            int replay_num = item.getReplay_num();
            List<MTalkModel> lastList = item.getLast_replays();
            // The avatar is requested with `AppConfig.radiu_90_options` and bound to this row's
            // `ImageView` on every bind.
            imageLoader.displayImage(header_image, holder.mAvatarImageView, AppConfig.radiu_90_options);
            holder.mTalkNameTextView.setText(name);
            // "2" shows the flag icon, while "1" and "3" hide it. A null or any other value leaves
            // the icon's visibility as the recycled row last had it.
            if (u_type != null) {
                switch (u_type) {
                    case "1":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        break;
                }
            }
            // The main content goes to `ExpsManager.toSpannable` as plain text, without
            // `Html.fromHtml`, unlike the nested reply lines below. The result is cast to
            // `SpannableString`.
            SpannableString ss = (SpannableString) ExpsManager.getInstance().toSpannable(context, content);
            holder.mTalkContentTextView.setText(ss);
            holder.mTalkTimeTextView.setText(c_time_fmt);
            // The floor number is followed by "楼", so "3" shows as "3楼".
            holder.mCommentTextView.setText(floor_num + "楼");

            // The nested reply area is shown only when `last_replays` is non-null and non-empty;
            // otherwise the whole group is hidden.
            if (lastList != null && lastList.size() > 0) {//说（回复）的评论
                int listSize = lastList.size();
                holder.mCommentGroupLayout.setVisibility(View.VISIBLE);
                if (listSize == 1) {//该说（回复）的评论数等于1
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mFirstLineTextView.setVisibility(View.GONE);//第一楼的分隔线隐藏
                    holder.mCommentTwoLayout.setVisibility(View.GONE);//第二楼隐藏
                    holder.mSecondLineTextView.setVisibility(View.GONE);//第二条分隔线
                    holder.mSeeMoreTextView.setVisibility(View.GONE);//查看更多隐藏
                    String userName = lastList.get(0).getName();
                    String comment_content = lastList.get(0).getContent();
                    String timeStr = lastList.get(0).getC_time_fmt();
                    String floor = lastList.get(0).getFloor_num();
                    // Each nested reply is HTML: the name plus " : " in #586c95, the raw content,
                    // four spaces, then the time in #808080.
                    SpannableString ss2 = (SpannableString) ExpsManager.getInstance().toSpannable(context, Html.fromHtml(StringUtils.wrapWithColor(userName + " : ", "#586c95")
                            + comment_content + "    " + StringUtils.wrapWithColor(timeStr, "#808080")));
                    holder.mCommentOneTextView.setText(ss2);//第一条评论内容
                    holder.mFirstFloorTextView.setText(floor + "#");//第一条评论楼层
                } else if (listSize == 2) {
                    String userName = lastList.get(0).getName();
                    String comment_content = lastList.get(0).getContent();
                    String timeStr = lastList.get(0).getC_time_fmt();
                    String floor = lastList.get(0).getFloor_num();
                    String userName1 = lastList.get(1).getName();
                    String comment_content1 = lastList.get(1).getContent();
                    String timeStr1 = lastList.get(1).getC_time_fmt();
                    String floor1 = lastList.get(1).getFloor_num();
                    SpannableString ss2 = (SpannableString) ExpsManager.getInstance().toSpannable(context, Html.fromHtml(StringUtils.wrapWithColor(userName + " : ", "#586c95")
                            + comment_content + "    " + StringUtils.wrapWithColor(timeStr, "#808080")));
                    holder.mCommentOneTextView.setText(ss2);//第一条评论内容
                    holder.mFirstFloorTextView.setText(floor + "#");//第一条评论楼层
                    SpannableString ss3 = (SpannableString) ExpsManager.getInstance().toSpannable(context, Html.fromHtml(StringUtils.wrapWithColor(userName1 + " : ", "#586c95")
                            + comment_content1 + "    " + StringUtils.wrapWithColor(timeStr1, "#808080")));
                    holder.mCommentTwoTextView.setText(ss3);
                    holder.mSecondFloorTextView.setText(floor1 + "#");//第二条评论楼层
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mFirstLineTextView.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.VISIBLE);
                }
                // "See more" counts the replies not shown. For example, `replay_num` 7 with 2
                // previews displays 5, and a `replay_num` of 2 or less hides the link and the
                // second separator.
                if (replay_num <= 2) {//两条及两条以下隐藏查看更多
                    holder.mSecondLineTextView.setVisibility(View.GONE);//第二条分割线
                    holder.mSeeMoreTextView.setVisibility(View.GONE);//查看更多
                } else {
                    holder.mSecondLineTextView.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setText(context.getString(R.string.talk_see_more, String.valueOf(replay_num - listSize)));//查看更多评论
                }
            } else {
                holder.mCommentGroupLayout.setVisibility(View.GONE);//包裹评论的容器
            }
            // The listener is replaced on each bind and captures this item's ids, so a recycled
            // row opens the reply it currently shows.
            holder.mCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // `cmn_type` is converted with `Integer.valueOf` at tap time, so a null or
                    // non-numeric value throws `NumberFormatException` inside the click handler.
                    turn2TalkDetailActivity(relation_id, cmn_id, Integer.valueOf(cmn_type));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the views of one reply row so binding does not repeat the lookups.
     */
    private static class TopicTalkHolder {
        public ImageView mAvatarImageView;
        public ImageView iv_lcs_flag;
        public TextView mTalkNameTextView;
        public TextView mTalkContentTextView;
        public ImageView mContentImageView;
        public TextView mTalkTimeTextView;
        public TextView mCommentTextView;
        public TextView mFirstLineTextView;
        public TextView mFirstFloorTextView;
        public TextView mCommentOneTextView;
        public TextView mSecondLineTextView;
        public TextView mSecondFloorTextView;
        public TextView mCommentTwoTextView;
        public TextView mSeeMoreTextView;
        public LinearLayout mCommentOneLayout;
        public LinearLayout mCommentTwoLayout;
        public RelativeLayout mCommentGroupLayout;
        public RelativeLayout mCommentLayout;
    }

    /**
     * 跳转到说（回复）详情
     */
    private void turn2TalkDetailActivity(String contentId, String cmn_id, int cmn_type) {
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("relation_id", contentId);
        context.startActivity(intent);
    }
}
