/*
 * Passes its scroll deltas to a linked PartialRecyclerView, using the public isControl flag so
 * that the view being driven is the one that passes deltas on. On ACTION_DOWN an item touch
 * listener attaches the scroll listener; it detaches itself when scrolling goes idle. The link
 * must be set before a scroll state change, because onScrollStateChanged reads the linked view's
 * isControl with no null check.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PartialRecyclerView extends RecyclerView {


    private PartialRecyclerView mLinkageRv;

    private View.OnTouchListener mOnTouchListener;


    public PartialRecyclerView(Context context) {
        this(context, null);
    }

    public PartialRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.addOnItemTouchListener(onItemTouchListener);
    }





    public void setLinkageRecyclerView(PartialRecyclerView linkageRv) {
        mLinkageRv = linkageRv;
    }


    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Takes control when the linked view does not hold it or when this view starts
            // dragging; if the linked view holds control and this view only settles, isControl is
            // left as it is.
            if (!mLinkageRv.isControl || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isControl = true;
            }
            // On idle, control is dropped and the listener detached, so the linked view can take
            // control next time.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(onScrollListener);
                isControl = false;

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Deltas are passed on only while this view holds control.
            if (mLinkageRv != null && isControl) {
                mLinkageRv.scrollBy(dx, dy);
            }
        }
    };

    /**
     * Read by the linked view to decide whether it may take control.
     */
    public boolean isControl;

    public void removeScrollListener() {
        PartialRecyclerView.this.removeOnScrollListener(PartialRecyclerView.this.onScrollListener);
    }

    private RecyclerView.OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {
        private int lastY;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // Events reach onTouchEvent only through this call and only when idle, because false
            // is always returned.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                onTouchEvent(recyclerView, motionEvent);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouch(recyclerView, motionEvent);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mLinkageRv != null) {
                // A linked view still flinging has its listener removed and its scroll stopped
                // before this view attaches its own listener.
                if (mLinkageRv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                    lastY = getScrollY();
                else if (mLinkageRv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    mLinkageRv.removeScrollListener();
                    mLinkageRv.stopScroll();
                }

                // Removing first keeps a single copy attached.
                recyclerView.removeOnScrollListener(onScrollListener);
                recyclerView.addOnScrollListener(onScrollListener);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recyclerView.getScrollY() == lastY) {
                recyclerView.removeOnScrollListener(onScrollListener);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    };


    /**
     * The listener is only stored, not handed to View, so it runs only for events the item touch
     * listener processes while idle.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    public interface onTouchListener {
        void onTouch(RecyclerView recyclerView, MotionEvent motionEvent);
    }
}
