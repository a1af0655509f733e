/*
 * Supplies item count, view holders and row binding for a RecyclerView of talk posts, driven
 * through IRecyclerViewIntermediary by an adapter handed in with setAdapter. refreshData replaces
 * the held posts and addData appends to them, and both then notify that adapter, so setAdapter
 * must come first. Each bound row shows the poster's avatar, name, expandable content and time, up
 * to two recent replies with a see-more count, an anonymity marker and the title of the viewpoint
 * the post came from. Taps on the row, the comment button or a reply slot all come back to
 * onClick, which reads the post and reply from view tags and hands them to the CommentListener.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PkgSayIntermediary implements View.OnClickListener, IRecyclerViewIntermediary {
    private final Context context;
    /**
     * Process-wide image loader used for the poster avatars.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Owned list that receives the caller's elements; refreshData and addData copy into it rather
     * than keeping the caller's list.
     */
    private List<MTalkModel> talkModels = new ArrayList<>();
    /**
     * Expand or collapse state of each row's content, keyed by adapter position and handed to
     * ExpandableTextView on every bind so a recycled holder shows the state of its new position.
     */
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * Target of notifyDataSetChanged in refreshData and addData; both calls need it set
     * beforehand.
     */
    private RecyclerView.Adapter adapter;

    /**
     * While null, every tap reaching onClick is ignored.
     */
    private CommentListener commentListener;


    public PkgSayIntermediary(Context context) {
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * A null list is ignored and keeps the current rows; an empty list clears them.
     */
    public void refreshData(List<MTalkModel> models) {
        if (models == null)
            return;

        this.talkModels.clear();
        this.talkModels.addAll(models);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends after the existing posts; a null list changes nothing.
     */
    public void addData(List<MTalkModel> models) {
        if (models == null)
            return;

        this.talkModels.addAll(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return talkModels.size();
    }

    @Override
    public Object getItem(int position) {
        return talkModels.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated without attaching to the parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.talk_group_content, null));
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so any holder can be recycled for any position.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder itemHolder = (ViewHolder) holder;
        // The cast holds because getViewHolder only ever creates this ViewHolder type.
        MTalkModel talkModel = (MTalkModel) getItem(position);
        //如果是第一条
        if (position == 0)
            itemHolder.view_header_line.setVisibility(View.INVISIBLE);
        else
            itemHolder.view_header_line.setVisibility(View.VISIBLE);

        // The avatar uses the display options from AppConfig.
        imageLoader.displayImage(talkModel.getImage(), itemHolder.iv_talk_avatar, AppConfig.radiu_90_options);
        itemHolder.tv_talk_name.setText(talkModel.getName());
        ExpsManager util = ExpsManager.getInstance();
        // The content is parsed as HTML and then run through ExpsManager.toSpannable; the cast
        // relies on that call returning a SpannableString.
        SpannableString span = (SpannableString) util.toSpannable(context, Html.fromHtml(talkModel.getContent()));
        // Passing the position lets the expandable view read and store its collapsed state in
        // mCollapsedStatus.
        itemHolder.tv_talk_content.setText(span, mCollapsedStatus, position);
        itemHolder.tv_talk_time.setText(LcsUtil.formatTimeline(talkModel.getC_time()));

        // onClick reads these tags back as the post when the row or its comment button is tapped.
        itemHolder.rlgroupcontent.setTag(talkModel);
        itemHolder.tv_talk_comment.setTag(talkModel);

        // The last row hides its bottom separator; with five posts only position 4 hides it.
        if (position == getItemCount() - 1) {
            itemHolder.view_bottom_line.setVisibility(View.GONE);

        } else {
            itemHolder.view_bottom_line.setVisibility(View.VISIBLE);

        }
        // The reply block is shown only when the post has at least one recent reply.
        if (talkModel.getLast_replays() != null && talkModel.getLast_replays().size() > 0) {
            itemHolder.rl_comment_content.setVisibility(View.VISIBLE);
            for (int i = 0; i < talkModel.getLast_replays().size(); i++) {
                // Index 2 matches no case below, so at most the first two replies fill slots.
                if (i == 3) {
                    break;
                }

                switch (i) {
                    case 0:


                        // A reply line is the colored "name : ", the content, four spaces and the
                        // colored formatted time, all parsed as HTML below.
                        String str = StringUtils.wrapWithColor(talkModel.getLast_replays().get(i).getName() + " : ", "#586c95")
                                + talkModel.getLast_replays().get(i).getContent() + "    "
                                + StringUtils.wrapWithColor(
                                LcsUtil.formatTimeline(talkModel.getLast_replays().get(i).getC_time()),
                                "#808080");
                        SpannableString contentSpan = (SpannableString) util.toSpannable(context, Html.fromHtml(str));
                        // An anonymous reply gets a lock icon on the left; otherwise the drawables
                        // are cleared so a recycled holder drops a lock left from an earlier post.
                        if ("1".equals(talkModel.getLast_replays().get(i).getIs_anonymous())) {
                            itemHolder.tv_comment_one_floor.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.plan_talk_lock), null, null, null);
                        } else {
                            itemHolder.tv_comment_one_floor.setCompoundDrawables(null, null, null, null);
                        }
                        itemHolder.tv_comment_one.setText(contentSpan);
                        itemHolder.ll_comment_one.setVisibility(View.VISIBLE);
                        // The plain tag carries the post and the tag keyed by the slot's id
                        // carries the reply; onClick reads both.
                        itemHolder.ll_comment_one.setTag(talkModel);
                        itemHolder.ll_comment_one.setTag(R.id.ll_comment_one, talkModel.getLast_replays().get(i));
                        itemHolder.ll_comment_one.setOnClickListener(this);

                        itemHolder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                        itemHolder.tv_comment_one_line.setVisibility(View.GONE);

                        // Slot two and see-more are hidden here; if a second reply exists, the
                        // next pass through case 1 shows slot two again, so a single reply leaves
                        // only slot one.
                        itemHolder.tv_comment_two_floor.setVisibility(View.GONE);
                        itemHolder.ll_comment_two.setVisibility(View.GONE);
                        itemHolder.tv_comment_two_line.setVisibility(View.GONE);
                        itemHolder.tv_comment_two.setVisibility(View.GONE);
                        itemHolder.tv_see_more.setVisibility(View.GONE);

                        break;
                    case 1:
                        String str1 = StringUtils.wrapWithColor(talkModel.getLast_replays().get(i).getName() + " : ", "#586c95")
                                + talkModel.getLast_replays().get(i).getContent() + "    "
                                + StringUtils.wrapWithColor(
                                LcsUtil.formatTimeline(talkModel.getLast_replays().get(i).getC_time()),
                                "#808080");
                        SpannableString contentSpan1 = (SpannableString) util.toSpannable(context, Html.fromHtml(str1));
                        if ("1".equals(talkModel.getLast_replays().get(i).getIs_anonymous())) {
                            itemHolder.tv_comment_two_floor.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.plan_talk_lock), null, null, null);
                        } else {
                            itemHolder.tv_comment_two_floor.setCompoundDrawables(null, null, null, null);
                        }
                        itemHolder.tv_comment_two.setText(contentSpan1);

                        // With two replies the first slot's separator line is shown so it divides
                        // the pair.
                        itemHolder.ll_comment_one.setVisibility(View.VISIBLE);
                        itemHolder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                        itemHolder.tv_comment_one_line.setVisibility(View.VISIBLE);

                        itemHolder.tv_comment_two_floor.setVisibility(View.VISIBLE);
                        itemHolder.ll_comment_two.setVisibility(View.VISIBLE);
                        itemHolder.tv_comment_two_line.setVisibility(View.GONE);
                        itemHolder.tv_comment_two.setVisibility(View.VISIBLE);
                        itemHolder.tv_see_more.setVisibility(View.GONE);
                        // Slot two gets the same listener and post-plus-reply tag pair as slot
                        // one, under its own id key.
                        itemHolder.ll_comment_two.setOnClickListener(this);
                        itemHolder.ll_comment_two.setTag(R.id.ll_comment_two, talkModel.getLast_replays().get(i));
                        itemHolder.ll_comment_two.setTag(talkModel);


                        break;


                }

            }
            // Replies not listed in the row; with a reply count of 10 and two recent replies, num
            // is 8 and the see-more text gets "8".
            int num = talkModel.getReplay_num() - talkModel.getLast_replays().size();
            if (num > 0) {
                itemHolder.tv_see_more.setText(context.getString(R.string.talk_see_more, num + ""));
                // Unlisted replies exist, so the filled reply slots, their separators and the
                // see-more row are made visible.
                itemHolder.ll_comment_one.setVisibility(View.VISIBLE);
                itemHolder.tv_comment_one_floor.setVisibility(View.VISIBLE);
                itemHolder.tv_comment_one_line.setVisibility(View.VISIBLE);

                // Slot two and its separator are only reshown when a second reply was bound.
                if (talkModel.getLast_replays().size() > 1) {
                    itemHolder.tv_comment_two_floor.setVisibility(View.VISIBLE);
                    itemHolder.ll_comment_two.setVisibility(View.VISIBLE);
                    itemHolder.tv_comment_two_line.setVisibility(View.VISIBLE);
                    itemHolder.tv_comment_two.setVisibility(View.VISIBLE);
                }
                itemHolder.tv_see_more.setVisibility(View.VISIBLE);


            }
        } else {
            // With no replies the whole reply block is hidden, and only in this branch does the
            // comment button get its label and click listener.
            itemHolder.rl_comment_content.setVisibility(View.GONE);
            itemHolder.tv_talk_comment.setText(context.getString(R.string.talk_comment));
            itemHolder.tv_talk_comment.setOnClickListener(this);

        }

        // Only the string "1" marks the post as anonymous.
        if ("1".equals(talkModel.getIs_anonymous())) {
            itemHolder.tv_private.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tv_private.setVisibility(View.GONE);

        }

        // A relation id of "0" hides the source line; any other id shows it only when a viewpoint
        // title exists.
        if ("0".equals(talkModel.getRelation_id())) {
            itemHolder.tv_from_viewpoint.setVisibility(View.GONE);
        } else if (talkModel.getView_title() != null) {
            ExpsManager util1 = ExpsManager.getInstance();
            // The source line is the comment_pkg string followed by the title in 《》 brackets,
            // wrapped in a color and parsed as HTML.
            SpannableString span1 = (SpannableString) util1.toSpannable(context, Html.fromHtml(context.getString(R.string.comment_pkg)
                    +
                    (StringUtils.wrapWithColor("《" + talkModel.getView_title() + "》", "#586c95"))));
            itemHolder.tv_from_viewpoint.setText(span1);
            itemHolder.tv_from_viewpoint.setVisibility(View.VISIBLE);


        } else {
            itemHolder.tv_from_viewpoint.setVisibility(View.GONE);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket all click handling, including taps that
        // match no case.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Tapping the row or the comment button reports the post alone through comment().
            case R.id.rl_group_content:
            case R.id.tv_talk_comment:
                if (commentListener != null) {
                    MTalkModel talkModel = (MTalkModel) v.getTag();
                    commentListener.comment(talkModel);
                }
                break;
            // A reply slot reports the post from the plain tag and the reply from the tag keyed by
            // the slot's id through commentFloor().
            case R.id.ll_comment_one: {
                if (commentListener != null) {
                    MTalkModel talkModel = (MTalkModel) v.getTag();
                    MTalkModel data = (MTalkModel) v.getTag(R.id.ll_comment_one);
                    commentListener.commentFloor(talkModel, data);
                }
                break;
            }
            case R.id.ll_comment_two:
                if (commentListener != null) {
                    MTalkModel talkModel = (MTalkModel) v.getTag();
                    MTalkModel data = (MTalkModel) v.getTag(R.id.ll_comment_two);
                    commentListener.commentFloor(talkModel, data);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Looks up every child view once per inflated row; the constructor also fixes views that
     * binding never touches: the name's drawables are cleared, the organization label is made
     * invisible, and the report area and upvote count are hidden.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_talk_avatar;
        public final TextView tv_talk_name;
        public final TextView iv_talk_organization;
        public final ImageView ivtalkreport;
        public final LinearLayout ll_talk_report;
        public final TextView tv_private;
        public final LinearLayout lltalkuserinfo;
        public final ExpandableTextView tv_talk_content;
        public final ImageView ivtalkcontentimg;
        public final TextView tv_from_viewpoint;
        public final TextView tv_talk_time;
        public final TextView tv_talk_upvote;
        public final TextView tv_talk_comment;
        public final TextView tv_comment_one;
        public final TextView tv_comment_one_floor;
        public final LinearLayout ll_comment_one;
        public final TextView tv_comment_one_line;
        public final TextView tv_comment_two;
        public final TextView tv_comment_two_floor;
        public final LinearLayout ll_comment_two;
        public final TextView tv_comment_two_line;
        public final TextView tv_see_more;
        public final RelativeLayout rl_comment_content;
        public final LinearLayout ll_comment_group;
        public final View root;
        public final RelativeLayout rlgroupcontent;
        public final View view_header_line;
        public final TextView view_bottom_line;
        public final View view_footer_line;


        public ViewHolder(View root) {
            super(root);
            iv_talk_avatar = (ImageView) root.findViewById(R.id.iv_talk_avatar);
            view_header_line = root.findViewById(R.id.view_header_line);
            tv_talk_name = (TextView) root.findViewById(R.id.tv_talk_name);
            tv_talk_name.setCompoundDrawables(null, null, null, null);
            iv_talk_organization = (TextView) root.findViewById(R.id.iv_talk_organization);
            iv_talk_organization.setVisibility(View.INVISIBLE);
            ivtalkreport = (ImageView) root.findViewById(R.id.iv_talk_report);
            ll_talk_report = (LinearLayout) root.findViewById(R.id.ll_talk_report);
            ll_talk_report.setVisibility(View.GONE);
            tv_private = (TextView) root.findViewById(R.id.tv_private);
            // Binding sets this again from the post's anonymity flag, so this value only lasts
            // until the first bind.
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
            // The row container's click goes to the enclosing intermediary, so each row reaches
            // onClick without any per-bind listener.
            rlgroupcontent.setOnClickListener(PkgSayIntermediary.this);

        }
    }

    /**
     * Receives taps: comment() for the post itself, commentFloor() for one of its listed replies
     * together with the post.
     */
    public interface CommentListener {
        void comment(MTalkModel talkModel);

        void commentFloor(MTalkModel talkModel, MTalkModel data);
    }

    public CommentListener getCommentListener() {
        return commentListener;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }
}
