package com.android.uilib.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its LoadListener for the next page when it comes to rest at its last row,
 * as long as there may be more (have) and no page is loading. loadFinish() ends a load: a page
 * shorter than setSize's page size means the list is complete (have turns false), and then the
 * footer view is taken away unless deleteFooterView was set false.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Whether more rows may follow the ones shown.
     */
    public boolean have = true;

    /**
     * Whether the footer view goes away once the list is complete.
     */
    public boolean deleteFooterView = true;

    private LoadListener loadListener;

    private Integer size;

    private boolean loading;

    private int countBeforeLoad;

    private View footerView;

    private OnScrollListener outerScrollListener;

    public LoadMoreListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The page size: a page with fewer rows is the last one.
     */
    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    @Override
    public void addFooterView(View view, Object data, boolean isSelectable) {
        footerView = view;
        super.addFooterView(view, data, isSelectable);
    }

    @Override
    public boolean removeFooterView(View view) {
        if (view == footerView) {
            footerView = null;
        }
        return super.removeFooterView(view);
    }

    /**
     * The page asked for has arrived: loading may start again, and a short page ends the list.
     */
    public void loadFinish() {
        if (loading && size != null) {
            int added = rowCount() - countBeforeLoad;
            have = added >= size;
        }
        loading = false;
        if (!have && deleteFooterView && footerView != null) {
            removeFooterView(footerView);
        }
    }

    /**
     * The page asked for has failed: loading may start again, and the list stays open, so the next
     * rest at its last row asks again.
     */
    public void loadFailed() {
        loading = false;
    }

    private int rowCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1
                && have && !loading && loadListener != null) {
            loading = true;
            countBeforeLoad = rowCount();
            loadListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface LoadListener {
        void loadMore();
    }
}
