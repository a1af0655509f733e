package com.sina.lcs.stock_chart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.lcs_quote_service.model.TradeDetail;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.presenter.ChartPresenter;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The panel beside the time-sharing chart: the price grades of the day, the tick list (refreshed
 * every few seconds through ChartPresenter) and the funds by order size (a pie and its rows,
 * refreshed every minute).
 */
public class AvgExtFragment extends Fragment {

    private static final String KEY_CATEGORY = "category";
    private static final long TRADE_DETAIL_INTERVAL = 5000L;
    private static final long FUNDS_INTERVAL_SECONDS = 60L;
    private static final int TRADE_DETAIL_NUM = 50;

    private CategoryInfo category;
    private double preClose;
    private TradeDetail lastShownTrade;

    RecyclerView rvTradeGrade;
    RecyclerView rvTradeDetail;
    RecyclerView rvTradeFunds;
    View tradeFundsContainer;
    PieTopLabelChart pieChartTradeFunds;
    TradeGradeDetailAdp adpTradeGrade;
    TradeGradeDetailAdp adpTradeDetail;
    TradeGradeDetailAdp adpTradeFunds;

    private ChartPresenter tradeDetailPresenter;
    private Subscription fundsTaskSubscription;
    private Subscription fundsSubscription;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Reloads the tick list and comes again after the interval while the panel is shown. */
    private final Runnable tradeDetailTask = AvgExtFragment$$Lambda$1.lambdaFactory$(this);

    private final IView<TradeDetail> tradeDetailView = new IView<TradeDetail>() {
        @Override
        public void showLoading(LoadType type) {
        }

        @Override
        public void showError(LoadType type) {
        }

        @Override
        public void showEmpty(LoadType type) {
        }

        @Override
        public void showDatas(List<TradeDetail> result, LoadType type) {
            updateTradeInfo(result);
        }

        @Override
        public void showData(TradeDetail result, LoadType type) {
        }
    };

    private final IView<TradeFunds> tradeFundsView = new AvgExtFragment$4(this);

    public static AvgExtFragment buildFragment(CategoryInfo categoryInfo) {
        AvgExtFragment fragment = new AvgExtFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
        if (adpTradeGrade != null) {
            adpTradeGrade.setPreClPri(preClose);
            adpTradeDetail.setPreClPri(preClose);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments() == null ? null : (CategoryInfo) getArguments().getParcelable(KEY_CATEGORY);
        if (category == null) {
            category = new CategoryInfo();
        }
        Parameter.TradeDetailDataRequestBody requestBody = new Parameter.TradeDetailDataRequestBody();
        requestBody.put("StockID", category.id);
        requestBody.put("Num", TRADE_DETAIL_NUM);
        tradeDetailPresenter = new ChartPresenter(tradeDetailView, MessageType.AVG_EXT_INDEX_TRADE_DETAIL, requestBody);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lcs_stock_chart_fragment_avg_ext, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvTradeGrade = view.findViewById(R.id.rv_trade_grade);
        rvTradeDetail = view.findViewById(R.id.rv_trade_detail);
        rvTradeFunds = view.findViewById(R.id.rv_trade_funds);
        tradeFundsContainer = view.findViewById(R.id.ll_trade_funds);
        pieChartTradeFunds = view.findViewById(R.id.pie_chart_trade_funds);
        boolean isHKUS = category.isHkUsHsgt() || category.type != CategoryInfo.HS_TYPE;
        adpTradeGrade = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_GRADE);
        adpTradeDetail = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
        adpTradeFunds = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_FUNDS);
        adpTradeGrade.setHKUS(isHKUS);
        adpTradeDetail.setHKUS(isHKUS);
        setPreClose(preClose == 0 ? category.preClose : preClose);
        rvTradeGrade.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTradeDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTradeFunds.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTradeGrade.setAdapter(adpTradeGrade);
        rvTradeDetail.setAdapter(adpTradeDetail);
        rvTradeFunds.setAdapter(adpTradeFunds);
        setRecyclerViewGesture();
    }

    /**
     * The lists scroll inside the scrolling detail screen: while a finger is on one of them the
     * parents must not take the gesture.
     */
    private void setRecyclerViewGesture() {
        rvTradeGrade.setOnTouchListener(AvgExtFragment$$Lambda$3.lambdaFactory$(this));
        rvTradeDetail.setOnTouchListener(AvgExtFragment$$Lambda$4.lambdaFactory$(this));
        rvTradeFunds.setOnTouchListener(AvgExtFragment$$Lambda$5.lambdaFactory$(this));
        pieChartTradeFunds.setOnTouchListener(AvgExtFragment$$Lambda$6.lambdaFactory$(this));
    }

    private static boolean holdParent(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        view.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }

    static boolean _lambda$setRecyclerViewGesture$2(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    static boolean _lambda$setRecyclerViewGesture$3(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    static boolean _lambda$setRecyclerViewGesture$4(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    static boolean _lambda$setRecyclerViewGesture$5(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(tradeDetailTask);
        startRequestFundsDetailTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(tradeDetailTask);
        unsubscribe(fundsTaskSubscription);
        unsubscribe(fundsSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tradeDetailPresenter.onDestroy();
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    static void _lambda$new$0(AvgExtFragment fragment) {
        fragment.tradeDetailPresenter.loadNormal();
        fragment.handler.postDelayed(fragment.tradeDetailTask, TRADE_DETAIL_INTERVAL);
    }

    /**
     * The day's trades, oldest first, become the tick list and the price grades (volume traded at
     * each price, highest price first).
     */
    private void updateTradeInfo(List<TradeDetail> tradeDetails) {
        if (rvTradeGrade == null || tradeDetails == null) {
            return;
        }
        rvTradeGrade.post(AvgExtFragment$$Lambda$2.lambdaFactory$(this, tradeDetails));
    }

    static void _lambda$updateTradeInfo$1(AvgExtFragment fragment, List tradeDetails) {
        List<TradeGradeDetail> details = new ArrayList<>();
        List<TradeGradeDetail> grades = new ArrayList<>();
        long id = 0;
        for (Object item : tradeDetails) {
            TradeDetail tradeDetail = (TradeDetail) item;
            String price = DataHelper.setNum(null, tradeDetail.pri, 3);
            details.add(new TradeGradeDetail(++id, tradeDetail.time, price, String.valueOf(tradeDetail.vol),
                    (long) tradeDetail.NP, (long) tradeDetail.WP));
            TradeGradeDetail grade = null;
            for (TradeGradeDetail g : grades) {
                if (g.tradePrice.equals(price)) {
                    grade = g;
                    break;
                }
            }
            if (grade == null) {
                grade = new TradeGradeDetail("", price, "0");
                int index = 0;
                while (index < grades.size() && Double.parseDouble(grades.get(index).tradePrice) > tradeDetail.pri) {
                    index++;
                }
                grades.add(index, grade);
            }
            grade.tradeAmount = String.valueOf(Long.parseLong(grade.tradeAmount) + tradeDetail.vol);
        }
        fragment.adpTradeGrade.setItems(grades, true);
        TradeDetail newest = tradeDetails.isEmpty() ? null : (TradeDetail) tradeDetails.get(tradeDetails.size() - 1);
        boolean sameNewest = newest != null && fragment.lastShownTrade != null && sameTrade(newest, fragment.lastShownTrade);
        fragment.lastShownTrade = newest;
        TradeGradeDetail last = details.isEmpty() || !sameNewest ? null : details.get(details.size() - 1);
        fragment.setTradeDetail(details, true, last);
    }

    private static boolean sameTrade(TradeDetail a, TradeDetail b) {
        return String.valueOf(a.time).equals(String.valueOf(b.time))
                && String.valueOf(a.pri).equals(String.valueOf(b.pri))
                && String.valueOf(a.vol).equals(String.valueOf(b.vol));
    }

    private void setTradeDetail(List<TradeGradeDetail> details, boolean isRefresh, TradeGradeDetail last) {
        rvTradeDetail.post(AvgExtFragment$$Lambda$11.lambdaFactory$(this, details, isRefresh, last));
    }

    static void _lambda$setTradeDetail$10(AvgExtFragment fragment, List details, boolean isRefresh, TradeGradeDetail last) {
        // A refresh that brings no newer trade than the one shown leaves the list where it is.
        if (isRefresh && last != null && last.id == fragment.adpTradeDetail.getHKAndUSLastDetailId()
                && fragment.adpTradeDetail.getItemCount() == details.size()) {
            return;
        }
        fragment.adpTradeDetail.setItems(details, isRefresh);
        if (!details.isEmpty()) {
            fragment.rvTradeDetail.scrollToPosition(details.size() - 1);
        }
    }

    /** Appends newer trades to the tick list and keeps the newest in view when asked. */
    void addTradeDetail(List<TradeGradeDetail> details, boolean scrollToLast) {
        rvTradeDetail.post(AvgExtFragment$$Lambda$12.lambdaFactory$(this, details, scrollToLast));
    }

    static void _lambda$addTradeDetail$11(AvgExtFragment fragment, List details, boolean scrollToLast) {
        fragment.adpTradeDetail.addItems(details, true, true);
        if (scrollToLast && fragment.adpTradeDetail.getItemCount() > 0) {
            fragment.rvTradeDetail.scrollToPosition(fragment.adpTradeDetail.getItemCount() - 1);
        }
    }

    private void startRequestFundsDetailTask() {
        unsubscribe(fundsTaskSubscription);
        fundsTaskSubscription = Observable.interval(0, FUNDS_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribe(AvgExtFragment$$Lambda$7.lambdaFactory$(this));
    }

    static void _lambda$startRequestFundsDetailTask$6(AvgExtFragment fragment, Long tick) {
        fragment.requestFundsDetail();
    }

    private void requestFundsDetail() {
        unsubscribe(fundsSubscription);
        Parameter body = new Parameter();
        body.put("StockID", category.getCode());
        fundsSubscription = HttpApiFactory.getCaiXun99Api().queryTradeFundsDetail(body)
                .subscribeOn(Schedulers.io())
                .map(AvgExtFragment$$Lambda$8.lambdaFactory$())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AvgExtFragment$$Lambda$9.lambdaFactory$(this), AvgExtFragment$$Lambda$10.lambdaFactory$(this));
    }

    static TradeFunds _lambda$requestFundsDetail$7(Result result) {
        if (result == null || !result.isSuccess() || result.data == null) {
            throw new IllegalStateException(result == null ? "no answer" : result.errorMsg);
        }
        return (TradeFunds) result.data;
    }

    static void _lambda$requestFundsDetail$8(AvgExtFragment fragment, TradeFunds tradeFunds) {
        if (fragment.getView() != null) {
            fragment.tradeFundsView.showData(tradeFunds, LoadType.TYPE_LOAD_NORMAL);
        }
    }

    static void _lambda$requestFundsDetail$9(AvgExtFragment fragment, Throwable throwable) {
        if (fragment.getView() != null) {
            fragment.tradeFundsView.showError(LoadType.TYPE_LOAD_NORMAL);
        }
    }

    /**
     * The pie of the funds: buy orders by size in reds, sell orders in greens.
     */
    void setPieChartData(PieTopLabelChart pieChart, TradeFunds tradeFunds) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        long[] values = {tradeFunds.Buy.MaxOrd, tradeFunds.Buy.BigOrd, tradeFunds.Buy.MidOrd, tradeFunds.Buy.MinOrd,
                tradeFunds.Sell.MaxOrd, tradeFunds.Sell.BigOrd, tradeFunds.Sell.MidOrd, tradeFunds.Sell.MinOrd};
        String[] colorValues = {"#FFFF7575", "#FFFF4B4B", "#FFEB3838", "#FFD62727",
                "#FF52EB79", "#FF23C34B", "#FF0DA332", "#FF078226"};
        for (int i = 0; i < values.length; i++) {
            entries.add(new PieEntry(values[i], ""));
            colors.add(Color.parseColor(colorValues[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
