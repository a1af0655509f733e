/*
 * Fills the side panel of the time-sharing chart from two polling loops that run only between
 * onResume and onPause. A main-thread Handler reruns TradeDetailTask every five seconds, and each
 * run asks ChartPresenter for the latest trades. That list flows through tradeDetailView,
 * updateTradeInfo and showTradeInfo into the tick adapter and into price grades built from the
 * same trades. An Rx interval fires every sixty seconds, requests the order-size funds on the io
 * scheduler, turns failed replies into errors and passes results on the main thread through
 * showTradeFunds to TradeFundsView, which fills the pie and its eight rows. Most small nested
 * classes only carry the fragment and arguments into static methods; the views they touch exist
 * only after onViewCreated, so the entry points check for a view first.
 */
package com.sina.lcs.stock_chart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The panel beside the time-sharing chart: the price grades of the day, the tick list (refreshed
 * every few seconds through ChartPresenter) and the funds by order size (a pie and its rows,
 * refreshed every minute).
 */
public class AvgExtFragment extends Fragment {

    /**
     * Argument key: buildFragment stores the CategoryInfo under it and onCreate reads it back.
     */
    private static final String KEY_CATEGORY = "category";
    /**
     * Delay in milliseconds between the end of one tick reload and the next; reloadTradeDetail
     * re-posts the task with it.
     */
    private static final long TRADE_DETAIL_INTERVAL = 5000L;
    /**
     * Period in seconds of the funds interval; its first tick comes at zero, so funds load as soon
     * as the panel resumes.
     */
    private static final long FUNDS_INTERVAL_SECONDS = 60L;
    /**
     * Sent as "Num" in the tick request body built in onCreate.
     */
    private static final int TRADE_DETAIL_NUM = 50;

    /**
     * Never null once onCreate has run; a missing argument is replaced by a default CategoryInfo.
     */
    private CategoryInfo category;
    /**
     * Zero means no value has been given yet, and onViewCreated then falls back to the category's
     * own preClose.
     */
    private double preClose;
    /**
     * Newest trade of the previous showTradeInfo pass; it is compared with the next newest trade
     * to tell whether a poll brought anything new.
     */
    private TradeDetail lastShownTrade;

    /**
     * These views and adapters stay null until onViewCreated, which is why setPreClose and
     * updateTradeInfo test for null before using them.
     */
    RecyclerView rvTradeGrade;
    RecyclerView rvTradeDetail;
    RecyclerView rvTradeFunds;
    View tradeFundsContainer;
    PieTopLabelChart pieChartTradeFunds;
    TradeGradeDetailAdp adpTradeGrade;
    TradeGradeDetailAdp adpTradeDetail;
    TradeGradeDetailAdp adpTradeFunds;

    /**
     * Built in onCreate around tradeDetailView and released in onDestroy, so it outlives any
     * single resume and pause.
     */
    private ChartPresenter tradeDetailPresenter;
    /**
     * The running interval; fundsSubscription below is the one request in flight. Each is
     * unsubscribed before being replaced and both are cancelled in onPause.
     */
    private Subscription fundsTaskSubscription;
    private Subscription fundsSubscription;
    /**
     * Bound to the main looper, so tradeDetailTask and each reload it schedules run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Reloads the tick list and comes again after the interval while the panel is shown. */
    private final Runnable tradeDetailTask = TradeDetailTask.of(this);

    /**
     * Only showDatas acts; loading, error and empty calls are ignored, so a failed poll leaves the
     * last tick list on screen until the next one succeeds.
     */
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
            // updateTradeInfo posts the work to a view, so the lists are built and applied on the
            // UI thread whatever thread delivers the result.
            updateTradeInfo(result);
        }

        @Override
        public void showData(TradeDetail result, LoadType type) {
        }
    };

    /**
     * Not driven by a presenter: showTradeFunds and showTradeFundsError call it directly with the
     * results of requestFundsDetail.
     */
    private final IView<TradeFunds> tradeFundsView = new TradeFundsView(this);

    /**
     * The category goes into the arguments Bundle rather than a field, so the fragment can be
     * recreated with it by the framework.
     */
    public static AvgExtFragment buildFragment(CategoryInfo categoryInfo) {
        AvgExtFragment fragment = new AvgExtFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * May be called before the view exists: the value is kept and applied to the adapters in
     * onViewCreated. Only adpTradeGrade is tested because onViewCreated creates both adapters
     * together.
     */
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
        // No arguments or no parcel under KEY_CATEGORY yields null here, replaced by an empty
        // CategoryInfo just below.
        category = getArguments() == null ? null : (CategoryInfo) getArguments().getParcelable(KEY_CATEGORY);
        if (category == null) {
            category = new CategoryInfo();
        }
        // The tick request is keyed by category.id, while requestFundsDetail uses
        // category.getCode().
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
        // False only for a category of HS_TYPE that is not isHkUsHsgt; every other category is
        // treated as HK/US. The funds adapter does not get the flag.
        boolean isHKUS = category.isHkUsHsgt() || category.type != CategoryInfo.HS_TYPE;
        adpTradeGrade = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_GRADE);
        adpTradeDetail = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
        adpTradeFunds = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_FUNDS);
        adpTradeGrade.setHKUS(isHKUS);
        adpTradeDetail.setHKUS(isHKUS);
        // Goes through setPreClose rather than the field so the new adapters receive the value;
        // e.g. an earlier setPreClose(12.3) keeps 12.3, otherwise category.preClose is used.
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
        rvTradeGrade.setOnTouchListener(TradeGradeTouchListener.of(this));
        rvTradeDetail.setOnTouchListener(TradeDetailTouchListener.of(this));
        rvTradeFunds.setOnTouchListener(TradeFundsTouchListener.of(this));
        pieChartTradeFunds.setOnTouchListener(PieChartTouchListener.of(this));
    }

    /**
     * Disallows interception for every action except UP and CANCEL, which release the parents
     * again at the end of a gesture. Returning false leaves the event to the view itself, so the
     * list or chart still scrolls or reacts.
     */
    private static boolean holdParent(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        view.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }

    /**
     * The four touch handlers all delegate to holdParent, so the grade list, tick list, funds list
     * and pie behave alike.
     */
    static boolean onTradeGradeTouch(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    static boolean onTradeDetailTouch(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    static boolean onTradeFundsTouch(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    static boolean onPieChartTouch(AvgExtFragment fragment, View view, MotionEvent motionEvent) {
        return holdParent(view, motionEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // post rather than postDelayed gives an immediate first load; each run then schedules the
        // next one.
        handler.post(tradeDetailTask);
        // Cancels any interval still subscribed before starting a new one, so two resumes in a row
        // do not leave two loops running.
        startRequestFundsDetailTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending run ends the loop, because only a run of the task schedules the
        // next one.
        handler.removeCallbacks(tradeDetailTask);
        unsubscribe(fundsTaskSubscription);
        unsubscribe(fundsSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released here rather than in onPause because onResume reuses it.
        tradeDetailPresenter.onDestroy();
    }

    /**
     * Accepts null and already cancelled subscriptions, so onPause can call it before any request
     * was made.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The next run is scheduled whatever the load returns, so a failed request does not stop the
     * polling.
     */
    static void reloadTradeDetail(AvgExtFragment fragment) {
        fragment.tradeDetailPresenter.loadNormal();
        fragment.handler.postDelayed(fragment.tradeDetailTask, TRADE_DETAIL_INTERVAL);
    }

    /**
     * The day's trades, oldest first, become the tick list and the price grades (volume traded at
     * each price, highest price first).
     */
    private void updateTradeInfo(List<TradeDetail> tradeDetails) {
        // Results arriving before onViewCreated are dropped, as are null lists.
        if (rvTradeGrade == null || tradeDetails == null) {
            return;
        }
        rvTradeGrade.post(ShowTradeInfoTask.of(this, tradeDetails));
    }

    /**
     * Builds both lists in one pass over the trades. Detail rows get ids 1, 2, 3... in list order,
     * so the last row's id equals the number of trades. Grades are keyed by the formatted price
     * string, so two trades whose prices format alike fall into one grade.
     */
    static void showTradeInfo(AvgExtFragment fragment, List tradeDetails) {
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
                // Finds the first grade not above the new price, keeping grades in descending
                // order; e.g. grades 10.20 and 10.10 with a new 10.15 give index 1 and the order
                // 10.20, 10.15, 10.10.
                while (index < grades.size() && Double.parseDouble(grades.get(index).tradePrice) > tradeDetail.pri) {
                    index++;
                }
                grades.add(index, grade);
            }
            // Each grade starts at "0" and adds the volume of every trade at its price; e.g.
            // trades of 300 and 200 at 10.10 give "500".
            grade.tradeAmount = String.valueOf(Long.parseLong(grade.tradeAmount) + tradeDetail.vol);
        }
        fragment.adpTradeGrade.setItems(grades, true);
        // With an empty list newest is null, so sameNewest is false and lastShownTrade is cleared.
        TradeDetail newest = tradeDetails.isEmpty() ? null : (TradeDetail) tradeDetails.get(tradeDetails.size() - 1);
        boolean sameNewest = newest != null && fragment.lastShownTrade != null && sameTrade(newest, fragment.lastShownTrade);
        fragment.lastShownTrade = newest;
        // last is set only when the newest trade matches the one shown by the previous pass;
        // showTradeDetail then may skip redrawing an unchanged list.
        TradeGradeDetail last = details.isEmpty() || !sameNewest ? null : details.get(details.size() - 1);
        fragment.setTradeDetail(details, true, last);
    }

    /**
     * Compares the String.valueOf forms of time, price and volume; trades agreeing on those three
     * count as the same even if other fields differ.
     */
    private static boolean sameTrade(TradeDetail a, TradeDetail b) {
        return String.valueOf(a.time).equals(String.valueOf(b.time))
                && String.valueOf(a.pri).equals(String.valueOf(b.pri))
                && String.valueOf(a.vol).equals(String.valueOf(b.vol));
    }

    private void setTradeDetail(List<TradeGradeDetail> details, boolean isRefresh, TradeGradeDetail last) {
        // Posted again on the tick list, so the tick rows are applied in a later main-thread pass
        // than the grades.
        rvTradeDetail.post(SetTradeDetailTask.of(this, details, isRefresh, last));
    }

    static void showTradeDetail(AvgExtFragment fragment, List details, boolean isRefresh, TradeGradeDetail last) {
        // A refresh that brings no newer trade than the one shown leaves the list where it is.
        if (isRefresh && last != null && last.id == fragment.adpTradeDetail.getHKAndUSLastDetailId()
                && fragment.adpTradeDetail.getItemCount() == details.size()) {
            return;
        }
        // Otherwise the rows are replaced and the list scrolls to the last position, where the
        // newest trade sits since the list is oldest first.
        fragment.adpTradeDetail.setItems(details, isRefresh);
        if (!details.isEmpty()) {
            fragment.rvTradeDetail.scrollToPosition(details.size() - 1);
        }
    }

    /** Appends newer trades to the tick list and keeps the newest in view when asked. */
    void addTradeDetail(List<TradeGradeDetail> details, boolean scrollToLast) {
        rvTradeDetail.post(AddTradeDetailTask.of(this, details, scrollToLast));
    }

    static void showAddedTradeDetail(AvgExtFragment fragment, List details, boolean scrollToLast) {
        // The count test below guards the scroll, because an empty adapter would give position -1.
        fragment.adpTradeDetail.addItems(details, true, true);
        if (scrollToLast && fragment.adpTradeDetail.getItemCount() > 0) {
            fragment.rvTradeDetail.scrollToPosition(fragment.adpTradeDetail.getItemCount() - 1);
        }
    }

    private void startRequestFundsDetailTask() {
        unsubscribe(fundsTaskSubscription);
        // Observable.interval emits on RxJava's computation scheduler, so onFundsTick and the
        // request setup run off the UI thread; only the results come back on the main thread.
        fundsTaskSubscription = Observable.interval(0, FUNDS_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribe(FundsTickAction.of(this));
    }

    static void onFundsTick(AvgExtFragment fragment, Long tick) {
        fragment.requestFundsDetail();
    }

    private void requestFundsDetail() {
        // Cancels the previous request, so at most one is in flight and a slow earlier reply
        // cannot be shown after a later tick.
        unsubscribe(fundsSubscription);
        Parameter body = new Parameter();
        body.put("StockID", category.getCode());
        // The request runs on the io scheduler; the map step throws for a bad reply, which sends
        // the chain to FundsErrorAction instead of FundsLoadedAction.
        fundsSubscription = HttpApiFactory.getCaiXun99Api().queryTradeFundsDetail(body)
                .subscribeOn(Schedulers.io())
                .map(FundsResultFunc.of())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FundsLoadedAction.of(this), FundsErrorAction.of(this));
    }

    /**
     * A null reply, a reply that is not a success, or one without data all throw; the message is
     * "no answer" or the reply's errorMsg.
     */
    static TradeFunds toTradeFunds(Result result) {
        if (result == null || !result.isSuccess() || result.data == null) {
            throw new IllegalStateException(result == null ? "no answer" : result.errorMsg);
        }
        return (TradeFunds) result.data;
    }

    static void showTradeFunds(AvgExtFragment fragment, TradeFunds tradeFunds) {
        // getView is null before onCreateView or after the view is destroyed; the result is then
        // dropped.
        if (fragment.getView() != null) {
            fragment.tradeFundsView.showData(tradeFunds, LoadType.TYPE_LOAD_NORMAL);
        }
    }

    /**
     * The interval keeps running after an error, so the next tick simply requests again.
     */
    static void showTradeFundsError(AvgExtFragment fragment, Throwable throwable) {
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
        // values and colorValues are matched by index, buy sizes largest first and then sell
        // sizes, so reordering one array requires the same change in the other.
        long[] values = {tradeFunds.Buy.MaxOrd, tradeFunds.Buy.BigOrd, tradeFunds.Buy.MidOrd, tradeFunds.Buy.MinOrd,
                tradeFunds.Sell.MaxOrd, tradeFunds.Sell.BigOrd, tradeFunds.Sell.MidOrd, tradeFunds.Sell.MinOrd};
        String[] colorValues = {"#FFFF7575", "#FFFF4B4B", "#FFEB3838", "#FFD62727",
                "#FF52EB79", "#FF23C34B", "#FF0DA332", "#FF078226"};
        for (int i = 0; i < values.length; i++) {
            entries.add(new PieEntry(values[i], ""));
            colors.add(Color.parseColor(colorValues[i]));
        }
        // Empty labels and setDrawValues(false) leave the slices without text; invalidate then
        // redraws the chart.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    /**
     * Runnable holding one fragment; run() hands it unchanged to AvgExtFragment.reloadTradeDetail.
     */
    static final class TradeDetailTask implements Runnable {
        private final AvgExtFragment fragment;

        private TradeDetailTask(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static Runnable of(AvgExtFragment avgExtFragment) {
            return new TradeDetailTask(avgExtFragment);
        }

        @Override
        public void run() {
            // Each run loads once and schedules the next run, so the loop lasts until onPause
            // removes the pending one.
            AvgExtFragment.reloadTradeDetail(this.fragment);
        }
    }

    /**
     * Runnable capturing a fragment and list for showTradeInfo; the list is kept by
     * reference, not copied.
     */
    static final class ShowTradeInfoTask implements Runnable {
        private final AvgExtFragment fragment;
        private final List tradeDetails;

        private ShowTradeInfoTask(AvgExtFragment avgExtFragment, List list) {
            this.fragment = avgExtFragment;
            this.tradeDetails = list;
        }

        public static Runnable of(AvgExtFragment avgExtFragment, List list) {
            return new ShowTradeInfoTask(avgExtFragment, list);
        }

        @Override
        public void run() {
            // Runs in the posted pass on the UI thread, where the adapters may safely be changed.
            AvgExtFragment.showTradeInfo(this.fragment, this.tradeDetails);
        }
    }

    /**
     * Touch listener for setRecyclerViewGesture; onTouch returns the fragment method's result, so true
     * there consumes the event.
     */
    static final class TradeGradeTouchListener implements View.OnTouchListener {
        private final AvgExtFragment fragment;

        private TradeGradeTouchListener(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static View.OnTouchListener of(AvgExtFragment avgExtFragment) {
            return new TradeGradeTouchListener(avgExtFragment);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return AvgExtFragment.onTradeGradeTouch(this.fragment, view, motionEvent);
        }
    }

    /**
     * Touch listener for setRecyclerViewGesture; whatever onTradeDetailTouch returns
     * decides whether the touch event is consumed.
     */
    static final class TradeDetailTouchListener implements View.OnTouchListener {
        private final AvgExtFragment fragment;

        private TradeDetailTouchListener(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static View.OnTouchListener of(AvgExtFragment avgExtFragment) {
            return new TradeDetailTouchListener(avgExtFragment);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return AvgExtFragment.onTradeDetailTouch(this.fragment, view, motionEvent);
        }
    }

    /**
     * Touch listener for setRecyclerViewGesture; whatever onTradeFundsTouch returns
     * decides whether the touch event is consumed.
     */
    static final class TradeFundsTouchListener implements View.OnTouchListener {
        private final AvgExtFragment fragment;

        private TradeFundsTouchListener(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static View.OnTouchListener of(AvgExtFragment avgExtFragment) {
            return new TradeFundsTouchListener(avgExtFragment);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return AvgExtFragment.onTradeFundsTouch(this.fragment, view, motionEvent);
        }
    }

    /**
     * Touch listener for setRecyclerViewGesture; whatever onPieChartTouch returns
     * decides whether the touch event is consumed.
     */
    static final class PieChartTouchListener implements View.OnTouchListener {
        private final AvgExtFragment fragment;

        private PieChartTouchListener(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static View.OnTouchListener of(AvgExtFragment avgExtFragment) {
            return new PieChartTouchListener(avgExtFragment);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return AvgExtFragment.onPieChartTouch(this.fragment, view, motionEvent);
        }
    }

    /**
     * Callback casting its argument to Long before calling onFundsTick with
     * the fragment.
     */
    static final class FundsTickAction implements Action1 {
        private final AvgExtFragment fragment;

        private FundsTickAction(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static Action1 of(AvgExtFragment avgExtFragment) {
            return new FundsTickAction(avgExtFragment);
        }

        @Override
        public void call(Object obj) {
            // Observable.interval emits Long tick counts, which is why the cast holds; the tick
            // value itself is not used.
            AvgExtFragment.onFundsTick(this.fragment, (Long) obj);
        }
    }

    /**
     * Captures nothing, so one shared instance is built once and every of() call returns it.
     */
    static final class FundsResultFunc implements Func1 {
        /**
         * Built when the class is loaded.
         */
        private static final FundsResultFunc instance = new FundsResultFunc();

        private FundsResultFunc() {
        }

        public static Func1 of() {
            return instance;
        }

        @Override
        public Object call(Object obj) {
            // Exceptions thrown by toTradeFunds here become the chain's error, reaching
            // FundsErrorAction.
            return AvgExtFragment.toTradeFunds((Result) obj);
        }
    }

    /**
     * Callback holding the fragment; call() casts its argument to TradeFunds before forwarding to
     * showTradeFunds.
     */
    static final class FundsLoadedAction implements Action1 {
        private final AvgExtFragment fragment;

        private FundsLoadedAction(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static Action1 of(AvgExtFragment avgExtFragment) {
            return new FundsLoadedAction(avgExtFragment);
        }

        @Override
        public void call(Object obj) {
            // Reached on the main thread because of observeOn in requestFundsDetail.
            AvgExtFragment.showTradeFunds(this.fragment, (TradeFunds) obj);
        }
    }

    /**
     * Callback holding the fragment; call() casts its argument to Throwable, so any other type throws
     * ClassCastException.
     */
    static final class FundsErrorAction implements Action1 {
        private final AvgExtFragment fragment;

        private FundsErrorAction(AvgExtFragment avgExtFragment) {
            this.fragment = avgExtFragment;
        }

        public static Action1 of(AvgExtFragment avgExtFragment) {
            return new FundsErrorAction(avgExtFragment);
        }

        @Override
        public void call(Object obj) {
            // The error is passed on but not shown; see showTradeFundsError.
            AvgExtFragment.showTradeFundsError(this.fragment, (Throwable) obj);
        }
    }

    /**
     * Runnable carrying a fragment, list, flag and TradeGradeDetail, each fixed when of() is
     * called.
     */
    static final class SetTradeDetailTask implements Runnable {
        private final AvgExtFragment fragment;
        private final List details;
        private final boolean isRefresh;
        private final TradeGradeDetail last;

        private SetTradeDetailTask(AvgExtFragment avgExtFragment, List list, boolean z, TradeGradeDetail tradeGradeDetail) {
            this.fragment = avgExtFragment;
            this.details = list;
            this.isRefresh = z;
            this.last = tradeGradeDetail;
        }

        public static Runnable of(AvgExtFragment avgExtFragment, List list, boolean z, TradeGradeDetail tradeGradeDetail) {
            return new SetTradeDetailTask(avgExtFragment, list, z, tradeGradeDetail);
        }

        @Override
        public void run() {
            // Fields go to showTradeDetail in capture order, which must match that method's
            // parameter order.
            AvgExtFragment.showTradeDetail(this.fragment, this.details, this.isRefresh, this.last);
        }
    }

    /**
     * Runnable capturing a fragment, list and flag; run() passes them, in that order, to
     * showAddedTradeDetail.
     */
    static final class AddTradeDetailTask implements Runnable {
        private final AvgExtFragment fragment;
        private final List details;
        private final boolean scrollToLast;

        private AddTradeDetailTask(AvgExtFragment avgExtFragment, List list, boolean z) {
            this.fragment = avgExtFragment;
            this.details = list;
            this.scrollToLast = z;
        }

        public static Runnable of(AvgExtFragment avgExtFragment, List list, boolean z) {
            return new AddTradeDetailTask(avgExtFragment, list, z);
        }

        @Override
        public void run() {
            AvgExtFragment.showAddedTradeDetail(this.fragment, this.details, this.scrollToLast);
        }
    }

    /**
     * IView for TradeFunds that fills the fragment's pie chart and trade-funds list; loading, error,
     * empty and list results leave the views untouched.
     */
    static class TradeFundsView implements IView<TradeFunds> {
        /**
         * Gives the posted tasks access to the pie chart, the funds list and its adapter.
         */
        final AvgExtFragment fragment;

        TradeFundsView(AvgExtFragment fragment) {
            this.fragment = fragment;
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

        static void showPie(TradeFundsView fundsView, TradeFunds result) {
            fundsView.fragment.setPieChartData(fundsView.fragment.pieChartTradeFunds, result);
        }

        @NonNull
        public void showData(TradeFunds result, LoadType type) {
            // View.post runs this on the UI thread, so the chart changes there whichever thread calls
            // showData.
            this.fragment.pieChartTradeFunds.post(ShowFundsPieTask.of(this, result));
            // Built on the calling thread and only applied to the adapter inside the posted
            // ShowFundsRowsTask.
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
            this.fragment.rvTradeFunds.post(ShowFundsRowsTask.of(this, details));
        }

        static void showRows(TradeFundsView fundsView, List details) {
            // An empty list leaves the adapter as it was, though showData always supplies eight rows.
            // Row height truncates: a 645 px list gives 80 px rows.
            if (!details.isEmpty()) {
                fundsView.fragment.adpTradeFunds.setItemHeight(80);
                // eight rows share the list height
                fundsView.fragment.adpTradeFunds.setItemHeight(fundsView.fragment.rvTradeFunds.getHeight() / 8);
                fundsView.fragment.adpTradeFunds.setItems(details, true);
            }
        }
    }

    /**
     * Runnable letting showData defer the pie chart update; it holds the view object and the
     * TradeFunds result by reference.
     */
    static final class ShowFundsPieTask implements Runnable {
        private final TradeFundsView fundsView;
        private final TradeFunds tradeFunds;

        private ShowFundsPieTask(TradeFundsView fundsView, TradeFunds tradeFunds) {
            this.fundsView = fundsView;
            this.tradeFunds = tradeFunds;
        }

        public static Runnable of(TradeFundsView fundsView, TradeFunds tradeFunds) {
            return new ShowFundsPieTask(fundsView, tradeFunds);
        }

        @Override
        public void run() {
            // Runs after the post, so the pie may be filled after showData has already returned.
            TradeFundsView.showPie(this.fundsView, this.tradeFunds);
        }
    }

    /**
     * Runnable posted by showData with the eight detail rows; run() hands them to showRows.
     */
    static final class ShowFundsRowsTask implements Runnable {
        private final TradeFundsView fundsView;
        private final List details;

        private ShowFundsRowsTask(TradeFundsView fundsView, List list) {
            this.fundsView = fundsView;
            this.details = list;
        }

        public static Runnable of(TradeFundsView fundsView, List list) {
            return new ShowFundsRowsTask(fundsView, list);
        }

        @Override
        public void run() {
            // Runs in a later main-thread pass, after rvTradeFunds has been laid out, so its
            // height is known for the row size.
            TradeFundsView.showRows(this.fundsView, this.details);
        }
    }
}
