/*
 * Turns a flat list of VMCircleHomeModel rows into the circle home screen's ten row kinds: a
 * banner, titles and items for hot and upcoming lives, the user's circles and recommended circles,
 * and a show-all row. getItemViewType turns each row's type string into a view-type constant,
 * getViewHolder inflates the matching layout and holder, and onBindViewHolder casts each row's
 * content to the model that kind carries and fills the holder. The hot and upcoming title rows
 * render from lists stored by setListSize rather than from their own rows. Separators depend on
 * whether the next row has the same kind, and refresh lets rows arrive from any thread.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.RecommendModel;
import com.sina.licaishicircle.model.VMCircleHomeModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.viewholder.AdvanceTitleHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleAdvanceHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeBannerViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.HotTitleHV;
import com.pelrezo.framework.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CircleHomeIntermediary extends BaseIntermediary<VMCircleHomeModel> {
    /**
     * Row view types. getItemViewType maps each row's type string to one of these, and
     * getViewHolder maps each back to a layout and holder, so the values must stay distinct and
     * both methods must change together.
     */
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 6;//推荐圈子头部
    private static final int VIEW_TYPE_TOP_BANNER = 11;
    private static final int VIEW_TYPE_HOTLIVE_TITLE = 12;//热门直播头部
    private static final int VIEW_TYPE_HOTLIVE_ITEM = 13;//热门直播具体消息
    private static final int VIEW_TYPE_ADVANCELIVE_TITLE = 14;//即将直播头部
    private static final int VIEW_TYPE_ADVANCELIVE_ITEM = 15;//即将开播具体消息
    private static final int VIEW_TYPE_CIRCLE_TITLE = 1;//我的圈子title
    private static final int VIEW_TYPE_CIRCLE_ITEM = 2;//我的圈子item
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 7;//推荐圈子
    private static final int VIEW_TYPE_LOADMORE = 111;
    /**
     * A single banner page holder, made once in the constructor; the creator in the banner bind
     * hands this same instance back for every page the banner asks for.
     */
    private CircleHomeBannerViewHolder circleHomeBannerViewHolder;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both lists start empty and are replaced by reference in setListSize; the hot and upcoming
     * title rows render from them, not from their own rows.
     */
    private List<HotLiveModel> hot = new ArrayList<>(); //热门直播信息
    private List<AdvanceLiveModel> advance = new ArrayList<>();//即将直播信息

    public CircleHomeIntermediary(Context context) {
        super(context);
        this.context = context;
        circleHomeBannerViewHolder = new CircleHomeBannerViewHolder();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps hot and advance by reference for the two title rows. Either may be null, since the
     * title binds skip a null list, and nothing is rebound here, so the caller must refresh the
     * adapter.
     */
    public void setListSize(List<HotLiveModel> hot, List<AdvanceLiveModel> advance, List<MBaseCircleListModel> list) {
        this.hot = hot;
        this.advance = advance;
    }

    /**
     * Replaces the rows from any thread (the hot tab makes them in the background): the list changes on
     * the main thread, and then runs done there when it is not null.
     */
    public void refresh(final Collection<? extends VMCircleHomeModel> rows, final Runnable done) {
        // Posts to the main looper's queue; posts from one thread run in the order they were made,
        // so the rows of the last call end up shown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refreshData(rows);
                // done runs after refreshData inside the same message, so it already sees the new
                // rows.
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each listed type inflates its own layout, using parent for layout params without
        // attaching, because RecyclerView adds the item view itself; a type not in this chain
        // gives null.
        return viewType == VIEW_TYPE_TOP_BANNER ? new TopBannerVH(inflater.inflate(R.layout.lcs_circle_homebanner_layout, parent, false)) :
                viewType == VIEW_TYPE_HOTLIVE_TITLE ? new HotTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_hotlive_title, parent, false)) :
                        viewType == VIEW_TYPE_HOTLIVE_ITEM ? new CircleHotViewHolder(inflater.inflate(R.layout.lcs_circle_hot_item, parent, false)) :
                                viewType == VIEW_TYPE_ADVANCELIVE_TITLE ? new AdvanceTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_advance_title, parent, false)) :
                                        viewType == VIEW_TYPE_ADVANCELIVE_ITEM ? new CircleAdvanceHV(inflater.inflate(R.layout.lcs_circle_advance_layout, parent, false)) :
                                                viewType == VIEW_TYPE_CIRCLE_TITLE ? new CircleTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_circle_title, parent, false)) :
                                                        viewType == VIEW_TYPE_CIRCLE_ITEM ? new CircleMsgViewHolder(context, inflater.inflate(R.layout.lcs_circle_item_layout, parent, false)) :
                                                                viewType == VIEW_TYPE_RECOMMEND_TITLE ? new RecommendTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend_title, parent, false)) :
                                                                        viewType == VIEW_TYPE_RECOMMEND_ITEM ? new RecommendVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend, parent, false)) :
                                                                                viewType == VIEW_TYPE_LOADMORE ?new ShowAllCircleVH(inflater.inflate(R.layout.lcs_circle_list_item_check_all, parent, false)) :null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts the row's content to the model its type carries, so a row whose content
        // has another class throws ClassCastException here.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TOP_BANNER:
                TopBannerVH piv = (TopBannerVH) holder;
                List bannerModel = (List) mDatas.get(position).content;
                // Pages are set and the banner started only when the list is non-empty and the
                // banner view reports it is not yet initialised, so a later bind of the same
                // holder does not set pages or start it again.
                if (bannerModel != null && bannerModel.size() > 0 && !piv.sinaBannerView.isInit()){
                    piv.sinaBannerView.setIndicatorVisible(true);
                    piv.sinaBannerView.setPages(bannerModel,new SinaHolderCreator<CircleHomeBannerViewHolder>() {
                        @Override
                        public CircleHomeBannerViewHolder createViewHolder() {
                            return circleHomeBannerViewHolder;
                        }
                    }
                    );
                    piv.sinaBannerView.start();
                }
                break;
            case VIEW_TYPE_ADVANCELIVE_ITEM:
                CircleAdvanceHV articleItem = (CircleAdvanceHV) holder;
                AdvanceLiveModel advanceLiveModel = (AdvanceLiveModel) mDatas.get(position).content;
                // Gives true when the next row is also an upcoming-live item; the last row gets
                // false because getItemViewType returns -1 past the end.
                if (getItemViewType(position + 1) == getItemViewType(position)) {
                    articleItem.renderView(advanceLiveModel, true);
                } else {
                    articleItem.renderView(advanceLiveModel, false);
                }

                break;
            case VIEW_TYPE_ADVANCELIVE_TITLE:
                AdvanceTitleHV advance_title = (AdvanceTitleHV) holder;
                // The title renders from the advance list given to setListSize, not from this
                // row's content; with null no render happens and the holder keeps whatever it last
                // showed.
                if (advance != null)
                    advance_title.renderView(advance);
                break;
            case VIEW_TYPE_HOTLIVE_ITEM:
                CircleHotViewHolder healthArticlesModel_item = (CircleHotViewHolder) holder;
                HotLiveModel hotLiveModel = (HotLiveModel) mDatas.get(position).content;
                healthArticlesModel_item.renderView(hotLiveModel);
                // Separator example: rows hot, hot, advance_title give types 13, 13, 14, so the
                // first hot row shows its line and the second does not.
                if (getItemViewType(position + 1) == getItemViewType(position)) {
                    healthArticlesModel_item.show_line(true);
                } else {
                    healthArticlesModel_item.show_line(false);
                }
                break;
            case VIEW_TYPE_HOTLIVE_TITLE:
                HotTitleHV info = (HotTitleHV) holder;
                // As with the upcoming title, the hot list from setListSize feeds this title, and
                // a null list skips the render.
                if (hot != null)
                    info.rendView(hot);
                break;
            case VIEW_TYPE_CIRCLE_TITLE:
                CircleTitleVH hethreviewTitileHV = (CircleTitleVH) holder;
                int count = 0;
                // Counts rows whose type equals "mycircle" ignoring case, as getItemViewType reads
                // it, and hides the title when there are none. The whole list is scanned on every
                // bind.
                for (int i = 0; i < mDatas.size(); i++) {
                    if ("mycircle".equalsIgnoreCase(mDatas.get(i).type)) {
                        count += 1;
                    }
                } //我的圈子数量
                if (count > 0) {
                    hethreviewTitileHV.circletitle_root_view.setVisibility(View.VISIBLE);
                } else {
                    hethreviewTitileHV.circletitle_root_view.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_CIRCLE_ITEM:
                CircleMsgViewHolder hethreviewViewHolder = (CircleMsgViewHolder) holder;
                hethreviewViewHolder.renderData((MBaseCircleListModel) mDatas.get(position).content);
                // Same neighbour rule as the hot rows: the line shows only between two consecutive
                // circle items.
                if (getItemViewType(position + 1) == getItemViewType(position)) {
                    hethreviewViewHolder.show_line(true);
                } else {
                    hethreviewViewHolder.show_line(false);
                }
                break;
            case VIEW_TYPE_RECOMMEND_ITEM:
                final RecommendVH recycleViewViewHolder = (RecommendVH) holder;
                final RecommendModel recommend = (RecommendModel) mDatas.get(position).content;
                // Between two recommend rows the short bottom line shows; after the last recommend
                // row, whether another kind follows or the list ends, the long line shows instead.
                if (getItemViewType(position + 1) == getItemViewType(position)) {
                    recycleViewViewHolder.bottomline.setVisibility(View.VISIBLE);
                    recycleViewViewHolder.long_line.setVisibility(View.GONE);
                } else {
                    recycleViewViewHolder.bottomline.setVisibility(View.GONE);
                    recycleViewViewHolder.long_line.setVisibility(View.VISIBLE);
                }

                // ImageLoader fetches the avatar asynchronously into the recycled ImageView, so
                // the image may appear after the bind returns.
                ImageLoader.getInstance().displayImage(recommend.getAvatar(), recycleViewViewHolder.avatarImage, Constants.lcs_circle_options_0c0c0);

                // liveType 1 shows the circle as a live room: the first centre layout with the
                // copy title plus a live-room suffix and the follower count, with the tags and
                // live time hidden.
                if(recommend.liveType==1){
                    recycleViewViewHolder.lcs_center_layout.setVisibility(View.VISIBLE);
                    recycleViewViewHolder.lcs_center_layout1.setVisibility(View.GONE);
                    recycleViewViewHolder.lcs_circle_advance.setVisibility(View.GONE);
                    recycleViewViewHolder.lcs_circle_hotlive.setVisibility(View.GONE);
                    recycleViewViewHolder.tv_livetime.setVisibility(View.GONE);
                    recycleViewViewHolder.nameText.setText(recommend.getCopy_title()+"的直播间");
                    recycleViewViewHolder.friendText.setText(recommend.getFriendCount() + "人关注");
                }else{
                    // When live is null the name and live views are cleared and hidden.
                    if (recommend.live != null) {
                        recycleViewViewHolder.nameText.setText(recommend.live.liveTitle);
                        recycleViewViewHolder.lcs_center_layout.setVisibility(View.GONE);
                        recycleViewViewHolder.lcs_center_layout1.setVisibility(View.VISIBLE);
                        recycleViewViewHolder.tv_lcsname.setText(recommend.live.real_name);
                        recycleViewViewHolder.tv_livetime.setVisibility(View.VISIBLE);
                        // The time line shows the range string DateUtils builds from begin_time
                        // and end_time, followed by a starts-at suffix.
                        recycleViewViewHolder.tv_livetime.setText(DateUtils.formatDateRange(recommend.live.begin_time,recommend.live.end_time)+"开播");
                        //live.status 1：预告
                        if(recommend.live.status==1){
                            recycleViewViewHolder.lcs_circle_hotlive.setVisibility(View.GONE);
                            recycleViewViewHolder.lcs_circle_advance.setVisibility(View.VISIBLE);
                            recycleViewViewHolder.tv_follow_number.setTextColor(context.getResources().getColor(R.color.color_lcs_grey));
                            recycleViewViewHolder.tv_follow_number.setText(recommend.live.user_num + "人关注");

                        }else{
                            // Any status other than 1 is treated as live now: the hot tag, a red
                            // count and the viewer number taken from people.
                            recycleViewViewHolder.lcs_circle_advance.setVisibility(View.GONE);
                            recycleViewViewHolder.lcs_circle_hotlive.setVisibility(View.VISIBLE);
                            recycleViewViewHolder.tv_follow_number.setTextColor(context.getResources().getColor(R.color.lcs_red));
                            int people = Integer.valueOf(recommend.live.people);
                            // Counts above 10000 are shown in units of ten thousand: 30000 gives 3
                            // with that unit, 25000 gives 2.5, while exactly 10000 stays a plain
                            // count because the test is strict.
                            if (people > 10000) {
                                if (people % 10000 == 0) {
                                    recycleViewViewHolder.tv_follow_number.setText(people / 10000 + "万人正在观看");
                                } else {
                                    // The #.0 pattern keeps one fraction digit, rounding half-even
                                    // by default, so 12345 gives 1.2345, shown as 1.2.
                                    DecimalFormat format = new DecimalFormat("#.0");
                                    double people_number = (double) people / 10000;
                                    String people_string = format.format(people_number);
                                    recycleViewViewHolder.tv_follow_number.setText(people_string + "万人正在观看");
                                }
                            } else {
                                recycleViewViewHolder.tv_follow_number.setText(recommend.live.people + "人正在观看");
                            }
                            recycleViewViewHolder.nameText.setText(recommend.live.liveTitle);
                        }
                    } else {
                        recycleViewViewHolder.nameText.setText("");
                        recycleViewViewHolder.tv_lcsname.setText("");
                        recycleViewViewHolder.tv_follow_number.setText("");
                        recycleViewViewHolder.lcs_center_layout.setVisibility(View.GONE);
                        recycleViewViewHolder.lcs_center_layout1.setVisibility(View.GONE);
                        recycleViewViewHolder.lcs_circle_advance.setVisibility(View.GONE);
                        recycleViewViewHolder.lcs_circle_hotlive.setVisibility(View.GONE);
                        recycleViewViewHolder.tv_livetime.setVisibility(View.GONE);
                    }
                }

                //点击事件去圈子详情页
                recycleViewViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    // The listener is replaced on every bind and captures this row's recommend, so
                    // a recycled holder opens the circle of the row it now shows.
                    @Override
                    public void onClick(View v) {
                        // The enter and exit calls bracket the handler so the tracing agent
                        // records the click.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Intent intent = CircleActivity.newIntentInstance(context, recommend.getCircleId());
                        context.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            case VIEW_TYPE_RECOMMEND_TITLE:
                // The recommend title layout is shown as inflated, so there is nothing to bind.
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Past the end it returns -1, which matches no row type, so the position + 1 neighbour
        // checks in onBindViewHolder work on the last row and read as a change of type.
        if (position >= mDatas.size())
            return -1;
        VMCircleHomeModel item = mDatas.get(position);
        // Type strings are matched whole and ignoring case, so mycircle and mycircle_title stay
        // distinct; a type matching none falls to BaseIntermediary's result.
        if ("banner".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_TOP_BANNER;
        } else if ("hot".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_HOTLIVE_ITEM;
        } else if ("advance".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_ADVANCELIVE_ITEM;
        } else if ("mycircle".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_CIRCLE_ITEM;
        } else if ("recommend".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_RECOMMEND_ITEM;
        } else if ("hot_title".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_HOTLIVE_TITLE;
        } else if ("advance_title".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_ADVANCELIVE_TITLE;
        } else if ("mycircle_title".equalsIgnoreCase(item.type)) {
            return VIEW_TYPE_CIRCLE_TITLE;
        } else if ("recommend_title".equalsIgnoreCase(item.type))
            return VIEW_TYPE_RECOMMEND_TITLE;
        else if("loadmore".equalsIgnoreCase(item.type)){
            return VIEW_TYPE_LOADMORE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holder for the static recommend title; it keeps no child views.
     */
    private class RecommendTitleVH extends RecyclerView.ViewHolder {

        public RecommendTitleVH(View view) {
            super(view);
        }
    }
    private class TopBannerVH extends RecyclerView.ViewHolder {

        /**
         * The banner view is created in code and added to the layout's lcs_banner_container, so
         * each banner holder owns one banner view for its whole life.
         */
        private SinaBannerView sinaBannerView;
        public TopBannerVH(View view) {
            super(view);
            sinaBannerView = new SinaBannerView(view.getContext());
            LinearLayout container = (LinearLayout) view.findViewById(R.id.lcs_banner_container);
            container.addView(sinaBannerView);
        }

    }

    /**
     * The show-all row needs no data, so its click listener is set once here and opens
     * MyCircleListActivity.
     */
    private class ShowAllCircleVH extends RecyclerView.ViewHolder {
        View rootView;

        public ShowAllCircleVH(View view) {
            super(view);
            rootView = view;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = MyCircleListActivity.newIntentInstance(context);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    /**
     * Looks up every child view once per holder, so binds only set text, images and visibility.
     */
    private class RecommendVH extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarImage;
        TextView nameText;
        TextView hotText;
        TextView friendText;
        TextView tv_lcsname;//主持人姓名
        TextView tv_follow_number;//人数
        TextView tv_livetime;
        TextView lcs_circle_hotlive;//热门直播
        TextView lcs_circle_advance;//即将开播
        View bottomline;
        View long_line;
        LinearLayout lcs_center_layout;
        LinearLayout lcs_center_layout1;

        public RecommendVH(View view) {
            super(view);
            rootView = view;
            avatarImage = (ImageView) view.findViewById(R.id.iv_circle_recommend_avatar);
            nameText = (TextView) view.findViewById(R.id.tv_circle_name);
            hotText = (TextView) view.findViewById(R.id.tv_circle_hot);
            friendText = (TextView) view.findViewById(R.id.tv_circle_friend);
            tv_lcsname = (TextView) view.findViewById(R.id.tv_lcsname);
            tv_follow_number = (TextView) view.findViewById(R.id.tv_follow_number);
            tv_livetime = (TextView) view.findViewById(R.id.tv_livetime);
            lcs_circle_hotlive = (TextView) view.findViewById(R.id.lcs_circle_hotlive);
            lcs_circle_advance = (TextView) view.findViewById(R.id.lcs_circle_advance);
            lcs_center_layout=(LinearLayout)view.findViewById(R.id.lcs_center_layout);
            lcs_center_layout1=(LinearLayout)view.findViewById(R.id.lcs_center_layout1);
            bottomline = view.findViewById(R.id.bottom_line);
            long_line = view.findViewById(R.id.long_line);
        }


    }


    /**
     * Holds the title's root layout, which the bind hides when no row is a user circle.
     */
    private class CircleTitleVH extends RecyclerView.ViewHolder {
        RelativeLayout circletitle_root_view;

        public CircleTitleVH(View view) {
            super(view);
            circletitle_root_view = (RelativeLayout) view.findViewById(R.id.circletitle_root_view);
        }
    }
}
