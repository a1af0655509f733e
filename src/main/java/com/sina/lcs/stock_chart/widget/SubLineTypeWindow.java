/*
 * A popup list of chart sub-index types, one text row per type, with the current type shown in a
 * highlight color. The constructor inflates the layout, applies the popup settings and builds all
 * eleven rows once in initView. setType then fills the container with the requested rows in list
 * order, with thin dividers between them, and rebuilds the tabs list. The selected tag lives in
 * currentTabTag: setCurrentSelectedTab and a row click both change it and recolor every row
 * through switchTextColor. A click also passes the row's tag to the listener and then dismisses
 * the popup.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: _(选中副图的类型窗口)
 */
@NBSInstrumented
public class SubLineTypeWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout containerView;
    private Context context;
    /**
     * The initial selection matches the tag of the VOL row, so that row is highlighted by the
     * first recolor unless another tag is set first.
     */
    private String currentTabTag = "VOLUME";
    /**
     * Filled by setType with only the TextView children of the container, in display order, so
     * divider views are left out.
     */
    private List<TextView> tabs = new ArrayList<>();

    private TextView lineTypeTabBIAS;
    private TextView lineTypeTabCCI;
    private TextView lineTypeTabDMI;
    private TextView lineTypeTabGKPGZ;
    private TextView lineTypeTabKDJ;
    private TextView lineTypeTabKMACD;
    private TextView lineTypeTabKVOL;
    private TextView lineTypeTabKZJLX;
    private TextView lineTypeTabOBV;
    private TextView lineTypeTabRSI;
    private TextView lineTypeTabWR;
    /**
     * May stay null; onClick checks for null before calling it.
     */
    private OnItemClickListener listener;

    public SubLineTypeWindow(Context context) {
        // A width of 0 always falls below the minimum, so the popup gets the 74dp default.
        this(context, 0);
    }

    public SubLineTypeWindow(Context context, int width) {
        super(context);
        this.context = context;
        // The 74dp minimum in pixels for the current screen density. At density 3.0 it is 222px,
        // so a requested width of 150 becomes 222 while 300 stays 300.
        final int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, context.getResources().getDisplayMetrics());
        setWidth(width < defaultWidth ? defaultWidth : width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the popup width comes from setWidth above, and the height wraps
        // the rows.
        View view = inflater.inflate(R.layout.pop_window_sub_line_type_index, null);

        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // Outside touch plus focus let a tap outside the popup or the back key close it. A
        // background drawable is set because older platform versions only handle those dismissals
        // when the popup has one; transparent keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must run after setContentView, because initView looks up the row container inside the
        // content view.
        initView();
    }

    /**
     * Adds a divider only when the container already has a child, so dividers fall between rows
     * and never before the first. Three rows give five children: row, divider, row, divider, row.
     * Each divider is 53dp wide and 0.5dp tall.
     */
    private void addDivider() {
        if (containerView.getChildCount() != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics()));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
            divider.setLayoutParams(layoutParams);

            containerView.addView(divider);
        }
    }

    /**
     * Recolors right away. A tag that matches no row leaves every row in the normal color. The tag
     * must not be null, because switchTextColor calls equals on it.
     */
    public void setCurrentSelectedTab(String tabTag) {
        currentTabTag = tabTag;
        switchTextColor();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the container first, so each call replaces the previous rows. A null or empty list
     * leaves the container empty and returns early, so tabs and the row colors keep their old
     * state. Unknown strings are skipped. A type listed twice would add the same view a second
     * time, which Android rejects because the view already has a parent.
     */
    public void setType(List<String> indexTypeList) {
        containerView.removeAllViews();

        if (indexTypeList == null || indexTypeList.isEmpty()) {
            return;
        }

        // Rows are added in list order, not field order. The list [MACD, KDJ] shows MACD above
        // KDJ. The tag ZJLX maps to the KZJLX row, MACD to KMACD and VOLUME to KVOL.
        for (int i = 0; i < indexTypeList.size(); i++) {
            String indexType = indexTypeList.get(i);

            if ("DMI".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabDMI);
            }

            if ("OBV".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabOBV);
            }

            if ("WR".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabWR);
            }

            if ("CCI".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabCCI);
            }

            if ("BIAS".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabBIAS);
            }

            if ("RSI".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabRSI);
            }

            if ("KDJ".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabKDJ);
            }

            if ("GKPGZ".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabGKPGZ);
            }

            if ("ZJLX".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabKZJLX);
            }

            if ("MACD".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabKMACD);
            }

            if ("VOLUME".equals(indexType)) {
                addDivider();
                containerView.addView(lineTypeTabKVOL);
            }
        }

        // Rebuilt from the container's children, and the instanceof check drops the plain divider
        // views. For [MACD, KDJ] the container holds three children but tabs gets two.
        tabs.clear();

        int count = containerView.getChildCount();

        for (int i = 0; i < count; i++) {
            View childView = containerView.getChildAt(i);

            if (childView instanceof TextView) {
                tabs.add((TextView) childView);
            }
        }

        // Recolors so the current tag's highlight applies to the rows just added.
        switchTextColor();
    }

    /**
     * Applies the same 74dp minimum as the constructor, using the content view's resources.
     * setWidth is skipped when the requested width equals the current one.
     */
    public void resetWidth(int width) {
        View contentView = getContentView();
        if (contentView != null) {
            int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, contentView.getResources().getDisplayMetrics());
            if (getWidth() != width) {
                setWidth(Math.max(width, defaultWidth));
            }
        }
    }

    private void initView() {
        // The cast assumes the layout's container is a LinearLayout. The rows are only created
        // here and are attached to it later, by setType.
        containerView = (LinearLayout) getContentView().findViewById(R.id.ll_line_type_view);

        // One LayoutParams instance is shared by every row: full width, 30dp tall. Changing it
        // changes all rows.
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        tabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        lineTypeTabDMI = new TextView(context);
        lineTypeTabDMI.setText("DMI");
        // The tag, not the text, identifies each row for selection and for the listener. They
        // differ on some rows: the VOL row's tag is VOLUME, and two rows with non-Latin labels use
        // the tags GKPGZ and ZJLX.
        lineTypeTabDMI.setTag("DMI");
        lineTypeTabDMI.setGravity(Gravity.CENTER);
        lineTypeTabDMI.setLayoutParams(tabLayoutParams);
        lineTypeTabDMI.setTextSize(14);

        lineTypeTabOBV = new TextView(context);
        lineTypeTabOBV.setText("OBV");
        lineTypeTabOBV.setTag("OBV");
        lineTypeTabOBV.setGravity(Gravity.CENTER);
        lineTypeTabOBV.setLayoutParams(tabLayoutParams);
        lineTypeTabOBV.setTextSize(14);

        lineTypeTabWR = new TextView(context);
        lineTypeTabWR.setText("WR");
        lineTypeTabWR.setTag("WR");
        lineTypeTabWR.setGravity(Gravity.CENTER);
        lineTypeTabWR.setLayoutParams(tabLayoutParams);
        lineTypeTabWR.setTextSize(14);

        lineTypeTabCCI = new TextView(context);
        lineTypeTabCCI.setText("CCI");
        lineTypeTabCCI.setTag("CCI");
        lineTypeTabCCI.setGravity(Gravity.CENTER);
        lineTypeTabCCI.setLayoutParams(tabLayoutParams);
        lineTypeTabCCI.setTextSize(14);

        lineTypeTabBIAS = new TextView(context);
        lineTypeTabBIAS.setText("BIAS");
        lineTypeTabBIAS.setTag("BIAS");
        lineTypeTabBIAS.setGravity(Gravity.CENTER);
        lineTypeTabBIAS.setLayoutParams(tabLayoutParams);
        lineTypeTabBIAS.setTextSize(14);

        lineTypeTabRSI = new TextView(context);
        lineTypeTabRSI.setText("RSI");
        lineTypeTabRSI.setTag("RSI");
        lineTypeTabRSI.setGravity(Gravity.CENTER);
        lineTypeTabRSI.setLayoutParams(tabLayoutParams);
        lineTypeTabRSI.setTextSize(14);

        lineTypeTabKDJ = new TextView(context);
        lineTypeTabKDJ.setText("KDJ");
        lineTypeTabKDJ.setTag("KDJ");
        lineTypeTabKDJ.setGravity(Gravity.CENTER);
        lineTypeTabKDJ.setLayoutParams(tabLayoutParams);
        lineTypeTabKDJ.setTextSize(14);

        lineTypeTabGKPGZ = new TextView(context);
        lineTypeTabGKPGZ.setText("\u5171\u632f");
        lineTypeTabGKPGZ.setTag("GKPGZ");
        lineTypeTabGKPGZ.setGravity(Gravity.CENTER);
        lineTypeTabGKPGZ.setLayoutParams(tabLayoutParams);
        lineTypeTabGKPGZ.setTextSize(14);


        lineTypeTabKZJLX = new TextView(context);
        lineTypeTabKZJLX.setText("\u8d44\u91d1");
        lineTypeTabKZJLX.setTag("ZJLX");
        lineTypeTabKZJLX.setGravity(Gravity.CENTER);
        lineTypeTabKZJLX.setLayoutParams(tabLayoutParams);
        lineTypeTabKZJLX.setTextSize(14);

        lineTypeTabKMACD = new TextView(context);
        lineTypeTabKMACD.setText("MACD");
        lineTypeTabKMACD.setTag("MACD");
        lineTypeTabKMACD.setGravity(Gravity.CENTER);
        lineTypeTabKMACD.setLayoutParams(tabLayoutParams);
        lineTypeTabKMACD.setTextSize(14);

        lineTypeTabKVOL = new TextView(context);
        lineTypeTabKVOL.setText("VOL");
        lineTypeTabKVOL.setTag("VOLUME");
        lineTypeTabKVOL.setGravity(Gravity.CENTER);
        lineTypeTabKVOL.setLayoutParams(tabLayoutParams);
        lineTypeTabKVOL.setTextSize(14);

        // Every row shares this one click handler, and onClick tells rows apart by their tag.
        lineTypeTabDMI.setOnClickListener(this);
        lineTypeTabOBV.setOnClickListener(this);
        lineTypeTabWR.setOnClickListener(this);
        lineTypeTabCCI.setOnClickListener(this);
        lineTypeTabBIAS.setOnClickListener(this);
        lineTypeTabRSI.setOnClickListener(this);
        lineTypeTabKDJ.setOnClickListener(this);
        lineTypeTabGKPGZ.setOnClickListener(this);
        lineTypeTabKZJLX.setOnClickListener(this);
        lineTypeTabKMACD.setOnClickListener(this);
        lineTypeTabKVOL.setOnClickListener(this);
    }

    /**
     * Recolors all eleven rows, including those setType did not add, by comparing each tag with
     * currentTabTag. Colors are read from ThemeConfig on each call, so a theme change shows on the
     * next recolor.
     */
    private void switchTextColor() {
        int normalTextColor = ThemeConfig.themeConfig.common.line_min_change_text_color;
        int selectedTextColor = ThemeConfig.themeConfig.lineType.selected_text_color;
        lineTypeTabDMI.setTextColor(currentTabTag.equals(lineTypeTabDMI.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabOBV.setTextColor(currentTabTag.equals(lineTypeTabOBV.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabWR.setTextColor(currentTabTag.equals(lineTypeTabWR.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabCCI.setTextColor(currentTabTag.equals(lineTypeTabCCI.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabBIAS.setTextColor(currentTabTag.equals(lineTypeTabBIAS.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabRSI.setTextColor(currentTabTag.equals(lineTypeTabRSI.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabKDJ.setTextColor(currentTabTag.equals(lineTypeTabKDJ.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabGKPGZ.setTextColor(currentTabTag.equals(lineTypeTabGKPGZ.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabKZJLX.setTextColor(currentTabTag.equals(lineTypeTabKZJLX.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabKMACD.setTextColor(currentTabTag.equals(lineTypeTabKMACD.getTag()) ? selectedTextColor : normalTextColor);
        lineTypeTabKVOL.setTextColor(currentTabTag.equals(lineTypeTabKVOL.getTag()) ? selectedTextColor : normalTextColor);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cast holds because initView gives every row a String tag.
        currentTabTag = (String) v.getTag();
        switchTextColor();

        if (listener != null) {
            listener.onItemClick(currentTabTag);
        }
        // Dismissed after the listener has run, so the listener still sees the popup as showing.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives the row's tag, such as VOLUME for the VOL row, not its visible text.
     */
    public interface OnItemClickListener {
        void onItemClick(String tag);
    }
}
