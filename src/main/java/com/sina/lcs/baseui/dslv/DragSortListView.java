/*
 * A long press records the pressed position and row and dims the row. While a position is
 * recorded, onTouchEvent takes every event. On lift it works out the target position, clears the
 * drag state and then reports both positions. On cancel it only clears the state. Rows are not
 * moved here; the DropListener reorders the data.
 */
package com.sina.lcs.baseui.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be moved: a long press picks a row up, the finger carries it, and letting
 * go drops it at the row under the finger; the DropListener is told both positions (it reorders
 * the data).
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int dragFrom = INVALID_POSITION;
    private View draggedRow;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragFrom = position;
                draggedRow = view;
                view.setAlpha(0.5f);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to == INVALID_POSITION) {
                    // Lifted where no row is: above the list gives the first position, otherwise
                    // the last, e.g. 9 for 10 rows.
                    to = ev.getY() < 0 ? 0 : getCount() - 1;
                }
                int from = dragFrom;
                // The state is cleared before the listener runs, so a reorder it triggers starts
                // from no drag.
                endDrag();
                if (dropListener != null && to != from) {
                    dropListener.drop(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                // Moves are consumed so the list does not scroll while a row is held.
                return true;
        }
    }

    private void endDrag() {
        if (draggedRow != null) {
            draggedRow.setAlpha(1f);
        }
        draggedRow = null;
        dragFrom = INVALID_POSITION;
    }
}
