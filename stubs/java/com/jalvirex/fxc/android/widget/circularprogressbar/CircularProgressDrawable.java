// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.android.widget.circularprogressbar.CircularProgressDrawable, written from its callers.
package com.jalvirex.fxc.android.widget.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The indeterminate spinner of CircularProgressBar: an arc that turns and grows from the minimum
 * to the maximum sweep angle and back, in one colour or cycling through several. progressiveStop
 * ends it at the end of the running turn and tells the listener.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    public interface StopListener {
        void onStop();
    }

    private static final long TURN_MILLIS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator animator;
    private float fraction;
    private int turn;
    private StopListener stopListener;
    private boolean stopping;

    private CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                                     int minSweepAngle, int maxSweepAngle) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) (TURN_MILLIS / Math.max(0.1f, (sweepSpeed + rotationSpeed) / 2)));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (value < fraction) {
                    turn++;
                    paint.setColor(CircularProgressDrawable.this.colors[turn % CircularProgressDrawable.this.colors.length]);
                    if (stopping) {
                        stop();
                        if (stopListener != null) {
                            stopListener.onStop();
                        }
                        return;
                    }
                }
                fraction = value;
                invalidateSelf();
            }
        });
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect rect) {
        super.onBoundsChange(rect);
        float inset = strokeWidth / 2f + 0.5f;
        bounds.set(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        float grow = fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2;
        float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * grow;
        canvas.drawArc(bounds, fraction * 360f + turn * 90f, sweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        stopping = false;
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public void progressiveStop() {
        progressiveStop(null);
    }

    public void progressiveStop(StopListener listener) {
        stopListener = listener;
        if (!isRunning()) {
            if (listener != null) {
                listener.onStop();
            }
            return;
        }
        stopping = true;
    }

    public static class Builder {
        private int[] colors = {0xff3b7ddd};
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private float strokeWidth;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean editMode) {
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle);
        }
    }
}
