/*
 * Shows the hot-stock foresight list as a passive view driven by HotStocksForesightPersenter.
 * onCreate wires the list, progress and message views, then asks the presenter to load. The
 * presenter answers through showLoading, hideLoading, showDatas and showError. showDatas either
 * builds a new HotStocksAdapter over today's entries or falls back to showError. The presenter is
 * created in onCreate and is handed its own onDestroy when the activity goes.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.home.adapter.HotStocksAdapter;
import com.sina.lcs.aquote.home.presenter.HotStocksForesightPersenter;
import com.sina.lcs.aquote.home.view.HotStocksForesightView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;

/**
 * 热股前瞻: today's expected hot themes with their leading stocks, loaded by HotStocksForesightPersenter.
 */
public class HotStocksForesightActivity extends AppCompatActivity implements HotStocksForesightView {

    private HotStocksForesightPersenter presenter;
    private RecyclerView recyclerView;
    private View progress;
    private TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("热股前瞻");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progress = findViewById(R.id.quotation_progress);
        tvMessage = (TextView) findViewById(R.id.quotation_tv_message);
        presenter = new HotStocksForesightPersenter(this);
        presenter.getHotStocksForesight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showLoading() {
        // Hides any earlier message so that a reload does not show a stale error next to the
        // spinner.
        tvMessage.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Only the spinner is hidden; a message already set by showError stays visible.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showDatas(HotStocksForesightBean.DataBean data) {
        // A null bean, a null list and an empty list all end in the same 数据为空 message, and any
        // adapter set earlier is left in place.
        if (data == null || data.getToday() == null || data.getToday().isEmpty()) {
            showError("数据为空");
            return;
        }
        // Each call replaces the previous adapter instead of updating it.
        recyclerView.setAdapter(new HotStocksAdapter(this, data.getToday()));
    }

    @Override
    public void showError(String msg) {
        tvMessage.setText(msg);
        tvMessage.setVisibility(View.VISIBLE);
    }
}
