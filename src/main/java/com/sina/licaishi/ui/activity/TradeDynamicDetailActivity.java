/*
 * Shows the trades of one stock in a plan from PlanerApi.getStockHisDetail, through a
 * TradeDynamicIntermediary in TRADE_DYNAMIC_DETAIL mode wrapped by a header/footer adapter. There
 * is no paging: the first load, a swipe and reloadData all run the same loadData. It reads pln_id,
 * symbol and time from the intent on each call and replaces the whole list with the reply's data.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanStockDetailModel;
import com.sina.licaishi.ui.intermediary.TradeDynamicIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * The trades of one stock in a plan at one time (extras pln_id, symbol, time).
 */
public class TradeDynamicDetailActivity extends BaseActionBarActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private TradeDynamicIntermediary intermediary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_common);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The plan name and picture are passed as empty strings; only the plan id and the mode
        // come from this screen.
        intermediary = new TradeDynamicIntermediary(this, "", "", getIntent().getStringExtra("pln_id"),
                TradeDynamicIntermediary.TRADE_DYNAMIC_DETAIL);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        showProgressBar();
        loadData();
    }

    private void loadData() {
        PlanerApi.getStockHisDetail(TradeDynamicDetailActivity.class.getSimpleName(), getIntent().getStringExtra("pln_id"),
                getIntent().getStringExtra("symbol"), getIntent().getStringExtra("time"),
                new UIDataListener<VMPlanStockDetailModel>() {
                    @Override
                    public void onSuccess(VMPlanStockDetailModel data) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // Each success replaces the rows instead of appending, so repeated
                        // refreshes never duplicate them.
                        intermediary.refreshData(data.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the rows already shown stay, and only a toast with the
                        // message appears.
                        ToastUtils.showToast(TradeDynamicDetailActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData();
    }
}
