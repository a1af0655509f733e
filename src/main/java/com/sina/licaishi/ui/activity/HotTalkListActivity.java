/*
 * Lists hot talks from TalkApi.getHotTalkList in a LoadMoreListView. loadData(true), called on
 * start, on pull and from reloadData, fetches page 1 and replaces the adapter's data; the list
 * view's loadMore callback advances page and appends. Each response is reported back to the list
 * view through loadFinish or loadFailed.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishi.ui.adapter.HotTalkListAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

/**
 * The hot talks, 15 a page: pull to refresh, more at the bottom.
 */
public class HotTalkListActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private HotTalkListAdapter hotTalkListAdapter;
    /**
     * Page number of the next or last request; reset to 1 by every refresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadmore_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        hotTalkListAdapter = new HotTalkListAdapter(this);
        loadMoreListView.setAdapter(hotTalkListAdapter);
        // Tells the list view how many items a full page holds, the same 15 sent to the server.
        loadMoreListView.setSize(PAGE_SIZE);
        loadMoreListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                // Advanced before the request and stepped back in onFailure, so a failed page is
                // asked for again next time.
                page++;
                loadData(false);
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
        TalkApi.getHotTalkList(HotTalkListActivity.class.getSimpleName(), page, String.valueOf(PAGE_SIZE), false,
                new UIDataListener<List<MTalkModel>>() {
                    @Override
                    public void onSuccess(List<MTalkModel> data) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (refresh) {
                            // A refresh resets the list view's have flag to true, since paging
                            // starts over from page 1.
                            loadMoreListView.have = true;
                            hotTalkListAdapter.refreshData(data);
                        } else {
                            hotTalkListAdapter.addData(data);
                        }
                        // Called after both a refresh and an append, so the list view learns that
                        // this load is over.
                        loadMoreListView.loadFinish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (!refresh) {
                            page--;
                        }
                        // Reported to the list view as well as shown as a toast, after the page
                        // number is restored.
                        loadMoreListView.loadFailed();
                        ToastUtils.showToast(HotTalkListActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
