package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomRefreshLayout extends SmartRefreshLayout {
    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * disallow marks that refresh was turned off by this class. refresh holds the enabled state to
     * restore. isInvokeDisallow limits the capture to the first disallowing request in a gesture.
     */
    boolean disallow, refresh,isInvokeDisallow;
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Only the first disallowing request in a gesture saves mEnableRefresh. A later request
        // would otherwise save the already-disabled state.
        if(disallowIntercept && !isInvokeDisallow){
            refresh = mEnableRefresh;
            setEnableRefresh(false);
            disallow = true;
            isInvokeDisallow = true;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The saved state is restored only on ACTION_UP or ACTION_CANCEL, which also rearms the
        // capture for the next gesture.
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            if (disallow) {
                setEnableRefresh(refresh);
                disallow = false;
            }
            isInvokeDisallow = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
