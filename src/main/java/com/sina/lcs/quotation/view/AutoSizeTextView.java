/*
 * A TextView that shrinks text set through setTextSize(float) by 2 when DisplaySizeUtil reports a
 * screen width of 480 or less. Only this single-argument overload is intercepted.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sina.lcs.quotation.util.DisplaySizeUtil;

/**
 * 屏幕宽度不大于480时，字体大小减2
 */

public class AutoSizeTextView extends AppCompatTextView {

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(float size) {
        // At width 480 a size of 14 becomes 12; at 481 it stays 14.
        if (DisplaySizeUtil.getScreenWidth(getContext()) <= 480) {
            float newTextSize = size - 2;
            super.setTextSize(newTextSize);
        } else {
            super.setTextSize(size);
        }
    }
}
