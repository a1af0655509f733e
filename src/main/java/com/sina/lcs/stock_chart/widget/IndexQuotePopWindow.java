/*
 * Shows one market index at a time in a dropdown popup. A row of three tabs, chosen by tabType,
 * sits above an intraday average-line chart and a block of quote fields. Selecting a tab builds a
 * CategoryInfo and replaces the bound GGTQuoteDataProvider with one for that index. The provider
 * then calls back into this class: onReceiverData binds and fills the chart, and
 * onQuotePriceChanged refreshes the text fields. Listeners are attached and loading starts in
 * initProvider, which runs on every tab change and every showAsDropDown. dismiss detaches and
 * pauses the provider, and the owner must call onDestroy to release it.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.dataProvider.DataProvider;
import com.sina.lcs.stock_chart.dataProvider.GGTQuoteDataProvider;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.commonuilib.indicator.callback.OnTitleClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单指数切换弹窗。
 */
public class IndexQuotePopWindow extends PopupWindow implements DataProvider.DataProviderListener, DataProvider.QuotePriceListener {

    /**
     * Used to inflate the layout and to resolve the default text color in resetData.
     */
    private Context context;

    /**
     * The index currently shown, replaced by updateProduct and passed to both outer callbacks; its
     * preClose is filled from the provider when it is still 0.
     */
    protected CategoryInfo category;

    /**
     * Placeholder shown in every quote field before data arrives or when no percentage can be
     * computed.
     */
    private static final String QUOTE_DEFAULT = "--";

    private View root;
    private TextView mTvPrice;
    private TextView mTvProfit;
    private TextView mTvProfitPer;
    private TextView mTvOpen;
    private TextView mTvPreClose;
    private TextView mTvHigh;
    private TextView mTvLow;

    private OnTabSelectedListener onTabSelectedListener;
    private OnChartTouchListener onChartTouchListener;

    // AVG

    private AvgChartView avgChartView;

    private OnChartGestureListener avgGestureListener;

    private AvgChartAdapter avgChartAdapter;

    private TabIndicator tabIndicator;
    private ProgressBar progressBar;

    /**
     * Each symbol array is paired by position with the names array below it; getCategoryinfo reads
     * both lists at the same index, so order and length must match.
     */
    private static final String TAB_TAB_SYMBOLS[] = {"sh000001", "sz399001", "sz399006"};
    private static final String TAB_TAB_NAMES[] = {"上证指数", "深证成指", "创业板指"};


    private static final String US_PLATES_SYMBOLS[] = {"dji", "inx", "ixic"};
    private static final String US_PLATES_NAMES[] = {"道琼斯", "标普500", "纳斯达克"};
    private static final String HK_PLATES_SYMBOLS[] = {"HSI", "HSCEI", "HSCCI"};
    private static final String HK_PLATES_NAMES[] = {"恒生指数", "国企指数", "红筹指数"};


    /**
     * Parallel to tabSymbols; the tab indicator shows these titles, and a click position indexes
     * both lists.
     */
    private List<String> tabTitles;

    private List<String> tabSymbols;

    /**
     * Built on the first onReceiverData and kept afterwards; the chart adapter reads it on every
     * rebind.
     */
    private TimerAxis timerAxis;

    /**
     * Provider for the current index; updateProduct destroys it and takes a new one on each tab
     * change.
     */
    private GGTQuoteDataProvider chartQuoteDataProvider;

    /**
     * Always avg in this class; used both for the load request and for the adapter's data.
     */
    private LineType currentLineType = LineType.avg;

    /**
     * tabType 0 picks the three mainland indices, 1 the three Hong Kong ones and 2 the three US
     * ones; the constant arrays are copied into new ArrayLists.
     */
    public IndexQuotePopWindow(Context context, int tabType, OnTabSelectedListener onTabSelectedListener, OnChartTouchListener onChartTouchListener) {
        super(context);

        this.context = context;

        this.onTabSelectedListener = onTabSelectedListener;
        this.onChartTouchListener = onChartTouchListener;

        if (tabType == 0) {
            tabTitles = new ArrayList<>(Arrays.asList(TAB_TAB_NAMES));
            tabSymbols = new ArrayList<>(Arrays.asList(TAB_TAB_SYMBOLS));
        } else if (tabType == 1) {
            tabTitles = new ArrayList<>(Arrays.asList(HK_PLATES_NAMES));
            tabSymbols = new ArrayList<>(Arrays.asList(HK_PLATES_SYMBOLS));
        } else if (tabType == 2) {
            tabSymbols = new ArrayList<>(Arrays.asList(US_PLATES_SYMBOLS));
            tabTitles = new ArrayList<>(Arrays.asList(US_PLATES_NAMES));
        }

        // Full screen width, with height taken from the inflated content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 指定弹窗填充的xml布局文件
        setContentView(LayoutInflater.from(context).inflate(R.layout.fragment_home_quote, null));
        // 外部可点击
        setOutsideTouchable(true);
        // 内部获取焦点
        setFocusable(true);
        setTouchable(true);
        // A fully transparent ColorDrawable gives the popup a background without any visible
        // color.
        setBackgroundDrawable(new ColorDrawable(0));

        // Must run after setContentView, because initView looks up its views through
        // getContentView.
        initView();
    }

    private void initView(){

        View contentView = getContentView();

        mTvPrice = contentView.findViewById(R.id.tv_price);
        mTvProfit = contentView.findViewById(R.id.tv_profit);
        mTvProfitPer = contentView.findViewById(R.id.tv_profit_per);
        mTvOpen = contentView.findViewById(R.id.tv_open);
        mTvPreClose = contentView.findViewById(R.id.tv_pre_close);
        mTvHigh = contentView.findViewById(R.id.tv_high);
        mTvLow = contentView.findViewById(R.id.tv_low);

        // Called only after the seven text views are found, since resetData writes to each of
        // them.
        resetData();

        tabIndicator = contentView.findViewById(R.id.indicator_chart_home);
        progressBar = contentView.findViewById(R.id.chart_module_progress_bar_home);
        avgChartView = contentView.findViewById(R.id.chart_avg_view_home);
        avgChartView.setHomeAvg();
        avgChartAdapter = new AvgChartAdapter();

        // Only a single tap does anything: it reports the current category and closes the popup.
        avgGestureListener = new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartDrag(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> c) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me, String label) {

                if (onChartTouchListener != null) {
                    onChartTouchListener.onChartTouchListener(category);
                }

                // dismiss also detaches this popup from the provider and pauses it.
                dismiss();
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> c) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> c) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        };

        // A tab click first swaps the chart to the new index and only then notifies the outer
        // listener with the same CategoryInfo.
        tabIndicator.setup(tabTitles, new OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {

                CategoryInfo categoryinfo = getCategoryinfo(position);

                updateProduct(categoryinfo);

                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(categoryinfo);
                }
            }
        });

        // The first tab is loaded while the popup is being built, so data can already be on the
        // way before it is shown.
        updateProduct(getCategoryinfo(0));
    }

    /**
     * Builds a Stock from the symbol and title at the same position, then wraps it in a
     * CategoryInfo.
     */
    private CategoryInfo getCategoryinfo(int position) {
        return CategoryInfo.buildCategoryByStock(Stock.buildStock(tabSymbols.get(position), this.tabTitles.get(position)));
    }

    /**
     * Does nothing until updateProduct has created a provider; otherwise registers this class for
     * both callbacks, requests the average-line data and resumes the provider.
     */
    private void initProvider() {
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.setDataProviderListener(this);
            chartQuoteDataProvider.setQuotePriceListener(this);
            fetchNormal();
            chartQuoteDataProvider.onResume();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Reattaches the listeners that dismiss removed and reloads, so each opening shows fresh
        // data.
        initProvider();
    }

    @Override
    public void dismiss() {
        // The provider is kept after being paused here, so the next showAsDropDown can resume it.
        super.dismiss();

        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.setDataProviderListener(null);
            chartQuoteDataProvider.setQuotePriceListener(null);
            chartQuoteDataProvider.onPause();
        }
    }

    /**
     * 重置数据。
     */
    public void resetData() {
        mTvPrice.setText(QUOTE_DEFAULT);
        mTvProfit.setText(QUOTE_DEFAULT);
        mTvProfitPer.setText(QUOTE_DEFAULT);
        mTvOpen.setText(QUOTE_DEFAULT);
        mTvPreClose.setText(QUOTE_DEFAULT);
        mTvHigh.setText(QUOTE_DEFAULT);
        mTvLow.setText(QUOTE_DEFAULT);

        mTvPrice.setTextColor(context.getResources().getColor(R.color.quote_info_default));
        mTvProfit.setTextColor(context.getResources().getColor(R.color.quote_info_default));
        mTvProfitPer.setTextColor(context.getResources().getColor(R.color.quote_info_default));
        mTvOpen.setTextColor(context.getResources().getColor(R.color.quote_info_default));
        mTvPreClose.setTextColor(context.getResources().getColor(R.color.quote_info_default));
        mTvHigh.setTextColor(context.getResources().getColor(R.color.quote_info_default));
        mTvLow.setTextColor(context.getResources().getColor(R.color.quote_info_default));
    }

    /**
     * Listeners are cleared before the old provider is destroyed, so callbacks for the previous
     * index stop reaching this popup. The chart is cleared, and the line type is set before
     * onCreate.
     */
    public void updateProduct(CategoryInfo category) {

        this.category = category;

        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.setDataProviderListener(null);
            chartQuoteDataProvider.setQuotePriceListener(null);
            chartQuoteDataProvider.onDestory();
            chartQuoteDataProvider = null;
        }

        avgChartView.clear();

        chartQuoteDataProvider = GGTQuoteDataProvider.getInstance(category);
        chartQuoteDataProvider.setCurrentLineType(LineType.avg);
        chartQuoteDataProvider.onCreate();


        // 数据初始化。
        initProvider();
    }

    /**
     * Rebinds the gesture listener, category and timer axis on every data delivery, so the adapter
     * always reflects the current index.
     */
    private void initAvgChartView() {
        avgChartView.setOnChartGestureListener(avgGestureListener);
        avgChartAdapter.setCategoryInfo(category);
        avgChartAdapter.setTimerAxis(getTimerAxis());
        avgChartView.setChartAdapter(avgChartAdapter);
    }


    /**
     * Shows the spinner, then asks for a NORMAL query of the current line type with FQType.BFQ;
     * onReceiverData hides the spinner again.
     */
    protected void fetchNormal() {
        showProgress();
        chartQuoteDataProvider.loadData(currentLineType, QueryType.NORMAL, FQType.BFQ);
    }

    /**
     * Posted through the chart view so the visibility change runs on the UI thread, whichever
     * thread calls this.
     */
    private void showProgress() {
        avgChartView.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showContent() {
        avgChartView.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private TimerAxis getTimerAxis() {
        return this.timerAxis;
    }

    protected void setTimerAxis() {
        // The axis comes from the current category's bond category.
        timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), true);
    }

    @Override
    public void onReceiverData(List<QuoteData> list, String symbol, LineType lineType, QueryType queryType, FQType fqType) {

        if (category.preClose == 0) {
            category.preClose = chartQuoteDataProvider.getCategoryInfo(lineType).preClose;
        }

        if (timerAxis == null) {
            setTimerAxis();
        }

        initAvgChartView();

        updateAvgChartView();

        showContent();

    }

    private void updateAvgChartView() {
        // Reads the provider's average-line data together with its latest point; a null list
        // leaves the chart as it is.
        List<QuoteData> quoteList = chartQuoteDataProvider.getQuoteDataWithLastest(LineType.avg, FQType.BFQ);
        if (quoteList != null)
            avgChartAdapter.setData(quoteList, category, currentLineType);
    }

    @Override
    public void onError(String message, LineType lineType, QueryType queryType, FQType fqType) {

    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {

    }

    @Override
    public void onQuotePriceChanged(final QuoteData quoteData) {
        if (avgChartView != null) {
            avgChartView.post(new Runnable() {
                @Override
                public void run() {
                    updateQuoteInfo(quoteData);

                    updateAvgChartView();
                }
            });
        }
    }

    /**
     * A null quote changes nothing. Price, pre-close, high and low are each compared with
     * preClose, and the change is compared with 0. For example, LsPri 3050 and preClose 3000 give
     * a change of 50. An empty percent string shows the placeholder, and an open of 0 or below is
     * shown in one fixed color instead.
     */
    private void updateQuoteInfo(QuoteData quoteData) {
        if (null != quoteData) {
            DataHelper.setNum(mTvPrice, quoteData.LsPri, quoteData.preClose, true);
            DataHelper.setNum(mTvProfit, quoteData.LsPri - quoteData.preClose, 0, true);

            String fPercent = DataHelper.calculatePercent(quoteData.LsPri - quoteData.preClose, quoteData.preClose);
            if (TextUtils.isEmpty(fPercent)) {
                DataHelper.setText(mTvProfitPer, QUOTE_DEFAULT);
            } else {
                DataHelper.setRate(mTvProfitPer, fPercent, 0, true);
            }

            DataHelper.setNum(mTvPreClose, quoteData.preClose, quoteData.preClose, true);
            DataHelper.setNum(mTvHigh, quoteData.high, quoteData.preClose, true);
            DataHelper.setNum(mTvLow, quoteData.low, quoteData.preClose, true);

            if (quoteData.open > 0) {
                DataHelper.setNum(mTvOpen, quoteData.open, quoteData.preClose, true);
            } else {
                DataHelper.setNumColor(mTvOpen, quoteData.open, 0xFF333333);
            }
        }
    }

    /**
     * Called with the shown index when the chart is tapped, just before the popup closes.
     */
    public interface OnChartTouchListener {
        void onChartTouchListener(CategoryInfo category);
    }

    /**
     * Called with the newly built CategoryInfo after a tab click has switched the chart.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(CategoryInfo category);
    }

    /**
     * Releases the provider for good; the owner must call this, because dismiss only pauses it.
     */
    public void onDestroy() {
        if(chartQuoteDataProvider != null) {
            chartQuoteDataProvider.onDestory();
        }
    }
}
