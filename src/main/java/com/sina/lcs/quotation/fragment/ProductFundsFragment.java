/*
 * Shows a stock's fund flow. The presenter of type TYPE_FUNDS returns a list of daily ProductFunds
 * to showDatas. The last element drives today's inflow, outflow and net-inflow view and a four-bar
 * chart of net fund by order size. Every element becomes one bar in the multi-day chart, and their
 * NetMainIn values are summed into a text view. The callbacks switch the ProgressLayout state, and
 * refresh-type loads also call hideRefresh to end the pull-to-refresh indicator.
 */
package com.sina.lcs.quotation.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.widget.BarChartView;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.quotation.widget.TodayFundsView;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.util.ArrayList;
import java.util.List;

public class ProductFundsFragment extends AbsFragment implements IView<ProductFunds> {
    /**
     * Holds today's inflow and outflow, and its pie chart is cleared on error.
     */
    private TodayFundsView todayFundsView;

    //今日资金
    private BarChartView todayBarChartView;
    //5日
    private BarChartView fiveDayBarChartView;
    private TextView tvFiveDayNetIn;

    private ProgressLayout progressWidget;
    private AnimationDrawable animationDrawable;
    private MessageType messageType;
    /**
     * Holds the STOCK_SYMBOL argument, which serves as the id for the request body.
     */
    private String categoryId;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_product_funds_fragment;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        todayFundsView = rootView.findViewById(R.id.today_funds);
        todayBarChartView = rootView.findViewById(R.id.bar_chart_today_funds);
        fiveDayBarChartView = rootView.findViewById(R.id.bar_chart_five_day_funds);
        tvFiveDayNetIn = rootView.findViewById(R.id.tv_five_day_net_in);
        progressWidget = (ProgressLayout) rootView.findViewById(R.id.progress_widget);
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        categoryId = bundle.getString("STOCK_SYMBOL");
        // With an empty id, no presenter or refresh listener is created and no load starts.
        if (!TextUtils.isEmpty(categoryId)) {
            messageType = MessageType.TYPE_FUNDS;
            presenter = new NewsPresenter(this, messageType,
                    PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0));
            initProgressWidget();
            if (presenter != null) {
                presenter.onCreated();
            }
        }
    }

    private void initProgressWidget() {
        // A refresh from the progress widget triggers a normal load, not a refresh-type load.
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadNormal();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }

    }

    @Override
    public void showError(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showError();
        }
        // Only a refresh-type load needs hideRefresh, and normal and more loads need nothing
        // extra.
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
            case TYPE_LOAD_NORMAL:
                break;
            case TYPE_LOAD_MORE:
                break;
        }
        // On failure the pie chart is put into its empty state; getmChart can return null, so it
        // is checked first.
        PieTopLabelChart pieTopLabelChart = todayFundsView.getmChart();
        if (pieTopLabelChart != null) {
            pieTopLabelChart.showEmpty();
        }
    }

    @Override
    public void showEmpty(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
            case TYPE_LOAD_NORMAL:

                break;
            case TYPE_LOAD_MORE:

                break;
        }
    }

    /**
     * Expects a non-empty list with today last; with five days, index 4 feeds the today views, and
     * an empty list makes arrays.get(-1) throw IndexOutOfBoundsException.
     */
    @Override
    public void showDatas(List<ProductFunds> arrays, LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showContent();
        }
        switch (loadType) {
            case TYPE_LOAD_REFRESH:

                hideRefresh();
                break;
            case TYPE_LOAD_NORMAL:

                break;
            case TYPE_LOAD_MORE:

                break;
        }

        //今日资金数据处理
        ProductFunds todayFunds = arrays.get(arrays.size() - 1);

        //设置流入流出金额和净流入
        todayFundsView.setData((float) todayFunds.MainIn, (float) todayFunds.MainOut, (float) todayFunds.NetMainIn);

        //今日资金净特大单、净大单、净中单、净小单
        List<BarChartData> todayBarChartDatas = new ArrayList<>();
        // The x indices 0 to 3 fix each order-size bar's slot in the chart.
        todayBarChartDatas.add(new BarChartData(0, (float) todayFunds.NetMaxFund, "净特大单"));
        todayBarChartDatas.add(new BarChartData(1, (float) todayFunds.NetBigFund, "净大单"));
        todayBarChartDatas.add(new BarChartData(2, (float) todayFunds.NetMidFund, "净中单"));
        todayBarChartDatas.add(new BarChartData(3, (float) todayFunds.NetMinFund, "净小单"));
        // The label count matches the number of bars, which is 4 here.
        todayBarChartView.setLabelCount(todayBarChartDatas.size());
        todayBarChartView.setData(todayBarChartDatas);

        //处理五日数据
        List<BarChartData> fiveDayBarChartDatas = new ArrayList<>();
        // Each day's NetMainIn becomes bar i and is added to sum, so NetMainIn values of 1.5, -0.5
        // and 2.0 give three bars and a total of 3.0. The bar count follows the list size rather
        // than a fixed five.
        double value;
        double sum = 0;
        for (int i = 0; i < arrays.size(); i++) {
            value = arrays.get(i).NetMainIn;
            sum += value;
            // Each label is the day's Trad formatted as month and day with the pattern "M月d日".
            fiveDayBarChartDatas.add(new BarChartData(i, (float) value, arrays.get(i).Trad.toString("M月d日")));
        }
        DataHelper.setWanNum(tvFiveDayNetIn, sum, 0, true);

        // The label count equals the number of days returned, so each day's bar gets one label.
        fiveDayBarChartView.setLabelCount(fiveDayBarChartDatas.size());
        fiveDayBarChartView.setData(fiveDayBarChartDatas);
    }

    @Override
    public void showData(ProductFunds data, LoadType loadType) {
    }
}
