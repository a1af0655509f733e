/*
 * Scales horizontal fling velocity by a factor set through setflingScale before handing it to
 * RecyclerView, leaving vertical velocity unchanged.
 */
package com.android.uilib.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecycleView重写fling
 */

public class CustomRecycleView extends RecyclerView {

    /**
     * Defaults to 0, so until setflingScale is called every horizontal fling starts at zero
     * velocity.
     */
    private double scale;


    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setflingScale(double scale) {
        this.scale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * scale), velocityY);
    }
}
