/*
 * Shows hot viewpoint packages in a paged RecyclerView. loadData fetches one page through
 * CommenApi.getHotPointBag; a refresh (first load, pull or reloadData) resets to page 1 and
 * replaces the list, while reaching the bottom asks for the next page and appends it. The fields
 * page, have and loading carry the paging state between the scroll listener and the request
 * callbacks.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.intermediary.PkgListIntermediary;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnBottomScrollListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot viewpoint packages, 15 a page.
 */
public class HotPkgActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Shared with PkgListIntermediary, which draws it; it is changed in place and the adapter
     * notified, never replaced.
     */
    private final ArrayList<MPkgModel> list = new ArrayList<>();
    private final Handler handler = new Handler();
    private int page = 1;
    /**
     * Whether another page may exist; set after each successful load.
     */
    private boolean have = true;
    /**
     * True while a request is out, so repeated bottom events don't start a second page load.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_common);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, new PkgListIntermediary(this, list, handler));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
                // The page number is advanced before the call, so the request asks for the next
                // page.
                if (have && !loading) {
                    page++;
                    loadData(false);
                }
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

    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        loading = true;
        CommenApi.getHotPointBag(HotPkgActivity.class.getSimpleName(), String.valueOf(page), String.valueOf(PAGE_SIZE),
                new UIDataListener<List<MPkgModel>>() {
                    @Override
                    public void onSuccess(List<MPkgModel> data) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // A full page means there may be more: 15 items keep paging on, while 14
                        // or none end it.
                        have = data != null && data.size() >= PAGE_SIZE;
                        // Clearing only here, after the data arrives, keeps the old list on screen
                        // while a refresh is under way.
                        if (refresh) {
                            list.clear();
                        }
                        if (data != null) {
                            list.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // Undoes the increment from onBottom, so the next bottom event asks for
                        // the same page again.
                        if (!refresh) {
                            page--;
                        }
                        ToastUtils.showToast(HotPkgActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
