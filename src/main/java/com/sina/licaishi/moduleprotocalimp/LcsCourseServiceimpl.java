/*
 * Serves as an ARouter-registered ILcsCourseService that gives the course module access to host
 * screens, user state, share helpers and request setup. Most methods build an Intent with extras
 * and start it, or pass the call to ActivityTurn2Control, UserUtil, ApiUtil or BaseShareUtil.
 * action feeds tracking parameters to EventTrack through doEventTrack. Several methods return
 * fixed values (target app 0, the fr string, isTjapp true, phone null), and init, test and
 * toLcsTab do nothing. The class keeps no fields, so calls share no state and need no order.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tortatec.EventTrack;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.protocol.service.ILcsCourseService;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.CourseIMWebActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.ShareTransParentActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsWindowManger;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.RequestHeaders;

import java.util.Map;

@Route(path = "/course_provider/helpservice", name = "课程模块服务")
public class LcsCourseServiceimpl implements ILcsCourseService {
    @Override
    public void test(String val) {
    }

    @Override
    public void action(String pageId, Map param) {
        // pageId is not passed on; only the entries of param reach the tracker.
        doEventTrack(pageId, param);
    }

    @Override
    public int getTargetApp() {
        // A fixed 0, where the quotation service in this package returns 1.
        return 0;
    }

    @Override
    public String getFr() {
        // The same fr value is appended to both share URLs built in turnToShareByWeChat.
        return "lcs_client_caidao_tj_android";
    }

    @Override
    public boolean isTjapp() {
        return true;
    }


    @Override
    public void turnToLinkDetailActivity(Context context, String base_url, boolean isShowShare, boolean isClose) {
        Intent intent = new Intent(context, LinkDetailActivity.class);


        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isClose", isClose);
        intent.putExtra("base_url", base_url);

        context.startActivity(intent);
    }

    @Override
    public void turnToVerifyPhoneNumberActivity(Context context) {
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void turnToPayConfirmActivity(Activity activity, String price, int type, String type_info, String relation_id,
                                         String title, String coupon_id, String coupon_type, String pay_cost, int amount,
                                         int request_code) {
        Intent intent1 = new Intent();
        // price is parsed as a double and truncated, so "19.9" becomes 19; a null or non-numeric
        // price throws before any screen opens.
        intent1.putExtra("price", (int) Double.parseDouble(price));
        intent1.putExtra("type", type);
        intent1.putExtra("title", title);
        intent1.putExtra("type_info", type_info);
        intent1.putExtra("relation_id", relation_id);
        intent1.putExtra("pay_cost", pay_cost);
        intent1.putExtra("coupon_id", coupon_id);
        intent1.putExtra("coupon_type", coupon_type);
        intent1.putExtra("amount",amount);
        // request_code is passed through, so the result returns to activity under that code.
        ActivityUtils.turn2PayConfirmActivity(activity, intent1, true, request_code);
    }

    @Override
    public void turnToShareTransParentActivity(Context context, String mCourseId, String mCover, String mTitle, String mSummary) {
        // The extra keys take the parameters as written here: "title" gets mCover, "summary" gets
        // mTitle and "lcs" gets mSummary.
        Intent intent = new Intent(context, ShareTransParentActivity.class);
        intent.putExtra("course_id", mCourseId);
        intent.putExtra("title", mCover);
        intent.putExtra("lcs", mSummary);
        intent.putExtra("summary", mTitle);
        context.startActivity(intent);
    }

    @Override
    public void turnToShareTransParentActivity(Context context, String mCourseId, String mCover, String mTitle, String mSummary, boolean isSamePrice, String prev_ask_des, String after_ask_des) {
        Intent intent = new Intent(context, ShareTransParentActivity.class);
        intent.putExtra("course_id", mCourseId);
        intent.putExtra("title", mCover);
        intent.putExtra("lcs", mSummary);
        intent.putExtra("summary", mTitle);
        // These defaults apply to every call; the block below replaces dialog_title and adds
        // isHideWeibo and dialog_sum only for the gift title.
        intent.putExtra("onlyHideWeibo", true);
        intent.putExtra("dialog_title","分享当前课程给好友");
        // This needs an exact match of the whole title text; isSamePrice, prev_ask_des and
        // after_ask_des are used only on this branch.
        if("好友赠送了您一节价值888元的股票教学课,快来领取!".equals(mTitle)){
            intent.putExtra("isHideWeibo", isSamePrice);
            intent.putExtra("dialog_title", prev_ask_des);
            intent.putExtra("dialog_sum", after_ask_des);
        }
        context.startActivity(intent);
    }

    @Override
    public void turnToShareByWeChat(Context context, boolean isShareFriendCircle,
                                    String mCourseId, String mUid, String mClassId,
                                    String mCover, String mTitle, String mSummary) {
        final ShareModel shareModel = new ShareModel();
        // The gift title selects the gift page with from_uid, course_id and class_id; any other
        // title selects the course share page with course_id only.
        String url = "好友赠送了您一节价值888元的股票教学课,快来领取!".equals(mTitle) ?
                "http://gift.example/lcs/wap/CourseGive.html#/index?" +
                        "from_uid=" + mUid + "&course_id=" + mCourseId + "&class_id=" + mClassId +
                        "&fr=lcs_client_caidao_tj_android"
                :
                "http://finance.example/html5/h5_v3/courseShare.html?" +
                        "course_id=" + mCourseId + "&fr=lcs_client_caidao_tj_android";


        // The share title comes from mCover and the summary from mTitle, each falling back to
        // fixed text when null or empty.
        shareModel.mShare_title = TextUtils.isEmpty(mCover) ?
                "财富助手,为您提供最具专业性的投资理财咨询服务"
                : mCover;

        shareModel.mShare_summary = TextUtils.isEmpty(mTitle) ?
                "不一样的玩法,才会有更高的收益"
                : mTitle;
        shareModel.mShare_url = url;
        // No bitmap is set and null is passed as the third argument, so the share carries only
        // title, summary and URL.
        shareModel.mShareBitmap = null;
        BaseShareUtil.shareByWechat(context, isShareFriendCircle, null, shareModel);
    }







    @Override
    public void turnToLoginActivity(Activity activity, int requestCode) {
        Intent i = new Intent(activity, LoginActivity.class);
        // The login result returns to activity's onActivityResult under requestCode.
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void turnToLcsPersonalHomePageActivity(Context context, String puid) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", puid);
        context.startActivity(intent);
    }

    @Override
    public void turnToCircleActivity(Context context, String puid) {
        ActivityTurn2Control.turn2CircleActivity(context, puid);
    }

    @Override
    public void turnToCourseIMWebActivity(Context context) {
        Intent intent = new Intent(context, CourseIMWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void turnToAudioDetailActivity(Context context, String audioId, String targetUid) {
        ActivityTurn2Control.turn2AudioDetailActivity(context, audioId, targetUid);
    }


    @Override
    public boolean isToLogin(Context context) {
        return UserUtil.isToLogin(context);
    }

    /**
     * @return true为游客，false为非游客
     */
    @Override
    public boolean isVisitor() {
        return UserUtil.isVisitor();
    }

    /**
     * @return true为绑定过手机号，false为未绑定手机号
     */
    @Override
    public boolean isBoundPhone(Context context) {
        return UserUtil.isBoundPhone(context);
    }

    @Override
    public String getPhone() {
        // This always returns null.
        return null;
    }

    @Override
    public void turnToPkgDetailActivity(Context context, String point_data) {
        Intent intent = new Intent(context, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        // The String goes in through putSerializable, so the receiver must read it with
        // getSerializable under point_data.
        bundle.putSerializable("point_data", point_data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public Uri.Builder getCommenParams(Uri.Builder builder) {
        return ApiUtil.getCommenParams(builder);
    }

    @Override
    public RequestHeaders getCommenHeader() {
        // A new header set is built on each call, with a fixed Referer and the device id looked up
        // from the application context each time.
        return new RequestHeaders.Builder()
                .add("Referer", "http://finance.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://finance.example/admin/iframe/tree.IO.CDproxy.html")
                .add("deviceId", DeviceId.getDeviceId(LCSApp.applicationContext)).build();
    }


    @Override
    public void setBannerClickListener(Context context, View view , String pointData) {
        // A new BannerClickListenerUtils is made on every call, and the value returned by
        // getBannerClickListener is not kept here.
        new BannerClickListenerUtils().getBannerClickListener(context,view , pointData);
    }




    @Override
    public void init(Context context) {
    }


    @Override
    public String getUserId(Context context) {
        return UserUtil.getUId(context);
    }

    @Override
    public void toLcsTab(Context context, int tabIndex) {

    }


    @Override
    public void closeWindow() {
        // Closes through the shared LcsWindowManger instance returned by get().
        LcsWindowManger.get().close();
    }

    /**
     * A null map tracks nothing and never calls track(). Otherwise non-String keys and null values
     * are skipped, and each value is sent as toString(). For {"a":1, 2:"x", "b":null} only a="1"
     * is added. track() then runs once, even if nothing was added.
     */
    private void doEventTrack(String pageId, Map param) {
        if (param != null) {
            for (Object key : param.keySet()) {
                if (key instanceof String) {
                    if (param.get(key) != null) {
                        EventTrack.getInstance().add((String) key, param.get(key).toString());
                    }
                }
            }
            EventTrack.getInstance().track();
        }
    }
}
