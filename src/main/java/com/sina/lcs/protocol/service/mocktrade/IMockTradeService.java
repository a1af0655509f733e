/*
 * Declares the mock-trading module's link to the rest of the app through ARouter. It covers
 * opening links and stock quotes, share-button state, click statistics, the current and match
 * account ids, and sharing money, medal, win and clearance results as string maps.
 */
package com.sina.lcs.protocol.service.mocktrade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.Map;

public interface IMockTradeService extends IProvider {

    void jumpToLinkDetail(Context context, String url, boolean hideShare, boolean enableClose);

    void setCloseShareButton();

    boolean shouldShowShareButton();

    //统计接口
    void click(String source, Map<String, Object> params);

    void showStockQuote(Activity activity, String code);

    void onRequestSuccess(Activity activity, BaseEvent request);

    void setMockTradeAccountId(String id);

    String getAccountId();

    String getMatchAccountId();

    void click_moni_stock_more();

    void click_moni_medal_more();

    void shareMockTradeMoney(Context context,Map<String,String> params) ;

    void shareMockTradeMedal(Context context,Map<String,String> params) ;

    void shareMockTradeWin(Context context,Map<String,String> params) ;

    void shareMockTradeClearance(Context context,Map<String,String> params) ;

    Uri.Builder getCommenParams(Uri.Builder builder);

    /**
     * Has the same builder-in, builder-out shape as getCommenParams, so both can be chained on one
     * Uri.Builder.
     */
    Uri.Builder getNoParams(Uri.Builder builder);

}
