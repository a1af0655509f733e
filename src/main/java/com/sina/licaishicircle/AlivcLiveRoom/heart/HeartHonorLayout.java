/*
 * Adds a floating heart each time addHeart is called: it builds a HeartView in the given colour,
 * pins it to the bottom centre of this layout, and animates it up, sideways and to full
 * transparency over DURATION milliseconds. The animation's end listener then takes the view back
 * out, so hearts do not pile up as children. HeartView only paints a heart shape scaled to
 * whatever size it is laid out at.
 */
package com.sina.licaishicircle.AlivcLiveRoom.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The room's praise area: each added heart, in the given colour, rises from the bottom centre with
 * a sideways drift while it fades, and is removed when it has faded.
 */
public class HeartHonorLayout extends RelativeLayout {

    private static final long DURATION = 2500;
    private final Random mRandom = new Random();

    public HeartHonorLayout(Context context) {
        super(context);
    }

    public HeartHonorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartHonorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeart(int color) {
        // The heart is 28 dp square, converted to pixels; at density 3.0 that is 84 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        final HeartView heart = new HeartView(getContext(), color);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // A random offset between minus and plus half the layout width; for a 1080 px wide layout
        // the heart ends up to 540 px left or right of centre, and before the first layout the
        // width is 0, so it rises straight.
        float drift = (mRandom.nextFloat() - 0.5f) * getWidth();
        // Rises the layout height less the heart size, or at least one heart size; with a height
        // of 600 px and size 84 it travels 516 px up.
        heart.animate()
                .translationY(-Math.max(getHeight() - size, size))
                .translationX(drift)
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Each heart removes only itself once its own animation ends.
                        removeView(heart);
                    }
                })
                .start();
    }

    private static class HeartView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The path is rebuilt on every draw from the current size, so it must be cleared first
            // or the old outline would be added to.
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.9f);
            // Two cubic curves run from the bottom tip at 90% height up to the notch at 25% and
            // back down; control points outside the view (−10% and 110% width, −10% height) make
            // the two lobes bulge out.
            mPath.cubicTo(-w * 0.1f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f);
            mPath.cubicTo(w * 0.8f, -h * 0.1f, w * 1.1f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
