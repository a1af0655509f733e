/*
 * Lays out its first child as the top view at the top and its second child as the content view at
 * mContentTop, below it. A ViewDragHelper moves the content vertically, and every move goes
 * through onContentMoved, which stores the new top, works out the panel state and reports the
 * ratio to the listener. On release the content settles to fully expanded or fully collapsed; the
 * settle and openTopView's animation advance frame by frame through computeScroll. mContentTop is
 * kept between layouts, so a relayout does not snap the panel back.
 */
package com.android.uilib.widget.dragLayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout of two children: a top view and, below it, a content view that can be dragged up over
 * the top view (collapsed, ratio 0) or down to uncover it (expanded, ratio 1). With over-drag on,
 * the content can be pulled further down; let go beyond the refresh ratio, it asks its listener to
 * refresh. Drags are taken from the content only in touch mode (the caller turns it off while its
 * list is scrolled away from its top). A tap is reported with its screen position.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    private final ViewDragHelper mDragHelper;

    private final int mTouchSlop;

    private View mTopView;

    private View mContentView;

    /**
     * Current top of the content view in pixels; 0 when collapsed, equal to mTopViewHeight when
     * expanded, larger when over-dragged.
     */
    private int mContentTop;

    /**
     * Measured height of the top view; 0 until the first layout with both children present.
     */
    private int mTopViewHeight;

    private boolean mTouchMode = true;

    private boolean mOverDrag = true;

    private float mRefreshRatio = 1.5f;

    /**
     * Set when openTopView is called before layout, so that the next onLayout places the content
     * fully open.
     */
    private boolean mOpenPending;

    private PanelState mPanelState = PanelState.EXPANDED;

    private PanelListener mPanelListener;

    private onTouchPositionLitener mTouchPositionListener;

    /**
     * Raw screen coordinates of the last down event, compared at up time to tell a tap from a
     * drag.
     */
    private float mDownX;

    private float mDownY;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public DragTopLayout listener(PanelListener listener) {
        mPanelListener = listener;
        return this;
    }

    public void addTouchPositionListener(onTouchPositionLitener listener) {
        mTouchPositionListener = listener;
    }

    public void setTouchMode(boolean touchMode) {
        mTouchMode = touchMode;
    }

    public void setOverDrag(boolean overDrag) {
        mOverDrag = overDrag;
    }

    public void setRefreshRatio(float refreshRatio) {
        mRefreshRatio = refreshRatio;
    }

    /**
     * How far the top view is uncovered: 0 collapsed, 1 expanded, above 1 over-dragged.
     */
    public float getRatio() {
        // E.g. content at 300 under a 200px top view gives 1.5.
        return mTopViewHeight == 0 ? 0f : (float) mContentTop / mTopViewHeight;
    }

    public void openTopView(boolean animate) {
        // Before layout there is nothing to move, so the open is deferred to onLayout.
        if (mContentView == null || mTopViewHeight == 0) {
            mOpenPending = true;
            return;
        }
        // smoothSlideViewTo returns true when motion is needed, and computeScroll then drives it;
        // otherwise the content is placed at once.
        if (animate && mDragHelper.smoothSlideViewTo(mContentView, mContentView.getLeft(), mTopViewHeight)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            moveContentTo(mTopViewHeight);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        // With fewer than two children the fields keep their earlier values, and onLayout falls
        // back to plain FrameLayout layout while they are null.
        if (getChildCount() >= 2) {
            mTopView = getChildAt(0);
            mContentView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        findChildren();
        if (mTopView == null || mContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int oldHeight = mTopViewHeight;
        mTopViewHeight = mTopView.getMeasuredHeight();
        // On the first layout, or when an open is pending, the panel starts expanded; later
        // layouts keep the dragged position.
        if (oldHeight == 0 || mOpenPending) {
            mContentTop = mTopViewHeight;
            mOpenPending = false;
        }
        mTopView.layout(0, 0, right - left, mTopViewHeight);
        // The content view is given the layout's full height, so when expanded its lower part
        // extends past the bottom edge.
        mContentView.layout(0, mContentTop, right - left, mContentTop + (bottom - top));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Taps are watched here, before children get the event, so a tap is reported even when a
        // child consumes it.
        if (mTouchPositionListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getRawX();
                mDownY = event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(event.getRawX() - mDownX) < mTouchSlop && Math.abs(event.getRawY() - mDownY) < mTouchSlop) {
                mTouchPositionListener.touchPosition(event.getRawX(), event.getRawY());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mTouchMode || mContentView == null) {
            // Cancelling drops any gesture the helper was tracking, so turning touch mode back on
            // does not resume a stale drag.
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances a settle started by openTopView or onViewReleased, and schedules the
        // next frame until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void moveContentTo(int top) {
        // Moved directly rather than through the helper, so the helper's position callback does
        // not fire and onContentMoved is called here instead.
        mContentView.offsetTopAndBottom(top - mContentView.getTop());
        onContentMoved(top);
    }

    private void onContentMoved(int top) {
        mContentTop = top;
        // Only an exact top of mTopViewHeight counts as expanded; any over-drag position is
        // SLIDING.
        PanelState state = top <= 0 ? PanelState.COLLAPSED
                : top == mTopViewHeight ? PanelState.EXPANDED : PanelState.SLIDING;
        if (mPanelListener != null) {
            mPanelListener.onSliding(getRatio());
            // onSliding is sent on every move, but the state change only when it differs from the
            // last one.
            if (state != mPanelState) {
                mPanelListener.onPanelStateChanged(state);
            }
        }
        mPanelState = state;
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mTopViewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // With over-drag the limit is (refresh ratio + 1) top heights, e.g. 200 * 1.5 + 200 =
            // 500, a ratio of 2.5; otherwise the content stops at fully expanded.
            int max = mOverDrag ? (int) (mTopViewHeight * Math.max(mRefreshRatio, 1f) + mTopViewHeight) : mTopViewHeight;
            return Math.max(0, Math.min(top, max));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onContentMoved(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Refresh is asked once on release, before the content settles back.
            if (mOverDrag && getRatio() > mRefreshRatio && mPanelListener != null) {
                mPanelListener.onRefresh();
            }
            int target;
            // A downward fling expands, an upward one collapses; with no velocity the content goes
            // to whichever end is nearer, e.g. top 120 under a 200px top view expands, and an
            // over-drag at 400 settles back to 200.
            if (yvel > 0 || (yvel == 0 && mContentTop > mTopViewHeight / 2)) {
                target = mTopViewHeight;
            } else {
                target = 0;
            }
            if (mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), target)) {
                ViewCompat.postInvalidateOnAnimation(DragTopLayout.this);
            }
        }
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        void onSliding(float ratio);

        void onRefresh();
    }

    public interface onTouchPositionLitener {
        void touchPosition(float x, float y);
    }
}
