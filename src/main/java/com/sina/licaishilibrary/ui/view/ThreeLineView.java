/*
 * Draws three vertical bars, at one sixth, one half and five sixths of the width, whose lengths
 * rise and fall out of step like an equalizer, in the line_color attribute or red by default. The
 * first onDraw after attach reads the size and calls start. start builds a 1.5 s linear animator
 * from -1 to 1 and posts a Runnable that restarts it after each run until stopAnim sets stop. Each
 * frame maps the animator value through waveValue and calls invalidate again while the animator
 * runs. Attach clears the flags so the next draw starts everything again; detach stops the restart
 * chain and drops a running animator.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.uilib.androids.animation.ValueAnimator;
import com.sina.licaishilibrary.R;

public class ThreeLineView extends View {
    private Context mContext;

    private Paint paint;
    private float width;//控件宽度
    private float height;//控件高度
    private int lineColor;//线条颜色
    /**
     * False until the first draw after attach has captured the size and started the animation.
     */
    private boolean init = false;
    private ValueAnimator valueAnimator;//动画
    private float numb = 0;
    private static final int DEFAULT_COLOR = R.color.lcs_red;
    private boolean stop = false;//控制停止 开始
    private Runnable restart;//等待中的下一次重启


    public ThreeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(ContextCompat.getColor(mContext, R.color.lcs_red));
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.ThreeLineView);
            lineColor = types.getColor(R.styleable.ThreeLineView_line_color, ContextCompat.getColor(getContext(), DEFAULT_COLOR));
            paint.setColor(lineColor);

            types.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!init) {
            width = getWidth();
            height = getHeight();
            init = true;
            start();
        }
        // Each bar runs from height*w down to height*(1-w), so its length is |1-2w|*height,
        // centred vertically. w of 0 or 1 gives a full bar, 0.5 gives none and 0.25 gives half.
        // The 0.3 and 0.6 offsets stagger the bars.
        numb = (float) valueAnimator.getAnimatedValue();
        canvas.drawLine(width / 6, height * waveValue(numb + 0), width / 6,
                height - (waveValue(numb) * height), paint);//第一个柱子
        canvas.drawLine(width / 2, height * waveValue(numb + 0.3f), width / 2,
                height - (waveValue(numb + 0.3f) * height), paint);//第二个柱子
        canvas.drawLine(width * 5 / 6, height * waveValue(numb + 0.6f), width * 5 / 6,
                height - (waveValue(numb + 0.6f) * height), paint);//第三个柱子
        if (valueAnimator.isRunning()) {

            invalidate();
        }
    }

    /**
     * Folds inputs from -1 to 1.6 onto a triangle wave in [0, 1]. For example, -0.5 becomes 0.5,
     * -1 becomes 1, 0.4 stays 0.4 and 1.3 becomes 0.7.
     */
    private float waveValue(float timer) {
        if (timer <= 0 && timer > -1) {
            timer = Math.abs(timer);
        }
        if (timer <= -1) {
            timer += 2;
        }
        if (timer >= 1) {
            timer = -timer + 2;
        }
        return timer;
    }


    public void start() {
        // The first call builds and starts a new animator; later calls restart the existing one.
        if (valueAnimator == null) {
            valueAnimator = getValueAnimator();
        } else {
            valueAnimator.start();
        }
        // Each call posts the next restart one duration ahead, so runs follow end to end until
        // stop is set. The field keeps the latest Runnable so that detach can remove it.
        if (!stop) {
            postDelayed(restart = new Runnable() {
                @Override
                public void run() {
                    start();
                    invalidate();
                }
            }, valueAnimator.getDuration());
        }
    }

    public void stopAnim() {
        stop = true;
    }


    private ValueAnimator getValueAnimator() {

        ValueAnimator va = ValueAnimator.ofFloat(-1.f, 1.0f);

        va.setDuration(1500);

        va.setInterpolator(new LinearInterpolator());

        va.start();

        return va;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Clearing init makes the next onDraw read the size again and call start.
        stop = false;

        init = false;


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnim();
        // A restart still pending would run on after a reattach beside the new chain.
        removeCallbacks(restart);

        // Only a running animator is cancelled and dropped. A finished one stays and is restarted
        // by the next start.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            valueAnimator = null;
        }

    }


}
