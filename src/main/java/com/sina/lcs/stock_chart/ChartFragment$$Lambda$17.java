package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.widget.SubLineTypeWindow;

final class ChartFragment$$Lambda$17 implements SubLineTypeWindow.OnItemClickListener {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$17(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static SubLineTypeWindow.OnItemClickListener lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$17(chartFragment);
    }

    /**
     * No check is made on the chosen string, null included; the fragment method receives it
     * exactly as the window passes it.
     */
    public void onItemClick(String str) {
        ChartFragment._lambda$showSubLineTypeChangeView$10(this.fragment, str);
    }
}
