/*
 * Shows a pull-to-refresh, endlessly scrolling list of question items whose source is chosen by
 * the integer UIType read from the fragment arguments. initData sets up the views and listeners,
 * then loadData fetches page 1 from one of four endpoints picked by UIType. Every success callback
 * hands the items to setViewData, which builds the header/footer adapter on the first non-empty
 * load, replaces the list on refresh and appends on paging. The footer helper doubles as the "more
 * pages" flag: while it is non-null the bottom-scroll listener asks for the next page, and
 * setViewData drops it once the list size reaches the server total.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.adapter.ExpertAnswerSummaryIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MDLcsAnswerListFragment extends BaseFragment {
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;
    private String tag = "UserAnswerFragent";

    public SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private FooterUtil footerUtil;

    /**
     * Selects both the endpoint in loadData and the empty-state text in setEmptyContent; 6 is a
     * planner's detail list, 4 and 5 the question list, 7 a search by topicTitle, and any other
     * value goes to userAskList.
     */
    private int UIType = 1;

    private ExpertAnswerSummaryIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    private ArrayList<MAskModel> askList;
    private boolean isLoadingMore; // 记录是否正在翻页
    private int page;
    /**
     * Server-reported record count from the latest response; it is compared with askList size to
     * decide whether the paging footer stays.
     */
    private int total;
    private boolean isOwner;
    private String p_uid;
    private String topicTitle;

    private boolean isInit;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mdlcsflexibleview;
    }

    @Override
    public void initData() {
        // initView must run first, because it reads the arguments that set UIType and creates the
        // views that the listeners and the first load use.
        initView();
        setViewListener();
        loadData(true, 0, 1, UIType, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking names carry UIType so each list variant is counted separately; onPause
        // closes the same name.
        MobclickAgent.onPageStart("LcsAnswerListFragment-" + UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsAnswerListFragment-" + UIType);
    }

    private void initView() {
        page = 1;
        isInit = true;
        getArgumentData();
        // Provisional footer helper, replaced by a fresh one or set to null on the first
        // successful load.
        footerUtil = new FooterUtil(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mIntermediary = new ExpertAnswerSummaryIntermediary(getActivity());
    }

    private void getArgumentData() {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt yields 0 when the key is absent, which falls through to the
            // userAskList branch and the generic empty tip.
            UIType = args.getInt("UIType");
            isOwner = args.getBoolean("isOwner");
            p_uid = args.getString("p_uid");
            topicTitle = args.getString("topicTitle");

        }
    }

    /**
     * 按列表类型显示空数据提示
     */
    private void setEmptyContent() {
        // Only reached for an empty first load or, for UIType 6, a no-connection failure; other
        // branches show the generic tip on that failure instead.
        switch (UIType) {
            case 1:
                showEmptyLayout("你没有提过问题");
                break;
            case 2:
                showEmptyLayout("你没有解锁过问题");
                break;
            case 3:
                showEmptyLayout("没有同问过的问题");
                break;
            case 4:
                showEmptyLayout("没有待回答问题");
                break;
            case 5:
                showEmptyLayout("没有已回答问题");
                break;
            case 6:
                showEmptyLayout("该理财师暂无问答");
                break;
            default:
                showEmptyLayout(getString(R.string.empty_tip));
                break;
        }
    }

    private void loadData(boolean isInit, final int type, final int page,
                          final int uiType, final Handler mHandler) {
        // Only full loads (first load and the retry button) show the blocking progress bar;
        // pull-to-refresh and paging rely on the swipe spinner or the footer instead.
        if (isInit) {
            showProgressBar();
        }
        // Only this branch posts a message to the handler passed by refreshData, once the load
        // ends.
        if (uiType == 6) {
            UserApi.plannerDetail("MDLcsAnswerListFragment", page, p_uid, "128", false, new UIDataListener<Object>() {

                @Override
                public void onSuccess(Object model) {
                    // The listener is untyped here, so the result is cast to VMAskMode before its
                    // total and items are read.
                    VMAskMode vmAskMode = (VMAskMode) model;
                    total = vmAskMode.getTotal();
                    setViewData(type, (ArrayList) vmAskMode.getData());
                    if (isInit) {
                        dismissProgressBar();
                    }
                    if (mHandler != null)
                        mHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    // Error screens replace the content only for a first-page load while no
                    // adapter exists; once a list is showing, failures keep it and just reset the
                    // spinners.
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                setEmptyContent();
                            } else {
                                // The retry button restarts as a full first-page load with the
                                // progress bar and no handler.
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showContentLayout();
                                        loadData(true, 0, 1, UIType, null);
                                    }
                                });
                            }
                        }
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                    // Clearing both loading indicators lets the user pull again or scroll to the
                    // bottom again to retry.
                    if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                    if (footerUtil != null) footerUtil.setLoading(false);
                    if (mHandler != null)
                        mHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                }
            });
        } else if (uiType == 4 || uiType == 5) {
            // uiType - 4 turns 4 into 0 and 5 into 1 for the question-list call; the boolean
            // argument is true only for first-page loads (type 0).
            LCSApi.getQuestionList(MDLcsAnswerListFragment.class.getSimpleName(), uiType - 4, page, type == 0, new UIDataListener<VMAskMode>() {

                @Override
                public void onSuccess(VMAskMode model) {
                    total = model.getTotal();
                    setViewData(type, (ArrayList) model.getData());
                    if (isInit) {
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        } else {
                            if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyLayout(getString(R.string.empty_tip));
                            } else {
                                showReloadLayout(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showContentLayout();
                                        loadData(true, 0, 1, UIType, null);
                                    }
                                });
                            }
                        }
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                    if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                    if (footerUtil != null) footerUtil.setLoading(false);
                }
            });
        } else {
            if (uiType == 7) {
                // Searches by the topic title from the arguments, requesting 15 results per page,
                // the same page size the scroll listener uses to compute page numbers.
                CommenApi.searchNew(MDLcsAnswerListFragment.class.getSimpleName(), topicTitle, page, Integer.valueOf("15"), null, 2, "0", new UIDataListener() {

                    @Override
                    public void onSuccess(Object model) {
                        VMAskMode vmAskMode = (VMAskMode) model;
                        total = vmAskMode.getTotal();
                        // A null item list becomes an empty one, so a first load shows the empty
                        // screen and a page load appends nothing.
                        setViewData(type, vmAskMode.getData() != null ? (ArrayList) vmAskMode.getData() : new ArrayList());
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if (type == 0 && mAdapter == null) {
                            if (UserUtil.isVisitor(errCode)) {
                                turn2LoginActivity();
                            } else {
                                if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                    showEmptyLayout(getString(R.string.empty_tip));
                                } else {
                                    showReloadLayout(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showContentLayout();
                                            loadData(true, 0, 1, UIType, null);
                                        }
                                    });
                                }
                            }
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                        if (footerUtil != null) footerUtil.setLoading(false);
                    }
                });
            } else {
                // Passes UIType straight through, so types 1 to 3 (and any unlisted value) are
                // served by this one call.
                UserApi.userAskList("MDLcsAnswerListFragment", uiType, page, type == 0, new UIDataListener<VMAskMode>() {

                    @Override
                    public void onSuccess(VMAskMode model) {
                        total = model.getTotal();
                        setViewData(type, (ArrayList) model.getData());
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if (type == 0 && mAdapter == null) {
                            if (UserUtil.isVisitor(errCode)) {
                                turn2LoginActivity();
                            } else {
                                if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                    showEmptyLayout(getString(R.string.empty_tip));
                                } else {
                                    showReloadLayout(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showContentLayout();
                                            loadData(true, 0, 1, UIType, null);
                                        }
                                    });
                                }
                            }
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                        if (footerUtil != null) footerUtil.setLoading(false);
                    }
                });
            }
        }
    }

    /**
     * set view data
     *
     * @param type 0 为首次加载或刷新，其他为翻页
     * @param data 本次加载的数据
     */
    private void setViewData(int type, ArrayList<MAskModel> data) {
        if (type == 0) {
            // An empty first result with no adapter yet shows the type-specific empty message and
            // stops, so no adapter or footer is created.
            if (mAdapter == null && (data == null || data.isEmpty())) {
                setEmptyContent();
                return;
            }
            if (mAdapter == null) { // 第一次加载
                askList = data;
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
                // 如果记录数大于当前页面记录数 则添加翻页控件
                if (total > askList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    View view = footerUtil.getFooterView();
                    mAdapter.addFooter(view);
                } else {
                    footerUtil = null;
                }
                mIntermediary.setAdapter(mAdapter);
                mIntermediary.addData(askList);
                recyclerView.setAdapter(mAdapter);
            } else {
                // Refresh keeps the same askList object and refills it, then notifies the adapter,
                // rather than creating a new adapter.
                askList.clear();
                askList.addAll(data);
                // A footer is added back if a refresh now reports more records than are shown; an
                // existing footer is left in place.
                if (footerUtil == null && total > askList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
                // 加载完成
            }
        } else {
            // Paging appends to the existing list, so this branch needs the adapter and footer
            // that the first load created.
            askList.addAll(data);
            // Example: total 40 and 30 items shown, then 15 more arrive, giving 45, which is at
            // least 40, so the footer goes and further bottom scrolls do nothing.
            if (total <= askList.size()) {
                // 已加载到底 删除翻页布局
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
            // 加载完成
            isLoadingMore = false;
        }
        // Runs for every load that reaches the list, ending whichever indicator started it.
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
        if (footerUtil != null) footerUtil.setLoading(false);
    }

    private void setViewListener() {
        // refresh
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh reloads page 1 without the progress bar; setViewData
                        // then replaces the list in place.
                        loadData(false, 0, 1, UIType, null);
                    }
                }
        );
        // scroll to bottom
        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                // A null footer means all records are loaded; isLoading prevents a second request
                // while one is still pending.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    // 布局管理器可以获知总共条数
                    // 如果记录数大于当前页面记录数 则再次加载
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // The item count includes the footer row, hence the minus one: 15 items plus
                    // footer gives 16, and a total above 15 means more pages remain.
                    if (total > totalItemCount - 1) {
                        // 是否需要加载
                        footerUtil.setLoading(true);
                        // Page number assumes 15 items per page: 16 items (15 plus footer) gives
                        // 16/15 + 1 = 2, and 31 gives 31/15 + 1 = 3.
                        loadData(false, 1, totalItemCount / Integer.valueOf("15") + 1, UIType, null);
                    }
                }
            }
        });
    }

    public void refreshData(Handler mHandler) {
        // Same as pull-to-refresh, but the caller's handler is passed along, and only the UIType 6
        // branch sends it a message.
        loadData(false, 0, 1, UIType, mHandler);
    }

    @Override
    public void reloadData(){
        // Restarts as a full first-page load with the progress bar, like the retry button.
        loadData(true, 0, 1, UIType, null);
    }

    private View to_talk;

    public View getTo_talk() {
        return to_talk;
    }

    public void setTo_talk(View to_talk) {
        this.to_talk = to_talk;
    }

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
}
