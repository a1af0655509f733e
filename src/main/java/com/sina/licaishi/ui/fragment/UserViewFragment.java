/*
 * Shows a paged list of viewpoints in a RecyclerView with pull-to-refresh and a loading footer.
 * UIType picks the request: 1 and 3 call getUserView with request type 1 or 2, 2 calls
 * getUserViewUnlocked, and any other value sends nothing. Each response that carries data stores
 * total and refrence_time, then setViewData builds the adapter on the first fill, replaces the
 * rows on refresh (type 0) or appends them on load-more (type 1). The footer exists only while the
 * server reports more items than are shown. footerUtil being null is what stops the bottom
 * listener from asking for more pages. First-load failures switch to a login, empty or reload
 * screen.
 */
package com.sina.licaishi.ui.fragment;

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
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.intermediary.LcsViewIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;

import java.util.List;

public class UserViewFragment extends BaseFragment {
    private String tag = "UserViewFragent";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Wraps mIntermediary, which renders viewList, and places the footer row after the data rows.
     */
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LcsViewIntermediary mIntermediary;

    /**
     * Set to the first response's list itself and then changed in place; it stays null until the
     * first non-empty page, which is how setViewData tells a first fill from a refresh.
     */
    private List<MViewModel> viewList;
    /**
     * Non-null only while more pages remain; its loading flag also blocks a second next-page
     * request while one is pending.
     */
    private FooterUtil footerUtil;
    private boolean isLoadingMore;
    /**
     * Reference time from the last response that carried data, sent with load-more requests;
     * refresh and reload send null instead.
     */
    private String refrence_time;
    private LinearLayout empty_layout;
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;

    /**
     * Defaults to 0 without arguments, in which case loadData sends no request.
     */
    private int UIType;
    private int total;

    /**
     * Handed to LcsViewIntermediary; a GET_VIEWLIST_SUCC message redraws the adapter and clears
     * isLoadingMore.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    mAdapter.notifyDataSetChanged();
                    isLoadingMore = false;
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
        swipeRefreshLayout = (SwipeRefreshLayout)contentView. findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recyclerView = (RecyclerView)contentView. findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Shown in place of the list when a response carries no data, or when the connection-empty
        // error comes before any rows.
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        // UIType must be read before loadData, because it selects which request is sent.
        getArgumentData();
        setViewListener();
        // refrence_time is still null at this point, since no response has set it yet.
        loadData(true, 0, 1,refrence_time);
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            UIType = bundle.getInt("UIType");
        }
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 with no reference time.
                loadData(false, 0, 1, null);
            }
        });

        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                // With no footer there is no further page, and a footer that is loading means a
                // request is pending.
                if (footerUtil == null || footerUtil.isLoading()) return;


                // itemCount includes the footer row, so itemCount - 1 is the number of data rows.
                // Example: total 40 with 15 rows plus the footer gives 40 > 15, and the page is
                // 15/15+1 = 2, assuming 15 rows per page.
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                if (total > itemCount - 1) {
                    isLoadingMore = true;
                    footerUtil.setLoading(true);
                    loadData(false, 1, viewList.size()/Integer.valueOf("15")+1,refrence_time);
                }
            }
        });
    }

    private void setViewData(int type, List<MViewModel> list) {
        if(type==0){

            // An empty first page with no adapter shows the empty tip and stops the spinner
            // without building anything.
            if (mAdapter == null && (list == null || list.isEmpty())) {
                showEmptyLayout(getString(R.string.empty_tip));
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (viewList == null) {
                viewList = list;
                recyclerView.setLayoutManager(mLayoutManager);
                mIntermediary = new LcsViewIntermediary(getActivity(),mHandler,viewList, UIType);
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
                // The footer is created here on the first fill only when the server reports more
                // than the first page. A later refresh adds it back if it was removed.
                if (total > viewList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                recyclerView.setAdapter(mAdapter);
            } else {
                // A refresh keeps the list object the intermediary holds and swaps its contents.
                viewList.clear();
                viewList.addAll(list);
                if (footerUtil == null && total > viewList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
            }
        }else{
            // A null or empty page appends nothing but still runs the footer check below.
            if (list!=null&&list.size()>0) {
                viewList.addAll(list);
            }
            // The footer goes once every row the server reported is shown. Example: total 20, with
            // 15 rows plus 5 appended, gives 20 <= 20, so the footer is removed and footerUtil
            // cleared, which ends further loads.
            if (total <= viewList.size()) {
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The footer's loading state is reset after every fill so the next time the bottom is
        // reached a load can start.
        if (footerUtil != null) {
            footerUtil.setLoading(false);
        }
    }

    private void loadData(final boolean isInit, final int type, final int page,String referenceTime) {
        if(isInit)    showProgressBar();
        // Request type 1 is used for UIType 1 and 2 for UIType 3.
        if (UIType == 1
                || UIType == 3) {
            final int req_type = UIType==1 ? 1 : 2;
            // isInit?true:false passes isInit unchanged as the boolean argument.
            UserApi.getUserView("UserViewFragment", req_type, referenceTime,page, isInit?true:false, new UIDataListener<VMViewMode>() {

                @Override
                public void onSuccess(VMViewMode model) {
                    // Null data skips setViewData and shows the empty layout only before any rows.
                    // total and refrence_time keep their previous values.
                    if (model.getData() != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        refrence_time = model.getReference_time();
                        total = model.getTotal();
                        List<MViewModel> list = model.getData();
                        setViewData(type, list);
                    } else {
                        if (mAdapter == null) {
                            recyclerView.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        if (footerUtil != null) footerUtil.setLoading(false);
                    }
                    if (isInit)
                        dismissProgressBar();

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                    // A failure replaces the screen only while no adapter exists: visitor errors
                    // go to login, connection-empty shows the message for the UIType, and other
                    // codes show a reload button that restarts the first load.
                    if (mAdapter == null) {
                        if (UserUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            dealEmptyContent();
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            showReloadLayout(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    showContentLayout();
                                    loadData(true, 0, 1, null);
                                }
                            });
                        }

                    }

                    if (isInit) {
                        dismissProgressBar();
                    }
                    // The spinner and the footer's loading state are reset on every failure so the
                    // user can retry by refreshing or scrolling.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }

                }
            });
        }else if (UIType == 2) {
            // Same handling as the branch above, but for unlocked viewpoints and with no request
            // type.
            UserApi.getUserViewUnlocked("UserViewFragment", referenceTime, page, isInit?true:false, new UIDataListener<VMViewMode>() {

                @Override
                public void onSuccess(VMViewMode model) {
                    if (model.getData() != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        refrence_time = model.getReference_time();
                        List<MViewModel> list = model.getData();
                        total = model.getTotal();
                        setViewData(type, list);
                    } else {
                        if (mAdapter == null) {
                            recyclerView.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        if (footerUtil != null) footerUtil.setLoading(false);
                    }
                    if (isInit)
                        dismissProgressBar();

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                    if (mAdapter == null) {
                        if (UserUtil.isVisitor(errorCode)) {
                            turn2LoginActivity();
                        } else if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            dealEmptyContent();
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            showReloadLayout(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    showContentLayout();
                                    loadData(true, 0, 1, null);
                                }
                            });
                        }

                    }

                    if (isInit) {
                        dismissProgressBar();
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }
            });
        }
    }
    /**
     * Picks the empty message for UIType 1, 2 or 3; other values show nothing.
     */
    private void dealEmptyContent(){
        switch (UIType) {
            case 1:
                showEmptyLayout("没有购买的观点");
                break;
            case 2:
                showEmptyLayout("没有解锁的观点");
                break;
            case 3:
                showEmptyLayout("没有关注的观点");
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the first load with the progress bar and no reference time.
     */
    @Override
    public void reloadData() {
        loadData(true, 0, 1, null);
    }
}
