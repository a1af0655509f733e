package com.android.uilib.widget.media.audio.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The sound wave beside the record button: a row of bars, one for each loudness sample (in
 * decibels) that the recorder adds. The left wave adds new samples at its end and the right wave
 * at its start, so that the two mirror each other around the button. Old samples fall off the
 * other side when the row is full.
 */
public class AudioRecorderWaveView extends View {

    /** The loudest sample drawn at full height. */
    private static final int MAX_DB = 90;

    private final LinkedList<Integer> mWaveValues = new LinkedList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarWidth;
    private final float mBarSpace;

    public AudioRecorderWaveView(Context context) {
        this(context, null);
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mBarWidth = 2 * density;
        mBarSpace = 2 * density;
        mPaint.setColor(Color.parseColor("#FFFF6F2D"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Clears the wave. */
    public void resetWaveView() {
        mWaveValues.clear();
        invalidate();
    }

    /** Adds a sample after the last bar. */
    public void addNewWaveValueToFooter(int db) {
        mWaveValues.addLast(db);
        while (mWaveValues.size() > getCapacity()) {
            mWaveValues.removeFirst();
        }
        invalidate();
    }

    /** Adds a sample before the first bar. */
    public void addNewWaveValueToHeader(int db) {
        mWaveValues.addFirst(db);
        while (mWaveValues.size() > getCapacity()) {
            mWaveValues.removeLast();
        }
        invalidate();
    }

    private int getCapacity() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(1, (int) ((width + mBarSpace) / (mBarWidth + mBarSpace)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2;
        float x = getPaddingLeft();
        for (Integer db : mWaveValues) {
            float barHeight = Math.max(mBarWidth, height * Math.min(db, MAX_DB) / MAX_DB);
            canvas.drawRect(x, centerY - barHeight / 2, x + mBarWidth, centerY + barHeight / 2, mPaint);
            x += mBarWidth + mBarSpace;
        }
    }
}
