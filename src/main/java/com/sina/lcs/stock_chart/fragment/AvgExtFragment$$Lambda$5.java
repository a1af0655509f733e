package com.sina.lcs.stock_chart.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for setRecyclerViewGesture; whatever _lambda$setRecyclerViewGesture$4 returns
 * decides whether the touch event is consumed.
 */
final class AvgExtFragment$$Lambda$5 implements View.OnTouchListener {
    private final AvgExtFragment arg$1;

    private AvgExtFragment$$Lambda$5(AvgExtFragment avgExtFragment) {
        this.arg$1 = avgExtFragment;
    }

    public static View.OnTouchListener lambdaFactory$(AvgExtFragment avgExtFragment) {
        return new AvgExtFragment$$Lambda$5(avgExtFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return AvgExtFragment._lambda$setRecyclerViewGesture$4(this.arg$1, view, motionEvent);
    }
}
