/*
 * Centers a TextView's text together with its left compound drawable by shifting the canvas before
 * the normal draw. It can also force the height from the width through a ratio attribute read from
 * XML. The two effects are independent: onDraw acts only when a left drawable exists, and
 * onMeasure only when ratio is nonzero.
 */
package com.android.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.R;

/**
 * 文字居中显示的textview，当容器大于所需的文字大小时，文字水平居中
 * 支持由xml的ratio属性控制父容器可用宽高比来计算控件高度
 * <pre>
 *     xmlns:app="http://schemas.android.com/apk/res-auto"
 *     <com.android.uilib.view.DrawableCenterTextView
 *          ...
 *          android:drawableLeft= "@drawable/tb_zx_ic"
 *          app:ratio= "7.5"/>
 * </pre>
 */

public class DrawableCenterTextView extends TextView {
    /**
     * A ratio of 0 means no ratio; it is also the value the one-argument constructor leaves, since
     * that path reads no attributes.
     */
    private static final float DEFAULT_RATIO = 0.0F;
    private float ratio;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DrawableCenterTextView(final Context context, final AttributeSet attrs,
                                  final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableCenterTextView);

            ratio = a.getFloat(R.styleable.DrawableCenterTextView_ratio, DEFAULT_RATIO);

            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // has drawable image
            Drawable drawableLeft = drawables[0];
            // Shifts by half the free width left after the text, padding and drawable. Example:
            // width 300, text 100, padding 10 and drawable 40 give (300 - 150) / 2 = 75 pixels;
            // content wider than the view gives a negative shift to the left.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());//获得文字寬度
                int drawablePadding = getCompoundDrawablePadding();//获得dr距文字的距离
                int drawableWidth = drawableLeft.getIntrinsicWidth();//获得dr的寬度
                //字居中
                canvas.translate((getWidth() - textWidth - drawablePadding - drawableWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int width = widthMeasureSpec;
        // With a ratio, the height is forced to EXACTLY, even for wrap_content: it is the
        // content width divided by the ratio, rounded. Example: width 770 minus padding 20 + 20
        // leaves 730, and 730 / 7.5 = 97.3, which rounds to 97.
        int height = ratio == DEFAULT_RATIO ? heightMeasureSpec : MeasureSpec.makeMeasureSpec((int) (measuredWidthSize / ratio + 0.5F), MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
