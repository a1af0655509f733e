/*
 * Shows a day's main-force fund flows as three formatted text fields and a donut chart built with
 * MPAndroidChart. Construction inflates the layout, configures the chart once and creates a single
 * shared PieData. That PieData's typeface comes from the chart setup, so initPieChart must run
 * before initPieData. Each setData call formats the text views, builds entries for the non-zero
 * inflow and outflow, picks matching slice colours, swaps the new data set into the shared PieData
 * and redraws.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.util.ArrayList;
import java.util.List;

public class TodayFundsView extends LinearLayout {

    private PieTopLabelChart mChart;
    private Typeface tf;
    private TextView tvFundsIn;
    private TextView tvFundsOut;
    private TextView tvNetFundsIn;
    private PieData pieData;


    public TodayFundsView(Context context) {
        super(context);
        init(context);
    }

    public TodayFundsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TodayFundsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PieTopLabelChart getmChart() {
        return mChart;
    }

    private void init(Context context) {
        // The layout is inflated without attaching and then added, so the findViewById calls below
        // find the inflated children through this layout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_view_today_funds, this, false);
        addView(rootView);
        mChart = (PieTopLabelChart) findViewById(R.id.pie_chart);
        tvFundsIn = (TextView) findViewById(R.id.tv_funds_in);
        tvFundsOut = (TextView) findViewById(R.id.tv_funds_out);
        tvNetFundsIn = (TextView) findViewById(R.id.tv_net_funds_in);
        initPieChart(context);
        initPieData();
    }

    private void initPieChart(Context context) {

        // Slices show their share as percentages, so the formatter receives percentages rather
        // than raw amounts.
        mChart.setUsePercentValues(true);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawEntryLabels(false);
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        mChart.setCenterTextTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        mChart.setExtraOffsets(10.f, 15.f, 10.f, 15.f);
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setHoleRadius(40);
        mChart.setCenterTextColor(Color.BLACK);
        mChart.setCenterText("\u4e3b\u529b\u8d44\u91d1");
        mChart.setCenterTextSize(10);
        mChart.setTransparentCircleRadius(0f);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // A rotation of -90 degrees starts the first slice at the top rather than at three
        // o'clock.
        mChart.setRotationAngle(-90);
        mChart.highlightValues(null);
    }

    private void initPieData() {
        // This PieData is created once and reused. Each setData replaces only its data set,
        // keeping the text size, colour and typeface set here.
        pieData = new PieData();
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(tf);
    }

    private PieDataSet initDataSet(List<PieEntry> values, int downUpState) {
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // 1: 仅流入, 2: 仅流出, 3: 流入与流出
        List<Integer> colors = new ArrayList<Integer>();
        // Colours match entries by position: inflow, when present, is always the first entry and
        // red, and outflow follows it in green. For example, state 2 (outflow only) yields one
        // green colour for its one entry, and state 0 leaves both lists empty.
        if (downUpState == 1 || downUpState == 3) {
            colors.add(getResources().getColor(R.color.lcs_quotation_color_stock_red));
        }
        if (downUpState == 2 || downUpState == 3) {
            colors.add(getResources().getColor(R.color.lcs_quotation_color_stock_green));

        }

        dataSet.setColors(colors);
        dataSet.setSelectionShift(0f);


        // Values are drawn outside the slices on connector lines that start at the slice edge.
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(0.8f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        dataSet.setDrawValues(true);

        dataSet.setValueFormatter(new PieValueFormatter());

        return dataSet;
    }

    private class PieValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Formats the slice's percentage through DataHelper.setRate with no target view and
            // uses the returned string as the label.
            return DataHelper.setRate(null, value, 0.0, false);
        }
    }

    /**
     * 显示主力资金数据
     */
    public void setData(float fundsIn, float fundsOut, float netFundsIn) {

        //显示当日主力资金
        DataHelper.setWanNum(tvFundsIn, fundsIn, 0.00, false);
        // Only the net figure passes true as the last argument to setWanNum.
        DataHelper.setWanNum(tvFundsOut, fundsOut, 0.00, false);
        DataHelper.setWanNum(tvNetFundsIn, netFundsIn, 0.00, true);

        //饼图数据
        List<PieEntry> values = new ArrayList<>();
        int downUpState = 0;
        // Zero amounts get no slice. downUpState becomes 1 for inflow only, 2 for outflow only and
        // 3 for both, and initDataSet uses it to choose colours. For example, fundsIn 8 with
        // fundsOut 0 gives one red slice at 100%.
        if (fundsIn != 0) {
            values.add(new PieEntry(fundsIn, "\u8d44\u91d1\u6d41\u5165"));
            downUpState = 1;
        }
        if (fundsOut != 0) {
            values.add(new PieEntry(fundsOut, "\u8d44\u91d1\u6d41\u51fa"));
            downUpState = downUpState + 2;
        }

        // 添加数据
        PieDataSet dataSet = initDataSet(values, downUpState);
        // Replaces any previous set in the shared PieData, and invalidate then redraws with the
        // new values.
        pieData.setDataSet(dataSet);
        // 设置数据
        mChart.setData(pieData);
        mChart.invalidate();
    }
}
