/*
 * A header view that shows a name and figures from an Sgt: total and balance with the 亿 suffix,
 * their difference, the balance as a percentage of the total, and a progress bar filled by the
 * complementary share. Each constructor path reaches the three-argument constructor, whose init
 * inflates the layout and looks up every child once. setData switches between an empty state and
 * the figure panel depending on whether a code is given. It then fills the figures whenever data
 * is present.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Sgt;

import java.text.DecimalFormat;

public class HGTHeaderView extends LinearLayout {
    private View headerView = null;

    private View gmg_hgt_bg;
    private TextView tv_stock_name;
    private TextView tv_current_price;
    private TextView tv_up_down;
    private TextView tv_up_down_percent;
    private TextView gmg_sy_price;
    private TextView gmg_jlr_price;
    private TextView gmg_zed_price;
    private TextView gmg_hgt_percent;
    private View gmg_empty_view;
    private TextView tv_stock_name1;
    private ProgressBar progressBar;

    public HGTHeaderView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HGTHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HGTHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_layout_hgt_header, this, true);
        gmg_hgt_bg = findViewById(R.id.gmg_hgt_bg);
        tv_stock_name = findViewById(R.id.tv_stock_name);
        tv_current_price = findViewById(R.id.tv_current_price);
        tv_up_down = findViewById(R.id.tv_up_down);
        tv_up_down_percent = findViewById(R.id.tv_up_down_percent);
        gmg_jlr_price = findViewById(R.id.gmg_jlr_price);
        gmg_sy_price = findViewById(R.id.gmg_sy_price);
        gmg_zed_price = findViewById(R.id.gmg_zed_price);
        gmg_hgt_percent = findViewById(R.id.gmg_hgt_percent);
        gmg_empty_view = findViewById(R.id.gmg_empty_view);
        tv_stock_name1 = findViewById(R.id.tv_stock_name1);
        progressBar=findViewById(R.id.progressBar);
    }

    public void setData(String code, String name, Sgt data) {
        // An empty or null code shows the empty view with its own name label. Otherwise the figure
        // panel is shown, and its name is set only when data is present.
        if (TextUtils.isEmpty(code)) {
            gmg_empty_view.setVisibility(VISIBLE);
            gmg_hgt_bg.setVisibility(GONE);
            if(tv_stock_name1!=null){
                tv_stock_name1.setText(name);
            }
        } else {
            gmg_empty_view.setVisibility(GONE);
            gmg_hgt_bg.setVisibility(VISIBLE);
            if(data!=null&& tv_stock_name !=null){
                tv_stock_name.setText(name);
            }
        }

        // Figures are filled whenever data is non-null, whichever panel is visible; only
        // gmg_zed_price is null-checked.
        if(data!=null&&gmg_zed_price!=null){
            gmg_zed_price.setText(data.getTotal()+"亿");
            gmg_sy_price.setText(data.getBalance()+"亿");

            // Unparsable totals or balances count as 0. Example: total "200" and balance "150"
            // give 50.00亿, 剩余 75.00%, and progress (int)((1 - 0.75) * 100) = 25.
            double subtract=forStr(data.getTotal())-forStr(data.getBalance());

            gmg_jlr_price.setText(formatDouble(subtract)+"亿");
            double total=forStr(data.getTotal());
            // A zero total yields 0 instead of dividing, so the label shows 0.00% and the bar
            // fills to 100.
            double divide=total==0?0:forStr(data.getBalance())/total;
            gmg_hgt_percent.setText("剩余 "+formatDouble(divide*100)+"%");

            int balance = (int) ((1 - divide) * 100);
            progressBar.setProgress(balance);
        }
    }

    private String formatDouble(double value) {
        // Always two decimals, for example 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * Null or unparsable strings return 0, because every exception from parsing is swallowed.
     */
    private double forStr(String total) {
        double v=0;
        try {
            v=Double.parseDouble(total);
        }catch (Exception e){}
        return v;
    }
}
