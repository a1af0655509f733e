/*
 * Turns a list of MTalkModel posts into recycled list rows, each showing the author, the post
 * text, praise and reply counters, up to two recent replies and, for discussion type 7, a buy or
 * sell trade card built from an MPlanerDynamicModel. getView binds every row through a
 * TalkViewHolder kept in the row's tag, and hands trade text and the card to setTalkContent and
 * renderDynamicCard. Taps on rows, replies and trade buttons go out through a CommentClickListener
 * that the host must register first. Praise taps run dealPraise, which calls the upvote API only
 * when the subscription flags from setPlannerInfo and setpkgInfo allow it, and otherwise opens a
 * dialog that can navigate to plan, viewpoint or package screens.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.licaishilibrary.util.TripleDes;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ExpsManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息 计划适配器
 */
public class MsgPlanAdapter extends ListBaseAdapter<MTalkModel> {

    /**
     * Built once from the constructor's context and reused for every row and for the dialog layout
     * in showAlertDialog.
     */
    private LayoutInflater mInflater;
    /**
     * Used for resources, string formatting, activity starts and the dialog, so it must be able to
     * start activities and show dialogs.
     */
    private Context mContext;
    /**评论点击**/
    public static final int INDEX_COMMENT = 1;
    /**
     * These codes reach the host as the second argument of talkDetailItemClick and tell which part
     * of a row was tapped: the reply counter, the row itself, or the first or second reply
     * preview.
     */
    public static final int INDEX_DETAIL = 2;
    public static final int INDEX_COMMENT_ONE = 3;
    public static final int INDEX_COMMENT_TWO = 4;
    /**
     * pln_id is set by setPlannerInfo and read when a trade card is tapped, to open that plan's
     * stock details; pln_name and pln_pic are stored next to it.
     */
    private String pln_id;
    private String pln_name;
    private String pln_pic;
    /**是否订阅计划**/
    private int is_sub_plan;
    /**
     * Together with is_sub_plan, gates praising. A value of 1 lets dealPraise upvote posts of
     * cmn_type "1" or "2" respectively. Any other value, including the default 0 before the
     * setters run, opens the prompt dialog instead.
     */
    private int is_sub_pkg;
    /**
     * The click handlers call this without a null check, so it must be set through
     * setCommentClickListener before any row can be tapped.
     */
    private CommentClickListener commentClickListener;

    private ImageLoader mImageLoader;
    /**
     * Holds the expand or collapse state of each row's ExpandableTextView, keyed by adapter
     * position. A recycled view then restores the state of the row it now shows, not the state of
     * the row it showed before.
     */
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * A post or reply whose content equals suffix (ignoring case) is drawn as suffix_str in orange
     * instead of its own text. getView rewrites both fields before each row with cmn_type "1" or
     * "2". Rows of any other type keep the values left by the last row that set them.
     */
    String suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
    String suffix_str="本条说说仅限购买该计划的用户可见~";

    public MsgPlanAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoader.getInstance();
        mCollapsedStatus = new SparseBooleanArray();
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Inserts t at position and redraws. A null t is ignored. position must lie between 0 and the
     * list size, or List.add throws.
     */
    public void addData(MTalkModel t, int position) {
        if (t != null) {
            mDatas.add(position, t);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Records a new reply t on the post at position. The reply count rises by one, and t goes to
     * the front of the last_replays preview, which holds at most two entries, newest first.
     * Example: a preview of [A, B] with a new reply C becomes [C, A], and a null preview becomes
     * [C]. A preview that already holds three or more entries only gets the count bump. A null t
     * changes nothing.
     */
    public void refreshChildData(MTalkModel t, int position) {
        if(t!=null){
            MTalkModel rootModel =  mDatas.get(position);
            int replayNum = rootModel.getReplay_num();
            mDatas.get(position).setReplay_num(replayNum+1);//评论数量+1

            if(rootModel.getLast_replays() !=null){
                if(rootModel.getLast_replays().size() == 0){
                    mDatas.get(position).getLast_replays().add(t);
                }else if(rootModel.getLast_replays().size() == 1){
                    mDatas.get(position).getLast_replays().add(0,t);
                }else if(rootModel.getLast_replays().size() == 2){
                    // Drops the older of the two shown replies before prepending, so the preview
                    // stays at the two slots getView can lay out.
                    mDatas.get(position).getLast_replays().remove(1);
                    mDatas.get(position).getLast_replays().add(0,t);
                }
            }else{
                List<MTalkModel> lastReplays = new ArrayList<>();
                lastReplays.add(t);
                mDatas.get(position).setLast_replays(lastReplays);
            }
            this.notifyDataSetChanged();

        }

    }

    /**
     * Empties the list and redraws. Entries in mCollapsedStatus are left as they were.
     */
    public void removeAllData(){
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing on an empty list. Otherwise position must be within range, or List.remove
     * throws.
     */
    public void removeData(int position){
        if(mDatas !=null && !mDatas.isEmpty()){
            mDatas.remove(position);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalkViewHolder holder;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row. Every branch below sets visibility and text explicitly,
        // because the views may still show a previous post.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_talk, null);
            holder = new TalkViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TalkViewHolder) convertView.getTag();
        }

        // These locals are final so that the click listeners created further down can capture
        // them. The listeners fire later, with the values from this bind.
        final MTalkModel talkModel = getItem(position);
        final String view_title = talkModel.getView_title();
        final String cmn_id = talkModel.getCmn_id();
        final String r_id = talkModel.getId();
        final String cmn_type = talkModel.getCmn_type();
        // 讨论关联ID
        final String relation_id = talkModel.getRelation_id();
        // 讨论关联父id
        final String parent_relation_id = talkModel.getParent_relation_id();
        final String u_type = talkModel.getU_type(); // 用户类型
        final String uid = talkModel.getUid();
        final String content = talkModel.getContent();
        final String praise_num = talkModel.getPraise_num();
        final int replay_num = talkModel.getReplay_num();
        final Object floor_num = talkModel.getFloor_num(); // 楼层
        final String last_replay_id = talkModel.getReplay_id();
        final String is_display = talkModel.getIs_display();
        final String is_anonymous = talkModel.getIs_anonymous();
        final String status = talkModel.getStatus();
        final String c_time = talkModel.getC_time();
        final String u_time = talkModel.getU_time();
        final List<MTalkModel> last_replays = talkModel.getLast_replays();
        final String c_time_fmt = talkModel.getC_time_fmt();
        final int is_praise = talkModel.getIs_parise();
        final String name = talkModel.getName();
        final String image = talkModel.getImage();
        final String title = talkModel.getRelation_title();
        final String company = talkModel.getCompany();
        final int discussion_type = talkModel.getDiscussion_type();//动态内容类型
        final MPlanerDynamicModel discussion_plan_trans = talkModel.getDiscussion_plan_trans();
        final MGrageInfoModel p_grade_info =  talkModel.getP_grade_info();


        // The suffix pair must be updated before the post content and the reply contents below are
        // compared against suffix.
        if (!StringUtils.isBlank(cmn_type) && cmn_type.equals("1")) {
            suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
            suffix_str = "本条说说仅限购买该计划的用户可见~";
        }else if(!StringUtils.isBlank(cmn_type) && cmn_type.equals("2")){
            suffix = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
            suffix_str = "本条说说仅限购买该观点包的用户可见~";
        }


        // A blank image falls back to the default avatar, so a recycled row does not keep the
        // previous author's picture.
        if(!StringUtils.isBlank(image)){
            mImageLoader.displayImage(image,holder.iv_talk_avatar, AppConfig.radiu_90_options);
        }else{
            holder.iv_talk_avatar.setImageResource(R.drawable.avatar_default);
        }
        // subtwo removes everything up to the first underscore from the display name.
        holder.tv_talk_name.setText(subtwo(name));

        //理财师标识
        if(u_type != null) {
            // u_type "2" shows the flag icon and the company. "1" and "3" hide the flag and clear
            // the organization text and its icons. Any other value, or null, leaves what the
            // recycled row showed.
            switch (u_type) {
                case "1":
                case "3":
                    holder.iv_lcs_flag.setVisibility(View.GONE);
                    holder.tv_talk_organization.setText("");
                    holder.tv_talk_organization.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case "2":
                    holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                    holder.tv_talk_organization.setText(company);
                    break;
            }
        }
        LcsUtil.setLcsGrade(p_grade_info,holder.iv_plan_grade,true);
        LcsUtil.setLcsGrade(p_grade_info,holder.iv_view_grade,false);


        // Shows the private marker only when is_anonymous is exactly "1"; null or any other value
        // hides it.
        if("1".equals(talkModel.getIs_anonymous())){
            holder.tv_private.setVisibility(View.VISIBLE);
        }else{
            holder.tv_private.setVisibility(View.GONE);
        }
        // Package posts (cmn_type "2") show no floor. Other posts show the floor, and a null floor
        // reads "0楼".
        if("2".equals(cmn_type)){
            holder.tv_floor.setVisibility(View.GONE);
        }else{
            holder.tv_floor.setVisibility(View.VISIBLE);
            holder.tv_floor.setText((floor_num == null? 0:floor_num) + "楼");
        }
        holder.tv_talk_time.setText(c_time_fmt);

        // Type 7 posts are trade dynamics, whose text setTalkContent builds from the trade model.
        // setTalkContent sets nothing when that model is null.
        if (discussion_type == 7) {
            setTalkContent(holder, holder.tv_talk_content, discussion_plan_trans, position);
        } else {
            // A post equal to the locked marker shows the orange note. Any other post is parsed as
            // HTML and turned into a SpannableString by ExpsManager. Passing mCollapsedStatus and
            // position lets the expandable view keep this row's state.
            if (suffix.equalsIgnoreCase(content)) {
                holder.tv_talk_content.setText(Html.fromHtml(StringUtils.wrapWithColor(suffix_str, "#ec940e")), mCollapsedStatus, position);
            } else {
                SpannableString span = (SpannableString) ExpsManager.getInstance().toSpannable(this.mContext, Html.fromHtml(content));
                holder.tv_talk_content.setText(span, mCollapsedStatus, position);
            }

        }


        // The card is shown and filled only for type 7, and hidden for every other post so a
        // recycled row does not keep an old trade.
        if (discussion_type == 7) {
            holder.layout_card.setVisibility(View.VISIBLE);
            renderDynamicCard(holder, discussion_plan_trans);
        } else {
            holder.layout_card.setVisibility(View.GONE);
        }

        // The "from viewpoint" line appears only for package-type posts that have a non-blank
        // view_title and a relation_id other than "0". It shows the title in 《》 inside the
        // talk_from_viewpoint string. A null cmn_type leaves the recycled state.
        if(cmn_type != null) {
            switch (cmn_type) {
                case "2":
                    if (!StringUtils.isBlank(view_title)) {
                        if (relation_id != null && relation_id.equals("0")) {
                            holder.tv_belong.setVisibility(View.GONE);
                        } else {
                            holder.tv_belong.setVisibility(View.VISIBLE);
                            holder.tv_belong.setText(Html.fromHtml(mContext.getString(R.string.talk_from_viewpoint, StringUtils.wrapWithColor("《" + view_title + "》", "#586c95"))));
                        }
                    } else {
                        holder.tv_belong.setVisibility(View.GONE);
                    }
                    break;
                default:
                    holder.tv_belong.setVisibility(View.GONE);
                    break;
            }
        }
        // A null or "0" count shows the label "赞" with the normal icon. Otherwise it shows the
        // formatted count, with the pressed icon when is_praise is 1. toUpvote depends on this: it
        // reads the label back and treats "赞" as zero.
        if(praise_num!=null && !praise_num.equals("0")) {
            holder.tv_talk_upvote.setText(SinaLcsUtil.NumberFormat(Integer.valueOf(praise_num)));
            if(is_praise == 1){
                holder.tv_talk_upvote.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_pressed,0);
            }else{
                holder.tv_talk_upvote.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_normal,0);
            }
        }else{
            holder.tv_talk_upvote.setText("赞");
            holder.tv_talk_upvote.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_normal,0);
        }

        // The comment counter shows replay_num only when a preview exists. With no preview the
        // whole reply group is hidden and the counter reads "评论".
        if(last_replays!=null && last_replays.size() > 0 ) {
            int replays_size = last_replays.size();
            holder.ll_comment_group.setVisibility(View.VISIBLE);
            holder.tv_talk_comment.setText( replay_num + "" );
            // One preview hides the second slot and its divider. Two previews show both slots with
            // a divider between them. Each name is colored and put before the content. A reply
            // equal to suffix shows the locked note, and only normal replies get the URL click
            // handling from LcsUtil.
            if(replays_size == 1){
                holder.ll_comment_one.setVisibility(View.VISIBLE);
                holder.tv_comment_one_line.setVisibility(View.GONE);
                holder.ll_comment_two.setVisibility(View.GONE);
                holder.tv_comment_two_line.setVisibility(View.GONE);
                holder.ll_see_more.setVisibility(View.GONE);
                String name1 = last_replays.get(0).getName();
                String content1 = last_replays.get(0).getContent();
                if (suffix.equalsIgnoreCase(content1)) {
                    holder.tv_comment_one.setText(Html.fromHtml(
                            StringUtils.wrapWithColor(name1 + " : " ,"#586c95")
                                    + StringUtils.wrapWithColor(suffix_str , "#ec940e")
                    ));

                } else {
                    SpannableString span = (SpannableString) ExpsManager.getInstance().toSpannable(this.mContext, Html.fromHtml(StringUtils.wrapWithColor(name1 + " : " ,"#586c95")+content1));
                    holder.tv_comment_one.setText(span);
                    LcsUtil.setURLClickEvent(holder.tv_comment_one, holder.ll_comment_one);
                }

            }else if(replays_size == 2){
                holder.ll_comment_one.setVisibility(View.VISIBLE);
                holder.tv_comment_one_line.setVisibility(View.VISIBLE);
                holder.ll_comment_two.setVisibility(View.VISIBLE);
                holder.tv_comment_two_line.setVisibility(View.GONE);
                holder.ll_see_more.setVisibility(View.GONE);
                String name1 = last_replays.get(0).getName();
                String content1 = last_replays.get(0).getContent();
                String name2 = last_replays.get(1).getName();
                String content2 = last_replays.get(1).getContent();

                if (suffix.equalsIgnoreCase(content1)) {
                    holder.tv_comment_one.setText(Html.fromHtml(StringUtils.wrapWithColor(name1 + " : ",
                            "#586c95") + StringUtils.wrapWithColor(suffix_str , "#ec940e")));

                } else {
                    SpannableString span = (SpannableString) ExpsManager.getInstance().toSpannable(this.mContext, Html.fromHtml(StringUtils.wrapWithColor(name1 + " : ","#586c95") + content1));
                    holder.tv_comment_one.setText(span);
                    LcsUtil.setURLClickEvent(holder.tv_comment_one, holder.ll_comment_one);
                }

                if (suffix.equalsIgnoreCase(content2)) {
                    holder.tv_comment_two.setText(Html.fromHtml(
                            StringUtils.wrapWithColor(name2 + " : ", "#586c95")
                                    + StringUtils.wrapWithColor(suffix_str , "#ec940e")));
                } else {
                    SpannableString span = (SpannableString) ExpsManager.getInstance().toSpannable(this.mContext, Html.fromHtml(StringUtils.wrapWithColor(name2 + " : ","#586c95") + content2));
                    holder.tv_comment_two.setText(span);
                    LcsUtil.setURLClickEvent(holder.tv_comment_two, holder.ll_comment_two);
                }
            }

            // Runs after the size branches and overrides their see-more and divider settings. The
            // see-more row appears only when replay_num exceeds 2, labeled with the replies not
            // shown: replay_num 5 with 2 previews gives 3.
            if(replay_num <= 2){
                holder.ll_see_more.setVisibility(View.GONE);
                holder.tv_comment_two_line.setVisibility(View.GONE);
            }else{
                holder.ll_see_more.setVisibility(View.VISIBLE);
                holder.tv_comment_two_line.setVisibility(View.VISIBLE);
                holder.tv_see_more.setText(mContext.getString(R.string.talk_see_more , String.valueOf(replay_num-replays_size) ));
            }
        }else{
            holder.ll_comment_group.setVisibility(View.GONE);
            holder.tv_talk_comment.setText("评论");
        }

        // The button is tagged with its post. toUpvote compares this tag in its callback to learn
        // whether the button still shows the same post after recycling.
        holder.tv_talk_upvote.setTag(talkModel);
        // A new listener is attached on each bind, so a praise tap always acts on the post
        // currently shown in this row.
        holder.tv_talk_upvote.setOnClickListener(new BtnPraiseClickListener(talkModel , holder.tv_talk_upvote));

        // Each handler is wrapped in the tracing engine's enter and exit calls. It reports the
        // post, an INDEX_ code and the position captured at this bind.
        holder.tv_talk_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_COMMENT,position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.ll_comment_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_COMMENT_ONE,position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.ll_comment_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_COMMENT_TWO,position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.rl_talk_detail_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                commentClickListener.talkDetailItemClick(talkModel, INDEX_DETAIL,position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Tapping the source line opens the viewpoint named by relation_id, with view_title as its
        // title.
        holder.tv_belong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                turn2ViewDetailActivity(relation_id,view_title);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * Removes everything before the first underscore and joins the remaining pieces without
     * underscores. "a_b_c" gives "bc", "_x" gives "x", and "abc_" gives "" because split drops
     * trailing empty strings. Null, empty or underscore-free input is returned unchanged.
     */
    public String subtwo(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("_")) {
                String[] arr = s.split("_");
                String a = "";
                for (int i = 1; i < arr.length; i++) {
                    a += arr[i];
                }
                s = a;
            }
        }
        return s;
    }

    /**
     * 说说动态
     *
     * @param holder
     * @param content
     * @param model
     * @param position
     */
    private void setTalkContent(final TalkViewHolder holder, ExpandableTextView content, final MPlanerDynamicModel model, final int position) {
        // A null model leaves the content view showing whatever it had.
        if (model == null) {
            return;
        }
        int is_encrypt = model.getIs_encrypt();
        final String symbol = model.getSymbol();
        final int type = model.getType();
        final String deal_price = model.getDeal_price();
        String stock_name = model.getStock_name();
        float single_profit = model.getSingle_profit();
        String reason = model.getReason();
        // A blank reason gets a default phrase, so the format strings always receive a reason.
        if (StringUtils.isBlank(reason)) {
            reason = "大家可以看下~";
        }

        // Type 1 (buy) with a blank stock name shows the orange locked note. When is_encrypt is 1,
        // the price, name and symbol are decrypted before formatting, while reason is used as
        // given. Type 2 (sell) uses its fields without decryption and shows single_profit as a
        // percentage: 0.0512 becomes "5.12%". Other types set no text.
        switch (type) {
            case 1:
                if (StringUtils.isBlank(stock_name)) {
                    content.setText(Html.fromHtml(StringUtils.wrapWithColor(suffix_str, "#ec940e")), mCollapsedStatus, position);

                } else {
                    if (is_encrypt == 1) {
                        content.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_buy
                                , formatFloatNumber(Float.valueOf(decodeTripleDes(deal_price)))
                                , decodeTripleDes(stock_name)
                                , decodeTripleDes(symbol)
                                , reason)), mCollapsedStatus, position);
                    } else {
                        content.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_buy
                                , formatFloatNumber(Float.valueOf(deal_price))
                                , stock_name
                                , symbol
                                , reason)), mCollapsedStatus, position);
                    }
                }
                break;
            case 2:
                content.setText(Html.fromHtml(mContext.getString(R.string.tv_stock_sell
                        , formatFloatNumber(Float.valueOf(deal_price))
                        , stock_name
                        , symbol
                        , formatFloatNumber(single_profit * 100) + "%"
                        , reason)), mCollapsedStatus, position);
                break;
            default:
                break;
        }
    }

    /**
     * 交易卡片
     *
     * @param holder
     * @param model
     */
    private void renderDynamicCard(final TalkViewHolder holder, final MPlanerDynamicModel model) {
        // Reads every field once. Several are final because the click listeners at the end capture
        // them.
        final int is_encrypt = model.getIs_encrypt();
        final String symbol = model.getSymbol();
        final int type = model.getType();
        final String deal_price = model.getDeal_price();
        String deal_amount = model.getDeal_amount();
        final float wgt_before = model.getWgt_before();
        final float wgt_after = model.getWgt_after();
        final String c_time = model.getC_time();
        String stock_name = model.getStock_name();
        float single_profit = model.getSingle_profit();
        float total_profit = model.getTotal_profit();

        switch (type) {
            case 1://买入
                // A blank stock name switches to the hidden-code layout, with blurred icons after
                // the amount and price labels. The peep view appears only when the options info
                // exists and has enable_peep equal to 1.
                if (StringUtils.isBlank(stock_name)) {
                    holder.ll_code_visible.setVisibility(View.GONE);
                    holder.rl_code_invisible.setVisibility(View.VISIBLE);
                    MOptionModel optionsInfo = LcsUtil.getOptionsInfo(mContext);
                    if (optionsInfo != null && optionsInfo.getEnable_peep() == 1) {
                        holder.iv_click_peep.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_click_peep.setVisibility(View.GONE);
                    }
                    holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    holder.tv_stock_trade_amount.setText("买入：");
                    holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_code_blur, 0);
                    holder.tv_price.setText("价格：");
                } else {
                    holder.ll_code_visible.setVisibility(View.VISIBLE);
                    holder.rl_code_invisible.setVisibility(View.GONE);
                    holder.iv_click_peep.setVisibility(View.GONE);
                    holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Encrypted trades are decrypted field by field. The amount gets "股" appended,
                    // and the price is formatted to two decimals with "元".
                    if (is_encrypt == 1) {
                        holder.tv_stock_name.setText(decodeTripleDes(stock_name));
                        holder.tv_stock_code.setText(decodeTripleDes(symbol));
                        holder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in
                                , decodeTripleDes(deal_amount) + "股")));
                        holder.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price
                                , formatFloatNumber(Float.valueOf(decodeTripleDes(deal_price))) + "元")));
                    } else {
                        holder.tv_stock_name.setText(stock_name);
                        holder.tv_stock_code.setText(symbol);
                        holder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_buy_in
                                , deal_amount + "股")));
                        holder.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price
                                , formatFloatNumber(Float.valueOf(deal_price)) + "元")));
                    }
                }
                // Buy cards use the red follow-buy button and hide both profit lines.
                holder.tv_stock_trade.setBackgroundResource(R.drawable.bg_red_selector);
                holder.tv_stock_trade.setText(R.string.tv_follow_buy);
                holder.tv_single_profit.setVisibility(View.GONE);
                holder.tv_plan_profit.setVisibility(View.GONE);
                holder.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time, c_time)));
                break;
            case 2://卖出
                // Sell cards always show the code, use the fields undecrypted and use the green
                // follow-sell button.
                holder.ll_code_visible.setVisibility(View.VISIBLE);
                holder.rl_code_invisible.setVisibility(View.GONE);
                holder.iv_click_peep.setVisibility(View.GONE);
                holder.tv_stock_name.setText(stock_name);
                holder.tv_stock_code.setText(symbol);
                holder.tv_stock_trade_amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_stock_trade.setBackgroundResource(R.drawable.bg_green_selector);
                holder.tv_stock_trade.setText(R.string.tv_follow_sell);
                holder.tv_stock_trade_amount.setText(Html.fromHtml(mContext.getString(R.string.tv_sell_out_with_space
                        , deal_amount + "股")));
                holder.tv_price.setText(Html.fromHtml(mContext.getString(R.string.tv_price_with_space
                        , formatFloatNumber(Float.valueOf(deal_price)) + "元")));
                holder.tv_single_profit.setVisibility(View.VISIBLE);
                holder.tv_plan_profit.setVisibility(View.VISIBLE);
                // The sign picks the color resource: a positive value uses the red string, and
                // zero or a negative value uses the green one. Example: a total_profit of -0.031
                // shows "-3.10%" with the green string.
                if (single_profit > 0) {
                    holder.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_red
                            , formatFloatNumber(single_profit * 100) + "%")));
                } else {
                    holder.tv_single_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_single_profit_green
                            , formatFloatNumber(single_profit * 100) + "%")));
                }
                if (total_profit > 0) {
                    holder.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_red
                            , formatFloatNumber(total_profit * 100) + "%")));
                } else {
                    holder.tv_plan_profit.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_profit_green
                            , formatFloatNumber(total_profit * 100) + "%")));
                }
                holder.tv_trade_time.setText(Html.fromHtml(mContext.getString(R.string.tv_time_with_space, c_time)));
                break;
        }


        // Weights are fractions, so 0.3 shows "30.00%". On an increase, such as 0.3 to 0.5, the
        // change reads "增20.00%" and the red bar gets progress 30 and secondary 50. A decrease or
        // an equal value uses green, with progress taken from the after weight and secondary from
        // the before weight, so primary progress is the smaller one. The (int) cast truncates, so
        // 0.299 gives 29.
        holder.tv_position_before.setText(formatFloatNumber(wgt_before * 100) + "%");
        holder.tv_position_after.setText(formatFloatNumber(wgt_after * 100) + "%");
        if (wgt_after > wgt_before) {
            holder.tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("增" + formatFloatNumber((wgt_after - wgt_before) * 100) + "%", "#ea5a3d")));
            holder.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_red));
            holder.progress_position.setMax(100);
            holder.progress_position.setProgress((int) (wgt_before * 100));
            holder.progress_position.setSecondaryProgress((int) (wgt_after * 100));
        } else {
            holder.tv_position_change.setText(Html.fromHtml(StringUtils.wrapWithColor("减" + formatFloatNumber((wgt_before - wgt_after) * 100) + "%", "#08c991")));
            holder.progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.lcs_progressbar_green));
            holder.progress_position.setMax(100);
            holder.progress_position.setProgress((int) (wgt_after * 100));
            holder.progress_position.setSecondaryProgress((int) (wgt_before * 100));
        }

        // A card tap opens stock details only for trades with a visible name and symbol and an
        // is_encrypt of 0, using pln_id from setPlannerInfo. Otherwise the tap does nothing.
        holder.layout_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!StringUtils.isBlank(stock_name) && !StringUtils.isBlank(symbol)) {
                    if (is_encrypt == 0) {
                        ActivityUtils.turn2PlanStockDetailsActivity(mContext, pln_id, symbol, c_time);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The follow button hands this card's model and its type to the host.
        holder.tv_stock_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                commentClickListener.tradeItemClick(model, type);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Rounds to two decimals with the default locale, so 12.3456 becomes "12.35" and the decimal
     * mark follows that locale.
     */
    public String formatFloatNumber(float value) {
        return String.format("%.2f", value);
    }

    /**
     * 点赞
     */
    private void dealPraise(MTalkModel talkModel, TextView tv_praise) {
        String messType = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String view_title = talkModel.getRelation_title();
        String parent_relation_id = talkModel.getParent_relation_id();
        int is_praise = talkModel.getIs_parise();

        if (!UserUtil.isToLogin(this.mContext)) {
            switch (messType) {
                case "1":
                    if (is_sub_plan == 1) {
                        toUpvote(is_praise, talkModel, tv_praise);
                    } else {
                        showAlertDialog(messType, relation_id, view_title, parent_relation_id);
                    }
                    break;
                case "2":
                    if (is_sub_pkg == 1) {
                        toUpvote(is_praise, talkModel, tv_praise);
                    } else {
                        showAlertDialog(messType, relation_id, view_title, parent_relation_id);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 点赞
     */
    private void toUpvote(final int is_upvoted, final MTalkModel talkModel, final TextView view) {
        // Disables the button until the request ends, so repeated taps do not send overlapping
        // requests. The current count is read from the label rather than from the model.
        view.setClickable(false);
        final String praise_num = view.getText().toString();
        String cmn_id = talkModel.getCmn_id();
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();
        final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.praise_rotate);
        // fillAfter keeps the view at the animation's end state once it finishes.
        rotate.setFillAfter(true);
        // An is_upvoted of 0 sends 1 to praise, and 1 sends 0 to cancel.
        TalkApi.upvoteTalk("MsgPlanAdapter", cmn_id, Integer.valueOf(cmn_type), is_upvoted == 0 ? 1 : 0, relation_id, parent_relation_id, true, new RequestCallback<String>() {
            @Override
            public void onSuccess(String t) {
                // The row may have been recycled for another talk meanwhile; the button is only
                // touched while it still shows this talk.
                final boolean bound = view.getTag() == talkModel;
                // A cancel lowers the count by one, turning "1" into the label "赞" with a model
                // value of "0". A praise turns "赞" into "1" and otherwise adds one, so "5" becomes
                // "6". The model is updated even when the button was recycled, so the next bind
                // shows the new count.
                if (is_upvoted == 1) {
                    talkModel.setIs_parise(0);
                    if (bound) {
                        view.startAnimation(rotate);
                        view.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.talk_upvote_normal,0);
                    }
                    if (praise_num.equals("1")) {
                        if (bound) view.setText("赞");
                        talkModel.setPraise_num("0");
                    } else {
                        if (bound) view.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                        talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                } else {
                    talkModel.setIs_parise(1);
                    if (bound) {
                        view.startAnimation(rotate);
                        view.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.talk_upvote_pressed,0);
                    }
                    if (praise_num.equals("赞")) {
                        if (bound) view.setText("1");
                        talkModel.setPraise_num("1");
                    } else {
                        if (bound) view.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                        talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) + 1));
                    }
                }
                // The button is re-enabled only while it still shows this post; a button rebound
                // to another post is left as it is.
                if (bound) view.setClickable(true);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure, a short Snackbar is anchored on the button, and the count, icon and
                // model are left unchanged.
                Snackbar.make(view, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                if (view.getTag() == talkModel) view.setClickable(true);
            }
        });
    }
    /*
    * 显示弹框
    * */
    public void showAlertDialog(final String messType, final String relation_id, final String view_title, final String parent_relation_id) {
        // The hint depends on the post type. "1" uses the plan hint. Otherwise a relation_id of
        // "0" with a parent_relation_id other than "0" uses the package hint, and every other case
        // uses the viewpoint hint.
        View view = mInflater.inflate(R.layout.dialog_unable_to_comment, null);
        TextView tv_cry_hint = (TextView) view.findViewById(R.id.tv_cry_hint);
        if (messType.equals("1")) {
            tv_cry_hint.setText(R.string.plan_talk_unable_upvote);
        } else {
            if (relation_id != null && relation_id.equals("0")) {
                if (parent_relation_id != null && !parent_relation_id.equals("0")) {
                    tv_cry_hint.setText(R.string.pkg_talk_unable_upvote);
                } else {
                    tv_cry_hint.setText(R.string.viewpoint_talk_unable_upvote);
                }
            } else {
                tv_cry_hint.setText(R.string.viewpoint_talk_unable_upvote);
            }
        }
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        // The dialog can be dismissed by tapping outside it, or by either of the two buttons
        // below.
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
                // "1" opens the planner detail for relation_id. For "2", a relation_id of "0"
                // opens the package detail for parent_relation_id; otherwise the viewpoint opens.
                // The dialog is dismissed after any navigation.
                switch (messType) {
                    case "1":
                        turn2PlanerDetailActivity(relation_id);
                        break;
                    case "2":
                        if (relation_id != null && relation_id.equals("0")) {
                            turn2PkgDetailActivity(parent_relation_id);
                        } else {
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
     * 跳转到计划详情
     *
     * @param plannerId
     */
    private void turn2PlanerDetailActivity(String plannerId) {
        // Only the id is filled in the passed model; FromWhere 5 marks the entry point for the
        // detail screen.
        Intent intent = new Intent(mContext, PlannerDetailActivity.class);
        MPlanerModel mPlanerModel = new MPlanerModel();
        mPlanerModel.setPln_id(plannerId);
        intent.putExtra("planerModel", mPlanerModel);
        intent.putExtra("FromWhere", 5);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到观点详情
     *
     * @param vId
     */
    private void turn2ViewDetailActivity(String vId, String title) {
        // Any exception from starting the activity or from recording the statistic is caught and
        // printed, so a failed navigation does not end the click with a crash. The statistic event
        // is recorded only after startActivity returns.
        try {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("v_id", vId);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);
            StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_4305.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳转到观点包详情
     *
     * @param pkg_id
     */
    private void turn2PkgDetailActivity(String pkg_id) {
        Intent intent = new Intent(mContext, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        // The package id goes in as a Serializable String under "point_data".
        bundle.putSerializable("point_data", pkg_id);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    /**
     * 解密
     *
     * @param str
     * @return
     */
    private String decodeTripleDes(String str) {
        // Returns the decoded text, or null when decoding throws UnsupportedEncodingException.
        String decodeResult = null;
        try {
            decodeResult = TripleDes.decode(TripleDes.build3DesKey("TRIPLE_DES_KEY_PLACEHOLDER"), str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeResult;
    }

    /**
     * plannerModel must be non-null. The subscription flag is read when a tap happens, so a change
     * takes effect without redrawing the list.
     */
    public void setPlannerInfo(MPlanerModel plannerModel, int is_sub_plan) {
        this.pln_id = plannerModel.getPln_id();
        this.pln_name = plannerModel.getName();
        this.pln_pic = plannerModel.getImage();
        this.is_sub_plan = is_sub_plan;

    }

    /**
     * Like is_sub_plan, this is read at tap time by dealPraise, so no redraw is needed after
     * setting it.
     */
    public void setpkgInfo(int is_sub_pkg) {
        this.is_sub_pkg =  is_sub_pkg;
    }

    /**
     * Caches every subview of one inflated item_talk row, so rebinding does no view lookups.
     */
    private class TalkViewHolder {
        //整体布局
        public View rl_talk_detail_root; //整体
        public ImageView iv_lcs_flag;//蓝V
        public ImageView iv_talk_avatar;//头像

        public LinearLayout ll_right;
        public LinearLayout ll_userinfo;// 用户信息
        public TextView tv_talk_name;//姓名
        public TextView tv_talk_organization;//所在机构
        public TextView tv_private; //私密
        public TextView tv_floor; //楼层
        public TextView tv_talk_time; //发布时间
        public ExpandableTextView tv_talk_content; //说说内容
        public TextView tv_belong; //所属观点或观点包

        public LinearLayout ll_upvote_comment;
        public TextView tv_talk_upvote;//点赞
        public TextView tv_talk_comment;// 回复

        public LinearLayout ll_comment_group; //评论内容
        public LinearLayout ll_comment_one; //评论1
        public TextView tv_comment_one;// 评论
        public TextView tv_comment_one_floor; //楼层
        public TextView tv_comment_one_line;//竖线
        public LinearLayout ll_comment_two; //评论2
        public TextView tv_comment_two;// 评论
        public TextView tv_comment_two_floor; //楼层
        public TextView tv_comment_two_line;//竖线
        public LinearLayout ll_see_more; //展开更多
        public TextView tv_see_more;//查看更多


        public View layout_card;
        public TextView tv_stock_name;
        public TextView tv_stock_code;
        public TextView tv_position_before;
        public TextView tv_position_after;
        public TextView tv_position_change;
        public TextView tv_stock_trade;
        public ProgressBar progress_position;
        public TextView tv_stock_trade_amount;
        public TextView tv_single_profit;
        public TextView tv_price;
        public TextView tv_plan_profit;
        public TextView tv_trade_time;
        public ImageView iv_plan_grade;
        public ImageView iv_view_grade;

        public View iv_click_peep;
        public View ll_code_visible;
        public View rl_code_invisible;

        /**
         * Looks up each view once, when the row is first inflated.
         */
        public TalkViewHolder(View v) {
            rl_talk_detail_root = v.findViewById(R.id.rl_talk_detail_root);
            iv_lcs_flag = (ImageView) v.findViewById(R.id.iv_lcs_flag);
            iv_talk_avatar = (ImageView) v.findViewById(R.id.iv_talk_avatar);
            ll_right = (LinearLayout) v.findViewById(R.id.ll_right);
            ll_userinfo = (LinearLayout) v.findViewById(R.id.ll_userinfo);
            tv_talk_name = (TextView) v.findViewById(R.id.tv_talk_name);
            tv_talk_organization = (TextView) v.findViewById(R.id.tv_talk_organization);
            tv_private = (TextView) v.findViewById(R.id.tv_private);
            tv_floor = (TextView) v.findViewById(R.id.tv_floor);

            tv_talk_time = (TextView) v.findViewById(R.id.tv_talk_time);
            tv_talk_content = (ExpandableTextView) v.findViewById(R.id.tv_talk_content);
            tv_belong = (TextView) v.findViewById(R.id.tv_belong);

            ll_upvote_comment = (LinearLayout) v.findViewById(R.id.ll_upvote_comment);
            tv_talk_upvote = (TextView) v.findViewById(R.id.tv_talk_upvote);
            tv_talk_comment = (TextView) v.findViewById(R.id.tv_talk_comment);

            ll_comment_group = (LinearLayout) v.findViewById(R.id.ll_comment_group);
            ll_comment_one = (LinearLayout) v.findViewById(R.id.ll_comment_one);
            tv_comment_one = (TextView) v.findViewById(R.id.tv_comment_one);
            tv_comment_one_floor = (TextView) v.findViewById(R.id.tv_comment_one_floor);
            tv_comment_one_line = (TextView) v.findViewById(R.id.tv_comment_one_line);
            ll_comment_two = (LinearLayout) v.findViewById(R.id.ll_comment_two);
            tv_comment_two = (TextView) v.findViewById(R.id.tv_comment_two);
            tv_comment_two_floor = (TextView) v.findViewById(R.id.tv_comment_two_floor);
            tv_comment_two_line = (TextView) v.findViewById(R.id.tv_comment_two_line);
            ll_see_more = (LinearLayout) v.findViewById(R.id.ll_see_more);
            tv_see_more = (TextView) v.findViewById(R.id.tv_see_more);


            layout_card = v.findViewById(R.id.layout_card);
            tv_stock_name = (TextView) v.findViewById(R.id.tv_stock_name);
            tv_stock_code = (TextView) v.findViewById(R.id.tv_stock_code);
            tv_position_before = (TextView) v.findViewById(R.id.tv_position_before);
            tv_position_after = (TextView) v.findViewById(R.id.tv_position_after);
            tv_position_change = (TextView) v.findViewById(R.id.tv_position_change);
            tv_stock_trade = (TextView) v.findViewById(R.id.tv_stock_trade);
            progress_position = (ProgressBar) v.findViewById(R.id.progress_position);
            tv_stock_trade_amount = (TextView) v.findViewById(R.id.tv_stock_trade_amount);
            tv_single_profit = (TextView) v.findViewById(R.id.tv_single_profit);
            tv_price = (TextView) v.findViewById(com.android.uilib.R.id.tv_price);
            tv_plan_profit = (TextView) v.findViewById(R.id.tv_plan_profit);
            tv_trade_time = (TextView) v.findViewById(R.id.tv_trade_time);

            iv_click_peep = v.findViewById(R.id.iv_click_peep);
            ll_code_visible = v.findViewById(R.id.ll_code_visible);
            rl_code_invisible = v.findViewById(R.id.rl_code_invisible);
            iv_plan_grade = (ImageView) v.findViewById(R.id.iv_plan_grade);
            iv_view_grade = (ImageView) v.findViewById(R.id.iv_view_grade);

        }
    }

    //点赞
    @NBSInstrumented
    class BtnPraiseClickListener implements View.OnClickListener {

        /**
         * The button and post captured at bind time, later passed together to dealPraise.
         */
        private TextView tv_praise;
        private MTalkModel talkModel;

        public BtnPraiseClickListener(MTalkModel talkModel, TextView tv_praise) {
            this.talkModel = talkModel;
            this.tv_praise = tv_praise;
        }

        /**
         * Wrapped in the tracing engine's enter and exit calls like the other click handlers in
         * this adapter.
         */
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            dealPraise(talkModel, tv_praise);//点赞处理
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Implemented by the host screen. talkDetailItemClick receives the post, one of the INDEX_
     * codes and the position at bind time. tradeItemClick receives the card model and its type.
     */
    public interface CommentClickListener {
        /**
         * 回复监听
         *
         * @param commentId
         */
        void talkDetailItemClick(MTalkModel talkModel, int commentId,int position);

        /**
         * 说说里面的计划交易监听
         *
         * @param MPlanerDynamicModel
         * @param trade_type          1买入，2卖出
         */
        void tradeItemClick(MPlanerDynamicModel MPlanerDynamicModel, int trade_type);
    }


}
