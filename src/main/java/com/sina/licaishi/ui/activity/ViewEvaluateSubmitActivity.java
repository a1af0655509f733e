/*
 * Lets the user submit a new evaluation for a plan or a viewpoint package, identified by
 * relation_id and type. Callers start it through turn2ViewEvaluateSubmitActivity with request code
 * 1001. submitData and submitEvaluate validate the text, then post the star count, text, type,
 * relation_id and anonymity flag. When the server answers with result code 0, the screen hands the
 * returned data back to the caller as result 1001 and finishes. Login-related message events and
 * token refresh are handled the same way as on the detail screen. The lifecycle stages are
 * reported to the NBS agent.
 */
package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.EvaluateApi;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.ui.activity.EvaluateSubmitActivity;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ViewEvaluateSubmitActivity extends EvaluateSubmitActivity implements TraceFieldInterface {

    @Override
    public void reloadData() {

    }

    /**
     * type 1 sets the title and the three star-row captions for a plan evaluation. Any other value
     * uses the viewpoint-package wording.
     */
    @Override
    protected void setStarText(TextView tvShareTips1, TextView tvShareTips2, TextView tvShareTips3) {
        if (type == 1) {
            setTitle("计划评价");
            tvShareTips1.setText("您是否赚到钱了");
            tvShareTips2.setText("理财师服务态度");
            tvShareTips3.setText("对您是否有帮助");
        } else {
            setTitle("观点包评价");
            tvShareTips1.setText("理财师观点质量");
            tvShareTips2.setText("理财师服务态度");
            tvShareTips3.setText("观点发布及时性");
        }
    }

    @Override
    protected void submitData(String strContent) {
        // An empty or null text only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(strContent)) {
            ToastUtils.showToast(this, "内容不能为空");
        }else {
            submitEvaluate(strContent);
        }

    }
    /**
     * Validation runs in order. Empty text is checked first, then the inherited isOverCounts flag
     * (set elsewhere as the 140-character limit is passed). Only when both pass is the request
     * sent.
     */
    public void submitEvaluate(String strContent){
        if(TextUtils.isEmpty(strContent)){
            Toast.makeText(ViewEvaluateSubmitActivity.this, "评价内容不能为空", Toast.LENGTH_SHORT)
                    .show();
        }else if(isOverCounts){
            Toast.makeText(ViewEvaluateSubmitActivity.this, "评价内容不能超过140个字", Toast.LENGTH_SHORT)
                    .show();
        }else {

            EvaluateApi.submitEvaluate(ViewEvaluateSubmitActivity.class.getSimpleName(), getEvaluate_num(), strContent,
                    type, relation_id,
                    getIs_anonymous(), new ResponseListener<JSONObject>() {

                        @Override
                        public void onSuccess(JSONObject response) {
                            LogUtil.debug("click:   suceess  " + response);

                            // A response without a non-null "code" field is silently ignored: no
                            // toast, no result, and the screen stays open.
                            if (response.has("code")
                                    && !response.isNull("code")) {

                                try {
                                    // Any non-zero code shows the failure toast and keeps the
                                    // screen open so the user can retry.
                                    if (response.getInt("code") == 0) {
                                        ToastUtils.showToast(ViewEvaluateSubmitActivity.this, "评价成功");
                                        //原路返回,刷新页面
                                        Intent intent1=getIntent();
                                        // getJSONObject throws if "data" is missing or not an
                                        // object. The catch below then shows the failure toast.
                                        JSONObject item = response.getJSONObject("data");

                                        // The data object is serialized through the NBS JSON
                                        // wrapper. The caller receives it as the string extra
                                        // "data", alongside "issuccess" = true.
                                        String mNewItem = item instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(item) : item.toString();
                                        intent1.putExtra("issuccess", true);
                                        intent1.putExtra("data", mNewItem);

                                        // Result code 1001 matches the request code used in
                                        // turn2ViewEvaluateSubmitActivity. The caller can use it
                                        // to tell a successful submission apart from a plain back
                                        // press.
                                        ViewEvaluateSubmitActivity.this.setResult(1001,intent1);
                                        ViewEvaluateSubmitActivity.this.finish();
                                    }else{
                                        ToastUtils.showToast(ViewEvaluateSubmitActivity.this, "评价失败");
                                    }
                                } catch (JSONException e) {
                                    ToastUtils.showToast(ViewEvaluateSubmitActivity.this, "评价失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            LogUtil.debug("click:   " + errMsg);
                            // The server or network error message is shown as is, and the screen
                            // stays open.
                            ToastUtils.showToast(ViewEvaluateSubmitActivity.this, errMsg);
                        }
                    });
        }
    }

    /**
     * Packs relation_id, type and relation_name as extras and starts this screen for a result. The
     * caller must handle request code 1001 in onActivityResult to receive the submitted
     * evaluation.
     */
    public static void turn2ViewEvaluateSubmitActivity(Activity ctx, String relation_id, int type, String relation_name) {
        Intent intent = new Intent(ctx, ViewEvaluateSubmitActivity.class);
        intent.putExtra("relation_id", relation_id);
        /*** 1计划评价，其余为观点包评价*/
        intent.putExtra("type", type);
        intent.putExtra("relation_name", relation_name);
        ctx.startActivityForResult(intent,1001);
    }
    @Override
    public void onReceiverMessageEvent(MessageEvent msg) {
        dealLoginState(msg);
    }
    /**
     * Maps a message code to an action. 9001 calls reloadData, which is empty here. -2004 shows
     * phone verification if the screen is visible. All other codes go through the token checks
     * below.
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
            // True once this event has already fetched a token or logged out. The near-expiry
            // refresh below is then skipped.
            boolean isTokenExpire = false;
            switch (code) {
                case -1032:
                    getToken();
                    isTokenExpire = true;
                    break;
                case -1030:
                case -1031:
                // -1030 and -1031 always log out. -1001 logs out only when UserUtil.isVisitor
                // returns false.
                case -1001:
                    // only -1001 is ignored for visitors
                    if (code != -1001 || !UserUtil.isVisitor(code)) {
                        if (this.isBaseActionBarActivityVisible()) {
                            UserUtil.logout(this);
                            LCSApp.getInstance();
                            LCSApp.showErrorTipDialog(this);
                        }
                        isTokenExpire = true;
                    }
                    break;
            }
            // The fallback runs only for unhandled codes when UserUtil.isVisitor is false and an
            // expiry is cached on LCSApp.
            if (!isTokenExpire && !UserUtil.isVisitor(code)) {
                if (LCSApp.getInstance().expire != null) {
                    long timeDiff = new Date().getTime() - LCSApp.getInstance().expire.getTime();
                    // Refreshes only when the expiry passed 0 to 9 whole minutes ago. Example: 5
                    // minutes past gives 300000 / 60000 = 5, so it refreshes. 12 minutes past
                    // gives 12, and an expiry still in the future gives a negative diff, so
                    // neither refreshes.
                    if (timeDiff >= 0 && (timeDiff / 60000 < 10)) {
                        Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(code));
                        getToken();
                    }
                }
            }
        }
    }
    /**
     * Fetches a token for this device uid. The token is persisted through UserUtil and cached on
     * LCSApp with its expiry as a Date, which dealLoginState later compares against the current
     * time.
     */
    public void getToken(){
        CommenApi.getToken(ViewEvaluateDetailActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                Map<String, Object> res = (Map<String, Object>) response;

                String token = (String) res.get("token");
                long expire = (long) res.get("expire");

                UserUtil.saveToken(LCSApp.getInstance(), token, expire);
                LCSApp.getInstance().token = token;
                LCSApp.getInstance().expire = new Date(expire);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The toast uses the application context, so it does not depend on this activity
                // still being alive.
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }
    /**
     * Each lifecycle override reports the class name to the NBS agent first and then delegates to
     * the normal Android lifecycle.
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
