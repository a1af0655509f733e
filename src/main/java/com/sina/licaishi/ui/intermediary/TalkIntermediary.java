/*
 * Binds a mixed list of talk posts and hot-topic entries into rows for a header/footer
 * RecyclerView adapter, creating a TalkViewHolder or HotTopicViewHolder from each element's class.
 * Binding a talk runs a fixed chain: user header, then the source line or discussion card, body
 * text, upvote count, latest replies and the hot-section "see all" link, and finally one click
 * listener per tappable view. The source step rewrites the shared suffix fields that the body and
 * reply steps compare against, so it must run first. setAdapter must be called before any data is
 * loaded. Delete and block go through an operation dialog and TalkApi, and a successful call
 * removes the row.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.ui.viewHolder.HotTopicViewHolder;
import com.sina.licaishi.ui.viewHolder.TalkViewHolder;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.TalkUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TalkTopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 说说话题
 */

public class TalkIntermediary implements IRecyclerViewIntermediary {

    /**
     * Count of leading rows that make up the hot section. Both setHotTalkSeeAll and getHeaderId
     * measure positions against it. It is set by the constructor or by setHot_comment_info.
     */
    private int hot_comment_num;
    /**
     * Total hot comments available. The "see all" link shows only when this exceeds
     * hot_comment_num. It stays 0 until setHot_comment_info runs, so until then the link is never
     * shown.
     */
    private int hot_comment_total_num;
    /**
     * Collapse state keyed by list position. It is passed to tv_talk_content's setText so that a
     * recycled holder restores whether that row's text was expanded.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * List owned by this class, holding MTalkModel and TalkTopicModel objects in display order.
     * Only refreshData, the addData overloads and a successful delete change it.
     */
    private List<Object> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Holds the one operation dialog currently open. showOperationDialog dismisses an earlier one
     * before replacing it, and each dialog button clears the field after dismissing.
     */
    private MaterialDialog materialDialog;
    /**
     * Needed by refreshData, both addData overloads, getHeaderId and the delete callback, so
     * setAdapter has to run before any of them.
     */
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * HTML form of the paid-only notice. A talk or reply whose content equals it, ignoring case,
     * is shown as the notice instead of as text. setCommentSource rewrites this field and
     * suffix_str for plan and package sources.
     */
    private String suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
    /**
     * Plain-text form of the same notice; this is what is actually displayed. It is kept in step
     * with suffix.
     */
    private String suffix_str = "本条说说仅限购买该观点包的用户可见~";


    /**
     * View type codes returned by getItemViewType and switched on in getViewHolder and
     * onBindViewHolder. Any other element class gets type 0, for which getViewHolder returns null.
     */
    public static final int ITEM_TALK = 1;
    public static final int ITEM_TOPIC = 2;

    //on click event type
    public static final int TYPE_CLICK_ALL = 1;
    public static final int TYPE_CLICK_AVATAR = 2;
    public static final int TYPE_CLICK_NAME = 3;
    public static final int TYPE_CLICK_REPORT = 4;
    public static final int TYPE_CLICK_UPVOTE = 5;
    public static final int TYPE_CLICK_COMMENT = 6;
    /**
     * TYPE_CLICK_REPLY is handled exactly like TYPE_CLICK_COMMENT in OnCommentClickListener,
     * opening the detail screen with mode 2.
     */
    public static final int TYPE_CLICK_REPLY = 7;
    public static final int TYPE_CLICK_MORE_REPLY = 8;
    public static final int TYPE_CLICK_ALL_HOT = 9;
    public static final int TYPE_CLICK_SOURCE = 10;


    //operation dialog type
    public static final int DELETE_COMMENT = 1;
    /**
     * Dialog modes for showOperationDialog. DELETE_COMMENT offers delete and tip-off, and
     * BLOCK_COMMENT adds block. Any other value, REPORT_COMMENT included, falls to the default
     * branch, which leaves only tip-off.
     */
    public static final int BLOCK_COMMENT = 2;
    public static final int REPORT_COMMENT = 3;

    /**
     * Starts with an empty list and an empty collapse map. The adapter is not known yet, and
     * hot_comment_total_num stays 0 until setHot_comment_info.
     */
    public TalkIntermediary(Context context, int hot_comment_num) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mImageLoader = ImageLoader.getInstance();
        list = new ArrayList<>();
        this.hot_comment_num = hot_comment_num;
        mCollapsedStatus = new SparseBooleanArray();
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Updates the hot section size and total together. No notification is sent, so rows already
     * bound keep their see-all state until they are rebound.
     */
    public void setHot_comment_info(int hot_comment_num, int hot_comment_total_num) {
        this.hot_comment_num = hot_comment_num;
        this.hot_comment_total_num = hot_comment_total_num;

    }

    public int getHot_comment_num() {
        return hot_comment_num;
    }

    /**
     * Copies the elements into the owned list, so later changes to the caller's list do not show.
     * A null argument changes nothing, while an empty list clears every row. The whole data set is
     * then notified.
     */
    public void refreshData(List<Object> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts one talk at a list index; 0 puts it first. List.add throws IndexOutOfBoundsException
     * for a position beyond the current size. A null comment is ignored.
     */
    public void addData(MTalkModel comment, int position) {
        if (comment != null) {
            this.list.add(position, comment);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of items after the existing ones and refreshes the whole adapter. A null page
     * is ignored.
     */
    public void addData(List<Object> list) {
        if (list != null) {
            this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so only the empty check can apply here, giving
        // 0.
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    /**
     * Sticky-header group id. For example, with hot_comment_num 3 and one adapter header,
     * positions 0 to 3 give 0 and position 4 onward gives 3, splitting the hot rows from the rest
     * into two groups.
     */
    public long getHeaderId(int position) {
        //位置需加上头部数量
        return position >= hot_comment_num + mAdapter.getHeadersSize() ? hot_comment_num : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list. Otherwise List.get throws for a position outside the
        // list.
        return list == null || list.isEmpty() ? null : list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        // Items are inflated with attachToRoot false because RecyclerView attaches the view
        // itself. An unknown type leaves holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TALK:
                View v = mInflater.inflate(R.layout.item_talk_content, parent, false);
                holder = new TalkViewHolder(v);
                break;
            case ITEM_TOPIC:
                v = mInflater.inflate(R.layout.item_hot_topic, parent, false);
                holder = new HotTopicViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = list.get(position);
        // The type is chosen by the element's runtime class, so adding a new model class also
        // needs a case here, in getViewHolder and in onBindViewHolder.
        return obj instanceof MTalkModel ? ITEM_TALK : (obj instanceof TalkTopicModel ? ITEM_TOPIC : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the element so the cast matches the holder class created for
        // that type. Type 0 binds nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_TALK:
                TalkViewHolder talkHolder = (TalkViewHolder) holder;
                MTalkModel comment = (MTalkModel) list.get(position);
                setTalkData(talkHolder, position, comment);
                break;
            case ITEM_TOPIC:
                HotTopicViewHolder topicHolder = (HotTopicViewHolder) holder;
                TalkTopicModel topic = (TalkTopicModel) list.get(position);
                setHotTopicData(topicHolder, position, topic);
                break;
        }
    }

    /**
     * Step order matters: setCommentSource writes suffix and suffix_str, which setCommentContent
     * and setCommentReply (through setReplyContent) then compare against. The listeners are
     * re-created on every bind, so each one holds this row's model rather than one from an earlier
     * use of the recycled holder.
     */
    private void setTalkData(TalkViewHolder talkHolder, int position, MTalkModel comment) {

        setUserInfo(comment, talkHolder);

        talkHolder.tv_talk_time.setText(comment.getC_time_fmt());
        setCommentSource(comment, talkHolder);//设置来源以及内容展示为标签
        setCommentContent(comment.getContent(), talkHolder, position);
        setUpvoteNum(comment, talkHolder);
        setCommentReply(comment, talkHolder);
        setHotTalkSeeAll(position, talkHolder);
        //设置理财师评级
        LcsUtil.setLcsGrade(comment.getP_grade_info(), talkHolder.iv_plan_grade,
                true);
        LcsUtil.setLcsGrade(comment.getP_grade_info(), talkHolder.iv_view_grade,
                false);
        //跳转到互动　详情
        talkHolder.rl_group_content
                .setOnClickListener(new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_ALL));
        //点击热门更多 跳转到 热门互动列表
        talkHolder.ll_see_all.setOnClickListener(
                new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_ALL_HOT));
        //点击评论跳转
        talkHolder.ll_reply
                .setOnClickListener(new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_COMMENT));
        //点击评论数量
        talkHolder.tv_comment_num.setOnClickListener(new OnCommentClickListener(talkHolder, comment,
                TalkIntermediary.TYPE_CLICK_COMMENT));
        //点击理财师头像
        talkHolder.iv_talk_avatar
                .setOnClickListener(new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_AVATAR));
        //点击理财师昵称
        talkHolder.tv_talk_name
                .setOnClickListener(new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_NAME));
        //点击社区举报按钮
        talkHolder.iv_talk_report.setOnClickListener(
                new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_REPORT));

        //点击来源跳转到观点、计划 详情
        talkHolder.tv_from.setOnClickListener(
                new OnCommentClickListener(talkHolder, comment, TYPE_CLICK_SOURCE));
        //点赞
        talkHolder.tv_upvote_num.setOnClickListener(
                new OnCommentClickListener(talkHolder, comment, TalkIntermediary.TYPE_CLICK_UPVOTE));
    }

    /**
     * 热门聊天列表显示 查看更多
     */
    private void setHotTalkSeeAll(int position, TalkViewHolder talkHolder) {
        // Only the last hot row can show the link. With hot_comment_num 3 and a total of 8,
        // position 2 shows it; with a total of 3 there is nothing more, so it stays hidden. When
        // hot_comment_num is 0 the target is position -1, which never matches. Every path sets
        // visibility because holders are reused.
        if (position == hot_comment_num - 1) {
            if (hot_comment_num < hot_comment_total_num) {
                talkHolder.ll_see_all.setVisibility(View.VISIBLE);
            } else {
                talkHolder.ll_see_all.setVisibility(View.GONE);
            }
        } else {
            talkHolder.ll_see_all.setVisibility(View.GONE);
        }
    }

    /**
     * 设置评论头部用户信息
     */
    private void setUserInfo(MTalkModel comment, TalkViewHolder talkHolder) {
        String u_type = comment.getU_type();//用户类型(2-理财师)
        String avatar_url = comment.getImage();
        String user_name = comment.getName();
        String user_company_name = comment.getCompany();//理财师所在机构名称

        // The avatar loads asynchronously through the shared ImageLoader with the rounded display
        // options from AppConfig.
        mImageLoader.displayImage(
                avatar_url, talkHolder.iv_talk_avatar, AppConfig.radiu_90_options);
        talkHolder.tv_talk_name.setText(user_name);
        // An empty u_type, or a value other than "1", "2" or "3", skips the switch. The flag and
        // organization views then keep whatever the recycled holder last showed.
        if (!TextUtils.isEmpty(u_type)) {
            switch (u_type) {
                case "1":
                case "3":
                    talkHolder.iv_lcs_flag.setVisibility(View.GONE);
                    talkHolder.tv_talk_organization.setText("");
                    break;
                case "2":
                    talkHolder.iv_lcs_flag.setVisibility(View.VISIBLE);
                    talkHolder.tv_talk_organization.setText(user_company_name);
                    break;
            }
        }
    }

    /**
     * 设置来源
     *
     * @param comment
     * @param talkHolder
     */
    private void setCommentSource(MTalkModel comment, TalkViewHolder talkHolder) {
        String cmn_type = comment.getCmn_type();//点评类型1-计划2-观点包3-话题
        String relation_title = comment.getRelation_title();//关联标题
        String relation_id = comment.getRelation_id();
        String parent_relation_id = comment.getParent_relation_id();//父关联ID
        int discussion_type = comment.getDiscussion_type();//讨论类型
        // An empty cmn_type skips every branch, so tv_from and layout_card keep the recycled
        // holder's state. Types "1" to "3" show a text source line and hide the card, while "4"
        // hides the line and may show a card.
        if (!TextUtils.isEmpty(cmn_type))
            switch (cmn_type) {
                case "1":
                    talkHolder.layout_card.setVisibility(View.GONE);
                    // For plan sources the notice is switched to the plan wording. The fields keep
                    // this value until another plan or package row is bound, so topic and card
                    // rows compare against whichever wording was written last.
                    suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                    suffix_str = "本条说说仅限购买该计划的用户可见~";
                    if (!TextUtils.isEmpty(relation_title)) {
                        talkHolder.tv_from.setVisibility(View.VISIBLE);
                        // The title is wrapped in book-title marks and colored, inserted into the
                        // format string and parsed as HTML. setURLClickEvent is then applied so
                        // that links in the line work together with the item view.
                        talkHolder.tv_from.setText(Html.fromHtml(mContext.getString(
                                R.string.talk_from_plan, StringUtils.wrapWithColor("《" + relation_title + "》",
                                        "#586c95"))));
                        LcsUtil.setURLClickEvent(talkHolder.tv_from, talkHolder.itemView);
                    } else {
                        talkHolder.tv_from.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    talkHolder.layout_card.setVisibility(View.GONE);
                    suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                    suffix_str = "本条说说仅限购买该观点包的用户可见~";
                    if (!TextUtils.isEmpty(relation_title)) {
                        talkHolder.tv_from.setVisibility(View.VISIBLE);
                        // The package template is chosen only when relation_id is "0" and
                        // parent_relation_id is non-null and not "0". For example, relation_id "0"
                        // with parent "57" gives the package line, while relation_id "12", or a
                        // null id, gives the viewpoint line.
                        if ((null != relation_id && relation_id.equals("0")) && (null != parent_relation_id && !parent_relation_id
                                .equals("0"))) {

                            talkHolder.tv_from.setText(Html.fromHtml((mContext.getString(R.string.talk_from_package,
                                    StringUtils
                                            .wrapWithColor("《" + relation_title + "》", "#586c95")))));
                            LcsUtil.setURLClickEvent(talkHolder.tv_from, talkHolder.itemView);
                        } else {
                            talkHolder.tv_from.setText(Html.fromHtml(mContext.getString(
                                    R.string.talk_from_viewpoint, StringUtils.wrapWithColor(
                                            "《" + relation_title + "》", "#586c95"))));
                            LcsUtil.setURLClickEvent(talkHolder.tv_from, talkHolder.itemView);
                        }
                    } else {
                        talkHolder.tv_from.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    talkHolder.layout_card.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(relation_title)) {
                        talkHolder.tv_from.setVisibility(View.VISIBLE);
                        talkHolder.tv_from.setText(Html.fromHtml(mContext.getString(
                                R.string.talk_from_topic, StringUtils.wrapWithColor("《" + relation_title + "》",
                                        "#586c95"))));
                        LcsUtil.setURLClickEvent(talkHolder.tv_from, talkHolder.itemView);
                    } else {
                        talkHolder.tv_from.setVisibility(View.GONE);
                    }
                    break;
                case "4":
                    /*
                     * type=4
                     * 半个卡片：根据discussion_type值来显示不同的内容
                     * 包括
                     * 计划 （discussion_type==1）
                     * 观点（discussion_type==2）
                     * 观点包（discussion_type==3）
                     */
                    talkHolder.tv_from.setVisibility(View.GONE);
                    // A discussion_type of 0 means no card. Any nonzero value goes to renderCard,
                    // which still hides the card for types outside 1 to 5 or for a missing
                    // sub-model.
                    if (discussion_type != 0) {
                        talkHolder.layout_card.setVisibility(View.VISIBLE);
                        renderCard(comment, talkHolder);
                    } else {
                        talkHolder.layout_card.setVisibility(View.GONE);
                    }
                    break;
                default:
                    talkHolder.tv_from.setVisibility(View.GONE);
                    talkHolder.layout_card.setVisibility(View.GONE);
                    break;
            }
    }

    /**
     * 设置评论内容
     *
     * @param comment_content
     * @param talkHolder
     * @param position
     */
    private void setCommentContent(String comment_content, TalkViewHolder talkHolder,
                                   int position) {
        // Content equal to the current suffix, ignoring case, is replaced by suffix_str in a
        // different color and gets no link handling. Passing mCollapsedStatus and position lets
        // the expandable view remember this row's state.
        if (suffix.equalsIgnoreCase(comment_content)) {
            talkHolder.tv_talk_content
                    .setText(Html.fromHtml(StringUtils.wrapWithColor(suffix_str, "#ec940e")),
                            mCollapsedStatus, position);
        } else {
            // The cast requires ExpsManager.toSpannable to return a SpannableString; any other
            // return type would make it throw ClassCastException.
            SpannableString spannableStr = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, comment_content);
            talkHolder.tv_talk_content.setText(spannableStr, mCollapsedStatus, position);
            LcsUtil.setURLClickEvent(talkHolder.tv_talk_content.mTv, talkHolder.itemView);
        }
    }

    /**
     * 设置点赞数量
     *
     * @param comment
     * @param talkHolder
     */
    private void setUpvoteNum(MTalkModel comment, TalkViewHolder talkHolder) {
        int is_parise = comment.getIs_parise();//1-已赞
        String praise_num = comment.getPraise_num();
        // An empty count or "0" shows the fallback label with the normal icon. Otherwise the count
        // is parsed with Integer.valueOf, which throws NumberFormatException on non-numeric text,
        // and then formatted by SinaLcsUtil.NumberFormat. The right-side icon reflects is_parise.
        if (!TextUtils.isEmpty(praise_num) && !praise_num.equals("0")) {
            talkHolder.tv_upvote_num.setText(
                    SinaLcsUtil.NumberFormat(Integer.valueOf(praise_num)));
            if (is_parise == 1) { //已赞
                talkHolder.tv_upvote_num.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.talk_upvote_pressed, 0);
            } else {
                talkHolder.tv_upvote_num.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.talk_upvote_normal, 0);
            }
        } else {
            talkHolder.tv_upvote_num.setText("赞");
            talkHolder.tv_upvote_num
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
        }
    }

    /**
     * 设置讨论回复内容
     */
    private void setCommentReply(MTalkModel comment, TalkViewHolder talkHolder) {

        // The count label shows replay_num, the total, while the reply lines come from
        // last_replays. With no last_replays the label becomes the generic word and the whole
        // reply block hides, even if replay_num is positive.
        int replay_num = comment.getReplay_num();
        List<MTalkModel> last_replays = comment.getLast_replays();
        if (last_replays != null && last_replays.size() > 0) {
            int reply_size = last_replays.size();
            talkHolder.tv_comment_num.setText(replay_num + "");
            talkHolder.ll_reply.setVisibility(View.VISIBLE);

            // Only sizes 1 and 2 set the reply lines. A longer list leaves the reply-line views as
            // they were last bound, though the more-replies row below is still recomputed.
            if (reply_size == 1) {
                talkHolder.ll_reply_one.setVisibility(View.VISIBLE);
                talkHolder.view_baseline_one.setVisibility(View.GONE);
                talkHolder.ll_reply_two.setVisibility(View.GONE);
                // The more-replies row hidden here is evaluated again below and may be shown.
                talkHolder.tv_more_reply.setVisibility(View.GONE);

                setReplyContent(last_replays.get(0).getName(), last_replays.get(0).getContent(),
                        talkHolder.tv_comment_one, talkHolder.ll_reply);
            } else if (reply_size == 2) {
                talkHolder.ll_reply_one.setVisibility(View.VISIBLE);
                talkHolder.ll_reply_two.setVisibility(View.VISIBLE);
                talkHolder.view_baseline_one.setVisibility(View.VISIBLE);

                setReplyContent(last_replays.get(0).getName(), last_replays.get(0).getContent(),
                        talkHolder.tv_comment_one, talkHolder.ll_reply);
                setReplyContent(last_replays.get(1).getName(), last_replays.get(1).getContent(),
                        talkHolder.tv_comment_two, talkHolder.ll_reply);
            }

            //Replies more than 2
            if (replay_num <= 2) {
                talkHolder.view_baseline_two.setVisibility(View.GONE);
                talkHolder.tv_more_reply.setVisibility(View.GONE);
            } else {
                talkHolder.view_baseline_two.setVisibility(View.VISIBLE);
                talkHolder.tv_more_reply.setVisibility(View.VISIBLE);
                // The remaining count is the total minus the lines shown. For example, replay_num
                // 7 with two lines gives "5", and replay_num 4 with one line gives "3".
                talkHolder.tv_more_reply
                        .setText(mContext.getString(R.string.talk_see_more,
                                String.valueOf(replay_num - reply_size)));
            }
        } else {
            talkHolder.ll_reply.setVisibility(View.GONE);
            talkHolder.tv_comment_num.setText("评论");
        }
    }

    private void setReplyContent(String name, String content, TextView view, LinearLayout layout) {
        // The colored name with a " : " separator is joined to the content before HTML parsing, so
        // any markup in the content is interpreted. The notice case skips link handling.
        if (suffix.equalsIgnoreCase(content)) {
            view.setText(Html.fromHtml(StringUtils.wrapWithColor(name + " : ", "#586c95") +
                    StringUtils.wrapWithColor(suffix_str, "#ec940e")));
        } else {
            view.setText((SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(
                    StringUtils.wrapWithColor(name + " : ", "#586c95") + content)));
            LcsUtil.setURLClickEvent(view, layout);
        }
    }

    /**
     * 判断类型 并渲染卡片
     */
    private void renderCard(MTalkModel model, TalkViewHolder talkHolder) {
        // Each discussion type needs its own sub-model, and a null one hides the card. The card
        // listener is attached after the switch in every case, hidden cards included, and
        // OnCardItemClickListener repeats the null checks itself.
        switch (model.getDiscussion_type()) {
            case 1:
                if (model.getDiscussion_plan() != null) {
                    renderPlanCard(model.getDiscussion_plan(), talkHolder);
                } else {
                    talkHolder.layout_card.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (model.getDiscussion_view() != null) {
                    renderViewpointCard(model.getDiscussion_view(), talkHolder);
                } else {
                    talkHolder.layout_card.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (model.getDiscussion_package() != null) {
                    renderPackageCard(model.getDiscussion_package(), talkHolder);
                } else {
                    talkHolder.layout_card.setVisibility(View.GONE);
                }

                break;
            case 4:
                if (model.getDiscussion_ask() != null) {
                    renderAskCard(model.getDiscussion_ask(), talkHolder);
                } else {
                    talkHolder.layout_card.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (model.getDiscussion_planner() != null) {
                    renderLcsCard(model.getDiscussion_planner(), talkHolder);
                } else {
                    talkHolder.layout_card.setVisibility(View.GONE);
                }
                break;
            default:
                talkHolder.layout_card.setVisibility(View.GONE);
                break;
        }
        talkHolder.layout_card.setOnClickListener(new OnCardItemClickListener(model));
    }

    /**
     * 渲染理财师名片
     *
     * @param lcs
     * @param talkHolder
     */
    private void renderLcsCard(MLcsModel lcs, TalkViewHolder talkHolder) {
        if (lcs != null) {
            // Planner cards hide the status tag and the second and third slots; only slot one can
            // show a statistic.
            talkHolder.mStatusTextView.setVisibility(View.GONE);
            talkHolder.mPositionTwoTextView.setVisibility(View.GONE);
            talkHolder.mPositionThreeTextView.setVisibility(View.GONE);
            talkHolder.mCenterView.setVisibility(View.VISIBLE);
            String plannerName = lcs.getName();
            String imgUrl = lcs.getImage();
            float pln_year_rate = lcs.getPln_year_rate();//年化收益率
            int total_v_num = lcs.getTotal_v_num();          //观点支数
            int q_num = lcs.getQ_num();                      //提问个数
            int card_page = lcs.getCard_page();                     //卡片类型

            //加载头像
            if (!TextUtils.isEmpty(imgUrl)) {
                mImageLoader.displayImage(imgUrl, talkHolder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                talkHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            //设置标记图标
            talkHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            talkHolder.mRelationTitleTextView.setText(plannerName == null ? "" : plannerName);
            // The planner flag drawable sits at the end of the title with 4 px padding. Plan,
            // package, viewpoint and ask cards clear the title's drawables because the same holder
            // views are shared across card types.
            talkHolder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lcs_flag, 0);
            talkHolder.mRelationTitleTextView.setCompoundDrawablePadding(4);
            // card_page picks the statistic. Values 4 to 7 or 12 to 15 show the annual rate, using
            // the _green template for negatives and _red for zero or more. Values 2 to 3 or 10 to
            // 11 show the viewpoint count, and 1 or 9 show the answer count. Any other value, such
            // as 0 or 8, hides the center row.
            if ((card_page >= 4 && card_page <= 7) || (card_page >= 12 && card_page <= 15)) {
                if (pln_year_rate < 0) {
                    talkHolder.mPositionOneTextView.setText(
                            Html.fromHtml(mContext.getString(R.string.tv_history_persent_green,
                                    TalkUtils.formatFloatNumber(pln_year_rate))));
                } else {
                    talkHolder.mPositionOneTextView.setText(
                            Html.fromHtml(mContext.getString(R.string.tv_history_persent_red, TalkUtils
                                    .formatFloatNumber(pln_year_rate))));
                }
            } else if ((card_page >= 2 && card_page <= 3) || (card_page >= 10 && card_page <= 11)) {
                talkHolder.mPositionOneTextView
                        .setText(mContext.getString(R.string.tv_viewpoint_count,
                                TextFormatUtils.numberFormat(total_v_num)));
            } else if (card_page == 1 || card_page == 9) {
                talkHolder.mPositionOneTextView.setText(mContext.getString(R.string.tv_answer_number,
                        TextFormatUtils.numberFormat(q_num)));
            } else {
                talkHolder.mCenterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染计划卡片
     *
     * @param plan
     */
    private void renderPlanCard(MPlanerModel plan, TalkViewHolder talkHolder) {
        if (plan != null) {
            int status = plan.getStatus();                      //计划状态
            String plName = plan.getName();                // 计划名字
            float holding_returns = 0;                              //持仓收益
            float target_ror = plan.getTarget_ror();        //目标收益
            float curr_ror = plan.getCurr_ror();            //当前收益
            float hs300 = plan.getHs300();                  //沪深300收益率
            float avg_weight = plan.getAvg_weight();            //平均仓位
            int run_days = plan.getRun_days();          //运行天数

            MUserModel lcsModel = plan.getPlanner_info();             //理财师
            String headerpic = "";
            // The holding return and avatar come from the attached planner. Without a planner the
            // return stays 0 and the default image is used.
            if (lcsModel != null) {
                holding_returns = lcsModel.getPln_year_rate();
                headerpic = lcsModel.getImage();
            }
            //加载头像
            if (!TextUtils.isEmpty(headerpic)) {
                mImageLoader.displayImage(headerpic, talkHolder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                talkHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            //设置标记图标
            talkHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_plan_small);
            talkHolder.mRelationTitleTextView.setText(plName == null ? "" : plName);
            talkHolder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            talkHolder.mRelationTitleTextView.setSingleLine(true);
            //设置右上角
            talkHolder.mStatusTextView.setVisibility(View.VISIBLE);
            talkHolder.mCenterView.setVisibility(View.VISIBLE);
            talkHolder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            talkHolder.mPositionThreeTextView.setVisibility(View.GONE);

            //转为百分数
            holding_returns = 100 * holding_returns;
            target_ror = 100 * target_ror;
            curr_ror = 100 * curr_ror;
            hs300 = 100 * hs300;
            avg_weight = 100 * avg_weight;

            DecimalFormat dd = new DecimalFormat("0.00");
            //根据不同计划状态 显示不同的状态文字和内容
            switch (status) {
                // Status 2 shows target and holding returns; 3 shows the current return and the
                // index return; 4 shows the finished label and 5 to 7 the stopped label, each with
                // the current return and run days. Any other status sets no text, so the
                // now-visible status and slot views keep their earlier content.
                case 2:
                    talkHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                    talkHolder.mStatusTextView.setTextColor(ContextCompat.getColor(mContext,
                            R.color.color_lcs_yellow));
                    talkHolder.mStatusTextView.setText(R.string.tv_plan_going_to_run);
                    if (target_ror >= 0) {
                        talkHolder.mPositionOneTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_target_red,
                                        dd.format(target_ror) + "%")));
                    } else {
                        talkHolder.mPositionOneTextView.setText(Html.fromHtml(mContext
                                .getString(R.string.tv_target_green, dd.format(target_ror) + "%")));
                    }
                    if (holding_returns >= 0) {
                        talkHolder.mPositionTwoTextView.setText(Html
                                .fromHtml(mContext.getString(R.string.tv_history_persent_red,
                                        dd.format(holding_returns) + "%")));
                    } else {
                        talkHolder.mPositionTwoTextView.setText(Html.fromHtml(mContext
                                .getString(R.string.tv_history_persent_green,
                                        dd.format(holding_returns) + "%")));
                    }
                    break;
                case 3:
                    talkHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_red_light_bg);
                    talkHolder.mStatusTextView
                            .setTextColor(ContextCompat.getColor(mContext, R.color.lcs_red));
                    talkHolder.mStatusTextView.setText(R.string.msg_plan_running);
                    if (curr_ror >= 0) {
                        talkHolder.mPositionOneTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_current_red,
                                        dd.format(curr_ror) + "%")));
                    } else {
                        talkHolder.mPositionOneTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_current_green,
                                        dd.format(curr_ror) + "%")));
                    }
                    if (hs300 >= 0) {

                        talkHolder.mPositionTwoTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_hs300_red,
                                        dd.format(hs300) + "%")));
                    } else {
                        talkHolder.mPositionTwoTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_hs300_green,
                                        dd.format(hs300) + "%")));
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    if (status == 4) {
                        talkHolder.mStatusTextView.setText(R.string.tv_plan_finished);
                        talkHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_blue_bg);
                        talkHolder.mStatusTextView.setTextColor(ContextCompat
                                .getColor(mContext, R.color.color_lcs_blue));
                    } else {
                        talkHolder.mStatusTextView.setText(R.string.tv_plan_stop);
                        talkHolder.mStatusTextView.setBackgroundResource(R.drawable.tag_grey_bg);
                        talkHolder.mStatusTextView.setTextColor(ContextCompat
                                .getColor(mContext, R.color.color_lcs_grey_light));
                    }
                    if (curr_ror >= 0) {
                        talkHolder.mPositionOneTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_real_red,
                                        dd.format(curr_ror) + "%")));
                    } else {
                        talkHolder.mPositionOneTextView.setText(
                                Html.fromHtml(mContext.getString(R.string.tv_real_green,
                                        dd.format(curr_ror) + "%")));
                    }
                    // run_days is passed as an int format argument to tv_plan_run_days, and the
                    // result is parsed as HTML.
                    talkHolder.mPositionTwoTextView.setText(Html
                            .fromHtml(mContext.getString(R.string.tv_plan_run_days, run_days)));
                    break;
            }
        }
    }

    /**
     * 渲染观点包卡片
     *
     * @param viewPkg
     */
    private void renderPackageCard(MPkgModel viewPkg, TalkViewHolder talkHolder) {
        if (viewPkg != null) {
            String viewPkgTitle = viewPkg.getTitle();

            //人数:收藏数+订阅数
            String s_person_total_num = SinaLcsUtil.NumberFormat(TalkUtils.format_number(viewPkg.getCollect_num())
                    + TalkUtils.format_number(viewPkg.getSub_num()));
            String s_view_num = SinaLcsUtil.NumberFormat(TalkUtils.format_number(viewPkg.getView_num()));

            MUserModel pkgPlanner = viewPkg.getPlanner_info(); //计划人
            String plannerName = "";
            String imgUrl = "";
            String companyName = "";
            // Each planner field falls back to "" when null or empty, so the name-and-company
            // template still formats without a planner.
            if (pkgPlanner != null) {
                if (!TextUtils.isEmpty(pkgPlanner.getName())) {
                    plannerName = pkgPlanner.getName();
                }
                if (!TextUtils.isEmpty(pkgPlanner.getImage())) {
                    imgUrl = pkgPlanner.getImage();
                }

                //获取机构名称
                if (!TextUtils.isEmpty(pkgPlanner.getCompany_name())) {
                    companyName = pkgPlanner.getCompany_name();
                }
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                mImageLoader.displayImage(imgUrl, talkHolder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                talkHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            //设置标记图标
            talkHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_pkg_small);
            talkHolder.mRelationTitleTextView.setText(viewPkgTitle == null ? "" : viewPkgTitle);
            talkHolder.mRelationTitleTextView.setSingleLine(true);
            talkHolder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            //设置右上角
            talkHolder.mStatusTextView.setVisibility(View.GONE);
            //设置底部
            talkHolder.mCenterView.setVisibility(View.VISIBLE);
            // Slot two shows the person count. Slot three is also given the viewpoint count text
            // but remains hidden on this card.
            talkHolder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            talkHolder.mPositionThreeTextView.setVisibility(View.GONE);
            talkHolder.mPositionOneTextView.setText(
                    mContext.getString(R.string.tv_name_and_company, plannerName, companyName));
            talkHolder.mPositionTwoTextView
                    .setText(mContext.getString(R.string.lcs_personal_order, s_person_total_num));
            talkHolder.mPositionThreeTextView
                    .setText(mContext.getString(R.string.pkg_viewpoint_num, s_view_num));
        }
    }

    /**
     * 渲染观点卡片
     *
     * @param view
     */
    private void renderViewpointCard(MViewModel view, TalkViewHolder talkHolder) {
        if (view != null) {
            String viewTitle = view.getTitle();               //观点标题
            String click = view.getClick();               //点击数量
            String time = view.getP_time();                          //发布时间
            MUserModel pkgPlanner = view.getPlanner_info(); //计划人
            String plannerName = "";
            String imgUrl = "";
            String companyName = "";
            if (pkgPlanner != null) {
                if (!TextUtils.isEmpty(pkgPlanner.getName())) {
                    plannerName = pkgPlanner.getName();
                }
                if (!TextUtils.isEmpty(pkgPlanner.getImage())) {
                    imgUrl = pkgPlanner.getImage();
                }

                //获取机构名称
                if (!TextUtils.isEmpty(pkgPlanner.getCompany_name())) {
                    companyName = pkgPlanner.getCompany_name();
                }
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                mImageLoader.displayImage(imgUrl, talkHolder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                talkHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            //设置标记图标
            talkHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_view_small);
            //设置中部标题以及图标
            talkHolder.mRelationTitleTextView.setText(viewTitle == null ? "" : viewTitle);
            talkHolder.mRelationTitleTextView.setSingleLine(true);
            talkHolder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            //设置右上角
            talkHolder.mStatusTextView.setVisibility(View.GONE);
            //设置底部
            talkHolder.mCenterView.setVisibility(View.VISIBLE);
            talkHolder.mPositionTwoTextView.setVisibility(View.GONE);
            talkHolder.mPositionThreeTextView.setVisibility(View.VISIBLE);
            talkHolder.mPositionOneTextView.setText(
                    mContext.getString(R.string.tv_name_and_company, plannerName, companyName));
            // An empty click count becomes "0" before parsing; non-numeric text makes
            // Integer.valueOf throw NumberFormatException. Slot two receives the read count but is
            // hidden here, while slot three shows the publish time formatted by
            // LcsUtil.formatTime.
            click = TextUtils.isEmpty(click) ? "0" : click;
            talkHolder.mPositionTwoTextView
                    .setText(mContext.getString(R.string.read_count,
                            TextFormatUtils.numberFormat(Integer.valueOf(click))));
            talkHolder.mPositionThreeTextView.setText(LcsUtil.formatTime(time));
        }
    }

    /**
     * 渲染提问卡片
     *
     * @param ask
     */
    private void renderAskCard(MAskModel ask, TalkViewHolder talkHolder) {
        if (ask != null) {
            String askContent = ask.getContent();         //提问内容
            MUserModel askUser = ask.getPlanner_info();    //理财师
            String imgUrl = "";
            if (askUser != null) {
                imgUrl = askUser.getImage();
            }
            //加载头像
            if (!TextUtils.isEmpty(imgUrl)) {
                mImageLoader.displayImage(imgUrl, talkHolder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                talkHolder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            //设置标记图标
            talkHolder.mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            //设置中部内容以及图标
            talkHolder.mRelationTitleTextView.setText(askContent == null ? "" : askContent);
            // The question may wrap to two lines. renderPlanCard, renderPackageCard and
            // renderViewpointCard set the shared title view back to single-line, but renderLcsCard
            // leaves it unchanged.
            talkHolder.mRelationTitleTextView.setSingleLine(false);
            talkHolder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            talkHolder.mRelationTitleTextView.setMaxLines(2);
            //设置右上角
            talkHolder.mStatusTextView.setVisibility(View.GONE);
            //设置底部
            talkHolder.mCenterView.setVisibility(View.GONE);
        }
    }

    private void setHotTopicData(HotTopicViewHolder topicHolder, int position,
                                 TalkTopicModel topic) {
        //是否显示 【上新hot】标签
        int is_top = topic.getIs_top();
        //话题id
        final int relation_id = topic.getRelation_id();
        //话题标题
        final String title = topic.getTitle();
        //参与人数
        String click_num = topic.getClick_num();
        //推荐关键字
        List<TopicKeywordModel> words = topic.getWords();
        // Only is_top 1 shows the avatar and hot tag, both of which open the topic list when
        // tapped.
        if (is_top != 1) {//不显示【上新hot】标签
            topicHolder.iv_topic_avatar.setVisibility(View.GONE);
            topicHolder.ll_hot_topic.setVisibility(View.GONE);
        } else {
            topicHolder.iv_topic_avatar.setVisibility(View.VISIBLE);
            topicHolder.ll_hot_topic.setVisibility(View.VISIBLE);
        }
        topicHolder.tv_title.setText(title);

        //话题关键词
        StringBuilder keywords = new StringBuilder();
        // Keywords are joined with a space after each one, so ["A","B"] gives "A B ". A null or
        // empty list shows the placeholder word instead.
        if (words != null && !words.isEmpty()) {
            for (TopicKeywordModel word : words) {
                keywords.append(word.getWord()).append(" ");
            }
            topicHolder.tv_topic_keywords
                    .setText(Html.fromHtml(mContext.getString(R.string.talk_topic_keywords,
                            StringUtils.wrapWithColor(keywords.toString(),
                                    "#ec940e"))));
        } else {
            topicHolder.tv_topic_keywords
                    .setText(Html.fromHtml(mContext.getString(R.string.talk_topic_keywords,
                            StringUtils.wrapWithColor("无",
                                    "#ec940e"))));
        }
        //话题点击数
        topicHolder.tv_interested_num.setText(mContext.getString(R.string.tv_interested,
                TextUtils.isEmpty(click_num) ?
                        "0" :
                        SinaLcsUtil.NumberFormat(Integer.valueOf(click_num))));

        // relation_id and title are final so the anonymous listeners can capture them. The avatar
        // and the hot tag both open the same topic list screen.
        topicHolder.iv_topic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityUtils.turn2TopicListActivity(mContext);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        topicHolder.ll_hot_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityUtils.turn2TopicListActivity(mContext);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A tap on the row opens topic detail, passing the numeric id as a string along with the
        // title and a final flag of true.
        topicHolder.rl_group_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityUtils
                        .turn2TalkTopicDetailActivity(mContext, String.valueOf(relation_id), title,
                                true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * One instance is created per tappable view on each bind. It holds that bind's holder and
     * model and the action to run.
     */
    @NBSInstrumented
    protected class OnCommentClickListener implements View.OnClickListener {
        private TalkViewHolder talkHolder;
        private MTalkModel talkModel;
        private int click_type;

        public OnCommentClickListener(TalkViewHolder holder, MTalkModel model, int click_type) {
            this.talkHolder = holder;
            this.talkModel = model;
            this.click_type = click_type;
        }

        @Override
        public void onClick(View v) {
            // The trace engine enter and exit calls bracket the whole handler, so any new early
            // return still has to reach onClickEventExit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // TYPE_CLICK_ALL opens detail with final argument 1, and the comment and reply clicks
            // pass 2. All three parse cmn_type with Integer.valueOf, so an empty or non-numeric
            // type throws NumberFormatException. Avatar and name taps do nothing unless u_type is
            // "2". The report tap asks TalkUtils.isCommentOwner for the dialog mode.
            switch (click_type) {
                case TYPE_CLICK_ALL://跳转到互动　详情
                    ActivityUtils.turn2TalkDetailActivity(mContext, talkModel.getRelation_id(),
                            talkModel.getParent_relation_id(), talkModel.getCmn_id(),
                            Integer.valueOf(talkModel.getCmn_type()),
                            1);
                    break;
                case TYPE_CLICK_AVATAR:
                case TYPE_CLICK_NAME: //点击理财师头像、昵称
                    String u_type =
                            talkModel.getU_type();//用户类型(2-理财师)
                    if (!TextUtils.isEmpty(u_type) && "2".equals(u_type)) {
                        ActivityUtils.turn2PlannerActivity(mContext, talkModel.getUid());
                    }

                    break;
                case TYPE_CLICK_REPORT://点击社区举报按钮
                    showOperationDialog(talkModel, TalkUtils.isCommentOwner(mContext, talkModel));
                    break;
                case TYPE_CLICK_UPVOTE: //点赞
                    // The holder's current upvote TextView is passed along so the label can be
                    // updated in place.
                    dealUpvoteClick(talkModel, talkHolder.tv_upvote_num);
                    break;
                case TYPE_CLICK_COMMENT: //点击评论跳转
                    ActivityUtils.turn2TalkDetailActivity(mContext, talkModel.getRelation_id(),
                            talkModel.getParent_relation_id(), talkModel.getCmn_id(),
                            Integer.valueOf(talkModel.getCmn_type()),
                            2);
                    break;
                case TYPE_CLICK_REPLY:  //点击回复跳转
                    ActivityUtils.turn2TalkDetailActivity(mContext, talkModel.getRelation_id(),
                            talkModel.getParent_relation_id(), talkModel.getCmn_id(),
                            Integer.valueOf(talkModel.getCmn_type()),
                            2);
                    break;
                case TYPE_CLICK_ALL_HOT: // 点击热门更多 跳转到 热门互动列表
                    ActivityUtils.turn2HotTalkListActivity(mContext);
                    break;
                case TYPE_CLICK_SOURCE:  //点击来源跳转到观点、计划 详情
                    TalkUtils.dealSourceClick(mContext, talkModel);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * operation comment dialog
     *
     * @param talkModel
     * @param type 删除、屏蔽、举报
     */
    private void showOperationDialog(final MTalkModel talkModel, int type) {

        // The layout is inflated with no parent because the view becomes the dialog's content.
        View view = mInflater.inflate(R.layout.stock_operation_lay, null);
        TextView tv_pay_operation_one = (TextView) view.findViewById(R.id.tv_pay_operation_one);
        final TextView tv_operation_one = (TextView) view.findViewById(R.id.tv_operation_one);
        TextView tv_operation_two = (TextView) view.findViewById(R.id.tv_operation_two);
        View view_one = view.findViewById(R.id.view_operation_one);
        View view_two = view.findViewById(R.id.view_operation_two);

        // All three labels are set first; the switch below only toggles the buttons and their
        // divider views.
        tv_pay_operation_one.setText(R.string.tv_delete);
        tv_operation_one.setText(R.string.tv_block);
        tv_operation_two.setText(R.string.tv_tip_off);
        switch (type) {
            case DELETE_COMMENT: //删除操作
                tv_pay_operation_one.setVisibility(View.VISIBLE);
                tv_operation_one.setVisibility(View.GONE);
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.VISIBLE);
                break;
            case BLOCK_COMMENT: // 屏蔽操作
                tv_pay_operation_one.setVisibility(View.VISIBLE);
                tv_operation_one.setVisibility(View.VISIBLE);
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.VISIBLE);
                break;
            default:
                tv_pay_operation_one.setVisibility(View.GONE);
                tv_operation_one.setVisibility(View.GONE);
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.GONE);
                break;
        }
        // Non-admin users never see the block option, whatever the mode. In BLOCK_COMMENT mode
        // they get delete and tip-off.
        if (!UserUtil.isAdminUser(mContext)) {
            tv_operation_one.setVisibility(View.GONE);
            view_one.setVisibility(View.GONE);
        }

        // Dismissing and dropping the old dialog keeps at most one open at a time.
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
        materialDialog = new MaterialDialog(mContext).setContentView(view);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        // delete
        tv_pay_operation_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                operateComment(talkModel, 1);
                materialDialog.dismiss();
                materialDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //block
        tv_operation_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                operateComment(talkModel, 2);
                materialDialog.dismiss();
                materialDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //tip off
        tv_operation_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                materialDialog.dismiss();
                materialDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * delete comment or block comment
     *
     * @param action 1 delete , 2 block
     */
    private void operateComment(final MTalkModel model, int action) {

        // 1, 删除!   2 屏蔽
        String cmn_id = model.getCmn_id();//评论id
        String cmn_type = model.getCmn_type();//点评类型1-计划2-观点包3-话题
        String topicId = model.getRelation_id();
        String replyId = model.getParent_relation_id();
        // cmn_type is parsed with Integer.valueOf, so an empty or non-numeric type throws before
        // the request is sent. The role flag is 1 when UserUtil.isLcs is true and 0 otherwise, and
        // the class's simple name serves as the request tag. The row is removed only in onSuccess,
        // and the success toast shows even when the model is no longer in the list.
        TalkApi.deleteTalk(TalkIntermediary.class.getSimpleName(), Integer.valueOf(cmn_type),
                cmn_id, UserUtil.isLcs(mContext) ? 1 : 0, action, topicId, replyId, false,
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String responseData) {
                        // The talk is looked up in the list, as an earlier delete may have moved
                        // it since the row was bound. The adapter notifications are shifted by the
                        // header count because the adapter positions include headers.
                        int index = list.indexOf(model);
                        if (index >= 0) {
                            list.remove(index);
                            mAdapter.notifyItemRemoved(index + mAdapter.getHeadersSize());
                            // Rebinding every row from the removed slot on refreshes what each row
                            // binds by its position, which all moved up by one.
                            mAdapter.notifyItemRangeChanged((index + mAdapter.getHeadersSize()),
                                    list.size());
                        }
                        ToastUtils.showToast(mContext, "删除操作成功");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // On failure the list is untouched and a fixed failure toast is shown;
                        // errorCode and errorMsg are not displayed.
                        ToastUtils.showToast(mContext, "删除操作失败");
                    }
                });
    }

    /**
     * 点赞，未登录时跳转登录
     */
    private void dealUpvoteClick(MTalkModel model, final TextView v) {
        int able_parise = model.getAble_parise();//能否点赞，1-能
        String cmn_type = model.getCmn_type(); //1-计划2-观点包3-话题
        int is_parise = model.getIs_parise(); //是否已赞
        // When UserUtil.isToLogin reports true, the handler stops before any upvote logic.
        if (UserUtil.isToLogin(mContext)) { // 跳转登陆
            return;
        }
        // Card discussions ("4") upvote without checking able_parise. Types "1" to "3" need
        // able_parise 1 and otherwise get an alert dialog. Other values do nothing.
        switch (cmn_type) {
            case "4":
                TalkUtils.toUpvote(mContext, is_parise, model, v);
                break;
            case "1": //计划
            case "2": //观点包
            case "3": //话题
                if (able_parise == 1) {
                    TalkUtils.toUpvote(mContext, is_parise, model, v);
                } else {
                    TalkUtils.showUpvoteAlertDialog(mContext, model);
                }
                break;
        }
    }

    /**
     * Created in renderCard for each bound talk. It reads discussion_type when the card is tapped,
     * not when it is bound.
     */
    @NBSInstrumented
    protected class OnCardItemClickListener implements View.OnClickListener {
        private MTalkModel talkModel;

        public OnCardItemClickListener(MTalkModel model) {
            this.talkModel = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Types 1 and 3 navigate by discussion_id and skip a blank one; type 2 passes the
            // viewpoint's id and title; types 4 and 5 pass the whole ask or planner model. Any
            // other type only records the click trace.
            switch (talkModel.getDiscussion_type()) {
                case 1:
                    if (talkModel != null && !StringUtils
                            .isBlank(talkModel.getDiscussion_id())) {
                        ActivityUtils.turn2PlanDetailActivity(mContext,
                                talkModel.getDiscussion_id());
                    }
                    break;
                case 2:
                    if (talkModel != null && talkModel.getDiscussion_view() != null) {
                        MViewModel viewModel = talkModel.getDiscussion_view();
                        String id = viewModel.getId();
                        String title = viewModel.getTitle();
                        ActivityUtils.turn2ViewDetailActivity(mContext, id, title);
                    }
                    break;
                case 3:
                    if (talkModel != null && !StringUtils
                            .isBlank(talkModel.getDiscussion_id())) {
                        ActivityUtils
                                .turn2PkgDetailActivity(mContext, talkModel.getDiscussion_id());
                    }
                    break;
                case 4:
                    if (talkModel != null && talkModel.getDiscussion_ask() != null) {
                        ActivityUtils
                                .turn2AskDetailActivity(mContext, talkModel.getDiscussion_ask());
                    }
                    break;
                case 5:
                    if (talkModel != null && talkModel.getDiscussion_planner() != null) {
                        MLcsModel planermModel = talkModel.getDiscussion_planner();
                        ActivityUtils.turn2LcsWebViewActivity(mContext, planermModel);
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
