/*
 * Lists plans in a RecyclerView through LcsPlannerHomePlanIntermediary, and UIType chooses the
 * source. Type 3 asks UserApi.plannerDetail for the plans of p_uid, types 4 and 5 ask
 * UserApi.getUserCollectionPlanList for collected plans, and any other value calls
 * PlanerApi.getUserPlanerList. initData reads the arguments first, because they can overwrite the
 * constructor's UIType, then builds the views, wires pull-to-refresh and starts the first load
 * with the progress bar. A non-empty result replaces the list through setViewData, while empty
 * results and errors switch to empty, reload or login screens, but only on initial loads for
 * errors. Page visits are reported to MobclickAgent in onResume and onPause.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.ui.intermediary.LcsPlannerHomePlanIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户方案列表
 */
@SuppressLint("ValidFragment")
public class UserPlansListFragement extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * In-layout placeholder toggled by types other than 3. Type 3 uses showEmptyLayout instead.
     */
    private LinearLayout empty_layout;
    private LcsPlannerHomePlanIntermediary plannerHomePlanIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Starts empty and is given to the intermediary. setViewData later swaps in each new result
     * list.
     */
    private List<MPlanerModel> planerList = new ArrayList<MPlanerModel>();
    private String p_uid;
    /**
     * Defaults to 1. It is set by the constructor and may be replaced by the "PlanType" argument.
     */
    private int UIType = 1;
    /**
     * Only stored and returned here, and never read by this fragment's own code.
     */
    private DragTopLayout dragTopLayout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_userplaner;
    }

    @SuppressLint("ValidFragment")
    public UserPlansListFragement(int type) {
        this.UIType = type;
    }

    @Override
    public void initData() {
        getArgumentData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be paired with onPageEnd in onPause using the same page name.
        MobclickAgent.onPageStart("UserPlansListFragement"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserPlansListFragement");
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "PlanType" set
            // UIType to 0, which falls to the getUserPlanerList branch.
            UIType = bundle.getInt("PlanType");
            p_uid = bundle.getString("p_uid");
        }
    }

    @Override
    public void reloadData() {
        loadData(true, null);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The swipe container id comes from the library's R class, not the app's.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        plannerHomePlanIntermediary = new LcsPlannerHomePlanIntermediary(getActivity(), planerList);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, plannerHomePlanIntermediary);
        plannerHomePlanIntermediary.setAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);
        setViewListener();
        // Listeners are wired before the first load, so a pull during that load also triggers a
        // load.
        loadData(true, null);
    }

    /**
     * 设置View事件
     */
    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until setViewData, an empty result or a failure turns it
                // off.
                swipeRefreshLayout.setRefreshing(true);
                loadData(false, null);
            }
        });
    }

    /**
     * 设置View数据
     */
    private void setViewData(List<MPlanerModel> modelList) {
        planerList = modelList;

        // The whole list is replaced each time; nothing is appended.
        plannerHomePlanIntermediary.refreshData(planerList, true);

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Entry point for outside callers: no progress bar is shown. h is only messaged by the UIType
     * 3 branch.
     */
    public void refreshData(final Handler h) {
        loadData(false,h);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isInit, final Handler h) {

        if (isInit) {
            showProgressBar();
        }

        // Branch order decides the source: 3 is checked first, then 4 or 5, and every other value,
        // including 0, 1 and 2, falls to the last branch.
        if (UIType == 3) {
            UserApi.plannerDetail(UserPlansListFragement.class.getSimpleName(), 1, p_uid, "256",
                    false, new UIDataListener<Object>() {

                        @Override
                        public void onSuccess(Object response) {

                            // Response is cast to VMPlanModel because the listener is typed to
                            // Object.
                            List<MPlanerModel> mPlanerModelList = ((VMPlanModel) response).getData();
                            if (mPlanerModelList != null && !mPlanerModelList.isEmpty()) {
                                setViewData(mPlanerModelList);
                            } else {
                                // An empty result swaps in the shared empty layout with a "this
                                // planner has published no plans yet" message. The previous list
                                // is not cleared.
                                showEmptyLayout("该理财师暂没有发布计划");
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            if (isInit) {
                                dismissProgressBar();
                            }
                            // Message what=2 is sent after success, and again in onFailure, so a
                            // caller's handler hears about every finished load.
                            if(h != null){
                                h.sendEmptyMessage(2);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            // Failures change the screen only on initial loads. A refresh failure
                            // just stops the spinner and keeps the current list.
                            if (isInit) {
                                dismissProgressBar();

                                // Visitor error codes send the user to login rather than showing
                                // an error.
                                if (UserUtil.isVisitor(errorCode)) {
                                    turn2LoginActivity();
                                } else if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                    showEmptyLayout("该理财师暂没有发布计划");
                                } else {
                                    showReloadLayout(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            NBSEventTraceEngine.onClickEventEnter(view, this);
                                            showContentLayout();
                                            loadData(true, null);
                                            NBSEventTraceEngine.onClickEventExit();
                                        }
                                    });
                                }
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if(h != null){
                                h.sendEmptyMessage(2);
                            }
                        }
                    });
        } else if (UIType == 4 || UIType == 5) {
            // 收藏的计划：4 为未终止，5 为已终止
            UserApi.getUserCollectionPlanList(UserPlansListFragement.class.getSimpleName(),
                    UIType - 3, false, new UIDataListener<List<MPlanerModel>>() {

                        @Override
                        public void onSuccess(List<MPlanerModel> response) {
                            // Success toggles the in-layout empty_layout, not the shared empty
                            // screen, so a later non-empty refresh can show the list again.
                            if (response != null && response.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                                setViewData(response);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                empty_layout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            if (isInit) {
                                dismissProgressBar();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            if (isInit) {
                                dismissProgressBar();
                                if (UserUtil.isVisitor(errorCode)) {
                                    turn2LoginActivity();
                                } else {
                                    if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY
                                            .getCode()) {
                                        // The empty message follows the type: 4 says there are no
                                        // unterminated plans, and 5 says there are no terminated
                                        // plans.
                                        if (UIType == 4) {
                                            showEmptyLayout("没有未终止计划");
                                        } else {
                                            showEmptyLayout("没有已终止的计划");
                                        }
                                    } else {
                                        showReloadLayout(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                                showContentLayout();
                                                loadData(true, null);
                                                NBSEventTraceEngine.onClickEventExit();
                                            }
                                        });
                                    }
                                }
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        } else {
            // UIType is passed through unchanged, so the server sees 0, 1, 2 or any other value
            // that reached this branch.
            PlanerApi.getUserPlanerList(UserPlansListFragement.class.getSimpleName(), UIType, true, new UIDataListener<List<MPlanerModel>>() {

                @Override
                public void onSuccess(List<MPlanerModel> response) {

                    if (response != null && response.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        setViewData(response);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    if (isInit) {
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (isInit) {
                        dismissProgressBar();
                        if (UserUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY
                                    .getCode()) {
                                // Here type 2 gets the no-terminated-plans message, and every
                                // other type gets the no-unterminated-plans message.
                                if (UIType == 2) {
                                    showEmptyLayout("没有已终止的计划");
                                } else {
                                    showEmptyLayout("没有未终止计划");
                                }
                            } else {
                                // The retry restores content and reloads with the progress bar,
                                // passing no handler.
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NBSEventTraceEngine.onClickEventEnter(view, this);
                                        showContentLayout();
                                        loadData(true, null);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

        }

    }

    public DragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.dragTopLayout = dragTopLayout;
    }

}
