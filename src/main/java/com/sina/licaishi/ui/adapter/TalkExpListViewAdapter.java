/*
 * Feeds an Android ExpandableListView two groups of talk posts: group 0 from hotestTalkList, and
 * group 1 from latestTalkList, which mixes MTalkModel posts with TalkTopicModel topic
 * recommendations. getChildView binds a recycled ChildViewHolder row with author, content, latest
 * replies and praise count, and for some posts calls renderCard to draw an embedded plan,
 * viewpoint, package, ask or planner card. Clicks go to turn2* helpers that start activities.
 * Praise runs dealPraise then toUpvote, and the report area runs isCommentOwner, showDeleteDialog
 * and deleteComment, which on success removes the post and calls notifyDataSetChanged. The lists
 * are held by reference, so the caller and the adapter share their contents.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.HotTalkListActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LcsWebViewActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.activity.TopicListActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TalkTopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.TextFormatUtils;
import com.pelrezo.framework.util.ExpsManager;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Group positions are fixed at TYPE_HOT and TYPE_NEWEST, and every child lookup switches on them,
 * so the adapter only works with the hot group first and the newest group second. The class
 * annotation goes with the onClickEventEnter and onClickEventExit pair that wraps every click
 * handler below; each handler does its work between the two calls.
 */
@NBSInstrumented
public class TalkExpListViewAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Group position of the hot list. getChildrenCount, getChild, getChildView and the delete
     * success path all switch on it, so the first entry of groupList must be the hot group's
     * title.
     */
    private static final int TYPE_HOT = 0;

    /**
     * Group position of the newest list. Its children may be MTalkModel posts or TalkTopicModel
     * topics, and every reader of latestTalkList has to check which one it got.
     */
    private static final int TYPE_NEWEST = 1;

    private LayoutInflater mInflater;

    /**
     * Child position of the last MTalkModel bound in the newest group before the lock is set. A
     * topic row compares its own position with lastNewestPos + 1 to decide whether it shows the
     * topic header avatar. Example: posts bound at 0 to 4 and then a topic at 5 leave this at 4,
     * so only the topic at position 5 shows the header.
     */
    private int lastNewestPos = 0;

    /**
     * Group of the row most recently passed to getChildView. Being static, it is shared by every
     * instance of the adapter. The report listener copies it at bind time, when it still equals
     * that call's gPos.
     */
    private static int curGroupId = 0;

    /**
     * Set to true the first time a topic row is bound and never reset in this class. After that,
     * later post rows no longer move lastNewestPos.
     */
    private boolean lastNewestPosLock = false;

    private List<String> groupList;

    /**
     * Posts of the hot group, indexed directly by child position. getChildView calls get on it
     * without a null check, so it must be non-null whenever the hot group has children to draw.
     */
    private List<MTalkModel> hotestTalkList;

    /**
     * Newest-group entries as plain Objects. Each entry is either an MTalkModel or a
     * TalkTopicModel; anything else is cast to TalkTopicModel in getChildView and fails there.
     */
    private List<Object> latestTalkList;

    /**
     * One state store shared by all rows of both groups. It is passed with cPos to
     * ExpandableTextView.setText, and since cPos restarts at 0 in each group, a hot row and a
     * newest row at the same position pass the same index.
     */
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * Reassigned on every getGroupView call for group 0, so it refers to the header text view
     * built most recently, not to one fixed view.
     */
    public TextView hot_title;

    /**
     * Reassigned on every getGroupView call for group 1, in the same way as hot_title.
     */
    public TextView latest_title;

    private Context context;

    /**
     * Shared image loader instance, used for the author avatar and for every card avatar. Each use
     * passes the same rounded display options from AppConfig.
     */
    private ImageLoader imageLoader;

    /**
     * The single operation dialog owned by showDeleteDialog. Any open one is dismissed before a
     * new one is built, and the delete and block handlers dismiss it and set it to null after
     * starting their request.
     */
    private MaterialDialog materialDialog;

    public static final int REPORT_COMMENT = 3;

    /**
     * BLOCK_COMMENT and DELETE_COMMENT are used twice: as the key that picks which options
     * showDeleteDialog shows, and as the operation code sent to TalkApi.deleteTalk. isCommentOwner
     * returns 2 for admins and 1 for the author, which match these values.
     */
    public static final int BLOCK_COMMENT = 2;

    public static final int DELETE_COMMENT = 1;

    public static final int TYPE_CONTENT_HIT = 1;

    public static final int TYPE_REPLY_HIT = 2;

    public View hot_view;

    public View latest_view;

    /**
     * Total hot-talk count given by the caller, which may be larger than hotestTalkList.size().
     * When it is above 5, the last hot row shows the see-all link that opens HotTalkListActivity.
     */
    private int hot_talk_number = 0;

    /**
     * Keeps the caller's lists and count as given, and creates an empty collapse-state store. No
     * data is copied, so the caller must call notifyDataSetChanged after changing the lists
     * itself.
     */
    public TalkExpListViewAdapter(Context context, List<String> groupList,
                           List<MTalkModel> hotestTalkList, int hot_talk_number, List<Object> latestTalkList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.groupList = groupList;
        this.hotestTalkList = hotestTalkList;
        this.latestTalkList = latestTalkList;
        this.imageLoader = ImageLoader.getInstance();
        this.mCollapsedStatus = new SparseBooleanArray();
        this.hot_talk_number = hot_talk_number;
    }

    @Override
    public int getGroupCount() {
        // A null or empty title list gives zero groups even if the child lists hold data, so the
        // titles decide which groups are drawn. A third title would give a group with no children,
        // because getChildrenCount returns 0 for any other position.
        return groupList != null && !groupList.isEmpty() ? groupList.size() : 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        // Returns null for a null or empty title list. Otherwise List.get throws for a position
        // outside the list.
        return groupList != null && !groupList.isEmpty() ? groupList.get(groupPosition)
                : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id. Together with hasStableIds returning true, the list
        // treats a group at the same position as the same group after the data changes.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // Positions other than TYPE_HOT and TYPE_NEWEST, and null lists, count as zero children.
        switch (groupPosition) {
            case TYPE_HOT:
                size = hotestTalkList != null ? hotestTalkList.size() : 0;
                break;
            case TYPE_NEWEST:
                size = latestTalkList != null ? latestTalkList.size() : 0;
                break;
            default:
                break;
        }
        return size;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an MTalkModel for the hot group and either an MTalkModel or a TalkTopicModel for
        // the newest group. Any other group gives null, and a childPosition outside the list
        // throws from List.get.
        Object child = null;
        switch (groupPosition) {
            case TYPE_HOT:
                child = hotestTalkList != null ? hotestTalkList.get(childPosition)
                        : null;
                break;
            case TYPE_NEWEST:
                child = latestTalkList != null ? latestTalkList.get(childPosition)
                        : null;
                break;
            default:
                break;
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so they restart at 0 in each group and shift when a post
        // before them is removed.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Builds header views from talk_group_title on each call without using convertView. Both
        // hot_view and latest_view are replaced every time, and the one matching groupPosition is
        // returned.
        hot_view = mInflater.inflate(R.layout.talk_group_title, null);
        latest_view = mInflater.inflate(R.layout.talk_group_title, null);
        View parnetView = groupPosition == 0 ? hot_view : latest_view;
        if (groupPosition == 0) {
            hot_title = (TextView)hot_view.findViewById(R.id.tv_talk_group_title);
            parnetView.setVisibility(View.VISIBLE);
        } else if (groupPosition == 1) {
            latest_title = (TextView)latest_view.findViewById(R.id.tv_talk_group_title);
            parnetView.setVisibility(View.VISIBLE);
        }
        TextView tvTitle = (TextView)parnetView.findViewById(R.id.tv_talk_group_title);
        // The title text comes from groupList, and the background drawable is chosen by position
        // right after. Groups past position 1 keep whatever background the layout defines.
        tvTitle.setText(getGroup(groupPosition));
        if (groupPosition == 0) {
            tvTitle.setBackgroundResource(R.drawable.talk_hot_bg);
        } else if (groupPosition == 1) {
            tvTitle.setBackgroundResource(R.drawable.talk_newest_bg);
        }
        return parnetView;
    }

    @Override
    public View getChildView(int gPos, final int cPos, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        MTalkModel talkModel = null;
        TalkTopicModel talkTopicModel = null;
        final ChildViewHolder holder;
        final View contextView;
        // Records the group for the report listener created further down, which stores the value
        // when the row is bound.
        curGroupId = gPos;
        //如果乙个cConvertView为空，则使用自定义布局文件作为子项的布局
        if (convertView == null) {
            // Inflating with a null parent keeps the new row detached until the list adds it. The
            // holder is built once per new view and stored as the view's tag, so later reuse skips
            // all findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.talk_group_content, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            //如果乙个cConvertView不为空，则直接对乙个cConvertView进行重用
            holder = (ChildViewHolder)convertView.getTag();
        }
        // A final reference to the row so the anonymous listeners and the LcsUtil.setURLClickEvent
        // calls below can use it.
        contextView = convertView;
        //更新布局信息
        if (convertView != null) {
            // Picks the model for this row and sets the separators. In the hot group the last row
            // swaps the thin line for the grey bottom block and may show see-all. In the newest
            // group see-all is always hidden and only the last row hides the thin line.
            switch (gPos) {
                case TYPE_HOT:
                    talkModel = hotestTalkList.get(cPos);
                    // Example: with five hot talks, position 4 is last; if hot_talk_number is 12,
                    // the divider and see-all link become visible on that row.
                    if (cPos == (hotestTalkList.size() - 1)) {
                        holder.mTalkDivLine.setVisibility(View.INVISIBLE);
                        holder.mBottomDiv.setVisibility(View.VISIBLE);
                        if (hot_talk_number > 5) {
                            holder.view_see_all_div.setVisibility(View.VISIBLE);
                            holder.mHotTalkMoreTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.mTalkDivLine.setVisibility(View.VISIBLE);
                        holder.mBottomDiv.setVisibility(View.GONE);
                        holder.mHotTalkMoreTextView.setVisibility(View.GONE);
                        holder.view_see_all_div.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_NEWEST:
                    holder.view_see_all_div.setVisibility(View.GONE);
                    holder.mHotTalkMoreTextView.setVisibility(View.GONE);
                    // Post entries keep moving lastNewestPos until the first topic entry is bound.
                    // From then on the lock keeps the recorded position for the header test on
                    // topic rows.
                    if (latestTalkList.get(cPos) instanceof MTalkModel) {
                        talkModel = (MTalkModel)latestTalkList.get(cPos);
                        if (!lastNewestPosLock) {
                            lastNewestPos = cPos;
                        }
                    } else {
                        lastNewestPosLock = true;
                        talkTopicModel = (TalkTopicModel)latestTalkList.get(cPos);
                    }
                    if (cPos == (latestTalkList.size() - 1)) {
                        holder.mTalkDivLine.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mTalkDivLine.setVisibility(View.VISIBLE);
                    }
                    holder.mBottomDiv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Stays null for topic rows, so the grade icons at the end of the method get null for
            // them and the posts' grade info for post rows.
            MGrageInfoModel p_grade_info = null;
            // Post rows first show every post widget and hide every topic widget. The same
            // recycled view may last have held a topic row, which set the opposite visibilities.
            if (talkModel != null) {
                holder.mTalkNameTextView.setVisibility(View.VISIBLE);
                holder.mCompanyTextView.setVisibility(View.VISIBLE);
                holder.mReportLayout.setVisibility(View.VISIBLE);
                holder.mTalkContentTextView.setVisibility(View.VISIBLE);
                holder.mFromViewTextView.setVisibility(View.VISIBLE);
                holder.mUpvoteCommentLayout.setVisibility(View.VISIBLE);
                holder.mCommentLayout.setVisibility(View.VISIBLE);
                holder.mUserInfoLayout.setVisibility(View.VISIBLE);
                holder.mAvatarImageView.setVisibility(View.VISIBLE);
                holder.mRecommendTopicTextView.setVisibility(View.GONE);
                holder.mRecommendTextView.setVisibility(View.GONE);
                holder.mRightArrowImageView.setVisibility(View.GONE);
                holder.mTitleTextView.setVisibility(View.GONE);
                holder.mKeywordsLayout.setVisibility(View.GONE);
                // These values are final so the click listeners created below capture this row's
                // values at bind time.
                final String cmn_id = talkModel.getCmn_id();
                final String u_type = talkModel.getU_type();
                final String u_id = talkModel.getUid();
                final String cmn_type = talkModel.getCmn_type();
                String image = talkModel.getImage();
                String name = talkModel.getName();
                String company = talkModel.getCompany();
                String content = talkModel.getContent();
                final String relation_title = talkModel.getRelation_title();
                String c_time_fmt = talkModel.getC_time_fmt();
                String praise_num = talkModel.getPraise_num();
                int is_parise = talkModel.getIs_parise();
                int replay_num = talkModel.getReplay_num();
                final String relation_id = talkModel.getRelation_id();
                final String parent_relation_id = talkModel.getParent_relation_id();
                int able_parise = talkModel.getAble_parise();
                List<MTalkModel> last_replays = talkModel.getLast_replays();
                int discussion_type = talkModel.getDiscussion_type();
                p_grade_info = talkModel.getP_grade_info();
                // Avatar loading is asynchronous through the shared loader with the rounded
                // options.
                imageLoader.displayImage(image, holder.mAvatarImageView,
                        AppConfig.radiu_90_options);
                holder.mTalkNameTextView.setText(name);
                // The name's end drawable is cleared before the user-type switch, so only u_type
                // "2" ends up showing the lcs_flag icon and the company text.
                holder.mTalkNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (u_type != null) {
                    switch (u_type) {
                        case "1": //个人用户
                        case "3": //企业用户
                            holder.mTalkNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.mCompanyTextView.setText("");
                            break;
                        case "2": //理财师用户
                            holder.mTalkNameTextView
                                    .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.lcs_flag, 0);
                            holder.mCompanyTextView.setText(company);
                            break;
                    }
                }
                // Content that equals defaultHtmlStr, ignoring case, is treated as the locked-post
                // notice and replaced by defalutContent in a highlight colour. The branches below
                // may switch both strings to the plan wording, and the same comparison is applied
                // to the shown replies.
                String defalutContent = "本条说说仅限购买该观点包的用户可见~";
                String defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                // Each talk type sets the source line and whether the embedded card shows. Types
                // "1" to "3" always hide the card, and type "4" shows it only for a non-zero
                // discussion_type.
                if (cmn_type != null) {
                    switch (cmn_type) {
                        case "1":
                            holder.mTalkCardLayout.setVisibility(View.GONE);
                            if (!StringUtils.isBlank(relation_title)) {
                                holder.mFromViewTextView.setVisibility(View.VISIBLE);
                                // The title is wrapped in book-title marks and a colour span,
                                // formatted into talk_from_plan, and parsed by Html.fromHtml into
                                // styled text. The text view and the row view are then handed to
                                // LcsUtil.setURLClickEvent.
                                String from_plan = "《" + relation_title + "》";
                                from_plan = StringUtils.wrapWithColor(from_plan,"#586c95");
                                holder.mFromViewTextView.setText(Html.fromHtml(context.getString(
                                        R.string.talk_from_plan, from_plan)));
                                LcsUtil.setURLClickEvent(holder.mFromViewTextView,
                                        contextView);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                                defalutContent = "本条说说仅限购买该计划的用户可见~";

                            } else {
                                holder.mFromViewTextView.setVisibility(View.GONE);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                                defalutContent = "本条说说仅限购买该计划的用户可见~";
                            }
                            break;
                        case "2":
                            holder.mTalkCardLayout.setVisibility(View.GONE);
                            if (!StringUtils.isBlank(relation_title)) {
                                holder.mFromViewTextView.setVisibility(View.VISIBLE);
                                // relation_id "0" with a non-"0" parent_relation_id is handled as
                                // a package talk: it uses talk_from_package here, and the
                                // source-line click opens PkgDetailActivity with the parent id.
                                // Any other pair uses the viewpoint wording and opens
                                // DetailActivity with relation_id.
                                if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                                    String from_pkg = "《" + relation_title + "》";
                                    from_pkg = StringUtils.wrapWithColor(from_pkg,"#586c95");
                                    holder.mFromViewTextView.setText(Html.fromHtml(context.getString(
                                            R.string.talk_from_package, from_pkg)));
                                    LcsUtil.setURLClickEvent(holder.mFromViewTextView,
                                            contextView);
                                    defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                                } else {
                                    String from_view = "《" + relation_title + "》";
                                    from_view = StringUtils.wrapWithColor(from_view,"#586c95");
                                    holder.mFromViewTextView.setText(Html.fromHtml(context.getString(
                                            R.string.talk_from_viewpoint, from_view)));
                                    LcsUtil.setURLClickEvent(holder.mFromViewTextView,
                                            contextView);
                                    defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                                }
                            } else {
                                holder.mFromViewTextView.setVisibility(View.GONE);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                            }
                            break;
                        case "3":
                            holder.mTalkCardLayout.setVisibility(View.GONE);
                            if (!StringUtils.isBlank(relation_title)) {
                                holder.mFromViewTextView.setVisibility(View.VISIBLE);
                                // Topic talks use the same title wrapping, and the source-line
                                // click opens TalkTopicDetailActivity with relation_id and
                                // relation_title.
                                String from_topic = "《" + relation_title + "》";
                                from_topic = StringUtils.wrapWithColor(from_topic,"#586c95");
                                holder.mFromViewTextView.setText(Html.fromHtml(context
                                        .getString(R.string.talk_from_topic,
                                                from_topic)));
                                LcsUtil.setURLClickEvent(holder.mFromViewTextView,
                                        contextView);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                            } else {
                                holder.mFromViewTextView.setVisibility(View.GONE);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                            }
                            break;
                        case "4":
                            holder.mFromViewTextView.setVisibility(View.GONE);
                            // A discussion_type of 0 means no attached object, so the card is
                            // hidden. Any other value goes through renderCard, which may still
                            // hide the card when the matching nested model is missing.
                            if(discussion_type == 0){
                                holder.mTalkCardLayout.setVisibility(View.GONE);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";

                            }else{
                                holder.mTalkCardLayout.setVisibility(View.VISIBLE);
                                renderCard(talkModel, holder);
                                defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                            }
                            break;
                        default:
                            defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                            break;

                    }
                }else{
                    defaultHtmlStr = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";

                }
                holder.mTalkTimeTextView.setText(c_time_fmt);
                // A null or "0" count shows the literal 赞 label with the normal icon. toUpvote
                // later reads the label text back and treats that label as zero. A non-numeric
                // praise_num makes Integer.valueOf throw NumberFormatException.
                if (praise_num != null && !praise_num.equals("0")) {
                    holder.mUpvoteTextView.setText(SinaLcsUtil.NumberFormat(Integer.valueOf(praise_num)));
                    // is_parise equal to 1 selects the pressed icon; any other value shows the
                    // normal one.
                    if (is_parise == 1) {
                        holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    } else {
                        holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    }
                } else {
                    holder.mUpvoteTextView.setText("赞");
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                }
                // Locked content is shown as the plain notice with the shared collapse state but
                // without link handling. All other content goes through ExpsManager.toSpannable,
                // is cast to SpannableString and gets link clicks on the inner text view.
                if (defaultHtmlStr.equalsIgnoreCase(content)) {
                    holder.mTalkContentTextView
                            .setText(
                                    Html.fromHtml(StringUtils.wrapWithColor(defalutContent,
                                            "#ec940e")), mCollapsedStatus,
                                    cPos);
                } else {
                    SpannableString spannableString = (SpannableString)ExpsManager
                            .getInstance().toSpannable(context,
                                    content);
                    holder.mTalkContentTextView.setText(spannableString,
                            mCollapsedStatus, cPos);
                    LcsUtil.setURLClickEvent(holder.mTalkContentTextView.mTv,
                            contextView);
                }
                // Only the first one or two entries of last_replays are drawn, each prefixed by
                // the replier's name in the link colour. mCommentTextView shows the full
                // replay_num, which can be larger than the list.
                if (last_replays != null && last_replays.size() > 0) {
                    int size = last_replays.size();
                    holder.mCommentTextView.setText(replay_num + "");
                    holder.mCommentLayout.setVisibility(View.VISIBLE);
                    // With one reply, the second line and the see-more line are hidden here. The
                    // see-more line may be shown again below based on replay_num.
                    if (size == 1) {
                        holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                        holder.mCommentTwoLayout.setVisibility(View.GONE);
                        holder.mSeeMoreTextView.setVisibility(View.GONE);
                        String rname_1 = last_replays.get(0).getName();
                        String content_1 = last_replays.get(0).getContent();
                        // A locked reply shows the name prefix plus the coloured notice and gets
                        // no link handling. Other replies are parsed as HTML and then passed
                        // through toSpannable, with links bound to the whole comment group.
                        if (defaultHtmlStr.equalsIgnoreCase(content_1)) {
                            holder.mCommentOneTextView
                                    .setText(Html.fromHtml(StringUtils.wrapWithColor(rname_1 + " : ",
                                            "#586c95") + StringUtils.wrapWithColor(defalutContent,
                                                    "#ec940e")));
                        } else {
                            // The coloured name is prepended as HTML before parsing, so the name
                            // and the reply body become one styled string.
                            content_1 = StringUtils.wrapWithColor(rname_1 + " : ",
                                    "#586c95") + content_1;
                            SpannableString spannableString = (SpannableString)ExpsManager
                                    .getInstance().toSpannable(
                                            context,
                                            Html.fromHtml(content_1));
                            holder.mCommentOneTextView.setText(spannableString);
                            LcsUtil.setURLClickEvent(
                                    holder.mCommentOneTextView,
                                    holder.mAllCommentLayout);
                        }
                    } else if (size == 2) {
                        // With two replies, both lines are shown, and each reply is checked
                        // separately against the locked-post notice.
                        holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                        holder.mCommentTwoLayout.setVisibility(View.VISIBLE);
                        holder.mSeeMoreTextView.setVisibility(View.GONE);
                        String rname_1 = last_replays.get(0).getName();
                        String content_1 = last_replays.get(0).getContent();
                        String rname_2 = last_replays.get(1).getName();
                        String content_2 = last_replays.get(1).getContent();

                        if (defaultHtmlStr.equalsIgnoreCase(content_1)) {
                            holder.mCommentOneTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(rname_1 + " : ", "#586c95") + StringUtils.wrapWithColor(defalutContent,
                                    "#ec940e")));
                        } else {
                            content_1 = StringUtils.wrapWithColor(rname_1 + " : ", "#586c95") + content_1;
                            SpannableString spannableString = (SpannableString)ExpsManager
                                    .getInstance().toSpannable(
                                            context,
                                            Html.fromHtml(content_1));
                            holder.mCommentOneTextView.setText(spannableString);
                            LcsUtil.setURLClickEvent(
                                    holder.mCommentOneTextView,
                                    holder.mAllCommentLayout);
                        }
                        if (defaultHtmlStr.equalsIgnoreCase(content_2)) {
                            holder.mCommentTwoTextView
                                    .setText(Html.fromHtml(StringUtils.wrapWithColor(rname_2 + " : ",
                                            "#586c95") + StringUtils.wrapWithColor(defalutContent,
                                                    "#ec940e")));
                        } else {
                            content_2 = StringUtils.wrapWithColor(rname_2 + " : ",
                                    "#586c95") + content_2;
                            SpannableString spannableString = (SpannableString)ExpsManager
                                    .getInstance().toSpannable(
                                            context,
                                            Html.fromHtml(content_2));
                            holder.mCommentTwoTextView.setText(spannableString);
                            LcsUtil.setURLClickEvent(
                                    holder.mCommentTwoTextView,
                                    holder.mAllCommentLayout);
                        }
                    }
                    // The see-more line counts replies not drawn: with replay_num 7 and two drawn
                    // it reports 5. At replay_num 2 or less it is hidden.
                    if (replay_num <= 2) {
                        holder.mSeeMoreTextView.setVisibility(View.GONE);
                    } else {
                        holder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                        holder.mSeeMoreTextView.setText(context.getString(R.string.talk_see_more, String.valueOf(replay_num - size)));
                    }
                } else {
                    // No replies hides the reply block, and the comment counter shows the literal
                    // 评论 label instead of a number.
                    holder.mCommentLayout.setVisibility(View.GONE);
                    holder.mCommentTextView.setText("评论");
                }
                // Avatar and name clicks open the personal home page only for u_type "2"; other or
                // null types do nothing.
                holder.mAvatarImageView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                if (u_type != null) {
                                    if (u_type.equals("2")) {
                                        turn2PlannerActivity(u_id);
                                    }
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                holder.mTalkNameTextView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                if (u_type != null) {
                                    if (u_type.equals("2")) {
                                        turn2PlannerActivity(u_id);
                                    }
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                // 评论的举报框
                holder.mReportLayout.setOnClickListener(
                        new BtnDeleteClickListener(talkModel, curGroupId));
                // Tapping the post body opens TalkDetailActivity with click_type 1, while the
                // reply block and the comment counter pass 2. Integer.valueOf(cmn_type) runs at
                // click time and throws if cmn_type is null or not numeric.
                holder.mGroupContentLayout.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                turn2TalkDetailActivity(relation_id,parent_relation_id,cmn_id, Integer.valueOf(cmn_type), 1);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                holder.mAllCommentLayout.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                turn2TalkDetailActivity(relation_id,parent_relation_id,cmn_id, Integer.valueOf(cmn_type), 2);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                holder.mCommentTextView.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                turn2TalkDetailActivity(relation_id,parent_relation_id,cmn_id, Integer.valueOf(cmn_type), 2);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                // Each bind creates a new praise listener holding this row's model and upvote
                // view, so a recycled row never praises the post it showed before.
                holder.mUpvoteTextView.setOnClickListener(
                        new BtnPraiseClickListener(talkModel,
                                holder.mUpvoteTextView));
                // Routes by cmn_type: "1" opens plan detail, "2" opens package or viewpoint detail
                // using the same relation test as above, and "3" opens topic detail. Other types
                // do nothing.
                holder.mFromViewTextView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                switch (cmn_type) {
                                    case "1":
                                        turn2PlanerDetailActivity(relation_id);
                                        break;
                                    case "2":
                                        if(relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")){
                                            turn2PkgDetailActivity(parent_relation_id);
                                        }else{
                                            turn2ViewDetailActivity(relation_id, relation_title);
                                        }
                                        break;
                                    case "3":
                                        turn2TalkTopicDetailActivity(relation_id,
                                                relation_title);
                                        break;
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                holder.mUserInfoLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                // The see-all link is set up on every post row, but it is only visible on the last
                // hot row when hot_talk_number is above 5.
                holder.mHotTalkMoreTextView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                turn2HotTalkListActivity();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            } else {
                // Topic rows hide all post widgets, including the card, and show the
                // recommendation title, keywords and interest count instead.
                if (talkTopicModel != null) {
                    holder.mTalkNameTextView.setVisibility(View.GONE);
                    holder.mCompanyTextView.setVisibility(View.INVISIBLE);
                    holder.mReportLayout.setVisibility(View.GONE);
                    holder.mTalkContentTextView.setVisibility(View.GONE);
                    holder.mFromViewTextView.setVisibility(View.GONE);
                    holder.mUpvoteCommentLayout.setVisibility(View.GONE);
                    holder.mCommentLayout.setVisibility(View.GONE);
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                    holder.mRecommendTopicTextView.setVisibility(View.VISIBLE);
                    holder.mRecommendTextView.setVisibility(View.VISIBLE);
                    holder.mRightArrowImageView.setVisibility(View.VISIBLE);
                    holder.mTitleTextView.setVisibility(View.VISIBLE);
                    holder.mKeywordsLayout.setVisibility(View.VISIBLE);
                    // relation_id here is an int, unlike the String ids of posts; it is turned
                    // into a String when the topic detail page is opened.
                    int relation_id = talkTopicModel.getRelation_id();
                    final String title = talkTopicModel.getTitle();
                    String click_num = talkTopicModel.getClick_num();
                    List<TopicKeywordModel> words = talkTopicModel.getWords();
                    // Only the topic right after the last recorded post shows the header row and
                    // the default topic avatar. Example: with lastNewestPos 4, the topic at 5
                    // shows it and a topic at 6 does not.
                    if (cPos == (lastNewestPos + 1)) {
                        holder.mUserInfoLayout.setVisibility(View.VISIBLE);
                        holder.mAvatarImageView.setVisibility(View.VISIBLE);
                        holder.mAvatarImageView.setImageResource(R.drawable.topic_default);
                    } else {
                        holder.mUserInfoLayout.setVisibility(View.GONE);
                        holder.mAvatarImageView.setVisibility(View.GONE);
                    }
                    holder.mTitleTextView.setText(title);
                    // Keywords are joined with a trailing space each, coloured and formatted into
                    // talk_topic_keywords. A null or empty list shows 无 instead.
                    StringBuilder keywords = new StringBuilder();
                    if (words != null && !words.isEmpty()) {
                        for (TopicKeywordModel word : words) {
                            keywords.append(word.getWord()).append(" ");
                        }
                        holder.mKeywordsTextView.setText(Html.fromHtml(context.getString(R.string.talk_topic_keywords,
                                StringUtils.wrapWithColor(keywords.toString(), "#ec940e"))));
                    } else {
                        holder.mKeywordsTextView.setText(Html.fromHtml(context.getString(R.string.talk_topic_keywords,
                                StringUtils.wrapWithColor("无", "#ec940e"))));
                    }
                    // A null click count shows "0"; otherwise the string is parsed with
                    // Integer.valueOf, which throws for non-numeric text, and then formatted by
                    // SinaLcsUtil.NumberFormat.
                    if (click_num != null) {
                        holder.mInterestedTextView.setText(context.getString(R.string.tv_interested, SinaLcsUtil.NumberFormat(Integer.valueOf(click_num))));
                    } else {
                        holder.mInterestedTextView.setText(context.getString(R.string.tv_interested, "0"));
                    }
                    // The anonymous listener needs a final copy of the topic id.
                    final int finalRelation_id = relation_id;
                    holder.mAvatarImageView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    turn2TopicListActivity();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                    holder.mUserInfoLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    turn2TopicListActivity();
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                    // Clicking the topic row opens its detail page, while the header row and
                    // avatar open the full topic list.
                    holder.mGroupContentLayout.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    turn2TalkTopicDetailActivity(
                                            String.valueOf(finalRelation_id), title);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                }
            }
            //设置计划icon
            LcsUtil.setLcsGrade(p_grade_info,holder.iv_plan_grade,true);
            // The same grade info is applied to both grade icons, which differ only in the boolean
            // flag passed. For topic rows the info is null.
            LcsUtil.setLcsGrade(p_grade_info,holder.iv_view_grade,false);
        }
        // The same view that came in, or the new one, is returned with its holder tag kept for the
        // next reuse.
        return convertView;
    }


    /**
     * Draws the embedded card chosen by discussion_type 1 to 5, each from its own nested model. A
     * missing model or an unknown type hides the card.
     */
    private void renderCard(final MTalkModel talkModel, ChildViewHolder holder) {
        switch (talkModel.getDiscussion_type()) {
            case 1:
                if (talkModel.getDiscussion_plan() != null) {
                    renderPlanCard(talkModel.getDiscussion_plan(), holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (talkModel.getDiscussion_view() != null) {
                    renderViewpointCard(talkModel.getDiscussion_view(), holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }

                break;
            case 3:
                if (talkModel.getDiscussion_package() != null) {
                    renderPackageCard(talkModel.getDiscussion_package(), holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (talkModel.getDiscussion_ask() != null) {
                    renderAskCard(talkModel.getDiscussion_ask(), holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (talkModel.getDiscussion_planner() != null) {
                    renderLcsCard(talkModel.getDiscussion_planner(), holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            default:
                holder.mTalkCardLayout.setVisibility(View.GONE);
                break;

        }
        // The click handler reads discussion_type and the nested models again at click time, so it
        // follows the model's values when tapped.
        holder.mTalkCardLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        switch (talkModel.getDiscussion_type()) {
                            case 1:
                                if (talkModel != null) {
                                    // Plan and package cards open by discussion_id and are skipped
                                    // when it is blank. Viewpoint cards use the nested model's id
                                    // and title.
                                    if (!StringUtils.isBlank(talkModel.getDiscussion_id())) {
                                        turn2PlanerDetailActivity(talkModel.getDiscussion_id());
                                    }
                                }
                                break;
                            case 2:
                                if (talkModel != null) {
                                    if (talkModel.getDiscussion_view() != null) {
                                        MViewModel viewModel = talkModel.getDiscussion_view();
                                        final String id = viewModel.getId();
                                        final String title = viewModel.getTitle();
                                        turn2ViewDetailActivity(id, title);
                                    }
                                }
                                break;
                            case 3:
                                if (talkModel != null) {
                                    if (!StringUtils.isBlank(talkModel.getDiscussion_id())) {
                                        turn2PkgDetailActivity(talkModel.getDiscussion_id());
                                    }
                                }
                                break;
                            case 4:
                                if (talkModel != null) {
                                    if (talkModel.getDiscussion_ask() != null) {
                                        // Ask cards hand the whole MAskModel to the detail page,
                                        // and planner cards hand the whole MLcsModel to the web
                                        // view page.
                                        turn2AskDetailActivity(talkModel.getDiscussion_ask());
                                    }
                                }
                                break;
                            case 5:
                                if (talkModel != null) {
                                    if (talkModel.getDiscussion_planner() != null) {
                                        MLcsModel lcsModel = talkModel.getDiscussion_planner();
                                        String lcs_uid = lcsModel.getS_uid();
                                        turn2LcsWebViewActivity(lcsModel);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    /**
     * Planner card: hides the status and the second and third slots, shows the planner name with
     * the flag icon, and picks one metric for the first slot by card_page. Example: card_page 5 or
     * 13 shows the annual rate, 2 or 11 the viewpoint count, 1 or 9 the answer count, and 8 hides
     * the whole centre block.
     */
    private void renderLcsCard(MLcsModel lcsModel, ChildViewHolder holder) {
        if (lcsModel != null) {
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mPositionTwoTextView.setVisibility(View.GONE);
            holder.mPositionThreeTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            String name = lcsModel.getName();
            String image = lcsModel.getImage();
            float pln_year_rate = lcsModel.getPln_year_rate();
            int total_v_num = lcsModel.getTotal_v_num();
            int q_num = lcsModel.getQ_num();
            int card_page = lcsModel.getCard_page();
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image,
                        holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            holder.mRelationTitleTextView.setText(name == null ? "" : name);
            holder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lcs_flag, 0);
            holder.mRelationTitleTextView.setCompoundDrawablePadding(4);
            if ((card_page >= 4 && card_page <= 7) || (card_page >= 12 && card_page <= 15)) {
                // The sign picks the string: a negative rate uses the green template and zero or
                // positive the red one, with the value formatted as a percentage.
                if (pln_year_rate < 0) {
                    holder.mPositionOneTextView.setText(
                            Html.fromHtml(context.getString(
                                    R.string.tv_history_persent_green,
                                    formatFloatNumber(pln_year_rate))));
                } else {
                    holder.mPositionOneTextView.setText(
                            Html.fromHtml(context.getString(
                                    R.string.tv_history_persent_red,
                                    formatFloatNumber(pln_year_rate))));
                }
            } else if ((card_page >= 2 && card_page <= 3) || (card_page >= 10 && card_page <= 11)) {
                holder.mPositionOneTextView.setText(context.getString(R.string.tv_viewpoint_count,
                        TextFormatUtils.numberFormat(total_v_num)));
            } else if (card_page == 1 || card_page == 9) {
                holder.mPositionOneTextView.setText(context.getString(R.string.tv_answer_number,
                        TextFormatUtils.numberFormat(q_num)));
            } else {
                holder.mCenterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Treats value as a fraction and prints it as a percentage with at least one integer digit and
     * exactly two decimals. Example: 0.1234 becomes "12.34%" and -0.05 becomes "-5.00%".
     */
    private String formatFloatNumber(float value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value * 100) + "%";
    }

    /**
     * Plan card: the planner's annual rate and avatar come from planner_info and stay 0 and empty
     * without it. The status label and the two metric slots depend on the plan status.
     */
    private void renderPlanCard(MPlanerModel plan, ChildViewHolder holder) {
        if (plan != null) {
            int status = plan.getStatus();
            String name = plan.getName();
            float pln_year_rate = 0;
            float target_ror = plan.getTarget_ror();
            float curr_ror = plan.getCurr_ror();
            float hs300 = plan.getHs300();
            float avg_weight = plan.getAvg_weight();
            String imageUrl = "";
            int run_days = plan.getRun_days();
            MUserModel plannerinfo = plan.getPlanner_info();
            if (plannerinfo != null) {
                pln_year_rate = plannerinfo.getPln_year_rate();
                imageUrl = plannerinfo.getImage();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                imageLoader.displayImage(imageUrl,
                        holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_plan_small);
            holder.mRelationTitleTextView.setText(name == null ? "" : name);
            holder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Single-line mode is set on every card render because renderAskCard switches the same
            // text view to two lines.
            holder.mRelationTitleTextView.setSingleLine(true);
            holder.mStatusTextView.setVisibility(View.VISIBLE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            holder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            holder.mPositionThreeTextView.setVisibility(View.GONE);
            // All rates are fractions scaled to percent before formatting. Example: curr_ror
            // 0.0523 is shown as "5.23%".
            pln_year_rate = pln_year_rate * 100;
            target_ror = target_ror * 100;
            curr_ror = curr_ror * 100;
            hs300 = hs300 * 100;
            avg_weight = avg_weight * 100;
            DecimalFormat df = new DecimalFormat("0.00");
            // Status 2 shows target and history returns, status 3 shows current and benchmark
            // returns, and statuses 4 to 7 show the realised return and run days. Status 4 uses
            // the finished label and 5 to 7 the stopped label. Other statuses set no slot texts
            // here.
            switch (status) {
                case 2:
                    holder.mStatusTextView
                            .setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_yellow));
                    holder.mStatusTextView.setText(R.string.tv_plan_going_to_run);
                    // Zero counts as non-negative, so a 0.00% target uses the red template; only
                    // values below zero use green.
                    if (target_ror >= 0) {
                        holder.mPositionOneTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_target_red,
                                        df.format(target_ror) + "%")));
                    } else {
                        holder.mPositionOneTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_target_green,
                                        df.format(target_ror) + "%")));
                    }
                    if (pln_year_rate >= 0) {
                        holder.mPositionTwoTextView.setText(
                                Html.fromHtml(context.getString(
                                        R.string.tv_history_persent_red,
                                        df.format(pln_year_rate) + "%")));
                    } else {
                        holder.mPositionTwoTextView.setText(
                                Html.fromHtml(context.getString(
                                        R.string.tv_history_persent_green,
                                        df.format(pln_year_rate) + "%")));
                    }
                    break;
                case 3:
                    holder.mStatusTextView
                            .setBackgroundResource(R.drawable.tag_red_light_bg);
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.lcs_red));
                    holder.mStatusTextView.setText(R.string.msg_plan_running);
                    if (curr_ror >= 0) {
                        holder.mPositionOneTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_current_red,
                                        df.format(curr_ror) + "%")));
                    } else {
                        holder.mPositionOneTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_current_green,
                                        df.format(curr_ror) + "%")));
                    }
                    if (hs300 >= 0) {
                        holder.mPositionTwoTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_hs300_red,
                                        df.format(hs300) + "%")));
                    } else {
                        holder.mPositionTwoTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_hs300_green,
                                        df.format(hs300) + "%")));
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    if (status == 4) {
                        holder.mStatusTextView.setText(R.string.tv_plan_finished);
                        holder.mStatusTextView.setBackgroundResource(R.drawable.tag_blue_bg);
                        holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_blue));
                    } else {
                        holder.mStatusTextView.setText(R.string.tv_plan_stop);
                        holder.mStatusTextView.setBackgroundResource(R.drawable.tag_grey_bg);
                        holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey_light));
                    }
                    if (curr_ror >= 0) {
                        holder.mPositionOneTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_real_red,
                                        df.format(curr_ror) + "%")));
                    } else {
                        holder.mPositionOneTextView
                                .setText(Html.fromHtml(context.getString(
                                        R.string.tv_real_green,
                                        df.format(curr_ror) + "%")));
                    }
                    holder.mPositionTwoTextView
                            .setText(Html.fromHtml(context.getString(
                                    R.string.tv_plan_run_days, run_days + "")));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Package card: the order count is collect_num plus sub_num. Example: "120" and "30" give 150
     * before NumberFormat. Planner name, avatar and company each fall back to an empty string when
     * blank or when planner_info is null.
     */
    private void renderPackageCard(MPkgModel pkg, ChildViewHolder holder) {
        if (pkg != null) {
            String title = pkg.getTitle();
            String order_nums = SinaLcsUtil.NumberFormat(
                    format_number(pkg.getCollect_num())
                            + format_number(pkg.getSub_num()));
            String view_nums = SinaLcsUtil
                    .NumberFormat(format_number(pkg.getView_num()));
            String p_name = "";
            String image = "";
            String company_name = "";
            MUserModel planner_info = pkg.getPlanner_info();
            if (planner_info != null) {
                if (!TextUtils.isEmpty(planner_info.getName())) {
                    p_name = planner_info.getName();
                }
                if (!TextUtils.isEmpty(planner_info.getImage())) {
                    image = planner_info.getImage();
                }
                if(!TextUtils.isEmpty(planner_info.getCompany_name())){
                    company_name = planner_info.getCompany_name();
                }
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image,
                        holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_pkg_small);
            holder.mRelationTitleTextView.setText(title == null ? "" : title);
            holder.mRelationTitleTextView.setSingleLine(true);
            holder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            holder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            holder.mPositionThreeTextView.setVisibility(View.GONE);
            // The first slot combines planner name and company through tv_name_and_company. Either
            // may be an empty string, which still fills the template.
            holder.mPositionOneTextView.setText(context.getString(R.string.tv_name_and_company,
                    p_name,company_name));
            holder.mPositionTwoTextView
                    .setText(context.getString(R.string.lcs_personal_order,
                            order_nums));
            holder.mPositionThreeTextView.setText(context.getString(
                    R.string.pkg_viewpoint_num, view_nums));
        }
    }

    /**
     * Viewpoint card: shows planner name and company in the first slot and the formatted publish
     * time in the third. The second slot is hidden.
     */
    private void renderViewpointCard(MViewModel view, ChildViewHolder holder) {
        if (view != null) {
            String title = view.getTitle();
            String click = view.getClick();
            String p_time = view.getP_time();
            String p_name = "";
            String image = "";
            String company_name = "";
            MUserModel planner_infoModel = view.getPlanner_info();
            if (planner_infoModel != null) {
                if (!TextUtils.isEmpty(planner_infoModel.getName())) {
                    p_name = planner_infoModel.getName();
                }
                if (!TextUtils.isEmpty(planner_infoModel.getImage())) {
                    image = planner_infoModel.getImage();
                }
                if (!TextUtils.isEmpty(planner_infoModel.getCompany_name())) {
                    company_name = planner_infoModel.getCompany_name();
                }
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image,
                        holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_view_small);
            holder.mRelationTitleTextView.setText(title == null ? "" : title);
            holder.mRelationTitleTextView.setSingleLine(true);
            holder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            holder.mPositionTwoTextView.setVisibility(View.GONE);
            holder.mPositionThreeTextView.setVisibility(View.VISIBLE);
            holder.mPositionOneTextView.setText(context.getString(R.string.tv_name_and_company,
                    p_name,company_name));
            holder.mPositionTwoTextView.setText(context.getString(R.string.read_count,
                    TextFormatUtils.numberFormat(TextUtils.isEmpty(click) ? 0 : Integer.valueOf(click))));
            holder.mPositionThreeTextView.setText(LcsUtil.formatTime(p_time));
        }
    }

    /**
     * Null and "" give 0, and any other string is parsed as an int. Whitespace or non-digits throw
     * NumberFormatException, and so does a value outside the int range.
     */
    private int format_number(String sourse) {
        int result = 0;
        if (sourse != null && !sourse.equals("")) {
            result = Integer.valueOf(sourse);
        }
        return result;
    }

    /**
     * Ask card: shows the question text on up to two lines next to the planner's avatar and hides
     * the status and metric blocks.
     */
    private void renderAskCard(MAskModel ask, ChildViewHolder holder) {
        if (ask != null) {
            String title = ask.getContent();
            String image = "";
            MUserModel planner_info = ask.getPlanner_info();
            if (planner_info != null) {
                image = planner_info.getImage();
            }
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(image,
                        holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            holder.mRelationTitleTextView.setText(title == null ? "" : title);
            // Multi-line mode is turned on only here; the other card renders switch the same view
            // back to a single line.
            holder.mRelationTitleTextView.setSingleLine(false);
            holder.mRelationTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mRelationTitleTextView.setMaxLines(2);
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.GONE);
        }
    }


    // 是否是自己的评论内容
    private int isCommentOwner(MTalkModel talkModel) {
        // Admins keep the starting value 2, which equals BLOCK_COMMENT and shows delete and block.
        // Other users get 1, which equals DELETE_COMMENT, when the post's uid matches their own
        // id, and 0 otherwise, which leaves only the report option.
        int statusKey = 2;
        String wbId = UserUtil.getWbId(context);
        String uid = talkModel.getUid();
        String type = talkModel.getCmn_type();
        if (!UserUtil.isAdminUser(context)) {
            // Maps cmn_type "1" to "4" to 0 to 3 only to pick which id to compare. A null cmn_type
            // makes the String switch throw NullPointerException.
            switch (type) {
                case "1":
                    statusKey = 0;
                    break;
                case "2":
                    statusKey = 1;
                    break;
                case "3":
                    statusKey = 2;
                    break;
                case "4":
                    statusKey = 3;
                    break;
                default:
                    statusKey = -1;
                    break;
            }
            // Types "1" and "2" compare against the user id when UserUtil.isLcs is true, and
            // against the uid otherwise. Types "3" and "4" always use the uid. An unknown type
            // keeps the id from getWbId.
            switch (statusKey) {
                case 0:
                    wbId = UserUtil.isLcs(context) ? UserUtil.getUserId(context) : UserUtil.getUId(context);
                    break;
                case 1:
                    wbId = UserUtil.isLcs(context) ? UserUtil.getUserId(context) : UserUtil.getUId(context);
                    break;
                case 2:
                    wbId = UserUtil.getUId(context);
                    break;
                case 3:
                    wbId = UserUtil.getUId(context);
                    break;
            }
            //是本人
            if (null != uid && uid.equals(wbId)) {
                statusKey = 1;
            } else {
                statusKey = 0;
            }
        }
        return statusKey;
    }

    /**
     * Builds the options sheet from stock_operation_lay: DELETE_COMMENT shows delete and report,
     * BLOCK_COMMENT adds block, and any other key shows report only. Block is hidden again for
     * non-admins whatever the key.
     */
    private void showDeleteDialog(final MTalkModel talkModel, int statusKey, final int groupPosition) {
        View deleteView = mInflater.inflate(R.layout.stock_operation_lay, null);
        TextView tv_pay_operation_one = (TextView)deleteView.findViewById(R.id.tv_pay_operation_one);
        TextView tv_operation_one = (TextView)deleteView.findViewById(R.id.tv_operation_one);
        TextView tv_operation_two = (TextView)deleteView.findViewById(R.id.tv_operation_two);
        View view_operation_one = deleteView.findViewById(R.id.view_operation_one);
        View view_operation_two = deleteView.findViewById(R.id.view_operation_two);
        tv_pay_operation_one.setText(R.string.tv_delete);
        tv_operation_one.setText(R.string.tv_block);
        tv_operation_two.setText(R.string.tv_tip_off);
        switch (statusKey) {
            case DELETE_COMMENT:
                tv_pay_operation_one.setVisibility(View.VISIBLE);
                tv_operation_one.setVisibility(View.GONE);
                view_operation_one.setVisibility(View.GONE);
                view_operation_two.setVisibility(View.VISIBLE);
                break;
            case BLOCK_COMMENT:
                tv_pay_operation_one.setVisibility(View.VISIBLE);
                tv_operation_one.setVisibility(View.VISIBLE);
                view_operation_one.setVisibility(View.VISIBLE);
                view_operation_two.setVisibility(View.VISIBLE);
                break;
            default:
                tv_pay_operation_one.setVisibility(View.GONE);
                tv_operation_one.setVisibility(View.GONE);
                view_operation_one.setVisibility(View.GONE);
                view_operation_two.setVisibility(View.GONE);
                break;
        }
        if (!UserUtil.isAdminUser(context)) {
            tv_operation_one.setVisibility(View.GONE);
            view_operation_one.setVisibility(View.GONE);
        }
        // Only one operation dialog is kept; an open one is dismissed and dropped before the new
        // one is shown.
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
        materialDialog = new MaterialDialog(context).setContentView(deleteView);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        // Delete and block call deleteComment with their own operation code and the group captured
        // at bind time, then close the dialog.
        tv_pay_operation_one.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        deleteComment(talkModel, DELETE_COMMENT, groupPosition);
                        materialDialog.dismiss();
                        materialDialog = null;
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        tv_operation_one.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        deleteComment(talkModel, BLOCK_COMMENT, groupPosition);
                        materialDialog.dismiss();
                        materialDialog = null;
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        tv_operation_two.setOnClickListener(
                new View.OnClickListener() {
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
     * 删除操作
     */
    private void deleteComment(final MTalkModel talkModel, final int statusKey, final int groupPosition) {
        // Reads the talk's ids before the request. cmn_type must be a numeric string, because
        // Integer.valueOf throws before any request is made.
        final String cmn_id = talkModel.getCmn_id();
        final String cmn_type = talkModel.getCmn_type();
        final String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();
        // The request carries the talk type and id, 1 if UserUtil.isLcs is true and 0 otherwise,
        // the chosen operation code, and both relation ids.
        TalkApi.deleteTalk(TalkExpListViewAdapter.class.getSimpleName(), Integer.valueOf(cmn_type), cmn_id,
                UserUtil.isLcs(context) ? 1 : 0, statusKey,
                relation_id,parent_relation_id, false, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // groupPosition was captured when the row was bound, so the post is
                        // removed from the list of the group it was shown in. Any other value
                        // removes nothing but still refreshes and shows the success toast.
                        switch (groupPosition) {
                            case TYPE_HOT:
                                // The removal looks up the deleted talk itself, so earlier
                                // removals cannot shift it, and notifyDataSetChanged rebinds
                                // every row so the remaining positions line up again.
                                hotestTalkList.remove(talkModel);
                                break;
                            case TYPE_NEWEST:
                                latestTalkList.remove(talkModel);
                                break;
                            default:
                                break;
                        }
                        // The refresh makes the list ask again for counts and rows, so the removed
                        // post disappears and later rows move up.
                        notifyDataSetChanged();
                        ToastUtils.showToast(context, "删除操作成功");
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // On failure the lists are left unchanged and only a toast is shown.
                        ToastUtils.showToast(context, "删除操作失败");
                    }
                });
    }


    /**
     * 评论框举报的点击事件
     */
    @NBSInstrumented
    class BtnDeleteClickListener implements View.OnClickListener {
        /**
         * The model and group are fixed when the row is bound. After a successful delete the
         * model itself is removed from its group's list.
         */
        private MTalkModel talkModel;

        /**
         * Copied from curGroupId when the row is bound, so it stays fixed even after curGroupId
         * moves on to other rows.
         */
        private int groupPosition;

        public BtnDeleteClickListener(MTalkModel talkModel, int groupPosition) {
            this.talkModel = talkModel;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Ownership is worked out at click time, so the current login and admin state decide
            // which options appear.
            int statusKey = isCommentOwner(talkModel);
            showDeleteDialog(talkModel, statusKey, groupPosition);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 点赞评论框点赞事件
     */
    @NBSInstrumented
    class BtnPraiseClickListener implements View.OnClickListener {
        private MTalkModel talkModel;

        /**
         * The upvote text view of the row this listener was bound with; toUpvote both reads and
         * updates its label.
         */
        private TextView tv_praise;

        public BtnPraiseClickListener(MTalkModel talkModel, TextView tv_praise) {
            this.talkModel = talkModel;
            this.tv_praise = tv_praise;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            dealPraise(talkModel, tv_praise);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 处理点赞操作
     */
    private void dealPraise(MTalkModel talkModel, TextView tv_praise) {
        // Does nothing when UserUtil.isToLogin returns true. Types "1" to "3" upvote only when
        // able_parise is 1 and otherwise open the purchase prompt. Type "4" always upvotes, other
        // types do nothing, and a null cmn_type throws at the switch.
        int able_parise = talkModel.getAble_parise();
        String cmn_type = talkModel.getCmn_type();
        int is_parise = talkModel.getIs_parise();
        String relation_id = talkModel.getRelation_id();
        String relation_title = talkModel.getRelation_title();
        String parent_relation_id = talkModel.getParent_relation_id();
        if (UserUtil.isToLogin(context)) {
            return;
        }
        switch (cmn_type) {
            case "1":
            case "2":
            case "3":
                if (able_parise == 1) { //可点赞
                    toUpvote(is_parise, talkModel, tv_praise);
                } else {  //不可点赞
                    showAlertDialog(cmn_type, relation_id, relation_title, parent_relation_id);
                }
                break;
            case "4":
                toUpvote(is_parise, talkModel, tv_praise);
                break;
        }
    }

    /**
     * Prompt shown when a post cannot be praised. Type "1" uses the plan text; every other type
     * uses the package text when relation_id is "0" and the parent id is not "0", and the
     * viewpoint text otherwise.
     */
    public void showAlertDialog(final String cmn_type, final String relation_id, final String relation_title, final String relation_parent_id) {
        View crySomethingView = mInflater.inflate(R.layout.dialog_unable_to_comment, null);
        TextView tv_cry_hint = (TextView)crySomethingView.findViewById(R.id.tv_cry_hint);
        if (cmn_type.equals("1")) {
            tv_cry_hint.setText(R.string.plan_talk_unable_upvote);
        } else {  //观点或观点包点赞文案
            // relation_parent_id is dereferenced whenever relation_id is "0", so callers must pass
            // a non-null parent id in that case.
            if (relation_id != null && relation_id.equals("0") && !relation_parent_id.equals("0")) {
                tv_cry_hint.setText(R.string.pkg_talk_unable_upvote);
            } else {
                tv_cry_hint.setText(R.string.viewpoint_talk_unable_upvote);
            }
        }
        // A local dialog, separate from materialDialog, so this prompt and the operation sheet do
        // not dismiss each other.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setView(crySomethingView).setCanceledOnTouchOutside(true).show();
        crySomethingView.findViewById(R.id.tv_think_again).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mMaterialDialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        crySomethingView.findViewById(R.id.tv_to_see).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The go-and-see button uses the same routing as the source line: plan
                        // detail for "1", and package or viewpoint detail for "2".
                        switch (cmn_type) {
                            case "1":
                                turn2PlanerDetailActivity(relation_id);
                                break;
                            case "2":
                                if(relation_id != null && relation_id.equals("0") && !relation_parent_id.equals("0")){
                                    turn2PkgDetailActivity(relation_parent_id);
                                }else{
                                    turn2ViewDetailActivity(relation_id, relation_title);
                                }
                                break;
                        }
                        mMaterialDialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    /**
     * 跳转理财师个人详情
     */
    private void turn2PlannerActivity(String u_id) {
        // The author's uid is passed as p_uid; only posts with u_type "2" reach here.
        Intent lcsHpIntent = new Intent(context, LcsPersonalHomePageActivity.class);
        lcsHpIntent.putExtra("p_uid", u_id);
        context.startActivity(lcsHpIntent);
    }

    private void turn2LcsWebViewActivity(MLcsModel mLcsModel) {
        // The whole planner model is sent as a Serializable extra under the key MLcsModel.
        Intent intent = new Intent(context, LcsWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MLcsModel", mLcsModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 投资说列表详情
     */
    private void turn2TalkDetailActivity(String relation_id, String parent_relation_id, String cmn_id,int cmn_type, int click_type) {
        // Package talks (cmn_type 2) send parent_relation_id as relation_id, and all other types
        // send their own relation_id. click_type is 1 from the post body and 2 from the reply
        // area.
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("click_type", click_type);
        if(cmn_type == 2){
            intent.putExtra("relation_id", parent_relation_id);
        }else{
            intent.putExtra("relation_id", relation_id);
        }
        context.startActivity(intent);
    }

    /**
     * 点赞
     */
    private void toUpvote(final int is_upvoted, final MTalkModel talkModel, final TextView tv_praise) {
        // Clicks are disabled until the request reports back, so a second tap cannot send a second
        // request while the first is pending.
        tv_praise.setClickable(false);
        // praise_num is the label text, not the model field: it is either a number or the literal
        // 赞 that getChildView shows for zero.
        final String praise_num = tv_praise.getText().toString();
        String cmn_id = talkModel.getCmn_id();
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();
        final Animation shake = AnimationUtils.loadAnimation(context, R.anim.praise_rotate);
        // Keeps the rotation's final state after the animation ends instead of snapping back.
        shake.setFillAfter(true);
        // Requests the opposite of the current state: 1 to add a praise when is_upvoted is 0, and
        // 0 to remove it otherwise.
        TalkApi.upvoteTalk("TalkDetailActivity", cmn_id, Integer.valueOf(cmn_type),
                is_upvoted == 0 ? 1 : 0, relation_id,parent_relation_id, true, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success both the label and the model are updated so a rebind shows
                        // the same count. Example: a praised post labelled "12" becomes "11", and
                        // "1" goes back to 赞 with model count "0".
                        if (is_upvoted == 1) {    //已赞->取消点赞
                            talkModel.setIs_parise(0);
                            tv_praise.startAnimation(shake);
                            tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                            if (praise_num.equals("1")) { //点赞为1
                                tv_praise.setText("赞"); //清除点赞状态
                                talkModel.setPraise_num("0");
                            } else {
                                tv_praise.setText(
                                        String.valueOf(Integer.valueOf(praise_num) - 1)); // -1
                                talkModel.setPraise_num(
                                        String.valueOf(Integer.valueOf(praise_num) - 1)); // -1
                            }
                        } else {                 //未赞->添加点赞
                            talkModel.setIs_parise(1);
                            tv_praise.startAnimation(shake);
                            tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                            // Adding to the 赞 label starts the count at "1"; any other label is
                            // parsed and incremented, so "7" becomes "8".
                            if (praise_num.equals("赞")) {
                                tv_praise.setText("1");
                                talkModel.setPraise_num("1");
                            } else {
                                tv_praise.setText(
                                        String.valueOf(Integer.valueOf(praise_num) + 1)); // +1
                                talkModel.setPraise_num(
                                        String.valueOf(Integer.valueOf(praise_num) + 1)); // +1
                            }
                        }
                        tv_praise.setClickable(true);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // On failure the label, icon and model stay unchanged, a short Snackbar is
                        // shown, and the button becomes clickable again.
                        Snackbar.make(tv_praise, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                        tv_praise.setClickable(true);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 跳转计划详情页
     */
    private void turn2PlanerDetailActivity(String relation_id) {
        // The plan page gets a new MPlanerModel that carries only the plan id, plus a FromWhere
        // extra of 5.
        Intent intent = new Intent(context, PlannerDetailActivity.class);
        MPlanerModel planerModel = new MPlanerModel();
        planerModel.setPln_id(relation_id);
        intent.putExtra("planerModel", planerModel);
        intent.putExtra("FromWhere", 5);
        context.startActivity(intent);
    }

    /**
     * 跳转观点详情页
     */
    private void turn2ViewDetailActivity(String relation_id, String relation_title) {
        // The viewpoint page is DetailActivity with type 1; the ask page below uses the same
        // activity with type 2. Any exception while starting it is printed and the click has no
        // further effect.
        try {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("v_id", relation_id);
            intent.putExtra("title", relation_title);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到观点包详情
     */
    private void turn2PkgDetailActivity(String relation_id) {
        // The package id String is stored as a Serializable under point_data rather than as a
        // plain string extra.
        Intent intent = new Intent(context, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", relation_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 问答详情页
     */
    private void turn2AskDetailActivity(MAskModel askModel) {
        // Opens DetailActivity in ask mode, with the full ask model and fixed isOwner and UIType
        // extras.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", askModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        context.startActivity(intent);
    }

    /**
     * 去话题详情页
     */
    private void turn2TalkTopicDetailActivity(String topic_id,
                                              String topic_name) {
        // Passes the topic id and name, and always sets hasMoreMenu to true.
        Intent intent = new Intent(context, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("topic_name", topic_name);
        intent.putExtra("hasMoreMenu", true);
        context.startActivity(intent);
    }

    /**
     * 推荐话题点击跳转
     */
    private void turn2TopicListActivity() {
        // Opens the full topic list without any extras; reached from the header of a recommended
        // topic.
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 加载更多热门说说列表详情
     */
    private void turn2HotTalkListActivity() {
        // Opens the full hot-talk list without any extras; reached from the see-all link on the
        // last hot row.
        Intent intent = new Intent(context, HotTalkListActivity.class);
        context.startActivity(intent);
    }

    private static class GroupViewHolder {
        public TextView mTitleTextView;
    }

    /**
     * Holds every view of the talk_group_content row, looked up once per inflated view. The same
     * holder serves post rows, topic rows and the embedded card, so each bind must set every
     * visibility it depends on.
     */
    private static class ChildViewHolder {
        public ImageView mAvatarImageView;

        public TextView mTalkNameTextView;

        public TextView mCompanyTextView;

        public ImageView mReportBoxImageView;

        /**
         * Clickable area that opens the operation sheet for the post shown in the row.
         */
        public LinearLayout mReportLayout;

        /**
         * Post body view that takes the shared collapse state and the row position along with its
         * text.
         */
        public ExpandableTextView mTalkContentTextView;

        public ImageView mContentImageView;

        public TextView mFromViewTextView;

        public TextView mTalkTimeTextView;

        public TextView mUpvoteTextView;

        public TextView mCommentTextView;

        public TextView mCommentOneTextView;

        public TextView mCommentTwoTextView;

        public LinearLayout mCommentOneLayout;

        public LinearLayout mCommentTwoLayout;

        public TextView mSeeMoreTextView;

        public LinearLayout mUserInfoLayout;

        public LinearLayout mUpvoteCommentLayout;

        public RelativeLayout mCommentLayout;

        /**
         * Area around the reply lines. It opens the talk detail with click_type 2, and links
         * inside the replies are bound to it.
         */
        public LinearLayout mAllCommentLayout;

        /**
         * Row area that opens the talk detail for posts and the topic detail for topics.
         */
        public RelativeLayout mGroupContentLayout;

        public View mTalkDivLine;

        public View mBottomDiv;

        public TextView mHotTalkMoreTextView;

        public View view_see_all_div;

        public TextView mRecommendTopicTextView;

        public TextView mRecommendTextView;

        public ImageView mRightArrowImageView;

        public LinearLayout mKeywordsLayout;

        public TextView mKeywordsTextView;

        public TextView mInterestedTextView;

        public TextView mTitleTextView;

        public View mTalkCardLayout;

        /**
         * Fields from here on belong to the embedded card, which renderCard and the render*
         * helpers fill for type "4" posts.
         */
        private ImageView mLcsAvatarImageView;

        private ImageView mMarkingIconImageView;

        private TextView mRelationTitleTextView;

        private TextView mStatusTextView;

        /**
         * Block holding the card's metric slots; the planner card hides it for card_page values
         * outside its ranges and the ask card always hides it.
         */
        private View mCenterView;

        private TextView mPositionOneTextView;

        private TextView mPositionTwoTextView;

        private TextView mPositionThreeTextView;

        public ImageView iv_plan_grade;

        public ImageView iv_view_grade;


        /**
         * All lookups use this module's R ids except mTitleTextView, whose id comes from the
         * com.sina.lcs.richstore R class.
         */
        ChildViewHolder(View view) {
            mAvatarImageView =
                    (ImageView)view.findViewById(R.id.iv_talk_avatar);
            mTalkNameTextView = (TextView)view.findViewById(R.id.tv_talk_name);
            mCompanyTextView = (TextView)view.findViewById(R.id.iv_talk_organization);
            mReportBoxImageView =
                    (ImageView)view.findViewById(R.id.iv_talk_report);
            mReportLayout = (LinearLayout)view.findViewById(R.id.ll_talk_report);
            mTalkContentTextView = (ExpandableTextView)view.findViewById(R.id.tv_talk_content);
            mContentImageView =
                    (ImageView)view.findViewById(R.id.iv_talk_content_img);
            mFromViewTextView = (TextView)view.findViewById(R.id.tv_from_viewpoint);
            mTalkTimeTextView = (TextView)view.findViewById(R.id.tv_talk_time);
            mUpvoteTextView = (TextView)view.findViewById(R.id.tv_talk_upvote);
            mCommentTextView = (TextView)view.findViewById(R.id.tv_talk_comment);
            mCommentOneTextView = (TextView)view.findViewById(R.id.tv_comment_one);
            mCommentTwoTextView = (TextView)view.findViewById(R.id.tv_comment_two);
            mCommentOneLayout =
                    (LinearLayout)view.findViewById(R.id.ll_comment_one);
            mCommentTwoLayout =
                    (LinearLayout)view.findViewById(R.id.ll_comment_two);
            mSeeMoreTextView = (TextView)view.findViewById(R.id.tv_see_more);
            mUserInfoLayout =
                    (LinearLayout)view.findViewById(R.id.ll_talk_userinfo);
            mUpvoteCommentLayout =
                    (LinearLayout)view.findViewById(R.id.ll_upvote_comment);
            mCommentLayout =
                    (RelativeLayout)view
                            .findViewById(R.id.rl_comment_content);
            mAllCommentLayout =
                    (LinearLayout)view.findViewById(R.id.ll_comment_group);
            mGroupContentLayout =
                    (RelativeLayout)view.findViewById(R.id.rl_group_content);
            mTalkDivLine = view.findViewById(R.id.view_bottom_line);
            mBottomDiv = view.findViewById(R.id.view_grey_div);
            mHotTalkMoreTextView = (TextView)view.findViewById(R.id.tv_see_all);
            view_see_all_div = view.findViewById(R.id.view_see_all_div);

            mRecommendTopicTextView = (TextView)view.findViewById(R.id.tv_recommend_topic);
            mRecommendTextView = (TextView)view.findViewById(R.id.tv_recommend);
            mRightArrowImageView = (ImageView)view.findViewById(R.id.iv_right_arrow);
            mKeywordsLayout = (LinearLayout)view.findViewById(R.id.ll_keywords);
            mKeywordsTextView = (TextView)view.findViewById(R.id.tv_topic_keywords);
            mInterestedTextView = (TextView)view.findViewById(R.id.tv_interested_num);
            mTitleTextView = (TextView)view.findViewById(com.sina.lcs.richstore.R.id.tv_title);

            mTalkCardLayout = view.findViewById(R.id.layout_card);
            mLcsAvatarImageView = (ImageView)view.findViewById(R.id.iv_avatar);
            mMarkingIconImageView = (ImageView)view.findViewById(R.id.iv_marking_icon);
            mRelationTitleTextView = (TextView)view.findViewById(R.id.tv_name);
            mStatusTextView = (TextView)view.findViewById(R.id.tv_plan_status);
            mCenterView = view.findViewById(R.id.ll_plan_view_center);
            mPositionOneTextView = (TextView)view.findViewById(R.id.tv_position_one);
            mPositionTwoTextView = (TextView)view.findViewById(R.id.tv_position_two);
            mPositionThreeTextView = (TextView)view.findViewById(R.id.tv_position_three);
            iv_plan_grade  = (ImageView)view.findViewById(R.id.iv_plan_grade);
            iv_view_grade = (ImageView)view.findViewById(R.id.iv_view_grade);
        }
    }

}
