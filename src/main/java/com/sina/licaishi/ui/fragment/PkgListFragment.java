/*
 * Shows a paged, pull-to-refresh list of package items, fetched from one of two endpoints chosen
 * by the UIType argument: type 1 calls plannerDetail with p_uid, and types 2 and 3 call
 * getUserPkg. initData builds the views, reads the arguments and requests page 1, onResume
 * requests page 1 again on every later showing, and reaching the bottom of the list requests the
 * next page as an append. Each successful response goes through setPkgListData, which either
 * replaces or extends the shared list, and keeps a footer only while total exceeds the loaded
 * count. mHandler is handed to the PkgListIntermediary and handles DELETE_DATA messages whose arg1
 * is a row position, and onActivityResult refreshes a single row.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgDetailMode;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.ui.intermediary.PkgListIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.BottomScrollListener;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PkgListFragment extends BaseFragment {
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Item count reported by the latest response; compared with list.size() to decide whether a
     * footer, and so further paging, exists.
     */
    private int total;
    /**
     * Non-null only while more pages remain; its loading flag stops a second page request from
     * starting while one is in flight.
     */
    private FooterUtil footerUtil;
    /**
     * Shared with the PkgListIntermediary as its backing list, so after the first load it is
     * changed in place (clear, addAll, remove, set) and never reassigned.
     */
    private ArrayList<MPkgModel> list;
    private String p_uid;
    private int UIType;
    private PkgListIntermediary mIntermediary;
    /**
     * Stored from each getUserPkg success and sent with bottom-scroll append requests; refresh
     * paths send null instead.
     */
    private String refrence_time;
    /**
     * Lets onResume skip its reload the first time, since initData has already requested page 1.
     */
    private boolean isFirstTime;
    private int cur_click_position;
    private LinearLayout empty_layout;
    private String info_trim = "64";
    public static final int DELETE_DATA = 92;
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELETE_DATA:
                    // For UIType 2 and 3 the row at arg1 is removed from the list, and the rows
                    // from arg1 on are rebound so their positions stay correct; for UIType 1 the
                    // row stays and is only redrawn.
                    if (UIType == 2 || UIType == 3) {
                        list.remove(msg.arg1);
                        mAdapter.notifyItemRemoved(msg.arg1);
                        mAdapter.notifyItemRangeChanged(msg.arg1, list.size());
                    } else if (UIType == 1) {
                        mAdapter.notifyItemChanged(msg.arg1);
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_user_view;
    }

    @Override
    public void initData() {
        isFirstTime = true;
        initView();
        // Arguments are read before loadData because it picks the endpoint from UIType and sends
        // p_uid; with no bundle UIType stays 0 and loadData issues no request.
        getArgumentData();
        page = 1;
        loadData(true, 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PkgListFragment-" + UIType);
        if (isFirstTime) {
            isFirstTime = false;
            return;
        }
        // Later resumes reload page 1 as a replace (type 0) without the progress bar.
        page = 1;
        loadData(false, 0, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PkgListFragment-" + UIType);
    }

    private void getArgumentData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            p_uid = mBundle.getString("p_uid");
            UIType = mBundle.getInt("UIType", 1);
        }
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        info_trim = "64";
        setViewListener();
    }

    /**
     * Each request post-increments this, so it always holds the next page to fetch; a failed
     * request steps it back. Refresh paths reset it to 1 first.
     */
    int page = 1;

    /**
     * type 0 replaces the list with the response (first load, resume, refresh, retry) and type 1
     * appends the next page; error layouts are only considered for type 0.
     */
    private void loadData(final boolean showProgress, final int type, String reference_time) {

        if (showProgress) {
            showProgressBar();
        }

        if (UIType == 1) {
            // page is post-incremented inside the call: after a refresh sets it to 1, page 1 is
            // sent and page becomes 2; onFailure steps it back to 1.
            UserApi.plannerDetail("PkgListFragment", page++, p_uid, info_trim, false, new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object model) {
                    VMPkgModel vmPkgModel = (VMPkgModel) model;
                    total = vmPkgModel.getTotal();
                    // An empty response shows the empty layout only when nothing is loaded yet, so
                    // an empty later page keeps the rows already shown.
                    if (vmPkgModel.getData() != null && !vmPkgModel.getData().isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        // This local list shadows the field; setPkgListData decides whether it
                        // becomes the field or is copied into it.
                        ArrayList<MPkgModel> list = (ArrayList<MPkgModel>) vmPkgModel.getData();
                        setPkgListData(type, list);
                    } else if (list == null || list.isEmpty()) {
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }

                    dismissProgressBar();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(int i, String msg) {
                    page--;
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                    // Error screens appear only for a replace load made before any adapter exists.
                    // A visitor code sends the user to login, NET_CONNECTION_EMPTY shows the empty
                    // tip, and any other code shows a reload button that repeats a first-page
                    // load.
                    if (mAdapter == null && type == 0) {
                        if (UserUtil.isVisitor(i)) {
                            turn2LoginActivity();
                        } else if (i == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, null);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                    if (showProgress) {
                        dismissProgressBar();
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } else if (UIType == 2 || UIType == 3) {
            // UIType - 1 turns types 2 and 3 into 1 and 2 for the request.
            UserApi.getUserPkg("PkgListFragment", UIType - 1, reference_time, page++, showProgress ?
                            true
                            : false,
                    new RequestCallback<VMPkgModel>() {
                        @Override
                        public void onSuccess(VMPkgModel model) {
                            total = model.getTotal();
                            refrence_time = model.getReference_time();
                            if (model.getData() != null && !model.getData().isEmpty()) {
                                empty_layout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                ArrayList<MPkgModel> list = (ArrayList<MPkgModel>) model.getData();
                                setPkgListData(type, list);
                            } else if (PkgListFragment.this.list == null
                                    || PkgListFragment.this.list.isEmpty()) {
                                empty_layout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            if (footerUtil != null) {
                                footerUtil.setLoading(false);
                            }

                            dismissProgressBar();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errors) {
                            page--;
                            if (footerUtil != null) {
                                footerUtil.setLoading(false);
                            }
                            // This branch does not check mAdapter, so a failed replace load here
                            // shows an error layout even when rows are already loaded.
                            if (type == 0) {
                                if (UserUtil.isVisitor(code)) {
                                    turn2LoginActivity();
                                } else if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                    showEmptyLayout(getString(R.string.empty_tip));
                                    empty_layout.setVisibility(View.VISIBLE);
                                } else {
                                    showReloadLayout(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSEventTraceEngine.onClickEventEnter(v, this);
                                            showContentLayout();
                                            loadData(true, 0, null);
                                            NBSEventTraceEngine.onClickEventExit();
                                        }
                                    });
                                }
                            }
                            if (showProgress) {
                                dismissProgressBar();
                            }


                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    /**
     * Merges one successful response into the list, building the adapter on the first non-empty
     * replace.
     */
    private void setPkgListData(int type, ArrayList<MPkgModel> list) {
        if (type == 0) {
            // An empty first response builds nothing, so a later non-empty response can still take
            // the first-build path.
            if (mAdapter == null && (list == null || list.isEmpty())) {
                return;
            }
            // The first non-empty replace adopts the response list itself as the backing list.
            // Later replaces copy into that same object, so the intermediary's reference stays
            // valid.
            if (this.list == null) {
                this.list = list;
                recyclerView.setLayoutManager(mLayoutManager);
                mIntermediary = new PkgListIntermediary(getActivity(), this.list, mHandler);
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);

                // Example: total 25 with 10 loaded adds a footer, which enables bottom-scroll
                // paging; total 10 with 10 loaded adds none.
                if (total > this.list.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }

                recyclerView.setAdapter(mAdapter);
            } else {
                this.list.clear();
                this.list.addAll(list);
                if (footerUtil == null && total > this.list.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Append path. It relies on this.list, mAdapter and footerUtil already existing, which
            // holds because onBottom only requests when footerUtil is non-null. When the loaded
            // count reaches total, the footer is removed and nulled. With total 25 and pages of
            // 10, that happens after the third page brings the size to 25.
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
            if (total <= this.list.size()) {
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at 1 and replaces the list without the progress
                // bar.
                page = 1;
                loadData(false, 0, null);
            }
        });

        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                // A null footerUtil means no more pages. isLoading blocks a second request until
                // the request completes and clears it.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    // The item count includes the footer row, so subtracting 1 gives the loaded
                    // rows: 10 rows plus the footer is 11, and since total 25 > 10 the next page
                    // is requested.
                    int lastVisibleItemPosition = recyclerView.getLayoutManager().getItemCount();
                    if (total > lastVisibleItemPosition - 1) {
                        // The flag is set before the request, and both callbacks clear it, so
                        // repeated bottom events during the request are ignored.
                        footerUtil.setLoading(true);
                        loadData(false, 1, refrence_time);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 298 is handled, and only UIType 2 and 3 refresh a row; UIType 1 leaves
        // the list as is.
        if (requestCode == 298) {
            if (UIType != 1) {
                getNewData();
            }
        }
    }

    private void getNewData() {
        // Fetches the package at cur_click_position again and replaces that list entry with the
        // fresh model, then redraws the whole list.
        UserApi.getPkgInfo("PkgListFragment", list.get(cur_click_position).getPkg_id(), 1, new RequestCallback<VMPkgDetailMode>() {
            @Override
            public void onSuccess(VMPkgDetailMode model) {
                MPkgModel mPkgModel = model.getPkg();
                list.set(cur_click_position, mPkgModel);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String msg) {
                // The toast uses the application instance, not the activity.
                ToastUtils.showToast(LCSApp.getInstance(), msg);
            }
        });
    }


    @Override
    public void reloadData() {

    }
}
