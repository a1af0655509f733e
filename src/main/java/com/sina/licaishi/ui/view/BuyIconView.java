/*
 * Draws a fixed bitmap resource rotated about a pivot inside an ImageView, and turns a horizontal
 * pull distance into a wider view with a smaller tilt. The first layout pass records the view's
 * width as its base. setNowX grows the width from that base by the pull and moves the angle from
 * -40 toward 0, and reset restores both. The parent must give this view MarginLayoutParams,
 * because setNowX and reset cast them.
 */
package com.sina.licaishi.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;

@NBSInstrumented
public class BuyIconView extends ImageView {
    // 默认旋转角度
    private float default_rotate = -40;
    private float rotate = default_rotate;
    private Bitmap mbitmap;

    /**
     * Size of the box the bitmap is drawn in, in pixels, set from 52 x 68 dp in onFinishInflate;
     * onDraw uses it to place and pivot the bitmap.
     */
    private int width;
    private int height;
    /**
     * Width measured after the first layout; it stays 0 until then, so a reset or setNowX made
     * earlier works from a 0 base.
     */
    private int viewWidth = 0;


    public BuyIconView(Context context) {
        super(context);
    }

    public BuyIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BuyIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        BitmapFactory.Options options = new BitmapFactory.Options();
        width = dip2px(getContext(), 52);
        height = dip2px(getContext(), 68);
        options.outHeight = height;
        options.outWidth = width;
        mbitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.iv_buy_icon);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Removing the listener in its first callback keeps viewWidth at the
                            // first measured width, so widths later set by setNowX never overwrite
                            // the base.
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        viewWidth = getMeasuredWidth();   //获取宽度
                    }
                });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to nearest: 52 dp at density 2.625 is 136.5, plus
        // 0.5 gives 137.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ( mbitmap != null) {
            canvas.save();
            Paint mPaint = new Paint();
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            // Centers the bitmap box vertically: a 200 px tall view and a 136 px box give top =
            // 100 - 68 = 32. The locals height and width shadow the fields here, and this.height
            // is the box.
            int top = height / 2 - this.height / 2;
            // Pivots about the box's vertical center at x = half the box width, which is also the
            // bitmap's left edge. Restoring the canvas afterwards keeps the tilt out of the
            // ImageView's own drawing.
            canvas.rotate(rotate, this.width / 2, top + this.height / 2);
            canvas.drawBitmap(mbitmap, this.width / 2, top, mPaint);
            canvas.restore();
        }
        // Calling super last draws the ImageView's own content over the rotated bitmap.
        super.onDraw(canvas);
    }

    /**
     * 停下来回弹动画
     */
    public void reset() {
        rotate = default_rotate;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        mlp.width = viewWidth;
        setLayoutParams(mlp);
        invalidate();
    }

    /**
     * 设置当前旋转的角度
     *
     * @param x 拉动距离
     */
    public void setNowX(float x) {
        //160代表最大拉动距离，可自定义
        if (Math.abs(x) > 160) {
            // Beyond a pull of 160 the tilt snaps to 0 and the width keeps its last value.
            rotate = 0;
            invalidate();
        } else {
        	ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        	mlp.width=viewWidth+(int) Math.abs(x);
            setLayoutParams(mlp);
            // Inside the limit the width grows by |x| and the angle rises by |x|/4. For example, x
            // = -80 gives base + 80 and -40 + 20 = -20 degrees, and x = 160 reaches 0, which
            // matches the other branch.
            rotate = default_rotate + Math.abs(x) / 4;
            invalidate();
        }
    }


}
