/*
 * Shows a paged list of discover rows with pull-to-refresh and loading at the bottom. initData
 * wires the list and starts a refresh. loadData works out the page number and the pub_time cursor
 * and calls request, whose TypedRowsListener turns each raw row into its model and then calls
 * showRows or showFailure. page, hasMore and loading are shared across these steps. Subclasses
 * swap createIntermediary, request and typeOf.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_discover.model.DiscoverModel;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverMomentIntermediary;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover index feed (discoveryIndex): viewpoints, asks, ads, plans and trades.
 * Pull to refresh loads the newest rows; reaching the bottom loads the rows published before the
 * last one shown (pub_time). The answer is typed row by row in TypedRowsListener.
 * The recommend and trades feeds extend it with their own adapter and request.
 */
public class Lcs_Discover_moment_fragment extends BaseFragment {

    /**
     * Page size, sent as a string with every request; the subclasses pass it too.
     */
    static final String NUM = "15";

    private SwipeRefreshLayout refreshLayout;
    BaseIntermediary<MDiscoverItemModel> intermediary;
    /**
     * The last page number received; it is 1 before any answer, since the first load is a refresh
     * that asks for page 1.
     */
    private int page = 1;
    /**
     * Becomes false once a page comes back with no typed rows, and bottom loads stop until a later
     * answer sets it again.
     */
    boolean hasMore = true;
    boolean loading;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_list_fragment;
    }

    @Override
    public void initData() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.discover_list_refresh);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.discover_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Comes from the overridable factory so each feed uses its own adapter; the intermediary
        // is given its wrapping adapter before the list gets it.
        intermediary = createIntermediary();
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Only one bottom load runs at a time: loading stays true from loadData until
                // showRows or showFailure, so bottom events during a request are ignored.
                if (hasMore && !loading) {
                    loadData(false);
                }
            }
        });
        loadData(true);
    }

    /**
     * isRefresh starts again from the newest rows; otherwise the rows before the last one shown
     * are asked for.
     */
    void loadData(boolean isRefresh) {
        loading = true;
        // Example: after page 1 has arrived, page is 1, so a bottom load asks for page 2; a
        // refresh always asks for 1.
        int nextPage = isRefresh ? 1 : page + 1;
        String pubTime = "";
        // The cursor is the pub_time of the last row now in the list, for example the 15th row
        // after one full page. A refresh or an empty list sends an empty pub_time.
        if (!isRefresh && !intermediary.mDatas.isEmpty()) {
            pubTime = intermediary.mDatas.get(intermediary.mDatas.size() - 1).pub_time;
        }
        request(pubTime, isRefresh, nextPage);
    }

    BaseIntermediary<MDiscoverItemModel> createIntermediary() {
        return new DiscoverMomentIntermediary(getActivity(), 1);
    }

    void request(String pubTime, boolean isRefresh, int nextPage) {
        DiscoverApis.getHomeDiscoverList(Lcs_Discover_moment_fragment.class.getSimpleName(), "1", getActivity(), pubTime, NUM,
                String.valueOf(nextPage), new TypedRowsListener(this, isRefresh, nextPage));
    }

    /**
     * Called by TypedRowsListener with the typed rows of a page.
     */
    void showRows(List<MDiscoverItemModel> rows, boolean isRefresh, int nextPage) {
        loading = false;
        refreshLayout.setRefreshing(false);
        // page changes only here, so after a failed request the next bottom load asks for the same
        // page again.
        page = nextPage;
        hasMore = !rows.isEmpty();
        // A refresh replaces the list, so an empty refresh answer clears it; a bottom load
        // appends.
        if (isRefresh) {
            intermediary.refreshData(rows);
        } else {
            intermediary.addData(rows);
        }
    }

    void showFailure() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    /**
     * The answer of Lcs_Discover_moment_fragment's list request: each row's data, sent untyped, is read again as the model
     * of its type (view, ask, ad, plan, transaction); rows of other types are dropped. The recommend and trades
     * feeds' listeners extend it with their own types.
     */
    static class TypedRowsListener implements UIDataListener<DiscoverModel> {

        final Lcs_Discover_moment_fragment fragment;
        private final boolean isRefresh;
        private final int nextPage;

        TypedRowsListener(Lcs_Discover_moment_fragment fragment, boolean isRefresh, int nextPage) {
            this.fragment = fragment;
            this.isRefresh = isRefresh;
            this.nextPage = nextPage;
        }

        @Override
        public void onSuccess(DiscoverModel model) {
            List<MDiscoverItemModel> rows = new ArrayList<>();
            if (model != null && model.data != null) {
                for (MDiscoverItemModel item : model.data) {
                    // Rows with no type, a type typeOf doesn't know, or no data are skipped and
                    // never reach the list.
                    Type type = item.type != null ? typeOf(item.type) : null;
                    if (type != null && item.data != null) {
                        // The row's data is written back to JSON and read again with the Type from
                        // typeOf, which replaces it with an instance of that model.
                        item.data = JsonUtil.fromJson(JsonUtil.toJson2(item.data), type);
                        rows.add(item);
                    }
                }
            }
            // This is also called with an empty list when the answer or its data is null, which
            // ends paging on a bottom load and clears the list on a refresh.
            fragment.showRows(rows, isRefresh, nextPage);
        }

        @Override
        public void onFailure(int code, String msg) {
            fragment.showFailure();
            ToastUtils.showToast(msg);
        }

        /**
         * Maps a row's type string to the model Type its data is parsed into; subclasses override
         * it to narrow the set.
         */
        Type typeOf(String type) {
            switch (type) {
                case "view":
                    return new ViewRowType(this).getType();
                case "ask":
                    return new AskRowType(this).getType();
                case "ad":
                    return new AdRowType(this).getType();
                case "plan":
                    return new PlanRowType(this).getType();
                case "transaction":
                    return new TransactionRowType(this).getType();
                default:
                    return null;
            }
        }
    }

    /**
     * Each of these subclasses fixes a model class as TypeToken's type argument, so getType on a
     * new instance returns that class's Type.
     */
    private static class ViewRowType extends TypeToken<MViewModel> {
        final TypedRowsListener listener;

        ViewRowType(TypedRowsListener listener) {
            this.listener = listener;
        }
    }

    private static class AskRowType extends TypeToken<MAskModel> {
        final TypedRowsListener listener;

        AskRowType(TypedRowsListener listener) {
            this.listener = listener;
        }
    }

    private static class AdRowType extends TypeToken<TalkTopModel> {
        final TypedRowsListener listener;

        AdRowType(TypedRowsListener listener) {
            this.listener = listener;
        }
    }

    private static class PlanRowType extends TypeToken<MPlanerModel> {
        final TypedRowsListener listener;

        PlanRowType(TypedRowsListener listener) {
            this.listener = listener;
        }
    }

    private static class TransactionRowType extends TypeToken<DiscoverTransactionModel> {
        final TypedRowsListener listener;

        TransactionRowType(TypedRowsListener listener) {
            this.listener = listener;
        }
    }
}
