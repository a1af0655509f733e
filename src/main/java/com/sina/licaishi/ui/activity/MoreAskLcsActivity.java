/*
 * A list screen with swipe-to-refresh and load-more, backed by an AskLcsAdapter. onCreate inflates
 * the layout and wires the views. A pull to refresh calls loadData with true to mark it as a
 * refresh. The handler passes every message to the base class, and onDestroy clears its queue.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.adapter.AskLcsAdapter;

public class MoreAskLcsActivity extends BaseActionBarActivity {


    private LoadMoreListView loadMoreListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AskLcsAdapter askLcsAdapter;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadmore_listview);
        initViews();
    }

    /**
     * The views come from common_loadmore_listview, so initViews must run after setContentView, or
     * findViewById returns null and the casts below fail.
     */
    private void initViews(){
        loadMoreListView = (LoadMoreListView)findViewById(R.id.content_list);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swip_refresh);
        askLcsAdapter = new AskLcsAdapter(this);
        loadMoreListView.setAdapter(askLcsAdapter);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @Override
    public void reloadData() {

    }

    public void loadData(final boolean isRefresh){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message from this handler, so none of
        // them runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
