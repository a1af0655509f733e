/*
 * Shows a paged list of question-and-answer rows whose source the UIType argument chooses: type 6
 * loads a planner's entries by p_uid, types 4 and 5 load a question list, type 7 searches by
 * topicTitle, and every other type loads the user's own ask list. initData reads the arguments,
 * sets up the views and has loadData fetch page 1. Each successful response goes to setViewData,
 * which builds the adapter on the first non-empty refresh and only then attaches swipe-to-refresh
 * and bottom-of-list paging. A footer and footerUtil exist only while the server total exceeds the
 * rows held, and further page loads run only while they exist.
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

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.api.UserApi;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.intermediary.UserAskIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 历史问答列表
 *
 */
public class UserAnswerFragmented extends BaseFragment implements
        UserAskIntermediary.LcsAskRecycleViewItemClickListener {
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;
    /**
     * On GET_VIEWLIST_SUCC this redraws the list and clears isLoadingMore; any other what value,
     * GET_VIEWLIST_FAIL included, falls through the switch with no effect.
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
    private String tag = "UserAnswerFragent";
    /**
     * Defaults to 2 when the fragment has no arguments. It picks the data source in loadData and
     * the empty message in setEmptyContent.
     */
    private int UIType = 2;
    /**
     * The same list object handed to UserAskIntermediary; onItemClick indexes into it and paging
     * derives the next page number from its size.
     */
    private ArrayList<MAskModel> askList;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private IRecyclerViewIntermediary mIntermediar;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Total row count reported by the latest response; it is compared with askList's size to
     * decide whether a footer and further pages are needed.
     */
    private int total;
    private int page;
    private boolean isOwner;
    /**
     * Used both as the request code for the detail screen and as the result code onActivityResult
     * expects back.
     */
    public static final int DETAIL_CODE = 17;
    private LinearLayout empty_layout;
    private View to_talk;
    private boolean isInit;
    /**
     * Non-null only while a footer is attached, that is while more rows are expected; onBottom
     * checks it before paging.
     */
    private FooterUtil footerUtil;
    private boolean isLoadingMore;
    /**
     * Planner id sent with the UIType 6 request.
     */
    private String p_uid;
    /**
     * Search text for the UIType 7 request.
     */
    private String topicTitle;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_recyclerlist;
    }

    @Override
    public void initData() {
        page = 1;
        isInit = true;
        getArgumentData();
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_ask);
        empty_layout = (LinearLayout) contentView.findViewById(R.id.empty_layout);
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Initial load: shows the progress bar, fetches page 1 as a refresh (type 0) and has no
        // handler to notify.
        loadData(true, 0, 1, UIType, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name carries UIType, so each list variant is tracked as a separate page;
        // onPause ends the same name.
        MobclickAgent.onPageStart("UserAnswerFragment-" + UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserAnswerFragment-" + UIType);
    }

    /**
     * With no arguments every field keeps its default. With a Bundle lacking a key, getInt yields
     * 0 and getBoolean false, so UIType 0 takes the default data source and the generic empty
     * message.
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            UIType = bundle.getInt("UIType");
            isOwner = bundle.getBoolean("isOwner");
            p_uid = bundle.getString("p_uid");
            topicTitle = bundle.getString("topicTitle");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the detail screen started from this list returns DETAIL_CODE as its
        // result; the reload is a silent refresh of page 1 that replaces the current rows.
        if (requestCode == DETAIL_CODE && resultCode == DETAIL_CODE) {
            loadData(false, 0, 1, UIType, null);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * UIType 1 to 6 each get their own empty-list message; any other value, 7 included, uses the
     * generic empty_tip string.
     */
    private void setEmptyContent() {
        switch (UIType) {
            case 1: {
                showEmptyLayout("你没有提过问题");
            }
            break;
            case 2: {
                showEmptyLayout("你没有解锁过问题");
            }
            break;
            case 3: {
                showEmptyLayout("没有同问过的问题");
            }
            break;
            case 4: {
                showEmptyLayout("没有待回答问题");
            }
            break;
            case 5: {
                showEmptyLayout("没有已回答问题");
            }
            break;
            case 6: {
                showEmptyLayout("该理财师暂无问答");
            }
            break;
            default: {
                showEmptyLayout(getString(R.string.empty_tip));
            }
        }

    }

    /**
     * <P>@Title loadData</P>
     * <P>@param @param type 操作方式 0：刷新 1：加载更多</P>
     * <P>@param @param page 对应页数</P>
     * <P>@param @param UIType UI类型</P>
     * <P>@param @param refreshHandler 完成后通知的Handler，可为空</P>
     */
    private void loadData(final boolean isInit, final int type, final int page, final int UIType, final Handler refreshHandler) {
        // isInit controls showing and later dismissing the progress bar. Only the UIType 6 branch
        // ever notifies refreshHandler, sending message 2 after success or failure. In every
        // branch a failure changes the screen only when it was a refresh and no adapter exists
        // yet, that is while nothing has been shown; otherwise it only stops the refresh spinner
        // and the footer's loading state.
        if (isInit) showProgressBar();
        if (UIType == 6) {
            UserApi.plannerDetail("UserAnswerFragment", page, p_uid, "128", false, new UIDataListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    // The listener is untyped here, so the result is cast; setViewData then
                    // applies the rows as a refresh or an append according to type.
                    VMAskMode mVMAskMode = (VMAskMode) object;
                    total = mVMAskMode.getTotal();
                    setViewData(type, mVMAskMode.getData());
                    if (isInit) dismissProgressBar();
                    if (refreshHandler != null) {
                        refreshHandler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errorNo)) {
                            turn2LoginActivity();
                        } else {
                            if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                // Unlike the other branches, an empty-connection error here shows
                                // the UIType-specific message from setEmptyContent.
                                setEmptyContent();
                            } else {
                                showReloadLayout(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        showContentLayout();
                                        // Reads the field, not the shadowing parameter, so a retry
                                        // uses the fragment's current UIType and restarts from
                                        // page 1 with the progress bar.
                                        loadData(true, 0, 1, UserAnswerFragmented.this.UIType, null);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }
                    if (isInit) dismissProgressBar();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (refreshHandler != null) {
                        refreshHandler.sendEmptyMessage(2);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }
            });

        } else if (UIType == 4 || UIType == 5) {
            // UIType 4 and 5 become 0 and 1 for the request; the boolean passed is true only for
            // refreshes.
            LCSApi.getQuestionList(UserAnswerFragmented.class.getSimpleName(), UIType - 4, page, type == 0, new UIDataListener<VMAskMode>() {

                @Override
                public void onFailure(int error, String msg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(error)) {
                            turn2LoginActivity();
                        } else {
                            if (error == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyLayout(getString(R.string.empty_tip));
                            } else {
                                showReloadLayout(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        showContentLayout();
                                        loadData(true, 0, 1, UserAnswerFragmented.this.UIType, null);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }
                    if (isInit) dismissProgressBar();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }

                @Override
                public void onSuccess(VMAskMode mVMAskMode) {
                    total = mVMAskMode.getTotal();
                    setViewData(type, mVMAskMode.getData());
                    if (isInit) dismissProgressBar();
                }
            });

        }else if(UIType == 7){
            // Requests pages of 15, the same page size onBottom assumes when it computes the next
            // page.
            CommenApi.searchNew(UserAnswerFragmented.class.getSimpleName(), topicTitle, page, Integer.valueOf("15"), null, 2, "0", new UIDataListener() {
                @Override
                public void onSuccess(Object object) {
                    VMAskMode mode = (VMAskMode) object;
                    total = mode.getTotal();
                    // A null result list becomes an empty one, so a first refresh with no rows
                    // reaches setEmptyContent, which for UIType 7 shows the generic message.
                    setViewData(type, mode.getData() != null ? mode.getData() : new ArrayList<MAskModel>());
                    if (isInit) dismissProgressBar();
                }

                @Override
                public void onFailure(int error, String message) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(error)) {
                            turn2LoginActivity();
                        } else {
                            if (error == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                showEmptyLayout(getString(R.string.empty_tip));
                            } else {
                                showReloadLayout(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        showContentLayout();
                                        loadData(true, 0, 1, UserAnswerFragmented.this.UIType, null);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }
                    if (isInit) dismissProgressBar();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }
            });
        } else {
            UserApi.userAskList(UserAnswerFragmented.class.getSimpleName(), UIType, page, type == 0, new UIDataListener<VMAskMode>() {

                @Override
                public void onSuccess(VMAskMode mVMAskMode) {
                    // A null data list shows empty_layout directly while no rows are shown. A
                    // non-null empty list goes through setViewData and its empty message.
                    if (mVMAskMode.getData() != null) {
                        total = mVMAskMode.getTotal();
                        setViewData(type, mVMAskMode.getData());
                        empty_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        if (mAdapter == null) {
                            empty_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (footerUtil != null) {
                            footerUtil.setLoading(false);
                        }
                    }
                    if (isInit) dismissProgressBar();
                }

                @Override
                public void onFailure(int error, String msg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(error)) {
                            turn2LoginActivity();
                        } else {
                            if (error == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                // Besides the shared empty layout, this branch also makes
                                // empty_layout visible and hides the list directly.
                                showEmptyLayout(getString(R.string.empty_tip));
                                empty_layout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                showReloadLayout(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        showContentLayout();
                                        loadData(true, 0, 1, UserAnswerFragmented.this.UIType,null);
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                        }
                    }
                    if (isInit) dismissProgressBar();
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
     * A refresh (type 0) with no adapter yet either shows the empty message and returns early,
     * leaving any refresh spinner running, or builds the intermediary and adapter. A refresh with
     * an adapter replaces the rows in place. Type 1 appends the rows.
     */
    private void setViewData(int type, ArrayList<MAskModel> askModels) {
        if (type == 0) {
            if (mAdapter == null && (askModels == null || askModels.isEmpty())) {
                setEmptyContent();
                return;
            }
            if (mAdapter == null) {
                askList = askModels;
                mIntermediar = new UserAskIntermediary(getActivity(), askList);
                ((UserAskIntermediary) mIntermediar).setLcsAskRecycleViewItemClickListener(this);
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediar);
                // A footer is added only when the server reports more rows than this first page
                // holds, e.g. total 40 with 15 rows; without it footerUtil stays null and onBottom
                // never pages.
                if (total > askList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    View footerView = footerUtil.getFooterView();
                    mAdapter.addFooter(footerView);
                }
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // Listeners are attached once, here, after the adapter exists, so refresh and
                // paging stay unavailable until a first refresh returns rows.
                setViewListener();
            } else {
                // Cleared and refilled rather than reassigned, which keeps the list object held by
                // the intermediary. A refresh adds a missing footer but never removes one.
                askList.clear();
                askList.addAll(askModels);
                if (footerUtil == null && total > askList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Append path: once the rows held reach total, the footer is removed and footerUtil
            // cleared, which stops onBottom from loading more. E.g. with total 40, pages of 15, 15
            // and 10 bring the size to 40 and the footer goes.
            askList.addAll(askModels);
            if (total <= askList.size()) {
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        // Stops whichever indicator started this load.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (footerUtil != null) {
            footerUtil.setLoading(false);
        }
    }

    private void setViewListener() {
        //刷新页面
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 without the progress bar.
                loadData(false, 0, 1, UIType, null);
            }
        });
        // 上拉加载更多
        recyclerView.addOnScrollListener(new BottomScrollListener() {

            @Override
            public void onBottom() {
                // The footer's loading flag blocks a second request while one page is still in
                // flight; setViewData or the failure handler clears it.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    // The layout manager's item count less one is compared with total, the footer
                    // being attached whenever footerUtil is set.
                    if (total > itemCount - 1) {
                        isLoadingMore = true;
                        footerUtil.setLoading(true);
                        // The next page assumes 15 rows per page: with 30 rows held it requests 30
                        // / 15 + 1 = 3, and with 20 rows integer division gives 20 / 15 + 1 = 2.
                        loadData(false, 1, (askList.size() / Integer.valueOf("15")) + 1, UIType, null);
                    }
                }
            }
        });
    }

    public void refreshData(Handler handler) {
        // Silent refresh of page 1 for callers outside the fragment; the handler receives message
        // 2 only when UIType is 6.
        loadData(false, 0, 1, UIType, handler);
    }

    @Override
    public void reloadData() {
        // Same as the initial load, progress bar included.
        loadData(true, 0, 1, UIType, null);
    }

    public View getTo_talk() {
        return to_talk;
    }

    public void setTo_talk(View to_talk) {
        this.to_talk = to_talk;
    }

    @Override
    public void onItemClick(int position) {
        // Opens the detail only when UserUtil.isToLogin returns false; position is used directly
        // as an index into askList.
        if (!UserUtil.isToLogin(getActivity())) {
            turn2AnswerDetailActivity(askList.get(position));
        }
    }

    private void turn2AnswerDetailActivity(MAskModel askModel) {
        if (UIType == 1 || UIType != 2) {
        }
        // Passes the row, the owner flag and UIType. The result returns through onActivityResult
        // under DETAIL_CODE, where it can trigger a reload.
        Intent intent = new Intent(getActivity(),
                DetailActivity.class);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("UIType", UIType);
        intent.putExtra("askModel", askModel);
        intent.putExtra("type", 2);
        startActivityForResult(intent, DETAIL_CODE);
        // Records the detail-open statistic event after the launch.
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4504.getCode());
    }

}
