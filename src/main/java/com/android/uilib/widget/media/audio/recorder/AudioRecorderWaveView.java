package com.android.uilib.widget.media.audio.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The level meter beside the record button: a row of bars, one per recent sound level (dB), the
 * newest added at the head or at the foot so that the two meters grow outward from the button.
 */
public class AudioRecorderWaveView extends View {
    private static final int MAX_DB = 90;
    private final LinkedList<Float> values = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;

    public AudioRecorderWaveView(Context context) {
        this(context, null);
    }

    public AudioRecorderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFFF484A);
    }

    private int capacity() {
        return Math.max(1, (int) (getWidth() / (barWidth * 2)));
    }

    public void addNewWaveValueToHeader(double db) {
        values.addFirst((float) db);
        while (values.size() > capacity()) {
            values.removeLast();
        }
        invalidate();
    }

    public void addNewWaveValueToFooter(double db) {
        values.addLast((float) db);
        while (values.size() > capacity()) {
            values.removeFirst();
        }
        invalidate();
    }

    public void resetWaveView() {
        values.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = 0;
        for (float value : values) {
            float half = Math.max(barWidth / 2, Math.min(value, MAX_DB) / MAX_DB * centerY);
            canvas.drawRect(x, centerY - half, x + barWidth, centerY + half, paint);
            x += barWidth * 2;
        }
    }
}
