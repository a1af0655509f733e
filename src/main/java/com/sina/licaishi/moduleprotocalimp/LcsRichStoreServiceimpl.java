/*
 * Implements the rich-store module's service contract and registers it with ARouter under a fixed
 * path, so other modules can reach host-app features without depending on them directly. Most
 * methods do one of two things: they build an Intent with named extras and start a host Activity,
 * or they forward to host utilities such as UserUtil, ApiUtil and BannerClickListenerUtils. The
 * class holds no fields of its own; login, user and device state come from those utilities and
 * from LCSApp. Several contract methods are empty or return fixed values, so callers get constants
 * such as the fr channel string and a true isTjapp.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tortatec.EventTrack;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.protocol.service.ILcsRichStoreService;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.CouponActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.OrderListActivity;
import com.sina.licaishi.ui.activity.ShareTransParentActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.activity.VipPlusWebActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestHeaders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The path string is the lookup key, so a caller resolving this service through ARouter must use
 * exactly this path.
 */
@Route(path = "/richstore/helpservice", name = "财富商城模块服务")
public class LcsRichStoreServiceimpl implements ILcsRichStoreService {

    @Override
    public void test(String message) {

    }

    @Override
    public void action(String eventName, Map params) {
    }

    @Override
    public int getTargetApp() {

        // Fixed target-app value; the share service in this package returns a different fixed
        // value (2) from its own getTargetApp.
        return 0;
    }

    @Override
    public String getFr() {

        // Same channel string as the share service's getFr, so both modules report one fr value.
        return "lcs_client_caidao_tj_android";
    }

    @Override
    public boolean isTjapp() {

        return true;
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String detailUrl, boolean isShowShare, boolean isClose) {
        // MockTradeServiceImpl.jumpToLinkDetail builds the same three extras, but it returns early
        // on an empty URL or a null context, while this method has no such guard.
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isClose", isClose);
        intent.putExtra("base_url", detailUrl);
        context.startActivity(intent);
    }

    @Override
    public void turnToVerifyPhoneNumberActivity(Context context) {
        context.startActivity(new Intent(context, VerifyPhoneNumberActivity.class));
    }

    @Override
    public void turnToPayConfirmActivity(Activity activity, String price, int payType, String typeInfo, String relationId, String tag, String couponId, String couponType, String payCost, int isCheck, int requestCode) {
        // The Intent has no target component; ActivityUtils.turn2PayConfirmActivity receives it
        // only as a set of extras together with the request code.
        Intent intent = new Intent();
        // The price string is parsed as a double and truncated toward zero, so "99.9" becomes 99
        // and "-0.5" becomes 0; a null or non-numeric string throws before anything is launched.
        int p = (int)Double.parseDouble(price);
        intent.putExtra("price", p);
        intent.putExtra("type", payType);
        intent.putExtra("title", tag);
        intent.putExtra("type_info", typeInfo);
        intent.putExtra("relation_id", relationId);
        intent.putExtra("pay_cost", payCost);
        intent.putExtra("coupon_id", couponId);
        intent.putExtra("coupon_type", couponType);
        // isCheck is stored under the "amount" key, so the receiver reads the flag from there.
        intent.putExtra("amount", isCheck);
        ActivityUtils.turn2PayConfirmActivity(activity, intent, true, requestCode);
    }

    @Override
    public void turnToShareTransParentActivity(Context context, String url, String title, String des,String lcs_logo) {
        Intent intent = new Intent(context, ShareTransParentActivity.class);
        // The share URL goes in under "course_id" and the description under "summary", so the
        // receiving screen reads these keys rather than the parameter names.
        intent.putExtra("course_id", url);
        intent.putExtra("title", title);
        intent.putExtra("lcs", lcs_logo);
        intent.putExtra("summary", des);
        context.startActivity(intent);
    }

    @Override
    public void turnToLoginActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // startActivityForResult returns the login outcome to the caller's Activity under the
        // requestCode it passed in.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void turnToMyCouponActivityActivity(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void turnToOrderDetailActivity(Context context) {
        // Opens the order list screen and passes no order id or other extra.
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void turnToPlusActivity(Context context) {
        Intent intent = new Intent(context, VipPlusWebActivity.class);
        // The base_url extra is a fixed page address, not one supplied by the caller.
        intent.putExtra("base_url", "http://plus.example/wap/vipPlus.html#/plus");
        context.startActivity(intent);
    }

    @Override
    public boolean isToLogin(Context context) {

        return UserUtil.isToLogin(context);
    }

    @Override
    public boolean isVisitor() {
        return UserUtil.isVisitor();
    }

    @Override
    public boolean isBoundPhone(Context context) {

        return UserUtil.isBoundPhone(context);
    }

    @Override
    public String getPhone() {

        // Always returns null, so callers must handle a null phone number.
        return null;
    }

    @Override
    public void turnToViewDetailActivity(Context context, String v_id) {

        Intent it = new Intent(context, DetailActivity.class);
        it.putExtra("v_id", v_id);
        it.putExtra("type", 1);
        context.startActivity(it);
    }

    @Override
    public Uri.Builder getCommenParams(Uri.Builder uri) {
        return ApiUtil.getCommenParams(uri);
    }

    @Override
    public RequestHeaders getCommenHeader() {
        // Builds fresh headers on each call with a fixed Referer and the device id. The device id
        // is read from LCSApp.applicationContext rather than from a caller Context, so that
        // context must already be set.
        return new RequestHeaders.Builder().add("Referer", "http://portal.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://portal.example/admin/iframe/tree.IO.CDproxy.html").add("deviceId", DeviceId.getDeviceId(LCSApp.applicationContext)).build();
    }

    /**
     * 给图片添加统一点击监听事件
     */
    @Override
    public void setBannerClickListener(Context context, View v, String url) {
        BannerClickListenerUtils util = new BannerClickListenerUtils();
        util.getBannerClickListener(context, v, url);
    }

    @Override
    public String getUserId(Context context) {
        return UserUtil.getUId(context);
    }

    @Override
    public void closeWindow() {
        // Posts a MessageEvent with code 9012 and no payload on the default EventBus. Any effect
        // comes only from subscribers that handle that code; if none is registered, nothing
        // happens.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(9012, null));

    }

    @Override
    public void toLcsTab(Context context, int flag) {
    }

    @Override
    public void toCourse(Context context, String courseid, String center) {
        // center is stored under "type" and courseid under "course_id", and this map is passed
        // as-is to ActivityTurn2Control.turn2InfinityCourseActivity.
        Map<String, String> map = new HashMap();
        map.put("type", center);
        map.put("course_id", courseid);
        ActivityTurn2Control.turn2InfinityCourseActivity(context, map);
    }

    @Override
    public void init(Context context) {

    }

    private void doEventTrack(String key, Map map) {
        if (map != null) {
            Object tmp = null;
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                tmp = it.next();
                if (tmp instanceof String && map.get(tmp) != null) {
                    EventTrack.getInstance().add((String) tmp, map.get(tmp).toString());
                }
            }
            EventTrack.getInstance().track();
        }
    }
}
