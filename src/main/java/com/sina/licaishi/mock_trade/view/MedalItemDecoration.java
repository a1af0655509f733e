/*
 * Draws one-pixel grid lines: each item is offset by 1 px on its left and bottom, and grey is
 * painted underneath.
 */
package com.sina.licaishi.mock_trade.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MedalItemDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(1,0,0,1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the items draw, so this fill shows only through the offset gaps.
        c.drawColor(Color.parseColor("#e6e6e6"));
    }
}
