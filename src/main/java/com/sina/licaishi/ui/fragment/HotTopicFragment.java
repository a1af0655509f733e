/*
 * Shows hot topics in a list with pull-to-refresh and scroll-triggered paging, and opens
 * TopicActivity for a tapped topic. Every request goes through loadData, which calls
 * LCSApi.getRecommends for 15 items of a given page. On success it stores the server's page and
 * total, then setViewData replaces or extends topicList. The first response also creates the
 * adapter, and failures are handled only while no adapter exists. isLoadingMore keeps the scroll
 * listener from asking for another page while one is in flight.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.uilib.widget.observablescrollview.ObservableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.ui.activity.TopicActivity;
import com.sina.licaishi.ui.adapter.HotTopicListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.model.VMTopicModel;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门话题列表
 */
public class HotTopicFragment extends BaseFragment {
    private HotTopicListAdapter adapter;
    private ObservableListView listView;
    /**
     * page is the last page the server returned and total is its item count; paging compares the
     * row count against total.
     */
    private int page, total;
    private ArrayList<TopicModel> topicList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isLoadingMore;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_hot_topic;
    }

    @Override
    public void initData() {
        initView();
    }

    public void initView() {
        page = 1;
        // Sets BaseFragment's isInit field; loadData's parameter of the same name only decides
        // whether the progress bar is shown.
        isInit = true;
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        listView = (ObservableListView) contentView.findViewById(R.id.hot_topic_listview);
        setViewListener();
        loadData(true, 0, 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("HotTopicFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotTopicFragment");
    }

    // type: 0 replaces the list, 1 appends the next page
    private void loadData(final boolean isInit, final int type, final int pageNum) {
        if (isInit) {
            showProgressBar();
        }
        // The fixed request arguments "8" and "1,2,3,4,5,6,7,8" are passed unchanged, with page
        // size 15 and false.
        LCSApi.getRecommends(HotTopicFragment.class.getSimpleName(), "8", "1,2,3,4,5,6,7,8", pageNum, 15, false, new UIDataListener() {
            @Override
            public void onSuccess(Object o) {
                VMTopicModel vmTopicModel = (VMTopicModel) o;
                page = vmTopicModel.getPage();
                total = vmTopicModel.getTotal();
                setViewData(type, vmTopicModel.getData());
                if (isInit){
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Once data is on screen, a failed refresh or page load keeps the old rows and
                // only resets the loading state.
                if (adapter == null){
                    // Visitor codes go to login, an empty-connection code shows the empty layout,
                    // and any other code offers a reload that restarts from page 1.
                    if (UserUtil.isVisitor(code)){
                        turn2LoginActivity();
                    } else if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                        showEmptyLayout("数据为空");
                    } else {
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
                isLoadingMore = false;
                swipeRefreshLayout.setRefreshing(false);
                if (isInit) {
                    dismissProgressBar();
                }
            }
        });
    }

    private void setViewData(int type, List<TopicModel> list) {
        if (topicList == null) {
            // The first list becomes the adapter's own data, so later clear and addAll calls on
            // topicList change what the adapter shows; the cast needs the response to hold an
            // ArrayList.
            topicList = (ArrayList<TopicModel>) list;
            adapter = new HotTopicListAdapter(getActivity(), topicList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // type 0 (refresh) clears the list before adding the new page; type 1 only appends.
            if (type == 0) {
                topicList.clear();
                swipeRefreshLayout.setRefreshing(false);
            }
            topicList.addAll(list);
            // The first visible row and its pixel offset are captured here and restored in a
            // posted runnable after notifyDataSetChanged, so the list keeps its place when rows
            // change.
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(0);
            final int top = view == null ? 0 : view.getTop();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(firstVisiblePosition, top);
                }
            });
            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false skips the progress bar, because the swipe spinner is already
                // showing.
                loadData(false, 0, 1);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when the list is within 5 rows of its end. With 15 rows,
                // first visible row 3 and 8 rows visible, 15 <= 16, so page+1 is requested,
                // provided the list is not empty and total still exceeds the row count.
                if (!isLoadingMore && totalItemCount <= (firstVisibleItem + visibleItemCount + 5) && totalItemCount != 0 && total > totalItemCount) {
                    isLoadingMore = true;
                    loadData(false, 1, page + 1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // position indexes topicList directly, and the topic's title is sent as the
                // topicName extra.
                TopicModel topicModel = topicList.get(position);
                if (topicModel != null) {
                    turn2TopicActivity(topicModel.getTitle());
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private void turn2TopicActivity(String topic) {
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        intent.putExtra("topicName", topic);
        getActivity().startActivity(intent);
    }

    @Override
    public void reloadData() {
        loadData(true, 0, 1);
    }
}
