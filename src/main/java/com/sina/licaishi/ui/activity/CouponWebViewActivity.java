/*
 * Shows a coupon web page for the coupon id passed in the launching intent. Before loading, it
 * fetches a cookie through CommenApi, syncs it into the WebView and only then loads the URL,
 * retrying the fetch a few times on failure. It also registers three JavaScript prompt actions,
 * keyed useCoupon, couponGoMoreService and couponErrorReport, that let the page open the coupon
 * detail screen, open a planner detail screen or show a toast. The lifecycle overrides report each
 * step to the NBS monitoring agent before the base class runs.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.browser.DomainType;
import com.android.uilib.browser.ObjectJsPromptAction;
import com.android.uilib.browser.SinaWebViewProxy;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseListener;

import org.json.JSONObject;

@NBSInstrumented
public class CouponWebViewActivity extends GeneralWebViewActivity implements TraceFieldInterface {

    /**
     * Base address ending in the coupon_id parameter; renderWebView appends the id in place, so
     * afterwards this field holds the full page URL that loadData and its callbacks read.
     */
    String COUPON_URL = "https://coupon.example/ActGetCoupon.html?coupon_id=";

    @Override
    protected void renderWebView(final SinaWebViewProxy proxy) {
        Intent intent = getIntent();
        String coupon_id = intent.getStringExtra("coupon_id");
        // A missing coupon_id extra is null and is concatenated as the text null.
        COUPON_URL = COUPON_URL + coupon_id + "&from=wap";
        loadData(true, proxy);
        // The page calls useCoupon with a coupon_id; only a present, non-null value opens the
        // coupon detail screen.
        proxy.addJsPromptAction(new ObjectJsPromptAction(){
            @Override
            public void action(JSONObject json, int id) {
                LogUtil.debug("json:　" + NBSJSONObjectInstrumentation.toString(json));
                if (json.has("coupon_id") && !json.isNull("coupon_id")) {
                    ActivityUtils.turn2CouponDetailActivity(CouponWebViewActivity.this, json.optString("coupon_id"));
                }
            }

        }.setEventKey("useCoupon"));

        // couponGoMoreService carries plannerInfo.p_uid; any JSON error while reading it is
        // dropped and nothing opens.
        proxy.addJsPromptAction(new ObjectJsPromptAction(){
            @Override
            public void action(JSONObject json, int id) {
                LogUtil.debug("couponGoMoreService   "
                        + NBSJSONObjectInstrumentation.toString(json));
                if (json.has("plannerInfo") && !json.isNull("plannerInfo")) {
                    try {
                        JSONObject plannerInfoObj = json.getJSONObject("plannerInfo");
                        if (plannerInfoObj.has("p_uid") && !plannerInfoObj.isNull("p_uid")) {
                            ActivityTurn2Control.turn2PlannerDetialActivity(plannerInfoObj.optString("p_uid"), CouponWebViewActivity.this);
                        }
                    } catch (Exception ignore) {

                    }
                }
            }
        }.setEventKey("couponGoMoreService"));

        // couponErrorReport shows the page's msg as a short toast when one is given.
        proxy.addJsPromptAction(new ObjectJsPromptAction(){
            @Override
            public void action(JSONObject json, int id) {
                if (json.has("msg") && !json.isNull("msg")) {
                    Toast.makeText(CouponWebViewActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }.setEventKey("couponErrorReport"));
    }

    @Override
    protected String renderTitle() {
        return "理财师优惠券";
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
    }

    /**
     * Failed cookie fetches since the last success or the last give-up.
     */
    private int cookie_count = 0;
    /**
     * Fetches a cookie for COUPON_URL, syncs it into the WebView and then loads the page. On
     * failure it retries while the count is at most 2, so the first call plus three retries makes
     * four attempts; after the fourth failure the count resets and the page loads without a synced
     * cookie.
     */
    private void loadData(boolean showProgress, final SinaWebViewProxy proxy){
        if (showProgress) showProgressBar();
        CommenApi.getSinaCookie(CouponWebViewActivity.class.getSimpleName(), COUPON_URL, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                CookieModel model = (CookieModel) obj;
                proxy.getSinaWebView().synCookies(CouponWebViewActivity.this, model, COUPON_URL, DomainType.SINA);
                LogUtil.debug("log:  " + COUPON_URL);
                proxy.renderWebViewContentByNetUrl(COUPON_URL);
                cookie_count = 0;
            }

            @Override
            public void onFailure(int code, String result) {
                if (cookie_count <= 2) {
                    cookie_count++;
                    loadData(true, proxy);
                } else {
                    cookie_count = 0;
                    proxy.renderWebViewContentByNetUrl(COUPON_URL);
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
