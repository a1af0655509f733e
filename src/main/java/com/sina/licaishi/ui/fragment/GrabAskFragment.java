/*
 * Shows a paged, filterable list of timed discount entries and keeps their countdowns ticking once
 * a second. loadData asks CommenApi for one page using page, size, ind_id and order, and its
 * callback posts the raw result as a GET_PLANNERS message to handler. The handler replaces or
 * appends the list, decides whether more pages may exist (have) and whether the footer is attached
 * (remove). Swipe, empty-view taps and popup picks reload from page 1, while bottom scrolls and
 * the footer ask for the next page. A single-thread executor posts SEND_TIME each second, and
 * handler then advances the adapter's clock and redraws every holder tracked in sparseArray.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.BuyLimitTimeIntermediary;
import com.sina.licaishi.ui.adapter.CommonPopupSelectedAdapter;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.OnBottomScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GrabAskFragment extends BaseFragment {

    private FooterUtil footerUtil;
    /**
     * Id of the header whose popup is open, or -1 when none is open; onItemClick switches on it to
     * choose which filter a pick sets, and a second click on the same header closes the popup.
     */
    private int lastId = -1;
    /**
     * have says the last page came back full, so bottom scrolling may ask for more; remove says
     * the footer is off the adapter, so the handler adds it at most once before removing it again.
     */
    private boolean have = true, remove = true;
    /**
     * page is 1-based and reset to 1 on refresh; size is both the page size sent to the server and
     * the bar for "more may follow": 15 or more items keeps paging on.
     */
    private int page = 1, size = Integer.parseInt("15");
    /**
     * The defaults equal the value of the first entry in each popup list built by
     * initPopAdapterData, so the initial request matches the initially highlighted choices.
     */
    private String order = "0", ind_id = "1";
    private List<CommonPopupSelectedAdapter.PopupSelectEntity> selects_type_entry, selects_intelligence_entry;
    private String[] selects_intelligence, selects_type;
    private static final int GET_PLANNERS = 1;
    private static final int SEND_TIME = 2;

    private BuyLimitTimeIntermediary buyLimitTimeAdapter;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RadioButton tv_classify, tv_intelligent_sort;
    private LinearLayout linear_classify, linear_buy_intelligent_sorting;
    private LinearLayout liear_select_root;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View pWinView;
    private ListView popView;
    private PopupWindow selectWin;
    private ScheduledExecutorService scheduledExecutorService;
    private CustomOnClick customOnClick;
    private CommonPopupSelectedAdapter selectedAdapter;
    /**
     * Maps adapter position to the TimeViewHolder attached there; the attach listener in initViews
     * fills and empties it, and each SEND_TIME tick walks it.
     */
    private SparseArray sparseArray = new SparseArray();
    /**
     * Cleared by the first onStart that builds the executor; only a later onStart that finds the
     * executor null (after onDestroy) also calls loadData(false).
     */
    private boolean isfirst = true;
    private SimpleDateFormat Y_M_D_H_M_S = DateUtils.fullDateTimeFormat;

    @Override
    public void onStart() {
        super.onStart();
        // The executor survives onStop, so a plain stop/start cycle neither starts a second ticker
        // nor reloads; only onDestroy clears it.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            // Ticks run on the pool thread and only post SEND_TIME, so every view update happens
            // in handler; the first tick comes after 1 s, then one per second.
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    handler.sendEmptyMessage(SEND_TIME);
                }
            }, 1, 1, TimeUnit.SECONDS);
            if(isfirst){
                isfirst =false;
            }else{
                loadData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduledExecutorService != null) {
            // shutdown stops further ticks, and nulling the field lets a later onStart build a
            // fresh executor.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A Handler made without a Looper binds to the thread that constructs the fragment; both
     * request results and timer ticks are funneled through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = 0;
            switch (msg.what) {
                case GET_PLANNERS:
                    List discounts = (List) msg.obj;
                    // With size 15, a page of 15 items attaches the footer if absent and keeps
                    // have true; 14 items or a null result set have false, drop the footer and
                    // stop onBottom from paging.
                    if (discounts != null && discounts.size() >= size) {
                        if (remove) {
                            mAdapter.addFooter(footerUtil.getFooterView());
                            remove = false;
                        }
                        have = true;
                    } else {
                        have = false;
                        remove = true;
                        mAdapter.removeFooter(footerUtil.getFooterView());
                    }
                    // loadData always puts the flag; true replaces the list, false appends a
                    // further page.
                    boolean isrefresh = msg.getData().getBoolean("refresh", true);
                    if (isrefresh) {
                        buyLimitTimeAdapter.refreshData(discounts);
                        // Only a replacing load can show or hide the empty layout; an appended
                        // page leaves it as it is.
                        if (discounts == null || discounts.size() < 1) {
                            String EmptyStr = "没有数据";
                            showEmptyLayout(EmptyStr);
                        } else {
                            disableEmptyLayout();
                        }
                    } else {
                        buyLimitTimeAdapter.addData(discounts);
                    }
                    break;
                case SEND_TIME:
                    // Ticks are ignored while the adapter clock is null; otherwise a clock at t ms
                    // becomes t + 1000 ms and each tracked holder redraws against it.
                    if (buyLimitTimeAdapter.sysTime != null) {
                        long time = buyLimitTimeAdapter.sysTime.getTime() + 1000;
                        buyLimitTimeAdapter.sysTime = new Date(time);
                        for (i = 0; i < sparseArray.size(); i++) {
                            BuyLimitTimeIntermediary.TimeViewHolder holder = (BuyLimitTimeIntermediary.TimeViewHolder) sparseArray.valueAt(i);
                            holder.refreshTime();
                        }
                    }
                    break;
            }

        }
    };


    @Override
    public int getContentViewLayoutId() {
        return R.layout.limit_time_buy_layout;
    }

    @Override
    public void initData() {
        showProgressBar();
        initViews();
        loadData(true);
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    /**
     * For appends the callers have already raised page; refresh resets it to 1. requestedPage lets
     * the failure path tell whether page was changed after this request went out.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        final int requestedPage = page;
        CommenApi.getPlannersDiscount(GrabAskFragment.class.getSimpleName(), page + "", size + "", ind_id, order,
                new RequestCallback() {

                    @Override
                    public void onSuccess(Object entity) {
                        Message message = handler.obtainMessage(GET_PLANNERS);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("refresh", refresh);
                        message.setData(bundle);
                        // The entity goes unconverted; the handler casts it to a List, so the API
                        // result must be a List or null.
                        message.obj = entity;
                        message.sendToTarget();
                        // The progress bar, footer spinner and swipe indicator are all cleared,
                        // whichever path started the load.
                        dismissProgressBar();
                        footerUtil.setLoading(false);
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }

                    // On failure the list, footer and have stay as they were; the loading
                    // indicators are cleared and a raised page is stepped back.
                    @Override
                    public void onFailure(int errorNo, String msg) {
                        // Example: loadMore raises page from 2 to 3 and the request fails; page is
                        // still 3, so it drops back to 2 and the next bottom scroll asks for 3
                        // again. If a refresh set page to 1 meanwhile, page no longer matches and
                        // is left alone.
                        if (!refresh && page == requestedPage && page > 1)
                            page--;
                        dismissProgressBar();
                        footerUtil.setLoading(false);
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void initViews() {
        selectedAdapter = new CommonPopupSelectedAdapter(getActivity());
        buyLimitTimeAdapter = new BuyLimitTimeIntermediary(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        // mAdapter wraps buyLimitTimeAdapter with header and footer slots; positions the
        // RecyclerView reports, as used for sparseArray keys, are positions in mAdapter.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, buyLimitTimeAdapter);
        footerUtil = new FooterUtil(getActivity());
        customOnClick = new CustomOnClick();
        buyLimitTimeAdapter.setAdapter(mAdapter);
        tv_classify = (RadioButton) findViewById(R.id.tv_classify);
        linear_classify = (LinearLayout) findViewById(R.id.linear_classify);
        liear_select_root = (LinearLayout) findViewById(R.id.liear_select_root);
        tv_intelligent_sort = (RadioButton) findViewById(R.id.tv_intelligent_sort);
        linear_buy_intelligent_sorting = (LinearLayout) findViewById(R.id.linear_buy_intelligent_sorting);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pWinView = LayoutInflater.from(getActivity()).inflate(R.layout.plan_main_select_list, null);
        selectWin = new PopupWindow(pWinView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popView = (ListView) pWinView.findViewById(R.id.lv_scts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        selectWin.setTouchable(true);
        selectWin.setFocusable(true);
        selectWin.setBackgroundDrawable(new ColorDrawable());
        selectWin.setOutsideTouchable(true);
        // Adding then removing leaves the list without a footer, consistent with remove starting
        // true, until a full page arrives.
        mAdapter.addFooter(footerUtil.getFooterView());
        mAdapter.removeFooter(footerUtil.getFooterView());
        initPopAdapterData();
        // Unlike onBottom, this path checks neither have nor isLoading before raising page.
        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
            @Override
            public void loadMore() {
                page++;
                footerUtil.setLoading(true);
                loadData(false);
            }
        });
        emptyLayout = findViewById(R.id.empty_view);
        tv_empty = (TextView)findViewById(com.android.uilib.R.id.listview_empty_text);
        tv_empty.setText(Html.fromHtml("数据为空<br>点击图标刷新"));
        // Tapping the empty layout reloads from page 1 under a progress bar.
        emptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showProgressBar();
                loadData(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Keeps sparseArray equal to the countdown holders now on screen, so each tick only
        // redraws visible rows.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (recyclerView.getChildViewHolder(view) instanceof BuyLimitTimeIntermediary.TimeViewHolder) {
                    BuyLimitTimeIntermediary.TimeViewHolder holder = (BuyLimitTimeIntermediary.TimeViewHolder) recyclerView.getChildViewHolder(view);
                    int position = recyclerView.getChildAdapterPosition(view);
                    sparseArray.put(position,holder);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (recyclerView.getChildViewHolder(view) instanceof BuyLimitTimeIntermediary.TimeViewHolder) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    sparseArray.remove(position);
                }
            }
        });
        //上拉加载
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {

            @Override
            public void onBottom() {
                // The isLoading check keeps only one append request in flight, and have stops
                // paging once a short page has arrived.
                if (!footerUtil.isLoading() && have) {
                    page++;
                    footerUtil.setLoading(true);
                    loadData(false);
                }
            }
        });
        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // lastId still names the open header here because the dismiss listener resets it
                // only after the pick is handled; each branch also stores the position so the
                // popup highlights it when reopened.
                switch (lastId) {
                    case R.id.linear_buy_intelligent_sorting:
                        tv_intelligent_sort.setText(selectedAdapter.getItem(position).key);
                        order = (String) selectedAdapter.getItem(position).value;
                        intelligent_position = position;
                        StatisticUtil.setMultiStatistic(getContext(), UMengStatisticEvent.LCS_4706.getCode(),selectedAdapter.getItem(position).key);
                        break;
                    case R.id.linear_classify:
                        tv_classify.setText(selectedAdapter.getItem(position).key);
                        ind_id = (String) selectedAdapter.getItem(position).value;
                        classify_position = position;
                        StatisticUtil.setMultiStatistic(getContext(), UMengStatisticEvent.LCS_4707.getCode(),selectedAdapter.getItem(position).key);
                        break;
                    default:
                        break;
                }
                // Any pick, including one with no matching header, reloads page 1 with the current
                // filters.
                showProgressBar();
                loadData(true);
                resetRbtnRightArrow();
                selectWin.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // Covers outside taps and back presses as well: clearing lastId makes the next header
        // click open a popup instead of closing one.
        selectWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastId = -1;
                resetRbtnRightArrow();
            }
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        selects_intelligence = getResources().getStringArray(R.array.answers_intelligence_title);
        selects_type = getResources().getStringArray(R.array.answers_type_title);
        addOnClick(linear_classify);
        addOnClick(linear_buy_intelligent_sorting);
    }

    @Override
    public void showEmptyLayout(String emptyInfo) {
        emptyLayout.setVisibility(View.VISIBLE);
        tv_empty.setText(Html.fromHtml(emptyInfo  + "<br>点击图标刷新"));
    }

    public void disableEmptyLayout() {
        if (emptyLayout.getVisibility() != View.GONE)
            emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Only registers when the list has items; the listener acts on the first child attach after
     * this call, passing the first child view to GuideGrabAskFragment, and the first flag turns
     * every later attach into a no-op while the listener stays registered.
     */
    public void show() {
        if (buyLimitTimeAdapter.getItemCount() > 0){
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                private boolean first = false;
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (first)
                        return;
                    first = true;
                    GuideGrabAskFragment fragment = new GuideGrabAskFragment();
                    fragment.itemView = recyclerView.getChildAt(0);
                    fragment.show(getChildFragmentManager(), null);
                }
                @Override
                public void onChildViewDetachedFromWindow(View view) {

                }
            });
        }
    }

    TextView tv_empty;
    View emptyLayout;

    /**
     * Accepts null and windows already closed, so callers need not check state.
     */
    public void toDismissWin(PopupWindow win) {
        if (win != null) {
            if (win.isShowing())
                win.dismiss();
        }
    }

    /**
     * Points both header arrows back down; header clicks call it first so only the active header
     * ends up with the up arrow.
     */
    private void resetRbtnRightArrow() {
        tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
        tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
    }

    /**
     * The sorting popup gets five entries valued "0" to "4" in array order and the classify popup
     * one entry valued "1"; buy_intelligence_title must hold at least five strings or indexing
     * fails.
     */
    private void initPopAdapterData() {
        String[] selects_intelligence = getResources().getStringArray(R.array.buy_intelligence_title);
        String[] selects_type = getResources().getStringArray(R.array.answers_type_title);
        selects_type_entry = new ArrayList<>();
        selects_intelligence_entry = new ArrayList<>();
        //智能排序
        CommonPopupSelectedAdapter.PopupSelectEntity selects_intelligence_entry1 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        selects_intelligence_entry1.key = selects_intelligence[0];
        selects_intelligence_entry1.value = "0";
        CommonPopupSelectedAdapter.PopupSelectEntity selects_intelligence_entry2 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        selects_intelligence_entry2.key = selects_intelligence[1];
        selects_intelligence_entry2.value = "1";
        CommonPopupSelectedAdapter.PopupSelectEntity selects_intelligence_entry3 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        selects_intelligence_entry3.key = selects_intelligence[2];
        selects_intelligence_entry3.value = "2";
        CommonPopupSelectedAdapter.PopupSelectEntity selects_intelligence_entry4 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        selects_intelligence_entry4.key = selects_intelligence[3];
        selects_intelligence_entry4.value = "3";
        CommonPopupSelectedAdapter.PopupSelectEntity selects_intelligence_entry5 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        selects_intelligence_entry5.key = selects_intelligence[4];
        selects_intelligence_entry5.value = "4";
        //全部分类
        CommonPopupSelectedAdapter.PopupSelectEntity selects_type_entry1 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        selects_type_entry1.key = selects_type[0];
        selects_type_entry1.value = "1";
        selects_intelligence_entry.add(selects_intelligence_entry1);
        selects_intelligence_entry.add(selects_intelligence_entry2);
        selects_intelligence_entry.add(selects_intelligence_entry3);
        selects_intelligence_entry.add(selects_intelligence_entry4);
        selects_intelligence_entry.add(selects_intelligence_entry5);
        selects_type_entry.add(selects_type_entry1);

    }

    private void addOnClick(View view) {
        view.setOnClickListener(customOnClick);
    }

    /**
     * Positions of the last pick in each popup, handed to setColor_position so a reopened list
     * highlights it; 0 matches the default entries.
     */
    int intelligent_position = 0,classify_position = 0;
    @NBSInstrumented
    private class CustomOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            resetRbtnRightArrow();
            switch (v.getId()) {
                case R.id.linear_classify:
                    if (lastId == R.id.linear_classify) {
                        lastId = -1;
                        toDismissWin(selectWin);
                        tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
                    } else {
                        selectedAdapter.setColor_position(classify_position);
                        lastId = v.getId();
                        selectedAdapter.refreshData(selects_type_entry);
                        popView.setAdapter(selectedAdapter);
                        showAsDropDownFor_N(selectWin, liear_select_root, 0, 0);
                        tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                        tv_classify.requestFocus();
                        tv_classify.requestFocusFromTouch();
                        tv_classify.setFocusableInTouchMode(true);
                        tv_classify.setFocusable(true);
                    }
                    break;
                case R.id.linear_buy_intelligent_sorting:
                    if (lastId == R.id.linear_buy_intelligent_sorting) {
                        lastId = -1;
                        toDismissWin(selectWin);
                        tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.plan_main_arrow_selector), null);
                    } else {
                        lastId = v.getId();
                        selectedAdapter.setColor_position(intelligent_position);
                        selectedAdapter.refreshData(selects_intelligence_entry);
                        popView.setAdapter(selectedAdapter);
                        showAsDropDownFor_N(selectWin, liear_select_root, 0, 0);
                        tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_red), null);
                        tv_intelligent_sort.requestFocus();
                        tv_intelligent_sort.requestFocusFromTouch();
                        tv_intelligent_sort.setFocusableInTouchMode(true);
                        tv_intelligent_sort.setFocusable(true);
                    }
                    break;

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * On API 24 and later the window is placed with showAtLocation just below view; from API 25
     * its height is also cut to the rest of the screen. Example: display height 1920, view top
     * 300, view height 100, offset 0 gives height 1520 shown at y 400. Older versions use
     * showAsDropDown.
     */
    public static void showAsDropDownFor_N(PopupWindow window, View view, int xOffOnScreen, int yOffOnScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                window.setHeight(((WindowManager) window.getContentView().getContext()
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight() - location[1] - view.getHeight() - yOffOnScreen);

            }
            window.showAtLocation(view, Gravity.NO_GRAVITY, xOffOnScreen, location[1] + view.getHeight() + yOffOnScreen);
        } else
            window.showAsDropDown(view, xOffOnScreen, yOffOnScreen);
    }



}
