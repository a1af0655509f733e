/*
 * Shows a list of plans whose source depends on the "PlanType" argument: type 3 loads one
 * planner's plans through UserApi.plannerDetail with the "256" flag, and any other type loads the
 * user's plan list through PlanerApi with that type. initView finds the views, reads the
 * arguments, starts the first load and then attaches pull-to-refresh. setViewData builds the
 * adapter on the first data and later refills the same list in place. Failures change the screen
 * only on initial loads.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.intermediary.PlanRecyleIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description:计划列表
 */
public class MDLcsPlansListFragement extends BaseFragment {

    private RecyclerView recyclerView;
    private List<MPlanerModel> planerList;
    public SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewHeaderFooterAdapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    private PlanRecyleIntermediary mIntermediary;
    /**
     * Defaults to 1 but is overwritten from the arguments; Bundle.getInt returns 0 when "PlanType"
     * is missing. It also selects the API and labels the analytics page.
     */
    private int UIType = 1;//2已终止   3理财师详情
    private String p_uid;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mdlcsflexibleview;
    }

    @Override
    public void initData() {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name carries UIType so each plan list kind is counted separately.
        MobclickAgent.onPageStart("LcsPlansListFragement"+"-" + UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsPlansListFragement"+"-" + UIType);
    }

    private void getArgumentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            UIType = arguments.getInt("PlanType");
            p_uid = arguments.getString("p_uid");
        }
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(
                com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Arguments must be read before loadData, because UIType chooses the API and p_uid
        // identifies the planner.
        getArgumentData();
        loadData(true, null);
        setViewListener();
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads without the full-screen spinner; setViewData or the failure path
                // stops the refresh indicator.
                loadData(false, null);
            }
        });
    }

    private void turn2PlanerDetailActivity(MPlanerModel model) {
        //跳转到计划详情
        Intent intent = new Intent(getActivity(), PlannerDetailActivity.class);
        // The whole model is passed as an extra, so MPlanerModel must be storable in an Intent.
        intent.putExtra("planerModel", model);
        getActivity().startActivity(intent);
    }

    private void setViewData(List<MPlanerModel> planerList) {
        // First call: the list goes to a new intermediary and adapter; later calls clear and
        // refill this.planerList so the intermediary's data is updated in place.
        if (mAdapter == null) {
            this.planerList = planerList;
            mIntermediary = new PlanRecyleIntermediary(getActivity(), this.planerList);
            //创建adapter
            mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
            recyclerView.setAdapter(mAdapter);
        } else {
            this.planerList.clear();
            this.planerList.addAll(planerList);
            mAdapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * For a parent screen; the handler gets message 2 only on the UIType 3 path.
     */
    public void refreshData(Handler handler) {
        loadData(false, handler);
    }

    private void loadData(final boolean isInit, final Handler refreshHandler) {

        if (isInit) {
            showProgressBar();
        }

        if (UIType == 3) {
            UserApi.plannerDetail("MDLcsPlansListFragement", 1, p_uid, "256", false
            , new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                   VMPlanModel vmPlanModel = (VMPlanModel) o ;
                    List<MPlanerModel> data =  vmPlanModel.getData() ;
                    // A null or empty result shows the "no plans published" text instead of
                    // touching the list.
                    if(data != null && !data.isEmpty()){
                        setViewData(data);
                    }else {
                        showEmptyLayout("该理财师暂没有发布计划");
                    }

                    if (isInit) {
                        dismissProgressBar();
                    }

                    if (refreshHandler != null) {
                        refreshHandler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    // The refresh indicator is stopped on every failure, whether or not this is
                    // the initial load.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (refreshHandler != null) {
                        refreshHandler.sendEmptyMessage(2);
                    }
                    // On an initial load: a visitor error code opens login, an empty-connection
                    // code shows the empty text, and any other error shows a retry layout.
                    if (isInit) {
                        dismissProgressBar();
                        if (UserUtil.isVisitor(i)) {
                            turn2LoginActivity();
                        } else {
                            if (i == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyLayout("该理财师暂没有发布计划");
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        showContentLayout();
                                        loadData(true, null);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }

                }
            });
        }else {
            // The callback is already typed as a plan list, and the result goes straight to
            // setViewData with no empty check.
            PlanerApi.getUserPlanerList(MDLcsPlansListFragement.class.getSimpleName(), UIType, true, new RequestCallback<List<MPlanerModel>>() {
                        @Override
                        public void onSuccess(List<MPlanerModel> list) {
                            setViewData(list);
                            if (isInit) {
                                dismissProgressBar();
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (isInit) {
                                dismissProgressBar();
                                if (UserUtil.isVisitor(i)) {
                                    turn2LoginActivity();
                                } else {
                                    if (i == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                        // The empty text depends on UIType: 2 gets the
                                        // terminated-plans message and every other type the
                                        // active-plans message.
                                        if (UIType == 2) {
                                            showEmptyLayout("没有已终止的计划");
                                        } else {
                                            showEmptyLayout("没有未终止计划");
                                        }
                                    } else {
                                        showReloadLayout(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                                showContentLayout();
                                                loadData(true, null);
                                                NBSEventTraceEngine.onClickEventExit();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void reloadData() {
        // Retry entry point: repeats the initial load with the spinner.
        loadData(true, null);
    }
}
