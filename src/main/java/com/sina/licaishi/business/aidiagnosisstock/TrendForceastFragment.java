/*
 * Shows up to two stocks with trend chart images and live quotes. reloadData reads the default
 * watchlist group from the local database and keeps only the symbols that isAstock accepts. If any
 * pass, it fetches chart image URLs for them; if none do, it fetches a hot-stock list from the
 * server. Both paths give at most two models to TrendForceastIntermediary, then subscribe to quote
 * pushes for those symbols, building mSubArray along the way. Pushes are re-posted to the main
 * looper, where updateQuote patches the matching model. onPause sends an unsubscribe derived from
 * that same mSubArray.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.TrendForceastModel;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendForceastFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TrendForceastIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;
    private FastScrollLinearLayoutManager linearLayoutManager;


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each time the fragment pauses, it drops the latest subscription. Nothing here subscribes
     * again on resume; that happens only after a fresh load.
     */
    @Override
    public void onPause() {
        super.onPause();
        unSubscribePopupQuote();
    }

    /**
     * getSymbolListString also replaces mSubArray, which unSubscribePopupQuote later reuses. The
     * listener is registered before the request is sent, so the first SUBSCRIBE_QUOTE_BACK is not
     * missed.
     */
    private void subscribePopupQuote() {
        String subAryString = getSymbolListString(intermediary.getData());
        AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
        AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subAryString), null);

    }

    /**
     * Builds the unsubscribe payload by renaming the SubAry key in the last subscribe JSON to
     * UnSubAry, sent under the same command. Before any subscription, nothing is sent and the
     * listener is not removed.
     */
    private void unSubscribePopupQuote() {
        if (mSubArray != null) {
            String popbScribe = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, popbScribe), null);
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }

    }

    /**
     * Only SUBSCRIBE_QUOTE_BACK is acted on. Other commands and failures are ignored.
     */
    AQuoteListener mQuoteListener = new AQuoteListener() {
        @Override
        public void onProcess(Command command, AQuote quote) {

            switch (command) {
                case SUBSCRIBE_QUOTE_BACK:
                    // updateQuote notifies the adapter, so it runs on the main thread. The null
                    // check runs there as well.
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (quote != null) {
                                updateQuote(quote);
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFailure(Throwable error) {

        }
    };

    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * The last subscription payload. It stays null until the first subscribe.
     */
    private SubArrayNew mSubArray;

    private void updateQuote(AQuote quote) {
        // The copy returned by getData holds the same model objects, header marker included, so
        // setting fields here changes what the adapter binds, and index i equals the row's
        // position in the intermediary. Only the first model whose symbol matches quoteId is
        // updated.
        for (int i = 0; i < intermediary.getData().size(); i++) {
            if (TextUtils.equals(intermediary.getData().get(i).getSymbol(), quote.quoteId)) {
                intermediary.getData().get(i).setDrift_price(BigDecimalUtil.format(quote.LsPri, 2));//现价
                // Change against the previous close. For example, a last price of 10.50 and a
                // close of 10.00 pass 0.50 and 10.00.
                String drift_rate = DataHelper.calculatePercent(quote.LsPri - quote.PreClPri, quote.PreClPri);
                intermediary.getData().get(i).setDrift_rate(drift_rate);//涨幅
                intermediary.getData().get(i).setStockName(quote.quoteName);//股票名称
                intermediary.getData().get(i).setState_code(quote.Status);//股票状态 是0和00
                intermediary.getData().get(i).setPre_cl_pri(quote.PreClPri + "");//昨收
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Marker models have no symbol and are skipped. A null or empty input still builds and stores
     * a payload with an empty cn list.
     */
    private String getSymbolListString(List<TrendForceastModel> konwData) {
        String subAry = "";
        mSubArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        List<String> comomonList = new ArrayList<>();

        if (konwData != null && konwData.size() > 0) {
            for (int i = 0; i < konwData.size(); i++) {
                String symbol = konwData.get(i).getSymbol();
                if (!TextUtils.isEmpty(symbol)) {
                    comomonList.add(symbol);
                }
            }
        }

        subAryBean.setCn(comomonList);
        mSubArray.setSubAry(subAryBean);
        subAry = mSubArray.toJson();

        return subAry;
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ailanding_page;
    }

    @Override
    public void initData() {
        initView();
        renderView();
    }

    @Override
    public void reloadData() {
        getData();
    }

    /**
     * Image URLs from the last stockImg response, paired with stockList by index.
     */
    private List<String> KlineList = new ArrayList<>();

    private List<MStocksModel> stockList = null;

    /**
     * If there is no default group, nothing is loaded and the list keeps its current rows.
     */
    private void getData() {
        //获取自选股
        MGroupModel groupModel = DBManager.getInstance()
                .getStocksGroupDao().getDefaultGroup();
        if (null != groupModel) {
            List<MStocksModel> list = new ArrayList<>();
            stockList = DBManager.getInstance()
                    .getStocksGroupDao()
                    .getStockListByGroupId(groupModel.group_id);
            if (stockList == null) {
                stockList = new ArrayList<>();
            }

            // has becomes true as soon as one stock passes isAstock. stockList is then refilled
            // with only those stocks, in their original order.
            boolean has = false ;
            for (MStocksModel item : stockList) {
                if (isAstock(item)){
                    has = true ;
                    list.add(item);
                }
            }
            stockList.clear();
            stockList.addAll(list);

            if (!has){
                // 热门
                loadHotStock();
            }else {
                // 图片
                loadStockImg();
            }

        }
    }

    /**
     * Looks at the symbol after its two-letter prefix, without the last character. "sh600000"
     * gives "60000" and passes, while "sh000001" gives "00000" and fails. "sz" symbols fail on
     * "399" or "395". Any other prefix, or a null symbol, returns false.
     */
    private boolean isAstock(MStocksModel item) {
        boolean isAstock = false ;
        String symbol = item.symbol ;

        if ( null != symbol) {
            if (symbol.startsWith("sh")) {
                if (!symbol.substring(2 , symbol.length() - 1).startsWith("000")){
                    isAstock = true ;
                }
            }else if (symbol.startsWith("sz")){
                if (!(symbol.substring(2 , symbol.length() - 1).startsWith("399"))
                        && !(symbol.substring(2 , symbol.length() - 1).startsWith("395"))){
                    isAstock = true ;
                }
            }
        }

        return isAstock ;
    }

    /**
     * A null result is ignored, and a failure shows errorInfo as a toast.
     */
    private void loadHotStock() {
        UserApi.stockPerspective("TrendForceastFragment", new ResponseCallback<List<TrendForceastModel>>() {
            @Override
            public void onSuccess(List<TrendForceastModel> string) {
                if (string != null) {
                    // subList keeps only the first two entries. Type 1 gives the hot-stock header
                    // without the search link.
                    intermediary.setData(string.size() > 2 ? string.subList(0, 2) : string, 1);
                    subscribePopupQuote();
                }
            }

            @Override
            public void onFailure(int i, String errorInfo) {
                ToastUtils.showToast(errorInfo);
            }
        });

    }

    /**
     * Builds rows from the filtered watchlist and the returned images. Price and rate start from
     * the stored values until quote pushes arrive.
     */
    private void loadStockImg() {
        //获取k线图接口数据
        UserApi.stockImg("TrendForceastFragment", new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> string) {
                if (string != null) {
                    KlineList = string ;
                    // 默认数据
                    int size = stockList.size() > 2 ? 2 : stockList.size();
                    size = KlineList.size() < size ? KlineList.size() : size;

                    List<TrendForceastModel> trendForceastModelList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        MStocksModel item = stockList.get(i);
                        // These models get no state code or previous close, so they bind in grey
                        // with "--" until updateQuote fills in Status and PreClPri.
                        TrendForceastModel trendForceastModel = new TrendForceastModel();
                        trendForceastModel.setSymbol(item.symbol);
                        trendForceastModel.setImage(KlineList.get(i));
                        trendForceastModel.setStockName(item.name);
                        trendForceastModel.setDrift_price(item.cur_price);
                        trendForceastModel.setDrift_rate(item.drift_rate);
                        trendForceastModelList.add(trendForceastModel);
                    }
                    intermediary.setData(trendForceastModelList, 0);
                    subscribePopupQuote();
                }
            }
            @Override
            public void onFailure(int i, String errorInfo) {
                ToastUtils.showToast(errorInfo);
            }
        });

    }

    /**
     * initView must run first because it creates linearLayoutManager. The adapter is handed to the
     * intermediary before any data arrives, since setData notifies it. Both load callbacks
     * dereference intermediary, which exists only after this method has run.
     */
    private void renderView() {
        recyclerView.setLayoutManager(linearLayoutManager);
        intermediary = new TrendForceastIntermediary(getContext());
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
    }
}
