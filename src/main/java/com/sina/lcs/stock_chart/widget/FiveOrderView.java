/*
 * Shows a five-level sell and buy order table, with a label, a price and a volume cell per level.
 * The constructor inflates the layout into this LinearLayout, binds all thirty TextViews, then
 * applies the theme colour and text size. That order is required because the colour and size steps
 * dereference the fields that injectView assigns. updateData posts a FiveOrder snapshot to the
 * view's queue; when it runs, it writes formatted prices and volumes and colours each price
 * against the previous close. Zero prices and volumes count as empty: they show "--" and use the
 * label colour.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.FiveOrder;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;

/**
 * 五档view
 */
public class FiveOrderView extends LinearLayout {
    /**
     * Divisor applied to every raw volume in formatNum before formatting; long division truncates,
     * so a volume of 12345 becomes 123.
     */
    private static final int ONE_HUNDRED = 100;
    /**
     * Sell-side label cells, level 5 down to 1, bound by injectView from the tv_sellN_name ids and
     * only styled afterwards, never given text here.
     */
    private TextView sell5Name;
    private TextView sell4Name;
    private TextView sell3Name;
    private TextView sell2Name;
    private TextView sell1Name;

    /**
     * Sell-side price cells; updateData rewrites both their text and their colour on every
     * snapshot.
     */
    private TextView sell5Value;
    private TextView sell4Value;
    private TextView sell3Value;
    private TextView sell2Value;
    private TextView sell1Value;

    /**
     * Sell-side volume cells; they keep the label colour from setUpColor, and updateData changes
     * only their text.
     */
    private TextView sell5Number;
    private TextView sell4Number;
    private TextView sell3Number;
    private TextView sell2Number;
    private TextView sell1Number;

    /**
     * Buy-side label cells, mirroring the sell-side names.
     */
    private TextView buy5Name;
    private TextView buy4Name;
    private TextView buy3Name;
    private TextView buy2Name;
    private TextView buy1Name;

    /**
     * Buy-side price cells, recoloured per snapshot like the sell prices.
     */
    private TextView buy5Value;
    private TextView buy4Value;
    private TextView buy3Value;
    private TextView buy2Value;
    private TextView buy1Value;

    /**
     * Buy-side volume cells, text set per snapshot from the buy volumes.
     */
    private TextView buy5Number;
    private TextView buy4Number;
    private TextView buy3Number;
    private TextView buy2Number;
    private TextView buy1Number;

    /**
     * Each constructor chains to the three-argument one, so inflation and setup run exactly once
     * however the view is created.
     */
    public FiveOrderView(Context context) {
        this(context, null);
    }

    public FiveOrderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot true, the layout's children become children of this view, so the
        // findViewById calls in injectView can find them; if an id is absent, findViewById returns
        // null and the later setTextColor call fails.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_five_order, this, true);

        // Must come first: setUpColor and setUpTextSize dereference the fields assigned here.
        injectView();
        setUpColor();
        setUpTextSize();
    }

    /**
     * Binds the thirty cells by id; it is called only from the constructor, after inflation.
     */
    private void injectView() {
        //sell
        sell5Name = (TextView) findViewById(R.id.tv_sell5_name);
        sell4Name = (TextView) findViewById(R.id.tv_sell4_name);
        sell3Name = (TextView) findViewById(R.id.tv_sell3_name);
        sell2Name = (TextView) findViewById(R.id.tv_sell2_name);
        sell1Name = (TextView) findViewById(R.id.tv_sell1_name);

        sell5Value = (TextView) findViewById(R.id.tv_sell5_value);
        sell4Value = (TextView) findViewById(R.id.tv_sell4_value);
        sell3Value = (TextView) findViewById(R.id.tv_sell3_value);
        sell2Value = (TextView) findViewById(R.id.tv_sell2_value);
        sell1Value = (TextView) findViewById(R.id.tv_sell1_value);

        sell5Number = (TextView) findViewById(R.id.tv_sell5_number);
        sell4Number = (TextView) findViewById(R.id.tv_sell4_number);
        sell3Number = (TextView) findViewById(R.id.tv_sell3_number);
        sell2Number = (TextView) findViewById(R.id.tv_sell2_number);
        sell1Number = (TextView) findViewById(R.id.tv_sell1_number);

        //buy
        buy5Name = (TextView) findViewById(R.id.tv_buy5_name);
        buy4Name = (TextView) findViewById(R.id.tv_buy4_name);
        buy3Name = (TextView) findViewById(R.id.tv_buy3_name);
        buy2Name = (TextView) findViewById(R.id.tv_buy2_name);
        buy1Name = (TextView) findViewById(R.id.tv_buy1_name);

        buy5Value = (TextView) findViewById(R.id.tv_buy5_value);
        buy4Value = (TextView) findViewById(R.id.tv_buy4_value);
        buy3Value = (TextView) findViewById(R.id.tv_buy3_value);
        buy2Value = (TextView) findViewById(R.id.tv_buy2_value);
        buy1Value = (TextView) findViewById(R.id.tv_buy1_value);

        buy5Number = (TextView) findViewById(R.id.tv_buy5_number);
        buy4Number = (TextView) findViewById(R.id.tv_buy4_number);
        buy3Number = (TextView) findViewById(R.id.tv_buy3_number);
        buy2Number = (TextView) findViewById(R.id.tv_buy2_number);
        buy1Number = (TextView) findViewById(R.id.tv_buy1_number);
    }

    /**
     * Gives every name and volume cell the theme's label colour. Price cells are left out because
     * updateData colours them per snapshot. The theme is read only during construction, so these
     * colours are fixed for the life of the view.
     */
    private void setUpColor() {
        buy1Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy2Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy3Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy4Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy5Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy1Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy2Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy3Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy4Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        buy5Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);

        sell1Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell2Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell3Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell4Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell5Name.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell1Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell2Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell3Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell4Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
        sell5Number.setTextColor(ThemeConfig.themeConfig.individualDetailConfig.textLabel);
    }

    /**
     * Applies one theme size to all thirty cells, prices included; TextView.setTextSize(float)
     * treats the value as scaled pixels (sp).
     */
    private void setUpTextSize() {
        buy1Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy2Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy3Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy4Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy5Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy1Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy2Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy3Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy4Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy5Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);

        sell1Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell2Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell3Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell4Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell5Name.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell1Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell2Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell3Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell4Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell5Number.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);

        buy1Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy2Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy3Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy4Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        buy5Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell1Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell2Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell3Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell4Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
        sell5Value.setTextSize(ThemeConfig.themeConfig.individualDetailConfig.fiveOrderTextSize);
    }

    /**
     * post queues the writes on the view's message queue, so callers need not be on the UI thread.
     * data is read only when the runnable runs, so it must not be null, and changes made to the
     * same object before then will show.
     */
    public void updateData(final FiveOrder data) {
        post(new Runnable() {
            @Override
            public void run() {
                //sell
                sell5Value.setText(formatValue(data.sellPrice05));
                sell4Value.setText(formatValue(data.sellPrice04));
                sell3Value.setText(formatValue(data.sellPrice03));
                sell2Value.setText(formatValue(data.sellPrice02));
                sell1Value.setText(formatValue(data.sellPrice01));

                // Each sell price is coloured relative to data.preClose; getValueColor sends empty
                // levels to the neutral label colour.
                sell5Value.setTextColor(getValueColor(data.sellPrice05, data.preClose));
                sell4Value.setTextColor(getValueColor(data.sellPrice04, data.preClose));
                sell3Value.setTextColor(getValueColor(data.sellPrice03, data.preClose));
                sell2Value.setTextColor(getValueColor(data.sellPrice02, data.preClose));
                sell1Value.setTextColor(getValueColor(data.sellPrice01, data.preClose));

                // Volumes pass through formatNum, which divides by ONE_HUNDRED before formatting.
                sell5Number.setText(formatNum(data.sellVolume05));
                sell4Number.setText(formatNum(data.sellVolume04));
                sell3Number.setText(formatNum(data.sellVolume03));
                sell2Number.setText(formatNum(data.sellVolume02));
                sell1Number.setText(formatNum(data.sellVolume01));

                //buy
                buy5Value.setText(formatValue(data.buyPrice05));
                buy4Value.setText(formatValue(data.buyPrice04));
                buy3Value.setText(formatValue(data.buyPrice03));
                buy2Value.setText(formatValue(data.buyPrice02));
                buy1Value.setText(formatValue(data.buyPrice01));

                buy5Value.setTextColor(getValueColor(data.buyPrice05, data.preClose));
                buy4Value.setTextColor(getValueColor(data.buyPrice04, data.preClose));
                buy3Value.setTextColor(getValueColor(data.buyPrice03, data.preClose));
                buy2Value.setTextColor(getValueColor(data.buyPrice02, data.preClose));
                buy1Value.setTextColor(getValueColor(data.buyPrice01, data.preClose));

                buy5Number.setText(formatNum(data.buyVolume05));
                buy4Number.setText(formatNum(data.buyVolume04));
                buy3Number.setText(formatNum(data.buyVolume03));
                buy2Number.setText(formatNum(data.buyVolume02));
                buy1Number.setText(formatNum(data.buyVolume01));
            }
        });
    }

    /**
     * A price of exactly 0 marks an empty level and gets the label colour. Any other price, even
     * one equal to preClose, is coloured by QuoteUtil.getQuoteColor against preClose.
     */
    private int getValueColor(float price, float preClose) {
        return price == 0 ? ThemeConfig.themeConfig.individualDetailConfig.textLabel : QuoteUtil.getQuoteColor(price, preClose);
    }

    /**
     * Exact comparison with 0: for example 0f gives "--", while any nonzero price goes to
     * BigDecimalUtil.format with two decimal places.
     */
    private String formatValue(float price) {
        return price == 0 ? "--" : BigDecimalUtil.format(price, 2);
    }

    /**
     * The zero test uses the raw volume, while the division happens afterwards. For example, 250
     * reaches formatCommitNumber as 2, and 99 passes the check but reaches it as 0.
     */
    private String formatNum(long volume) {
        return volume == 0 ? "--" : QuoteUtil.formatCommitNumber(volume / ONE_HUNDRED, 1, false);
    }
}
