/*
 * Declares the services a host application supplies to library modules: login and user state,
 * common request parameters and headers, server URLs, statistics, stock watchlist storage and many
 * screen jumps. ModuleProtocolUtils obtains an implementation from the BaseApp reachable from a
 * Context and forwards calls to it. When no BaseApp is reachable it falls back to its
 * EmptyProtocol, which does nothing and returns false, null or empty values. The interface itself
 * fixes no behaviour beyond these signatures.
 */
package com.sina.licaishilibrary.protocol;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.List;
import java.util.Map;

/**
 * 模块间的协议，提供通用的功能模块
 */

public interface CommonModuleProtocol {
    /**
     * 获取app来源
     *
     * @return 来源app,参考接口 AppSource
     */
    int getAppSource();

    /**
     * Codes an implementation may return from getAppSource. ModuleProtocolUtils.getAppSource
     * returns 0 when the protocol is null, and EmptyProtocol returns -1, so neither fallback
     * matches any of these four codes.
     */
    interface AppSource {
        int LCSUSER = 1;
        int LCSADMIN = 2;
        int ORGUSER = 3;
        int ORGADMIN = 4;
    }

    /**
     * ModuleProtocolUtils.getCommonParams appends each entry of this map to a Uri.Builder as a
     * query parameter; a null map adds nothing.
     */
    Map<String, String> getCommenParams();

    Map<String, String> getCommenHeaderMap();

    /**
     * Returned as-is by ModuleProtocolUtils.getHeader; EmptyProtocol returns null here, so callers
     * of getHeader can receive null.
     */
    HttpHeaders getCommenHeader();

    /**
     * ModuleProtocolUtils.isLogin wraps this and yields false for a null protocol; EmptyProtocol
     * also returns false.
     */
    boolean isLogin(Context context);

    /**
     * Reached through ModuleProtocolUtils.toLogin, which skips the call when the protocol is null.
     */
    void login(Context context);

    String isSimilar(Context context);

    void jumpToGKPH5(Activity activity, String url);

    void jumpToH5(Activity activity, String url, boolean islogin, boolean isfull, String actionBerType, boolean showActionBar);

    boolean hasGKPPermission();

    String isDiagnosis(Context context);

    void refreshUserAuth(Context context, String aid, String token);

    /**
     * Separate from isLogin; ModuleProtocolUtils.isToLogin forwards it with the same null-to-false
     * rule.
     */
    boolean isToLogin(Context context);

    boolean isTrade(Context context);

    String getTradeId(Context context);

    /**
     * ModuleProtocolUtils.getUID calls this without a null check on the protocol; EmptyProtocol
     * returns an empty string rather than null.
     */
    String getUID(Context context);

    String getDevicesId(Context context);

    String getToken(Context context);

    void handleShareEvent(Context context, ShareModel model, RefreshListener refreshListener);

    /**
     * 谨慎使用，主要是给运营等权限
     *
     * @return
     */
    @Deprecated
    boolean isAdminUser();

    /**
     * The overload below also takes an OnLinkUrlCallback, whose onLinkUrl receives a View;
     * EmptyProtocol ignores both forms.
     */
    void setURLClickEvent(TextView textView, View view);

    void setURLClickEvent(TextView textView, View view, OnLinkUrlCallback linkUrlCallback);

    /**
     * EmptyProtocol returns true here, unlike its other boolean methods, so
     * ModuleProtocolUtils.isToBindPhone reports true whenever no BaseApp is reachable.
     */
    boolean isToBoundPhone(Context context);

    /**
     * ModuleProtocolUtils.getBaseUrl substitutes a fixed URL only when the protocol is null;
     * EmptyProtocol returns null, which is passed on unchanged. getPushApiUrl and getVideoUrl
     * follow the same rule.
     */
    String getBaseUrl();

    String getPushApiUrl();

    /**
     * Called through ModuleProtocolUtils.umengStatic, which passes the same Context it used to
     * find the protocol.
     */
    void umengStatics(Context context, boolean showtoutiao);

    /**
     * ModuleProtocolUtils.dealLoginState forwards its Activity, event and flag in this order,
     * after finding the protocol from that Activity.
     */
    void dealLoginState(Activity activity, BaseEvent responseListener, boolean isLand);

    /**
     * ModuleProtocolUtils.getSensorEvent returns this directly unless the protocol is null;
     * EmptyProtocol gives null.
     */
    SensorStatisticEvent getSensorStatisticEvent();

    /**
     * Paired with getCommonType under the same int key; EmptyProtocol stores nothing, so its
     * getCommonType then returns null.
     */
    void saveCommonType(int appId, String obj);

    String getCommonType(int appId);

    void setgpsclicklistener(Context context, View bt, TalkTopModel currentModel, int gpsTag);

    void entranceclicklistener(Context context, View bt, TalkTopModel currentModel, int type);

    void BannerClickListener(View view, Context context, TalkTopModel currentModel, int bannerTag, String recordType, int recordTag);

    void turntosearch(Context context, View searchText);

    void turntomsg(Context context, View btnMsg);

    void turntoMsgPkgActivity(Activity activity, String pkgid, String messageCount, String isSelfTrade);

    void turntoPeepActivity(Context context, String uid, String visitid, String tag);

    void showRedPaper(AppCompatActivity activity, Bundle savedInstanceState);

    void turntoPointDetailActivity(Context context, String ideaId, String isTread, int standardFold);


    void turntoPointBagDetailActivity(Context context, String id);

    void turntoLcsDetailActivity(Context context, String pcode);



    void turntoLcsDetailActivity(Context context, String pcode, String from, boolean isStartActivity, boolean isTrade);

    void turntoAddCustomChooseActivity(Context context, String lcs_code, String from, boolean dbSystem);

    void turntoSelfTopActivity(Context context, String authorUid, String from);

    void turntoSilkInfoActivity(Context context, String silkId);

    void turntoUpdateSelfActivity(Context context, String pcode, String from);

    /**
     * Takes two codes for one stock, and EmptyProtocol answers false. delStockInDB accepts any
     * number of symbols, including none, through its varargs.
     */
    boolean checkStockIsChoose(String sinaCode, String symbol, Context context);

    void delStockInDB(String sinaCode, Context context, String... dbSymbol);

    boolean isDbsystem(Context context, String eventSource);

    /**
     * Both pay checks return int flags; EmptyProtocol returns 0 for each.
     */
    int IsComment_pay(Context context);

    int Is_pay(Context context);

    /**
     * EmptyProtocol returns null rather than an empty list here and in getDefaultGourpSymbols, so
     * code that iterates the result must check for null.
     */
    List<String> getStockSymbolList();

    void turnToBindPhone(Activity activity);

    void turnToBrokerListOrTrading(Context context, boolean isHomeMarket, int marketType, int isToken);

    void turn2HotSpotDetailActivity(Context homeContext, String uid);

    void turn2User(Context context, View imgUser);

    String getUserPhoto(Context context);

    /**
     * Paired with setPopuwindowshowTag, which takes a uid; EmptyProtocol keeps no tag and returns
     * null.
     */
    String getPopuwindowshowTag(Context context);

    void setPopuwindowshowTag(String uid, Context context);

    void logOutUser(Context context);

    void turnToStockNews(Context App_contect, int isrn);

    void turnToStockCloudPage(Context App_contect, int isrn, int ftag);

    void turnToAiAndTrendActivity(Context App_contect, int type);

    /**
     * 去登录页面
     * @param context
     */
    void turnToLogin(Context context);

    /**
     * 去理财师广场
     * @param context
     */
    void turnToLcsAll(Context context);

    /**
     * 去相似人
     * @param context
     * @param code
     */
    void turnToSimilarActivity(Context context,String code);

    /**
     * AI财商落地页
     * @param app_contect
     * @param url
     */
    void turnToAILandingPageActivity(Context app_contect, String url);

    /**
     * 动态详情
     * @param context
     * @param id
     */
    void turnToDynamicDetailActivity(Context context,String id);

    /**
     * 去圈子
     * @param context
     * @param id
     */
    void turnToCircleActivity(Context context,String id);

    /**
     * LcsPersonHomeActivity
     * @param context
     * @param uid
     */
    void turnToLcsPersonHomeActivity(Context context,String uid);

    /**
     *围观页
     * @param App_contect
     * @param parseMap
     */
    void turnToCircleLiveShareActivity(Context App_contect,Map<String,String> parseMap);

    /**
     * 模拟交易界面
     * @param activity
     * @param s_code
     * @param level
     * @param isStrongTip
     */
    void turnToMockTradeStock(Activity activity, String s_code, int level, boolean isStrongTip);

    /**
     * 模拟交易首页
     * @param context
     * @param isClearTask
     */
    void turnToMockMarketActivity(Context context, boolean isClearTask);

    /**
     * 去个股
     * @param context
     * @param symbol
     * @param name
     * @param code
     */
    void turnToGmgStockDetail(Activity context, String symbol, String name, String code);

    /**
     * LinkDetailActivity
     * @param context
     * @param title
     */
    void turnToLinkDetailActivity(Context context,String title);

    /**
     * 是否订阅自己的组合
     * @param lcs_code
     * @param context
     * @return
     */
    boolean isOpen(String lcs_code, Context context);

    /**
     * @description: 加自选
     * @param b
     * @param symbol
     */
    void addStockInDefaltGroup(Context context,String b, String symbol);

    /**
     * 获取播放次数
     * @return
     */
    String getPalyTime();

    /**
     * 是否选股权限
     * @param lcs_code
     * @param fullUseid
     * @return
     */
    boolean getUserChooseStockPermission(String lcs_code, long fullUseid);

    /**
     * 保存选股权限
     * @param lcs_code
     * @param fullUseid
     */
    void setUserChooseStockPermission(String lcs_code, long fullUseid);

    List<String> getDefaultGourpSymbols(Context context);

    /**
     * 去他山计划
     * @param context
     * @param goodsModel
     */
    void turnToSevenTwentyActivity(Context context,Object goodsModel);

    /**
     * 去扫一扫
     * @param context
     */
    void turn2ScanCodeActivity(Context context);

    /**
     * 团队分析状态
     * @param code
     * @param contect
     * @return
     */
    String getTeamStatus(String code, Context contect);

    /**
     * 保存团队分析状态
     * @param code
     * @param isOpen
     * @param contect
     */
    void setTeamStatus(String code, String isOpen, Context contect);

    /**
     * 获取用户信息基础model
     * @param context
     * @return
     */
    MCommonUserModel getUserInfo(Context context);

    /**
     * 获取首页全屏的根容器
     * @param activity
     * @return
     */
    FrameLayout getMainTabActivityFullScreenRootView(Activity activity);

    /**
     * 获取视频地址
     * @return
     */
    String getVideoUrl();

    /**
     * 关闭自选指数浮窗
     */
    void closeLcsWindowManger();

    /**
     * for lcsfund
     * @param data
     */
    void closeLcsWindowManger(String data);

    /**
     * 去服务商店
     * @param context
     */
    void goRichStore(Context context);

    /**
     * 保存理财师是否升级标识
     * @param lcs_code
     * @param isPlus
     * @param context
     */
    void setIsPlus(String lcs_code, String isPlus, Context context);

    /**
     * 获取理财师是否升级标识
     * @param lcs_code
     * @param context
     */
    String getIsPlus(String lcs_code, Context context);
}
