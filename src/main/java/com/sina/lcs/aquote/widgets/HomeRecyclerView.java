/*
 * A RecyclerView that never intercepts touch events, so children always get them first; the list
 * itself scrolls only from events that reach its own onTouchEvent. It logs each intercept check
 * and each scroll. It also tracks a touch slop that follows the slop constant chosen through
 * setScrollingTouchSlop.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class HomeRecyclerView extends RecyclerView {

    private static final String TAG = "HomeRecyclerView";


    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public HomeRecyclerView(Context context) {
        this(context,null);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private static final int INVALID_POINTER = -1;

    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * Mirrors RecyclerView's own choice of slop. Constants other than the default and paging ones
     * leave mTouchSlop unchanged.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT: mTouchSlop = vc.getScaledTouchSlop(); break;
            case TOUCH_SLOP_PAGING: mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);break;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Log.d(TAG,"onScrolled");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG,"onInterceptTouchEvent");
        // Always false, so the list never takes over a gesture that a child is receiving.
        return false;
    }
}
