/*
 * A horizontal bar of period tabs that keeps one current tab selected and reports each change to a
 * listener with the new period, the previous period and the index key. Clicking a plain tab
 * selects it directly. Clicking the group tab opens a drop-down of minute periods, and choosing
 * one stores the period and label on the minute tab. switchSelected is the central step: it sets
 * the selected flag on every tab, refreshes the minute tab's label and then works out currentTab
 * from the period and index. Setup selects the daily tab at construction.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.OnLineTypeChangeListener;
import com.sina.lcs.stock_chart.model.LineType;

@NBSInstrumented
public class LineTypeTabContainer extends LinearLayout implements View.OnClickListener, LineTypePopWindow.OnItemClickListener {

    protected LineTypeTab currentTab;

    private LineTypePopWindow lineTypePopWindow;

    private LineTypeTab lineTypeTabAvg;
    private LineTypeTab lineTypeTabAvg2;
    private LineTypeTab lineTypeTabDk;
    private LineTypeTab lineTypeTabKp;
    private LineTypeTab lineTypeTab1d;
    private LineTypeTab lineTypeTab1w;
    private LineTypeTab lineTypeTab1M;
    private LineTypeTab lineTypeTab5m;

    /**
     * Starts as the no-op listener, but the setter accepts null, so every call site checks for
     * null first.
     */
    protected OnLineTypeChangeListener listener = OnLineTypeChangeListener.EMPTY;
    /**
     * Saved by setMinite and only passed to the drop-down the next time it opens.
     */
    private boolean isHKUS;

    public void setOnLineTypeChangeListener(OnLineTypeChangeListener l) {
        listener = l;
    }

    public LineTypeTabContainer(Context context) {
        this(context, null);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_stock_line_type_tab_container, this);

        initView();

        // Has to run after initView, since it reads the daily tab bound there.
        setupCurrentTab();
    }

    private void initView() {
        lineTypeTabAvg = findViewById(R.id.tv_AVG);
        lineTypeTabAvg2 = findViewById(R.id.tv_AVG2);
        lineTypeTab1d = findViewById(R.id.tv_1d);
        lineTypeTabKp = findViewById(R.id.tv_kp);
        lineTypeTabDk = findViewById(R.id.tv_dk);
        lineTypeTab1w = findViewById(R.id.tv_1w);
        lineTypeTab1M = findViewById(R.id.tv_1M);
        lineTypeTab5m = findViewById(R.id.tv_5m);
        lineTypeTabAvg.setOnClickListener(this);
        lineTypeTabAvg2.setOnClickListener(this);
        lineTypeTab1d.setOnClickListener(this);
        lineTypeTabKp.setOnClickListener(this);
        lineTypeTabDk.setOnClickListener(this);
        lineTypeTab1w.setOnClickListener(this);
        lineTypeTab1M.setOnClickListener(this);
        lineTypeTab5m.setOnClickListener(this);
    }

    public void switchSelected(LineType lineType, String index) {
        // A tab is selected only when both its period and its index match; getCurrentIndex is
        // never null, so a null index leaves all of these tabs unselected.
        lineTypeTabAvg.setSelected(lineTypeTabAvg.getLineType() == lineType && lineTypeTabAvg.getCurrentIndex().equals(index));
        lineTypeTabAvg2.setSelected(lineTypeTabAvg2.getLineType() == lineType && lineTypeTabAvg2.getCurrentIndex().equals(index));
        lineTypeTab1d.setSelected(lineTypeTab1d.getLineType() == lineType && lineTypeTab1d.getCurrentIndex().equals(index));
        lineTypeTabKp.setSelected(lineTypeTabKp.getLineType() == lineType && lineTypeTabKp.getCurrentIndex().equals(index));
        lineTypeTabDk.setSelected(lineTypeTabDk.getLineType() == lineType && lineTypeTabDk.getCurrentIndex().equals(index));
        lineTypeTab1w.setSelected(lineTypeTab1w.getLineType() == lineType && lineTypeTab1w.getCurrentIndex().equals(index));
        lineTypeTab1M.setSelected(lineTypeTab1M.getLineType() == lineType && lineTypeTab1M.getCurrentIndex().equals(index));
        // The minute tab matches any of the five minute periods whatever period it holds; for
        // example switchSelected(k15m, "MA") selects it when its index is "MA".
        lineTypeTab5m.setSelected((lineTypeTab5m.getLineType() == lineType || LineType.k1m == lineType || LineType.k5m == lineType || LineType.k15m == lineType || LineType.k30m == lineType || LineType.k60m == lineType) && lineTypeTab5m.getCurrentIndex().equals(index));
        // Called after the selected flags are set, so the minute tab's label changes only when it
        // has just been selected.
        lineTypeTab5m.setContentText(lineType);
        updateCurrentTab(lineType, index);
    }

    private void showLineTypePopWindow(View anchorView) {
        if (lineTypePopWindow == null) {
            // Created on first use, sized to the minute tab's width; the width is reset on every
            // show, since the tab's width may differ from when the window was built.
            lineTypePopWindow = new LineTypePopWindow(getContext(), lineTypeTab5m.getWidth());
            lineTypePopWindow.setListener(this);
        }
        lineTypePopWindow.resetWidth(lineTypeTab5m.getWidth());
        lineTypePopWindow.showAsDropDown(anchorView);
        lineTypePopWindow.setMinite(isHKUS);
        // The flag and the highlight are applied after showAsDropDown, using the current tab's
        // period.
        lineTypePopWindow.setCurrentHighLightItem(currentTab.getLineType());
    }

    protected void setupCurrentTab() {
        currentTab = lineTypeTab1d;
        switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v instanceof LineTypeTab) {
            // A group tab only opens the drop-down; selection and currentTab stay as they were
            // until an item is chosen.
            if (((LineTypeTab) v).isGroup()) {
                showLineTypePopWindow(v);
            } else {
                // Kept so the listener gets the previous period after currentTab is replaced.
                LineTypeTab lastTab = currentTab;
                currentTab = (LineTypeTab) v;
                switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());

                if (listener != null) {
                    listener.onLineTypeChanged(currentTab.getLineType(), lastTab.getLineType(), currentTab.getCurrentIndex());
                }
                initPopItemDefaultColor();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(String lineTypeText, LineType lineType) {
        // Choosing the period that is already current does nothing, so the listener gets no call.
        if (lineType != currentTab.getLineType()) {
            LineType lastLineType = currentTab.getLineType();
            currentTab = lineTypeTab5m;
            // The minute tab's period and label are set before switchSelected, so its match check
            // and its label use the new choice.
            currentTab.setLineType(lineType.value);
            currentTab.setLineTypeText(lineTypeText);
            switchSelected(currentTab.getLineType(), currentTab.getCurrentIndex());
            if (listener != null) {
                listener.onLineTypeChanged(currentTab.getLineType(), lastLineType, currentTab.getCurrentIndex());
            }
        }
    }

    public void initPopItemDefaultColor() {
        if (lineTypePopWindow != null) {
            lineTypePopWindow.initItemDefaultColor();
        }
    }

    private void updateCurrentTab(LineType lineType, String index) {
        // lineType must not be null here, since a switch on a null enum throws; any period without
        // a case leaves currentTab unchanged.
        switch (lineType) {
            case avg:
                currentTab = lineTypeTabAvg;
                break;
            case avg5d:
                currentTab = lineTypeTabAvg2;
                break;
            case k1d:
                // index must be non-null for a daily period; "MA", "CBX" and "TDX" map to the
                // daily tab, "DK" to the DK tab, and any other value to the KP tab.
                if (index.equals("MA") || index.equals("CBX") || index.equals("TDX")) {
                    currentTab = lineTypeTab1d;
                } else if (index.equals("DK")) {
                    currentTab = lineTypeTabDk;
                } else {
                    currentTab = lineTypeTabKp;
                }
                break;
            case k1w:
                currentTab = lineTypeTab1w;
                break;
            case k1M:
                currentTab = lineTypeTab1M;
                break;
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case k60m:
                currentTab = lineTypeTab5m;
                // Stores the exact minute period on the minute tab, so the drop-down highlight and
                // later clicks use it.
                currentTab.setLineType(lineType.value);
                break;
            default:
                break;
        }
    }

    /**
     * 设置DK
     *
     * @param visiable
     */

    public void setDKVisiable(boolean visiable) {
        // Null checks guard calls made before initView has bound the tabs; the same holds for the
        // other visibility setters.
        if (lineTypeTabDk != null) {
            lineTypeTabDk.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    /**
     * 设置分钟图
     *
     * @param isMinuteView
     */
    public void setMinite(boolean isMinuteView) {
        isHKUS = isMinuteView;
    }

    public void set5AVGVisiable(boolean visiable) {
        if (lineTypeTabAvg2 != null) {
            lineTypeTabAvg2.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    public void setKPVisiable(boolean visiable) {
        if (lineTypeTabKp != null) {
            lineTypeTabKp.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    public void set5mVisiable(boolean visiable) {
        if (lineTypeTab5m != null) {
            lineTypeTab5m.setVisibility(visiable ? VISIBLE : GONE);
        }
    }
}
