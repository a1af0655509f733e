package com.sina.lcs.baseui.dx_recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list the Fc adapters (with their load-more row) are shown in.
 */
public class FcRecycleView extends RecyclerView {

    public FcRecycleView(Context context) {
        super(context);
    }

    public FcRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FcRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
