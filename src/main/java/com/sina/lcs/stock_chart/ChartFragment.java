package com.sina.lcs.stock_chart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.GKPMainFragment;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.dataProvider.DataProvider;
import com.sina.lcs.stock_chart.dataProvider.GGTQuoteDataProvider;
import com.sina.lcs.stock_chart.fragment.AvgExtFragment;
import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.listener.ChartDragListener;
import com.sina.lcs.stock_chart.listener.ChartFragmentListener;
import com.sina.lcs.stock_chart.listener.IHighLightListener;
import com.sina.lcs.stock_chart.listener.IRequestedOrientationListener;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.listener.OnLineTypeChangeListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.AvgVolumnChartView;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.stock_chart.widget.LineTypeTabContainer;
import com.sina.lcs.stock_chart.widget.MainLineTypeWindow;
import com.sina.lcs.stock_chart.widget.SubLineTypeWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chart host of the stock detail screen. It takes a product (CategoryInfo), shows the line-type
 * tabs, draws the time-sharing (avg, avg5d) chart with its volume and the detail panel beside it, or
 * the K-line chart with its main and sub indicators, loads the data through GGTQuoteDataProvider
 * and merges the live quote price into the chart. The host hears of line-type changes, highlights,
 * drags and orientation requests through ChartFragmentListener.
 */
public class ChartFragment extends Fragment implements DataProvider.DataProviderListener, DataProvider.QuotePriceListener,
        OnLineTypeChangeListener, IHighLightListener, IRequestedOrientationListener, ChartDragListener {

    public static final String KEY_CATEGORY = "category";
    public static final String KEY_LINE_TYPE = "line_type";
    public static final String KEY_INDEX_TYPE = "index_type";
    public static final String KEY_INDEX_TYPES = "index_types";

    private static final List<String> MAIN_INDEX_TYPES = Arrays.asList(Index.INDEX_MA, Index.INDEX_BOLL, Index.INDEX_CBX, Index.INDEX_TDX);
    private static final List<String> SUB_INDEX_TYPES = Arrays.asList(Index.INDEX_VOLUME, Index.INDEX_MACD, Index.INDEX_KDJ,
            Index.INDEX_RSI, Index.INDEX_BIAS, Index.INDEX_CCI, Index.INDEX_WR, Index.INDEX_DMI, Index.INDEX_OBV);

    public interface OnMainOrSubSettingClickListener {
        void onMainClick(Bundle b);

        void onSubClick(Bundle b);
    }

    private CategoryInfo category;
    private GGTQuoteDataProvider provider;
    private LineType currentLineType = LineType.avg;
    private FQType fqType = FQType.BFQ;
    private String mainIndex = Index.INDEX_MA;
    private String subIndex = Index.INDEX_VOLUME;
    /** The index of the selected line-type tab: KP draws the K-line chart's KP line. */
    private String lineTypeIndex = Index.INDEX_MA;
    private TimerAxis timerAxis;

    private ChartFragmentListener chartFragmentListener;
    private OnMainOrSubSettingClickListener onMainOrSubSettingClickListener;

    private LineTypeTabContainer lineTypeTabContainer;
    private View avgContainer;
    private View klineContainer;
    private View netRemindView;
    private ProgressBar progressBar;
    private AvgChartView<AvgChartAdapter> avgChartView;
    private AvgVolumnChartView<AvgVolumnChartAdapter> avgVolumnChartView;
    private KlineChartView<KlineChartAdapter> klineChartView;
    private IndexChartView<IndexChartAdapter> indexChartView;
    private TextView tvMainIndex, tvSubIndex, tvMainLabels, tvSubLabels, tvAvgLabels, tvAvgVolumeLabels;
    private ImageView ivMainSetting, ivSubSetting, ivToLandscape;

    private AvgChartAdapter avgChartAdapter;
    private AvgVolumnChartAdapter avgVolumnChartAdapter;
    private KlineChartAdapter klineChartAdapter;
    private IndexChartAdapter indexChartAdapter;
    private AvgChartGestureListener avgChartGestureListener;
    private KlineChartGestureListener klineChartGestureListener;
    private MainLineTypeWindow mainLineTypeWindow;
    private SubLineTypeWindow subLineTypeWindow;
    private AvgExtFragment avgExtFragment;

    private final ChartView.OnDrawTopLabelsListener klineLabelsListener = ChartFragment$$Lambda$1.lambdaFactory$(this);
    private final ChartView.OnDrawTopLabelsListener indexLabelsListener = ChartFragment$$Lambda$4.lambdaFactory$(this);
    private final ChartView.OnDrawTopLabelsListener avgLabelsListener = ChartFragment$$Lambda$5.lambdaFactory$(this);
    private final ChartView.OnDrawTopLabelsListener avgVolumeLabelsListener = ChartFragment$$Lambda$6.lambdaFactory$(this);

    public static ChartFragment buildFragment(CategoryInfo categoryInfo) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, categoryInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setChartFragmentListener(ChartFragmentListener chartFragmentListener) {
        this.chartFragmentListener = chartFragmentListener;
    }

    public void setOnMainOrSubSettingClickListener(OnMainOrSubSettingClickListener listener) {
        this.onMainOrSubSettingClickListener = listener;
    }

    /**
     * The product's code in the quote server's numbering, known once the stock detail has loaded.
     */
    public void updateCategoryEi(int ei) {
        if (category != null) {
            category.ei = ei;
        }
    }

    public LineType getCurrentLineType() {
        return currentLineType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments() == null ? null : (CategoryInfo) getArguments().getParcelable(KEY_CATEGORY);
        if (category == null) {
            category = new CategoryInfo();
        }
        provider = GGTQuoteDataProvider.getInstance(category);
        provider.setCurrentLineType(currentLineType);
        provider.setCurrentFqType(fqType);
        provider.onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lcs_stock_chart_fragment_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lineTypeTabContainer = view.findViewById(R.id.line_type_tab_container);
        avgContainer = view.findViewById(R.id.ll_avg_container);
        klineContainer = view.findViewById(R.id.ll_kline_container);
        progressBar = view.findViewById(R.id.pb_chart_loading);
        lineTypeTabContainer.setOnLineTypeChangeListener(this);
        initNetRemindView(view);
        initAvgChartView(view);
        initKLineChartView(view);
        initDetailFragment();
        switchLineType(currentLineType);
    }

    private void initNetRemindView(View view) {
        netRemindView = view.findViewById(R.id.ll_net_remind);
        netRemindView.setOnClickListener(ChartFragment$$Lambda$7.lambdaFactory$(this));
    }

    static void _lambda$initNetRemindView$0(ChartFragment fragment, View view) {
        fragment.netRemindView.setVisibility(View.GONE);
        fragment.loadData(QueryType.NORMAL);
    }

    private void initAvgChartView(View view) {
        avgChartView = view.findViewById(R.id.avg_chart_view);
        avgVolumnChartView = view.findViewById(R.id.avg_volume_chart_view);
        tvAvgLabels = view.findViewById(R.id.tv_avg_labels);
        tvAvgVolumeLabels = view.findViewById(R.id.tv_avg_volume_labels);
        avgChartAdapter = new AvgChartAdapter();
        avgVolumnChartAdapter = new AvgVolumnChartAdapter();
        avgChartGestureListener = new AvgChartGestureListener();
        avgChartGestureListener.setHighLightListener(this);
        avgChartGestureListener.setRequestedOrientationListener(this);
        avgChartView.setOnChartGestureListener(avgChartGestureListener);
        avgVolumnChartView.setOnChartGestureListener(avgChartGestureListener);
        avgChartView.setOnDrawTopLabelsListener(avgLabelsListener);
        avgVolumnChartView.setOnDrawTopLabelsListener(avgVolumeLabelsListener);
        // The views draw at once when given their adapters, so these carry the product and its axis first.
        timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(),
                QuoteUtil.getQuotationType(category.id) == QuotationType.INDEX);
        avgChartAdapter.setCategoryInfo(category);
        avgChartAdapter.setTimerAxis(timerAxis);
        avgVolumnChartAdapter.setCategoryInfo(category);
        avgVolumnChartAdapter.setTimerAxis(timerAxis);
        avgChartView.setChartAdapter(avgChartAdapter);
        avgVolumnChartView.setChartAdapter(avgVolumnChartAdapter);
    }

    private void initKLineChartView(View view) {
        klineChartView = view.findViewById(R.id.kline_chart_view);
        indexChartView = view.findViewById(R.id.index_chart_view);
        tvMainIndex = view.findViewById(R.id.tv_main_index);
        tvSubIndex = view.findViewById(R.id.tv_sub_index);
        tvMainLabels = view.findViewById(R.id.tv_main_labels);
        tvSubLabels = view.findViewById(R.id.tv_sub_labels);
        ivMainSetting = view.findViewById(R.id.iv_main_setting);
        ivSubSetting = view.findViewById(R.id.iv_sub_setting);
        ivToLandscape = view.findViewById(R.id.iv_to_landscape);
        klineChartAdapter = new KlineChartAdapter();
        indexChartAdapter = new IndexChartAdapter();
        klineChartGestureListener = new KlineChartGestureListener();
        klineChartGestureListener.setHighLightListener(this);
        klineChartGestureListener.setRequestedOrientationListener(this);
        klineChartGestureListener.setChartDragListener(this);
        klineChartGestureListener.setPagingListener(new KlineChartGestureListener.OnPagingListener() {
            @Override
            public void onQueryHistory() {
                loadData(QueryType.HISTORY);
            }

            @Override
            public void onQueryFuture() {
                loadData(QueryType.FUTURE);
            }
        });
        klineChartView.setOnChartGestureListener(klineChartGestureListener);
        indexChartView.setOnChartGestureListener(klineChartGestureListener);
        klineChartView.setOnDrawTopLabelsListener(klineLabelsListener);
        indexChartView.setOnDrawTopLabelsListener(indexLabelsListener);
        klineChartAdapter.setCategoryInfo(category);
        indexChartAdapter.setCategoryInfo(category);
        klineChartView.setChartAdapter(klineChartAdapter);
        indexChartView.setChartAdapter(indexChartAdapter);
        // The label strips lie over the charts; taps on them must not reach the charts below.
        tvMainLabels.setOnClickListener(ChartFragment$$Lambda$8.lambdaFactory$());
        tvMainIndex.setOnClickListener(ChartFragment$$Lambda$9.lambdaFactory$(this));
        tvSubIndex.setOnClickListener(ChartFragment$$Lambda$10.lambdaFactory$(this));
        ivMainSetting.setOnClickListener(ChartFragment$$Lambda$11.lambdaFactory$(this));
        ivSubSetting.setOnClickListener(ChartFragment$$Lambda$12.lambdaFactory$(this));
        ivToLandscape.setOnClickListener(ChartFragment$$Lambda$13.lambdaFactory$(this));
        // The pop-up windows take the width of their labels once these are laid out.
        tvMainIndex.post(ChartFragment$$Lambda$14.lambdaFactory$(this));
        tvSubIndex.post(ChartFragment$$Lambda$15.lambdaFactory$(this));
        tvMainIndex.setText(mainIndex);
        updateSubLineType(subIndex);
    }

    static void _lambda$initKLineChartView$1(View view) {
    }

    static void _lambda$initKLineChartView$2(ChartFragment fragment, View view) {
        fragment.showMainLineTypeChangeView();
    }

    static void _lambda$initKLineChartView$3(ChartFragment fragment, View view) {
        fragment.showSubLineTypeChangeView();
    }

    static void _lambda$initKLineChartView$4(ChartFragment fragment, View view) {
        if (fragment.onMainOrSubSettingClickListener != null) {
            fragment.onMainOrSubSettingClickListener.onMainClick(fragment.buildSettingBundle(fragment.mainIndex, MAIN_INDEX_TYPES));
        }
    }

    static void _lambda$initKLineChartView$5(ChartFragment fragment, View view) {
        if (fragment.onMainOrSubSettingClickListener != null) {
            fragment.onMainOrSubSettingClickListener.onSubClick(fragment.buildSettingBundle(fragment.subIndex, SUB_INDEX_TYPES));
        }
    }

    static void _lambda$initKLineChartView$6(ChartFragment fragment, View view) {
        if (fragment.chartFragmentListener != null) {
            fragment.chartFragmentListener.onRequestOrientation(fragment.getResources().getConfiguration().orientation);
        }
    }

    static void _lambda$initKLineChartView$7(ChartFragment fragment) {
        fragment.mainLineTypeWindow = new MainLineTypeWindow(fragment.getContext(), fragment.tvMainIndex.getWidth());
        fragment.mainLineTypeWindow.setType(MAIN_INDEX_TYPES);
        fragment.mainLineTypeWindow.setListener(ChartFragment$$Lambda$16.lambdaFactory$(fragment));
    }

    static void _lambda$initKLineChartView$8(ChartFragment fragment) {
        fragment.subLineTypeWindow = new SubLineTypeWindow(fragment.getContext(), fragment.tvSubIndex.getWidth());
        fragment.subLineTypeWindow.setType(SUB_INDEX_TYPES);
        fragment.subLineTypeWindow.setListener(ChartFragment$$Lambda$17.lambdaFactory$(fragment));
    }

    private Bundle buildSettingBundle(String indexType, List<String> indexTypes) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, category);
        bundle.putString(KEY_LINE_TYPE, currentLineType.value);
        bundle.putString(KEY_INDEX_TYPE, indexType);
        bundle.putStringArray(KEY_INDEX_TYPES, indexTypes.toArray(new String[0]));
        return bundle;
    }

    private void showMainLineTypeChangeView() {
        if (mainLineTypeWindow != null) {
            mainLineTypeWindow.setCurrentSelectedTab(mainIndex);
            mainLineTypeWindow.showAsDropDown(tvMainIndex);
        }
    }

    static void _lambda$showMainLineTypeChangeView$9(ChartFragment fragment, String type) {
        fragment.mainIndex = type;
        fragment.tvMainIndex.setText(type);
        fragment.mainLineTypeWindow.dismiss();
        fragment.updateChart();
        if (Index.INDEX_CBX.equals(type) || Index.INDEX_TDX.equals(type)) {
            fragment.showMainGKPAlert();
        }
    }

    private void showSubLineTypeChangeView() {
        if (subLineTypeWindow != null) {
            subLineTypeWindow.setCurrentSelectedTab(subIndex);
            subLineTypeWindow.showAsDropDown(tvSubIndex);
        }
    }

    static void _lambda$showSubLineTypeChangeView$10(ChartFragment fragment, String type) {
        fragment.subLineTypeWindow.dismiss();
        fragment.updateSubLineType(type);
        fragment.updateChart();
    }

    /**
     * Shows the sub indicator's name; its label and its setting icon both open the choice again.
     */
    private void updateSubLineType(String type) {
        subIndex = type;
        tvSubIndex.setText(type);
        tvSubLabels.setOnClickListener(ChartFragment$$Lambda$19.lambdaFactory$(this));
        tvSubIndex.setOnLongClickListener(null);
        ivSubSetting.setOnClickListener(ChartFragment$$Lambda$20.lambdaFactory$(this));
    }

    static void _lambda$updateSubLineType$12(ChartFragment fragment, View view) {
        fragment.showSubLineTypeChangeView();
    }

    static void _lambda$updateSubLineType$13(ChartFragment fragment, View view) {
        _lambda$initKLineChartView$5(fragment, view);
    }

    /**
     * A GKP main line (CBX, TDX) comes with an alert that offers its resonance indicator below.
     */
    private void showMainGKPAlert() {
        GKPMainFragment alert = new GKPMainFragment();
        alert.setClickListener(ChartFragment$$Lambda$21.lambdaFactory$(this));
        alert.show(getChildFragmentManager(), GKPMainFragment.class.getSimpleName());
    }

    /**
     * The alert's choice becomes the sub chart's indicator.
     */
    static void _lambda$showMainGKPAlert$14(ChartFragment fragment, String type) {
        fragment.updateSubLineType(type);
        fragment.updateChart();
    }

    private void initDetailFragment() {
        avgExtFragment = (AvgExtFragment) getChildFragmentManager().findFragmentByTag(AvgExtFragment.class.getSimpleName());
        if (avgExtFragment == null) {
            avgExtFragment = AvgExtFragment.buildFragment(category);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_avg_ext_container, avgExtFragment, AvgExtFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    static void _lambda$initDetailFragment$11(ChartFragment fragment, double preClose) {
        if (fragment.avgExtFragment != null) {
            fragment.avgExtFragment.setPreClose(preClose);
        }
    }

    static void _lambda$new$15(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvMainLabels, list);
    }

    static void _lambda$new$16(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvSubLabels, list);
    }

    static void _lambda$new$17(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvAvgLabels, list);
    }

    static void _lambda$new$18(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvAvgVolumeLabels, list);
    }

    private static void setLabels(final TextView textView, final List<IndexLabel> labels) {
        if (textView == null) {
            return;
        }
        textView.post(new Runnable() {
            @Override
            public void run() {
                android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
                if (labels != null) {
                    for (IndexLabel label : labels) {
                        int start = builder.length();
                        builder.append(label.text).append("  ");
                        builder.setSpan(new android.text.style.ForegroundColorSpan(label.color), start, start + label.text.length(),
                                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(builder);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        provider.setDataProviderListener(this);
        provider.setQuotePriceListener(this);
        provider.onResume();
        loadData(QueryType.NORMAL);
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

    private boolean isAvg() {
        return currentLineType == LineType.avg || currentLineType == LineType.avg5d;
    }

    private FQType getLoadFqType() {
        return isAvg() ? FQType.BFQ : fqType;
    }

    private void loadData(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            showProgress(true);
        }
        provider.loadData(currentLineType, queryType, getLoadFqType());
    }

    private void switchLineType(LineType lineType) {
        currentLineType = lineType;
        provider.setCurrentLineType(lineType);
        provider.setCurrentFqType(getLoadFqType());
        lineTypeTabContainer.switchSelected(lineType, lineTypeIndex);
        avgContainer.setVisibility(isAvg() ? View.VISIBLE : View.GONE);
        klineContainer.setVisibility(isAvg() ? View.GONE : View.VISIBLE);
        klineChartGestureListener.initDataSize(0);
        updateChart();
    }

    /**
     * LineTypeTabContainer passes the tab now selected first, the one before it second, and the
     * selected tab's index ("MA", "DK", "KP") third.
     */
    @Override
    public void onLineTypeChanged(LineType lineType, LineType lastLineType, String index) {
        if (lineType == null || (lineType == currentLineType && TextUtils.equals(index, lineTypeIndex))) {
            return;
        }
        lineTypeIndex = index;
        switchLineType(lineType);
        loadData(QueryType.NORMAL);
        if (chartFragmentListener != null) {
            chartFragmentListener.onLineTypeChanged(lineType, index);
            chartFragmentListener.onUpdateRemindChanged(lineType, provider.getBsPointViewModel());
        }
    }

    /**
     * Draws the provider's data of the current line type, with the latest quote merged in.
     */
    private void updateChart() {
        if (getView() == null) {
            return;
        }
        List<QuoteData> quoteDatas = provider.getQuoteDataWithLastest(currentLineType, getLoadFqType());
        if (quoteDatas == null) {
            return;
        }
        // The adapters key their indicator lines by the product's id, so they take the product
        // itself; a previous close it lacks comes from the loaded data's info.
        if (category.preClose == 0) {
            category.preClose = provider.getCategoryInfo(currentLineType).preClose;
        }
        CategoryInfo info = category;
        if (isAvg()) {
            avgChartAdapter.setTimerAxis(timerAxis);
            avgVolumnChartAdapter.setTimerAxis(timerAxis);
            avgChartAdapter.setData(quoteDatas, info, currentLineType);
            avgVolumnChartAdapter.setData(quoteDatas, info, currentLineType);
            avgChartView.post(ChartFragment$$Lambda$18.lambdaFactory$(this, info.preClose));
        } else {
            if (klineChartGestureListener.getDataSize() == 0) {
                klineChartGestureListener.initDataSize(quoteDatas.size());
            } else {
                klineChartGestureListener.fixDataSize(quoteDatas.size());
            }
            klineChartAdapter.setRange(klineChartGestureListener.getStartIndex(), klineChartGestureListener.getEndIndex());
            indexChartAdapter.setRange(klineChartGestureListener.getStartIndex(), klineChartGestureListener.getEndIndex());
            List<GkpResponse.DataBean> gkpDatas = provider.getGkpDatas();
            klineChartAdapter.setData(quoteDatas, info, currentLineType, Index.INDEX_KP.equals(lineTypeIndex) ? Index.INDEX_KP : mainIndex, getLoadFqType(),
                    gkpDatas == null ? new ArrayList<GkpResponse.DataBean>() : gkpDatas, false);
            indexChartAdapter.setData(quoteDatas, info, currentLineType, subIndex, getLoadFqType(),
                    gkpDatas == null ? new ArrayList<GkpResponse.DataBean>() : gkpDatas, false);
        }
    }

    private void showProgress(final boolean show) {
        if (progressBar != null) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void onReceiverData(final List<QuoteData> list, String symbol, final LineType lineType, final QueryType queryType, FQType fqType) {
        showProgress(false);
        View view = getView();
        if (view == null || lineType != currentLineType) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (queryType == QueryType.HISTORY && !isAvg()) {
                    List<QuoteData> all = provider.getQuoteData(currentLineType, getLoadFqType());
                    klineChartGestureListener.fixDataSizeForHistory(all == null ? 0 : all.size());
                } else if (queryType == QueryType.NORMAL && !isAvg()) {
                    // A loaded page starts the window from its newest bars (updateChart sets it from 0).
                    klineChartGestureListener.initDataSize(0);
                }
                updateChart();
            }
        });
    }

    @Override
    public void onError(String symbol, LineType lineType, QueryType queryType, FQType fqType) {
        showProgress(false);
        if (queryType == QueryType.NORMAL && netRemindView != null) {
            netRemindView.post(new Runnable() {
                @Override
                public void run() {
                    netRemindView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {
    }

    @Override
    public void onQuotePriceChanged(QuoteData quoteData) {
        View view = getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    updateChart();
                }
            });
        }
    }

    @Override
    public void onShowHighLight() {
        if (chartFragmentListener != null) {
            chartFragmentListener.onShowHighLight();
        }
    }

    @Override
    public void onHideHighLight() {
        if (chartFragmentListener != null) {
            chartFragmentListener.onHideHighLight();
        }
    }

    @Override
    public void onRequestedOrientation(MotionEvent me) {
        if (chartFragmentListener != null) {
            chartFragmentListener.onRequestOrientation(getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onChartDragStart() {
        if (chartFragmentListener != null) {
            chartFragmentListener.onChartDragStart();
        }
    }

    @Override
    public void onChartDragEnd() {
        if (chartFragmentListener != null) {
            chartFragmentListener.onChartDragEnd();
        }
    }
}
