package com.sina.lcs.baseui.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks its OnLoadMoreListener for more when it is scrolled to its last item. The owner
 * tells it how loading went: notifyLoadding (a load runs: no new request), notifyNormal (loaded:
 * the next end asks again), notifyError (failed: the next end asks again) and notifyLoadedAll
 * (nothing more: it stops asking).
 */
public class LoadMoreRecycleView extends RecyclerView {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LOADED_ALL = 3;

    private int state = STATE_NORMAL;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreRecycleView(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void notifyLoadding() {
        state = STATE_LOADING;
    }

    public void notifyNormal() {
        state = STATE_NORMAL;
    }

    public void notifyError() {
        state = STATE_ERROR;
    }

    public void notifyLoadedAll() {
        state = STATE_LOADED_ALL;
    }

    private void checkLoadMore() {
        if (onLoadMoreListener == null || state == STATE_LOADING || state == STATE_LOADED_ALL) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            state = STATE_LOADING;
            onLoadMoreListener.onLoadMore();
        }
    }
}
