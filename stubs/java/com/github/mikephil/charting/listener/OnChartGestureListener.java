// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * Callbacks for the gestures made on a chart. Drag, fling and scale also pass the chart touched.
 */
public interface OnChartGestureListener {

    /** A touch went down; lastPerformedGesture is the gesture the previous touch made. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** The touch went up or was cancelled. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    /** The finger moved while dragging. */
    void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    /** A single tap; the string is the chart's tag when that is a String, else null. */
    void onChartSingleTapped(MotionEvent me, String chartTag);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY,
                      BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    /** A pinch; the scales are relative to the finger spread when the pinch began. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY,
                      BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    /** The chart's view was moved by a drag, by the given pixels. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
