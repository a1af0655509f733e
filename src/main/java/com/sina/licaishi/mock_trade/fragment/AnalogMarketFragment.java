/*
 * Drives a screen for a simulated stock account: it fetches the account summary, live quotes for
 * held stocks and medal records, and fills text views, a holdings list and medal badges from them.
 * A pull to refresh or the polling thread calls reloadData. Its account callback fills ranks and
 * best rates, then initHoldData either computes totals from cash alone or asks refreshQuote for
 * prices, whose callback updates each holding, redraws the list through showHoldList and computes
 * totals from the quoted values. loadMedalData runs separately on each resume and each pull.
 * onResume starts a fresh LoadThread and onStop clears its flag, so polling runs only between
 * those two calls, and the last responses stay in fields for the click handler's share maps.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.commonuilib.view.LcsClassicHeader;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.MockTradeMedalListActivity;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.SimulatedTradeActivity;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MockTradeAnalogHoldAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MMedalsModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.network.volley.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every view of the page as a field bound once in initView; the success callbacks return
 * early once getActivity or getContext is null, so views are not written while the fragment is
 * detached.
 */
@NBSInstrumented
public class AnalogMarketFragment extends TradeBaseFragment implements View.OnClickListener {
    /**
     * Shows the sentence about what share of players the total return beats, coloured with spans
     * in requestAccountData.
     */
    private TextView tvAnalogWin;
    private TextView tvAnalogShare;
    private TextView tvAnalogAllMoney;
    private TextView tvAnalogFloating;//浮动盈亏
    private TextView tvAnalogAllValue;//总市值
    private TextView tvAnalogTodayWin;//今日收益
    private TextView tvAnalogHold;//我的持仓
    private TextView tvAnalogMoreOrLess;//查看更多
    private TextView tvAnalogAllWin;//总收益率
    private TextView tvAnalogBestHeightDayWin;//最高日收益
    private TextView tvAnalogBestHeightWeekWin;//最高周收益
    private TextView tvAnalogAllPosition;//总排名
    private TextView tvAnalogPositionToday;//当前排名
    private TextView tvAnalogPositionWeek;//本周排名
    private TextView tvAnalogMoreMedal;//查看更多
    private TextView tvAnalogMedalAll;
    private TextView tvAnalogMedalDay;
    private TextView tvAnalogMedalMonth;
    private TextView tvAnalogMedalWeek;
    private TextView tvAnalogNohold;
    private TextView tvAnalogMedalRankDay;
    private TextView tvAnalogMedalRankAll;
    private TextView tvAnalogMedalRankWeek;
    private TextView tvAnalogMedalRankMonth;
    private LinearLayout layoutAnalogBuy;
    private LinearLayout layoutAnalogSell;
    private LinearLayout layoutAnalogCancle;
    private LinearLayout layoutAnalogSearch;
    private LinearLayout layoutAnalogPositionAll;
    private LinearLayout layoutAnalogPositionDay;
    private LinearLayout layoutAnalogPositionWeek;
    private LinearLayout layoutAnalogPositionMonth;
    private LinearLayout layoutAnalogHold;
    private LinearLayout layoutAnalogRecord;

    /**
     * Holdings from the latest account response; refreshQuote writes price, value and rise figures
     * back into these same objects, and showHoldList pages through them.
     */
    private List<MAccountData.HoldInfoBean> mHoldData;
    private RelativeLayout layoutAnalogMedalPicAll;
    private RelativeLayout layoutAnalogMedalPicDay;
    private RelativeLayout layoutAnalogMedalPicWeek;
    private RelativeLayout layoutAnalogMedalPicMonth;

    private ImageView imgRecordClose;

    private RecyclerView recyclerViewHoldList;
    private ImageView imgMedalAll;
    private ImageView imgMedalDay;
    private ImageView imgMedalWeek;
    private ImageView imgMedalMonth;
    /**
     * Whether the holdings list is expanded past its first four rows; it is not reset on reload,
     * so an expanded list stays expanded across polling refreshes.
     */
    private boolean holdListOpen;
    private MockTradeAnalogHoldAdapter mockTradeAnalogHoldAdapter;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Current polling thread; replaced on every onResume and dropped on onStop after its flag is
     * cleared.
     */
    private LoadThread loadThread;
    /**
     * Set on the first onResume so the progress bar appears only for the initial load, not on
     * later resumes.
     */
    private boolean isInit;
    /**
     * Record shown in the record card and shared from it; taken from the account response in
     * initHoldData and null when the response has none.
     */
    private MAccountData.SuccInfoBean succInfo;
    /**
     * Latest account response, read by the share button and by the totals computed after quotes
     * arrive; null until the first successful load.
     */
    private MAccountData mAccountData;
    /**
     * Latest medal response, read by the four medal click branches; a later null response leaves
     * the previous value in place.
     */
    private MMedalsModel medalsModel;
    /**
     * Outer scroll view whose offset is saved before sharing and restored in onResume.
     */
    private ScrollView scrollView;


    @Override
    public void initView() {
        // Installs the toolbar as the host's support action bar; the host must be an
        // AppCompatActivity or the cast in initToolbar throws.
        initToolbar();
        tvAnalogWin = (TextView) findViewById(R.id.tv_mock_trade_win);
        tvAnalogShare = (TextView) findViewById(R.id.tv_mock_trade_analog_market_share);
        tvAnalogAllMoney = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_money);
        tvAnalogFloating = (TextView) findViewById(R.id.tv_mock_trade_analog_market_floating);
        tvAnalogAllValue = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_value);
        tvAnalogTodayWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_today_win);
        tvAnalogHold = (TextView) findViewById(R.id.tv_mock_trade_analog_market_hold_position);
        tvAnalogMoreOrLess = (TextView) findViewById(R.id.tv_mock_trade_analog_market_more_or_less);
        tvAnalogAllWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_win_value);
        tvAnalogBestHeightDayWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_best_height_day_value);
        tvAnalogBestHeightWeekWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_best_win_week_value);
        tvAnalogAllPosition = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_win_position);
        tvAnalogPositionToday = (TextView) findViewById(R.id.tv_mock_trade_analog_market_today_position);
        tvAnalogPositionWeek = (TextView) findViewById(R.id.tv_mock_trade_analog_market_week_position);
        tvAnalogMoreMedal = (TextView) findViewById(R.id.tv_mock_trade_analog_market_more_medal);
        tvAnalogMedalAll = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_all);
        tvAnalogMedalDay = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_day);
        tvAnalogMedalWeek = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_week);
        tvAnalogMedalMonth = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_month);
        tvAnalogNohold = (TextView) findViewById(R.id.tv_mock_trade_analog_market_no_hold);
        tvAnalogMedalRankDay = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_day);
        tvAnalogMedalRankAll = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_all);
        tvAnalogMedalRankWeek = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_week);
        tvAnalogMedalRankMonth = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_month);
        scrollView = (ScrollView) findViewById(R.id.scroll_mock_trade_analog_market);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mock_trade_analog_refresh);
        // Only pull to refresh is used; loading more at the bottom is switched off.
        smartRefreshLayout.setEnableLoadmore(false);

        layoutAnalogBuy = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_layout_buy);
        layoutAnalogSell = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_sell);
        layoutAnalogCancle = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_cancle);
        layoutAnalogSearch = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_search);
        layoutAnalogPositionAll = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_all_position);
        layoutAnalogPositionDay = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_day_position);
        layoutAnalogPositionWeek = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_week_position);
        layoutAnalogPositionMonth = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_month_position);
        layoutAnalogHold = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_hold);
        layoutAnalogRecord = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_record);
        layoutAnalogMedalPicAll = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_all);
        layoutAnalogMedalPicDay = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_day);
        layoutAnalogMedalPicWeek = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_week);
        layoutAnalogMedalPicMonth = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_month);

        imgRecordClose = (ImageView) findViewById(R.id.img_mock_trade_analog_market_record_close);

        recyclerViewHoldList = (RecyclerView) findViewById(R.id.recyclerView_mock_trade_analog_market_hold);

        imgMedalAll = (ImageView) findViewById(R.id.img_mock_trade_medal_all);
        imgMedalDay = (ImageView) findViewById(R.id.img_mock_trade_medal_day);
        imgMedalWeek = (ImageView) findViewById(R.id.img_mock_trade_medal_week);
        imgMedalMonth = (ImageView) findViewById(R.id.img_mock_trade_medal_month);

        // All these views share this fragment's onClick, which dispatches on the view id.
        tvAnalogShare.setOnClickListener(this);
        layoutAnalogBuy.setOnClickListener(this);
        layoutAnalogSell.setOnClickListener(this);
        layoutAnalogCancle.setOnClickListener(this);
        layoutAnalogSearch.setOnClickListener(this);

        layoutAnalogRecord.setOnClickListener(this);
        tvAnalogMoreOrLess.setOnClickListener(this);
        tvAnalogMoreMedal.setOnClickListener(this);
        layoutAnalogPositionAll.setOnClickListener(this);
        layoutAnalogPositionDay.setOnClickListener(this);
        layoutAnalogPositionWeek.setOnClickListener(this);
        layoutAnalogPositionMonth.setOnClickListener(this);

        // Vertical list of holdings; the adapter starts with an empty list and receives rows only
        // from showHoldList.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHoldList.setLayoutManager(manager);
        mockTradeAnalogHoldAdapter = new MockTradeAnalogHoldAdapter(getActivity(), new ArrayList<MAccountData.HoldInfoBean>(), new MockTradeAnalogHoldAdapter.StockOperationClickListener() {
            @Override
            public void onBuyClick(MAccountData.HoldInfoBean bean) {
                // Opens the trade screen in mode 0, the same code the buy button passes, preset to
                // this holding's symbol and the service's account id.
                SimulatedTradeActivity.startTradeActivity(getActivity(), 0, bean.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
            }

            @Override
            public void onSellClick(MAccountData.HoldInfoBean bean) {
                // Same as the buy row action but in mode 1, the code the sell button passes.
                SimulatedTradeActivity.startTradeActivity(getActivity(), 1, bean.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
            }

            @Override
            public void onQuoteClick(MAccountData.HoldInfoBean bean) {
                // Opens the quote page for this holding's symbol through the trade service.
                MockTradeInitHelper.getInstance().getMockTradeService().showStockQuote(getActivity(), bean.getSymbol());
            }
        });
        recyclerViewHoldList.setAdapter(mockTradeAnalogHoldAdapter);
        // Nested scrolling is off so the list moves with the outer ScrollView instead of scrolling
        // on its own.
        recyclerViewHoldList.setNestedScrollingEnabled(false);

        smartRefreshLayout.setRefreshHeader(new LcsClassicHeader(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads both account data and medals; the refresh indicator is stopped
                // later by whichever account or quote callback ends the chain, not here.
                reloadData();
                loadMedalData();
            }
        });
    }

    /**
     * Saved scroll offset of the page; 1000001 marks that nothing is saved, so onResume restores
     * only after the share click has stored a real offset.
     */
    private int scrollY = 1000001;

    @Override
    public void onResume() {
        super.onResume();
        // Example: share tapped at offset 540 stores 540; on returning the page scrolls back to
        // 540 and scrollY goes back to the marker so later resumes do not scroll.
        if (scrollY != 1000001) {
            ScrollView scrollView1 = (ScrollView) findViewById(R.id.scroll_mock_trade_analog_market);
            scrollView1.scrollTo(0, scrollY);
            scrollY = 1000001;
        }

        // The progress bar is shown only once; requestAccountData dismisses it on success or
        // failure.
        if (!isInit) {
            showProgressBar();
            isInit = true;
        }
        // The old thread is not interrupted; clearing its flag makes it leave its loop the next
        // time it checks, at most ten seconds later.
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }

        // Medals are fetched once per resume; the polling thread only reloads account data.
        loadMedalData();

        // The new thread calls reloadData at once, so account data is fetched on every resume.
        loadThread = new LoadThread();
        loadThread.threadNeedLoad = true;
        loadThread.start();
    }

    /**
     * Fetches medal records for the service's account id and shows a badge or a placeholder for
     * each of the four periods.
     */
    private void loadMedalData() {
        StockApi.queryTradeMedal(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), new DataCallback<MMedalsModel>() {
            @Override
            public void onSuccess(MMedalsModel mMedalsModel) {
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                // A null response hides the link to the full medal list and leaves every badge as
                // it was.
                if (null == mMedalsModel) {
                    tvAnalogMoreMedal.setVisibility(View.GONE);
                } else {
                    tvAnalogMoreMedal.setVisibility(View.VISIBLE);
                    medalsModel = mMedalsModel;
                    MMedalsModel.WeekBean week = mMedalsModel.getWeek();
                    // With a week medal the placeholder image gives way to the medal layout and
                    // the labels get the date and rank; without one the placeholder shows and the
                    // date label turns INVISIBLE so it still holds its space in the row.
                    if (null != week) {
                        imgMedalWeek.setVisibility(View.GONE);
                        layoutAnalogMedalPicWeek.setVisibility(View.VISIBLE);
                        tvAnalogMedalWeek.setVisibility(View.VISIBLE);
                        tvAnalogMedalWeek.setText(week.getDate() + "");
                        tvAnalogMedalRankWeek.setText(week.getRank() + "");
                    } else {
                        imgMedalWeek.setVisibility(View.VISIBLE);
                        layoutAnalogMedalPicWeek.setVisibility(View.GONE);
                        tvAnalogMedalWeek.setVisibility(View.INVISIBLE);
                    }

                    // Same pattern as the week medal, for the month period.
                    MMedalsModel.MonthBean month = mMedalsModel.getMonth();
                    if (null != month) {
                        imgMedalMonth.setVisibility(View.GONE);
                        layoutAnalogMedalPicMonth.setVisibility(View.VISIBLE);
                        tvAnalogMedalMonth.setVisibility(View.VISIBLE);
                        tvAnalogMedalMonth.setText(month.getDate() + "");
                        tvAnalogMedalRankMonth.setText(month.getRank() + "");
                    } else {
                        imgMedalMonth.setVisibility(View.VISIBLE);
                        layoutAnalogMedalPicMonth.setVisibility(View.GONE);
                        tvAnalogMedalMonth.setVisibility(View.INVISIBLE);
                    }

                    // Same pattern as the week medal, for the total period.
                    MMedalsModel.TotalBean total = mMedalsModel.getTotal();
                    if (null != total) {
                        imgMedalAll.setVisibility(View.GONE);
                        layoutAnalogMedalPicAll.setVisibility(View.VISIBLE);
                        tvAnalogMedalAll.setVisibility(View.VISIBLE);
                        tvAnalogMedalAll.setText(total.getDate() + "");
                        tvAnalogMedalRankAll.setText(total.getRank() + "");
                    } else {
                        imgMedalAll.setVisibility(View.VISIBLE);
                        layoutAnalogMedalPicAll.setVisibility(View.GONE);
                        tvAnalogMedalAll.setVisibility(View.INVISIBLE);
                    }

                    // Same pattern as the week medal, for the day period.
                    MMedalsModel.DayBean day = mMedalsModel.getDay();
                    if (null != day) {
                        imgMedalDay.setVisibility(View.GONE);
                        layoutAnalogMedalPicDay.setVisibility(View.VISIBLE);
                        tvAnalogMedalDay.setVisibility(View.VISIBLE);
                        tvAnalogMedalDay.setText(day.getDate() + "");
                        tvAnalogMedalRankDay.setText(day.getRank() + "");
                    } else {
                        imgMedalDay.setVisibility(View.VISIBLE);
                        layoutAnalogMedalPicDay.setVisibility(View.GONE);
                        tvAnalogMedalDay.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String err) {
                // Failure only hides the more-medals link; badges keep their last state.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                tvAnalogMoreMedal.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the title and back arrow on the toolbar and wires the rules button beside it.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.analog_market_toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("我的模拟盘");
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The back arrow finishes the host activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click handler brackets its work between onClickEventEnter and
                    // onClickEventExit of the click tracing library.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // The rules button opens the page held in h5_rule through the trade service, with both
        // flags false.
        findViewById(R.id.mock_trade_match_market_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                MockTradeInitHelper.getInstance().getMockTradeService().jumpToLinkDetail(getActivity(), h5_rule, false, false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Page opened by the rules button in the toolbar.
     */
    private String h5_rule = "http://www.mocktrade.example/lcs/wap/oneMillionStockGod.html#/TransactionRule";//规则

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_fragment_analog_market;
    }

    @Override
    public void onClick(View v) {
        // Each early return below calls onClickEventExit itself, so every enter is matched by
        // exactly one exit on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_mock_trade_analog_market_share) {//分享
            // Sharing needs the account response; before the first successful load the tap does
            // nothing.
            if (mAccountData == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            //分享会打开其他页面，记下滚动位置以便返回时恢复
            scrollY = scrollView.getScrollY();
            // The win rate is formatted with a percent sign, or shown as -- when it is exactly 0,
            // matching the header sentence.
            Map map = new HashMap<>();
            map.put("mock_trade_win_rate", mAccountData.getSucc() != 0 ? NumberUtils.formatNumber(mAccountData.getSucc()) + "%" : "--");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeWin(getActivity(), map);
        } else if (id == R.id.layout_mock_trade_analog_market_layout_buy) {//买入
            // Buy, sell, cancel and search open the same trade activity with no symbol preset,
            // told apart only by the mode numbers 0 to 3.
            SimulatedTradeActivity.startTradeActivity(getActivity(), 0, MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
        } else if (id == R.id.layout_mock_trade_analog_market_sell) {//卖出
            SimulatedTradeActivity.startTradeActivity(getActivity(), 1, MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
        } else if (id == R.id.layout_mock_trade_analog_market_cancle) {//撤单
            SimulatedTradeActivity.startTradeActivity(getActivity(), 2, MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
        } else if (id == R.id.layout_mock_trade_analog_market_search) {//搜索
            SimulatedTradeActivity.startTradeActivity(getActivity(), 3, MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
        } else if (id == R.id.tv_mock_trade_analog_market_more_medal) {//查看更多
            // The medal list screen gets isMatch false, and the click is also reported through the
            // service.
            Intent intent = new Intent(getActivity(), MockTradeMedalListActivity.class);
            intent.putExtra("isMatch", false);
            startActivity(intent);
            MockTradeInitHelper.getInstance().getMockTradeService().click_moni_medal_more();
        } else if (id == R.id.layout_mock_trade_analog_market_record) {//操作记录
            // Without a record from the account response there is nothing to share, so the tap is
            // ignored.
            if (succInfo == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Map map = new HashMap<>();
            map.put("mock_trade_clear_name", succInfo.getName());
            // The code is the symbol minus its first two characters when it is longer than two,
            // e.g. ab600000 becomes 600000; a symbol of two characters or fewer is kept whole and
            // an empty or null one becomes an empty string.
            map.put("mock_trade_clear_code", TextUtils.isEmpty(succInfo.getSymbol()) ? "" : succInfo.getSymbol().length() > 2 ? succInfo.getSymbol().substring(2) : succInfo.getSymbol());
            map.put("mock_trade_clear_value", "" + NumberUtils.format2Number(succInfo.getProfit()));
            map.put("mock_trade_clear_cost", "" + NumberUtils.format2Number(succInfo.getCost()));
            map.put("mock_trade_clear_price", "" + NumberUtils.format2Number(succInfo.getSale()));
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeClearance(getActivity(), map);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_all_position) {//奖牌总
            // Each medal branch shares one period with a type code: total 0, week 1, day 2, month
            // 3; a missing period makes the tap a no-op.
            if (medalsModel == null || medalsModel.getTotal() == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Map map1 = new HashMap<>();
            map1.put("mock_trade_medal_type", "0");
            map1.put("mock_trade_medal_date", medalsModel.getTotal().getDate());
            map1.put("mock_trade_medal_rank", medalsModel.getTotal().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), map1);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_week_position) {//奖牌周
            if (medalsModel == null || medalsModel.getWeek() == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Map map2 = new HashMap<>();
            map2.put("mock_trade_medal_type", "1");
            map2.put("mock_trade_medal_date", medalsModel.getWeek().getDate());
            map2.put("mock_trade_medal_rank", medalsModel.getWeek().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), map2);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_day_position) {//奖牌日
            if (medalsModel == null || medalsModel.getDay() == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Map map3 = new HashMap<>();
            map3.put("mock_trade_medal_type", "2");
            map3.put("mock_trade_medal_date", medalsModel.getDay().getDate());
            map3.put("mock_trade_medal_rank", medalsModel.getDay().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), map3);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_month_position) {//奖牌月
            if (medalsModel == null || medalsModel.getMonth() == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            Map map4 = new HashMap<>();
            map4.put("mock_trade_medal_type", "3");
            map4.put("mock_trade_medal_date", medalsModel.getMonth().getDate());
            map4.put("mock_trade_medal_rank", medalsModel.getMonth().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), map4);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void reloadData() {
        // Called from pull to refresh and from the polling thread; it only starts the account
        // request, which later leads to the quote request.
        requestAccountData();
    }


    /**
     * Requests the account summary; on success it stores the response, fills the header and rank
     * views and hands over to initHoldData.
     */
    private void requestAccountData() {
        StockApi.queryAccountData(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), new DataCallback<MAccountData>() {
            @Override
            public void onSuccess(MAccountData mAccountInfoBean) {
                if (mAccountInfoBean != null) {
                    if (getActivity() == null || getContext() == null) {
                        return;
                    }
                    mAccountData = mAccountInfoBean;
                    // Example: if formatNumber renders succ as 12.34 the text is
                    // 总收益战胜了12.34%的参赛选手; succ 0 puts -- in place of the number.
                    String winString = "总收益战胜了" + (mAccountInfoBean.getSucc() != 0 ? NumberUtils.formatNumber(mAccountInfoBean.getSucc()) + "%" : "--") + "的参赛选手";
                    SpannableString spannableString = new SpannableString(winString);
                    // The spans rely on the fixed six-character prefix and five-character suffix:
                    // 0 to 6 and length-5 to length get #999999, and the part between them gets
                    // #F22121, which in the example is exactly 12.34%.
                    if (mAccountInfoBean.getSucc() != 0) {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
                        spannableString.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F22121")), 6, spannableString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvAnalogWin.setText(spannableString);
                    } else {
                        // With no rate the whole sentence takes one colour set on the view instead
                        // of spans.
                        tvAnalogWin.setTextColor(Color.parseColor("#999999"));
                        tvAnalogWin.setText(winString);
                    }
                    // Best day and week rates are written first and then overwritten with -- when
                    // the match flags mark the first day or first week.
                    NumberUtils.setQuoteRateText(tvAnalogBestHeightDayWin, mAccountInfoBean.getDay_rate());
                    NumberUtils.setQuoteRateText(tvAnalogBestHeightWeekWin, mAccountInfoBean.getWeek_rate());
                    if (mAccountInfoBean.getMatch_info() != null) {
                        if (mAccountInfoBean.getMatch_info().getIs_firstday() == 1) {
                            tvAnalogBestHeightDayWin.setText("--");
                        }
                        if (mAccountInfoBean.getMatch_info().getIs_firstweek() == 1) {
                            tvAnalogBestHeightWeekWin.setText("--");
                        }
                    }
                    // A rank of 0 shows -- instead of a number; the same rule applies to the
                    // current and week ranks.
                    tvAnalogAllPosition.setText(mAccountData.getAll_rank() == 0 ? "--" : mAccountData.getAll_rank() + "");
                    tvAnalogPositionToday.setText(mAccountInfoBean.getCur_rank() == 0 ? "--" : mAccountInfoBean.getCur_rank() + "");
                    tvAnalogPositionWeek.setText(mAccountInfoBean.getWeek_rank() == 0 ? "--" : mAccountInfoBean.getWeek_rank() + "");
                    // The progress bar goes away here even though the quote request may still be
                    // running.
                    initHoldData();
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorCode, String err) {
                // Failure clears both the first-load progress bar and a pull to refresh in
                // progress; no view is changed.
                dismissProgressBar();
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }


    /**
     * Splits the account response into the record card and the holdings; with no holdings it
     * computes the totals from cash at once, otherwise it waits for quotes.
     */
    private void initHoldData() {
        // Ends a pull to refresh so the indicator does not keep spinning when there is no account
        // data.
        if (mAccountData == null) {
            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }
        succInfo = mAccountData.getSucc_info();
        // The record card shows only when the response has a record and the service still allows
        // the share button; closing it hides the card and tells the service to stop showing it.
        if (succInfo != null && MockTradeInitHelper.getInstance().getMockTradeService().shouldShowShareButton()) {
            //数据存在
            layoutAnalogRecord.setVisibility(View.VISIBLE);
            imgRecordClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    layoutAnalogRecord.setVisibility(View.GONE);
                    MockTradeInitHelper.getInstance().getMockTradeService().setCloseShareButton();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            layoutAnalogRecord.setVisibility(View.GONE);
        }

        mHoldData = mAccountData.getHold_info();
        // A missing or empty holdings list skips the quote request entirely.
        if (mHoldData == null || mHoldData.isEmpty()) {
            layoutAnalogHold.setVisibility(View.GONE);
            tvAnalogNohold.setVisibility(View.VISIBLE);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.VISIBLE);
            layoutAnalogHold.setVisibility(View.GONE);
            // Without holdings, total assets are cash only, available plus frozen money, and
            // market value is 0.
            double todayMoney = mAccountData.getAvailable_money() + mAccountData.getFreeze_money();
            NumberUtils.setQuoteText(tvAnalogAllMoney, todayMoney);
            NumberUtils.setQuoteText(tvAnalogAllValue, 0);
            tvAnalogAllMoney.setTextColor(Color.parseColor("#333333"));
            tvAnalogAllValue.setTextColor(Color.parseColor("#333333"));
            // Total return is a percentage of the initial money: e.g. 1,050,000 against an initial
            // 1,000,000 gives (1.05 - 1) * 100 = 5.
            NumberUtils.setQuoteRateText(tvAnalogAllWin, (todayMoney / mAccountData.getInit_money() - 1 ) * 100);
            // Floating gain is total minus initial money and today's gain is total minus
            // yesterday's money; with yesterday at 1,040,000 the example gives 50,000 and 10,000.
            NumberUtils.setQuoteText(tvAnalogFloating, todayMoney - mAccountData.getInit_money());
            NumberUtils.setQuoteText(tvAnalogTodayWin, todayMoney - mAccountData.getYesterday_money());

            // This branch ends the refresh chain, so it stops the pull-to-refresh indicator
            // itself.
            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
        } else {
            tvAnalogNohold.setVisibility(View.GONE);
            layoutAnalogHold.setVisibility(View.VISIBLE);
            layoutAnalogHold.setVisibility(View.VISIBLE);
            // The title counts all holdings even when the list shows only four.
            tvAnalogHold.setText("我的持仓(" + mHoldData.size() + ")");
            // Symbols are collected in holdings order and passed to the quote request unchanged.
            List<String> symbols = new ArrayList<>();
            for (MAccountData.HoldInfoBean holdInfoBean : mHoldData) {
                symbols.add(holdInfoBean.getSymbol());
            }
            // The list is not drawn here; showHoldList runs only after the quotes return.
            refreshQuote(symbols);
        }
    }

    /**
     * Fills the adapter with either all holdings or the first four, and sets up the more or less
     * toggle when there are more than four.
     */
    private void showHoldList() {
        List<MAccountData.HoldInfoBean> list = new ArrayList<>();
        // Example: with 6 holdings, collapsed shows rows 0 to 3 and the toggle reads 查看更多;
        // expanded shows all 6 with 收起更多 and the up arrow.
        if (mHoldData.size() > 4) {
            tvAnalogMoreOrLess.setVisibility(View.VISIBLE);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.VISIBLE);
            // Index 2 of getCompoundDrawables is the right-hand drawable; its bounds are copied to
            // the new arrow before the arrow is set on the right.
            Drawable drawableStart = tvAnalogMoreOrLess.getCompoundDrawables()[2];

            Drawable drawable = getResources().getDrawable(holdListOpen ? R.drawable.mock_trade_icon_mock_trade_arrow_up : R.drawable.mock_trade_icon_mock_trade_arrow_down);
            tvAnalogMoreOrLess.setText(holdListOpen ? "收起更多" : "查看更多");
            drawable.setBounds(drawableStart.getBounds());
            tvAnalogMoreOrLess.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            if (holdListOpen) {
                list.addAll(mHoldData);
            } else {
                // The first four rows are copied into the new list, so the adapter gets its own
                // list rather than a view backed by mHoldData; the row objects themselves are
                // shared.
                list.addAll(mHoldData.subList(0, 4));
            }

            // The listener is installed on every call, replacing the one set in initView; it flips
            // holdListOpen, redraws the list and reports the click.
            tvAnalogMoreOrLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (holdListOpen) {
                        holdListOpen = false;
                    } else {
                        holdListOpen = true;
                    }
                    showHoldList();
                    MockTradeInitHelper.getInstance().getMockTradeService().click_moni_stock_more();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // With four or fewer holdings the toggle and its divider are hidden and every row is
            // shown.
            tvAnalogMoreOrLess.setVisibility(View.GONE);
            list.addAll(mHoldData);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.GONE);
        }

        if (mockTradeAnalogHoldAdapter != null) {
            mockTradeAnalogHoldAdapter.setData(list);
        }


    }

    /**
     * Requests quotes for the held symbols, merges them into mHoldData by symbol, then recomputes
     * the list and the account totals from the quoted prices.
     */
    private void refreshQuote(List<String> symbols) {
        StockApi.queryQuotes(getActivity(), symbols, new DataCallback<List<MAccountData.HoldInfoBean>>() {
            @Override
            public void onSuccess(List<MAccountData.HoldInfoBean> holdInfoBeen) {
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                // Nothing is redrawn when the quote list is null or empty.
                if (mHoldData != null) {
                    if (holdInfoBeen != null && !holdInfoBeen.isEmpty()) {
                        double holdValue = 0;
                        for (MAccountData.HoldInfoBean quoteInfo : holdInfoBeen) {
                            String quoteSymbol = quoteInfo.getSymbol();
                            // Each quote is compared with every holding; a holding that no quote
                            // matches keeps its old figures and adds nothing to holdValue.
                            for (MAccountData.HoldInfoBean holdInfoBean : mHoldData) {
                                if (holdInfoBean.getSymbol().equals(quoteSymbol)) {
                                    // A quoted price of 0 falls back to the holding's close price,
                                    // so value and gain still have a price to work from.
                                    if (quoteInfo.getPrice() != 0) {
                                        holdInfoBean.setPrice(quoteInfo.getPrice());
                                    } else {
                                        holdInfoBean.setPrice(holdInfoBean.getClose_price());
                                    }
                                    // Example: price 11, cost 10 and 200 held give value 2,200,
                                    // gain 2,200 - 2,000 = 200 and rate 11 / 10 - 1 = 0.1.
                                    holdInfoBean.setValue(computeQuoteValue(holdInfoBean));
                                    holdInfoBean.setRiseValue(computeQuoteWin(holdInfoBean));
                                    holdInfoBean.setRiseRate(computeQuoteWinRate(holdInfoBean));
                                    holdValue += computeQuoteValue(holdInfoBean);
                                }
                            }
                        }
                        // The list is redrawn once all matched holdings carry their new prices.
                        showHoldList();
                        // Total assets now add the quoted market value to available and frozen
                        // money, e.g. 900,000 + 150,000 + 0 = 1,050,000.
                        double todayMoney = mAccountData.getAvailable_money() + holdValue + mAccountData.getFreeze_money();
                        NumberUtils.setQuoteText(tvAnalogAllMoney, todayMoney);
                        NumberUtils.setQuoteText(tvAnalogAllValue, holdValue);
                        tvAnalogAllMoney.setTextColor(Color.parseColor("#333333"));
                        tvAnalogAllValue.setTextColor(Color.parseColor("#333333"));
                        NumberUtils.setQuoteRateText(tvAnalogAllWin, (todayMoney / mAccountData.getInit_money() - 1 ) * 100);
                        double floatingWin = todayMoney - mAccountData.getInit_money();
                        NumberUtils.setQuoteText(tvAnalogFloating, floatingWin);
                        // Only a positive gain gets a leading plus added to the text setQuoteText
                        // wrote.
                        if (floatingWin > 0) {
                            tvAnalogFloating.setText("+" + tvAnalogFloating.getText().toString());
                        }
                        NumberUtils.setQuoteText(tvAnalogTodayWin, todayMoney - mAccountData.getYesterday_money());
                        // Today's gain gets the same plus prefix when it is positive.
                        if (todayMoney - mAccountData.getYesterday_money() > 0) {
                            tvAnalogTodayWin.setText("+" + tvAnalogTodayWin.getText().toString());
                        }

                        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String err) {
                // A failed quote request only stops the refresh indicator; the holdings list keeps
                // its previous rows.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Polling stops while the fragment is stopped; onResume creates a new thread rather than
        // reusing this one.
        super.onStop();
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }

    }


    /**
     * Market value is price times held quantity, and 0 for a null holding.
     */
    private double computeQuoteValue(MAccountData.HoldInfoBean holdInfoBean) {
        return holdInfoBean == null ? 0 : (holdInfoBean.getPrice() * holdInfoBean.getHold());
    }

    /**
     * Gain is market value minus cost per unit times held quantity.
     */
    private double computeQuoteWin(MAccountData.HoldInfoBean holdInfoBean) {
        return holdInfoBean == null ? 0 : (computeQuoteValue(holdInfoBean) - holdInfoBean.getCost() * holdInfoBean.getHold());
    }

    /**
     * The rate is a fraction, not a percentage: price 9 at cost 10 gives -0.1; a cost of 0 makes
     * the double division yield infinity or NaN rather than throw.
     */
    private double computeQuoteWinRate(MAccountData.HoldInfoBean holdInfoBean) {
        return holdInfoBean == null ? 0 : (holdInfoBean.getPrice() / holdInfoBean.getCost() - 1);
    }

    // Reloads the account data every 10 seconds while threadNeedLoad is set
    class LoadThread extends Thread {
        /**
         * Written from the main thread in onResume and onStop and read by the loop before each
         * reload.
         */
        boolean threadNeedLoad;

        @Override
        public void run() {
            super.run();
            try {
                // The first reload happens at once, then one every ten seconds; reloadData only
                // sends the request, so the loop does not wait for the answer.
                while (threadNeedLoad) {
                    reloadData();
                    sleep(10000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
