/*
 * Wraps a BarChart from MPAndroidChart in a FrameLayout and draws one bar per BarChartData item,
 * red for a non-negative yValue and green for a negative one, and passes single taps to an item
 * listener. The constructors run init, which loads the typeface, builds and styles the chart, and
 * then attaches the gesture listener to it. setData stores the list in dataList, which the x-axis
 * label formatter and the tap handler also read, then sets the y-axis range and either creates the
 * single data set or refills the existing one. Mode, width and formatter are read by setData, so
 * set them before calling it.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class BarChartView extends FrameLayout {

    private static final String TAG = "BarChartView";
    //展示模式：MODE_SINGLE 取绝对值，MODE_BOTH 正负都展示
    public static int MODE_SINGLE = 0;
    public static int MODE_BOTH = 1;
    /**
     * Read only inside setData, so a change applies on the next setData call.
     */
    private int chartMode = MODE_BOTH;

    private BarChart barChart;
    private Typeface mTf;
    @ColorInt
    private int backgroundColor = 0xffffffff;
    //横坐标描述 的字体颜色
    @ColorInt
    private int xAxisTextColor = Color.BLACK;
    //y轴横向 分割线 的颜色
    @ColorInt
    private int yAxisLineColor = Color.GRAY;
    //x轴 坐标轴的颜色
    @ColorInt
    private int xAxisLineColor = Color.GRAY;
    /**
     * Color of the zero line drawn on the left axis.
     */
    @ColorInt
    private int zeroAxisLineColor = Color.parseColor("#ffe6e6e6");
    //字体大小
    private float xTextSize = 10;
    private float yTextSize = 10;
    /**
     * Bar width as a fraction of each x slot; applied only when setData first builds the BarData.
     */
    private float barChartWidth = 0.6f;
    private ItemClickLister itemClickLister = null;
    /**
     * Shared state: the x-axis formatter reads labels from it and the tap handler returns items
     * from it, by position in the list.
     */
    private List<BarChartData> dataList = new ArrayList<>();
    /**
     * Stays null until set here or until the first setData installs a BarValueFormatter.
     */
    private IValueFormatter defaultFormater = null;

    public void setDefaultFormater(IValueFormatter defaultFormater) {
        this.defaultFormater = defaultFormater;
    }

    /**
     * Takes effect on the next setData; existing bars are not recomputed.
     */
    public void setChartMode(int chartMode) {
        this.chartMode = chartMode;
    }


    public List<BarChartData> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list used for labels and taps without rebuilding the bars, so both can disagree
     * with what is drawn until setData runs.
     */
    public void setDataList(List<BarChartData> dataList) {
        this.dataList = dataList;
    }

    public BarChartView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Typeface.createFromAsset throws a RuntimeException if this asset is missing, so the view
        // cannot be built without it.
        mTf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        // initView must run first: initListener attaches to the barChart that initView creates.
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        barChart = new BarChart(context);
        barChart.setBackgroundColor(backgroundColor);
        barChart.setExtraTopOffset(-30f);
        barChart.setExtraBottomOffset(10f);
        barChart.setExtraLeftOffset(20f);
        barChart.setExtraRightOffset(20f);

        barChart.getAxisRight().setEnabled(false);
        //禁用图例描述
        barChart.getLegend().setEnabled(false);
        //禁用柱状背景
        barChart.setDrawBarShadow(false);
        //数值显示在柱状图上方
        barChart.setDrawValueAboveBar(true);
        //禁用图表名称
        barChart.getDescription().setEnabled(false);
        // Zoom, scale and drag are off while touch stays on, so single taps still reach the
        // gesture listener.
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setPressed(true);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        //不绘制网格背景
        barChart.setDrawGridBackground(false);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(mTf);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //禁用x轴网格线
        xAxis.setDrawGridLines(false);
        //禁用x坐标轴的坐标轴线
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setRenderNormal(true);

        xAxis.setTextColor(xAxisTextColor);
        xAxis.setAxisLineColor(xAxisLineColor);
        xAxis.setTextSize(xTextSize);
        // Maps an x value to a dataList index by truncation: 2.0 gives the label of item 2 and 1.7
        // that of item 1. Out of range gives an empty label. Labels match bars only when each
        // item's xValue equals its position.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value >= 0 && value < dataList.size()) {
                    return dataList.get((int) value).xAxisValue;
                } else {
                    return "";
                }
            }
        });

        YAxis axisLeft = barChart.getAxisLeft();
        // No axis labels; values appear only as text above each bar.
        axisLeft.setDrawLabels(false);
        //设置y轴顶部和底部的留白
        axisLeft.setSpaceTop(25);
        axisLeft.setSpaceBottom(15);
        //禁用左坐标的坐标轴线
        axisLeft.setDrawAxisLine(false);
        //禁用y轴网格线
        axisLeft.setDrawGridLines(false);
        //显示0轴
        axisLeft.setDrawZeroLine(true);
        axisLeft.setZeroLineColor(zeroAxisLineColor);
        axisLeft.setZeroLineWidth(0.7f);
        addView(barChart);
    }

    private void initListener() {
        barChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me, String tag) {
                if (itemClickLister != null) {
                    Log.d(TAG, "onChartSingleTapped: labelCount = " + barChart.getXAxis().getLabelCount());
                    //计算点击的位置
                    float x = me.getX() - barChart.getExtraLeftOffset() - barChart.getPaddingLeft();
                    float width = barChart.getWidth() - barChart.getExtraLeftOffset() - barChart.getExtraRightOffset() - barChart.getPaddingLeft() - barChart.getPaddingRight();
                    //点击位置超出图表区域，忽略此次点击
                    if (x < 0 || x >= width) {
                        return;
                    }
                    // The column comes from the label count, not the data size: with width 600, 6
                    // labels and x 250, 250 / 600 * 6 = 2.5 gives index 2. With a label count of 0
                    // every tap gives index 0.
                    int xIndex = (int) (x / width * barChart.getXAxis().getLabelCount());
                    Log.d(TAG, "onChartSingleTapped: x = " + x + ", width = " + width + ", index = " + xIndex);
                    // An index beyond the list drops the tap.
                    if (dataList != null && dataList.size() > xIndex) {
                        itemClickLister.onItemClick(dataList.get(xIndex));
                    }
                }
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chartView) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
    }

    /**
     * The tap handler divides the width by this count, so it must equal the number of bars for
     * taps to reach the right item.
     */
    public void setLabelCount(int labelCount) {
        barChart.getXAxis().setLabelCount(labelCount);
    }

    /**
     * Stored only; used when setData first builds the BarData.
     */
    public void setWidth(float width) {
        this.barChartWidth = width;
    }

    /**
     * 设置柱状图的数据
     *
     * @param dataList 柱状图数据
     */
    public synchronized void setData(List<BarChartData> dataList) {
        // Stored before the loop so labels and taps use the new list; a null list throws a
        // NullPointerException in the loop.
        this.dataList = dataList;
        // Both start at 0, so the range always includes zero: all-positive data keeps minValue at
        // 0.
        float maxValue = 0, minValue = 0;
        float axisMax = 0, axisMin = 0;
        List<BarEntry> yVals1 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (BarChartData barChartData : this.dataList) {
            float itemValue = barChartData.yValue;
            if (chartMode == MODE_SINGLE) {
                // Only the plotted height uses the absolute value; color is still chosen from the
                // signed yValue, so a negative item draws as a green upward bar.
                itemValue = Math.abs(itemValue);
            }
            if (maxValue <= itemValue)
                maxValue = itemValue;
            if (minValue >= itemValue)
                minValue = itemValue;
            // The BarChartData rides along as entry data so BarValueFormatter can print the
            // original signed value.
            BarEntry barEntry = new BarEntry(barChartData.xValue, itemValue, barChartData);
            yVals1.add(barEntry);
            colors.add(getResources().getColor(barChartData.yValue >= 0 ? R.color.lcs_quotation_color_stock_red : R.color.lcs_quotation_color_stock_green));
            barEntry.setColor(getResources().getColor(barChartData.yValue >= 0 ? R.color.lcs_quotation_color_stock_red : R.color.lcs_quotation_color_stock_green));
        }

        float diff = 0;
        if (chartMode == MODE_SINGLE) {
            diff = (float) ((maxValue) * 0.2);
            axisMax = maxValue + diff;
        } else {
            diff = (float) ((maxValue - minValue) * 0.2);
            axisMax = maxValue + diff;
            axisMin = minValue - diff;
        }
        // The margin is applied a second time here. In MODE_BOTH, values 10 and -5 give diff 3,
        // axisMax 13 then 16, axisMin -8 then -11. In MODE_SINGLE, 10 and -5 give 10 and 5, diff
        // 2, max 14 and min -2. An empty list gives 0 to 0.
        axisMax += diff;
        axisMin -= diff;
        barChart.getAxisLeft().setAxisMaximum(axisMax);
        barChart.getAxisLeft().setAxisMinimum(axisMin);

        // When a data set already exists, only its values, colors and value text colors are
        // replaced. Value formatter and bar width keep what the first call set.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1;
            set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setColors(colors);
            set1.setValueTextColors(colors);
            set1.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            set1.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            // Both notify calls make the data and the chart recompute their bounds from the new
            // entries before invalidate redraws.
            set1.setValues(yVals1);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
            barChart.invalidate();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "Values");
            set1.setIncreaseColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
            set1.setDecreaseColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
            set1.setColors(colors);
            set1.setValueTextColors(colors);
            BarData data = new BarData(set1);
            data.setValueTextSize(13);
            data.setValueTypeface(mTf);
            // A formatter set before the first setData wins; otherwise the default is created once
            // and kept in the field.
            if (defaultFormater == null) {
                defaultFormater = new BarValueFormatter();
            }
            data.setValueFormatter(defaultFormater);
            data.setBarWidth(barChartWidth);
            barChart.setData(data);
            // Highlighting is off so taps do not mark a bar; selection goes only through the
            // gesture listener.
            barChart.getData().setHighlightEnabled(false);
            barChart.invalidate();
        }
    }

    /**
     * Prints the signed yValue of the attached BarChartData, so in MODE_SINGLE the text keeps the
     * sign while the bar shows the absolute value; without attached data it prints the plotted
     * value.
     */
    private class BarValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (entry != null && entry.getData() instanceof BarChartData) {
                BarChartData data = (BarChartData) entry.getData();
                return DataHelper.setWanNum(null, data.yValue, 0, false);
            }
            return DataHelper.setWanNum(null, value, 0, false);
        }
    }


    public void setItemClickLister(ItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    /**
     * Receives the item from the current dataList at the tapped column.
     */
    public interface ItemClickLister {

        void onItemClick(BarChartData barChartData);
    }
}
