/*
 * Routes touches through a ViewDragHelper so the child with id container can be dragged
 * vertically, and the header child can be dragged from the left edge once edge tracking is on.
 * onFinishInflate looks up the header, pager wrapper and container. The drag callback and the
 * intercept check then read those fields. onInterceptTouchEvent decides on ACTION_DOWN whether to
 * take the gesture, and onTouchEvent hands every event to the helper. DragHelperCallback limits
 * which view moves and where it may stop.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sina.licaishi.R;

public class LcsRootLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private View rootView;
    private View header_layout;
    private View pager_layout;
    private final String tag = "LcsRootLayout";
    private float mInitialMotionY;
    private float mInitialMotionX;
    private PointF mInitialPoint;
    private boolean mDragHorizontal;
    private boolean mDragEdge;

    public LcsRootLayout(Context context) {
        this(context, null);
    }

    public LcsRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LcsRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sensitivity 1f keeps the helper's default touch slop; the callback below decides which
        // child may move and how far.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
    }

    @Override
    protected void onFinishInflate() {
        // These lookups must run after inflation; until then the fields are null, and the callback
        // and intercept code would dereference them.
        header_layout = findViewById(R.id.header);
        pager_layout = findViewById(R.id.pager_wrapper);
        rootView = findViewById(R.id.container);
    }

    public void setDragHorizontal(boolean enable) {
        mDragHorizontal = enable;
    }

    public void setDragVertical(boolean enable) {
    }

    public void setDragEdge(boolean enable) {
        // Left-edge tracking follows the argument; mDragEdge keeps the flag.
        mDragHelper.setEdgeTrackingEnabled(enable ? ViewDragHelper.EDGE_LEFT : 0);
        mDragEdge = enable;
    }

    public void setDragCapture(boolean enable){
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The masked action drops the pointer index, so secondary-pointer events compare as their
        // plain action codes.
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean interceptPager = false;

        // Any event other than ACTION_DOWN cancels the helper and falls back to the FrameLayout
        // decision, so only the down event reaches the checks below.
        if (action != MotionEvent.ACTION_DOWN) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                // Keeps the down position as the gesture origin.
                mInitialMotionX = x;
                mInitialMotionY = y;

                // A touch that lands on the pager wrapper is intercepted even when the helper
                // itself would not take it.
                interceptPager = mDragHelper.isViewUnder(pager_layout, (int) x, (int) y);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float adx = Math.abs(x - mInitialMotionX);
                final float ady = Math.abs(y - mInitialMotionY);
                final int slop = mDragHelper.getTouchSlop();
                if (ady > slop && adx > ady) {
                    mDragHelper.cancel();
                    return false;
                }
            }
        }

        // The gesture is taken if the helper wants it, for example an edge touch it tracks, or if
        // the finger landed on the pager wrapper.
        return mDragHelper.shouldInterceptTouchEvent(ev) || interceptPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

            // Every event goes to the helper, and returning true keeps the rest of the intercepted
            // gesture coming to this layout.
            mDragHelper.processTouchEvent(ev);
            return true;

    }

    private class DragHelperCallback extends ViewDragHelper.Callback{

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            Log.i(tag,"try capturnview == "+ child);
            // Only the container child can be picked up by a direct touch; the header moves only
            // through captureChildView in onEdgeDragStarted, which does not consult this method.
            return child == rootView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

            // Redraws after each helper-driven move so the new offset shows.
            invalidate();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);

        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Edge drags start only after setDragEdge(true) enables left-edge tracking; the header
            // is then captured for the pointer that began the drag.
            mDragHelper.captureChildView(header_layout, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            // The returned top is the proposed top kept between topBound and bottomBound.
            final int bottomBound = getHeight() - header_layout.getHeight();

            // Example: with padding top 0, height 1000 and header height 200, a proposed top of
            // -50 becomes 0 and 900 becomes 800; if bottomBound falls below topBound, bottomBound
            // is returned.
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            Log.i(tag,"new Top == "+ newTop + "  top == "+ top+ "   dy ="+dy + "  height == "+ getHeight()+"  header_height == "+header_layout.getHeight() + " header_layout_top "+header_layout.getTop() + " positon Y == "+getViewPosition(rootView));
            return newTop;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The base Callback returns 0, so horizontal moves stay pinned at left 0.
            return super.clampViewPositionHorizontal(child, left, dx);
        }
    }

    private int getViewPosition(View view){
        // Fills screen coordinates and returns only the y value, which appears in the clamp log
        // line.
        int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        return mLocation[1];
    }

}
