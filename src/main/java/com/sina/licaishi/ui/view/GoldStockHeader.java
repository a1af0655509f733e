/*
 * Builds a quote header by inflating stock_gold_header into itself and binding three clock rows
 * plus three quote slots. The host pushes updates through two methods. refreshTime formats one
 * instant, taken from the app's system time string and an offset in seconds, for the three cities.
 * refreshData fills each slot by position from a code list and a code-to-quote map. It shows "--"
 * for missing text and sets colour and arrow from the sign of the price change.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.util.DateUtils;

import java.util.List;
import java.util.Map;

/**
 * 行情头部：伦敦、北京、纽约三地时间及三个品种的行情
 */

@NBSInstrumented
public class GoldStockHeader extends LinearLayout implements View.OnClickListener {

    public View layout_london;
    public View layout_beijing;
    public View layout_new_york;
    public View lay_time;

    public View lay_position_one;
    public View lay_position_two;
    public View lay_position_three;

    /**
     * Three slots, where index 0 to 2 stands for lay_position_one to lay_position_three.
     * refreshData indexes these arrays by each code's position in its list.
     */
    public TextView[] tv_lcslive_topitem_name = new TextView[3];
    public TextView[] tv_lcslive_topitem_price = new TextView[3];
    public TextView[] tv_lcslive_topitem_value = new TextView[3];


    public TextView tv_zone_london;
    public TextView tv_zone_beijing;
    public TextView tv_zone_new_york;

    public TextView tv_time_beijing;
    public TextView tv_time_london;
    public TextView tv_time_new_york;

    public TextView tv_see_more;

    public GoldStockHeader(Context context) {
        this(context, null);
    }

    public GoldStockHeader(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout, so the lookups in bindViews find
        // its views.
        LayoutInflater.from(context).inflate(R.layout.stock_gold_header, this);
        bindViews();
    }

    private void bindViews() {
        initTimeView();

        lay_position_one = findViewById(R.id.lay_position_one);
        lay_position_two = findViewById(R.id.lay_position_two);
        lay_position_three = findViewById(R.id.lay_position_three);

        tv_lcslive_topitem_name[0] = (TextView) lay_position_one.findViewById(R.id.tv_lcslive_topitem_name);
        tv_lcslive_topitem_name[1] = (TextView) lay_position_two.findViewById(R.id.tv_lcslive_topitem_name);
        tv_lcslive_topitem_name[2] = (TextView) lay_position_three.findViewById(R.id.tv_lcslive_topitem_name);

        tv_lcslive_topitem_price[0] = (TextView) lay_position_one.findViewById(R.id.tv_lcslive_topitem_price);
        tv_lcslive_topitem_price[1] = (TextView) lay_position_two.findViewById(R.id.tv_lcslive_topitem_price);
        tv_lcslive_topitem_price[2] = (TextView) lay_position_three.findViewById(R.id.tv_lcslive_topitem_price);

        tv_lcslive_topitem_value[0] = (TextView) lay_position_one.findViewById(R.id.tv_lcslive_topitem_value);
        tv_lcslive_topitem_value[1] = (TextView) lay_position_two.findViewById(R.id.tv_lcslive_topitem_value);
        tv_lcslive_topitem_value[2] = (TextView) lay_position_three.findViewById(R.id.tv_lcslive_topitem_value);

        tv_see_more = (TextView) findViewById(R.id.tv_see_more);
    }

    private void initTimeView() {
        lay_time = findViewById(R.id.lay_time);

        layout_london = lay_time.findViewById(R.id.layout_london);
        layout_beijing = lay_time.findViewById(R.id.layout_beijing);
        layout_new_york = lay_time.findViewById(R.id.layout_new_york);

        // All three city rows use the same tv_zone and tv_time ids, so each lookup is scoped to
        // its own row container.
        tv_zone_london = (TextView) layout_london.findViewById(R.id.tv_zone);
        tv_zone_london.setText("伦敦时间");

        tv_time_london = (TextView) layout_london.findViewById(R.id.tv_time);

        tv_zone_beijing = (TextView) layout_beijing.findViewById(R.id.tv_zone);
        tv_zone_beijing.setText("北京时间");

        tv_time_beijing = (TextView) layout_beijing.findViewById(R.id.tv_time);

        tv_zone_new_york = (TextView) layout_new_york.findViewById(R.id.tv_zone);
        tv_zone_new_york.setText("纽约时间");

        tv_time_new_york = (TextView) layout_new_york.findViewById(R.id.tv_time);
    }

    @Override
    public
    void onClick(View v) {
        // Only reports the click to the tracing engine; this class sets no click listener itself.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 刷新时间
     */
    public
    void refreshTime(int interval_time) {
        // The base time is the app-wide system time string. The offset is only added when that
        // string is non-empty; otherwise the parsed result is used as is.
        String cur_system_time = LCSApp.getInstance().getSys_time();
        long cur_time = DateUtils.getTimeMillisOrNow(cur_system_time);
        if (!TextUtils.isEmpty(cur_system_time)) {
            // interval_time is in seconds, so 30 adds 30000 ms. The product is an int, which stays
            // in range up to 2147483 seconds.
            cur_time = DateUtils.getTimeMillisOrNow(cur_system_time) + interval_time * 1000;
        }
        // The same instant is shown in three zones, so the clocks stay consistent with each other.
        tv_time_london.setText(DateUtils.formatGmtDateTime(cur_time));
        tv_time_beijing.setText(DateUtils.formatGmt8DateTime(cur_time));
        tv_time_new_york.setText(DateUtils.formatNewYorkDateTime(cur_time));

    }

    public
    void refreshData(List<String> list, Map<String, MStockHqModel> maps) {
        // A null or empty list leaves every slot unchanged.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The position of the code in list picks the slot, so list is expected to hold no
                // more codes than the three slots.
                String code = list.get(i);
                if (maps != null) {
                    MStockHqModel mStockHqModel = maps.get(code);
                    // A code with no quote in the map leaves its slot showing earlier values.
                    if (mStockHqModel != null) {

                        String cur_name = mStockHqModel.getName();
                        String cur_price = mStockHqModel.getCur_price();
                        String drift_price = mStockHqModel.getDrift_price();
                        String drift_rate = mStockHqModel.getDrift_rate();

                        tv_lcslive_topitem_name[i].setText(TextUtils.isEmpty(cur_name) ? "--" : cur_name);
                        tv_lcslive_topitem_price[i].setText(TextUtils.isEmpty(cur_price) ? "--" : cur_price);

                        // Change text, colour and arrow need both the absolute change and the
                        // rate; otherwise the slot falls back to placeholders.
                        if (!TextUtils.isEmpty(drift_price) && !TextUtils.isEmpty(drift_rate)) {

                            // Only the absolute change is parsed, and it throws
                            // NumberFormatException if it is not numeric. Its sign alone decides
                            // the "+" prefix, colour and arrow, and the rate's own sign is not
                            // checked.
                            float price_value = Float.parseFloat(mStockHqModel.getDrift_price());

                            if (price_value > 0) {
                                // A change of 1.2 with rate 0.5% shows "+1.2  +0.5%" in red, with
                                // an up arrow.
                                tv_lcslive_topitem_value[i].setText("+" + drift_price + "  " + "+" + drift_rate);
                                tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_lcs_red));
                            } else if (price_value < 0) {
                                tv_lcslive_topitem_value[i].setText(drift_price + "  " + drift_rate);
                                tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_lcs_green));
                            } else {
                                tv_lcslive_topitem_value[i].setText(drift_price + "  " + drift_rate);
                                tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            }

                            if (price_value > 0) {
                                tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_up, 0);
                            } else if (price_value < 0) {
                                tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_down, 0);
                            } else {
                                tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        } else {
                            // Placeholders for both numbers, a white price and no arrow, matching
                            // the zero-change look.
                            tv_lcslive_topitem_value[i].setText("--  --");
                            tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                }
            }
        }
    }
}
