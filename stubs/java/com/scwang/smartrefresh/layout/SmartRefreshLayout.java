// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written from its callers.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view with a header above it and a footer below it. Pulling the content down
 * past the header height starts a refresh, pulling it up past the footer height starts a load
 * more; each runs its listener and lasts until finishRefresh / finishLoadmore. Pulls come from
 * touches on content that cannot scroll further, or from the overscroll of a nested scrolling
 * child such as RecyclerView.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_FINISHING = 5;
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MILLIS = 250;
    /**
     * The library's own default header height is 100dp, while its 60dp footer default matches
     * FOOTER_HEIGHT_DP; this stub uses 80dp, so a shorter pull starts a refresh here.
     */
    private static final int HEADER_HEIGHT_DP = 80;
    private static final int FOOTER_HEIGHT_DP = 60;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadmore = true;
    protected boolean mEnableLoadmoreWhenContentNotFull = true;
    protected boolean mEnableNestedScroll = true;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadmoreListener mLoadmoreListener;
    protected RefreshHeader mRefreshHeader;
    protected ClassicsFooter mRefreshFooter;
    protected View mRefreshContent;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    /** How far the content is moved: down (header shown) when positive, up (footer shown) when negative. */
    protected int mSpinner;

    private int mState = STATE_NONE;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mIsBeingDragged;
    private boolean mNestedScrollInProgress;
    /** The overscroll distance a nested child handed over in the current pull, before damping. */
    private float mNestedPull;
    private final int[] mParentConsumed = new int[2];
    private final int[] mParentOffsetInWindow = new int[2];
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp2px(HEADER_HEIGHT_DP);
        mFooterHeight = dp2px(FOOTER_HEIGHT_DP);
        setNestedScrollingEnabled(true);
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    //<editor-fold desc="children">

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Takes a header or footer given as a child, the first other child as the content, and adds
     * the default header and footer where none was given.
     */
    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mRefreshHeader == null) {
                    mRefreshHeader = (RefreshHeader) child;
                }
            } else if (child instanceof ClassicsFooter) {
                if (mRefreshFooter == null) {
                    mRefreshFooter = (ClassicsFooter) child;
                }
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = new ClassicsFooter(getContext());
            addView(mRefreshFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        return this;
    }

    /**
     * The footer height in dp.
     */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = dp2px(heightDp);
        if (mRefreshFooter != null) {
            mRefreshFooter.getLayoutParams().height = mFooterHeight;
        }
        requestLayout();
        return this;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView || child == mRefreshFooter) {
                LayoutParams lp = child.getLayoutParams();
                if (child == headerView && lp.height > 0) {
                    mHeaderHeight = lp.height;
                }
                if (child == mRefreshFooter && lp.height > 0) {
                    mFooterHeight = lp.height;
                }
                int childHeight = child == headerView ? mHeaderHeight : mFooterHeight;
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View headerView = mRefreshHeader == null ? null : mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else if (child == mRefreshFooter) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
        moveSpinner(mSpinner);
    }

    //</editor-fold>

    //<editor-fold desc="settings">

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enable) {
        mEnableNestedScroll = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    //</editor-fold>

    //<editor-fold desc="refresh and load more">

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mRefreshHeader.onRefreshing(this);
        animateSpinner(mHeaderHeight, -1);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        mRefreshFooter.onLoading();
        animateSpinner(-mFooterHeight, -1);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    /**
     * After delayed milliseconds, shows the result in the header for as long as the header asks,
     * then closes it. Does nothing unless a refresh is running then.
     */
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_REFRESHING) {
                    return;
                }
                mState = STATE_FINISHING;
                int showMillis = mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, STATE_NONE);
                    }
                }, showMillis);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0, success);
    }

    /**
     * As finishRefresh, for the footer. When load more has been turned off meanwhile, the footer
     * says that everything is loaded.
     */
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_LOADING) {
                    return;
                }
                mState = STATE_FINISHING;
                int showMillis = mRefreshFooter.onFinish(success, !mEnableLoadmore);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, STATE_NONE);
                    }
                }, showMillis);
            }
        }, delayed);
        return this;
    }

    //</editor-fold>

    //<editor-fold desc="moving">

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mState == STATE_PULL_DOWN && mRefreshHeader != null) {
            mRefreshHeader.onPulling(spinner / (float) mHeaderHeight, spinner, mHeaderHeight);
        } else if (mState == STATE_PULL_UP && mRefreshFooter != null) {
            mRefreshFooter.onPulling(-spinner / (float) mFooterHeight);
        }
    }

    /**
     * Moves the content to the given spinner; endState, unless negative, is the state once there.
     */
    private void animateSpinner(int to, final int endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_MILLIS);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endState >= 0) {
                    mState = endState;
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Ends a pull: refreshes or loads when pulled far enough, else moves back.
     */
    private void release() {
        if (mState == STATE_PULL_DOWN) {
            if (mSpinner >= mHeaderHeight) {
                startRefresh();
            } else {
                animateSpinner(0, STATE_NONE);
            }
        } else if (mState == STATE_PULL_UP) {
            if (-mSpinner >= mFooterHeight) {
                startLoadmore();
            } else {
                animateSpinner(0, STATE_NONE);
            }
        }
    }

    /**
     * contentScrollsUp: whether the content under the finger can still scroll up.
     */
    private boolean canPullDown(boolean contentScrollsUp) {
        return mEnableRefresh && mState == STATE_NONE && mRefreshHeader != null && !contentScrollsUp;
    }

    private boolean canPullUp(boolean contentScrollsDown, boolean contentScrollsUp) {
        return mEnableLoadmore && mState == STATE_NONE && mRefreshFooter != null && !contentScrollsDown
                && (mEnableLoadmoreWhenContentNotFull || contentScrollsUp);
    }

    /**
     * Whether the content, or a view in it under the point (in this layout's coordinates), can
     * scroll further up (direction -1) or down (1).
     */
    private boolean canContentScroll(int direction, float x, float y) {
        if (mRefreshContent == null) {
            return false;
        }
        return canScroll(mRefreshContent, direction, x - mRefreshContent.getLeft() - mRefreshContent.getTranslationX(),
                y - mRefreshContent.getTop() - mRefreshContent.getTranslationY());
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    //</editor-fold>

    //<editor-fold desc="touch">

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mNestedScrollInProgress || mRefreshContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragIfPulled(MotionEvent ev) {
        if (mIsBeingDragged) {
            return;
        }
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && canPullDown(canContentScroll(-1, mDownX, mDownY))) {
            mState = STATE_PULL_DOWN;
        } else if (dy < 0 && canPullUp(canContentScroll(1, mDownX, mDownY), canContentScroll(-1, mDownX, mDownY))) {
            mState = STATE_PULL_UP;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mDragStartY = ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mNestedScrollInProgress || mRefreshContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (mIsBeingDragged) {
                    // The pull follows the finger linearly at DRAG_RATE with no upper limit; the
                    // library damps the movement once it passes the header or footer height and
                    // caps it at a multiple of that height.
                    int offset = (int) ((ev.getY() - mDragStartY) * DRAG_RATE);
                    moveSpinner(mState == STATE_PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    //</editor-fold>

    //<editor-fold desc="nested scrolling">

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return mEnableNestedScroll && isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & SCROLL_AXIS_VERTICAL);
        mNestedPull = 0;
        mNestedScrollInProgress = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // A pull made by this nested scroll is taken back first when the finger turns round.
        if (mState == STATE_PULL_DOWN && dy > 0 && mNestedPull > 0) {
            int used = (int) Math.min(dy, Math.ceil(mNestedPull));
            mNestedPull = Math.max(0, mNestedPull - used);
            consumed[1] = used;
            moveSpinner((int) (mNestedPull * DRAG_RATE));
            if (mNestedPull == 0) {
                mState = STATE_NONE;
            }
        } else if (mState == STATE_PULL_UP && dy < 0 && mNestedPull > 0) {
            int used = (int) Math.min(-dy, Math.ceil(mNestedPull));
            mNestedPull = Math.max(0, mNestedPull - used);
            consumed[1] = -used;
            moveSpinner(-(int) (mNestedPull * DRAG_RATE));
            if (mNestedPull == 0) {
                mState = STATE_NONE;
            }
        }
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], mParentConsumed, null)) {
            consumed[0] += mParentConsumed[0];
            consumed[1] += mParentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, mParentOffsetInWindow);
        // What the target could not scroll: it is at its top when dy < 0, at its end when dy > 0.
        int dy = dyUnconsumed + mParentOffsetInWindow[1];
        if (dy < 0 && (mState == STATE_PULL_DOWN || canPullDown(false))) {
            mState = STATE_PULL_DOWN;
            mNestedPull += -dy;
            moveSpinner((int) (mNestedPull * DRAG_RATE));
        } else if (dy > 0 && (mState == STATE_PULL_UP || canPullUp(false, target.canScrollVertically(-1)))) {
            mState = STATE_PULL_UP;
            mNestedPull += dy;
            moveSpinner(-(int) (mNestedPull * DRAG_RATE));
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        stopNestedScroll();
        mNestedScrollInProgress = false;
        mNestedPull = 0;
        release();
    }

    //</editor-fold>
}
