package com.android.uilib.StickHeaderRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose items fall into groups (getHeaderId; a negative id means no header), each
 * group led by a header view it makes and binds. The adapter's own fixed header rows (the first
 * getHeaderSize() positions) belong to no group.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    int getHeaderSize();

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
