/*
 * Sets up process-wide state when the app starts. onCreate stores the instance and the application
 * context in statics and builds the common module protocol, taking the shared request header from
 * it. It then starts a cached worker pool and initialises routing, the modules' helpers, the
 * stored token, statistics and push, in that order. instance, applicationContext and commenHeader
 * stay null until onCreate has run. onTerminate closes the quote and circle sockets before the
 * base class finishes. The sys_time fields are plain holders that other code sets and reads.
 */
package com.sina.licaishi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.fennenix_library.media.MusicUtil;
import com.sina.lcs.aquote.utils.ToastUtil;
import com.sina.lcs.lcs_protocol.LcsInitCenter;
import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.quotation.LcsQuotationInitHelper;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.lcs_router.RouterManager;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.moduleprotocalimp.CircleProtocolImp;
import com.sina.licaishi.moduleprotocalimp.CommonModuleProtocolImp;
import com.sina.licaishi.moduleprotocalimp.QuotationNavigator;
import com.sina.licaishi.push.PushService;
import com.sina.licaishi.router.LcsHostProvider;
import com.sina.licaishi.service.NotificationProService;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.util.EventTrack;
import com.sina.licaishi.util.LcsWindowManger;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.pelrezo.framework.network.volley.Headers;
import com.tortatec.ChannelUtil;
import com.tortatec.SensorStatisticEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: sets the shared request header, the route tables, the modules' init helpers,
 * the user's token, statistics and push, and keeps the state other screens read (the user's
 * stocks, the server time, the market channel) and a worker pool for submit().
 */
public class LCSApp extends BaseApp {

    /** The name the plugins reach the host's router actions (login user, statistics, stock contest) by. */
    public static final String HOST_PROVIDER = "lcsHostProvider";
    /** Statistics server of the Sensors SDK. */
    private static final String SENSORS_SERVER_URL = "http://sensors.wealth-app.example/sa?project=licaishi";

    public static String APPID = "licaishi_android";
    public static Context applicationContext;
    public static Headers commenHeader;
    /**
     * Starts as an empty list rather than null, so readers can iterate it before any watchlist has
     * been loaded.
     */
    public static List<MOptionalModel> userOptionalList = new ArrayList<>();
    public static boolean showQuoteShare = true;

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static LCSApp instance;

    public String token;
    /**
     * Stays null when storage holds no positive expiry time.
     */
    public Date expire;
    public SensorStatisticEvent sensorStatisticEvent;

    private CommonModuleProtocol commonModuleProtocol;
    private ExecutorService executorService;
    private String sys_time;
    private String sys_time_page_one;

    public static LCSApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        // Read from the installed app's FLAG_DEBUGGABLE, so it follows how the build was made. The
        // same flag drives ARouter's logging and each module's init helper.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // The protocol has to exist before commenHeader is taken from it two lines down. The cast
        // relies on getCommenHeader returning a Headers.
        commonModuleProtocol = new CommonModuleProtocolImp();
        agreementData = new CircleProtocolImp();
        commenHeader = (Headers) commonModuleProtocol.getCommenHeader();
        // A cached pool makes threads on demand and reuses idle ones, so a task passed to submit
        // does not wait behind a busy worker.
        executorService = Executors.newCachedThreadPool();

        // Log and debug modes are switched on before ARouter.init so that they apply to it.
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // The host provider is registered only after ARouter.init, under HOST_PROVIDER.
        RouterManager.getInstance().registerProvider(HOST_PROVIDER, new LcsHostProvider());

        LcsShareInitHelper.init(this, debug);
        LcsShareInitHelper.getInstance().initShare(); // the Weibo share API that BaseShareUtil.sendMultiMessage uses
        LcsQuotationInitHelper.init(this, debug);
        LcsQuotationInitHelper.setLcsQuotationNavigator(new QuotationNavigator());
        LcsInitCenter.init(this, debug);
        MusicUtil.init(this);
        LcsWindowManger.init(this);
        ToastUtil.init(this);

        token = UserUtil.getToken(this);
        long tokenExpire = UserUtil.getTokenExpire(this);
        // A stored expiry of zero or less counts as no known expiry, and expire is left null.
        if (tokenExpire > 0) {
            expire = new Date(tokenExpire);
        }

        // Statistics start after the token is loaded, and push starts last.
        initSensorStatistic();
        startGeTuiPush();
    }

    /**
     * The long connections that the main screen opens end with the app: the quote streams and the
     * circles' socket are disconnected as asked for, so they try no reconnect.
     */
    @Override
    public void onTerminate() {
        AQuoteProxy.getInstance().disconnect();
        FdSocketProxy.getInstance().disconnect();
        CircleSocketManagerNew.getInstance(this).stopCircleSocket();
        super.onTerminate();
    }

    private void initSensorStatistic() {
        // The Sensors SDK is started before the event helper and the public parameters are set up.
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(SENSORS_SERVER_URL));
        sensorStatisticEvent = SensorStatisticEvent.getInstance(UserUtil.getUId(this));
        EventTrack.sensorEventInitPubParams();
    }

    public void startGeTuiPush() {
        PushManager.getInstance().initialize(this, PushService.class);
        PushManager.getInstance().registerPushIntentService(this, NotificationProService.class);
    }

    @Override
    public CommonModuleProtocol getCommonModuleProtocol() {
        return commonModuleProtocol;
    }

    public void submit(Runnable runnable) {
        // The returned Future is not kept, so the caller gets no result or exception back; a
        // runnable has to handle its own failures.
        executorService.submit(runnable);
    }

    public String getMarketChannel() {
        // Read through ChannelUtil on every call; nothing is cached here.
        return ChannelUtil.getChannel(this);
    }

    /**
     * These are null until some caller sets them, since this class never writes them itself.
     */
    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getSys_time_page_one() {
        return sys_time_page_one;
    }

    public void setSys_time_page_one(String sys_time_page_one) {
        this.sys_time_page_one = sys_time_page_one;
    }

    /**
     * Tells the user, after a logout the server forced, that the login has expired, and offers
     * the login screen.
     */
    public static void showErrorTipDialog(final Activity activity) {
        // A null or finishing activity gets no dialog, because showing one on a window that is
        // going away can fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Cancel only closes the dialog. The positive button starts LoginActivity on top of this
        // activity without finishing it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.login_expired)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.login_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                })
                .show();
    }
}
