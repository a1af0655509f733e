/*
 * A FrameLayout that, on every down event, asks its parent not to intercept, and reports every
 * event as handled.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomTextView extends FrameLayout{
    public CustomTextView(Context context) {
        this(context,null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // With a CustomListView as parent, this single request turns that list's interception
            // off for good.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.dispatchTouchEvent(event);
        // Returns true whatever the children returned, so this view keeps receiving the rest of
        // each gesture.
        return true;
    }


}
