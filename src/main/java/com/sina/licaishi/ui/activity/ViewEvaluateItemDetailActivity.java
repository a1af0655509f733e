/*
 * Shows the read-only detail of one evaluation. loadData fetches it by gradeCmn_id and u_type,
 * then either reveals the scroll view filled with the data or shows an empty layout. Message
 * events from the base class go through dealLoginState, which may ask for phone verification, log
 * the user out, or fetch a fresh token into LCSApp. The lifecycle overrides report each stage to
 * the NBS monitoring agent before calling super.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.EvaluateApi;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.EvaluateItemDetialModel;
import com.sina.licaishilibrary.ui.activity.EvaluateItemDetailActivity;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.Map;

@NBSInstrumented
public class ViewEvaluateItemDetailActivity extends EvaluateItemDetailActivity implements TraceFieldInterface{

    /**
     * Left empty, so the 9001 branch in dealLoginState has no effect on this screen.
     */
    @Override
    public void reloadData() {

    }

    @Override
    protected void loadData() {
        getEvaluateItemDetail();
    }

    @Override
    protected void setStarText(int shareScore, TextView tvShareTips1, TextView tvShareTips2, TextView tvShareTips3) {

    }

    @Override
    protected void replyOnClicke(String strContent) {

    }
    public void getEvaluateItemDetail(){
        showProgressBar();
        // The request is tagged with this class's simple name. The server is asked for the
        // evaluation identified by the inherited gradeCmn_id and u_type.
        EvaluateApi.getEvaluateItemDetail(ViewEvaluateItemDetailActivity.class.getSimpleName(), gradeCmn_id, u_type, new ResponseListener<EvaluateItemDetialModel>() {
            @Override
            public void onSuccess(EvaluateItemDetialModel response) {
                dismissProgressBar();
                // A null response and a response without data both end in the same empty layout.
                // bg_scrollView then stays in whatever visibility the base class gave it.
                if (null==response||response.getData() == null){
                    showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                }else {
                    // The scroll view is made visible before setEvaluateData fills it.
                    bg_scrollView.setVisibility(View.VISIBLE);
                    setEvaluateData(response.getData());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissProgressBar();
                // On a network failure the empty layout offers a tap-to-refresh hint instead of
                // the "no evaluation" text.
                showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
            }
        });
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent msg) {
        dealLoginState(msg);
    }
    /**
     * Maps a message code to an action. 9001 reloads, -2004 shows the phone-verification dialog if
     * the screen is visible, and every other code goes through the token checks below.
     */
    private void dealLoginState(MessageEvent msg) {
        int code = msg.getCode();
        if (code == 9001) {
            reloadData();
        } else if(code == -2004){
            if (this.isBaseActionBarActivityVisible()) {
                LcsUtil.showVerifyPhoneDialog(this);
            }
        }else{
            // Marks that this event already triggered a token fetch or a logout. The near-expiry
            // check at the end must not act on it again.
            boolean isTokenExpire = false;
            switch (code) {
                case -1032:
                    getToken();
                    isTokenExpire = true;
                    break;
                case -1030:
                case -1031:
                // -1030 and -1031 always lead to logout. -1001 leads to logout only when
                // UserUtil.isVisitor returns false.
                case -1001:
                    // only -1001 is ignored for visitors
                    if (code != -1001 || !UserUtil.isVisitor(code)) {
                        if (this.isBaseActionBarActivityVisible()) {
                            UserUtil.logout(this);
                            LCSApp.getInstance();
                            LCSApp.showErrorTipDialog(this);
                        }
                        // Set even when the screen is hidden and no logout or dialog happened. The
                        // event is still treated as handled.
                        isTokenExpire = true;
                    }
                    break;
            }
            // The fallback refresh runs only for codes not handled above, and only when
            // UserUtil.isVisitor is false.
            if (!isTokenExpire && !UserUtil.isVisitor(code)) {
                if (LCSApp.getInstance().expire != null) {
                    long timeDiff = new Date().getTime() - LCSApp.getInstance().expire.getTime();
                    // The refresh fires only when the stored expiry lies between 0 and just under
                    // 10 minutes in the past. Example: expired 9 min 59 s ago gives 599000 / 60000
                    // = 9, so it refreshes. Expired 10 min ago gives 10, so no refresh. A future
                    // expiry makes timeDiff negative, so no refresh.
                    if (timeDiff >= 0 && (timeDiff / 60000 < 10)) {
                        Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(code));
                        getToken();
                    }
                }
            }
        }
    }
    /**
     * Asks for a new token using the device uid. On success the token and its expiry are stored in
     * two places: persisted through UserUtil and cached on the LCSApp instance, where
     * dealLoginState reads expire.
     */
    public void getToken(){
        CommenApi.getToken(ViewEvaluateDetailActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to a map holding "token" and "expire". "expire" is unboxed
                // as a long and used as epoch milliseconds for the Date.
                Map<String, Object> res = (Map<String, Object>) response;

                String token = (String) res.get("token");
                long expire = (long) res.get("expire");

                UserUtil.saveToken(LCSApp.getInstance(), token, expire);
                LCSApp.getInstance().token = token;
                LCSApp.getInstance().expire = new Date(expire);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }
    /**
     * Each lifecycle override notifies the NBS agent with the class name first, then delegates to
     * the Android lifecycle.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }



    @Override

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
