/*
 * Builds a three-section discover list on a RecyclerView, with one MFindModel per section key,
 * each holding an empty list until data arrives. Each reload asks FindApi for the best planners
 * and fills the banner section. It then posts LoadAskMoreRunnable to the main handler, which
 * fetches active planners for the ask-more section. Pull to refresh runs the same reload as
 * onCreate.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.FindApi;
import com.sina.licaishi.model.MFindModel;
import com.sina.licaishi.ui.intermediary.PopDiscoverIntermediary;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The discover page of PopDiscoverIntermediary: a banner of the planners with the best returns,
 * the planners who answer most (loaded once the page is laid out, LoadAskMoreRunnable) and the
 * planners' stocks.
 */
public class PopDiscoverActivity extends BaseActionBarActivity {
    /**
     * Section keys; they index the map and tell refreshData which section receives a list.
     */
    private static final String BANNER = "banner";
    private static final String ASK_MORE = "askmore";
    private static final String PLANNER_STOCK = "plannerstock";
    private SwipeRefreshLayout swipeRefreshLayout;
    private PopDiscoverIntermediary intermediary;
    /**
     * Main-thread handler for the posted ask-more load; its pending posts are dropped in
     * onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_common);
        // LinkedHashMap keeps the keys in insertion order: banner, ask-more, planner stock.
        Map<String, MFindModel> datas = new LinkedHashMap<>();
        for (String type : new String[]{BANNER, ASK_MORE, PLANNER_STOCK}) {
            datas.put(type, new MFindModel(type, null, null, new ArrayList<>()));
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        intermediary = new PopDiscoverIntermediary(this, datas);
        // The adapter wraps the intermediary, and the intermediary is given the adapter back, so
        // each holds the other.
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        // The first load runs through the same path as a pull to refresh.
        reloadData();
    }

    /**
     * The banner request is sent first; the ask-more load is posted right after and does not wait
     * for the banner result.
     */
    @Override
    public void reloadData() {
        // An empty field asks for the best returns over every period.
        FindApi.getBestPlanner(PopDiscoverActivity.class.getSimpleName(), "", "0", "10", true,
                new UIDataListener<List<MUserModel>>() {
                    @Override
                    public void onSuccess(List<MUserModel> data) {
                        // Both callbacks stop the refresh spinner; a failure leaves the previous
                        // banner rows in place.
                        swipeRefreshLayout.setRefreshing(false);
                        intermediary.refreshData(data, BANNER);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        // Posted rather than called directly, so the ask-more request starts after the current
        // main-thread work.
        handler.post(new LoadAskMoreRunnable(this));
    }

    void loadAskMoreDatas() {
        FindApi.getActivePlanner(PopDiscoverActivity.class.getSimpleName(), "0", true,
                new UIDataListener<List<MUserModel>>() {
                    @Override
                    public void onSuccess(List<MUserModel> data) {
                        // Only success updates the section; a failure is ignored and keeps the old
                        // rows.
                        intermediary.refreshData(data, ASK_MORE);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued LoadAskMoreRunnable so it does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
