/*
 * Shows a pageable list of opinion pieces matching a search keyword, read from the fragment's
 * "keyword" argument or passed in through reSearch. loadData asks CommenApi.searchNew for one
 * page, and its callback hands the records to setViewData, which either replaces the list (type 0)
 * or appends to it (any other type). Pull-to-refresh reloads page 1, and scrolling near the end
 * loads the next page while the server total is larger than the loaded count. The isLoadingMore
 * flag, set in onScroll and cleared by the callbacks or the handler, keeps more than one load-more
 * request from starting at once.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.LcsViewListAdapter;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchViewFragment extends BaseFragment {
    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;

    private SwipeRefreshLayout swipeRefreshLayout;

    private String tag = "UserViewFragent";

    private View menu_layout;//菜单切换视图

    private LcsViewListAdapter adapter;

    private List<MViewModel> viewList;// 相关观点列表

    private ListView listView;

    private boolean isLoadingMore;

    private int lastposition;

    private String keyword;

    /**
     * A message whose what is GET_VIEWLIST_SUCC refreshes the list and clears isLoadingMore. This
     * handler is passed to the adapter in setViewData; other message codes are ignored.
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
                default:
                    break;
            }
        }

    };
    /**
     * Total number of matches reported by the last successful response; onScroll compares it with
     * the loaded row count to decide whether another page exists.
     */
    private int total;


    public SearchViewFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_answer_list;
    }

    /**
     * 需要重新搜索的时候被调用
     */
    public void reSearch(String keyword2) {
        // An empty keyword or the one already shown is ignored, so repeated calls do not reload
        // the same results.
        if (TextUtils.isEmpty(keyword2) || keyword2.equals(keyword)) {
            return;
        }
        keyword = keyword2;
        loadData(true, 0, 1);
    }

    @Override
    public void initData() {
        // The views must be looked up before setViewListener attaches listeners to them, and the
        // keyword must be read before loadData sends it.
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        listView = (ListView) contentView.findViewById(R.id.scroll);

        keyword = getBundleKeyword();
        setViewListener();
        loadData(true, 0, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments may have changed while the fragment was paused; the list reloads only when
        // they now carry a different, non-empty keyword.
        String keyword2 = getBundleKeyword();
        if (!TextUtils.isEmpty(keyword2) && !keyword2.equals(keyword)) {
            keyword = keyword2;
            loadData(true, 0, 1);
        }
        MobclickAgent.onPageStart("SearchViewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchViewFragment");
    }

    private void setViewListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Page 1 is requested without the progress bar because the swipe spinner is
                // already showing; type 0 replaces the current rows.
                loadData(false, 0, 1);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoadingMore) {
                    // Loading starts when the last visible row is within 5 rows of the end.
                    // Example: with 15 rows loaded, firstVisibleItem 3 and 8 rows visible, 15 <=
                    // 16 holds.
                    if (totalItemCount <= firstVisibleItem + visibleItemCount + 5 && totalItemCount != 0) {
                        if (total > totalItemCount) {//还有更多的数据，加载更多
                            isLoadingMore = true;
                            // The next page number assumes 15 rows per page. For example, 30
                            // loaded rows give 30/15+1 = 3.
                            loadData(false, 1, viewList.size() / Integer.valueOf("15") + 1);
                        }
                    }
                }
                if (menu_layout != null) {
                    // A larger first visible index means the user scrolled down, and a smaller one
                    // means up. lastposition is only tracked while a menu view has been set.
                    if (firstVisibleItem > lastposition) {
                        // 向下滑动时，隐藏底部控件
                        if (menu_layout.getVisibility() == View.VISIBLE) {
                            menu_layout.bringToFront();
                            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit);
                            menu_layout.startAnimation(anim);
                            menu_layout.setVisibility(View.GONE);
                        }
                    } else if (firstVisibleItem < lastposition) {
                        // 向上滚动时，显示底部控件
                        if (menu_layout.getVisibility() == View.GONE) {
                            menu_layout.bringToFront();
                            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_enter);
                            menu_layout.startAnimation(anim);
                            menu_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    lastposition = firstVisibleItem;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                turn2ViewDetailActivity(viewList.get(position));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /********************
     * 跳转到详情页面
     ******************/
    private void turn2ViewDetailActivity(MViewModel viewModel) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", viewModel.getV_id());
        intent.putExtra("title", viewModel.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Returns "" when there are no arguments. When arguments exist but hold no "keyword", it
     * returns whatever getString gives for the missing key.
     */
    private String getBundleKeyword() {
        Bundle arg = getArguments();
        String bundleKeyword;
        if (arg != null) {
            bundleKeyword = arg.getString("keyword");
        }else {
            bundleKeyword = "";
        }
        return bundleKeyword;
    }

    private void setViewData(int type, List<MViewModel> list) {
        if (type == 0) {// 首次加载或者刷新
            // The empty layout replaces the page only on the first load. When a list is already on
            // screen, an empty result just clears it.
            if ((list == null || list.isEmpty()) && this.viewList == null) {
                showEmptyLayout(getString(R.string.empty_tip));
                return;
            }
            if (this.viewList == null) {
                // The same list object is given to the adapter, and later loads change it in place
                // before calling notifyDataSetChanged.
                this.viewList = list;
                adapter = new LcsViewListAdapter(getActivity(), mHandler, this.viewList);
                listView.setAdapter(adapter);
            } else {

                this.viewList.clear();
                if (list != null) {
                    this.viewList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // 更多
            if (list != null) {
                this.viewList.addAll(list);
            }
            // The first visible position and its pixel offset are captured before the new rows are
            // added. They are restored after the next layout pass, so appending does not make the
            // list jump.
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            final int top = (v == null) ? 0 : v.getTop();
            listView.post(new Runnable() {

                @Override
                public void run() {
                    listView.setSelectionFromTop(firstVisiblePosition, top);
                }
            });
            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        // ------ 加载完毕后隐藏下拉刷新
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /*****观点***********
     * 请求网络数据
     *
     * @param isInit   是否初始化请求
     * @param GET_TYPE 0 首次加载或刷新，其他为加载更多
     * @param nextPage 下一页
     */
    private void loadData(final boolean isInit, final int GET_TYPE, int nextPage) {
        if (isInit) {
            showProgressBar();
        }
        CommenApi.searchNew(SearchViewFragment.class.getSimpleName(), keyword, nextPage, 0, null, 1, "0", new UIDataListener() {

            @Override
            public void onSuccess(Object object) {
                // A null response shows the empty layout. Otherwise total is updated before
                // setViewData, so the next onScroll sees the new count.
                VMViewMode responseData = (VMViewMode) object;
                if (responseData != null) {
                    total = responseData.getTotal();
                    List<MViewModel> record = responseData.getData();
                    setViewData(GET_TYPE, record);
                } else {
                    showEmptyLayout(getString(R.string.empty_tip));
                }
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorcode, String errorMsg) {
                // A failure takes over the page only when nothing has been shown yet. A failed
                // refresh or load-more keeps the existing rows.
                if (GET_TYPE == 0 && adapter == null) {
                    if (errorcode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(errorMsg);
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
                // Clearing the flag and the spinner on every failure lets the user scroll or pull
                // again to retry.
                isLoadingMore = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public View getMenu_layout() {
        return menu_layout;
    }

    public void setMenu_layout(View menu_layout) {
        this.menu_layout = menu_layout;
    }

    @Override
    public void reloadData() {
        loadData(true, 0, 1);
    }

}
