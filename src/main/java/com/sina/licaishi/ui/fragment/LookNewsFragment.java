/*
 * Shows a vertical list of hot-comment news in a RecyclerView with pull to refresh. The
 * RecyclerViewHeaderFooterAdapter is built around a LookNewsIntermediary that holds the rows and
 * reports item taps, which open a detail screen with that item. loadData calls
 * CommenApi.getLookNews with page and size as strings, and on success posts the result to a
 * handler that either replaces or appends the rows.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.NewsModel;
import com.sina.licaishi.ui.activity.NewsAnswerDescActivity;
import com.sina.licaishi.ui.adapter.LookNewsIntermediary;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.util.List;

/**
 * Desc:热评新闻列表页
 */

public class LookNewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    /**
     * Requests ask for 15 items per page, starting from page 1.
     */
    private int size = Integer.parseInt("15"),page =1;

    private final static int GET_NEWS_SUCCESS =0;

    private LookNewsIntermediary lookNewsIntermediary;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.recycle_view_common;
    }

    @Override
    public void initData() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swip_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager );

        lookNewsIntermediary =  new LookNewsIntermediary(getActivity().getApplicationContext());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager,lookNewsIntermediary);
        // The intermediary is given the adapter so it can notify it when rows change.
        lookNewsIntermediary.setAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        lookNewsIntermediary.setHotPointOnItemOnClick(new LookNewsIntermediary.HotNewsOnItemOnClick() {
            @Override
            public void onItemClick(int viewType) {
                Intent intent = new Intent(getActivity(), NewsAnswerDescActivity.class);
                // The value reported by the click callback is used as the index into the
                // intermediary's items.
                intent.putExtra("data", lookNewsIntermediary.getItem(viewType));//在这里传viewtype
                startActivity(intent);
            }
        });

        // The progress bar covers the first load; pull refreshes rely on the swipe spinner
        // instead.
        showProgressBar();
        loadData(true);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_NEWS_SUCCESS:
                    List<NewsModel> list = (List<NewsModel>) msg.obj;
                    // An empty page shows the empty layout rather than changing the rows; a
                    // non-empty one replaces them on refresh and otherwise appends.
                    if(list.size() > 0 ){
                        Bundle data = msg.getData();
                        // A message without the flag is treated as a refresh.
                        boolean refresh = data.getBoolean("refresh",true);
                        if(refresh){
                            lookNewsIntermediary.refreshData(list);
                        } else{
                            lookNewsIntermediary.addData(list);
                        }
                    }else{
                        showEmptyLayout("暂无热评新闻");
                    }
                    break;
            }
        }
    };

    private void  loadData(final boolean refresh){
        // A refresh always restarts at page 1.
        if(refresh) page = 1;
        CommenApi.getLookNews(LookNewsFragment.class.getSimpleName(), page + "", size + "", new RequestCallback<List<NewsModel>>() {
            @Override
            public void onSuccess(List<NewsModel> obj) {
                // The content layout is shown before the rows arrive, since the handler applies
                // them later on its own thread.
                showContentLayout();
                Message msg = handler.obtainMessage(GET_NEWS_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh",refresh);
                msg.setData(bundle);
                msg.obj = obj;
                msg.sendToTarget();
                dismissProgressBar();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Any failure shows the same empty message as an empty result, even when rows are
                // already displayed.
                showEmptyLayout("暂无热评新闻");
                dismissProgressBar();
            }
        });

    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
