/*
 * Shows one sortable column header and reports clicks on it to a listener. The header keeps a sort
 * state that starts at Normal. setCurrentTitleBarRaiseAndDownState stores a new state and swaps
 * the arrow drawable at the header's right edge. A click does not change the state: it only passes
 * the current state to the OptionalStockHeadCallBack, so the listener picks the next state and
 * sets it back.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.DisplaySizeUtil;
import com.sina.lcs.quotation.util.QuoteSortType;

/**
 * 自选股页面列表头条目的容器View
 *
 * */
public class OpticalStockListHeadWrap extends FrameLayout implements View.OnClickListener {
    TextView tvHeadQuotedPriceChange;
    private OptionalStockHeadCallBack optionalStockHeadCallBack;
    /**
     * Starts at Normal; only setCurrentTitleBarRaiseAndDownState changes it.
     */
    QuoteSortType quoteSortType = QuoteSortType.Normal;

    public OpticalStockListHeadWrap(@NonNull Context context, @Nullable AttributeSet attrs,
                                   @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer(context);
    }

    public OpticalStockListHeadWrap(@NonNull Context context) {
        this(context, null);
    }

    public OpticalStockListHeadWrap(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public void setTabClickListener(OptionalStockHeadCallBack listener) {
        this.optionalStockHeadCallBack = listener;
    }


    private void initContainer(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_op_s_list_head, this, true);
        tvHeadQuotedPriceChange = view.findViewById(R.id.tv_head_quoted_price_change);
        // Until a sort state is set, the header shows this default drawable at its intrinsic
        // minimum size, while later icons use a fixed 7 by 9 dp.
        Drawable drawable = getResources().getDrawable(R.drawable.lcs_quotation_sort_default);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable, null);
        initClickEvent();
    }

    private void initClickEvent () {
        tvHeadQuotedPriceChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the price-change header is wired to this listener, and a click just forwards the
        // current state.
        if (view.getId() == R.id.tv_head_quoted_price_change) {


            doListenerCallBack();
        }
    }

    /**
     * 涨跌幅 排序icon的改变
     * */
    private void updateHeadTabItemRaiseAndDownsIcon () {
        // Both sizes are converted from dp to pixels and truncated to int.
        int width = (int) DisplaySizeUtil.dp2px(getResources(), 7);
        int height = (int) DisplaySizeUtil.dp2px(getResources(), 9);
        // Normal shows the unselected arrow, HighDown the down arrow and DownHigh the up arrow;
        // any other value leaves the current icon in place.
        switch (quoteSortType) {
            case Normal: {
                Drawable drawable = getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected);
                drawable.setBounds(0, 0, width, height);
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable, null);

                break;
            }
            case HighDown:
            {
                Drawable drawable2 = getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_down);
                drawable2.setBounds(0, 0, width, height);
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable2, null);
                break;
            }
            case DownHigh: {
                Drawable drawable1 = getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_up);
                drawable1.setBounds(0, 0, width, height);
                tvHeadQuotedPriceChange.setCompoundDrawables(null, null, drawable1, null);
                break;
            }
        }
    }

    /**
     * 回调给UI层使用
     * */
    private void doListenerCallBack () {
        // Without a registered listener, the click is dropped.
        if (optionalStockHeadCallBack != null) {
            optionalStockHeadCallBack.onHeadClick(quoteSortType);
        }
    }


    public void setCurrentTitleBarRaiseAndDownState (QuoteSortType quoteSortType) {
        // The state is stored first because the icon update reads it from this field.
        this.quoteSortType = quoteSortType;

        updateHeadTabItemRaiseAndDownsIcon();
    }

    public interface OptionalStockHeadCallBack {
        void onHeadClick (QuoteSortType quoteSortType);
    }

}
