/*
 * Shows the user's orders in a RecyclerView, with pull-to-refresh and page-by-page loading at the
 * bottom. UIType from the arguments picks the query and the empty-page message: 1 requests all
 * orders, and any other value sends "1" as a filter. loadData fetches one page, where type 0
 * replaces the list from page 1 and type 1 appends the next page. setViewData builds the adapter
 * on the first non-empty reply and reuses it afterwards, keeping orderList as the same list the
 * adapter reads. It adds or removes a footer depending on whether total exceeds the number of
 * loaded orders.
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

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.VMOrderListModel;
import com.sina.licaishi.ui.intermediary.OrderListIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.BottomScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment {

    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;

    private RecyclerView recyclerView;
    private ArrayList<OrderModel> orderList;
    private IRecyclerViewIntermediary mIntermediar;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean isInit;
    private FooterUtil footerUtil;
    private int page;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Server-reported order count, updated on every non-empty reply. It is compared with the
     * loaded count to decide whether a footer and further pages are needed.
     */
    private int total;
    private int UIType = 1; // 用来标识传过来的类型

    /**
     * Only GET_VIEWLIST_SUCC refreshes the adapter; other message codes do nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    mAdapter.notifyDataSetChanged();
                default:
                    break;
            }
        }
    };
    private LinearLayout empty_layout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_recyclerlist;
    }

    @Override
    public void initData() {
        page = 1;
        isInit = true;
        getArgumentData();
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_ask);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);

        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);

        // First load: shows the progress bar and requests page 1 as a replace (type 0).
        loadData(true, 0, 1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load comes from initData. Here a reload runs only if orders are already
        // listed, and it uses the swipe spinner instead of the progress bar.
        if (orderList != null && !orderList.isEmpty()) {
            swipeRefreshLayout.setRefreshing(true);
            loadData(true, 0, 1);
        }
        MobclickAgent.onPageStart("UserAnswerFragment-"+UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserAnswerFragment-"+UIType);
    }

    /**
     * 切换页面获取Bundle数据
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments UIType keeps its default of 1. With arguments that lack the key,
            // getInt gives 0, which leads to the default empty message.
            UIType = bundle.getInt("UIType");
        }

    }

    /**
     * 根据当前Fragment显示不同的空页面
     */
    private void setEmptyContent() {
        switch (UIType) {
            case 1:
                showEmptyLayout("你没有订单");
                break;
            case 2:
                showEmptyLayout("待支付订单为空");
                break;
            default:
                showEmptyLayout(getString(R.string.empty_tip));
                break;
        }
    }

    /**
     * The isInit parameter shadows the field and only decides whether the full progress bar is
     * shown and dismissed. type 0 replaces the list and type 1 appends. page is the 1-based page
     * number sent to the server.
     */
    private void loadData(final boolean isInit, final int type, int page) {

        if (isInit) {
            showProgressBar();
        }

        // UIType 1 sends no status filter, and any other value sends "1". The second argument is
        // always null.
        CommenApi.getOrderList(OrderListFragment.class.getSimpleName(), null, UIType == 1 ? null : "1", page, new RequestCallback<VMOrderListModel>() {

            @Override
            public void onSuccess(VMOrderListModel orderListModel) {
                // A null or empty first page clears the list and shows the empty layout. An empty
                // later page keeps the current list as it is.
                if (orderListModel != null && orderListModel.getData() != null && orderListModel.getData().size() > 0) {
                    empty_layout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    total = orderListModel.getTotal();
                    setViewData(type, (ArrayList<OrderModel>) orderListModel.getData());

                } else {
                    if (type == 0) {
                        setViewData(type, null);
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // setViewData returns early for an empty first page and is not called for an
                    // empty later page, so both spinners are stopped here instead.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                    }
                }
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The login, empty and reload screens replace the content only when nothing has
                // been shown yet. A failed refresh or next-page load over an existing list only
                // stops the indicators.
                if (type == 0 && mAdapter == null) {
                    if (UserUtil.isVisitor(errCode)) {
                        turn2LoginActivity();
                    } else if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(getString(R.string.empty_tip));
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // Tapping reload restores the content layout and repeats the first load.
                        showReloadLayout(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showContentLayout();
                                loadData(true, 0, 1);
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

    private void setViewData(int type, ArrayList<OrderModel> result) {

        if (type == 0) {
            // 第一次请求
            if (result == null || result.isEmpty()) {
                // The list is cleared in place and the adapter notified, so stale orders
                // disappear. If no adapter was built yet, orderList is null and nothing is
                // cleared.
                setEmptyContent();

                if (orderList != null && !orderList.isEmpty()) {
                    orderList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            if (mAdapter == null) {
                // The reply's list becomes the backing list itself. Later refreshes change it in
                // place rather than reassigning it, so the intermediary and adapter keep seeing
                // the same object.
                orderList = result;
                mIntermediar = new OrderListIntermediary(getActivity(), orderList, UIType);
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediar);
                // A footer is added only when more orders remain, for example total 40 with 15
                // loaded. With total 10 and 10 loaded no footer is made, and scrolling to the
                // bottom loads nothing.
                if (total > orderList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    View footView = footerUtil.getFooterView();
                    mAdapter.addFooter(footView);
                }
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // Listeners are attached only when the adapter is first created, so refreshes do
                // not stack extra scroll listeners.
                setViewListener();
            } else {
                orderList.clear();
                orderList.addAll(result);
                // A refresh can bring the footer back if it was removed after the last page and
                // the total has since grown.
                if (footerUtil == null && total > orderList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // This path is reached only through onBottom, which requires a non-null footerUtil, so
            // orderList and the footer already exist.
            orderList.addAll(result);
            // Once all orders are loaded, the footer is removed and footerUtil cleared, which also
            // stops onBottom from requesting more.
            if (total <= orderList.size()) {
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (footerUtil != null) {
            footerUtil.setLoading(false);
        }

    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 as a replace, without the full progress bar.
                loadData(false, 0, 1);
            }
        });
        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                // The loading flag blocks a second request while a page is in flight. Each
                // callback path clears it again.
                if (footerUtil != null && !footerUtil.isLoading()) {
                    int count = recyclerView.getLayoutManager().getItemCount();
                    if (total > count - 1) {
                        footerUtil.setLoading(true);
                        // The next page number assumes 15 orders per page. With 30 loaded, the
                        // request is for page 30 / 15 + 1 = 3.
                        loadData(false, 1, orderList.size() / Integer.valueOf("15") + 1);
                    }
                }
            }

        });

    }

    @Override
    public void reloadData() {
        // Same as the first load: progress bar, page 1, replace.
        loadData(true, 0, 1);
    }
}
