/*
 * Shows a paged list screen with pull-to-refresh and load-more. Three triggers feed loadData: the
 * swipe refresh passes true, which resets the shared page counter to 1, while the list's load
 * listener and the footer's loading listener first advance page and then pass false. The footer
 * listener also checks the list's have flag and the footer's loading flag, so it does not start a
 * second request while one is in progress. Pending handler messages are cleared when the activity
 * is destroyed.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.adapter.BuyLookPointAdapter;

public class HotPointActivity extends BaseActionBarActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private FooterUtil footerUtil;
    private int page = 1;
    private boolean addFooter = false;
    private BuyLookPointAdapter buyLookPointAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_loadmore_listview);
        initViews();

    }

    private void initViews() {
        footerUtil = new FooterUtil(this);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        buyLookPointAdapter = new BuyLookPointAdapter(HotPointActivity.this, false);
        // The footer is added before setAdapter and removed right after, because ListView on older
        // Android accepts footers only if one was added before setAdapter; this keeps the adapter
        // wrapped for footers added later.
        loadMoreListView.addFooterView(footerUtil.getFooterView(), null, false);
        loadMoreListView.deleteFooterView = false;
        loadMoreListView.setAdapter(buyLookPointAdapter);
        loadMoreListView.removeFooterView(footerUtil.getFooterView());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        loadMoreListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                // Page is advanced before the call, and loadData(false) keeps it, so page 1
                // becomes 2.
                page = page + 1;
                loadData(false);
            }
        });
        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
            @Override
            public void loadMore() {
                // If the list reports no more data or a load is already running, the footer shows
                // its no-more state instead of loading.
                if (loadMoreListView.have && !footerUtil.isLoading()) {
                    footerUtil.setLoading(true);
                    page = page + 1;
                    loadData(false);
                } else {
                    footerUtil.setFooterState(0, "没有更多了");
                }
            }
        });
    }

    /**
     * Only true resets page to 1; false leaves the value set by the load-more listeners.
     */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            page = 1;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none are handled after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reloadData() {

    }
}
