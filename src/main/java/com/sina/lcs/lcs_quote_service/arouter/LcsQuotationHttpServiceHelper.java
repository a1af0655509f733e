/*
 * Holds the Application and looks up the ILcsQuotationService provider through ARouter. init()
 * stores the application and sets up ARouter, and it must run before getInstance(). The lazily
 * created singleton resolves the provider once, at construction.
 */
package com.sina.lcs.lcs_quote_service.arouter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 注意 使用的时候，请先调用 init() 再使用 getInstance()
 */
public class LcsQuotationHttpServiceHelper {
    private static boolean isDebug;
    private static Application mApplication;
    private ILcsQuotationService lcsQuotationService;

    public static void init(Application application, boolean isDebug) {
        mApplication = application;
        LcsQuotationHttpServiceHelper.isDebug = isDebug;
        initRouter();
    }

    private LcsQuotationHttpServiceHelper() {
        if (mApplication == null) {
            throw new NullPointerException("请先调用 #LcsQuotationHttpServiceHelper.init()");
        } else {
            initService();
        }
    }

    private static void initRouter() {
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // openLog and openDebug only take effect when called before ARouter.init, which is why the
        // debug switches come first.
        ARouter.init(mApplication);
    }

    private void initService() {
        lcsQuotationService = (ILcsQuotationService) ARouter.getInstance().
                build("/lcs/quotation/helpservice").navigation();
    }

    public static LcsQuotationHttpServiceHelper getInstance() {
        // The Holder class, and so the constructor, is first initialised here. If init() has not
        // run, the constructor's exception surfaces as an ExceptionInInitializerError, and every
        // later access to Holder fails as well.
        return Holder.INSTANCE;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public ILcsQuotationService getLcsQuotationService() {
        return lcsQuotationService;
    }

    public static class Holder {
        public static LcsQuotationHttpServiceHelper INSTANCE = new LcsQuotationHttpServiceHelper();
    }
}
