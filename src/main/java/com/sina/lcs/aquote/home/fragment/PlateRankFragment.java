/*
 * Shows a paged list of plates ranked by gain or by loss for one plate type, with pull-to-refresh,
 * load-more and tapping a row to open its detail screen. The type must be given through
 * setmPlateRankType before the fragment resumes, because loadData reads it on every request. Every
 * load goes through loadData: it computes the offset, sends the request and hands the response to
 * showContent or showError. Those two methods set the progress widget, the pull-to-refresh
 * indicator and the load-more footer state. Only one request subscriber is kept at a time, and it
 * is disposed in onDestroy.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.adapter.RecyclerViewDivider;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.adapter.PlateRankAdapter;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.utils.ToastUtil;
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.quotation.model.PlateRankResult;
import com.sina.lcs.quotation.widget.ProgressLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

/**
 * 板块排行fragment
 */
public class PlateRankFragment extends BaseFragment implements OnRefreshListener, LoadMoreCombinationFcAdapter.OnLoadMoreListener {
    private static final int PROFIT_RANK = 0;//盈利排行
    private static final int LOSS_RANK = 1;//亏损排行

    TextView mTvProfit;
    TextView mTvRankName;
    FcRecycleView mRecyclerView;
    SmartRefreshLayout smartRefreshLayouts;
    ProgressLayout mProgressWidget;

    private PlateRankAdapter adapter;
    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;

    private PlateRankType mPlateRankType;
    /**
     * Holds PROFIT_RANK (0) or LOSS_RANK (1) and is sent as the rank argument of each request, so
     * it also picks the arrow icon.
     */
    private int currentRank = PROFIT_RANK;

    /**
     * Tracks the latest request only, so loadData can dispose a request that is still running
     * before it starts a new one.
     */
    private DisposableSubscriber<AResult<PlateRankResult>> subscriber;
    private AnimationDrawable animationDrawable;

    public void setmPlateRankType(PlateRankType mPlateRankType) {
        this.mPlateRankType = mPlateRankType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_fragment_plate_rank, container, false);

        mTvProfit = (TextView) view.findViewById(R.id.tv_profit);
        mTvRankName = (TextView) view.findViewById(R.id.tv_rank_name);
        mRecyclerView = (FcRecycleView) view.findViewById(R.id.recycler_view);
        smartRefreshLayouts = (SmartRefreshLayout) view.findViewById(R.id.swipe_container_view);
        mProgressWidget = (ProgressLayout) view.findViewById(R.id.progress_widget);
        view.findViewById(R.id.tv_profit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 to 1 and 1 to 0, switching between the two rank orders. The arrow is
                // redrawn and the list is reloaded from offset 0, so rows from the old order are
                // replaced rather than appended to.
                currentRank = 1 - currentRank;
                setupDrawable();
                loadData(true);
            }
        });
        initView();
        // Registered here and unregistered in onDestroy; the pairing has to be kept if either call
        // moves.
        BusProvider.getInstance().register(this);
        return view;
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, R.mipmap.divide_line));
        adapter = new PlateRankAdapter(getActivity());
        adapter.setOnItemClickListener(new PlateRankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
                // The row's plate code is passed under "plate_key" for the detail screen to read.
                intent.putExtra("plate_key", adapter.getItem(position).getPlateCode());
                startActivity(intent);
            }
        });
        // The wrapper adds the load-more behaviour around the row adapter and reports through
        // onLoadMore. That is why the refresh layout's own load-more is turned off below, so there
        // is only one paging path.
        loadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter(getActivity(), adapter);
        loadMoreCombinationFcAdapter.setOnLoadMoreListener(this);

        mRecyclerView.setAdapter(loadMoreCombinationFcAdapter);
        initProgressWidget();

        smartRefreshLayouts.setEnableLoadmore(false);
        smartRefreshLayouts.setOnRefreshListener(this);

        setupDrawable();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when nothing is shown yet, so coming back to the fragment keeps the rows
        // already loaded instead of fetching them again.
        if(adapter.isEmpty()) {
            loadData(true);
        }
    }

    private void loadData(final boolean isRefresh) {
        // A refresh starts from 0, and load-more asks from the count already held. For example,
        // after two pages of 20 the next request uses offset 40 with page size 20.
        int offset = isRefresh ? 0 : adapter.getItemCount();
        Parameter parameter = PostParamBuilder.buildPlateRankParameter(mPlateRankType.getType(), currentRank, offset, 20);
        if (subscriber != null) {
            // Disposing the previous request keeps a late response from an older request, such as
            // one for the other rank order, from writing into the list after a newer one.
            subscriber.dispose();
        }
        subscriber = ApiFactory.getCommonApi()
                .queryPlateRank(parameter)
                .map(new Function<AResult<PlateRankResult>, AResult<PlateRankResult>>() {
                    @Override
                    public AResult<PlateRankResult> apply(@NonNull AResult<PlateRankResult> result) throws Exception {
                        return result;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<AResult<PlateRankResult>>() {
                    @Override
                    public void onNext(AResult<PlateRankResult> result) {
                        // A response with no data or no list is dropped without changing the list
                        // or the refresh indicator.
                        if (PlateRankFragment.this == null || result.data == null || result.data.Datas == null) {
                            return;
                        }

                        List<PlateRankBean> list = result.data.Datas;
                        if (isRefresh) {
                            adapter.refresh(list);
                        } else {
                            adapter.add(list);
                        }

                        // Paging stops once the held count equals StockTotal. For example, with
                        // StockTotal 45, pages of 20, 20 and 5 bring the count to 45 and the
                        // footer is set to LOADED_ALL; any other count leaves load-more open.
                        if (adapter.getItemCount() == result.data.StockTotal) {
                            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
                        } else {
                            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                        }
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PlateRankFragment.this != null) {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initProgressWidget() {
        // The retry button in the error view shows the spinner and reloads the first page.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressWidget.showProgress();
                loadData(true);
            }
        });
    }

    private void setupDrawable() {
        int width = DensityUtil.convertDpToPx(getActivity(), 7);
        int height = DensityUtil.convertDpToPx(getActivity(), 9);
        // A down arrow marks the gain order and an up arrow the loss order.
        Drawable drawable = getResources().getDrawable(currentRank == PROFIT_RANK ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        // setCompoundDrawables uses the drawable's own bounds, so the 7 by 9 dp size has to be set
        // first or the icon is not drawn.
        drawable.setBounds(0, 0, width, height);
        mTvProfit.setCompoundDrawables(null, null, drawable, null);
    }

    private void showContent() {
        setRefreshing(true);

        // An empty result after a successful load shows the empty-state text instead of a blank
        // list.
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showEmpty();
            mProgressWidget.setEmptyText("暂无数据");
        } else {
            mProgressWidget.showContent();
        }
    }

    private void showError() {
        setRefreshing(false);

        // The full-screen error with its retry button appears only when there are no rows.
        // Otherwise the loaded rows stay visible and a toast reports the failure.
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showError();
        } else {
            mProgressWidget.showContent();
            ToastUtil.getInstance().showToast("服务器开了点小差，请稍后再试");
        }

        // Marking the footer as ERROR applies to both refresh and load-more failures.
        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
    }

    private void setRefreshing(boolean success) {
        if (mProgressWidget != null) {
            // Ends the pull-to-refresh animation; the flag tells the layout whether the load
            // succeeded.
            smartRefreshLayouts.finishRefresh(success);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (subscriber != null) {
            subscriber.dispose();
        }
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadData(true);
    }
}
