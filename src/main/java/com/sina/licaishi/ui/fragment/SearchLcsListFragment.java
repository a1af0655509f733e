/*
 * Shows a list of planner users matching a search keyword taken from the fragment arguments, and
 * opens a planner's home page when a row is tapped. initData finds the views, wires the
 * pull-to-refresh, scroll and click listeners, then runs a first search through loadData. Each
 * search response is merged and handed to setViewData, which either builds the adapter over
 * askList or replaces and appends rows while keeping the scroll position. The isLoadingMore flag
 * is shared by the scroll listener, the handler, setViewData and the failure callbacks.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.SearchApi;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.adapter.SearchLcsListAdapter;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.VMUserModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchLcsListFragment extends BaseFragment {

    /**
     * Message codes for mHandler; only GET_VIEWLIST_SUCC has a case, so a message with any other
     * what value is ignored.
     */
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;
    private String tag = "UserAnswerFragent";
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list for the adapter, null until the first non-empty result arrives; a null check
     * here is how setViewData tells a first load from a later one.
     */
    private ArrayList<MUserModel> askList;
    private SearchLcsListAdapter adapter;
    /**
     * Read from the arguments and used only as a suffix of the analytics page name, so separate
     * instances of this fragment report as separate pages.
     */
    private int flag;
    private String keyword;

    /**
     * Set by the scroll listener near the list end and cleared by the handler, by setViewData when
     * it appends, and by every failure callback.
     */
    private boolean isLoadingMore;

    /**
     * Result count reported by the server; only the two planner-search callbacks write it, and
     * onScroll compares it with the row count.
     */
    private int total;


    /**
     * The handler is passed to the adapter; a GET_VIEWLIST_SUCC message redraws the rows and
     * clears the loading flag on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    adapter.notifyDataSetChanged();
                    isLoadingMore = false;
                    break;
            }
        }
    };

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_list;
    }

    @Override
    public void initData() {
        // Arguments are read first so keyword is set before loadData, and the views are looked up
        // before setViewListener attaches listeners to them.
        getArgumentData();
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        listView = (ListView) contentView.findViewById(R.id.scroll);
        setViewListener();
        loadData(true, 0, 1);
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("flag");
            keyword = bundle.getString("keyword");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when both keywords are non-empty and differ, e.g. local "abc" and shared
        // "abd"; an empty local keyword never triggers a reload here.
        if (!TextUtils.isEmpty(SearchAllFragment.keyword) && !TextUtils.isEmpty(keyword) && !keyword.equals(SearchAllFragment.keyword)) {
            keyword = SearchAllFragment.keyword;
            loadData(false, 0, 1);
        }
        // Paired with onPageEnd in onPause so each visible period is timed under the same
        // flag-based name.
        MobclickAgent.onPageStart("SearchLcsFragment-" + flag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchLcsFragment-" + flag);
    }

    /**
     * Searches planners through SearchApi and stores the reported total before passing the rows to
     * setViewData; the progress bar is shown and dismissed only for an initial load.
     */
    private void getExpertPlanner(final boolean isInit, final int type, int page) {
        if (isInit) {
            showProgressBar();
        }
        SearchApi.searchExpertPlanner(SearchLcsListFragment.class.getSimpleName(), keyword, page, new UIDataListener<VMUserModel>() {
            @Override
            public void onSuccess(VMUserModel vmAsk) {
                total = vmAsk.getTotal();
                // The cast assumes getData returns an ArrayList; a different List type would throw
                // ClassCastException here.
                setViewData(type, (ArrayList<MUserModel>) vmAsk.getData());
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The empty or reload screen replaces the content only when nothing is shown yet
                // and this was a replacing load; otherwise rows already on screen stay.
                if (adapter == null && type == 0) {
                    if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(getString(R.string.empty_tip));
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

                if (isInit) {
                    dismissProgressBar();
                }
                // Clearing the flag and stopping the refresh spinner keeps a failed request from
                // leaving the list stuck in a loading state.
                isLoadingMore = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Same flow as getExpertPlanner, but against the latest-answer planner search.
     */
    private void getLastedAnswerPlanner(final boolean isInit, final int type, int page) {
        if (isInit) {
            showProgressBar();
        }
        SearchApi.searchLastedAnswerPlanner(SearchLcsListFragment.class.getSimpleName(), keyword, page, new UIDataListener<VMUserModel>() {
            @Override
            public void onSuccess(VMUserModel vmAsk) {
                total = vmAsk.getTotal();
                setViewData(type, (ArrayList<MUserModel>) vmAsk.getData());
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (adapter == null && type == 0) {
                    if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(getString(R.string.empty_tip));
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
                if (isInit) {
                    dismissProgressBar();
                }
                isLoadingMore = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * 加载展示数据
     */
    private void loadData(final boolean isInit, final int type, int page) {
        // Every call in this class passes type 0 and page 1, so each result replaces the list
        // rather than appending.
        CommenApi.searchNew(SearchLcsListFragment.class.getSimpleName(),keyword, page, 0,null, 4, "0", new UIDataListener() {
            @Override
            public void onSuccess(Object result) {
                VMSearchModel vmSearchModel = (VMSearchModel) result;
                VMUserModel vm_ask = vmSearchModel.getPlanner_list();
                VMUserModel vm_askpro = vmSearchModel.getPlanner();
                // Rows from planner_list come first, then rows from planner; a null model or empty
                // data in either part is skipped.
                ArrayList<MUserModel> askpros = new ArrayList<MUserModel>();
                if (vm_ask != null) {
                    List<MUserModel> asks = vm_ask.getData();
                    if (asks != null && !asks.isEmpty()) {
                        askpros.addAll(asks);
                    }
                }
                if (vm_askpro != null) {
                    List<MUserModel> askPros_1 = vm_askpro.getData();
                    if (askPros_1 != null && !askPros_1.isEmpty()) {
                        askpros.addAll(askPros_1);
                    }
                }
                if (!askpros.isEmpty()) {
                    setViewData(type, askpros);
                } else {
                    // Both parts empty gives the empty layout and leaves the adapter and askList
                    // as they were.
                    showEmptyLayout(getString(R.string.empty_tip));
                }

                if (isInit) {
                    dismissProgressBar();
                }

            }

            @Override
            public void onFailure(int errCode, String msg) {
                // With an empty-connection error the server message is shown as the empty text;
                // any other error offers a reload that restarts from page 1.
                if (type == 0 && adapter == null) {
                    if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(msg);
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
                if (isInit) {
                    dismissProgressBar();
                }

                isLoadingMore = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * 设置展示的数据
     */
    private void setViewData(int type, ArrayList<MUserModel> askList1) {
        // Type 0 means replace and any other type means append; an empty append is accepted and
        // simply adds nothing.
        if (type == 0 && (askList1 == null || askList1.isEmpty())) {
            showEmptyLayout(getString(R.string.empty_tip));
        } else {
            showContentLayout();
            if (askList == null) {
                // askList keeps the caller's list object itself, so the adapter and the click
                // handler read the same rows.
                askList = askList1;
                adapter = new SearchLcsListAdapter(getActivity(), mHandler, askList);
                listView.setAdapter(adapter);

                adapter.notifyDataSetChanged();

            } else {
                // A replace clears the old rows and stops the pull-to-refresh spinner before the
                // new rows are added.
                if (type == 0) {
                    askList.clear();
                    swipeRefreshLayout.setRefreshing(false);
                }
                askList.addAll(askList1);
                // The first visible row and its top offset are saved, e.g. row 12 at -30 px, so
                // that after the data change row 12 is put back 30 px above the list top.
                final int firstVisiblePosition = listView.getFirstVisiblePosition();
                View view = listView.getChildAt(0);
                int top = 0;
                if (view != null) {
                    top = view.getTop();
                }
                Log.i(tag, "first visible position == " + firstVisiblePosition + " top == " + top);
                final int finalTop = top;
                // Posting runs the restore after the notifyDataSetChanged below has been queued to
                // the list, so the new layout does not undo the restored position.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelectionFromTop(firstVisiblePosition, finalTop);
                    }
                });
                adapter.notifyDataSetChanged();
                isLoadingMore = false;
            }

        }

    }

    /**
     * 事件监听
     */
    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads page 1 without the progress bar; the spinner is stopped in
                // setViewData or in the failure path.
                loadData(false,0,1);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /* firstVisibleItem 表示在现时屏幕第一个ListItem
             *  (部分显示的ListItem也算) 在整个ListView的位置
             *  visibleItemCount     表示在现时屏幕可以见到的ListItem(部分显示的ListItem也算)总数
             *  totalItemCount          表示ListView的ListItem总数
             * */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                /* 这里的 + 5  含义为：还剩 5 个 item 时即标记为正在加载更多 */
                if (!isLoadingMore
                        && (totalItemCount <= (firstVisibleItem + visibleItemCount
                        + 5))
                        && (totalItemCount != 0)
                        && (total > totalItemCount)) {
                    // Example: 20 rows, first visible 10 and 6 visible gives 20 <= 21, so with
                    // total 50 above 20 the flag is set; an empty list or total not above the row
                    // count never sets it.
                    isLoadingMore = true;
                }
            }
        });
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // position indexes askList directly, which only lines up because the adapter holds
                // that same list with no header rows.
                turn2LcsActivity(askList.get(position));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }
    /**
     * 进入理财师主页
     */
    private void turn2LcsActivity(MUserModel muserModel) {
        Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        // The planner id is passed on its own as well as inside the full model, so the home page
        // gets it either way.
        intent.putExtra("p_uid", muserModel.getP_uid());
        intent.putExtra("userModel", muserModel);
        startActivity(intent);
    }

    @Override
    public void reloadData() {
        // Triggered from the base fragment; starts again from page 1 as an initial load.
        loadData(true, 0, 1);
    }
}
