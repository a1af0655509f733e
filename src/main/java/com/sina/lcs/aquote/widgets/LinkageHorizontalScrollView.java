/*
 * A horizontal scroll view that copies each scroll change onto a linked peer and then reports it
 * to a listener. If two views are linked to each other, the echoed scrollTo lands on the offset
 * the peer already has. HorizontalScrollView raises onScrollChanged only when the offset changes,
 * so the echo stops there.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 单个水平滚动控件
 **/
public class LinkageHorizontalScrollView extends HorizontalScrollView {

    /**
     * Peer that follows this view's scroll offset; when it is null, nothing is mirrored.
     */
    private LinkageHorizontalScrollView linkageView;
    private onScrollListener onScrollListener;


    public void setLinkageView(LinkageHorizontalScrollView linkageView) {
        this.linkageView = linkageView;
    }

    public void setRecyclerView(PartialLoadRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public LinkageHorizontalScrollView(Context context) {
        this(context, null);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageHorizontalScrollView(Context context,  AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PartialLoadRecyclerView recyclerView;


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (linkageView != null) {
            linkageView.scrollTo(l, t);
        }
        if (this.onScrollListener != null) {
            // The listener runs after the peer has been scrolled.
            this.onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface onScrollListener {
        void onScroll(int scrollX, int scrollY, int oldl, int oldt);
    }

    public void setOnScrollListener(onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

}
