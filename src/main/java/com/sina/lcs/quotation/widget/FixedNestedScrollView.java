/*
 * A NestedScrollView that can refuse touch scrolling inside a configured vertical band of the
 * screen, and that takes more of a nested child's scrolls and flings for itself. Callers set the
 * band with setTouchNoScrollRange and touchOffset, and the scroll threshold with setCanScrollY.
 * Until all three range values are non-negative, touch handling falls through to the parent class.
 * On each ACTION_DOWN, dispatchTouchEvent decides cannotScroll, and onTouchEvent then reports the
 * gesture as handled without scrolling. For nested child scrolling, onNestedPreScroll lets this
 * view scroll first, and onNestedPreFling turns an unclaimed child fling into a fling of this view
 * with a minimum speed.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.stock_chart.widget.FixedRecycleView;

import java.lang.reflect.Field;

public class FixedNestedScrollView extends NestedScrollView {
    /**
     * Decided on each ACTION_DOWN and kept for the rest of that gesture; true makes onTouchEvent
     * swallow events.
     */
    private boolean cannotScroll;
    /**
     * Scroll offset at or beyond which the no-scroll band takes effect; it stays 0 until set, so
     * the band then applies at any offset.
     */
    private int canScrollY;
    /**
     * Band bounds in raw screen Y before touchOffset is added; -1 means unset and disables the
     * band.
     */
    private float rangeStart = -1;
    private float rangeEnd = -1;
    /**
     * Added to both band bounds before they are compared with the raw touch Y; -1 disables the
     * band.
     */
    private int touchOffset = -1;

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: with range 100..300, touchOffset 50 and scrollY at or above canScrollY, a down
        // at raw Y 200 lies inside 150..350 and sets cannotScroll, while a down at 400 clears it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && rangeStart >= 0 && rangeEnd >= 0 && touchOffset >= 0) {
            cannotScroll = getScrollY() >= canScrollY && event.getRawY() >= rangeStart + touchOffset && event.getRawY() <= rangeEnd + touchOffset;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (rangeStart >= 0 && rangeEnd >= 0 && touchOffset >= 0) {
            // While the band is configured, a gesture that began inside it returns true without
            // reaching the parent class, so no scroll happens.
            return cannotScroll || super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // An upward fling (negative velocity) while this view can still scroll up is not offered
        // to the nested parent; returning false reports it as unclaimed.
        if (velocityY < 0 && canScrollVertically(-1)){
            return false;
        }

        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        boolean dispatchNestedPreScroll=super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        // Reflection failures are printed and ignored, and the parent class's result is returned
        // either way; dy != 0 skips the trivial case where zero equals zero.
        try {
            if (dy == consumed[1] && dy != 0) {
                // mark the parent as dragging so it keeps handling the gesture
                Class clazz = getClass().getSuperclass();
                Field field = clazz.getDeclaredField("mIsBeingDragged");
                field.setAccessible(true);
                field.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dispatchNestedPreScroll;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        Logger.i("FixedNestedScrollView", "fling--velocityY: "+ velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // A FixedRecycleView with dispatch disabled gets nothing: the method returns before the
        // parent class or this view consumes any of dy.
        if(target instanceof FixedRecycleView){
            if(!((FixedRecycleView) target).isEnableDispatch()){
                return;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed);

        // After the parent class's pass, this view takes a downward scroll while it can still
        // scroll down, or otherwise when the child cannot scroll in dy's direction. The leftover
        // is scrolled here, and consumed[1] becomes dy so the child moves nothing. Example: dy 30
        // with 10 already consumed scrolls this view by 20.
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        } else if (!target.canScrollVertically(dy)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Same dispatch gate as onNestedPreScroll.
        if(target instanceof FixedRecycleView){
            if(!((FixedRecycleView) target).isEnableDispatch()){
                return;
            }
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean preFling=super.onNestedPreFling(target, velocityX, velocityY);
        // If the parent class did not claim the fling, this view flings in its direction when it
        // can still scroll that way. The speed is two thirds of the velocity but at least 1000 in
        // magnitude, and the fling is claimed. Example: 900 gives max(600, 1000) = 1000, and -3000
        // gives min(-2000, -1000) = -2000.
        if(!preFling){
            if(velocityY>0){
                if(canScrollVertically(1)){
                    fling((int) Math.max(2*velocityY/3,1000));
                    preFling= true;
                }
            }else if(velocityY<0){
                if(canScrollVertically(-1)){
                    fling((int) Math.min(2*velocityY/3,-1000));
                    preFling= true;
                }
            }
        }
        Logger.i("FixedNestedScrollView","onNestedPreFling "+preFling);
        return preFling;
    }

    public void setCanScrollY(int canScrollY) {
        this.canScrollY = canScrollY;
    }

    /**
     * Both ends must be non-negative, together with touchOffset, for the band to take effect.
     */
    public void setTouchNoScrollRange(float start, float end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public void touchOffset(int offset) {
        touchOffset = offset;
    }
}
