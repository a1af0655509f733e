/*
 * Builds its views in code: a title, a 更多 link, and one row per Finance item with its main net
 * inflow scaled to 100 millions. Each setter stores its value and, if the view already exists,
 * applies it at once. onCreateView then applies whatever was stored before it ran, so the setters
 * may be called before or after the views exist. onDestroyView drops the view references, so later
 * setData calls only store data until the next onCreateView.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the plate tab's net-inflow pager (MainNetInflowPagerAdapter): its title (industry,
 * concept or area main net inflow, in 100 millions), a "more" link that opens the fund list, and the
 * plates of the page with their main net inflow, red for inflow and green for outflow.
 */
public class MainNetInflowFragment extends Fragment {

    /**
     * Divisor that turns a raw inflow into units of 100 million: 253000000 divides to 2.53, which
     * is then formatted to two places.
     */
    private static final double HUNDRED_MILLION = 100000000d;

    private String title;
    private List<Finance> data = new ArrayList<>();
    private View.OnClickListener clickMoreListener;

    private TextView titleText;
    private TextView moreText;
    private LinearLayout rowsLayout;

    public void setTitle(String title) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setClickMoreListener(View.OnClickListener clickMoreListener) {
        this.clickMoreListener = clickMoreListener;
        if (moreText != null) {
            moreText.setOnClickListener(clickMoreListener);
        }
    }

    public void setData(List<Finance> data) {
        // A null list is kept as an empty one so bindRows can loop without a null check.
        this.data = data != null ? data : new ArrayList<Finance>();
        bindRows();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        layout.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        titleText = new TextView(getContext());
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setText(title);
        header.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        moreText = new TextView(getContext());
        moreText.setTextColor(0xFF999999);
        moreText.setText("更多");
        moreText.setOnClickListener(clickMoreListener);
        header.addView(moreText);
        layout.addView(header);

        rowsLayout = new LinearLayout(getContext());
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rowsLayout);
        bindRows();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleText = null;
        moreText = null;
        rowsLayout = null;
    }

    private void bindRows() {
        // Before onCreateView or after onDestroyView there is nothing to fill; onCreateView binds
        // the stored data later.
        if (rowsLayout == null) {
            return;
        }
        // Rows are rebuilt from scratch on every bind, so repeated setData calls never pile up
        // rows.
        rowsLayout.removeAllViews();
        for (Finance finance : data) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dp(8), 0, 0);
            TextView name = new TextView(getContext());
            name.setTextColor(0xFF333333);
            // Falls back to the security name when the plate name is null.
            name.setText(finance.getPlateName() != null ? finance.getPlateName() : finance.getSecurityName());
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView value = new TextView(getContext());
            value.setGravity(Gravity.END);
            Double netMainIn = finance.getNetMainIn();
            // A missing value shows -- in the neutral colour and never reaches the division, which
            // would unbox the null.
            if (netMainIn == null) {
                value.setText("--");
                value.setTextColor(0xFF333333);
            } else {
                value.setText(BigDecimalUtil.format(netMainIn / HUNDRED_MILLION, 2));
                // Inflow above zero is red, below zero is green, and exactly zero stays grey.
                value.setTextColor(netMainIn > 0 ? 0xFFF22121 : (netMainIn < 0 ? 0xFF00A13E : 0xFF333333));
            }
            row.addView(value);
            rowsLayout.addView(row);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels at the screen's density, truncating the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
