/*
 * Drives the coupon screen under Robolectric and checks its web view: the URL and title it loads,
 * and how its chrome client answers JS prompts. The open helper launches the activity with a
 * coupon id and pumps the main looper until the view reports a loaded URL. The prompt helpers pass
 * a message straight to the view's WebChromeClient.onJsPrompt, as a page calling prompt() would.
 * They then report whether the JsPromptResult was confirmed.
 */
package com.android.uilib.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.sina.licaishi.ui.activity.CouponWebViewActivity;
import com.sina.licaishilibrary.R;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The web view with its JS bridge, as the coupon page uses it. */
@RunWith(RobolectricTestRunner.class)
public class SinaWebViewProxyTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theCouponPageLoadsAndItsBridgeCallsTheApp() throws Exception {
        CouponWebViewActivity activity = open("c42");
        SinaWebView webView = (SinaWebView) activity.findViewById(R.id.general_webview);
        // The coupon id from the intent extra shows up as the coupon_id query value, so passing
        // c42 yields a URL ending in coupon_id=c42&from=wap.
        assertEquals("https://coupon.example/ActGetCoupon.html?coupon_id=c42&from=wap", shadowOf(webView).getLastLoadedUrl());
        assertEquals("理财师优惠券", activity.getTitle().toString());

        // A known action name with a msg param: the bridge shows param.msg as a toast, so the
        // toast text must equal the msg string.
        prompt(webView, "{\"name\":\"couponErrorReport\",\"param\":{\"msg\":\"券已领完\"},\"token\":3}");
        assertEquals("券已领完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPromptsAreConfirmedBrokenOnesCancelledAndNoneDoesAnything() throws Exception {
        CouponWebViewActivity activity = open("c1");
        SinaWebView webView = (SinaWebView) activity.findViewById(R.id.general_webview);
        // The four prompts run in order on one view. An unknown name is still confirmed. Text that
        // is not JSON and a message without param are cancelled. An empty param is confirmed. None
        // of the four may leave a toast, so the single null check at the end covers them all.
        assertTrue(prompt(webView, "{\"name\":\"noSuchAction\",\"param\":{\"msg\":\"x\"}}"));
        assertFalse(prompt(webView, "not json"));
        assertFalse(prompt(webView, "{\"name\":\"couponErrorReport\"}"));
        assertTrue(prompt(webView, "{\"name\":\"couponErrorReport\",\"param\":{}}"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPageOfAnotherSiteOpenedInTheViewDoesNotCallTheApp() throws Exception {
        CouponWebViewActivity activity = open("c42");
        SinaWebView webView = (SinaWebView) activity.findViewById(R.id.general_webview);
        // The three-argument prompt gives an origin other than the loaded page. The message is
        // identical to the one that toasted in the first test, yet here it must be cancelled and
        // show nothing.
        assertFalse(prompt(webView, "http://finance.example/wap/plannerInfo?p_uid=1001",
                "{\"name\":\"couponErrorReport\",\"param\":{\"msg\":\"券已领完\"},\"token\":3}"));
        assertNull(ShadowToast.getLatestToast());
    }

    /** Opens the coupon page and waits until its web view loads the page. */
    private static CouponWebViewActivity open(String couponId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponWebViewActivity.class);
        intent.putExtra("coupon_id", couponId);
        // setup() runs create, start and resume, so the layout and its web view exist before
        // findViewById is called.
        CouponWebViewActivity activity = Robolectric.buildActivity(CouponWebViewActivity.class, intent).setup().get();
        // Runs the main-looper work posted during startup before polling for the URL.
        shadowOf(Looper.getMainLooper()).idle();
        SinaWebView webView = (SinaWebView) activity.findViewById(R.id.general_webview);
        // A visitor has no cookies: the cookie request fails at the stand-in, and after its retries the page loads.
        for (int i = 0; i < 100 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            // Polls at most 100 times, advancing looper time 100 ms per round (10 s in all) and
            // sleeping 20 ms of real time. If no URL ever appears, open still returns and the
            // caller's URL assertion fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return activity;
    }

    /** Sends a JS prompt as the loaded page would; true when the prompt was confirmed. */
    private static boolean prompt(SinaWebView webView, String message) {
        // Uses the last loaded URL as the prompt's origin, so the prompt looks as if the opened
        // page sent it.
        return prompt(webView, shadowOf(webView).getLastLoadedUrl(), message);
    }

    /** Sends a JS prompt as the page at the url would; true when the prompt was confirmed. */
    private static boolean prompt(SinaWebView webView, String url, String message) {
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        assertNotNull(client);
        // One-element array so the anonymous receiver can write the outcome; it stays false unless
        // the client confirms.
        final boolean[] confirmed = new boolean[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult jsResult) {
                confirmed[0] = jsResult.getResult();
            }
        });
        // onJsPrompt must return true, meaning the client handled the prompt itself. Confirm or
        // cancel may come afterwards, hence the looper idle before confirmed is read.
        assertTrue(client.onJsPrompt(webView, url, message, "", result));
        shadowOf(Looper.getMainLooper()).idle();
        return confirmed[0];
    }
}
