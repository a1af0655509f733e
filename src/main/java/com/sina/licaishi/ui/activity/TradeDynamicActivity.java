/*
 * Shows one plan's dynamics from PlanerApi.getPlanerInfo with type "8", through a
 * TradeDynamicIntermediary in TRADE_DYNAMIC mode wrapped by a header/footer adapter.
 * loadData(true), run by the first load, a swipe or reloadData, resets page to 1 and replaces the
 * rows; reaching the bottom raises page and appends. The have and loading flags gate the bottom
 * listener, so a new page is asked for only when no request is out and the last reply was full.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanerDynamicMode;
import com.sina.licaishi.ui.intermediary.TradeDynamicIntermediary;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnBottomScrollListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

/**
 * The trade dynamics of one plan (extras pln_id, pln_name, pln_pic), 15 a page: the plan detail's
 * dynamics part (type 8).
 */
public class TradeDynamicActivity extends BaseActionBarActivity {
    private static final int PAGE_SIZE = 15;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TradeDynamicIntermediary intermediary;
    private String pln_id;
    private int page = 1;
    /**
     * Turns false once a reply holds no list or fewer than PAGE_SIZE items, e.g. 9 against 15,
     * which stops bottom loads until a later reply is full again.
     */
    private boolean have = true;
    /**
     * True from the start of a request until either callback runs, so repeated onBottom calls
     * during one request do not raise page more than once.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_common);
        // Some callers send the plan id as an int, others as a String.
        Object plnId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("pln_id");
        // String.valueOf gives the same text for an int or a String extra, e.g. 123 and "123" both
        // become "123"; with no extra pln_id stays null rather than the text "null".
        pln_id = plnId == null ? null : String.valueOf(plnId);
        String pln_name = getIntent().getStringExtra("pln_name");
        setTitle(pln_name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        intermediary = new TradeDynamicIntermediary(this, pln_name, getIntent().getStringExtra("pln_pic"), pln_id,
                TradeDynamicIntermediary.TRADE_DYNAMIC);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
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
        PlanerApi.getPlanerInfo(TradeDynamicActivity.class.getSimpleName(), pln_id, page, "8", new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                loading = false;
                dismissProgressBar();
                swipeRefreshLayout.setRefreshing(false);
                // The listener is typed Object, so the reply is cast to VMPlanerDynamicMode to
                // reach its list of dynamics.
                List<MPlanerDynamicModel> list = ((VMPlanerDynamicMode) data).getData();
                have = list != null && list.size() >= PAGE_SIZE;
                if (list == null) {
                    // A null list leaves the shown rows untouched, even on a refresh.
                    return;
                }
                if (refresh) {
                    intermediary.refreshData(list);
                } else {
                    intermediary.addData(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loading = false;
                dismissProgressBar();
                swipeRefreshLayout.setRefreshing(false);
                if (!refresh) {
                    // A failed bottom load undoes its page++, so the next bottom load asks for the
                    // same page; a failed refresh leaves page at 1.
                    page--;
                }
                ToastUtils.showToast(TradeDynamicActivity.this, msg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
