/*
 * Shows a paged list of time-limited planner offers, with pull-to-refresh, paging at the bottom of
 * the list, two popup filters and a countdown that ticks every second. loadData asks CommenApi for
 * one page using page, size, order and ind_id. Its callback passes the result to handler as a
 * GET_PLANNERS message, which decides whether more pages may exist, shows or hides the loading
 * footer, and replaces or appends rows in the adapter. While the activity is started, a
 * single-thread scheduler posts SEND_TIME every second; handler then moves the adapter's shared
 * sysTime forward and redraws only the holders that the attach listeners recorded in sparseArray.
 * Both popup filters share one PopupWindow and one list adapter: lastId records which header
 * opened it, and picking an entry sets order or ind_id and reloads from page 1.
 */
package com.sina.licaishi.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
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

public class BuyLimitTimeActivity extends BaseActionBarActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_classify;
    private LinearLayout linear_classify;
    private TextView tv_intelligent_sort;
    private LinearLayout linear_buy_intelligent_sorting;
    private PopupWindow selectWin;
    private View pWinView;
    private ListView popView;
    /**
     * -1 while no filter popup is open; otherwise the view id of the header that opened it. An
     * item click uses it to choose between setting order or ind_id, and a second tap on the same
     * header uses it to close the popup.
     */
    private int lastId = -1;
    private String[] selects_intelligence;
    private String[] selects_type;
    private FooterUtil footerUtil;
    /**
     * True while the last page came back full, so another page may exist; onBottom only asks for
     * more while this holds.
     */
    private boolean have = true;
    /**
     * True while the loading footer is off the adapter; it stops GET_PLANNERS from adding the same
     * footer twice when several full pages arrive in a row.
     */
    private boolean remove = true;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private BuyLimitTimeIntermediary buyLimitTimeAdapter;
    /**
     * Page number sent to the API, starting at 1. A refresh resets it to 1, paging increments it
     * before the request, and a failed paging request decrements it again.
     */
    private int page = 1;
    /**
     * Page size, 15. It is sent as the page length and is also the threshold: a result with at
     * least this many rows means more may follow.
     */
    private int size = Integer.parseInt("15");
    private CustomOnClick customOnClick;
    private CommonPopupSelectedAdapter selectedAdapter;
    private List<CommonPopupSelectedAdapter.PopupSelectEntity> selects_type_entry;
    private List<CommonPopupSelectedAdapter.PopupSelectEntity> selects_intelligence_entry;
    /**
     * Sort value sent to the API; it starts at "1" and the sort popup sets it to one of "1" to
     * "4".
     */
    private String order = "1";
    /**
     * Type filter sent to the API; "0" is the value of the first type entry and the starting
     * value.
     */
    private String ind_id = "0";
    private LinearLayout liear_select_root;
    /**
     * Maps adapter position to the TimeViewHolder now attached to the window; the SEND_TIME tick
     * refreshes exactly these holders.
     */
    private SparseArray sparseArray = new SparseArray<>();
    private SimpleDateFormat Y_M_D_H_M_S = DateUtils.fullDateTimeFormat;
    private static final int GET_PLANNERS = 1;

    private static final int SEND_TIME = 2;
    /**
     * Built with the default constructor during field setup on the main thread, so it runs on the
     * main looper. Both the network callback and the timer thread post here, which keeps adapter
     * and view changes on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_PLANNERS:
                    List plannerLimits = (List) msg.obj;
                    // With size 15: 15 rows means more may exist, so the footer is added once and
                    // have stays true. 9 rows, an empty list or null marks the end, so have
                    // becomes false and the footer is removed.
                    if (null != plannerLimits && plannerLimits.size() >= size) {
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
                    // The flag comes from the request that produced this message: true swaps in
                    // the new list for page 1, false appends a later page.
                    boolean refresh = msg.getData().getBoolean("refresh", true);
                    if (refresh) {
                        buyLimitTimeAdapter.refreshData(plannerLimits);
                    } else {
                        buyLimitTimeAdapter.addData(plannerLimits);
                    }
                    break;
                case SEND_TIME:
                    // The shared moment moves on a second with each tick. Ticks only the holders
                    // currently attached to the window, as tracked in sparseArray, so off-screen rows cost nothing each second.
                    if (buyLimitTimeAdapter.sysTime != null) {
                        buyLimitTimeAdapter.sysTime = new Date(buyLimitTimeAdapter.sysTime.getTime() + 1000);
                    }
                    for (int i = 0; i < sparseArray.size(); i++) {
                        BuyLimitTimeIntermediary.TimeViewHolder timeViewHolder = (BuyLimitTimeIntermediary.TimeViewHolder) sparseArray.valueAt(i);
                        timeViewHolder.refreshTime();
                    }
                    break;
            }
        }
    };
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    public void onStart() {
        super.onStart();
        // A new scheduler is made on each start because onStop shuts the previous one down and a
        // shut-down executor cannot be reused. The first tick comes one second after start, then
        // one per second; the task only posts a message, so no view work runs on the background
        // thread.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(SEND_TIME);
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scheduledExecutorService != null) {
            // shutdown stops further periodic runs, so the countdown pauses while the activity is
            // stopped until onStart builds a new scheduler.
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    public void reloadData() {
        // Reloads from page 1 without showing the blocking progress bar.
        loadData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.limit_time_buy_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.limited_special_title);
        // initViews must run first, because loadData's callback uses footerUtil,
        // swipeRefreshLayout and the adapters it creates.
        initViews();
        initData();
    }

    private void initData() {
        // The blocking progress bar is shown only for this first load and for filter changes;
        // swipe refresh relies on its own spinner.
        showProgressBar();
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // All query values are sent as strings. The callback never touches the adapter directly;
        // it posts GET_PLANNERS to handler instead.
        CommenApi.getPlannersDiscount(BuyLimitTimeActivity.class.getSimpleName(), page + "", size + "", order, ind_id, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The refresh flag travels in the message's Bundle so handler knows whether to
                // replace or append; the raw result goes in obj.
                Message msg = handler.obtainMessage(GET_PLANNERS);
                Bundle data = new Bundle();
                data.putBoolean("refresh", refresh);
                msg.setData(data);
                msg.obj = object;
                msg.sendToTarget();
                dismissProgressBar();
                // Clearing the loading flag lets onBottom start the next page request.
                footerUtil.setLoading(false);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Undoes the page++ made before a paging request, so the next attempt asks for the
                // same page; a refresh has already set page to 1.
                if (!refresh) {
                    page--;
                }
                dismissProgressBar();
                footerUtil.setLoading(false);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initViews() {
        selectedAdapter = new CommonPopupSelectedAdapter(this);
        buyLimitTimeAdapter = new BuyLimitTimeIntermediary(this);
        mLayoutManager = new LinearLayoutManager(this);
        // The header/footer wrapper sits in front of buyLimitTimeAdapter, and the inner adapter
        // gets a reference to it through setAdapter below.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, buyLimitTimeAdapter);
        footerUtil = new FooterUtil(this);
        customOnClick = new CustomOnClick();
        buyLimitTimeAdapter.setAdapter(mAdapter);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        linear_classify = (LinearLayout) findViewById(R.id.linear_classify);
        liear_select_root = (LinearLayout) findViewById(R.id.liear_select_root);
        tv_intelligent_sort = (TextView) findViewById(R.id.tv_intelligent_sort);
        linear_buy_intelligent_sorting = (LinearLayout) findViewById(R.id.linear_buy_intelligent_sorting);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LayoutInflater inflate = LayoutInflater.from(this);
        pWinView = inflate.inflate(R.layout.plan_main_select_list, null);
        // Both filter headers share this one popup; only the list it shows changes.
        selectWin = new PopupWindow(pWinView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popView = (ListView) pWinView.findViewById(R.id.lv_scts);
        // This local manager, not the field, drives the RecyclerView; the field instance is the
        // one handed to the header/footer wrapper.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red);
        selectWin.setTouchable(true);
        selectWin.setFocusable(true);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // or the back key close the popup, which then runs the dismiss listener.
        selectWin.setBackgroundDrawable(new ColorDrawable());
        selectWin.setOutsideTouchable(true);
        // Adding and then removing the footer leaves the list without it while remove stays true,
        // so GET_PLANNERS adds it the first time a full page arrives.
        mAdapter.addFooter(footerUtil.getFooterView());
        mAdapter.removeFooter(footerUtil.getFooterView());
        initPopAdapterData();
        // 上拉加载
        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
            @Override
            public void loadMore() {
                // Same steps as onBottom below, but without its have and loading checks.
                page++;
                footerUtil.setLoading(true);
                loadData(false);
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                BuyLimitTimeIntermediary.TimeViewHolder viewHolder = (BuyLimitTimeIntermediary.TimeViewHolder) recyclerView.getChildViewHolder(view);
                int position = recyclerView.getChildAdapterPosition(view);//得到当前子view所在的的位置
                // Holders are keyed by adapter position; the detach callback drops the entry by
                // holder, since a detached view may no longer report a valid position.
                sparseArray.put(position, viewHolder);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // indexOfValue compares holders by identity, so only the exact holder stored at
                // attach is removed; if it is not found, nothing changes.
                int index = sparseArray.indexOfValue(recyclerView.getChildViewHolder(view));
                if (index >= 0) {
                    sparseArray.removeAt(index);
                }
            }
        });
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
                // Both checks prevent extra requests: only one page loads at a time, and none is
                // requested after a short page.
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
                // lastId still holds the header that opened the popup; it is read here before the
                // dismiss below clears it.
                switch (lastId) {
                    case R.id.linear_buy_intelligent_sorting:
                        tv_intelligent_sort.setText(selectedAdapter.getItem(position).key);
                        // The entry's value, not its label, is what the API receives.
                        order = (String) selectedAdapter.getItem(position).value;

                        break;

                    case R.id.linear_classify:
                        tv_classify.setText(selectedAdapter.getItem(position).key);
                        ind_id = (String) selectedAdapter.getItem(position).value;

                        break;
                    default:
                        break;
                }
                showProgressBar();
                // Any filter change restarts from page 1 with both current filter values.
                loadData(true);
                resetRbtnRightArrow();
                // Dismissing runs the dismiss listener, which sets lastId back to -1.
                selectWin.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        selectWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resetting here covers every way the popup closes, including outside taps and the
                // back key.
                lastId = -1;
                resetRbtnRightArrow();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1; the callback stops the spinner on success or
                // failure.
                loadData(true);
            }
        });
        selects_intelligence = getResources().getStringArray(R.array.answers_intelligence_title); // 智能排序标签
        selects_type = getResources().getStringArray(R.array.answers_type_title); // 投顾类型
        addOnClick(linear_classify);
        addOnClick(linear_buy_intelligent_sorting);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the question_menu items, then lets the base class add its own and decide the return
        // value.
        getMenuInflater().inflate(R.menu.question_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void toDismissWin(PopupWindow win) {
        // Skips a null or hidden window, so it can be called whatever state the popup is in.
        if (win != null && win.isShowing()) {
            win.dismiss();
        }
    }

    /**
     * 重置右箭头
     */
    private void resetRbtnRightArrow() {
        // Points both header arrows down; onClick calls this first so that only a header it opens
        // ends up with the up arrow.
        tv_intelligent_sort.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.buy_menu_down), null);
        tv_classify.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.buy_menu_down), null);

    }

    /**
     * 初始化PopAdapter数据
     */
    private void initPopAdapterData() {
        // Builds the two fixed option lists. Each label is taken by index from a string array, so
        // buy_intelligence_title needs at least four entries and answers_type_title at least
        // eight, or the lookup throws ArrayIndexOutOfBoundsException.
        String[] sort_values = getResources().getStringArray(
                R.array.buy_intelligence_title);
        String[] selects_type_title = getResources().getStringArray(
                R.array.answers_type_title);
        selects_type_entry = new ArrayList<CommonPopupSelectedAdapter.PopupSelectEntity>();
        selects_intelligence_entry = new ArrayList<CommonPopupSelectedAdapter.PopupSelectEntity>();
        CommonPopupSelectedAdapter.PopupSelectEntity sort_spe1 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        sort_spe1.key = sort_values[0];
        // Sort labels map in order to the values "1" to "4".
        sort_spe1.value = "1";
        CommonPopupSelectedAdapter.PopupSelectEntity sort_spe2 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        sort_spe2.key = sort_values[1];
        sort_spe2.value = "2";
        CommonPopupSelectedAdapter.PopupSelectEntity sort_spe3 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        sort_spe3.key = sort_values[2];
        sort_spe3.value = "3";
        CommonPopupSelectedAdapter.PopupSelectEntity sort_spe4 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        sort_spe4.key = sort_values[3];
        sort_spe4.value = "4";
        CommonPopupSelectedAdapter.PopupSelectEntity all = new CommonPopupSelectedAdapter.PopupSelectEntity();
        all.key = selects_type_title[0];
        // Type values do not follow label order: labels 0 to 7 map to 0, 1, 3, 2, 4, 6, 8, 5. For
        // example, the fourth label (index 3) sends ind_id "2".
        all.value = "0";
        CommonPopupSelectedAdapter.PopupSelectEntity zhibo = new CommonPopupSelectedAdapter.PopupSelectEntity();
        zhibo.key = selects_type_title[1];
        zhibo.value = "1";
        CommonPopupSelectedAdapter.PopupSelectEntity wapan = new CommonPopupSelectedAdapter.PopupSelectEntity();
        wapan.key = selects_type_title[2];
        wapan.value = "3";
        CommonPopupSelectedAdapter.PopupSelectEntity planer1 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        planer1.key = selects_type_title[3];
        planer1.value = "2";
        CommonPopupSelectedAdapter.PopupSelectEntity planer2 = new CommonPopupSelectedAdapter.PopupSelectEntity();
        planer2.key = selects_type_title[4];
        planer2.value = "4";
        CommonPopupSelectedAdapter.PopupSelectEntity wise = new CommonPopupSelectedAdapter.PopupSelectEntity();
        wise.key = selects_type_title[5];
        wise.value = "6";
        CommonPopupSelectedAdapter.PopupSelectEntity landun = new CommonPopupSelectedAdapter.PopupSelectEntity();
        landun.key = selects_type_title[6];
        landun.value = "8";
        CommonPopupSelectedAdapter.PopupSelectEntity learn = new CommonPopupSelectedAdapter.PopupSelectEntity();
        learn.key = selects_type_title[7];
        learn.value = "5";

        selects_intelligence_entry.add(sort_spe1);
        selects_intelligence_entry.add(sort_spe2);
        selects_intelligence_entry.add(sort_spe3);
        selects_intelligence_entry.add(sort_spe4);
        // Entries are added in label-index order, so a popup position equals the label index it
        // shows.
        selects_type_entry.add(all);
        selects_type_entry.add(zhibo);
        selects_type_entry.add(wapan);
        selects_type_entry.add(planer1);
        selects_type_entry.add(planer2);
        selects_type_entry.add(wise);

        selects_type_entry.add(landun);

        selects_type_entry.add(learn);

    }

    private void addOnClick(View view) {
        // Both headers share one listener instance, which branches on the view id.
        view.setOnClickListener(customOnClick);
    }

    @NBSInstrumented
    private class CustomOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tracing engine's enter and exit calls wrap the whole handler.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            resetRbtnRightArrow();
            switch (view.getId()) {
                case R.id.linear_classify:
                    if (lastId == R.id.linear_classify) {
                        lastId = -1;
                        toDismissWin(selectWin);
                        tv_classify
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.buy_menu_down),
                                        null);
                    } else {
                        lastId = view.getId();
                        // refreshData replaces the shared adapter's items, and setAdapter attaches
                        // it again so the ListView rebuilds from the new list.
                        selectedAdapter.refreshData(selects_type_entry);
                        popView.setAdapter(selectedAdapter);
                        // The popup is anchored below liear_select_root, whichever header was
                        // tapped.
                        selectWin.showAsDropDown(liear_select_root);
                        tv_classify
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.buy_menu_up),
                                        null);
                    }
                    break;
                case R.id.linear_buy_intelligent_sorting:
                    if (lastId == R.id.linear_buy_intelligent_sorting) {
                        lastId = -1;
                        toDismissWin(selectWin);
                        tv_intelligent_sort
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.buy_menu_down),
                                        null);
                    } else {
                        lastId = view.getId();
                        // The sort options go through the same shared adapter, replacing whatever
                        // type options it held before.
                        selectedAdapter.refreshData(selects_intelligence_entry);
                        popView.setAdapter(selectedAdapter);
                        selectWin.showAsDropDown(liear_select_root);
                        tv_intelligent_sort
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.buy_menu_up),
                                        null);
                    }
                    break;
            }
            // Closes the tracing bracket opened at the start of onClick.
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
