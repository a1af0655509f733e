/*
 * A TextView used as a tab that repaints its text color and background from ThemeConfig each time
 * it draws, depending on whether it is selected. The two background drawables are created once, on
 * first need, and reused. They read the view size and the theme colors at draw time, so later size
 * or theme changes still show. indexType and enableSetting come from XML attributes or the
 * setters; nothing in this class draws with them.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DeviceUtil;

public class IndexTab extends TextView {

    /**
     * Read from the indexType attribute; null when the attribute is absent.
     */
    private String indexType;

    /**
     * Defaults to true both here and when the attribute is missing.
     */
    private boolean enableSetting = true;

    private Drawable selectedBackground;

    private Drawable background;

    /**
     * Width in pixels of the selected accent bar, taken from 18dp in init.
     */
    private float lineWidth;

    public IndexTab(Context context) {
        super(context);
        init(null,0);
    }

    public IndexTab(Context context, AttributeSet attrs){
        super(context, attrs);
        init(attrs,0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    private void init(AttributeSet attrs, int defStyle){

        initAttrs(attrs, defStyle);

        lineWidth = DeviceUtil.dp2px(getResources(), 18);

    }

    private void initAttrs(AttributeSet attrs, int defStyle){

        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        final TypedArray attributesArray = getContext().obtainStyledAttributes(attrs, R.styleable.IndexTab, defStyle, 0);

        try{

            indexType = attributesArray.getString(R.styleable.IndexTab_indexType);
            enableSetting = attributesArray.getBoolean(R.styleable.IndexTab_enableSetting, true);

        }finally {
            attributesArray.recycle();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        switchTextColor();

        switchBackground();


    }

    private void switchBackground() {
        if (isSelected()) {
           if (selectedBackground == null) {
               selectedBackground = new ShapeDrawable(new Shape() {
                   @Override
                   public void draw(Canvas canvas, Paint paint) {
                       paint.setStyle(Paint.Style.FILL);
                       paint.setAntiAlias(true);
                       paint.setColor(ThemeConfig.themeConfig.indexType.selected_background);
                       canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);


                       paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                       // The grey bottom strip is half of border_width once converted to pixels;
                       // for example, 2px becomes a 1px strip.
                       canvas.drawRect(0, getHeight() - DeviceUtil.dp2px(IndexTab.this.getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2, getWidth(), getHeight(), paint);

                       paint.setColor(ThemeConfig.themeConfig.indexType.selected_border_color);
                       // The accent bar uses the full selected_border_width, so it is taller than
                       // the bottom strip.
                       float top = getHeight() - DeviceUtil.dp2px(IndexTab.this.getResources(), ThemeConfig.themeConfig.indexType.selected_border_width);

                       // The bar is centered at lineWidth wide. For example, with a view width of
                       // 100px and a lineWidth of 54px, boundary is 23 and the bar spans 23 to 77;
                       // a view that is not wider than lineWidth gets a full-width bar.
                       if (lineWidth < getWidth()) {
                           float boundary = (getWidth() - lineWidth) / 2;
                           canvas.drawRect(boundary, top, getWidth() - boundary, getHeight(), paint);
                       } else {
                           canvas.drawRect(0, top, getWidth(), getHeight(), paint);
                       }


                   }
               });
           }

           setBackgroundDrawable(selectedBackground);

        } else {
            // The unselected background has the fill and the bottom strip but no accent bar.
            if (background == null) {
                background = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.background);
                        canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);

                        paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                        canvas.drawRect(0, getHeight() - DeviceUtil.dp2px(IndexTab.this.getResources(), ThemeConfig.themeConfig.indexType.border_width) / 2, getWidth(), getHeight(), paint);

                    }
                });
            }

            setBackgroundDrawable(background);
        }
    }

    private void switchTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.indexType.text_selected_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.indexType.text_color);
        }
    }
}
