/*
 * Horizontal progress bar drawn as two rounded rectangles: a full-width background and a
 * foreground whose width is the progress fraction of the view width. Colors and corner radius come
 * from defaults, overridden by the CustomProgress styleable attributes when XML attributes are
 * given. setProgress clamps its input to 0–1 and redraws.
 */
package com.sina.licaishilibrary.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sina.licaishilibrary.R;

/**
 * 增加圆角的进度条，自定义属性见attrs.xml
 */
public class CustomProgress extends View {

    /**
     * progress is a fraction from 0 to 1; radius is the corner radius in pixels, applied to both
     * rectangles.
     */
    private float progress,radius;
    private int pro_color,bg_color;
    private Context context;


    public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomProgress(Context context) {
        super(context);
        init(context, null, 0);
    }


    private void init(Context context,AttributeSet attrs, int defStyle){
        this.context=context;
        // The default colors and radius, kept where the XML attributes do not set them.
        pro_color=Color.parseColor("#e65a3c");
        bg_color=Color.parseColor("#e0e0e0");
        radius=8f;
        if(null!=attrs){
            // Each attribute falls back to the default set just above; the TypedArray is recycled
            // in finally even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.CustomProgress, 0, 0);
            try {
                pro_color=a.getColor(R.styleable.CustomProgress_pro_color,pro_color);
                bg_color=a.getColor(R.styleable.CustomProgress_bg_color,bg_color);
                radius=a.getFloat(R.styleable.CustomProgress_cus_pro_radius,radius);
            } finally {
                a.recycle();
            }
        }
        // The background is transparent so that only the rounded shapes show, not square corners.
        this.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width=canvas.getWidth();
        int height=canvas.getHeight();

        int measureHeight=getMeasuredHeight();//这个view的高


        Paint mPaint = new Paint();
        mPaint.setColor(bg_color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(null);
        mPaint.setAntiAlias(true);	// 设置画笔的锯齿效果

        RectF all = new RectF(0, 0, width, height);   // 背景
        canvas.drawRoundRect(all , radius,radius, mPaint); //圆角矩形  rx 与 ry 分别是 X 与 Y 方向上的圆角半径。

        mPaint.setColor(pro_color);
        if (progress > 0) {
            // The foreground width scales the canvas width: 0.25 on a 200px view gives a 50px bar.
            // At 0 nothing is drawn over the background.
            float progressLen = progress * width;
            RectF cur = new RectF(0,0,progressLen,height);
            canvas.drawRoundRect(cur , radius,radius, mPaint);
        }

    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps out-of-range input, so 1.5 is stored as 1 and −0.2 as 0.
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress < 0) {
            progress = 0.0f;
        }
        this.progress = progress;
        invalidate();		// 刷新界面
    }

    public void setPro_color(int color) {
        // No invalidate here, so the new color only shows on the next redraw, such as the one
        // setProgress triggers.
        this.pro_color = color;
    }



}
