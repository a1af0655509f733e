package com.sina.lcs.stock_chart.fragment;

import android.support.annotation.NonNull;

import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * IView for TradeFunds that fills the fragment's pie chart and trade-funds list; loading, error,
 * empty and list results leave the views untouched.
 */
class AvgExtFragment$4 implements IView<TradeFunds> {
    final AvgExtFragment this$0;

    AvgExtFragment$4(AvgExtFragment this$0) {
        this.this$0 = this$0;
    }

    public void showLoading(LoadType type) {
    }

    public void showError(LoadType type) {
    }

    public void showEmpty(LoadType type) {
    }

    @NonNull
    public void showDatas(List<TradeFunds> result, LoadType type) {
    }

    static void _lambda$showData$0(AvgExtFragment$4 fundsView, TradeFunds result) {
        fundsView.this$0.setPieChartData(fundsView.this$0.pieChartTradeFunds, result);
    }

    @NonNull
    public void showData(TradeFunds result, LoadType type) {
        // View.post runs this on the UI thread, so the chart changes there whichever thread calls
        // showData.
        this.this$0.pieChartTradeFunds.post(AvgExtFragment$4$$Lambda$1.lambdaFactory$(this, result));
        List<TradeGradeDetail> details = new ArrayList();
        TradeFunds.BuyBean buyBean = result.Buy;
        // One total over both sides, so each row is a share of all orders; e.g. buy 30+20+10+0 and
        // sell 25+10+5+0 give sum 100.
        long sum = ((buyBean.MaxOrd + buyBean.BigOrd) + buyBean.MidOrd) + buyBean.MinOrd;
        TradeFunds.SellBean sellBean = result.Sell;
        sum += ((sellBean.MaxOrd + sellBean.BigOrd) + sellBean.MidOrd) + sellBean.MinOrd;
        // Buy rows come first, flagged true; the four sell rows follow, flagged false.
        details.add(new TradeGradeDetail("特大", buyBean.MaxOrd, DataHelper.calculatePercent(buyBean.MaxOrd, sum, 0), true));
        details.add(new TradeGradeDetail("大单", buyBean.BigOrd, DataHelper.calculatePercent(buyBean.BigOrd, sum, 0), true));
        details.add(new TradeGradeDetail("中单", buyBean.MidOrd, DataHelper.calculatePercent(buyBean.MidOrd, sum, 0), true));
        details.add(new TradeGradeDetail("小单", buyBean.MinOrd, DataHelper.calculatePercent(buyBean.MinOrd, sum, 0), true));
        details.add(new TradeGradeDetail("特大", sellBean.MaxOrd, DataHelper.calculatePercent(sellBean.MaxOrd, sum, 0), false));
        details.add(new TradeGradeDetail("大单", sellBean.BigOrd, DataHelper.calculatePercent(sellBean.BigOrd, sum, 0), false));
        details.add(new TradeGradeDetail("中单", sellBean.MidOrd, DataHelper.calculatePercent(sellBean.MidOrd, sum, 0), false));
        details.add(new TradeGradeDetail("小单", sellBean.MinOrd, DataHelper.calculatePercent(sellBean.MinOrd, sum, 0), false));
        this.this$0.rvTradeFunds.post(AvgExtFragment$4$$Lambda$2.lambdaFactory$(this, details));
    }

    static void _lambda$showData$1(AvgExtFragment$4 fundsView, List details) {
        // An empty list leaves the adapter as it was, though showData always supplies eight rows.
        // Row height truncates: a 645 px list gives 80 px rows.
        if (!details.isEmpty()) {
            fundsView.this$0.adpTradeFunds.setItemHeight(80);
            // eight rows share the list height
            fundsView.this$0.adpTradeFunds.setItemHeight(fundsView.this$0.rvTradeFunds.getHeight() / 8);
            fundsView.this$0.adpTradeFunds.setItems(details, true);
        }
    }
}
