/*
 * Draws a red circle into an offscreen bitmap, erasing a fixed 30dp strip across its top and a
 * central vertical band whose width follows an animated progress, for the red-packet opening
 * effect. onMeasure must run before onDraw because it creates the bitmap and canvas that onDraw
 * paints into. startDrawAnimation animates progress through setProgress, then tells the listener
 * onOpened or onClosed.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.uilib.androids.animation.Animator;
import com.android.uilib.androids.animation.AnimatorListenerAdapter;
import com.android.uilib.androids.animation.ObjectAnimator;
import com.sina.licaishi.R;

/**
 * Description:开红包Purdah,点击打开红包时的特效
 */

public class RedCirclePurdah extends View {

    private int viewWidth;
    private int viewHeight;
    /**
     * Fraction of the width cleared in the middle: 1 clears the full width, 0 leaves the circle
     * whole.
     */
    private float progress = 1.0f;

    private Bitmap drawBitmap;

    private Context mContext;
    private Paint colorPaint;
    private Paint colorEraser;
    private Canvas colorCanvas;

    // 记录目标状态，已处于该状态时不再执行动画效果
    private boolean isOpen = true;

    private OnClosedOrOpenListener mOnClosedOrOpenListener;

    public RedCirclePurdah(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        colorPaint.setColor(ContextCompat.getColor(mContext, R.color.black_red));

        colorEraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorEraser.setColor(Color.TRANSPARENT);
        colorEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A new bitmap is made on each measure pass, so earlier drawing is dropped and the canvas
        // matches the new size.
        drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(drawBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is repainted every frame before erasing, so areas cleared at a larger
        // progress fill back in as progress shrinks; e.g. width 200 at progress 0.5 clears x from
        // 50 to 150.
        super.onDraw(canvas);

        // 红包图形
        colorCanvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, colorPaint);
        // 向上拉动的红包效果
        colorCanvas.drawRect(0, 0, viewWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            30, mContext.getResources().getDisplayMetrics()),
                colorEraser);
        // 中间展开效果
        colorCanvas.drawRect((1 - progress) * viewWidth / 2, 0, (1 + progress) * viewWidth / 2, viewHeight, colorEraser);

        canvas.drawBitmap(drawBitmap, 0, 0, null);
    }

    /**
     * @param isOpen  点击打开展开还是关闭返回
     */
    public void startDrawAnimation(final boolean isOpen) {
        // The field is set before the animator starts so that setProgress checks against the new
        // target.
        this.isOpen = isOpen;
        ObjectAnimator animator;
        if (isOpen) {
            // The property name ties to setProgress and getProgress, so renaming them stops the
            // animation.
            animator = ObjectAnimator.ofFloat(this, "progress", 0.0f, 1.0f);
        } else {
            animator = ObjectAnimator.ofFloat(this, "progress", 1.0f, 0.0f);
        }
        animator.setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != mOnClosedOrOpenListener) {
                    if (isOpen) {
                        mOnClosedOrOpenListener.onOpened();
                    } else {
                        mOnClosedOrOpenListener.onClosed();
                    }
                }
            }
        });
    }

    public void setOnClosedOrOpenListener(OnClosedOrOpenListener listener) {
        this.mOnClosedOrOpenListener = listener;
    }

    public void setProgress(float progress) {
        // Once progress already sits at the target end, later updates are ignored, so animating
        // toward the state already shown draws nothing.
        if ((isOpen && this.progress == 1.0f) || (!isOpen && this.progress == 0.0f)) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Unlike setProgress, these jump straight to a state with no guard and no listener callback.
     */
    public void setStateOpen() {
        this.progress = 1.0f;
        invalidate();
    }

    public void setStateClose() {
        this.progress = 0.0f;
        invalidate();
    }

    public interface OnClosedOrOpenListener {
        void onOpened();

        void onClosed();
    }
}
