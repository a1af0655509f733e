/*
 * Builds the floating marker for the intraday average chart, showing the time, price, change,
 * change percent and volume of the touched point. The view is created from a context or from XML,
 * inflates its layout and applies theme colors. bindChartView must then attach it to an
 * AvgChartView, because refreshContent reads the previous close, decimal digits and volume unit
 * from that chart's adapter. setAQuote selects whether volume is scaled before it is formatted.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class AvgMarkView extends MarkerView {

    TextView price;
    TextView updrop;
    TextView updropPercent;
    TextView time;
    TextView changed;

    private AvgChartView chartView;
    private boolean isAQuote;

    /**
     * Read on each refresh, so a change takes effect at the next highlighted point.
     */
    public void setAQuote(boolean isAQuote) {
        this.isAQuote = isAQuote;
    }


    /**
     * Also registers this view as the chart's marker, so one call wires both directions.
     */
    public void bindChartView(AvgChartView avgChartView) {
        chartView = avgChartView;
        avgChartView.setMarkerView(this);
    }

    public AvgMarkView(Context context) {
        this(context, null);
    }

    public AvgMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.widget_stock_avg_mark_view, this);
        initView();

        setupStyle();
    }

    private void initView() {
        time = findViewById(R.id.tv_time);
        price = findViewById(R.id.tv_price_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        changed = findViewById(R.id.tv_changed_value);

    }


    /**
     * Only the time, price and change labels are themed here; the percent and volume value colors
     * are set on each refresh.
     */
    private void setupStyle() {
        ThemeConfig.MarkerView style = ThemeConfig.themeConfig.markerView;
        TextView timeView = findViewById(R.id.tv_time);
        timeView.setTextColor(style.title_color);

        ((TextView) findViewById(R.id.tv_price_label)).setTextColor(style.label_color);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(style.label_color);

        View contentView = findViewById(R.id.ll_marker_content);
        Shape shape = new MarkerViewShape(contentView, style.background,
                style.border_color, DeviceUtil.dp2px(getResources(),1.0F));
        setBackgroundDrawable(new ShapeDrawable(shape));
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Hides the marker when the touch leaves the data or the highlight is cleared, rather than
        // keeping stale values, and shows it again on the next valid point.
        if (e == null || highlight == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        QuoteData data = (QuoteData) e.getData();
        float preClose = chartView.getAdapter().getPreClose();
        float latestPrice = data.close;
        DateTime d = data.tradeDate;
        ThemeConfig.MarkerView style = ThemeConfig.themeConfig.markerView;
        int upColor = style.value_up_color;
        int downColor = style.value_down_color;
        int normalColor = style.value_eq_color;
        // Values at or above the previous close get the up color; the time stays in the neutral
        // color set just below.
        int valueColor = latestPrice >= preClose ? upColor : downColor;
        time.setText(d.toString("HH:mm"));
        time.setTextColor(normalColor);

        price.setText(BigDecimalUtil.format(latestPrice,chartView.getAdapter().getDecimalDigits()));
        price.setTextColor(valueColor);
        // The change is formatted with the adapter's decimal digits; the percent below always uses
        // two.
        updrop.setText(QuoteUtil.formatNumber(QuoteUtil.getUpdrop(latestPrice,preClose),true,chartView.getAdapter().getDecimalDigits()));
        updrop.setTextColor(valueColor);

        updropPercent.setText(QuoteUtil.getUpdropPercent(data,preClose,2));
        updropPercent.setTextColor(valueColor);
        // A-share volume is shown in lots of 100
        if (isAQuote) {
            // With a volume of 250000 the value passed on is 2500.0, which is then formatted to
            // two decimals with the category's volume unit.
            changed.setText(QuoteUtil.formatCommitNumber(data.volume / 100d, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        } else {
            changed.setText(QuoteUtil.formatCommitNumber(data.volume, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        }
        changed.setTextColor(valueColor);
    }

    /**
     * Returns true unconditionally for this marker.
     */
    @Override
    public boolean isOutView() {
        return true;
    }
}
