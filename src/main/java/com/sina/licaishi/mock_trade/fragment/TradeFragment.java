/*
 * Shows one trading account's paged list of orders, and for buy and sell screens also an account
 * header above that list. The whole view is built in onCreate. It reads the fragment arguments,
 * then wires the list adapters, then starts the first loads. The fragment type picks two things:
 * whether a TradeHeaderView is added and kept filled from StockApi.queryAccountData, and which
 * is_curr value StockApi.getTradeOrderList is asked for. The shared page counter and adapter
 * contents change on pull-to-refresh, load-more, becoming visible, and callbacks from the row
 * delegate and the header.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.SimulatedTradeActivity;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.delegate.BusinessEmptyViewHolder;
import com.sina.licaishi.mock_trade.delegate.HeaderAndFooterWrapper;
import com.sina.licaishi.mock_trade.delegate.LoadMoreWrapper;
import com.sina.licaishi.mock_trade.delegate.RecyclerSwipeRefreshLayout;
import com.sina.licaishi.mock_trade.delegate.TradeDelegate;
import com.sina.licaishi.mock_trade.listener.OnTradeEventListener;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.view.BaseLayoutView;
import com.sina.licaishi.mock_trade.view.RecycleViewDivider;
import com.sina.licaishi.mock_trade.view.TradeHeaderView;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个股票模拟买入、卖出页面
 */
public class TradeFragment extends TradeBaseFragment implements OnTradeEventListener{

    /**
     * Log tag for the load-more trace.
     */
    private static final String TAG = TradeFragment.class.getSimpleName();

    /**
     * Bundle keys written by getInstance and read back by getBundleData.
     */
    private static final String PARAM_FRAGMENT_TYPE = "param_fragment_type";
    private static final String PARAM_PLAN_ID = "param_account_id";
    private static final String PARAM_SYMBOL = "param_symbol";
    private OnFragmentInteractionListener mListener;
    private String symbol; // 股票代码
    /**
     * One of the TYPE_ constants. It decides whether the header exists and which is_curr value is
     * sent.
     */
    private int type_fragment;
    public static final int TYPE_BUY_IN = 1;
    public static final int TYPE_SELL_OUT = 2;
    public static final int TYPE_CANCEL_DELEGATE = 3; // 撤单
    public static final int TYPE_QUERY_DELEGATE = 4; // 委托

    private String account_id;

    /**
     * One-based page index for the order list. It is reset to 1 on a fresh load, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int page = 1;
    protected RecyclerView mRecyclerView;

    protected RecyclerSwipeRefreshLayout mRootLayout;
    private MultiItemTypeAdapter<MDelegateStockModel> mAdapter;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private TradeHeaderView mTraderHeaderView;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private BusinessEmptyViewHolder emptyViewHolder;

    private LoadMoreWrapper<String> loadMoreWrapper;

    protected BaseLayoutView mBaseLayoutView;
    protected View mContentView;

    /**
     * Becomes true only at the end of onCreate, so visibility changes that arrive earlier do not
     * start a load against views that do not exist yet.
     */
    protected boolean isCreated = false;
    /**
     * Filter value sent with the order query, set by getBundleData: 3 for buy and sell, 1 for
     * cancel, 2 for query. It stays 0 for any other type.
     */
    private int is_curr = 0;

    /**
     * Each time the fragment becomes visible after creation, page 1 of the list is reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated && isVisibleToUser) {
            reloadData();
        }
    }

    /**
     * Builds the content inside BaseLayoutView once. onCreateView then only hands back that same
     * view, and the first data loads start here through getLayoutView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseLayoutView = new BaseLayoutView(getActivity());
        mContentView = getLayoutView();
        mBaseLayoutView.setup(mContentView);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mBaseLayoutView;
    }

    /**
     * Creates the refreshable list container and exposes its RecyclerView and SwipeRefreshLayout
     * to the rest of the fragment. initView runs only after those two fields are set, because it
     * uses them.
     */
    public View getLayoutView() {
        mRootLayout = new RecyclerSwipeRefreshLayout(getActivity());
        mRecyclerView = mRootLayout.mRecyclerView;
        mSwipeRefreshLayout = mRootLayout.mSwipeRefreshLayout;
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mock_trade_color_f0f0f0));
        initView();
        return mRootLayout;
    }

    /**
     * Packs type, account id and stock code into the arguments, so they are available when
     * onCreate reads them.
     */
    public static TradeFragment getInstance(int type, String account_id, String code) {
        Bundle args = new Bundle();
        TradeFragment fragment = new TradeFragment();
        args.putInt(PARAM_FRAGMENT_TYPE, type);
        args.putString(PARAM_PLAN_ID, account_id);
        args.putString(PARAM_SYMBOL, code);
        fragment.setArguments(args);
        return fragment;
    }

    public TradeFragment() {
        // Required empty public constructor
    }

    /**
     * getBundleData must run first. initRecyclerView branches on type_fragment and passes
     * account_id to the delegate and the header.
     */
    @Override
    public void initView() {
        getBundleData();
        initRecyclerView();
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            loadPlanData();
        }
        loadListData(false);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Chains the adapters MultiItemTypeAdapter, then HeaderAndFooterWrapper, then LoadMoreWrapper,
     * and gives the outermost one to the RecyclerView. Items are still replaced through mAdapter.
     */
    private void initRecyclerView(){
        mAdapter = new MultiItemTypeAdapter<>(getActivity());
        tradeDelegate = new TradeDelegate(account_id, mAdapter);
        // After a cancel in a row, the host is asked to refresh. The cast requires the host
        // activity to be SimulatedTradeActivity. Header balances are refetched on buy and sell
        // screens.
        tradeDelegate.setOnCancelOnClickListener(new TradeDelegate.OnCancelOnClickListener() {
            @Override
            public void onCancelClick() {
                ((SimulatedTradeActivity) getActivity()).setRefresh();
                if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
                    loadPlanData();
                }
            }
        });
        mAdapter.addItemViewDelegate(tradeDelegate, MDelegateStockModel.class);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));

        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);

        // Only buy and sell screens get a header. Its mode argument is 1 for buy and 2 for sell.
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            mTraderHeaderView = new TradeHeaderView(getActivity(),type_fragment == TYPE_BUY_IN ? 1 : 2,account_id);
            mTraderHeaderView.setTradeEventListener(this);
            headerAndFooterWrapper.addHeaderView(mTraderHeaderView);
        }

        loadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper, 15);
        mRecyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore called");
                loadListData(true);
            }
        });
        // Pull-to-refresh reloads page 1 and, on buy and sell screens, the account header as well.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
                if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
                    loadPlanData();
                }
            }
        });

        // The empty-state view is later shown or hidden as a footer by loadListData. Its image is
        // shown only on the cancel screen.
        emptyViewHolder = new BusinessEmptyViewHolder(getActivity(), getEmptyText(), this);
        emptyViewHolder.showImg(type_fragment == TYPE_CANCEL_DELEGATE);
    }

    /**
     * 空列表的提示文案
     * @return
     */
    private String getEmptyText(){
        return "暂无委托";
    }

    /**
     * If there are no arguments, type_fragment keeps 0, so is_curr stays 0, there is no header,
     * and account_id and symbol remain null.
     */
    private void getBundleData(){
        if(getArguments() != null){
            type_fragment = getArguments().getInt(PARAM_FRAGMENT_TYPE);
            account_id = getArguments().getString(PARAM_PLAN_ID);
            symbol = getArguments().getString(PARAM_SYMBOL);
        }

        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT){
            is_curr = 3;
        }else if (type_fragment == TYPE_CANCEL_DELEGATE){
            is_curr = 1;
        }else if (type_fragment == TYPE_QUERY_DELEGATE){
            is_curr = 2;
        }
    }

    public int getContentViewLayoutId() {
        return 0;
    }

    public void initData() {
    }

    @Override
    public void reloadData(){
        loadListData(false);
    }

    // 买入、卖出 头部信息相关接口
    private void loadPlanData(){
        StockApi.queryAccountData(getActivity(), account_id, new RequestCallback<MAccountData>() {
            @Override
            public void onSuccess(MAccountData mAccountData) {
                if ( mTraderHeaderView != null) {
                    mTraderHeaderView.setAccountData(mAccountData);
                    //过滤委托里可用数量大于0的委托
                    List<MAccountData.HoldInfoBean> delegateData = new ArrayList<>();
                    if(mAccountData!=null && mAccountData.getHold_info()!=null && mAccountData.getHold_info().size()>0){
                        for(int m=0;m<mAccountData.getHold_info().size();m++){
                            if(mAccountData.getHold_info().get(m).getAvailable()>0){
                                delegateData.add(mAccountData.getHold_info().get(m));
                            }
                        }
                    }
                    mTraderHeaderView.setDelegateListInfo(delegateData);
                    // Buy sets the symbol as passed. Sell sets it together with its available
                    // amount, using only the first holding with that symbol and an amount above 0,
                    // then returns. If there is no match, the symbol is not set.
                    if (type_fragment == TYPE_BUY_IN)
                        mTraderHeaderView.setSymbol(symbol);
                    else if (type_fragment == TYPE_SELL_OUT && !TextUtils.isEmpty(symbol)
                            && mAccountData.getHold_info() != null && !mAccountData.getHold_info().isEmpty()) {
                        for (int i = 0; i < mAccountData.getHold_info().size(); i++) {
                            if (symbol.equals(mAccountData.getHold_info().get(i).getSymbol())
                                    && mAccountData.getHold_info().get(i).getAvailable() > 0 ) {
                                mTraderHeaderView.setSymbol(symbol, mAccountData.getHold_info().get(i).getAvailable());
                                return;
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(int errorId, String errMsg) {
                // The error text from the request is shown as a toast.
                ToastUtils.showToast(errMsg);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshDelegateList() {
        loadListData(false);
        if (type_fragment == TYPE_BUY_IN || type_fragment == TYPE_SELL_OUT) {
            loadPlanData();
        }

    }

    /**
     * Passes the request on to the header. Where there is no header it does nothing.
     */
    public void refreshBuySellList() {
        if (mTraderHeaderView != null) {
            mTraderHeaderView.refreshBuySellList();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Requests 10 orders per page. On success the callback either replaces the list or extends it,
     * and decides whether the empty footer shows.
     */
    public void loadListData(final boolean isLoadMore) {

        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        StockApi.getTradeOrderList(TradeFragment.class.getSimpleName(), account_id, is_curr, "", "", 10, page,
            new RequestCallback<List<MDelegateStockModel>>() {
            @Override
            public void onSuccess(List<MDelegateStockModel> data) {

                mSwipeRefreshLayout.setRefreshing(false);

                    // Load-more keeps the current items and appends the new page, and a null
                    // response counts as empty. For example, 10 shown items plus 4 returned give
                    // 14.
                    List<MDelegateStockModel> dataList = new ArrayList<>();
                    if (isLoadMore) {
                        dataList.addAll(mAdapter.getDatas());
                    }
                    dataList.addAll(data == null ? new ArrayList<MDelegateStockModel>() : data);
                    mAdapter.refreshData(dataList);
                // The empty footer appears only when page 1 comes back with nothing. For example,
                // page 1 returning 0 rows makes b false, so the footer is visible. A later empty
                // page keeps it hidden.
                boolean b = !dataList.isEmpty() || page != 1;
                headerAndFooterWrapper.setFooterVisibility(emptyViewHolder.getConvertView(), !b);
            }

            @Override
            public void onFailure(int errorId, String errMsg) {
                // Undoes the increment so the next load-more asks for the same page again.
                if (isLoadMore) {
                    page--;
                }
                // Once the fragment is detached, getActivity returns null, and the UI updates
                // below are skipped.
                if (getActivity() == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(getActivity(),  errMsg);
                // After a failure the empty footer is shown, whatever items are already listed.
                headerAndFooterWrapper.setFooterVisibility(emptyViewHolder.getConvertView(), true);
            }
        });
    }

    /**
     * Row delegate built in initRecyclerView for the current account. Its cancel callback
     * refreshes the host activity and the header.
     */
    protected TradeDelegate tradeDelegate;

}
