/*
 * Static helpers that let library code call host-provided services without knowing the host. Each
 * helper resolves a CommonModuleProtocol from a Context through getBaseApp and
 * getCommonModuleProtocol, then forwards the call, so every call repeats the lookup and nothing is
 * cached. When no BaseApp is reachable, the lookup yields a fresh EmptyProtocol whose no-op
 * answers flow back to the caller. The fixed defaults in the URL, header and sensor helpers apply
 * only when the BaseApp itself hands back null. Boolean helpers turn a null protocol into false,
 * and void helpers skip the call.
 */
package com.sina.licaishilibrary.protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.List;
import java.util.Map;

public class ModuleProtocolUtils {

    /**
     * Goes through the deprecated isAdminUser; a null protocol and EmptyProtocol both give false.
     */
    public static boolean isAdminUser(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        return commonModuleProtocol != null && commonModuleProtocol.isAdminUser();
    }

    /**
     * Zero stands for a null protocol, while EmptyProtocol answers -1, so the two fallbacks can be
     * told apart; neither is an AppSource code.
     */
    public static int getAppSource(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        return commonModuleProtocol == null ? 0 : commonModuleProtocol.getAppSource();
    }

    public static void umengStatic(Context context, boolean showtoutiao) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol != null) {
            commonModuleProtocol.umengStatics(context, showtoutiao);
        }

    }

    /**
     * With no reachable BaseApp this returns true, because EmptyProtocol.isToBoundPhone returns
     * true; only a null protocol gives false.
     */
    public static boolean isToBindPhone(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        return commonModuleProtocol != null && commonModuleProtocol.isToBoundPhone(context);
    }

    /**
     * False both for a null protocol and under EmptyProtocol.
     */
    public static boolean isToLogin(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        return commonModuleProtocol != null && commonModuleProtocol.isToLogin(context);
    }

    /**
     * The Activity is used both to find the protocol and as the first argument, and the flag is
     * forwarded unchanged; with no protocol nothing happens.
     */
    public static void dealLoginState(Activity act, BaseEvent rl,boolean jumpToLan) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(act);
        if (commonModuleProtocol != null) {
            commonModuleProtocol.dealLoginState(act, rl,jumpToLan);
        }
    }

    /**
     * True only when a host protocol exists and reports a login; EmptyProtocol gives false.
     */
    public static boolean isLogin(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        return commonModuleProtocol != null && commonModuleProtocol.isLogin(context);
    }

    /**
     * Calls login, not turnToLogin; the two are separate interface methods.
     */
    public static void toLogin(Context context) {
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(context);
        if (commonModuleProtocol != null) {
            commonModuleProtocol.login(context);
        }
    }

    /**
     * Uses the BaseApp's protocol when getBaseApp can reach a BaseApp from the context.
     * Any other Context gets a new EmptyProtocol on each call. The null checks in the callers
     * therefore only matter when the BaseApp itself returns null.
     */
    public static CommonModuleProtocol getCommonModuleProtocol(Context context) {
        // A null context also comes back from getBaseApp as null, so the result is an
        // EmptyProtocol rather than an exception.
        BaseApp baseApp = getBaseApp(context);
        return baseApp != null ? baseApp.getCommonModuleProtocol() : new EmptyProtocol();
    }

    public static String getUID(Context cobtext) {
        // Unlike the boolean helpers this has no null check, so a BaseApp returning a null
        // protocol makes it throw NullPointerException. Under EmptyProtocol it returns an empty
        // string.
        return getCommonModuleProtocol(cobtext).getUID(cobtext);
    }

    public static MCommonUserModel getUserInfo(Context cobtext) {
        // Same unchecked dereference as getUID; under EmptyProtocol the result is a freshly
        // constructed MCommonUserModel on each call, never null.
        return getCommonModuleProtocol(cobtext).getUserInfo(cobtext);
    }

    /**
     * Resolves the BaseApp itself, an Activity whose Application is a BaseApp, or any other
     * context whose application context is a BaseApp.
     */
    @Nullable
    public static BaseApp getBaseApp(Context context) {
        if (context == null) return null;
        if (context instanceof BaseApp) {
            return ((BaseApp) context);
        }
        if (context instanceof Activity) {
            Application app = ((Activity) context).getApplication();
            if (app instanceof BaseApp) {
                return ((BaseApp) app);
            }
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof BaseApp) {
            return ((BaseApp) appContext);
        }
        return null;
    }

    public static Uri.Builder getCommonParams(Uri.Builder builder, Activity activity) {
        // Takes an Activity, but the lookup is the same as for any Context. Null is returned only
        // when the BaseApp yields a null protocol, and in that case the builder is left untouched.
        CommonModuleProtocol commonModuleProtocol = getCommonModuleProtocol(activity);
        if (commonModuleProtocol == null) {
            return null;
        } else {
            Map<String, String> map = commonModuleProtocol.getCommenParams();
            // EmptyProtocol returns a null map, so under it the builder comes back unchanged.
            if (map != null) {
                // Each entry is appended, not set, so calling this twice on one builder repeats
                // every parameter. Parameter order follows the map's iteration order. Uri.Builder
                // encodes keys and values, so a map {"a":"1 2"} on a builder for path /x gives
                // /x?a=1%202.
                for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                    Map.Entry en = stringStringEntry;
                    builder.appendQueryParameter((String) en.getKey(), (String) en.getValue());
                }
            }
            // The same builder instance is returned, so callers may chain on it.
            return builder;
        }
    }

    /**
     * The new HttpHeaders default applies only to a null protocol. Under the EmptyProtocol fallback
     * this returns null.
     */
    public static HttpHeaders getHeader(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        return protocol == null ? new HttpHeaders(new HttpHeaders.Builder()) : protocol.getCommenHeader();
    }

    public static String getBaseUrl(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        // The fixed URL is used only for a null protocol; EmptyProtocol.getBaseUrl returns null,
        // so with no reachable BaseApp this method returns null.
        return protocol == null ? "http://api.example/apic1/" : protocol.getBaseUrl();
    }

    public static SensorStatisticEvent getSensorEvent(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        // getInstance is called only when the protocol is null; EmptyProtocol yields null, so
        // callers reached without a BaseApp get null.
        return protocol == null ? SensorStatisticEvent.getInstance("") : protocol.getSensorStatisticEvent();
    }

    public static String getPushApiUrl(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        // Same default as getBaseUrl and the same null result under EmptyProtocol.
        return protocol == null ? "http://api.example/apic1/" : protocol.getPushApiUrl();
    }

    public static String getVideoUrl(Context context) {
        CommonModuleProtocol protocol = getCommonModuleProtocol(context);
        // Falls back to its own fixed address only for a null protocol; EmptyProtocol.getVideoUrl
        // returns null.
        return protocol == null ? "http://video.example/video.php" : protocol.getVideoUrl();
    }

    /**
     * Fallback used when no BaseApp can be found from a Context; a new instance is made per lookup
     * and it holds no state. Its void methods have empty bodies, and its queries answer false,
     * null, 0 or an empty string. The exceptions are isToBoundPhone returning true, getAppSource
     * returning -1 and getUserInfo returning a new MCommonUserModel.
     */
    static class EmptyProtocol implements CommonModuleProtocol {

        @Override
        public Map<String, String> getCommenParams() {
            // A null map is how getCommonParams learns there are no parameters to add.
            return null;
        }

        @Override
        public Map<String, String> getCommenHeaderMap() {
            return null;
        }

        @Override
        public HttpHeaders getCommenHeader() {
            return null;
        }

        @Override
        public boolean isLogin(Context context) {
            return false;
        }

        @Override
        public void login(Context context) {

        }

        @Override
        public String isSimilar(Context context) {
            // Empty string rather than null, like isDiagnosis and getUID.
            return "";
        }

        @Override
        public void jumpToGKPH5(Activity act, String url) {

        }

        @Override
        public void jumpToH5(Activity act, String url, boolean islogin, boolean fromguide, String isindex, boolean iscouponactivity) {

        }

        @Override
        public boolean hasGKPPermission() {
            return false;
        }

        @Override
        public String isDiagnosis(Context context) {
            return "";
        }

        @Override
        public void refreshUserAuth(Context context, String aid, String token) {

        }

        @Override
        public boolean isToLogin(Context context) {
            return false;
        }

        @Override
        public boolean isTrade(Context context) {
            return false;
        }

        @Override
        public String getTradeId(Context context) {
            // Trade id, device id and token come back null rather than empty, unlike getUID.
            return null;
        }

        @Override
        public String getUID(Context context) {
            // An empty uid, not null, reaches callers of ModuleProtocolUtils.getUID.
            return "";
        }

        @Override
        public String getDevicesId(Context context) {
            return null;
        }

        @Override
        public String getToken(Context context) {
            return null;
        }

        @Override
        public void handleShareEvent(Context context, ShareModel shareModel, RefreshListener refreshListener) {

        }

        @Override
        public boolean isAdminUser() {
            return false;
        }

        @Override
        public void setURLClickEvent(TextView messageTextView, View itemView) {

        }

        @Override
        public void setURLClickEvent(TextView messageTextView, View itemView, OnLinkUrlCallback commonEventCallback) {

        }

        @Override
        public boolean isToBoundPhone(Context context) {
            // The one boolean query here that answers true, so code asking whether to bind a phone
            // gets yes without a host.
            return true;
        }

        @Override
        public String getBaseUrl() {
            return null;
        }

        @Override
        public String getPushApiUrl() {
            return null;
        }

        @Override
        public void umengStatics(Context context, boolean showtoutiao) {

        }

        @Override
        public int getAppSource() {
            // -1 is outside AppSource's 1 to 4 and differs from the 0 that
            // ModuleProtocolUtils.getAppSource uses for a null protocol.
            return -1;
        }

        @Override
        public void dealLoginState(Activity activity, BaseEvent responseListener,boolean jumpToLan) {

        }

        @Override
        public SensorStatisticEvent getSensorStatisticEvent() {
            // This null reaches callers of getSensorEvent, whose getInstance default is used only
            // for a null protocol.
            return null;
        }

        @Override
        public void saveCommonType(int appId, String obj) {

        }

        @Override
        public String getCommonType(int appId) {
            // saveCommonType keeps nothing, so this returns null for any appId.
            return null;
        }

        @Override
        public void setgpsclicklistener(Context context, View bt, TalkTopModel currentModel, int gpsTag) {

        }

        @Override
        public void entranceclicklistener(Context context, View bt, TalkTopModel currentModel, int type) {

        }

        @Override
        public void BannerClickListener(View view, Context context, TalkTopModel currentModel, int bannerTag, String recordType, int recordTag) {

        }

        @Override
        public void turntosearch(Context context, View searchText) {

        }

        @Override
        public void turntomsg(Context context, View btnMsg) {

        }

        @Override
        public void turntoMsgPkgActivity(Activity activity, String pkgid, String messageCount, String isSelfTrade) {

        }

        @Override
        public void turntoPeepActivity(Context context, String uid, String visitid, String tag) {

        }

        @Override
        public void showRedPaper(AppCompatActivity activity, Bundle savedInstanceState) {

        }

        @Override
        public void turntoPointDetailActivity(Context context, String ideaId, String isTread, int standardFold) {

        }

        @Override
        public void turntoPointBagDetailActivity(Context context, String id) {

        }

        @Override
        public void turntoLcsDetailActivity(Context context, String pcode) {

        }

        @Override
        public void turntoLcsDetailActivity(Context context, String pcode, String from, boolean isStartActivity, boolean isTrade) {

        }

        @Override
        public void turntoAddCustomChooseActivity(Context context, String lcs_code, String from, boolean dbSystem) {

        }

        @Override
        public void turntoSelfTopActivity(Context context, String authorUid, String from) {

        }

        @Override
        public void turntoSilkInfoActivity(Context context, String silkId) {

        }

        @Override
        public void turntoUpdateSelfActivity(Context context, String pcode, String from) {

        }

        @Override
        public boolean checkStockIsChoose(String sinaCode, String symbol, Context context) {

            // Reports each stock as not chosen, and delStockInDB below ignores its symbols.
            return false;
        }

        @Override
        public void delStockInDB(String sinaCode, Context context, String... dbSymbol) {
        }

        @Override
        public boolean isDbsystem(Context act, String eventSource) {
            return false;
        }

        @Override
        public int IsComment_pay(Context contect) {
            return 0;
        }

        @Override
        public int Is_pay(Context contect) {
            return 0;
        }

        @Override
        public List<String> getStockSymbolList() {
            // Null, not an empty list; getDefaultGourpSymbols below does the same.
            return null;
        }

        @Override
        public void turnToBindPhone(Activity activity) {

        }

        @Override
        public void turnToBrokerListOrTrading(Context context, boolean users, int modifyPwdFlag, int from) {

        }

        @Override
        public void turn2HotSpotDetailActivity(Context homeContext, String uid) {

        }

        @Override
        public void turn2User(Context context, View imgUser) {

        }

        @Override
        public String getUserPhoto(Context context) {
            return null;
        }

        @Override
        public String getPopuwindowshowTag(Context context) {
            return null;
        }

        @Override
        public void setPopuwindowshowTag(String uid, Context App_contect) {

        }

        @Override
        public void logOutUser(Context context) {

        }

        @Override
        public void turnToStockNews(Context App_contect, int isrn) {

        }

        @Override
        public void turnToStockCloudPage(Context App_contect, int isrn, int ftag) {

        }

        @Override
        public void turnToAiAndTrendActivity(Context App_contect, int type) {

        }

        @Override
        public void turnToLogin(Context context) {

        }

        @Override
        public void turnToLcsAll(Context context) {

        }

        @Override
        public void turnToSimilarActivity(Context context,String code) {

        }

        @Override
        public void turnToAILandingPageActivity(Context app_contect, String url) {

        }

        @Override
        public void turnToDynamicDetailActivity(Context context, String id) {

        }

        @Override
        public void turnToCircleActivity(Context context, String id) {

        }

        @Override
        public void turnToLcsPersonHomeActivity(Context context, String uid) {

        }

        @Override
        public void turnToCircleLiveShareActivity(Context App_contect, Map<String, String> parseMap) {

        }

        @Override
        public void turnToMockTradeStock(Activity activity, String s_code, int level, boolean isStrongTip) {

        }

        @Override
        public void turnToMockMarketActivity(Context context, boolean isClearTask) {

        }

        @Override
        public void turnToGmgStockDetail(Activity context, String symbol, String name, String code) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String title) {

        }

        @Override
        public boolean isOpen(String lcs_code, Context context) {
            return false;
        }

        @Override
        public void addStockInDefaltGroup(Context context, String b, String symbol) {

        }

        @Override
        public String getPalyTime() {
            return null;
        }

        @Override
        public boolean getUserChooseStockPermission(String lcs_code, long fullUseid) {
            // Never grants permission, and setUserChooseStockPermission has an empty body, so
            // nothing changes this answer.
            return false;
        }

        @Override
        public void setUserChooseStockPermission(String lcs_code, long fullUseid) {

        }

        @Override
        public List<String> getDefaultGourpSymbols(Context context) {
            return null;
        }

        @Override
        public void turnToSevenTwentyActivity(Context context, Object goodsModel) {

        }

        @Override
        public void turn2ScanCodeActivity(Context context) {

        }

        @Override
        public String getTeamStatus(String code, Context contect) {
            return null;
        }

        @Override
        public void setTeamStatus(String code, String isOpen, Context contect) {

        }

        @Override
        public MCommonUserModel getUserInfo(Context context) {
            // A new object is made on each call, so changes to it are not kept between calls to
            // getUserInfo.
            return new MCommonUserModel();
        }

        @Override
        public FrameLayout getMainTabActivityFullScreenRootView(Activity activity) {
            return null;
        }

        @Override
        public String getVideoUrl() {
            return null;
        }

        @Override
        public void closeLcsWindowManger() {

        }

        @Override
        public void closeLcsWindowManger(String data) {

        }

        @Override
        public void goRichStore(Context context) {

        }

        @Override
        public void setIsPlus(String lcs_code, String isPlus, Context context) {

        }

        @Override
        public String getIsPlus(String lcs_code, Context context) {
            // Null for any lcs_code; setIsPlus keeps nothing, so a value saved with it is not read
            // back here.
            return null;
        }


    }
}
