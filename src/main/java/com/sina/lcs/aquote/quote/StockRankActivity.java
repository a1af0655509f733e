/*
 * Pages through the server's stock rank for one rank type. onCreate reads the type from the
 * intent, picks the first sort order, builds the title bar and the list, and loads the first page.
 * loadData sends the type, order, start offset and page size. A refresh drops pending requests and
 * replaces the rows, while a scroll to the last row appends the next page at an offset equal to
 * the rows already shown. The loading and hasMore flags, kept up to date by loadData's callbacks,
 * gate the scroll trigger, and the sort button flips the order and reloads from the start.
 */
package com.sina.lcs.aquote.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.quote.adapter.StockRankAdapter;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.AllStockRankRsult;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The whole A-share rank of one HSRankType (rank_type), 20 rows a page as the list reaches its end.
 * The rate button in the title bar flips the order (RISE high to low, FALL low to high).
 */
public class StockRankActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the rank type's int value; startAction writes it and onCreate reads
     * it.
     */
    private static final String RANK_TYPE = "rank_type";
    private static final int PAGE_SIZE = 20;

    private HSRankType rankType;
    /**
     * Sort order sent with each request, always the int type of either RISE or FALL.
     */
    private int order;
    private StockRankAdapter adapter;
    private TextView tvRate;
    private TextView tvMessage;
    /**
     * True while a request is in flight; the scroll listener doesn't page while it is set.
     */
    private boolean loading;
    /**
     * Turns false once a page returns fewer than PAGE_SIZE rows; a refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Holds the requests in flight: clear on refresh drops a pending page so its rows can't land
     * on the new list, and dispose on destroy ends them for good.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void startAction(Context context, HSRankType rankType) {
        Intent intent = new Intent(context, StockRankActivity.class);
        intent.putExtra(RANK_TYPE, rankType.getType());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_list);
        // A missing extra falls back to the rise rank.
        rankType = HSRankType.getFromType(getIntent().getIntExtra(RANK_TYPE, HSRankType.RISE.getType()));
        // The fall rank starts from the lowest, every other rank from the highest.
        order = rankType == HSRankType.FALL ? HSRankType.FALL.getType() : HSRankType.RISE.getType();
        tvMessage = (TextView) findViewById(R.id.quotation_tv_message);
        onInitToolBar();
        initView();
        loadData(true);
    }

    private void onInitToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(rankType.getTitle());
        findViewById(R.id.iv_back).setOnClickListener(BackClickListener.of(this));
        tvRate = new TextView(this);
        tvRate.setGravity(Gravity.CENTER_VERTICAL);
        tvRate.setPadding(0, 0, 32, 0);
        tvRate.setOnClickListener(new RateClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Pins the sort label to the right end of the toolbar.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((ViewGroup) findViewById(R.id.toolbar)).addView(tvRate, params);
        showOrder();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StockRankAdapter(this, rankType);
        adapter.setOnItemClickListener(RankItemClickListener.of(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Pages only while scrolling down, with more rows expected, nothing loading and
                // the last adapter item visible; with 40 items, seeing position 39 triggers a load
                // from start 40.
                if (dy > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadData(false);
                }
            }
        });
    }

    void onRateClicked() {
        // Toggles between the two order values and reloads from the top, since rows already shown
        // were fetched in the old order.
        order = order == HSRankType.RISE.getType() ? HSRankType.FALL.getType() : HSRankType.RISE.getType();
        showOrder();
        loadData(true);
    }

    private void showOrder() {
        // The arrow shows the order: down for the RISE order (high to low), up for the other.
        tvRate.setText(order == HSRankType.RISE.getType() ? "排序 ↓" : "排序 ↑");
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            // clear disposes the pending requests but, unlike dispose, leaves the container usable
            // for the request added below.
            disposables.clear();
            hasMore = true;
        }
        loading = true;
        // A refresh starts at 0, and a next page starts after the items already in the adapter, so
        // with 20 shown it asks from 20.
        int start = refresh ? 0 : adapter.getItemCount();
        Parameter parameter = PostParamBuilder.buildStockRankParameter(rankType.getQueryParam(), order, start, PAGE_SIZE);
        disposables.add(ApiFactory.getCommonApi().queryStockRank(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((AResult<AllStockRankRsult> result) -> {
                    loading = false;
                    // A reply without rows shows the failure message only on a refresh; when
                    // paging, the list and hasMore stay as they were, so a later scroll tries
                    // again.
                    if (result == null || result.data == null || result.data.Datas == null) {
                        if (refresh) {
                            showMessage("加载失败");
                        }
                        return;
                    }
                    List<StockRankBean> rows = result.data.Datas;
                    // A full page of 20 means more may follow, and 19 or fewer ends paging.
                    hasMore = rows.size() >= PAGE_SIZE;
                    if (refresh) {
                        adapter.refresh(rows);
                        // An empty first page shows the no-data message; a non-empty one hides any
                        // earlier message.
                        if (rows.isEmpty()) {
                            showMessage("暂无数据");
                        } else {
                            tvMessage.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.add(rows);
                    }
                }, throwable -> {
                    // The flag is cleared on errors too, otherwise the scroll listener would never
                    // page again.
                    loading = false;
                    if (refresh) {
                        showMessage("加载失败");
                    }
                }));
    }

    private void showMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose, unlike clear, also stops any request added later.
        disposables.dispose();
    }

    static void onRankItemClick(StockRankActivity activity, View view, int position) {
        StockRankBean bean = activity.adapter.getItem(position);
        // A null bean at that position ignores the tap.
        if (bean != null) {
            StockDetailNavHelper.startStockDetailActivity(activity, bean.getStockId(), bean.getStockName());
        }
    }

    static void onBackClick(StockRankActivity activity, View view) {
        activity.finish();
    }

    /**
     * Holds one activity and forwards each adapter item click, with its view and position, to
     * StockRankActivity.onRankItemClick.
     */
    static final class RankItemClickListener implements StockRankAdapter.OnItemClickListener {
        private final StockRankActivity activity;

        private RankItemClickListener(StockRankActivity stockRankActivity) {
            this.activity = stockRankActivity;
        }

        public static StockRankAdapter.OnItemClickListener of(StockRankActivity stockRankActivity) {
            return new RankItemClickListener(stockRankActivity);
        }

        @Override
        public void onItemClick(View view, int i) {
            StockRankActivity.onRankItemClick(this.activity, view, i);
        }
    }

    /**
     * Forwards clicks to StockRankActivity.onBackClick. The trace enter and exit calls
     * bracket the handler so that the whole click is recorded.
     */
    @NBSInstrumented
    static final class BackClickListener implements View.OnClickListener {
        private final StockRankActivity activity;

        private BackClickListener(StockRankActivity stockRankActivity) {
            this.activity = stockRankActivity;
        }

        public static View.OnClickListener of(StockRankActivity stockRankActivity) {
            return new BackClickListener(stockRankActivity);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            StockRankActivity.onBackClick(this.activity, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Bound to one activity instance. It routes the click to onRateClicked between the trace enter and
     * exit calls.
     */
    @NBSInstrumented
    static class RateClickListener implements View.OnClickListener {
        final StockRankActivity activity;

        RateClickListener(StockRankActivity stockRankActivity) {
            this.activity = stockRankActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            this.activity.onRateClicked();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
