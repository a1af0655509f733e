/*
 * Item decoration for RecyclerView lists. getItemOffsets reserves a gap of the divider's thickness
 * after each item, on the right or at the bottom. onDraw then paints the drawable into that gap
 * for each attached child. Both methods branch on the same orientation, so the gap and the line
 * always agree.
 */
package com.sina.lcs.aquote.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable as the divider line of a list: orientation 0 (HORIZONTAL) a horizontal line under each
 * row, 1 (VERTICAL) a vertical line after each column. The drawable's own size is the line's thickness
 * (1px when it has none).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int thickness;

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // A vertical line's thickness is its width and a horizontal one's is its height. A shape
        // drawable with no size reports -1, so thickness becomes 1.
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        this.thickness = size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without this offset the line would be drawn over the next item instead of between items.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, thickness, 0);
        } else {
            outRect.set(0, 0, 0, thickness);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The child's margin is added so the line starts past the item's full footprint,
                // matching where the reserved gap begins.
                int left = child.getRight() + params.rightMargin;
                // The line spans the parent's height inside its padding.
                divider.setBounds(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness);
            }
            divider.draw(canvas);
        }
    }
}
