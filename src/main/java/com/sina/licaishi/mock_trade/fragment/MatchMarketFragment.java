/*
 * Shows the user's mock-trading competition account: the earnings summary, rankings, medals, prize
 * income and stock holdings, with buy, sell, cancel, search and share actions. initView binds
 * views and listeners, and onResume starts a LoadThread that calls reloadData every 10 seconds
 * until onStop or the next onResume clears its flag. The data path is requestAccountData into
 * mAccountData, then initHoldData and initMatchData, then refreshQuote, which reprices holdings
 * and computes the totals before showHoldList draws them. loadMedalData runs on its own and fills
 * the four medal slots and medalsModel, which the share clicks read. Pull-to-refresh repeats both
 * requests.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.sina.licaishi.mock_trade.adapter.MockTradeMatchWinAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MMedalsModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的比赛页面
 */
public class MatchMarketFragment extends TradeBaseFragment implements View.OnClickListener {
    /**
     * Latest account snapshot, set only by a successful requestAccountData. It stays null until
     * then, so every click handler and render step that reads it returns early while it is null.
     */
    private MAccountData mAccountData;
    /**
     * Holdings taken from the latest account data in initHoldData. refreshQuote writes price,
     * value, rise and rate onto these beans, and showHoldList renders them.
     */
    private List<MAccountData.HoldInfoBean> mHoldData;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_mock_trade_analog_market_more_medal;
    private ScrollView scroll_mock_trade_analog_market;
    private TextView tv_mock_trade_analog_market_no_hold;
    /**
     * Sentinel meaning no saved scroll position. The share click stores the real offset here, and
     * onResume scrolls back to it and resets the sentinel, so the page returns to where it was
     * after the share screen closes.
     */
    private int scrollY = 1000001;
    private ImageView img_mock_trade_analog_market_record_close;
    private LinearLayout layout_mock_trade_analog_market_record;
    private TextView tv_mock_trade_win;
    /**
     * Tap targets for the all, day, week and month medal slots. Each one shares its medal from
     * medalsModel in onClick.
     */
    private LinearLayout layout_mock_trade_analog_market_medal_all_position, layout_mock_trade_analog_market_medal_day_position, layout_mock_trade_analog_market_medal_month_position, layout_mock_trade_analog_market_medal_week_position;
    private TextView tv_mock_trade_analog_market_share, tv_mock_trade_analog_market_all_money,
            tv_mock_trade_analog_market_floating, tv_mock_trade_analog_market_all_value,
            tv_mock_trade_analog_market_hold_position, tv_mock_trade_analog_market_more_or_less,
            tv_mock_trade_analog_market_today_win, tv_mock_trade_analog_market_all_win_value,
            tv_mock_trade_analog_market_best_height_day_value, tv_mock_trade_analog_market_best_win_week_value,
            tv_mock_trade_analog_market_all_win_position, tv_mock_trade_analog_market_today_position,
            tv_mock_trade_analog_market_week_position, tv_mock_trade_analog_market_position_date_all,
            tv_mock_trade_analog_market_position_date_week, tv_mock_trade_analog_market_position_date_month, tv_mock_trade_analog_market_position_date_day,
            tv_mock_trade_medal_rank_month, tv_mock_trade_medal_rank_week, tv_mock_trade_medal_rank_day, tv_mock_trade_medal_rank_all;


    /**
     * Buy, sell, cancel and search entries. onClick maps them to trade modes 0, 1, 2 and 3 of
     * SimulatedTradeActivity.
     */
    private LinearLayout layout_mock_trade_analog_market_layout_buy, layout_mock_trade_analog_market_sell,
            layout_mock_trade_analog_market_cancle, layout_mock_trade_analog_market_search;
    private ImageView img_mock_trade_medal_month,img_mock_trade_medal_day, img_mock_trade_medal_week, img_mock_trade_medal_all;
    private RelativeLayout layout_mock_trade_analog_market_medal_day, layout_mock_trade_analog_market_medal_week,
            layout_mock_trade_analog_market_medal_month, layout_mock_trade_analog_market_medal_all;
    private LinearLayout layout_mock_trade_analog_market_hold;
    private RecyclerView recyclerView_mock_trade_analog_market_hold;
    private MockTradeAnalogHoldAdapter mockTradeAnalogHoldAdapter;
    /**
     * Whether the holdings list is expanded. It survives refreshes, so a reload keeps the user's
     * expand or collapse choice.
     */
    private boolean holdListOpen;
    private TextView tv_mock_trade_match_market_more_or_less;
    /**
     * Background poller started in onResume. Clearing its threadNeedLoad flag and dropping the
     * reference is how polling stops.
     */
    private LoadThread loadThread;
    /**
     * Ensures the loading indicator shows only on the first onResume, not on every return to the
     * page.
     */
    private boolean isInit;
    /**
     * Cleared-position record from the latest account data. initHoldData decides whether to show
     * the record card from it, and the record click shares its fields.
     */
    private MAccountData.SuccInfoBean succInfo;
    private TextView tv_mock_trade_match_withdraw, mock_trade_match_money_num;
    private LinearLayout layout_mock_trade_match_win;

    /**
     * Binds every view, wires click handlers, sets up both RecyclerViews with empty adapters and
     * installs the pull-to-refresh header. Data arrives later through reloadData, so the adapters
     * start empty and the text views keep their layout defaults until then.
     */
    @Override
    public void initView() {
        initToolbar();

        tv_mock_trade_win = (TextView) findViewById(R.id.tv_mock_trade_win);
        tv_mock_trade_analog_market_share = (TextView) findViewById(R.id.tv_mock_trade_analog_market_share);
        tv_mock_trade_analog_market_all_money = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_money);
        tv_mock_trade_analog_market_floating = (TextView) findViewById(R.id.tv_mock_trade_analog_market_floating);
        tv_mock_trade_analog_market_all_value = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_value);
        tv_mock_trade_analog_market_today_win = (TextView) findViewById(R.id.tv_mock_trade_analog_market_today_win);
        tv_mock_trade_analog_market_hold_position = (TextView) findViewById(R.id.tv_mock_trade_analog_market_hold_position);
        tv_mock_trade_analog_market_more_or_less = (TextView) findViewById(R.id.tv_mock_trade_analog_market_more_or_less);
        tv_mock_trade_analog_market_all_win_value = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_win_value);
        tv_mock_trade_analog_market_best_height_day_value = (TextView) findViewById(R.id.tv_mock_trade_analog_market_best_height_day_value);
        tv_mock_trade_analog_market_best_win_week_value = (TextView) findViewById(R.id.tv_mock_trade_analog_market_best_win_week_value);
        tv_mock_trade_analog_market_all_win_position = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_win_position);
        tv_mock_trade_analog_market_today_position = (TextView) findViewById(R.id.tv_mock_trade_analog_market_today_position);
        tv_mock_trade_analog_market_week_position = (TextView) findViewById(R.id.tv_mock_trade_analog_market_week_position);
        tv_mock_trade_analog_market_more_medal = (TextView) findViewById(R.id.tv_mock_trade_analog_market_more_medal);

        tv_mock_trade_analog_market_position_date_all = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_all);
        tv_mock_trade_analog_market_position_date_day = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_day);
        tv_mock_trade_analog_market_position_date_week = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_week);
        tv_mock_trade_analog_market_position_date_month = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_month);

        tv_mock_trade_analog_market_no_hold = (TextView) findViewById(R.id.tv_mock_trade_analog_market_no_hold);

        tv_mock_trade_medal_rank_day = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_day);
        tv_mock_trade_medal_rank_all = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_all);
        tv_mock_trade_medal_rank_week = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_week);
        tv_mock_trade_medal_rank_month = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_month);

        mock_trade_match_money_num = (TextView) findViewById(R.id.mock_trade_match_money_num);
        tv_mock_trade_match_withdraw = (TextView) findViewById(R.id.tv_mock_trade_match_withdraw);
        tv_mock_trade_match_market_more_or_less = (TextView) findViewById(R.id.tv_mock_trade_match_market_more_or_less);

        layout_mock_trade_match_win = (LinearLayout) findViewById(R.id.layout_mock_trade_match_win);

        scroll_mock_trade_analog_market = (ScrollView) findViewById(R.id.scroll_mock_trade_analog_market);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mock_trade_analog_refresh);
        // Only pull-down refresh is used; the page has no paging.
        smartRefreshLayout.setEnableLoadmore(false);
        layout_mock_trade_analog_market_layout_buy = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_layout_buy);
        layout_mock_trade_analog_market_sell = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_sell);
        layout_mock_trade_analog_market_cancle = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_cancle);
        layout_mock_trade_analog_market_search = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_search);

        layout_mock_trade_analog_market_medal_all_position = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_all_position);
        layout_mock_trade_analog_market_medal_day_position = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_day_position);
        layout_mock_trade_analog_market_medal_week_position = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_week_position);
        layout_mock_trade_analog_market_medal_month_position = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_month_position);

        layout_mock_trade_analog_market_hold = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_hold);
        layout_mock_trade_analog_market_record = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_record);

        layout_mock_trade_analog_market_medal_all = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_all);
        layout_mock_trade_analog_market_medal_day = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_day);
        layout_mock_trade_analog_market_medal_week = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_week);
        layout_mock_trade_analog_market_medal_month = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_month);

        img_mock_trade_analog_market_record_close = (ImageView) findViewById(R.id.img_mock_trade_analog_market_record_close);

        recyclerView_mock_trade_analog_market_hold = (RecyclerView) findViewById(R.id.recyclerView_mock_trade_analog_market_hold);
        recyclerViewWinList = (RecyclerView) findViewById(R.id.recyclerView_mock_trade_match_win_list);
        img_mock_trade_medal_all = (ImageView) findViewById(R.id.img_mock_trade_medal_all);
        img_mock_trade_medal_day = (ImageView) findViewById(R.id.img_mock_trade_medal_day);
        img_mock_trade_medal_week = (ImageView) findViewById(R.id.img_mock_trade_medal_week);
        img_mock_trade_medal_month = (ImageView) findViewById(R.id.img_mock_trade_medal_month);

        // Most buttons share this fragment's onClick, which dispatches on view id. The withdraw
        // button, the rules link and the two expand toggles use their own listeners.
        tv_mock_trade_analog_market_share.setOnClickListener(this);
        layout_mock_trade_analog_market_layout_buy.setOnClickListener(this);
        layout_mock_trade_analog_market_sell.setOnClickListener(this);
        layout_mock_trade_analog_market_cancle.setOnClickListener(this);
        layout_mock_trade_analog_market_search.setOnClickListener(this);

        layout_mock_trade_analog_market_record.setOnClickListener(this);

        tv_mock_trade_analog_market_more_or_less.setOnClickListener(this);
        tv_mock_trade_analog_market_more_medal.setOnClickListener(this);

        layout_mock_trade_analog_market_medal_all_position.setOnClickListener(this);
        layout_mock_trade_analog_market_medal_day_position.setOnClickListener(this);
        layout_mock_trade_analog_market_medal_week_position.setOnClickListener(this);
        layout_mock_trade_analog_market_medal_month_position.setOnClickListener(this);

        tv_mock_trade_match_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the click to the trade service before checking data, so the event is
                // logged even when nothing else happens.
                MockTradeInitHelper.getInstance().getMockTradeService().click("my_game_draw_money", null);
                if (mAccountData == null || mAccountData.getMatch_info() == null || mAccountData.getMatchIncome() == null) {
                    return;
                }
                // A finished match with zero or negative prize money shows a toast and stops.
                // While the match is still running the dialog opens whatever the total is.
                if (mAccountData.getMatch_info().getIs_end() != 0 && mAccountData.getMatchIncome().getTotal() <= 0) {
                    ToastUtils.showToast("金额不足无法提现");
                    return;
                }
                MatchUnFinishDialog matchUnFinishDialog = new MatchUnFinishDialog();
                Bundle mBundle = new Bundle();
                // The dialog is told whether the match has ended and receives the match URL
                // through its arguments bundle.
                mBundle.putBoolean("isMatchEnd", mAccountData.getMatch_info().getIs_end() != 0);
                mBundle.putString("wxCodeUrl", mAccountData.getMatch_info().getUrl());
                matchUnFinishDialog.setArguments(mBundle);
                matchUnFinishDialog.show(getChildFragmentManager(), "");
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerView_mock_trade_analog_market_hold.setLayoutManager(linearLayoutManager);
        // Row actions on a holding: buy opens the trade screen in mode 0 and sell in mode 1 for
        // that symbol on the match account, and the quote action opens the stock quote page.
        mockTradeAnalogHoldAdapter = new MockTradeAnalogHoldAdapter(getActivity(), new ArrayList<>(), new MockTradeAnalogHoldAdapter.StockOperationClickListener() {
            @Override
            public void onBuyClick(MAccountData.HoldInfoBean holdInfoBean) {
                SimulatedTradeActivity.startTradeActivity(getActivity(), 0, holdInfoBean.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }

            @Override
            public void onSellClick(MAccountData.HoldInfoBean holdInfoBean) {
                SimulatedTradeActivity.startTradeActivity(getActivity(), 1, holdInfoBean.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }

            @Override
            public void onQuoteClick(MAccountData.HoldInfoBean holdInfoBean) {
                MockTradeInitHelper.getInstance().getMockTradeService().showStockQuote(getActivity(), holdInfoBean.getSymbol());
            }
        });
        recyclerView_mock_trade_analog_market_hold.setAdapter(mockTradeAnalogHoldAdapter);
        // Nested scrolling is off because both lists sit inside the outer ScrollView, which then
        // scrolls the page as a whole.
        recyclerView_mock_trade_analog_market_hold.setNestedScrollingEnabled(false);

        LinearLayoutManager winLinearManger = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerViewWinList.setLayoutManager(winLinearManger);
        mockTradeMatchWinAdapter = new MockTradeMatchWinAdapter(getActivity(), new ArrayList<>());
        recyclerViewWinList.setAdapter(mockTradeMatchWinAdapter);
        recyclerViewWinList.setNestedScrollingEnabled(false);

        // mActivity comes from the base class and must be set before initView runs.
        smartRefreshLayout.setRefreshHeader(new LcsClassicHeader(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads account data and medals together. The refresh spinner is stopped
                // later by whichever account or quote callback finishes the chain.
                reloadData();
                loadMedalData();
            }
        });

    }

    /**
     * On every return to the page it restores any saved scroll offset, shows the progress bar the
     * first time, stops any previous poller, reloads medals and starts a fresh LoadThread that
     * runs reloadData right away and then every 10 seconds.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scrollY != 1000001) {
            ((ScrollView) findViewById(R.id.scroll_mock_trade_analog_market)).scrollTo(0, scrollY);
            scrollY = 1000001;
        }
        if (!isInit) {
            showProgressBar();
            isInit = true;
        }
        // Clearing the old thread's flag makes it exit after its current sleep. Without this step
        // each resume would add another thread polling in parallel.
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }
        loadMedalData();
        loadThread = new LoadThread();
        loadThread.threadNeedLoad = true;
        loadThread.start();
    }

    private MMedalsModel medalsModel;

    /**
     * Requests the match account's medals and fills the week, month, all-time and day slots. Each
     * present medal hides its placeholder image and shows its layout, date and rank; a missing one
     * does the reverse and makes the date INVISIBLE so the row keeps its space.
     */
    private void loadMedalData() {
        StockApi.queryTradeMedal(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), new RequestCallback<MMedalsModel>() {
            @Override
            public void onSuccess(MMedalsModel mMedalsModel) {
                // The response can arrive after the fragment has left its activity; touching views
                // then is skipped.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                // A null model hides the more-medals link and leaves medalsModel holding whatever
                // the last successful load stored.
                if (mMedalsModel == null) {
                    tv_mock_trade_analog_market_more_medal.setVisibility(View.GONE);
                } else {
                    tv_mock_trade_analog_market_more_medal.setVisibility(View.VISIBLE);

                    medalsModel = mMedalsModel;

                    // The four blocks below follow the same pattern, one per medal period.
                    MMedalsModel.WeekBean week = mMedalsModel.getWeek();
                    if (week == null) {
                        img_mock_trade_medal_week.setVisibility(View.VISIBLE);
                        layout_mock_trade_analog_market_medal_week.setVisibility(View.GONE);
                        tv_mock_trade_analog_market_position_date_week.setVisibility(View.INVISIBLE);
                    } else {
                        img_mock_trade_medal_week.setVisibility(View.GONE);
                        layout_mock_trade_analog_market_medal_week.setVisibility(View.VISIBLE);
                        tv_mock_trade_analog_market_position_date_week.setVisibility(View.VISIBLE);

                        tv_mock_trade_analog_market_position_date_week.setText(week.getDate() + "");
                        tv_mock_trade_medal_rank_week.setText(week.getRank() + "");
                    }

                    MMedalsModel.MonthBean month = mMedalsModel.getMonth();
                    if (month == null) {
                        img_mock_trade_medal_month.setVisibility(View.VISIBLE);
                        layout_mock_trade_analog_market_medal_month.setVisibility(View.GONE);
                        tv_mock_trade_analog_market_position_date_month.setVisibility(View.INVISIBLE);
                    } else {
                        img_mock_trade_medal_month.setVisibility(View.GONE);
                        layout_mock_trade_analog_market_medal_month.setVisibility(View.VISIBLE);
                        tv_mock_trade_analog_market_position_date_month.setVisibility(View.VISIBLE);

                        tv_mock_trade_analog_market_position_date_month.setText(month.getDate() + "");
                        tv_mock_trade_medal_rank_month.setText(month.getRank() + "");
                    }

                    MMedalsModel.TotalBean total = mMedalsModel.getTotal();
                    if (total == null) {
                        img_mock_trade_medal_all.setVisibility(View.VISIBLE);
                        layout_mock_trade_analog_market_medal_all.setVisibility(View.GONE);
                        tv_mock_trade_analog_market_position_date_all.setVisibility(View.INVISIBLE);
                    } else {
                        img_mock_trade_medal_all.setVisibility(View.GONE);
                        layout_mock_trade_analog_market_medal_all.setVisibility(View.VISIBLE);
                        tv_mock_trade_analog_market_position_date_all.setVisibility(View.VISIBLE);

                        tv_mock_trade_analog_market_position_date_all.setText(total.getDate() + "");
                        tv_mock_trade_medal_rank_all.setText(total.getRank() + "");
                    }

                    MMedalsModel.DayBean day = mMedalsModel.getDay();
                    if (day == null) {
                        img_mock_trade_medal_day.setVisibility(View.VISIBLE);
                        layout_mock_trade_analog_market_medal_day.setVisibility(View.GONE);
                        tv_mock_trade_analog_market_position_date_day.setVisibility(View.INVISIBLE);
                    } else {
                        img_mock_trade_medal_day.setVisibility(View.GONE);
                        layout_mock_trade_analog_market_medal_day.setVisibility(View.VISIBLE);
                        tv_mock_trade_analog_market_position_date_day.setVisibility(View.VISIBLE);

                        tv_mock_trade_analog_market_position_date_day.setText(day.getDate() + "");
                        tv_mock_trade_medal_rank_day.setText(day.getRank() + "");
                    }
                }
            }

            // On failure only the more-medals link is hidden; the medal slots keep what they
            // showed before.
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                tv_mock_trade_analog_market_more_medal.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Makes this fragment's toolbar the host activity's action bar. The host must be an
        // AppCompatActivity for the casts to work.
        Toolbar toolbar = (Toolbar) findViewById(R.id.analog_market_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("我的比赛");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The navigation arrow closes the whole host activity rather than popping a fragment.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // The rules button opens h5_rule through the trade service's link-detail screen.
        findViewById(R.id.mock_trade_match_market_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MockTradeInitHelper.getInstance().getMockTradeService().jumpToLinkDetail(getActivity(), h5_rule, false, false);
            }
        });
    }

    /**
     * Layout resource whose views initView looks up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_fragment_match_market;
    }

    /**
     * Page opened by the rules button in initToolbar.
     */
    private String h5_rule = "http://h5.example/lcs/wap/oneMillionStockGod.html#/Competition/rule";// 活动规则

    /**
     * Dispatches the shared click listener by view id. Trade buttons open SimulatedTradeActivity
     * on the match account, the share views build a string map for the trade service's share
     * screens, and the more-medals view opens the medal list in match mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mock_trade_analog_market_share) {
            if (mAccountData == null) {
                return;
            }
            // Saves the scroll offset so onResume can restore it after the share screen closes.
            scrollY = scroll_mock_trade_analog_market.getScrollY();
            Map<String, String> shareInfos = new HashMap<>();

            // A win rate of exactly 0 is shown as "--" instead of "0%", matching the header text
            // in requestAccountData.
            String winText = mAccountData.getSucc() == 0 ? "--" : NumberUtils.formatNumber(mAccountData.getSucc()) + "%";
            shareInfos.put("mock_trade_win_rate", winText);
            shareInfos.put("mock_trade_win_match_title", "百万股神第一季中战胜了");

            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeWin(getActivity(), shareInfos);
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_layout_buy) {
            if (mAccountData == null || mAccountData.getMatch_info() == null) {
                return;
            }
            // Buying and selling are blocked with a toast once is_end is non-zero. Cancel and
            // search below have no such check and open even after the match ends.
            if (mAccountData.getMatch_info().getIs_end() != 0) {
                ToastUtils.showToast("比赛已结束");
            } else {
                SimulatedTradeActivity.startTradeActivity(getActivity(), 0, MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_sell) {
            if (mAccountData == null || mAccountData.getMatch_info() == null) {
                return;
            }
            if (mAccountData.getMatch_info().getIs_end() != 0) {
                ToastUtils.showToast("比赛已结束");
            } else {
                SimulatedTradeActivity.startTradeActivity(getActivity(), 1, MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_cancle) {
            SimulatedTradeActivity.startTradeActivity(getActivity(), 2, MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_search) {
            SimulatedTradeActivity.startTradeActivity(getActivity(), 3, MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
        } else if (v.getId() == R.id.tv_mock_trade_analog_market_more_medal) {

            // The isMatch extra tells the medal list to show this competition's medals.
            Intent medalIntent = new Intent(getActivity(), MockTradeMedalListActivity.class);
            medalIntent.putExtra("isMatch", true);
            startActivity(medalIntent);
            MockTradeInitHelper.getInstance().getMockTradeService().click_moni_medal_more();
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_record) {
            // No cleared-position record means there is nothing to share; initHoldData hides the
            // card in that case too.
            if (succInfo == null) {
                return;
            }
            Map<String, String> shareInfos = new HashMap<>();
            shareInfos.put("mock_trade_clear_name", succInfo.getName());
            // Empty symbols become "", and symbols longer than two characters lose their first
            // two, so "sh600000" is shared as "600000"; a symbol of two or fewer characters is
            // passed unchanged.
            shareInfos.put("mock_trade_clear_code", TextUtils.isEmpty(succInfo.getSymbol()) ? "" : succInfo.getSymbol().length() > 2 ? succInfo.getSymbol().substring(2) : succInfo.getSymbol());
            shareInfos.put("mock_trade_clear_value", NumberUtils.format2Number(succInfo.getProfit()) + "");
            shareInfos.put("mock_trade_clear_cost", NumberUtils.format2Number(succInfo.getCost()) + "");
            shareInfos.put("mock_trade_clear_price", NumberUtils.format2Number(succInfo.getSale()) + "");
            shareInfos.put("mock_trade_clear_match_title", "百万股神第一季中清仓所赚收益");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeClearance(getActivity(), shareInfos);
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_medal_all_position) {
            if (medalsModel == null || medalsModel.getTotal() == null) {
                return;
            }
            Map<String, String> shareInfos = new HashMap<>();
            shareInfos.put("mock_trade_medal_type", 0 + "");
            shareInfos.put("mock_trade_medal_title", "百万股神第一季");
            shareInfos.put("mock_trade_medal_date", medalsModel.getTotal().getDate());
            shareInfos.put("mock_trade_medal_rank", medalsModel.getTotal().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), shareInfos);
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_medal_week_position) {
            if (medalsModel == null || medalsModel.getWeek() == null) {
                return;
            }
            Map<String, String> shareInfos = new HashMap<>();
            shareInfos.put("mock_trade_medal_type", 1 + "");
            shareInfos.put("mock_trade_medal_title", "百万股神第一季");
            shareInfos.put("mock_trade_medal_date", medalsModel.getWeek().getDate());
            shareInfos.put("mock_trade_medal_rank", medalsModel.getWeek().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), shareInfos);
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_medal_day_position) {
            if (medalsModel == null || medalsModel.getDay() == null) {
                return;
            }
            Map<String, String> shareInfos = new HashMap<>();
            shareInfos.put("mock_trade_medal_type", 2 + "");
            shareInfos.put("mock_trade_medal_title", "百万股神第一季");
            shareInfos.put("mock_trade_medal_date", medalsModel.getDay().getDate());
            shareInfos.put("mock_trade_medal_rank", medalsModel.getDay().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), shareInfos);
        } else if (v.getId() == R.id.layout_mock_trade_analog_market_medal_month_position) {
            if (medalsModel == null || medalsModel.getMonth() == null) {
                return;
            }
            Map<String, String> shareInfos = new HashMap<>();
            shareInfos.put("mock_trade_medal_type", 3 + "");
            shareInfos.put("mock_trade_medal_title", "百万股神第一季");
            shareInfos.put("mock_trade_medal_date", medalsModel.getMonth().getDate());
            shareInfos.put("mock_trade_medal_rank", medalsModel.getMonth().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), shareInfos);
        }

    }

    /**
     * Entry point for both the poller and pull-to-refresh; it only starts the account request.
     */
    @Override
    public void reloadData() {
        requestAccountData();
    }

    /**
     * 请求账户数据
     */
    private void requestAccountData() {
        // Fetches the match account and, on success, fills the header, best-rate and rank fields,
        // then calls initHoldData and initMatchData and hides the progress bar.
        StockApi.queryAccountData(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), new RequestCallback<MAccountData>() {
            @Override
            public void onSuccess(MAccountData mAccountDataBaseModel) {
                // A null body returns without hiding the progress bar or stopping the refresh
                // spinner.
                if (mAccountDataBaseModel == null) {
                    return;
                }
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                mAccountData = mAccountDataBaseModel;


                // The header is "总收益战胜了" (6 characters) + winText + "的参赛选手" (5 characters). The
                // spans below color the first 6 and last 5 characters grey and the middle red. For
                // winText "35.2%" the title is 16 characters long and the red span covers indexes
                // 6 to 11.
                String winText = mAccountData.getSucc() == 0 ? "--" : NumberUtils.formatNumber(mAccountData.getSucc()) + "%";
                String winTitle = "总收益战胜了" + winText + "的参赛选手";
                SpannableString ss = new SpannableString(winTitle);
                if (mAccountData.getSucc() != 0) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
                    ss.setSpan(fcs, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), ss.length() - 5, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#F22121"));
                    ss.setSpan(fcsRed, 6, ss.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_mock_trade_win.setText(ss);
                } else {
                    // With no win rate the whole title is plain grey and no spans are set.
                    tv_mock_trade_win.setTextColor(Color.parseColor("#999999"));
                    tv_mock_trade_win.setText(winTitle);
                }

                // Best day and week rates are drawn first, then replaced by "--" during the first
                // day or first week of the match, when is_firstday or is_firstweek equals 1.
                NumberUtils.setQuoteRateText(tv_mock_trade_analog_market_best_height_day_value, mAccountData.getDay_rate());
                NumberUtils.setQuoteRateText(tv_mock_trade_analog_market_best_win_week_value, mAccountData.getWeek_rate());
                if (mAccountData.getMatch_info() != null) {
                    if (mAccountData.getMatch_info().getIs_firstday() == 1) {
                        tv_mock_trade_analog_market_best_height_day_value.setText("--");
                    }
                    if (mAccountData.getMatch_info().getIs_firstweek() == 1) {
                        tv_mock_trade_analog_market_best_win_week_value.setText("--");
                    }
                }
                // A rank of 0 means unranked and is shown as "--".
                tv_mock_trade_analog_market_all_win_position.setText(mAccountData.getAll_rank() == 0 ? "--" : mAccountData.getAll_rank() + "");
                tv_mock_trade_analog_market_today_position.setText(mAccountData.getCur_rank() == 0 ? "--" : mAccountData.getCur_rank() + "");
                tv_mock_trade_analog_market_week_position.setText(mAccountData.getWeek_rank() == 0 ? "--" : mAccountData.getWeek_rank() + "");

                // The holdings step runs first because it may start the quote request that later
                // stops the refresh spinner; the prize list only needs mAccountData.
                initHoldData();
                initMatchData();
                dismissProgressBar();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                dismissProgressBar();
            }
        });
    }

    /**
     * Prize-income list, its adapter, and whether it is expanded. The expansion flag survives
     * reloads just like holdListOpen.
     */
    private RecyclerView recyclerViewWinList;
    private MockTradeMatchWinAdapter mockTradeMatchWinAdapter;
    private boolean winListOpen;

    /**
     * Renders the prize income: the total with a ￥ prefix, then the entries. More than 3 entries
     * show a toggle; collapsed shows the first 3, expanded shows all. With 5 entries the user sees
     * 3, then 5 after tapping.
     */
    private void initMatchData() {
        if (mAccountData == null || mAccountData.getMatchIncome() == null) {
            layout_mock_trade_match_win.setVisibility(View.GONE);
            return;
        }
        // The total is set before the list check, so it is updated even when the section is then
        // hidden for having no entries.
        mock_trade_match_money_num.setText("￥" + mAccountData.getMatchIncome().getTotal());
        if (mAccountData.getMatchIncome().getList() == null || mAccountData.getMatchIncome().getList().isEmpty()) {
            layout_mock_trade_match_win.setVisibility(View.GONE);
            return;
        }
        layout_mock_trade_match_win.setVisibility(View.VISIBLE);
        List<MAccountData.MatchIncome.ListBean> tmpIncomeList = new ArrayList<>();
        if (mAccountData.getMatchIncome().getList().size() > 3) {
            tv_mock_trade_match_market_more_or_less.setVisibility(View.VISIBLE);

            // Relies on the toggle text already having a right-hand compound drawable in the
            // layout. Its bounds are copied to the new arrow.
            Drawable drawable = tv_mock_trade_match_market_more_or_less.getCompoundDrawables()[2]; //右侧图片
            Drawable newImg;
            if (winListOpen) {
                newImg = getResources().getDrawable(R.drawable.mock_trade_icon_mock_trade_arrow_up);
                tv_mock_trade_match_market_more_or_less.setText("收起更多");
            } else {
                newImg = getResources().getDrawable(R.drawable.mock_trade_icon_mock_trade_arrow_down);
                tv_mock_trade_match_market_more_or_less.setText("查看更多");
            }
            newImg.setBounds(drawable.getBounds());
            tv_mock_trade_match_market_more_or_less.setCompoundDrawablesWithIntrinsicBounds(null, null, newImg, null); //设置图片到右边
            if (winListOpen) {
                tmpIncomeList.addAll(mAccountData.getMatchIncome().getList());
            } else {
                tmpIncomeList.addAll(mAccountData.getMatchIncome().getList().subList(0, 3));
            }
            // The listener is replaced on each render. It flips winListOpen and re-renders from
            // the stored account data without a new request.
            tv_mock_trade_match_market_more_or_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (winListOpen) {
                        winListOpen = false;
                    } else {
                        winListOpen = true;
                    }
                    initMatchData();
                }
            });

        } else {
            tv_mock_trade_match_market_more_or_less.setVisibility(View.GONE);
            tmpIncomeList.addAll(mAccountData.getMatchIncome().getList());
        }
        // setData receives a new list each time, so the adapter never holds the account model's
        // own list.
        if (mockTradeMatchWinAdapter != null) {
            mockTradeMatchWinAdapter.setData(tmpIncomeList);
        }
    }

    /**
     * 初始化持仓股票
     */
    private void initHoldData() {
        // Sets up the record card and holdings from mAccountData. With holdings it fetches quotes
        // and leaves the totals to refreshQuote; without them it computes the totals from cash
        // alone and stops the refresh spinner here, because no quote request follows.
        if (mAccountData == null) {
            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }

        succInfo = mAccountData.getSucc_info();
        // The record card needs both a cleared position and the service's permission to show the
        // share button. Closing it tells the service, which can then stop allowing it.
        if (succInfo != null && MockTradeInitHelper.getInstance().getMockTradeService().shouldShowShareButton()) {
            //需要显示分享
            layout_mock_trade_analog_market_record.setVisibility(View.VISIBLE);
            img_mock_trade_analog_market_record_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_mock_trade_analog_market_record.setVisibility(View.GONE);
                    MockTradeInitHelper.getInstance().getMockTradeService().setCloseShareButton();
                }
            });
        } else {
            layout_mock_trade_analog_market_record.setVisibility(View.GONE);
        }
        mHoldData = mAccountData.getHold_info();
        // Empty-holdings branch: total assets are available plus frozen money, holding value is 0,
        // and the returns follow from the initial and previous-day money.
        if (mHoldData == null || mHoldData.isEmpty()) {
            layout_mock_trade_analog_market_hold.setVisibility(View.GONE);

            tv_mock_trade_analog_market_no_hold.setVisibility(View.VISIBLE);
            tv_mock_trade_analog_market_no_hold.setText("暂无持仓");
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.VISIBLE);
            layout_mock_trade_analog_market_hold.setVisibility(View.GONE);

            // For example, available 90000 plus frozen 15000 gives 105000. With initial money
            // 100000 the total return is (105000 / 100000 - 1) * 100 = 5 and the floating profit
            // is 5000. With yesterday's money at 104000, today's profit is 1000.
            double money = mAccountData.getAvailable_money() + mAccountData.getFreeze_money();
            NumberUtils.setQuoteText(tv_mock_trade_analog_market_all_money, money);
            NumberUtils.setQuoteText(tv_mock_trade_analog_market_all_value, 0.0);
            tv_mock_trade_analog_market_all_money.setTextColor(Color.parseColor("#333333"));
            tv_mock_trade_analog_market_all_value.setTextColor(Color.parseColor("#333333"));
            NumberUtils.setQuoteRateText(tv_mock_trade_analog_market_all_win_value, (money / mAccountData.getInit_money() - 1) * 100);
            NumberUtils.setQuoteText(tv_mock_trade_analog_market_floating, money - mAccountData.getInit_money());
            NumberUtils.setQuoteText(tv_mock_trade_analog_market_today_win, money - mAccountData.getYesterday_money());

            if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }

        // Holdings exist: the empty message is hidden and the count goes into the section title,
        // for example "我的持仓(6)".
        tv_mock_trade_analog_market_no_hold.setVisibility(View.GONE);
        layout_mock_trade_analog_market_hold.setVisibility(View.VISIBLE);

        layout_mock_trade_analog_market_hold.setVisibility(View.VISIBLE);
        tv_mock_trade_analog_market_hold_position.setText("我的持仓(" + mHoldData.size() + ")");

        //请求行情
        List<String> stockCodeList = new ArrayList<>();
        // Quotes are requested for every held symbol. The list itself is not drawn until
        // refreshQuote returns; showHoldList is called from there.
        for (MAccountData.HoldInfoBean holdInfoBean : mHoldData) {
            stockCodeList.add(holdInfoBean.getSymbol());
        }
        refreshQuote(stockCodeList);
    }

    /**
     * Draws the holdings. More than 4 show the toggle and divider; collapsed shows the first 4,
     * expanded shows all, so 6 holdings show 4, then 6 after tapping. With 4 or fewer the toggle
     * and divider are hidden.
     */
    private void showHoldList() {
        List<MAccountData.HoldInfoBean> tmpHoldList = new ArrayList<>();
        if (mHoldData.size() > 4) {
            tv_mock_trade_analog_market_more_or_less.setVisibility(View.VISIBLE);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.VISIBLE);
            // Like the prize list, this relies on a right-hand compound drawable already being set
            // on the toggle.
            Drawable drawable = tv_mock_trade_analog_market_more_or_less.getCompoundDrawables()[2]; //右侧图片
            Drawable newImg;
            if (holdListOpen) {
                newImg = getResources().getDrawable(R.drawable.mock_trade_icon_mock_trade_arrow_up);
                tv_mock_trade_analog_market_more_or_less.setText("收起更多");
            } else {
                newImg = getResources().getDrawable(R.drawable.mock_trade_icon_mock_trade_arrow_down);
                tv_mock_trade_analog_market_more_or_less.setText("查看更多");
            }
            newImg.setBounds(drawable.getBounds());
            tv_mock_trade_analog_market_more_or_less.setCompoundDrawablesWithIntrinsicBounds(null, null, newImg, null); //设置图片到右边
            if (holdListOpen) {
                tmpHoldList.addAll(mHoldData);
            } else {
                tmpHoldList.addAll(mHoldData.subList(0, 4));
            }
            // Re-rendering from mHoldData only, with no network call, keeps the quote prices
            // already written onto the beans.
            tv_mock_trade_analog_market_more_or_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holdListOpen) {
                        holdListOpen = false;
                    } else {
                        holdListOpen = true;
                    }
                    showHoldList();
                }
            });
        } else {
            tv_mock_trade_analog_market_more_or_less.setVisibility(View.GONE);
            tmpHoldList.addAll(mHoldData);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.GONE);
        }
        if (mockTradeAnalogHoldAdapter != null) {
            mockTradeAnalogHoldAdapter.setData(tmpHoldList);
        }
    }


    /**
     * Fetches live quotes for the held symbols, matches them to holdings by symbol, and writes
     * price, value, profit and rate onto each matched bean. It then redraws the list and
     * recomputes total assets, holding value, total return, floating profit and today's profit
     * from the summed holding value.
     */
    private void refreshQuote(List<String> stockCodeList) {
        StockApi.queryQuotes(getActivity(), stockCodeList, new RequestCallback<List<MAccountData.HoldInfoBean>>() {
            @Override
            public void onSuccess(List<MAccountData.HoldInfoBean> stockInfoBeanList) {
                // Returns early when detached, when holdings were cleared, or when the quote list
                // is null or empty. None of these paths stop the refresh spinner.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                if (mHoldData == null) {
                    return;
                }
                if (stockInfoBeanList == null || stockInfoBeanList.isEmpty()) {
                    return;
                }
                // Sums only holdings that received a matching quote; a held symbol missing from
                // the response adds nothing to the total.
                double allHoldValue = 0;
                // Nested loop over quotes and holdings: a quote updates every holding with the
                // same symbol, so a symbol held twice is counted twice.
                for (MAccountData.HoldInfoBean quoteInfoBean : stockInfoBeanList) {
                    String quoteStockCode = quoteInfoBean.getSymbol();
                    for (MAccountData.HoldInfoBean holdInfoBean : mHoldData) {
                        if (holdInfoBean.getSymbol().equals(quoteStockCode)) {
                            //根据code 进行匹配
                            if (quoteInfoBean.getPrice() != 0) {
                                //行情返回的成交价不为0 才进行覆盖处理，否则使用收盘价
                                holdInfoBean.setPrice(quoteInfoBean.getPrice());
                            } else {
                                // A quote price of 0 falls back to the holding's close price, so
                                // the value does not drop to zero when the quote has no trade
                                // price.
                                holdInfoBean.setPrice(holdInfoBean.getClose_price());
                            }
                            // Value, profit and rate must be computed after the price is set,
                            // because all three read getPrice.
                            holdInfoBean.setValue(computeQuoteValue(holdInfoBean));
                            holdInfoBean.setRiseValue(computeQuoteWin(holdInfoBean));
                            holdInfoBean.setRiseRate(computeQuoteWinRate(holdInfoBean));
                            allHoldValue += computeQuoteValue(holdInfoBean);
                        }
                    }
                }
                // The list is drawn before the totals so the rows already show the new prices.
                showHoldList();
                // Total assets are available money + priced holdings + frozen money. For example
                // 50000 + 52500 + 0 = 102500; with initial money 100000 the total return is 2.5
                // and the floating profit is 2500.
                double allMoney = mAccountData.getAvailable_money() + allHoldValue + mAccountData.getFreeze_money();
                NumberUtils.setQuoteText(tv_mock_trade_analog_market_all_money, allMoney);
                NumberUtils.setQuoteText(tv_mock_trade_analog_market_all_value, allHoldValue);
                tv_mock_trade_analog_market_all_money.setTextColor(Color.parseColor("#333333"));
                tv_mock_trade_analog_market_all_value.setTextColor(Color.parseColor("#333333"));
                NumberUtils.setQuoteRateText(tv_mock_trade_analog_market_all_win_value, (allMoney / mAccountData.getInit_money() - 1) * 100);
                double dValue = allMoney - mAccountData.getInit_money();
                NumberUtils.setQuoteText(tv_mock_trade_analog_market_floating, dValue);
                // Positive floating and daily profit get a "+" prefix added to the formatted text;
                // zero and negative values are left as formatted.
                if (dValue > 0) {
                    tv_mock_trade_analog_market_floating.setText("+" + tv_mock_trade_analog_market_floating.getText().toString());
                }
                NumberUtils.setQuoteText(tv_mock_trade_analog_market_today_win, allMoney - mAccountData.getYesterday_money());
                if ((allMoney - mAccountData.getYesterday_money()) > 0) {
                    tv_mock_trade_analog_market_today_win.setText("+" + tv_mock_trade_analog_market_today_win.getText().toString());
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            // A failed quote request leaves the earlier prices and totals on screen and only stops
            // the refresh spinner.
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Stops polling when the page leaves the screen. onResume starts a new thread on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }
    }

    /**
     * Market value of one holding: price times shares, for example 12.5 × 200 = 2500. A null
     * holding gives 0.
     */
    private double computeQuoteValue(MAccountData.HoldInfoBean mHoldInfoBean) {
        if (mHoldInfoBean == null) {
            return 0;
        }
        return mHoldInfoBean.getPrice() * mHoldInfoBean.getHold();
    }

    /**
     * Unrealised profit: market value minus cost times shares, for example 2500 − 10 × 200 = 500.
     */
    private double computeQuoteWin(MAccountData.HoldInfoBean mHoldInfoBean) {
        if (mHoldInfoBean == null) {
            return 0;
        }
        return computeQuoteValue(mHoldInfoBean) - mHoldInfoBean.getCost() * mHoldInfoBean.getHold();
    }

    /**
     * Return as a fraction, not a percent: 12.5 / 10 − 1 = 0.25. The account-level rates elsewhere
     * are multiplied by 100.
     */
    private double computeQuoteWinRate(MAccountData.HoldInfoBean mHoldInfoBean) {
        if (mHoldInfoBean == null) {
            return 0;
        }
        return (mHoldInfoBean.getPrice() / mHoldInfoBean.getCost()) - 1;
    }

    /**
     * Polling thread: calls reloadData, sleeps 10 seconds, and repeats while threadNeedLoad is
     * true. The flag is checked only between cycles, so a stop takes effect after the current
     * sleep ends.
     */
    class LoadThread extends Thread {
        /**
         * Set to true before start and to false by onResume or onStop to end the loop.
         */
        boolean threadNeedLoad;

        @Override
        public void run() {
            super.run();
            try {
                while (threadNeedLoad) {
                    reloadData();
                    // The actual work is asynchronous in StockApi, so this thread only paces the
                    // requests.
                    Thread.sleep(1000 * 10);
                }
            } catch (InterruptedException e) {
                // An interrupt ends polling for this thread; a new one starts only on the next
                // onResume.
                e.printStackTrace();
            }
        }
    }

}
