/*
 * Shows one planner's views in a ListView, loading them page by page from UserApi.plannerDetail
 * and sometimes placing a package header above them. Arguments are read when the layout id is
 * supplied. initData wires the list listeners and starts the first load, and each reply is routed
 * by the info_trim code to one of two list-filling methods. Those methods share the page, total,
 * viewList, adapter and isLoadingMore fields with the scroll listener, which asks for the next
 * page near the bottom. Returning from the detail screen rebuilds the package header with a
 * separate request.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.model.VMViewAndPkgListMode;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.BuyLookPointAdapter;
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
 * The scroll listener switches the touch mode of a DragTopLayout only when the host has supplied
 * one through setDragTopLayout; without one the list still pages normally.
 */
@NBSInstrumented
public class LcsFlexibleViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message code that makes mHandler refresh the adapter and clear the loading flag.
     */
    private static final int GET_VIEWLIST_SUCC = 1;
    /**
     * Code loadData sends to the handler given to refreshData once its request ends, whichever
     * callback runs.
     */
    private static final int GET_VIEWLIST_FAIL = 2;

    /**
     * Planner id from the arguments, sent with every request.
     */
    private String p_uid;
    /**
     * Request code from the arguments. loadData parses only "96" and "32" replies, and every
     * load-more request uses "32".
     */
    private String info_trim;
    /**
     * Current package header, kept so setPkgListData can remove it before adding a new one.
     */
    private PersonalLcsPkgLayout lcsPkg;
    /**
     * One-based page of the last view request. onScroll raises it before a load-more request, and
     * it is stepped back if that request fails.
     */
    private int page = 1;
    private BuyLookPointAdapter adapter;
    private ArrayList<MViewModel> viewList;
    private ListView listView;
    /**
     * Total view count from the last reply. Paging stops once the loaded rows, not counting
     * headers, reach it.
     */
    private int total;
    /**
     * Stops the scroll listener from requesting another page while one is in flight.
     */
    private boolean isLoadingMore;
    private int ItemType;

    /**
     * Supplied by the host. While null, onScroll skips the touch-mode handling.
     */
    private DragTopLayout dragTopLayout;

    /**
     * Refreshes the list and clears the loading flag on GET_VIEWLIST_SUCC and ignores every other
     * code.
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
            }
        }
    };


    @Override
    public int getContentViewLayoutId() {
        // Sets p_uid, info_trim and ItemType from the arguments as a side effect of supplying the
        // layout.
        getIntentData();
        return R.layout.lay_lcsview_list;
    }

    @Override
    public void initData() {
        // The list must be found before setViewListener attaches listeners to it.
        listView = (ListView) contentView.findViewById(R.id.scroll);
        setViewListener();

        //获取观点列表
        loadData(true, 0, p_uid, page, info_trim, null);
    }

    /**
     * 友盟统计：：页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // onPause passes the same page name to onPageEnd, so the two calls pair up.
        MobclickAgent.onPageStart("LcsFlexibleViewFragment");
    }

    /**
     * 友盟统计：：页面
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsFlexibleViewFragment");
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // With no arguments, the fields keep their defaults: null strings and ItemType 0. In that
        // case loadData parses neither reply shape.
        if (bundle != null) {
            p_uid = bundle.getString("p_uid");
            info_trim = bundle.getString("info_trim");
            ItemType = bundle.getInt("ItemType");
        }
    }

    private void setViewListener() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Log.d("CommenApi", "onScroll() called with: " + "firstVisibleItem = [" + firstVisibleItem + "], visibleItemCount = [" + visibleItemCount + "], totalItemCount = [" + totalItemCount + "], total = [" + total + "]");

                // The list sets the drag layout's touch mode only while the ratio reads exactly 0.
                // Touch mode is on when AttachUtil reports the list attached and off otherwise.
                if (dragTopLayout != null && dragTopLayout.getRatio() == 0) {

                    if (!AttachUtil.isAdapterViewAttach(listView)) {

                        dragTopLayout.setTouchMode(false);
                    } else {

                        dragTopLayout.setTouchMode(true);
                    }

                }

                // Example: total 50, one header, 21 rows, first visible 10 and 8 visible. Since 21
                // <= 23, 21 != 0 and 50 > 20, page goes to 2 and a request is sent. The zero check
                // skips the moment before any rows exist.
                if (!isLoadingMore && (totalItemCount <= firstVisibleItem + visibleItemCount + 5)
                        && (totalItemCount != 0) && (total > totalItemCount - listView.getHeaderViewsCount())) {
                    // Set before the request so scroll callbacks during the fetch do not ask for
                    // the same page again. It is cleared by the list-filling methods or by
                    // onFailure.
                    isLoadingMore = true;
                    page++;
                    // Load-more uses type 1, no handler and always the "32" code. Its reply
                    // therefore goes through setViewListData even when the first page came from
                    // "96".
                    loadData(false, 1, p_uid, page, "32", null);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // header rows come before the views
                if (position >= listView.getHeaderViewsCount()) {
                    // Example with one header: position 3 maps to viewList index 2.
                    turn2ViewDetailActivity(viewList.get(position - listView.getHeaderViewsCount()));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private void turn2ViewDetailActivity(MViewModel model) {

        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", model.getV_id());
        intent.putExtra("title", model.getTitle());

        intent.putExtra("type", 1);
        // onActivityResult matches request code 266 and rebuilds the package header.
        startActivityForResult(intent, 266);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, including a cancelled return.
        if (requestCode == 266) {//从详情页返回后刷新数据

            getNewData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected void getNewData() {

        // Always fetches page 1 with the "64" code and a false flag, then reads the reply as
        // VMPkgModel. Only the packages are used, and the view list is left as it is.
        UserApi.plannerDetail("LcsFlexibleViewFragment", 1, p_uid, "64", false, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

                ArrayList<MPkgModel> mPkgModel = (ArrayList<MPkgModel>) ((VMPkgModel) result).getData();
                setPkgListData(mPkgModel);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A failure only shows a toast, and the current header stays.
                ToastUtils.showToast(LCSApp.getInstance(), errorMsg);
            }
        });
    }

    protected void setPkgListData(ArrayList<MPkgModel> lcsPkgs) {
        // Both branches end with exactly one package header. The old one is removed first so
        // repeated refreshes do not stack headers.
        if (lcsPkg == null) {
            lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, lcsPkgs);
            listView.addHeaderView(lcsPkg);
        } else {
            listView.removeHeaderView(lcsPkg);
            lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, lcsPkgs);
            listView.addHeaderView(lcsPkg);
        }
    }

    /**
     * Reloads page 1 as a replacing load without the progress bar. handler receives
     * GET_VIEWLIST_FAIL when the request ends.
     */
    public void refreshData(Handler handler) {
        loadData(false, 0, p_uid, 1, info_trim, handler);

    }

    /**
     * isInit controls the progress bar, type 0 replaces the list and type 1 appends to it, and
     * handler, if given, is told when the request ends. The page and p_uid parameters shadow the
     * fields.
     */
    private void loadData(final boolean isInit, final int type, String p_uid, int page, final String info_trim, final Handler handler) {
        if (isInit) {
            showProgressBar();
        }

        // The final flag is true only for a replacing load made while UserUtil.isLcs reports the
        // current user as a planner.
        UserApi.plannerDetail("LcsFlexibleViewFragment", page, p_uid, info_trim, UserUtil.isLcs(LCSApp.getInstance()) && type == 0, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The reply shape depends on the code: "96" carries views plus packages and "32"
                // carries views only. Any other code is dropped, but the progress bar is still
                // dismissed.
                if ("96".equals(info_trim)) {
                    VMViewAndPkgListMode viewAndPkg = (VMViewAndPkgListMode) result;
                    VMViewMode mViewModels = viewAndPkg.getVmViewListMode();
                    ArrayList<MViewModel> allLCSViews = (ArrayList<MViewModel>) mViewModels.getData();
                    total = mViewModels.getTotal();
                    ArrayList<MPkgModel> pkgs = (ArrayList<MPkgModel>) viewAndPkg.getVmPkgListMode().getData();

                    setViewAndPkgListData(type, allLCSViews, pkgs);

                } else if ("32".equals(info_trim)) {
                    VMViewMode mViewModels = (VMViewMode) result;
                    total = mViewModels.getTotal();
                    ArrayList<MViewModel> allLCSViews = (ArrayList<MViewModel>) mViewModels.getData();
                    setViewListData(type, allLCSViews);
                }
                dismissProgressBar();

                if (handler != null) {
                    handler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Only a failed replacing load with no adapter yet changes the screen.
                // NET_CONNECTION_EMPTY shows the empty message and any other code shows a retry
                // layout, while a failed refresh keeps the rows already shown.
                if (type == 0 && adapter == null) {
                    //net error show emptyview,else show retryview
                    if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout("该理财师暂无观点");
                    } else {
                        //error show retryview
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showContentLayout();
                                // The retry starts over from page 1 with the progress bar, reading
                                // the fields rather than the failed call's arguments.
                                loadData(true, 0, LcsFlexibleViewFragment.this.p_uid, 1, LcsFlexibleViewFragment.this.info_trim, null);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
                // Undoes onScroll's page increment so the next scroll near the bottom asks for the
                // same page again.
                if (type == 1) {
                    isLoadingMore = false;
                    LcsFlexibleViewFragment.this.page--;
                }
                // Only init loads show the progress bar, so only they dismiss it here.
                if (isInit) {
                    dismissProgressBar();
                }
                if (null != handler) {
                    handler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                }

            }
        });
    }


    @SuppressLint("InflateParams")
    private void setViewAndPkgListData(int type, ArrayList<MViewModel> allLCSViews, ArrayList<MPkgModel> pkgs) {
        // Shows the empty screen only when no list exists yet and neither packages nor views came
        // back. Once an adapter exists, an empty reply just clears the rows.
        if (adapter == null && (pkgs == null || pkgs.isEmpty()) && (allLCSViews == null || allLCSViews.isEmpty())) {
            showEmptyLayout(getString(R.string.empty_tip));
            return;
        }
        // The package header is added at most once, on the first fill, and only when packages came
        // back.
        if (0 == listView.getHeaderViewsCount()) {
            if (pkgs != null && !pkgs.isEmpty() && adapter == null) {
                lcsPkg = new PersonalLcsPkgLayout(getActivity(), p_uid, pkgs);
                listView.addHeaderView(lcsPkg);
            }
        }
        if (type == 0) {
            page = 1;
            if (adapter == null) {
                // A null reply becomes an empty list, so later clears and appends have a list to
                // work on.
                viewList = allLCSViews == null ? new ArrayList<MViewModel>() : allLCSViews;
                adapter = new BuyLookPointAdapter(getActivity(), false);
                adapter.addData(viewList);
                listView.setAdapter(adapter);
            } else {
                // Contents are replaced in place so the adapter keeps using the same list.
                viewList.clear();
                if (allLCSViews != null) {
                    viewList.addAll(allLCSViews);
                }
                adapter.notifyDataSetChanged();
            }

        } else {
            viewList.addAll(allLCSViews);

            // keep the current scroll position after appending
            int position = listView.getFirstVisiblePosition();
            // Example: if row 12 is first visible with its top at -30 pixels, the posted call puts
            // row 12 back at -30 after the new rows are added.
            View topChildView = listView.getChildAt(0);
            int top = topChildView == null ? 0 : topChildView.getTop();

            final int finalPosition = position;
            final int finalOffset = top;
            // Posted so the selection runs after the notifyDataSetChanged call below has returned.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(finalPosition, finalOffset);
                }
            });

            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }

    }

    private void setViewListData(int type, ArrayList<MViewModel> viewList) {
        if (type == 0) {
            page = 1;
            // A replacing reply with nothing to show and no adapter yet shows the empty layout and
            // leaves viewList null.
            if (adapter == null && (viewList == null || viewList.isEmpty())) {
                showEmptyLayout(getString(R.string.empty_tip));
                return;
            }

            // The first fill adopts the reply list itself as the backing list. Later replacing
            // loads clear and refill it.
            if (this.viewList == null) {
                this.viewList = viewList;
                adapter = new BuyLookPointAdapter(getActivity(), false);
                adapter.addData(this.viewList);
                listView.setAdapter(adapter);
            } else {
                this.viewList.clear();
                if (viewList != null) {
                    this.viewList.addAll(viewList);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Appended rows go both into the backing list and into the adapter through addData.
            this.viewList.addAll(viewList);
            adapter.addData(viewList);
            isLoadingMore = false;
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No view ids are handled here, so only the trace hooks run.
        switch (v.getId()) {
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void reloadData() {
        // Full reload from page 1 with the progress bar, like the first load.
        loadData(true, 0, p_uid, 1, info_trim, null);
    }

    public DragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    /**
     * Called by the host. Until it is called, onScroll leaves touch handling alone.
     */
    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.dragTopLayout = dragTopLayout;
    }
}
