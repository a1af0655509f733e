/*
 * This widget shows one quote as a box with a name, price, change and percent change. Its name,
 * code and an optional right divider come from XML attributes, which are read in the constructor.
 * The child views are inflated only in onFinishInflate, so the getters return null until the view
 * itself has been inflated from XML.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

public class QuoteRectangleLayout extends FrameLayout {

    private TextView currentPriceText,upDownText,upDownPercentText,stockNameText;

    private View viewLine;

    private String stockName,stockCode;
    private boolean rightLine;

    public TextView getCurrentPriceText() {
        return currentPriceText;
    }

    public TextView getUpDownPercentText() {
        return upDownPercentText;
    }

    public TextView getUpDownText() {
        return upDownText;
    }

    public TextView getStockNameText() {
        return stockNameText;
    }

    /**
     * This constructor skips init, so stockName and stockCode stay null and rightLine stays false.
     * onFinishInflate is also not called for a view built in code, so the children are never
     * inflated.
     */
    public QuoteRectangleLayout(@NonNull Context context) {
        super(context);
    }

    public QuoteRectangleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteRectangleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public String getStockCode() {
        return stockCode;
    }

    /**
     * Attributes missing from XML leave the strings null and rightLine false.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_QuoteRectangleLayout);
        stockName = typedArray.getString(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_stock_name);
        stockCode = typedArray.getString(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_stock_code);
        rightLine = typedArray.getBoolean(R.styleable.lcs_quotation_QuoteRectangleLayout_lcs_quotation_right_line,false);

        typedArray.recycle();
    }

    /**
     * The child layout is inflated into this view here, after any children declared in XML have
     * already been added.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_layout_quote_rectangle, this, true);

        stockNameText = findViewById(R.id.tv_stock_name);
        currentPriceText = findViewById(R.id.tv_current_price);
        upDownText = findViewById(R.id.tv_up_down);
        upDownPercentText = findViewById(R.id.tv_up_down_percent);
        viewLine = findViewById(R.id.line_right);

        // stockName was read in the constructor; a null value leaves the label empty.
        stockNameText.setText(stockName);


        // The divider is only ever made visible here, never hidden, so with rightLine false its
        // visibility is whatever the inflated layout sets.
        if(rightLine){
            viewLine.setVisibility(VISIBLE);
        }
    }
}
