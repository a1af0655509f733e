/*
 * Declares what a course module can ask of the rest of the app: opening screens, checking login,
 * visitor and phone-binding status, reading user and request metadata, and sharing and paying.
 * Because it extends ARouter's IProvider, ARouter can locate an implementation by route, so
 * callers need not construct one. The interface holds no state and sets no call order, and all
 * behaviour lives in the implementation.
 */
package com.sina.lcs.protocol.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.HttpHeaders;

import java.util.Map;

public interface ILcsCourseService extends IProvider {
    void turnToLcsPersonalHomePageActivity(Context context, String productId);

    void turnToCircleActivity(Context context, String url);

    /**
     * Takes an Activity and a request code rather than a plain Context, so the login screen's
     * result can come back to that activity.
     */
    void turnToLoginActivity(Activity context, int requestcode);

    void turnToLinkDetailActivity(Context context, String link, boolean hideShare, boolean enableClose);

    void turnToVerifyPhoneNumberActivity(Context context);

    void turnToAudioDetailActivity(Context context, String id, String from);

    void turnToPkgDetailActivity(Context context, String id);

    void setBannerClickListener(Context context, View banner, String url);

    void action(String url, Map params);

    void test(String message);

    boolean isToLogin(Context context);

    void toLcsTab(Context context, int index);


    String getPhone();

    String getUserId(Context context);

    boolean isVisitor();

    void closeWindow();

    void turnToShareTransParentActivity(Context context, String url1, String url2, String url3, String url4);

    /**
     * This overload takes the title, image, summary and link separately, plus one extra button
     * described by a flag, a name and a link.
     */
    void turnToShareTransParentActivity(Context context, String title, String imageUrl,String summary, String linkUrl,boolean bt1,String bt1Name,String bt1Link);

    int getTargetApp();

    boolean isBoundPhone(Context context);

    String getFr();

    Uri.Builder getCommenParams(Uri.Builder builder);

    HttpHeaders getCommenHeader();

    void turnToPayConfirmActivity(Activity activity, String price, int type, String typeInfo, String relationId, String title, String couponId, String couponType, String payCost, int amount, int requestCode);

    void turnToShareByWeChat(Context context, boolean isMoments, String title, String text, String imageUrl, String contentLink, String directImagePath, String wechatSource);

    boolean isTjapp();

    void turnToCourseIMWebActivity(Context context);
}
