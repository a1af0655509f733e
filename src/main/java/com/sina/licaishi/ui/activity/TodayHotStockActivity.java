/*
 * Shows a list of messages fetched from CommenApi.getTodayHotStockList, paged by the p_time
 * cursor. An empty cursor makes loadData a fresh load that replaces the list; a non-empty one is
 * passed to the request and the reply is appended. Each non-empty reply moves the cursor to the
 * p_time of its last message, and reloadData empties the cursor so the next load starts over. The
 * RecyclerView adapter reads the shared messages list itself, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.uilib.util.FooterUtil;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.MsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily hot-search stocks (messages of type 77), newest first. Pull to refresh starts again
 * (PullRefreshListener clears p_time); reaching the bottom loads the ones before the last p_time
 * (ScrollListener). The guide picture opens the rich store (GuideClickListener).
 */
public class TodayHotStockActivity extends BaseActionBarActivity {

    /**
     * Paging cursor: empty means the next load is a fresh one, otherwise it holds the p_time of
     * the last message received. It is package-private, as are footerUtil and loadData, so other
     * classes in this package can reach them.
     */
    String p_time = "";
    FooterUtil footerUtil;
    private final List<MsgModel> messages = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_hot_stock);
        setTitle("每日热搜股");
        footerUtil = new FooterUtil(this);
        ((FrameLayout) findViewById(R.id.hot_stock_footer)).addView(footerUtil.getFooterView());
        findViewById(R.id.iv_hot_stock_guide).setOnClickListener(new GuideClickListener(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.hot_stock_refresh_layout);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.hot_stock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps no rows of its own: it binds and counts straight from messages, so
        // rows change only when notifyDataSetChanged runs after the list is changed.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setPadding(30, 20, 30, 20);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MsgModel message = messages.get(position);
                ((TextView) holder.itemView).setText(message.getContent_client() + "\n" + message.getP_time());
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));
        // Both callbacks of loadData dismiss this progress bar, so it never outlives the first
        // request.
        showProgressBar();
        loadData();
    }

    void loadData() {
        // Captured when the request is sent, because onSuccess moves p_time; e.g. a first call
        // with p_time "" gives refresh true, and that reply replaces the list even though the
        // cursor is no longer empty when it arrives.
        final boolean refresh = p_time.isEmpty();
        CommenApi.getTodayHotStockList(TodayHotStockActivity.class.getSimpleName(), p_time, new UIDataListener<List<MsgModel>>() {
            @Override
            public void onSuccess(List<MsgModel> data) {
                dismissProgressBar();
                refreshLayout.finishRefresh();
                footerUtil.setLoading(false);
                if (refresh) {
                    // The old rows are cleared only once a reply has arrived, so a failed refresh
                    // leaves them on screen.
                    messages.clear();
                }
                if (data != null && !data.isEmpty()) {
                    messages.addAll(data);
                    // The last item's p_time becomes the cursor for the next page; a null or empty
                    // reply leaves the cursor unchanged.
                    p_time = data.get(data.size() - 1).getP_time();
                }
                if (messages.isEmpty()) {
                    showEmptyLayout("暂无热搜股");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                refreshLayout.finishRefresh();
                footerUtil.setLoading(false);
                // The empty layout appears only when nothing is shown; a failed later page keeps
                // the rows already loaded.
                if (messages.isEmpty()) {
                    showEmptyLayout(msg);
                }
            }
        });
    }

    @Override
    public void reloadData() {
        // Emptying the cursor first makes loadData take the refresh path and replace the list.
        p_time = "";
        loadData();
    }
}
