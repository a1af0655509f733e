/*
 * Draws the indicator chart that sits under a K-line chart, where the Y axes change with the
 * indicator that is selected. init swaps in K-line style renderers for the X axis, the right Y
 * axis and the data. initChartView applies the fixed styling once: offsets, gestures, theme
 * colours and axis looks. updateAxis runs with each CombinedData and reads the current indicator,
 * line type, volume unit and GKPGZ range from the IndexChartAdapter held in the inherited adapter
 * field. When a KlineChartGestureListener is attached, the view registers as its observer, and
 * scroll or zoom gestures reach updateChartOfGesture, which rebuilds data for the new visible
 * range.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.IndexKlineRender;
import com.sina.lcs.stock_chart.renderer.KLineRightRenderer;
import com.sina.lcs.stock_chart.renderer.KlineXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;

import org.joda.time.DateTime;

/**
 * 指标图表
 */
public class IndexChartView<T extends IndexChartAdapter> extends ChartView<T> implements KlineChartGestureListener.GestureObserver {

    //macd图表左侧Y轴坐标数据格式化类
    private IAxisValueFormatter macdValueFormatter = new DefaultYAxisValueFormatter(2);
    //涨跌幅图表左侧Y轴坐标数据格式化类
    private IAxisValueFormatter percentValueFormatter = new PercentFormatter();
    //rsi 左侧Y轴坐标数据格式化类
    private IAxisValueFormatter rsiValueFormatter = new DefaultYAxisValueFormatter(0);
    //kdj 左侧Y轴坐标数据格式化类
    private IAxisValueFormatter kdjValueFormatter = new DefaultYAxisValueFormatter(0);
    //成交量左labelY轴坐标数据格式化类
    private VolumeValueFormatter volumeValueFormatter = new VolumeValueFormatter();

    /**
     * Two-decimal formatter for indicators that updateAxis does not match by name, meaning any
     * index other than VOLUME, KDJ, MACD, RSI, OBV or GKPGZ; setting a new one takes effect at the
     * next updateAxis.
     */
    private IAxisValueFormatter defaultAxisFormatter = new DefaultYAxisValueFormatter(2);

    public IndexChartView(Context context) {
        super(context);
    }

    public IndexChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置MACD图表左侧Y轴坐标数据格式化类
     *
     * @param valueFormatter
     */
    public void setMacdValueFormatter(IAxisValueFormatter valueFormatter) {
        macdValueFormatter = valueFormatter;
    }

    /**
     * 涨跌幅图表左侧Y轴坐标数据格式化类
     *
     * @param valueFormatter
     */
    public void setPercentValueFormatter(IAxisValueFormatter valueFormatter) {
        percentValueFormatter = valueFormatter;
    }

    /**
     * 成交量图表左侧Y轴坐标数据格式化类
     *
     * @param volumeValueFormatter
     */
    public void setVolumeValueFormatter(VolumeValueFormatter volumeValueFormatter) {
        // One formatter instance serves both VOLUME and OBV, and updateAxis sets its unit from the
        // adapter's category info each time one of those indices is shown.
        this.volumeValueFormatter = volumeValueFormatter;
    }

    /**
     * 默认的左侧Y轴坐标数据格式化类
     *
     * @param defaultAxisFormatter
     */
    public void setDefaultAxisFormatter(IAxisValueFormatter defaultAxisFormatter) {
        this.defaultAxisFormatter = defaultAxisFormatter;
    }

    /**
     * 设置图表的手势监听器
     *
     * @param gestureListener
     */
    @Override
    public void setOnChartGestureListener(OnChartGestureListener gestureListener) {
        //设置手势监听器
        if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
        }
        // The view has already been removed from the old KlineChartGestureListener, so only the
        // listener set now drives updateChartOfGesture; a null or plain OnChartGestureListener is
        // stored without any observer registration.
        super.setOnChartGestureListener(gestureListener);
        if (gestureListener != null && gestureListener instanceof KlineChartGestureListener) {
            ((KlineChartGestureListener) gestureListener).registerObserver(this);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        // Data types are painted in this order, so lines are drawn over bars and bars over
        // candles.
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
    }

    @Override
    protected void init() {
        // The base init must run first because the viewport handler, axes and transformers it sets
        // up are passed into the replacement renderers built below.
        super.init();
        //设置图表的X轴坐标渲染器
        mXAxisRenderer = new KlineXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        //设置图表的右侧Y轴坐标渲染器
        mAxisRendererRight = new KLineRightRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        //设置图表的渲染
        mRenderer = new IndexKlineRender(this, mAnimator, getViewPortHandler());
    }

    @Override
    protected void initChartView() {
        //设置图表的内边距
        float LeftRightOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getResources().getDisplayMetrics());
        // topOffset is passed in the bottom position of setViewPortOffsets (left, top, right,
        // bottom), so the plot keeps 6dp at each side, 20dp below and none above.
        float topOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics());
        // With a maximum of zero, the chart draws no value text on any data point.
        setMaxVisibleValueCount(0);
        setViewPortOffsets(LeftRightOffset, 0, LeftRightOffset, topOffset);
        //限制视口的内边距
        mViewPortHandler.restrainViewPort(LeftRightOffset, 0, LeftRightOffset, topOffset);
        //设置是否绘制背景
        setDrawGridBackground(true);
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
        // Theme colours are copied onto the chart at this call, so a later theme change only shows
        // once initChartView runs again.
        setGridBackgroundColor(klineTheme.background);
        setBackgroundColor(klineTheme.background);
        //设置图表的X坐标
        XAxis xAxis = getXAxis();
        //设置X坐标的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X坐标右侧留出半格空间
        xAxis.setSpaceMax(0.5f);
        //X坐标最小值左移半格
        xAxis.setAxisMinimum(-0.5f);
        //是否显示X坐标轴的坐标值
        xAxis.setDrawLabels(false);
        //是否显示X坐标轴的竖直网格线
        xAxis.setDrawGridLines(true);
        //是否显示X坐标轴的直线
        xAxis.setDrawAxisLine(false);
        //设置标签数量
        xAxis.setLabelCount(2, true);
        //设置X坐标轴网格线的宽度
        xAxis.setGridLineWidth(1f);
        //是否绘制网格线为实线
        xAxis.setRenderNormal(true);
        //设置网格颜色
        xAxis.setGridColor(klineTheme.grid_color);
        //设置X坐标轴的颜色
        xAxis.setAxisLineColor(klineTheme.bottom_axis_line_color);
        //设置X坐标轴的文字颜色
        xAxis.setTextColor(klineTheme.bottom_axis_label_color);
        //设置X坐标的轴文字格式化
        xAxis.setEntryFormatter(new IAxisEntryFormatter() {
            @Override
            public String getFormattedValue(Entry entry, AxisBase axis) {
                // The entry payload is either QuoteData or GkpResponse.DataBean; any other payload
                // type makes the cast below throw ClassCastException.
                DateTime time;
                if(entry.getData() instanceof QuoteData) {
                    time = ((QuoteData) entry.getData()).tradeDate;
                }else{
                    time = ((GkpResponse.DataBean)entry.getData()).getTradingDay();
                }
                // An empty label is returned when there is no date, no adapter or no current line
                // type.
                if (time == null || adapter == null) {
                    return "";
                }
                if (((IndexChartAdapter) adapter).getCurrentLineType() == null) {
                    return "";
                }
                // Minute line types format the date with hours and minutes, and every other line
                // type formats the date alone.
                if (ChartUtil.isMinuteLineType(((IndexChartAdapter) adapter).getCurrentLineType())) {
                    return time.toString("yyyy-MM-dd HH:mm");
                } else {
                    return time.toString("yyyy-MM-dd");
                }
            }
        });

        //获取图表的Y坐标
        YAxis yAxis = getAxisLeft();
        //显示Y坐标在图表内部还是外部
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置Y坐标轴文字的颜色
        yAxis.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        //设置Y坐标的网格的颜色
        yAxis.setGridColor(ThemeConfig.themeConfig.kline.grid_color);
        //设置Y坐标的网格宽度
        yAxis.setGridLineWidth(1f);
        //设置标签数量
        yAxis.setLabelCount(3, true);
        //是否显示Y轴的坐标值
        yAxis.setDrawLabels(true);
        //设置网格虚线
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0f));
        //是否显示Y轴的网格线
        yAxis.setDrawGridLines(true);
        //是否显示Y坐标轴的直线
        yAxis.setDrawAxisLine(false);
        //设置坐标的文字大小
        yAxis.setTextSize(12);
        //Y轴底部留白
        yAxis.setSpaceBottom(0f);
        //避免首尾标签被裁剪
        yAxis.setAvoidFirstLastClipping(true);
        //设置横坐标到Y左侧坐标的距离
        yAxis.setXOffset(0f);
        //是否绘制首尾网格线
        yAxis.setDrawFirstLastGridLine(false);

        //获取图表右侧的Y坐标
        yAxis = getAxisRight();
        // The right axis copies the left axis's position, colours, label count and spacing, but it
        // draws no grid lines or labels; updateAxis keeps its range equal to the left one.
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        yAxis.setGridColor(ThemeConfig.themeConfig.kline.grid_color);
        yAxis.setGridLineWidth(1f);
        yAxis.setLabelCount(3, true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setXOffset(0f);
        yAxis.setTextSize(12);
        yAxis.setSpaceBottom(0f);
        yAxis.setAvoidFirstLastClipping(true);
        yAxis.setDrawFirstLastGridLine(false);

        // The legend is hidden, so no legend space is reserved or drawn.
        Legend l = getLegend();
        l.setEnabled(false);
    }

    @Override
    protected void updateAxis(CombinedData data) {
        // With no adapter, or one reporting invalid data, both axes keep whatever setup the last
        // call left.
        if (adapter == null || !adapter.isValid()) {
            return;
        }
        //根据指标的数据和显示的指标类型来动态调整y坐标轴
        YAxis yAxisLeft = getAxisLeft();
        YAxis yAxisRight = getAxisRight();
        if (((IndexChartAdapter) adapter).getCurrentIndex().equals("MACD")) {
            yAxisLeft.setLabelCount(3, true);
        } else {
            yAxisLeft.setLabelCount(3, true);
        }

        // Each call puts back 20% padding and clears any fixed min and max. Without this, RSI's
        // 0–100 range or the GKPGZ bounds would stay on the axes after switching to another
        // indicator.
        yAxisLeft.setSpaceTop(20.0f);
        yAxisLeft.setSpaceBottom(20.0f);
        yAxisLeft.resetAxisMaximum();
        yAxisLeft.resetAxisMinimum();
        //画右边的坐标轴

        yAxisRight.setLabelCount(3, true);
        yAxisRight.setSpaceTop(20.0f);
        yAxisRight.setSpaceBottom(20.0f);
        yAxisRight.resetAxisMaximum();
        yAxisRight.resetAxisMinimum();
        //根据不同的指标类型来调整坐标轴
        if (((IndexChartAdapter) adapter).getCurrentIndex().equals("VOLUME")) {
            // Volume bars rise from a zero baseline with no space below it, on both axes.
            yAxisLeft.setStartAtZero(true);
            yAxisLeft.setSpaceBottom(0f);
            yAxisLeft.setValueFormatter(volumeValueFormatter);
            yAxisRight.setStartAtZero(true);
            yAxisRight.setSpaceBottom(0f);
            yAxisRight.setValueFormatter(volumeValueFormatter);
            volumeValueFormatter.setUnit(((IndexChartAdapter) adapter).getCategoryInfo().getVolumnUnit());
        } else if (((IndexChartAdapter) adapter).getCurrentIndex().equals("KDJ")) {
            yAxisLeft.setValueFormatter(kdjValueFormatter);
            yAxisRight.setValueFormatter(kdjValueFormatter);

        } else if (((IndexChartAdapter) adapter).getCurrentIndex().equals("MACD")) {
            yAxisLeft.setValueFormatter(macdValueFormatter);
            yAxisRight.setValueFormatter(macdValueFormatter);
        } else if (((IndexChartAdapter) adapter).getCurrentIndex().equals("RSI")) {
            // RSI is drawn on a fixed 0–100 scale. Because both ends are now custom, the flat-line
            // fallback below is skipped.
            yAxisLeft.setAxisMinimum(0);
            yAxisLeft.setAxisMaximum(100);
            yAxisLeft.setValueFormatter(rsiValueFormatter);
            yAxisRight.setAxisMinimum(0);
            yAxisRight.setAxisMaximum(100);
            yAxisRight.setValueFormatter(rsiValueFormatter);
        } else if (((IndexChartAdapter) adapter).getCurrentIndex().equals("OBV")) {
            // OBV uses the volume formatter and unit but, unlike VOLUME, is not forced to start at
            // zero.
            yAxisLeft.setSpaceBottom(0f);
            yAxisLeft.setValueFormatter(volumeValueFormatter);
            yAxisRight.setSpaceBottom(0f);
            yAxisRight.setValueFormatter(volumeValueFormatter);
            volumeValueFormatter.setUnit(((IndexChartAdapter) adapter).getCategoryInfo().getVolumnUnit());
        } else if(((IndexChartAdapter)adapter).getCurrentIndex().equals("GKPGZ")){
            // The adapter supplies [min, max] in indices 0 and 1, and both axes use that range. No
            // formatter is set here, so the axes keep the formatter from the previous call.
            float[] axisMinAndMax = ((IndexChartAdapter) adapter).getGKPGZAxis();
            yAxisRight.setAxisMinimum(axisMinAndMax[0]);
            yAxisRight.setAxisMaximum(axisMinAndMax[1]);
            yAxisLeft.setAxisMinimum(axisMinAndMax[0]);
            yAxisLeft.setAxisMaximum(axisMinAndMax[1]);
        }else {
            // Any other indicator name falls back to the default two-decimal formatter.
            yAxisLeft.setValueFormatter(defaultAxisFormatter);
            yAxisRight.setValueFormatter(defaultAxisFormatter);
        }

        //未自定义范围时，数据为一条直线或为空的情况下手动设置Y坐标范围
        if (!yAxisLeft.isAxisMinCustom() && !yAxisLeft.isAxisMaxCustom() && data != null) {
            // Float.MAX_VALUE and -Float.MAX_VALUE are the values an empty CombinedData reports
            // for its min and max, and they become -1 and 1 here. Only the left axis's custom
            // flags are checked because the right axis mirrors it.
            float minY = data.getYMin() == Float.MAX_VALUE ? -1f : data.getYMin();
            float maxY = data.getYMax() == -Float.MAX_VALUE ? 1f : data.getYMax();
            // A flat series gets one unit of room each way, for example all values 5.0 give a
            // difference of 0 and an axis of 4 to 6.
            if (Math.abs(minY - maxY) < 0.01) {
                yAxisLeft.setAxisMinimum(minY - 1);
                yAxisLeft.setAxisMaximum(maxY + 1);
                yAxisRight.setAxisMinimum(minY - 1);
                yAxisRight.setAxisMaximum(maxY + 1);
            } else if (minY == -1 && maxY == 1) {
                // Empty data ends up here with min -1 and max 1, a difference of 2, so the axes
                // are pinned to -1..1.
                yAxisLeft.setAxisMinimum(minY);
                yAxisLeft.setAxisMaximum(maxY);
                yAxisRight.setAxisMinimum(minY);
                yAxisRight.setAxisMaximum(maxY);
            }
        }

    }

    @Override
    public void updateChartOfGesture(int perScreenCount, int startIndex, int endIndex, String MA) {
        // A count of zero or less leaves the per-screen number as it was. Otherwise the adapter
        // and the X transformer are both updated, so the data slice and the X scale agree.
        if (perScreenCount > 0) {
            ((IndexChartAdapter) adapter).setPerScreenNumber(perScreenCount);
            getRendererXAxis().getTransformer().setPerScreenNumber(perScreenCount);
        }
        // The adapter builds data for the visible index range, and rendererUI draws it.
        CombinedData combinedData = ((IndexChartAdapter) adapter).buildChartData(startIndex, endIndex);
        rendererUI(combinedData);

    }
}
