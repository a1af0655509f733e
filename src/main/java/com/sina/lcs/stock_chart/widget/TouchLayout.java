/*
 * Reports taps to a listener while leaving touch handling to its children. It records the down
 * point in onInterceptTouchEvent and, on the up, calls the listener if the finger moved less than
 * 8 pixels on both axes. It always returns FrameLayout's own intercept decision.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * @Desc: _(触摸响应的布局)
 */

public class TouchLayout extends FrameLayout {

    /**
     * Raw pixels, not dp, so the allowed movement gets physically smaller on denser screens.
     */
    private static final int LIMIT_SCALE = 8;
    //开始的x坐标
    private float startX;
    //开始的y坐标
    private float startY;

    private OnTouchedListener onTouchedListener;

    public TouchLayout(@NonNull Context context) {
        super(context);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The up event reaches this method only while a child is handling the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//手指down 把当前的x,y坐标保存下来
            startX = ev.getX();
            startY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {//手指抬起 获得偏移量判断是否确认传递
            float endX = ev.getX();
            float endY = ev.getY();
            float moveY = Math.abs(endY - startY);
            float moveX = Math.abs(endX - startX);
            // A down at (100,50) and an up at (105,56) move 5 and 6 pixels, so the listener fires.
            // An up at (100,60) moves 10 vertically, so it does not.
            if (moveY < 8 && moveX < LIMIT_SCALE && onTouchedListener != null) {
                onTouchedListener.onTouched();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnTouchedListener(OnTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    public interface OnTouchedListener {
        void onTouched();
    }
}
