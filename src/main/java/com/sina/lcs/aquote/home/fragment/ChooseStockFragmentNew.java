/*
 * Fetches a paged list of screened stocks from a remote endpoint, filters it with three toggle
 * flags, merges it with live quotes, and renders it in one of two layouts chosen by login state: a
 * full scrollable list when logged in, or a preview of at most three rows otherwise. Data flows
 * loadData, then the network callback, then loadQuoteData and loadStockQuote, then the quote
 * query, then showData (an AsyncTask that pairs screening rows and quotes by index), and finally
 * showContent. A background LoadThread posts to a handler every five seconds so loadStockQuote
 * re-runs until onDestroy clears needLoad. The symbols field holds the user's default-group
 * watchlist, reloaded from the database at creation and on bus events, and the adapter uses it for
 * each row's add state. Sharing renders the scroll view into a bitmap, and shareSuccess then
 * reloads from page one.
 */
package com.sina.lcs.aquote.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.adapter.ChooseStockAdapter;
import com.sina.lcs.aquote.home.entity.ChooseStockBean;
import com.sina.lcs.aquote.home.model.MyStockListModel;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.aquote.widgets.CustomHScrollView;
import com.sina.lcs.aquote.widgets.HorizontalRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.ChooseStockResponse;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.util.LpHttpUtil;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

@NBSInstrumented
public class ChooseStockFragmentNew extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; initView and showContent look up every view through it, so it must
     * be set before either runs.
     */
    private View rootView;

    /**
     * Header strip whose horizontal scroll is kept in step with the list rows in both directions;
     * see initView.
     */
    private CustomHScrollView listTitleLayout;
    private HorizontalRecyclerView horizontalRecyclerView;
    /**
     * Preview-row views for the no-permission layout. Each numbered row is written into two
     * parallel view sets (this set and the set ending in 11, 21, 31), which always receive
     * identical values in showContent.
     */
    private TextView tvName1, tvName2, tvName3;
    private TextView tvName_1, tvName_2, tvName_3;
    private TextView tvPrice1, tvPrice2, tvPrice3;
    private TextView tvIn1, tvIn2, tvIn3;
    private TextView tvZB1, tvZB2, tvZB3;

    private TextView tvName11, tvName21, tvName31;
    private TextView tvName_11, tvName_21, tvName_31;
    private TextView tvPrice11, tvPrice21, tvPrice31;
    private TextView tvIn11, tvIn21, tvIn31;
    private TextView tvZB11, tvZB21, tvZB31;

    /**
     * Progress or empty state for the no-permission layout, while progressWidgetPermission serves
     * the logged-in layout; the permission flag decides which one shows empty.
     */
    private ProgressLayout progressWidget;
    private ProgressLayout progressWidgetPermission;

    private TextView tvShare;
    private NestedScrollView scrollView;
    private ImageView imgQuestion;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Toggle filters sent to the server as dtqs, zjlr and whfl (1 when true, 0 when false);
     * onClick flips them and reloads from page one.
     */
    private boolean bullTrend;

    private TextView tvZjfl;
    private boolean fundInflow;
    private TextView tvWhfl;
    private boolean moderateVolume;
    private AlertDialog shareDialog;
    /**
     * When true, the next showContent on the logged-in branch scrolls the list back to the top
     * once, then clears the flag.
     */
    private boolean isRefresh;

    /**
     * Opens this fragment inside EmptyActivity by passing the class name, with a fixed title
     * string.
     */
    public static void JumpToChooseStockFragment(Activity activity) {
        EmptyActivity.handleLaunch(activity, ChooseStockFragmentNew.class.getName(), "多空雷达", true, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the layout file and not
        // from container.
        rootView = inflater.inflate(R.layout.quote_fragment_choose_stock_new, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // Guards against a second registration if the view is recreated while this instance lives;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come before loadData, because loadData immediately uses smartRefreshLayout
        // and the progress widgets.
        initView();
        // The watchlist is filled only when the user is logged in and a default group exists;
        // otherwise it stays empty and the adapter marks no row as already added.
        symbols.clear();
        if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                && DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null) {
            List<MStocksModel> stockList = DBManager.getInstance().getStocksGroupDao()
                    .getStockListByGroupId(DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id);

            if (stockList != null && !stockList.isEmpty()) {
                synchronized (symbols) {
                    for (MStocksModel stocksModel : stockList) {
                        symbols.add(stocksModel.symbol);
                    }
                }
            }
        }
        // Starts page one and sets isRefresh, so the first content shown starts at the top.
        loadData();
        return rootView;
    }

    private TextView tvDktr;
    private TextView tvTitleB;

    private TextView tvShareTime;
    private LinearLayout linScroll;

    private ChooseStockAdapter chooseStockAdapter;

    private ScrollView svNoPermission;
    private LinearLayout layoutPermission;
    private SmartRefreshLayout swip_choose_stock_no_permission;

    /**
     * Binds every view, wires the click, refresh and scroll listeners, and creates an empty
     * adapter; the progress spinner shows until the first result arrives.
     */
    private void initView() {
        progressWidget = rootView.findViewById(R.id.progress_widget_choose_stock);
        progressWidgetPermission = rootView.findViewById(R.id.progress_widget_choose_stock_permission);
        progressWidget.showProgress();

        tvTitleB = rootView.findViewById(R.id.common_toolbar_title_big);
        tvName1 = rootView.findViewById(R.id.quote_choose_stock_name1);
        tvName2 = rootView.findViewById(R.id.quote_choose_stock_name2);
        tvName3 = rootView.findViewById(R.id.quote_choose_stock_name3);

        tvName_1 = rootView.findViewById(R.id.quote_choose_stock_name_1);
        tvName_2 = rootView.findViewById(R.id.quote_choose_stock_name_2);
        tvName_3 = rootView.findViewById(R.id.quote_choose_stock_name_3);

        tvPrice1 = rootView.findViewById(R.id.quote_choose_stock_rate1);
        tvPrice2 = rootView.findViewById(R.id.quote_choose_stock_rate2);
        tvPrice3 = rootView.findViewById(R.id.quote_choose_stock_rate3);
        tvIn1 = rootView.findViewById(R.id.quote_choose_stock_in1);
        tvIn2 = rootView.findViewById(R.id.quote_choose_stock_in2);
        tvIn3 = rootView.findViewById(R.id.quote_choose_stock_in3);
        tvZB1 = rootView.findViewById(R.id.quote_choose_stock_zb1);
        tvZB2 = rootView.findViewById(R.id.quote_choose_stock_zb2);
        tvZB3 = rootView.findViewById(R.id.quote_choose_stock_zb3);

        tvName11 = rootView.findViewById(R.id.quote_choose_stock_name11);
        tvName21 = rootView.findViewById(R.id.quote_choose_stock_name21);
        tvName31 = rootView.findViewById(R.id.quote_choose_stock_name31);

        tvName_11 = rootView.findViewById(R.id.quote_choose_stock_name_11);
        tvName_21 = rootView.findViewById(R.id.quote_choose_stock_name_21);
        tvName_31 = rootView.findViewById(R.id.quote_choose_stock_name_31);

        tvPrice11 = rootView.findViewById(R.id.quote_choose_stock_rate11);
        tvPrice21 = rootView.findViewById(R.id.quote_choose_stock_rate21);
        tvPrice31 = rootView.findViewById(R.id.quote_choose_stock_rate31);
        tvIn11 = rootView.findViewById(R.id.quote_choose_stock_in11);
        tvIn21 = rootView.findViewById(R.id.quote_choose_stock_in21);
        tvIn31 = rootView.findViewById(R.id.quote_choose_stock_in31);
        tvZB11 = rootView.findViewById(R.id.quote_choose_stock_zb11);
        tvZB21 = rootView.findViewById(R.id.quote_choose_stock_zb21);
        tvZB31 = rootView.findViewById(R.id.quote_choose_stock_zb31);

        tvShare = rootView.findViewById(R.id.tv_choose_stock_share);
        tvZjfl = rootView.findViewById(R.id.tv_choose_stock_zjfl);
        tvWhfl = rootView.findViewById(R.id.tv_choose_stock_whfl);
        tvDktr = rootView.findViewById(R.id.tv_choose_stock_dktr);
        imgQuestion = rootView.findViewById(R.id.img_choose_stock_question);
        // The question icon opens an in-app web page carrying a fixed title.
        imgQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(WebViewActivity.build(getActivity(), "http://app.example/lcs/wap/index.html#/dkxg", "多空雷达"));
            }
        });

        horizontalRecyclerView = rootView.findViewById(R.id.list_choose_stock);
        listTitleLayout = rootView.findViewById(R.id.hs_choose_stock_title);
        // The header drives the list: any horizontal header scroll is copied to the list's current
        // offset.
        listTitleLayout.setOnXScrollChangedListener(new CustomHScrollView.OnXScrollChangedListener() {
            @Override
            public void onXScrollChanged(int l) {
                horizontalRecyclerView.setCurrentXScroll(l);
            }
        });
        horizontalRecyclerView.setListener(new HorizontalRecyclerView.OnChildXScrollChangedListener() {
            @Override
            public void onChildXScrollChanged(int x) {

                // The list drives the header back; skipping equal offsets avoids a redundant
                // scrollTo when the two are already aligned.
                if (listTitleLayout.getScrollX() != x) {
                    listTitleLayout.scrollTo(x, 0);
                }
            }
        });

        svNoPermission = rootView.findViewById(R.id.scroll_choose_stock_no_permission);
        layoutPermission = rootView.findViewById(R.id.layout_choose_stock_permission);
        smartRefreshLayout = rootView.findViewById(R.id.swip_choose_stock);
        swip_choose_stock_no_permission = rootView.findViewById(R.id.swip_choose_stock_no_permission);
        // The no-permission layout shows at most three rows, so it allows pull-to-refresh only,
        // with no load-more.
        swip_choose_stock_no_permission.setEnableLoadmore(false);
        swip_choose_stock_no_permission.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        scrollView = rootView.findViewById(R.id.scrollView);
        linScroll = rootView.findViewById(R.id.lin_scroll);
        tvShareTime = rootView.findViewById(R.id.tv_share_time);

        rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Load-more fetches the next page via loadmoreListener and is off when the content does
        // not fill the screen; loadQuoteData turns it off once every row is loaded or the cap is
        // hit.
        smartRefreshLayout.setEnableNestedScroll(false);
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(false);
        smartRefreshLayout.setFooterHeight(50);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(loadmoreListener);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // This is a static field, so the new footer text applies to every ClassicsFooter in the
        // process, not only this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "没有更多";
        tvShare.setOnClickListener(this);
        tvWhfl.setOnClickListener(this);
        tvZjfl.setOnClickListener(this);
        tvDktr.setOnClickListener(this);

        // The add callback records the tapped row, so a later bus event can refresh only that
        // row's add state instead of requerying quotes.
        chooseStockAdapter = new ChooseStockAdapter(getActivity(), new ArrayList<ChooseStockBean>(), new ChooseStockAdapter.OnAddStockListener() {
            @Override
            public void onAddStock(int position, String symbol, String stockName) {
                // Recorded even when the symbol is empty, though the add screen only opens for a
                // non-empty symbol.
                currentAddPosition = position;
                if (!TextUtils.isEmpty(symbol)) {
                    MyStockHelper.turntoAddCustomChooseActivity(getActivity(), symbol, stockName, true);
                }
            }
        });
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        horizontalRecyclerView.setAdapter(chooseStockAdapter);
    }

    /**
     * Last screenshot made by getBitMap; shareSuccess recycles it before reloading.
     */
    private Bitmap bitmap = null;

    /**
     * Screening rows from every page loaded so far, in server order; loadData(true) clears it. Its
     * order defines the index pairing with holdInfoBeans.
     */
    private List<ChooseStockResponse.DataBeanX.DataBean> initDataList = new ArrayList<>();
    /**
     * Merged rows currently displayed; showData fills it from the background merge.
     */
    List<ChooseStockBean> chooseStockBeanList = new ArrayList<>();
    /**
     * Quote results, expected to have the same length and order as initDataList.
     */
    private List<MAccountData.HoldInfoBean> holdInfoBeans = new ArrayList<>();

    /**
     * isRefresh is set after the request starts, but the result arrives later on the main thread,
     * so the flag is already true when showContent runs.
     */
    private void loadData() {
        loadData(true);
        isRefresh = true;
    }

    /**
     * isFrist resets paging: page 1, an empty accumulated list and load-more turned back on; false
     * appends the next page.
     */
    private void loadData(boolean isFrist) {
        if (isFrist) {
            page = 1;
            initDataList.clear();
            smartRefreshLayout.setEnableLoadmore(true);
        }

        // Login state is captured here; the response callback uses this snapshot to pick which
        // progress widget shows empty.
        permission = hasPermission();

        Log.i("ChooseStockFragment", "Load   " + System.currentTimeMillis());

        // The query string ends with the page and a fixed size of 30, then the three filters in
        // the order whfl, zjlr, dtqs. For example, page 2 with only bullTrend on yields
        // p=2&num=30&whfl=0&zjlr=0&dtqs=1.
        String requestUrl = ApiFactory.SINABASEURL + "getDuoKongReGu?" + LpHttpUtil.getLcsParams() + "&"
                + "debug=1&p=" + page + "&num=30";
        requestUrl += moderateVolume ? "&whfl=1" : "&whfl=0";
        requestUrl += fundInflow ? "&zjlr=1" : "&zjlr=0";
        requestUrl += bullTrend ? "&dtqs=1" : "&dtqs=0";

        // The request runs on the RxJava io scheduler and its result is delivered on the Android
        // main thread, so the callbacks may touch views.
        ApiFactory.getCommonApiCustomApi(ApiFactory.SINABASEURL)
                .queryChooseStockData(requestUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(chooseStockResponse -> {
                    // The fragment may have been detached while the request was in flight; the
                    // result is then dropped.
                    if (getActivity() == null || getContext() == null) return;
                    // A missing payload stops the spinners. The empty state appears only for a
                    // first-page load, so a failed load-more keeps the rows already shown.
                    if (chooseStockResponse == null || chooseStockResponse.getData() == null) {
                        finishiLoad();
                        if (isFrist) {
                            if (permission) {
                                progressWidgetPermission.showEmpty();
                            } else {
                                progressWidget.showEmpty();
                            }
                        }
                        return;
                    }

                    // page advances only on a usable response, so a failed load-more asks for the
                    // same page again.
                    page++;
                    loadQuoteData(chooseStockResponse);
                }, throwable -> loadfail());
    }

    /**
     * Shared failure path for a network error, a quote-query failure, an empty symbol list and a
     * merge mismatch. It rechecks login live instead of using the permission snapshot.
     */
    private void loadfail() {
        if (getActivity() == null || getContext() == null) return;
        // Redraws the adapter with whatever it already holds, so earlier rows stay visible after a
        // failure.
        chooseStockAdapter.notifyDataSetChanged();

        if (hasPermission()) {
            progressWidgetPermission.showEmpty();
        } else {
            progressWidget.showEmpty();
        }
        finishiLoad();
    }

    /**
     * Loop flag for LoadThread; onDestroy clears it to stop the polling.
     */
    private boolean needLoad;
    private LoadThread loadThread;


    /**
     * allNum is the row count after this page is added, computed before addAll. Example: with 30
     * loaded and a page num of 15 against a sum of 45, allNum is 45 and load-more turns off. With
     * 690 loaded and num 30, allNum is 720, at least 700, so load-more also turns off.
     */
    private void loadQuoteData(ChooseStockResponse chooseStockResponse) {

        if (chooseStockResponse != null && chooseStockResponse.getData() != null) {
            allNum = initDataList.size() + chooseStockResponse.getData().getNum();
            if (allNum == chooseStockResponse.getData().getSum() || allNum >= 700) {
                smartRefreshLayout.setEnableLoadmore(false);
            }
            initDataList.addAll(chooseStockResponse.getData().getData());
            loadStockQuote();

            // Keeps a single poller: a new thread starts only when none exists or the previous one
            // has ended.
            if (loadThread == null || !loadThread.isAlive()) {
                needLoad = true;
                loadThread = null;
                loadThread = new LoadThread();
                loadThread.start();
            }
        } else {
            finishiLoad();
        }
    }

    private void loadStockQuote() {
        List<String> symbols = new ArrayList<>();
        // This local list shadows the symbols field. It rebuilds from every loaded item, so each
        // call queries quotes for all pages, not just the newest one. With no items, no query is
        // sent, and loadfail runs instead.
        for (ChooseStockResponse.DataBeanX.DataBean item : initDataList) {
            symbols.add(item.getStock_code());
        }
        if (!symbols.isEmpty()) {
            // On success, the quotes replace holdInfoBeans wholesale and showData rebuilds every
            // row. The handler also calls this every five seconds, which is what keeps the prices
            // live.
            QueryApi.queryQuotes(getActivity(), symbols, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
                @Override
                public void onSuccess(List<MAccountData.HoldInfoBean> data) {
                    holdInfoBeans = data;
                    showData();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    loadfail();
                }
            });
        } else {
            loadfail();
        }
    }

    /**
     * Snapshots initDataList and holdInfoBeans before starting the task, so the background merge
     * reads stable copies while the main thread keeps changing the fields.
     */
    @SuppressLint("StaticFieldLeak")
    private void showData() {
        if (getActivity() == null || getContext() == null) return;
        // The displayed list is emptied at once and refilled only on a successful merge; after a
        // failed merge it stays empty.
        chooseStockBeanList.clear();
        List<ChooseStockBean> beans = new ArrayList<>();
        List<ChooseStockResponse.DataBeanX.DataBean> tempInitDataList = new ArrayList<>(initDataList);
        List<MAccountData.HoldInfoBean> tempHoldInfoBeans = new ArrayList<>(holdInfoBeans);
        AsyncTask<Void, Void, Boolean> getData = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {

                // Rows are paired purely by position, so the two lists must be the same length.
                // Any difference rejects the whole batch and goes to loadfail.
                if (tempHoldInfoBeans.size() != tempInitDataList.size()) {
                    return false;
                }

                ChooseStockBean bean;
                for (int i = 0; i < tempHoldInfoBeans.size(); i++) {
                    MAccountData.HoldInfoBean quoteBean = tempHoldInfoBeans.get(i);
                    ChooseStockResponse.DataBeanX.DataBean chooseBean = tempInitDataList.get(i);
                    bean = new ChooseStockBean();

                    // One quote with an empty symbol, or with a name equal to its symbol, aborts
                    // the entire merge rather than skipping that row.
                    if (TextUtils.isEmpty(quoteBean.symbol) || TextUtils.equals(quoteBean.name, quoteBean.symbol)) {
                        return false;
                    }
                    bean.setTrade(quoteBean.trade);

                    bean.setName(quoteBean.name);
                    bean.setSymbol(quoteBean.symbol);
                    bean.setRate(quoteBean.changePercent);
                    // Price, change and main inflow come from the quote; the ratio and first-mark
                    // date come from the screening row at the same index.
                    bean.setMainIn(quoteBean.mcap50);

                    bean.setMainZb(chooseBean.getZb());

                    bean.setDate(chooseBean.getFirst_mark_date());

                    beans.add(bean);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                if (!success) {
                    loadfail();
                    return;
                }
                chooseStockBeanList.clear();
                chooseStockBeanList.addAll(beans);

                showContent();
            }
        };

        // AsyncTask.execute runs tasks one at a time on the serial executor, so overlapping polls
        // merge in the order they were started.
        getData.execute();
    }

    /**
     * Ends any running refresh or load-more animation on both refresh layouts and shows the
     * logged-in content area.
     */
    final void finishiLoad() {
        progressWidgetPermission.showContent();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }

        if (swip_choose_stock_no_permission.isRefreshing()) {
            swip_choose_stock_no_permission.finishRefresh();
        }
    }

    // 每隔5秒通知刷新一次行情
    class LoadThread extends Thread {
        @Override
        public void run() {
            super.run();

            try {
                while (needLoad) {
                    sleep(5000);

                    if (!needLoad) return;

                    if (getActivity() == null || getContext() == null) return;

                    if (isInterrupted()) return;

                    handler.sendEmptyMessage(0);
                }
            } catch (InterruptedException e) {
                // Interruption during sleep ends the loop and the thread.
                e.printStackTrace();
            }
        }
    }

    /**
     * Load-more requests the next page without resetting the accumulated rows.
     */
    OnLoadmoreListener loadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            loadData(false);
        }
    };

    /**
     * The logged-in branch hands the whole merged list to the adapter. The other branch fills up
     * to three preview rows, each into both view sets, and hides the rows beyond the list size.
     * Both progress widgets end in the content state.
     */
    final void showContent() {

        if (hasPermission()) {
            // Pull-to-refresh on the hidden no-permission layout is turned off while the full list
            // is shown.
            swip_choose_stock_no_permission.setEnableRefresh(false);
            tvTitleB.setVisibility(View.VISIBLE);
            svNoPermission.setVisibility(View.GONE);
            layoutPermission.setVisibility(View.VISIBLE);

            ArrayList<ChooseStockBean> mainItems = new ArrayList<>(chooseStockBeanList);
            // The adapter gets a copy of the rows plus the watchlist, which it uses to show each
            // row's add state.
            chooseStockAdapter.setDatas(mainItems, symbols);

            if (isRefresh) {
                horizontalRecyclerView.scrollToPosition(0);
                isRefresh = false;
            }

        } else {
            isRefresh = false;
            layoutPermission.setVisibility(View.GONE);
            svNoPermission.setVisibility(View.VISIBLE);
            tvTitleB.setVisibility(View.VISIBLE);

            if (chooseStockBeanList.size() >= 1) {
                rootView.findViewById(R.id.choose_stock_item1).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.choose_stock_item11).setVisibility(View.VISIBLE);
                final ChooseStockBean bean = chooseStockBeanList.get(0);

                // The label drops the first two characters of the symbol, so a symbol must have at
                // least two characters. An eight-character symbol shows its last six.
                tvName1.setText(bean.getName() + " " + bean.getSymbol().substring(2));
                tvName11.setText(bean.getName() + " " + bean.getSymbol().substring(2));

                // An empty date yields an empty label with no suffix. A date longer than five
                // characters keeps the text after index 5 plus the suffix, so a ten-character date
                // keeps its last five characters. A date of five characters or fewer shows the
                // suffix alone.
                tvName_1.setText(TextUtils.isEmpty(bean.getDate()) ? "" : (bean.getDate().length() > 5
                        ? bean.getDate().substring(5) : "") + " 入选至今涨幅");
                tvName_11.setText(TextUtils.isEmpty(bean.getDate()) ? "" : (bean.getDate().length() > 5
                        ? bean.getDate().substring(5) : "") + " 入选至今涨幅");

                // setRate writes the formatted rate; for a positive rate the displayed text is
                // read back and a "+" is put in front.
                DataHelper.setRate(tvPrice1, bean.getRate(), 0, true);
                DataHelper.setRate(tvPrice11, bean.getRate(), 0, true);

                if (bean.getRate() > 0) {
                    tvPrice1.setText("+" + tvPrice1.getText().toString());
                    tvPrice11.setText("+" + tvPrice11.getText().toString());
                }
                // The formatted inflow returned for tvIn1 is reused for the twin view, so both
                // show identical text.
                String text = DataHelper.setFormatBigNum(tvIn1, bean.getMainIn(), 2, false);
                tvIn1.setText("" + text);
                tvIn11.setText(text);

                // The ratio is a fraction scaled by 100 before formatting, so 0.12 is formatted as
                // 12 and then gets "%".
                DataHelper.setText(tvZB1, DataHelper.setFormatNum(null, bean.getMainZb() * 100) + "%");
                DataHelper.setText(tvZB11, DataHelper.setFormatNum(null, bean.getMainZb() * 100) + "%");

                // The listener captures the final bean, so a tap opens the stock that was shown
                // when this listener was set.
                rootView.findViewById(R.id.choose_stock_item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStock(bean.getSymbol());
                    }
                });

            } else {
                rootView.findViewById(R.id.choose_stock_item1).setVisibility(View.GONE);
                rootView.findViewById(R.id.choose_stock_item11).setVisibility(View.GONE);
            }

            // Second preview row, filled the same way as the first.
            if (chooseStockBeanList.size() >= 2) {
                rootView.findViewById(R.id.choose_stock_item2).setVisibility(View.VISIBLE);

                final ChooseStockBean bean = chooseStockBeanList.get(1);
                tvName2.setText(bean.getName() + " " + bean.getSymbol().substring(2));
                tvName_2.setText(TextUtils.isEmpty(bean.getDate()) ? "" : (bean.getDate().length() > 5
                        ? bean.getDate().substring(5) : "") + " 入选至今涨幅");
                DataHelper.setRate(tvPrice2, bean.getRate(), 0, true);
                String text = DataHelper.setFormatBigNum(tvIn2, bean.getMainIn(), 2, false);
                tvIn2.setText("" + text);
                DataHelper.setText(tvZB2, DataHelper.setFormatNum(null, bean.getMainZb() * 100) + "%");

                rootView.findViewById(R.id.choose_stock_item21).setVisibility(View.VISIBLE);
                tvName21.setText(bean.getName() + " " + bean.getSymbol().substring(2));
                tvName_21.setText(TextUtils.isEmpty(bean.getDate()) ? "" : (bean.getDate().length() > 5
                        ? bean.getDate().substring(5) : "") + " 入选至今涨幅");
                DataHelper.setRate(tvPrice21, bean.getRate(), 0, true);
                tvIn21.setText(text);
                DataHelper.setText(tvZB21, DataHelper.setFormatNum(null, bean.getMainZb() * 100) + "%");

                if (bean.getRate() > 0) {
                    tvPrice2.setText("+" + tvPrice2.getText().toString());
                    tvPrice21.setText("+" + tvPrice21.getText().toString());
                }

                rootView.findViewById(R.id.choose_stock_item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStock(bean.getSymbol());
                    }
                });
            } else {
                rootView.findViewById(R.id.choose_stock_item2).setVisibility(View.GONE);
                rootView.findViewById(R.id.choose_stock_item21).setVisibility(View.GONE);
            }

            // Third preview row, filled the same way as the first.
            if (chooseStockBeanList.size() >= 3) {
                rootView.findViewById(R.id.choose_stock_item3).setVisibility(View.VISIBLE);
                final ChooseStockBean bean = chooseStockBeanList.get(2);
                tvName3.setText(bean.getName() + " " + bean.getSymbol().substring(2));
                tvName_3.setText(TextUtils.isEmpty(bean.getDate()) ? "" : (bean.getDate().length() > 5
                        ? bean.getDate().substring(5) : "") + " 入选至今涨幅");
                DataHelper.setRate(tvPrice3, bean.getRate(), 0, true);
                String text = DataHelper.setFormatBigNum(tvIn3, bean.getMainIn(), 2, false);
                tvIn3.setText("" + text);
                DataHelper.setText(tvZB3, DataHelper.setFormatNum(null, bean.getMainZb() * 100) + "%");

                rootView.findViewById(R.id.choose_stock_item31).setVisibility(View.VISIBLE);
                tvName31.setText(bean.getName() + " " + bean.getSymbol().substring(2));
                tvName_31.setText(TextUtils.isEmpty(bean.getDate()) ? "" : (bean.getDate().length() > 5
                        ? bean.getDate().substring(5) : "") + " 入选至今涨幅");
                DataHelper.setRate(tvPrice31, bean.getRate(), 0, true);
                tvIn31.setText(text);
                DataHelper.setText(tvZB31, DataHelper.setFormatNum(null, bean.getMainZb() * 100) + "%");

                if (bean.getRate() > 0) {
                    tvPrice3.setText("+" + tvPrice3.getText().toString());
                    tvPrice31.setText("+" + tvPrice31.getText().toString());
                }

                rootView.findViewById(R.id.choose_stock_item3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStock(bean.getSymbol());
                    }
                });
            } else {
                rootView.findViewById(R.id.choose_stock_item3).setVisibility(View.GONE);
                rootView.findViewById(R.id.choose_stock_item31).setVisibility(View.GONE);
            }
        }
        // Both widgets end in the content state whichever layout was shown.
        progressWidget.showContent();
        progressWidgetPermission.showContent();
    }

    /**
     * Empty symbols are ignored, so a tap on a row with no symbol does nothing.
     */
    private void openStock(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            StockDetailNavHelper.startStockDetailActivity(getActivity(), symbol);
        }
    }

    /**
     * Login is the only check here: a logged-in user gets the full list and anyone else gets the
     * preview.
     */
    private boolean hasPermission() {
        return QuotationHelper.getInstance().getNavigator().isLogin(getActivity());
    }

    boolean permission;

    private int allNum;
    /**
     * Next page to request, counted from 1; it rises after each usable response.
     */
    private int page = 1;
    /**
     * The handler is bound to the looper of the thread that constructs the fragment; each message
     * from LoadThread triggers a quote requery.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadStockQuote();
            return true;
        }
    });

    /**
     * Each filter button flips its flag, swaps its label and its checked or unchecked style, and
     * reloads from page one. The share button goes through the login navigator and records a
     * tracking event; the cancel button exists only in the share dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_choose_stock_whfl) {
            if (moderateVolume) {
                moderateVolume = false;
                tvWhfl.setText("温和放量+");
                tvWhfl.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvWhfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                moderateVolume = true;
                tvWhfl.setText("温和放量√");
                tvWhfl.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvWhfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (view.getId() == R.id.tv_choose_stock_zjfl) {
            if (fundInflow) {
                fundInflow = false;
                tvZjfl.setText("资金流入+");
                tvZjfl.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvZjfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                fundInflow = true;
                tvZjfl.setText("资金流入√");
                tvZjfl.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvZjfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (view.getId() == R.id.tv_choose_stock_dktr) {
            if (bullTrend) {
                bullTrend = false;
                tvDktr.setText("多头趋势+");
                tvDktr.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvDktr.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                bullTrend = true;
                tvDktr.setText("多头趋势√");
                tvDktr.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvDktr.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (view.getId() == R.id.tv_choose_stock_share) {
            QuotationHelper.getInstance().getNavigator().isToLogin(getActivity());
            AppUtil.buriedPoint(getActivity(), "click_dkxg_share");
        } else if (view.getId() == R.id.btn_cancel) {
            // shareDialog is assigned in createShareDialog, which is also the only place this
            // cancel listener is attached.
            shareDialog.dismiss();
        }
    }

    /**
     * Shows the logged-in spinner and reloads from page one with isRefresh set, so the filtered
     * result starts at the top.
     */
    private void onSwitchChange() {
        isRefresh = true;
        progressWidgetPermission.showProgress();
        allNum = 0;
        loadData();
    }

    /**
     * Runs on the main thread. Codes 10086 and 2000001 reload the watchlist from the database.
     * Code 9001 fetches the stock list through the model and then calls shareSuccess, whether the
     * fetch succeeds or fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent dataWrap) {
        if (dataWrap.getCode() == 10086
                || dataWrap.getCode() == 2000001) {
            symbols.clear();
            if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                    && DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null) {
                List<MStocksModel> stockList = DBManager.getInstance().getStocksGroupDao()
                        .getStockListByGroupId(DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id);

                if (stockList != null && !stockList.isEmpty()) {

                    synchronized (symbols) {
                        for (MStocksModel stocksModel : stockList) {
                            symbols.add(stocksModel.symbol);
                        }
                    }
                }
            }
            // After a row's add button has been used, only that row's add state is refreshed;
            // otherwise quotes are requeried, which redraws every row.
            if (currentAddPosition != -1) {
                chooseStockAdapter.refreshAddStatus(currentAddPosition, symbols);
            } else {
                loadStockQuote();
            }

        } else if (9001 == dataWrap.getCode()) {
            MGroupModel mGroupModel = DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
            // With no default group, "-1" is passed as the group id.
            new MyStockListModel().getStockList(mGroupModel == null ? "-1" : mGroupModel.group_id).subscribe(new Observer<List<MOptionalModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    shareSuccess();
                }

                @Override
                public void onNext(List<MOptionalModel> optionalModel) {
                    // The watchlist is rebuilt under its lock, keeping only entries that are
                    // non-null and have a non-empty symbol.
                    synchronized (symbols) {
                        symbols.clear();
                        if (optionalModel != null && !optionalModel.isEmpty()) {
                            for (MOptionalModel m : optionalModel) {
                                if (m != null && !TextUtils.isEmpty(m.getSymbol())) {
                                    symbols.add(m.getSymbol());
                                }
                            }
                        }
                    }
                    shareSuccess();
                }
            });
        }
    }

    /**
     * Index of the row whose add button was last tapped; it is -1 until then and is not reset in
     * this class.
     */
    private int currentAddPosition = -1;
    /**
     * Watchlist symbols from the default group; it is rebuilt on creation and on bus events, and
     * is locked while being filled.
     */
    List<String> symbols = new ArrayList<>();

    /**
     * Clearing needLoad stops the poller after its current sleep at the latest. The bus is
     * unregistered so events no longer reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        needLoad = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows a full-width dialog at the bottom of the screen. linScroll is made visible after the
     * post call but before the posted capture runs, so the screenshot includes it; getBitMap hides
     * it again afterwards.
     */
    public void createShareDialog() {
        shareDialog = new AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quote_dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.quote_share_dialog_style); // 添加动画
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp1 = window.getAttributes();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp1);
        ImageView iv_weibo = view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = view.findViewById(R.id.iv_wechat_user);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The capture runs once, and the same bitmap is shared by all three targets,
                // passed to the navigator as 0, 1 and 2.
                final Bitmap bitMap = getBitMap();
                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareScrollView(0, bitMap);
                        // Each share is followed by shareSuccess, which stores the permission flag
                        // and reloads.
                        shareSuccess();
                    }
                });
                iv_wechat_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareScrollView(1, bitMap);
                        shareSuccess();
                    }
                });
                iv_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareScrollView(2, bitMap);
                        shareSuccess();
                    }
                });
            }
        });
        linScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the permission through AppUtil, shows the progress spinner, recycles any earlier
     * screenshot and reloads from page one.
     */
    public void shareSuccess() {
        AppUtil.setChooseStockAndHotStockPermission("TYPE_CHOOSE", true);
        progressWidget.showProgress();
        allNum = 0;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        loadData();
    }

    /**
     * Hands the bitmap and the target index to the navigator, then closes the dialog.
     */
    private void shareScrollView(int what, Bitmap bitmap) {
        QuotationHelper.getInstance().getNavigator().shareChooseStockBitmap(getActivity(), what, bitmap);
        shareDialog.dismiss();
    }

    /**
     * The height is the sum of the scroll view's children, so the full scrollable content is
     * captured, not just the visible part. With children of 1200 and 300 px on a 1080 px wide
     * view, the RGB_565 bitmap (2 bytes per pixel) is 1080 by 1500, about 3.2 MB.
     */
    private Bitmap getBitMap() {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);

        // The section shown only for the capture is hidden again once drawn.
        linScroll.setVisibility(View.GONE);
        return bitmap;
    }
}
