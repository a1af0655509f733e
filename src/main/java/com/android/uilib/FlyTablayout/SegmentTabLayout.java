/*
 * Builds a segmented control from an array of titles: setTabData replaces the children with one
 * equal-width TextView per title, and setCurrentTab recolours them so that only the chosen tab is
 * filled with the accent colour. A tap on a tab either reports a reselect, or selects that tab and
 * then tells the listener. currentTab is the only selection state, and the click handlers,
 * setTabData and getCurrentTab all share it.
 */
package com.android.uilib.FlyTablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A segmented control: the titles side by side in a rounded frame, the chosen one filled.
 */
public class SegmentTabLayout extends LinearLayout {
    private static final int COLOR = 0xFFFF484A;

    private OnTabSelectListener listener;
    /**
     * Starts at 0, so the first setTabData selects the first tab.
     */
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) dp(1), COLOR);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click handler keeps its own tab index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    // Selects before notifying, so a listener calling getCurrentTab already sees
                    // the new position.
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection if it still exists, else picks the last tab. For example, with
        // currentTab 3 and two titles it gives min(3, 1) = 1; with no titles it gives 0 and no
        // child is coloured.
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Only recolours and does not call the listener. A position with no child leaves every tab
     * unselected.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? Color.WHITE : COLOR);
            tab.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
        }
    }
}
