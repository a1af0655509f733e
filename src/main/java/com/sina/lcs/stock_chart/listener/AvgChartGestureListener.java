/*
 * Turns chart touch gestures into crosshair show and hide events. A long press that follows a
 * gesture start, and is not part of a double tap, sets showingHighlight and sends the touch to
 * every registered GestureObserver; later gesture starts and drags keep moving the crosshair. The
 * crosshair is hidden on gesture end or on single tap, depending on isHideHighlightWhenTouchUp. A
 * double tap blocks the long press and is passed to the orientation listener, and the optional
 * IHighLightListener hears each show and hide.
 */
package com.sina.lcs.stock_chart.listener;

import android.database.Observable;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 分时K线图线手势监听器
 *
 */

public class AvgChartGestureListener implements OnChartGestureListener {
    
    // 长按时触发的标识
    private boolean isLongEnable;
    
    // 显示十字光标线
    private boolean showingHighlight;
    
    // 触摸抬起时隐藏十字光标线
    private boolean isHideHighlightWhenTouchUp = false;
    
    // 双击时触发的标识
    private boolean isDoubleClick;
    
    /**
     * Optional; told of each double tap, with its event.
     */
    private IRequestedOrientationListener requestedOrientationListener;
    /**
     * Optional; hears onShowHighLight when a long press shows the crosshair and onHideHighLight on
     * every hideHighlight call.
     */
    private IHighLightListener highLightListener;
    
    
    public boolean isHideHighlightWhenTouchUp() {
        return isHideHighlightWhenTouchUp;
    }
    
    public void setIsHideHighLightWhenTouchUp(boolean isHideHighlightWhenTouchUp) {
        this.isHideHighlightWhenTouchUp = isHideHighlightWhenTouchUp;
    }
    
    public AvgChartGestureListener() {
    }
    
    /**
     * Holds the registered GestureObservers that draw or clear the crosshair.
     */
    private final GestureObservable observable = new GestureObservable();
    
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        
        // After a double tap this stays false until onChartGestureEnd resets isDoubleClick, so a
        // long press cannot show the crosshair.
        if (!isDoubleClick) {
            isLongEnable = true;
        }
        
        if (showingHighlight) {
            performHighlight(me);
        }
    }
    
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        
        // Clear both flags so the next gesture starts fresh; a long press needs a new gesture
        // start to re-arm isLongEnable.
        isLongEnable = false;
        isDoubleClick = false;
        
        // 设置了抬起隐藏时，手势结束即隐藏十字光标线
        if (isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
        
    }
    
    @Override
    public void onChartLongPressed(MotionEvent me) {
        // 长按显示标识
        if (isLongEnable && (!showingHighlight)) {
            // Set first, because performHighlight only notifies observers while showingHighlight
            // is true.
            showingHighlight = true;
            performHighlight(me);
            
            if (highLightListener != null) {
                highLightListener.onShowHighLight();
            }
            
        }
        
    }
    
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        // 双击后，无法显示标识
        isDoubleClick = true;
        // Also disarm a long press already armed by this gesture's start.
        isLongEnable = false;
        if (requestedOrientationListener != null) {
            requestedOrientationListener.onRequestedOrientation(me);
        }
        
    }
    
    @Override
    public void onChartDrag(MotionEvent me,
                            BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
        // 拖动时更新十字光标线
        if (showingHighlight) {
            performHighlight(me);
        }
        
    }
    
    @Override
    public void onChartSingleTapped(MotionEvent me, String mCurrentType) {
        
        // 未设置抬起隐藏时，单击隐藏十字光标线
        if (!isHideHighlightWhenTouchUp) {
            hideHighlight();
        }
        
    }
    
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY,
                             BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart) {
    }
    
    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY,
                             BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> ch) {
    }
    
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
    
    /**
     * Changes the flag only; observers and the highlight listener are not notified.
     */
    public void setShowingHighlight(boolean showingHighlight) {
        this.showingHighlight = showingHighlight;
    }
    
    /**
     * The base Android Observable throws if the observer is null or already registered.
     */
    public void registerObserver(GestureObserver observer) {
        observable.registerObserver(observer);
    }
    
    public void unregisterObserver(GestureObserver observer) {
        observable.unregisterObserver(observer);
    }
    
    private void performHighlight(MotionEvent me) {
        if (showingHighlight) {
            observable.showHighlight(me);
        }
    }
    
    /**
     * 隐藏十字光标线
     */
    public void hideHighlight() {
        if (observable != null) {
            // Runs even when no crosshair is showing, so observers and the listener may hear
            // repeated hides.
            showingHighlight = false;
            observable.hideHighlight();
            if (highLightListener != null) {
                highLightListener.onHideHighLight();
            }
            
        }
        
    }
    
    /**
     * Implemented by views that draw the crosshair at the touch point or remove it.
     */
    public interface GestureObserver {
        void showHighlight(MotionEvent me);
        
        void hideHighlight();
    }
    
    /**
     * Uses the base class's mObservers list; notifications run in registration order.
     */
    public final class GestureObservable extends Observable<GestureObserver> {
        
        public void showHighlight(MotionEvent me) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(me);
            }
        }
    
        public void hideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }
        
        @Override
        public void unregisterObserver(GestureObserver observer) {
            // Unlike the base Observable, a null or unregistered observer is ignored instead of
            // throwing.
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
    
    public void setRequestedOrientationListener(IRequestedOrientationListener requestedOrientationListener) {
        this.requestedOrientationListener = requestedOrientationListener;
    }
    
    public void setHighLightListener(IHighLightListener highLightListener) {
        this.highLightListener = highLightListener;
    }
    
}
