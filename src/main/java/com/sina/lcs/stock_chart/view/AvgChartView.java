/*
 * Intraday (分时) price chart on the shared ChartView, drawing only lines through AvgRender and
 * custom axis renderers that init installs. initChartView fixes offsets, zoom, grid and axis
 * styling from ThemeConfig.avg. updateAxis then sets both Y axes from the adapter's previous
 * close, and the right axis labels each level as a percent change from it. The view registers
 * itself with any AvgChartGestureListener it is given. notifyDataSetChanged pushes the adapter's x
 * labels into AvgXAxisRenderer.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.AVGLeftYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AVGRightYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AvgRender;
import com.sina.lcs.stock_chart.renderer.AvgXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;

/**
 * 分时图
 */
public class AvgChartView<T extends AvgChartAdapter>  extends ChartView<T> implements AvgChartGestureListener.GestureObserver {


    public AvgChartView(Context context) {
        super(context);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public T getAdapter() {
        // Unchecked cast of the base adapter to the type parameter.
        return (T) super.getAdapter();
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // Leave the old AvgChartGestureListener first, so a replaced listener no longer notifies
        // this view. Then join the new one after the base class stores it.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener)getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        if (l != null && l instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener)l).registerObserver(this);
        }
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Only the line layer is listed, so line data is all this chart draws.
        return new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE,
        };
    }

    @Override
    protected void init() {
        // The base init runs first so the viewport handler, axes and transformers exist before the
        // renderers are replaced. The X renderer shares the left axis transformer.
        super.init();
        setDrawMarkers(true);
        mXAxisRenderer = new AvgXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        mAxisRendererRight = new AVGRightYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mAxisRendererLeft = new AVGLeftYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);

        mRenderer = new AvgRender(this, mAnimator, getViewPortHandler());
    }

    /**
     * Compact layout: dp values are converted to pixels, giving a 6dp offset on the left and 20dp
     * at the bottom for the HH:mm time labels. restrainViewPort holds the same values.
     */
    public void setHomeAvg() {
        float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        float right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setViewPortOffsets(right, 1, 1, left);
        mViewPortHandler.restrainViewPort(right, 1, 1, left);

        XAxis xAxis = getXAxis();
        xAxis.setDrawLabels(true);

        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                QuoteData quoteData = (QuoteData) entry.getData();
                // The label is blank when the entry has no QuoteData, the adapter is missing, or
                // there is no current line type. Otherwise it is the entry's trade time.
                return quoteData != null && adapter != null && adapter.getCurrentLineType() != null
                        ? quoteData.tradeDate.toString("HH:mm") : "";
            }
        });
    }

    @Override
    protected void initChartView() {
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics());
        float y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // A zero maximum stops per-point value labels from being drawn.
        setMaxVisibleValueCount(0);

        // Fixed offsets in pixels (6dp left, 1 top, 1 right, 2 bottom). restrainViewPort keeps
        // them from being recomputed.
        setViewPortOffsets(left, 1, 1, 2);
        mViewPortHandler.restrainViewPort(left, 1, 1, 2);

        setDescription(null);
        // Zoom works only along the time axis.
        setScaleYEnabled(false);
        setScaleXEnabled(true);
        //开启之后Y轴会一起放大
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(true);
        setLogEnabled(false);

        // Touches do not highlight entries automatically.
        setAutoPerformHighlight(false);

        setCustomScaleEnable(true);
        getRendererXAxis().getTransformer().setPerScreenNumber(66);
        ThemeConfig.AVG avg = ThemeConfig.themeConfig.avg;
        setGridBackgroundColor(avg.background);
        setBackgroundColor(avg.background);
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A minimum of -0.5 and extra space of 0.5 leave half an entry of room at each end, so the
        // first and last points are not drawn on the border.
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(avg.grid_color);
        xAxis.setGridLineWidth(1);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setYOffset(0);
        xAxis.setTextSize(12f);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8,10}, 0));
        xAxis.setAxisLineColor(avg.bottom_axis_line_color);
        xAxis.setTextColor(avg.bottom_axis_label_color);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(avg.left_axis_label_color);
        leftAxis.setGridColor(avg.grid_color);
        leftAxis.setGridLineWidth(1.0f);
        // Three forced labels give bottom, middle and top prices. The right axis forces two, for
        // bottom and top.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{8,10}, 0));
        leftAxis.setTextSize(12);
        leftAxis.setAxisLineColor(avg.grid_color);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(avg.bottom_axis_line_color);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setDrawFirstLastGridLine(false);
        // The adapter may still be null here, so 2 decimals is the fallback. updateAxis replaces
        // this formatter with the adapter's digits.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(adapter == null ? 2 : adapter.getDecimalDigits()));
        leftAxis.setAvoidFirstLastClipping(true);
        leftAxis.setXOffset(0);

        YAxis rightAxis = getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(avg.left_axis_label_color);
        rightAxis.setGridColor(avg.grid_color);
        rightAxis.setGridLineWidth(1.0f);
        rightAxis.setLabelCount(2, true);
        rightAxis.setDrawTopYLabelEntry(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisLineColor(avg.bottom_axis_line_color);
        rightAxis.setAxisLineWidth(0.5f);
        rightAxis.setXOffset(0);
        rightAxis.setTextSize(12);
        rightAxis.setAvoidFirstLastClipping(true);
        rightAxis.setDrawFirstLastGridLine(false);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The level is rounded to two places, then shown as percent change from preClose
                // without "+". For example, 10.5 over preClose 10 gives 5 with "%". Labels are
                // blank with no adapter, a zero preClose or NaN.
                return getAdapter() != null && getAdapter().getPreClose() != 0 && !Float.isNaN(value) ? QuoteUtil.getUpdropPercent4NoPositivePrefix((float) BigDecimalUtil.scale(value, 2), getAdapter().getPreClose(), 2) : "";
            }
        });
        rightAxis.setEnabled(true);
        getLegend().setEnabled(false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // X labels depend on the current content rect, so they are rebuilt after every data
        // change. The cast relies on the renderer installed in init.
        if (adapter != null) {
            ((AvgXAxisRenderer)mXAxisRenderer).setxValues(adapter.getXAxisValues(mViewPortHandler.getContentRect()));
        }
    }

    public void stopDraw() {
        // Forwards to the AvgRender installed in init. Nothing happens if no renderer exists yet.
        if(mRenderer != null) {
            ((AvgRender)mRenderer).stopDraw();
        }
    }

    @Override
    protected void updateAxis(CombinedData data) {
        if (data == null) {
            return;
        }
        // The adapter is assumed non-null whenever data is non-null.
        float preClose = adapter.getPreClose();
        YAxis leftAxis = getAxisLeft();
        YAxis rightAxis = getAxisRight();
        DefaultYAxisValueFormatter formatter = new DefaultYAxisValueFormatter(adapter.getDecimalDigits());
        leftAxis.setValueFormatter(formatter);
        if (preClose > 0) {
            // Float.MAX_VALUE and -Float.MAX_VALUE mark empty data. They are replaced with 0.
            float min = data.getYMin() == Float.MAX_VALUE ?  0f: data.getYMin();
            float max = data.getYMax() == -Float.MAX_VALUE ?  0f: data.getYMax();
            // The half-range is the larger distance from preClose to either extreme, so preClose
            // sits in the vertical middle and the percent labels are symmetric. For example,
            // preClose 10, min 9.6 and max 10.3 give dif 0.4 and an axis of 9.6 to 10.4.
            float dif = Math.max(max - preClose, preClose - min);
            // A flat price would make the range zero. A floor of 0.01 keeps the axis open.
            if (dif < 0.01f) {
                dif = 0.01f;
            }
            float leftMin = preClose - dif * 1.0f;
            float leftMax = preClose + dif * 1.0f;
            leftAxis.setAxisMinimum(leftMin);
            leftAxis.setAxisMaximum(leftMax);
            rightAxis.setAxisMinimum(preClose - dif * 1.0f);
            rightAxis.setAxisMaximum(preClose + dif * 1.0f);
        } else {
            // Without a previous close, both axes simply span the data, or -1 to 1 when there is
            // none.
            float min = data.getYMin() == Float.MAX_VALUE ?  -1f: data.getYMin();
            float max = data.getYMax() == -Float.MAX_VALUE ?  1f: data.getYMax();
            leftAxis.setAxisMinimum(min);
            leftAxis.setAxisMaximum(max);
            rightAxis.setAxisMinimum(min);
            rightAxis.setAxisMaximum(max);
        }

    }

}
