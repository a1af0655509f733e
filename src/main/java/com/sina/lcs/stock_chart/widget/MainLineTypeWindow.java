/*
 * Shows a popup list of main-chart line types as tappable text tabs, highlights the selected one
 * and reports taps. The constructor builds four tab views once, and setType then places a chosen
 * subset into the container in list order, with dividers between them. The selected tag kept in
 * currentTabTag drives switchTextColor, which runs again after setType, setCurrentSelectedTab and
 * each click. A click stores the tapped tag, recolors the tabs, calls the registered listener and
 * closes the popup.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.List;

@NBSInstrumented
public class MainLineTypeWindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    /**
     * Tag of the highlighted tab, compared with each tab's tag in switchTextColor, so it must not
     * be null; a value matching no tab leaves every tab in the normal color.
     */
    private String currentTabTag = "MA";
    private TextView lineTypeTabMA, lineTypeTabBOLL, lineTypeTabCBX, lineTypeTabTDX;

    private LinearLayout containerView;

    public MainLineTypeWindow(Context context) {
        // Passing 0 always falls back to the minimum width computed in the other constructor.
        this(context, 0);
    }

    public MainLineTypeWindow(Context context, int width) {
        super(context);
        this.context = context;
        // The minimum width is 74dp converted to pixels; at a density of 2.0 that is 148px, so a
        // requested width of 100 becomes 148.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37 * 2,
                context.getResources().getDisplayMetrics());
        setWidth(width < defaultWidth ? defaultWidth : width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_line_type_index,null));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // A transparent but non-null background keeps the popup invisible behind its content while
        // letting outside touches dismiss it on platform versions that need a background for that.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Must come after setContentView, since initView looks up the container inside the content
        // view.
        initView();
    }

    public void setCurrentSelectedTab(String tag) {
        this.currentTabTag = tag;
        switchTextColor();
    }

    public void setType(List<String> types) {
        // Clearing first detaches the tab views left from an earlier call so they can be added
        // again; a view can have only one parent, so each type should appear at most once in the
        // list.
        containerView.removeAllViews();
        // With a null or empty list the container stays empty and the colors are not refreshed.
        if (types != null && !types.isEmpty()) {
            for (int i = 0; i < types.size(); i++) {
                String type = types.get(i);
                // Each string is checked against all four tags and unknown strings are skipped; a
                // match adds a divider if something is already shown, then the tab, so the display
                // order follows the list.
                if ("MA".equals(type)) {
                    addDivider();
                    containerView.addView(lineTypeTabMA);
                } if ("BOLL".equals(type)){
                    addDivider();
                    containerView.addView(lineTypeTabBOLL);
                } if ("CBX".equals(type)) {
                    addDivider();
                    containerView.addView(lineTypeTabCBX);
                } if ("TDX".equals(type)) {
                    addDivider();
                    containerView.addView(lineTypeTabTDX);
                }
            }
            switchTextColor();
        }
    }

    private void addDivider() {
        // A line is added only when a child already exists, so dividers fall between tabs and
        // never above the first one.
        if (containerView.getChildCount() != 0) {
            // The divider is 53dp wide and 0.5dp tall, drawn in a light grey.
            LinearLayout.LayoutParams  layoutParamsLine = new LinearLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,53,
                            context.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.5f,
                            context.getResources().getDisplayMetrics())
            );
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor("#e6e6e6"));
            view.setLayoutParams(layoutParamsLine);
            containerView.addView(view);
        }

    }

    public void resetWidth (int width) {
        View contentView = getContentView();
        // Does nothing until a content view exists, because the density is read from its
        // resources.
        if (contentView != null) {
            int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37 * 2,
                    contentView.getResources().getDisplayMetrics());
            // Resizing is skipped only when the request equals the current width; otherwise the
            // same 74dp minimum as in the constructor applies.
            if (getWidth() != width) {
                setWidth(width < defaultWidth ? defaultWidth : width);
            }
        }
    }

    private void initView() {
        containerView = (LinearLayout)getContentView().findViewById(R.id.ll_line_type_view);

        // One params object, full width and 30dp tall and centered horizontally, is shared by all
        // four tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,
                        context.getResources().getDisplayMetrics()));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        lineTypeTabMA = new TextView(context);
        lineTypeTabMA.setText("MA");
        // Tags are the keys used for selection and passed to the listener; for CBX and TDX the
        // shown label differs from the tag.
        lineTypeTabMA.setTag("MA");
        lineTypeTabMA.setGravity(Gravity.CENTER);
        lineTypeTabMA.setLayoutParams(layoutParams);
        lineTypeTabMA.setTextSize(14);

        lineTypeTabBOLL = new TextView(context);
        lineTypeTabBOLL.setText("BOLL");
        lineTypeTabBOLL.setTag("BOLL");
        lineTypeTabBOLL.setGravity(Gravity.CENTER);
        lineTypeTabBOLL.setLayoutParams(layoutParams);
        lineTypeTabBOLL.setTextSize(14);

        lineTypeTabCBX = new TextView(context);
        lineTypeTabCBX.setText("成本线");
        lineTypeTabCBX.setTag("CBX");
        lineTypeTabCBX.setGravity(Gravity.CENTER);
        lineTypeTabCBX.setLayoutParams(layoutParams);
        lineTypeTabCBX.setTextSize(14);

        lineTypeTabTDX = new TextView(context);
        lineTypeTabTDX.setText("通道线");
        lineTypeTabTDX.setTag("TDX");
        lineTypeTabTDX.setGravity(Gravity.CENTER);
        lineTypeTabTDX.setLayoutParams(layoutParams);
        lineTypeTabTDX.setTextSize(14);
        // The tabs are built here but stay off screen until setType adds them to the container.
        lineTypeTabMA.setOnClickListener(this);
        lineTypeTabBOLL.setOnClickListener(this);
        lineTypeTabCBX.setOnClickListener(this);
        lineTypeTabTDX.setOnClickListener(this);
    }

    private void switchTextColor() {
        // Colors are read from the global ThemeConfig on every call, so a theme change shows at
        // the next recolor.
        int normalColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int selectColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        lineTypeTabMA.setTextColor(currentTabTag.equals(lineTypeTabMA.getTag()) ? selectColor : normalColor);
        lineTypeTabBOLL.setTextColor(currentTabTag.equals(lineTypeTabBOLL.getTag()) ? selectColor : normalColor);
        lineTypeTabCBX.setTextColor(currentTabTag.equals(lineTypeTabCBX.getTag()) ? selectColor : normalColor);
        lineTypeTabTDX.setTextColor(currentTabTag.equals(lineTypeTabTDX.getTag()) ? selectColor : normalColor);
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    private OnItemClickListener listener;

    /**
     * Only one listener is held; a later call replaces it, and null turns notification off.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Relies on the tag set in initView; only the four tabs get this listener, so the tag is
        // always one of the four keys.
        currentTabTag = (String) v.getTag();
        switchTextColor();
        if (listener != null)
            listener.onItemClick(currentTabTag);
        // The popup closes after the listener runs, whether or not the selection changed.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
