/*
 * Shows a paged list of question items in a ListView and picks one of several backend list
 * requests from the UIType argument. initData reads the arguments, attaches the scroll listener
 * and starts the first load. Each request callback stores the server's total and passes its rows
 * to setViewData, which builds the adapter, replaces the rows or appends them. The scroll listener
 * asks for the next page when the user nears the end and more rows exist, and isLoadingMore lets
 * only one append request run at a time. An optional DragTopLayout set from outside has its touch
 * mode switched as the list scrolls.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.adapter.LcsAskListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LcsAnswerListFragment extends BaseFragment {
    private String tag = "UserAnswerFragent";
    /**
     * Built on the first non-empty result and wraps askList; while it is null, a failed first load
     * may still swap the whole layout for an empty or reload view.
     */
    private LcsAskListAdapter adapter;
    /**
     * Later loads change this list in place, so it must stay the same object the adapter was built
     * with.
     */
    private ArrayList<MAskModel> askList;
    private ListView listView;

    private int page;
    private int UIType = 1;   //1:我问过的 2:我解锁过的 3:我同问过的 4:待回答 5:已回答 6、理财师问答 7、搜索
    private boolean isInit;
    /**
     * Set by the scroll listener before it requests a page; cleared by the append branch of
     * setViewData or by a failed append request.
     */
    private boolean isLoadingMore;
    private boolean isOwner;
    /**
     * Item count reported by the server for the whole list; the scroll listener compares it with
     * the rows already shown to decide whether another page exists.
     */
    private int total;
    /**
     * Read only by the type 6 request, while topicTitle is read only as the type 7 search keyword.
     */
    private String p_uid;
    private String topicTitle;
    private View to_talk;

    /**
     * Null until setDragTopLayout is called, and the scroll listener skips all touch-mode handling
     * while it is null.
     */
    private DragTopLayout dragTopLayout;

    private static final int GET_VIEWLIST_SUCC = 1;
    private static final int GET_VIEWLIST_FAIL = 2;

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    adapter.notifyDataSetChanged();
                    isLoadingMore = false;
                    break;
            }

        }

        ;
    };

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_lcs_answer_list;
    }

    @Override
    public void initData() {
        page = 1;
        isInit = true;
        getArgumentData();
        listView = (ListView) contentView.findViewById(R.id.scroll);
        setViewListener();
        // First load: replace mode (type 0), page 1, progress bar shown.
        loadData(true, 0, 1, UIType, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name carries UIType, so each list variant is counted on its own, for example
        // "LcsAnswerListFragment-4".
        MobclickAgent.onPageStart("LcsAnswerListFragment-" + UIType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsAnswerListFragment-" + UIType);
    }

    private void getArgumentData() {
        Bundle data = getArguments();

        // Without arguments UIType keeps its default of 1 and the other fields stay false or null.
        if (data != null) {
            // A missing key yields 0, which falls to the final request branch and the default
            // empty text.
            UIType = data.getInt("UIType");
            isOwner = data.getBoolean("isOwner");
            p_uid = data.getString("p_uid");
            topicTitle = data.getString("topicTitle");
        }
    }

    private void setEmptyContent() {
        // Used for an empty first page and for a type 6 connection-empty failure; the other
        // request branches show the generic tip directly.
        switch (UIType) {
            case 1:
                showEmptyLayout("你没有提过问题");
                break;
            case 2:
                showEmptyLayout("你没有解锁过问题");
                break;
            case 3:
                showEmptyLayout("没有同问过的问题");
                break;
            case 4:
                showEmptyLayout("没有待回答问题");
                break;
            case 5:
                showEmptyLayout("没有已回答问题");
                break;
            case 6:
                showEmptyLayout("该理财师暂无问答");
                break;
            default:
                showEmptyLayout(getString(R.string.empty_tip));
                break;
        }
    }

    /**
     * type 0 replaces the rows from the first page and type 1 appends a later page; page counts
     * from 1; isInit only controls the progress bar; refreshHandler is messaged only by the type 6
     * branch.
     */
    private void loadData(final boolean isInit, final int type, final int page, int listType, final Handler refreshHandler) {
        if (isInit) {
            showProgressBar();
        }

        if (listType == 6) {
            UserApi.plannerDetail("LcsAnswerListFragment", page, p_uid, "128", false, new UIDataListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    VMAskMode vm = (VMAskMode) response;

                    total = vm.getTotal();
                    setViewData(type, vm.getData());
                    if (isInit)
                        dismissProgressBar();
                    if (refreshHandler != null) {
                        // The caller's handler receives the same message on success and on
                        // failure, so it can end its refresh state either way.
                        refreshHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                    }
                }

                @Override
                public void onFailure(int error_no, String error_msg) {
                    // Only a first-page load with no list yet changes the layout; failures during
                    // refresh or paging leave the current rows on screen.
                    if (type == 0 && adapter == null) {
                        if (UserUtil.isVisitor(error_no)) {
                            turn2LoginActivity();
                        } else if (error_no == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            setEmptyContent();
                        } else {
                            // The reload button repeats the initial load with the progress bar.
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                    // Clearing the flag lets the next scroll event request the same page again.
                    if (type == 1)
                        isLoadingMore = false;
                    if (isInit)
                        dismissProgressBar();
                    if (refreshHandler != null) {
                        refreshHandler.sendEmptyMessage(GET_VIEWLIST_FAIL);
                    }
                }
            });
        } else if (listType == 4 || listType == 5) {

            // listType - 4 maps type 4 to 0 and type 5 to 1, and the boolean passes whether this
            // is a first-page load.
            LCSApi.getQuestionList(LcsAnswerListFragment.class.getSimpleName(), listType - 4, page, type == 0, new UIDataListener<VMAskMode>() {
                @Override
                public void onSuccess(VMAskMode response) {
                    total = response.getTotal();
                    setViewData(type, response.getData());
                    if (isInit)
                        dismissProgressBar();
                }

                @Override
                public void onFailure(int error_no, String error_msg) {
                    if (type == 0 && adapter == null) {
                        if (UserUtil.isVisitor(error_no)) {
                            turn2LoginActivity();
                        } else if (error_no == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                    if (type == 1)
                        isLoadingMore = false;
                    if (isInit)
                        dismissProgressBar();
                }
            });
        } else if (listType == 7) {
            //搜索
            CommenApi.searchNew(LcsAnswerListFragment.class.getSimpleName(), topicTitle, page, Integer.valueOf("15"), null, 2, "0", new UIDataListener() {
                @Override
                public void onSuccess(Object response) {
                    VMAskMode vm = (VMAskMode) response;

                    total = vm.getTotal();
                    // A null result becomes an empty list, so a first search with no hits reaches
                    // the empty-state branch.
                    setViewData(type, vm.getData() != null ? vm.getData() : new ArrayList<MAskModel>());
                    if (isInit)
                        dismissProgressBar();
                }

                @Override
                public void onFailure(int error_no, String error_msg) {
                    if (type == 0 && adapter == null) {
                        if (UserUtil.isVisitor(error_no)) {
                            turn2LoginActivity();
                        } else if (error_no == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                    if (type == 1)
                        isLoadingMore = false;
                    if (isInit)
                        dismissProgressBar();
                }
            });
        } else {
            // Every other type, including 1 to 3 and an unset 0, is passed through unchanged as
            // the list type.
            UserApi.userAskList("LcsAnswerListFragment", listType, page, type == 0, new UIDataListener<VMAskMode>() {
                @Override
                public void onSuccess(VMAskMode response) {
                    total = response.getTotal();
                    setViewData(type, response.getData());
                    if (isInit)
                        dismissProgressBar();
                }

                @Override
                public void onFailure(int error_no, String error_msg) {
                    if (type == 0 && adapter == null) {
                        if (UserUtil.isVisitor(error_no)) {
                            turn2LoginActivity();
                        } else if (error_no == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyLayout(getString(R.string.empty_tip));
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true, 0, 1, UIType, null);
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                    if (type == 1)
                        isLoadingMore = false;
                    if (isInit)
                        dismissProgressBar();
                }
            });
        }
    }

    private void setViewData(int type, ArrayList<MAskModel> data) {
        if (type == 0) {
            // An empty first result leaves adapter null, so a later refresh that does return rows
            // will still build it.
            if (adapter == null && (data == null || data.isEmpty())) {
                setEmptyContent();
            } else if (adapter == null) {
                askList = data;
                adapter = new LcsAskListAdapter(getActivity(), askList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // Clearing and refilling keeps the list object the adapter already holds.
                askList.clear();
                askList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Append mode needs askList and adapter to exist; the scroll listener only asks for
            // more when totalItemCount is non-zero, which happens only after an adapter with rows
            // is set.
            askList.addAll(data);
            // The first visible position and its pixel offset are saved before the refresh and
            // restored in a post after layout, so the rows under the user's finger do not jump
            // when new items arrive.
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            View firstView = listView.getChildAt(0);
            final int top = (firstView == null) ? 0 : firstView.getTop();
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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only while the drag layout reports a ratio of 0 does its touch mode follow what
                // AttachUtil.isAdapterViewAttach says about the list.
                if (dragTopLayout != null && dragTopLayout.getRatio() == 0) {
                    if (!AttachUtil.isAdapterViewAttach(listView)) {
                        dragTopLayout.setTouchMode(false);
                    } else {
                        dragTopLayout.setTouchMode(true);
                    }
                }
                // For example, with 30 rows loaded, first visible 22 and 5 visible, 30 <= 32
                // holds; if total is 45 the next page is requested, and if total is 30 nothing
                // more is loaded.
                if (!isLoadingMore && totalItemCount <= (firstVisibleItem + visibleItemCount + 5) &&
                        totalItemCount != 0 && total > totalItemCount) {
                    isLoadingMore = true;
                    // Assumes 15 rows per page, the same size the search request asks for: 30 rows
                    // give page 30 / 15 + 1 = 3.
                    int page = (totalItemCount / Integer.valueOf("15")) + 1;
                    loadData(false, 1, page, UIType, null);
                }
            }
        });
    }

    /**
     * Reloads page 1 in replace mode without the progress bar, and its handler is only messaged
     * for the type 6 list.
     */
    public void refreshData(final Handler refreshHandler) {
        loadData(false, 0, 1, UIType, refreshHandler);
    }

    @Override
    public void reloadData() {
        // Same request as the first load in initData, with the progress bar shown.
        loadData(true, 0, 1, UIType, null);
    }

    public View getTo_talk() {
        return to_talk;
    }

    public void setTo_talk(final View to_talk) {
        this.to_talk = to_talk;
    }

    public DragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    /**
     * It may be set after initData, because the scroll listener reads the field on every scroll
     * event.
     */
    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.dragTopLayout = dragTopLayout;
    }
}
