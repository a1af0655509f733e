/*
 * Sets up networking and routing for the rich-store module and hands out an ILcsRichStoreService
 * resolved through ARouter. The static init must be called first with the Application: it stores
 * it, then initialises VolleyManager, then ARouter. getInstance lazily builds one instance through
 * a holder class, and its constructor looks the service up by route. getLcsRichStoreService falls
 * back to an implementation that does nothing when no service was found.
 */
package com.sina.lcs.richstore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.init.annotation.ComponendInit;
import com.sina.lcs.protocol.service.ILcsRichStoreService;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;

import java.util.Map;

@ComponendInit
public class LcsRichStoreInitHelper {
    private static boolean isDebug;
    private static Application mApplication;
    private ILcsRichStoreService lcsCourseService;

    public static void init(Context context, boolean debug) {
        // The context must be the Application itself; an Activity or any other Context makes this
        // cast throw ClassCastException.
        mApplication = (Application) context;
        isDebug = debug;
        initVolley();
        // ARouter must be initialised before getInstance, because the constructor navigates to a
        // route.
        initRouter();
    }

    private LcsRichStoreInitHelper() {
        // Guards against getInstance before init. This runs inside Holder's static initializer, so
        // the exception reaches the caller wrapped in ExceptionInInitializerError. Later
        // getInstance calls then fail with NoClassDefFoundError, even after init.
        if (null == mApplication) {
            throw new NullPointerException("\u8bf7\u5148\u8c03\u7528 #LcsRichStoreInitHelper.init()");
        }
        initService();
    }

    private void initService() {
        // Resolves the provider registered at this route. The result is null when nothing is
        // registered there, and getLcsRichStoreService covers that case.
        lcsCourseService = (ILcsRichStoreService) ARouter.getInstance().build("/richstore/helpservice").navigation();
    }


    private static void initVolley() {
        VolleyManager.init(new VolleyConfig.Builder()
                .setContext(mApplication)
                .build());
    }

    private static void initRouter() {
        // Logging and debug mode are switched on before ARouter.init so that they apply to it.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(mApplication);
    }

    /**
     * Reports the debug flag passed to init; it is false before init runs.
     */
    public static boolean isIsDebug() {
        return isDebug;
    }

    public static LcsRichStoreInitHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initialises Holder on the first getInstance call, so the instance is created lazily
     * and only once; this is why init must run first.
     */
    public static class Holder {
        public static LcsRichStoreInitHelper INSTANCE = new LcsRichStoreInitHelper();
    }

    /**
     * Null until init has run.
     */
    public static Application getApplication() {
        return mApplication;
    }


    public ILcsRichStoreService getLcsRichStoreService() {
        // The fallback is created once and cached in the same field, so later calls return the
        // same object.
        if (null == lcsCourseService) {
            lcsCourseService = new EmptyLcsRichStoreServiceImpl();
        }
        return lcsCourseService;
    }

    /**
     * Does nothing: void methods are empty and every query returns 0, false or null, so callers
     * must cope with null strings, builders and headers.
     */
    private class EmptyLcsRichStoreServiceImpl implements ILcsRichStoreService {
        @Override
        public void init(Context context) {

        }

        @Override
        public void test(String val) {

        }

        @Override
        public void action(String actionId, Map params) {

        }

        @Override
        public int getTargetApp() {
            return 0;
        }

        @Override
        public String getFr() {
            return null;
        }

        @Override
        public boolean isTjapp() {
            return false;
        }

        @Override
        public Uri.Builder getCommenParams(Uri.Builder uriBuilder) {
            return null;
        }

        @Override
        public HttpHeaders getCommenHeader() {
            return null;
        }

        @Override
        public boolean isToLogin(Context context) {
            return false;
        }

        @Override
        public boolean isVisitor() {
            return false;
        }

        @Override
        public boolean isBoundPhone(Context context) {
            return false;
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public void turnToLoginActivity(Activity context, int requestCode) {

        }

        @Override
        public String getUserId(Context context) {
            return null;
        }

        @Override
        public void turnToMyCouponActivityActivity(Context context) {

        }

        @Override
        public void turnToPlusActivity(Context context) {

        }

        @Override
        public void closeWindow() {

        }

        @Override
        public void toLcsTab(Context con, int viewpageTag) {

        }

        @Override
        public void toCourse(Context context, String courseId, String isPay) {

        }

        @Override
        public void turnToOrderDetailActivity(Context mContext) {

        }

        @Override
        public void turnToPayConfirmActivity(Activity mContext, String id, int requestCode, String orderId, String title, String price, String getPlusPrce, String couponId, String fr, int sblUserSellType, int buySource) {

        }

        @Override
        public void turnToVerifyPhoneNumberActivity(Context context) {

        }

        @Override
        public void turnToLinkDetailActivity(Context context, String url, boolean isShowAd, boolean hideHead) {

        }

        @Override
        public void turnToViewDetailActivity(Context context, String viewJson) {

        }

        @Override
        public void turnToShareTransParentActivity(Context context, String type, String shareText, String shareJumpUrl, String md5) {

        }

        @Override
        public void setBannerClickListener(Context context, View banner, String linkActionJson) {

        }


    }


}
