/*
 * Loads the followed planners from UserApi.plannerAttention into plannerList, which the
 * UserLcsListAdapter was built over; every change to the list is followed by notifyDataSetChanged.
 * loadData takes the page to request and commits it to page only on success. A failed load
 * therefore leaves page as it was, and the next loadMore asks for the same page again. A page-1
 * load (first load, swipe, reloadData) clears the list and sets the list's have flag again; later
 * pages append.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.adapter.UserLcsListAdapter;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.VMUserModel;

import java.util.ArrayList;

/**
 * The planners the user follows, 15 a page: pull to refresh starts again at page 1, scrolling to
 * the end loads the next page.
 */
public class UserLcsActivity extends BaseActionBarActivity {

    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private UserLcsListAdapter adapter;
    private final ArrayList<MUserModel> plannerList = new ArrayList<>();
    private final Handler handler = new Handler();
    /**
     * The last page received, not the last one requested: loadMore asks for page + 1, and page
     * moves only when that reply arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loadmore_listview);
        setTitle("我关注的理财师");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        adapter = new UserLcsListAdapter(this, handler, plannerList);
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setSize(PAGE_SIZE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        loadMoreListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                loadData(page + 1);
            }
        });
        showProgressBar();
        loadData(1);
    }

    private void loadData(final int requestPage) {
        // The third argument is false for page 1 and true for any later page, e.g. false for 1 and
        // true for 2.
        UserApi.plannerAttention(UserLcsActivity.class.getSimpleName(), requestPage, requestPage > 1, new UIDataListener<VMUserModel>() {
            @Override
            public void onSuccess(VMUserModel data) {
                dismissProgressBar();
                swipeRefreshLayout.setRefreshing(false);
                page = requestPage;
                if (requestPage == 1) {
                    // Cleared only on success, so a failed refresh keeps the old rows on screen.
                    plannerList.clear();
                    loadMoreListView.have = true;
                }
                if (data.getData() != null) {
                    plannerList.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
                loadMoreListView.loadFinish();
                if (plannerList.isEmpty()) {
                    showEmptyLayout("你还没有关注理财师");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                swipeRefreshLayout.setRefreshing(false);
                loadMoreListView.loadFailed();
                // The empty layout appears only for a failed first page with nothing shown; a
                // failed later page keeps its rows and only tells the list the load failed.
                if (requestPage == 1 && plannerList.isEmpty()) {
                    showEmptyLayout("你还没有关注理财师");
                }
            }
        });
    }

    @Override
    public void reloadData() {
        loadData(1);
    }
}
