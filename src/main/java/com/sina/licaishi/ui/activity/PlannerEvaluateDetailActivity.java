/*
 * A planner evaluation screen built on a shared base activity, which hosts the fragment returned
 * here. Two static helpers start it with the planner id under "p_uid". Message events go to
 * dealLoginState, which maps login codes to one of four actions: reload, a phone-verify prompt,
 * fetching a fresh token, or logging out. getToken saves the new token and expiry to stored user
 * data and to the app instance. Lifecycle overrides report to the tracing library before calling
 * super.
 */
package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.fragment.PlannerEvaluateDetailFragment;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.ui.activity.PlannerEvaluateActivity;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.Map;

@NBSInstrumented
public class PlannerEvaluateDetailActivity extends PlannerEvaluateActivity implements TraceFieldInterface {

    @Override
    protected Fragment getViewPagerFragment() {
        return getPlannerEvaluateDetailFragment(p_uid);
    }

    @Override
    public void reloadData() {

    }

    private Fragment getPlannerEvaluateDetailFragment(String p_uid){
        return new PlannerEvaluateDetailFragment();
    }

    public static void turn2PlannerEvaluateDetailActivity(Activity activity,String p_uid){
        Intent intent = new Intent(activity,PlannerEvaluateDetailActivity.class);
        intent.putExtra("p_uid",p_uid);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity variant, but it accepts any Context for callers that are not an
     * activity.
     */
    public static void turn2PlannerEvaluateDetailContext(Context context,String p_uid){
        Intent intent = new Intent(context,PlannerEvaluateDetailActivity.class);
        intent.putExtra("p_uid",p_uid);
        context.startActivity(intent);
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event){
        dealLoginState(event);
    }


    private void dealLoginState(MessageEvent event) {
        boolean afterProcess = false;
        // The event code carries the login state. 9001 reloads the screen. -2004 shows the
        // verify-phone dialog, but only while this screen is visible.
        int loginState = event.getCode();
        if(loginState == 9001 ){//添加登陆成功的操作
            reloadData();
        } else if (loginState == -2004) {
            if (isBaseActionBarActivityVisible()) {
                LcsUtil.showVerifyPhoneDialog(this);
            }
        } else {
            // afterProcess marks codes handled in this branch so the expiry check below is skipped
            // for them. -1032 fetches a new token. -1031, -1030, and -1001 for a non-visitor log
            // out and show an error dialog, but only if the screen is visible.
            if(loginState == -1032){//token到期-获取最新token
                getToken();
                afterProcess = true;
            } else if(loginState == -1031 || loginState == -1030
                    || (loginState == -1001 && !UserUtil.isVisitor(loginState))){
                if (isBaseActionBarActivityVisible()) {
                    UserUtil.logout(this);
                    LCSApp.getInstance();
                    LCSApp.showErrorTipDialog(this);
                }
                afterProcess = true;
            }

            if (!afterProcess && !UserUtil.isVisitor(loginState) && LCSApp.getInstance().expire != null) {
                Date now = new Date();
                // millionSec is now minus the expiry in milliseconds, so a non-negative value
                // means the expiry has passed. Example: an expiry 5 minutes ago gives 300000 ms
                // and min is 5, which is below 10, so a token is fetched. An expiry 12 minutes ago
                // gives min 12, and nothing is fetched.
                long millionSec = now.getTime() - LCSApp.getInstance().expire.getTime();
                if (millionSec >= 0) {//表明过期时间小于当前时间
                    long min = millionSec / (1000 * 60);
                    if (min < 10l) {
                        Log.d("tag", "认证信息快过期，已重新获取!"+UserUtil.isVisitor(loginState));
                        getToken();
                    }
                }
            }
        }
    }

    public void getToken() {
        CommenApi.getToken(ViewEvaluateDetailActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                Map<String,Object> resultMap = (Map<String,Object>)data;
                String token = (String)resultMap.get("token");
                // The unboxing cast requires expire to be a Long in the map. new Date below treats
                // it as milliseconds since the epoch.
                long expire = (long)resultMap.get("expire");
                // Saving the token and then updating the in-memory fields means later requests and
                // the expiry check in dealLoginState both use the new values.
                UserUtil.saveToken(LCSApp.getInstance(), token, expire);
                LCSApp.getInstance().token = token;
                LCSApp.getInstance().expire = new Date(expire);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure the stored token and expiry stay unchanged, and the only result is a
                // toast.
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
