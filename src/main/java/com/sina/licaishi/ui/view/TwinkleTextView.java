/*
 * Draws its text with a sweeping highlight. Once the view has a width, a horizontal gradient one
 * view-width wide becomes the text paint's shader. Every draw shifts the gradient right and
 * schedules another draw 50 ms later, so the bright band loops across the text. startTwinkle and
 * stopTwinkle only attach or remove the shader; the redraw loop keeps running while the matrix
 * exists.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

//带有闪光效果的textView，通常用来提示文字点击
public class TwinkleTextView extends TextView {
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;

    private int mViewWidth = 0;
    private int mTranslate = 0;

    public TwinkleTextView(Context context) {
        super(context);
    }

    public TwinkleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwinkleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup runs only on the first size change with a positive measured width; later resizes
        // keep the first width and gradient.
        if (mViewWidth ==0) {
            mViewWidth = getMeasuredWidth();
            if(mViewWidth >0) {
                // 1. 渐变器
                mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0,
                        new int[] { 0x33ffffff, 0xffffffff, 0x33ffffff },
                        new float[] { 0, 0.5f, 1 },
                        Shader.TileMode.CLAMP);
                // 2. Paint上色器
                mPaint = getPaint();
                if (mPaint != null) {
                    mPaint.setTextSize(getTextSize());
                    mPaint.setShader(mLinearGradient);
                }
                // 3. 动态矩阵
                mGradientMatrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // 4. 平移坐标,形成动画
            mTranslate += mViewWidth/10;
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            // 5. 重新设置平移大小
            mGradientMatrix.setTranslate(mTranslate, 0);
            if (mLinearGradient != null) {
                mLinearGradient.setLocalMatrix(mGradientMatrix);
            }
            // Schedules the next frame, which keeps the animation going without an external timer.
            postInvalidateDelayed(50);
        }
    }

    //开始执行闪烁效果
    public void startTwinkle() {
        if (mPaint != null && mLinearGradient != null) {
            mPaint.setShader(mLinearGradient);
        }
    }

    //停止执行闪烁效果
    public void stopTwinkle() {
        if (mPaint != null) {
            mPaint.setShader(null);
        }
    }

}
