/*
 * Shows a paged list of questions in a pull-to-refresh list view, and opens a detail screen for a
 * tapped row. loadData requests one page and passes the result to setViewData, which fills or
 * replaces the list for type 0 and appends to it for type 1. A failed first load switches the
 * screen to a login, empty or reload view. The refresh gesture reloads page 1, and scrolling near
 * the end asks for the next page. The shared isLoadingMore flag stops the scroll listener from
 * sending a second request while one is pending, and the total from the last response decides
 * whether more pages remain.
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

import com.android.uilib.widget.observablescrollview.ObservableListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.QuestionListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;

public class UserQuestionFragment extends BaseFragment {

    private String tag = "UserAnswerFragent";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ObservableListView listView;

    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;

    private QuestionListAdapter adapter;
    /**
     * Set when a next-page request starts and cleared when one finishes, fails, or a handler
     * message arrives; while it is true, onScroll requests nothing.
     */
    private boolean isLoadingMore;
    /**
     * The same list object the adapter renders, so changing it and then calling
     * notifyDataSetChanged updates the rows; it stays null until the first non-empty page arrives.
     */
    private ArrayList<MAskModel> askList;
    /**
     * Item count the server reported in the last successful response; it is compared with the rows
     * shown to decide whether another page exists.
     */
    private int total;
    /**
     * Read from the "UIType" argument and 1 when there are no arguments; the request sends this
     * value minus 4.
     */
    private int UIType = 1;
    private boolean isOwner;

    /**
     * Handed to the adapter; a GET_VIEWLIST_SUCC message redraws the list and clears
     * isLoadingMore, and other message codes are ignored.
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
        // The refresh container id comes from the library's R class, not this app's.
        swipeRefreshLayout = (SwipeRefreshLayout)contentView. findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        listView = (ObservableListView)contentView. findViewById(R.id.scroll);

        // Listeners are attached before the first load, so refresh and scrolling work as soon as
        // data arrives.
        setViewListener();

        // Arguments must be read before loadData so the request uses the passed UIType rather than
        // the default.
        getArgumentData();
        loadData(true, 0, 1, UIType);
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            UIType = bundle.getInt("UIType");
            isOwner = bundle.getBoolean("isOwner");
        }
    }

    /**
     * isInit shows the progress bar and later hides it; type 0 replaces the rows, type 1 appends
     * them; page counts from 1. Example: UIType 5 sends 1 as the API's type argument.
     */
    private void loadData(final boolean isInit, final int type, final int page, int uiType) {
        if (isInit) {
            showProgressBar();
        }
        LCSApi.getQuestionList(UserQuestionFragment.class.getSimpleName(), uiType - 4, page, false,
                new UIDataListener<VMAskMode>() {

                    @Override
                    public void onSuccess(VMAskMode model) {

                        total = model.getTotal();
                        setViewData(type,
                                model.getData());
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Only a failed first-page load with nothing on screen replaces the
                        // content; a failed refresh or next page keeps the current rows.
                        if (type == 0 && (adapter == null)) {
                            if (UserUtil.isVisitor(errorCode)) {
                                turn2LoginActivity();
                            } else if(errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                                showEmptyLayout("没有待回答问题");
                            }else{
                                showReloadLayout(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showContentLayout();
                                        loadData(true, 0, 1, UIType);
                                    }
                                });
                            }
                        }

                        if (isInit) {
                            dismissProgressBar();
                        }
                        // Cleared on every failure so that scrolling can try the next page again.
                        isLoadingMore = false;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });
    }

    private void setViewData(int type, ArrayList<MAskModel> list) {
        if (type == 0) {

            // An empty first page with no adapter yet shows the empty message instead of a list;
            // an empty refresh after rows exist empties them below instead.
            if (adapter == null && (list == null || list.isEmpty())) {
                showEmptyLayout("没有待回答问题");
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            if (adapter == null) {
                // The response list itself becomes askList, so the adapter and this fragment share
                // one list.
                askList = list;
                adapter = new QuestionListAdapter(getActivity(), mHandler, askList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {

                askList.clear();
                askList.addAll(list);

                adapter.notifyDataSetChanged();
            }
        } else {
            askList.addAll(list);
            // The top row's position and pixel offset are saved before notifyDataSetChanged and
            // reapplied on a later frame through post, so the appended rows do not shift what the
            // user sees.
            int index = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            final int top = (v == null) ? 0 : v.getTop();
            final int firstvis = index;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelectionFromTop(firstvis, top);
                }
            });

            adapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setViewListener() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(false, 0, 1, UIType);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (isLoadingMore) {
                    return;
                }
                // Fires when the last row is within five rows of the visible window and the list
                // is not empty. Example: with 15 rows, first visible 5 and 6 visible, 16 >= 15, so
                // a load runs if total exceeds 15.
                if ((totalItemCount <= firstVisibleItem + visibleItemCount + 5)
                        && (totalItemCount != 0)) {
                    // The page number assumes 15 rows per page: with 30 rows shown, 30/15+1
                    // requests page 3.
                    if (total > totalItemCount) {
                        isLoadingMore = true;
                        // 需要分页加载
                        loadData(false, 1, totalItemCount/Integer.valueOf("15")+1, UIType);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position indexes askList directly, matching the adapter's row order.
                MAskModel model = askList.get(position);
                if (model != null) {
                    turn2AnswerDetailActivity(model);
                }

            }
        });
    }

    /**
     * Sends the owner flag, UIType and the tapped question to DetailActivity, with type fixed at
     * 2.
     */
    private void turn2AnswerDetailActivity(MAskModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("UIType", UIType);
        intent.putExtra("askModel", model);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Repeats the first load, progress bar included.
     */
    @Override
    public void reloadData() {
        loadData(true, 0, 1, UIType);
    }
}
