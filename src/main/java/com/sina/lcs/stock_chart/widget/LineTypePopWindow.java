/*
 * Dropdown of minute chart periods shown as a PopupWindow, where each period TextView carries its
 * LineType value as a String tag. The constructor sizes the window, inflates the content and wires
 * the tabs. A tap records the tab as selected, recolors the 5, 15, 30 and 60 minute tabs, and
 * reports the tab text and LineType.fromValue of its tag to the listener. It then dismisses the
 * window. initItemDefaultColor and setCurrentHighLightItem let code in the same package reset and
 * re-highlight the tabs, and setMinite hides either the 1-minute or the 30-minute entry.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

@NBSInstrumented
public class LineTypePopWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout containerView;

    private TextView lineTypeTab1m, lineTypeTab5m, lineTypeTab15m, lineTypeTab30m, lineTypeTab60m;

    /**
     * Null until the first tap, so until then switchTextColor paints all four recolored tabs in
     * the normal color.
     */
    private TextView currentSelectedTab;
    private OnItemClickListener listener;
    private View divider1m;
    private View divider30m;

    public interface OnItemClickListener {
        void onItemClick(String text, LineType lineType);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LineTypePopWindow(Context context) {
        this(context, 0);
    }

    public LineTypePopWindow(Context context, int width) {
        super(context);

        // The requested width is raised to at least 64dp. The one-argument constructor passes 0,
        // giving exactly 64dp, which is 128px on a density-2 screen.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        setWidth(width < defaultWidth ? defaultWidth : width);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_tab_container, null);
        setContentView(contentView);
        // Outside-touchable and focusable, together with a non-null transparent background, let a
        // tap outside or the back key close the window.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
    }

    public void resetWidth(int width) {
        View contentView = getContentView();
        if (contentView != null) {
            int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, contentView.getResources().getDisplayMetrics());
            // The same 64dp floor applies, and setWidth is skipped when the requested width equals
            // the current one. Nothing happens without a content view.
            if (getWidth() != width) setWidth(Math.max(width, defaultWidth));
        }
    }

    /**
     * 为 true 时隐藏1分钟项，否则隐藏30分钟项
     *
     * @param isTimeLine
     *         是否为分时线
     */
    public void setMinite(boolean isTimeLine) {
        // This only hides views and nothing in this class shows them again, so a later call with
        // the other value leaves both entries hidden.
        if (isTimeLine) {
            lineTypeTab1m.setVisibility(View.GONE);
            divider1m.setVisibility(View.GONE);
        } else {
            lineTypeTab30m.setVisibility(View.GONE);
            divider30m.setVisibility(View.GONE);
        }
    }

    private void initView() {
        containerView = getContentView().findViewById(R.id.ll_tab_container_view);

        lineTypeTab1m = getContentView().findViewById(R.id.tv_1m);
        lineTypeTab5m = getContentView().findViewById(R.id.tv_5m);
        lineTypeTab15m = getContentView().findViewById(R.id.tv_15m);
        lineTypeTab30m = getContentView().findViewById(R.id.tv_30m);
        lineTypeTab60m = getContentView().findViewById(R.id.tv_60m);
        divider1m = getContentView().findViewById(R.id.divider_1m);
        divider30m = getContentView().findViewById(R.id.divider_30m);

        // The 1-minute tab gets the click handler like the others, but no color method here
        // recolors it, so it keeps its layout color.
        lineTypeTab1m.setOnClickListener(this);
        lineTypeTab5m.setOnClickListener(this);
        lineTypeTab15m.setOnClickListener(this);
        lineTypeTab30m.setOnClickListener(this);
        lineTypeTab60m.setOnClickListener(this);

        switchTextColor();
    }

    private void switchTextColor() {
        // The normal color comes from the common theme section, while initItemDefaultColor uses
        // lineType.text_color, so the two methods can reset tabs to different colors.
        int normalColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int selectedColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        lineTypeTab5m.setTextColor(currentSelectedTab == lineTypeTab5m ? selectedColor : normalColor);
        lineTypeTab15m.setTextColor(currentSelectedTab == lineTypeTab15m ? selectedColor : normalColor);
        lineTypeTab30m.setTextColor(currentSelectedTab == lineTypeTab30m ? selectedColor : normalColor);
        lineTypeTab60m.setTextColor(currentSelectedTab == lineTypeTab60m ? selectedColor : normalColor);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every tab wired in initView is a TextView whose tag must be a String, and these casts
        // rely on that.
        currentSelectedTab = (TextView) v;
        switchTextColor();

        if (listener != null) {
            String text = currentSelectedTab.getText().toString();
            listener.onItemClick(text, LineType.fromValue((String) currentSelectedTab.getTag()));
        }
        // The window closes on every tap, whether or not a listener is set.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    void initItemDefaultColor() {
        // If any tab view is missing, the reset is skipped entirely.
        if (lineTypeTab5m != null && lineTypeTab15m != null && lineTypeTab30m != null && lineTypeTab60m != null) {
            int defaultColor = ThemeConfig.themeConfig.lineType.text_color;
            lineTypeTab5m.setTextColor(defaultColor);
            lineTypeTab15m.setTextColor(defaultColor);
            lineTypeTab30m.setTextColor(defaultColor);
            lineTypeTab60m.setTextColor(defaultColor);
        }
    }

    void setCurrentHighLightItem(LineType lineType) {
        // Tag values are matched ignoring case, and only matching tabs are colored. Other tabs are
        // not reset and currentSelectedTab is left unchanged, so callers reset colors first.
        // lineType must not be null.
        String currentType = lineType.value;
        String value5m = (String) lineTypeTab5m.getTag();
        String value15m = (String) lineTypeTab15m.getTag();
        String value30m = (String) lineTypeTab30m.getTag();
        String value60m = (String) lineTypeTab60m.getTag();

        int selectedColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        if (currentType.equalsIgnoreCase(value5m)) {
            lineTypeTab5m.setTextColor(selectedColor);
        }

        if (currentType.equalsIgnoreCase(value15m)) {
            lineTypeTab15m.setTextColor(selectedColor);
        }

        if (currentType.equalsIgnoreCase(value30m)) {
            lineTypeTab30m.setTextColor(selectedColor);
        }

        if (currentType.equalsIgnoreCase(value60m)) {
            lineTypeTab60m.setTextColor(selectedColor);
        }
    }

}
