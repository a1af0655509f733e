/*
 * A RecyclerView subclass that adds no behavior of its own: its three constructors and its
 * onScrollChanged and onScrolled overrides only call the superclass, so it lays out, scrolls and
 * reports scroll events just as RecyclerView does.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LcsRecyclerView extends RecyclerView {

    public LcsRecyclerView(Context context) {
        super(context);
    }

    public LcsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LcsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }
}
