/*
 * Builds the order-entry header of a simulated stock trading screen, in buy or sell mode fixed at
 * construction. The stock field feeds a typed search in buy mode or a holdings popup in sell mode.
 * Picking a stock calls loadStockData, which fills the code field, the limit prices, the current
 * price, the buy/sell rows and, when buying, the maximum buyable amount shown as a hint. The code
 * field's tag holds "code,name" and is the shared state that decides whether text changes search
 * again, whether totals are shown and what order is submitted. setAccountData should come before
 * any amount math, since balance and commission start at zero; a confirmed, successful order
 * resets every field.
 */
package com.sina.licaishi.mock_trade.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.fragment.TradeFragment;
import com.sina.licaishi.mock_trade.listener.OnItemClickListener;
import com.sina.licaishi.mock_trade.listener.OnTradeEventListener;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.sina.licaishi.mock_trade.utils.StockDialogUtil;
import com.sina.licaishi.mock_trade.utils.StockUtils;
import com.sina.licaishi.mock_trade.utils.ViewUtil;
import com.sina.licaishi.mock_trade.view.pop.StockPopupWindow;
import com.sina.licaishi.mock_trade.view.pop.StockSellPopupWindow;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.model.MTradeBuySellModel;
import com.pelrezo.framework.network.volley.HttpCallback;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加买卖Header
 */
@NBSInstrumented
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class TradeHeaderView extends LinearLayout implements View.OnClickListener {

    // The two type values coincide with the side codes 1 and 2 that tradeBuySell sends, but
    // tradeBuySell writes those literals itself rather than passing these constants.
    public static final int TYPE_BUY_IN = 1;
    public static final int TYPE_SELL_OUT = 2;
    // Operator values are compared only against OPERATOR_MINUS, so any other value means plus in
    // changeTradePrice and changeTradeAmount.
    public static final int OPERATOR_MINUS = 3;
    public static final int OPERATOR_PLUS = 4;

    // Either TYPE_BUY_IN or TYPE_SELL_OUT. It picks the icons and which stub is inflated, whether
    // the maximum buyable is recomputed, the order side, and whether the hundred-share check
    // applies.
    private int mTradeType;

    /*页面上的控件*/
    private ClearableEditText mStockCodeEditText;//股票代码
    private EditText mTradePriceEditText;//委托价格
    private EditText mEntrustAmountEditText;//委托数量
    private TextView mDeclineLimitTextView;
    private TextView mSurgedLimitTextView;
    private ImageView mPricePlusImageView;
    private ImageView mPriceMinusImageView;
    private ImageView mAmountPlusImageView;
    private ImageView mAmountMinusImageView;
    private TextView mAllTextView;
    private TextView mHalfTextView;
    private TextView mOneThirdTextView;
    private TextView mQuarterTextView;
    private ViewStub mBuyInViewStub;
    private ViewStub mSellOutViewStub;
    private Button mTradeButton;
    private Button mTradeWithMarketPriceButton;
    private TextView mTotalPriceTextView;

    // Read by calculateMaxStockAmount; it stays 0 until setAccountData runs, so every computed buy
    // maximum is 0 before then.
    private float mBalance;//可用余额
    private String account_id;//账户ID
    // Written only by calculateMaxStockAmount, so the buy-mode position shortcuts use the value
    // from the latest price change or quote.
    private int mMaxStockAmount;//最大可买股票数量
    // Set from the chosen holding or from setSymbol(symbol, available); the sell-mode position
    // shortcuts divide it.
    private int mMaxStockSealAmount;//卖出时最大可卖股票数量
    // Holdings offered in sell mode's popup; when null or empty, clicking the code field only
    // shows a toast.
    private List<MAccountData.HoldInfoBean> mDelegateList;//可卖股票数据
    // Trading rate from setAccountData, passed to StockUtils.calculateTotalPrice both for the
    // shown total and for the max buyable loop.
    private float mTransactionCostCommission;

    // Shows the quote's buy/sell rows; it starts with ten placeholder rows, and clicking a priced
    // row copies its price into the price field.
    private MultiItemTypeAdapter<MTradeBuySellModel> mAdapter;

    private float total_available_amount;

    private RecyclerView mRecyclerView;

    private OnTradeEventListener mOnTradeEventListener;

    /*股票代码输入时搜索*/
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This also fires on programmatic setText. Text that matches the "code name" built
            // from the tag after a selection or quote does not search. Clearing the text skips the
            // search.
            Object tag = mStockCodeEditText.getTag();
            String text = s.toString().trim();
            // Example: tag "600000,ABC" becomes "600000 ABC" once the first comma is replaced,
            // which equals the text written after a selection, so no new search starts; typing one
            // more character makes them differ and searches with isSys true, which shows the
            // popup.
            if (!TextUtils.isEmpty(text)
                    && (tag == null || !text.equals(tag.toString().replaceFirst(",", " ").trim()))) {
                getSearchData(text, true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Constructor
     *
     * @param context
     */
    public TradeHeaderView(Context context, int tradeType, String account_id) {
        this(context, null, tradeType, account_id);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public TradeHeaderView(Context context, @Nullable AttributeSet attrs, int tradeType, String account_id) {
        super(context, attrs);
        mTradeType = tradeType;
        this.account_id = account_id;
        init();
    }

    private void init() {
        // Inflates into this LinearLayout, so every findViewById below searches the inflated
        // header.
        LayoutInflater.from(getContext()).inflate(R.layout.mock_trade_header_item_trade, this);

        // bindViews must run first because every later step uses the fields it sets; watchers are
        // attached last, after the placeholders are in place.
        bindViews();

        initStockView();

        initRecyclerView();

        setTextWatcher();
    }

    /**
     * 绑定页面控件
     */
    private void bindViews() {
        mStockCodeEditText = (ClearableEditText) this.findViewById(R.id.et_stock_code);
        mTradePriceEditText = (EditText) this.findViewById(R.id.et_trade_price);
        mEntrustAmountEditText = (EditText) this.findViewById(R.id.et_entrustment_amount);
        mDeclineLimitTextView = (TextView) this.findViewById(R.id.tv_decline_limit);
        mSurgedLimitTextView = (TextView) this.findViewById(R.id.tv_surged_limit);
        mPricePlusImageView = (ImageView) this.findViewById(R.id.iv_price_plus);
        mPriceMinusImageView = (ImageView) this.findViewById(R.id.iv_price_minus);
        mAmountPlusImageView = (ImageView) this.findViewById(R.id.iv_amount_plus);
        mAmountMinusImageView = (ImageView) this.findViewById(R.id.iv_amount_minus);
        mAllTextView = (TextView) this.findViewById(R.id.tv_all);
        mHalfTextView = (TextView) this.findViewById(R.id.tv_half);
        mOneThirdTextView = (TextView) this.findViewById(R.id.tv_one_third);
        mQuarterTextView = (TextView) this.findViewById(R.id.tv_quarter);
        mTotalPriceTextView = (TextView) this.findViewById(R.id.tv_total_price);
        mBuyInViewStub = (ViewStub) this.findViewById(R.id.view_stub_but_in);
        mSellOutViewStub = (ViewStub) this.findViewById(R.id.view_stub_sell_out);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The clear control resets all inputs, the tag, the rows and the limit labels, not only
        // the code text.
        mStockCodeEditText.setOnClearTextListener(new ClearableEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                //清空数据并重新加载基本信息
                resetStatus();
            }
        });
    }

    /**
     * 设置页面控件
     */
    private void initStockView() {
        // In sell mode the code field cannot be typed into; stocks come only from the holdings
        // list through a popup.
        if (mTradeType == TYPE_SELL_OUT) {//卖出向下箭头蓝色提示
            mPricePlusImageView.setImageResource(R.drawable.mock_trade_icon_plus_blue);
            mAmountPlusImageView.setImageResource(R.drawable.mock_trade_icon_plus_blue);
            mPriceMinusImageView.setImageResource(R.drawable.mock_trade_icon_minus_blue);
            mAmountMinusImageView.setImageResource(R.drawable.mock_trade_icon_minus_blue);
            mTradePriceEditText.setHint(R.string.mock_trade_reslib_tv_selling_price);
            mStockCodeEditText.setHint(R.string.mock_trade_reslib_tv_click_choose_stock_hint);
            mStockCodeEditText.setFocusable(false);
            mStockCodeEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mDelegateList == null || mDelegateList.isEmpty()) {
                        ToastUtils.showToast("当前无可卖股票");
                    } else {
                        StockSellPopupWindow stockSellPopupWindow = StockSellPopupWindow.getInstance();
                        stockSellPopupWindow.showPopupWindow(getContext(),
                                mDelegateList, mStockCodeEditText, mStockCodeEditText.getWidth(),
                                4, 0, 0);
                        // Choosing a holding stores its available quantity as the sell maximum and
                        // in the amount hint, then loads its quote, which sets the tag and the
                        // text.
                        stockSellPopupWindow.setCallBack(new StockSellPopupWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(MAccountData.HoldInfoBean data) {
                                if (data != null) {
                                    //更新委托数量提示
                                    mEntrustAmountEditText.setHint(
                                            getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint,
                                                    String.valueOf(data.getAvailable())));
                                    mMaxStockSealAmount = data.getAvailable();

                                    //获取行情
                                    loadStockData(data.getSymbol());
                                }
                            }
                        });
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });


            // Only the stub matching the mode is inflated.
            mSellOutViewStub.inflate();
        } else {
            mBuyInViewStub.inflate();
        }
        // Both limit labels start as placeholders; their tags stay null until a quote arrives, so
        // a market-price order before then stops at the price check in submitOrder.
        updateDeclineSurgeData(null, null);

        // The trade buttons are looked up after the stub inflate, so they are found even if they
        // sit in the inflated stub layout.
        mTradeButton = (Button) this.findViewById(R.id.btn_trade);
        mTradeWithMarketPriceButton = (Button) this.findViewById(R.id.btn_trade_with_market_price);
        /*初始化控件事件*/
        ViewUtil.setViewClickListener(this, mPriceMinusImageView, mPricePlusImageView
                , mAmountMinusImageView, mAmountPlusImageView, mTradeButton, mTradeWithMarketPriceButton,
                mAllTextView, mHalfTextView, mOneThirdTextView, mQuarterTextView);

    }

    /**
     * 构造股票买卖信息
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MultiItemTypeAdapter<>(getContext());
        mAdapter.addItemViewDelegate(new BuySellDelegate(), MTradeBuySellModel.class);
        mRecyclerView.setAdapter(mAdapter);

        // Placeholder rows are loaded before the click listener is set; their price is "--", and
        // clicks on such rows are ignored below.
        initStockTrade();

        mAdapter.setOnItemClickListener(new OnItemClickListener<MTradeBuySellModel>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MTradeBuySellModel data, int position) {
                // Copying the price already fires the price watcher, which recomputes the buy
                // maximum; the explicit hint update below repeats that computation.
                if (!"--".equals(data.trade_price)) {
                    mTradePriceEditText.setText(NumberUtils.formatWithTwoDecimal(data.trade_price));
                    //重新计算最大交易量
                    if (mTradeType == TYPE_BUY_IN) {
                        mEntrustAmountEditText.setHint(getContext().getString(
                                R.string.mock_trade_reslib_tv_entrust_amount_hint, calculateMaxStockAmount(NumberUtils.formatStringToFloat(data.trade_price),
                                        mStockCodeEditText.getText().toString()) + ""));
                    }
                }
            }
        });
    }

    /**
     * 初始股票交易信息
     */
    private void initStockTrade() {
        // Ten rows, one for each name index 0 to 9 in TRADE_NAMES_NEW, each with "--" in both
        // value slots.
        List<MTradeBuySellModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new MTradeBuySellModel(MTradeBuySellModel.TRADE_NAMES_NEW[i], "--", "--"));
        }
        mAdapter.refreshData(list);
    }

    @SuppressWarnings("ConstantConditions")
    private void setTextWatcher() {
        /*股票输入*/
        mStockCodeEditText.addTextChangedListener(textWatcher);
        /*委托价格*/
        mTradePriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalPrice();
                String trade_price = s.toString().trim();
                // Only buy mode recomputes the maximum; sell mode keeps the holding's available
                // quantity as its hint.
                if (!TextUtils.isEmpty(trade_price) && mTradeType == TYPE_BUY_IN) {
                    //重新计算最大交易量
                    mEntrustAmountEditText.setHint(
                            getContext().getString(mTradeType == TYPE_SELL_OUT ?
                                    R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint :
                                    R.string.mock_trade_reslib_tv_entrust_amount_hint,
                                    calculateMaxStockAmount(
                                            NumberUtils.formatStringToFloat(trade_price),
                                            mStockCodeEditText.getText().toString()
                                    ) + ""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*委托数量*/
        mEntrustAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Hides the total-price label; it is posted 3 seconds after the total is shown.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTotalPriceTextView.setVisibility(GONE);
        }
    };

    // Runs on every price or amount text change. It requires a non-empty tag, so nothing is shown
    // before a stock is chosen or after a reset.
    private void setTotalPrice() {
        String symbolName = "";
        if(null != mStockCodeEditText.getTag()){
            symbolName  = (mStockCodeEditText.getTag()).toString();
        }

        if (!TextUtils.isEmpty(symbolName)) {
            String price = mTradePriceEditText.getText().toString();
            String amount = mEntrustAmountEditText.getText().toString();
            // An amount of "0" is cleared. The setText fires the amount watcher again, which now
            // sees an empty amount and does nothing, so this cannot loop. Example: pressing minus
            // at 100 writes "0", which this branch empties while hiding the total.
            if (amount.equals("0")) {
                mEntrustAmountEditText.setText("");
                removeCallbacks(runnable);
                mTotalPriceTextView.setVisibility(GONE);
            } else {
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(amount)) {
                    String[] symbols = symbolName.split(",");
                    float priceValue = NumberUtils.formatStringToFloat(price);
                    int amountValue = NumberUtils.formatStringToInt(amount);
                    mTotalPriceTextView.setVisibility(VISIBLE);
                    // symbols[0] is the code part of the "code,name" tag.
                    float totalPrice = StockUtils.calculateTotalPrice(amountValue, priceValue, symbols[0], mTransactionCostCommission);
                    mTotalPriceTextView.setText(getContext().getString(R.string.mock_trade_reslib_tv_total_price,
                            (NumberUtils.formatWithTwoDecimal(totalPrice))));
                    // Removing the pending hide first restarts the 3-second window on each edit,
                    // so the label stays up until 3 s after the last change.
                    removeCallbacks(runnable);
                    postDelayed(runnable, 3 * 1000);
                }
            }
        }
    }

    /**
     * 搜索股票代码
     *
     * @param keyword key word
     * @param isSys
     */
    private void getSearchData(final String keyword, final boolean isSys) {
        // The keyword is lowercased before the request. With isSys true (typed text) the results
        // appear in a popup; with false (setSymbol) the first result is taken without asking.
        StockApi.getSearchData(TradeFragment.class.getSimpleName(), keyword.toLowerCase(), new HttpCallback<List<MSearchResultModel>>() {
            @Override
            public void onSuccess(final List<MSearchResultModel> data) {
                if (isSys) {
                    StockPopupWindow stockPopupWindow = StockPopupWindow.getInstance();
                    // The popup is screen width minus 24 dp; the cast requires the view's context
                    // to be an Activity.
                    stockPopupWindow.showPopupWindow(getContext(),
                            data, mStockCodeEditText,
                            (int) (DisplayUtils.getScreenWidth((Activity) getContext()) - DisplayUtils.dpToPx(getContext(), 24.0F)),
                            4, 0, 0);

                    stockPopupWindow.setCallBack(new StockPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(MSearchResultModel data) {
                            if (data != null) {
                                // The tag is set before the text so the code watcher sees matching
                                // text and does not start a second search.
                                mStockCodeEditText.setTag(data.getSymbol() + "," + data.getName());
                                mStockCodeEditText.setText(data.getSymbol() + " " + data.getName());
                                mStockCodeEditText.setSelection(mStockCodeEditText.getText().length());
                                //获取行情
                                loadStockData(data.getSymbol());
                            }

                        }
                    });
                } else if (data != null && !data.isEmpty()) {
                    // Only the first result is used; a null or empty list leaves the fields as
                    // they were. The tag again goes first to keep the watcher quiet.
                    mStockCodeEditText.setTag(data.get(0).getSymbol() + "," + data.get(0).getName());
                    mStockCodeEditText.setText(data.get(0).getSymbol() + " " + data.get(0).getName());
                    mStockCodeEditText.setSelection(mStockCodeEditText.getText().length());
                    //获取行情
                    loadStockData(data.get(0).getSymbol());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });

    }

    /**
     * 获取股票基础数据
     *
     * @param symbol stock symbol
     */
    private void loadStockData(final String symbol) {
        ArrayList<String> symbols = new ArrayList<>();
        symbols.add(symbol);
        // Fetches a quote map for a one-element symbol list and reads the entry keyed by the
        // requested symbol.
        StockApi.getHqInfo(TradeFragment.class.getSimpleName(), symbols, new HttpCallback<LinkedHashTreeMap<String, MStockHqModel>>() {
            @Override
            public void onSuccess(final LinkedHashTreeMap<String, MStockHqModel> data) {
                // Rewrites the tag and text from the quote's own code and name, tag first as in
                // getSearchData; this replaces whatever the user had typed in the field.
                mStockCodeEditText.setTag(data.get(symbol).getCode() + "," + data.get(symbol).getName());
                mStockCodeEditText.setText(data.get(symbol).getCode() + " " + data.get(symbol).getName());
                mStockCodeEditText.setSelection(mStockCodeEditText.getText().length());

                //更新跌停涨停
                updateDeclineSurgeData(data.get(symbol).getYesterdayClosingPrice(), data.get(symbol).getName());
                //更新委托价格以及可买数量
                mTradePriceEditText.setText(NumberUtils.formatWithTwoDecimal(data.get(symbol).getCur_price()));
                // Writing the price above already fired the price watcher; in buy mode the hint is
                // computed again here, inside a try block that only prints an exception.
                if (mTradeType == TYPE_BUY_IN) {
                    try {
                        mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_hint,
                                calculateMaxStockAmount(NumberUtils.formatStringToFloat(data.get(symbol).getCur_price()), mStockCodeEditText.getText().toString()) + ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //更新买卖列表
                mAdapter.refreshData(data.get(symbol).getTradeBuySellList());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * 更新跌停涨停
     *
     * @param preClosePrice
     */
    private void updateDeclineSurgeData(String preClosePrice, String name) {

        // A null or empty previous close shows placeholders and leaves the label tags as they
        // were.
        if (!TextUtils.isEmpty(preClosePrice)) {
            //跌停限制
            float declineLimit;
            float surgedLimit;
            float preClose = NumberUtils.formatStringToFloat(preClosePrice);

            // Each limit is the previous close times one minus or one plus the name-dependent
            // percent from StockUtils. Example with a percent of 0.1 and a close of 10.00: 9.00
            // and 11.00.
            declineLimit = preClose * (1 - StockUtils.getLimitPercent(name));
            surgedLimit = preClose * (1 + StockUtils.getLimitPercent(name));
            //重新设置跌停涨停
            ViewUtil.setHtmlText(mDeclineLimitTextView,
                    getContext().getString(R.string.mock_trade_reslib_tv_decline_limit
                            , NumberUtils.formatWithTwoDecimal(declineLimit)));

            ViewUtil.setHtmlText(mSurgedLimitTextView,
                    getContext().getString(R.string.mock_trade_reslib_tv_surged_limit,
                            NumberUtils.formatWithTwoDecimal(surgedLimit)));

            // The tags hold prices one cent inside each limit and serve as the market-price order
            // price: 9.01 and 10.99 in the example above.
            mDeclineLimitTextView.setTag(NumberUtils.formatWithTwoDecimal(declineLimit + 0.01f) + "");
            mSurgedLimitTextView.setTag(NumberUtils.formatWithTwoDecimal(surgedLimit - 0.01f) + "");
        } else {
            ViewUtil.setHtmlText(mDeclineLimitTextView, "跌停：--");
            ViewUtil.setHtmlText(mSurgedLimitTextView, "涨停：--");

        }
    }


    /**
     * 点击事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_price_minus) {//价格减
            changeTradePrice(OPERATOR_MINUS);
        } else if (view.getId() == R.id.iv_price_plus) {//价格加
            changeTradePrice(OPERATOR_PLUS);

        } else if (view.getId() == R.id.iv_amount_minus) {//委托数量减
            changeTradeAmount(OPERATOR_MINUS);
        } else if (view.getId() == R.id.iv_amount_plus) {//委托数量加
            changeTradeAmount(OPERATOR_PLUS);
        } else if (view.getId() == R.id.tv_all) {//委托数量-全仓
            // The argument is a divisor scaled by 100: 100, 200, 300 and 400 give full, half, a
            // third and a quarter; see getMinTradeAmount.
            mEntrustAmountEditText.setText(getMinTradeAmount(100));
        } else if (view.getId() == R.id.tv_half) {//委托数量-半仓
            mEntrustAmountEditText.setText(getMinTradeAmount(200));
        } else if (view.getId() == R.id.tv_one_third) {//委托数量-三分之一仓
            mEntrustAmountEditText.setText(getMinTradeAmount(300));
        } else if (view.getId() == R.id.tv_quarter) {//委托数量-四分之一仓
            mEntrustAmountEditText.setText(getMinTradeAmount(400));
        } else if (view.getId() == R.id.btn_trade) {//交易
            submitOrder(mTradePriceEditText.getText().toString(), false);
        } else if (view.getId() == R.id.btn_trade_with_market_price) {//以跌停或涨停价下单
            // Market-price order: buying uses one cent below the surge limit, selling one cent
            // above the decline limit, both read from the label tags.
            submitOrder(mTradeType == TYPE_BUY_IN ? (String) mSurgedLimitTextView.getTag() : (String) mDeclineLimitTextView.getTag(), true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置提交委托数量
     *
     * @param position
     */
    private String getMinTradeAmount(int position) {
        // Buy: integer division by position, then times 100, floors to a multiple of 100. Example
        // with a maximum of 1700: 1700, 800, 500 and 400 for full, half, third and quarter.
        if (mTradeType == TYPE_BUY_IN) {
            return String.valueOf((mMaxStockAmount / position) * 100);
        } else {
            // Sell: float division then truncation, so the result need not be a multiple of 100.
            // Example with 350 available: 350, 175, 116 and 87.
            return String.valueOf((int) ((float) mMaxStockSealAmount / position * 100.0F));

        }
    }

    /**
     * 交易
     *
     * @param order_price_s 委托价格
     * @param isUpAndDown   是否以跌停或涨停价下单
     */
    private void submitOrder(String order_price_s, final boolean isUpAndDown) {
        // Checks run in order: stock chosen (tag and text), price, amount, then for buys a
        // multiple of 100; the first failure shows a toast and returns.
        final String order_amount = mEntrustAmountEditText.getText().toString();
        String symbol = (String) mStockCodeEditText.getTag();
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(mStockCodeEditText.getText())) {
            ToastUtils.showToast("请输入股票代码");
            return;
        }
        final String order_price = order_price_s;
        if (TextUtils.isEmpty(order_price)) {
            ToastUtils.showToast("请输入价格");
            return;
        }

        if (TextUtils.isEmpty(order_amount)) {
            ToastUtils.showToast("请输入数量");
            return;
        }

        // The tag is expected as "code,name"; both parts go to the confirmation dialog, and only
        // the code goes with the order.
        final String[] symbols = symbol.split(",");

        // Sell orders skip this check, so amounts that are not whole hundreds can be sold.
        if (mTradeType == TYPE_BUY_IN && !NumberUtils.divisible(NumberUtils.formatStringToInt(order_amount), 100)) {
            ToastUtils.showToast("买入数量必须为整百股");
            return;
        }

        StockDialogUtil.showTradeConfirmDialog(getContext(), mTradeType == TYPE_BUY_IN, symbols[0], symbols[1]
                , order_price, order_amount, isUpAndDown, new StockDialogUtil.DialogCallBack() {
                    @Override
                    public void onConfirm(View view) {
                        // Nothing is sent until the dialog is confirmed; cancelling leaves all
                        // fields unchanged.
                        tradeBuySell(order_amount, symbols[0], order_price);
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                });
    }

    /**
     * 买入或卖出
     *
     * @param buy_amount 委托数量
     * @param code
     * @param buy_price  委托价格
     */
    private void tradeBuySell(String buy_amount, String code, String buy_price) {

        StockApi.submitOrder(getContext(), account_id, mTradeType == TYPE_BUY_IN ? 1 : 2, buy_amount, code, buy_price, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the listener refreshes its list, then every field is reset; on
                // failure the fields stay and any non-empty message is toasted.
                if (mOnTradeEventListener != null) {
                    mOnTradeEventListener.refreshDelegateList();
                }
                resetStatus();
                ToastUtils.showToast("委托成功");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * 委托价格
     *
     * @param action plus or minus
     */
    private void changeTradePrice(int action) {
        // An empty price does nothing. Otherwise one cent is subtracted or added, and the result
        // is floored at 0.01. Example: 0.01 minus gives 0.00, which is clamped back to 0.01.
        String price = mTradePriceEditText.getText().toString();
        if (!TextUtils.isEmpty(price)) {
            float x = NumberUtils.formatStringToFloat(price);
            if (action == OPERATOR_MINUS) {
                x -= 0.01f;
            } else {
                x += 0.01f;
            }
            if (x <= 0.01f) {
                x = 0.01f;
            }

            //重新计算可买数量
            if (mTradeType == TYPE_BUY_IN) {
                // The hint uses the new price before it is written; the setText below then fires
                // the price watcher, which computes the maximum once more.
                mEntrustAmountEditText.setHint(getContext().getString(
                        R.string.mock_trade_reslib_tv_entrust_amount_hint,
                        calculateMaxStockAmount(x, mStockCodeEditText.getText().toString()) + ""));
            }

            mTradePriceEditText.setText(NumberUtils.formatWithTwoDecimal(x));
        }
    }

    /**
     * 改变成交数量
     *
     * @param action plus or minus
     */
    private void changeTradeAmount(int action) {
        // Steps in lots of 100, floored at 0. Example: 100 minus gives 0, and writing "0" makes
        // setTotalPrice empty the field when a stock is selected.
        String amount = mEntrustAmountEditText.getText().toString();
        int x = NumberUtils.formatStringToInt(amount);
        if (action == OPERATOR_MINUS) {
            x -= 100;
        } else {
            x += 100;
        }
        if (x < 0) {
            x = 0;
        }
        mEntrustAmountEditText.setText(x + "");
    }

    /**
     * 重置
     */
    private void resetStatus() {
        // The code text is cleared while the old tag is still set; because the text is empty, the
        // code watcher skips its search. Clearing the tag next makes setTotalPrice return early
        // for the price and amount changes that follow.
        mStockCodeEditText.setText("");
        mStockCodeEditText.setTag("");
        mTradePriceEditText.setText("");
        mEntrustAmountEditText.setText("");
        mEntrustAmountEditText.setHint(R.string.mock_trade_reslib_tv_entrustment_amount);
        // Restores the ten placeholder rows and the limit placeholders; the limit tags keep their
        // last values.
        initStockTrade();
        updateDeclineSurgeData(null, null);
    }

    /**
     * 计算总价
     *
     * @param price  price
     * @param symbol str
     * @param count  count
     * @return total price
     */
    private float calculatePriceByAmount(float price, String symbol, int count) {
        // The same total computation as setTotalPrice, with count and price reordered for
        // StockUtils.
        return StockUtils.calculateTotalPrice(count, price, symbol, mTransactionCostCommission);
    }

    /**
     * 计算最大可买股票数
     *
     * @param price  price
     * @param symbol str(symbol,name)
     * @return max stock amount
     */
    private int calculateMaxStockAmount(float price, String symbol) {
        // The first guess is the whole lots the balance covers at the bare price. The loop then
        // steps down 100 shares while the total with costs is at or above the balance. Example:
        // balance 10000 at price 12.34 gives floor(10000 / 1234) = 8 lots, 800 shares; if the
        // costed total for 800 reaches 10000, it tries 700.
        int x = (int) Math.floor(mBalance / (price * 100)) * 100;
        // symbol is forwarded unchanged; every caller here passes the code field's displayed text.
        while (StockUtils.calculateTotalPrice(x, price, symbol, mTransactionCostCommission) >= mBalance && x > 0) {
            x -= 100;
            if (x < 0) {
                x = 0;
            }
        }

        if (x < 0) {
            x = 0;
        }
        // Stored so the buy shortcuts in getMinTradeAmount use the latest result.
        mMaxStockAmount = x;
        return x;
    }

    /**
     * 初始化
     *
     * @param mAccountData setInitData
     */
    public void setAccountData(MAccountData mAccountData) {
        // Null is ignored and the previous values remain. Float.valueOf throws if the rate string
        // is not a number.
        if (null != mAccountData) {
            this.mBalance = (float) mAccountData.getAvailable_money();
            this.mTransactionCostCommission = Float.valueOf(mAccountData.getTrans_rate());
        }
    }

    /**
     * 根据代码查询股票
     *
     * @param symbol stock symbol
     */
    public void setSymbol(String symbol) {
        // Searches and takes the first match without a popup.
        if (!TextUtils.isEmpty(symbol)) {
            getSearchData(symbol, false);
        }
    }

    /**
     * Set Symbol
     *
     * @param symbol
     * @param available
     */
    public void setSymbol(String symbol, int available) {
        // Sets the sell maximum and hint before the search; the quote load that follows changes
        // neither.
        if (!TextUtils.isEmpty(symbol)) {
            //设置可卖判断
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint,
                    String.valueOf(available)));
            mMaxStockSealAmount = available;
            getSearchData(symbol, false);

        }
    }

    /**
     * 设置持有股票数据（用于选择可卖股票）
     *
     * @param list 持有股票数据（用于选择可卖股票）
     */
    public void setDelegateListInfo(List<MAccountData.HoldInfoBean> list) {
        // Kept by reference; the popup reads it on each click of the code field.
        this.mDelegateList = list;
    }

    /**
     * 设置交易回调接口
     *
     * @param mOnTradeEventListener mOnTradeEventListener
     */
    public void setTradeEventListener(OnTradeEventListener mOnTradeEventListener) {
        this.mOnTradeEventListener = mOnTradeEventListener;
    }

    /**
     * 刷新买卖列表
     */
    public void refreshBuySellList() {
        // Reloads the quote only when the tag splits into exactly two parts. The reload also
        // overwrites the price field with the current price and, in buy mode, the max hint.
        String symbol = (String) mStockCodeEditText.getTag();
        if (!TextUtils.isEmpty(symbol)) {
            String[] symbols = symbol.split(",");
            if (symbols.length == 2) {
                loadStockData(symbols[0]);
            }
        }
    }

}
