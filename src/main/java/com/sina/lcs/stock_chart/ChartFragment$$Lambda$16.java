package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.widget.MainLineTypeWindow;

final class ChartFragment$$Lambda$16 implements MainLineTypeWindow.OnItemClickListener {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$16(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static MainLineTypeWindow.OnItemClickListener lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$16(chartFragment);
    }

    /**
     * No check is made on the chosen string, null included; the fragment method receives it
     * exactly as the window passes it.
     */
    public void onItemClick(String str) {
        ChartFragment._lambda$showMainLineTypeChangeView$9(this.fragment, str);
    }
}
