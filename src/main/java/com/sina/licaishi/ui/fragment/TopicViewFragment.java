/*
 * Shows a paged list of viewpoints that match a topic title read from the fragment arguments.
 * initData wires the views and listeners, then requests page 1. Pull-to-refresh requests page 1
 * again with loadType 0, and scrolling near the bottom requests the next page with loadType 1.
 * Each result reaches setViewListData, which creates the adapter on the first non-empty page,
 * replaces the shared viewList in place, or appends to it and keeps the scroll position.
 * isLoadingMore stops overlapping load-more requests and is cleared on success or failure, and
 * tapping a row opens that item's detail screen.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.LcsViewListAdapter;
import com.sina.licaishi.ui.view.PersonalLcsPkgLayout;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 观点Fragment
 */
@NBSInstrumented
public class TopicViewFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Message code the handler answers by refreshing the adapter; the adapter is given mHandler,
     * so it can send this code.
     */
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;


    private PersonalLcsPkgLayout lcsPkg;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LcsViewListAdapter adapter;


    /**
     * The same list object is handed to the adapter, and refreshes clear and refill it in place so
     * the adapter keeps seeing current data. It stays null until the first non-empty page arrives.
     */
    private List<MViewModel> viewList;
    /**
     * Total item count from the last response; onScroll compares it with the rows already loaded
     * to decide whether another page exists.
     */
    private int total;
    /**
     * Set before a load-more request and cleared on success, on failure or by the handler, so
     * repeated onScroll calls near the bottom send only one request at a time.
     */
    private boolean isLoadingMore;
    private String topicTitle;

    /**
     * Handler passed to the adapter; on GET_VIEWLIST_SUCC it redraws the list and releases the
     * load-more guard.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){

                case GET_VIEWLIST_SUCC:
                    adapter.notifyDataSetChanged();
                    isLoadingMore=false;
                    break;

            }
        }
    };


    @Override
    public void reloadData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_list;
    }

    @Override
    public void initData() {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,R.color.lcs_red,R.color.lcs_red,R.color.lcs_red);
        listView= (ListView) contentView.findViewById(R.id.scroll);
        setViewListener();
        // The title must be read before the first loadData call, because the request sends
        // topicTitle as its search key.
        getIntentData();
        loadData(true,0,1);
    }

    private void getIntentData() {
        Bundle bundle=getArguments();
        if(bundle!=null) {
            topicTitle = bundle.getString("topicTitle");
        }
    }

    private void setViewListener() {
        //下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 with loadType 0, so the result replaces the
                // list; isInit is false, so no progress bar is shown over the existing rows.
                loadData(false,0,1);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //距底部不足5条且还有未加载的数据时加载下一页
                if (!isLoadingMore && (totalItemCount <= firstVisibleItem + visibleItemCount+5) && totalItemCount != 0 && total > totalItemCount) {
                    isLoadingMore = true;
                    // Pages hold 15 items, so the next page is rows / 15 + 1; for example, 30
                    // loaded rows gives 30 / 15 + 1 = 3. Because of the total > totalItemCount
                    // test, no request is made once every item is loaded.
                    loadData(false, 1, totalItemCount / Integer.valueOf("15") + 1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The position is used directly as an index into viewList, the same list the
                // adapter displays.
                turn2ViewDetailActivity(viewList.get(position));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Opens DetailActivity with the viewpoint id, its title and a fixed type of 1.
     */
    private void turn2ViewDetailActivity(MViewModel viewMode) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", viewMode.getV_id());
        intent.putExtra("title", viewMode.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 加载数据
     * @param isInit 是不是第一次加载
     * @param loadType 加载类型  0 下拉刷新     1 上拉加载更多
     * @param page 页码
     */
    private void loadData(final boolean isInit,final int loadType,int page){

        // The progress bar is shown only for the initial load and for retries from the reload
        // layout, and is dismissed in both callbacks.
        if(isInit){
            showProgressBar();
        }
        // Searches by topic title for the given page with a page size of 15; the remaining
        // arguments are fixed, and the class's simple name is passed as the first argument.
        CommenApi.searchNew(TopicViewFragment.class.getSimpleName(), topicTitle, page, Integer.valueOf("15"), null, 1, "0", new RequestCallback() {
            @Override
            public void onSuccess(Object result) {

                VMViewMode viewmode= (VMViewMode) result;
                total=viewmode.getTotal();
                // A null data list is replaced by an empty one, so setViewListData never receives
                // null; on a first load an empty list brings up the empty layout.
                setViewListData(loadType,viewmode.getData()!=null?viewmode.getData():new ArrayList<MViewModel>());
                if(isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

                // Error layouts appear only while nothing is shown yet (adapter is null). A
                // failure after content exists keeps the current rows. An empty-connection code
                // shows the empty tip; any other code shows a reload layout whose click retries
                // page 1 as an initial load.
                if (adapter == null) {
                    if(errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                        showEmptyLayout(getString(R.string.empty_tip));
                    }else{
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
                if(isInit){
                    dismissProgressBar();
                }
                // Clearing the guard and the refresh spinner lets the next scroll or pull try
                // again.
                isLoadingMore=false;
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        });
    }

    /**
     * 设置观点列表内容
     * @param loadType 加载类型  0 下拉刷新     1 上拉加载更多
     * @param viewList 观点列表
     */
    private void setViewListData(int loadType,List<MViewModel> viewList){

        if(loadType==0) {  //下拉刷新

            if(adapter==null){  //第一次加载
                // Returning here leaves adapter null, so a later refresh goes through this
                // first-load branch again.
                if(viewList==null||viewList.isEmpty()){
                    showEmptyLayout(getString(R.string.empty_tip));
                    return;
                }

                this.viewList=viewList;
                adapter=new LcsViewListAdapter(getActivity(), mHandler, this.viewList);
                listView.setAdapter(adapter);
            }else {
                // Clearing and refilling keeps the adapter's list reference valid.
                this.viewList.clear();
                this.viewList.addAll(viewList);
                adapter.notifyDataSetChanged();
            }

        } else {  //上拉加载更多

            // Load-more only fires when the list already has rows, so the adapter and viewList
            // exist at this point.
            this.viewList.addAll(viewList);
            /*
            *   加载更多时  保存当前位置和第一个可见项距顶部的距离
             */
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            // The position is captured before notifyDataSetChanged below, and the restore is
            // posted so it runs after that call in the same pass, putting the first visible row
            // back at its previous offset.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(firstVisiblePosition,top);
                }
            });


            adapter.notifyDataSetChanged();
            isLoadingMore=false;
        }

        // Stops the pull-to-refresh spinner once a refresh has been applied.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

    }



    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }


}
