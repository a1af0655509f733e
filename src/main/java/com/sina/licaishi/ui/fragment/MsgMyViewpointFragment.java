/*
 * Shows a paged list of the user's viewpoint messages, optionally narrowed to one package id, in a
 * pull-to-refresh list. initData reads the arguments, sets up the views and calls loadData, which
 * fetches the first page through MsgApi.getMyView and passes the results to renderData. loadMore
 * fetches later pages, using the p_time of the last shown item as a cursor. The fields mList,
 * isFilter and page_time are shared by these calls and decide whether a response replaces or
 * appends adapter rows. Row taps come back from the adapter as Handler messages and open the
 * detail, package or advisor screens.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.adapter.MsgMyViewpointAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ApiCallback;

import java.util.List;

public class MsgMyViewpointFragment extends BaseFragment implements LoadMoreListView.LoadListener {
    /**
     * Holds only the first non-empty page; later pages go to the adapter without touching it, so a
     * non-null value only means something has already been loaded.
     */
    List<MViewModel> mList;
    private MsgMyViewpointAdapter adapter;
    private LoadMoreListView mViewpointTrendListView;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Cursor for loadMore; renderData sets it to the p_time of the last item of the most recent
     * page.
     */
    private String page_time;
    private String info_trim = "2";
    /**
     * Passed as p_time on every first-page load and refresh, while loadMore passes page_time
     * instead.
     */
    private String future_time = "2500-12-12 00:00:00";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String pkg_id = null;
    /**
     * When true, the next renderData replaces the adapter rows instead of appending them, and
     * renderData clears it after use.
     */
    private boolean isFilter = false;
    private boolean has_my_viewpoint = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_plan_trend;
    }

    @Override
    public void initData() {
        // The arguments must be read first because the first load uses pkg_id.
        getArgumentsData();
        initView();
        setViewListener();
        loadData(true, pkg_id, future_time, false);
    }

    private void getArgumentsData() {
        if (getArguments() != null){
            // A missing key gives false, so an empty result then shows showEmptyLayout(3) instead
            // of the text message.
            has_my_viewpoint = getArguments().getBoolean("has_my_viewpoint");
            pkg_id = getArguments().getString("package_id");
        }
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(com.sina.fennenix_library.R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red);
        mViewpointTrendListView = findViewById(R.id.lv_plan_trend);
        // A page size of 15 matches the "15" passed as the count in both requests.
        mViewpointTrendListView.setSize(Integer.valueOf("15"));
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mViewpointTrendListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mViewpointTrendListView.removeFooterView(footerView);
        // The adapter gets mHandler so that row clicks come back as messages handled by mHandler
        // below.
        adapter = new MsgMyViewpointAdapter(getActivity(), mHandler);
        mViewpointTrendListView.setAdapter(adapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from future_time and keeps the current package filter,
                // and it does not show the full-screen progress bar.
                loadData(false, pkg_id, future_time, isFilter);
            }
        });
        mViewpointTrendListView.setLoadListener(this);
    }

    @Override
    public void reloadData() {
        loadData(true, pkg_id, future_time, isFilter);
    }

    /**
     * Stores the package id and filter flag in fields so that refresh, reload and the retry button
     * repeat the same query. Only initial loads show and later dismiss the progress bar.
     */
    public void loadData(boolean isInit, String package_id, String p_time, boolean isFilter) {
        pkg_id = package_id;
        this.isFilter = isFilter;
        if (isInit) {
            showProgressBar();
        }
        MsgApi.getMyView(MsgMyViewpointFragment.class.getSimpleName(), info_trim, pkg_id, p_time, 1, "15", isInit, new ApiCallback<VMViewMode>() {
            @Override
            public void onSuccess(VMViewMode vmViewMode) {
                List<MViewModel> viewModels = vmViewMode.getData();
                if (viewModels != null && viewModels.size() > 0) {
                    // Every successful load after the first sets isFilter, so renderData replaces
                    // the rows. For example, with pages one and two shown (30 rows), a refresh
                    // returning 15 items replaces all 30 rows with those 15.
                    if (mList != null) {
                        MsgMyViewpointFragment.this.isFilter = true;
                    }
                    renderData(viewModels);
                }else{
                    // An empty result stops the refresh spinner here, because renderData, which
                    // normally does that, is skipped.
                    dealEmptyContent();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorType, String errorMessage) {
                // Error screens appear only when nothing has been loaded yet; otherwise the
                // existing list stays and only the spinners are stopped.
                if (mList == null) {
                    if (UserUtil.isVisitor(errorType)){
                        turn2LoginActivity();
                    }else{
                        // The empty-connection error code is shown as empty content rather than as
                        // a reload screen.
                        if (errorType == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                            dealEmptyContent();
                        }else{
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    // Retrying reuses the stored package id and filter flag as a
                                    // first-page load.
                                    loadData(true, pkg_id, future_time, MsgMyViewpointFragment.this.isFilter);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                }
                if (isInit) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void dealEmptyContent() {
        if (!has_my_viewpoint){
            showEmptyLayout(3);
        } else{
            showEmptyLayout("暂无相关消息");
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    turn2ViewDetailActivity((MViewModel) msg.obj);
                    break;
                case 2:
                    turn2PkgDetailActivity((MViewModel) msg.obj);
                    break;
                case 3:
                    turn2LcsActivity((MViewModel) msg.obj);
                    break;
            }
        }
    };

    private void renderData(List<MViewModel> viewModels) {
        // Both callers pass only non-empty lists, so the last element always exists.
        page_time = viewModels.get(viewModels.size() - 1).getP_time();
        if (mList == null) {
            mList = viewModels;
            adapter.addData(mList);
        } else {
            // Rows are replaced when a pull refresh is running or isFilter was set; a loadMore
            // page arrives with neither, so it is appended.
            if (mSwipeRefreshLayout.isRefreshing() || isFilter) {
                isFilter = false;
                adapter.refreshData(viewModels);
            }else{
                adapter.addData(viewModels);
            }
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void loadMore() {
        // Uses page_time from the last rendered page and passes 0 where first-page loads pass 1.
        MsgApi.getMyView(MsgMyViewpointFragment.class.getSimpleName(), info_trim, pkg_id, page_time, 0, "15", isInit, new ApiCallback<VMViewMode>() {
            @Override
            public void onSuccess(VMViewMode vmViewMode) {
                List<MViewModel> viewModels = vmViewMode.getData();
                if (viewModels != null && viewModels.size() > 0) {
                    renderData(viewModels);
                }
                // loadFinish runs even for an empty page so the list leaves its loading state.
                mViewpointTrendListView.loadFinish();
            }

            @Override
            public void onFailure(int errorType, String errorMessage) {
                mViewpointTrendListView.loadFailed();
                if (adapter == null) {
                    if (UserUtil.isVisitor(errorType)){
                        turn2LoginActivity();
                    }
                }
            }
        });
    }

    private void turn2ViewDetailActivity(MViewModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", model.getV_id());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4306.getCode());
    }

    private void turn2PkgDetailActivity(MViewModel model) {
        String v_id = model.getV_id();
        // This local pkg_id shadows the field, so opening a package does not change the fragment's
        // filter.
        String pkg_id = model.getPkg_id();
        MPkgModel pkgModel = new MPkgModel();

        pkgModel.setId(v_id);
        pkgModel.setPkg_id(pkg_id);
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        // Only the package id string is sent under "point_data"; the id set on pkgModel is not
        // passed on.
        bundle.putSerializable("point_data",pkgModel.getPkg_id());
        intent.putExtras(bundle);
        startActivity(intent);
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4208.getCode());
    }

    private void turn2LcsActivity(MViewModel model) {
        String p_uid = model.getP_uid();
        Intent i = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        i.putExtra("p_uid", p_uid);
        startActivity(i);
    }

}
