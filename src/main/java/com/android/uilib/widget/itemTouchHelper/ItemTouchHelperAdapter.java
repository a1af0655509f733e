package com.android.uilib.widget.itemTouchHelper;

/**
 * A list whose rows can be dragged to another place or swiped away: it moves or removes the row's
 * data and tells whether the move was taken.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
