/*
 * Shows one paged list of question items in a RecyclerView; the UIType argument picks the source:
 * 6 calls UserApi.plannerDetail with p_uid, 4 and 5 call LCSApi.getQuestionList, 7 calls
 * CommenApi.searchNew with topicTitle, and any other value calls UserApi.userAskList. initData
 * reads the arguments, finds the views and calls loadData, whose callbacks pass each page to
 * setViewData. setViewData builds the adapter on the first non-empty refresh, then refills or
 * appends to the shared askList and adds or removes the loading footer. The swipe and scroll
 * listeners exist only after that first adapter is built; they call loadData again to refresh
 * (type 0, page 1) or load more (type 1, next page). Item clicks open DetailActivity for a result,
 * and a matching result reloads the list without a progress bar.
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
 * 提问-回答
 */
public class UserAnswerFragment extends BaseFragment implements UserAskIntermediary.LcsAskRecycleViewItemClickListener {
    private LinearLayout empty_layout;
    private String tag = "UserAnswerFragent";
    //是否为本人
    private boolean isOwner;
    //当前页面UI类型:我的提问1 解锁2 同问3 待回答4 已回答5 理财师问答6 搜索7
    private int UIType = 1;
    //理财师p_uid,用于拉取理财师问答
    private String p_uid;
    // 搜索关键词
    private String topicTitle;

    //提问界面
    private RecyclerView recyclerView;
    /**
     * Created in initData and later passed to the adapter constructor in setViewData, so initData
     * must run before any data arrives.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int page = 1;
    /**
     * Null until the first non-empty refresh; after that the same list object is cleared, refilled
     * or appended, and onItemClick indexes it.
     */
    private ArrayList<MAskModel> askList;
    private boolean isLoadingMore;
    /**
     * Created when total exceeds the loaded count and set to null once an append reaches total;
     * onBottom pages only while it is non-null and not loading.
     */
    private FooterUtil footerUtil;
    /**
     * Server-reported item count from the latest successful response, compared with askList.size()
     * to decide whether the footer is shown.
     */
    private int total;
    /**
     * 获取列表数据成功
     */
    private static final int GET_VIEWLIST_SUCC = 1;
    /**
     * 获取列表数据失败
     */
    private static final int GET_VIEWLIST_FAIL = 2;

    //recyclerview相关
    private IRecyclerViewIntermediary mIntermediar;
    /**
     * Also serves as the first-load marker: while it is null, failures show the login, empty or
     * reload screens, and an empty refresh shows the empty text.
     */
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private boolean isInit;
    private View to_talk;

    /**
     * Only GET_VIEWLIST_SUCC is acted on, redrawing the list and clearing isLoadingMore; any other
     * code, GET_VIEWLIST_FAIL included, falls to default and does nothing.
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
                default:
                    break;
            }
        }
    };


    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_recyclerlist;
    }

    @Override
    public void initData() {
        page = 1;
        isInit = true;
        // Arguments must be read before loadData below, because UIType picks the request branch
        // and p_uid or topicTitle feed the request.
        getArgumentData();
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_ask);
        empty_layout = (LinearLayout) contentView.findViewById(R.id.empty_layout);
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // First load: progress bar on, refresh type 0, page 1; no listeners are attached yet, and
        // setViewData adds them once a non-empty page arrives.
        loadData(true, 0, 1, UIType, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name carries UIType, e.g. "UserAnswerFragment-4", so each list variant is
        // counted as its own page; onPause ends the same name.
        MobclickAgent.onPageStart("UserAnswerFragment-" + UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserAnswerFragment-" + UIType);
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a bundle exists, a missing key yields the Bundle defaults (0, false, null), so
            // UIType keeps its initial 1 only when there are no arguments at all; a UIType of 0
            // then goes to the userAskList branch and the default empty text.
            UIType = bundle.getInt("UIType");
            isOwner = bundle.getBoolean("isOwner");
            p_uid = bundle.getString("p_uid");
            topicTitle = bundle.getString("topicTitle");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DETAIL_CODE serves as both the request code and the expected result code, so other
        // results, such as a plain back press, cause no reload; this reload passes false and so
        // shows no progress bar.
        if (requestCode == DETAIL_CODE && resultCode == DETAIL_CODE) {//从详情页返回
            loadData(false, 0, 1, UIType, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setEmptyContent() {
        // Types 1 to 6 each have their own empty text; 7 and any other value use the shared
        // empty_tip string.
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

    /**
     * type 0 refreshes from page 1 and type 1 appends; isInit here is the parameter, not the
     * field, and only controls the progress bar. Each success path hands data to setViewData, and
     * each failure path resets the spinners and footer, but changes the screen only on a refresh
     * with no adapter yet.
     */
    private void loadData(final boolean isInit, final int type, final int pageNum, final int listType, final Handler handler) {
        if (isInit) {
            showProgressBar();
        }
        if (listType == 6) {
            int p = pageNum;
            UserApi.plannerDetail("UserAnswerFragment", p, p_uid, "128", false, new UIDataListener<Object>() {

                @Override
                public void onSuccess(Object response) {
                    VMAskMode askMode = (VMAskMode) response;
                    // A null data list leaves the current adapter, askList and total untouched and
                    // only swaps the empty layout in for the list.
                    if (askMode.getData() != null) {
                        total = askMode.getTotal();
                        setViewData(type, (ArrayList) askMode.getData());
                        empty_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                    // Only this branch sends a message to the caller's handler, sending
                    // GET_VIEWLIST_FAIL once either callback runs; refreshData is the only caller
                    // that passes a handler.
                    if (handler != null) {
                        handler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // Screen-level handling happens only for a refresh before any adapter exists;
                    // later refresh or load-more failures keep the current list and just reset the
                    // spinners below.
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        } else if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            // In this branch an empty-connection error shows the per-type text
                            // from setEmptyContent; the other branches show the generic empty_tip
                            // instead.
                            setEmptyContent();
                            empty_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // Any other error offers a reload button that restores the content
                            // layout and repeats the first load with the progress bar.
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                    // The pull spinner is stopped here because setViewData, which normally stops
                    // it, is not reached on failure.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                    }
                    // Clearing the footer's loading flag lets onBottom request the same page again
                    // on the next scroll to the bottom.
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }
            });
        } else if (listType == 4 || listType == 5) {
            // Types 4 and 5 become 0 and 1 for this endpoint; the flag is true only for refresh
            // loads.
            LCSApi.getQuestionList(UserAnswerFragment.class.getSimpleName(), listType - 4, pageNum, type == 0 ? true : false, new UIDataListener<VMAskMode>() {

                @Override
                public void onSuccess(VMAskMode response) {
                    VMAskMode askMode = response;
                    if (askMode.getData() != null) {
                        total = askMode.getTotal();
                        setViewData(type, (ArrayList) askMode.getData());
                        empty_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        } else if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                            empty_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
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
        } else if (listType == 7) {
            // Search sends topicTitle and pageNum; the 15 passed here is the same figure onBottom
            // divides by to work out the next page.
            CommenApi.searchNew(UserAnswerFragment.class.getSimpleName(), topicTitle, pageNum, Integer.valueOf("15"), null, 2, "0", new UIDataListener() {

                @Override
                public void onSuccess(Object response) {
                    VMAskMode askMode = (VMAskMode) response;
                    // Only the response itself is checked here. Null data is passed on as an empty
                    // list, and on a first load setViewData then shows the empty content.
                    if (askMode != null) {
                        total = askMode.getTotal();
                        setViewData(type, askMode.getData() != null ? (ArrayList) askMode.getData() : new ArrayList());
                        empty_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        } else if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                            empty_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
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
        } else {
            // Every remaining type, 0 to 3 included, goes to userAskList with listType passed
            // unchanged.
            UserApi.userAskList(UserAnswerFragment.class.getSimpleName(), listType, pageNum, type == 0 ? true : false, new UIDataListener<VMAskMode>() {

                @Override
                public void onSuccess(VMAskMode response) {
                    VMAskMode askMode = response;
                    if (askMode.getData() != null) {
                        total = askMode.getTotal();
                        setViewData(type, (ArrayList) askMode.getData());
                        empty_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (isInit) {
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (type == 0 && mAdapter == null) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        } else if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                            empty_layout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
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
     * For type 1, askList and footerUtil must already exist; onBottom ensures this because it asks
     * for another page only while the footer is present.
     */
    private void setViewData(int type, ArrayList<MAskModel> questionList) {
        if (type == 0) {//刷新
            // Returning here leaves no adapter, so no listeners are attached and the next refresh
            // or failure still counts as a first load; the spinner and footer resets at the end
            // are skipped too.
            if (mAdapter == null && (questionList == null || questionList.isEmpty())) {// 第一次进入且获取的数据为空
                setEmptyContent();
                return;
            }
            if (mAdapter == null) {
                // askList takes the response list itself and is handed to UserAskIntermediary;
                // later refreshes clear and refill this same object instead of reassigning it.
                askList = questionList;
                mIntermediar = new UserAskIntermediary(getActivity(), askList);
                ((UserAskIntermediary) mIntermediar).setLcsAskRecycleViewItemClickListener(this);
                // A footer is added only if more items exist: total 40 with 15 loaded gets one,
                // total 12 with 12 loaded does not.
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediar);
                //add footer
                if (total > askList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    View footerView = footerUtil.getFooterView();
                    mAdapter.addFooter(footerView);
                }
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // Listeners are attached only here, once, so refresh and paging start only after
                // the first non-empty page.
                setViewListener();
            } else {
                // Because mAdapter already exists, a refresh that returns an empty list leaves
                // zero rows instead of showing the empty text.
                askList.clear();
                askList.addAll(questionList);
                // An existing footer is kept even if the refreshed total no longer exceeds the
                // count; only an append removes it.
                if (footerUtil == null && total > askList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {//加载更多
            // Append, then drop the footer and null footerUtil once the list reaches total: 30
            // loaded plus 10 new with total 40 gives 40 <= 40, which ends paging.
            askList.addAll(questionList);
            if (total <= askList.size()) {
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        // Runs for both refresh and append, stopping the pull spinner and marking the footer idle
        // so onBottom can fire again.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (footerUtil != null) {
            footerUtil.setLoading(false);
        }
    }

    /**
     * 问答界面设置监听
     */
    private void setViewListener() {
        // Pull-to-refresh reloads page 1 as type 0 without the progress bar.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false, 0, 1, UIType, null);
            }
        });

        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                // The footer's loading flag blocks further requests while one page is still in
                // flight.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    // Compared against the layout's item count less one: total 40 with 31 layout
                    // items gives 40 > 30, so another page is requested.
                    if (total > itemCount - 1) {
                        isLoadingMore = true;
                        // The next page is the loaded count divided by 15, plus one: 30 loaded
                        // gives 30 / 15 + 1 = 3, and 15 loaded gives page 2.
                        footerUtil.setLoading(true);
                        // 每页15条，按已加载数量计算下一页页码
                        loadData(false, 1, askList.size() / Integer.valueOf("15").intValue() + 1, UIType, null);
                    }
                }
            }
        });
    }

    /**
     * Refreshes page 1 without the progress bar and passes the caller's handler into loadData;
     * only the UIType 6 branch sends a message to it.
     */
    public void refreshData(Handler handler) {
        loadData(false, 0, 1, UIType, handler);
    }

    @Override
    public void reloadData() {
        loadData(true, 0, 1, UIType, null);
    }

    public View getTo_talk() {
        return to_talk;
    }

    public void setTo_talk(View to_talk) {
        this.to_talk = to_talk;
    }

    /**
     * Used both when starting DetailActivity and when checking its result in onActivityResult.
     */
    public static final int DETAIL_CODE = 17;

    @Override
    public void onItemClick(int position) {
        // Details open only when isToLogin returns false; position indexes askList directly, so it
        // must line up with the adapter's data rows.
        if (!UserUtil.isToLogin(getActivity())) {
            turn2AnswerDetailActivity(askList.get(position));
        }
    }

    private void turn2AnswerDetailActivity(MAskModel askModel) {
        if (UIType == 1) {
        } else if (UIType == 2) {
        }
        // The detail screen receives ownership, the list type and the clicked model, with type
        // fixed at 2; it is started for a result so that a DETAIL_CODE result reloads this list.
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("UIType", UIType);
        intent.putExtra("askModel", askModel);
        intent.putExtra("type", 2);
        startActivityForResult(intent, DETAIL_CODE);
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4504.getCode());
    }
}
