/*
 * Displays one plate ranking tile. The constructor inflates the layout and makes a tap on its root
 * open InPlateRankActivity. setData stores a PlateRankBean, fills in the plate name, plate rate,
 * top name and top rate, then colours both rates by their sign. The click handler reads the bean
 * kept by setData, so setData must run before the tile is tapped.
 */
package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;

public class PlateContentItem extends LinearLayout {


    TextView plateNameTxt, plateRangeTxt, categoryPriceTxt, categoryPercentTxt, stockNameTxt;
    private int red;
    private int green;
    private int black;
    private PlateRankBean rankBean;

    public PlateContentItem(Context context) {
        this(context, null);
    }

    public PlateContentItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateContentItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.quote_item_plate_content_custom, this, true);

        plateNameTxt = (TextView) view.findViewById(R.id.tv_group_name);
        plateRangeTxt = (TextView) view.findViewById(R.id.tv_plate_range);
        stockNameTxt = (TextView) view.findViewById(R.id.tv_stock_name);
        categoryPriceTxt = (TextView) view.findViewById(R.id.tv_category_price_float);
        categoryPercentTxt = (TextView) view.findViewById(R.id.tv_category_price_float_percent);

        findViewById(R.id.ll_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The plate code and name travel as the "plate_key" and "plate_name_key" extras,
                // so the receiving screen has to read those same keys.
                Intent intent = new Intent(getContext(), InPlateRankActivity.class);
                intent.putExtra("plate_key", rankBean.getPlateCode());
                intent.putExtra("plate_name_key", rankBean.getPlateName());
                getContext().startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // These are opaque ARGB colours: red marks a rising rate, green a falling one and black a
        // zero rate in setData.
        red = 0xFFF22121;
        green = 0xFF00A13E;
        black = 0xFF333333;

    }

    public void setData(PlateRankBean rankBean) {
        this.rankBean = rankBean;

        // The float rate is scaled to percent, turned into text and parsed back, so the double
        // matches the float's printed digits rather than its wider binary value; for example 0.25f
        // gives "25.0" and then 25.0.
        plateRangeTxt.setText(QuoteUtil.formatPercent(Double.parseDouble("" + this.rankBean.getPlateRate() * 100), 2));
        plateNameTxt.setText(rankBean.getPlateName());
        categoryPriceTxt.setText(rankBean.getTopName());
        // Unlike the plate rate, the top rate is widened straight from float, so this double keeps
        // the float's exact binary value.
        double categoryFloat = castToDouble(this.rankBean.getTopRate() * 100);
        categoryPercentTxt.setText(QuoteUtil.formatPercent(categoryFloat, 2));

        int color;
        // A rate of exactly zero gives black, above zero red, below zero green; the same rule is
        // applied to the top rate below.
        if (this.rankBean.getPlateRate() == 0) {
            color = black;
        } else if (this.rankBean.getPlateRate() > 0) {
            color = red;
        } else {
            color = green;
        }
        plateRangeTxt.setTextColor(color);

        if (this.rankBean.getTopRate() == 0) {
            color = black;
        } else if (this.rankBean.getTopRate() > 0f) {
            color = red;
        } else {
            color = green;
        }
        categoryPercentTxt.setTextColor(color);
    }

    private double castToDouble(float f) {
        return Float.valueOf(f).doubleValue();
    }


}
