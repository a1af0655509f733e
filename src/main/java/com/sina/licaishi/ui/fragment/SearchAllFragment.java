/*
 * Shows the results of a keyword search as cards of answers, viewpoints and planners above three
 * paged tab fragments. When the search yields a stock, or a stock model arrives in the arguments,
 * it also shows a live quote panel in portrait and landscape: minute and K-line charts, the order
 * book and the trade list. Quote data is fetched by runnables on the app executor and posted to
 * mHandler, which applies it to the views. Chart data arrives through the MyLine callbacks of
 * WebViewUtils, is parsed by worker runnables, and completion is posted back the same way. A
 * second handler, InfoHandler, coalesces chart redraws, fills the detail row for a focused chart
 * column and drives timed retries of chart requests. getDateFromIntent must set initSuccess before
 * any stock view or handler is built, because resume, pause, destroy and renderStockView all gate
 * their stock-panel work on that flag.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.parser.KLineParser;
import cn.com.galvevio.parser.MinuteItem;
import cn.com.galvevio.parser.MinuteParser;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.Overlay;
import cn.com.galvevio.widget.PaintUtil;
import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.StockView;
import cn.com.galvevio.widget.YearKLine;
import cn.com.galvevio.widget.data.KLineParams;
import cn.com.galvevio.widget.data.KLineParams.ParamsType;
import cn.com.galvevio.widget.data.KLineParams.RehabilitationType;

import com.android.uilib.view.WidgetDrawableSpan;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.android.uilib.widget.google.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.activity.TopicActivity;
import com.sina.licaishi.ui.view.SearchAskLayout;
import com.sina.licaishi.ui.view.SearchLcsLayout;
import com.sina.licaishi.ui.view.SearchViewLayout;
import com.sina.licaishi.util.LcsUtil;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.fennenix_library.model.VMTopicModel;
import com.sina.fennenix_library.stock.BaseMarketConstants;
import com.sina.fennenix_library.stock.MarketConstants;
import com.sina.fennenix_library.stock.MarketManager;
import com.sina.fennenix_library.stock.adapter.StockTradeListAdapter;
import com.sina.fennenix_library.stock.chart.DataParser;
import com.sina.fennenix_library.stock.chart.LineInterface;
import com.sina.fennenix_library.stock.chart.WebViewUtils;
import com.sina.fennenix_library.stock.db.DBManager;
import com.sina.fennenix_library.stock.http.SinaHttpResponse;
import com.sina.fennenix_library.stock.model.BaseParser;
import com.sina.fennenix_library.stock.model.HqInfo;
import com.sina.fennenix_library.stock.model.HqParser;
import com.sina.fennenix_library.stock.model.StockEarningsParser;
import com.sina.fennenix_library.stock.model.StockItem;
import com.sina.fennenix_library.stock.model.StockItemAll;
import com.sina.fennenix_library.stock.model.StockItemHGT;
import com.sina.fennenix_library.stock.model.StockItemHGT.HgtType;
import com.sina.fennenix_library.stock.model.StockModel;
import com.sina.fennenix_library.stock.model.StockTradeItem;
import com.sina.fennenix_library.stock.model.StockTradeParser;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.fennenix_library.stock.model.UsStatus;
import com.sina.fennenix_library.stock.util.ConfigUtils;
import com.sina.fennenix_library.stock.util.OptimizatePerformance;
import com.sina.fennenix_library.stock.util.OptionalStocksUtil;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.sina.licaishi_library.stock.util.StockDetailItemsUtil;
import com.sina.licaishi_library.stock.view.MyListView;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.NumberFormatUtils;
import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the row callbacks of the ask, planner and viewpoint layouts it builds. Each card row
 * registers this fragment as its listener, so row taps open the detail or question screens from
 * here.
 */
@NBSInstrumented
public class SearchAllFragment extends BaseFragment implements View.OnClickListener, SearchAskLayout.AskClickListener,
        SearchLcsLayout.LcsClickListener, SearchViewLayout.ViewClickListener {
    /**
     * Static, so one value is shared by every instance. The three tab fragments receive it as
     * topic_name when initView creates them, and onResume and reSearch replace it before calling
     * loadData.
     */
    public static String keyword;
    private StockModel stockModel;
    /**
     * Bundle key for a serialized StockModel. When that model has a non-empty symbol, the stock
     * panel is built at startup and the search response's own stock is not rendered.
     */
    public static final String KEY_STOCK_MODEL = "stockModel";
    /**
     * Set by reSearch and cleared by dealFailure. While it is set, onResume does not restore the
     * keyword from the arguments, and a failed search shows a toast instead of the empty layout.
     */
    private boolean research;
    /**
     * When non-empty, initData and reloadData load hot topics instead of running the keyword
     * search.
     */
    private String from;
    private FragmentActivity mActivity;
    private LinearLayout root_lay;
    private LinearLayout top_view;
    private LinearLayout drag_content_view;
    private LayoutInflater mInflater;
    private ModelPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private PagerManager factory;
    private DragTopLayout mDragTopLayout;
    private float ratio = 1f;
    private TextView mEmptyInfo;
    private TextView tv_topic;
    /**
     * Current page of hot topics, plus a map from each topic title to its id. renderTopicView
     * rebuilds both, so a tap on a topic span can look up the id from the span's text.
     */
    private List<TopicModel> topicList;
    private Map<String, Integer> topicMap;
    /**
     * Static copy of the configuration orientation; 1 equals Configuration.ORIENTATION_PORTRAIT.
     * It is updated in initViews and onConfigurationChanged and read by the drawing and
     * tab-mapping code.
     */
    public static int orientation = 1;
    /**
     * Message codes for InfoHandler, together with 6, 7 and 16 below. mHandler uses some of the
     * same numbers for unrelated messages, but the two handlers keep separate queues, so the
     * values do not clash.
     */
    public static final int Min = 1;
    public static final int KLine = 2;
    public static final int RefreshStockView = 3;
    public static final int CheckMinLine = 4;
    public static final int CheckKLine = 5;
    /**
     * Enclosing search result fragment, set by setSearchParentFragment. It may be null, so each
     * use is guarded. It switches the menu mode and opens a single result kind when a card's more
     * button is tapped.
     */
    private SearchResultFragment parentFragment;
    private LinearLayout lay_topic_root;
    public ActionBar actionBar;
    /**
     * Page state from the last successful getHotTopic response. The refresh button uses it to
     * request the next page and to wrap back to page 1 after the last one.
     */
    private int cur_topic_page;
    private int total_topic_pages;
    private View menu_layout;
    private View p_TitleLeft = null;
    private TextView p_tv_Title_Name = null;
    private TextView p_tv_Title_Code = null;
    private View view_Header = null;
    private View v_P_StockViewParent = null;
    private View v_Params = null;
    private View v_ParamsEmpty = null;
    private KLineParams mKLineParams = null;
    private TextView l_tv_Name = null;
    private TextView l_tv_Price = null;
    private TextView l_tv_Code = null;
    private TextView l_tv_Line_00 = null;
    private TextView l_tv_Line_01 = null;
    private TextView l_tv_Line_02 = null;
    private TextView l_tv_Line_10 = null;
    private TextView l_tv_Line_11 = null;
    private TextView l_tv_Line_12 = null;
    private View l_view_KLine = null;
    /**
     * Radio button ids of the portrait chart tabs; the second one is the order-book tab.
     * initLandTabs gives each of them the shared checked listener.
     */
    private Integer p_ids[] = {R.id.P_stockButton1, R.id.P_stockButton_PanKou, R.id.P_stockButton3, R.id.P_stockButton4,
            R.id.P_stockButton5};
    private RadioButton rb_Pankou = null;
    /**
     * Radio button ids of the ten landscape chart tabs. initLandTabs gives each the same width and
     * the shared checked listener. Buttons 6 to 10 show the year K-line with different column
     * counts.
     */
    private Integer ids[] = {R.id.stockButton1, R.id.stockButton2, R.id.stockButton3, R.id.stockButton4,
            R.id.stockButton5, R.id.stockButton6, R.id.stockButton7, R.id.stockButton8, R.id.stockButton9,
            R.id.stockButton10};
    /**
     * Becomes true in getDateFromIntent once a stock type and a non-empty symbol are known.
     * Resume, pause, destroy and renderStockView skip stock-panel work until then, because the
     * handlers and views they touch are created only after this point.
     */
    private boolean initSuccess = false;
    /**
     * Minute chart overlay, created by the first initTimeSharingData call that reaches it and
     * re-initialised afterwards. getRefreshSeconds reads its last point to choose the refresh
     * interval.
     */
    private Minute mTimeSharing = null;
    /**
     * Receives focus changes from every chart overlay and forwards them to InfoHandler, which
     * fills the landscape detail row. A focused index shows that point; a negative index restores
     * the live quote.
     */
    Overlay.OnFoucsChangedListener mOnFoucsChangedListener = new Overlay.OnFoucsChangedListener() {

        @Override
        public void foucsChanged(Overlay sender, int index, Object item) {
            // A column is focused, and the item type follows the overlay: a MinuteItem for the
            // minute chart, a KLineItem for day, week, month or year charts.
            if (index >= 0) {
                if (sender instanceof Minute) {
                    MinuteItem minuteItem = (MinuteItem) item;
                    sendDetailMessage(Min, minuteItem);
                } else if (sender instanceof KLine || sender instanceof YearKLine) {
                    KLineItem kLineItem = (KLineItem) item;
                    sendDetailMessage(KLine, kLineItem);
                }
            } else if (sender != null) {
                if (sender instanceof Minute) {
                    sendDetailMessage(Min, null);
                } else if (sender instanceof KLine || sender instanceof YearKLine) {
                    sendDetailMessage(KLine, null);
                }
            }
        }
    };
    /**
     * Retry message codes for the before- and after-rehabilitation K-line requests, handled by
     * InfoHandler.
     */
    private final int CheckBeforeRehabilitation = 6;
    private final int CheckAfterRehabilitation = 7;
    /**
     * Besides the landscape detail row for a focused chart point, this handler runs coalesced
     * overlay redraws, the timed re-requests of minute, K-line and rehabilitation data, and the
     * delayed live-candle refresh.
     */
    @SuppressLint("HandlerLeak")
    private Handler InfoHandler = new Handler() {

        // Formatted price of the last focused point; it is kept between messages only as a scratch
        // value.
        private String price = "";

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Neutral text colour, taken with a change of 0. It is replaced by the rising or
            // falling colour once the item's change is known.
            int bkg = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType, 0);
            switch (what) {
                case Min: {
                    if (null != msg.obj && msg.obj instanceof MinuteItem) {
                        MinuteItem item = (MinuteItem) msg.obj;
                        price = NumberFormatUtils.formatDecimalWithPrefix(item.price, decimalDigits, "--");
                        SinaUtils.setLimitText(l_tv_Price, price, 3.5f);
                        l_tv_Line_01.setText("量:"
                                + NumberFormatUtils.formatLargeString(Long.toString(item.volume), decimalDigits));
                        // The change is measured against the quote's previous close, not against a
                        // previous minute point; the percentage comes ready-made from the item.
                        double diff = item.price - detail.getLast_close();
                        String upDowns = NumberFormatUtils.formatDecimalWithUnit(diff, decimalDigits, false, true, "--");
                        String changes = NumberFormatUtils.formatPercentString(item.percentage, decimalDigits, "--");
                        l_tv_Line_00.setText("幅:" + upDowns + "(" + changes + ")");
                        l_tv_Line_10.setText("额:--");
                        bkg = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType,
                                diff);
                        l_tv_Price.setTextColor(bkg);
                        // The time line of the row shows the focused minute instead of the quote
                        // time.
                        setScolledLandTime(item.mintime);
                    } else {
                        // With no item (focus cleared) or an unexpected type, the row goes back to
                        // the live quote values.
                        resetLandMainDetails();
                    }
                    break;
                }
                case KLine: {
                    if (null != msg.obj && msg.obj instanceof KLineItem) {
                        KLineItem item = (KLineItem) msg.obj;
                        price = NumberFormatUtils.formatDecimalWithPrefix(item.close, decimalDigits, "--");
                        SinaUtils.setLimitText(l_tv_Price, price, 3.5f);
                        l_tv_Line_00.setText("收:"
                                + NumberFormatUtils.formatDecimalWithSuffix(item.close, decimalDigits, "--", true));
                        l_tv_Line_10.setText("开:"
                                + NumberFormatUtils.formatDecimalWithSuffix(item.open, decimalDigits, "--", true));
                        l_tv_Line_01.setText("高:"
                                + NumberFormatUtils.formatDecimalWithSuffix(item.high, decimalDigits, "--", true));
                        l_tv_Line_11.setText("低:"
                                + NumberFormatUtils.formatDecimalWithSuffix(item.low, decimalDigits, "--", true));
                        l_tv_Line_02.setText("量:" + NumberFormatUtils.formatLargeNumber(item.volume, decimalDigits));
                        double diff = 0;
                        double percent = 0;
                        // The change is close minus the previous close stored in the item. The
                        // percentage stays 0 when that previous close is not positive, which
                        // avoids dividing by zero. Example: close 10.5 and previous close 10 give
                        // a change of 0.5 and 100 × 0.5 / 10 = 5.0 percent.
                        diff = item.close - (double) item.close_yesterday;
                        if (item.close_yesterday > 0) {
                            percent = (100f * diff) / item.close_yesterday;
                        }
                        String upDowns = NumberFormatUtils.formatDecimalWithUnit(diff, decimalDigits, false, true, "--");
                        String changes = NumberFormatUtils.formatDecimalWithUnit(percent, decimalDigits, true, true,
                                "--");
                        l_tv_Line_12.setText("幅:" + upDowns + "(" + changes + ")");
                        bkg = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType,
                                diff);
                        l_tv_Price.setTextColor(bkg);
                    } else {
                        resetLandMainDetails();
                    }
                    break;
                }
                // Posted by sendRefreshOverlayMessage, which keeps at most one queued, so several
                // finished loads cause a single chart redraw.
                case RefreshStockView: {
                    refreshOverlay();
                    break;
                }
                // Timed retries scheduled by requestMinLine and requestKLine. Each one re-runs the
                // request, which schedules the next check until its attempt limit is reached.
                case CheckMinLine: {
                    requestMinLine();
                    break;
                }
                case CheckKLine: {
                    requestKLine();
                    break;
                }
                case CheckBeforeRehabilitation: {
                    requestBeforeRehabilitation();
                    break;
                }
                case CheckAfterRehabilitation: {
                    requestAfterRehabilitation();
                    break;
                }
                // Scheduled by updateKLineData. It merges the live quote into the newest candles
                // and redraws.
                case KnotifyRefreshKLine:
                    refreshKLineView();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Colour scheme flag from ConfigUtils, read in getDateFromIntent and passed to each overlay's
     * setRedRise.
     */
    private boolean isHZLD = true;
    private View mPortView = null;
    private View mLandView = null;
    private View layout_titlebar = null;
    private TextView p_tv_HqInfo = null;
    private TextView p_tv_HqInfoType = null;
    private TextView p_tv_Volume = null;
    private TextView p_tv_Range = null;
    private StockView mPStockView;
    private TextView mPEmptyInfo;
    private TextView p_tv_Pan = null;

    private View v_Pankou = null;
    private MyListView buySellListView = null;
    private MyListView tradeListView = null;
    private TextView pankou_WeiBi = null;
    private TextView pankou_WeiCha = null;
    private TextView trade_NeiPan = null;
    private TextView trade_WaiPan = null;
    /**
     * Backing lists of the two order-book adapters. They are cleared and refilled in place,
     * because the adapters were built over these same list objects.
     */
    private List<StockTradeItem> stockBetsList = new ArrayList<StockTradeItem>();
    private StockTradeListAdapter buySellListAdapter = null;
    private List<StockTradeItem> stockTradeList = new ArrayList<StockTradeItem>();
    private StockTradeListAdapter stockTradeListAdapter = null;
    private StockView mStockView;
    private StockArea mStockArea;
    /**
     * Pool of 20 threads, created again on each renderStockView call with a valid stock.
     */
    public ExecutorService mExecutor;
    private WebViewUtils mWebViewUtils = null;
    /**
     * Receiver of chart data callbacks from WebViewUtils; it must exist before initWebViews hands
     * it over.
     */
    private MyLine mLine = new MyLine();
    /**
     * Guards requestLineData in setMainDetails, so only the first quote triggers a chart request
     * from there. Later cycles request charts through loadStockAllInfos.
     */
    private boolean isLoadLines = false;
    private RadioGroup mStockButtons;
    private RadioGroup mPStockButtons;
    /**
     * Created by initHandler. It receives quote, trade, earnings, chart-parse and HGT results from
     * the worker runnables and also carries the refresh runnable.
     */
    private Handler mHandler = null;
    private StockType stockType = null;
    private String symbol = null;
    private String stockName = null;
    private StockItemHGT stockItem = null;
    private StockItemAll detail = null;
    /**
     * Decimal places used in all price formatting; getDateFromIntent raises it to 3 for HK stocks.
     */
    private int decimalDigits = 2;
    /**
     * Current detail and trade tasks. A new task is submitted only after the previous one has
     * finished or been cancelled, so one of each is in flight at a time.
     */
    private LoadStocksDetailsThread loadStocksDetailsThread = null;
    private LoadStockTradeTread loadStockTradeTread = null;
    /**
     * Single instance reposted to mHandler; removeCallbacks with this instance stops the whole
     * refresh chain.
     */
    private RefreshRunnable refreshRunnable = new RefreshRunnable();
    /**
     * Format used by getNumber for values that are not whole numbers.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    // 复权数据状态查询
    private int checkAfterRhNum = 0;
    /**
     * Attempt counters and limits for the rehabilitation requests. requestRehabilitation resets
     * the matching counter when it forces a request.
     */
    private int checkBeforeRhNum = 0;
    private final int checkBeforeRhMax = 3;
    private final int checkAfterRhNumMax = 3;
    private LoadKLineData loadBeforeKLineData = null;
    private LoadKLineData loadAfterKLineData = null;

    /**
     * US market status, fetched by the first detail load of a US stock and reused in every later
     * cycle to overwrite the quote's status.
     */
    private UsStatus usStatus = null;
    private String stock_url;
    /**
     * Code 16 on InfoHandler means refresh the live candle; on mHandler the same number carries
     * the HGT result.
     */
    private final int KnotifyRefreshKLine = 16;
    private LoadStockHGTDataThread loadStockHGTDataThread = null;

    public SearchAllFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The activity is kept here for inflating views, starting intents and changing
        // orientation; the later methods rely on it being set.
        mActivity = getActivity();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.search_all_lay;
    }

    @Override
    public void initData() {
        actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        stockModel = null;
        // Order matters here. Arguments must be read before initView, which creates the tab
        // fragments with the keyword as topic_name. The stock model must be read before
        // initStockView decides whether to build the stock panel.
        getArgumentData();
        // Static tab titles, assigned before initView reads them as tab labels.
        TITLES = new String[]{"观点", "问答", "理财师"};
        initView();
        initStockView();
        // Without a from argument this is a keyword search; with one, the fragment shows hot
        // topics instead.
        if (TextUtils.isEmpty(from)) {
            loadData(true);
        } else {
            getHotTopic(1);
        }
        setViewListener();
    }

    /**
     * Builds the pager with the viewpoint, answer and planner fragments in that order.
     * researchViewpointData, researchAskData and researchPlannerData fetch them back from the
     * factory at positions 0, 1 and 2.
     */
    private void initView() {
        root_lay = (LinearLayout) contentView.findViewById(R.id.lay_root);
        lay_topic_root = (LinearLayout) contentView.findViewById(R.id.lay_topic_root);
        drag_content_view = (LinearLayout) contentView.findViewById(R.id.drag_content_view);
        mInflater = LayoutInflater.from(mActivity);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mDragTopLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        // The top panel starts open, with a refresh ratio of 1.5 and no over-drag on the
        // DragTopLayout.
        mDragTopLayout.openTopView(true);
        mDragTopLayout.setRefreshRatio(1.5f);
        mDragTopLayout.setOverDrag(false);
        top_view = (LinearLayout) findViewById(R.id.top_view);

        // mDragTopLayout is already found at this point, which the get...Fragment helpers need
        // before they hand it to each tab fragment.
        factory = new PagerManager();
        factory.addFragment(getTopicViewpointFragment(), TITLES[0]);
        factory.addFragment(getTopicAskFragment(), TITLES[1]);
        factory.addFragment(getTopicLcsFragment(), TITLES[2]);
        mAdapter = new ModelPagerAdapter(mActivity.getSupportFragmentManager(), factory);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setCustomTabView(R.layout.topic_tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundResource(R.color.white);
        mSlidingTabLayout.setSelectedIndicatorColors(LCSApp.getInstance().getApplicationContext().getResources()
                .getColor(R.color.color_lcs_red));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * A stock model from the arguments shows the stock panel at once, hiding the result list and
     * the topic area until search results arrive.
     */
    private void initStockView() {
        if (isStockModelLegal(stockModel)) {
            renderStockView(stockModel);
            drag_content_view.setVisibility(View.GONE);
            mDragTopLayout.setVisibility(View.VISIBLE);
            mDragTopLayout.openTopView(true);
            lay_topic_root.setVisibility(View.GONE);
        }
    }

    /**
     * A model counts only when it exists and carries a non-empty symbol.
     */
    private boolean isStockModelLegal(StockModel model) {
        return model != null && !TextUtils.isEmpty(model.getSymbol());
    }

    /**
     * Each tab fragment receives the keyword as topic_name and the drag layout, so the layout must
     * be found first.
     */
    private Fragment getTopicAskFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", keyword);
        Fragment fragment = new TopicAskFragment();
        fragment.setArguments(bundle);
        ((TopicAskFragment) fragment).setDragTopLayout(mDragTopLayout);
        return fragment;
    }

    private Fragment getTopicViewpointFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", keyword);
        Fragment fragment = new TopicViewpointFragment();
        fragment.setArguments(bundle);
        ((TopicViewpointFragment) fragment).setDragTopLayout(mDragTopLayout);
        return fragment;
    }

    private Fragment getTopicLcsFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", keyword);
        Fragment fragment = new TopicLcsFragment();
        fragment.setArguments(bundle);
        ((TopicLcsFragment) fragment).setDragTopLayout(mDragTopLayout);
        return fragment;
    }

    private static String[] TITLES;

    /**
     * A changed, non-empty keyword in the arguments starts a new search, unless reSearch has set
     * its own keyword. The stock panel restarts its refresh chain only after initialisation.
     */
    @Override
    public void onResume() {
        super.onResume();
        String newStr = getKeyword();
        if (!research && !TextUtils.isEmpty(newStr) && !newStr.equals(keyword)) {
            keyword = newStr;
            loadData(true);
        }
        // refresh restarts the quote chain, and the adapters are re-notified with the last close
        // held in detail.
        if (initSuccess) {
            refresh();
            notifyTradeAdapter();
        }
        // Page timing for analytics starts here and ends in onPause.
        MobclickAgent.onPageStart("SearchAllFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initSuccess) {
            // Stopping with notify also drops pending minute and K-line retries, so no chart data
            // is requested while paused.
            stopRefresh(true);
        }
        MobclickAgent.onPageEnd("SearchAllFragment");
    }

    /**
     * A touch below the top of the portrait tab bar switches to landscape when a quote is loaded
     * and the order book is hidden. The menu and action bar are hidden so the chart gets the
     * screen.
     */
    private void setViewListener() {
        mDragTopLayout.addTouchPositionListener(new DragTopLayout.onTouchPositionLitener() {
            @Override
            public void touchPosition(float x, float y) {
                // Screen coordinates of the portrait tab group; only its y is compared with the
                // touch y.
                int[] viewLocation = new int[2];
                mPStockButtons.getLocationOnScreen(viewLocation);
                if (y > viewLocation[1] && null != detail) {
                    if (v_Pankou.getVisibility() == View.GONE) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        menu_layout.setVisibility(View.GONE);
                        actionBar.hide();
                    }
                }
            }
        });
        mDragTopLayout.listener(new DragTopLayout.PanelListener() {

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {

            }

            @Override
            public void onSliding(float ratio) {
                SearchAllFragment.this.ratio = ratio;

            }

            @Override
            public void onRefresh() {

            }

        });
        // Page changes only pass through the trace hooks.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void getArgumentData() {
        // All four values are optional. With no bundle they keep their previous values, and
        // keyword is static.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            research = bundle.getBoolean("research");
            from = bundle.getString("from");
            stockModel = getArgumentDataStockModel(bundle, KEY_STOCK_MODEL);
        }
    }

    /**
     * Any failure while reading the serialized model, such as a failed cast, yields null and
     * therefore no stock panel.
     */
    private StockModel getArgumentDataStockModel(Bundle bundle, String key) {
        try {
            return (StockModel) bundle.getSerializable(key);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Unlike getArgumentData, this does not touch the static keyword; onResume compares its result
     * with the current keyword.
     */
    private String getKeyword() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("keyword");
        }
        return "";
    }

    /**
     * Last successful keyword search response, read by setViewData and renderPlanerView.
     */
    private VMSearchModel vmSearchModel;

    /**
     * With all four totals at zero and no stock, the empty layout is shown. Otherwise the tabs are
     * refreshed for the current symbol, under the answer, viewpoint and planner cards.
     */
    private void setViewData() {
        if (vmSearchModel.getAsk().getTotal() == 0 && vmSearchModel.getView().getTotal() == 0
                && vmSearchModel.getPlanner().getTotal() == 0 && vmSearchModel.getPlanner_list().getTotal() == 0
                && vmSearchModel.getStock() == null) {
            showEmptyLayout(LCSApp.getInstance().getApplicationContext().getString(R.string.empty_tip));
            menu_layout.setVisibility(View.GONE);
        } else {
            if (menu_layout != null && menu_layout.getVisibility() == View.GONE) {
                menu_layout.setVisibility(View.VISIBLE);
            }
            // Previous cards are removed first, so a new search does not stack its cards under the
            // old ones.
            root_lay.removeAllViews();
            root_lay.setBackgroundColor(LCSApp.getInstance().getApplicationContext().getResources()
                    .getColor(R.color.hottopic_bg));
            renderAskView(vmSearchModel.getAsk()); // the cards, whose 更多 opens that kind of result alone
            renderViewView(vmSearchModel.getView());
            // A stock from the arguments already owns the panel; only otherwise does the search's
            // own stock decide it, with null hiding it. This call must run before the three
            // research calls, because it sets the shared now_symbol that they pass to the tabs.
            if (!isStockModelLegal(stockModel)) {
                renderStockView(vmSearchModel.getStock());
            }
            researchAskData();
            researchViewpointData();
            researchPlannerData();
            drag_content_view.setVisibility(View.VISIBLE);
            mDragTopLayout.setVisibility(View.VISIBLE);
            mDragTopLayout.openTopView(true);
            lay_topic_root.setVisibility(View.GONE);
            // The planner card goes into lay_topic_root, which was just hidden; renderPlanerView
            // shows it again when there is at least one planner.
            renderPlanerView(vmSearchModel.getPlanner_list(), vmSearchModel.getPlanner());
        }
    }

    /**
     * Each research method points its tab fragment at SearchResultActivity.now_symbol, the stock
     * symbol or the keyword, through setKey.
     */
    private void researchPlannerData() {
        TopicLcsFragment fragment = (TopicLcsFragment) factory.getItem(2);
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", SearchResultActivity.now_symbol);
        fragment.setKey(SearchResultActivity.now_symbol);
    }

    private void researchViewpointData() {
        TopicViewpointFragment fragment = (TopicViewpointFragment) factory.getItem(0);
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", SearchResultActivity.now_symbol);
        fragment.setKey(SearchResultActivity.now_symbol);

    }

    private void researchAskData() {
        TopicAskFragment fragment = (TopicAskFragment) factory.getItem(1);
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", SearchResultActivity.now_symbol);
        fragment.setKey(SearchResultActivity.now_symbol);
    }

    /**
     * Sets up the stock panel for a model. The market type decides the parent's menu mode, and
     * getDateFromIntent fills the stock fields and initSuccess. Only then are the handler, views,
     * listeners, chart loader and orientation prepared for the first refresh. A null model hides
     * the panel and leaves now_symbol set to the keyword.
     */
    private void renderStockView(StockModel model) {
        if (model != null) {

            StockType stockType = LcsUtil.getStockType(model);
            if (StockType.us == stockType || StockType.hk == stockType) {
                if (parentFragment != null) {
                    parentFragment.setMenuLayout(true);
                }
            } else {
                if (parentFragment != null) {
                    parentFragment.setMenuLayout(false);
                }
            }
            top_view.setVisibility(View.VISIBLE);
            getDateFromIntent(stockType, model.getSymbol(), model.getName());
            // No type or symbol could be derived, so the rest of the panel is not built.
            if (!initSuccess) {
                return;
            }
            mExecutor = Executors.newFixedThreadPool(20);
            // An older handler may still hold the refresh runnable. Removing it before initHandler
            // replaces the handler keeps two refresh chains from running.
            if (mHandler != null) {
                mHandler.removeCallbacks(refreshRunnable);
            }
            // Order matters. The views must exist before listeners are attached, mLine must reach
            // WebViewUtils before any chart request, and onOrientationChanged selects the visible
            // tab, which needs all of them.
            initHandler();
            initViews();
            initViewsClickListener();
            initWebViews();
            onOrientationChanged();
            OptimizatePerformance.openHardwareAccelerate(mActivity);
            if (initSuccess) {
                refresh();
                notifyTradeAdapter();
            }
            stock_url = model.getUrl();
            // Shared with the tab fragments through the research methods.
            SearchResultActivity.now_symbol = model.getSymbol();
        } else {
            top_view.setVisibility(View.GONE);
            menu_layout.setVisibility(View.GONE);
            SearchResultActivity.now_symbol = keyword;
        }
        // When LcsUtil.isAStock accepts now_symbol, the menu is shown. In the null-model branch
        // the value tested is the keyword.
        if (LcsUtil.isAStock(SearchResultActivity.now_symbol)) {
            menu_layout.setVisibility(View.VISIBLE);

        }

    }



    /**
     * Adds a card only for a non-empty answer list. Each row is a SearchAskLayout that calls
     * askItemClick on this fragment.
     */
    private void renderAskView(VMAskMode vmAskMode) {
        if (vmAskMode != null) {
            ArrayList<MAskModel> mAskModels = vmAskMode.getData();
            if (mAskModels == null || mAskModels.isEmpty()) {
                return;
            }
            // Inflated without a parent and then added, so any layout parameters declared on the
            // card's root element are not applied.
            CardView cardView = (CardView) mInflater.inflate(R.layout.search_result_card, null);
            root_lay.addView(cardView);
            TextView title = (TextView) cardView.findViewById(R.id.tv_card_title);
            TextView more = (TextView) cardView.findViewById(R.id.tv_card_more);
            LinearLayout lay_card = (LinearLayout) cardView.findViewById(R.id.lay_card);
            title.setText(LCSApp.getInstance().getApplicationContext().getString(R.string.answer));
            for (int i = 0; i < mAskModels.size(); i++) {
                MAskModel askModel = mAskModels.get(i);
                SearchAskLayout askLayout = new SearchAskLayout(mActivity, askModel);
                lay_card.addView(askLayout);
                askLayout.setAskClickListener(this);
            }
            // The more button asks the parent to select and show the answers section; nothing
            // happens without a parent.
            more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (parentFragment != null) {
                        parentFragment.setSelection(R.id.layout_answer);
                        parentFragment.addFragment(R.id.layout_answer);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Same card pattern as renderAskView, with viewpoint rows calling viewItemClick.
     */
    private void renderViewView(VMViewMode vmViewMode) {
        if (vmViewMode != null) {
            ArrayList<MViewModel> mAskModels = (ArrayList<MViewModel>) vmViewMode.getData();
            if (mAskModels == null || mAskModels.isEmpty()) {
                return;
            }
            CardView cardView = (CardView) mInflater.inflate(R.layout.search_result_card, null);
            root_lay.addView(cardView);
            TextView title = (TextView) cardView.findViewById(R.id.tv_card_title);
            TextView more = (TextView) cardView.findViewById(R.id.tv_card_more);
            LinearLayout lay_card = (LinearLayout) cardView.findViewById(R.id.lay_card);
            title.setText(LCSApp.getInstance().getApplicationContext().getString(R.string.view));
            for (int i = 0; i < mAskModels.size(); i++) {
                MViewModel askModel = mAskModels.get(i);
                SearchViewLayout viewLayout = new SearchViewLayout(mActivity, askModel);
                lay_card.addView(viewLayout);
                viewLayout.setViewClickListener(this);
            }
            more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (parentFragment != null) {
                        parentFragment.setSelection(R.id.layout_view);
                        parentFragment.addFragment(R.id.layout_view);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    /**
     * Builds one planner card in lay_topic_root from the response's planner_list entries followed
     * by its planner entries. With no entries, the area is only cleared.
     */
    private void renderPlanerView(VMUserModel vmUserModel, VMUserModel planner) {

        lay_topic_root.removeAllViews();
        vmUserModel = vmSearchModel.getPlanner_list();
        planner = vmSearchModel.getPlanner();

        ArrayList<MUserModel> mUserModels = new ArrayList<>();
        if (vmUserModel != null) {
            List<MUserModel> vmUserModels = vmUserModel.getData();
            if (vmUserModels != null && !vmUserModels.isEmpty()) {
                mUserModels.addAll(vmUserModels);
            }
        }

        if (planner != null) {
            List<MUserModel> vmUserModels = planner.getData();
            if (vmUserModels != null && !vmUserModels.isEmpty()) {
                mUserModels.addAll(vmUserModels);
            }
        }
        if (mUserModels.isEmpty()) {
            return;
        }
        lay_topic_root.setVisibility(View.VISIBLE);
        CardView cardView = (CardView) mInflater.inflate(R.layout.search_result_card, null);
        lay_topic_root.addView(cardView);
        View line = mInflater.inflate(R.layout.div_lay, null);
        TextView title = (TextView) cardView.findViewById(R.id.tv_card_title);
        TextView more = (TextView) cardView.findViewById(R.id.tv_card_more);
        LinearLayout lay_card = (LinearLayout) cardView.findViewById(R.id.lay_card);
        lay_card.addView(line);
        title.setText(LCSApp.getInstance().getApplicationContext().getString(R.string.lcs));
        for (int i = 0, size = mUserModels.size(); i < size; i++) {
            SearchLcsLayout lcsLayout = new SearchLcsLayout(mActivity, mUserModels.get(i), keyword);
            // The first row hides its divider, because the card already starts with a div_lay
            // line.
            if (i == 0) {
                lcsLayout.hiddenDiv();
            }
            lay_card.addView(lcsLayout);
            lcsLayout.setLcsClickListener(this);
        }
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (parentFragment != null) {
                    parentFragment.setSelection(R.id.layout_lcs);
                    parentFragment.addFragment(R.id.layout_lcs);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Shows the hot topic area in place of the drag panel. An empty or missing list returns right
     * after that and keeps whatever topics were shown before.
     */
    private void renderTopicView(List<TopicModel> topicList) {
        lay_topic_root.setVisibility(View.VISIBLE);
        mDragTopLayout.setVisibility(View.GONE);
        if (this.topicList == null || this.topicList.isEmpty()) {
            return;
        }
        lay_topic_root.removeAllViews();
        lay_topic_root.setBackgroundColor(LCSApp.getInstance().getApplicationContext().getResources()
                .getColor(R.color.white));
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hot_topic_lay, null);
        tv_topic = (TextView) view.findViewById(R.id.ed_hot_topic);
        // Titles map to ids for hit-testing; a repeated title keeps the id of its last occurrence.
        if (null == topicMap) {
            topicMap = new HashMap<>();
        } else {
            topicMap.clear();
        }
        if (null != topicList) {
            for (TopicModel tps : topicList) {
                tv_topic.append(getSpannableString(tps.getTitle()));
                topicMap.put(tps.getTitle(), tps.getId());
            }
        }
        lay_topic_root.addView(view);

        // Taps are resolved from the raw touch position on ACTION_DOWN, and returning false leaves
        // the event to the TextView.
        tv_topic.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dealHotWordClick((int) event.getX(), (int) event.getY(), tv_topic.getEditableText());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.findViewById(R.id.lay_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Wraps after the last page. Example: on page 3 of 3 the counter resets to 0 and
                // page 1 is requested; on page 1 of 3, page 2 is requested.
                if (cur_topic_page >= total_topic_pages) {
                    cur_topic_page = 0;
                }
                getHotTopic(cur_topic_page + 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Finds the topic span under a touch. The y coordinate is moved into text space (minus the top
     * padding, plus the scroll) to pick the line. The spans on that line are then walked from x =
     * 0, each covering the next strip of its drawable's intrinsic width. Example: widths 100 and
     * 120 give strips 0–100 and 100–220, so x = 150 opens the second topic, and a touch exactly on
     * a boundary matches neither. Empty text returns at once.
     */
    private void dealHotWordClick(int x, int y, Editable file) {
        int right = 0;
        if (tv_topic.length() == 0) {
            return;
        }
        y = y - tv_topic.getExtendedPaddingTop() + tv_topic.getScrollY();

        Layout layout = tv_topic.getLayout();
        int line = layout.getLineForVertical(y);

        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);

        // Spans are read from the editable text passed in, which is the TextView's own text.
        WidgetDrawableSpan file1[] = file.getSpans(lineStart, lineEnd, WidgetDrawableSpan.class);
        if (file1 != null) {
            for (int i = 0; i < file1.length; i++) {
                int width = file1[i].getDrawable().getIntrinsicWidth();
                right = right + width;
                int left = right - file1[i].getDrawable().getIntrinsicWidth();

                if (x > left && x < right) {
                    String str = file1[i].getString();// 对应的话题
                    turn2TalkTopicDetailActivity(topicMap.get(str), str);
                }
            }
        }
    }

    private void turn2TopicActivity(String topic) {
        Intent intent = new Intent(mActivity, TopicActivity.class);
        intent.putExtra("topicName", topic);
        mActivity.startActivity(intent);
    }

    /**
     * The topic id is sent as a string extra.
     */
    private void turn2TalkTopicDetailActivity(int topic_id, String topic_name) {
        Intent intent = new Intent(mActivity, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", String.valueOf(topic_id));
        intent.putExtra("topic_name", topic_name);
        intent.putExtra("hasMoreMenu", true);
        startActivity(intent);
    }

    /**
     * 根据标签名称，生成一个SpannableString
     */
    public SpannableString getSpannableString(String tag) {
        SpannableString spannableString = new SpannableString(tag);
        spannableString.setSpan(tag, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置保存的对象
        TextView tagView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.lcs_circle_item_history1, null);
        tagView.setText(spannableString.toString());
        // The same range carries both the plain string as a span and a WidgetDrawableSpan that
        // draws an inflated tag view showing the text. dealHotWordClick reads the drawable width
        // and the string back from that span.
        spannableString.setSpan(new WidgetDrawableSpan(mActivity, tagView), 0, tag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    private void getHotTopic(int pageId) { // 获取研究主题
        // On success the page counters and topic list are replaced and redrawn; on failure the
        // empty layout is shown.
        LCSApi.getRecommends(SearchAllFragment.class.getSimpleName(), "8", "1,2,3,4,5,6,7,8", pageId, 5, false,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        VMTopicModel topics = (VMTopicModel) response;
                        int page = topics.getPage();
                        cur_topic_page = page;
                        total_topic_pages = topics.getPages();
                        topicList = topics.getData();
                        renderTopicView(topicList);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        showEmptyLayout(LCSApp.getInstance().getApplicationContext().getString(R.string.empty_tip));
                    }
                });
    }

    /**
     * isNeedShowLoad decides whether a progress bar is shown and later dismissed, on success and
     * failure alike. A response goes through setViewData, a failure through dealFailure.
     */
    private void loadData(boolean isNeedShowLoad) {
        if (isNeedShowLoad) {
            showProgressBar();
        }
        CommenApi.searchNew(SearchAllFragment.class.getSimpleName(), keyword, 1, 3, null, 7, "1", new RequestCallback() {

            @Override
            public void onSuccess(final Object response) {
                vmSearchModel = (VMSearchModel) response;
                setViewData();
                if (isNeedShowLoad)
                    dismissProgressBar();
            }

            @Override
            public void onFailure(final int errorCode, final String msg) {
                dealFailure(errorCode,msg);
                if (isNeedShowLoad)
                    dismissProgressBar();
            }
        });
    }
    /**
     * With research set, an error keeps the current results and shows a toast; otherwise the empty
     * layout shows the message. The flag is cleared either way, so the next onResume may bring
     * back the argument keyword.
     */
    private void dealFailure(int errorCode,String msg){
        if (research) {
            ToastUtils.showToast(LCSApp.getInstance(), msg);
        } else {
            showEmptyLayout(msg);
        }
        research = false;
    }
    /**
     * An empty keyword is ignored. Setting research before loading keeps onResume from swapping
     * the keyword back to the one in the arguments.
     */
    public void reSearch(String newKeyWord) {
        if (!TextUtils.isEmpty(newKeyWord)) {
            research = true;
            keyword = newKeyWord;
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object object = v.getTag();

        // No tag value has its own case, so only the trace hooks take effect.
        switch ((Integer) object) {

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public View getMenu_layout() {
        return menu_layout;
    }

    public void setMenu_layout(View menu_layout) {
        this.menu_layout = menu_layout;
    }

    private void turn2AnswerDetailActivity(MAskModel mAskModel) {
        Intent intent = new Intent(mActivity, DetailActivity.class);
        intent.putExtra("isOwner", false);
        intent.putExtra("askModel", mAskModel);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * The industry name sent along is looked up from ind_id through IndType.
     */
    public void turn2AskQuestionActivity(MUserModel userModel, int ind_id) {

        Intent intent = new Intent(mActivity, BlinedAskQuestionActivity.class);
        intent.putExtra("userModel", userModel);
        intent.putExtra("ind_id", ind_id);
        intent.putExtra("ind_name", IndType.getName(ind_id));
        startActivity(intent);
    }

    private void turn2ViewDetailActivity(MViewModel mViewModel) {
        Intent intent = new Intent(mActivity, DetailActivity.class);
        intent.putExtra("v_id", mViewModel.getV_id());
        intent.putExtra("title", mViewModel.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public  void  askItemClick(MAskModel mAskModel){
        turn2AnswerDetailActivity(mAskModel);
    }
    @Override
    public  void  viewItemClick(MViewModel mViewModel){
        turn2ViewDetailActivity(mViewModel);
    }

    private HYSelectFragement hySelectFragement;
    /**
     * Exactly one ability industry goes straight to the question screen. No industry, several, or
     * a null list opens the industry picker dialog with the planner as its argument. A null
     * planner does nothing.
     */
    @Override
    public void askLcsQuestion(MUserModel userModel) {
        if (userModel != null) {
            List<MAbilityIndModel> industrys = userModel.getAbility_industrys();
            if (industrys != null && industrys.size() == 1) {
                turn2AskQuestionActivity(userModel, industrys.get(0).getInd_id());
            } else {
                hySelectFragement = new HYSelectFragement();
                Bundle bundle = new Bundle();
                bundle.putSerializable("userModel", userModel);
                hySelectFragement.setArguments(bundle);
                hySelectFragement.setStyle(android.R.style.Theme_Translucent_NoTitleBar,
                        android.R.style.Theme_Translucent_NoTitleBar);
                hySelectFragement.show(mActivity.getSupportFragmentManager(), "hySelectFragment");
            }
        }
    }

    @Override
    public void lcsItemClick(MUserModel userModel) {
        Intent intent = new Intent(mActivity, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", userModel.getP_uid());
        intent.putExtra("userModel", userModel);
        startActivity(intent);
    }

    public void setSearchParentFragment(SearchResultFragment searchResultFragment) {
        this.parentFragment = searchResultFragment;

    }

    /**
     * Same branch as initData: a keyword search when there is no from argument, otherwise hot
     * topics from page 1.
     */
    @Override
    public void reloadData() {
        if (TextUtils.isEmpty(from)) {
            loadData(true);
        } else {
            getHotTopic(1);
        }
    }

    /**
     * Fills the stock fields from a model. Only a non-null type with a non-empty symbol sets
     * initSuccess, and nothing in this class sets it back to false.
     */
    private void getDateFromIntent(StockType stockType, String symbol, String stockName) {

        this.stockType = stockType;
        this.symbol = symbol;
        this.stockName = stockName;
        if (this.stockType != null && !TextUtils.isEmpty(this.symbol)) {
            initSuccess = true;
            // HK prices use three decimals and the AREA_HK map area. Every "hk" letter pair is
            // removed from the symbol regardless of case, so "HK01234" becomes "01234".
            if (this.stockType == StockType.hk) {
                decimalDigits = 3;
            }
            switch (this.stockType) {
                case cn:
                    mStockArea = StockArea.AREA_CN;
                    break;
                case hk:
                    mStockArea = StockArea.AREA_HK;
                    if (null != this.symbol) {
                        this.symbol = this.symbol.replaceAll("[hH][kK]", "");
                    }
                    break;
                case us:
                    mStockArea = StockArea.AREA_US;
                    break;
                default:
                    break;
            }
            stockItem = new StockItemHGT();
            stockItem.setStockType(this.stockType);
            stockItem.setCn_name(this.stockName);
            stockItem.setSymbol(this.symbol);
            // HK items also get the rt_hk quote code prefix.
            if (this.stockType == StockType.hk) {
                stockItem.setHqCode(StockItem.HqCodePrefix.rt_hk);
            }
            isHZLD = ConfigUtils.isAllHZLD(mActivity);
        }
        // When the reported display width is 480 or less, the static time paint drops to text size
        // 10. Because it is static, this affects every chart that uses it.
        if (SinaUtils.getDisPlayWidth(mActivity) <= 480) {
            PaintUtil.TIME_S.setTextSize(10);
        }

    }

    /**
     * Looks up the portrait header, price and detail views, then the landscape and order-book
     * views. The title and the parent activity's stock_name are filled last. getActivity must
     * return a SearchResultActivity, since it is cast without a check.
     */
    private void initViews() {
        orientation = getResources().getConfiguration().orientation;
        ((FrameLayout) contentView.findViewById(R.id.lay_search_root)).setVisibility(View.VISIBLE);
        mPortView = findViewById(R.id.StockDetail_Port);
        mLandView = findViewById(R.id.StockDetail_Land);
        addHeaderView();
        layout_titlebar = findViewById(R.id.layout_titlebar);
        p_TitleLeft = findViewById(R.id.StockDetail_P_Title_Left);
        p_tv_Title_Name = (TextView) findViewById(R.id.StockDetail_P_Title_Name);
        p_tv_Title_Code = (TextView) findViewById(R.id.StockDetail_P_Title_Code);
        layout_titlebar.setVisibility(View.GONE);
        p_v_MainDetails = findViewById(R.id.StockDetail_P_MainDetails);
        p_tv_StockName = (TextView) findViewById(R.id.StockDetail_P_StockName);
        p_tv_StockCode = (TextView) findViewById(R.id.StockDetail_P_StockCode);
        p_tv_StockName.setVisibility(View.GONE);
        p_tv_StockCode.setVisibility(View.GONE);
        p_tv_Price = (TextView) findViewById(R.id.StockDetail_P_Price);
        p_tv_HqInfo = (TextView) findViewById(R.id.StockDetail_P_HqInfo);
        p_tv_HqInfoType = (TextView) findViewById(R.id.StockDetail_P_HqInfo_GHTType);
        p_tv_Volume = (TextView) findViewById(R.id.StockDetail_P_Volume);
        p_tv_Range = (TextView) findViewById(R.id.StockDetail_P_Range);
        stockDetailItems = findViewById(R.id.StockDetails_P_Items);
        stockDetailItemsUtil = new StockDetailItemsUtil(stockDetailItems);
        p_tv_Pan = (TextView) findViewById(R.id.StockDetail_P_Pan);
        p_CaiBao = (TextView) findViewById(R.id.StockDetail_P_CaiBao);
        // The landscape views come first, because the order-book views and later listeners use
        // groups found there.
        initLandViews();
        initPanKouViews();
        if (null != symbol) {
            setTitle(stockName + "  " + symbol.toUpperCase());
        } else {
            setTitle(stockName);
        }
        if(TextUtils.isEmpty(((SearchResultActivity) getActivity()).fragment.stock_name)){
            ((SearchResultActivity) getActivity()).fragment.stock_name = stockName;
        }

    }

    /**
     * Order-book views exist only for cn, hk and us stocks; for other types they stay null, which
     * setPanKouView and the adapter null checks allow for.
     */
    private void initPanKouViews() {
        if (stockType == StockType.cn || stockType == StockType.hk || stockType == StockType.us) {
            rb_Pankou = (RadioButton) findViewById(R.id.P_stockButton_PanKou);
            v_Pankou = findViewById(R.id.StockDetail_P_PanKou);
            buySellListView = (MyListView) findViewById(R.id.PanKou_BuySell_ListView);
            tradeListView = (MyListView) findViewById(R.id.PanKou_Trade_ListView);
            pankou_WeiBi = (TextView) findViewById(R.id.PanKou_WeiBi);
            pankou_WeiCha = (TextView) findViewById(R.id.PanKou_WeiCha);
            trade_NeiPan = (TextView) findViewById(R.id.PanKou_NeiPan);
            trade_WaiPan = (TextView) findViewById(R.id.PanKou_WaiPan);
            buySellListAdapter = new StockTradeListAdapter(mActivity, stockBetsList);
            buySellListView.setAdapter(buySellListAdapter);
            stockTradeListAdapter = new StockTradeListAdapter(mActivity, stockTradeList);
            tradeListView.setAdapter(stockTradeListAdapter);
        }
    }

    private void setPanKouView(int visibility) {
        if (v_Pankou != null) {
            v_Pankou.setVisibility(visibility);
        }
    }

    /**
     * Re-notifies both adapters with the last close of the current quote; nothing happens until a
     * quote has loaded.
     */
    private void notifyTradeAdapter() {
        if (detail != null) {
            if (buySellListAdapter != null) {
                buySellListAdapter.notifyDataSetChanged(detail.getLast_close());
            }
            if (stockTradeListAdapter != null) {
                stockTradeListAdapter.notifyDataSetChanged(detail.getLast_close());
            }
        }
    }

    /**
     * Writes the quote's market-state text for the stock type into the header.
     */
    private  void setBottomViews() {

        if (detail != null) {
            p_tv_HqInfo.setText(detail.getHqInfo(stockType));
            if (stockType == StockType.cn && !detail.isIndex()) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                }
            }
        }
    }

    /**
     * Prepares both StockViews and the landscape header. The portrait chart view is disabled, and
     * both views get their frame paddings before any overlay is set.
     */
    private void initLandViews() {
        v_P_StockViewParent = findViewById(R.id.StockDetail_P_StockViewParent);
        mPStockView = (StockView) findViewById(R.id.P_StockView);
        mPStockView.setMinimumHeight(LCSApp.getInstance().getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.StockView_minHeight_BigMode));
        mPStockView.setEnabled(false);
        mStockView = (StockView) findViewById(R.id.StockView);
        mPStockView.addViewClickListener(new StockView.StockViewClickListener() {
            @Override
            public void onTouchUp() {
            }
        });
        // setFramePadding zeroes the side paddings of the portrait view and widens its centre by
        // 30.
        setFramePadding(mPStockView, left, top, right, bottom, center);
        setFramePadding(mStockView, left, top, right, bottom, center);
        mPEmptyInfo = (TextView) findViewById(R.id.P_StockEmpty);
        mEmptyInfo = (TextView) findViewById(R.id.StockEmpty);
        mStockButtons = (RadioGroup) findViewById(R.id.stockbuttons);
        mPStockButtons = (RadioGroup) findViewById(R.id.P_stockbuttons);
        l_tv_Name = (TextView) findViewById(R.id.StockDetail_L_Name);
        l_tv_Price = (TextView) findViewById(R.id.StockDetail_L_Price);
        l_tv_Code = (TextView) findViewById(R.id.StockDetail_L_Code);
        l_tv_Line_00 = (TextView) findViewById(R.id.StockDetail_L_TxtL00);
        l_tv_Line_01 = (TextView) findViewById(R.id.StockDetail_L_TxtL01);
        l_tv_Line_02 = (TextView) findViewById(R.id.StockDetail_L_TxtL02);
        l_tv_Line_10 = (TextView) findViewById(R.id.StockDetail_L_TxtL10);
        l_tv_Line_11 = (TextView) findViewById(R.id.StockDetail_L_TxtL11);
        l_tv_Line_12 = (TextView) findViewById(R.id.StockDetail_L_TxtL12);

        l_view_KLine = findViewById(R.id.StockDetail_L_KLine);

        // initLineParams and initLandTabs rely on stockType and symbol from getDateFromIntent, and
        // the name and code come from the stockItem built there.
        initLineParams();
        initLandTabs();
        mPStockView.setEnabled(false);
        SinaUtils.setLimitText(l_tv_Name, stockItem.getCn_nameUpper(), 5f);
        l_tv_Code.setText(stockItem.getSymbolUpper());
    }

    private void initLineParams() {
        v_Params = findViewById(R.id.StockDetail_Land_Params);
        View rehabilitationLlayout = findViewById(R.id.Stock_Detail_Params_Rehabilitation);
        // Rehabilitation choices are shown only for non-index cn stocks. The parameters start on
        // volume, and cn stocks start on no rehabilitation.
        if (stockType != StockType.cn || BaseMarketConstants.isIndex(symbol)) {
            rehabilitationLlayout.setVisibility(View.GONE);
        }
        v_ParamsEmpty = findViewById(R.id.StockParamsEmpty);
        mKLineParams = new KLineParams();
        if (stockType == StockType.cn) {
            setRehabilitationType(RehabilitationType.ENoRehabilitation);
        }
        setParamsType(ParamsType.EVolume);
    }

    /**
     * Sizes the landscape tab buttons. Each button gets a ninth of the maximum display width, or
     * width / (count + 2) when more than seven tabs are visible. Example: at 1080 px, cn (6 tabs)
     * gives 120 px and us (8 tabs) gives 1080 / 10 = 108 px. Other types keep a count of 4 and the
     * ninth.
     */
    private void initLandTabs() {
        int totalCount = 4;
        if (stockType != null) {
            switch (stockType) {
                case cn:
                    totalCount = 6;
                    findViewById(R.id.stockButton8).setVisibility(View.VISIBLE);
                    findViewById(R.id.stockButton9).setVisibility(View.VISIBLE);
                    break;
                case us:
                    totalCount = 8;
                    findViewById(R.id.stockButton6).setVisibility(View.VISIBLE);
                    findViewById(R.id.stockButton7).setVisibility(View.VISIBLE);
                    findViewById(R.id.stockButton8).setVisibility(View.VISIBLE);
                    findViewById(R.id.stockButton10).setVisibility(View.VISIBLE);
                    break;
            }
        }
        int maxWidth = SinaUtils.getDisPlayMaxWidth(mActivity);
        int width = maxWidth / 9;
        if (totalCount > 7) {
            width = maxWidth / (totalCount + 2);
        }
        // Portrait buttons keep their layout width; every button in both groups reports to the
        // same checked listener.
        for (int i = 0; i < p_ids.length; i++) {
            RadioButton button = (RadioButton) findViewById(p_ids[i]);
            button.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = (RadioButton) findViewById(ids[i]);
            button.setWidth(width);
            button.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }

    /**
     * One listener serves the landscape exit buttons, the rehabilitation and indicator choices,
     * and a refresh id. Ids without a case, such as the chart view and the empty label, only pass
     * through the trace hooks.
     */
    private void initViewsClickListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.StockDetail_L_Top_Left:
                    case R.id.stockButtonRotate:
                        // Leaving landscape restores the menu and action bar that the touch
                        // listener in setViewListener hid.
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        menu_layout.setVisibility(View.VISIBLE);
                        actionBar.show();
                        break;
                    case R.id.Stock_Detail_Params_BeforeRehabilitation:
                        setRehabilitationType(RehabilitationType.EBeforeRehabilitation);
                        break;
                    case R.id.Stock_Detail_Params_NoRehabilitation:
                        setRehabilitationType(RehabilitationType.ENoRehabilitation);
                        break;
                    case R.id.Stock_Detail_Params_AfterRehabilitation:
                        setRehabilitationType(RehabilitationType.EAfterRehabilitation);
                        break;
                    case R.id.Stock_Detail_Params_Volume:
                        setParamsType(ParamsType.EVolume);
                        break;
                    case R.id.Stock_Detail_Params_MACD:
                        setParamsType(ParamsType.EMACD);
                        break;
                    case R.id.Stock_Detail_Params_KDJ:
                        setParamsType(ParamsType.EKDJ);
                        break;
                    case R.id.Stock_Detail_Params_BOLL:
                        setParamsType(ParamsType.EBOLL);
                        break;
                    case R.id.Stock_Detail_Params_PSY:
                        setParamsType(ParamsType.EPSY);
                        break;
                    case R.id.Stock_Detail_Params_OBV:
                        setParamsType(ParamsType.EOBV);
                        break;
                    case R.id.Stock_Detail_Params_RSI:
                        setParamsType(ParamsType.ERSI);
                        break;
                    case R.id.Stock_Detail_Params_WVAD:
                        setParamsType(ParamsType.EWVAD);
                        break;
                    case R.id.Stock_Detail_Params_CCI:
                        setParamsType(ParamsType.ECCI);
                        break;

                    case R.id.StockDetail_P_Tilte_Refresh: {
                        refresh();
                        SinaUtils.addEvents("stockdetail_refresh");
                        break;
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        p_TitleLeft.setOnClickListener(onClickListener);
        findViewById(R.id.stockButtonRotate).setOnClickListener(onClickListener);
        findViewById(R.id.StockDetail_L_Top_Left).setOnClickListener(onClickListener);
        mPStockView.setOnClickListener(onClickListener);
        mPEmptyInfo.setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_BeforeRehabilitation).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_NoRehabilitation).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_AfterRehabilitation).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_Volume).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_MACD).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_KDJ).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_BOLL).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_PSY).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_OBV).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_RSI).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_WVAD).setOnClickListener(onClickListener);
        findViewById(R.id.Stock_Detail_Params_CCI).setOnClickListener(onClickListener);
    }

    private View p_v_MainDetails = null;
    private TextView p_tv_StockName = null;
    private TextView p_tv_StockCode = null;
    private TextView p_tv_Price = null;
    @SuppressLint("InflateParams")
    private void addHeaderView() {
        view_Header = findViewById(R.id.lay_stock_detail_p_header);
    }

    private void initWebViews() {
        mWebViewUtils = new WebViewUtils(LCSApp.getInstance().getApplicationContext(), mLine);
    }

    /**
     * Dispatches worker results on mHandler: 1 for a quote, 3 for trades, 9 for earnings, 12 and
     * 13 for parsed minute and K-line data, and 16 for the HGT type.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        setDetails(msg);
                        break;
                    }
                    case 3: {
                        updateStockTrade(msg);
                        break;
                    }
                    case 9: {
                        setUsStockEarnings();
                        break;
                    }
                    case 12: {
                        updateMinLineView(msg);
                        break;
                    }
                    case 13: {
                        updateKLineView(msg);
                        break;
                    }
                    case KnotifyRefreshKLine: {
                        updateStockHgtAndAH(msg);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * A new quote replaces detail. The header, order book and adapters are then updated, and a
     * live-candle merge is scheduled 60 seconds later if the quote differs from the last day
     * candle.
     */
    private void setDetails(Message msg) {
        if (null != msg.obj) {
            if (msg.obj instanceof StockItemAll) {
                detail = (StockItemAll) msg.obj;
                setMainDetails();
                setOtherDetails();
                notifyTradeAdapter();
                updateKLineData(60000);
            }
        }
    }

    /**
     * Status 1 with a positive price shows price, change and change percent in the trend colour.
     * Status 1 without a price shows dashes. Any other status shows the price alone and, on the
     * minute tab, the empty text, which reads delisted for status 3.
     */
    private void setMainDetails() {
        if (detail != null) {
            OptionalStocksUtil.getInstance().addStatus(detail);
            int bkg = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType, 0);
            if (detail.getStatus() == 1) {
                if (detail.getPrice() <= 0) {
                    p_tv_Price.setText("--");
                    p_tv_Volume.setText("--");
                    p_tv_Range.setText("--");
                } else {
                    bkg = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType,
                            detail.getDiff());
                    p_tv_Price.setText(detail.getStringPrice());
                    p_tv_Volume.setText(detail.getStringDiff());
                    p_tv_Range.setText(detail.getStringChg());
                }
            } else {
                p_tv_Price.setText(detail.getStringPrice());
                p_tv_Volume.setText("");
                p_tv_Range.setText("");
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mPStockButtons.getCheckedRadioButtonId() == R.id.P_stockButton1) {
                        setEmptyText(mPEmptyInfo);
                    }
                } else {
                    if (mStockButtons.getCheckedRadioButtonId() == R.id.stockButton1) {
                        setEmptyText(mEmptyInfo);
                    }
                }
            }
            // The same colour tints the header, the action bar and the title code.
            p_v_MainDetails.setBackgroundColor(bkg);
            ColorDrawable colorDrawable = new ColorDrawable(bkg);
            actionBar.setBackgroundDrawable(colorDrawable);
            p_tv_Title_Code.setTextColor(bkg);
            setUsPanDetails();

            setBottomViews();
            // The first quote also starts the chart requests, because minute and K-line parsing
            // need detail for the previous close and the live candle.
            if (!isLoadLines) {
                isLoadLines = true;
                requestLineData();
            }
        }
        // Runs even when detail is null, since setLandMainDetails checks that itself.
        setLandMainDetails();
    }

    /**
     * US pre- or after-market line. It is shown only when the quote has such a label and a
     * positive extended price, with its time, price, change and volume; otherwise it is hidden.
     */
    private void setUsPanDetails() {
        if (stockType == StockType.us) {
            String text = detail.getUsBeforeOrAfter();
            if (text != null && detail.getNewprice() > 0) {
                int textColor = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType,
                        detail.getNewdiff());
                p_tv_Pan.setText("");
                p_tv_Pan.append(text);
                p_tv_Pan.append("    ");
                p_tv_Pan.append(detail.getNewustime());
                p_tv_Pan.append("\n");
                text = detail.getStringNewPrice() + "\t" + detail.getStringNewDiff() + "(" + detail.getStringNewChg()
                        + ")";
                p_tv_Pan.append(SinaUtils.getSizeColorSpannable(text, 1f, textColor));
                p_tv_Pan.append("    成交量:\t"
                        + NumberFormatUtils.formatStringWithCommas(detail.getStringNewVolume()));
                p_tv_Pan.setVisibility(View.VISIBLE);
                return;
            }
        }
        p_tv_Pan.setVisibility(View.GONE);
    }

    private StockEarningsParser stockEarningsParser = null;
    private LoadStockEaringsThread loadStockEaringsThread = null;
    private TextView p_CaiBao = null;

    /**
     * Shows the earnings notice that LoadStockEaringsThread loads once, or hides the label.
     */
    private void setUsStockEarnings() {
        if (stockEarningsParser != null && stockEarningsParser.getNotice() != null) {
            p_CaiBao.setText(stockEarningsParser.getNotice());
            p_CaiBao.setVisibility(View.VISIBLE);
        } else {
            p_CaiBao.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the landscape header from the live quote. It is skipped while a chart column is
     * focused, so a refresh cannot overwrite the focused point's values. The minute tab shows
     * change, volume, amount and time; any other landscape tab shows the last close, open, high,
     * low, volume and change.
     */
    private void setLandMainDetails() {
        if (!mStockView.isFocusColumn()) {
            if (detail != null) {
                Boolean isDayKLine;
                if (mStockButtons.getCheckedRadioButtonId() == R.id.stockButton1) {
                    isDayKLine = false;
                } else {
                    isDayKLine = true;
                }
                // The trend colour is used only for status 1 with a positive price; otherwise the
                // colour is neutral.
                int priceColor;
                if (detail.getStatus() == 1) {
                    priceColor = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType,
                            detail.getDiff());
                    if (detail.getPrice() <= 0) {
                        priceColor = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(),
                                stockType, 0);
                    }
                } else {
                    priceColor = MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType,
                            0);
                }
                l_tv_Price.setTextColor(priceColor);
                SinaUtils.setLimitText(l_tv_Price, detail.getStringPrice(), 3.5f);
                // US quotes carry their own time string; the others use getHq_time(true).
                String time;
                if (stockType != null && stockType.equals(StockType.us)) {
                    time = detail.getUstime();
                } else {
                    time = detail.getHq_time(true);
                }
                String upDowns = "幅:--";
                if (detail.getStatus() == 1) {
                    String upDown = detail.getStringDiff();
                    if (TextUtils.isEmpty(upDown)) {
                        upDown = "--";
                    }
                    String percent = detail.getStringChg();
                    if (TextUtils.isEmpty(percent)) {
                        percent = "--";
                    }
                    upDowns = "幅:" + upDown + "(" + percent + ")";
                }
                String volume = detail.getStringVolume();
                if (TextUtils.isEmpty(volume)) {
                    volume = "--";
                }
                if (isDayKLine) {
                    l_tv_Line_12.setText(upDowns);
                    String closes = NumberFormatUtils.formatDecimalWithSuffix(detail.getLast_close(), decimalDigits,
                            "--", true);
                    l_tv_Line_00.setText("收:" + closes);
                    String opens = NumberFormatUtils.formatDecimalWithSuffix(detail.getOpen(), decimalDigits, "--",
                            true);
                    l_tv_Line_10.setText("开:" + opens);
                    String high = NumberFormatUtils.formatDecimalWithSuffix(detail.getHigh(), decimalDigits, "--", true);
                    l_tv_Line_01.setText("高:" + high);
                    String low = NumberFormatUtils.formatDecimalWithSuffix(detail.getLow(), decimalDigits, "--", true);
                    l_tv_Line_11.setText("低:" + low);
                    l_tv_Line_02.setText("量:" + volume);
                } else {
                    l_tv_Line_00.setText(upDowns);
                    l_tv_Line_01.setText("量:" + volume);
                    String amount = detail.getStringAmount();
                    if (TextUtils.isEmpty(amount)) {
                        amount = "--";
                    }
                    l_tv_Line_10.setText("额:" + amount);
                    l_tv_Line_11.setText(getKLineTime(time));
                }
            }
        }
    }

    /**
     * Reduces a long US time string to 24-hour HH:mm by reading hh:mm from the five characters
     * before the AM/PM marker. Example: a string ending in " 03:45PM EST" gives hour 3 + 12, so
     * "15:45". Strings of 14 characters or fewer come back unchanged. A parse failure gives
     * "09:30". Without either marker no hour is read, which gives "00:".
     */
    private String getUSShortTime(String time) {
        if (time != null && time.length() > 14) {
            String h = "09";
            String m;
            try {
                int hour = 0;
                m = "";
                // hh:mm starts five characters before the AM/PM marker
                if (time.contains("AM")) { // 上午
                    int posAM = time.indexOf("AM");
                    int start = posAM - 5;
                    if (start > 0) {
                        hour = Integer.parseInt(time.substring(start, start + 2).trim());
                        m = time.substring(start + 3, start + 5);
                    }
                } else {// 下午
                    int posPM = time.indexOf("PM");
                    int start = posPM - 5;
                    if (start > 0) {
                        hour = Integer.parseInt(time.substring(start, start + 2).trim());
                        m = time.substring(start + 3, start + 5);
                        // Only PM hours below 12 are shifted, so 12PM stays 12; AM hours are not
                        // shifted, so 12AM also stays 12.
                        if (hour < 12) {
                            hour += 12;
                        }
                    }
                }

                if (hour < 10) {
                    h = "0" + hour;
                } else {
                    h = "" + hour;
                }
            } catch (NumberFormatException e) {
                m = "30";
            }

            return h + ":" + m;
        }
        return time;
    }

    /**
     * Builds the time label by length. Over 10 characters is a date-time, formatted to HH:mm, or
     * shortened by getUSShortTime for US stocks. 7 to 10 characters go through formatHHMMSStoHHMM.
     * 1 to 6 characters stay as given. Empty or null shows "--".
     */
    private CharSequence getKLineTime(String time) {
        if (time != null) {
            boolean isDayTime = false;
            if (time.length() > 10) {
                isDayTime = true;
            } else if (time.length() > 6) {
                isDayTime = false;
                time = SinaUtils.formatHHMMSStoHHMM(time);
            } else if (time.length() > 0) {
                isDayTime = false;
            } else {
                time = "--";
                isDayTime = false;
            }
            if (isDayTime) {
                if (stockType == StockType.us) {
                    time = getUSShortTime(time);
                    return "时:" + time;
                }
                time = SinaUtils.getFormatTime(DataUtil.dateFormat, SinaUtils.SDF_HH_MM, time);
                return "时:" + time;
            } else {
                return "时:" + time;
            }
        } else {
            time = "--";
            return "时:" + time;
        }
    }

    /**
     * Restoring the row is a fresh fill from the live quote.
     */
    private void resetLandMainDetails() {
        setLandMainDetails();
    }

    /**
     * A null time leaves the previous label in place.
     */
    private void setScolledLandTime(String time) {
        if (time != null) {
            l_tv_Line_11.setText(getKLineTime(time));
        }
    }

    /**
     * Refreshes, in this order, the order-book visibility, the intraday fields, the five-level
     * book and the HGT cache from the new detail.
     */
    private void setOtherDetails() {
        setOtherCNStockVisibility();
        setPanZhongDetails();
        setBuySellDetails();
        setHgtAndAH();
    }

    /**
     * For a non-index cn stock, the order-book tab is made visible once, and the order-book panel
     * gets the big-mode height.
     */
    private void setOtherCNStockVisibility() {
        if (stockType == StockType.cn && detail != null && !detail.isIndex()) {
            if (rb_Pankou != null && rb_Pankou.getVisibility() != View.VISIBLE) {
                rb_Pankou.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        LCSApp.getInstance().getApplicationContext().getResources()
                                .getDimensionPixelSize(R.dimen.StockView_Pankou_BigMode));
                v_Pankou.setLayoutParams(layoutParams);
                v_Pankou.requestLayout();
            }
        }
    }

    private StockDetailItemsUtil stockDetailItemsUtil = null;
    private View stockDetailItems = null;

    /**
     * stockDetailItemsUtil wraps the detail grid found in initViews.
     */
    private void setPanZhongDetails() {
        if (detail != null) {
            stockDetailItemsUtil.updateDatas(detail);
        }
    }

    /**
     * Needs a quote with a five-level list and an existing adapter. The labels are rewritten from
     * scratch each time, then the values are appended in their trend colours.
     */
    private void setBuySellDetails() {
        if ((detail != null) && (buySellListAdapter != null) && (detail.getFiveBuySellList() != null)) {
            stockBetsList.clear();
            stockBetsList.addAll(detail.getFiveBuySellList());
            buySellListAdapter.notifyDataSetChanged();
            pankou_WeiBi.setText("委比  ");
            pankou_WeiCha.setText("委差  ");
            pankou_WeiBi.append(SinaUtils.getSizeColorSpannable(detail.getStringWeibi(), 1f, MarketConstants
                    .getTextColor(LCSApp.getInstance().getApplicationContext(), stockType, detail.getWeibi())));
            pankou_WeiCha.append(SinaUtils.getSizeColorSpannable(detail.getStringWeicha(), 1f, MarketConstants
                    .getTextColor(LCSApp.getInstance().getApplicationContext(), stockType, detail.getWeicha())));
        }
    }

    /**
     * Stops the running tasks and any queued chain before posting the runnable, so repeated calls
     * do not start a second chain.
     */
    private void refresh() {
        stopRefresh(false);
        mHandler.post(refreshRunnable);
    }

    /**
     * Cancelling marks the detail, trade and HGT tasks finished so the next load submits fresh
     * ones; the earnings thread is interrupted instead.
     */
    private void stopRefresh(Boolean notify) {
        stopAsyncTask();
        mHandler.removeCallbacks(refreshRunnable);
        if (notify) {

            InfoHandler.removeMessages(CheckKLine);
            InfoHandler.removeMessages(CheckMinLine);
        }
    }

    private void stopAsyncTask() {
        stopLoadStockDetails();
        stopLoadStockTrade();
        stopLoadStockEarnings();
        stopLoadHGTData();
    }

    /**
     * One refresh cycle: quote, trades, earnings, HGT data and chart requests. Each load checks
     * its own conditions and may do nothing.
     */
    private void loadStockAllInfos() {
        loadStockDetails();
        loadStockTrade();
        loadStockEarnings();
        requestHGTData();
        requestLineData();
    }

    /**
     * Forwards raw touch events to the landscape chart.
     */
    public void dispach(MotionEvent ev) {
        if (mStockView != null) {
            mStockView.onTouchEvent(ev);
        }
    }

    /**
     * Posts code 8 with the finish time in the message data.
     */
    private void updateCompleted(String time) {
        Message msg = mHandler.obtainMessage(8);
        Bundle data = msg.getData();
        data.putString("time", time);
        mHandler.sendMessage(msg);
    }

    private void notifyRefreshStart() {
        Message msg = mHandler.obtainMessage(10);
        mHandler.sendMessage(msg);
    }

    /**
     * Delays the end signal so that start and end are at least 1500 ms apart. Example: a 400 ms
     * load waits 1100 ms, and a load of 1500 ms or more is signalled at once.
     */
    private void notifyRefreshOver(long time) {
        Message msg = mHandler.obtainMessage(11);
        long delay;
        if (time >= 1500) {
            delay = 0;
        } else {
            delay = 1500 - time;
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Background quote load. It fetches the quote list for stockItem and accepts exactly one item.
     * It then attaches market info, the US status and a computed P/E when missing, and posts the
     * result with code 1.
     */
    private class LoadStocksDetailsThread implements Runnable {

        private boolean isDone = false;
        private StockItemAll stockItemAll = null;
        private String time = null;

        protected void onCancelled() {
            isDone = true;
        }

        @Override
        public void run() {
            long beginTime = System.currentTimeMillis();
            HqParser hqParser = null;
            if (stockType != null && symbol != null) {
                notifyRefreshStart();

                hqParser = MarketManager.getInstance().getHqList(stockItem);
                if (hqParser.getCode() == SinaHttpResponse.Success) {
                    time = SinaUtils.getCurrentTime();
                    List<StockItemAll> list = hqParser.getList();
                    // A list of zero or several items leaves stockItemAll null, so no quote is
                    // posted.
                    if (list != null && list.size() == 1) {
                        stockItemAll = list.get(0);
                    }
                }
                if (stockItemAll != null) {
                    HqInfo hqInfo = MarketManager.getInstance()
                            .getHqInfo(LCSApp.getInstance().getApplicationContext(), stockType);
                    // A failed market-info request with status 0 attaches null; any other outcome
                    // attaches the returned info and refreshes the time.
                    if (hqInfo.getCode() != SinaHttpResponse.Success) {
                        if (hqInfo.getStatus() == 0) {
                            hqInfo = null;
                        } else {
                            time = SinaUtils.getCurrentTime();
                        }
                    } else {
                        time = SinaUtils.getCurrentTime();
                    }
                    stockItemAll.setHqInfo(hqInfo);
                    // The US status is fetched on the first load only and then applied to every
                    // later quote.
                    if (stockType == StockType.us) {
                        if (usStatus == null) {
                            usStatus = MarketManager.getInstance().getUsStatus(stockItemAll);
                        }
                    }
                    if (usStatus != null) {
                        stockItemAll.setStatus(usStatus.getStatus());
                    }
                    // A missing (NaN) or near-zero P/E is recomputed from the symbol and the
                    // current price.
                    double pe = stockItemAll.getPe();
                    if ((Double.isNaN(pe) || pe < DataUtil.EPSILON)) {
                        double newPe = MarketManager.getInstance().getNewPe(symbol, stockItemAll.getPrice());
                        stockItemAll.setPe(newPe);
                    }
                    notifyLoadDetailsOver(stockItemAll);
                }
                long endTime = System.currentTimeMillis();
                long entaps = endTime - beginTime;
                notifyRefreshOver(entaps);
            }
            // Runs even when no stock is set, in which case time is null. isDone is set last, so
            // loadStockDetails can start the next task.
            updateCompleted(time);
            if (!isDone) {
                if (hqParser != null && hqParser.getCode() == SinaHttpResponse.NetError) {
                }
            }
            isDone = true;
        }
    }

    private void notifyLoadDetailsOver(StockItemAll stockItemAll) {
        Message msg = mHandler.obtainMessage(1);
        msg.obj = stockItemAll;
        mHandler.sendMessage(msg);
    }

    /**
     * A new task starts only when none exists or the last one is done, so overlapping refresh
     * calls share one load.
     */
    private void loadStockDetails() {
        if (loadStocksDetailsThread == null || loadStocksDetailsThread.isDone) {
            loadStocksDetailsThread = new LoadStocksDetailsThread();
            LCSApp.getInstance().submit(loadStocksDetailsThread);
        }
    }

    private void stopLoadStockDetails() {
        if (loadStocksDetailsThread != null) {
            loadStocksDetailsThread.onCancelled();
        }
    }

    /**
     * Trade lists are loaded only for cn stocks with a quote in status 1.
     */
    private void loadStockTrade() {
        if (detail == null || detail.getStatus() != 1) {
            return;
        }
        if (stockType == StockType.cn && symbol != null) {
            if (loadStockTradeTread == null || loadStockTradeTread.isCanceled) {
                loadStockTradeTread = new LoadStockTradeTread();
                LCSApp.getInstance().submit(loadStockTradeTread);
            }
        }
    }

    private void stopLoadStockTrade() {
        if (loadStockTradeTread != null) {
            loadStockTradeTread.cancel();
        }
    }

    /**
     * Earnings are fetched once per fragment. After a success the cached parser blocks new loads,
     * and a live thread blocks a second start.
     */
    private void loadStockEarnings() {
        if (stockEarningsParser == null) {
            if (loadStockEaringsThread == null || !loadStockEaringsThread.isAlive()) {
                loadStockEaringsThread = new LoadStockEaringsThread();
                loadStockEaringsThread.start();
            }
        }
    }

    private void stopLoadStockEarnings() {
        if (loadStockEaringsThread != null && loadStockEaringsThread.isAlive()) {
            loadStockEaringsThread.interrupt();
        }
    }

    private void notifyLoadStockEaringsOver() {
        Message msg = mHandler.obtainMessage(9);
        mHandler.sendMessage(msg);
    }

    /**
     * A plain thread rather than a pool task. The result is kept only on a success code and is
     * announced with code 9.
     */
    private class LoadStockEaringsThread extends Thread {

        @Override
        public void run() {
            StockEarningsParser earningsParser = MarketManager.getInstance().getStockEarnings(symbol);
            if (earningsParser.getCode() == SinaHttpResponse.Success) {
                stockEarningsParser = earningsParser;
                notifyLoadStockEaringsOver();
            }
        }
    }

    /**
     * Loads trade rows, with 11 passed as given to getTradeList, and posts them with code 3. It
     * marks itself cancelled at the end so the next cycle can submit a new one.
     */
    private class LoadStockTradeTread implements Runnable {

        private boolean isCanceled = false;

        public void cancel() {
            isCanceled = true;
        }

        @Override
        public void run() {
            StockTradeParser stockTradeParser = MarketManager.getInstance().getTradeList(symbol, 11);
            if (stockTradeParser.getCode() == SinaHttpResponse.Success) {
                notifyLoadStockTradeOver(stockTradeParser);
            }
            isCanceled = true;
        }
    }

    private void notifyLoadStockTradeOver(StockTradeParser stockTradeParser) {
        Message msg = mHandler.obtainMessage(3);
        msg.obj = stockTradeParser;
        mHandler.sendMessage(msg);
    }

    /**
     * The trade list is refilled in place for its adapter. The NeiPan and WaiPan totals use the
     * colours for a change of -1 and 1.
     */
    private void updateStockTrade(Message msg) {
        if (msg.obj != null && msg.obj instanceof StockTradeParser) {
            if (stockTradeListAdapter != null) {
                StockTradeParser stockTradeParser = (StockTradeParser) msg.obj;
                if (stockTradeParser.getTradeList() != null) {
                    stockTradeList.clear();
                    stockTradeList.addAll(stockTradeParser.getTradeList());
                    stockTradeListAdapter.notifyDataSetChanged();
                }
                trade_NeiPan.setText("内盘\t");
                trade_NeiPan.append(SinaUtils.getSizeColorSpannable("" + stockTradeParser.getNeiPan(), 1f,
                        MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType, -1)));
                trade_WaiPan.setText("外盘\t");
                trade_WaiPan.append(SinaUtils.getSizeColorSpannable("" + stockTradeParser.getWaiPan(), 1f,
                        MarketConstants.getTextColor(LCSApp.getInstance().getApplicationContext(), stockType, 1)));
            }
        }
    }

    /**
     * Runs one refresh cycle and reposts itself after getRefreshSeconds seconds. HK stocks and
     * non-positive intervals are not reposted, so they refresh once per refresh call.
     */
    private final class RefreshRunnable implements Runnable {
        RefreshRunnable() {
        }

        @Override
        public void run() {
            loadStockAllInfos();
            if (stockType != StockType.hk) {
                int elapsed = getRefreshSeconds();
                if (elapsed > 0) {
                    mHandler.postDelayed(this, elapsed * 1000);
                }
            }
        }

        /**
         * Starts from the configured seconds and adapts them to the market state. With no quote
         * yet, at least 10. With a status other than 1, 600. With status 1 and a known hour of the
         * last minute point, cn uses 600 from 15 o'clock on and us uses 60 from 16 o'clock on.
         * With status 1 and no minute chart yet, at least 10. Example: cn, status 1, last point
         * "15:00" gives hour 15 and 600 seconds. A non-positive configuration is returned
         * unchanged.
         */
        private int getRefreshSeconds() {
            int elapsed = ConfigUtils.getResfreshSecend(LCSApp.getInstance().getApplicationContext());
            if (elapsed > 0) {
                if (detail != null) {
                    if (detail.getStatus() == 1) {
                        int hour = -1;
                        // The hour is the first two characters of the last minute point. A value
                        // shorter than 5 characters, or one that cannot be parsed, leaves it at
                        // -1.
                        if (mTimeSharing != null && mTimeSharing.getLastDataItem() instanceof MinuteItem) {
                            MinuteItem lastDataItem = (MinuteItem) mTimeSharing.getLastDataItem();
                            if (lastDataItem != null && lastDataItem.mintime != null
                                    && lastDataItem.mintime.length() >= 5) {
                                try {
                                    hour = Integer.parseInt(lastDataItem.mintime.substring(0, 2));
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (hour >= 0) {
                            if (stockType != null) {
                                switch (stockType) {
                                    case cn:
                                        if (hour >= 15) {
                                            elapsed = 600;
                                        }
                                        break;
                                    case us:
                                        if (hour >= 16) {
                                            elapsed = 60;
                                        }
                                        break;
                                }
                            }
                        } else {
                            if (mTimeSharing == null && elapsed < 10) {
                                elapsed = 10;
                            }
                        }
                    } else {
                        elapsed = 600;
                    }
                } else {
                    if (elapsed < 10) {
                        elapsed = 10;
                    }
                }
            }
            return elapsed;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the static orientation in step before the layout switches.
        orientation = newConfig.orientation;
        onOrientationChanged();
    }

    private void destroyWebView() {
        if (mWebViewUtils != null) {
            mWebViewUtils.cancel();
        }
    }

    private void destoryStockView() {
        mStockView.destory();
        mPStockView.destory();
    }

    @Override
    public void onDestroy() {
        // All cleanup needs the views and handlers that exist only after initSuccess. Pending
        // refreshes and minute and K-line retries are removed before the views are destroyed.
        if (initSuccess) {
            stopRefresh(true);
            destoryStockView();
            stopLoadMinLineData();
            stopLoadKLineData();
            stopLoadBeforeKLineData();
            stopLoadAfterKLineData();
            destroyWebView();
        }
        super.onDestroy();
    }

    /**
     * Maps the checked tab of the old orientation to the matching tab of the new one. Minute, day,
     * week and month exist in both. For the order-book tab, or landscape-only tabs 6 to 10, the
     * target group keeps its own checked tab.
     */
    private int getSelectedTabId(int newOrientation) {
        int retId;
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int port = mPStockButtons.getCheckedRadioButtonId();
            switch (port) {
                case R.id.P_stockButton1:
                    retId = R.id.stockButton1;
                    break;
                case R.id.P_stockButton3:
                    retId = R.id.stockButton3;
                    break;
                case R.id.P_stockButton4:
                    retId = R.id.stockButton4;
                    break;
                case R.id.P_stockButton5:
                    retId = R.id.stockButton5;
                    break;
                default:
                    retId = mStockButtons.getCheckedRadioButtonId();
                    break;
            }
        } else {
            int land = mStockButtons.getCheckedRadioButtonId();
            switch (land) {
                case R.id.stockButton1:
                    retId = R.id.P_stockButton1;
                    break;
                case R.id.stockButton3:
                    retId = R.id.P_stockButton3;
                    break;
                case R.id.stockButton4:
                    retId = R.id.P_stockButton4;
                    break;
                case R.id.stockButton5:
                    retId = R.id.P_stockButton5;
                    break;
                default:
                    retId = mPStockButtons.getCheckedRadioButtonId();
                    break;
            }
        }
        return retId;
    }

    /**
     * Switches between the portrait and landscape charts. With jugeTime, the mapped tab is
     * checked, which fires the checked listener as a user action; if it is already checked,
     * setChecked would not fire, so checkedChanged is called directly. Without jugeTime, the
     * currently checked tab is redrawn. Landscape also hides the drag panel.
     */
    private void showStockView(int newOrientation, boolean jugeTime) {
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPortView.setVisibility(View.GONE);
            mPStockView.setVisibility(View.GONE);
            int id = getSelectedTabId(newOrientation);
            RadioButton rb;
            int unselectedId = mStockButtons.getCheckedRadioButtonId();
            if (jugeTime) {
                if (id == unselectedId) {
                    checkedChanged(unselectedId, false);
                } else {
                    rb = (RadioButton) findViewById(id);
                    rb.setChecked(true);
                }
            } else {
                checkedChanged(unselectedId, false);
            }
            mStockView.setVisibility(View.VISIBLE);
            mLandView.setVisibility(View.VISIBLE);
            mDragTopLayout.setVisibility(View.GONE);
        } else {
            mLandView.setVisibility(View.GONE);
            mStockView.setVisibility(View.GONE);
            int id = getSelectedTabId(newOrientation);
            RadioButton rb;
            int unselectedId = mPStockButtons.getCheckedRadioButtonId();
            if (jugeTime) {
                if (id == unselectedId) {
                    checkedChanged(unselectedId, false);
                } else {
                    rb = (RadioButton) findViewById(id);
                    rb.setChecked(true);
                }
            } else {
                checkedChanged(unselectedId, false);
            }
            mPStockView.setVisibility(View.VISIBLE);
            mPortView.setVisibility(View.VISIBLE);
            mDragTopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Landscape goes fullscreen and logs an event per market; portrait clears the fullscreen flag.
     * A NullPointerException or OutOfMemoryError during the switch is caught, which leaves the
     * layout as far as it had got.
     */
    private void onOrientationChanged() {
        try {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                switch (stockType) {
                    case cn:
                        SinaUtils.addEvents("showstockview_landscape_cn");
                        break;
                    case hk:
                        SinaUtils.addEvents("showstockview_landscape_hk");
                        break;
                    case us:
                        SinaUtils.addEvents("showstockview_landscape_us");
                        break;
                    default:
                        break;
                }
            } else {
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            showStockView(orientation, true);
        } catch (NullPointerException | OutOfMemoryError e) {
        }
    }

    private final class MyLine implements LineInterface {
        @Override
        @JavascriptInterface
        public void onKLine(String jsData) { // 当前K线数据
            // The previous parse is cancelled first, so an older result cannot be posted over this
            // one. Null data becomes empty, and only non-empty data clears the pending retry, so
            // an empty answer is tried again.
            stopLoadKLineData();
            if (jsData == null)
                jsData = "";
            loadKLineData = new LoadKLineData(jsData, RehabilitationType.ENoRehabilitation);
            LCSApp.getInstance().submit(loadKLineData);
            if (!TextUtils.isEmpty(jsData)) {
                InfoHandler.removeMessages(CheckKLine);
            }
        }

        @Override
        @JavascriptInterface
        public void onMinLine(String jsData) {
            stopLoadMinLineData();
            if (jsData == null)
                jsData = "";
            loadMinLineData = new LoadMinLineData(jsData);
            LCSApp.getInstance().submit(loadMinLineData);
            if (!TextUtils.isEmpty(jsData)) {
                InfoHandler.removeMessages(CheckMinLine);
            }
        }

        @Override
        @JavascriptInterface
        public void onLine(String jsData, int typeOrdinal) {
            // Ordinals outside the LineType range are ignored; only BeforeK and AfterK are handled
            // in this string form.
            if (typeOrdinal >= 0 && typeOrdinal < DataParser.LineType.values().length) {
                DataParser.LineType type = DataParser.LineType.values()[typeOrdinal];
                switch (type) {
                    case BeforeK:
                        onBeforeKLine(jsData);
                        break;
                    case AfterK:
                        onAfterKLine(jsData);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onLine(List<?> list, int typeOrdinal) {
            // List form of the callback for minute and day K data. As in the string form, an empty
            // or null list leaves the retry in place.
            if (typeOrdinal >= 0 && typeOrdinal < DataParser.LineType.values().length) {
                DataParser.LineType type = DataParser.LineType.values()[typeOrdinal];
                switch (type) {
                    case Min:
                        stopLoadMinLineData();
                        loadMinLineData = new LoadMinLineData((List<MinuteItem>) list);
                        LCSApp.getInstance().submit(loadMinLineData);
                        if (list != null && list.size() > 0) {
                            InfoHandler.removeMessages(CheckMinLine);
                        }
                        break;
                    case K:
                        stopLoadKLineData();
                        loadKLineData = new LoadKLineData((List<KLineItem>) list, RehabilitationType.ENoRehabilitation);
                        LCSApp.getInstance().submit(loadKLineData);
                        if (list != null && list.size() > 0) {
                            InfoHandler.removeMessages(CheckKLine);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Same pattern as onKLine for the two rehabilitation series, each with its own task and retry
     * message.
     */
    private void onBeforeKLine(String jsData) {
        stopLoadBeforeKLineData();
        if (jsData == null)
            jsData = "";
        loadBeforeKLineData = new LoadKLineData(jsData, RehabilitationType.EBeforeRehabilitation);
        LCSApp.getInstance().submit(loadBeforeKLineData);
        if (!TextUtils.isEmpty(jsData)) {
            InfoHandler.removeMessages(CheckBeforeRehabilitation);
        }
    }

    private void onAfterKLine(String jsData) {
        stopLoadAfterKLineData();
        if (jsData == null)
            jsData = "";
        loadAfterKLineData = new LoadKLineData(jsData, RehabilitationType.EAfterRehabilitation);
        LCSApp.getInstance().submit(loadAfterKLineData);
        if (!TextUtils.isEmpty(jsData)) {
            InfoHandler.removeMessages(CheckAfterRehabilitation);
        }
    }

    /**
     * Redraws the current tab without changing the checked buttons.
     */
    private void refreshOverlay() {
        showStockView(orientation, false);
    }

    /**
     * The landscape view takes the given paddings. The portrait view gets no side padding and a
     * centre 30 larger, so 20 becomes 50.
     */
    private void setFramePadding(StockView stockView, int left, int top, int right, int bottom, int center) {
        if (stockView == mStockView) {
            stockView.setFramePadding(left, top, right, bottom, center);
        } else {
            stockView.setFramePadding(0, top, 0, bottom, center + 30);
        }
    }

    /**
     * Puts an overlay on one chart view, with padding for its kind: on the landscape view, K-lines
     * use a right padding of 10 instead of 85. The view of the other orientation loses its
     * overlay. A null overlay shows the empty text. A non-null overlay hides it and, unless a
     * column is focused, resets the detail row.
     */
    private void displayOverlay(StockView stockView, Overlay overlay) {
        if (stockView != null) {
            if (overlay instanceof Minute) {
                setFramePadding(stockView, left, top, right, bottom, center);
            } else if (overlay instanceof KLine) {
                setFramePadding(stockView, left, top, kright, bottom, center);
            } else if (overlay instanceof YearKLine) {
                setFramePadding(stockView, left, top, right, bottom, center);
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mStockView.setCurrentOverlay(null, orientation);
            } else {
                mPStockView.setCurrentOverlay(null, orientation);
                // In landscape the indicator bar shows only for K-lines. For cn it adds the
                // empty-rehabilitation note when the K-line has no such data.
                if (overlay instanceof KLine) {
                    v_Params.setVisibility(View.VISIBLE);
                    if (stockType == StockType.cn) {
                        if (((KLine) overlay).hasRehabilitationData()) {
                            v_ParamsEmpty.setVisibility(View.GONE);
                        } else {
                            v_ParamsEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    v_Params.setVisibility(View.GONE);
                    if (stockType == StockType.cn) {
                        v_ParamsEmpty.setVisibility(View.GONE);
                    }
                }
            }
            stockView.setCurrentOverlay(overlay, orientation);
            if (overlay != null) {
                mPEmptyInfo.setVisibility(View.GONE);
                mEmptyInfo.setVisibility(View.GONE);
                if (mOnFoucsChangedListener != null) {
                    if (!stockView.isFocusColumn()) {
                        mOnFoucsChangedListener.foucsChanged(overlay, -1, null);
                    }
                }
            } else {
                TextView textView;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    textView = mPEmptyInfo;
                } else {
                    v_Params.setVisibility(View.GONE);
                    if (stockType == StockType.cn) {
                        v_ParamsEmpty.setVisibility(View.GONE);
                    }
                    textView = mEmptyInfo;
                }
                setEmptyText(textView);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Frame paddings passed to StockView.setFramePadding; kright replaces right for the day, week
     * and month K-lines.
     */
    private final int left = 85;
    private final int top = 40;
    private final int right = 85;
    private final int kright = 10;
    private final int bottom = 10;
    private final int center = 20;

    /**
     * Status 3 shows the delisted text; any other status shows the loading text.
     */
    private void setEmptyText(TextView textView) {
        if (detail != null && detail.getStatus() == 3) {
            textView.setText(R.string.stock_delisting);
        } else {
            textView.setText(R.string.line_loading);
        }
    }

    /**
     * Parses minute data, from JSON or a list, for the market area and updates mTimeSharing. It
     * returns false only when an existing chart already holds as many points as the new data,
     * meaning nothing needs redrawing. With no quote or no input it returns true without parsing.
     */
    private Boolean initTimeSharingData(String jsData, List<MinuteItem> list) {
        Boolean bInitTimeSharing = true;
        if (detail == null || (jsData == null && list == null)) {
            return bInitTimeSharing;
        }
        MinuteParser minuteParser = null;
        float last_close = (float) detail.getLast_close();
        // The previous close falls back to the open when it is near zero. US and HK parsers
        // receive it along with the quote time; cn parsing passes 0 and an empty time.
        if (last_close < DataUtil.EPSILON) {
            last_close = (float) detail.getOpen();
        }
        switch (mStockArea) {
            case AREA_US:
                if (list != null) {
                    minuteParser = new MinuteParser(mStockArea, last_close, detail.getUstime(), list);
                } else {
                    minuteParser = new MinuteParser(mStockArea, last_close, detail.getUstime(), jsData);
                }
                break;
            case AREA_HK:
                if (list != null) {
                    minuteParser = new MinuteParser(mStockArea, last_close, detail.getHq_time(), list);
                } else {
                    minuteParser = new MinuteParser(mStockArea, last_close, detail.getHq_time(), jsData);
                }
                break;
            case AREA_CN:
                if (list != null) {
                    minuteParser = new MinuteParser(mStockArea, 0, "", list);
                } else {
                    minuteParser = new MinuteParser(mStockArea, 0, "", jsData);
                }
                break;
            default:
                break;
        }
        List<MinuteItem> newList = minuteParser.getList();
        if (mTimeSharing == null) {
            mTimeSharing = new Minute(mStockArea, (float) detail.getLast_close(), newList);
            mTimeSharing.setOnFoucsChangedListener(mOnFoucsChangedListener);
            mTimeSharing.setRedRise(isHZLD);
            mTimeSharing.setSupportBigMode(true);
        } else {
            // An empty new list leaves the existing chart untouched.
            if (newList.size() > 0) {
                List<MinuteItem> curList = mTimeSharing.getList();
                if (curList != null && curList.size() == newList.size()) {
                    return false;
                } else {
                    mTimeSharing.init((float) detail.getLast_close(), newList);
                }
            }
        }
        // For cn, the first minute point is set to the day's open when the open is known.
        if (mStockArea == StockArea.AREA_CN && newList != null && newList.size() > 0) {
            float open = (float) detail.getOpen();
            if (open > DataUtil.EPSILON) {
                MinuteItem item = newList.get(0);
                item.price = open;
            }
        }
        return bInitTimeSharing;
    }

    /**
     * Only the latest focus event of each type stays queued, so fast scrubbing does not pile up
     * redraws of the detail row.
     */
    private void sendDetailMessage(int messageType, Object obj) {
        if (InfoHandler.hasMessages(messageType)) {
            InfoHandler.removeMessages(messageType);
        }
        Message msg = InfoHandler.obtainMessage(messageType);
        msg.obj = obj;
        InfoHandler.sendMessage(msg);
    }

    /**
     * At most one redraw is queued at a time.
     */
    private void sendRefreshOverlayMessage() {
        if (!InfoHandler.hasMessages(RefreshStockView)) {
            Message msg = InfoHandler.obtainMessage(RefreshStockView);
            InfoHandler.sendMessage(msg);
        }
    }

    /**
     * Whole numbers print without decimals, others with two: 3.0 gives "3" and 3.456 gives "3.46".
     */
    protected String getNumber(double number) {
        int num = (int) number;
        if (num == number) {
            return String.valueOf(num);
        }
        return df.format(number);
    }

    /**
     * Keeps the part before the first "T", so "abcTdef" becomes "abc"; a string without a "T" is
     * unchanged.
     */
    protected String getDisplayTime(String time) {
        int pos = time.indexOf('T');
        if (pos >= 0) {
            time = time.substring(0, pos);
        }
        return time;
    }

    /**
     * Builds today's candle from the live quote. Only a quote in status 1 fills it; otherwise it
     * has an empty date and default values. Open, high and low fall back to the current price when
     * they are not positive. cn volume is divided by 100 in integer arithmetic, so 123456 becomes
     * 1234.
     */
    private KLineItem getLastKLineItem() {
        KLineItem lastItem = new KLineItem();

        lastItem.date = "";
        if (detail != null && detail.getStatus() == 1) {
            switch (stockType) {
                case cn:
                case hk:
                    lastItem.date = detail.getHq_day();
                    break;
                case us:
                    lastItem.date = detail.getUstime();
                    break;
                default:
                    break;
            }
            lastItem.open = (float) (detail.getOpen() <= 0 ? detail.getPrice() : detail.getOpen());
            lastItem.high = (float) (detail.getHigh() <= 0 ? detail.getPrice() : detail.getHigh());
            lastItem.low = (float) (detail.getLow() <= 0 ? detail.getPrice() : detail.getLow());
            lastItem.close = (float) detail.getPrice();
            lastItem.volume = (long) detail.getVolume();
            if (stockType == StockType.cn) {
                lastItem.volume = lastItem.volume / 100;
            }

        }
        return lastItem;
    }

    private KLine mDayKLine;
    private KLine mWeekKLine;
    private KLine mMonthKLine;
    private YearKLine mYearKLine;

    /**
     * Parses K-line data and updates the day, year, week and month charts. Rehabilitation data is
     * parsed on top of the day chart's unadjusted list. Unadjusted data is parsed from the list or
     * the JSON. Week and month series are derived from the day series, and the year chart takes
     * the unadjusted series.
     */
    private void initKLineData(String jsData, List<KLineItem> list, RehabilitationType rehabilitationType) {
        KLineParser parser = null;
        KLineItem lastItem = getLastKLineItem();
        List<KLineItem> day = null, noReh = null;

        switch (rehabilitationType) {
            case EAfterRehabilitation:
            case EBeforeRehabilitation:
                if (mDayKLine != null) {
                    noReh = mDayKLine.getNoRehabilitationList();
                    day = noReh;
                }
                parser = new KLineParser(jsData, day, lastItem, detail.getPrice(), detail.getLast_close(),
                        rehabilitationType);
                day = parser.getList();
                break;
            case ENoRehabilitation:
            default:
                if (list != null) {
                    parser = new KLineParser(mStockArea, list, lastItem);
                } else {
                    parser = new KLineParser(mStockArea, jsData, lastItem);
                }
                day = parser.getList();
                // An empty parse still gets the live candle, so the day chart has at least that
                // one entry.
                if (day.size() <= 0) {
                    parser.addItem(mStockArea, lastItem);
                }
                noReh = day;
                break;
        }
        // hasData decides whether existing charts are re-initialised; a chart that does not exist
        // yet is created even without data.
        Boolean hasData = day.size() > 0;
        initFirstDataCloseYesterday(day);
        /** day k */
        if (mDayKLine == null) {
            mDayKLine = new KLine(mStockArea, day, rehabilitationType);
            mDayKLine.setOnFoucsChangedListener(mOnFoucsChangedListener);
            mDayKLine.setRedRise(isHZLD);
            mDayKLine.setParamsType(mKLineParams.paramsType);
            mDayKLine.setSupportBigMode(true);
        } else if (hasData) {
            mDayKLine.init(day, rehabilitationType);
        }
        /** year k */
        if (mYearKLine == null) {
            mYearKLine = new YearKLine(mStockArea, noReh);
            mYearKLine.setOnFoucsChangedListener(mOnFoucsChangedListener);
            mYearKLine.setRedRise(isHZLD);
        } else if (noReh != null && noReh.size() > 0) {
            // Re-initialising is skipped when the year chart already holds this same list object.
            if (noReh != mYearKLine.getList()) {
                mYearKLine.init(noReh);
            }
        }
        /** week k */
        try {
            // Building the week and month series may throw; such a failure leaves those charts
            // unchanged.
            if (stockType == StockType.us) {
                day = DataUtil.getWeekList(day, DataUtil.dateFormat_US);
            } else {
                day = DataUtil.getWeekList(day);
            }
            initFirstDataCloseYesterday(day);
            if (mWeekKLine == null) {
                mWeekKLine = new KLine(mStockArea, day, rehabilitationType);
                mWeekKLine.setOnFoucsChangedListener(mOnFoucsChangedListener);
                mWeekKLine.setRedRise(isHZLD);
                mWeekKLine.setParamsType(mKLineParams.paramsType);
                mWeekKLine.setSupportBigMode(true);
            } else if (hasData) {
                mWeekKLine.init(day, rehabilitationType);
            }
        } catch (Exception e) {
        }

        /** month k */
        try {
            // day was replaced by the week list above, so the parsed day list is fetched again.
            day = parser.getList();
            if (stockType == StockType.us) {
                day = DataUtil.getMonthList(day, DataUtil.dateFormat_US);
            } else {
                day = DataUtil.getMonthList(day);
            }
            initFirstDataCloseYesterday(day);
            if (mMonthKLine == null) {
                mMonthKLine = new KLine(mStockArea, day, rehabilitationType);
                mMonthKLine.setOnFoucsChangedListener(mOnFoucsChangedListener);
                mMonthKLine.setTimeUnit(true);
                mMonthKLine.setRedRise(isHZLD);
                mMonthKLine.setParamsType(mKLineParams.paramsType);
                mMonthKLine.setSupportBigMode(true);
            } else if (hasData) {
                mMonthKLine.init(day, rehabilitationType);
            }
        } catch (Exception e) {
        }

        // ------------------更新完毕，设置flag---------------
        if (stockType == StockType.cn) {
            switch (rehabilitationType) {
                case EAfterRehabilitation:
                    if (mDayKLine != null) {
                        mDayKLine.setNeedRefreshAfterRehabilitation(false);
                    }
                    if (mWeekKLine != null) {
                        mWeekKLine.setNeedRefreshAfterRehabilitation(false);
                    }
                    if (mMonthKLine != null) {
                        mMonthKLine.setNeedRefreshAfterRehabilitation(false);
                    }
                    break;
                case EBeforeRehabilitation:
                    if (mDayKLine != null) {
                        mDayKLine.setNeedRefreshBeforeRehabilitation(false);
                    }
                    if (mWeekKLine != null) {
                        mWeekKLine.setNeedRefreshBeforeRehabilitation(false);
                    }
                    if (mMonthKLine != null) {
                        mMonthKLine.setNeedRefreshBeforeRehabilitation(false);
                    }
                    break;
                case ENoRehabilitation:
                default:
                    break;
            }
        }
    }

    /**
     * When the quote has an issue price, it becomes the previous close of the first candle, so
     * that candle's change is measured against it.
     */
    private void initFirstDataCloseYesterday(List<KLineItem> m_lbGrossVolumes) {
        if (detail != null && m_lbGrossVolumes != null && m_lbGrossVolumes.size() > 0) {
            if (detail.getIssue_price() > DataUtil.EPSILON) {
                KLineItem klineItem = m_lbGrossVolumes.get(0);
                klineItem.close_yesterday = (float) detail.getIssue_price();
            }
        }
    }

    private LoadMinLineData loadMinLineData = null;

    public void stopLoadMinLineData() {
        if (loadMinLineData != null) {
            loadMinLineData.cancel();
        }
    }

    private void notifyLoadMinLineDataOver(Boolean initMinLineSuccess) {
        Message msg = mHandler.obtainMessage(12);
        msg.obj = initMinLineSuccess;
        mHandler.sendMessage(msg);
    }

    /**
     * A true result redraws only when the minute tab of the current orientation is checked. A
     * false one, meaning no change or no data, hides both empty labels.
     */
    private void updateMinLineView(Message msg) {
        if (msg.obj != null && msg.obj instanceof Boolean) {
            if ((Boolean) msg.obj) {
                int minLineId = mStockButtons.getCheckedRadioButtonId();
                int pMinLineId = mPStockButtons.getCheckedRadioButtonId();
                if ((orientation == Configuration.ORIENTATION_LANDSCAPE && minLineId == R.id.stockButton1)
                        || (orientation == Configuration.ORIENTATION_PORTRAIT && pMinLineId == R.id.P_stockButton1)) {
                    sendRefreshOverlayMessage();
                }
            } else {
                mPEmptyInfo.setVisibility(View.GONE);
                mEmptyInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parse task for minute data. cancel marks it done, so it neither parses nor posts afterwards.
     * A task with neither JSON nor a list posts false.
     */
    private class LoadMinLineData implements Runnable {
        private boolean isDone = false;
        private String json = null;
        private List<MinuteItem> list = null;

        public LoadMinLineData(String jsData) {
            json = jsData;
        }

        public LoadMinLineData(List<MinuteItem> lbMinuteItems) {
            this.list = lbMinuteItems;
        }

        public void cancel() {
            isDone = true;
        }

        @Override
        public void run() {
            Boolean bInitSuccess = false;
            if (json != null || list != null) {
                if (!isDone) {
                    bInitSuccess = initTimeSharingData(json, list);
                }
            }
            if (!isDone) {
                notifyLoadMinLineDataOver(bInitSuccess);
                isDone = true;
            }
        }
    }

    private LoadKLineData loadKLineData = null;

    public void stopLoadKLineData() {
        if (loadKLineData != null) {
            loadKLineData.cancel();
        }
    }

    private void notifyLoadKLineDataOver(Boolean initMinLineSuccess) {
        Message msg = mHandler.obtainMessage(13);
        msg.obj = initMinLineSuccess;
        mHandler.sendMessage(msg);
    }

    /**
     * After a K-line parse, the chart is redrawn only when a K tab is checked. In landscape, the
     * day, week and month tabs also refetch cn rehabilitation data that is marked stale, while the
     * year tabs redraw without that check. In portrait only day, week and month redraw.
     */
    private void updateKLineView(Message msg) {
        if (msg.obj != null && msg.obj instanceof Boolean) {
            if ((Boolean) msg.obj) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int minLineId = mStockButtons.getCheckedRadioButtonId();
                    KLine kLine = null;
                    switch (minLineId) {
                        case R.id.stockButton3:
                            kLine = mDayKLine;
                            break;
                        case R.id.stockButton4:
                            kLine = mWeekKLine;
                            break;
                        case R.id.stockButton5:
                            kLine = mMonthKLine;
                            break;

                        case R.id.stockButton6:
                        case R.id.stockButton7:
                        case R.id.stockButton8:
                        case R.id.stockButton9:
                        case R.id.stockButton10:
                            break;
                        default:
                            return;
                    }
                    if (stockType == StockType.cn && kLine != null && kLine.getNeedRefreshRehabilitationData()) {
                        requestRehabilitation(true);
                    }
                } else {
                    switch (mPStockButtons.getCheckedRadioButtonId()) {
                        case R.id.P_stockButton3:
                        case R.id.P_stockButton4:
                        case R.id.P_stockButton5:
                            break;
                        default:
                            return;
                    }
                }
                sendRefreshOverlayMessage();
            } else {
                mPEmptyInfo.setVisibility(View.GONE);
                mEmptyInfo.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Parse task for the K-line data of one rehabilitation type. Cancelling works as in
     * LoadMinLineData, and any input counts as success once parsed.
     */
    private class LoadKLineData implements Runnable {
        private boolean isDone = false;
        private String json = null;
        private RehabilitationType type = RehabilitationType.EUnknownRehabilitationType;
        private List<KLineItem> list = null;

        public LoadKLineData(String jsData, RehabilitationType t) {
            json = jsData;
            type = t;
        }

        public LoadKLineData(List<KLineItem> list, RehabilitationType t) {
            this.list = list;
            type = t;
        }

        public void cancel() {
            isDone = true;
        }

        @Override
        public void run() {
            Boolean bInitSuccess = false;
            if (json != null || list != null) {
                if (!isDone) {
                    initKLineData(json, list, type);
                    bInitSuccess = true;
                }
            }
            if (!isDone) {
                notifyLoadKLineDataOver(bInitSuccess);
                isDone = true;
            }
        }
    }

    /**
     * Passes the time-axis mode and display width to the minute chart: 2 for landscape, 1 for
     * portrait.
     */
    private void changeMiniteTimes(int type) {
        if (mTimeSharing != null) {
            mTimeSharing.changeTimeCals(type, SinaUtils.getDisPlayWidth(mActivity));
        }
    }

    /**
     * Only the newly checked button reports, and it does so as a user action.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                checkedChanged(buttonView.getId(), true);
        }
    };

    /**
     * Applies a tab choice. The order-book tab hides the chart parent with INVISIBLE, which keeps
     * its space, and shows the book. For day, week and month tabs chosen by the user,
     * updateKLineData(0) is tried first; if it schedules a live-candle refresh, the redraw comes
     * from that instead of here. Analytics events are sent for some user choices on cn stocks.
     */
    public void checkedChanged(int radioButtonId, Boolean fromUser) {
        if (radioButtonId == R.id.P_stockButton_PanKou && v_Pankou != null) {
            v_P_StockViewParent.setVisibility(View.INVISIBLE);
            setPanKouView(View.VISIBLE);
        } else {
            v_P_StockViewParent.setVisibility(View.VISIBLE);
            setPanKouView(View.GONE);
        }
        switch (radioButtonId) {
            case R.id.stockButton1: {
                changeMiniteTimes(2);
                displayOverlay(mStockView, mTimeSharing);
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("stockbutton_cn_fs");
                    }
                }
                break;
            }
            case R.id.stockButton3: {
                if (!fromUser || !updateKLineData(0)) {
                    displayOverlay(mStockView, mDayKLine);
                }
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("stockbutton_cn_rk");
                    }
                }
                break;
            }
            case R.id.stockButton4: {
                if (!fromUser || !updateKLineData(0)) {
                    displayOverlay(mStockView, mWeekKLine);
                }
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("stockbutton_cn_zk");
                    }
                }
                break;
            }
            case R.id.stockButton5: {
                if (!fromUser || !updateKLineData(0)) {
                    displayOverlay(mStockView, mMonthKLine);
                }
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("stockbutton_cn_yk");
                    }
                }
                break;
            }
            // Year tabs set a column count (22, 132, 264, 792 or 1320) and a time unit, then jump
            // to the latest data before the overlay is shown.
            case R.id.stockButton6: {
                if (mYearKLine != null) {
                    mYearKLine.setColumns(22);
                    mYearKLine.setTimeUnit(false);
                    mYearKLine.displayLast();
                }
                displayOverlay(mStockView, mYearKLine);
                break;
            }
            case R.id.stockButton7: {
                if (mYearKLine != null) {
                    mYearKLine.setColumns(132);
                    mYearKLine.setTimeUnit(false);
                    mYearKLine.displayLast();
                }
                displayOverlay(mStockView, mYearKLine);
                break;
            }
            case R.id.stockButton8: {
                if (mYearKLine != null) {
                    mYearKLine.setColumns(264);
                    mYearKLine.setTimeUnit(false);
                    mYearKLine.displayLast();
                }
                displayOverlay(mStockView, mYearKLine);
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("stockbutton_cn_1n");
                    }
                }
                break;
            }
            case R.id.stockButton9: {
                if (mYearKLine != null) {
                    mYearKLine.setColumns(792);
                    mYearKLine.setTimeUnit(true);
                    mYearKLine.displayLast();
                }
                displayOverlay(mStockView, mYearKLine);
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("stockbutton_cn_3n");
                    }
                }
                break;
            }
            case R.id.stockButton10: {
                if (mYearKLine != null) {
                    mYearKLine.setColumns(1320);
                    mYearKLine.setTimeUnit(true);
                    mYearKLine.displayLast();
                }
                displayOverlay(mStockView, mYearKLine);
                break;
            }

            case R.id.P_stockButton1: {
                changeMiniteTimes(1);
                displayOverlay(mPStockView, mTimeSharing);
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("p_stockbutton_cn_fs");
                    }
                }
                break;
            }
            case R.id.P_stockButton_PanKou: {
                displayOverlay(mPStockView, null);
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("p_stockbutton_cn_pankou");
                    }
                }
                break;
            }
            case R.id.P_stockButton3: {
                if (!fromUser || !updateKLineData(0)) {
                    displayOverlay(mPStockView, mDayKLine);
                }
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("p_stockbutton_cn_rk");
                    }
                }
                break;
            }
            case R.id.P_stockButton4: {
                if (!fromUser || !updateKLineData(0)) {
                    displayOverlay(mPStockView, mWeekKLine);
                }
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("p_stockbutton_cn_zk");
                    }
                }
                break;
            }
            case R.id.P_stockButton5: {
                if (!fromUser || !updateKLineData(0)) {
                    displayOverlay(mPStockView, mMonthKLine);
                }
                if (stockType != null && stockType == StockType.cn) {
                    if (fromUser) {
                        SinaUtils.addEvents("p_stockbutton_cn_yk");
                    }
                }
                break;
            }

        }
        // In landscape the K-line header block is hidden on the minute tab and shown on every
        // other tab.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLandscapeStockHeaderView(radioButtonId == R.id.stockButton1 ? true : false);
        }
    }

    private void changeLandscapeStockHeaderView(Boolean hideKLineInfos) {
        if (hideKLineInfos) {
            l_view_KLine.setVisibility(View.GONE);
        } else {
            l_view_KLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chart request counters: up to 5 minute and 3 K-line attempts, reset by requestLineData once
     * the charts exist.
     */
    private int checkMinLineNum = 0;
    private int checkKLineNum = 0;
    private final int checkKLineNumMax = 3;
    private final int checkMinLineNumMax = 5;

    /**
     * Starts minute and K-line requests for a loaded quote. Counters are reset only when the
     * charts already exist, so repeated requests before the first data do not restart the limit.
     * cn K-lines are also marked as needing fresh rehabilitation data.
     */
    private void requestLineData() {
        if (detail != null) {
            if (mTimeSharing != null) {
                checkMinLineNum = 0;
            }

            if (mDayKLine != null && mWeekKLine != null && mMonthKLine != null && mYearKLine != null) {
                checkKLineNum = 0;
                if (stockType == StockType.cn) {
                    mDayKLine.setNeedRefreshRehabilitationData(true);
                    mWeekKLine.setNeedRefreshRehabilitationData(true);
                    mMonthKLine.setNeedRefreshRehabilitationData(true);
                }
            }
            requestMinLine();
            requestKLine();
        }
    }

    /**
     * Requests K-lines through WebViewUtils and schedules a check 20 s later on InfoHandler, which
     * calls this method again. The first attempt passes true. Only calls that return true count;
     * after 3 counted attempts no further check is scheduled. Arriving data removes the pending
     * check.
     */
    private void requestKLine() {
        if (checkKLineNum < checkKLineNumMax) {
            if (mWebViewUtils.getKLine(LCSApp.getInstance().getApplicationContext(), stockType, symbol,
                    checkKLineNum < 1 ? true : false)) {
                ++checkKLineNum;
            }
            if (!InfoHandler.hasMessages(CheckKLine)) {
                InfoHandler.sendEmptyMessageDelayed(CheckKLine, 20000);
            }
        }
    }

    /**
     * Same retry loop as requestKLine, with 5 attempts 15 s apart; skipped entirely for status 3.
     */
    private void requestMinLine() { // 加载分时数据
        if ((detail == null || detail.getStatus() != 3)) {
            if (checkMinLineNum < checkMinLineNumMax) {
                if (mWebViewUtils.getMinLine(LCSApp.getInstance().getApplicationContext(), stockType, symbol,
                        checkMinLineNum < 1 ? true : false)) {
                    ++checkMinLineNum;
                }
                if (!InfoHandler.hasMessages(CheckMinLine)) {
                    InfoHandler.sendEmptyMessageDelayed(CheckMinLine, 15000);
                }
            }
        }
    }

    /**
     * Switches the K-line price adjustment. It is ignored when unchanged or when the quote is in
     * status 2. The chosen label is highlighted by ordinal, the type is applied to the three
     * K-line charts, and the checked landscape K tab is redrawn.
     */
    private void setRehabilitationType(RehabilitationType rehabilitationType) {
        if (mKLineParams.rehabilitationType != rehabilitationType) {
            if (detail == null || detail.getStatus() != 2) {
                TextView tvs[] = {
                        (TextView) findViewById(R.id.Stock_Detail_Params_BeforeRehabilitation),
                        (TextView) findViewById(R.id.Stock_Detail_Params_NoRehabilitation),
                        (TextView) findViewById(R.id.Stock_Detail_Params_AfterRehabilitation) };
                int old = mKLineParams.rehabilitationType.ordinal();
                if (old >= 0 && old < tvs.length) {
                    tvs[old].setTextColor(LCSApp.getInstance().getApplicationContext().getResources()
                            .getColor(R.color.navi_item_color_over));
                }
                int current = rehabilitationType.ordinal();
                if (current >= 0 && current < tvs.length) {
                    tvs[current].setTextColor(LCSApp.getInstance().getApplicationContext().getResources()
                            .getColor(R.color.navi_item_color_down));
                }
                KLine kLine = null;
                mKLineParams.rehabilitationType = rehabilitationType;
                if (mDayKLine != null) {
                    mDayKLine.setRehabilitationType(rehabilitationType);
                }
                if (mWeekKLine != null) {
                    mWeekKLine.setRehabilitationType(rehabilitationType);
                }
                if (mMonthKLine != null) {
                    mMonthKLine.setRehabilitationType(rehabilitationType);
                }
                switch (mStockButtons.getCheckedRadioButtonId()) {
                    case R.id.stockButton3:
                        kLine = mDayKLine;
                        break;
                    case R.id.stockButton4:
                        kLine = mWeekKLine;
                        break;
                    case R.id.stockButton5:
                        kLine = mMonthKLine;
                        break;
                    default:
                        break;
                }
                if (kLine != null) {
                    if (!updateKLineData(0)) {
                        displayOverlay(mStockView, kLine);
                    }
                    // Rehabilitation data is requested when it is missing or stale. A stale chart
                    // resets the attempt counter; a chart without data continues the current
                    // count.
                    if (!kLine.hasRehabilitationData() || kLine.getNeedRefreshRehabilitationData()) {
                        requestRehabilitation(kLine.hasRehabilitationData());
                    }
                }
            }
        }
    }

    /**
     * Switches the indicator shown under the K-lines; the ordinal picks which of the nine labels
     * is highlighted. The landscape K-line in view is redrawn only when it has rehabilitation
     * data.
     */
    private void setParamsType(ParamsType paramsType) {
        if (mKLineParams.paramsType != paramsType) {
            TextView tvs[] = { (TextView) findViewById(R.id.Stock_Detail_Params_Volume),
                    (TextView) findViewById(R.id.Stock_Detail_Params_MACD),
                    (TextView) findViewById(R.id.Stock_Detail_Params_KDJ),
                    (TextView) findViewById(R.id.Stock_Detail_Params_BOLL),
                    (TextView) findViewById(R.id.Stock_Detail_Params_PSY),
                    (TextView) findViewById(R.id.Stock_Detail_Params_OBV),
                    (TextView) findViewById(R.id.Stock_Detail_Params_RSI),
                    (TextView) findViewById(R.id.Stock_Detail_Params_WVAD),
                    (TextView) findViewById(R.id.Stock_Detail_Params_CCI) };
            int old = mKLineParams.paramsType.ordinal();
            if (old >= 0 && old < tvs.length) {
                tvs[old].setTextColor(LCSApp.getInstance().getApplicationContext().getResources()
                        .getColor(R.color.navi_item_color_over));
            }
            int current = paramsType.ordinal();
            if (current >= 0 && current < tvs.length) {
                tvs[current].setTextColor(LCSApp.getInstance().getApplicationContext().getResources()
                        .getColor(R.color.navi_item_color_down));
            }
            KLine kLine = null;
            mKLineParams.paramsType = paramsType;
            if (mDayKLine != null) {
                mDayKLine.setParamsType(paramsType);
            }
            if (mWeekKLine != null) {
                mWeekKLine.setParamsType(paramsType);
            }
            if (mMonthKLine != null) {
                mMonthKLine.setParamsType(paramsType);
            }

            switch (mStockButtons.getCheckedRadioButtonId()) {
                case R.id.stockButton3:
                    kLine = mDayKLine;
                    break;
                case R.id.stockButton4:
                    kLine = mWeekKLine;
                    break;
                case R.id.stockButton5:
                    kLine = mMonthKLine;
                    break;
                default:
                    break;
            }
            if (kLine != null && kLine.hasRehabilitationData()) {
                displayOverlay(mStockView, kLine);
            }
        }
    }

    /**
     * Requests the rehabilitation series selected in mKLineParams, and bForceRequest restarts its
     * attempt count. No rehabilitation or an unknown type requests nothing.
     */
    private void requestRehabilitation(Boolean bForceRequest) {
        switch (mKLineParams.rehabilitationType) {
            case EAfterRehabilitation:
                if (bForceRequest) {
                    this.checkAfterRhNum = 0;
                }
                requestAfterRehabilitation();
                break;
            case EBeforeRehabilitation:
                if (bForceRequest) {
                    this.checkBeforeRhNum = 0;
                }
                requestBeforeRehabilitation();
                break;
            case ENoRehabilitation:
            case EUnknownRehabilitationType:
            default:
                break;
        }
    }

    /**
     * Retry loop like requestKLine: up to 3 counted attempts, with checks 20 s apart.
     */
    private void requestBeforeRehabilitation() {
        if (checkBeforeRhNum < checkBeforeRhMax) {
            if (mWebViewUtils.getBeforeRehabilitation(LCSApp.getInstance().getApplicationContext(), symbol,
                    checkBeforeRhNum < 1 ? true : false)) {
                ++checkBeforeRhNum;
            }
            if (!InfoHandler.hasMessages(CheckBeforeRehabilitation)) {
                InfoHandler.sendEmptyMessageDelayed(CheckBeforeRehabilitation, 20000);
            }
        }
    }

    private void requestAfterRehabilitation() {
        if (checkAfterRhNum < checkAfterRhNumMax) {
            if (mWebViewUtils.getAfterRehabilitation(LCSApp.getInstance().getApplicationContext(), symbol,
                    checkAfterRhNum < 1 ? true : false)) {
                ++checkAfterRhNum;
            }
            if (!InfoHandler.hasMessages(CheckAfterRehabilitation)) {
                InfoHandler.sendEmptyMessageDelayed(CheckAfterRehabilitation, 20000);
            }
        }
    }

    public void stopLoadBeforeKLineData() {
        if (loadBeforeKLineData != null) {
            loadBeforeKLineData.cancel();
        }
    }

    public void stopLoadAfterKLineData() {
        if (loadAfterKLineData != null) {
            loadAfterKLineData.cancel();
        }
    }

    /**
     * Compares the newest day candle with the live quote by summing the absolute differences of
     * volume, open, close, high and low. If they match within EPSILON, nothing happens and false
     * is returned. Otherwise a live-candle refresh is scheduled after delayTime, unless one is
     * already queued, and true is returned. Example: a volume difference of 500 alone exceeds
     * EPSILON and schedules it.
     */
    private Boolean updateKLineData(long delayTime) {
        Boolean bRet = false;
        if (detail != null && detail.getStatus() == 1) {
            List<KLineItem> daylist = null;
            if (mDayKLine != null) {
                daylist = mDayKLine.getNoRehabilitationList();
            }
            if (daylist != null && daylist.size() > 0) {
                KLineItem lastDayKline = daylist.get(daylist.size() - 1);
                KLineItem quotationItem = getLastKLineItem();
                float fSeconds = 0;
                fSeconds += Math.abs(quotationItem.volume - lastDayKline.volume);
                fSeconds += Math.abs(lastDayKline.open - quotationItem.open);
                fSeconds += Math.abs(lastDayKline.close - quotationItem.close);
                fSeconds += Math.abs(lastDayKline.high - quotationItem.high);
                fSeconds += Math.abs(lastDayKline.low - quotationItem.low);
                if (fSeconds < DataUtil.EPSILON) {
                    bRet = false;
                } else if (!InfoHandler.hasMessages(KnotifyRefreshKLine)) {
                    InfoHandler.sendEmptyMessageDelayed(KnotifyRefreshKLine, delayTime);
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * Folds the live quote into the newest week candle: high and low widen, volume grows by the
     * volume added that day when positive, and close becomes the quote's close.
     */
    private void updateWeekKLineData(List<KLineItem> lbGrossVolumes, KLineItem quotationItem, long distanceVolume) {
        if (lbGrossVolumes != null && lbGrossVolumes.size() > 0) {
            KLineItem weekKLine = lbGrossVolumes.get(lbGrossVolumes.size() - 1);
            if (quotationItem.high > weekKLine.high) {
                weekKLine.high = quotationItem.high;
            }
            if (quotationItem.low < weekKLine.low) {
                weekKLine.low = quotationItem.low;
            }
            if (distanceVolume > 0) {
                weekKLine.volume += distanceVolume;
            }
            weekKLine.close = quotationItem.close;
            setKLintItemIsFall(weekKLine, lbGrossVolumes);
        }
    }

    /**
     * Sets the candle's fall flag. Differing open and close decide directly. With equal open and
     * close, the preceding candle's close decides, and an equal close inherits that candle's flag.
     * Example: open = close = 10 after a close of 10.5 counts as a fall. A lone flat candle keeps
     * its flag.
     */
    private void setKLintItemIsFall(KLineItem lastDayKline, List<KLineItem> daylist) {
        if (lastDayKline.close == lastDayKline.open) {
            KLineItem precedingKLine = null;
            if (daylist.size() > 1) {
                precedingKLine = daylist.get(daylist.size() - 2);
            }
            if (precedingKLine != null) {
                if (lastDayKline.close == precedingKLine.close) {
                    lastDayKline.isFall = precedingKLine.isFall;
                } else {
                    lastDayKline.isFall = (lastDayKline.close < precedingKLine.close);
                }
            }
        } else {
            lastDayKline.isFall = (lastDayKline.close < lastDayKline.open);
        }
    }

    /**
     * Merges the live quote into the newest candles first, whatever tab is shown; the redraw
     * follows only on a K tab. For non-index cn stocks, the chosen rehabilitation series is
     * requested again.
     */
    private void refreshKLineView() {

        KLineItem quotation = updateKLineNoRehInitData();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (mStockButtons.getCheckedRadioButtonId()) {
                case R.id.stockButton3:
                case R.id.stockButton4:
                case R.id.stockButton5:
                    break;
                default:
                    return;
            }
        } else {
            switch (mPStockButtons.getCheckedRadioButtonId()) {
                case R.id.P_stockButton3:
                case R.id.P_stockButton4:
                case R.id.P_stockButton5:
                    break;
                default:
                    return;
            }
        }
        if (stockType == StockType.cn && !BaseMarketConstants.isIndex(symbol)) {
            switch (mKLineParams.rehabilitationType) {
                case EAfterRehabilitation:
                    updateKLineAfterRehInitData(quotation);
                    break;
                case EBeforeRehabilitation:
                    updateKLineBeforeRehInitData(quotation);
                    break;
                case ENoRehabilitation:
                case EUnknownRehabilitationType:
                default:
                    break;
            }
        }
        refreshOverlay();
    }

    /**
     * Overwrites the newest unadjusted day candle with the live quote and extends the week candle
     * by the volume added since the last merge. Example: 1200 now against 1000 before adds 200.
     */
    private KLineItem updateKLineNoRehInitData() {
        List<KLineItem> daylist = null;
        if (mDayKLine != null) {
            daylist = mDayKLine.getNoRehabilitationList();
        }
        KLineItem quotation = null;
        if (daylist != null && daylist.size() > 0) {
            KLineItem lastDayKline = daylist.get(daylist.size() - 1);

            quotation = getLastKLineItem();

            long distanceVolume = quotation.volume - lastDayKline.volume;

            lastDayKline.open = quotation.open;
            lastDayKline.close = quotation.close;
            lastDayKline.high = quotation.high;
            lastDayKline.low = quotation.low;
            lastDayKline.volume = quotation.volume;

            setKLintItemIsFall(lastDayKline, daylist);
            List<KLineItem> lbGrossVolumes = null;

            if (mWeekKLine != null) {
                lbGrossVolumes = mWeekKLine.getNoRehabilitationList();
            }
            updateWeekKLineData(lbGrossVolumes, quotation, distanceVolume);
        }
        return null;
    }

    /**
     * Requests the series again from WebViewUtils without the first-attempt flag; the result
     * arrives through onBeforeKLine.
     */
    private void updateKLineBeforeRehInitData(KLineItem quotationItem) {
        mWebViewUtils.getBeforeRehabilitation(LCSApp.getInstance().getApplicationContext(), symbol, false);
    }

    private void updateKLineAfterRehInitData(KLineItem quotationItem) {
        mWebViewUtils.getAfterRehabilitation(LCSApp.getInstance().getApplicationContext(), symbol, false);
    }

    // ------HGT AND AH--------

    private void requestHGTData() {
        // HGT data is requested for non-US stocks: for cn only while the type is still EInit, for
        // other markets on every cycle, with one task at a time.
        if (stockItem != null) {
            if (stockType != StockType.cn || stockItem.type == StockItemHGT.HgtType.EInit) {
                if (stockType != StockType.us) {
                    if (loadStockHGTDataThread == null || loadStockHGTDataThread.isDone) {
                        loadStockHGTDataThread = new LoadStockHGTDataThread(stockItem.type);
                        LCSApp.getInstance().submit(loadStockHGTDataThread);
                    }
                }
            }
        }
    }

    private void stopLoadHGTData() {
        if (loadStockHGTDataThread != null) {
            loadStockHGTDataThread.onCancelled();
        }
    }

    /**
     * Fetches HGT and AH data for the symbol, stores its data object in the database under the
     * symbol, and posts the parsed type with code 16. It runs only for type EInit, and a cancelled
     * or failed fetch posts nothing.
     */
    @NBSInstrumented
    private class LoadStockHGTDataThread implements Runnable {

        private boolean isDone = false;
        private HgtType type = HgtType.EInit;

        public LoadStockHGTDataThread(HgtType type) {
            this.type = type;
        }

        protected void onCancelled() {
            isDone = true;
        }

        @Override
        public void run() {
            if (type == HgtType.EInit) {
                BaseParser resultData = MarketManager.getInstance().getHgtAndAH(symbol);
                if (!isDone && resultData.getCode() == SinaHttpResponse.Success) {
                    JSONObject jsonObject = resultData.getJsonObj();
                    if (jsonObject != null) {
                        jsonObject = jsonObject.optJSONObject("data");
                    }
                    if (jsonObject != null) {
                        type = parserHgtAndAH(jsonObject);
                        DBManager.getInstance().updateHgtAndAH(LCSApp.getInstance().getApplicationContext(), symbol,
                                !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                                        : NBSJSONObjectInstrumentation.toString(jsonObject));
                    }
                    notifyGetHgtAndAHOver(type);
                }
            }
            isDone = true;
        }
    }

    /**
     * mHandler's code 16 sets stockItem.type, which stops the later cn requests.
     */
    public void notifyGetHgtAndAHOver(HgtType initType) {
        Message msg = mHandler.obtainMessage(KnotifyRefreshKLine);
        msg.obj = initType;
        mHandler.sendMessage(msg);
    }

    private void updateStockHgtAndAH(Message msg) {
        if (msg.obj != null && msg.obj instanceof HgtType) {
            stockItem.type = (HgtType) msg.obj;
        }
    }

    /**
     * The HGT types share one label background and the AH type has its own; EInit, EKnwn and any
     * other value hide the label.
     */
    protected void setHqInfoType(HgtType type) {
        switch (type) {
            case EAHG:
            case EGGT:
            case EHGT:
                p_tv_HqInfoType.setBackgroundResource(R.drawable.stock_hgt_label);
                p_tv_HqInfoType.setText(stockItem.type.getName());
                p_tv_HqInfoType.setVisibility(View.VISIBLE);
                break;
            case EAH:
                p_tv_HqInfoType.setBackgroundResource(R.drawable.stock_hgt_label_ah);
                p_tv_HqInfoType.setText(stockItem.type.getName());
                p_tv_HqInfoType.setVisibility(View.VISIBLE);
                break;
            case EInit:
            case EKnwn:
            default:
                p_tv_HqInfoType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When hgt is true, the type is EGGT without an Asymbol and EAH with one. Otherwise, when ght
     * is true, it is EHGT without an Hsymbol and EAH with one. When neither is true, it is EKnwn.
     * Missing keys count as false or empty.
     */
    protected HgtType parserHgtAndAH(JSONObject jsonObject) {
        HgtType type = HgtType.EKnwn;
        String isHGT = jsonObject.optBoolean("hgt") + "";
        if (Boolean.valueOf(isHGT)) {
            String Asymbol = jsonObject.optString("Asymbol");
            type = TextUtils.isEmpty(Asymbol) ? HgtType.EGGT : HgtType.EAH;
        } else {
            String isGHT = jsonObject.optBoolean("ght") + "";
            if (Boolean.valueOf(isGHT)) {
                String Hsymbol = jsonObject.optString("Hsymbol");
                type = TextUtils.isEmpty(Hsymbol) ? HgtType.EHGT : HgtType.EAH;
            }
        }
        return type;
    }

    /**
     * While the type is still EInit, reads the JSON that LoadStockHGTDataThread cached for the
     * symbol and parses it; a JSONException is ignored.
     */
    private void setHgtAndAH() {
        if (stockItem != null) {
            if (stockType != StockType.cn || stockItem.type == StockItemHGT.HgtType.EInit) {
                if (stockType != StockType.us) {
                    if (stockItem.type == HgtType.EInit) {
                        String AHD = DBManager.getInstance().getHgtAndAH(LCSApp.getInstance().getApplicationContext(),
                                symbol);
                        if (!TextUtils.isEmpty(AHD)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = NBSJSONObjectInstrumentation.init(AHD);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Portrait header found by addHeaderView; it stays null until initViews runs.
     */
    public View getView_TopInfo() {
        return view_Header;
    }

}
