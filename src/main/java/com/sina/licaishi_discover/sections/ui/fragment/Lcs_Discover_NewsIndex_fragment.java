/*
 * Shows a paged list with a hint when there are no rows, and serves as the base that subclasses
 * reuse by overriding emptyText, newIntermediary and request. initData builds the views and the
 * adapter, hooks pull-to-refresh and reaching the bottom to loadData, then loads page 1. loadData
 * marks a load as running, works out the page and calls request. Its listener commits the page,
 * replaces or appends rows in the intermediary and toggles the hint, and the hasMore and loading
 * flags decide whether reaching the bottom asks again.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_discover.model.UserStocksNewBean;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.modiary.DiscoverNewIndexrmediary;
import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

/**
 * News of the user's own stocks (userStockNew), 15 to a page; a row opens the news page.
 * Pull to refresh loads page 1, reaching the bottom the next page. With no rows, the hint under the
 * list says so and its button opens the search.
 */
public class Lcs_Discover_NewsIndex_fragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseIntermediary intermediary;
    private View lcs_lin_hide;
    private int page = 1;
    /**
     * Becomes false after a page comes back empty or null, and becomes true again only when a
     * later answer has rows.
     */
    private boolean hasMore = true;
    /**
     * Set when a request starts and cleared in both callbacks. Only the bottom-scroll listener
     * checks it; pull-to-refresh does not.
     */
    private boolean loading;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_newindex_fragment;
    }

    @Override
    public void initData() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.discover_newsindex_swiprefreshlayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.discover_newindex_recycleview);
        lcs_lin_hide = findViewById(R.id.lcs_lin_hide);
        ((TextView) findViewById(R.id.text_log)).setText(emptyText());
        // The host module's protocol sets up what the search button does, and is handed the button
        // view.
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turntosearch(getActivity(), findViewById(R.id.btn_go_search));
        // The hint stays hidden until an answer shows that there are no rows.
        setEmptyVisible(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        intermediary = newIntermediary();
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        // The intermediary needs the adapter so that addData and mAdapter can notify it, so this
        // must happen before the first load.
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                if (hasMore && !loading) {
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
        loadData(true);
    }

    private void setEmptyVisible(boolean empty) {
        lcs_lin_hide.setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_go_search).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.text_log).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.empty_image).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * isRefresh loads page 1 in place of the rows; otherwise the next page is appended.
     */
    private void loadData(final boolean isRefresh) {
        loading = true;
        // Example: after pages 1 to 3 have loaded, page is 3, so reaching the bottom asks for 4; a
        // refresh always asks for 1.
        final int nextPage = isRefresh ? 1 : page + 1;
        request(String.valueOf(nextPage), new UIDataListener<List<?>>() {
            @Override
            public void onSuccess(List<?> rows) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                page = nextPage;
                // An empty or null page ends paging: with hasMore false, onBottom stops asking
                // until a later answer brings rows.
                hasMore = rows != null && !rows.isEmpty();
                if (isRefresh) {
                    // The rows are cleared only once the answer arrives, so the old rows stay
                    // visible while the refresh runs.
                    intermediary.mDatas.clear();
                }
                if (rows != null) {
                    intermediary.addData(rows);
                } else {
                    // With no rows to add, the adapter is still notified so that a cleared list is
                    // drawn as empty.
                    intermediary.mAdapter.notifyDataSetChanged();
                }
                // The hint depends on every row held, not just this page, so an empty later page
                // keeps the earlier rows and no hint.
                setEmptyVisible(intermediary.mDatas.isEmpty());
            }

            @Override
            public void onFailure(int code, String msg) {
                // page, rows and hasMore are left unchanged, so the next time the bottom is
                // reached the same page is asked for again.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    /** The hint shown when there are no rows. */
    protected int emptyText() {
        return R.string.discover_stock_news_empty;
    }

    protected BaseIntermediary newIntermediary() {
        return new DiscoverNewIndexrmediary(getActivity());
    }

    /** Asks for the page; the listener gets its rows (null when the answer has none). */
    protected void request(String page, final UIDataListener<List<?>> rows) {
        DiscoverApis.getHomeNewsIndex(getClass().getSimpleName(), page, getActivity(), new UIDataListener<UserStocksNewBean>() {
            @Override
            public void onSuccess(UserStocksNewBean data) {
                // Passes the answer's rows on unchanged, or null when there is no answer, which
                // loadData treats as an empty page.
                rows.onSuccess(data == null ? null : data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                rows.onFailure(code, msg);
            }
        });
    }

    @Override
    public void reloadData() {
        // A reload takes the refresh path, asking for page 1 and replacing the rows.
        loadData(true);
    }
}
