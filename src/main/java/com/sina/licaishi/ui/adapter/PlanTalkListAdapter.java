/*
 * Renders a list of talks, each row showing the author, content, time and a floor label, plus an
 * area of recent replies beneath it. getView builds or reuses a row through ViewHolder, fills it
 * from the MTalkModel at that position, and stores the talk (and the reply, under a view-id key)
 * as view tags. The shared onClick reads those tags back and passes them to the CommentListener.
 * Only the first two entries of getLast_replays are drawn. When getReplay_num exceeds the number
 * drawn, a "see more" label with the remaining count routes its tap through MoreTalkClickListener
 * to PlanTalkMoreListener.showMoreTalk.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MPlanTalkModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;

/**
 * Binds one talk per row: avatar, name, content, time and floor label. Below them it shows up to
 * two latest replies and a count of the rest. Taps on the row or on a reply go to commentListener,
 * a tap on that count to planTalkMoreListener.showMoreTalk.
 */
@NBSInstrumented
public class PlanTalkListAdapter extends ListBaseAdapter<MTalkModel> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private PlanTalkMoreListener planTalkMoreListener;
    private ImageLoader imageLoader;
    /**
     * Created once in the constructor and passed, unchanged, to every row's
     * ExpandableTextView.setText together with that row's position.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Set from the constructor's talk_type. A value of 3 blanks the floor label, and the value is
     * forwarded to showMoreTalk as its type argument.
     */
    private int TALK_TYPE;
    private CommentListener commentListener;
    /**
     * Content equal to this HTML string, compared ignoring case, is not rendered as written;
     * suffix_str is shown in its place.
     */
    String suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
    String suffix_str = "本条说说仅限购买该观点包的用户可见~";

    public void setPlanTalkMoreListener(PlanTalkMoreListener planTalkMoreListener) {
        this.planTalkMoreListener = planTalkMoreListener;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface PlanTalkMoreListener {
        void showInput(MPlanTalkModel planTalkModel);

        void replyItem(MPlanTalkModel planTalkModel, MPlanTalkModel reply, int position);

        void showMoreTalk(MPlanTalkModel planTalkModel, int type, int position);

    }

    /**
     * datas is assigned directly to mDatas, so later changes the caller makes to that list are
     * what the adapter reads.
     */
    public PlanTalkListAdapter(ArrayList<MTalkModel> datas, Context context, int talk_type) {
        this.mContext = context;
        mDatas = datas;
        TALK_TYPE = talk_type;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * comment receives the talk for taps on the row body or the floor label; commentFloor receives
     * the talk and the reply that was tapped.
     */
    public interface CommentListener {
        void comment(MTalkModel post);

        void commentFloor(MTalkModel post, MTalkModel reply);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Resources res = mContext.getResources();
        final MTalkModel talk = mDatas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.talk_group_content, null);
            holder = new ViewHolder(convertView);

            // The holder is stored under a key equal to the inflated view's id, and the recycled
            // branch below reads it back with the same key.
            convertView.setTag(convertView.getId(), holder);
        } else {
            holder = (ViewHolder) convertView.getTag(convertView.getId());
        }
        // The first row keeps the space of its top divider (INVISIBLE rather than GONE), so row
        // heights stay uniform.
        if (position == 0) {
            holder.view_header_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_header_line.setVisibility(View.VISIBLE);
        }
        // The last row drops its bottom divider entirely.
        if (position == getCount() - 1) {
            holder.view_bottom_line.setVisibility(View.GONE);
        } else {
            holder.view_bottom_line.setVisibility(View.VISIBLE);
        }
        imageLoader.displayImage(talk.getImage(), holder.iv_talk_avatar, AppConfig.radiu_90_options);
        holder.tv_talk_name.setText(talk.getName());
        if (suffix.equalsIgnoreCase(talk.getContent())) {
            holder.tv_talk_content.setText(Html.fromHtml(StringUtils.wrapWithColor(suffix_str, "#ec940e")), mCollapsedStatus, position);
        } else {
            // Content is parsed as HTML first, then passed through ExpsManager.toSpannable, and
            // the result is cast to SpannableString.
            SpannableString spannableString = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(talk.getContent()));
            holder.tv_talk_content.setText(spannableString, mCollapsedStatus, position);
        }
        // onClick reads this tag when rl_group_content, which ViewHolder wired to this adapter, is
        // tapped.
        holder.rlgroupcontent.setTag(talk);
        holder.tv_talk_time.setText(LcsUtil.formatTimeline(talk.getC_time()));
        if (TALK_TYPE == 3) {
            holder.tv_talk_comment.setText("");
        } else {
            holder.tv_talk_comment.setText(talk.getFloor_num() + "楼");
        }

        // Each reply branch resets the listener, visibility and tags it depends on, because a
        // recycled row may still carry state from a talk bound earlier.
        if (talk.getLast_replays() != null && talk.getLast_replays().size() > 0) {
            holder.rl_comment_content.setVisibility(View.VISIBLE);
            // With replies present the floor label is not clickable; the no-reply branch below
            // makes it clickable again.
            holder.tv_talk_comment.setOnClickListener(null);
            holder.tv_talk_comment.setClickable(false);
            // The break at i == 3 ends the loop, but only indexes 0 and 1 match a case, so at most
            // two replies are drawn.
            for (int i = 0; i < talk.getLast_replays().size(); i++) {
                if (i == 3) {
                    break;
                }
                switch (i) {
                    // Case 0 runs first and hides all second-reply views and see_more, so a single
                    // reply displays alone even when the reused row last showed two.
                    case 0:
                        // Builds "name : content    time" as HTML, with the name in one colour and
                        // the formatted time in another, then passes it through ExpsManager.
                        SpannableString spannableString = (SpannableString) ExpsManager.getInstance().toSpannable
                                (mContext, Html.fromHtml(StringUtils.wrapWithColor(talk.getLast_replays().get(i).getName() + " : ", "#586c95")
                                        + talk.getLast_replays().get(i).getContent() + "    " + StringUtils.wrapWithColor(LcsUtil.formatTimeline
                                        (talk.getLast_replays().get(i).getC_time()), "#808080")));
                        // An anonymous reply gets the lock drawable at the start of its floor
                        // label; otherwise every compound drawable is cleared.
                        if ("1".equals(talk.getLast_replays().get(i).getIs_anonymous())) {
                            holder.tv_comment_one_floor.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.plan_talk_lock), null, null, null);
                        } else {
                            holder.tv_comment_one_floor.setCompoundDrawables(null, null, null, null);
                        }
                        holder.tv_comment_one.setText(spannableString);
                        holder.ll_comment_one.setVisibility(View.VISIBLE);
                        // The untagged setTag holds the parent talk and the keyed tag holds the
                        // reply; onClick needs both for commentFloor.
                        holder.ll_comment_one.setTag(talk);
                        holder.ll_comment_one.setTag(R.id.ll_comment_one, talk.getLast_replays().get(i));
                        holder.ll_comment_one.setOnClickListener(this);
                        holder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                        holder.tv_comment_one_line.setVisibility(View.GONE);
                        holder.tv_comment_two_floor.setVisibility(View.GONE);
                        holder.ll_comment_two.setVisibility(View.GONE);
                        holder.tv_comment_two_line.setVisibility(View.GONE);
                        holder.tv_comment_two.setVisibility(View.GONE);
                        holder.tv_see_more.setVisibility(View.GONE);
                        break;
                    // Case 1 shows both reply rows again and turns on the first row's separator
                    // line.
                    case 1:
                        SpannableString spannableString1 = (SpannableString) ExpsManager.getInstance().toSpannable
                                (mContext, Html.fromHtml(StringUtils.wrapWithColor(talk.getLast_replays().get(i).getName() + " : ", "#586c95")
                                        + talk.getLast_replays().get(i).getContent() + "    " + StringUtils.wrapWithColor(LcsUtil.formatTimeline
                                        (talk.getLast_replays().get(i).getC_time()), "#808080")));
                        if ("1".equals(talk.getLast_replays().get(i).getIs_anonymous())) {
                            holder.tv_comment_two_floor.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.plan_talk_lock), null, null, null);
                        } else {
                            holder.tv_comment_two_floor.setCompoundDrawables(null, null, null, null);
                        }

                        holder.tv_comment_two.setText(spannableString1);
                        holder.ll_comment_one.setVisibility(View.VISIBLE);
                        holder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                        holder.tv_comment_one_line.setVisibility(View.VISIBLE);
                        holder.tv_comment_two_floor.setVisibility(View.VISIBLE);
                        holder.ll_comment_two.setVisibility(View.VISIBLE);
                        holder.tv_comment_two_line.setVisibility(View.GONE);
                        holder.tv_comment_two.setVisibility(View.VISIBLE);
                        holder.tv_see_more.setVisibility(View.GONE);
                        //comment_two只能是子评论
                        holder.ll_comment_two.setOnClickListener(this);
                        holder.ll_comment_two.setTag(R.id.ll_comment_two, talk.getLast_replays().get(i));
                        holder.ll_comment_two.setTag(talk);

                        break;
                    default:
                        break;
                }
            }
            // This is the count of replies that are not drawn. For example, getReplay_num 5 with
            // two drawn replies gives 3 in the see-more text; zero or less leaves the visibility
            // set by the switch.
            int childNum = talk.getReplay_num() - talk.getLast_replays().size();
            if (childNum > 0) {
                // With only one drawn reply, the second-reply views stay hidden even when see-more
                // is shown.
                int twoVisibility = talk.getLast_replays().size() > 1 ? View.VISIBLE : View.GONE;
                holder.tv_see_more.setText(mContext.getString(R.string.talk_see_more, childNum + ""));
                holder.ll_comment_one.setVisibility(View.VISIBLE);
                holder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                holder.tv_comment_one_line.setVisibility(View.VISIBLE);
                holder.tv_comment_two_floor.setVisibility(twoVisibility);
                holder.ll_comment_two.setVisibility(twoVisibility);
                holder.tv_comment_two_line.setVisibility(twoVisibility);
                holder.tv_comment_two.setVisibility(twoVisibility);
                holder.tv_see_more.setVisibility(View.VISIBLE);
                // The listener captures this talk, TALK_TYPE and position at bind time and is
                // replaced on each bind.
                holder.tv_see_more.setOnClickListener(new MoreTalkClickListener(talk, TALK_TYPE, position));
            }
        } else {
            holder.rl_comment_content.setVisibility(View.GONE);
            // Without replies the floor label itself becomes the comment trigger, tagged with the
            // talk for onClick.
            holder.tv_talk_comment.setOnClickListener(this);
            holder.tv_talk_comment.setTag(talk);
        }
        if ("1".equals(talk.getIs_anonymous())) {
            holder.tv_private.setVisibility(View.VISIBLE);
        } else {
            holder.tv_private.setVisibility(View.GONE);
        }
        // A relation id of "0" hides the source line. Otherwise the line appears only when a view
        // title exists, as the comment_pkg text followed by the title in 《》.
        if ("0".equals(talk.getRelation_id())) {
            holder.tv_from_viewpoint.setVisibility(View.GONE);
        } else if (talk.getView_title() != null) {
            SpannableString stringBuilder = (SpannableString) ExpsManager.getInstance().toSpannable
                    (mContext, Html.fromHtml(mContext.getString(R.string.comment_pkg) + StringUtils.wrapWithColor("《" + talk.getView_title() + "》", "#586c95")));

            holder.tv_from_viewpoint.setText(stringBuilder);
            holder.tv_from_viewpoint.setVisibility(View.VISIBLE);
        } else {
            holder.tv_from_viewpoint.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the talk and reply come from tags set in getView.
        switch (v.getId()) {

            case R.id.tv_talk_comment:
            case R.id.rl_group_content:
                if (commentListener != null) {
                    MTalkModel talkModel = (MTalkModel) v.getTag();
                    commentListener.comment(talkModel);
                }
                break;
            case R.id.ll_comment_one:
                MTalkModel talkModel = (MTalkModel) v.getTag();
                MTalkModel child_one = (MTalkModel) v.getTag(R.id.ll_comment_one);
                if (commentListener != null) {
                    commentListener.commentFloor(talkModel, child_one);
                }
                break;
            // Unlike the first reply row, the listener check here happens before the tags are
            // read.
            case R.id.ll_comment_two:
                if (commentListener != null) {
                    MTalkModel talkModel_two = (MTalkModel) v.getTag();
                    MTalkModel child_two = (MTalkModel) v.getTag(R.id.ll_comment_two);
                    if (commentListener != null) {
                        commentListener.commentFloor(talkModel_two, child_two);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores a model only; its onClick performs no action.
     */
    class ShowInputClickListener implements View.OnClickListener {
        private MPlanTalkModel mtModel;

        public ShowInputClickListener(MPlanTalkModel talkModel) {
            this.mtModel = talkModel;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Forwards a tap to planTalkMoreListener.replyItem with the talk, reply and position given at
     * construction.
     */
    class ReplyItemClickListener implements View.OnClickListener {
        private int position;
        private MPlanTalkModel ptm;
        private MPlanTalkModel subPtm;

        public ReplyItemClickListener(MPlanTalkModel ptm, MPlanTalkModel subPtm, int position) {
            this.ptm = ptm;
            this.subPtm = subPtm;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            planTalkMoreListener.replyItem(ptm, subPtm, position);
        }
    }

    /**
     * Looks up every row view once per inflation and applies the states that never change between
     * rows.
     */
    public class ViewHolder {
        public final ImageView iv_talk_avatar;
        public final TextView tv_talk_name;
        public final TextView iv_talk_organization;
        public final ImageView ivtalkreport;
        public final LinearLayout ll_talk_report;
        public final ExpandableTextView tv_talk_content;
        public final ImageView ivtalkcontentimg;
        public final TextView tv_talk_time;
        public final TextView tv_talk_upvote;
        public final TextView tv_talk_comment;
        public final RelativeLayout rl_comment_content;
        public final LinearLayout ll_comment_group;
        public final TextView tv_comment_one;
        public final LinearLayout ll_comment_one;
        public final TextView tv_comment_one_floor;
        public final TextView tv_comment_one_line;
        public final TextView tv_comment_two;
        public final LinearLayout ll_comment_two;
        public final TextView tv_comment_two_floor;
        public final TextView tv_comment_two_line;
        public final TextView tv_see_more;
        public final TextView view_bottom_line;
        public final View view_footer_line;
        public final LinearLayout lltalkuserinfo;
        public final RelativeLayout rlgroupcontent;
        public final View root;
        public final View view_header_line;
        public final TextView tv_private;
        public final TextView tv_from_viewpoint;

        public ViewHolder(View root) {
            iv_talk_avatar = (ImageView) root.findViewById(R.id.iv_talk_avatar);
            view_header_line = root.findViewById(R.id.view_header_line);
            tv_talk_name = (TextView) root.findViewById(R.id.tv_talk_name);
            // Name drawables, organization, report and upvote views are fixed here and are not
            // touched again in getView.
            tv_talk_name.setCompoundDrawables(null, null, null, null);
            iv_talk_organization = (TextView) root.findViewById(R.id.iv_talk_organization);
            iv_talk_organization.setVisibility(View.INVISIBLE);
            ivtalkreport = (ImageView) root.findViewById(R.id.iv_talk_report);
            ll_talk_report = (LinearLayout) root.findViewById(R.id.ll_talk_report);
            ll_talk_report.setVisibility(View.GONE);
            tv_private = (TextView) root.findViewById(R.id.tv_private);
            // This is only the initial state; getView sets the visibility for every row from
            // getIs_anonymous.
            tv_private.setVisibility(View.VISIBLE);
            lltalkuserinfo = (LinearLayout) root.findViewById(R.id.ll_talk_userinfo);
            tv_talk_content = (ExpandableTextView) root.findViewById(R.id.tv_talk_content);
            ivtalkcontentimg = (ImageView) root.findViewById(R.id.iv_talk_content_img);
            tv_from_viewpoint = (TextView) root.findViewById(R.id.tv_from_viewpoint);
            tv_talk_time = (TextView) root.findViewById(R.id.tv_talk_time);
            tv_talk_upvote = (TextView) root.findViewById(R.id.tv_talk_upvote);
            tv_talk_upvote.setVisibility(View.GONE);
            tv_talk_comment = (TextView) root.findViewById(R.id.tv_talk_comment);
            tv_comment_one = (TextView) root.findViewById(R.id.tv_comment_one);
            tv_comment_one_floor = (TextView) root.findViewById(R.id.tv_comment_one_floor);
            ll_comment_one = (LinearLayout) root.findViewById(R.id.ll_comment_one);
            tv_comment_one_line = (TextView) root.findViewById(R.id.tv_comment_one_line);
            tv_comment_two = (TextView) root.findViewById(R.id.tv_comment_two);
            tv_comment_two_floor = (TextView) root.findViewById(R.id.tv_comment_two_floor);
            ll_comment_two = (LinearLayout) root.findViewById(R.id.ll_comment_two);
            tv_comment_two_line = (TextView) root.findViewById(R.id.tv_comment_two_line);
            tv_see_more = (TextView) root.findViewById(R.id.tv_see_more);
            rl_comment_content = (RelativeLayout) root.findViewById(R.id.rl_comment_content);
            ll_comment_group = (LinearLayout) root.findViewById(R.id.ll_comment_group);
            view_bottom_line = (TextView) root.findViewById(R.id.view_bottom_line);
            view_footer_line = root.findViewById(R.id.view_footer_line);
            rlgroupcontent = (RelativeLayout) root.findViewById(R.id.rl_group_content);
            this.root = root;

            // The adapter is registered on the row body once per inflated view, and getView only
            // refreshes that view's tag.
            rlgroupcontent.setOnClickListener(PlanTalkListAdapter.this);
        }
    }

    /**
     * Passes the talk, type and position captured at bind time to
     * planTalkMoreListener.showMoreTalk.
     */
    class MoreTalkClickListener implements View.OnClickListener {
        private int position;
        private MPlanTalkModel ptm;
        private int type;

        public MoreTalkClickListener(MPlanTalkModel ptm, int type, int position) {
            this.ptm = ptm;
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            planTalkMoreListener.showMoreTalk(ptm, type, position);
        }
    }

    /**
     * Appends to the end of mDatas; no change notification is sent here.
     */
    public void addItems(MTalkModel talk) {
        mDatas.add(talk);
    }

}
