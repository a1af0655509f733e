/*
 * A touch goes to moveTo, which turns the finger's x into a value with xToValue, stores it in
 * selectedMax, redraws, and may tell the listener; onDraw maps values back to x with valueToX.
 * Both mappings use the same track: the view's width less the padding and one thumb radius at each
 * end, so the thumb circle stays inside the view. selectedMax is the only state that changes, and
 * every write to it passes through clamp. The listener always gets 0 as min and the thumb value as
 * max, each boxed as Integer and cast to T.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over the whole numbers 0..100 whose thumb sets the selected value (the "max" of the range;
 * the range's min stays at 0). The index setting pages drag it to set an indicator's period; the
 * listener hears each change, while dragging too when setNotifyWhileDragging(true).
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int ABSOLUTE_MIN = 0;
    private static final int ABSOLUTE_MAX = 100;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private int selectedMax = ABSOLUTE_MAX;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb radius of 9 dp and the line thickness of 2 dp are turned into pixels once,
        // here; at density 2 they are 18 px and 4 px.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(lineHeight);
        activePaint.setColor(0xFF4A90E2);
        activePaint.setStrokeWidth(lineHeight);
        thumbPaint.setColor(0xFF4A90E2);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setSeekBarLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Moves the thumb to value, kept within 0..100; the listener is not told.
     */
    public void setSelectedMaxValue(T value) {
        selectedMax = clamp(value.intValue());
        invalidate();
    }

    private static int clamp(int value) {
        return Math.max(ABSOLUTE_MIN, Math.min(ABSOLUTE_MAX, value));
    }

    private float valueToX(int value) {
        // For example, width 300, padding 10 on each side and radius 18 give a track of 300-20-36
        // = 244 px, so value 50 maps to 10+18+122 = 150.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return getPaddingLeft() + thumbRadius + width * (value - ABSOLUTE_MIN) / (ABSOLUTE_MAX - ABSOLUTE_MIN);
    }

    private int xToValue(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is too narrow, the track has no length, so the current
        // value is kept rather than dividing by zero or a negative width.
        if (width <= 0) {
            return selectedMax;
        }
        // share falls below 0 or above 1 when the finger is past either end of the track, and
        // clamp then pins the value to 0 or 100; with the track above, x 150 gives share 0.5 and
        // value 50.
        float share = (x - getPaddingLeft() - thumbRadius) / width;
        return clamp(Math.round(ABSOLUTE_MIN + share * (ABSOLUTE_MAX - ABSOLUTE_MIN)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter plus the vertical padding; the width is taken as
        // the parent gives it.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float start = valueToX(ABSOLUTE_MIN);
        float thumb = valueToX(selectedMax);
        // Draws the full grey track first, then the active part from the 0 end to the thumb, then
        // the thumb; this order sets which shape covers which.
        canvas.drawLine(start, y, valueToX(ABSOLUTE_MAX), y, linePaint);
        canvas.drawLine(start, y, thumb, y, activePaint);
        canvas.drawCircle(thumb, y, thumbRadius, thumbPaint);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking the gesture once it starts here; this is
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A tap moves the thumb straight to the touched point, without a drag.
                moveTo(event.getX(), notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger always notifies, so the listener hears the final value even
                // when drag notices are off; this can repeat the last drag notice.
                moveTo(event.getX(), true);
                getParent().requestDisallowInterceptTouchEvent(false);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves the thumb where the last move put it and tells no
                // listener.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressWarnings("unchecked")
    private void moveTo(float x, boolean notify) {
        selectedMax = xToValue(x);
        invalidate();
        if (notify && listener != null) {
            // min is always reported as 0 here.
            listener.onRangeSeekBarValuesChanged(this, (T) Integer.valueOf(ABSOLUTE_MIN), (T) Integer.valueOf(selectedMax));
        }
    }
}
