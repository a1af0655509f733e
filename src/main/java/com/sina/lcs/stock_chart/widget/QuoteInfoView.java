/*
 * Fills a chart marker with the open, high, low, close, change and change percent of the
 * highlighted candle, plus its time. The constructor inflates the marker layout, caches the value
 * views and styles the labels and background from the global ThemeConfig. On each highlight,
 * refreshContent picks a reference price (the previous candle's close, or the candle's own open
 * for the first one) and colors every value against it. It then formats the numbers to the
 * adapter's decimal digits and chooses a time pattern from the adapter's current line type.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.KlineChartView;

import org.joda.time.DateTime;

/**
 * MarkerView showing the quote details of the highlighted entry.
 */
public class QuoteInfoView extends MarkerView {

    private float marginTop;

    /**
     * Date-only pattern, used for daily, weekly and monthly lines.
     */
    private static final String DK_PATTERN = "yyyyMMdd";
    /**
     * Month, day, hours and minutes, used for all other line types.
     */
    private static final String MK_PATTERN = "MM-dd HH:mm";
    /**
     * Adds seconds; used for a live quote entry whatever the line type.
     */
    private static final String QUOTE_PRICE_PATTERN = "MM-dd HH:mm:ss";

    private KlineChartView chartView;

    public QuoteInfoView(KlineChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_stock_quote_info);
        this.chartView = chartView;
        this.marginTop = marginTop;
        // The value views are cached once so that refreshContent needs no lookups.
        high = (TextView) findViewById(R.id.tv_high_value);
        low = (TextView) findViewById(R.id.tv_low_value);
        open = (TextView) findViewById(R.id.tv_open_value);
        close = (TextView) findViewById(R.id.tv_close_value);
        updrop = (TextView) findViewById(R.id.tv_updrop_value);
        updropPercent = (TextView) findViewById(R.id.tv_updrop_percent_value);
        time = (TextView) findViewById(R.id.tv_time);
        setupStyle();
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        ((TextView) findViewById(R.id.tv_time)).setTextColor(markerView.title_color);
        ((TextView) findViewById(R.id.tv_high_label)).setTextColor(markerView.label_color);
        ((TextView) findViewById(R.id.tv_low_label)).setTextColor(markerView.label_color);
        ((TextView) findViewById(R.id.tv_open_label)).setTextColor(markerView.label_color);
        ((TextView) findViewById(R.id.tv_close_label)).setTextColor(markerView.label_color);
        ((TextView) findViewById(R.id.tv_updrop_label)).setTextColor(markerView.label_color);
        ((TextView) findViewById(R.id.tv_updrop_percent_label)).setTextColor(markerView.label_color);
        View contentView = findViewById(R.id.rl_content);
        // The background is a custom shape drawn around the content area, with theme colors and a
        // 1dp border converted to pixels.
        MarkerViewShape markerViewShape = new MarkerViewShape(
            contentView, markerView.background, markerView.border_color,
            DeviceUtil.dp2px(getResources(), 1));

        ShapeDrawable shapeDrawable = new ShapeDrawable(markerViewShape);
        this.setBackgroundDrawable(shapeDrawable);
    }

    /**
     * Package-private fields, filled in the constructor before setupStyle runs.
     */
    TextView high, low, open, close, updrop, updropPercent, time;

    /**
     * Refresh the quote details and their text colors.
     *
     * @param e     candle entry
     * @param highlight     current highlight state
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null entry leaves the values shown before in place.
        if (e != null) {
            float index = e.getX();
            // The entry's data must be a QuoteData, otherwise the cast fails.
            QuoteData data = (QuoteData) e.getData();
            float preClose;
            // The first candle has no predecessor, so its own open is the reference and the open
            // shows in the flat color. Any other candle is compared with the close of the entry at
            // x minus one in the first candle data set, so highlighting x = 5 compares against the
            // close at x = 4.
            if (index == 0) {
                preClose = data.open;
            } else {
                preClose = ((QuoteData) chartView.getCandleData().getDataSetByIndex(0)
                    .getFirstNotNaNEntryForXValue(index - 1).getData()).close;
            }

            ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
            int upColor = markerView.value_up_color;
            int dropColor = markerView.value_down_color;
            int flatColor = markerView.value_eq_color;

            // Each value takes the up color when above the reference, flat when equal and down
            // when below; with a reference of 10.00, a high of 10.50 is up and a low of 9.80 is
            // down.
            int highColor = (data.high > preClose) ? upColor :
                (data.high == preClose ? flatColor : dropColor);
            int lowColor = (data.low > preClose) ? upColor :
                (data.low == preClose ? flatColor : dropColor);
            int openColor = (data.open > preClose) ? upColor :
                (data.open == preClose ? flatColor : dropColor);
            int closeColor = (data.close > preClose) ? upColor :
                (data.close == preClose ? flatColor : dropColor);

            // Decimal digits come from the chart's adapter, so all four prices and the change
            // share one precision.
            int decimalDigits = chartView.getAdapter().getDecimalDigits();
            high.setText(BigDecimalUtil.format(data.high, decimalDigits));
            high.setTextColor(highColor);
            low.setText(BigDecimalUtil.format(data.low, decimalDigits));
            low.setTextColor(lowColor);
            open.setText(BigDecimalUtil.format(data.open, decimalDigits));
            open.setTextColor(openColor);
            close.setText(BigDecimalUtil.format(data.close, decimalDigits));
            close.setTextColor(closeColor);

            // QuoteUtil computes the change of the close against the reference, then builds the
            // percent string from that change and the reference.
            float updropFloat = QuoteUtil.getUpdrop(data.close, preClose);
            String updropPercentStr = QuoteUtil.getUpdropPercent(updropFloat, preClose);
            if (TextUtils.isEmpty(updropPercentStr)) {
                updropFloat = QuoteUtil.getUpdrop(data.close, preClose);
                updropPercentStr = QuoteUtil.getUpdropPercent(updropFloat, preClose);
            }

            // Change and percent share one color, chosen by the sign of the change alone.
            int updropPercentColor = (updropFloat > 0) ? upColor :
                (updropFloat == 0 ? flatColor : dropColor);
            updrop.setText(BigDecimalUtil.format(updropFloat, decimalDigits));
            updrop.setTextColor(updropPercentColor);
            updropPercent.setText(updropPercentStr);
            updropPercent.setTextColor(updropPercentColor);

            // The time text depends on the adapter's current line type and on whether the entry is
            // a live quote.
            String dateStr = formatTime(chartView.getAdapter().getCurrentLineType(),
                data.tradeDate, data.isQuotePrice());
            time.setText(dateStr);
        }
    }

    /**
     * A live quote always gets the pattern with seconds; otherwise daily, weekly and monthly types
     * get the date-only pattern and every other type the minute pattern, applied through Joda's
     * DateTime.toString.
     */
    private static String formatTime(LineType lineType, DateTime date, boolean isQuotePrice) {
        String pattern = isQuotePrice ? QUOTE_PRICE_PATTERN :
                lineType == LineType.k1d || lineType == LineType.k1w ||
                lineType == LineType.k1M ? DK_PATTERN : MK_PATTERN;
        return date.toString(pattern);
    }
}
