/*
 * Popup shown over a candlestick chart for the highlighted candle. It lists high, low, open and
 * close, the change and change percent against the previous close, the volume, and a turnover or
 * amplitude figure. The constructor inflates the layout, looks up the value views and applies
 * theme colors. bindChartView registers the view with a ChartView, whose adapter supplies the
 * previous close, decimal digits and category info. setType, setAmounts and setAQuote configure
 * how volume and the last figure are computed, and refreshContent fills everything per highlighted
 * entry, so a chart must be bound before the first refresh.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.FloatUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

import java.util.List;

public class KlineMarkView extends MarkerView {
    TextView high, low, open, close, updrop, updropPercent, changed, changedPercent, changedPercentLabel;
    /**
     * Defaults to individual-stock mode; setType can switch to index mode, which shows amplitude
     * instead of turnover.
     */
    private QuotationType type = QuotationType.INDIVIDUAL;
    private ChartView chartView;
    /**
     * Used only in the HS-category turnover branch, where it is passed with the candle to
     * ChartUtil.getFlowMoney.
     */
    private List<Amount> amounts;
    /**
     * When true, the displayed volume is divided by 100 before formatting.
     */
    private boolean isAQuote;

    public void setAQuote(boolean AQuote) {
        isAQuote = AQuote;
    }

    public KlineMarkView(Context context) {
        this(context, null);
    }

    public KlineMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_stock_kline_mark_view, this);
        initView();
        setupStyle();
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setType(QuotationType type) {
        this.type = type;
        // Only the label changes here, and other quotation types keep whatever label text is
        // already set.
        if (type == QuotationType.INDIVIDUAL) {
            changedPercentLabel.setText("换手");
        } else if (type == QuotationType.INDEX) {
            changedPercentLabel.setText("振幅");
        }
    }

    public void bindChartView(ChartView chartView) {
        this.chartView = chartView;
        // Registering as the chart's marker is what lets the chart call refreshContent on this
        // view.
        chartView.setMarkerView(this);
    }

    private void initView() {
        high = findViewById(R.id.tv_high_value);
        low = findViewById(R.id.tv_low_value);
        open = findViewById(R.id.tv_open_value);
        close = findViewById(R.id.tv_close_value);
        updrop = findViewById(R.id.tv_updrop_value);                              //涨跌额
        updropPercent = findViewById(R.id.tv_updrop_percent_value);               //涨跌幅
        changed = findViewById(R.id.tv_changed_value);                            //成交量
        changedPercent = findViewById(R.id.tv_changed_percent_value);             //换手或振幅
        changedPercentLabel = findViewById(R.id.tv_changed_percent_label);        //与上面的value对应的label
    }

    @Override
    public boolean isOutView() {
        return true;
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        TextView highLabel = findViewById(R.id.tv_high_label);
        highLabel.setTextColor(markerView.label_color);

        TextView lowLabel = findViewById(R.id.tv_low_label);
        lowLabel.setTextColor(markerView.label_color);

        TextView openLabel = findViewById(R.id.tv_open_label);
        openLabel.setTextColor(markerView.label_color);

        TextView closeLabel = findViewById(R.id.tv_close_label);
        closeLabel.setTextColor(markerView.label_color);

        TextView updropLabel = findViewById(R.id.tv_updrop_label);
        updropLabel.setTextColor(markerView.label_color);

        TextView updropPercentLabel = findViewById(R.id.tv_updrop_percent_label);
        updropPercentLabel.setTextColor(markerView.label_color);

        TextView changedValue = findViewById(R.id.tv_changed_value);
        // Both changed-value views start in the neutral color. refreshContent later recolors the
        // volume by the sign of the change, while the turnover or amplitude text keeps this color.
        changedValue.setTextColor(markerView.value_eq_color);

        TextView changedPercentValue = findViewById(R.id.tv_changed_percent_value);
        changedPercentValue.setTextColor(markerView.value_eq_color);

        View contentView = findViewById(R.id.ll_marker_content);
        // The background shape gets the content view along with the theme background, border color
        // and a 1dp border width.
        ShapeDrawable drawable = new ShapeDrawable(new MarkerViewShape(contentView, markerView.background, markerView.border_color, DeviceUtil.dp2px(getResources(), 1)));
        setBackgroundDrawable(drawable);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null entry or highlight hides the marker instead of leaving stale values on screen.
        if (e == null || highlight == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The entry payload must be a QuoteData and the bound chart's adapter a KlineChartAdapter,
        // or these casts throw.
        QuoteData data = (QuoteData) e.getData();

        float preClose = ((KlineChartAdapter) chartView.getAdapter()).getPreClose(data, e.getX());
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        int upColor = markerView.value_up_color;
        int downColor = markerView.value_down_color;
        int eqColor = markerView.value_eq_color;

        int highColor;
        // Each price is colored against the previous close: neutral if FloatUtil treats them as
        // equal, the up color above, the down color below. With preClose 10.00, a high of 10.50
        // gets the up color and a low of 9.80 the down color.
        if (FloatUtil.isEqual(data.high, preClose)) {
            highColor = eqColor;
        } else {
            highColor = data.high > preClose ? upColor : downColor;
        }

        int lowColor;
        if (FloatUtil.isEqual(data.low, preClose)) {
            lowColor = eqColor;
        } else {
            lowColor = data.low > preClose ? upColor : downColor;
        }

        int openColor;
        if (FloatUtil.isEqual(data.open, preClose)) {
            openColor = eqColor;
        } else {
            openColor = data.open > preClose ? upColor : downColor;
        }

        int closeColor;
        if (FloatUtil.isEqual(data.close, preClose)) {
            closeColor = eqColor;
        } else {
            closeColor = data.close > preClose ? upColor : downColor;
        }

        int decimalDigits = chartView.getAdapter().getDecimalDigits();
        high.setText(BigDecimalUtil.format(data.high, decimalDigits));
        high.setTextColor(highColor);

        low.setText(BigDecimalUtil.format(data.low, decimalDigits));
        low.setTextColor(lowColor);

        open.setText(BigDecimalUtil.format(data.open, decimalDigits));
        open.setTextColor(openColor);

        close.setText(BigDecimalUtil.format(data.close, decimalDigits));
        close.setTextColor(closeColor);


        float updropNumber = QuoteUtil.getUpdrop(data.close, preClose);
        String percent = QuoteUtil.getUpdropPercent(data.close, preClose);

        // Unlike the price colors, the change uses an exact comparison with zero. This one color
        // is shared by the change, the percent and the volume.
        int color;
        if (updropNumber > 0) {
            color = upColor;
        } else if (updropNumber == 0) {
            color = eqColor;
        } else {
            color = downColor;
        }

        updrop.setText(QuoteUtil.formatNumber(updropNumber, true, decimalDigits));
        updrop.setTextColor(color);

        updropPercent.setText(percent);
        updropPercent.setTextColor(color);

        // With isAQuote set, a volume of 12345 is shown from 123.45, formatted to two digits with
        // the category's volume unit.
        double vol = isAQuote ? data.volume / 100.0 : data.volume;
        changed.setText(QuoteUtil.formatCommitNumber(vol, 2, chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        changed.setTextColor(color);

        // Index quotes show amplitude. Otherwise HS-category stocks compute turnover from the
        // volume and the amounts list, and every other category divides volume by shareOut.
        if (type == QuotationType.INDEX) {
            changedPercent.setText(QuoteUtil.getAmplitude(data, preClose));

        } else if (chartView.getAdapter().getCategoryInfo().type == CategoryInfo.HS_TYPE) {
            // The volume is scaled by 100 here. The last flag is true only when the candle has
            // zero volume and its status is false.
            String turnoverRate = QuoteUtil.getTurnoverRate(
                    data.volume * 100d,
                    ChartUtil.getFlowMoney(amounts, data),
                    data.volume == 0 && !data.status
            );
            changedPercent.setText(turnoverRate);
        } else {
            double shareOut = chartView.getAdapter().getCategoryInfo().shareOut;
            // A non-positive share count shows "--" instead of dividing by it.
            if (shareOut <= 0) {
                changedPercent.setText("--");
            } else {
                // For example, volume 5000 over shareOut 1,000,000 gives 0.5 before formatting.
                // Any "+" the signed format adds is removed, then "%" is appended.
                changedPercent.setText(QuoteUtil.formatNumber(data.volume / shareOut * 100, true, 2).replace("+", "") + "%");
            }
        }
    }
}
