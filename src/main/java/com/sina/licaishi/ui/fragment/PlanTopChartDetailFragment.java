/*
 * Shows one ranking list of plans for the type passed in the arguments, with a collapsing header
 * over a paged RecyclerView. The header holds a two-page banner: the summary and update time
 * first, then the entry condition and rule. setArguments stores the type, and onViewCreated (only
 * while isInit is true) picks that type's resources, builds the views and listeners, and requests
 * page 1. Each response goes through the handler, which replaces the rows on refresh or appends
 * them on load-more and keeps a page budget capped at 5. Reaching the bottom spends that budget
 * and asks for the next page; a failed load-more puts both counters back. The app bar offset
 * listener is attached only between onResume and onPause.
 */
package com.sina.licaishi.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.CircleIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.api.FindApi;
import com.sina.licaishi.model.VMPlanRankListModel;
import com.sina.licaishi.ui.activity.PlanTopChartDetailActivity;
import com.sina.licaishi.ui.intermediary.PlanTopChartDetailIntermediary;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.DataCallback;
import com.pelrezo.framework.util.BottomScrollListener;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *---------------榜单详情--------------
 */
public class PlanTopChartDetailFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener{

    private static final String TAG = "PlanTopChartDetailActivity";
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ViewPager pager;
    private BannerAdapter bannerAdapter;
    private CircleIndicator indicator;
    private SwipeRefreshLayout swip_refresh;
    private RecyclerView recycler_view;
    /**
     * Ranking type from the arguments, 1 to 8; it selects the banner resources in setToolBar and
     * is sent as the rank type in every request.
     */
    private int type;
    private RecyclerViewHeaderFooterAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private PlanTopChartDetailIntermediary intermediary;
    /**
     * Pages still allowed to load, set from the response on refresh and capped at 5; onBottom
     * decrements it before each load-more, so with 3 pages the first two bottom hits load pages 2
     * and 3 and the third shows the no-more text.
     */
    private int pages;
    /**
     * Last page number requested; loadData pre-increments it for load-more, and onFailure steps it
     * back.
     */
    private int page=1;
    private FooterUtil footerUtil;
    private TextView empty_reload;
    private List<MUserModel> planners;
    private View emptyLayout;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    /**
     * drawables and titles are in their own index order, not type order; setToolBar maps each type
     * to an index.
     */
    private int[] drawables;
    private int[] titles;
    /**
     * Resource ids chosen per type in setToolBar; title feeds both the banner text and the
     * collapsing toolbar title.
     */
    private int banner_bg;
    private int title;
    private int summary;
    /**
     * rule：排名规则
     */
    private int rule;
    /**
     * Layouts for the two banner pages; BannerAdapter's page count is this array's length.
     */
    private int[] banners;
    /**
     * tv_update_time
     * 更新时间线
     */
    private TextView tv_update_time;
    /**
     * tv_summary，简介
     */
    private TextView tv_summary;
    /**
     * tv_banner_title
     * banner文字标题
     */
    private TextView tv_banner_title;
    /**
     * tv_selected_condition
     * 上榜条件
     */
    private TextView tv_selected_condition;
    /**
     * tv_rank_rule
     * 排行规则
     */
    private TextView tv_rank_rule;
    /**
     * 上榜条件
     */
    private int condition;
    /**
     * 是否第一次初始化
     */
    private boolean isInit = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_plan_top_chart_detail;
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化榜单类型
     */

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Defaults to type 1 when the key is absent, and is stored before onViewCreated builds any
        // views that depend on it.
        type = args.getInt("type", 1);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only while isInit is true; it turns false after the first successful
        // response, so a later view creation skips all of this.
        if (isInit) {
            showProgressBar();
            // Order matters: setToolBar indexes the arrays filled here, and setViewListener
            // attaches to views that initView looks up.
            initArray();
            setToolBar();
            setShareData();
            initView();
            setViewListener();
            loadData(true);
            // SwipeRefreshLayout keeps a single refresh listener, so this one replaces the
            // identical listener set in setViewListener; both reset to page 1.
            swip_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    loadData(true);
                }
            });
        }
    }


    private void initArray() {
        drawables = new int[]{R.drawable.trade_winrate_big,
                R.drawable.profit_hotest_big,
                R.drawable.venture_control_big,
                R.drawable.contrarian_win_big,
                R.drawable.stable_profit_big,
                R.drawable.best_choice_stock_big,
                R.drawable.new_master_big,
                R.drawable.strength_evluate_big
        };

        titles = new int[]{R.string.trade_profit_title,
                R.string.profit_hotest_title,
                R.string.venture_control_title,
                R.string.contrarian_win_title,
                R.string.stable_profit_title,
                R.string.best_choice_stock_title,
                R.string.new_master_title,
                R.string.strength_evluate_title,
        };

        banners = new int[]{R.layout.plan_top_chart_banner1, R.layout.plan_top_chart_banner2};
    }

    private void setToolBar() {
        ImageView iv_banner = (ImageView) contentView.findViewById(R.id.iv_banner);
        // Each type picks image, title, summary, rule and condition; type 4 uses index 0 and types
        // 1–3 and 5–8 use type, or type minus 1 from 5 on (type 5 → index 4). A type outside 1–8
        // leaves every field at 0.
        switch (type) {
            case 1://总收益率
                banner_bg = drawables[1];
                title = titles[1];
                summary = R.string.profit_hotest_rank_summary;
                rule = R.string.profit_hotest_rank_rule;
                condition = R.string.selected_condition_plan_more_than_2;
                break;
            case 2://回撤控制
                banner_bg = drawables[2];
                title = titles[2];
                summary = R.string.venture_control_rank_summary;
                rule = R.string.venture_control_rank_rule;
                condition = R.string.selected_condition_plan_more_than_2;
                break;
            case 3: //反转能力
                banner_bg = drawables[3];
                title = titles[3];
                summary = R.string.contrarian_win_rank_summary;
                rule = R.string.contrarian_win_rank_rule;
                condition = R.string.selected_condition_plan_more_than_2;
                break;
            case 4:
                banner_bg = drawables[0];
                title = titles[0];
                summary = R.string.trade_winrate_rank_summary;
                rule = R.string.trade_winrate_rank_rule;
                condition = R.string.selected_condition_plan_more_than_2;
                break;
            case 5://稳定获利
                banner_bg = drawables[4];
                title = titles[4];
                summary = R.string.stable_profit_rank_summary;
                rule = R.string.stable_profit_rank_rule;
                condition = R.string.selected_condition_plan_more_than_2;
                break;
            case 6:
                banner_bg = drawables[5];
                title = titles[5];
                summary = R.string.best_choice_stock_rank_summary;
                rule = R.string.best_choice_stock_rank_rule;
                condition = R.string.selected_condition_plan_more_than_2;
                break;
            // Type 7 alone uses the plan-less-than-2 entry condition.
            case 7:
                banner_bg = drawables[6];
                title = titles[6];
                summary = R.string.new_master_stock_rank_summary;
                rule = R.string.new_master_stock_rank_rule;
                condition = R.string.selected_condition_plan_less_2;
                break;
            case 8:
                banner_bg = drawables[7];
                title = titles[7];
                summary = R.string.strength_evluate_rank_summary;
                rule = R.string.strength_evluate_rank_less_2;
                condition = R.string.strength_evluate_rank_rule;
                break;
        }
        iv_banner.setImageResource(banner_bg);
        // The banner pager shows the two BannerAdapter pages; the indicator draws a dot per page.
        pager = (ViewPager) contentView.findViewById(R.id.pager);
        bannerAdapter = new BannerAdapter();
        pager.setAdapter(bannerAdapter);
        indicator = (CircleIndicator) contentView.findViewById(R.id.indicator_banner);
        indicator.setViewPager(pager);

        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.app_bar_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) contentView.findViewById(R.id.collapsing_toolbar_layout);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the left page of a swipe, so with two pages position 0 covers the
                // whole swipe: the title stays until the swipe passes 45% and is cleared beyond
                // it. Settling on page 1 reports position 1 with offset 0, which clears the title;
                // onOffsetChanged then shows it again only when the header is collapsed.
                if (position == 0) {
                    if (positionOffset <= 0.45) {
                        mCollapsingToolbarLayout.setExpandedTitleColor(Color.argb((int) ((1 - positionOffset) * 500), 255, 255, 255));
                        mCollapsingToolbarLayout.setTitle(getResources().getString(title));
                    } else {
                        mCollapsingToolbarLayout.setTitle("");
                    }
                } else if (position == 1) {
                    if (positionOffset >= 0.45) {
                        mCollapsingToolbarLayout.setExpandedTitleColor(Color.argb((int) ((positionOffset) * 500), 255, 255, 255));
                        mCollapsingToolbarLayout.setTitle(getResources().getString(title));
                    } else {
                        mCollapsingToolbarLayout.setTitle("");
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * RecyclerView
     */
    private void initView() {
        // The list is a single vertical column managed by linearLayoutManager.
        recycler_view = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        swip_refresh = (SwipeRefreshLayout) contentView.findViewById(R.id.swip_refresh);
        //设置下拉刷新进度条的颜色
        swip_refresh.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        emptyLayout = contentView.findViewById(R.id.scroll_empty_layout);
        emptyTextView = (TextView) emptyLayout.findViewById(com.android.uilib.R.id.listview_empty_text);
        emptyImageView = (ImageView) emptyLayout.findViewById(R.id.listview_empty_image);
        empty_reload = (TextView) emptyLayout.findViewById(R.id.empty_reload);
        // Tapping the empty layout reloads page 1 but does not hide the empty layout; onSuccess
        // only reshows the app bar and list when data is non-empty.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadData(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The intermediary starts with an empty list and the type, and is handed the header-footer
        // adapter that wraps it; the handler later feeds it rows and adds the footer.
        intermediary = new PlanTopChartDetailIntermediary(getActivity(), new ArrayList<MUserModel>(), type);
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        footerUtil = new FooterUtil(getActivity());
        intermediary.setAdapter(adapter);
        recycler_view.setAdapter(adapter);
    }

    /**
     * 监听事件
     */
    private void setViewListener() {
        swip_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(true);
            }
        });
        //点击无网络刷新
        empty_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                swip_refresh.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                reloadData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The isLoading check ignores bottom hits while a load-more is pending; the flag is
        // cleared by the handler after appending or by onFailure.
        recycler_view.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                if (footerUtil != null && !footerUtil.isLoading()) {
                    --pages;
                    if (pages > 0) {
                        footerUtil.setLoading(true);
                        loadData(false);
                    } else {
                        footerUtil.tv_load_more.setText("没了更多了哦");
                    }
                }

            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        // The request is tagged with the activity's simple class name, not this fragment's.
        String simpleName = PlanTopChartDetailActivity.class.getSimpleName();
        final int rankType = type;
        int pageNumber;
        // Refresh always asks for page 1; load-more pre-increments page, so after page 2 it
        // requests 3.
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber = ++page;
        }
        FindApi.getPlanRankListData(simpleName, rankType, pageNumber, new DataCallback<VMPlanRankListModel>() {
            @Override
            public void onSuccess(VMPlanRankListModel vmPlanRankListModel) {
                // Responses arriving after contentView is gone are dropped entirely, isInit
                // included.
                if (contentView != null) {
                    if (swip_refresh.isRefreshing()) {
                        swip_refresh.setRefreshing(false);
                    }
                    // The model is passed through the handler with what 1 for refresh and 0 for
                    // load-more, matching the handler's switch.
                    Message message = handler.obtainMessage();
                    message.obj = vmPlanRankListModel;
                    message.what = isRefresh ? 1 : 0;
                    handler.sendMessage(message);
                    isInit = false;
                    // Null data shows the empty view; an empty non-null list changes no
                    // visibility; only a non-empty list shows the app bar and list again, which
                    // showEmptyRank may have hidden.
                    if (vmPlanRankListModel.getData() == null) {
                        showEmptyRank("暂无排行信息");
                    } else if (vmPlanRankListModel.getData().size() > 0) {
                        appBarLayout.setVisibility(View.VISIBLE);
                        swip_refresh.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String alert) {
                if (contentView != null) {
                    // Before any success, a failure shows the empty or network-error view.
                    if (isInit) {
                        showEmptyRank("暂无排行信息");
                    }
                    // A failed load-more undoes the ++page from loadData and the --pages from
                    // onBottom, so the next bottom hit retries the same page; e.g. page 2 → 3
                    // fails → back to 2.
                    if (!isRefresh) {
                        --page;
                        ++pages;
                        footerUtil.setLoading(false);
                    }
                    if (swip_refresh.isRefreshing()) {
                        swip_refresh.setRefreshing(false);
                    }
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * A Handler created without a looper binds to the constructing thread's looper; it applies
     * each response to the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VMPlanRankListModel vmPlanRankListModel = (VMPlanRankListModel) msg.obj;
            planners = vmPlanRankListModel.getData();
            // tv_update_time exists only once the banner has inflated page 0, so the time is
            // skipped before then.
            if (tv_update_time != null){
                tv_update_time.setText(DateUtils.normalizeDate(vmPlanRankListModel.getU_time()));
            }
            switch (msg.what) {
                case 0:
                    intermediary.addData(planners);
                    footerUtil.setLoading(false);
                    break;
                case 1:
                    // A count of 8 becomes 5, so onBottom can load pages 2 through 5 before
                    // showing the no-more text.
                    pages = vmPlanRankListModel.getPages();
                    if (pages > 5) {
                        pages = 5;
                    }
                    intermediary.refreshData(planners);
                    // The load-more footer is added after each refresh, once rows are in place.
                    adapter.addFooter(footerUtil.getFooterView());
                    swip_refresh.setRefreshing(false);
                    break;
            }
            // Both branches end by hiding the initial progress bar.
            dismissProgressBar();
        }
    };

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded; pull-to-refresh is enabled only then, so dragging down
        // while collapsed scrolls the header instead.
        if (verticalOffset == 0) {
//           展开
            swip_refresh.setEnabled(true);
            if (pager.getCurrentItem() == 1) {
                mCollapsingToolbarLayout.setTitle("");
            }
        } else {
//            折叠
            swip_refresh.setEnabled(false);
            if (pager.getCurrentItem() == 1) {
                // On banner page 1 the title shows once collapsed past 190 px; offset −200 shows
                // it, −100 clears it.
                if (verticalOffset < -190) {
                    mCollapsingToolbarLayout.setTitle(getResources().getString(title));
                } else {
                    mCollapsingToolbarLayout.setTitle("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and removed on every pause, so offset callbacks arrive only while
        // resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /*************************
     ***?********数据为空**********
     ****************************/
    private void showEmptyRank(String emptyMsg) {
        // Both branches hide the app bar and list and show the empty layout; connectivity only
        // picks the image and text, empty-rank versus network-error.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            appBarLayout.setVisibility(View.GONE);
            swip_refresh.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(R.drawable.common_empyt_lion);
            emptyTextView.setText("暂无排行信息");
        } else {
            appBarLayout.setVisibility(View.GONE);
            swip_refresh.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(R.drawable.icon_network_error);
            emptyTextView.setText("网络被绑架了");
        }
    }

    /**
     * 设置分享数据
     */
    private void setShareData() {
        // Writes static share fields in Constants, so each instance's setup overwrites what later
        // share code reads.
        Constants.SHARE_TYPE = 1;
        Constants.SHARE_URL = "http://share.example/app_landing.shtml";
        Constants.SHART_TITLE = "你的牛市从理财师开始";
    }





    /**
     * Page 0 shows the summary, title and update time, and page 1 the entry condition and rule.
     * Inflated TextViews are stored in the fragment's fields, so the handler writes to the latest
     * page 0 view. Each page's View is its own key object.
     */
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated on every instantiation; destroyItem removes it from the
            // container.
            View view = View.inflate(getActivity(), banners[position], null);
            if (position == 0) {
                tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);
                tv_summary = (TextView) view.findViewById(R.id.tv_summary);
                tv_banner_title = (TextView) view.findViewById(R.id.tv_banner_title);
                tv_summary.setText(summary);
                tv_banner_title.setText(title);
            } else if (position == 1) {
                tv_selected_condition = (TextView) view.findViewById(R.id.tv_selected_condition);
                tv_rank_rule = (TextView) view.findViewById(R.id.tv_rank_rule);
                tv_selected_condition.setText(condition);
                tv_rank_rule.setText(rule);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
