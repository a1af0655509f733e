/*
 * Wraps an inner RecyclerView adapter and lays positions out as headers, then inner rows, then
 * footers. Header and footer views are keyed by view types from their own high ranges.
 * getItemViewType, onCreateViewHolder and onBindViewHolder use these keys to tell a fixed view
 * from an inner row, and pass inner rows through with the header count taken off their position.
 * Grid and staggered layouts are told to give the fixed views a full row.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.utils.WrapperUtils;

/**
 * Puts header views before and footer views after the rows of an inner adapter.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types start at 100000 and footer types at 200000, apart from the inner adapter's
     * types as long as those stay below 100000.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    /**
     * Only grows, so a footer that is removed and added again gets a fresh type, never one held by
     * a footer still present.
     */
    private int mNextFooterType = BASE_ITEM_TYPE_FOOTER;

    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looks in the headers first and falls back to the footers for the same type.
        View view = mHeaderViews.get(viewType, mFootViews.get(viewType));
        if (view != null && view.getLayoutParams() == null) { // a header or footer without params is as wide as the list
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mHeaderViews.get(viewType) != null) {
            return BaseViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            return BaseViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType));
        }
        // Any type found in neither map belongs to the inner adapter.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Keys are sorted ascending and headers are added with rising keys, so the n-th key is
            // the n-th header.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // With 1 header and 3 inner rows, position 4 is the first footer: 4 - 1 - 3 = 0.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    public int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer views arrive finished, so nothing is bound to them.
            return;
        }
        // With 2 headers, list position 5 is inner position 3.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                // A fixed view spans the whole grid row. Inner rows keep the span that the old
                // lookup gave, or 1 when there is no old lookup.
                if (mHeaderViews.get(viewType) != null || mFootViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is told of every attached holder, fixed views included.
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only a staggered grid's params carry the full-span flag; other layouts are left as
            // they are.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // Headers are never removed, so size plus the base is always a fresh key: the third header
        // gets 100002.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mNextFooterType++, view);
    }

    /**
     * Shows the footer view (adding it when it isn't a footer yet) or takes it out of the list.
     */
    public void setFooterVisibility(View view, boolean visible) {
        // indexOfValue compares by identity, so only the same View instance is found.
        int index = mFootViews.indexOfValue(view);
        if (visible && index < 0) {
            addFootView(view);
        } else if (!visible && index >= 0) {
            mFootViews.removeAt(index);
        }
        // The list is redrawn even when the footer was already in the requested state.
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
