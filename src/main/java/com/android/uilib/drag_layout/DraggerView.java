package com.android.uilib.drag_layout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen whose content (the first child) is a panel that can be dragged away to close the screen:
 * dragged down from the top by default. Let go before a third of the way, it goes back; past it, it
 * leaves and the activity finishes. Dragging can be turned off (while the content scrolls).
 */
public class DraggerView extends FrameLayout implements DraggerHelperListener {

    private static final float LIMIT = 1f / 3;

    private ViewDragHelper dragHelper;
    private View dragView;
    private DraggerPosition dragPosition = DraggerPosition.TOP;
    private boolean slideEnabled = true;

    public DraggerView(Context context) {
        super(context);
    }

    public DraggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = getChildAt(0);
        dragHelper = ViewDragHelper.create(this, 1f, new DraggerHelperCallback(this, dragView, this));
    }

    public View getDragView() {
        return dragView;
    }

    public DraggerPosition getDragPosition() {
        return dragPosition;
    }

    public void setDraggerPosition(DraggerPosition dragPosition) {
        this.dragPosition = dragPosition;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    /** Whether the panel has been dragged past the point from which it leaves when let go. */
    public boolean isDragViewAboveTheLimit() {
        switch (dragPosition) {
            case LEFT:
            case RIGHT:
                return Math.abs(dragView.getLeft()) > getWidth() * LIMIT;
            default:
                return Math.abs(dragView.getTop()) > getHeight() * LIMIT;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled || dragHelper == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled || dragHelper == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void slideTo(int left, int top) {
        if (dragView != null && dragHelper.smoothSlideViewTo(dragView, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void moveToCenter() {
        slideTo(0, 0);
    }

    public void closeFromCenterToBottom() {
        slideTo(0, (int) dragVerticalDragRange());
    }

    public void closeFromCenterToTop() {
        slideTo(0, -(int) dragVerticalDragRange());
    }

    public void closeFromCenterToLeft() {
        slideTo(-(int) dragHorizontalDragRange(), 0);
    }

    public void closeFromCenterToRight() {
        slideTo((int) dragHorizontalDragRange(), 0);
    }

    /** Sends the panel off by its side; the screen closes once it is gone. */
    public void closeActivity() {
        switch (dragPosition) {
            case BOTTOM:
                closeFromCenterToTop();
                break;
            case LEFT:
                closeFromCenterToLeft();
                break;
            case RIGHT:
                closeFromCenterToRight();
                break;
            default:
                closeFromCenterToBottom();
                break;
        }
    }

    @Override
    public float dragHorizontalDragRange() {
        return getWidth();
    }

    @Override
    public float dragVerticalDragRange() {
        return getHeight();
    }

    @Override
    public void finishActivity() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Lets what lies below show through as the panel leaves. */
    @Override
    public void onViewPositionChanged(float percent) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha((int) (255 * (1 - percent)));
        }
    }
}
