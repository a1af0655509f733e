/*
 * Shows one user's list of opinion posts in a pull-to-refresh list, optionally headed by a package
 * layout, and loads it page by page from UserApi.plannerDetail. The fragment arguments supply the
 * user id, the info_trim response kind and the layout type, and they are read when the layout id
 * is asked for, before initData uses them. Every load goes through loadData, whose callback parses
 * the response according to info_trim and hands it to setViewAndPkgListData or setViewListData.
 * Those two methods share viewList, adapter and isLoadingMore with the scroll listener that
 * requests further pages.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.android.uilib.widget.observablescrollview.ObservableListView;
import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.model.VMViewAndPkgListMode;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.LcsViewListAdapter;
import com.sina.licaishi.ui.view.PersonalLcsPkgLayout;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Requests use 15 items per page; loadData's type is 0 for a first-page load or refresh and 1 for
 * appending the next page.
 */
@NBSInstrumented
public class LcsViewFragment extends BaseFragment implements View.OnClickListener {

    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;

    // 用户ID
    private String p_uid;

    /**
     * Response kind sent with each request: "96" is parsed as views plus packages, "32" as views
     * only, and any other value updates no list.
     */
    private String info_trim;
    /**
     * Total number of views reported by the server; the scroll listener stops paging once the rows
     * loaded reach it.
     */
    private int total;
    /**
     * Set before a next-page request and cleared when it finishes, so scrolling fires at most one
     * page load at a time.
     */
    private boolean isLoadingMore;
    /**
     * Same list object the adapter was built with, so clearing or appending to it and notifying
     * the adapter updates the rows.
     */
    private ArrayList<MViewModel> viewList;

    private LcsViewListAdapter adapter;

    private DragTopLayout dragTopLayout;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ObservableListView listView;
    private PersonalLcsPkgLayout lcsPkg;
    /**
     * 1 selects the answer-list layout; a missing argument leaves 0 and the other layout.
     */
    private int ItemType;

    @Override
    public int getContentViewLayoutId() {
        // Arguments are read here so p_uid, info_trim and ItemType are set before the layout is
        // chosen and before initData's first request.
        getIntentData();
        return ItemType==1?R.layout.lay_answer_list:R.layout.lay_answer;

    }

    @Override
    public void onResume() {
        setTitle("我的观点");
        super.onResume();
        MobclickAgent.onPageStart("LcsViewFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsViewFragment");
    }

    @Override
    public void initData() {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        listView = (ObservableListView) contentView.findViewById(R.id.scroll);
        // Listeners are attached before the first request so a swipe or scroll during loading is
        // already handled.
        setViewListener();
        //初始化获取列表数据
        loadData(true, 0, p_uid, 1, info_trim, null);
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: null ids and ItemType 0.
        if (bundle != null) {
            p_uid = bundle.getString("p_uid");
            info_trim = bundle.getString("info_trim");
            ItemType = bundle.getInt("ItemType");
        }
    }

    private void setViewListener() {
        // When hosted in a parent fragment, touch events are shared with the parent's container
        // and scroll callbacks go to the parent if it accepts them.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ViewGroup parentView = (ViewGroup) parentFragment.getView();
            if (parentView != null) {
                ViewGroup container = (ViewGroup) parentView.findViewById(R.id.container);
                listView.setTouchInterceptionViewGroup(container);
                if (parentFragment instanceof ObservableScrollViewCallbacks) {
                    listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentFragment);
                }
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads page 1 without the full-screen progress bar; the list
                // contents are replaced in place.
                loadData(false, 0, p_uid, 1, info_trim, null);

            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the drag layout exists and getRatio() is 0 does the list's attachment
                // state decide the drag layout's touch mode; returning false lets the list still
                // handle the touch.
                if (dragTopLayout != null ? dragTopLayout.getRatio() == 0: false) {
                    if (!AttachUtil.isAdapterViewAttach(listView)) {
                        dragTopLayout.setTouchMode(false);
                    } else {
                        dragTopLayout.setTouchMode(true);
                    }
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Loads the next page when the last visible row is within 5 rows of the end and
                // fewer than total views are loaded. Example: total 40, 1 header and 31 rows in
                // all gives 30 views loaded, so with the end in sight a request is made.
                if (!isLoadingMore && totalItemCount <= (firstVisibleItem + visibleItemCount + 5) && totalItemCount != 0 && total > totalItemCount - listView.getHeaderViewsCount()) {
                    isLoadingMore = true;
                    // The page number derives from the row count including headers: 31 rows gives
                    // 31 / 15 + 1 = 3.
                    loadData(false, 1, p_uid, (totalItemCount / Integer.valueOf("15")) + 1, info_trim, null);
                }
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Header rows give a negative index and are ignored, so only view rows open the
                // detail screen.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0) {
                    turn2ViewDetailActivity(viewList.get(index));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * 跳转到观点详情页
     *
     * @param mViewModel viewModel
     */
    private void turn2ViewDetailActivity(MViewModel mViewModel) {
        // Type 1 and request code 266 are passed with the view id and title; the result is handed
        // only to the superclass.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", mViewModel.getV_id());
        intent.putExtra("title", mViewModel.getTitle());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 266);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取理财师组合的数据
     */
    protected void getNewData() {
        //重新获取该理财师的数据
        UserApi.plannerDetail(LcsViewFragment.class.getSimpleName(), 1, p_uid, info_trim, false, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                VMPkgModel vmPkgModel = (VMPkgModel) obj;
                ArrayList<MPkgModel> pkgList = (ArrayList<MPkgModel>) vmPkgModel.getData();
                setPkgListData(pkgList);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), errMsg);
                if (UserUtil.isVisitor(errCode)) {
                    turn2LoginActivity();
                }
            }
        });
    }

    /**
     * Each call builds a new package layout; an existing one is removed first so the list keeps
     * just one package header.
     */
    protected void setPkgListData(ArrayList<MPkgModel> list) {
        if (lcsPkg == null) {
            lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, list);
            listView.addHeaderView(lcsPkg);
        } else {
            listView.removeHeaderView(lcsPkg);
            lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, list);
            listView.addHeaderView(lcsPkg);
        }
    }

    /**
     *  刷新数据，第一页
     */
    public void refreshData(final Handler handler) {
        loadData(false, 0, p_uid, 1, info_trim, handler);
    }

    private void loadData(boolean isInit, final int type, String p_uid, int pageIndex, String info_trim, final Handler refreshHandler) {
        if (isInit) {
            showProgressBar();
        }
        // The extra flag is true only for a first-page load while the current user is an Lcs user
        // as reported by UserUtil.
        boolean isLcsAndWW = UserUtil.isLcs(getActivity()) && type == 0;
        UserApi.plannerDetail(LcsViewFragment.class.getSimpleName(), pageIndex, p_uid, info_trim, isLcsAndWW, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The info_trim value sent with the request decides which model the response is
                // cast to.
                if ("96".equals(info_trim)) {
                    VMViewAndPkgListMode viewAndPkgListMode = (VMViewAndPkgListMode) obj;
                    VMViewMode VMViewListMode = viewAndPkgListMode.getVmViewListMode();
                    ArrayList<MViewModel> viewList = (ArrayList<MViewModel>) VMViewListMode.getData();
                    total = VMViewListMode.getTotal();

                    VMPkgModel VMPkgListMode = viewAndPkgListMode.getVmPkgListMode();
                    ArrayList<MPkgModel> pkgList = (ArrayList<MPkgModel>) VMPkgListMode.getData();

                    setViewAndPkgListData(type, viewList, pkgList);
                } else if ("32".equals(info_trim)) {
                    VMViewMode VMViewListMode = (VMViewMode) obj;
                    total = VMViewListMode.getTotal();
                    ArrayList<MViewModel> viewList = (ArrayList<MViewModel>) VMViewListMode.getData();
                    setViewListData(type, viewList);
                }

                // The progress bar is dismissed after any successful response, including a first
                // load.
                dismissProgressBar();
                if (refreshHandler != null) refreshHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Error screens are shown only when a first-page load fails before any list
                // exists; otherwise the list already shown stays. A visitor error goes to login,
                // an empty-connection error shows the empty message, and anything else offers a
                // reload button.
                if (type == 0 && adapter == null) {
                    if (UserUtil.isVisitor(errCode)) {
                        turn2LoginActivity();
                    } else if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                        showEmptyLayout("该理财师暂无观点");

                    }else {
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showContentLayout();
                                // Retry repeats the first load with the fragment's current fields,
                                // not the values captured by this request.
                                loadData(true, 0, LcsViewFragment.this.p_uid, 1, LcsViewFragment.this.info_trim, null);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
                if (isInit) {
                    dismissProgressBar();
                }
                if (type == 1) {
                    // Clearing the flag after a failed next-page load lets the next scroll ask for
                    // that page again.
                    isLoadingMore = false;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (refreshHandler != null) refreshHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
            }
        });
    }

    @SuppressLint("InflateParams")
    private void setViewAndPkgListData(int type, ArrayList<MViewModel> viewList, ArrayList<MPkgModel> pkgList) {
        // Only before an adapter exists does an empty response for both lists show the empty
        // layout and stop.
        if (adapter == null && (pkgList == null || pkgList.isEmpty()) && (viewList == null || viewList.isEmpty())) {
            showEmptyLayout(getString(R.string.empty_tip));
            return;
        } else {
            // The package header is added only on the first fill and only when no header exists
            // yet and packages came back.
            if (listView.getHeaderViewsCount() == 0 && pkgList != null && !pkgList.isEmpty())
                if (adapter == null) {
                    lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, pkgList);
                    listView.addHeaderView(lcsPkg);
                }
        }
        if (type == 0) {
            if (adapter == null) {
                // A null first page becomes an empty list so the adapter always has a list to
                // hold.
                if (viewList == null) {
                    viewList = new ArrayList<>();
                }
                this.viewList = viewList;
                adapter = new LcsViewListAdapter(getActivity(), mHandler, viewList);
                listView.setAdapter(adapter);
            } else {
                // Later refreshes reuse the adapter's list: clear it, copy the new page in, then
                // notify.
                this.viewList.clear();
                if (viewList != null) {
                    this.viewList.addAll(viewList);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Appending a page: the first visible row and its top offset are captured before
            // notifying, and restoring them in a posted runnable runs after the relayout so the
            // visible rows do not jump.
            this.viewList.addAll(viewList);
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            View scrollToView = listView.getChildAt(0);
            final int top = scrollToView == null ? 0 : scrollToView.getTop();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(firstVisiblePosition, top);
                }
            });
            adapter.notifyDataSetChanged();
            // Clears the paging flag so the scroll listener may request the following page.
            isLoadingMore = false;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Views-only variant; unlike the combined one, it decides first creation by whether viewList
     * is still null rather than by the adapter.
     */
    private void setViewListData(int type, ArrayList<MViewModel> viewList) {
        if (type == 0) {
            // An empty first page with no adapter shows the empty layout, and the adapter stays
            // null for later calls.
            if (adapter == null && (viewList == null || viewList.isEmpty())) {
                showEmptyLayout(getString(R.string.empty_tip));
                return;
            }
            if (this.viewList == null) {
                this.viewList = viewList;
                adapter = new LcsViewListAdapter(getActivity(), mHandler, this.viewList);
                listView.setAdapter(adapter);
            } else {
                this.viewList.clear();
                if (viewList != null) {
                    this.viewList.addAll(viewList);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            this.viewList.addAll(viewList);
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            View scrollToView = listView.getChildAt(0);
            final int top = scrollToView == null ? 0 : scrollToView.getTop();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(firstVisiblePosition, top);
                }
            });
            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void reloadData() {
        loadData(true, 0, p_uid, 1, info_trim, null);
    }

    /**
     * The drag layout is set from outside; until it is, touch events leave any touch mode
     * unchanged.
     */
    public DragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.dragTopLayout = dragTopLayout;
    }

    /**
     * Handler given to the list adapter; GET_VIEWLIST_SUCC redraws the rows and clears the paging
     * flag, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    adapter.notifyDataSetChanged();
                    isLoadingMore = false;
                    break;
                default:
                    break;
            }
        }

    };

}
