/*
 * Gives other modules one entry point to the host app's user session, request headers, local
 * stock-group database, shared-preference flags and screens. Most methods either delegate to a
 * static helper or build an Intent and start an Activity. The trend-forecast and diagnosis paths
 * read a permission flag from the stored user. If the flag is "1" they go straight on; otherwise
 * they show a popup. When that popup reports done, they re-query the flag from the server on an io
 * thread, act on the fresh value on the main thread, then write it back through refreshUserAuth.
 * The mock-trade paths fetch a contest time window and choose a destination by comparing the
 * server time with it.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tortatec.EventTrack;
import com.tortatec.SensorAction;
import com.tortatec.SensorStatisticEvent;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.aquote.home.SimilarActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment;
import com.sina.lcs.quotation.model.DiagnosisResult;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.model.UserAuthModule;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.business.aidiagnosisstock.AIandTrendActivity;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.model.LcsLiveRoomModel;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.model.MatchOpneModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.LcsTypeListActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.MsgPkgActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.ScanQcodeActivity;
import com.sina.licaishi.ui.activity.SearchResult2Activity;
import com.sina.licaishi.ui.activity.StockNewsActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.fragment.StockNewsFragment;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.ui.view.listener.EnterClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.CircleUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.LcsWindowManger;
import com.sina.licaishi.util.PluginUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_tips_lib.ui.activity.SilkDetailActivity;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;
import com.sina.licaishilibrary.protocol.RefreshListener;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.pelrezo.framework.network.volley.Headers;
import com.pelrezo.framework.network.volley.RequestListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no fields of its own. Any state it reads or changes lives behind UserUtil storage,
 * LcsSharedPreferenceUtil, the two DBManager singletons, SwitchConstans statics and
 * LcsWindowManger.
 */
public class CommonModuleProtocolImp implements CommonModuleProtocol {

    /**
     * 公共请求参数
     */
    @Override
    public Map<String, String> getCommenParams() {
        // Delegates entirely to ApiUtil, so callers get whatever parameter map ApiUtil builds at
        // call time.
        return ApiUtil.getCommenParams();
    }

    @Override
    public Map<String, String> getCommenHeaderMap() {
        // Carries the same two entries as getCommenHeader, but as a plain map for callers that
        // don't use the Volley Headers type. The device id is read from the application context,
        // so it does not depend on the calling screen.
        Map<String, String> params = new HashMap();
        params.put("Referer", "http://app.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://app.example/admin/iframe/tree.IO.CDproxy.html");
        params.put("deviceId", DeviceId.getDeviceId(LCSApp.applicationContext));
        return params;
    }


    @Override
    public Headers getCommenHeader() {
        // Builds an immutable Headers object with the same Referer and deviceId pair as
        // getCommenHeaderMap; keep the two in step when either changes.
        Headers header = new Headers.Builder()
                .add("Referer", "http://app.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://app.example/admin/iframe/tree.IO.CDproxy.html")
                .add("deviceId", DeviceId.getDeviceId(LCSApp.applicationContext))
                .build();
        return header;
    }

    /**
     * 用户是否登录
     *
     * @return
     */
    @Override
    public boolean isLogin(Context context) {
        // Login is defined as "not a visitor", so it ignores the context argument and relies only
        // on UserUtil's stored state.
        return !UserUtil.isVisitor();
    }

    /**
     * 进行登录
     */
    @Override
    public void login(Context context) {
        // The isGoMine extra is set here but not by turnToLogin, which starts the same
        // LoginActivity without it.
        Intent gotoDiaLogin = new Intent(context, LoginActivity.class);
        gotoDiaLogin.putExtra("isGoMine", true);
        context.startActivity(gotoDiaLogin);
    }

    /**
     * 是否组合
     *
     * @return
     */
    @Override
    public String isSimilar(Context context) {
        // Returns the zs value copied into the common user model by getUserInfo below. That gives
        // "" when the stored user has no auth object. For example, auth with zs "1" yields "1",
        // which showSimilarAndWX treats as permission granted.
        return getUserInfo(context) == null ? "" : getUserInfo(context).getZs();
    }

    /**
     * 跳转到H5
     *
     * @param activity
     * @param url
     */
    @Override
    public void jumpToGKPH5(Activity activity, String url) {
        // A null activity or an empty url makes this a no-op instead of opening a blank page. The
        // page opens with sharing off and isClose false, matching turnToLinkDetailActivity.
        if (activity == null || TextUtils.isEmpty(url))
            return;
        Intent webIntent = new Intent(activity, LinkDetailActivity.class);
        webIntent.putExtra("isShowShare", false);
        webIntent.putExtra("isClose", false);
        webIntent.putExtra("base_url", url);
        activity.startActivity(webIntent);
    }

    /**
     * @param activity 当前Act
     * @param url      url地址
     * @param isShare  是否有分享
     * @param isClose  是否关闭
     * @param title    标签
     * @param isShow   h5页面标题是否由h5显示
     */
    @Override
    public void jumpToH5(Activity activity, String url, boolean isShare, boolean isClose, String title, boolean isShow) {
        // Same guard as jumpToGKPH5, but the caller controls share, close, the title and whether
        // the page supplies its own title, through the titleEtf and titleForce extras.
        if (activity == null || TextUtils.isEmpty(url))
            return;
        Intent webIntent = new Intent(activity, LinkDetailActivity.class);
        webIntent.putExtra("isShowShare", isShare);
        webIntent.putExtra("isClose", isClose);
        webIntent.putExtra("base_url", url);
        webIntent.putExtra("titleEtf", title);
        webIntent.putExtra("titleForce", isShow);
        activity.startActivity(webIntent);
    }

    /**
     * 获取观看权限
     */
    @Override
    public boolean hasGKPPermission() {
        // Always returns false, so any caller gated on this check never gets the permission from
        // this implementation.
        return false;
    }

    /**
     * 是否有诊股权限
     *
     * @return
     */
    @Override
    public String isDiagnosis(Context context) {
        // Same pattern as isSimilar but reads zg. showLoginAndWX compares the result with "1" to
        // decide between requesting a diagnosis link and showing the popup.
        return getUserInfo(context) == null ? "" : getUserInfo(context).getZg();
    }

    /**
     * 更新组合、诊股权限
     *
     * @param context
     * @param zg      是否有诊股权限
     * @param zs      是否有组合权限
     */
    @Override
    public void refreshUserAuth(Context context, String zg, String zs) {
        // Changes the auth object of the stored user in place and re-serialises the whole model to
        // JSON. Because of that, later calls to getUserInfo, isSimilar and isDiagnosis see the new
        // zg and zs. If no user is stored, nothing is written.
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(context);
        if (vmlUserModel != null) {
            vmlUserModel.getUser().getAuth().setZg(zg);
            vmlUserModel.getUser().getAuth().setZs(zs);
            UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(vmlUserModel));
        }
    }

    @Override
    public boolean isToLogin(Context context) {
        return UserUtil.isToLogin(context);
    }

    @Override
    public boolean isTrade(Context context) {
        return UserUtil.getIsTrade(context);
    }

    @Override
    public String getTradeId(Context context) {
        return UserUtil.getTradeId(context);
    }

    /**
     * 获取发微所需关联的用户信息
     *
     * @param context
     */
    @Override
    public MCommonUserModel getUserInfo(Context context) {
        // Never returns null. A missing stored user or a missing inner user gives an empty
        // MCommonUserModel, and a missing auth object gives "" for both flags. Callers can
        // therefore dereference the result without a null check.
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(context);
        if (vmlUserModel == null) {
            return new MCommonUserModel();
        }
        WbUserModel wbUserModel = vmlUserModel.getUser();
        if (wbUserModel == null)
            return new MCommonUserModel();
        MCommonUserModel commonUserModel = new MCommonUserModel(wbUserModel.getUid(),
                wbUserModel.getName(), wbUserModel.getImage(), wbUserModel.getAuth() == null ? "" : wbUserModel.getAuth().getZs(),
                wbUserModel.getAuth() == null ? "" : wbUserModel.getAuth().getZg());

        return commonUserModel;
    }

    @Override
    public String getUID(Context context) {
        // Reads the uid straight from UserUtil storage, unlike getUserInfo, which goes through the
        // stored user model.
        return UserUtil.getUId(context);
    }

    @Override
    public String getDevicesId(Context context) {
        // Uses the passed context here, whereas the header builders above always use the
        // application context.
        return DeviceId.getDeviceId(context);
    }

    /**
     * 获取token
     *
     * @param context
     * @return
     */
    @Override
    public String getToken(Context context) {
        return UserUtil.getToken(context);
    }

    /**
     * 处理分享事件
     *
     * @param activity
     * @param model
     * @param listener
     */
    @Override
    public void handleShareEvent(Context activity, ShareModel model, RefreshListener listener) {
        // Copies each field of the incoming model into a fresh ShareModel before handing it to
        // ShareActivity. These are reference assignments, so the bitmap, addition info and refresh
        // listener objects are shared with the caller's model, not cloned. A field added to
        // ShareModel is not forwarded unless a line is added here.
        ShareModel model1 = new ShareModel();

        model1.mShare_position = model.mShare_position;
        model1.mShare_url = model.mShare_url;
        model1.mShare_title = model.mShare_title;
        model1.mShare_summary = model.mShare_summary;
        model1.mShare_weibo_description = model.mShare_weibo_description;
        model1.mWeibo_app_id = model.mWeibo_app_id;
        model1.mWechat_app_id = model.mWechat_app_id;
        model1.mShareBitmap = model.mShareBitmap;
        model1.mAppIconResId = model.mAppIconResId;

        model1.mShareAdditionInfo = model.mShareAdditionInfo;
        model1.mRefreshListener = model.mRefreshListener;
        model1.hasHideViewAboveDialog = model.hasHideViewAboveDialog;
        model1.pageName = model.pageName;
        model1.shareType = model.shareType;
        model1.smallId = model.smallId;
        model1.smallImg = model.smallImg;
        model1.smallPath = model.smallPath;
        model1.trackAction = model.trackAction;
        ShareActivity.startShareActivity(activity, model1);
    }

    /**
     * 是否是管理员用户
     *
     * @return
     */
    @Override
    public boolean isAdminUser() {
        // getAppSource below always returns 1, so this comparison with 2 is always false as the
        // code stands.
        return getAppSource() == 2;
    }

    @Override
    public int getAppSource() {
        return 1;
    }

    /**
     * 处理登录状态的公共方法
     *
     * @param activity  activity 上下文
     * @param listener  当未登录态，执行回调，类似于登录状态下函数的继续执行
     * @param needLogin 是否需要登录，true-尝试强制跳转，false-不做什么操作
     */
    @Override
    public void dealLoginState(Activity activity, BaseEvent listener, boolean needLogin) {
        // Only reorders the arguments for UserUtil.dealLoginState. The needLogin and callback
        // behaviour described above lives in that helper.
        UserUtil.dealLoginState(listener, needLogin, activity);
    }

    @Override
    public SensorStatisticEvent getSensorStatisticEvent() {
        // Returns the event instance held on the application singleton; this differs from
        // SensorStatisticEvent.getInstance(uid), which showSimilarAndWX uses.
        return LCSApp.getInstance().sensorStatisticEvent;
    }

    /**
     * 解析TextView 中url，并使其可点击
     *
     * @param circleContent 内容
     * @param view
     */
    @Override
    public void setURLClickEvent(TextView circleContent, View view) {
        // Delegates to CircleUtils; the overload below lets the caller supply its own link-click
        // handling through the callback.
        CircleUtils.setURLClickEvent(circleContent, view);
    }

    /**
     * 拦截标签点击事件
     *
     * @param circleContent 内容
     * @param view
     * @param callback      点击事件的实现
     */
    @Override
    public void setURLClickEvent(TextView circleContent, View view, OnLinkUrlCallback callback) {
        CircleUtils.setURLClickEvent(circleContent, view, callback);
    }

    /**
     * 是否去绑定手机号
     *
     * @return
     */
    @Override
    public boolean isToBoundPhone(Context context) {
        // Has a side effect: when the phone is not bound, it shows the verify-phone dialog before
        // returning true. Callers should not call it only to query the state.
        boolean isToBoundPhone;
        if (!UserUtil.isBoundPhone(context)) {
            LcsUtil.showVerifyPhoneDialog(context);
            isToBoundPhone = true;
        } else {
            isToBoundPhone = false;
        }
        return isToBoundPhone;
    }

    @Override
    public String getBaseUrl() {
        // Fixed base address for module API calls. getPushApiUrl returns a separate fixed address.
        return "http://app.example/apic1/";
    }

    @Override
    public String getPushApiUrl() {
        return "http://app.example/admin2/apic1/";
    }

    @Override
    public void umengStatics(Context context, boolean isopen) {
        // isopen true maps to the analytics agent's onResume and false to onPause. Callers should
        // pair these calls with their own screen lifecycle, or session timing will be uneven.
        if (isopen) {
            com.umeng.analytics.MobclickAgent.onResume(context);
        } else {
            com.umeng.analytics.MobclickAgent.onPause(context);
        }
    }

    /**
     * 往DB 插入数据
     */
    @Override
    public void saveCommonType(int type, String json) {
        // The row key is the current time in milliseconds rendered as a decimal string. The type
        // argument selects which kind of common data the row belongs to, and getCommonType reads
        // by that same type.
        DBManager.getInstance().insertCommonData("" + System.currentTimeMillis(), json, type);
    }

    /**
     * 获取DB数据
     *
     * @return
     */
    @Override
    public String getCommonType(int type) {
        // Reads back by type only. Which row is returned when several were saved under one type is
        // decided inside DBManager.getCommonData.
        return DBManager.getInstance().getCommonData(type);
    }

    @Override
    public void setgpsclicklistener(Context context, View view, TalkTopModel model, int position) {
        // Both this and entranceclicklistener pass the fixed source string "source". Use
        // BannerClickListener below to supply a real source and the is_pay value.
        view.setOnClickListener(new BannerClickListener(context, model, position, "source"));
    }

    @Override
    public void entranceclicklistener(Context context, View view, TalkTopModel model, int position) {
        view.setOnClickListener(new EnterClickListener(context, model, position, "source"));
    }

    @Override
    public void BannerClickListener(View view, Context context, TalkTopModel model, int position, String source, int is_pay) {
        // Replaces any click listener already set on the view, as do all the setOnClickListener
        // helpers in this class.
        view.setOnClickListener(new BannerClickListener(context, model, position, source, is_pay));
    }

    /**
     * 搜索入口
     *
     * @param context 上下文
     * @param view    需要添加响应的view
     */
    @Override
    public void turntosearch(final Context context, View view) {

        // The click body is wrapped between the trace engine's enter and exit calls. The exit call
        // must stay last so the traced span covers the tracking call and the Activity start.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Records the search-entry action with a fixed page label before opening the
                // search screen.
                EventTrack.action("搜索入口", "首页");
                Intent intent = new Intent(context, SearchResult2Activity.class);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 跳转到消息中心
     *
     * @param context
     * @param view
     */
    @Override
    public void turntomsg(final Context context, View view) {
        // Same enter/exit tracing wrapper as turntosearch, but with no extra tracking event before
        // MsgActivity opens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, MsgActivity.class);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void turntoMsgPkgActivity(Activity activity, String viewPointId, String relationId, String viewPointTitle) {
        // Starts MsgPkgActivity for a result with request code 1000, so the calling activity's
        // onActivityResult must check for 1000 to pick up the outcome. The type extra is always 1
        // here.
        Intent intent = new Intent(activity, MsgPkgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("viewpoint_id", viewPointId);
        bundle.putString("relation_id", relationId);
        bundle.putString("viewpoint_title", viewPointTitle);
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void turntoPeepActivity(Context context, String uid, String image, String name) {
        ActivityUtils.turn2BuyPeepShakeActivity(context, uid, image, name);
    }


    /**
     * 是否有相似组合和诊股
     *
     * @param context
     */
    @Override
    public void showRedPaper(final AppCompatActivity context, Bundle bundle) {
        // The dialog dismisses itself from its done callback, so unlike the permission paths below
        // it does not re-query anything. The caller's bundle supplies all dialog content.
        final PopSimilarOrDiagnosisWindowFragment dialog = new PopSimilarOrDiagnosisWindowFragment();
        dialog.setListener(new PopSimilarOrDiagnosisWindowFragment.AlreadyDoneListener() {
            @Override
            public void alreadyDone() {
                dialog.dismiss();
            }
        });
        dialog.setArguments(bundle);
        dialog.show(context.getSupportFragmentManager(), "");
    }

    /**
     * 观点详情
     *
     * @param context
     * @param pointId
     * @param relationId
     * @param tabIdx
     */
    @Override
    public void turntoPointDetailActivity(Context context, String pointId, String relationId, int tabIdx) {
        // tabIdx is accepted by the interface, but only the point id and relation id reach
        // ActivityUtils.
        ActivityUtils.turn2ViewDetailActivity(context, pointId, relationId);
    }

    @Override
    public void turntoPointBagDetailActivity(Context context, String pointBagId) {
        ActivityUtils.turn2PkgDetailActivity(context, pointBagId);
    }

    @Override
    public void turntoLcsDetailActivity(Context context, String lcsId) {
        ActivityUtils.turn2PlannerActivity(context, lcsId);
    }

    @Override
    public void turntoLcsDetailActivity(Context context, String lcsId, String currPageSource, boolean isHotSpot, boolean canFollow) {
        ActivityUtils.turn2PlannerActivity(context, lcsId, currPageSource, isHotSpot, canFollow);
    }


    /**
     * 添加删除自选股界面
     *
     * @param context
     * @param stockCode
     * @param symbol
     * @param isFromAddToChoose 为true 默认选中， false 不默认选中
     */
    @Override
    public void turntoAddCustomChooseActivity(Context context, String stockCode, String symbol, boolean isFromAddToChoose) {
        // Delegates to the quote module's helper. addStockInDefaltGroup below reuses this with an
        // empty symbol and the default-selected flag set to true.
        MyStockHelper.turntoAddCustomChooseActivity(context, stockCode, symbol, isFromAddToChoose);
    }


    /**
     * 编辑自选
     *
     * @param context
     * @param groupId
     * @param position
     */
    @Override
    public void turntoSelfTopActivity(Context context, String groupId, String position) {
        MyStockHelper.turntoSelfTopActivity(context, groupId, position);
    }

    @Override
    public void turntoSilkInfoActivity(Context context, String silkId) {
        // The silk id travels as the silk_id extra, which SilkDetailActivity reads.
        Intent intent = new Intent(context, SilkDetailActivity.class);
        intent.putExtra("silk_id", silkId);
        context.startActivity(intent);
    }

    /**
     * 编辑自选名称
     *
     * @param context
     * @param groupId
     * @param groupName 组合名称
     */
    @Override
    public void turntoUpdateSelfActivity(Context context, String groupId, String groupName) {
        // Passes through to the quote module's AppUtil; the group id identifies the group to
        // rename and groupName is its current name.
        AppUtil.turntoUpdateSelfActivity(context, groupId, groupName);
    }

    /**
     * 验证该股票是否是用户的自选股
     *
     * @param symbol
     * @param groupId
     * @param context
     * @return
     */
    @Override
    public boolean checkStockIsChoose(String symbol, String groupId, Context context) {

        // Checks one group only; isDbsystem below checks against the currently selected group
        // instead of a caller-supplied one.
        return com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().isHasInStocksGroup(symbol, groupId);

    }

    /**
     * 删除本地的自选股
     *
     * @param groupId
     * @param context
     * @param symbol
     */
    @Override
    public void delStockInDB(String groupId, Context context, String... symbol) {
        // The varargs symbols are forwarded unchanged, so one call can remove several stocks from
        // the same group.
        com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().deleteStocksByCodes(groupId, symbol);
    }

    /**
     * 是否为自选股
     *
     * @return
     */
    @Override
    public boolean isDbsystem(Context context, String symbol) {
        // Answers whether the symbol is in the selected group. First a cheap check that the symbol
        // exists in any group. Then the selected group is loaded and the symbol is mapped to its
        // stored stock code. Finally that code is looked up in the selected group. For example, a
        // symbol held only in a non-selected group passes step one but returns false at step
        // three. No selected group also gives false.
        boolean isStock = false;
        String stockCode;
        String groupId;
        //是否存在于任一自选股组中
        if (com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().isHasInStocksForSymbol(symbol)) {
            MGroupModel groupModel = com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().isSelectGroup();
            if (groupModel != null) {
                groupId = groupModel.group_id;
                stockCode = com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().getstockFromSymbol(symbol);
                isStock = com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().isHasInStocksGroup(stockCode, groupId);

            }
        }

        return isStock;
    }

    /**
     * 返回权限
     *
     * @param context
     * @return
     */
    @Override
    public int IsComment_pay(Context context) {
        // Reads a stored int flag from shared preferences; this method applies no default or range
        // handling of its own.
        return LcsSharedPreferenceUtil.readComment_pay(context);
    }

    /**
     * 返回是否订阅，无用户信息时返回3
     *
     * @param context
     * @return
     */
    @Override
    public int Is_pay(Context context) {
        // Returns the sentinel 3 when there is no stored user or inner user; otherwise it returns
        // the user's is_pay value. Callers must treat 3 as "unknown", not as a real subscription
        // state.
        return (UserUtil.getUserInfo(context) == null || UserUtil.getUserInfo(context).getUser() == null) ? 3 : UserUtil.getUserInfo(context).getUser().getIs_pay();
    }

    /**
     * 点击图标，跳转到我的界面
     *
     * @param context
     * @param view
     */
    @Override
    public void turn2User(final Context context, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Writes the "dissmiss" tag before opening the user screen, so
                // getPopuwindowshowTag afterwards reads that value.
                LcsSharedPreferenceUtil.writePopuwindowshowTag("dissmiss", context);
                ActivityUtils.turn2UserActivity(context);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 获取用户头像
     *
     * @param context
     * @return
     */
    @Override
    public String getUserPhoto(Context context) {
        // Returns null when no user is stored.
        String image = null;
        if (UserUtil.getUserInfo(context) != null) {
            image = UserUtil.getUserInfo(context).getUser().getImage();
            // Rewrites the image URL to request a larger size: a path containing ".30/" becomes
            // ".180/". replaceAll treats the pattern as a regular expression.
            if (!TextUtils.isEmpty(image))
                image = image.replaceAll(".30/", ".180/");
        }
        return image;
    }

    /**
     * 获取是否需要显示微信弹窗的sp文件内容
     *
     * @param context
     * @return
     */
    @Override
    public String getPopuwindowshowTag(Context context) {
        return LcsSharedPreferenceUtil.readPopuwindowshowTag(context);
    }

    /**
     * 设置是否需要显示微信弹窗的SP文件内容
     *
     * @param tag
     * @param context
     */
    @Override
    public void setPopuwindowshowTag(String tag, Context context) {
        LcsSharedPreferenceUtil.writePopuwindowshowTag(tag, context);
    }

    /**
     * 用户退出登录
     *
     * @param context
     */
    @Override
    public void logOutUser(Context context) {
        UserUtil.logout(context);
    }

    /**
     * 跳转到资讯界面
     *
     * @param context
     * @param index
     */
    @Override
    public void turnToStockNews(Context context, int index) {
        // The index is passed under StockNewsFragment.INIT_INDEX, which StockNewsActivity uses to
        // pick the initial tab.
        Intent intent = new Intent(context, StockNewsActivity.class);
        intent.putExtra(StockNewsFragment.INIT_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * 跳转至登录界面
     *
     * @param context
     */
    @Override
    public void turnToLogin(Context context) {
        Intent intentLogin = new Intent(context, LoginActivity.class);
        context.startActivity(intentLogin);
    }

    @Override
    public void turnToLcsAll(Context context) {
        Intent intent = new Intent(context, LcsTypeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到AI/趋势界面
     *
     * @param context
     * @param aiOrTrends 页面类型
     */
    @Override
    public void turnToAiAndTrendActivity(Context context, int aiOrTrends) {
        // aiOrTrends travels as fragment_type, so AIandTrendActivity decides which page to show
        // from it.
        Intent intent = new Intent(context, AIandTrendActivity.class);
        intent.putExtra("fragment_type", aiOrTrends);
        context.startActivity(intent);
    }


    /**
     * 跳转至围观组合界面
     *
     * @param context
     * @param symbol
     */
    @Override
    public void turnToSimilarActivity(Context context, String symbol) {
        showSimilarAndWX(context, symbol);
    }

    /**
     * Nothing here is shown unless isToLogin returns false. If the stored zs is "1",
     * SimilarActivity opens at once. Otherwise the popup is shown, and its done callback fetches
     * fresh permissions. A fresh "1" opens SimilarActivity and the new values are stored. The
     * trend-forecast click event at the end is recorded in every case, including when login is
     * needed.
     */
    private void showSimilarAndWX(Context context, String symbol) {
        if (!isToLogin(context)) {
            final String zs = isSimilar(context);
            if ("1".equals(zs)) {
                Intent intent = new Intent(context, SimilarActivity.class);
                intent.putExtra(SimilarActivity.SYMBOL_EXTRA, symbol);
                context.startActivity(intent);
            } else {
                // The context is cast to AppCompatActivity to reach the support fragment manager,
                // so callers on this path must pass an AppCompatActivity.
                PopSimilarOrDiagnosisWindowFragment dialog = new PopSimilarOrDiagnosisWindowFragment();
                dialog.setListener(new PopSimilarOrDiagnosisWindowFragment.AlreadyDoneListener() {
                    @Override
                    public void alreadyDone() {
                        //重新查询一次后台权限
                        ApiFactory.getCommonApiLcs()
                                .refreshUserAuth(ApiUtil.getHeaderParams())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<UserAuthModule>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(context, "权限更新失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(UserAuthModule userAuthModule) {
                                        // The subscription observes on the main thread, which is
                                        // why this callback can show Toasts and start activities
                                        // directly.
                                        if (userAuthModule == null) {
                                            return;
                                        }
                                        // A code of 0 together with non-null data is the success
                                        // condition. Any other code shows the server message as a
                                        // Toast and stores nothing.
                                        if (userAuthModule.getCode() == 0 && userAuthModule.getData() != null) {
                                            String checkZg = userAuthModule.getData().getZg();
                                            String checkZs = userAuthModule.getData().getZs();
                                            if ("1".equals(checkZs)) {
                                                Intent intent = new Intent(context, SimilarActivity.class);
                                                intent.putExtra(SimilarActivity.SYMBOL_EXTRA, symbol);
                                                context.startActivity(intent);
                                            }
                                            // Stores the fresh values even when zs is still not
                                            // "1". A later call then reads the updated flag
                                            // without another network round trip.
                                            refreshUserAuth(context, checkZg, checkZs);
                                        } else {
                                            Toast.makeText(context, "" + userAuthModule.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                // The popup receives the current zs value as WX_CODE, together with the titles,
                // the tracking action and the similar bid code that set it apart from the
                // diagnosis variant.
                Bundle bundle = new Bundle();
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE1, "添加下方微信");
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE2, "领取走势预测功能");
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.WX_CODE, zs);
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.JUMP_WX_ACTION, SensorAction.ACTION_click_into_weixin);
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.BID_CODE, PopSimilarOrDiagnosisWindowFragment.BID_CODE_SIMILAR);
                dialog.setArguments(bundle);
                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            }
        }
        // Initial capacity 1 fits the single symbol entry. The uid is resolved through
        // ModuleProtocolUtils, not taken directly from UserUtil.
        Map<String, Object> p = new HashMap<>(1);
        p.put("symbol", symbol);
        SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(context)).action(SensorAction.ACTION_click_stock_trend_forecast, p);
    }

    /**
     * 跳转至AI着陆页
     *
     * @param id
     */
    @Override
    public void turnToAILandingPageActivity(Context context, String id) {
        // The id is passed as the stock symbol for the diagnosis-link request, so a login prompt
        // ends the flow with no later retry.
        if (!isToLogin(context)) {
            showLoginAndWX(context, id);
        }
    }

    /**
     * 跳转至动态详情
     *
     * @param context
     * @param id      动态详情ID
     */
    @Override
    public void turnToDynamicDetailActivity(Context context, String id) {
        ActivityTurn2Control.turn2DynamicDetailActivity(context, id);

    }

    /**
     * 跳转至圈子详情
     *
     * @param context
     * @param id
     */
    @Override
    public void turnToCircleActivity(Context context, String id) {
        ActivityTurn2Control.turn2CircleActivity(context, id);
    }

    /**
     * 跳转至理财师个人详情
     *
     * @param context
     * @param id      理财师ID
     */
    @Override
    public void turnToLcsPersonHomeActivity(Context context, String id) {
        ActivityTurn2Control.turn2PlannerDetialActivity(id, context);
    }

    @Override
    public void turnToMockTradeStock(Activity context, String symbol, int type, boolean isHistory) {
        // A non-history call goes straight to the trade screen using the stored trade id and trade
        // flag with the last argument false. Only a history call asks the server for the contest
        // window.
        if (!isHistory) {
            TurnToDetailUtil.turn2TradeActivity(context, type, symbol, getTradeId(context) + "", isTrade(context), false);
        } else {
            CommenApi.isMatchOpen("MyStockFragment", new RequestListener<MatchOpneModel>() {
                @Override
                public void onSuccess(MatchOpneModel result) {
                    // All three server times are parsed with one pattern, yyyy-MM-dd HH:mm:ss. If
                    // any of them fails to parse, the ParseException is only printed and no screen
                    // opens.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Long sysTime = dateFormat.parse(result.sys_time).getTime();
                        Long startTime = dateFormat.parse(result.play_start_time).getTime();
                        Long endTime = dateFormat.parse(result.play_end_time).getTime();
                        // Strictly inside the window, the match trade id is used with both
                        // trailing flags true. For example, sys 10:00 with a window of 09:30 to
                        // 15:00 takes this branch.
                        if (sysTime > startTime && sysTime < endTime) {
                            TurnToDetailUtil.turn2TradeActivity(context, type, symbol, UserUtil.getMatchTradeId(context), true, true);
                        } else if (sysTime > startTime && sysTime > endTime) {
                            TurnToDetailUtil.turn2TradeActivity(context, type, symbol, UserUtil.getTradeId(context), isTrade(context), false);
                        } else {
                            // Any other outcome opens the contest plugin's MatchActivity by
                            // package and class name. A start time in the future, such as sys
                            // 09:00 with a window starting at 09:30, lands here.
                            PluginUtils.getInstance().openActivity(context, "com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.ui.activity.MatchActivity");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // A request failure only shows the error message; no screen opens.
                    Toast.makeText(context, "" + errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void turnToMockMarketActivity(Context context, boolean isHistory) {
        // Nothing happens unless isToLogin returns false, unlike turnToMockTradeStock, which has
        // no login check.
        if (!UserUtil.isToLogin(context)) {
            if (!isHistory) {
                TurnToDetailUtil.turn2AnalogMarketActivity(context, UserUtil.getIsTrade(context));
            } else {
                CommenApi.isMatchOpen("MyStockFragment", new RequestListener<MatchOpneModel>() {
                    @Override
                    public void onSuccess(MatchOpneModel result) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Long sysTime = dateFormat.parse(result.sys_time).getTime();
                            Long startTime = dateFormat.parse(result.play_start_time).getTime();
                            Long endTime = dateFormat.parse(result.play_end_time).getTime();
                            // Same window comparison as turnToMockTradeStock. Inside the window it
                            // opens the match market and sets the shared static PLAY_STATUS to 2,
                            // which other code reading SwitchConstans will see.
                            if (sysTime > startTime && sysTime < endTime) {
                                TurnToDetailUtil.turn2MatchMarketActivity(context);
                                SwitchConstans.PLAY_STATUS = 2;
                            } else if (sysTime > startTime && sysTime > endTime) {
                                TurnToDetailUtil.turn2AnalogMarketActivity(context, UserUtil.getIsTrade(context));
                            } else {
                                PluginUtils.getInstance().openActivity(context, "com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.ui.activity.MatchActivity");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Toast.makeText(context, "" + errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void turnToCircleLiveShareActivity(Context context, Map<String, String> map) {
        // Copies fixed string keys from the map into the live-room model; a missing key leaves
        // that field null. PlayTime is stored through setMatcgTime.
        final LcsLiveRoomModel model = new LcsLiveRoomModel();

        model.setLcsIconUrl(map.get("LcsIconUrl"));
        model.setLcsName(map.get("LcsName"));
        model.setUserIconUrl(map.get("UserIconUrl"));
        model.setUserName(map.get("UserName"));
        model.setLcsId(map.get("LcsId"));
        model.setMatcgTime(map.get("PlayTime"));
        model.setUserId(map.get("UserId"));
        // Reads the circle-invite switch through the protocol lookup, not by calling isOpen on
        // this instance, so a different registered protocol implementation would decide the flag.
        boolean isOpen = ModuleProtocolUtils.getCommonModuleProtocol(context).isOpen(SwitchConstans.TYPE_Circle_Invite, context);
        model.setOpen(isOpen);

        LcsShareUtil.share(context, model, "LCS_LIVE_ROOM");
    }

    /**
     * 进入个股详情
     *
     * @param context
     * @param symbol
     * @param name
     */
    @Override
    public void turnToGmgStockDetail(Activity context, String symbol, String name, String source) {
        // Strips a leading "hk" before opening the detail screen. For example, "hk00700" becomes
        // "00700", while "sh600000" passes through unchanged. An empty symbol skips the check.
        String nameSymbol = symbol;
        if (!TextUtils.isEmpty(nameSymbol) && nameSymbol.startsWith("hk")) {
            nameSymbol = symbol.substring(2);
        }
        StockDetailNavHelper.startStockDetailActivity(context, nameSymbol, name);
    }

    /**
     * 跳转至连接详情
     *
     * @param context
     * @param url
     */
    @Override
    public void turnToLinkDetailActivity(Context context, String url) {
        // Same extras as jumpToGKPH5, but it accepts any Context. requestDiagnosisToken opens its
        // result page through this method via the protocol lookup.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent webIntent = new Intent(context, LinkDetailActivity.class);
        webIntent.putExtra("isShowShare", false);
        webIntent.putExtra("isClose", false);
        webIntent.putExtra("base_url", url);
        context.startActivity(webIntent);
    }

    @Override
    public boolean isOpen(String switchName, Context context) {
        return LcsSharedPreferenceUtil.isOpen(switchName, context);
    }

    private void showLoginAndWX(Context context, String id) {
        // Mirrors showSimilarAndWX for the diagnosis flag. A stored zg of "1" requests the link
        // straight away. Otherwise the popup's done callback re-queries permissions, requests the
        // link on a fresh "1" and stores both values.
        final String zg = isDiagnosis(context);
        if ("1".equals(zg)) {
            requestDiagnosisToken(context, id);
        } else {
            PopSimilarOrDiagnosisWindowFragment dialog = new PopSimilarOrDiagnosisWindowFragment();
            dialog.setListener(new PopSimilarOrDiagnosisWindowFragment.AlreadyDoneListener() {
                @Override
                public void alreadyDone() {
                    //重新查询一次后台权限
                    ApiFactory.getCommonApiLcs()
                            .refreshUserAuth(ApiUtil.getHeaderParams())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<UserAuthModule>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Unlike the similar path, this path checks context for null
                                    // before showing a Toast, and onNext below checks it too.
                                    if (context != null) {
                                        Toast.makeText(context, "权限更新失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onNext(final UserAuthModule userAuthModule) {
                                    if (context == null || userAuthModule == null) {
                                        return;
                                    }
                                    // The check is inverted so the error case returns early. The
                                    // success work then runs unindented, with the same code-0 and
                                    // non-null-data condition as the similar path.
                                    if (userAuthModule.getCode() != 0 || userAuthModule.getData() == null) {
                                        Toast.makeText(context, "" + userAuthModule.getMsg(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    String checkZg = userAuthModule.getData().getZg();
                                    String checkZs = userAuthModule.getData().getZs();
                                    if ("1".equals(checkZg)) {
                                        requestDiagnosisToken(context, id);
                                    }
                                    // Stores through the protocol lookup, where showSimilarAndWX
                                    // calls this class's own refreshUserAuth.
                                    ModuleProtocolUtils.getCommonModuleProtocol(context).refreshUserAuth(context, checkZg, checkZs);
                                }
                            });

                }
            });
            Bundle bundle = new Bundle();
            bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE1, "添加下方微信");
            bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE2, "领取诊股功能");
            bundle.putString(PopSimilarOrDiagnosisWindowFragment.WX_CODE, zg);
            bundle.putString(PopSimilarOrDiagnosisWindowFragment.JUMP_WX_ACTION, SensorAction.ACTION_click_deblocking_of_security_analysis);
            bundle.putString(PopSimilarOrDiagnosisWindowFragment.BID_CODE, PopSimilarOrDiagnosisWindowFragment.BID_CODE_DIGANOSISI);
            dialog.setArguments(bundle);
            // Needs an AppCompatActivity context for the same cast reason as the similar popup.
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
        }

    }

    /**
     * 跳转诊股安个股链接
     *
     * @param context
     * @param symbol
     */
    private void requestDiagnosisToken(Context context, String symbol) {
        // An empty symbol or no network connection returns silently, so the user sees no error in
        // those cases.
        if (TextUtils.isEmpty(symbol) || !NetworkUtil.isNetworkConnected(context)) {
            return;
        }
        ApiFactory.getCommonApiLcs()
                .requestDiagnosisToken(ApiUtil.getHeaderParams(), symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiagnosisResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(DiagnosisResult diagnosisResult) {
                        // Opens the page only when the code is 0 and data is present. Any other
                        // code shows nothing, and the app_url then goes through
                        // turnToLinkDetailActivity's empty-url guard.
                        if (diagnosisResult.getCode() == 0 && diagnosisResult.getData() != null) {
                            String toUrl = diagnosisResult.getData().getApp_url();
                            ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, toUrl);
                        }
                    }
                });
    }

    /**
     * @param context
     * @param plateType : 1行业，2概念
     * @param plateId:  传递行业/概念id
     */
    @Override
    public void turnToStockCloudPage(Context context, int plateType, int plateId) {
        // Both ids pass through unchecked to StockCloudPlateActivity.startAction.
        StockCloudPlateActivity.startAction(context, plateType, plateId);
    }

    @Override
    public List<String> getStockSymbolList() {
        // Returns whatever list the quote DAO builds, across its stored stock groups.
        return com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().getStockSymbolList();
    }

    /**
     * 绑定手机号
     *
     * @param activity
     */
    @Override
    public void turnToBindPhone(Activity activity) {
        ActivityTurn2Control.turn2MyAccountActivity(activity);
    }

    @Override
    public void turnToBrokerListOrTrading(Context context, boolean isLogin, int entrance, int marketType) {
        // Records StocksAccountAndTransactionActivity as the account status target on every call.
        // The entrance is stored as the account type only when the caller says the user is not
        // logged in.
        UserUtil.setMyAccountStatus(context, StocksAccountAndTransactionActivity.class);
        if (!isLogin) {
            UserUtil.setMyAccountType(context, entrance);
        }
        Intent webIntent = new Intent(context, MyAccountBrokerListActivity.class);
        // The entrance goes out as type and the market as broker_type, which
        // MyAccountBrokerListActivity reads.
        webIntent.putExtra("type", entrance);
        webIntent.putExtra("broker_type", marketType);
        context.startActivity(webIntent);
    }

    @Override
    public void turn2HotSpotDetailActivity(Context context, String hotId) {
        ActivityUtils.turn2HotSpotDetailActivity(context, hotId);
    }

    /**
     * 默认添加到自选
     *
     * @param context
     * @param symbol
     */
    @Override
    public void addStockInDefaltGroup(Context context, String symbol, String name) {
        if (context != null) {
            // The symbol is passed in the stockCode position with an empty symbol, the name
            // argument is not forwarded, and true asks for the stock to be selected by default.
            turntoAddCustomChooseActivity(context, symbol, "", true);
        }
    }

    @Override
    public String getPalyTime() {
        // Returns the current value of a shared static, so it reflects whatever other code last
        // assigned to it.
        return SwitchConstans.PLAY_TIME;
    }

    /**
     * 验证手机号
     *
     * @param sp_key     保存时间的key
     * @param limit_time 限制时间，毫秒值
     * @return
     */
    @Override
    public boolean getUserChooseStockPermission(String sp_key, long limit_time) {
        // Both methods only delegate to UserUtil, which stores the time under sp_key and compares
        // it against limit_time.
        return UserUtil.getUserChooseStockPermission(sp_key, limit_time);
    }

    /**
     * 记录验证手机号时间，毫秒值
     *
     * @param sp_key
     * @param limit_time
     */
    @Override
    public void setUserChooseStockPermission(String sp_key, long limit_time) {
        UserUtil.setUserChooseStockPermission(sp_key, limit_time);
    }

    /**
     * 获取默认组合股票代码
     *
     * @param context
     * @return
     */
    @Override
    public List<String> getDefaultGourpSymbols(Context context) {
        // Returns null, not an empty list, when context is null, there is no default group, its id
        // is empty, or it has no stocks. For example, a default group with two stocks yields their
        // two symbols in DAO order.
        if (context != null) {
            MGroupModel mGroupModel = com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().getDefaultGroup();
            if (mGroupModel != null && !TextUtils.isEmpty(mGroupModel.group_id)) {
                List<MStocksModel> mStocksModels = com.sina.lcs.aquote.data.DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(mGroupModel.group_id);
                if (mStocksModels != null && mStocksModels.size() != 0) {
                    List<String> symbols = new ArrayList<>();
                    for (MStocksModel stocksModel : mStocksModels) {
                        symbols.add(stocksModel.symbol);
                    }
                    return symbols;
                }
            }
        }
        return null;
    }

    /**
     * 跳转七二零页面
     *
     * @param context
     * @param plannerId : 理财师ID
     */
    @Override
    public void turnToSevenTwentyActivity(Context context, Object plannerId) {
        // The planner id is typed as Object and passed on as-is.
        ActivityUtils.turn2SevenTwentyActivity(context, plannerId);
    }

    @Override
    public void turn2ScanCodeActivity(Context context) {
        // Does nothing for a non-Activity context such as the application context.
        if (context instanceof Activity) {
            Intent scanIntent = new Intent(context, ScanQcodeActivity.class);
            ((Activity) context).startActivity(scanIntent);
        }
    }

    @Override
    public String getTeamStatus(String accid, Context context) {
        return LcsSharedPreferenceUtil.getTeamStatus(accid, context);
    }

    @Override
    public void setTeamStatus(String pid, String status, Context context) {
        LcsSharedPreferenceUtil.setTeamStatus(pid, status, context);
    }

    @Override
    public FrameLayout getMainTabActivityFullScreenRootView(Activity activity) {
        // The cast requires the caller to pass the MainTabActivity instance; any other activity
        // throws ClassCastException.
        MainTabActivity mainTabActivity = (MainTabActivity) activity;
        return mainTabActivity.getFullScreenRootView();
    }

    /**
     * 获取视频播放地址
     *
     * @return
     */
    @Override
    public String getVideoUrl() {
        return "http://video.example/video.php";
    }

    @Override
    public void closeLcsWindowManger() {
        LcsWindowManger.get().close();
    }

    @Override
    public void closeLcsWindowManger(String circleId) {
        // Closes the floating window only when the given circle id equals the one currently shown.
        // An empty or null id, or a different id, leaves it open.
        if (!TextUtils.isEmpty(circleId) && circleId.equals(LcsWindowManger.get().getCurrentCircleId())) {
            LcsWindowManger.get().close();
        }
    }

    @Override
    public void goRichStore(Context context) {
        // Navigation goes through the ARouter path, so the target is whichever page is registered
        // under that route.
        ARouter.getInstance().build("/rich/main/page").navigation(context);
    }

    @Override
    public void setIsPlus(String key, String value, Context context) {
        // Both this and getIsPlus delegate to shared preferences under the caller's key.
        LcsSharedPreferenceUtil.setIsPlus(key, value, context);
    }

    @Override
    public String getIsPlus(String key, Context context) {
        return LcsSharedPreferenceUtil.getIsPlus(key, context);
    }


}
