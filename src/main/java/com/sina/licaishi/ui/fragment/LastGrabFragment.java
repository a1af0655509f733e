/*
 * Shows a paged list of discounted planners, loaded 15 at a time through
 * CommenApi.getPlannersDiscounting, with per-row countdowns that tick once a second. loadData
 * hands each result to the handler as a GET_PLANNERS message, which decides whether more pages
 * exist, toggles the footer, and either replaces or appends rows. A one-thread scheduler started
 * in onStart posts SEND_TIME every second; the handler then advances the adapter's sysTime and
 * refreshes each attached TimeViewHolder, which the child attach listener keeps in sparseArray.
 * The scheduler is shut down in onDestroy.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.BuyLimitTimeIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 刚刚抢购
 */
public class LastGrabFragment extends BaseFragment {
    /**
     * False once a page comes back shorter than size; onBottom then stops requesting further
     * pages.
     */
    private boolean have = true;
    /**
     * True while the footer is absent from mAdapter, so a full page adds it back only once rather
     * than on every page.
     */
    private boolean remove = true;
    TextView tv_empty;
    View emptyLayout;
    private BuyLimitTimeIntermediary buyLimitTimeAdapter;
    private TextView tv_classify;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FooterUtil footerUtil;
    /**
     * Next page to request, counted from 1. Refreshes reset it, a load-more increments it first,
     * and a failed load-more rolls it back.
     */
    private int page = 1;
    private int size = Integer.parseInt("15");
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Attached TimeViewHolders keyed by adapter position, so each one-second tick touches only
     * rows currently attached to the window.
     */
    private SparseArray sparseArray = new SparseArray();
    private final static int GET_PLANNERS = 1;
    private final static int SEND_TIME = 2;
    /**
     * Lets the first scheduler start skip loading. Only a later start, after onDestroy has cleared
     * the scheduler, reloads the current page with loadData(false).
     */
    private boolean isfirst = true;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_PLANNERS:
                    List planners = (List) msg.obj;
                    // A null or short page means the last page has been reached. With size 15, a
                    // page of 15 rows keeps the footer and leaves have true, while a page of 9
                    // removes the footer and sets have false.
                    if (planners == null || planners.size() < size) {
                        have = false;
                        remove = true;
                        mAdapter.removeFooter(footerUtil.getFooterView());
                    } else {
                        if (remove) {
                            mAdapter.addFooter(footerUtil.getFooterView());
                            remove = false;
                        }
                        have = true;
                    }
                    // The refresh flag travels in the message bundle; a missing key is treated as
                    // a refresh.
                    boolean refresh = msg.getData().getBoolean("refresh", true);
                    if (refresh) {
                        // A refresh replaces the rows and shows the empty layout when none came
                        // back; a load-more only appends.
                        buyLimitTimeAdapter.refreshData(planners);
                        if (planners == null || planners.size() < 1) {
                            showEmptyLayout("没有数据");
                        } else {
                            disableEmptyLayout();
                        }
                    } else {
                        buyLimitTimeAdapter.addData(planners);
                    }
                    break;
                case SEND_TIME:
                    // Nothing ticks until the adapter's sysTime is set. Each tick moves it on by
                    // 1000 ms and redraws the tracked countdowns against the new time.
                    if (buyLimitTimeAdapter.sysTime != null) {
                        long l = buyLimitTimeAdapter.sysTime.getTime();
                        l += 1000;
                        buyLimitTimeAdapter.sysTime = new Date(l);

                        for (int i = 0; i < sparseArray.size(); i++) {
                            BuyLimitTimeIntermediary.TimeViewHolder holder = (BuyLimitTimeIntermediary.TimeViewHolder) sparseArray.valueAt(i);
                            holder.refreshTime();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getContentViewLayoutId() {
        return R.layout.recycle_view_common;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The scheduler is created only when absent, so repeated onStart calls without an
        // onDestroy keep a single timer. Its runnable runs on the pool thread and only sends a
        // message, leaving all view work to the handler.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(SEND_TIME);
                }

            }, 1, 1, TimeUnit.SECONDS);
            if (isfirst) {
                isfirst = false;
            } else {
                loadData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutting down stops further ticks, and nulling the field lets a later onStart build a
        // fresh scheduler.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void initData() {
        buyLimitTimeAdapter = new BuyLimitTimeIntermediary(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The wrapper adds footer support around buyLimitTimeAdapter, and the inner adapter is
        // given the wrapper in return.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, buyLimitTimeAdapter);
        footerUtil = new FooterUtil(getActivity());
        buyLimitTimeAdapter.setAdapter(mAdapter);

        tv_classify = (TextView) findViewById(R.id.tv_classify);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red);

        // Adding and then removing leaves the list with no footer, the state that remove = true
        // describes, so the first full page adds it.
        mAdapter.addFooter(footerUtil.getFooterView());
        mAdapter.removeFooter(footerUtil.getFooterView());

        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page and marks the footer as loading before requesting the next
                // page as an append.
                page++;
                footerUtil.setLoading(true);
                loadData(false);
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only countdown rows are tracked. Detaching removes the entry stored under the
                // view's current adapter position.
                if (recyclerView.getChildViewHolder(view) instanceof BuyLimitTimeIntermediary.TimeViewHolder) {
                    BuyLimitTimeIntermediary.TimeViewHolder viewHolder = (BuyLimitTimeIntermediary.TimeViewHolder) recyclerView.getChildViewHolder(view);
                    int i = recyclerView.getChildAdapterPosition(view);
                    sparseArray.put(i, viewHolder);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (recyclerView.getChildViewHolder(view) instanceof BuyLimitTimeIntermediary.TimeViewHolder) {
                    int i = recyclerView.getChildAdapterPosition(view);
                    sparseArray.remove(i);
                }
            }
        });

        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                // Ignores reaching the bottom while a page is in flight or after the last page, so
                // scrolling cannot queue duplicate requests.
                if (footerUtil.isLoading() || !have) return;
                page++;
                footerUtil.setLoading(true);
                loadData(false);
            }
        });

        emptyLayout = findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(com.android.uilib.R.id.listview_empty_text);
        tv_empty.setText(Html.fromHtml("数据为空<br>点击图标刷新"));
        // The empty view doubles as a retry control that reloads from page 1 with the progress bar
        // shown.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressBar();
                loadData(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        showProgressBar();
        loadData(true);
    }

    @Override
    public void showEmptyLayout(String text) {
        emptyLayout.setVisibility(View.VISIBLE);
        // Whatever message is passed in, the text always ends with the tap-to-refresh prompt on a
        // second line.
        tv_empty.setText(Html.fromHtml(text + "<br>点击图标刷新"));
    }

    public void disableEmptyLayout() {
        if (emptyLayout.getVisibility() != View.GONE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadData() {
        showProgressBar();
        loadData(true);
    }

    /**
     * refresh restarts from page 1 and replaces the rows; otherwise the current page is fetched
     * and appended. requestedPage records which page this call asked for.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        final int requestedPage = page;
        CommenApi.getPlannersDiscounting(LastGrabFragment.class.getSimpleName(),page+"",size+"", new UIDataListener() {
            @Override
            public void onSuccess(Object object) {
                // The result goes through the handler rather than straight to the adapter, so row
                // updates run on the handler's thread in message order.
                Message message = handler.obtainMessage(GET_PLANNERS);
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", refresh);
                message.setData(bundle);
                message.obj = object;
                message.sendToTarget();
                dismissProgressBar();
                // Clearing the loading flag lets onBottom request the next page again.
                footerUtil.setLoading(false);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
                                       @Override
                                       public void onFailure(int code, String msg) {
                                           // Undoes the load-more increment only if no later call
                                           // has moved page since this request. For example, if
                                           // page 3 fails while page is still 3, it drops to 2 and
                                           // the next bottom retries page 3. If a refresh has
                                           // reset it to 1 in the meantime, nothing changes.
                                           if (!refresh && page == requestedPage && page > 1) {
                                               page--;
                                           }
                                           dismissProgressBar();
                                           footerUtil.setLoading(false);
                                           if (swipeRefreshLayout.isRefreshing()) {
                                               swipeRefreshLayout.setRefreshing(false);
                                           }
                                       }
                                   }
        );
    }


}
