/*
 * Process-wide holder for the app Context, a stock cache keyed by lowercased market code, and two
 * interfaces supplied by the host app: Provider for optional-stock storage and user flags, and
 * Navigator for screens, sharing, login and tracking. init must run before getContext, getString
 * or the cache-backed lookups are relied on, because they read what init stores. getStock(Stock)
 * fills the cache on a miss, first from FdzqDbHelper and otherwise from the stock passed in.
 */
package com.sina.lcs.quotation.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.db.FdzqDbHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class QuotationHelper {
    private static volatile QuotationHelper instance;
    /**
     * init replaces this map with the caller's own map object, so entries added here also show up
     * in the caller's map.
     */
    private HashMap<String, Stock> stocksCache = new HashMap<>();
    private Context context;
    private Provider provider;
    private Navigator navigator;
    private boolean isDebug;

    public static QuotationHelper getInstance() {
        if (instance == null) {
            synchronized (QuotationHelper.class) {
                if (instance == null) {
                    instance = new QuotationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the given references as they are; a later init call replaces both.
     */
    public void init(Context context, HashMap<String, Stock> stocksCache){
        this.context = context;
        this.stocksCache = stocksCache;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only looks up the cache and never loads; the code is lowercased, so "SH1" and "sh1" find the
     * same entry. A null code throws.
     */
    public Stock getStock(String simpleCode) {
        return stocksCache.get(simpleCode.toLowerCase());
    }

    /**
     * Returns the cached entry under the stock's lowercased market code if present. On a miss, a
     * stock with an empty market or symbol is cached as passed without touching the database.
     * Otherwise the database copy is cached and returned; if there is none, the passed stock is
     * saved to the database, cached and returned. Synchronized, so two callers missing the same
     * code do not both save it.
     */
    public synchronized Stock getStock(Stock stock) {
        Stock cacheStock = stocksCache.get(stock.getMarketCode().toLowerCase());
        if (cacheStock == null) {
            if (Strings.isNullOrEmpty(stock.market) || Strings.isNullOrEmpty(stock.symbol)) {
                stocksCache.put(stock.getMarketCode().toLowerCase(), stock);
                cacheStock = stock;
            } else {
                cacheStock = FdzqDbHelper.getInstance().getStock(stock.getMarket(), stock.symbol);
                if (cacheStock != null) {
                    stocksCache.put(cacheStock.getMarketCode().toLowerCase(), cacheStock);
                } else {
                    FdzqDbHelper.getInstance().saveOrUpdate(stock);
                    stocksCache.put(stock.getMarketCode().toLowerCase(), stock);
                    cacheStock = stock;
                }
            }
        }
        return cacheStock;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Resolves through the Context given to init, so it fails before init.
     */
    public String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Implemented by the host app and installed with setProvider.
     */
    public interface Provider {
        boolean canStoreQuote();

        void storeOptional(Stock stock);

        boolean removeOptional(Stock stock);

        boolean isExistOptional(Stock stock);

        boolean isChina(); // 是否中国用户

        boolean isLevel2();

        Observable<Boolean> isShowKp(Stock stock);

    }

    /**
     * Implemented by the host app and installed with setNavigator; getNavigator returns null until
     * then.
     */
    public interface Navigator {

        void turnToAiTrendActivity(Activity activity, int trendType);

        void turntoLcsDetailActivity(Context context, String lcsId);

        void turnToMyStockAnno(Context context);

        void turnToMockMarketActivity(Context context);

        void turnToMyStockNews(Context context);

        void share(Context context, String title, String content, String url);

        void showSimilarSearch(Activity activity, int selectImgUrl);

        List<String> getCustomStocks(Activity activity);

        void showSimilarAndWX(Activity activity, String imageSrc);

        void shareChooseStockBitmap(Activity activity, int days, Bitmap bitmap);

        void shareBitmap(Activity activity, Bitmap detailBitmap);

        boolean hasGKPPermission();

        List<String> getDefaultGourpSymbols(Context context);

        boolean hasChooseStockAndHotStockPermission(String mGroup_id);

        void setChooseStockAndHotStockPermission(String group_id);

        void turntoPointBagDetailActivity(Context context, String id);

        void turntoPointDetailActivity(Context context, String id, String name, int mOptionTag);

        //跳转到图片导入股票
        void turnToStockImportByImageActivity(Context context);

        //设备号
        String getDeviceId();

        boolean isToLogin(Context context);

        boolean isLogin(Context context);

        /**
         * 诊断接口
         *
         * @param context
         */
        String isDiagnosis(Context context);

        void toTradeActivity(Context mContext, String symbol, String name);

        void sensorEvent(String event, Map<String,Object> param);

        void buriedPoint(Context context, String pageName);

        //刷新用户token
        void refreshUserAuth(Context context, String uid, String token);

        //链接详情
        void turnToLinkDetailActivity(Context context, String url);

        //跳转网页
        void toWebActivity(Context context, String name, String url);

        //拉起问问
        void toQuestionAtctivity(Context context, Map params);

    }
}
