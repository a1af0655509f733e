/*
 * Holds the state shared by the indicator label renderers: an anti-aliased 11 dp paint using the
 * axis typeface, offsets copied from the viewport and axis when the object is built, and number
 * formatters. Offsets are read once in the constructor, so later viewport changes are not seen.
 * mViewWidth must be set through setmViewWidth before drawing: while it is 0, every label's wrap
 * check passes and each label lands on a new line.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

/**
 * K线底部指标label
 */
public abstract class IndexLabelRendererBase {


    protected final YAxis leftAxis; //坐标轴
    protected String index;

    protected static final int DEFAULT_DIGITS = 2;//小数保留位数

    /**
     * Zero decimal places, used for the "VOL" indicator only.
     */
    protected DefaultValueFormatter volFormatter = new DefaultValueFormatter(0);
    protected DefaultValueFormatter valueFormatter; //小数点格式化
    protected Paint paint;  //label画笔

    protected static final float spaceBetweenLabel = 15f; //指标间间距

    protected float topOffset; //字距离顶部的间距
    protected float leftOffset; //label左侧开始的位置
    protected float rightOffset; //内容区域右边界

    protected float mViewWidth; // 绘制区域宽度，用于判断label是否超出边界

    //绘图的y坐标
    protected float yPos;

    public void setmViewWidth(float mViewWidth) {
        this.mViewWidth = mViewWidth;
    }


    public IndexLabelRendererBase(String index, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        this.index = index;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(leftAxis.getTypeface());
        paint.setTextSize(Utils.convertDpToPixel(11f));

        // The text block begins 10 px below the viewport's top offset.
        topOffset = viewPortHandler.offsetTop() + 10f;
        leftOffset = viewPortHandler.offsetLeft() + leftAxis.getXOffset();
        this.leftAxis = leftAxis;
        rightOffset = viewPortHandler.contentRight();
        // Starting value only; both subclasses reset yPos at the start of each draw.
        yPos = topOffset + Utils.calcTextHeight(paint, "A");   //默认第一行位置
        valueFormatter = new DefaultValueFormatter(DEFAULT_DIGITS);
    }


    /**
     * Returns the bottom-style renderer for every index string; the index is only stored.
     */
    public static IndexLabelRendererBase getIndexLabelRenderer(String index, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        return new IndexLabelRenderer(index, leftAxis, viewPortHandler);
    }

    public abstract void drawData(Canvas canvas, List<IndexLabel> indexLabelList, String index);

    /**
     * "VOL" gets the zero-decimal formatter and every other index gets the two-digit one.
     */
    public DefaultValueFormatter getValueFormatter(String index) {
        if ("VOL".equals(index)) {
            return volFormatter;
        }
        return valueFormatter;
    }

    /**
     * Bottom of the first label line: topOffset plus one text height.
     */
    public float getLabelBottomOffset() {
        return topOffset + Utils.calcTextHeight(paint, "A");
    }
}
