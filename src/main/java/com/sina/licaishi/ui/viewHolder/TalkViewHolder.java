/*
 * Caches all views of a talk feed row in public fields for an adapter to fill: the author header,
 * expandable content, counters, up to two inline replies, the footer and an embedded plan card.
 * The lookups run once in the constructor. Most search the whole row, but the reply texts and
 * dividers are searched inside their own reply row, and the card views inside layout_card. Those
 * containers must therefore exist in the layout, or the constructor throws NullPointerException.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;

public class TalkViewHolder extends RecyclerView.ViewHolder {
    /**
     * 顶部布局
     */
    public RelativeLayout rl_group_content;
    public ImageView iv_talk_avatar;
    public ImageView iv_lcs_flag;
    public TextView tv_talk_name;
    public TextView tv_talk_organization;
    public ImageView iv_plan_grade;
    public ImageView iv_view_grade;
    public ImageView iv_talk_report;
    public TextView tv_talk_time;

    /**
     * 内容布局
     */
    public ExpandableTextView tv_talk_content;

    /**
     * 点赞、评论、有料
     */
    public TextView tv_from;
    public TextView tv_upvote_num;
    public TextView tv_comment_num;

    /**
     * 评论列表
     */
    public LinearLayout ll_reply;
    /**
     * The two inline reply rows share one child layout, which is why their children are fetched
     * per row below.
     */
    public View ll_reply_one,ll_reply_two;
    public TextView tv_comment_one,tv_comment_two;
    public View view_baseline_one,view_baseline_two;
    public TextView tv_more_reply;

    /**
     * 底部布局
     */
    public View view_bottom_line;
    public LinearLayout ll_see_all;

    /**
     * 卡片布局
     */
    public View layout_card;
    //outer
    public ImageView mLcsAvatarImageView;
    public ImageView mMarkingIconImageView;
    public TextView mRelationTitleTextView;
    public TextView mStatusTextView;
    //inner
    public View mCenterView;
    public TextView mPositionOneTextView;
    public TextView mPositionTwoTextView;
    public TextView mPositionThreeTextView;

    public TalkViewHolder(View itemView) {
        super(itemView);

        rl_group_content = itemView.findViewById(R.id.rl_group_content);
        iv_talk_avatar = itemView.findViewById(R.id.iv_talk_avatar);
        iv_lcs_flag = itemView.findViewById(R.id.iv_lcs_flag);
        tv_talk_name = itemView.findViewById(R.id.tv_talk_name);
        tv_talk_organization = itemView.findViewById(R.id.tv_talk_organization);
        iv_plan_grade = itemView.findViewById(R.id.iv_plan_grade);
        iv_view_grade = itemView.findViewById(R.id.iv_view_grade);
        iv_talk_report = itemView.findViewById(R.id.iv_talk_report);
        tv_talk_time = itemView.findViewById(R.id.tv_talk_time);

        tv_talk_content = itemView.findViewById(R.id.tv_talk_content);

        layout_card = itemView.findViewById(R.id.layout_card);

        tv_from = itemView.findViewById(R.id.tv_from);
        tv_upvote_num = itemView.findViewById(R.id.tv_upvote_num);
        tv_comment_num = itemView.findViewById(R.id.tv_comment_num);

        ll_reply = itemView.findViewById(R.id.ll_reply);
        ll_reply_one = itemView.findViewById(R.id.ll_reply_one);
        ll_reply_two = itemView.findViewById(R.id.ll_reply_two);
        // Each reply row holds a tv_comment and a view_baseline with the same ids. Searching
        // itemView would return the first row's view twice, so scoping the lookup to ll_reply_one
        // and ll_reply_two gives each field its own instance.
        tv_comment_one = ll_reply_one.findViewById(R.id.tv_comment);
        tv_comment_two = ll_reply_two.findViewById(R.id.tv_comment);
        view_baseline_one = ll_reply_one.findViewById(R.id.view_baseline);
        view_baseline_two = ll_reply_two.findViewById(R.id.view_baseline);
        tv_more_reply = itemView.findViewById(R.id.tv_more_reply);

        view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        ll_see_all = itemView.findViewById(R.id.ll_see_all);

        // Card views are searched only inside layout_card, so a view with the same id elsewhere in
        // the row cannot be picked up in place of the card's own.
        mLcsAvatarImageView = layout_card.findViewById(R.id.iv_avatar);
        mMarkingIconImageView = layout_card.findViewById(R.id.iv_marking_icon);
        mRelationTitleTextView = layout_card.findViewById(R.id.tv_name);
        mStatusTextView = layout_card.findViewById(R.id.tv_plan_status);
        mCenterView = layout_card.findViewById(R.id.ll_plan_view_center);
        mPositionOneTextView = layout_card.findViewById(R.id.tv_position_one);
        mPositionTwoTextView = layout_card.findViewById(R.id.tv_position_two);
        mPositionThreeTextView = layout_card.findViewById(R.id.tv_position_three);
    }
}
