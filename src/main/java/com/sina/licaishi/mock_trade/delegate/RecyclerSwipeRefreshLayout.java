/*
 * A RelativeLayout that builds its own content in code: a SwipeRefreshLayout child holding a
 * RecyclerView with a LinearLayoutManager. Both are public fields, so callers attach adapters and
 * refresh listeners to them directly after construction.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RecyclerSwipeRefreshLayout extends RelativeLayout {

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;

    public RecyclerSwipeRefreshLayout(Context context) {
        super(context);
        init(null);
    }

    public RecyclerSwipeRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Runs from both constructors, so the fields are ready once construction returns, whether the
     * layout is created in code or inflated from XML.
     */
    private void init(@Nullable AttributeSet attrs) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        this.addView(mSwipeRefreshLayout);
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView is the SwipeRefreshLayout's only child, so its scroll position decides
        // when a pull can start a refresh.
        mSwipeRefreshLayout.addView(mRecyclerView);
    }


}
