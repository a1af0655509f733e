/*
 * Shows a paged list of circles of the type given in the "isfrom_type" argument, with
 * pull-to-refresh and loading more when the bottom is reached. page holds the next page to
 * request: getCircleListData sends it and then increments it right after queuing the request,
 * refreshes reset it to 1 first, and a failed load-more steps it back. Results go to
 * CircleManagerListIntermediary, which can also ask for a reload through its callback. A page of
 * 15 or more items means more may follow, and fewer marks the end in the footer. Titles ending in
 * "圈子" are rewritten to end in "直播间" before display.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleManagerListIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

/**
 * 说明 管理的圈子Fragment
 */

public class JoinCircleFragment extends BaseFragment {

    /**
     * Read from the arguments; sent with each request, given to the intermediary, and used to pick
     * the empty message, where 1 picks one text and every other value picks the other.
     */
    private int circle_type = 0;
    /**
     * The next page to request, not the last one received.
     */
    private int page = 1;
    /**
     * Size of the last page received; onBottom loads more only when it is 15 or more.
     */
    private int list_size = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private CircleManagerListIntermediary managerListIntermediary;
    private View footerView;
    private FooterUtil footerUtil;
    private RecyclerView mRecyclerview;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_layout;
    }

    @Override
    public void initData() {
        // getArguments() must be non-null here; a bundle without the key gives 0.
        circle_type = getArguments().getInt("isfrom_type");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);//改变加载进度条的颜色
        findViewById(R.id.toolbar_circle).setVisibility(View.GONE);
        // Pull-to-refresh resets to page 1 and requests without the progress bar, since the swipe
        // spinner already shows activity.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCircleListData(true, false);
            }
        });
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_circle);
        mLayoutManager = new LinearLayoutManager(getActivity());
        managerListIntermediary = new CircleManagerListIntermediary(getActivity(), circle_type);
        // The intermediary's reload does the same reset as pull-to-refresh.
        managerListIntermediary.setIntermediaryCallBack(new CircleManagerListIntermediary.IntermediaryCallBack() {
            @Override
            public void reload() {
                page = 1;
                getCircleListData(true, false);
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            // Pull-to-refresh is enabled only at the top of the list, so dragging down mid-list
            // scrolls instead of refreshing.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Example: a last page of 15 items requests the next page, while a last page of 9
                // requests nothing more.
                if (list_size >= 15) {
                    getCircleListData(false, false);
                }
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, managerListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        managerListIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        // The footer is added once; FooterUtil changes its state afterwards without re-adding it.
        mAdapter.addFooter(footerView);
        // The first load is a refresh with the progress bar shown.
        getCircleListData(true, true);
    }

    @Override
    public void reloadData() {
        page = 1;
        getCircleListData(true, true);
    }

    /**
     * The progress bar appears only when both flags are true, so pull-to-refresh and load-more
     * skip it. Example: with page 1, the request asks for page 1 and page becomes 2 before any
     * reply.
     */
    public void getCircleListData(final boolean isrefresh, final boolean isshow_pb) {
        if (isrefresh && isshow_pb)
            showProgressBar();
        CircleApis.getCircleManagerList(JoinCircleFragment.class.getName(), getActivity(), page, circle_type, new UIDataListener<MCircleListModel>() {
            @Override
            public void onFailure(int code, String message) {
                // A failed refresh disables pull-to-refresh and shows the empty layout. A failed
                // load-more steps the page back, so the next one asks again, and clears the
                // footer's loading state.
                if (isrefresh) {
                    mSwipeRefreshLayout.setEnabled(false);
                    dismissProgressBar();
                    showEmptyLayout();
                } else {
                    page--;
                    footerUtil.setLoading(false);
                }
            }

            @Override
            public void onSuccess(MCircleListModel circlelistmodel) {
                if (isrefresh && isshow_pb) {
                    dismissProgressBar();
                }
                // Example: "ABC圈子" (length 5) becomes "ABC直播间". The length above 2 check keeps a
                // title that is exactly "圈子" unchanged.
                for (int i = 0; i < circlelistmodel.data.size(); i++) {
                    if (!TextUtils.isEmpty(circlelistmodel.data.get(i).title)
                            && circlelistmodel.data.get(i).title.length() > 2
                            && circlelistmodel.data.get(i).title.substring(circlelistmodel.data.get(i).title.length() - 2,
                            circlelistmodel.data.get(i).title.length()).equals("圈子")) {
                        circlelistmodel.data.get(i).title = circlelistmodel.data.get(i).title.substring(0,
                                circlelistmodel.data.get(i).title.length() - 2) + "直播间";
                    } else {
                        circlelistmodel.data.get(i).title = circlelistmodel.data.get(i).title;
                    }
                }
                List<MBaseCircleListModel> data = circlelistmodel.data;
                // Stops the swipe spinner whether this call came from a pull or not.
                mSwipeRefreshLayout.setRefreshing(false);
                list_size = data.size();
                // Fewer than 15 items means this was the last page, so the footer stops showing
                // loading.
                if (data.size() < 15) {
                    footerUtil.setLoading(false);
                } else {
                    footerUtil.setLoading(true);
                }
                if (isrefresh) {
                    managerListIntermediary.refreshData(data);
                } else {
                    // A load-more clears the footer's loading state before appending, whatever the
                    // size check set just above.
                    footerUtil.setLoading(false);
                    managerListIntermediary.addData(data);
                }
                // The footer ends as a load-more prompt for a full page of 15 or more, and
                // otherwise shows state 0 with its all-loaded text.
                if (data.size() >= 15)
                    footerUtil.showLoadMoreText();
                else
                    footerUtil.setFooterState(0, "已加载全部");
            }
        });
        // Runs as soon as the request is queued, before any reply, which is why onFailure steps
        // back for a failed load-more.
        page++;
    }

    /**
     * A circle_type of 1 shows the not-joined message; any other value shows the expired message,
     * both with the same image.
     */
    private void showEmptyLayout() {
        if (circle_type == 1) {
            showEmptyLayout("您还没有加入圈子~", "", R.drawable.common_empyt_lion);
        } else {
            showEmptyLayout("您当前没有已到期的圈子~", "", R.drawable.common_empyt_lion);
        }
    }
}
