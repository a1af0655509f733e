/*
 * Lists topics from TalkApi.getTopicList in a LoadMoreListView inside a SwipeRefreshLayout, with
 * page as the shared page number. A swipe, the first load and reloadData call loadData(true),
 * which sets page to 1 and replaces the adapter's data. The list's load-more callback raises page
 * first and then calls loadData(false) to append. On failure page is rolled back, so the next
 * attempt asks for the same page again, and the list is told the load failed.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.TopicListModel;
import com.sina.licaishi.ui.adapter.TopicListAdapter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

/**
 * The talk topics, 15 a page: pull to refresh, more at the bottom.
 */
public class TopicListActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private TopicListAdapter topicListAdapter;
    /**
     * 1-based number of the page last requested; loadMore raises it before the request is sent.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadmore_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        topicListAdapter = new TopicListAdapter(this);
        loadMoreListView.setAdapter(topicListAdapter);
        // The same PAGE_SIZE is sent as the request's page size, so both sides count pages alike.
        loadMoreListView.setSize(PAGE_SIZE);
        loadMoreListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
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
        // Remembered so a failed refresh can put page back; e.g. with pages 1 to 3 shown page is
        // 3, a refresh sets it to 1, and on failure it returns to 3, so the next loadMore asks for
        // 4.
        final int prevPage = page;
        if (refresh) {
            page = 1;
        }
        TalkApi.getTopicList(TopicListActivity.class.getSimpleName(), 0, page, String.valueOf(PAGE_SIZE), 0, null, false,
                new UIDataListener<List<TopicListModel>>() {
                    @Override
                    public void onSuccess(List<TopicListModel> data) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (refresh) {
                            loadMoreListView.have = true;
                            topicListAdapter.refreshData(data);
                        } else {
                            topicListAdapter.addData(data);
                        }
                        loadMoreListView.loadFinish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        if (!refresh) {
                            // A failed loadMore undoes its page++, so the next attempt requests
                            // the same page instead of skipping it.
                            page--;
                        } else {
                            page = prevPage;
                        }
                        loadMoreListView.loadFailed();
                        ToastUtils.showToast(TopicListActivity.this, msg);
                    }
                });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
