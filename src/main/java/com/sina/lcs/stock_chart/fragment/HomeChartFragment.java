/*
 * Shows the intraday average-price line of one category in a small chart and refreshes it as new
 * data and prices arrive. onCreate reads the CategoryInfo argument and sets up a provider for the
 * avg line with no price adjustment. onViewCreated gives an adapter the category and a time axis
 * built from its trading sessions. onResume registers this fragment as the provider's listener and
 * starts a load; onPause unregisters it. Both data and price callbacks lead to showContent, which
 * posts to the UI thread to hide the spinner and refill the adapter from the provider's latest
 * list.
 */
package com.sina.lcs.stock_chart.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.dataProvider.DataProvider;
import com.sina.lcs.stock_chart.dataProvider.GGTQuoteDataProvider;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;

import java.util.List;

/**
 * The small time-sharing chart of one index on a home page: it loads the index's intraday line
 * through GGTQuoteDataProvider and keeps it up to date with the live price.
 */
public class HomeChartFragment extends Fragment implements DataProvider.DataProviderListener, DataProvider.QuotePriceListener {

    /**
     * Bundle key under which buildFragment stores the category as a Parcelable.
     */
    private static final String KEY_CATEGORY = "category";

    /**
     * Comes from the arguments, or is an empty CategoryInfo when none was given; preClose may be
     * filled in later from the provider.
     */
    private CategoryInfo category;
    /**
     * Comes from GGTQuoteDataProvider.getInstance for this category, and every call here uses the
     * avg line with BFQ adjustment.
     */
    private GGTQuoteDataProvider provider;
    private TimerAxis timerAxis;
    private AvgChartView<AvgChartAdapter> avgChartView;
    private AvgChartAdapter avgChartAdapter;
    private ProgressBar progressBar;

    /**
     * Stores the category in the fragment arguments, which Android keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static HomeChartFragment buildFragment(CategoryInfo categoryInfo) {
        HomeChartFragment fragment = new HomeChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made without buildFragment, so that case
        // falls back to an empty category below.
        category = getArguments() == null ? null : (CategoryInfo) getArguments().getParcelable(KEY_CATEGORY);
        if (category == null) {
            category = new CategoryInfo();
        }
        // Line type and adjustment are set before provider.onCreate; they are the same avg/BFQ
        // pair that every later load and lookup in this class uses.
        provider = GGTQuoteDataProvider.getInstance(category);
        provider.setCurrentLineType(LineType.avg);
        provider.setCurrentFqType(FQType.BFQ);
        provider.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lcs_stock_chart_fragment_home_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avgChartView = view.findViewById(R.id.avg_chart_view);
        progressBar = view.findViewById(R.id.pb_chart_loading);
        avgChartAdapter = new AvgChartAdapter();
        // Parses the category's sessions into open, close and breaks: for example,
        // "570-690;780-900" gives an open at 09:30, a close at 15:00 and one break from 11:30 to
        // 13:00.
        timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), true);
        avgChartAdapter.setCategoryInfo(category);
        avgChartAdapter.setTimerAxis(timerAxis);
        avgChartView.setHomeAvg();
        avgChartView.setChartAdapter(avgChartAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are set only between onResume and onPause, so provider callbacks reach this
        // fragment only while it is resumed.
        provider.setDataProviderListener(this);
        provider.setQuotePriceListener(this);
        provider.onResume();
        // The spinner is queued before the load starts, so it shows until onReceiverData or
        // onError hides it.
        showProgress();
        provider.loadData(LineType.avg, QueryType.NORMAL, FQType.BFQ);
    }

    @Override
    public void onPause() {
        super.onPause();
        provider.setDataProviderListener(null);
        provider.setQuotePriceListener(null);
        provider.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        provider.onDestory();
    }

    /**
     * View.post runs the task on the UI thread, so the visibility change is safe whichever thread
     * the provider calls back on.
     */
    private void showProgress() {
        progressBar.post(ShowProgressTask.of(this));
    }

    /**
     * Static and takes the fragment, so the posted Runnable holds only the fragment reference.
     */
    static void showProgressNow(HomeChartFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        progressBar.post(ShowContentTask.of(this));
    }

    /**
     * Hides the spinner first, then redraws; both run on the UI thread because they are reached
     * through showContent's post.
     */
    static void showContentNow(HomeChartFragment fragment) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.updateAvgChartView();
    }

    private void updateAvgChartView() {
        List<QuoteData> quoteList = provider.getQuoteDataWithLastest(LineType.avg, FQType.BFQ);
        // With no list yet, nothing is drawn, but the spinner has already been hidden.
        if (quoteList == null) {
            return;
        }
        // A preClose of 0 is treated as unknown and is taken from the provider's avg category
        // info; once it is non-zero it is kept.
        if (category.preClose == 0) {
            category.preClose = provider.getCategoryInfo(LineType.avg).preClose;
        }
        // The category and axis are passed again on every update, so the adapter sees a preClose
        // filled in just above.
        avgChartAdapter.setCategoryInfo(category);
        avgChartAdapter.setTimerAxis(timerAxis);
        avgChartAdapter.setData(quoteList, category, LineType.avg);
    }

    @Override
    public void onReceiverData(List<QuoteData> list, String symbol, LineType lineType, QueryType queryType, FQType fqType) {
        // Skips the update once the view is gone, and ignores results for any line type other than
        // avg.
        if (getView() != null && lineType == LineType.avg) {
            showContent();
        }
    }

    @Override
    public void onError(String symbol, LineType lineType, QueryType queryType, FQType fqType) {
        // On error the spinner is hidden and the chart keeps whatever it last showed.
        if (getView() != null) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Nothing to clear; the adapter is refilled whole on each update.
     */
    @Override
    public void clearData(LineType lineType, FQType fqType) {
    }

    @Override
    public void onQuotePriceChanged(QuoteData quoteData) {
        // Every price change re-reads the whole latest list through showContent, rather than
        // patching a single point.
        if (getView() != null) {
            showContent();
        }
    }

    /**
     * Runnable holding the fragment; run() calls HomeChartFragment.showProgressNow with it,
     * nothing else captured.
     */
    static final class ShowProgressTask implements Runnable {
        /**
         * Held strongly until the posted task runs.
         */
        private final HomeChartFragment fragment;

        private ShowProgressTask(HomeChartFragment homeChartFragment) {
            this.fragment = homeChartFragment;
        }

        public static Runnable of(HomeChartFragment homeChartFragment) {
            return new ShowProgressTask(homeChartFragment);
        }

        @Override
        public void run() {
            HomeChartFragment.showProgressNow(this.fragment);
        }
    }

    /**
     * Runnable holding the fragment; run() calls HomeChartFragment.showContentNow with it,
     * nothing else captured.
     */
    static final class ShowContentTask implements Runnable {
        private final HomeChartFragment fragment;

        private ShowContentTask(HomeChartFragment homeChartFragment) {
            this.fragment = homeChartFragment;
        }

        public static Runnable of(HomeChartFragment homeChartFragment) {
            return new ShowContentTask(homeChartFragment);
        }

        @Override
        public void run() {
            HomeChartFragment.showContentNow(this.fragment);
        }
    }
}
