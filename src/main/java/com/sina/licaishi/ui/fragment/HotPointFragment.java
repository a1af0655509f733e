/*
 * Lists hourly hot points in a pull-to-refresh RecyclerView and ends the list with a "see all"
 * footer. loadData asks CommenApi.getHoursHotPoint for page 1 with 15 items. On success it shows
 * the content layout and hands the list to the Handler as a GET_POINT_SUCCESS message. The Handler
 * either fills HotHourPointIntermediary and appends the footer, or shows the empty layout.
 * Failures stop the spinner and show the empty layout.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.BuyLookPointSummaryActivity;
import com.sina.licaishi.ui.intermediary.HotHourPointIntermediary;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

/**
 * 热门时间轴Fragment
 */
public class HotPointFragment extends BaseFragment {
    private static final int GET_POINT_SUCCESS = 1;
    private HotHourPointIntermediary hotPointIntermediary;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public static final String INDEX = "index";
    private View footerView;

    /**
     * 界面开始加载的页码
     */
    private int page = 1;
    /**
     * Parsed to 15 and sent as the page size string.
     */
    private int size = Integer.parseInt("15");

    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs the
     * fragment; list results are applied there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_POINT_SUCCESS: {
                    List<MViewModel> list = (List<MViewModel>) msg.obj;
                    if (list.size() > 0) {
                        // The footer is inflated once and reused; clicking it opens
                        // BuyLookPointSummaryActivity.
                        if (footerView == null) {
                            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_see_all, null);
                            footerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    startActivity(new Intent(getActivity(), BuyLookPointSummaryActivity.class));
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                        // Rows are refreshed before the footer is added, so the footer follows
                        // them.
                        hotPointIntermediary.refreshData(list);
                        mAdapter.addFooter(footerView);
                    } else {
                        showEmptyLayout("暂时没有热门观点");
                    }
                }
                break;
                default:
                    break;
            }
        }

    };

    @Override
    public int getContentViewLayoutId() {
        return R.layout.recycle_view_common;
    }

    @Override
    public void initData() {
        // The intermediary and adapter are wired both ways: the adapter takes the intermediary as
        // its row source, and the intermediary is handed the adapter.
        hotPointIntermediary = new HotHourPointIntermediary(getActivity(), false);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, hotPointIntermediary);
        hotPointIntermediary.setAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is taken off while reloading; the success handler adds it back after
                // the new rows.
                mAdapter.removeFooter(footerView);
                loadData(true);
            }
        });
        // The first load shows the progress bar; reloadData and pull-to-refresh call
        // loadData(true) without it.
        showProgressBar();
        loadData(true);


    }

    private void loadData(final boolean refresh) {
        // Every caller passes true, so each request asks for page 1.
        if (refresh) {
            page = 1;
        }
        // The class's simple name is passed as the request tag, page and size are sent as strings,
        // and the last argument is fixed at "0".
        CommenApi.getHoursHotPoint(HotPointFragment.class.getSimpleName(), page + "", size + "", "0", new UIDataListener<List<MViewModel>>() {
            @Override
            public void onSuccess(List<MViewModel> data) {
                showContentLayout();
                // The refresh flag travels in the message bundle, while the list rides in obj.
                Message message = handler.obtainMessage(GET_POINT_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", refresh);
                message.setData(bundle);
                message.obj = data;
                message.sendToTarget();
                dismissProgressBar();
                // Only a pull-to-refresh leaves the spinner running, so it is stopped here on
                // success, just as on failure.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showEmptyLayout("暂时没有热门观点");
                dismissProgressBar();
            }
        });
    }


    @Override
    public void reloadData() {
        loadData(true);

    }


}
