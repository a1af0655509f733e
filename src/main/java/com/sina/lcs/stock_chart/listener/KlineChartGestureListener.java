/*
 * Maps MPAndroidChart gesture callbacks onto a visible window of candle indices, startIndex up to
 * endIndex (at most dataSize), and broadcasts window changes and highlight show/hide to registered
 * GestureObservers. A press records startPoint; drag events and fling animation frames turn
 * horizontal pixels into whole-candle steps and pass them to onDrag, which clamps the window.
 * Pinch scaling recomputes candles per page. Lifting the finger requests history once startIndex
 * is within 50 of zero. initDataSize must run before gestures so the indices exist, and
 * fixDataSize and fixDataSizeForHistory shift the window when data is appended or prepended.
 */
package com.sina.lcs.stock_chart.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.database.Observable;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import org.joda.time.DateTime;

public class KlineChartGestureListener implements OnChartGestureListener {
    private final static String TAG = "KlineGestureListener";
    public final static String GESTURE_SCALE = "scale";
    public final static String GESTURE_DRAG = "drag";
    public final static int DEFAULT_DATA_NUMBER = 50;
    private final static int MAX_DATA_NUMBER_ONE_PAGE = 120;
    private final static int MIN_DATA_NUMBER_ONE_PAGE = 20;

    // 开始按屏按压的点的坐标
    private PointF startPoint;

    /**
     * Candles per page, 50 by default; onChartScale keeps it between 20 and 120.
     */
    private int dataNumberOnePage = DEFAULT_DATA_NUMBER;
    private int startIndex;
    private int endIndex;
    private int dataSize;
    /**
     * Pixels of the current touch or fling already turned into candle steps, so each event
     * converts only the new remainder.
     */
    private float movedPx;
    private boolean isDraging;
    private boolean isHideHighlightWhenTouchUp = false;
    private boolean isLongEnable;
    private boolean isDoubleClick;
    /**
     * While true, drag and press move the highlight line instead of scrolling, and scaling is
     * ignored.
     */
    private boolean showingHighlight;
    /**
     * The running fling, kept so the next press can cancel it.
     */
    private ValueAnimator valueAnimator;

    private ChartDragListener chartDragListener;
    private IRequestedOrientationListener requestedOrientationListener;
    private IHighLightListener highLightListener;
    private IChartGestureListener chartGesTureListener; //单击事件
    private final GestureObservable observable;

    private static final int INDEX_TO_QUERY_HISTORY = 50;//距离0剩余50个时，触发查询更多历史数据

    private OnPagingListener pagingListener;

    public KlineChartGestureListener() {
        startPoint = new PointF();
        observable = new GestureObservable();
        pagingListener = OnPagingListener.EMPTY;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getDataSize() {
        return dataSize;
    }

    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }

    public void setChartDragListener(ChartDragListener chartDragListener) {
        this.chartDragListener = chartDragListener;
    }

    public void setChartGesTureListener(IChartGestureListener chartGesTureListener) {
        this.chartGesTureListener = chartGesTureListener;
    }

    public void setIsHideHighLightWhenTouchUp(boolean isHideHighlightWhenTouchUp) {
        this.isHideHighlightWhenTouchUp = isHideHighlightWhenTouchUp;
    }

    public void setRequestedOrientationListener(IRequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }

    public void setHighLightListener(IHighLightListener highLightListener) {
        this.highLightListener = highLightListener;
    }

    /**
     * 手势开始触屏
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("TAG", "----TouchEvent onChartGestureStart " + me.getAction());
        // Stops an ongoing fling so it no longer moves the window under the new touch. This comes
        // first: the fling's cancel callback resets the touch state, which the new press then sets.
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator = null;
        }
        // After a double tap, long press stays off until the gesture ends and clears
        // isDoubleClick.
        if (!isDoubleClick) {
            this.isLongEnable = true;
        }
        this.isDraging = false;  // 拖动开始

        // A nonzero x marks an active press; onChartDrag treats x == 0 as no press.
        startPoint.set(me.getX(), me.getY());
        movedPx = 0;

        //显示时长按不消失
        if (showingHighlight) {
            performHighlight(me);
        }
    }

    /**
     * 手势结束触屏
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("TAG", "----TouchEvent onChartGestureEnd " + me.getAction());
        this.isLongEnable = false; //长按事件不触发
        this.isDoubleClick = false;

        //手指抬起之后，如果startIndex小于等于50， 触发查询更多历史数据
        if (startIndex <= INDEX_TO_QUERY_HISTORY && null != pagingListener) {
            pagingListener.onQueryHistory();
        }
        // Zeroing x disarms onChartDrag until the next press.
        startPoint.set(0, 0);
        movedPx = 0;
        if (isHideHighlightWhenTouchUp) {
            //隐藏高亮显示线
            hideHighlight();
        }

        // onChartDragEnd fires only if a drag actually moved the window during this touch.
        if (isDraging) {
            this.isDraging = false;
            if (chartDragListener != null) {
                chartDragListener.onChartDragEnd();
            }
        }
    }

    /**
     * 手势长按事件
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {
        // Only a long press while no highlight is shown turns it on; later finger moves reach
        // performHighlight through onChartDrag.
        if (isLongEnable && !showingHighlight) {
            showingHighlight = true;
            Log.i("TAG", "----TouchEvent performHighlight " + me.getAction());
            //显示高亮线
            performHighlight(me);
            if (highLightListener != null) {
                highLightListener.onShowHighLight();
            }
        }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        this.isLongEnable = false;
        this.isDoubleClick = true;
        Log.i("TAG", "----TouchEvent onChartDoubleTapped " + me.getAction());
        if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(me);
        }
    }

    /**
     * 手势拖动事件
     */
    @Override
    public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {
        if (showingHighlight) {
            performHighlight(me);
        } else {
            // x == 0 is the sentinel set at gesture end, so drags after the touch has ended do
            // nothing.
            boolean hasDownPoint = startPoint.x != 0;
            if (!hasDownPoint) {    // 未发生点击事件禁止滑动
                return;
            }
            float distanceBetweenData = chartView.getDistanceBetweenData();  // 每根k线的宽度
            float distanceMoved = startPoint.x - me.getX() - movedPx;  // 每次运动的距离，左滑为正，右滑为负{双指缩放会出现负数}
            // Scales the finger distance by the view's scaleX before comparing it with one
            // candle's width.
            distanceMoved = chartView.getScaleX() * distanceMoved;
            if (Math.abs(distanceMoved) < distanceBetweenData) {    // 运动距离小于k线实际宽度时不滚动
                return;
            }
            isDraging = true;
            // movedPx becomes the total since the press. Example: width 10, press at 300, finger
            // at 265, scaleX 1: distance 35, move = (int)(-3.5) = -3, so start rises by 3 and all
            // 35 px count as consumed.
            movedPx += startPoint.x - me.getX() - movedPx;
            onDrag((int) (-distanceMoved / distanceBetweenData), chartView);

            // Fires on every step that moves the window, not once per drag.
            if (chartDragListener != null) {
                chartDragListener.onChartDragStart();
            }

        }

    }

    /**
     * 手势单击事件
     */
    @Override
    public void onChartSingleTapped(MotionEvent me, String selectColor) {
        // When touch-up does not hide the highlight, a single tap is what hides it.
        if (!isHideHighlightWhenTouchUp) {
            //隐藏高亮显示线
            hideHighlight();
        }
        if (chartGesTureListener != null) {
            chartGesTureListener.onSingleTap(selectColor);
        }
    }

    /**
     * 手势快速滑动事件
     */
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, final BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {
        // Sets movedPx equal to startPoint.x, so the first frame's distance is just minus the
        // animated distance and later frames convert only the increment.
        startPoint.set(me2.getX(), me2.getY());
        movedPx = startPoint.x;

        boolean hasDownPoint = startPoint.x != 0;
        if (!hasDownPoint) {    // 未发生点击事件禁止滑动
            return;
        }
        // 惯性滑动，滑动时间最长 2s
        long animatorMinutes;
        // Duration: |velocity| above 8000 px/s gives 2000 ms; 500 to 8000 scales linearly, so 4000
        // px/s gives 1000 ms; below 500 there is no fling.
        if (velocityX > 8000 || velocityX < -8000) {    // 速度很大，按照常规滑动
            animatorMinutes = 2000;
        } else if (velocityX > 500 || velocityX < -500) {   // 速度较小，滑动时间按速度缩短
            animatorMinutes = (long) Math.abs((velocityX / 8000) * 2000);
        } else {    // 速度很小，取消滑动
            return;
        }
        // 速度时间(v/a: 毫秒)
        final float v = velocityX / 1000;   // 像素/毫秒
        // a = v / T, so T * a equals v. With velocityX 4000: v = 4, T = 1000, total distance =
        // (4000 - 4*4/2) / 5 = 798.4 px at fraction 1.
        final float a = v / animatorMinutes;  // 像素/毫秒2次方
        final long T = animatorMinutes;
        valueAnimator = ValueAnimator.ofInt((int) v, 0);
        valueAnimator.setDuration(T);
        // 减速插值器
        valueAnimator.setInterpolator((new DecelerateInterpolator()));

        // Each frame reads only the interpolated fraction, so the decelerate curve front-loads the
        // motion. A rightward fling gives positive v, a positive move and a smaller start, showing
        // earlier candles, just as a rightward drag does.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 运动距离(S:像素） = (V*T - 0.5a*2次方)*[0、1]
                float distanceMoved = ((T * v - T * a * (T * a) / 2) * animation.getAnimatedFraction()) / 5;

                float distanceBetweenData = chartView.getDistanceBetweenData();  // 每根k线的宽度
                float distance = startPoint.x - distanceMoved - movedPx;  // 每次运动的距离，左滑为正，右滑为负{双指缩放会出现负数}
                float scaledDistance = chartView.getScaleX() * distance;
                if (Math.abs(scaledDistance) < distanceBetweenData) {    // 运动距离小于k线实际宽度时不滚动
                    return;
                }
                isDraging = true;
                movedPx += distance;
                onDrag((int) (-scaledDistance / distanceBetweenData), chartView);

                if (chartDragListener != null) {
                    chartDragListener.onChartDragStart();

                }
            }
        });
        /*** 恢复状态*/
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isLongEnable = false;
                isDoubleClick = false;
                startPoint.set(0, 0);
                movedPx = 0;
                if (isHideHighlightWhenTouchUp) {
                    //隐藏高亮显示线
                    hideHighlight();
                }

                if (isDraging) {
                    isDraging = false;
                    if (chartDragListener != null) {
                        chartDragListener.onChartDragEnd();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isLongEnable = false;
                isDoubleClick = false;
                startPoint.set(0, 0);
                movedPx = 0;
                if (isHideHighlightWhenTouchUp) {
                    //隐藏高亮显示线
                    hideHighlight();
                }

                if (isDraging) {
                    isDraging = false;
                    if (chartDragListener != null) {
                        chartDragListener.onChartDragEnd();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * 缩放事件
     */
    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {
        if (!showingHighlight) {
            // Candle count that currently fits one screen, read from the axis renderer's
            // transformer.
            int dataNumberOnePage = chartView.getRendererXAxis().getTransformer().getPerScreenNumber();
            //双指缩放，结束回调整数显示
            this.dataNumberOnePage = (int) Math.ceil(Math.min(Math.max((dataNumberOnePage/((scaleX-1)/5+1)), MIN_DATA_NUMBER_ONE_PAGE), MAX_DATA_NUMBER_ONE_PAGE));
            Log.d(TAG, "dataNumberOnePage: " + this.dataNumberOnePage);
            if (this.dataNumberOnePage != dataNumberOnePage) {
                // A window at the first candle keeps its left edge and moves the end; otherwise
                // the right edge stays fixed.
                if (startIndex == 0) {
                    endIndex = limitEndIndex(startIndex + this.dataNumberOnePage);
                } else {
                    //滑动固定左侧时，左侧数据不能越界
                    startIndex = limitStartIndex(endIndex - this.dataNumberOnePage);
                }
                // Scale broadcasts the new page size; drags broadcast 0.
                updateChart(this.dataNumberOnePage, GESTURE_SCALE);
            }
        }
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    private int limitEndIndex(int index) {
        return Math.min(index, dataSize);
    }

    private int limitStartIndex(int index) {
        return Math.max(index, 0);
    }

    /**
     * Shows the newest 50 candles; with dataSize 30 the window is 0 to 30.
     */
    public void initDataSize(int dataSize) {
        this.dataNumberOnePage = DEFAULT_DATA_NUMBER;
        this.dataSize = dataSize;
        endIndex = this.dataSize;
        startIndex = limitStartIndex(endIndex - dataNumberOnePage);
    }

    /**
     * Follows new data only when the window touches the right edge: dataSize 100, window 50 to
     * 100, newSize 103 gives 53 to 103. Otherwise only dataSize changes.
     */
    public void fixDataSize(int newSize) {
        if (endIndex == dataSize) {
            int sizeChanged = newSize - dataSize;
            startIndex = Math.max(0, startIndex + sizeChanged);
            endIndex = Math.max(0, endIndex + sizeChanged);
        }
        dataSize = newSize;
    }

    /**
     * Prepended history shifts indices by the count added: startIndex 10, size 100 to 160 gives
     * start 70 and end min(70 + page, 160), so endIndex is rebuilt from the page size.
     */
    public void fixDataSizeForHistory(int newSize) {
        int sizeChanged = newSize - dataSize;   // 更新了多少条历史数据
        dataSize = newSize;
        startIndex = startIndex + sizeChanged;
        endIndex = limitEndIndex(startIndex + dataNumberOnePage);
    }

    public void registerObserver(GestureObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(GestureObserver observer) {
        observable.unregisterObserver(observer);
    }

    public interface GestureObserver {
        void updateChartOfGesture(int dataNumberOnePage, int startIndex, int endIndex, String gesture);

        void showHighlight(MotionEvent me1);

        void hideHighlight();
    }

    /**
     * 滑动查询更多的事件处理
     */
    public interface OnPagingListener {
        /**
         * No-op default so no listener need be supplied; removePagingListener sets null instead,
         * which both call sites check.
         */
        OnPagingListener EMPTY = new OnPagingListener() {
            @Override
            public void onQueryHistory() {
            }

            @Override
            public void onQueryFuture() {
            }
        };

        /**
         * 手指抬起时起始位置接近最早数据，触发更多历史数据的查询
         */
        void onQueryHistory();

        /**
         * 滑动超出最右侧数据时，触发查询未来数据
         */
        void onQueryFuture();
    }

    /**
     * Inner class: updateChart reads the outer startIndex and endIndex at the moment it
     * broadcasts.
     */
    public final class GestureObservable extends Observable<GestureObserver> {
        public void updateChart(int dataNumberOnePage, String gesture) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).updateChartOfGesture(dataNumberOnePage, startIndex, endIndex, gesture);
            }
        }

        public void performHighlight(MotionEvent e) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(e);
            }
        }

        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Ignores null or unregistered observers, where android.database.Observable would throw,
         * so unregistering twice is harmless.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index != -1) {
                    mObservers.remove(index);
                }
            }
        }
    }

    /**
     * Start index computed by the latest onDrag call.
     */
    int start;

    /**
     * 滑动处理
     *
     * @param move           滑动格数
     * @param barLineChartBase kline
     */
    private void onDrag(int move, BarLineChartBase barLineChartBase) {
        // Converts the content's right edge from pixels to an x value, which gives the index of
        // the last candle that fits fully.
        float[] rightPointValues = new float[]{0, 0};
        rightPointValues[0] = barLineChartBase.getViewPortHandler().contentRight();
        barLineChartBase.getTransformer(YAxis.AxisDependency.LEFT)
                .pixelsToValue(rightPointValues);  // 已知contentRight计算可以显示完整k线条数，每条k线的offset为x: 0 、1、2、3、4、5、6、7、8
        int rightCanShowNum = (int) rightPointValues[0] + 1;  // k线可以完整显示的条数, +1因为定义为0开始
        int minCanShowNum = (rightCanShowNum) / 2;  // 定义一页最小可显示的数目, 为整屏可显示条数的一半

        // A left swipe gives a negative move, so start rises and later candles come into view.
        start = startIndex - move; // 左移作为开始

        // End is start plus whichever is fewer: candles that fit or candles left. Example:
        // dataSize 200, 60 fit, startIndex 100, move -5: start 105, end 165.
        int end = Math.min(dataSize - start, rightCanShowNum) + start;
        Log.d(TAG, String.format("===onDrag, startIndex:%d, endIndex:%d, moved:%d, start:%d, end:%d, time:%s",
                startIndex, endIndex, move, start, end, DateTime.now().toString()));
        if (start < 0) {    // 最左边界，不再允许向左移动
            start = 0;
            // At the left edge the end comes from the page size, not the fit count.
            end = limitEndIndex(start + dataNumberOnePage);
        }

        if (end > dataSize) {   // 最右边界，不再允许向右移动
            end = dataSize;
            if (null != pagingListener) {
                pagingListener.onQueryFuture();
            }
        }

        // Near the right edge at least half a screen stays visible: 60 fit gives a minimum of 30,
        // so dataSize 200 and start 185 becomes start 170.
        if ((end == dataSize) && (end - start) < minCanShowNum) {
            start = limitStartIndex(end - minCanShowNum);
        }

        startIndex = start;
        endIndex = end;
        Log.d(TAG, "===onDrag complete, startIndex: " + startIndex + ", endIndex: " + endIndex);

        updateChart(0, GESTURE_DRAG);
    }

    private void updateChart(int size, String gesture) {
        observable.updateChart(size, gesture);
    }

    /**
     * Forwards only while a highlight is showing, so a press without one does nothing.
     */
    private void performHighlight(MotionEvent e) {
        if (showingHighlight) {
            observable.performHighlight(e);
        }
    }

    /**
     * Clears the flag before notifying, so a drag in progress scrolls again.
     */
    public void hideHighlight() {
        if (observable != null) {
            showingHighlight = false;
            observable.hideHighlight();
            if (highLightListener != null) {
                highLightListener.onHideHighLight();
            }
        }

    }

    public void setPagingListener(final OnPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void removePagingListener() {
        this.pagingListener = null;
    }
}
