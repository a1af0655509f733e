/*
 * Keeps a window of loaded item positions and asks a listener for a new range once a scroll ends
 * with visible rows outside it, and passes its scroll deltas on to a linked instance. The item
 * touch listener installed at construction adds the internal scroll listener on ACTION_DOWN and
 * drops it on an ACTION_UP with no scroll. The scroll listener drops itself when scrolling goes
 * idle. While it is attached, each onScrolled delta goes to the linked view through scrollBy and
 * to an optional outer OnScrollListener. The idle handler casts the layout manager to
 * LinearLayoutManager, so one must be set.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class PartialLoadRecyclerView extends RecyclerView {

    private static final String TAG = "PartialLoadRecyclerView";
    /**
     * Upper bound for the window end, which is clamped to this minus one.
     */
    private int mTotalItemCount = 200;
    /**
     * Rows added beyond each edge of the visible range when a new window is computed.
     */
    private int mExtraItemCount = 8;
    /**
     * Inclusive bounds of the last requested window; starting at 0..20, no request is made until
     * the visible rows leave that span.
     */
    private int mFirstDataPos = 0, mLastDataPos = 20;
    private OnLoadDataListener mOnLoadDataListener;
    private OnScrollListener mOnScrollListener;
    private PartialLoadRecyclerView mLinkageRv;
    private onTouchListener mOnTouchListener;

    public PartialLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PartialLoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialLoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the touch listener is attached here; the scroll listener is added on each
        // touch-down.
        super.addOnItemTouchListener(onItemTouchListener);
    }

    public void setScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setLoadDataListener(OnLoadDataListener loadDataListener) {
        mOnLoadDataListener = loadDataListener;
    }

    public interface OnLoadDataListener {
        void onLoadData(int firstPosition, int itemCount);
    }

    /**
     * True if the visible range goes past either edge of the window, e.g. window 0..20 with
     * visible rows 10..25 returns true because 25 > 20.
     */
    private boolean isNeedGetData(int firstPosition, int lastPosition) {
        return firstPosition < mFirstDataPos || lastPosition > mLastDataPos;
    }

    /**
     * Sets the cap used when clamping the window end.
     */
    public void setTotalItemCount(int count) {
        mTotalItemCount = count;
    }

    public void setLinkageRecyclerView(PartialLoadRecyclerView linkageRv) {
        mLinkageRv = linkageRv;
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Removing itself on idle means the listener stays attached only from a touch-down
            // until the drag or fling ends.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollListeners--;
                Log.i("123", onScrollListener + "   remove scroll:" + scrollListeners);
                recyclerView.removeOnScrollListener(onScrollListener);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (isNeedGetData(firstPosition, lastPosition)) {
                    // Example with 8 extra and 200 total: visible rows 30..45 give a window of
                    // 22..53 and onLoadData(22, 32). If the first visible row is 5, the start
                    // clamps to 0. If the last is 195, the end clamps to 199.
                    mFirstDataPos = firstPosition - mExtraItemCount > 0 ? firstPosition - mExtraItemCount : 0;
                    mLastDataPos = lastPosition + mExtraItemCount > mTotalItemCount - 1 ?
                            mTotalItemCount - 1 : lastPosition + mExtraItemCount;
                    if (mOnLoadDataListener != null) {
                        // The count is end minus start plus one, and the end is clamped to the
                        // last index.
                        mOnLoadDataListener.onLoadData(mFirstDataPos, mLastDataPos - mFirstDataPos + 1);
                    }
                }
            }
            // The outer listener is called after the window update, so on idle it runs after any
            // onLoadData call.
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
            // The linked view's own scroll listener is detached whenever it is idle, so these
            // scrollBy calls do not come back here.
            if (mLinkageRv != null) {
                mLinkageRv.scrollBy(dx, dy);
            }
        }
    };
    /**
     * Count of adds minus removes of the scroll listener; it is used only in log output.
     */
    private int scrollListeners = 0;

    /**
     * Called by the linked view when it is touched mid-fling, so this view stops passing deltas
     * while its scroll is stopped.
     */
    public void removeScrollListener() {

        scrollListeners--;
        Log.i("123", PartialLoadRecyclerView.this + "   remove scroll:" + scrollListeners);
        PartialLoadRecyclerView.this.removeOnScrollListener(PartialLoadRecyclerView.this.onScrollListener);
    }

    private OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {
        private int lastY;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // onTouchEvent of an item touch listener runs only after onInterceptTouchEvent returns
            // true, and this one returns false, so events reach it only through this call and only
            // while the list is idle; children still get the touch.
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
                // If the linked view is flinging, its listener is removed and its scroll stopped,
                // so its settling no longer scrolls this view.
                if (mLinkageRv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                    lastY = getScrollY();
                else if (mLinkageRv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    mLinkageRv.removeScrollListener();
                    mLinkageRv.stopScroll();
                }
                // Removing before adding keeps one copy attached even after repeated touch-downs.
                recyclerView.removeOnScrollListener(onScrollListener);
                recyclerView.addOnScrollListener(onScrollListener);
                scrollListeners++;
                Log.i("123", this + "  add scroll:" + scrollListeners);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recyclerView.getScrollY() == lastY) {
                scrollListeners--;
                Log.i("123", this + "   remove scroll:" + scrollListeners);
                recyclerView.removeOnScrollListener(onScrollListener);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    };

    /**
     * The listener sees each event the item touch listener processes, before the linkage handling.
     */
    public void setOnTouchListener(onTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    public interface onTouchListener {
        void onTouch(RecyclerView recyclerView, MotionEvent motionEvent);
    }
}
