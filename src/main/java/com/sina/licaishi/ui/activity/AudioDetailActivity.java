/*
 * Lists a column's audios with paged loading. loadData asks UserApi for the page in page, with the
 * column id from the "id" extra. Pull to refresh reloads from page 1, and reaching the bottom asks
 * for the next page. The list is shared with AudioDetailAdapter and changed only in the success
 * callback, then the adapter is notified. The page, have and loading fields decide when another
 * page may be requested.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sina.fennenix_library.model.AudioDetailModel;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.adapter.AudioDetailAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnBottomScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The audios of one column (extra id), 15 a page. The extra title carries the college id.
 */
public class AudioDetailActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AudioDetailAdapter adapter;
    private final List<AudioDetailModel.AudioDetailBean> list = new ArrayList<>();
    /**
     * The page of the latest request. It is rolled back when a next-page request fails.
     */
    private int page = 1;
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE items, which stops further bottom
     * loads.
     */
    private boolean have = true;
    /**
     * Set while a request is out, so bottom scrolls cannot send a second one for the same page.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_common);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AudioDetailAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
                // For example, page 2 came back full with 15 items, so have is true. Reaching the
                // bottom then moves page to 3 and loads it.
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
        // A refresh restarts at page 1. The old list is cleared only when the reply arrives, so it
        // stays on screen if the refresh fails.
        if (refresh) {
            page = 1;
        }
        // This flag is cleared in both callbacks, which lets the next bottom scroll go ahead.
        loading = true;
        UserApi.getAudioDetailList(AudioDetailActivity.class.getSimpleName(), getIntent().getStringExtra("id"), page, PAGE_SIZE,
                new UIDataListener<AudioDetailModel>() {
                    @Override
                    public void onSuccess(AudioDetailModel data) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (refresh) {
                            list.clear();
                        }
                        // A short page marks the end. If 9 items arrive, have becomes false and
                        // scrolling loads nothing more. A null data list also ends paging and adds
                        // nothing.
                        have = data.data != null && data.data.size() >= PAGE_SIZE;
                        if (data.data != null) {
                            list.addAll(data.data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed next-page load steps page back. If page 3 fails, page returns
                        // to 2, so the next bottom scroll asks for page 3 again.
                        if (!refresh) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
