/*
 * Lazily creates one helper that looks up the share service registered at ARouter path
 * /share/helpservice and sets isVip when that service reports target app 2. init must store the
 * Application before the first getInstance, because loading Holder runs the private constructor,
 * which throws when no Application is set. getLcsShareService never returns null: when no service
 * is registered it substitutes a no-op implementation.
 */
package com.sina.licaishi.lcs_share;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;

import java.util.Map;

public class LcsShareInitHelper {
    /*private 使用者不可以自己实例化*/
    private LcsShareInitHelper(){
        // Because it is thrown inside Holder's static initializer, this surfaces as
        // ExceptionInInitializerError, and Holder stays unusable afterwards, so a later init
        // cannot recover the singleton.
        if (mApplication == null) {
            throw  new NullPointerException("请先调用 #LcsShareInitHelper.init()");
        }
        this.initService();
    }
    public  static  void   init(Application app, boolean debug){
        mApplication = app;
        isDebug = debug;
    }
    /*Lazy单例*/
    public  static class Holder {
        public static    LcsShareInitHelper INSTANCE = new LcsShareInitHelper();

    }

    public void initShare() {
        BaseShareUtil.init(mApplication);
    }

    private void initService(){
        this.lcsShareService = (ILcsShareService) ARouter.getInstance().build("/share/helpservice").navigation();
        if (lcsShareService != null) {
            // When ARouter finds no service, isVip keeps its default of false.
            this.isVip = lcsShareService.getTargetApp() == 2 ?  true :  false;
        }
    }

    public static LcsShareInitHelper getInstance() {
        return Holder.INSTANCE;
    }
    /*判断是否是debug模式*/
    private static boolean isDebug ;

    private static Application  mApplication ;

    public static Application getApplication() {
        return mApplication;
    }

    private boolean   isVip;

    public boolean isIsVip() {
        return isVip;
    }

    /*获取服务实体类*/
    private ILcsShareService lcsShareService;

    /**
     * The fallback is created once and cached, so repeated calls return the same object.
     */
    public ILcsShareService getLcsShareService() {
        if (lcsShareService == null) {
            lcsShareService = new EmptyLcsShareServiceImpl();
        }
        return lcsShareService;
    }

    /**
     * Every method does nothing or returns false, 0 or null, so callers get non-VIP,
     * nothing-opened answers instead of a NullPointerException.
     */
    private class EmptyLcsShareServiceImpl implements ILcsShareService {

        @Override
        public void init(Context context) {}

        @Override
        public void test(String ab) {}

        @Override
        public void lcs_more_function(String data) {}

        @Override
        public void action(String uri, Map data) {}

        @Override
        public boolean isAdminUser(Context context) {
            return false;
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
        public boolean openChannelUrlShare(Context context) {
            return false;
        }

        @Override
        public boolean openInviteUrlSahre(Context context) {
            return false;
        }

        @Override
        public boolean openPHBUrlSahre(Context context) {
            return false;
        }

        @Override
        public boolean openCircleUrlSahre(Context context) {
            return false;
        }

    }

}
