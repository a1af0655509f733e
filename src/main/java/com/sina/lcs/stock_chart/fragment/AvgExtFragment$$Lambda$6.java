package com.sina.lcs.stock_chart.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for setRecyclerViewGesture; whatever _lambda$setRecyclerViewGesture$5 returns
 * decides whether the touch event is consumed.
 */
final class AvgExtFragment$$Lambda$6 implements View.OnTouchListener {
    private final AvgExtFragment arg$1;

    private AvgExtFragment$$Lambda$6(AvgExtFragment avgExtFragment) {
        this.arg$1 = avgExtFragment;
    }

    public static View.OnTouchListener lambdaFactory$(AvgExtFragment avgExtFragment) {
        return new AvgExtFragment$$Lambda$6(avgExtFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return AvgExtFragment._lambda$setRecyclerViewGesture$5(this.arg$1, view, motionEvent);
    }
}
