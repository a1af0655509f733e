/*
 * Draws the main candlestick chart, with candles and lines on one CombinedChart. init installs
 * custom renderers for the X axis, the left-axis labels and the data. initChartView fixes the
 * offsets, gestures, theme colours and axis styling, and it creates the left-axis formatter that
 * updateAxis later relies on. updateAxis handles flat or empty data and sets the price decimals
 * from the KlineChartAdapter, and a KlineChartGestureListener drives updateChartOfGesture as in
 * the indicator chart.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.KlineRender;
import com.sina.lcs.stock_chart.renderer.KlineXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

/**
 * K线图表
 */
public class KlineChartView<T extends KlineChartAdapter> extends ChartView<T> implements KlineChartGestureListener.GestureObserver {

    //左侧Y轴坐标数据格式化类
    private DefaultYAxisValueFormatter leftAxisValueFormatter;

    public KlineChartView(Context context) {
        // Passes null attributes on to the two-argument constructor, which in turn passes
        // defStyleAttr 0 to the three-argument one.
        this(context, null);
    }

    public KlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置图表的手势监听器
     *
     * @param gestureListener
     */
    @Override
    public void setOnChartGestureListener(OnChartGestureListener gestureListener) {

        // Unregisters from the previous KlineChartGestureListener before the new listener is
        // stored, so gesture updates come from one listener only.
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        super.setOnChartGestureListener(gestureListener);
        if (gestureListener != null && gestureListener instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) gestureListener).registerObserver(this);
        }

    }


    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Candles are drawn first and lines over them.
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE};
    }

    @Override
    protected void init() {
        // The base init creates the viewport handler, axes and transformers that the renderers
        // below take as arguments. The right-side renderer is fed the left axis while the right
        // axis itself is disabled in initChartView.
        super.init();
        //绘制图表的标识器view
        setDrawMarkerViews(true);
        //设置图表的X轴坐标渲染器
        mXAxisRenderer = new KlineXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        //右侧坐标轴渲染器使用左侧Y轴及其变换器绘制
        mAxisRendererRight = new KLineLeftYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        //设置图表的渲染
        mRenderer = new KlineRender(this, mAnimator, getViewPortHandler());


    }

    @Override
    protected void initChartView() {
        //设置图表的内边距
        float topOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
        float bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this
                .getResources().getDisplayMetrics());
        float LeftRightOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getResources().getDisplayMetrics());
        setMaxVisibleValueCount(0);
        // Only 6dp left and right margins are applied, with nothing above or below, and
        // restrainViewPort holds the viewport to the same values.
        setViewPortOffsets(LeftRightOffset, 0, LeftRightOffset, 0);
        //限制视口的内边距
        mViewPortHandler.restrainViewPort(LeftRightOffset, 0, LeftRightOffset, 0);
        //设置是否需要显示描述
        setDescription(null);
        //设置图表是否支持Y方向上的缩放
        setScaleYEnabled(false);
        //设置图表是否支持水平方向上的缩放
        setScaleXEnabled(true);
        //设置图表是否支持双指缩放
        setPinchZoom(false);
        //是否启用双击缩放
        setDoubleTapToZoomEnabled(false);
        //设置是否绘制网格背景
        setDrawGridBackground(true);
        //设置图表的日志输出
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        //设置默认展示的蜡烛图数量
        getRendererXAxis().getTransformer().setPerScreenNumber(66);
        //设置图表的网格颜色和背景颜色
        ThemeConfig.Kline klineTheme = ThemeConfig.themeConfig.kline;
        setGridBackgroundColor(klineTheme.background);
        setBackgroundColor(klineTheme.background);

        //设置图表的X坐标
        XAxis xAxis = getXAxis();
        //设置X坐标的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(0.0f);
        //X坐标右侧留出半格空间
        xAxis.setSpaceMax(0.5f);
        //X坐标最小值左移半格
        xAxis.setAxisMinimum(-0.5f);
        //是否显示X坐标轴的网格线
        xAxis.setDrawGridLines(true);
        //是否显示X坐标轴的坐标值
        xAxis.setDrawLabels(false);
        //是否绘制网格线为实线
        xAxis.setRenderNormal(true);
        //设置标签数量
        xAxis.setLabelCount(2, true);
        //设置网格虚线
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0f));
        //设置网格颜色
        xAxis.setGridColor(klineTheme.grid_color);
        //设置网格宽度
        xAxis.setGridLineWidth(1f);
        //设置轴线厚度
        float lineWidth = Utils.convertDpToPixel(0.5f);
        // 0.5dp is raised to a one-pixel minimum. For example, at density 1.5 it is 0.75px and
        // becomes 1, while at density 3 it stays 1.5px.
        if (lineWidth < 1) {
            lineWidth = 1;
        }
        xAxis.setAxisLineWidth(lineWidth);
        //设置X坐标轴上的文字大小
        xAxis.setTextSize(11);
        //是否显示X坐标轴的直线
        xAxis.setDrawAxisLine(false);
        //设置X坐标轴的颜色，虽然这里显示不出来了
        xAxis.setAxisLineColor(klineTheme.bottom_axis_line_color);
        xAxis.setTextColor(klineTheme.bottom_axis_label_color);
        //获取图表的左侧Y坐标
        YAxis yAxis = getAxisLeft();
        //显示Y坐标在图表内部还是外部
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置Y坐标轴文字的颜色
        yAxis.setTextColor(klineTheme.left_axis_label_color);
        //设置Y坐标的网格的颜色
        yAxis.setGridColor(klineTheme.grid_color);
        //设置Y坐标的网格宽度
        yAxis.setGridLineWidth(1f);
        //设置标签数量
        yAxis.setLabelCount(3, true);
        //设置Y坐标轴文字的颜色
        yAxis.setTextColor(klineTheme.left_axis_label_color);
        //设置坐标的文字大小
        yAxis.setTextSize(12);
        //是否显示Y轴的网格线
        yAxis.setDrawGridLines(true);
        //设置横坐标到Y左侧坐标的距离
        yAxis.setXOffset(0f);
        //设置网格虚线
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0f));
        //是否显示Y坐标轴的直线
        yAxis.setDrawAxisLine(false);
        //避免首尾标签被裁剪
        yAxis.setAvoidFirstLastClipping(true);

        // The formatter is created once and kept on the axis. updateAxis changes its digits in
        // place, and it needs this instance to exist, so initChartView must run before any
        // updateAxis.
        if (leftAxisValueFormatter == null) {
            leftAxisValueFormatter = new DefaultYAxisValueFormatter(2);
        }
        yAxis.setValueFormatter(leftAxisValueFormatter);
        //是否绘制首尾网格线
        yAxis.setDrawFirstLastGridLine(false);
        // The right axis is switched off, so only the left axis setup affects what is shown.
        yAxis = getAxisRight();
        yAxis.setEnabled(false);

        Legend l = getLegend();
        l.setEnabled(false);

    }

    @Override
    protected void updateAxis(CombinedData data) {

        // X labels are sent from the adapter only while labels are enabled, and initChartView
        // turns them off.
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            xAxis.setxValues(((KlineChartAdapter) adapter).getxValueLabels());
        }
        //图表绘制的数据也许还未完全填充，所以这里要做一下判空处理
        if (data != null) {

            YAxis yAxis = getAxisLeft();
            //当数据是一条直的线段时，y坐标轴的最大值与最小值一致，此时显示y坐标轴有问题
            float minY = data.getYMin() == Float.MAX_VALUE ? -1f : data.getYMin();
            float maxY = data.getYMax() == -Float.MAX_VALUE ? 1f : data.getYMax();
            if (Math.abs(minY - maxY) < 0.01) {
                yAxis.setAxisMinimum(minY - 1);
                yAxis.setAxisMaximum(maxY + 1);
            } else {
                yAxis.resetAxisMinimum();
                yAxis.resetAxisMaximum();
            }
        }

        // Decimal places are refreshed on every call, even when data is null, so the adapter must
        // already be set.
        leftAxisValueFormatter.setDigits(((KlineChartAdapter) adapter).getDecimalDigits());

    }

    @Override
    public void updateChartOfGesture(int perScreenCount, int startIndex, int endIndex, String MA) {
        // A count of zero or less keeps the current per-screen number. Otherwise the adapter and
        // the X transformer both get the new count, and the rebuilt range is then drawn through
        // rendererUI.
        if (perScreenCount > 0) {
            ((KlineChartAdapter) adapter).setPerScreenNumber(perScreenCount);
            getRendererXAxis().getTransformer().setPerScreenNumber(perScreenCount);
        }
        CombinedData combinedData = ((KlineChartAdapter) adapter).buildChartData(startIndex, endIndex);
        rendererUI(combinedData);
    }
}
