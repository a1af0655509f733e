package com.android.uilib.widget.itemTouchHelper;

/**
 * A row that shows when it is picked up for dragging and when it is put down again.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
