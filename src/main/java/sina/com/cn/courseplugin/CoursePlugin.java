package sina.com.cn.courseplugin;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.protocol.service.ILcsCourseService;

/**
 * Entry of the course module. LcsInitCenter calls init with the application; the screens and the
 * API then reach the host (login, pay, share, navigation, request header and params) through the
 * course provider service registered at /course_provider/helpservice.
 */
public class CoursePlugin {
    private static boolean isDebug;
    private static Application mApplication;
    private ILcsCourseService courseService;

    public static void init(Context context, boolean debug) {
        mApplication = (Application) context.getApplicationContext();
        isDebug = debug;
    }

    private CoursePlugin() {
        if (null == mApplication) {
            throw new NullPointerException("\u8bf7\u5148\u8c03\u7528 #CoursePlugin.init()");
        }
    }

    public static CoursePlugin getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final CoursePlugin INSTANCE = new CoursePlugin();
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * The provider is looked up on first use, after the host has set up ARouter.
     */
    public ILcsCourseService getService() {
        if (null == courseService) {
            courseService = (ILcsCourseService) ARouter.getInstance().build("/course_provider/helpservice").navigation();
        }
        return courseService;
    }

    public ILcsCourseService getCallback() {
        return getService();
    }

    public ILcsCourseService getHostCallback() {
        return getService();
    }

    public ILcsCourseService getProvider() {
        return getService();
    }
}
