/*
 * Lists the best viewpoints through BestViewIntermediary, which a RecyclerViewHeaderFooterAdapter
 * wraps. loadData fetches the page held in page from ViewApi. Page 1 replaces the intermediary's
 * data and later pages are appended. The page, have and loading fields gate bottom-scroll loading.
 * reloadData resets to page 1, and replies that no longer match the current page are ignored.
 * Pending posts on the handler are removed in onDestroy.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.ViewApi;
import com.sina.licaishi.ui.intermediary.BestViewIntermediary;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnBottomScrollListener;

import java.util.List;

/**
 * The best viewpoints, 15 a page: pull to refresh, the next page at the bottom. The first load is
 * posted (LoadDataRunnable) so that it runs once the screen is laid out.
 */
public class BestViewActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BestViewIntermediary intermediary;
    private final Handler handler = new Handler();
    /**
     * The page currently wanted. Success callbacks compare it with the page they requested.
     */
    private int page = 1;
    /**
     * False after a page arrives with fewer than PAGE_SIZE items, or with none, which stops bottom
     * loading.
     */
    private boolean have = true;
    /**
     * True while a request is out. A bottom scroll loads only when this is false and have is true.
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
        intermediary = new BestViewIntermediary(this);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
                // Both flags must allow it. Otherwise a fast scroll could move page ahead more
                // than once before a reply comes back.
                if (have && !loading) {
                    page++;
                    loadData();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        showProgressBar();
        handler.post(new LoadDataRunnable(this));
    }

    /**
     * Loads the page in page: page 1 replaces the list, a later page is added to it.
     */
    void loadData() {
        loading = true;
        // The page is captured here so the reply can be checked against page, which a refresh may
        // have changed in the meantime.
        final int requestPage = page;
        ViewApi.getBestView(BestViewActivity.class.getSimpleName(), String.valueOf(page), String.valueOf(PAGE_SIZE),
                new UIDataListener<List<MViewModel>>() {
                    @Override
                    public void onSuccess(List<MViewModel> data) {
                        // A reply for a page that is no longer current is dropped. For example, if
                        // page 2 was loading when the user refreshed, page is now 1, and the late
                        // page-2 reply is discarded instead of being appended to the fresh list.
                        if (requestPage != page) {
                            return;
                        }
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // For example, a page of 15 items keeps paging on, while 12 items or a
                        // null list mark the last page.
                        have = data != null && data.size() >= PAGE_SIZE;
                        if (requestPage == 1) {
                            intermediary.refreshData(data);
                        } else {
                            intermediary.addData(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // page is stepped back only above 1. A failed page 3 returns page to 2 so
                        // the next bottom scroll retries page 3, and a failed first page leaves
                        // page at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void reloadData() {
        // A refresh always restarts from page 1, which makes the reply replace the list through
        // refreshData.
        page = 1;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the posted first load and any other pending message on this handler, so nothing
        // queued runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
