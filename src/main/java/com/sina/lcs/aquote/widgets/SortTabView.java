/*
 * Header row with two tappable sort labels: price, and a second label whose text picks one of
 * three metrics (UP_RADE, CLOSE_RADE, ALL_DATA). Each metric has a sort state that cycles DEFAULT,
 * ASC, DESC, DEFAULT. A click only posts a MyStockEvent on the default EventBus with the next
 * state (code 4 for price, 5 for the second label) and stores nothing. The set*SortText methods
 * advance the stored state, restyle the label and report to OnSortCallback. Advancing one label
 * first resets the other to DEFAULT, so at most one column shows as sorted.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.quotation.R;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class SortTabView extends FrameLayout implements View.OnClickListener {
    private static final String UP_RADE = "涨跌幅";
    private static final String CLOSE_RADE = "涨跌额";
    private static final String ALL_DATA = "总市值";
    public static final int ASC = 2;
    public static final int DESC = 1;
    public static final int DEFAULT = 0;

    public interface OnSortCallback {
        void onPriceSort(int state);

        void onRateSort(int state);

        void onChangePriceSort(int state);

        void onTotalValueSort(int state);
    }

    private OnSortCallback onSortCallback;


    public void setOnSortCallback(OnSortCallback onSortCallback) {
        this.onSortCallback = onSortCallback;
    }

    private TextView tv_stock_price_tag;
    private TextView tv_stock_rate_tag;
    private int price_state;
    private int change_price_state;
    private int rate_state;
    private int total_value_state;


    public SortTabView(@NonNull Context context) {
        this(context, null);
    }

    public SortTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.quote_fragment_selected_stock_header, this, true);

        tv_stock_price_tag = findViewById(R.id.tv_stock_price_tag);
        tv_stock_rate_tag = findViewById(R.id.tv_stock_rate_tag);
        tv_stock_price_tag.setOnClickListener(this);
        tv_stock_rate_tag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The posted state is the next one from the stored state, e.g. stored ASC posts DESC (1);
        // stored state changes only through the set*SortText methods.
        if (v.getId() == R.id.tv_stock_price_tag) {
            EventBus.getDefault().post(MyStockEvent.event(4, changeState(price_state)));
        } else if (v.getId() == R.id.tv_stock_rate_tag) {
            // If the trimmed label text matches none of the three constants, the event carries
            // DEFAULT.
            int state = 0;
            String rate_tag = tv_stock_rate_tag.getText().toString().trim();
            if (TextUtils.equals(rate_tag, ALL_DATA)) {
                state = changeState(total_value_state);
            } else if (TextUtils.equals(rate_tag, UP_RADE)) {
                state = changeState(rate_state);
            } else if (TextUtils.equals(rate_tag, CLOSE_RADE)) {
                state = changeState(change_price_state);
            }
            EventBus.getDefault().post(MyStockEvent.event(5, state));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Any value outside the three constants also maps to DEFAULT, since nextState starts at 0.
     */
    private int changeState(int state) {
        int nextState = 0;
        switch (state) {
            case DEFAULT:
                nextState = ASC;
                break;
            case ASC:
                nextState = DESC;
                break;
            case DESC:
                nextState = DEFAULT;
                break;
            default:
                break;
        }
        return nextState;
    }


    public void setPriceSortText() {
        // The second label is reset first so that only the price column shows as sorted. From
        // DEFAULT, price_state becomes ASC and onPriceSort(2) is called.
        setRateTextDefault();
        price_state = changeState(tv_stock_price_tag, price_state);
        if (onSortCallback != null) {
            onSortCallback.onPriceSort(price_state);
        }
    }

    public void setRateSortText() {
        setPriceTextDefault();
        // The trimmed label text picks which of the three states advances; if it matches none,
        // only the price reset happens and no callback fires.
        String rate_tag = tv_stock_rate_tag.getText().toString().trim();
        if (TextUtils.equals(rate_tag, ALL_DATA)) {
            total_value_state = changeState(tv_stock_rate_tag, total_value_state);
            if (onSortCallback != null) {
                onSortCallback.onTotalValueSort(total_value_state);
            }

        } else if (TextUtils.equals(rate_tag, UP_RADE)) {
            rate_state = changeState(tv_stock_rate_tag, rate_state);
            if (onSortCallback != null) {
                onSortCallback.onRateSort(rate_state);
            }

        } else if (TextUtils.equals(rate_tag, CLOSE_RADE)) {
            change_price_state = changeState(tv_stock_rate_tag, change_price_state);
            if (onSortCallback != null) {
                onSortCallback.onChangePriceSort(change_price_state);
            }

        }
    }

    /**
     * Returns the next state and styles the tab for it: moving to ASC gives red text with the down
     * arrow, moving to DESC red with the up arrow; DESC and any unknown value go back to DEFAULT
     * with grey text and the unselected arrow.
     */
    private int changeState(TextView tab, int state) {
        int nextState = 0;
        switch (state) {
            case DEFAULT:
                nextState = ASC;
                tab.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_red));
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_down), null);
                break;
            case ASC:
                nextState = DESC;
                tab.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_red));
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_up), null);
                break;
            default:
                nextState = DEFAULT;
                tab.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
                break;
        }
        return nextState;
    }


    /**
     * Resets state even when the view is null; the null check only guards the restyle.
     */
    public void setPriceTextDefault() {
        price_state = DEFAULT;
        if (tv_stock_price_tag != null) {
            tv_stock_price_tag.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
            tv_stock_price_tag.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
        }
    }

    /**
     * All three metric states are reset because they share one label.
     */
    public void setRateTextDefault() {
        rate_state = DEFAULT;
        change_price_state = DEFAULT;
        total_value_state = DEFAULT;
        if (tv_stock_rate_tag != null) {
            tv_stock_rate_tag.setTextColor(getResources().getColor(R.color.quote_color_lcs_grey));
            tv_stock_rate_tag.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lcs_quotation_list_arrow_unselected), null);
        }
    }

    public void setTv_stock_rate_tag(String str) {
        // The states are reset before the text changes, so the new metric starts unsorted.
        setRateTextDefault();
        if (tv_stock_rate_tag != null) {
            tv_stock_rate_tag.setText(str);
        }
    }
}
