/*
 * A horizontal scroll view that reports each horizontal offset change to a listener. After every
 * layout it jumps to the offset stored in the static HorizontalRecyclerView.childScrollX, so a row
 * that is laid out again starts at the shared position.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView {

    private OnXScrollChangedListener listener;

    public CustomHScrollView(Context context) {
        this(context,null);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnXScrollChangedListener(OnXScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so the child is measured; HorizontalScrollView clamps the
        // offset to the content width, and y stays at 0.
        scrollTo(HorizontalRecyclerView.childScrollX,0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new horizontal offset is passed on; vertical changes are not reported.
            listener.onXScrollChanged(getScrollX());
        }
    }

    public interface OnXScrollChangedListener {
        void onXScrollChanged(int currentX);
    }
}
