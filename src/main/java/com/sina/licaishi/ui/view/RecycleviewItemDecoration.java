/*
 * Gives every RecyclerView item the same inset on all four sides, so neighbouring items end up
 * separated by twice the space value.
 */
package com.sina.licaishi.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleviewItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public RecycleviewItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
