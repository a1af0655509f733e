package com.sina.lcs.stock_chart.listener;

import android.view.MotionEvent;

/**
 * Told when a gesture on a chart (a double tap) asks the screen to switch between portrait and
 * landscape.
 */
public interface IRequestedOrientationListener {
    void onRequestedOrientation(MotionEvent me);
}
