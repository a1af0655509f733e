/*
 * Keeps one shared list of watched stocks in step with a push quote service. setStocks loads the
 * list, and subscribeQuote turns it into a subscription request that sorts codes into cn, hk and
 * us lists. Each pushed quote whose code matches a list item is written into that item and stored
 * through DBManager, and every listener added with setOnUpdatePriceListener then gets a copy of
 * the whole list on the main thread. A separate index subscription, built from defaultIndexCode
 * and stockType, feeds the single index listener. The unsubscribe calls resend the last request
 * built by the matching subscribe call, so they only act after it.
 */
package com.sina.lcs.quotation.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.lcs_quote_service.astock.AQuoteListener;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于行情的 获取、断开；
 */
public class MyStockSubscribeHelper {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock in getInstance never
     * hands out a half-built object.
     */
    private static volatile MyStockSubscribeHelper Instance = null;
    /**
     * Compared exactly, case included, with each index quote's quoteId. subscribeIndexQuote puts
     * it into the market list that stockType picks.
     */
    private String defaultIndexCode = "sh000001";
    /**
     * Null until the first setStocks call, which then keeps reusing this same list object. Read by
     * prepareJson, updateAdapterList and the quote listener.
     */
    private ArrayList<MOptionalModel> stocks = null;
    /**
     * Last stock request built by prepareJson; unSubscribeQuote resends it as an unsubscribe.
     */
    private SubArrayNew mSubArray;
    /**
     * Last index request built by subscribeIndexQuote, reused by unSubscribeIndexQuote.
     */
    private SubArrayNew mIndexSubArray;
    /**
     * For the index, 0 and 1 choose cn, 2 chooses hk and 3 chooses us. In subscribeQuote, 0 forces
     * a resend even when the list is unchanged.
     */
    private int stockType;

    /**
     * Quote callbacks post their listener calls through this handler, so listeners always run on
     * the main thread.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Each non-null listener passed in is appended, so adding the same one twice makes it run
     * twice per update.
     */
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<>();
    private OnUpdateIndexPriceListener onUpdateIndexPriceListener = null;
    /**
     * Starts true, so the first subscribeQuote call always builds and sends a request.
     */
    private boolean isDataChange=true;

    public interface OnUpdatePriceListener{
        void onUpdatePrice(List<MOptionalModel> stocks);
    }
    public interface OnUpdateIndexPriceListener{
        void onUpdateIndexPrice(AQuote aQuote);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static MyStockSubscribeHelper getInstance(){
        if (Instance == null)
        {
            synchronized (MyStockSubscribeHelper.class){
                if (Instance == null)
                    Instance = new MyStockSubscribeHelper();
            }
        }

        return Instance;
    }

    public MyStockSubscribeHelper setDefaultIndexCode(String defaultIndexCode) {
        this.defaultIndexCode = defaultIndexCode;
        return this;
    }

    public MyStockSubscribeHelper setStockType(int stockType) {
        this.stockType = stockType;
        return this;
    }

    /**
     * A null list counts as empty. The new items are copied into the held list, so the caller's
     * list object is not kept. isDataChange is true only when nothing was held or the new list
     * differs from the held one (MOptionalModel compares by symbol). For example, holding A, B and
     * passing A, B gives false, and subscribeQuote then skips resending unless stockType is 0, while
     * passing A, C or A, B, C gives true.
     */
    public synchronized MyStockSubscribeHelper setStocks(ArrayList<MOptionalModel> stocks) {
        if (stocks == null)
            stocks = new ArrayList<>();
        if(this.stocks == null)
            this.stocks = new ArrayList<>();

        // List.equals also compares order, so holding A, B and passing B, A counts as a change.
        if(this.stocks.isEmpty() || !this.stocks.equals(stocks)){
            isDataChange = true;
        }else {
            isDataChange = false;
        }

        // Clearing and refilling keeps the same list object rather than replacing it.
        this.stocks.clear();
        this.stocks.addAll(stocks);
        return this;
    }

    /**
     * Adds to the listener list rather than replacing, so earlier listeners keep getting updates.
     */
    public MyStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        if (onUpdatePriceListener != null)
            onUpdatePriceListeners.add(onUpdatePriceListener);
        return this;
    }
    /**
     * Replaces the only index listener; passing null stops index updates.
     */
    public MyStockSubscribeHelper setOnUpdateIndexPriceListener(OnUpdateIndexPriceListener onUpdateIndexPriceListener) {
        this.onUpdateIndexPriceListener = onUpdateIndexPriceListener;
        return this;
    }

    private void updateIndexPrice(AQuote aQuote){
        if (onUpdateIndexPriceListener!=null){
            onUpdateIndexPriceListener.onUpdateIndexPrice(aQuote);
        }
    }

    /**
     * Called only from the runnable that updateAdapterList posts, so it runs on the main thread
     * with a copied list.
     */
    private void onUpdatePrice(List<MOptionalModel> stocks){
        if (!onUpdatePriceListeners.isEmpty()){
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners){
                if (onUpdatePriceListener != null)
                    onUpdatePriceListener.onUpdatePrice(stocks);
            }
        }
    }

    /**
     * Added to the proxy by subscribeQuote and removed by unSubscribeQuote. Quotes that arrive
     * while the list is null or empty are dropped, and failures are ignored.
     */
    AQuoteListener mQuoteListener = new AQuoteListener() {
        @Override
        public void onProcess( Command command, AQuote aQuote) {
            if (stocks != null && stocks.size() > 0) {
                updateAdapterList(aQuote);
            }
        }

        @Override
        public void onFailure( Throwable e) {

        }
    };
    /**
     * Defers the check to the main thread, then passes on only quotes whose quoteId equals
     * defaultIndexCode as it is at that moment; failures are ignored.
     */
    AQuoteListener mIndexListener = new AQuoteListener() {
        @Override
        public void onProcess( Command command, final AQuote aQuote) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(defaultIndexCode, aQuote.quoteId)){
                        updateIndexPrice(aQuote);
                    }
                }
            });
        }

        @Override
        public void onFailure( Throwable e) {

        }
    };
    /**
     * Writes the quote into the first list item whose symbol matches, saves that item, then posts
     * a copy of the whole list to the price listeners. The post happens even when no item matched.
     */
    private synchronized void updateAdapterList(AQuote aQuote) {
        if (stocks == null || stocks.size() <= 0) {
            return;
        }
        if (aQuote == null)
            return;
        MOptionalModel stock = null;
        MOptionalModel matched = null;
        for (int i = 0; i < stocks.size(); i++) {
            stock = stocks.get(i);
            if (stock == null)
                continue;
            if (TextUtils.isEmpty(stock.getSymbol())){
                continue;
            }
            // Both sides are lowercased and dots are removed from the symbol, so a symbol "Ab.C"
            // matches a quoteId "ABC".
            String quoteCode = aQuote.quoteId.toLowerCase();
            String symbol = stock.getSymbol().toLowerCase();
            if (symbol.contains(".")) {
                symbol = symbol.replace(".","");
            }

            if (quoteCode.equals(symbol)) {

                stock.setCur_price(""+NumberUtil.formatWithTwoDecimal(aQuote.LsPri));
                // rate stays 0 when the previous close is 0, which avoids dividing by zero. For
                // example, LsPri 10.5 and PreClPri 10 give rate 0.05, so 5 is formatted as the
                // drift rate and 0.5 as the change.
                double rate = 0f;
                if(aQuote.PreClPri != 0){
                    rate = (aQuote.LsPri - aQuote.PreClPri) / aQuote.PreClPri;
                }
                double change = aQuote.LsPri - aQuote.PreClPri;
                stock.setState_code(aQuote.Status);
                stock.setTitle(aQuote.quoteName);
                stock.setDrift_rate(""+NumberUtil.formatWithTwoDecimal(rate * 100));
                stock.setDrift_date(""+NumberUtil.formatWithTwoDecimal(change));
                stock.setAll_rate(""+aQuote.TotVal);
                stock.setPre_cl_pri("" + NumberUtil.formatWithTwoDecimal(aQuote.PreClPri));
                matched = stock;
                break;
            }
        }
        // Only the matched item is written to the database; a quote that matches nothing changes
        // no stored data.
        if (matched != null)
            DBManager.getInstance().getStocksGroupDao().updateStock(matched);
        // The copy is a new list holding the same item objects, so a later setStocks cannot change
        // the list the main-thread listeners walk.
        final List<MOptionalModel> snapshot = new ArrayList<>(stocks);
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(snapshot);
            }
        });
    }

    /**
     * Sorts each non-null item by getStockType: 1 goes to cn, 2 to hk and 3 to us. Items with any
     * other type or an empty symbol are left out. mSubArray is replaced on every call.
     */
    private synchronized void prepareJson() {
        List<String> cn = new ArrayList<>();
        List<String> hk = new ArrayList<>();
        List<String> us = new ArrayList<>();

        if (stocks != null && stocks.size() > 0) {
            for (int i = 0; i < stocks.size(); i++) {
                MOptionalModel st = stocks.get(i);
                if (st == null)
                    continue;

                if (st.getStockType() == 1) {
                    String symbol = st.getSymbol();
                    if (!TextUtils.isEmpty(symbol)) {
                        cn.add(symbol);
                    }
                } else if (st.getStockType() == 2) {
                    String symbol = st.getSymbol();
                    if (!TextUtils.isEmpty(symbol)) {
                        // Uppercases the symbol, then turns every "HK" back into "hk"; for
                        // example, "hkabc" becomes "HKABC" and then "hkABC".
                        hk.add(symbol.toUpperCase().replace("HK", "hk"));
                    }
                } else if (st.getStockType() == 3) {
                    String symbol = st.getSymbol();
                    if (TextUtils.isEmpty(symbol))
                        continue;
                    String subCode = symbol;
                    // A leading dot is dropped and the rest lowercased, so ".abc" becomes "abc".
                    // Otherwise the part before the first dot is uppercased and the second part
                    // lowercased, so "abc.de" becomes "ABCde", "abc." becomes "ABC" and "a.b.c"
                    // becomes "Ab". A symbol with no dot is uppercased.
                    if (symbol.startsWith(".")) {
                        subCode = subCode.substring(1).toLowerCase();
                    } else if (symbol.contains(".")) {
                        String[] split = symbol.split("\\.");
                        String sub = "";
                        if (split.length > 1){
                            sub = split[1].toLowerCase();
                        }
                        subCode = split[0].toUpperCase() + sub;
                    } else {
                        subCode = subCode.toUpperCase();
                    }
                    us.add(subCode);
                }
            }
        }
        // All three lists are set even when empty, so an empty watch list still yields a request.
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        subAryBean.setCn(cn);
        subAryBean.setHk(hk);
        subAryBean.setUs(us);

        mSubArray = new SubArrayNew();
        mSubArray.setSubAry(subAryBean);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * 订阅行情
     */
    public void subscribeQuote() {
        // The list is rebuilt and resent only for stockType 0 or after setStocks saw a change.
        if (stockType == 0 || isDataChange) {
            prepareJson();
            if (mSubArray != null) {
                String sub = mSubArray.toJson();
                AQuoteProxy.getInstance().addMessageListener(mQuoteListener);
                AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, sub), null);
            }
        }
    }

    /**
     * 取消订阅
     */
    public void unSubscribeQuote() {
        if (mSubArray != null) {
            String subAry = mSubArray.toJson();
            // Renaming SubAry to UnSubAry turns the stored request into an unsubscribe for exactly
            // the codes last subscribed.
            String unSubAry = subAry.replace("SubAry", "UnSubAry");
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unSubAry), null);
            // mSubArray is kept after this, so calling again resends the same unsubscribe.
            AQuoteProxy.getInstance().removeMessageListener(mQuoteListener);
        }
    }

    /**
     * 订阅指数
     */
    public void subscribeIndexQuote() {
        // stockType 0 and 1 both use the cn list; any value other than 0 to 3 sends a request with
        // no list set.
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        if (stockType == 0) {
            List<String> cn = new ArrayList<>();
            cn.add(defaultIndexCode);
            subAryBean.setCn(cn);
        } else if (stockType == 1) {
            List<String> cn = new ArrayList<>();
            cn.add(defaultIndexCode);
            subAryBean.setCn(cn);
        } else if (stockType == 2) {
            List<String> hk = new ArrayList<>();
            hk.add(defaultIndexCode);
            subAryBean.setHk(hk);
        } else if (stockType == 3) {
            List<String> us = new ArrayList<>();
            us.add(defaultIndexCode);
            subAryBean.setUs(us);
        }

        mIndexSubArray = new SubArrayNew();
        mIndexSubArray.setSubAry(subAryBean);
        if (mIndexSubArray != null) {
            String sub = mIndexSubArray.toJson();
            AQuoteProxy.getInstance().addMessageListener(mIndexListener);
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, sub), null);
        }
    }

    /**
     * Sends an unsubscribe for the codes last sent by subscribeIndexQuote and detaches the index
     * listener; it does nothing before the first subscribeIndexQuote call.
     */
    public void unSubscribeIndexQuote() {
        if (mIndexSubArray != null) {
            String subAry = mIndexSubArray.toJson();
            String unSubAry = subAry.replace("SubAry", "UnSubAry");
            AQuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unSubAry), null);
            AQuoteProxy.getInstance().removeMessageListener(mIndexListener);
        }
    }

}
