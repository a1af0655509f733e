package com.android.uilib.widget.itemTouchHelper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row, for rows dragged by a handle rather than by a long press.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
