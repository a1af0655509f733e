/*
 * Shows one planner's list of viewpoints, chosen by the "p_uid" argument, with an optional header
 * of service packages above the list. The arguments are read in getContentViewLayoutId, before
 * initData builds the list, wires scroll and refresh listeners and requests page 1. loadData calls
 * UserApi.plannerDetail and, depending on info_trim, casts the response and passes it to
 * setViewAndPkgListData or setViewListData. Both either replace the list (type 0) or append a page
 * (type 1), and add or remove the load-more footer by comparing the list size with the server's
 * total. Returning from DetailActivity with request code 266 reloads only the package header.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.model.VMViewAndPkgListMode;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.intermediary.HotHourPointIntermediary;
import com.sina.licaishi.ui.view.PersonalLcsPkgLayout;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.OnBottomScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description:观点列表
 */
@NBSInstrumented
public class MDLcsFlexibleViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes for handlers; callers of refreshData get GET_VIEWLIST_FAIL after every
     * response, success or failure.
     */
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;
    /**
     * Header view that setPkgListData replaces on every call, so the adapter holds at most one
     * package header from this field.
     */
    private PersonalLcsPkgLayout lcsPkg;//添加头部局部
    private RecyclerView recyclerView;
    /**
     * Null until the first non-empty page arrives; onFailure checks for null to decide whether to
     * show the empty or reload layout.
     */
    private ArrayList<MViewModel> viewList;
    private String p_uid;
    /**
     * Sent to the API as-is and compared with "96" and "32" in onSuccess to decide how the
     * response is cast.
     */
    private String info_trim;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter adapter;
    private HotHourPointIntermediary mIntermediary;

    public SwipeRefreshLayout swipeRefreshLayout;
    private HotHourPointIntermediary hotPointIntermediary;
    /**
     * Item count reported by the server; compared with the list size to decide whether the
     * load-more footer stays.
     */
    private int total;
    /**
     * Its loading flag stops repeated bottom loads; it is set to null once every item is loaded,
     * which makes onBottom do nothing.
     */
    private FooterUtil footerUtil;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only this code refreshes the adapter; any other code is ignored.
                case GET_VIEWLIST_SUCC:
                    adapter.notifyDataSetChanged();
                    break;
                case GET_VIEWLIST_FAIL:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutId() {
        // Runs before initData, so p_uid and info_trim are set before the first request.
        getIntentData();
        return R.layout.fragment_mdlcsflexibleview;
    }

    @Override
    public void initData() {
        initView();
        setViewListener();
        // Initial load: spinner shown, type 0 replaces content, page 1, no external handler.
        loadData(true,0,p_uid,1,info_trim,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("LcsFlexibleViewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("LcsFlexibleViewFragment");
    }

    private void initView() {
        footerUtil = new FooterUtil(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(
                com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mIntermediary = new HotHourPointIntermediary(getActivity(),false);
        // The adapter is attached to the RecyclerView only once the first data arrives, in the
        // setters below.
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
    }

    private void getIntentData() {
        Bundle intent = getArguments();
        if (intent != null) {
            p_uid = intent.getString("p_uid");
            info_trim = intent.getString("info_trim");
        }
    }

    private void setViewListener() {
        recyclerView.addOnScrollListener(new OnBottomScrollListener() {
            @Override
            public void onBottom() {
                // Skips the request while a page is loading or after the footer has been dropped.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    int childCount = recyclerView.getLayoutManager().getItemCount();
                    if (total > childCount - 1) {
                        footerUtil.setLoading(true);
                        // Page number comes from the current item count and a page size of 15,
                        // e.g. 30 items gives 30/15+1 = page 3; type 1 appends.
                        loadData(false, 1, p_uid, childCount / Integer.valueOf("15") + 1,
                                info_trim, null);
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 as a replacing load but with the full-screen
                // spinner as well.
                loadData(true,0,p_uid,1,info_trim,null);
            }
        });
    }

    /**
     * 跳转到DetailActivity页面
     */
    private void turn2ViewDetailActivity(MViewModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", model.getV_id());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("type", 1);
        // Request code 266 is matched in onActivityResult to refresh the package header.
        startActivityForResult(intent, 266);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the detail screen with this code refetches packages, whatever the result
        // code.
        if (requestCode == 266) {
            getNewData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected  void getNewData(){
        // Requests page 1 with the "64" flag; the result is cast to VMPkgModel and rebuilds the
        // header, and a failure shows the server message as a toast.
        UserApi.plannerDetail("MDLcsAnswerListFragment", 1, p_uid, "64", false, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                VMPkgModel model = (VMPkgModel)o;
                ArrayList<MPkgModel> data = (ArrayList<MPkgModel>) model.getData();
                setPkgListData(data);
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showToast(LCSApp.getInstance(), s);
            }
        });
    };

    protected void setPkgListData(ArrayList<MPkgModel> pkgList) {
        if (lcsPkg == null) {
            lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, pkgList);
            adapter.addHeader(lcsPkg);
        } else {
            // The old header is removed before the new one is added so headers do not pile up.
            adapter.removeHeader(lcsPkg);
            lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, pkgList);
            adapter.addHeader(lcsPkg);
        }
    }

    /**
     * For a parent screen: no spinner, replacing load, and the given handler is messaged when the
     * request ends.
     */
    public void refreshData(Handler handler) {
        loadData(false, 0, p_uid, 1, info_trim, handler);
    }

    /**
     * isInit controls the progress bar; type 0 replaces and type 1 appends; the boolean sent to
     * the API is true only for a replacing load when the current user is a planner.
     */
    private void loadData(final boolean isInit, final int type, final String uid, int page, final String info_trim, final Handler refreshHandler) {
        if (isInit)
            showProgressBar();
        UserApi.plannerDetail("MDLcsFlexibleViewFragment", page, uid, info_trim, UserUtil.isLcs(LCSApp.getInstance()) && type == 0,
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // "96" yields a combined model holding both the view list and the package
                        // list; "32" yields only the view list; any other value updates nothing
                        // but still hides the spinner.
                        if ("96".equals(info_trim)){
                            VMViewAndPkgListMode vmVPListMode = (VMViewAndPkgListMode) o;
                            VMViewMode vmViewListMode = vmVPListMode.getVmViewListMode();
                            final ArrayList<MViewModel> mViewMode = (ArrayList<MViewModel>) vmViewListMode.getData();
                            total = vmViewListMode.getTotal();
                            ArrayList<MPkgModel> pkgListData = (ArrayList<MPkgModel>) vmVPListMode.getVmPkgListMode().getData();
                            setViewAndPkgListData(type, mViewMode, pkgListData);
                        }else if ("32".equals(info_trim)){
                            VMViewMode vmViewMode = (VMViewMode) o;
                            total = vmViewMode.getTotal();
                            final ArrayList<MViewModel> data = (ArrayList<MViewModel>) vmViewMode.getData();
                            setViewListData(type, data);
                        }
                        dismissProgressBar();
                        if (refreshHandler != null) {
                            refreshHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // Only a replacing load with nothing yet shown changes the screen: an
                        // empty-connection code gives the "no viewpoints" text, anything else a
                        // retry layout.
                        if (type == 0) {
                            if (viewList == null) {
                                if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                    showEmptyLayout("该理财师暂无观点");
                                } else {
                                    showReloadLayout(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSEventTraceEngine.onClickEventEnter(v, this);
                                            showContentLayout();
                                            // Retry reads the field info_trim, not the parameter
                                            // of this call.
                                            loadData(true,0,p_uid,1,MDLcsFlexibleViewFragment.this.info_trim,null);
                                            NBSEventTraceEngine.onClickEventExit();
                                        }
                                    });
                                }
                            }
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                        if (refreshHandler != null) {
                            refreshHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                        }
                    }
                });
    }

    /**
     * 设置服务包和观点列表数据
     */
    @SuppressLint("InflateParams")
    private void setViewAndPkgListData(final int type, ArrayList<MViewModel> viewModels, ArrayList<MPkgModel> pkgModels) {
        // Proceeds when either list has items; only when both are null or empty is the empty
        // layout shown.
        if ((pkgModels != null && !pkgModels.isEmpty()) || (viewModels != null && !viewModels.isEmpty())) {
            // The header is rebuilt on every page, including appended ones.
            setPkgListData(pkgModels);
            if (type == 0) {
                if (viewModels != null) {
                    // Replaces the reference; a null view list becomes an empty list so the size
                    // checks below work.
                    viewList = viewModels;
                } else {
                    viewList = new ArrayList<>();
                }
                mIntermediary.setAdapter(adapter);
                mIntermediary.addData(viewList);
                // E.g. total 40 with 15 loaded adds the footer; total 15 with 15 loaded does not.
                if (total > viewList.size()) {
                    if (footerUtil == null) {
                        footerUtil = new FooterUtil(getActivity());
                    }
                    View footerView = footerUtil.getFooterView();
                    adapter.addFooter(footerView);
                }
                recyclerView.setAdapter(adapter);
            } else {
                // Appending: once the size reaches total, the footer is removed and footerUtil
                // cleared, which stops further bottom loads.
                viewList.addAll(viewModels);
                if (total <= viewList.size()) {
                    adapter.removeFooter(footerUtil.getFooterView());
                    footerUtil = null;
                }
                adapter.notifyDataSetChanged();
            }
            // Ends the pull-to-refresh spinner and clears the loading flag so the next bottom
            // scroll can request again.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (footerUtil != null) {
                footerUtil.setLoading(false);
            }
        } else {
            showEmptyLayout(getString(R.string.empty_tip));
        }
    }

    /**
     * 设置观点列表数据
     */
    private void setViewListData(final int type, ArrayList<MViewModel> viewList) {
        if (type == 0) {
            // A first load with no items shows the empty tip and leaves the adapter detached.
            if (this.viewList == null && (viewList == null || viewList.isEmpty())) {
                showEmptyLayout(getString(R.string.empty_tip));
                return;
            }
            if (this.viewList == null) {
                // The first list keeps the server's list object and hands it to the intermediary.
                this.viewList = viewList;
                mIntermediary.setAdapter(adapter);
                mIntermediary.addData(this.viewList);
                if (total > this.viewList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    View footerView = footerUtil.getFooterView();
                    adapter.addFooter(footerView);
                }
                recyclerView.setAdapter(adapter);
            } else {
                // Later replacing loads refill the existing list in place instead of swapping the
                // reference.
                this.viewList.clear();
                this.viewList.addAll(viewList);
                // Re-adds the footer if it was dropped earlier and the server now reports more
                // items than are shown.
                if (footerUtil == null && total > this.viewList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    adapter.addFooter(footerUtil.getFooterView());
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            this.viewList.addAll(viewList);
            if (total <= this.viewList.size()) {
                // Same end-of-list rule as in setViewAndPkgListData: footer removed and footerUtil
                // nulled when size reaches total.
                adapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            adapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (footerUtil != null) {
            footerUtil.setLoading(false);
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
        // Retry entry point: same full first-page load as initData.
        loadData(true,0,p_uid,1,info_trim,null);
    }
}
