/*
 * Shows a drop-down for choosing an adjustment type among three options, highlighting the current
 * one. The constructor sizes the window, inflates its content and wires the three option views to
 * this click handler. setType sets the highlighted option before showAsDropDown. A click updates
 * the type, reports it to the listener together with the option's text, and dismisses the window.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

@NBSInstrumented
public class FQPopWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout containerView;
    private TextView qfqView, hfqView, bfqView;

    private FQType type = FQType.BFQ;

    public FQPopWindow(Context context) {
        this(context, 0);
    }

    public FQPopWindow(Context context, int wid) {
        super(context);
        // Widths below 50dp are raised to 50dp; at a density of 3, passing 0 gives a width of 150
        // pixels.
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,
                context.getResources().getDisplayMetrics());
        wid = wid < minWidth ? minWidth : wid ;
        setWidth(wid);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_fq_container, null));
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_tab_container_view);
        qfqView = getContentView().findViewById(R.id.qfq);
        hfqView = getContentView().findViewById(R.id.hfq);
        bfqView = getContentView().findViewById(R.id.bfq);
        containerView.setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
        qfqView.setOnClickListener(this);
        hfqView.setOnClickListener(this);
        bfqView.setOnClickListener(this);
        // Fills the container and strokes a 2-pixel border in the index border color; getWidth and
        // getHeight here are the Shape's own size, which ShapeDrawable sets to the container's
        // bounds.
        containerView.setBackgroundDrawable(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#fafafa"));
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(ThemeConfig.themeConfig.indexType.border_color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2f);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            }
        }));
    }

    /**
     * Exactly one option gets the selected color: the one matching the current type.
     */
    private void switchTextColor() {
        int color = ThemeConfig.themeConfig.lineType.text_color;
        int selectedColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        qfqView.setTextColor(type == FQType.QFQ ? selectedColor : color);
        hfqView.setTextColor(type == FQType.HFQ ? selectedColor : color);
        bfqView.setTextColor(type == FQType.BFQ ? selectedColor : color);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Colors are applied after showing, so a type set by setType since the last show is
        // reflected.
        switchTextColor();
    }

    public interface OnItemClickListener {
        void onItemClick(String name, FQType type);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setType(FQType type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.qfq) {
            type = FQType.QFQ;
        } else if (view.getId() == R.id.hfq) {
            type = FQType.HFQ;
        } else {
            type = FQType.BFQ;
        }
        switchTextColor();
        if (listener != null) {
            // The listener gets the clicked view's text, so the option views must be TextViews.
            listener.onItemClick(((TextView) view).getText().toString(), type);
        }
        // The window closes after every click, whether or not a listener is set.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
