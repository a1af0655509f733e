// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Touch handling of charts on axes. Every touch reports start and end to the gesture listener;
 * taps, double taps, long presses and flings come from the gesture detector; a horizontal move
 * beyond the touch slop (or any move after a long press) becomes a drag, two fingers a pinch.
 * Drag and pinch move and zoom the view port unless the chart uses custom scaling, in which case
 * they are only reported. While dragging, the parent is kept from taking the touch over.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase> {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int PINCH_ZOOM = 2;

    private int mTouchMode = NONE;
    private boolean mLongPressed = false;
    private float mStartX;
    private float mStartY;
    private float mSavedDist = 1f;
    private float mSavedXDist = 1f;
    private float mSavedYDist = 1f;
    private float mMidX;
    private float mMidY;
    private final Matrix mSavedMatrix = new Matrix();
    private final float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase chart) {
        super(chart);
        mDragTriggerDist = Utils.convertDpToPixel(3f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLongPressed = false;
            startAction(event);
        }
        // The gesture detector gets every event here, even during a drag or pinch, whereas
        // MPAndroidChart feeds it only while no drag or zoom is in progress.
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        ViewPortHandler handler = mChart.getViewPortHandler();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = NONE;
                mStartX = event.getX();
                mStartY = event.getY();
                mSavedMatrix.set(handler.getMatrixTouch());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers always start a pinch that can scale both axes, whereas
                // MPAndroidChart chooses pinch, x-only or y-only zoom from isPinchZoomEnabled and
                // from which finger spread is larger.
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    mSavedYDist = Math.abs(event.getY(0) - event.getY(1));
                    mSavedDist = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    if (mSavedDist > 10f) {
                        mTouchMode = PINCH_ZOOM;
                        mLastGesture = ChartGesture.PINCH_ZOOM;
                        mSavedMatrix.set(handler.getMatrixTouch());
                        mMidX = (event.getX(0) + event.getX(1)) / 2f;
                        mMidY = (event.getY(0) + event.getY(1)) / 2f;
                        disallowParentIntercept(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    performDrag(event, listener, handler);
                } else if (mTouchMode == PINCH_ZOOM) {
                    if (event.getPointerCount() >= 2) {
                        performZoom(event, listener, handler);
                    }
                } else if (mTouchMode == NONE) {
                    float dx = event.getX() - mStartX;
                    float dy = event.getY() - mStartY;
                    if (Math.abs(dx) > mDragTriggerDist || Math.abs(dy) > mDragTriggerDist) {
                        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
                        // Here only a horizontal move, or any move after a long press, starts a
                        // drag, and a drag never highlights values; MPAndroidChart starts a drag
                        // in any direction and can highlight per drag when fully zoomed out.
                        if (mChart.isDragEnabled() && (horizontal || mLongPressed)) {
                            mTouchMode = DRAG;
                            mLastGesture = ChartGesture.DRAG;
                            mStartX = event.getX();
                            mStartY = event.getY();
                            mSavedMatrix.set(handler.getMatrixTouch());
                            disallowParentIntercept(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mTouchMode == PINCH_ZOOM) {
                    mTouchMode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            // No fling deceleration follows the lift here, unlike MPAndroidChart when drag
            // deceleration is enabled.
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                disallowParentIntercept(false);
                endAction(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = mChart.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void performDrag(MotionEvent event, OnChartGestureListener listener, ViewPortHandler handler) {
        if (listener != null) {
            listener.onChartDrag(event, mChart);
        }
        if (mChart.isCustomScaleEnable()) {
            return;
        }
        float dx = event.getX() - mStartX;
        float dy = event.getY() - mStartY;
        Matrix matrix = new Matrix(mSavedMatrix);
        matrix.postTranslate(dx, dy);
        handler.refresh(matrix);
        if (listener != null) {
            listener.onChartTranslate(event, dx, dy);
        }
        mChart.invalidate();
    }

    private void performZoom(MotionEvent event, OnChartGestureListener listener, ViewPortHandler handler) {
        float dist = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
        // The minimum spread is a fixed ten pixels and no zoom limits are checked before scaling,
        // unlike MPAndroidChart, which uses a density-scaled minimum and checks its zoom-in and
        // zoom-out limits.
        if (dist <= 10f) {
            return;
        }
        float scale = dist / mSavedDist;
        float scaleX = mChart.isScaleXEnabled()
                ? (mChart.isPinchZoomEnabled() ? scale : Math.abs(event.getX(0) - event.getX(1)) / Math.max(1f, mSavedXDist)) : 1f;
        float scaleY = mChart.isScaleYEnabled()
                ? (mChart.isPinchZoomEnabled() ? scale : Math.abs(event.getY(0) - event.getY(1)) / Math.max(1f, mSavedYDist)) : 1f;
        if (listener != null) {
            listener.onChartScale(event, scaleX, scaleY, mChart);
        }
        if (mChart.isCustomScaleEnable()) {
            return;
        }
        Matrix matrix = new Matrix(mSavedMatrix);
        matrix.postScale(scaleX, scaleY, mMidX - handler.offsetLeft(),
                mMidY - (handler.getChartHeight() - handler.offsetBottom()));
        handler.refresh(matrix);
        mChart.invalidate();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            Object tag = mChart.getTag();
            listener.onChartSingleTapped(e, tag instanceof String ? (String) tag : null);
        }
        if (mChart.isHighlightPerTapEnabled() && mChart.isAutoPerformHighlight()) {
            Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
            Highlight[] current = mChart.getHighlighted();
            if (h == null || (current != null && current.length > 0 && h.equalTo(current[0]))) {
                mChart.highlightValue(null);
            } else {
                mChart.highlightValue(h);
            }
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartDoubleTapped(e);
        }
        if (mChart.isDoubleTapToZoomEnabled() && !mChart.isCustomScaleEnable() && mChart.getData() != null) {
            mChart.zoom(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f, e.getX(), e.getY());
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        mLongPressed = true;
        disallowParentIntercept(true);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartFling(e1, e2, velocityX, velocityY, mChart);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
