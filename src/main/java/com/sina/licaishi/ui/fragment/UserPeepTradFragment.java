/*
 * Shows a paged list of trade updates fetched by PlanerApi.getUserUnlockPlanTradeList, 15 per
 * request, handing the items to a TradeDynamicIntermediary that sits behind a header/footer
 * RecyclerView adapter. initData builds the views, wires the listeners and then loads page 1 with
 * the progress bar. Pull-to-refresh resets page to 1, and reaching the bottom moves to the next
 * page only when the previous page came back full. The shared page counter decides whether results
 * replace or append, and it is stepped back when a later page fails. An empty or connection-empty
 * first page reveals the rl_turn panel, whose button opens PlanActivity.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanerDynamicMode;
import com.sina.licaishi.ui.activity.PlanActivity;
import com.sina.licaishi.ui.activity.UserPeepTradeActivity;
import com.sina.licaishi.ui.intermediary.TradeDynamicIntermediary;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;

import java.util.List;

public class UserPeepTradFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager layoutManager;
    private TradeDynamicIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Running total of vertical scroll, kept at 0 or above. A value of 0 is treated as the list
     * being at its top.
     */
    private int totalDy;
    /**
     * Starts false and is set by renderTradeView to true only when the last page held at least 15
     * items. onBottom loads another page only while it is true.
     */
    private boolean is_loading_more;
    /**
     * 1-based page number sent to the server. Page 1 replaces the list, and any higher page
     * appends to it.
     */
    private int page = 1;
    private View rl_turn;
    private View tv_turn2plan;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_user_peep_trade;
    }

    @Override
    public void initData() {
        initView();
        setViewListener();
        loadData(true);
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    private void initView() {
        rl_turn = findViewById(R.id.rl_turn);
        tv_turn2plan = findViewById(R.id.tv_turn2plan);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerview.setLayoutManager(layoutManager);
        // The intermediary and the adapter each hold the other, and both are wired before the
        // adapter is attached to the RecyclerView.
        mIntermediary = new TradeDynamicIntermediary(getContext(), "", "", "", TradeDynamicIntermediary.USER_PEEP_TRADE);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerview.setAdapter(mAdapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes renderTradeView replace the list instead of appending
                // to it. isInit is false because the swipe spinner already shows progress.
                page = 1;
                loadData(false);
            }
        });
        mRecyclerview.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 120 and then up 150 sums to -30, which is clamped to 0,
                // so the refresh gesture is enabled again.
                totalDy += dy;
                if (totalDy < 0) {
                    totalDy = 0;
                }

                // Pull-to-refresh is allowed only at the top, so a downward drag in mid-list
                // scrolls instead of refreshing.
                if (totalDy == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                if (is_loading_more) {
                    page++;
                    loadData(false);
                }
            }
        });
        tv_turn2plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                turn2PlanCollectActivity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void loadData(boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        PlanerApi.getUserUnlockPlanTradeList(UserPeepTradeActivity.class.getSimpleName(), String.valueOf(page), "15", new UIDataListener<VMPlanerDynamicMode>() {
            @Override
            public void onSuccess(VMPlanerDynamicMode response) {
                // A non-empty result hides the panel and renders. An empty result on a later page
                // leaves the list and page as they are.
                if(response.getData() != null && response.getData().size() > 0) {
                    rl_turn.setVisibility(View.GONE);
                    showContentLayout();
                    renderTradeView(response.getData());
                } else {
                    // Only an empty first page shows the panel with no list.
                    if(page ==1 ) {
                        rl_turn.setVisibility(View.VISIBLE);
                        showContentLayout();
                    }
                }
                dismissProgressBar();
                // Stops the spinner started by a pull-to-refresh. Initial loads never set it.
                if(mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A connection-empty error on page 1 is shown the same way as an empty result,
                // with the panel rather than an error screen.
                if(errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode() && page == 1) {
                    rl_turn.setVisibility(View.VISIBLE);
                    showContentLayout();
                } else {
                    if(page == 1) {
                        // A first-page error replaces the screen with a retry layout, and the
                        // retry reloads with the progress bar.
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                loadData(true);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    } else {
                        // Steps the page back so that the next bottom reach requests the same page
                        // again.
                        page--;
                    }
                }
                dismissProgressBar();
                if(mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void renderTradeView(List<MPlanerDynamicModel> mPlanerDynamicModelList) {
        // 15 matches the page size sent in loadData. Example: 15 items gives true, so more can
        // load; 9 items gives false, which stops bottom loading.
        is_loading_more = mPlanerDynamicModelList.size() >= 15;
        if (page == 1) {
            mIntermediary.refreshData(mPlanerDynamicModelList);
        } else {
            mIntermediary.addData(mPlanerDynamicModelList);
        }
    }

    private void turn2PlanCollectActivity() {
        Intent intent = new Intent(getContext(),PlanActivity.class);
        intent.putExtra("UIType", 8);
        startActivity(intent);
    }
}
