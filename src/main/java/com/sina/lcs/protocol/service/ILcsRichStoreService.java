/*
 * Declares the services a rich-store module reaches through ARouter: navigation to the login,
 * course, link, payment, coupon and order screens, user and phone status, and shared request
 * parameters and headers. Much of it mirrors ILcsCourseService. The two are separate types,
 * though, so an implementation of one does not satisfy the other.
 */
package com.sina.lcs.protocol.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.HttpHeaders;

import java.util.Map;

public interface ILcsRichStoreService extends IProvider {
    void action(String url, Map map);

    boolean isToLogin(Context context);

    void turnToLoginActivity(Activity context, int requestcode);

    String getUserId(Context context);

    void setBannerClickListener(Context context, View root_view, String imgLinkUrl);

    void toCourse(Context context, String videoId, String source);

    void test(String message);

    void turnToVerifyPhoneNumberActivity(Context context);

    void turnToLinkDetailActivity(Context context, String link, boolean hideShare, boolean enableClose);

    boolean isBoundPhone(Context context);

    void closeWindow();

    void turnToShareTransParentActivity(Context context, String url1, String url2, String url3, String url4);

    void toLcsTab(Context context,int index) ;

    /**
     * The request code comes last and pairs with the Activity, so the confirmation screen can
     * report back to the caller. Price and payCost are strings, while amount is an int.
     */
    void turnToPayConfirmActivity(Activity activity, String price, int type, String typeInfo, String relationId,
                                  String title, String couponId, String couponType, String payCost, int amount,
                                  int requestCode);


    String getPhone();

    int getTargetApp();

    boolean isTjapp();

    boolean isVisitor();
    String getFr();

    void turnToViewDetailActivity(Context context, String source);

    void turnToPlusActivity(Context context);

    void turnToMyCouponActivityActivity(Context context);

    Uri.Builder getCommenParams(Uri.Builder builder);

    HttpHeaders getCommenHeader();
    void turnToOrderDetailActivity(Context context);
}
