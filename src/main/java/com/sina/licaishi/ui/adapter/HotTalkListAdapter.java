/*
 * Binds talk posts to list rows built from a single layout. Each bind fills in the author, the
 * source line, the praise count, the body text and up to two latest replies, and attaches click
 * handlers that start detail, profile, plan, package, viewpoint or topic screens through Intents.
 * A view holder kept as the row's tag caches the child views, so every value shown must be set
 * again on each bind because rows are recycled. A praise tap goes through a listener to
 * dealPraise. That either sends a toggle with TalkApi.upvoteTalk or shows a dialog explaining why
 * praising is blocked. The talk model is stored as the praise button's tag, so a late network
 * reply always updates the model but only redraws the button if the button still shows that talk.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

/**
 * List adapter for talk items; the base class supplies getItem, so rows are drawn from whatever
 * list it holds.
 */
public class HotTalkListAdapter extends ListBaseAdapter<MTalkModel> {
    private Context mContext;
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;
    public static final int TYPE_CONTENT_HIT = 1;
    public static final int TYPE_REPLY_HIT = 2;
    /**
     * Expand or collapse state of each body text, keyed by list position rather than by talk, so
     * saved states line up with items only while the order of the list stays the same.
     */
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * The context is used to inflate views, look up strings and start activities, and starting an
     * activity without FLAG_ACTIVITY_NEW_TASK needs an Activity context.
     */
    public HotTalkListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TalkViewHolder viewHolder;
        if (convertView == null) {
            // A row is inflated only when there is nothing to recycle; the holder is filled once
            // here and then read back from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.talk_group_content, null);
            viewHolder = new TalkViewHolder();
            viewHolder.mAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_talk_avatar);
            viewHolder.iv_lcs_flag = (ImageView) convertView.findViewById(R.id.iv_lcs_flag);
            viewHolder.mTalkNameTextView = (TextView) convertView.findViewById(R.id.tv_talk_name);
            viewHolder.mCompanyTextView = (TextView) convertView.findViewById(R.id.iv_talk_organization);
            viewHolder.mReportBoxImageView = (ImageView) convertView.findViewById(R.id.iv_talk_report);
            viewHolder.mReportLayout = (LinearLayout) convertView.findViewById(R.id.ll_talk_report);
            viewHolder.mTalkContentTextView = (ExpandableTextView) convertView.findViewById(R.id.tv_talk_content);
            viewHolder.mContentImageView = (ImageView) convertView.findViewById(R.id.iv_talk_content_img);
            viewHolder.mFromViewTextView = (TextView) convertView.findViewById(R.id.tv_from_viewpoint);
            viewHolder.mTalkTimeTextView = (TextView) convertView.findViewById(R.id.tv_talk_time);
            viewHolder.mUpvoteTextView = (TextView) convertView.findViewById(R.id.tv_talk_upvote);
            viewHolder.mCommentTextView = (TextView) convertView.findViewById(R.id.tv_talk_comment);
            viewHolder.mCommentOneTextView = (TextView) convertView.findViewById(R.id.tv_comment_one);
            viewHolder.mCommentTwoTextView = (TextView) convertView.findViewById(R.id.tv_comment_two);
            viewHolder.mCommentOneLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_one);
            viewHolder.mCommentTwoLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);
            viewHolder.mSeeMoreTextView = (TextView) convertView.findViewById(R.id.tv_see_more);
            viewHolder.mUserInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_talk_userinfo);
            viewHolder.mUpvoteCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_upvote_comment);
            viewHolder.mCommentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_content);
            viewHolder.mAllCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_group);
            viewHolder.mGroupContentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_content);
            viewHolder.mTalkDivLine = convertView.findViewById(R.id.view_bottom_line);
            viewHolder.mBottomDiv = convertView.findViewById(R.id.view_grey_div);
            // The holder is stored as the row's own tag, and the else branch casts that tag back,
            // so no other code may put a different tag on the row view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TalkViewHolder) convertView.getTag();
        }
        // When the item is null nothing is rebound, and the recycled row is returned showing its
        // previous contents.
        final MTalkModel talkModel = getItem(position);
        if (talkModel != null) {
            // These values are final so the anonymous listeners below can capture them; each
            // listener therefore acts on the talk bound at the time it was set.
            final String cmn_id = talkModel.getCmn_id();
            final String u_type = talkModel.getU_type();
            final String u_id = talkModel.getUid();
            final String cmn_type = talkModel.getCmn_type();
            final String avatar = talkModel.getImage();
            final String realName = talkModel.getName();
            final String company = talkModel.getCompany();
            final String talkContent = talkModel.getContent();
            final String view_title = talkModel.getRelation_title();
            final String talkCreateTime = talkModel.getC_time_fmt();
            final String upvoteCount = talkModel.getPraise_num();
            final int is_upvoted = talkModel.getIs_parise();
            final int commentCount = talkModel.getReplay_num();
            final String relation_id = talkModel.getRelation_id();
            final String parent_relation_id = talkModel.getParent_relation_id();
            final int able_parise = talkModel.getAble_parise();
            final List<MTalkModel> commentLists = talkModel.getLast_replays();
            //加载用户头像
            imageLoader.displayImage(avatar, viewHolder.mAvatarImageView, AppConfig.radiu_90_options);
            //加载用户姓名
            viewHolder.mTalkNameTextView.setText(realName);
            //加载用户所属机构
            if (u_type != null) {
                // Only author type "2" shows the flag and the company name; types "1" and "3" hide
                // the flag and clear the company, and any other value, or null, leaves both as the
                // recycled row had them.
                switch (u_type) {
                    case "1":
                        viewHolder.iv_lcs_flag.setVisibility(View.GONE);
                        viewHolder.mCompanyTextView.setText("");
                        break;
                    case "2":
                        viewHolder.iv_lcs_flag.setVisibility(View.VISIBLE);
                        viewHolder.mCompanyTextView.setText(company);
                        break;
                    case "3":
                        viewHolder.iv_lcs_flag.setVisibility(View.GONE);
                        viewHolder.mCompanyTextView.setText("");
                        break;
                }
            }
            //动态来源类型：计划、观点/观点包、话题
            String brokenContent = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
            String brokenContentStripTags = "本条说说仅限购买该观点包的用户可见~";
            if (cmn_type != null) {
                String from_plann;
                switch (cmn_type) {
                    case "1": {
                        brokenContent = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                        brokenContentStripTags = "本条说说仅限购买该计划的用户可见~";
                        if (view_title != null) {
                            viewHolder.mFromViewTextView.setVisibility(View.VISIBLE);
                            // The title is wrapped in 《》 and coloured, put into the format string,
                            // and rendered as HTML; for a title A the shown link text is the
                            // coloured 《A》.
                            from_plann = mContext.getString(R.string.talk_from_plan, StringUtils.wrapWithColor("《" + view_title + "》", "#586c95"));
                            viewHolder.mFromViewTextView.setText(Html.fromHtml(from_plann));
                        } else {
                            viewHolder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case "2": {
                        // Type "2" chooses between the package wording and the single viewpoint
                        // wording; a missing title hides the source line entirely.
                        if (view_title != null) {
                            viewHolder.mFromViewTextView.setVisibility(View.VISIBLE);
                            // A type "2" item belongs to a viewpoint package when relation_id is
                            // "0" and parent_relation_id is not "0". Otherwise it belongs to a
                            // single viewpoint, as it does when parent_relation_id is null.
                            // The same test appears in the source click handler and in
                            // showAlertDialog, so all three must stay in step.
                            if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                                from_plann = mContext.getString(R.string.talk_from_package, StringUtils.wrapWithColor("《" + view_title + "》", "#586c95"));
                                viewHolder.mFromViewTextView.setText(Html.fromHtml(from_plann));
                            } else {
                                from_plann = mContext.getString(R.string.talk_from_viewpoint, StringUtils.wrapWithColor("《" + view_title + "》", "#586c95"));
                                viewHolder.mFromViewTextView.setText(Html.fromHtml(from_plann));
                            }
                        } else {
                            viewHolder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case "3": {
                        if (view_title != null) {
                            viewHolder.mFromViewTextView.setVisibility(View.VISIBLE);
                            from_plann = mContext.getString(R.string.talk_from_topic, StringUtils.wrapWithColor("《" + view_title + "》", "#586c95"));
                            viewHolder.mFromViewTextView.setText(Html.fromHtml(from_plann));
                        } else {
                            viewHolder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // Type "4" has no source line; a type outside "1" to "4" leaves the source
                    // line's visibility as the recycled row had it.
                    case "4":
                        viewHolder.mFromViewTextView.setVisibility(View.GONE);
                        break;
                }
            }
            viewHolder.mTalkTimeTextView.setText(talkCreateTime);
            //点赞数
            if (upvoteCount != null && !upvoteCount.equals("0")) {
                viewHolder.mUpvoteTextView.setText(upvoteCount);
                // The pressed icon is used only when is_upvoted is exactly 1.
                if (is_upvoted == 1) {
                    viewHolder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                } else {
                    viewHolder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                }
            } else {
                viewHolder.mUpvoteTextView.setText("赞");
                viewHolder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
            }
            //正文
            if (brokenContent.equalsIgnoreCase(talkContent)) {// 内容不可见
                viewHolder.mTalkContentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(brokenContentStripTags, "#ec940e")),
                        mCollapsedStatus, position);
            } else {
                // The cast relies on toSpannable returning a SpannableString. The position and
                // shared array let ExpandableTextView restore this row's expanded or collapsed
                // state.
                SpannableString emSpContent = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, talkContent);
                viewHolder.mTalkContentTextView.setText(emSpContent, mCollapsedStatus, position);
            }
            //回评论人
            if ((commentLists != null) && (commentLists.size() > 0)) {
                int count = commentLists.size();
                // The comment label shows the total reply count from the model, not the number of
                // reply previews sent with it.
                viewHolder.mCommentTextView.setText(String.valueOf(commentCount));
                viewHolder.mCommentLayout.setVisibility(View.VISIBLE);
                // The layout has two preview slots, and list sizes of one and two are filled here.
                if (count == 1) {
                    viewHolder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    viewHolder.mCommentTwoLayout.setVisibility(View.GONE);
                    viewHolder.mSeeMoreTextView.setVisibility(View.GONE);
                    // A reply preview is the coloured name plus " : " followed by the content,
                    // rendered as one HTML string. That means any markup inside the reply content
                    // is rendered too, and then emoji are converted.
                    String reply_name1 = commentLists.get(0).getName();
                    String reply_content1 = commentLists.get(0).getContent();
                    // A locked reply keeps the author's name but replaces the content with the
                    // coloured notice, matching the rule used for the body.
                    if (brokenContent.equalsIgnoreCase(reply_content1)) {// 内容不可见
                        String to_reply_name1 = StringUtils.wrapWithColor(reply_name1 + " : ", "#586c95");
                        String to_reply_content1 = StringUtils.wrapWithColor(brokenContentStripTags, "#ec940e");
                        viewHolder.mCommentOneTextView.setText(Html.fromHtml(to_reply_name1 + to_reply_content1));
                    } else {
                        String to_reply_name1 = StringUtils.wrapWithColor(reply_name1 + " : ", "#586c95");
                        SpannableString emSpContent = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(to_reply_name1 + reply_content1));
                        viewHolder.mCommentOneTextView.setText(emSpContent);
                    }
                } else if (count == 2) {
                    viewHolder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    viewHolder.mCommentTwoLayout.setVisibility(View.VISIBLE);
                    viewHolder.mSeeMoreTextView.setVisibility(View.GONE);
                    String reply_name1 = commentLists.get(0).getName();
                    String reply_content1 = commentLists.get(0).getContent();
                    String reply_name2 = commentLists.get(1).getName();
                    String reply_content2 = commentLists.get(1).getContent();
                    if (brokenContent.equalsIgnoreCase(reply_content1)) {// 内容不可见
                        String to_reply_name1 = StringUtils.wrapWithColor(reply_name1 + " : ", "#586c95");
                        String to_reply_content1 = StringUtils.wrapWithColor(brokenContentStripTags, "#ec940e");
                        viewHolder.mCommentOneTextView.setText(Html.fromHtml(to_reply_name1 + to_reply_content1));
                    } else {
                        String to_reply_name1 = StringUtils.wrapWithColor(reply_name1 + " : ", "#586c95");
                        SpannableString emSpContent = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(to_reply_name1 + reply_content1));
                        viewHolder.mCommentOneTextView.setText(emSpContent);
                    }
                    if (brokenContent.equalsIgnoreCase(reply_content2)) {// 内容不可见
                        String to_reply_name2 = StringUtils.wrapWithColor(reply_name2 + " : ", "#586c95");
                        String to_reply_content2 = StringUtils.wrapWithColor(brokenContentStripTags, "#ec940e");
                        viewHolder.mCommentTwoTextView.setText(Html.fromHtml(to_reply_name2 + to_reply_content2));
                    } else {
                        String to_reply_name2 = StringUtils.wrapWithColor(reply_name2 + " : ", "#586c95");
                        SpannableString emSpContent = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(to_reply_name2 + reply_content2));
                        viewHolder.mCommentTwoTextView.setText(emSpContent);
                    }
                }
                // The see more link counts replies that were not previewed. For example, a total
                // of 7 with two previews shows 5, and a total of 3 with one preview shows 2.
                if (commentCount <= 2) {
                    viewHolder.mSeeMoreTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                    viewHolder.mSeeMoreTextView.setText(mContext.getString(R.string.talk_see_more, String.valueOf(commentCount - count)));
                }
            } else {
                // With no previews, the whole reply block is hidden and the label shows the word
                // 评论 even if the total count is above zero.
                viewHolder.mCommentLayout.setVisibility(View.GONE);
                viewHolder.mCommentTextView.setText("评论");
            }
            //1.点击说说，跳转详情
            viewHolder.mGroupContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler is wrapped in the trace engine's enter and exit calls, so new
                    // work belongs between the two.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, Integer.valueOf(cmn_type), 1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            //头像 和名字 点击
            viewHolder.mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (u_type != null && u_type.equals("2"))
                        turn2PlannerActivity(u_id);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            viewHolder.mTalkNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (u_type != null && u_type.equals("2"))
                        turn2PlannerActivity(u_id);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 2.任意评论，点击去说说详情页

            viewHolder.mAllCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, Integer.valueOf(cmn_type), 2);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //3.评论
            viewHolder.mCommentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, Integer.valueOf(cmn_type), 2);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //4. 点赞

            viewHolder.mUpvoteTextView.setTag(talkModel);
            // A new listener is created on each bind so that it holds this row's model; setting it
            // also makes the button clickable again, even if an earlier request on another talk
            // left it disabled.
            viewHolder.mUpvoteTextView.setOnClickListener(new BtnPraiseClickListener(talkModel,viewHolder.mUpvoteTextView));
            //点击来源，查看详情
            viewHolder.mFromViewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The package or viewpoint choice repeats the source line test. Type "3" opens
                    // the topic, and other types do nothing on a tap.
                    switch (cmn_type) {
                        case "1":// 跳转计划详情
                            turn2PlanerDetailActivity(relation_id);
                            break;
                        case "2":
                            if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {// 跳转观点包详情
                                turn2PkgDetailActivity(parent_relation_id);
                            } else {// 跳转观点详情
                                turn2ViewDetailActivity(relation_id, view_title);
                            }

                            break;
                        case "3":// 跳转话题详情
                            turn2TalkTopicDetailActivity(relation_id, view_title);
                            break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The handler only records the trace, but setting any click listener makes the layout
            // clickable, so taps on the user info area stop there instead of reaching the row.
            viewHolder.mUserInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    @NBSInstrumented
    class BtnPraiseClickListener implements View.OnClickListener{
        private MTalkModel talkModel;
        private TextView tv_praise;
        public BtnPraiseClickListener(MTalkModel talkModel,TextView tv_praise) {
            this.talkModel = talkModel;
            this.tv_praise = tv_praise;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            dealPraise(talkModel,tv_praise);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
    /**
     * 处理点赞事件
     */
    private void dealPraise(MTalkModel talkModel, TextView tv_praise) {
        int able_parise = talkModel.getAble_parise();// 是否有点赞权限
        String cmn_type = talkModel.getCmn_type();
        int is_upvoted = talkModel.getIs_parise();
        String relation_id = talkModel.getRelation_id();
        String view_title = talkModel.getRelation_title();
        String parent_relation_id = talkModel.getParent_relation_id();
        boolean isToLogin = UserUtil.isToLogin(mContext);
        if (!isToLogin) {// 已经登录
            if (able_parise == 1) {
                toUpvote(is_upvoted, talkModel, tv_praise);
            } else {
                showAlertDialog(cmn_type, relation_id, view_title, parent_relation_id);
            }
        }
    }

    /**
     * 无法点赞提示框
     */
    public void showAlertDialog(final String cmn_type, final String relation_id, final String view_title,
                                final String parent_relation_id) {
        View view = mInflater.inflate(R.layout.dialog_unable_to_comment, null);
        TextView hintView = (TextView) view.findViewById(R.id.tv_cry_hint);
        if (cmn_type.equals("1")) {
            hintView.setText(R.string.plan_talk_unable_upvote);
        } else {
            if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                hintView.setText(R.string.pkg_talk_unable_upvote);
            } else {
                hintView.setText(R.string.viewpoint_talk_unable_upvote);
            }
        }

        // The dialog is shown before its buttons are wired, which works because both listeners are
        // set on the UI thread before any touch on the dialog can be handled.
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setView(view).setCanceledOnTouchOutside(true).show();

        view.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mMaterialDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.tv_to_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only types "1" and "2" navigate; any other type just closes the dialog. The
                // package test matches the one used in getView.
                switch (cmn_type) {
                    case "1":// 跳转计划详情
                        turn2PlanerDetailActivity(relation_id);
                        break;
                    case "2":
                        if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {// 跳转观点包详情
                            turn2PkgDetailActivity(parent_relation_id);
                        } else {// 跳转观点详情
                            turn2ViewDetailActivity(relation_id, view_title);
                        }
                        break;
                }
                mMaterialDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 跳转个人主页
     *
     * @param p_uid
     */
    private void turn2PlannerActivity(String p_uid) {
        // The profile screen reads the user id under the key "p_uid".
        Intent intent = new Intent(mContext, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", p_uid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转说说详情页
     *
     * @param relation_id        关联id
     * @param parent_relation_id 父id
     * @param cmn_id             说说ID
     * @param cmn_type           说说类型
     * @param click_type         点击类型
     */
    private void turn2TalkDetailActivity(String relation_id, String parent_relation_id, String cmn_id, int
            cmn_type, int click_type) {
        Intent intent = new Intent(mContext, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("click_type", click_type);
        if (cmn_type == 2) {
            intent.putExtra("relation_id", parent_relation_id);
        } else {
            intent.putExtra("relation_id", relation_id);
        }
        mContext.startActivity(intent);
    }

    /**
     * Turns the button off until the request replies, so that repeated taps cannot send
     * overlapping toggles. The count it uses as a base is the button's current text, either a
     * number or 赞, and any other text would fail when parsed.
     */
    private void toUpvote(final int is_upvoted, final MTalkModel talkModel, final TextView view) {
        view.setClickable(false);
        final String praise_num = view.getText().toString();
        String cmn_id = talkModel.getCmn_id();
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();
        // fillAfter keeps the rotation's last frame on the button after the animation ends.
        final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.praise_rotate);
        rotate.setFillAfter(true);
        // The requested state is the opposite of is_upvoted: 0 sends 1 to praise, and 1 sends 0 to
        // withdraw.
        TalkApi.upvoteTalk("HotTalkListAdapter", cmn_id, Integer.valueOf(cmn_type),
                is_upvoted == 0 ? 1 : 0, relation_id, parent_relation_id, true, new
                        ApiCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The row may have been recycled for another talk meanwhile;
                                // the button is only touched while it still shows this talk.
                                final boolean bound = view.getTag() == talkModel;
                                // Withdrawing from "1" goes back to the 赞 label with a model count
                                // of "0". Otherwise the count drops by one, so 5 becomes 4.
                                if (is_upvoted == 1) {// 取消点赞
                                    talkModel.setIs_parise(0);
                                    if (bound) {
                                        view.startAnimation(rotate);
                                        view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                R.drawable.talk_upvote_normal, 0);
                                    }
                                    if (praise_num.equals("1")) {
                                        if (bound) view.setText("赞");
                                        talkModel.setPraise_num("0");
                                    } else {
                                        if (bound) view.setText(String.valueOf(Integer.valueOf
                                                (praise_num) - 1));
                                        talkModel.setPraise_num(String.valueOf(Integer
                                                .valueOf(praise_num) - 1));
                                    }
                                } else {
                                    // Praising from the 赞 label shows "1". Otherwise the count
                                    // rises by one, so 5 becomes 6.
                                    talkModel.setIs_parise(1);
                                    if (bound) {
                                        view.startAnimation(rotate);
                                        view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                R.drawable.talk_upvote_pressed, 0);
                                    }
                                    if (praise_num.equals("赞")) {
                                        if (bound) view.setText("1");
                                        talkModel.setPraise_num("1");
                                    } else {
                                        if (bound) view.setText(String.valueOf(Integer.valueOf
                                                (praise_num) + 1));
                                        talkModel.setPraise_num(String.valueOf(Integer
                                                .valueOf(praise_num) + 1));
                                    }
                                }
                                // When the row now shows another talk, its own bind has already
                                // set a new listener, which made the button clickable again.
                                if (bound) view.setClickable(true);
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                // The model and the icon were not changed before the request, so a
                                // failure only needs the message and, if the button still shows
                                // this talk, re-enabling it.
                                Snackbar.make(view, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                                if (view.getTag() == talkModel) view.setClickable(true);
                            }
                        });
    }

    /**
     * 跳转计划详情页
     *
     * @param pln_id
     */
    private void turn2PlanerDetailActivity(String pln_id) {
        // Passes a model with only the plan id set, plus the FromWhere value 5 as is.
        Intent intent = new Intent(mContext, PlannerDetailActivity.class);
        MPlanerModel mPlanerModel = new MPlanerModel();
        mPlanerModel.setPln_id(pln_id);
        intent.putExtra("planerModel", mPlanerModel);
        intent.putExtra("FromWhere", 5);
        mContext.startActivity(intent);
    }

    /**
     * 跳转观点详情页
     *
     * @param view_id
     * @param view_title
     */
    private void turn2ViewDetailActivity(String view_id, String view_title) {
        // If starting the viewpoint detail throws, the stack trace is printed and the tap has no
        // visible effect.
        try {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("v_id", view_id);
            intent.putExtra("title", view_title);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转观点包详情
     *
     * @param parent_relation_id
     */
    private void turn2PkgDetailActivity(String parent_relation_id) {
        // The package id is a String, so it can go into the bundle with putSerializable under the
        // key "point_data".
        Intent intent = new Intent(mContext, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", parent_relation_id);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转话题详情
     *
     * @param topic_id
     * @param topic_name
     */
    private void turn2TalkTopicDetailActivity(String topic_id, String topic_name) {
        // The topic screen receives the id, the name and a flag asking for its extra menu.
        Intent intent = new Intent(mContext, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("topic_name", topic_name);
        intent.putExtra("hasMoreMenu", true);
        mContext.startActivity(intent);
    }

    /**
     * Child views are looked up once when a row is inflated and reused on each bind through the
     * row's tag.
     */
    private static class TalkViewHolder {
        public ImageView mAvatarImageView;
        public ImageView iv_lcs_flag;
        public TextView mTalkNameTextView;
        public TextView mCompanyTextView;
        public ImageView mReportBoxImageView;
        public LinearLayout mReportLayout;
        public ExpandableTextView mTalkContentTextView;
        public ImageView mContentImageView;
        public TextView mFromViewTextView;
        public TextView mTalkTimeTextView;
        public TextView mUpvoteTextView;
        public TextView mCommentTextView;
        public TextView mCommentOneTextView;
        public TextView mCommentTwoTextView;
        public LinearLayout mUserInfoLayout;
        public LinearLayout mUpvoteCommentLayout;
        public LinearLayout mCommentOneLayout;
        public LinearLayout mCommentTwoLayout;
        public TextView mSeeMoreTextView;
        public RelativeLayout mCommentLayout;
        public LinearLayout mAllCommentLayout;
        public RelativeLayout mGroupContentLayout;
        public View mTalkDivLine;
        public View mBottomDiv;
    }
}
