/*
 * Adds a pull-past-the-end gesture to horizontal scrolling. onScrollChanged marks when the scroll
 * offset is within 20 px of the right end. While that holds, each drag passes its distance from
 * the last finger position recorded before the end to the BuyIconView child, which widens and
 * loses its tilt. Once the scaled pull passes 160 px the hint text changes, and a lift or cancel
 * then calls the LoadMoreListener. Every lift or cancel also resets the icon and the hint. The
 * layout must contain tv_look_more and an iv_buy_icon that is a BuyIconView.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.sina.licaishi.R;

public class CustomHorizontalScrollView extends HorizontalScrollView {


    private View childView;
    private int mWidth;
    private int mHeight;
    private TextView tv_look_more;
    private LoadMoreListener loadMoreListener;
    private boolean goActivity = false;
    private boolean first = false;

    private boolean isLoadMore=false;


    public CustomHorizontalScrollView(Context context) {
        super(context);

    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private BuyIconView imageView;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_look_more = (TextView) findViewById(R.id.tv_look_more);
        // The scroll view's single content child; comparing its width with this view's width gives
        // the scroll range.
        childView = getChildAt(0);

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        mHeight = dm.heightPixels;
        // The view must be a BuyIconView or the cast throws; onTouchEvent uses it on every move in
        // the end zone and on every lift and cancel.
        imageView = (BuyIconView)findViewById(R.id.iv_buy_icon);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // The down position is recorded here because a child may consume the down, so
            // onTouchEvent then sees only the later moves.
            x=ev.getRawX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    private int totalx;
    /**
     * Reference point for the drag. It is set on the down and on every move before the end is
     * reached, then frozen while isLoadMore holds, so dr grows with the pull.
     */
    float x;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!first) {
            initViewState();
            first=true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if(!isLoadMore){
                    x=ev.getRawX();
                }
                // Dragging left gives a negative dr, and only its size matters. For example, with
                // x frozen at 500 and the finger at 299, dr = -201, and 0.8 times that is -160.8,
                // past the 160 limit.
                float dr = ev.getRawX()-x;
                if(isLoadMore){
                	totalx+=Math.abs(dr*0.7f);
                    imageView.setNowX(dr*0.8f);
                }
               
                //160代表最大拉动距离，可自定义
                if(Math.abs(dr*0.8f)>160&&isLoadMore){
                    // The hint text changes only once per pull, because goActivity stays set until
                    // the lift or cancel.
                    if (!goActivity) {
                        tv_look_more.setText("松开查看更多");
                    }
                    goActivity=true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The callback fires only for a pull that passed the limit, and it runs before the
                // icon and the text are reset.
                if(goActivity){
                    goActivity=false;
                    if (loadMoreListener != null) {
                        loadMoreListener.loadMore();
                    }
                }
                imageView.reset();
                totalx=0;
                tv_look_more.setText("查看更多");
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void initViewState() {
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This is the largest scroll offset: a 1500 px child in a 1080 px view gives 420, so
        // offsets from 401 up switch isLoadMore on. When the child fits, the range is 0 or less
        // and the pull never arms.
        int hintChildView = childView.getWidth() - getMeasuredWidth();
        if (hintChildView > 0) {
            if (Math.abs(hintChildView - l) < 20) {
            	isLoadMore=true;
            } else {
            	isLoadMore=false;
            }
        } else {
        	isLoadMore=false;
        }
    }

    public interface LoadMoreListener {
        /**
         * 滑到最右端拉动足够距离后松手时回调
         */
        void loadMore();
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
