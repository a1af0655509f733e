/*
 * Feeds a RecyclerView one scrolling page built from stacked groups: an optional banner row, a
 * hot-live group capped at four items, an advance-live group capped at two, a my-circles group of
 * up to eight shown only to a logged-in user, and a recommendation group that ends in a load-more
 * row. refreshData stores the lists and calls adjust to compute the divider row that closes each
 * group, then rebinds everything. getItemCount, getItemViewType and getPosition all read those
 * divider positions, so they agree only after adjust has run on the current data. A scroll
 * listener asks the owner for another page when the last row comes into view, and a flag blocks a
 * second request until the next refreshData.
 */
package com.sina.licaishicircle.sections.circlelist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.RecommendModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.viewholder.AdvanceTitleHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleAdvanceHV;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeBannerViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.HotTitleHV;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows of the my-circle group. Replaced on each refreshData, and cut to its first eight
     * entries by adjust when the user is logged in and has nine or more.
     */
    private List<MBaseCircleListModel> circleList;

    /**
     * Rows of the recommendation group. A full refresh replaces it and a load-more refresh appends
     * to it, so it grows page by page.
     */
    private List<RecommendModel> recommendList;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Each must stay distinct, and none is 0, the value getItemViewType falls
     * back to.
     */
    private static final int VIEW_TYPE_CIRCLE_TITLE = 1;
    private static final int VIEW_TYPE_CIRCLE_ITEM = 2;

    private static final int VIEW_TYPE_SHOW_ALL = 5;

    private static final int VIEW_TYPE_RECOMMEND_TITLE = 6;
    private static final int VIEW_TYPE_RECOMMEND_ITEM = 7;

    private static final int VIEW_TYPE_GRAY_HOLDER = 8;

    private static final int VIEW_TYPE_LOAD_MORE = 9;

    private static final int VIEW_TYPE_TOP_BANNER = 11;

    private static final int VIEW_TYPE_HOTLIVE_TITLE = 12;

    private static final int VIEW_TYPE_HOTLIVE_ITEM = 13;

    private static final int VIEW_TYPE_ADVANCELIVE_TITLE = 14;

    private static final int VIEW_TYPE_ADVANCELIVE_ITEM = 15;


    private Context context;
    private LayoutInflater inflater;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment the scroll listener requests another page until refreshData delivers
     * it. While it is set, scrolling to the end sends no new request.
     */
    private boolean loadMoreRefreshing;

    /**
     * Checked so the load-more trigger stays quiet during a pull-to-refresh. Its spinner is
     * switched off once refreshData delivers data.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the RecyclerView in the constructor, so that view must already have a
     * LinearLayoutManager set when the adapter is built.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Starts true. When false, the scroll listener never requests more, and the footer shows the
     * no-more-data text in place of a spinner.
     */
    private boolean loadMoreEnable;
    /**
     * Last top model passed to refreshData. The hot and advance titles are rendered from its full
     * lists, while item rows use the capped lists below.
     */
    private CircleListTopModel circleListTopModel;


    /**
     * Banner pages. A non-empty list makes position 0 the banner row. Starts empty and keeps its
     * previous value when refreshData gets a null top model.
     */
    private List<TalkTopModel> banner = new ArrayList<>();

    /**
     * At most four hot-live entries, the first four of the top model's list. The advance list
     * below is capped the same way at two.
     */
    private List<HotLiveModel> hot = new ArrayList<>();

    private List<AdvanceLiveModel> advance = new ArrayList<>();


    /**
     * One holder instance handed to the banner view for every page it creates, so all pages share
     * it.
     */
    private CircleHomeBannerViewHolder circleHomeBannerViewHolder;


    public NewCircleAdapter(Context context, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.loadMoreEnable = true;

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        circleHomeBannerViewHolder = new CircleHomeBannerViewHolder();

        // Paging is driven by scrolling alone: this listener checks for the end of the list on
        // every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only when the last adapter row is visible. Example: with 34 rows, last
                // visible position 33 gives 33 + 1 == 34, so the request path runs; at 32 it does
                // not.
                if (loadMoreEnable && layoutManager.findLastVisibleItemPosition() + 1 == getItemCount()) {
                    if (NewCircleAdapter.this.swipeRefreshLayout.isRefreshing()) {
                        // 手动下拉刷新不进行自动加载
                        NewCircleAdapter.this.notifyItemRemoved(getItemCount());
                    } else {
                        // The flag makes this a one-shot until refreshData clears it, so repeated
                        // scroll events at the bottom send a single request.
                        if (!loadMoreRefreshing) {
                            loadMoreRefreshing = true;
                            // With no listener set, the flag is still raised, so paging stays
                            // blocked until the next refreshData.
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the page's data and rebinds every row. circleList, and recommendList on a full
     * refresh, are kept as the caller's own list objects. A load-more call appends to the list
     * held from earlier, so isLoadMore expects a prior full refresh to have set it. A null top
     * model keeps the previous banner, hot and advance lists.
     */
    public void refreshData(CircleListTopModel circleListTopModel, List<MBaseCircleListModel> circleList, List<RecommendModel> recommendList, boolean isLoadMore) {
        // A null list becomes empty, so adjust and getItemCount can call size without further
        // checks.
        if (null == circleList) {
            this.circleList = new ArrayList<>();
        } else {
            this.circleList = circleList;
        }

        this.circleListTopModel = circleListTopModel;

        if (circleListTopModel != null) {
            this.banner = circleListTopModel.banner;
            // Caps hot at four and advance at two. A list of four or fewer comes back as the same
            // list, and a longer one as a view of its first entries.
            this.hot = getSubList(circleListTopModel.hot, 0, 4);
            this.advance = getSubList(circleListTopModel.advance, 0, 2);
        }

        if (isLoadMore) {
            // The new page is appended to the list object that the last full refresh handed in.
            this.recommendList.addAll(recommendList);
        } else {
            this.recommendList = null == recommendList ? new ArrayList<RecommendModel>() : recommendList;
        }
        if (null != this.circleList && this.circleList.size() > 0) {
        }
        // Marks that data has arrived at least once, for callers checking getFirstLoaded; it is
        // never reset.
        if (!firstLoaded) {
            firstLoaded = true;
        }
        // Releases the scroll listener's one-request lock now that a page has arrived.
        if (loadMoreRefreshing) {
            loadMoreRefreshing = false;
        }
        // adjust must run before notifyDataSetChanged, because the counts and view types the
        // RecyclerView reads during the rebind depend on the divider positions it computes.
        adjust();
        notifyDataSetChanged();

        // Ends any pull-to-refresh spinner once data is in.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMoreEnable) {
            notifyItemRemoved(getItemCount());
        }
    }


    /**
     * False until the first refreshData, and true from then on.
     */
    private boolean firstLoaded = false;


    public boolean getFirstLoaded() {
        return this.firstLoaded;
    }


    /**
     * Returns entries from begin up to end when the list is longer than end, otherwise the list
     * itself, null included. Example: seven entries with end 4 give entries 0 to 3; three entries
     * come back unchanged.
     */
    private <T> List<T> getSubList(List<T> list, int begin, int end) {

        if (list != null && list.size() > end) {

            return list.subList(begin, end);
        } else {
            return list;
        }
    }


    /**
     * Passing false stops scroll-triggered requests and switches the footer to its no-more-data
     * text. The footer changes only when it is next bound.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }


    /**
     * Set by adjust when the user is logged in with nine or more circles. It adds a show-all row
     * just before the my-circle divider.
     */
    private boolean showAllCircle = false;

    /**
     * Adapter positions of the divider rows that close the hot, advance and my-circle groups, or
     * -1 when that group has no rows. adjust recomputes them, and getItemViewType and getPosition
     * locate every group from them.
     */
    private int hot_grayPartPosition = -1;
    private int advance_grayPartPosition = -1;
    private int mycircle_grayPartPosition = -1;


    /** The banner's row: one for a non-empty banner list, none otherwise. */
    private int bannerRows() {
        return banner != null && banner.size() > 0 ? 1 : 0;
    }

    /** A hot or advance group's rows: title, items and divider, or none for an empty list. */
    private int groupRows(List<?> group) {
        return group != null && group.size() > 0 ? (1 + 1 + group.size()) : 0;
    }

    /**
     * Computes the three divider positions from the current banner, hot, advance and circle lists,
     * and applies the eight-circle cap.
     */
    private void adjust() {

        //1,创建直播（头、4条） + 图文直播（头、2条）

        //2，我的圈子（头、8个） + 全部圈子
        // banner 1+


        hot_grayPartPosition = -1;
        // All three are reset first, so a group that became empty since the last refresh no longer
        // claims a divider.
        advance_grayPartPosition = -1;
        mycircle_grayPartPosition = -1;
        if (hot != null && hot.size() > 0) {
            // Divider after the hot group: one title row, one banner slot whenever banner is
            // non-empty, plus the items. Example: a banner and 4 hot items give 1 + 1 + 4 = 6. That
            // is banner 0, title 1, items 2..5, divider 6.
            hot_grayPartPosition = 1 + bannerRows() + hot.size();
        }
        // Example: a banner, 4 hot and 2 advance items give 1 + 1 + 6 + 2 = 10, so advance title
        // 7, items 8 and 9, divider 10.
        if (advance != null && advance.size() > 0) {
            advance_grayPartPosition = 1 + bannerRows() + groupRows(hot) + advance.size();
        }

        // Only a logged-in user gets a my-circle group. Logged out, its divider stays -1, so the
        // count and type lookups leave the group out.
        if (CircleUtils.isLogin(context)) {
            // Nine or more circles keep only the first eight and add a show-all row. Example: no
            // banner, hot or advance and twelve circles give 1 + (1 + 8) = 10, so title 0, items 1
            // to 8, show-all 9, divider 10.
            if (circleList.size() >= 9) {
                showAllCircle = true;
                // circleList now refers to a view of the first eight entries of the caller's list,
                // and that view is what binding and updateInfoCount see.
                circleList = circleList.subList(0, 8);
                mycircle_grayPartPosition =

                        (1 + (1 + circleList.size())) + bannerRows() + groupRows(hot) + groupRows(advance);

            } else {
                showAllCircle = false;
                // Example: three circles alone give 1 + 3 = 4, so title 0, items 1 to 3, divider
                // 4. An empty list leaves the divider at -1 and drops the group.
                if (circleList.size() > 0) {
                    mycircle_grayPartPosition = (1 + circleList.size()) + bannerRows() + groupRows(hot) + groupRows(advance);
                }
            }
        } else {
            //还原 全部圈子
            showAllCircle = false;
        }

    }


    /**
     * Inflates the layout for each view type into its matching holder. The hot, advance and circle
     * rows use holder classes from the viewholder package, and the others use the inner classes
     * below. A type with no branch yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_TOP_BANNER == viewType) {
            return new TopBannerVH(inflater.inflate(R.layout.lcs_circle_homebanner_layout, parent, false));
        } else if (VIEW_TYPE_HOTLIVE_TITLE == viewType) {
            return new HotTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_hotlive_title, parent, false));
        } else if (VIEW_TYPE_HOTLIVE_ITEM == viewType) {
            return new CircleHotViewHolder(inflater.inflate(R.layout.lcs_circle_hot_item, parent, false));
        } else if (VIEW_TYPE_ADVANCELIVE_TITLE == viewType) {
            return new AdvanceTitleHV(inflater.inflate(R.layout.lcs_circle_list_item_advance_title, parent, false));
        } else if (VIEW_TYPE_ADVANCELIVE_ITEM == viewType) {
            return new CircleAdvanceHV(inflater.inflate(R.layout.lcs_circle_advance_layout, parent, false));
        } else if (VIEW_TYPE_CIRCLE_TITLE == viewType) {
            return new CircleTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_circle_title, parent, false));
        } else if (VIEW_TYPE_CIRCLE_ITEM == viewType) {
            return new CircleMsgViewHolder(context, inflater.inflate(R.layout.lcs_circle_item_layout, parent, false));
        } else if (VIEW_TYPE_SHOW_ALL == viewType) {
            return new ShowAllCircleVH(inflater.inflate(R.layout.lcs_circle_list_item_check_all, parent, false));
        } else if (VIEW_TYPE_GRAY_HOLDER == viewType) {
            return new GrayHolderVH(inflater.inflate(R.layout.lcs_circle_list_item_gray_holder, parent, false));
        } else if (VIEW_TYPE_RECOMMEND_TITLE == viewType) {
            return new RecommendTitleVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend_title, parent, false));
        } else if (VIEW_TYPE_RECOMMEND_ITEM == viewType) {
            return new RecommendVH(inflater.inflate(R.layout.lcs_circle_list_item_recommend, parent, false));
        } else if (VIEW_TYPE_LOAD_MORE == viewType) {
            return new LoadMoreVH(inflater.inflate(R.layout.lcs_circle_list_item_load_more, parent, false));
        } else {
            return null;
        }
    }

    /**
     * Looks up the row's type again and fills the holder. Item rows turn the adapter position into
     * a list index through getPosition, so binding depends on the same divider positions as the
     * type lookup.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //1,创建直播（头、4条） + 图文直播（头、2条）

        //2，我的圈子（头、8个） + 全部圈子
        // banner 1+


        final int viewType = getItemViewType(position);

        // Pages are set and the banner started only when there is banner data and the banner view
        // reports it is not yet initialised, so rebinding the same row does not set it up again.
        if (VIEW_TYPE_TOP_BANNER == viewType) {
            TopBannerVH view = (TopBannerVH) holder;

            if (banner != null && banner.size() > 0 && !view.sinaBannerView.isInit()) {
                view.sinaBannerView.setIndicatorVisible(true);
                view.sinaBannerView.setPages(banner, new SinaHolderCreator<CircleHomeBannerViewHolder>() {
                    @Override
                    public CircleHomeBannerViewHolder createViewHolder() {
                        // Always returns the same shared holder instance, never a new one per
                        // page.
                        return circleHomeBannerViewHolder;
                    }
                });
                view.sinaBannerView.start();
            }
        } else if (VIEW_TYPE_ADVANCELIVE_ITEM == viewType) {
            CircleAdvanceHV holder1 = (CircleAdvanceHV) holder;
            // Index into advance is the position less the advance title row. With adjust's
            // example, position 9 gives 9 - 7 - 1 = 1, the second advance entry.
            int  realAdvancedPosition  =  getPosition(position);
            holder1.renderView(advance.get(realAdvancedPosition), true);


        } else if (VIEW_TYPE_ADVANCELIVE_TITLE == viewType) {

            AdvanceTitleHV holder1 = (AdvanceTitleHV) holder;
            if (circleListTopModel != null) {
                // The title gets the top model's full advance list, not the two-entry cap. Nothing
                // is rendered into it while the top model is null.
                holder1.renderView(circleListTopModel.advance);
            }

        } else if (VIEW_TYPE_HOTLIVE_ITEM == viewType) {

            CircleHotViewHolder holder1 = (CircleHotViewHolder) holder;
            int  realHotPosition  =  getPosition(position);

            // With a banner, hot position 2 maps to 2 - 1 - 1 = 0 and position 5 to 3, the last of
            // the four.
            holder1.renderView(hot.get(realHotPosition));


        } else if (VIEW_TYPE_HOTLIVE_TITLE == viewType) {

            HotTitleHV holder1 = (HotTitleHV) holder;

            if (circleListTopModel != null) {
                holder1.rendView(circleListTopModel.hot);
            }

        } else if (VIEW_TYPE_CIRCLE_ITEM == viewType) {
            CircleMsgViewHolder holder1 = (CircleMsgViewHolder) holder;
            // Example: in the 34-row layout traced at getItemCount, the circle title is 11, so
            // position 12 maps to circle 0 and position 19 to circle 7.
            holder1.renderData(circleList.get(getPosition(position)));
            // The last circle hides its divider line because the group's gray row follows it.
            // Recycled holders need the line switched back on for every other circle.
            if ((getPosition(position) + 1) == circleList.size()) {
                holder1.mCircleDividerView.setVisibility(View.INVISIBLE);
            } else {
                holder1.mCircleDividerView.setVisibility(View.VISIBLE);
            }
        } else if (VIEW_TYPE_SHOW_ALL == viewType) {
            final ShowAllCircleVH holder1 = (ShowAllCircleVH) holder;
            // Opens the full circle list. The trace engine's enter and exit calls bracket the
            // click and must stay paired.
            holder1.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = MyCircleListActivity.newIntentInstance(context);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (VIEW_TYPE_RECOMMEND_ITEM == viewType) {
            final RecommendVH holder1 = (RecommendVH) holder;
            // Example: with the recommendation title at 22, position 23 reads entry 0.
            final RecommendModel recommend = recommendList.get(getPosition(position));

            ImageLoader.getInstance().displayImage(recommend.getAvatar(), holder1.avatarImage, AppConfig.radiu_90_options);
            // liveType 1 shows the circle's own name, heat and member count and hides the live
            // blocks. Any other type shows the attached live, or blanks the row when there is
            // none. Each branch sets the visibilities it toggles because holders are reused across
            // rows of different kinds.
            if (recommend.liveType == 1) {
                holder1.lcs_center_layout.setVisibility(View.VISIBLE);
                holder1.lcs_center_layout1.setVisibility(View.GONE);
                holder1.lcs_circle_advance.setVisibility(View.GONE);
                holder1.lcs_circle_hotlive.setVisibility(View.GONE);
                holder1.tv_livetime.setVisibility(View.GONE);
                holder1.nameText.setText(recommend.getCircleName());
                holder1.hotText.setText("热度 · " + recommend.getHot());
                holder1.friendText.setText("圈友 · " + recommend.getFriendCount());

            } else {
                if (recommend.live != null) {
                    holder1.nameText.setText(recommend.live.title);
                    holder1.lcs_center_layout.setVisibility(View.GONE);
                    holder1.lcs_center_layout1.setVisibility(View.VISIBLE);
                    holder1.tv_lcsname.setText(recommend.live.real_name);
                    holder1.tv_livetime.setVisibility(View.VISIBLE);
                    holder1.tv_livetime.setText(DateUtils.formatDateRange(recommend.live.begin_time, recommend.live.end_time) + "开播");
                    // Status 1 shows the advance badge with a grey follower count. Any other
                    // status shows the hot-live badge with a red viewer count.
                    if (recommend.live.status == 1) {
                        holder1.lcs_circle_hotlive.setVisibility(View.GONE);
                        holder1.lcs_circle_advance.setVisibility(View.VISIBLE);
                        holder1.tv_follow_number.setTextColor(context.getResources().getColor(R.color.color_lcs_grey));
                        holder1.tv_follow_number.setText(recommend.live.user_num + "人关注");
                    } else {
                        holder1.lcs_circle_advance.setVisibility(View.GONE);
                        holder1.lcs_circle_hotlive.setVisibility(View.VISIBLE);
                        holder1.tv_follow_number.setTextColor(context.getResources().getColor(R.color.lcs_red));
                        holder1.tv_follow_number.setText(recommend.live.people + "人正在观看");
                    }
                } else {
                    // With no live attached, the texts are cleared so recycled content does not
                    // linger, and every detail block is hidden.
                    holder1.nameText.setText("");
                    holder1.tv_lcsname.setText("");
                    holder1.tv_follow_number.setText("");
                    holder1.lcs_center_layout.setVisibility(View.GONE);
                    holder1.lcs_center_layout1.setVisibility(View.GONE);
                    holder1.lcs_circle_advance.setVisibility(View.GONE);
                    holder1.lcs_circle_hotlive.setVisibility(View.GONE);
                    holder1.tv_livetime.setVisibility(View.GONE);
                }
            }
            // Tapping any recommendation, live or not, opens the circle page for its circle id.
            holder1.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    context.startActivity(CircleActivity.newIntentInstance(context, recommend.getCircleId()));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (VIEW_TYPE_LOAD_MORE == viewType) {
            final LoadMoreVH holder1 = (LoadMoreVH) holder;
            // The footer reads loadMoreEnable at bind time, so a change made through
            // setLoadMoreEnable shows once the row is next bound.
            if (loadMoreEnable) {
                holder1.mProgressBar.setVisibility(View.VISIBLE);
                holder1.mWarnText.setText("加载更多");
            } else {
                holder1.mProgressBar.setVisibility(View.GONE);
                holder1.mWarnText.setText("已无更多数据");
            }
        }
    }

    /**
     * Sums the rows of each non-empty group in page order and checks login state on every call.
     * Example: logged in, a banner, 4 hot, 2 advance, 8 circles plus show-all and 10
     * recommendations give 1 + 11 + 12 + 6 + 4 = 34. The recommendation group is its title, its
     * items and the load-more row.
     */
    @Override
    public int getItemCount() {

        int itemCount = 0;

        if (CircleUtils.isLogin(context)) {
            int A = 0;
            int B = 0;
            // Show-all adds one row between the last circle and the divider.
            if (showAllCircle) {
                A = (circleList.size() > 0 ? (1 + 1 + 1 + circleList.size()) : 0);
                B = (recommendList.size() > 0 ? (1 + 1 + recommendList.size()) : 0);
            } else {
                // Without show-all, the group is title, items and divider, and no row when the list
                // is empty.
                A = (circleList.size() > 0 ? (1 + 1 + circleList.size()) : 0);
                B = (recommendList.size() > 0 ? (1 + 1 + recommendList.size()) : 0);
            }

            // The banner adds one row, and hot and advance each add title, items and divider,
            // whenever non-empty.
            itemCount = bannerRows() + (A + B) + groupRows(hot) + groupRows(advance);

        } else {

            // Logged out, the my-circle group is never counted. Example: no banner or advance, 3
            // hot and 5 recommendations give 5 + 7 = 12.
            int A = 0;
            // banner
            A = 0 + bannerRows() + groupRows(hot) + groupRows(advance) + (recommendList.size() > 0 ? (1 + 1 + recommendList.size()) : 0);

            itemCount = A;
        }
        return itemCount;
    }


    /**
     * Finds which group a position falls in by comparing it with the divider positions from
     * adjust, then picks the title, item, show-all or divider row within that group. The
     * logged-out branch follows the same rules without the my-circle group.
     */
    @Override
    public int getItemViewType(int position) {

        // 先显示banner --> 创建直播组 --> 图文直播组 --> 我的圈子组 --> 推荐圈子组

        if (CircleUtils.isLogin(context)) {
            // Position 0 is the banner only when banner data exists. Otherwise position 0 belongs
            // to the first non-empty group.
            if (position == 0 && banner != null && banner.size() > 0) {
                //banner
                return VIEW_TYPE_TOP_BANNER;


            } else if (hot_grayPartPosition != -1 && position < hot_grayPartPosition) {
                //创建直播组
                if (banner != null && banner.size() > 0) {

                    // 有banner
                    if (position == 1) {
                        //banner 后的播   创建播
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }


                } else {
                    // 没有ban
                    if (position == 0) {
                        //不带banner 后的播   创建播
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }


                }
            } else if (hot_grayPartPosition != -1 && position == hot_grayPartPosition) {
                //创建 圈子直播修饰Holder
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (advance_grayPartPosition != -1 && (position>hot_grayPartPosition ) && position < advance_grayPartPosition) {

                //当前展示 图文直播列表


                if (banner != null && banner.size() > 0) {
                    //有banner
                    if (hot_grayPartPosition == -1) {
                        //并且 没有 直播组
                        if (position == 1) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }

                    } else {
                        //并且 有 直播组
                        if (position == (hot_grayPartPosition + 1)) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            // When a hot group exists, the advance title always sits right after
                            // the hot divider.
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }


                    }


                } else {
                    // 没有banner
                    if (hot_grayPartPosition != -1) {
                        //有 直播组
                        if (position == hot_grayPartPosition + 1) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }


                    } else {
                        //没有播
                        if (position == 0) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }


                    }

                }
            } else if (position == advance_grayPartPosition) {
                //bottom
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (mycircle_grayPartPosition != -1 && position > advance_grayPartPosition && position < mycircle_grayPartPosition) {
                //我的圈子
                if (banner != null && banner.size() > 0) {
                    // The my-circle title follows whatever came last before it: the banner, the
                    // hot divider or the advance divider. When showAllCircle is set, the item
                    // bound stops one row short, so the row just before the divider falls to the
                    // show-all branch.
                    if (hot_grayPartPosition == -1 && advance_grayPartPosition == -1) {
                        //只有 banner 和 我的圈子
                        if (position == 1) {
                            // 直接跳  我的圈子
                            return VIEW_TYPE_CIRCLE_TITLE;
                        } else if (position > 1 && position < (mycircle_grayPartPosition - (showAllCircle ? 1 : 0))) {
                            //我的圈子item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            return VIEW_TYPE_SHOW_ALL;
                        }

                    } else if (advance_grayPartPosition == -1 && hot_grayPartPosition != -1) {
                        //若只有直播
                        if (position == hot_grayPartPosition + 1) {
                            // 直接跳  我的圈子
                            return VIEW_TYPE_CIRCLE_TITLE;
                        } else if (position > hot_grayPartPosition + 1 && position < (mycircle_grayPartPosition - (showAllCircle ? 1 : 0))) {
                            //我的圈子item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    } else {
                        if (position == (advance_grayPartPosition + 1)) {
                            // 直接跳  我的圈子
                            return VIEW_TYPE_CIRCLE_TITLE;
                        } else if (position > (advance_grayPartPosition + 1) && position < (mycircle_grayPartPosition - (showAllCircle ? 1 : 0))) {
                            //我的圈子item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }


                } else {

                    if (advance_grayPartPosition == -1 && hot_grayPartPosition != -1) {
                        //若只有直播
                        if (position == hot_grayPartPosition + 1) {
                            // 直接跳  我的圈子
                            return VIEW_TYPE_CIRCLE_TITLE;
                        } else if (position > hot_grayPartPosition + 1 && position < (mycircle_grayPartPosition - (showAllCircle ? 1 : 0))) {
                            //我的圈子item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    } else {
                        // This branch also covers a page with no banner, hot or advance group. The
                        // advance divider is then -1, so the title lands at 0. Example: two
                        // circles give title 0, items 1 and 2, divider 3.
                        if (position == (advance_grayPartPosition + 1)) {
                            // 直接跳  我的圈子
                            return VIEW_TYPE_CIRCLE_TITLE;
                        } else if (position > advance_grayPartPosition + 1 && position < (mycircle_grayPartPosition - (showAllCircle ? 1 : 0))) {
                            //我的圈子item
                            return VIEW_TYPE_CIRCLE_ITEM;
                        } else {
                            return VIEW_TYPE_SHOW_ALL;
                        }
                    }

                }
            } else if (position == mycircle_grayPartPosition) {
                //bottom
                return VIEW_TYPE_GRAY_HOLDER;
            } else {
                if (recommendList != null && recommendList.size() > 0) {

                    // Finds the last divider before the recommendation group, or 0 for a lone
                    // banner, so the recommendation title can go just after it.
                    int mTempFlagPosition = -1;
                    // 我的圈子 --》图文直播 --》创建直播  --》 banner
                    if (mycircle_grayPartPosition != -1) {
                        mTempFlagPosition = mycircle_grayPartPosition;
                    } else {
                        if (advance_grayPartPosition != -1) {
                            mTempFlagPosition = advance_grayPartPosition;
                        } else if (hot_grayPartPosition != -1) {
                            mTempFlagPosition = hot_grayPartPosition;
                        } else if (banner != null && banner.size() > 0) {
                            mTempFlagPosition = 0;
                        }
                    }


                    // Flag -1 (nothing before) puts the title at 0; a banner (flag 0) puts it at 1.
                    if (mTempFlagPosition > -1) {
                        mTempFlagPosition = 1 + mTempFlagPosition;
                    } else {
                        mTempFlagPosition = 0;
                    }




                    // Example: with the last divider at 21, the title is 22, items run from 23,
                    // and the final row, 33 of 34, is the load-more footer.
                    if (position == mTempFlagPosition) {
                        return VIEW_TYPE_RECOMMEND_TITLE;
                    } else if (position == getItemCount() - 1) {
                        return VIEW_TYPE_LOAD_MORE;
                    } else {
                        return VIEW_TYPE_RECOMMEND_ITEM;
                    }
                } else {
                    // With no recommendations, the last group's divider is the final row, so no
                    // position counted by getItemCount falls through to here.
                    return 0;
                }
            }
        } else {
            // The banner, hot and advance rules match the logged-in branch. Without the my-circle
            // group, the recommendation title follows the advance or hot divider directly.
            if (position == 0 && banner != null && banner.size() > 0) {
                return VIEW_TYPE_TOP_BANNER;

            } else if (hot_grayPartPosition != -1 && position < hot_grayPartPosition) {
                //创建直播组
                if (banner != null && banner.size() > 0) {

                    // 有banner
                    if (position == 1) {
                        //banner 后的播   创建播
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }


                } else {
                    // 没有ban
                    if (position == 0) {
                        //不带banner 后的播   创建播
                        return VIEW_TYPE_HOTLIVE_TITLE;
                    } else {
                        return VIEW_TYPE_HOTLIVE_ITEM;
                    }


                }
            } else if (hot_grayPartPosition != -1 && position == hot_grayPartPosition) {
                //创建 图文直播修饰Holder
                return VIEW_TYPE_GRAY_HOLDER;
            } else if (advance_grayPartPosition != -1 && (position>hot_grayPartPosition ) && position < advance_grayPartPosition) {

                //当前展示 图文直播列表


                if (banner != null && banner.size() > 0) {
                    //有banner
                    if (hot_grayPartPosition == -1) {
                        //并且 没有 直播组
                        if (position == 1) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }

                    } else {
                        //并且 有 直播组
                        if (position == (hot_grayPartPosition + 1)) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }


                    }


                } else {
                    // 没有banner
                    if (hot_grayPartPosition != -1) {
                        //有 直播组
                        if (position == hot_grayPartPosition + 1) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }


                    } else {
                        //没有播
                        if (position == 0) {
                            // 直接图文直播
                            return VIEW_TYPE_ADVANCELIVE_TITLE;
                        } else {
                            return VIEW_TYPE_ADVANCELIVE_ITEM;
                        }


                    }

                }
            } else if (position == advance_grayPartPosition) {
                //bottom
                return VIEW_TYPE_GRAY_HOLDER;
            } else {
                if (recommendList != null && recommendList.size() > 0) {

                    int mTempFlagPosition = -1;

                    // Example: logged out with no banner and 3 hot items, the hot divider is 4, so
                    // the recommendation title is 5.
                    if (advance_grayPartPosition != -1) {
                        mTempFlagPosition = advance_grayPartPosition;
                    } else {
                        if (hot_grayPartPosition != -1) {
                            mTempFlagPosition = hot_grayPartPosition;
                        } else if (banner != null && banner.size() > 0) {
                            mTempFlagPosition = 0;
                        }
                    }


                    if (mTempFlagPosition > -1) {
                        mTempFlagPosition = 1 + mTempFlagPosition;
                    } else {
                        mTempFlagPosition = 0;

                    }

                    
                    if (position == mTempFlagPosition) {
                        return VIEW_TYPE_RECOMMEND_TITLE;
                    } else if (position == getItemCount() - 1) {
                        return VIEW_TYPE_LOAD_MORE;
                    } else {
                        return VIEW_TYPE_RECOMMEND_ITEM;
                    }
                }


            }
        }

        // Logged-out fallback for positions with no recommendations, which likewise lie past the
        // last counted row.
        return 0;
    }

    /**
     * Maps an adapter position to an index into hot, advance, circleList or recommendList: the
     * position less its group's title row and the rows before it. A group's title follows the
     * divider of the group before it, else the banner. Example: a banner, 4 hot and 2 advance
     * items put the advance title at 7, so position 8 maps to 8 - 7 - 1 = 0.
     */
    private int getPosition(int position) {
        // Start from the banner row count, so with no divider passed the title sits at 0, or at 1
        // after a banner. Each later divider the position has passed moves the title to just after
        // it.
        int title = bannerRows();
        if (hot_grayPartPosition != -1 && position > hot_grayPartPosition) {
            title = hot_grayPartPosition + 1;
        }
        if (advance_grayPartPosition != -1 && position > advance_grayPartPosition) {
            title = advance_grayPartPosition + 1;
        }
        if (mycircle_grayPartPosition != -1 && position > mycircle_grayPartPosition) {
            title = mycircle_grayPartPosition + 1;
        }
        return position - title - 1;
    }

    /**
     * The scroll listener calls this listener when the last row shows. Its lock clears only when
     * refreshData runs, so the owner must call refreshData for paging to resume.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Attaches each unread-count model to every circle with the same non-empty id, then rebinds
     * all rows. Only circles in circleList are matched, at most eight when the group was capped.
     * Models with an empty id are skipped.
     */
    public void updateInfoCount(List<MCircleUnReadModel> infoCountList) {
        if (null != infoCountList && null != circleList) {
            for (MCircleUnReadModel model : infoCountList) {
                for (int i = 0; i < circleList.size(); i++) {
                    if (!TextUtils.isEmpty(model.circle_id) && model.circle_id.equals(circleList.get(i).circle_id)) {
                        circleList.get(i).mCircleUnReadModel = model;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The single callback the scroll listener uses to ask for the next recommendation page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static class PlannerTitleVH extends RecyclerView.ViewHolder {
        public PlannerTitleVH(View itemView) {
            super(itemView);
        }
    }

    private class CircleTitleVH extends RecyclerView.ViewHolder {
        public CircleTitleVH(View convertView) {
            super(convertView);
        }
    }

    /**
     * Holder for the show-all row; rootView takes the click listener set on each bind.
     */
    private class ShowAllCircleVH extends RecyclerView.ViewHolder {
        View rootView;

        public ShowAllCircleVH(View convertView) {
            super(convertView);
            rootView = convertView;
        }
    }

    private class GrayHolderVH extends RecyclerView.ViewHolder {
        public GrayHolderVH(View strategyItemView) {
            super(strategyItemView);
        }
    }

    private class RecommendTitleVH extends RecyclerView.ViewHolder {
        public RecommendTitleVH(View strategyItemView) {
            super(strategyItemView);
        }
    }

    /**
     * Holder for a recommendation row. It caches every view the bind fills or toggles, so binding
     * does no view lookups.
     */
    private class RecommendVH extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarImage;
        TextView nameText;
        TextView hotText;
        TextView tv_livetime;
        TextView tv_lcsname;
        TextView tv_follow_number;
        TextView friendText;
        TextView lcs_circle_hotlive;
        TextView lcs_circle_advance;
        LinearLayout lcs_center_layout;
        LinearLayout lcs_center_layout1;

        public RecommendVH(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarImage = itemView.findViewById(R.id.iv_circle_recommend_avatar);
            nameText = itemView.findViewById(R.id.tv_circle_name);
            hotText = itemView.findViewById(R.id.tv_circle_hot);
            friendText = itemView.findViewById(R.id.tv_circle_friend);
            tv_lcsname = itemView.findViewById(R.id.tv_lcsname);
            tv_follow_number = itemView.findViewById(R.id.tv_follow_number);
            tv_livetime = itemView.findViewById(R.id.tv_livetime);
            lcs_circle_hotlive = itemView.findViewById(R.id.lcs_circle_hotlive);
            lcs_circle_advance = itemView.findViewById(R.id.lcs_circle_advance);
            lcs_center_layout = itemView.findViewById(R.id.lcs_center_layout);
            lcs_center_layout1 = itemView.findViewById(R.id.lcs_center_layout1);


        }
    }

    /**
     * Footer holder: a spinner and a text line, switched by loadMoreEnable.
     */
    private class LoadMoreVH extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;
        TextView mWarnText;

        public LoadMoreVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pgb_circle_load_more);
            mWarnText = (TextView) itemView.findViewById(R.id.tv_circle_load_more);
        }
    }

    private class TopBannerVH extends RecyclerView.ViewHolder {
        private SinaBannerView sinaBannerView;

        public TopBannerVH(View convertView) {
            super(convertView);
            // Builds the banner view in code and adds it to the inflated container, so each banner
            // holder owns exactly one banner view.
            sinaBannerView = new SinaBannerView<CircleHomeBannerViewHolder>(convertView.getContext());
            LinearLayout linearLayout = convertView.findViewById(R.id.lcs_banner_container);
            linearLayout.addView(sinaBannerView);
        }

    }


}
