/*
 * Pages through the stocks of one plate ranked by change, fetching PAGE_SIZE rows per request from
 * the common API. onCreate reads the plate key and name, adds an order label to the toolbar,
 * builds the list and loads the first page. After that, the scroll listener asks for the next page
 * once the last row is visible. loading and hasMore are shared by the scroll listener and
 * loadData's callbacks: they keep the scroll path to one request at a time and stop paging after a
 * short page. Requests live in one CompositeDisposable that a refresh clears and onDestroy
 * disposes.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.quote.adapter.StockRankAdapter;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.StockInPlateRankResult;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The stocks of one plate (plate_key, titled plate_name_key) ranked by change; the title bar's right
 * button flips the order (currentRank 0 high to low, 1 low to high). Rows load 20 at a time as the list
 * reaches its end.
 */
public class InPlateRankActivity extends AppCompatActivity {

    private static final int PAGE_SIZE = 20;

    /**
     * Sent unchanged as the Order parameter of each request and read by setupDrawable for the
     * label's arrow.
     */
    int currentRank = 0;
    private String plateKey;
    private StockRankAdapter adapter;
    private TextView tvOrder;
    private TextView tvMessage;
    /**
     * True from the moment a request is sent until its success or error callback runs; the scroll
     * listener starts no page while it is set.
     */
    private boolean loading;
    /**
     * Set false when a page comes back shorter than PAGE_SIZE; each refresh sets it back to true.
     */
    private boolean hasMore = true;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_list);
        plateKey = getIntent().getStringExtra("plate_key");
        String plateName = getIntent().getStringExtra("plate_name_key");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(plateName) ? "板块" : plateName);
        findViewById(R.id.iv_back).setOnClickListener(InPlateRankToolbarListener.create(this));
        tvMessage = (TextView) findViewById(R.id.quotation_tv_message);
        tvOrder = new TextView(this);
        tvOrder.setOnClickListener(new InPlateRankToggleListener(this));
        ((android.view.ViewGroup) findViewById(R.id.toolbar)).addView(tvOrder, rightOf());
        // setupDrawable writes into tvOrder, so it must run after tvOrder is created above.
        setupDrawable();
        initView();
        loadData(true);
    }

    private android.widget.RelativeLayout.LayoutParams rightOf() {
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
        tvOrder.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // The 32 right padding is in raw pixels, not dp.
        tvOrder.setPadding(0, 0, 32, 0);
        return params;
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StockRankAdapter(this, HSRankType.RISE);
        adapter.setOnItemClickListener(InPlateRankItemClickListener.create(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads only on a downward scroll, with pages left, no request in flight and the
                // last row showing; for example, with 20 rows it loads when position 19 is
                // visible.
                if (dy > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadData(false);
                }
            }
        });
    }

    /**
     * Shows the current order on the toggle: ↓ high to low, ↑ low to high.
     */
    void setupDrawable() {
        tvOrder.setText(currentRank == 0 ? "涨幅 ↓" : "涨幅 ↑");
    }

    /**
     * Loads the first page again (refresh) or the next page.
     */
    void loadData(boolean refresh) {
        // Without a plate key no request is made and loading stays false; the message also shows
        // on a next-page call.
        if (TextUtils.isEmpty(plateKey)) {
            tvMessage.setText("暂无数据");
            tvMessage.setVisibility(View.VISIBLE);
            return;
        }
        if (refresh) {
            // Dropping pending requests keeps a late page in the old order from being appended
            // after the new first page.
            disposables.clear();
            hasMore = true;
        }
        loading = true;
        // The next page starts at the current row count, so after two full pages (40 rows) Start
        // is 40.
        int start = refresh ? 0 : adapter.getItemCount();
        Parameter parameter = new Parameter();
        parameter.put("PlateCode", plateKey);
        parameter.put("Order", currentRank);
        parameter.put("Start", start);
        parameter.put("Limit", PAGE_SIZE);
        disposables.add(ApiFactory.getCommonApi().queryStockInPlateRank(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((AResult<StockInPlateRankResult> result) -> {
                    loading = false;
                    // A failed next-page load stays silent, and because loading was already reset
                    // the next downward scroll retries it.
                    if (result == null || result.errorCode != 0 || result.data == null || result.data.Datas == null) {
                        if (refresh) {
                            showMessage("加载失败");
                        }
                        return;
                    }
                    java.util.List<StockRankBean> rows = result.data.Datas;
                    // A page shorter than PAGE_SIZE ends paging: 20 rows keeps hasMore true and 13
                    // rows sets it false. A full final page therefore costs one more request that
                    // comes back empty.
                    hasMore = rows.size() >= PAGE_SIZE;
                    if (refresh) {
                        adapter.refresh(rows);
                        if (rows.isEmpty()) {
                            showMessage("暂无数据");
                        } else {
                            tvMessage.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.add(rows);
                    }
                }, throwable -> {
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
        disposables.dispose();
    }

    static void onInitToolBarClick(InPlateRankActivity activity, View v) {
        activity.finish();
    }

    static void initViewItemClick(InPlateRankActivity activity, View view, int position) {
        // Nothing opens when the adapter returns no row for the position.
        StockRankBean bean = activity.adapter.getItem(position);
        if (bean != null) {
            StockDetailNavHelper.startStockDetailActivity(activity, bean.getStockId(), bean.getStockName());
        }
    }
}
