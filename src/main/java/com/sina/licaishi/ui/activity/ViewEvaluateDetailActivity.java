/*
 * Shows the evaluations for one planner or package. It fetches a summary through EvaluateApi, then
 * rebuilds four tabs, all, good, medium and bad, each showing its count and each a
 * ViewEvaluateDetailFragment told which grade to list. A tap opens the submit screen; a successful
 * submission reloads, broadcasts a refresh and passes the result back to the caller. Message
 * events are sent either to a token refresh or to a logout.
 */
package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.EvaluateApi;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.fragment.ViewEvaluateDetailFragment;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.sina.licaishilibrary.ui.activity.EvaluateDetailActivity;
import com.sina.licaishilibrary.ui.activity.EvaluateRuleActivity;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

@NBSInstrumented
public class ViewEvaluateDetailActivity extends EvaluateDetailActivity implements TraceFieldInterface {
    /**
     * A LinkedHashMap keeps the tabs in insertion order: all, good, medium, bad.
     */
    private Map<CharSequence, Fragment> title_fragment = new LinkedHashMap<>();
    private int page = 0;
    /**
     * Both are filled from the submit screen's result and passed back to this screen's caller.
     */
    boolean issucc;
    String data_str = "";

    @Override
    protected Map<CharSequence, Fragment> getTabTitleAndFragment() {
        return title_fragment;
    }

    /**
     * grade_type 0 to 3 matches the tab order. Both "type" and "relation_type" are set from type.
     * All values are passed as Strings.
     */
    private Fragment getEvaluateDetailFragment(int grade_type) {
        Bundle bundle = new Bundle();
        bundle.putString("grade_type", grade_type + "");
        bundle.putString("type", type + "");
        bundle.putString("relation_id", relation_id + "");
        bundle.putString("relation_type", type + "");
        bundle.putString("u_type", u_type + "");

        Fragment fragment = new ViewEvaluateDetailFragment();
        fragment.setArguments(bundle);
        ((ViewEvaluateDetailFragment) fragment).setDragTopLayout(getDragTopLayout());
        return fragment;
    }

    @Override
    protected void loadData() {
        getDataFromNet();
    }

    @Override
    protected void relationNameClick() {
        // Type 2 opens the package detail. Any other type opens the planner detail. Both are
        // called with relation_id.
        if (type == 2) {
            ActivityTurn2Control.turn2PkgDetailActivity(relation_id, this);
        } else {
            ActivityTurn2Control.turn2PlanerDetailActivity(relation_id, "", this);
        }
    }

    @Override
    protected void evaluateRule() {
        Intent intent = new Intent(this, EvaluateRuleActivity.class);
        // Type 1 opens the rule page with 7; any other type opens it with 6.
        intent.putExtra("type", type == 1 ? 7 : 6);
        startActivityNoAnim(intent);
    }

    @Override
    public void reloadData() {
        getDataFromNet();
    }


    public void getDataFromNet() {
        showProgressBar();
        // Asks for the page held in page with 15 items per page. Responses come back to
        // requestListener.
        EvaluateApi.getEvaluateDetailList(
                ViewEvaluateDetailActivity.class.getSimpleName(),
                type,
                relation_id,
                u_type,
                "0",
                page,
                15,
                requestListener);
    }

    /**
     * Stored in a field so every request shares one callback.
     */
    private ResponseListener<EvaluateModel> requestListener = new ResponseListener<EvaluateModel>() {

        @Override
        public void onSuccess(final EvaluateModel data) {
            LogUtil.debug("success...........");
            // A null response or null data only dismisses the progress bar.
            if (data != null && data.getData() != null) {
                EvaluateDetailModel totalDataBean = data.getData().getTotal_data();
                if (null != totalDataBean) {
                    // Clearing first stops repeated loads, such as the one after a submission,
                    // from stacking extra tabs.
                    title_fragment.clear();
                    title_fragment.put(setTabTitleStyle("全部评论", totalDataBean.getAll_total() + ""), getEvaluateDetailFragment(0));
                    title_fragment.put(setTabTitleStyle("好评", totalDataBean.getGood_total() + ""), getEvaluateDetailFragment(1));
                    title_fragment.put(setTabTitleStyle("中评", totalDataBean.getMedium_total() + ""), getEvaluateDetailFragment(2));
                    title_fragment.put(setTabTitleStyle("差评", totalDataBean.getBad_total() + ""), getEvaluateDetailFragment(3));

                    // Fills the header from the totals and the relation info, after the tab map
                    // has been rebuilt.
                    setViewTopData(totalDataBean, data.getData().getRelation_info());
                } else {
                    // Non-null data with no totals shows an empty layout instead of tabs.
                    showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                }
            }
            dismissProgressBar();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            LogUtil.debug("failure..........." + strMsg);
            // On any failure, shows a retry layout in place of the content.
            showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
            dismissProgressBar();
        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(this, ViewEvaluateSubmitActivity.class);
        intent.putExtra("relation_id", relation_id);
        intent.putExtra("type", type);
        intent.putExtra("relation_name", relation_name);
        startActivityForResult(intent, 1002);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("onActivityResult  ：  " + data);
        // Only results for request 1002 that carry an Intent are handled. A cancel with no data is
        // ignored.
        if (requestCode == 1002 && data != null) {
            issucc = data.getBooleanExtra("issuccess", false);
            if (issucc) {
                data_str = data.getStringExtra("data");
                // Reloads this screen and broadcasts the "com.notifcat.DATA" action so other
                // receivers can refresh.
                loadData();
                Intent dintent = new Intent();
                dintent.setAction("com.notifcat.DATA");
                sendBroadcast(dintent);
                // The result is set only when the submit screen returned non-empty data. It reuses
                // this Activity's launch Intent with code 1001.
                if(!TextUtils.isEmpty(data_str)) {
                    Intent intent = getIntent();
                    intent.putExtra("issuccess", issucc);
                    intent.putExtra("data", data_str);
                    setResult(1001, intent);
                }
            }
        }
    }

    /**
     * Starts this screen for a result with request code 1001, the same number onActivityResult
     * sets as the result code.
     */
    public static void turn2ViewEvaluateDetailActivity(Activity activity, String relation_id, int type, int u_type) {
        Intent in = new Intent(activity, ViewEvaluateDetailActivity.class);
        in.putExtra("type", type);
        in.putExtra("u_type", u_type);
        in.putExtra("relation_id", relation_id);
        activity.startActivityForResult(in, 1001);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        dealLoginState(event);
    }

    private void dealLoginState(MessageEvent event) {
        int code = event.getCode();
        // Code 9001 reloads. The listed negative codes either refresh the token (-1032) or log out
        // and show an error dialog, but only while the screen is visible. -1001 is handled only
        // when UserUtil.isVisitor(code) is false.
        if (code == 9001) {
            reloadData();
        } else {
            boolean deal = false;
            switch (code) {
                case -1032:
                    deal = true;
                    getToken();
                    break;
                case -1031:
                case -1030:
                    deal = true;
                    if (isBaseActionBarActivityVisible()) {
                        UserUtil.logout(this);
                        LCSApp.getInstance().showErrorTipDialog(this);
                    }
                    break;
                case -1001:
                    if (!UserUtil.isVisitor(code)) {
                        deal = true;
                        if (isBaseActionBarActivityVisible()) {
                            UserUtil.logout(this);
                            LCSApp.getInstance().showErrorTipDialog(this);
                        }
                    }
                    break;
            }
            // For unhandled codes, the token is fetched again when expire is at most just under 10
            // minutes in the past. With expire 5 minutes ago, the interval is 300000 ms, and
            // 300000 / 60000 = 5, which is below 10, so it refetches. With 599999 ms, integer
            // division gives 9, so it still refetches. With 600000 ms it gives 10, so it does not.
            // A future expire gives a negative interval, so it does not refetch either.
            if (!deal && !UserUtil.isVisitor(code) && LCSApp.getInstance().expire != null) {
                long interval = new Date().getTime() - LCSApp.getInstance().expire.getTime();
                if (interval >= 0 && interval / (60 * 1000) < 10) {
                    Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(code));
                    getToken();
                }
            }
        }
    }

    public void getToken() {
        // Requests a new token for this device.
        CommenApi.getToken(ViewEvaluateDetailActivity.class.getSimpleName(), LcsUtil.getDeviceUid(this), new ResponseListener() {

            @Override
            public void onSuccess(Object data) {
                // The response is read as a map with a String token and a long expire.
                Map<String, Object> datas = (Map<String, Object>) data;
                String token = (String) datas.get("token");
                long expire = (long) datas.get("expire");

                // Saves the token through UserUtil and also sets it on the app singleton. The
                // expire Date set here is the one dealLoginState checks.
                UserUtil.saveToken(LCSApp.getInstance(), token, expire);
                LCSApp.getInstance().token = token;
                LCSApp.getInstance().expire = new Date(expire);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure, only a toast is shown. The old token and expire stay in place.
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // This hook and the three below report this class's name to NBS tracing before calling
        // super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
