/*
 * A NestedScrollView that works out which rows of an inner RecyclerView are on screen once
 * scrolling settles, then asks a listener to load only that window plus a margin. The scroll
 * listener records the latest Y. The touch listener starts an 80 ms polling timer when the finger
 * lifts, and the timer detects a stop when Y is unchanged between ticks. Visible rows come from
 * dividing Y by a row height measured from the first RecyclerView item. So setRecyclerView must be
 * called, and that item laid out, before scrolling stops.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：上下滚动分块加载数据的NestedScrollView，便于在分块加载数据中计算处于精准在用户界面显示的项目数量等。
 */

public class PartialLoadNestedScrollView extends NestedScrollView {

    //RecyclerView
    private RecyclerView mRecyclerView;
    //item项的高，这个必须确定
    private int itemViewHeight;
    //定时器
    private Disposable timeDisposable;
    //当前自己对象
    private View view = this;
    //当前滑动Y
    private int mScrollY = 0;
    //上一次滑动的Y，用于和定时器计算是否停止滑动
    private int mOldScrollY = 0;
    //是否需要计时
    private boolean needTiming = true;
    //手指是否离开屏幕
    private boolean isFingerUp = true;
    //当前可视项的第一项
    private int mFirstDataPos = 0;
    //最后一上个项
    private int mLastDataPos = 20;
    //中间应该需要缓存的项数量
    private int mExtraItemCount = 8;
    //数据加载监听回调
    private OnLoadDataListener mOnLoadDataListener;
    //数据总数
    private int totalItems = 200;

    //滑动监听器
    private OnScrollChangeListener onScrollChangeListener = (nestedScrollView, x, y, preX, preY) -> {
        Log.i("123", "scrollY:" + y + "   oldY:" + preY);
        // Only the latest Y is kept; the polling timer reads it to decide whether scrolling has
        // stopped.
        mScrollY = y;
    };

    //触摸事件监听器
    private OnTouchListener onTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isFingerUp = false;
                break;
            case MotionEvent.ACTION_UP:
                // Calling performClick keeps click and accessibility handling working for a view
                // that has its own touch listener.
                v.performClick();
                isFingerUp = true;
                //手指抬起
                if (needTiming) {
                    Log.i("123", "-------------------------------");
                    // Clearing needTiming stops a second timer from starting while one is polling.
                    // The timer sets it back once it detects a stop.
                    needTiming = false;
                    timing(view);
                }
                break;
        }
        // Returning false lets the NestedScrollView's own touch handling run, so scrolling still
        // works.
        return false;
    };


    public PartialLoadNestedScrollView(Context context) {
        this(context, null);
    }

    public PartialLoadNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialLoadNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置滑动监听器
        setOnScrollChangeListener(onScrollChangeListener);
        //设置触摸监听器
        setOnTouchListener(onTouchListener);

        //设置布局监听器
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            Log.i("123", "addOnGlobalLayoutListener:");

            // This runs after every global layout. Layouts before the load listener is set are
            // skipped.
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onRefreshFinished();
            }
        });
    }


    /**
     * 定时器，滑动停止后计算可视项并按需加载数据
     */
    private void timing(View view) {
        // Polls every 80 ms on the main thread. A tick whose Y equals the previous tick's Y counts
        // as stopped; for example, 1200 on two ticks in a row ends the timer.
        timeDisposable = Observable.interval(80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    Log.i("123", "scrollY:" + mScrollY + "   mScrollY:" + mScrollY);
                    if (mScrollY == mOldScrollY) {
                        Log.i("123", "stop------------");
                        timeDisposable.dispose();
                        needTiming = true;
                        // Example: with row height 100, scroll Y 1500 and view height 800, first
                        // is 15 and last is 23. Since 23 is past the initial end of 20, the window
                        // becomes 7 to 31 and onLoadData(7, 24) is called.
                        int firstVisiblePos = mScrollY / itemViewHeight;
                        int lastVisiblePos = (mScrollY + view.getHeight()) / itemViewHeight;
                        Log.i("123", "first visible:" + firstVisiblePos + "   last visible:" + lastVisiblePos);

                        Log.i("123", "is need get data:" + isNeedGetData(firstVisiblePos, lastVisiblePos));
                        if (isNeedGetData(firstVisiblePos, lastVisiblePos)) {
                            // The start is clamped at 0 and the end at totalItems. The stored
                            // window is what the next stop is checked against.
                            mFirstDataPos = (firstVisiblePos - mExtraItemCount) > 0 ? firstVisiblePos - mExtraItemCount : 0;
                            mLastDataPos = (lastVisiblePos + mExtraItemCount) > totalItems ? totalItems : lastVisiblePos + mExtraItemCount;
                            if (mOnLoadDataListener != null) {
                                // Passes a start index and a row count, not an end index.
                                mOnLoadDataListener.onLoadData(mFirstDataPos, mLastDataPos - mFirstDataPos);
                            }
                        }
                    }
                    // Runs on every tick, stopped or not, so the next comparison uses this tick's
                    // Y.
                    mOldScrollY = mScrollY;
                });
    }

    /**
     * 设置RecyclerView,主要获取项的高
     */
    public void setRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Measures item 0 after the RecyclerView's first layout, then removes itself so the height
        // is taken only once. Every row is assumed to share that height.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemViewHeight = mRecyclerView.getLayoutManager().findViewByPosition(0).getHeight();
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Log.i("123", "onFinishInflate");
    }

    /**
     * 用于判断是否需要分块加载数据
     *
     * @return true 需要分块加载数据
     */
    private boolean isNeedGetData(int firstVisiblePos, int lastVisiblePos) {
        // True when the visible range reaches past the stored window on either side.
        return firstVisiblePos < mFirstDataPos || lastVisiblePos > mLastDataPos;
    }

    /**
     * 设置分块数据加载监听器
     *
     * @param l 回调接口
     */
    public void setLoadDataListener(OnLoadDataListener l) {
        mOnLoadDataListener = l;
    }

    /**
     * Caps the end of every later load window.
     */
    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /**
     * onLoadData receives the first row index and the number of rows to load. onRefreshFinished is
     * called after each global layout of this scroll view.
     */
    public interface OnLoadDataListener {
        void onLoadData(int firstPos, int itemCount);

        void onRefreshFinished();
    }

}
