/*
 * A RecyclerView whose rows each hold a horizontally scrolling view with id scroll_choose_stock.
 * setCurrentXScroll stores one offset in a static field, notifies the listener and scrolls every
 * attached row to that offset. The static field is shared by all instances and read by
 * CustomHScrollView on layout, so rows laid out later adopt the same offset.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sina.lcs.quotation.R;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnChildXScrollChangedListener listener;
    /**
     * Static, so one offset is shared across all instances of this class.
     */
    public static int childScrollX;

    public int getChildScrollX(){
        return childScrollX;
    }

    /**
     * The listener is called without a null check, so setListener must come first. Every attached
     * row must contain the scroll_choose_stock view.
     */
    public void setCurrentXScroll(int currentX) {
        childScrollX = currentX;
        listener.onChildXScrollChanged(childScrollX);
        // Covers only the rows currently attached; rows laid out later pick up the offset in
        // CustomHScrollView.onLayout.
        int childCount = getLayoutManager().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View recent_view = getLayoutManager().getChildAt(i);
            View recent_listView = recent_view.findViewById(R.id.scroll_choose_stock);
            // Rows already at the offset are left alone.
            if (recent_listView.getScrollX() != childScrollX) {
                recent_listView.setScrollX(childScrollX);
            }
        }
    }


    public void setListener(OnChildXScrollChangedListener listener) {
        this.listener = listener;
    }

    public interface OnChildXScrollChangedListener {
        void onChildXScrollChanged(int currentX);
    }

}
