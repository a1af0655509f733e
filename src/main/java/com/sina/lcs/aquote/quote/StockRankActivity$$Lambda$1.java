package com.sina.lcs.aquote.quote;

import android.view.View;

import com.sina.lcs.aquote.quote.adapter.StockRankAdapter;

/**
 * Holds one activity and forwards each adapter item click, with its view and position, to
 * StockRankActivity._lambda$initView$0.
 */
final class StockRankActivity$$Lambda$1 implements StockRankAdapter.OnItemClickListener {
    private final StockRankActivity arg$1;

    private StockRankActivity$$Lambda$1(StockRankActivity stockRankActivity) {
        this.arg$1 = stockRankActivity;
    }

    public static StockRankAdapter.OnItemClickListener lambdaFactory$(StockRankActivity stockRankActivity) {
        return new StockRankActivity$$Lambda$1(stockRankActivity);
    }

    @Override
    public void onItemClick(View view, int i) {
        StockRankActivity._lambda$initView$0(this.arg$1, view, i);
    }
}
