/*
 * Hosts the stock chart and keeps its state in fields that all handlers share: the product, the
 * line type and tab index, the main and sub indicators, and the data provider. onCreate binds the
 * provider. onViewCreated builds the time-sharing and K-line chart pairs, the detail child
 * fragment and the tabs, then draws from whatever the provider already holds. onResume attaches
 * the provider callbacks and loads, and onPause detaches them. Every callback and user change ends
 * in updateChart, which reads the provider's stored series rather than the callback's arguments.
 */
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

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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

    /**
     * Argument keys: buildFragment stores the product under KEY_CATEGORY, and buildSettingBundle
     * reuses it together with the other three for the setting screens.
     */
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_LINE_TYPE = "line_type";
    public static final String KEY_INDEX_TYPE = "index_type";
    public static final String KEY_INDEX_TYPES = "index_types";

    /**
     * Offered in the main pop-up and sent with the main setting tap. Choosing CBX or TDX also
     * opens the GKP alert.
     */
    private static final List<String> MAIN_INDEX_TYPES = Arrays.asList(Index.INDEX_MA, Index.INDEX_BOLL, Index.INDEX_CBX, Index.INDEX_TDX);
    /**
     * Offered in the sub pop-up and sent with the sub setting tap.
     */
    private static final List<String> SUB_INDEX_TYPES = Arrays.asList(Index.INDEX_VOLUME, Index.INDEX_MACD, Index.INDEX_KDJ,
            Index.INDEX_RSI, Index.INDEX_BIAS, Index.INDEX_CCI, Index.INDEX_WR, Index.INDEX_DMI, Index.INDEX_OBV);

    /**
     * Each method receives a fresh bundle from buildSettingBundle holding the product, the line
     * type value, the current indicator and the full list of choices.
     */
    public interface OnMainOrSubSettingClickListener {
        void onMainClick(Bundle b);

        void onSubClick(Bundle b);
    }

    /**
     * Never null after onCreate, because a missing argument becomes an empty CategoryInfo. The
     * same object is handed to every adapter and changed in place by updateCategoryEi and
     * updateChart.
     */
    private CategoryInfo category;
    /**
     * Bound in onCreate. This fragment forwards its onCreate, onResume, onPause and onDestroy to
     * it, and it holds the series that updateChart draws.
     */
    private GGTQuoteDataProvider provider;
    /**
     * Starts on the time-sharing chart; switchLineType is the only place that changes it.
     */
    private LineType currentLineType = LineType.avg;
    /**
     * Read only through getLoadFqType, which ignores it for time-sharing lines. Nothing in this
     * class assigns it after initialisation.
     */
    private FQType fqType = FQType.BFQ;
    /**
     * Both indicator names change only through the pop-ups, the GKP alert and updateSubLineType,
     * and each change is redrawn through updateChart.
     */
    private String mainIndex = Index.INDEX_MA;
    private String subIndex = Index.INDEX_VOLUME;
    /** The index of the selected line-type tab: KP draws the K-line chart's KP line. */
    private String lineTypeIndex = Index.INDEX_MA;
    /**
     * Built once from the product in initAvgChartView and set again on both time-sharing adapters
     * at every draw.
     */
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
    /**
     * One listener serves both time-sharing views, so a gesture on either one reports highlights
     * and orientation requests the same way.
     */
    private AvgChartGestureListener avgChartGestureListener;
    /**
     * Shared by the K-line and indicator views. It keeps the data size and the visible start and
     * end indexes that both adapters receive, so the two charts show the same bars.
     */
    private KlineChartGestureListener klineChartGestureListener;
    /**
     * Created by posted tasks once the label views are measured. They are null before that, which
     * showMainLineTypeChangeView and showSubLineTypeChangeView check.
     */
    private MainLineTypeWindow mainLineTypeWindow;
    private SubLineTypeWindow subLineTypeWindow;
    /**
     * The detail panel beside the time-sharing chart; initDetailFragment finds it again by tag
     * after recreation.
     */
    private AvgExtFragment avgExtFragment;

    /**
     * Each listener is bound to this fragment at construction, before any view exists, and routes
     * its labels to one strip through a static show*Labels method.
     */
    private final ChartView.OnDrawTopLabelsListener klineLabelsListener = ChartFragmentKlineLabelsListener.of(this);
    private final ChartView.OnDrawTopLabelsListener indexLabelsListener = ChartFragmentIndexLabelsListener.of(this);
    private final ChartView.OnDrawTopLabelsListener avgLabelsListener = ChartFragmentAvgLabelsListener.of(this);
    private final ChartView.OnDrawTopLabelsListener avgVolumeLabelsListener = ChartFragmentAvgVolumeLabelsListener.of(this);

    /**
     * The only factory here for passing the product; without its argument, onCreate falls back to
     * an empty CategoryInfo.
     */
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
        // A call before onCreate is dropped, because category is still null then.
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
        // A missing key gives null here, which the next check turns into an empty product.
        category = getArguments() == null ? null : (CategoryInfo) getArguments().getParcelable(KEY_CATEGORY);
        if (category == null) {
            category = new CategoryInfo();
        }
        // The provider is asked for by product, then told the line type and BFQ before its own
        // onCreate, so its state matches the starting time-sharing view.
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
        // The tab listener and both chart pairs must exist before switchLineType, which resets the
        // K-line gesture listener, toggles both containers and draws.
        lineTypeTabContainer.setOnLineTypeChangeListener(this);
        initNetRemindView(view);
        initAvgChartView(view);
        initKLineChartView(view);
        initDetailFragment();
        // Uses the field's current value, so a view rebuilt while the fragment lives keeps the
        // last chosen line type.
        switchLineType(currentLineType);
    }

    private void initNetRemindView(View view) {
        netRemindView = view.findViewById(R.id.ll_net_remind);
        netRemindView.setOnClickListener(NetRemindClickListener.of(this));
    }

    static void onNetRemindClick(ChartFragment fragment, View view) {
        // Hides the retry strip and reloads the current line type with the progress bar; if that
        // load fails too, onError shows the strip again.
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
        // Only NORMAL loads show the progress bar, so loading older or newer bars happens without
        // it.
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
        // Both K-line views share one gesture listener, so they scroll and zoom over one window.
        klineChartView.setOnChartGestureListener(klineChartGestureListener);
        indexChartView.setOnChartGestureListener(klineChartGestureListener);
        klineChartView.setOnDrawTopLabelsListener(klineLabelsListener);
        indexChartView.setOnDrawTopLabelsListener(indexLabelsListener);
        klineChartAdapter.setCategoryInfo(category);
        indexChartAdapter.setCategoryInfo(category);
        klineChartView.setChartAdapter(klineChartAdapter);
        indexChartView.setChartAdapter(indexChartAdapter);
        // The label strips lie over the charts; taps on them must not reach the charts below.
        tvMainLabels.setOnClickListener(MainLabelsClickListener.of());
        tvMainIndex.setOnClickListener(MainIndexClickListener.of(this));
        tvSubIndex.setOnClickListener(SubIndexClickListener.of(this));
        ivMainSetting.setOnClickListener(MainSettingClickListener.of(this));
        ivSubSetting.setOnClickListener(SubSettingClickListener.of(this));
        ivToLandscape.setOnClickListener(ToLandscapeClickListener.of(this));
        // The pop-up windows take the width of their labels once these are laid out.
        tvMainIndex.post(InitMainLineTypeWindowTask.of(this));
        tvSubIndex.post(InitSubLineTypeWindowTask.of(this));
        tvMainIndex.setText(mainIndex);
        // updateSubLineType also replaces the listener set on ivSubSetting just above with one
        // that reaches the same onSubSettingClick handler.
        updateSubLineType(subIndex);
    }

    static void onMainLabelsClick(View view) {
    }

    static void onMainIndexClick(ChartFragment fragment, View view) {
        fragment.showMainLineTypeChangeView();
    }

    static void onSubIndexClick(ChartFragment fragment, View view) {
        fragment.showSubLineTypeChangeView();
    }

    static void onMainSettingClick(ChartFragment fragment, View view) {
        // Nothing happens until a setting listener has been registered.
        if (fragment.onMainOrSubSettingClickListener != null) {
            fragment.onMainOrSubSettingClickListener.onMainClick(fragment.buildSettingBundle(fragment.mainIndex, MAIN_INDEX_TYPES));
        }
    }

    static void onSubSettingClick(ChartFragment fragment, View view) {
        if (fragment.onMainOrSubSettingClickListener != null) {
            fragment.onMainOrSubSettingClickListener.onSubClick(fragment.buildSettingBundle(fragment.subIndex, SUB_INDEX_TYPES));
        }
    }

    static void onToLandscapeClick(ChartFragment fragment, View view) {
        if (fragment.chartFragmentListener != null) {
            // Sends the current orientation; the host decides what to switch to.
            fragment.chartFragmentListener.onRequestOrientation(fragment.getResources().getConfiguration().orientation);
        }
    }

    static void initMainLineTypeWindow(ChartFragment fragment) {
        // Runs from the post in initKLineChartView, after layout, so getWidth returns the measured
        // label width that sizes the window.
        fragment.mainLineTypeWindow = new MainLineTypeWindow(fragment.getContext(), fragment.tvMainIndex.getWidth());
        fragment.mainLineTypeWindow.setType(MAIN_INDEX_TYPES);
        fragment.mainLineTypeWindow.setListener(MainLineTypeItemListener.of(fragment));
    }

    static void initSubLineTypeWindow(ChartFragment fragment) {
        fragment.subLineTypeWindow = new SubLineTypeWindow(fragment.getContext(), fragment.tvSubIndex.getWidth());
        fragment.subLineTypeWindow.setType(SUB_INDEX_TYPES);
        fragment.subLineTypeWindow.setListener(SubLineTypeItemListener.of(fragment));
    }

    private Bundle buildSettingBundle(String indexType, List<String> indexTypes) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, category);
        // The line type goes in as its value string, and the choices go in as a String array in
        // list order.
        bundle.putString(KEY_LINE_TYPE, currentLineType.value);
        bundle.putString(KEY_INDEX_TYPE, indexType);
        bundle.putStringArray(KEY_INDEX_TYPES, indexTypes.toArray(new String[0]));
        return bundle;
    }

    private void showMainLineTypeChangeView() {
        if (mainLineTypeWindow != null) {
            // Marks the current main indicator before dropping the window below its label; a tap
            // before the window exists does nothing.
            mainLineTypeWindow.setCurrentSelectedTab(mainIndex);
            mainLineTypeWindow.showAsDropDown(tvMainIndex);
        }
    }

    static void onMainLineTypeChosen(ChartFragment fragment, String type) {
        // The indicator is stored and shown before the window closes and the chart redraws. The
        // GKP alert for CBX or TDX comes last, over the redrawn chart.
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

    static void onSubLineTypeChosen(ChartFragment fragment, String type) {
        // Closes the window first; updateSubLineType then stores and shows the choice before the
        // redraw.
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
        // A tap on the sub label strip opens the sub choice, whereas a tap on the main strip does
        // nothing.
        tvSubLabels.setOnClickListener(SubLabelsClickListener.of(this));
        // Clears any long-press handler on the sub indicator's name.
        tvSubIndex.setOnLongClickListener(null);
        ivSubSetting.setOnClickListener(UpdatedSubSettingClickListener.of(this));
    }

    static void onSubLabelsClick(ChartFragment fragment, View view) {
        fragment.showSubLineTypeChangeView();
    }

    static void onUpdatedSubSettingClick(ChartFragment fragment, View view) {
        onSubSettingClick(fragment, view);
    }

    /**
     * A GKP main line (CBX, TDX) comes with an alert that offers its resonance indicator below.
     */
    private void showMainGKPAlert() {
        // Shown through the child fragment manager, so it belongs to this fragment. Its choice
        // arrives in onGKPAlertChoice.
        GKPMainFragment alert = new GKPMainFragment();
        alert.setClickListener(GKPAlertClickListener.of(this));
        alert.show(getChildFragmentManager(), GKPMainFragment.class.getSimpleName());
    }

    /**
     * The alert's choice becomes the sub chart's indicator.
     */
    static void onGKPAlertChoice(ChartFragment fragment, String type) {
        fragment.updateSubLineType(type);
        fragment.updateChart();
    }

    private void initDetailFragment() {
        // Looked up by tag first, so a restored child is reused instead of a second one being
        // stacked in the container.
        avgExtFragment = (AvgExtFragment) getChildFragmentManager().findFragmentByTag(AvgExtFragment.class.getSimpleName());
        if (avgExtFragment == null) {
            avgExtFragment = AvgExtFragment.buildFragment(category);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_avg_ext_container, avgExtFragment, AvgExtFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    static void setDetailPreClose(ChartFragment fragment, double preClose) {
        // The panel is null only if this runs before initDetailFragment.
        if (fragment.avgExtFragment != null) {
            fragment.avgExtFragment.setPreClose(preClose);
        }
    }

    /**
     * The type argument is not used; each of these four methods writes to one fixed strip.
     */
    static void showKlineLabels(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvMainLabels, list);
    }

    static void showIndexLabels(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvSubLabels, list);
    }

    static void showAvgLabels(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvAvgLabels, list);
    }

    static void showAvgVolumeLabels(ChartFragment fragment, List list, String type) {
        setLabels(fragment.tvAvgVolumeLabels, list);
    }

    private static void setLabels(final TextView textView, final List<IndexLabel> labels) {
        if (textView == null) {
            return;
        }
        // Posting defers the text change to the view's message queue, so it runs on the UI thread
        // after the call that delivered the labels has returned.
        textView.post(new Runnable() {
            @Override
            public void run() {
                android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
                if (labels != null) {
                    // For example, "MA5:10.2" in red and "MA10:10.0" in blue give "MA5:10.2
                    // MA10:10.0  ", with each text coloured and the two-space gaps left plain.
                    // Null labels set empty text.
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
        // Listeners are attached before provider.onResume so that any callback it triggers is
        // delivered. Every resume reloads the current line type.
        provider.setDataProviderListener(this);
        provider.setQuotePriceListener(this);
        provider.onResume();
        loadData(QueryType.NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached so that provider callbacks after a pause do not touch the views. A pending
        // load's result is then dropped, and the next resume loads again.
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
        // The one-day and five-day time-sharing lines both use the avg container; every other line
        // type is drawn as a K-line.
        return currentLineType == LineType.avg || currentLineType == LineType.avg5d;
    }

    private FQType getLoadFqType() {
        // Time-sharing data is always requested unadjusted (BFQ); K-lines use fqType.
        return isAvg() ? FQType.BFQ : fqType;
    }

    private void loadData(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            // onReceiverData and onError hide the progress bar for any query type, so the bar
            // shown here never stays up after a reply.
            showProgress(true);
        }
        provider.loadData(currentLineType, queryType, getLoadFqType());
    }

    private void switchLineType(LineType lineType) {
        currentLineType = lineType;
        // The provider learns the new type and adjustment before anything draws, so updateChart
        // reads the right series.
        provider.setCurrentLineType(lineType);
        provider.setCurrentFqType(getLoadFqType());
        lineTypeTabContainer.switchSelected(lineType, lineTypeIndex);
        avgContainer.setVisibility(isAvg() ? View.VISIBLE : View.GONE);
        klineContainer.setVisibility(isAvg() ? View.GONE : View.VISIBLE);
        // Zero marks the window as unset, so updateChart sizes it from the new series with
        // initDataSize instead of adjusting the old window.
        klineChartGestureListener.initDataSize(0);
        // Draws whatever the provider already holds for the new type; the fresh load is started by
        // the caller.
        updateChart();
    }

    /**
     * LineTypeTabContainer passes the tab now selected first, the one before it second, and the
     * selected tab's index ("MA", "DK", "KP") third.
     */
    @Override
    public void onLineTypeChanged(LineType lineType, LineType lastLineType, String index) {
        // For example, moving from day K-line with MA to day K-line with KP keeps the type but
        // changes the index, so the switch goes ahead. Tapping the same tab again returns here.
        if (lineType == null || (lineType == currentLineType && TextUtils.equals(index, lineTypeIndex))) {
            return;
        }
        // Stored before switchLineType, because the tab container and updateChart both read it.
        lineTypeIndex = index;
        switchLineType(lineType);
        loadData(QueryType.NORMAL);
        if (chartFragmentListener != null) {
            chartFragmentListener.onLineTypeChanged(lineType, index);
            // The host hears of the change after the new load has started.
            chartFragmentListener.onUpdateRemindChanged(lineType, provider.getBsPointViewModel());
        }
    }

    /**
     * Draws the provider's data of the current line type, with the latest quote merged in.
     */
    private void updateChart() {
        // No view means the fragment is not showing, so nothing is drawn.
        if (getView() == null) {
            return;
        }
        // A null series leaves the current drawing as it is.
        List<QuoteData> quoteDatas = provider.getQuoteDataWithLastest(currentLineType, getLoadFqType());
        if (quoteDatas == null) {
            return;
        }
        // The adapters key their indicator lines by the product's id, so they take the product
        // itself; a previous close it lacks comes from the loaded data's info.
        if (category.preClose == 0) {
            // Filled only while the product's value is 0; once set, later loads and line switches
            // do not refresh it.
            category.preClose = provider.getCategoryInfo(currentLineType).preClose;
        }
        CategoryInfo info = category;
        if (isAvg()) {
            avgChartAdapter.setTimerAxis(timerAxis);
            avgVolumnChartAdapter.setTimerAxis(timerAxis);
            avgChartAdapter.setData(quoteDatas, info, currentLineType);
            avgVolumnChartAdapter.setData(quoteDatas, info, currentLineType);
            // PreCloseTask copies the value now and applies it to the detail panel on a later pass
            // of the UI thread.
            avgChartView.post(PreCloseTask.of(this, info.preClose));
        } else {
            // The first draw after a reset sizes the window from the series; later draws let the
            // listener fix its window to the new count.
            if (klineChartGestureListener.getDataSize() == 0) {
                klineChartGestureListener.initDataSize(quoteDatas.size());
            } else {
                klineChartGestureListener.fixDataSize(quoteDatas.size());
            }
            // Both adapters take the same indexes, so the indicator bars line up under the
            // candles.
            klineChartAdapter.setRange(klineChartGestureListener.getStartIndex(), klineChartGestureListener.getEndIndex());
            indexChartAdapter.setRange(klineChartGestureListener.getStartIndex(), klineChartGestureListener.getEndIndex());
            List<GkpResponse.DataBean> gkpDatas = provider.getGkpDatas();
            // On the KP tab the main chart draws KP whatever main indicator was chosen. A missing
            // GKP series is replaced by an empty list, so neither adapter gets null.
            klineChartAdapter.setData(quoteDatas, info, currentLineType, Index.INDEX_KP.equals(lineTypeIndex) ? Index.INDEX_KP : mainIndex, getLoadFqType(),
                    gkpDatas == null ? new ArrayList<GkpResponse.DataBean>() : gkpDatas, false);
            indexChartAdapter.setData(quoteDatas, info, currentLineType, subIndex, getLoadFqType(),
                    gkpDatas == null ? new ArrayList<GkpResponse.DataBean>() : gkpDatas, false);
        }
    }

    private void showProgress(final boolean show) {
        if (progressBar != null) {
            // View.post can be called from any thread, and the visibility change itself runs on
            // the UI thread.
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
        // The progress bar is hidden before the stale check, so a reply for a line type no longer
        // shown still ends the spinner.
        showProgress(false);
        View view = getView();
        // Results for another line type, left over when the user switched during the load, are
        // ignored; the load for the new type brings its own reply.
        if (view == null || lineType != currentLineType) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                // The list argument is not drawn directly; updateChart reads the provider's stored
                // series. After a HISTORY page the listener gets the full count, or 0 if the
                // provider has none.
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
        // Only a failed NORMAL load shows the retry strip; a failed HISTORY or FUTURE page only
        // hides the progress bar.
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
        // The quote itself is not used here; getQuoteDataWithLastest in updateChart merges it into
        // the drawn series.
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
        // These callbacks are only forwarded; the fragment keeps no highlight or drag state of its
        // own.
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
            // The touch event is ignored; only the current orientation is reported.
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

    /**
     * Holds the fragment strongly and runs the retry handler inside the click trace.
     */
    @NBSInstrumented
    static final class NetRemindClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private NetRemindClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new NetRemindClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onNetRemindClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class MainLabelsClickListener implements View.OnClickListener {
        /**
         * Captures nothing, so one shared instance serves every caller; the factory never allocates
         * and the handler receives only the view.
         */
        private static final MainLabelsClickListener instance = new MainLabelsClickListener();

        private MainLabelsClickListener() {
        }

        public static View.OnClickListener of() {
            return instance;
        }

        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onMainLabelsClick(view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class MainIndexClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private MainIndexClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new MainIndexClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onMainIndexClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class SubIndexClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private SubIndexClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new SubIndexClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onSubIndexClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class MainSettingClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private MainSettingClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new MainSettingClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onMainSettingClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class SubSettingClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private SubSettingClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new SubSettingClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onSubSettingClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class ToLandscapeClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private ToLandscapeClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new ToLandscapeClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onToLandscapeClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Posted from initKLineChartView so that the window is created after tvMainIndex has been
     * measured.
     */
    static final class InitMainLineTypeWindowTask implements Runnable {
        private final ChartFragment fragment;

        private InitMainLineTypeWindowTask(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static Runnable of(ChartFragment chartFragment) {
            return new InitMainLineTypeWindowTask(chartFragment);
        }

        /**
         * Holds the fragment strongly, so a pending post keeps it reachable until this runs.
         */
        public void run() {
            ChartFragment.initMainLineTypeWindow(this.fragment);
        }
    }

    /**
     * Posted from initKLineChartView so that the window is created after tvSubIndex has been
     * measured.
     */
    static final class InitSubLineTypeWindowTask implements Runnable {
        private final ChartFragment fragment;

        private InitSubLineTypeWindowTask(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static Runnable of(ChartFragment chartFragment) {
            return new InitSubLineTypeWindowTask(chartFragment);
        }

        /**
         * Holds the fragment strongly, so a pending post keeps it reachable until this runs.
         */
        public void run() {
            ChartFragment.initSubLineTypeWindow(this.fragment);
        }
    }

    /**
     * Carries the main pop-up's chosen item to onMainLineTypeChosen.
     */
    static final class MainLineTypeItemListener implements MainLineTypeWindow.OnItemClickListener {
        private final ChartFragment fragment;

        private MainLineTypeItemListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static MainLineTypeWindow.OnItemClickListener of(ChartFragment chartFragment) {
            return new MainLineTypeItemListener(chartFragment);
        }

        /**
         * No check is made on the chosen string, null included; the fragment method receives it
         * exactly as the window passes it.
         */
        public void onItemClick(String str) {
            ChartFragment.onMainLineTypeChosen(this.fragment, str);
        }
    }

    /**
     * Carries the sub pop-up's chosen item to onSubLineTypeChosen.
     */
    static final class SubLineTypeItemListener implements SubLineTypeWindow.OnItemClickListener {
        private final ChartFragment fragment;

        private SubLineTypeItemListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static SubLineTypeWindow.OnItemClickListener of(ChartFragment chartFragment) {
            return new SubLineTypeItemListener(chartFragment);
        }

        /**
         * No check is made on the chosen string, null included; the fragment method receives it
         * exactly as the window passes it.
         */
        public void onItemClick(String str) {
            ChartFragment.onSubLineTypeChosen(this.fragment, str);
        }
    }

    /**
     * Posted from updateChart on time-sharing draws to pass the previous close to the detail
     * panel.
     */
    static final class PreCloseTask implements Runnable {
        private final ChartFragment fragment;
        /**
         * A primitive copy taken at creation, so later changes to the source value are not seen when
         * this runs.
         */
        private final double value;

        private PreCloseTask(ChartFragment chartFragment, double value) {
            this.fragment = chartFragment;
            this.value = value;
        }

        public static Runnable of(ChartFragment chartFragment, double value) {
            return new PreCloseTask(chartFragment, value);
        }

        public void run() {
            ChartFragment.setDetailPreClose(this.fragment, this.value);
        }
    }

    @NBSInstrumented
    static final class SubLabelsClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private SubLabelsClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new SubLabelsClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onSubLabelsClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class UpdatedSubSettingClickListener implements View.OnClickListener {
        private final ChartFragment fragment;

        private UpdatedSubSettingClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static View.OnClickListener of(ChartFragment chartFragment) {
            return new UpdatedSubSettingClickListener(chartFragment);
        }

        public void onClick(View view) {
            // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
            // exit is skipped because nothing wraps it in finally.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            ChartFragment.onUpdatedSubSettingClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Receives the GKP alert's choice, which becomes the sub chart's indicator and triggers a
     * redraw.
     */
    static final class GKPAlertClickListener implements GKPMainFragment.ClickListener {
        private final ChartFragment fragment;

        private GKPAlertClickListener(ChartFragment chartFragment) {
            this.fragment = chartFragment;
        }

        public static GKPMainFragment.ClickListener of(ChartFragment chartFragment) {
            return new GKPAlertClickListener(chartFragment);
        }

        /**
         * Hands the clicked string to the fragment unchanged; no null or empty check happens here.
         */
        public void onClick(String str) {
            ChartFragment.onGKPAlertChoice(this.fragment, str);
        }
    }
}
