/*
 * A ranked fund-flow list screen that shows one of five list types, chosen by a type string passed
 * in arguments ("自选", "沪深", "行业", "概念", "地区"). Lifecycle callbacks and the paging recycler views
 * all funnel into getData, which runs only once the view exists and the page is visible, and which
 * hands the request to FundsListPresenter. The presenter answers through the IFundsView methods,
 * and showDatas writes each page into the two linked adapters. Sort state (allAEi or rankKind plus
 * rankType) and the paging window (mStart, mSize) are shared fields that header clicks, paging
 * callbacks and refreshes all read and overwrite.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.adapter.FundsContentAdapter;
import com.sina.lcs.aquote.home.adapter.FundsNameAdapter;
import com.sina.lcs.aquote.home.presenter.FundsListPresenter;
import com.sina.lcs.aquote.home.view.IFundsView;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView;
import com.sina.lcs.aquote.widgets.PartialLoadRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list as two side-by-side lists: a fixed name column and a horizontally scrolling
 * content column. Vertical scrolling, horizontal scrolling and item clicks are kept in step
 * between them.
 */
public class FundsListFragment extends BaseFragment implements IFundsView {

    /**
     * The type string is stored under the TYPE key so that onCreate can read it back. A fragment
     * built without this factory has no type, and the type switches throughout the class would
     * match nothing.
     */
    public static FundsListFragment newInstance(String type) {
        FundsListFragment fragment = new FundsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used only as the argument key for the list type. Its value is not one of the type strings.
     */
    private static final String TYPE = "index";
    private String mFundsType;
    //stock's rankKind
    private static final int RANK_KIND_NET_MAX_ORD = 1; //净强度
    private static final int RANK_KIND_NET_MAIN_IN = 2; // 净流入
    private static final int RANK_KIND_MAIN_IN = 3; // 主力流入
    private static final int RANK_KIND_MAIN_OUT = 4; // 主力流出
    private static final int RANK_KIND_RATE = 5; //涨幅

    //plate's rankKind
    private static final int PLATE_TYPE_HANGYE = 1;//行业
    private static final int PLATE_TYPE_GAINIAN = 2;//概念
    private static final int PLATE_TYPE_AREA = 3;//地区

    //english rankKind
    private static final int EI_NET_MAX_ORD = 1000007; //净强度
    private static final int EI_NET_MAIN_IN = 1000008; //净流入
    private static final int EI_MAIN_IN = 1000009; // 主力流入
    private static final int EI_MAIN_OUT = 1000010; // 主力流出
    private static final int EI_RATE = 1000011; //涨幅
    private static final int EI_LSPRI = 1000012; //最新价


    //data rankType
    private static final int RANK_TYPE_UP = 0;//涨
    private static final int RANK_TYPE_DOWN = 1;//跌

    /**
     * Sort column sent for "自选" and "沪深". It holds one of the EI_* codes, while the plate types
     * use rankKind instead; the two are never read together.
     */
    private long allAEi = EI_NET_MAX_ORD;
    private int rankType = RANK_TYPE_UP;
    /**
     * Sort column for "行业", "概念" and "地区", holding one of the RANK_KIND_* values.
     */
    private int rankKind = RANK_KIND_NET_MAX_ORD;

    private int mStart = 0;//单次加载起始位置
    private int mSize = 25;//单次加载条目数
    private FundsListPresenter mPresenter;
    private static final int ITEM_COUNT_DEFAULT = 25;
    private static final int HS_ITEMS_DEFAULT = 200;
    private boolean isVisibleToUser = false;//是否需要加载数据
    private boolean isViewInitFinished;//组件是否初始化完成


    private PartialLoadRecyclerView mNameRv;
    private PartialLoadRecyclerView mContentRv;
    private ImageView mEmptyView;
    private ProgressLayout mProgressWidget;

    //组件
    private LinearLayout mTitleLayout;
    private LinkageHorizontalScrollView mTitleHs;//水平滚动view
    private LinkageHorizontalScrollView mContentHs;//水平滚动View
    private FundsNameAdapter mNameAdapter;
    private FundsContentAdapter mContentAdapter;
    /**
     * Cleared at the end of the first getData call that gets past its guard. While it stays true,
     * setUserVisibleHint and onActivityCreated each try a load, so whichever of them meets the
     * other's condition last starts the first fetch.
     */
    private boolean isFirstGetData = true;
    /**
     * Total row count given to both adapters and both recycler views. For "自选" it starts at 0, and
     * showDatas replaces it whenever the server count differs.
     */
    private int mTotalItems = ITEM_COUNT_DEFAULT;


    //标题栏
    private TextView mBtnNetMaxOrd;//净强度
    private TextView mBtnLsPri;//最新价
    private TextView mBtnRate;//涨幅
    private TextView mBtnNetMainIn;//净流入
    private TextView mBtnMainIn;//主力流入
    private TextView mBtnMainOut;//主力流出
    private TextView mRankView; //排序view，显示向上或向下的箭头
    private List<String> customStocks;// 自选股代码

    /**
     * Creates the presenter before any view exists, so every later getData call can use it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FundsListPresenter(this);

        //获取fragment传递的数据
        mFundsType = getArguments().getString(TYPE, "");//沪深 行业 地区 概念 自选

        // 自选股先从本地获取代码，接口按自选确定的代码取数据
        if (mFundsType.equals("自选")) {
            // For "自选" the symbol list comes from the local database, and the request later sends
            // exactly these codes.
            customStocks = DBManager.getInstance().getStocksGroupDao().getStockSymbolList();
            mTotalItems = 0;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i("234", "onActivityCreated");
        // Setting this flag before calling getData opens its first guard. The other guard still
        // needs isVisibleToUser to be true.
        isViewInitFinished = true;
        if (isFirstGetData) {
            getData(mStart, mSize);//每个Fragment获取数据
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are looked up here. The widgets are wired and the adapters built in onViewCreated,
        // which runs after this method returns.
        View view = inflater.inflate(R.layout.quote_fragment_funds_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("234", "onViewCreated");
        initWidget();
        // The adapters are sized with mTotalItems from onCreate, which is 0 for "自选" and 25
        // otherwise, until showDatas reports a real count.
        initAdapter(mTotalItems);
        initListeners();
    }

    /**
     * Called by the pager when the page's visibility changes, and possibly before the view is
     * created. In that case the flag is still recorded, and getData returns at once because
     * isViewInitFinished is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("234", "setUserVisibleHint---" + isVisibleToUser + "    " + mFundsType);
        this.isVisibleToUser = isVisibleToUser;


        // Only the first load is started here. Later visibility changes do not refetch on their
        // own.
        if (isFirstGetData) {
            getData(mStart, mSize);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Each resume rereads the "自选" symbols so that changes made elsewhere are picked up. It
        // then refetches the current window with the current sort.
        super.onResume();
        if (mFundsType.equals("自选")) {
            customStocks = DBManager.getInstance().getStocksGroupDao().getStockSymbolList();
        }
        getData(mStart, mSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever it holds once the fragment is gone.
        mPresenter.onDestroy();
    }

    private void initViews(View view) {

        mBtnNetMaxOrd = (TextView) view.findViewById(R.id.funds_net_max_ord);
        mBtnLsPri = (TextView) view.findViewById(R.id.funds_lspri);
        mBtnRate = (TextView) view.findViewById(R.id.funds_rate);
        mBtnNetMainIn = (TextView) view.findViewById(R.id.funds_net_main_in);
        mBtnMainIn = (TextView) view.findViewById(R.id.funds_main_in);
        mBtnMainOut = (TextView) view.findViewById(R.id.funds_main_out);

        mNameRv = (PartialLoadRecyclerView) view.findViewById(R.id.mRvName);
        mContentRv = (PartialLoadRecyclerView) view.findViewById(R.id.mRvContent);
        mTitleHs = (LinkageHorizontalScrollView) view.findViewById(R.id.mHSTitle);
        mContentHs = (LinkageHorizontalScrollView) view.findViewById(R.id.mHSContent);
        mTitleLayout = (LinearLayout) view.findViewById(R.id.mTitleLayout);
        mEmptyView = (ImageView) view.findViewById(R.id.funds_empty_view);
        mProgressWidget = (ProgressLayout) view.findViewById(R.id.progress_widget);
        // Starts in the content state so that an empty or error page appears only after a failed
        // or empty load.
        mProgressWidget.showContent();

        // Pointing the field at the default sort button before setupDrawable runs makes the
        // "previous button" check in setupDrawable find the same view. Nothing then has to be
        // reset on first draw.
        mRankView = mBtnNetMaxOrd;//默认 rankType 为 RANK_TYPE_UP（向上排序）
        setLsPriView();//根据分类设置最新价是否显示
        // The true flag first gives every header the unselected arrow, then gives the net-strength
        // header the arrow for the current rankType.
        setupDrawable(mBtnNetMaxOrd, true);


    }

    private void initWidget() {
        //nameRv和contentRv联动
        mNameRv.setNestedScrollingEnabled(false);
        mContentRv.setNestedScrollingEnabled(false);
        // Each list is given the other one, so scrolling one list vertically is meant to move the
        // other.
        mNameRv.setLinkageRecyclerView(mContentRv);
        mContentRv.setLinkageRecyclerView(mNameRv);
        //titleHs联动contentHs
        mTitleHs.setLinkageView(mContentHs);
        mContentHs.setLinkageView(mTitleHs);

        mContentHs.setRecyclerView(mNameRv);
        mTitleHs.setRecyclerView(mNameRv);

    }

    private void initAdapter(int totalItems) {

        // Both adapters start with the same total and type, so row positions match across the two
        // columns.
        mNameAdapter = new FundsNameAdapter(getContext(), totalItems, Finance.init(), mFundsType);
        mContentAdapter = new FundsContentAdapter(getContext(), totalItems, Finance.init(), mFundsType);

        mNameRv.setAdapter(mNameAdapter);
        mNameRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.setAdapter(mContentAdapter);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListeners() {

        // Any horizontal scroll of the header or the content calls removeScrollListener on both
        // vertical lists.
        mTitleHs.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mNameRv.removeScrollListener();
            mContentRv.removeScrollListener();
        });
        mContentHs.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mNameRv.removeScrollListener();
            mContentRv.removeScrollListener();
        });
        // Both columns open details by position, and goToDetail always reads that position from
        // the name adapter's data.
        mNameAdapter.setOnItemClickListener((data, position) -> goToDetail(position));
        mContentAdapter.setOnItemClickListener((data, position) -> goToDetail(position));
        // The window requested by paging is saved first, so a later refresh, resume or showDatas
        // uses the same start and size.
        mContentRv.setLoadDataListener((start, size) -> {
            mStart = start;
            mSize = size;
            getData(start, size);
        });
        mNameRv.setLoadDataListener((start, size) -> {
            mStart = start;
            mSize = size;
            getData(start, size);
        });

        // A touch-down on the name column calls fling(0) on the content scroller, halting any
        // ongoing horizontal fling.
        mNameRv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mContentHs.fling(0);
            }
        });
        // The latest-price header always sends the EI code, because this header is hidden for the
        // plate types (see setLsPriView).
        mBtnLsPri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onRankBtnClicked(EI_LSPRI,mBtnLsPri);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtnNetMaxOrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The same header maps to an EI_* code for stock lists and to a RANK_KIND_* value
                // for plate lists. With any other type string the click does nothing.
                switch (mFundsType) {
                    case "自选":
                    case "沪深":
                        onRankBtnClicked(EI_NET_MAX_ORD, mBtnNetMaxOrd);
                        break;
                    case "行业":
                    case "概念":
                    case "地区":
                        onRankBtnClicked(RANK_KIND_NET_MAX_ORD, mBtnNetMaxOrd);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                switch (mFundsType) {
                    case "自选":
                    case "沪深":
                        onRankBtnClicked(EI_RATE, mBtnRate);
                        break;
                    case "行业":
                    case "概念":
                    case "地区":
                        onRankBtnClicked(RANK_KIND_RATE, mBtnRate);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtnNetMainIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                switch (mFundsType) {
                    case "自选":
                    case "沪深":
                        onRankBtnClicked(EI_NET_MAIN_IN, mBtnNetMainIn);
                        break;
                    case "行业":
                    case "概念":
                    case "地区":
                        onRankBtnClicked(RANK_KIND_NET_MAIN_IN, mBtnNetMainIn);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtnMainIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                switch (mFundsType) {
                    case "自选":
                    case "沪深":
                        onRankBtnClicked(EI_MAIN_IN, mBtnMainIn);
                        break;
                    case "行业":
                    case "概念":
                    case "地区":
                        onRankBtnClicked(RANK_KIND_MAIN_IN, mBtnMainIn);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtnMainOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                switch (mFundsType) {
                    case "自选":
                    case "沪深":
                        onRankBtnClicked(EI_MAIN_OUT, mBtnMainOut);
                        break;
                    case "行业":
                    case "概念":
                    case "地区":
                        onRankBtnClicked(RANK_KIND_MAIN_OUT, mBtnMainOut);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The retry button on the error page reloads the last saved window and sort.
        mProgressWidget.findViewById(R.id.tv_refresh)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        //点击刷新
                        getData(mStart, mSize);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });


    }

    /**
     * 数据 转换 请求参数 （涨跌icon的点击切换）
     */
    private void figureRankType() {
        // Toggles between the two directions, so clicking a header twice in a row gives UP then
        // DOWN.
        if (rankType == RANK_TYPE_UP) {
            rankType = RANK_TYPE_DOWN;

        } else {
            rankType = RANK_TYPE_UP;
        }
    }

    /**
     * The parameter mRankView shadows the field of the same name. The field still holds the
     * previously selected header until setupDrawable replaces it.
     */
    private void onRankBtnClicked(int rankKind, TextView mRankView) {
        switch (mFundsType) {
            case "自选":
            case "沪深":
                // Example on "沪深": allAEi starts as EI_NET_MAX_ORD. Clicking net strength again
                // flips rankType to DOWN, while clicking rate sets allAEi to EI_RATE and resets
                // rankType to UP.
                if (allAEi == rankKind) {
                    figureRankType();
                } else {
                    allAEi = rankKind;
                    rankType = RANK_TYPE_UP;
                }
                break;
            case "行业":
            case "概念":
            case "地区":
                if (this.rankKind == rankKind) {
                    figureRankType();
                } else {
                    this.rankKind = rankKind;
                    rankType = RANK_TYPE_UP;
                }
                break;
        }
        // A new sort restarts at the top. Both lists jump to row 0 and the window restarts at 0.
        mNameRv.scrollToPosition(0);
        mContentRv.scrollToPosition(0);
        mStart = 0;
        // "自选" keeps whatever size the last paging call set, while every other type goes back to a
        // 25-row page.
        mSize = mFundsType.equals("自选") ? mSize : ITEM_COUNT_DEFAULT;
        getData(mStart, mSize);//排序后重新获取数据

        // Runs after rankType has been updated, so the arrow shows the new direction.
        setupDrawable(mRankView, false);

    }

    /**
     * Returns without doing anything until the view is built, the page is visible and a type is
     * set. This is why the lifecycle methods can call it freely.
     */
    private void getData(int start, int size) {

        if(!isViewInitFinished || !isVisibleToUser || mFundsType == null){
            return;
        }
        switch (mFundsType) {
            case "自选":
                // An empty symbol list sends no request. It shows the empty page when the network
                // is connected and the error page when it is not.
                if (customStocks != null && customStocks.size() > 0) {
                    mPresenter.getCustomStockFundsRank(allAEi, rankType, customStocks);
                } else {
                    //有网络时显示空视图，否则显示错误
                    if (NetworkUtil.isNetworkConnected(getContext())) {
                        showEmptyView();
                    } else {
                        mProgressWidget.showError();
                    }
                }
                break;
            case "沪深":
                mPresenter.getStockFundsRank(allAEi, rankType, start, size);
                break;
            case "行业":
                mPresenter.getPlateFinanceRank(PLATE_TYPE_HANGYE, rankType, rankKind, start, size);
                break;
            case "概念":
                mPresenter.getPlateFinanceRank(PLATE_TYPE_GAINIAN, rankType, rankKind, start, size);
                break;
            case "地区":
                mPresenter.getPlateFinanceRank(PLATE_TYPE_AREA, rankType, rankKind, start, size);
                break;
        }
        // Also cleared when "自选" had no symbols or the type matched no case, because only the
        // guard above returns early.
        isFirstGetData = false;
    }

    /**
     * The position must fall within the data currently held by the name adapter. Stocks open stock
     * detail, and plates open the in-plate ranking screen with the plate's code as "plate_key".
     */
    private void goToDetail(int position) {
        switch (mFundsType) {
            case "自选":
            case "沪深":
                String stockId = mNameAdapter.getDatas().get(position).getSecurityCode();
                StockDetailNavHelper.startStockDetailActivity(getActivity(), stockId);
                break;
            case "行业":
            case "概念":
            case "地区":
                Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
                intent.putExtra("plate_key", mNameAdapter.getDatas().get(position).getSecurityCode());
                startActivity(intent);
                break;
        }
    }

    /**
     * Plate lists have no latest-price column, so its header is removed from the layout with GONE.
     */
    private void setLsPriView() {
        switch (mFundsType) {
            case "自选":
            case "沪深":
                mBtnLsPri.setVisibility(View.VISIBLE);
                break;
            case "行业":
            case "概念":
            case "地区":
                mBtnLsPri.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds one StockRankBean per Finance that has a security code; entries with a null code are
     * dropped. For example, three items with one null code give two beans.
     */
    private List<StockRankBean> convert(List<Finance> data) {
        List<StockRankBean> rankBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            StockRankBean rankBean = new StockRankBean();
            if (data.get(i).getSecurityCode() != null) {
                rankBean.setStockId(data.get(i).getSecurityCode());
                rankBeans.add(rankBean);
            }
        }
        return rankBeans;
    }


    /**
     * Public so that getData can call it directly. It switches the progress layout to its empty
     * state.
     */
    public void showEmptyView() {
        mProgressWidget.showEmpty();
    }

    /**
     * 给所有标题设置未选中的箭头
     */
    private void initTextArrow(Drawable drawable) {
        // RxJava emits the six header views one by one and applies the same drawable to each. The
        // six views are therefore sharing one Drawable instance.
        Observable.fromArray(
                mBtnNetMaxOrd,
                mBtnLsPri,
                mBtnRate,
                mBtnNetMainIn,
                mBtnMainIn,
                mBtnMainOut)
                .forEach(view -> view.setCompoundDrawables(null, null, drawable, null));
    }

    /**
     * Both arrows are 8dp by 10dp. In this code, rankType UP shows the down-arrow image and DOWN
     * shows the up-arrow image.
     */
    private void setupDrawable(TextView mRankView, boolean isInit) {
        int dp8 = DensityUtil.convertDpToPx(getActivity(), 8);
        int dp10 = DensityUtil.convertDpToPx(getActivity(), 10);
        Drawable noneDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.quote_list_arrow_unselected);
        Drawable rankTypeDrawable = getResources().getDrawable(rankType == RANK_TYPE_UP ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        noneDrawable.setBounds(0, 0, dp8, dp10);
        rankTypeDrawable.setBounds(0, 0, dp8, dp10);

        if (isInit) {
            initTextArrow(noneDrawable);
            //setCompoundDrawables使drawable固定为setBounds的大小
        }

        // Clears the arrow on the previously selected header only when the selection moved to
        // another header. A repeat click on the same header just swaps its arrow.
        if (mRankView != this.mRankView) {
            this.mRankView.setCompoundDrawables(null, null, noneDrawable, null);
        }
        mRankView.setCompoundDrawables(null, null, rankTypeDrawable, null);
        // Remembers the new header so that the next click can clear it.
        this.mRankView = mRankView;
    }

    @Override
    public void showLoading() {
        // Loading is shown as an activity-level dialog, not inside the progress layout.
        ProgressDialogUtil.showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss(getActivity());
    }

    /**
     * totalItems is the count reported with this page, and datas is placed at the window last
     * saved in mStart and mSize.
     */
    @Override
    public void showDatas(List<Finance> datas, int totalItems) {

        mProgressWidget.showContent();
        // For "沪深" the reported count is ignored and replaced by the fixed 200.
        if (mFundsType.equals("沪深")) {
            totalItems = HS_ITEMS_DEFAULT;//沪深默认只有200条数据
        }
        //总条目数目是否改变
        if (mTotalItems != totalItems) {
            // All four views are updated together, so the adapters and the paging recycler views
            // agree on how many rows exist.
            mTotalItems = totalItems;
            mNameAdapter.setTotalItemCounts(mTotalItems);
            mContentAdapter.setTotalItemCounts(mTotalItems);
            mNameRv.setTotalItemCount(mTotalItems);
            mContentRv.setTotalItemCount(mTotalItems);
        }

        // Both adapters receive the same page and offset, which keeps the name and content rows
        // aligned.
        mNameAdapter.setData(datas, mStart, mSize);
        mContentAdapter.setData(datas, mStart, mSize);
    }

    @Override
    public void showError(String msg) {
        // The message is not displayed; the progress layout just switches to its error state,
        // whose refresh button retries the load.
        mProgressWidget.showError();
    }
}
