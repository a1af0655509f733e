/*
 * Pages through the assistant's notices in a RecyclerView. Pull-to-refresh starts again from page
 * 1, and reaching the bottom asks for the next page. loadData keeps the shared page, have and
 * loading fields in step. A short page ends paging, a failed next page is rolled back so it can be
 * retried, and a failed refresh stops further paging. GirlPageIntermediary owns the rows:
 * refreshData replaces them and addData appends to them.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.MFinanceGirlModel;
import com.sina.licaishi.ui.intermediary.GirlPageIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnBottomScrollListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * The notices of the finance assistant, 15 a page, of every column.
 */
public class GirlFlexibleSpaceActivity extends BaseActionBarActivity {
    /**
     * A page holds up to 15 notices, sent as the page size. A reply shorter than this ends the
     * list.
     */
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GirlPageIntermediary intermediary;
    /**
     * The page of the request in flight or of the last one that succeeded, counting from 1.
     */
    private int page = 1;
    /**
     * Whether another page may exist. It gates the bottom-scroll loads.
     */
    private boolean have = true;
    /**
     * True while a request is out, so scrolling to the bottom cannot start a second one.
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
        intermediary = new GirlPageIntermediary(this);
        // The adapter and the intermediary point at each other: the adapter draws the
        // intermediary's rows, and the intermediary uses the adapter to refresh the list.
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
                // The page is only incremented when a load will actually start, and it is rolled
                // back on failure.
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
        // A refresh always restarts at page 1, whatever page paging had reached.
        if (refresh) {
            page = 1;
        }
        loading = true;
        // An empty column asks for the notices of every column.
        MsgApi.getFinanceGirlPageData(GirlFlexibleSpaceActivity.class.getSimpleName(), String.valueOf(page),
                String.valueOf(PAGE_SIZE), "", new UIDataListener<MFinanceGirlModel>() {
                    @Override
                    public void onSuccess(MFinanceGirlModel data) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // For example, 15 notices back means more may follow, while 9 means this
                        // was the last page.
                        have = data.getData().size() >= PAGE_SIZE;
                        if (refresh) {
                            intermediary.refreshData(data.getData());
                        } else {
                            intermediary.addData(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loading = false;
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(GirlFlexibleSpaceActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // A failed next page puts the page back, e.g. from 3 to 2, so the next
                        // bottom scroll asks for page 3 again.
                        if (!refresh) {
                            page--;
                        } else {
                            // A failed refresh stops bottom-scroll paging until a later refresh
                            // succeeds.
                            have = false;
                        }
                    }
                });
    }

    @Override
    public void reloadData() {
        // Same as a pull-to-refresh: restart from page 1 and replace the list.
        loadData(true);
    }
}
