/*
 * Draws a volume bar chart with time-of-day labels under its bars, on top of the project's
 * CombinedChart-based ChartView. init swaps in custom X and right Y axis renderers, and
 * initChartView then sets offsets, grid, axes and one volume formatter from the current theme.
 * Each notifyDataSetChanged pulls x labels and the volume unit from the adapter into that renderer
 * and formatter. updateAxis keeps the right axis starting at zero and fixes it to 0..1 when there
 * are no bars. Setting an AvgChartGestureListener as the gesture listener also registers this view
 * as one of its observers.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.AVGRightYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.AvgXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;

public class AvgVolumnChartView<T extends AvgVolumnChartAdapter> extends ChartView<T> implements AvgChartGestureListener.GestureObserver {
    /**
     * Both Y axes get this one instance, so the unit set on it in notifyDataSetChanged changes the
     * labels on both axes at once.
     */
    private VolumeValueFormatter volumeValueFormatter;

    public AvgVolumnChartView(Context context) {
        super(context);

    }

    public AvgVolumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgVolumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // Leaves the previous AvgChartGestureListener before it is replaced; without this the old
        // listener would keep this view in its observer list and keep notifying it.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(l);
        // Only an AvgChartGestureListener takes observers; a plain OnChartGestureListener or null
        // is just stored by the superclass.
        if (l != null && l instanceof AvgChartGestureListener) {
            ((AvgChartGestureListener) l).registerObserver(this);
        }
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Only the bar layer is in the draw order, so any other data kinds in the CombinedData are
        // not drawn.
        return new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR
        };
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init so these renderers replace the defaults the base class created;
        // reversing the order would lose them.
        mXAxisRenderer = new AvgXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        ((AvgXAxisRenderer) mXAxisRenderer).setVolumn();
        mAxisRendererRight = new AVGRightYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer, true);
    }

    @Override
    protected void initChartView() {
        // Converts dp to pixels for the screen density, e.g. 6 dp at density 2.0 gives 12 px.
        float xpadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        float ypadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        float bottompadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        // With a limit of 0 the chart never draws value text over the bars.
        setMaxVisibleValueCount(0);
        //设置view间距
        setViewPortOffsets(ypadding, 0, 1, bottompadding);
        mViewPortHandler.restrainViewPort(ypadding, 0, 1, bottompadding);

        setDescription(null);

        setScaleYEnabled(false);

        setScaleXEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        setPinchZoom(false);

        //双击缩放
        setDoubleTapToZoomEnabled(false);

        //设置表格是否填充背景色
        setDrawGridBackground(true);

        setLogEnabled(false);

        //手势移动是否显示对应数据的高亮  如果为true则手势移动或点击将会显示 X L Y R 轴对应的高亮区域
        setAutoPerformHighlight(false);

        setCustomScaleEnable(true);

        getRendererXAxis().getTransformer().setPerScreenNumber(66);
        ThemeConfig.AVG avg = ThemeConfig.themeConfig.avg;
        setGridBackgroundColor(avg.background);

        //设置表格背景色
        setBackgroundColor(avg.background);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // A minimum of -0.5 and 0.5 of extra space put half a slot beside each end bar, e.g. bars
        // at x = 0..n-1 give an axis from -0.5 to n-0.5, so the end bars are not cut in half.
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);

        xAxis.setDrawLabels(true);
        xAxis.setGridColor(avg.grid_color);
        xAxis.setTextColor(avg.bottom_axis_label_color);

        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(avg.bottom_axis_line_color); //X轴颜色
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setDrawAxisLine(false);
        xAxis.setGridLineWidth(1);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));

        xAxis.setYOffset(0);

        xAxis.setTextSize(10);
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axisBase) {
                // The label is the entry's trade time as HH:mm; it stays empty when the entry has
                // no QuoteData, there is no adapter, or the adapter has no current line type.
                QuoteData quoteData = (QuoteData) entry.getData();
                String value = "";
                if (quoteData != null && adapter != null && adapter.getCurrentLineType() != null) {
                    value = quoteData.tradeDate.toString("HH:mm");
                }
                return value;
            }
        });

        YAxis axisLeft = getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setTextColor(avg.left_axis_label_color);
        axisLeft.setGridColor(avg.grid_color);
        axisLeft.setGridLineWidth(1);
        // The left axis shows no labels and no forced label positions, but still draws its grid
        // lines and axis line.
        axisLeft.setLabelCount(0, true);
        axisLeft.setDrawLabels(false);
        axisLeft.setAxisMinimum(0);
        axisLeft.setTextSize(10);
        axisLeft.setSpaceBottom(0);
        axisLeft.setDrawGridLines(true);

        axisLeft.setDrawAxisLine(true);
        axisLeft.setAxisLineColor(avg.bottom_axis_line_color);
        axisLeft.setAxisLineWidth(0.5f);

        axisLeft.setAvoidFirstLastClipping(true);

        // The formatter is created once and kept, so a second initChartView call reuses the same
        // instance instead of replacing it.
        if (volumeValueFormatter == null) {
            volumeValueFormatter = new VolumeValueFormatter();
        }
        axisLeft.setValueFormatter(volumeValueFormatter);
        axisLeft.setDrawFirstLastGridLine(false);
        axisLeft.setXOffset(0);

        YAxis axisRight = getAxisRight();
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setTextColor(avg.left_axis_label_color);
        axisRight.setGridColor(avg.grid_color);
        axisRight.setGridLineWidth(1);
        axisRight.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));
        // Forces three evenly spaced labels, e.g. 0, half the maximum and the maximum.
        axisRight.setLabelCount(3, true);
        axisRight.setDrawGridLines(true);

        axisRight.setXOffset(0);
        axisRight.setTextSize(12);
        axisLeft.setSpaceBottom(0);
        axisRight.setAxisMinimum(0f);
        axisRight.setDrawAxisLine(true);
        axisRight.setAxisLineColor(avg.bottom_axis_line_color);
        axisRight.setAxisLineWidth(0.5f);

        axisRight.setAvoidFirstLastClipping(true);
        axisRight.setDrawFirstLastGridLine(false);
        if (volumeValueFormatter == null) {
            volumeValueFormatter = new VolumeValueFormatter();
        }
        axisRight.setValueFormatter(volumeValueFormatter);

        Legend legend = getLegend();
        legend.setEnabled(false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (adapter != null) {
            ((AvgXAxisRenderer) mXAxisRenderer).setxValues(adapter.getXAxisValues(mViewPortHandler.getContentRect()));
            if (volumeValueFormatter != null) {
                // The unit comes from the adapter's category info and is applied through the
                // shared formatter to both axes.
                volumeValueFormatter.setUnit(adapter.getCategoryInfo().getVolumnUnit());
            }
        }
    }

    @Override
    protected void updateAxis(CombinedData c) {
        YAxis axisRight = getAxisRight();
        // The floor is set to zero first so both branches below start with the same minimum.
        axisRight.setAxisMinimum(0);
        // 无柱状数据时固定y轴范围为0~1
        if (c.getBarData() == null || c.getBarData() == null || c.getBarData().getDataSets() == null || c.getBarData().getDataSets().isEmpty()) {
            axisRight.setAxisMinimum(0);
            // Without bars the axis would have no data range, so a fixed 0..1 range keeps the grid
            // and labels drawable.
            axisRight.setAxisMaximum(1f);
        } else {
            axisRight.setAxisMinimum(0);
            // With bars, the fixed maximum is dropped so the chart takes the maximum from the bar
            // data again.
            axisRight.resetAxisMaximum();
        }
    }
}
