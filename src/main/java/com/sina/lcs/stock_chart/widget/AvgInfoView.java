/*
 * Shows a chart marker for the intraday average chart with the time, price and change of the
 * touched point. The constructor inflates a fixed layout, looks up the three value views, and
 * styles the labels and a bordered background from the global theme. refreshContent then fills in
 * the values from the entry's QuoteData, comparing its close with the previous close that the
 * chart's adapter supplies.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;

import org.joda.time.DateTime;

public class AvgInfoView extends MarkerView {
    TextView price;
    TextView updrop;
    TextView time;

    private AvgChartView chartView;
    private float marginTop;

    private static final String TAG = "AvgInfoView";

    /**
     * The chart view is kept because refreshContent reads the previous close and the decimal
     * digits from its adapter on every update.
     */
    public AvgInfoView(AvgChartView avgChartView, float marginTop) {
        super(avgChartView.getContext(), R.layout.widget_stock_avg_info);
        chartView = avgChartView;
        this.marginTop = marginTop;
        Log.d(TAG,"===marginTop: " + marginTop);
        price = findViewById(R.id.tv_price_value);
        updrop = findViewById(R.id.tv_updrop_value);
        time = findViewById(R.id.tv_time);
        setupStyle();

    }

    private void setupStyle() {
        ThemeConfig.MarkerView style = ThemeConfig.themeConfig.markerView;
        TextView timeView = findViewById(R.id.tv_time);
        timeView.setTextColor(style.title_color);

        ((TextView) findViewById(R.id.tv_price_label)).setTextColor(style.label_color);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(style.label_color);

        View contentView = findViewById(R.id.rl_content);
        // The border drawn around the content view is one dp wide, converted to pixels for the
        // current screen.
        Shape shape = new MarkerViewShape(contentView, style.background,
                style.border_color, DeviceUtil.dp2px(getResources(),1.0F));
        setBackgroundDrawable(new ShapeDrawable(shape));
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null) {
            return;
        }
        // Entries on this chart must carry a QuoteData payload; any other payload fails this cast.
        QuoteData data = (QuoteData) e.getData();
        float preClose = chartView.getAdapter().getPreClose();
        float latestPrice = data.close;
        DateTime d = data.tradeDate;
        ThemeConfig.MarkerView style = ThemeConfig.themeConfig.markerView;
        int upColor = style.value_up_color;
        int downColor = style.value_down_color;
        // Ties count as up: with a previous close of 10.00 and a close of 10.00, both the price
        // and the change use the up color.
        int valueColor = latestPrice >= preClose ? upColor : downColor;
        time.setText(d.toString("HH:mm"));

        price.setText(BigDecimalUtil.format(latestPrice,chartView.getAdapter().getDecimalDigits()));
        price.setTextColor(valueColor);
        updrop.setText(BigDecimalUtil.format(QuoteUtil.getUpdrop(latestPrice,preClose),chartView.getAdapter().getDecimalDigits()));
        updrop.setTextColor(valueColor);
    }
}
