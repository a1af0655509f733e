package com.sina.lcs.stock_chart.listener;

import com.sina.lcs.stock_chart.widget.IndexTabContainer;

/**
 * Told when the user switches the indicator tab of a chart.
 */
public interface OnIndexChangedListener {

    /** A listener that ignores switches, for containers nobody listens to. */
    OnIndexChangedListener DEFAULT = new OnIndexChangedListener() {
        @Override
        public void onIndexSwitched(IndexTabContainer container, String oldIndex, String newIndex) {
        }
    };

    void onIndexSwitched(IndexTabContainer container, String oldIndex, String newIndex);
}
