/*
 * Scales vertical fling velocity by a factor, 0.8 unless changed with setflingScale, before
 * passing it on to RecyclerView; horizontal velocity is unchanged.
 */
package com.android.uilib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * recyclerview，重写fling方法，可调整纵向滚动速度
 */

public class CustomYRecyclerView extends RecyclerView {

    private double scale;

    {
        scale=0.8;
    }

    public CustomYRecyclerView(Context context) {
        super(context);
    }

    public CustomYRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomYRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置纵向滚动速度倍数
     * @param scale double ，滚动速度倍数
     */
    public void setflingScale(double scale){
        this.scale=scale;
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The product is truncated toward zero; for example, velocity 1000 at the default 0.8
        // becomes 800, and a factor above 1 speeds flings up.
        return super.fling(velocityX, (int) (velocityY*scale));
    }

}
