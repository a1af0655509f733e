/*
 * A generic list fragment that shows items of type T in a RecyclerView inside a NestedScrollView
 * and answers a presenter's IView callbacks for three load kinds: normal, pull refresh and load
 * more. stepAllViews looks up the views; onActivityCreated then attaches mAdapter, adds a scroll
 * listener that pages at the bottom and a refresh listener, and calls presenter.onCreated. The
 * isLoadMore flag is set when paging starts and is cleared by a load-more result or error, so only
 * one page request runs at a time. Empty and error states go to the ProgressLayout, and a "no
 * more" footer marks the end of paging.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;

import java.util.List;

public class AbsRefreshFrag<T> extends AbsFragment implements IView<T> {

    protected RecyclerView rvMain;
    protected NestedScrollView nested_scroll_view;
    protected LinearLayout llLoadMore;
    protected TextView tvNoMore;
    protected ProgressLayout progressWidget;

    protected AbsRecyclerAdp mAdapter;
    /**
     * Set by onLoadMore and cleared by a load-more result or error; while it is true the scroll
     * listener starts no request. An empty load-more leaves it set, so later scrolls to the bottom
     * request nothing more.
     */
    private boolean isLoadMore;
    protected MessageType messageType;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_refresh_list_fragment;
    }

    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        rvMain = rootView.findViewById(R.id.rv_main);
        nested_scroll_view = rootView.findViewById(R.id.nested_scroll_view);
        llLoadMore = rootView.findViewById(R.id.ll_load_more);
        tvNoMore = rootView.findViewById(R.id.tv_no_more);
        progressWidget = rootView.findViewById(R.id.progress_widget);
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // Uses tvNoMore, so it relies on stepAllViews having run first; with messageType null the
        // footer keeps the text from its layout.
        if (messageType != null) {
            switch (messageType) {
                case TYPE_NEWS:
                    tvNoMore.setText("已显示所有新闻");
                    break;
                case TYPE_POINT:
                    tvNoMore.setText("已显示所有观点");
                    break;
                case TYPE_ANNOUNCEMENT:
                    tvNoMore.setText("已显示所有公告");
                    break;
                default:
                    tvNoMore.setText("已显示所有数据");
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its scroll
        // position is what the bottom check below sees.
        rvMain.setNestedScrollingEnabled(false);
        rvMain.setLayoutManager(manager);
        // mAdapter is read only here, so a subclass must assign it before onActivityCreated; if it
        // stays null, the null checks below turn every data callback into a no-op for the list.
        rvMain.setAdapter(mAdapter);

        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is reached when scrollY equals the content height minus the viewport
            // height, e.g. 2400 px of content in an 1800 px view gives 600; the test uses exact
            // equality.
            if (!isLoadMore && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                onLoadMore();
            }
        });

        initProgressWidget();

        if (presenter != null) {
            presenter.onCreated();
        }
    }

    private void initProgressWidget() {
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadNormal();
                }
            }
        });
    }

    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(LoadType loadType) {
        switch (loadType) {
            case TYPE_LOAD_NORMAL:
                showError();
                break;
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                showError();
                break;
            // A failed load-more keeps the current list; the footer is hidden and paging is allowed again.
            case TYPE_LOAD_MORE:
                isLoadMore = false;
                hideMore();
                break;
        }
    }

    @Override
    public void showEmpty(LoadType loadType) {
        switch (loadType) {
            case TYPE_LOAD_NORMAL:
                showEmpty();
                break;
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                showEmpty();
                break;
            case TYPE_LOAD_MORE:
                // An empty page ends paging: the loading footer gives way to the "no more" text,
                // and isLoadMore stays true.
                hideMore();
                ViewUtils.setVisibility(tvNoMore, View.VISIBLE);
                break;
        }
    }

    @Override
    public void showDatas(List<T> list, LoadType loadType) {
        switch (loadType) {
            case TYPE_LOAD_NORMAL:
                if (progressWidget != null) {
                    progressWidget.showContent();
                }
                if (mAdapter != null) {
                    mAdapter.setItems(list, true);
                }
                break;
            case TYPE_LOAD_REFRESH:
                if (progressWidget != null) {
                    progressWidget.showContent();
                }
                hideRefresh();
                if (mAdapter != null) {
                    // A refresh replaces the list, so old items are cleared before the new ones
                    // are set.
                    mAdapter.clear(true);
                    mAdapter.setItems(list, true);
                }
                break;
            case TYPE_LOAD_MORE:
                // Cleared before appending so the next bottom scroll can request another page.
                isLoadMore = false;
                hideMore();
                if (mAdapter != null) {
                    mAdapter.addItems(list, true, true);
                }
                break;
        }
    }

    @Override
    public void showData(T data, LoadType loadType) {

    }

    public void onLoadMore() {
        // An empty list starts no paging request, even if the scroll listener fires.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }
        if (presenter != null) {
            // Set before the delay so further scroll events during the 200 ms wait cannot queue
            // more requests.
            isLoadMore = true;
            ViewUtils.setVisibility(tvNoMore, View.GONE);
            ViewUtils.setVisibility(llLoadMore, View.VISIBLE);
            // The request goes out 200 ms after the footer appears; presenter is checked again
            // because it may have become null in that time, and the adapter's getTimeStamp value
            // is passed to loadMore.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.loadMore(mAdapter.getTimeStamp());
                    }

                }
            }, 200);
        }
    }

    public void showError() {
        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    public void showEmpty() {
        if (progressWidget != null) {
            progressWidget.showEmpty();
            // The empty text depends on messageType; with it null the widget keeps its current
            // empty text.
            if (messageType != null) {
                switch (messageType) {
                    case TYPE_NEWS:
                        progressWidget.setEmptyText("暂无新闻");
                        break;
                    case TYPE_POINT:
                        progressWidget.setEmptyText("暂无观点");
                        break;
                    case TYPE_ANNOUNCEMENT:
                        progressWidget.setEmptyText("暂无公告");
                        break;
                    default:
                        progressWidget.setEmptyText("暂无数据");
                        break;
                }
            }
        }
    }

    public void hideMore() {
        ViewUtils.setVisibility(llLoadMore, View.GONE);
    }
}
