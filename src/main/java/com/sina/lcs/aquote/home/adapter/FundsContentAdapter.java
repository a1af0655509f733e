/*
 * Binds one Finance record into a funds-flow row. convert writes the net-max, rate and main inflow
 * and outflow columns through DataHelper, and setLsPriceView decides whether the price column is
 * shown. The funds type is fixed when the adapter is built, so every row of one adapter follows
 * the same price-column rule.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.baseui.dx_recyclerview.adapter.PartialLoadAdapter;
import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.stock_chart.util.DataHelper;

public class FundsContentAdapter extends PartialLoadAdapter<Finance> {

    /**
     * Funds type label that setLsPriceView switches on. It must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    private String mFundsType;


    public FundsContentAdapter(Context context, int type, Finance finance, String fundsType) {
        super(context, type, finance);
        mFundsType = fundsType;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.quote_item_funds_content;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Finance data) {
        DataHelper.setNum((TextView) holder.getView(R.id.item_funds_content_net_max_ord), data.getNetMaxOrd(), 2, 0, true);
        setLsPriceView(holder, data);


        // The raw rate is scaled by 100 before display, so 0.0123 becomes 1.23. A null rate stays
        // null and is never unboxed.
        Double rate = data.getRate() != null ? (data.getRate() * 100) : null;
        DataHelper.setRate((TextView) holder.getView(R.id.item_funds_content_rate), rate, 0, true);

        DataHelper.setFormatBigNum((TextView) holder.getView(R.id.item_funds_content_net_main_in), data.getNetMainIn(), 2, true);
        DataHelper.setFormatBigNum((TextView) holder.getView(R.id.item_funds_content_main_in), data.getMainIn(), 2, true);
        // The main-out column is always drawn in green_fall, whatever its value.
        DataHelper.setFormatBigNum((TextView) holder.getView(R.id.item_funds_content_main_out), data.getMainOut(), 2);
        ((TextView) holder.getView(R.id.item_funds_content_main_out)).setTextColor(ContextCompat.getColor(getContext(), R.color.green_fall));
    }

    private void setLsPriceView(BaseViewHolder holder, final Finance data) {
        TextView tvLsPri = (TextView) holder.getView(R.id.item_funds_content_lspri);
        // Only "自选" and "沪深" show the price, coloured by the sign of the rate: positive red_rise,
        // negative green_fall, zero gray, null black_equal. "地区", "行业" and "概念" hide it. Any other
        // value leaves the view's visibility and colour as they were.
        switch (mFundsType) {
            case "自选":
            case "沪深":
                tvLsPri.setVisibility(View.VISIBLE);
                DataHelper.setNum(tvLsPri, data.getLsPri());
                if (data.getRate() == null) {
                    tvLsPri.setTextColor(ContextCompat.getColor(getContext(), R.color.black_equal));
                } else if (data.getRate() > 0) {
                    tvLsPri.setTextColor(ContextCompat.getColor(getContext(), R.color.red_rise));
                } else if (data.getRate() < 0) {
                    tvLsPri.setTextColor(ContextCompat.getColor(getContext(), R.color.green_fall));
                } else {
                    tvLsPri.setTextColor(ContextCompat.getColor(getContext(), R.color.quote_lcs_gray));
                }
                break;
            case "地区":
            case "行业":
            case "概念":
                tvLsPri.setVisibility(View.GONE);
                break;
        }
    }
}
