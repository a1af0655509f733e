/*
 * Sends the user toward broker trading. toEncrypt asks BrokerApi for a trade URL and opens the
 * broker login screen with it. On failures other than an empty connection, it falls back to
 * getMyBrokers, which checks for a valid phone number, loads the user's brokers and picks the next
 * screen, sometimes through toMyaccount. The network paths show a loading dialog that each
 * callback dismisses, casting the Context to Activity, so callers must pass an Activity.
 */
package com.sina.licaishi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerListActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;

public class TradeDynamicUtil {

    /**
     * The response is cast to String; an empty or null URL shows a network error toast instead of
     * navigating.
     */
    public static void toEncrypt(final Context mContext, String data, final int type){

        ProgressDialogUtil.showLoading((Activity) mContext);
        BrokerApi.brokerTrade("TradeDynamicActivity", type, data, UserUtil.getUserPlatformId(mContext), new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                ProgressDialogUtil.dismiss((Activity) mContext);
                String url = (String) response;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, MyAccountBrokerLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("trade_url", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ProgressDialogUtil.dismiss((Activity) mContext);
                // Only a connection-empty error ends with a toast; any other error code falls back
                // to the broker flow in getMyBrokers.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                } else {
                    getMyBrokers(mContext);
                }
            }
        });
    }

    /**
     * When there is no user info, or the phone is empty or not a mobile number, goes straight to
     * MyAccountActivity without sending a request.
     */
    public static void getMyBrokers(final Context mContext) {
        VMLUserModel user = UserUtil.getUserInfo(mContext);
        String phoneNum = "";
        if (user != null) {
            phoneNum = user.getUser().getPhone();
        }
        if (TextUtils.isEmpty(phoneNum) || !StringUtils.isMobileNumber(phoneNum)) {
            mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
            return;
        }
        ProgressDialogUtil.showLoading((Activity) mContext);
        BrokerApi.getMyBrokerList("TradeDynamicActivity",new ResponseListener<VMMyBrokerModel>() {
            @Override
            public void onSuccess(VMMyBrokerModel result) {
                ProgressDialogUtil.dismiss((Activity) mContext);
                ArrayList<BrokerModel> completes = (ArrayList<BrokerModel>) result.getComplete();
                ArrayList<BrokerModel> waitings = (ArrayList<BrokerModel>) result.getUnderway();
                // Only the first completed broker is checked. A user_status of "3" opens its login
                // page; any other status shows a toast and routes through toMyaccount.
                if (completes != null && completes.size() > 0) {
                    //有完成的
                    BrokerModel model = completes.get(0);
                    // user_status 为 3 时进入券商登录页
                    if ("3".equals(model.getUser_status())) {
                        turn2MyAccountBrokerLoginActivity(mContext, model);
                    } else {
                        ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                        toMyaccount(mContext);
                    }
                } else if (waitings != null && waitings.size() > 0) {
                    //全是待开通，进入待开通页面
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    // When there are underway brokers but no completed ones, opens the broker list
                    // screen after the toast.
                    mContext.startActivity(new Intent(mContext, MyAccountMyBrokerListActivity.class));
                } else if (waitings != null && waitings.size() > 0) {
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    toMyaccount(mContext);
                } else {
                    // With neither completed nor underway brokers, has_phone 0 sends the user to
                    // MyAccountActivity. Otherwise a toast appears and
                    // StocksAccountAndTransactionActivity opens.
                    VMLUserModel user = UserUtil.getUserInfo(mContext);
                    if (user.getUser().getHas_phone() == 0) {
                        // 未绑定手机号
                        mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
                    }else {
                        //平台没有券商
                        ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                        mContext.startActivity(new Intent(mContext, StocksAccountAndTransactionActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ProgressDialogUtil.dismiss((Activity) mContext);
                // The failure toast shows the raw error code and message.
                ToastUtils.showToast(LCSApp.getInstance(), "获取数据失败, errcode=" + errorCode + ", reason=" + errorMsg);
            }
        });
    }

    /**
     * Chooses the account screen. An invalid phone gives MyAccountActivity, a null
     * getMyAccountStatus gives MyAccountMyBrokerListActivity, and anything else gives
     * MyAccountBrokerListActivity. getUserInfo's result is used without a null check, so a user
     * must be present.
     */
    public static void toMyaccount(Context mContext){
        Intent intent = new Intent();
        String phoneNum = UserUtil.getUserInfo(mContext).getUser().getPhone();
        if (TextUtils.isEmpty(phoneNum) || !StringUtils.isMobileNumber(phoneNum)) {
            intent.setClass(mContext, MyAccountActivity.class);
        }else{
            if (UserUtil.getMyAccountStatus(mContext) == null){
                intent.setClass(mContext, MyAccountMyBrokerListActivity.class);
            }else{
                try {
                    intent.setClass(mContext, MyAccountBrokerListActivity.class);
                } catch (Fragment.InstantiationException e1) {
                    e1.printStackTrace();
                }
            }
        }
        mContext.startActivity(intent);
    }

    /**
     * The login URL prefers interface_info.h5_login.url, falls back to interfaces.h5_login, and is
     * an empty string when neither exists. broker_uid and code travel alongside it as extras.
     */
    private static void turn2MyAccountBrokerLoginActivity(Context mContext, BrokerModel brokerModel) {
        Intent intent = new Intent(mContext, MyAccountBrokerLoginActivity.class);
        intent.putExtra("broker_uid", brokerModel.getBroker_uid());
        intent.putExtra("code", brokerModel.getCode());
        String brokerLoginUrl = "";
        if (brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_login() != null) {
            brokerLoginUrl = brokerModel.getInterface_info().getH5_login().getUrl();
        } else if (brokerModel.getInterfaces() != null) {
            brokerLoginUrl = brokerModel.getInterfaces().getH5_login();
        }
        intent.putExtra("broker_login_url", brokerLoginUrl);
        mContext.startActivity(intent);
    }
}
