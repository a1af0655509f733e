package com.sina.licaishi_discover.sections.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverMomentIntermediary;

import java.util.List;

/**
 * The discover index feed (discoveryIndex): viewpoints, asks, ads, plans and trades.
 * Pull to refresh loads the newest rows; reaching the bottom loads the rows published before the
 * last one shown (pub_time). The answer is typed row by row in Lcs_Discover_moment_fragment$4.
 * The recommend and trades feeds extend it with their own adapter and request.
 */
public class Lcs_Discover_moment_fragment extends BaseFragment {

    static final String NUM = "15";

    private SwipeRefreshLayout refreshLayout;
    BaseIntermediary<MDiscoverItemModel> intermediary;
    private int page = 1;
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
        int nextPage = isRefresh ? 1 : page + 1;
        String pubTime = "";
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
                String.valueOf(nextPage), new Lcs_Discover_moment_fragment$4(this, isRefresh, nextPage));
    }

    /**
     * Called by Lcs_Discover_moment_fragment$4 with the typed rows of a page.
     */
    void showRows(List<MDiscoverItemModel> rows, boolean isRefresh, int nextPage) {
        loading = false;
        refreshLayout.setRefreshing(false);
        page = nextPage;
        hasMore = !rows.isEmpty();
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
}
