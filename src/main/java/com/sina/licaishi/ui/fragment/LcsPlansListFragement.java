/*
 * Shows a list of plans in a ListView, loaded one of two ways depending on UIType, which is read
 * from the fragment arguments. Type 3 fetches one planner's plans through UserApi.plannerDetail
 * using p_uid; every other type fetches the user's plan list through PlanerApi.getUserPlanerList.
 * initData reads the arguments, starts the first load with a progress bar and wires the listeners,
 * while refreshData reloads without the progress bar and reports back through the caller's
 * Handler. setViewData builds the adapter from the first result and afterwards refills the same
 * list in place, and a DragTopLayout set from outside is switched between touch modes as the list
 * scrolls.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.adapter.PlansListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LcsPlansListFragement extends BaseFragment {

    private PlansListAdapter adapter;
    private ListView listView;
    private List<MPlanerModel> planerList;
    /**
     * Stays 1 when no arguments are given; it is also appended to the analytics page name.
     */
    private int UIType = 1; // 1：进行中 2: 完结区 3: 理财师的计划
    private DragTopLayout dragTopLayout;

    /**
     * Planner id sent with the detail request, so it is only read when UIType is 3.
     */
    private String p_uid;
    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_lcsplaner;
    }

    @Override
    public void initData() {
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name includes UIType so each list variant is tracked as its own page; it pairs
        // with onPageEnd in onPause.
        MobclickAgent.onPageStart("LcsPlansListFragement-" + UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsPlansListFragement-" + UIType);
    }


    /**
     * Without arguments UIType keeps its default and p_uid stays null; with arguments but no
     * PlanType, getInt returns 0, which loads through the non-3 branch.
     */
    private void getArgumentData() {
        Bundle data = getArguments();
        if (data != null) {
            UIType = data.getInt("PlanType");
            p_uid = data.getString("p_uid");
        }

    }

    private void initView() {
        listView = (ListView) contentView.findViewById(R.id.scroll);

        // Arguments must be read before loadData, because loadData branches on UIType and sends
        // p_uid.
        getArgumentData();
        loadData(true, null);
        setViewListener();
    }

    private void setViewListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView views, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView views, int firstVisibleItems, int visibleItems, int totalItemCount) {
                // Touch mode is only decided while the DragTopLayout reports a ratio of 0: it is
                // turned off when AttachUtil says the list is not attached, and turned on
                // otherwise.
                if (dragTopLayout != null && dragTopLayout.getRatio() == 0) {
                    if (!AttachUtil.isAdapterViewAttach(listView)) {
                        dragTopLayout.setTouchMode(false);
                    } else {
                        dragTopLayout.setTouchMode(true);
                    }
                }
            }
        });

        //被选择的事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Position indexes planerList directly, which is the list the adapter shows,
                // because setViewData refills that same instance.
                MPlanerModel model = planerList.get(position);
                if (model != null) {
                    turn2PlanerDetailActivity(model);
                }
                NBSEventTraceEngine.onItemClickExit();
            }


        });

    }

    /**
     * 跳转到计划详情
     */
    private void turn2PlanerDetailActivity(MPlanerModel model) {
        Intent intent = new Intent(getActivity(), PlannerDetailActivity.class);
        // Passing the model as an Intent extra requires MPlanerModel to be Serializable or
        // Parcelable.
        intent.putExtra("planerModel", model);
        getActivity().startActivity(intent);
    }

    /**
     * 设置计划列表数据
     *
     * @param date
     */
    private void setViewData(List<MPlanerModel> date) {
        // On the first result the returned list itself becomes planerList and backs the adapter.
        // Later results use clear and addAll on that same instance, so item clicks and the adapter
        // stay in sync; for example, a refresh returning 3 plans replaces the old rows and
        // notifyDataSetChanged redraws them.
        if (adapter == null) {
            planerList = date;
            adapter = new PlansListAdapter(getActivity(), planerList);
            listView.setAdapter(adapter);
        } else {
            planerList.clear();
            planerList.addAll(date);
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * 下拉刷新
     *
     */
    public void refreshData(final Handler handler) {
        this.loadData(false, handler);
    }


    /**
     * 根据条件加载进行中/完结区计划数据
     *
     * @param isInitCase true,初始化加数据
     */
    private void loadData(final boolean isInitCase, final Handler handler) {
        // An initial load owns the progress bar and the empty, reload and login screens; refreshes
        // touch none of these.
        if (isInitCase) {
            showProgressBar();
        }
        if (UIType == 3) {
            UserApi.plannerDetail("LcsPlansListFragement", 1, p_uid, "256", false, new UIDataListener<Object>() {

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to VMPlanModel, and its getData list is what gets shown.
                    VMPlanModel planerModel = (VMPlanModel) result;
                    List<MPlanerModel> list = planerModel.getData();
                    // Null or empty data shows the empty layout instead of replacing the list
                    // contents.
                    if (list == null || list.isEmpty()) {
                        showEmptyLayout("该理财师暂没有发布计划");
                    } else {
                        setViewData(list);
                    }
                    if (isInitCase) {
                        dismissProgressBar();
                    }
                    // Message 2 is sent on both success and failure, so the caller can end its
                    // refresh either way.
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onFailure(int errCode, String message) {
                    if (isInitCase) {
                        dismissProgressBar();
                        // A visitor error code goes to login and the connection-empty code counts
                        // as no plans. Any other error offers a reload button that restores the
                        // content layout and retries as an initial load.
                        boolean isVisitor = UserUtil.isVisitor(errCode);
                        if (isVisitor) {
                            turn2LoginActivity();
                        } else {
                            if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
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
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            PlanerApi.getUserPlanerList(LcsPlansListFragement.class.getSimpleName(), UIType, true, new UIDataListener<List<MPlanerModel>>() {
                @Override
                public void onSuccess(List<MPlanerModel> modulelist) {
                    // On success the list is always replaced, even when it is empty.
                    setViewData(modulelist);
                    //关闭进度条
                    if (isInitCase) {
                        dismissProgressBar();
                    }
                }
                @Override
                public void onFailure(int errorCode, String message) {
                    if (isInitCase) {
                        dismissProgressBar();
                        boolean isVisitor = UserUtil.isVisitor(errorCode);
                        if (isVisitor) {
                            turn2LoginActivity();
                        } else {
                            if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                // Type 2 gets the terminated-plans message; every other type in
                                // this branch gets the not-terminated message.
                                if (UIType == 2) {
                                    showEmptyLayout("没有已终止的计划");
                                }else {
                                    showEmptyLayout("没有未终止计划");
                                }
                            }else {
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
        }
    }

    @Override
    public void reloadData() {
        // Runs the same path as the first load, including the progress bar and the error screens.
        loadData(true, null);
    }

    public DragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    /**
     * The scroll listener's touch-mode switching only runs once this is set; while it is null,
     * onScroll does nothing.
     */
    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.dragTopLayout = dragTopLayout;
    }

}
