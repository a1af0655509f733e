/*
 * Tests in-app web pages and the native-link dispatcher, with a phone login made before each test.
 * The first test opens the "me" tab's VIP Plus card, waits for the page address, and checks the
 * login cookie. It then hands the page's WebViewClient a native link, which must lead through
 * H5ControllerActivity to a LinkDetailActivity that loads the linked address. The second test
 * gives H5ControllerActivity a link that has no type; it finishes at once and starts nothing.
 */
package com.sina.licaishi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.H5ControllerActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.VipPlusWebActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sina.com.cn.courseplugin.Screens;

/**
 * In-app web pages and the link dispatcher: the "me" tab's VIP Plus card opens its page with the
 * login cookies; a native link in the page goes through H5ControllerActivity and the banner dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the cookie check in the first test depends on this login.
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
    }

    @Test
    public void theVipPlusPageOpensSignedInAndItsNativeLinkOpensALinkPage() throws Exception {
        // The tab extra opens the main screen on its user tab, where the VIP card that is clicked
        // below lives.
        Intent intent = new Intent(app, MainTabActivity.class).putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_USER);
        Robolectric.buildActivity(MainTabActivity.class, intent).setup().get().findViewById(R.id.rl_vip_card_layout).performClick();
        VipPlusWebActivity vip = Screens.follow(VipPlusWebActivity.class);
        WebView page = vip.findViewById(R.id.web_view);
        // Only the end of the loaded address, its path and fragment, is compared, and it is polled
        // because the page loads after the activity starts.
        Screens.until("the VIP Plus page loaded", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/wap/vipPlus.html#/plus"));
        assertTrue(CookieManager.getInstance().getCookie("http://vip.example/wap/vipPlus.html").contains("stand-in-2001"));

        // Uri.encode keeps the JSON's quotes, braces and Chinese title intact inside the query
        // parameter.
        String link = "lcsjumpvipnative://open?params=" + Uri.encode("{\"type\":\"link\",\"url\":\"http://h5.example/welfare\",\"title\":\"新人福利\"}");
        // A true result means the client took the link itself instead of letting the WebView load
        // it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Screens.follow(H5ControllerActivity.class);
        // The order matters: H5ControllerActivity is started first and then starts the link page.
        LinkDetailActivity linkPage = Screens.follow(LinkDetailActivity.class);
        WebView linkView = linkPage.findViewById(R.id.web_view);
        Screens.until("the linked page loaded", () -> "http://h5.example/welfare".equals(shadowOf(linkView).getLastLoadedUrl()));
    }

    @Test
    public void aLinkWithoutATypeOpensNothing() {
        // The link carries a url but no type, which is the case under test.
        Intent intent = new Intent(app, H5ControllerActivity.class).setData(Uri.parse("lcsjumpnative://open?url=http://h5.example/x"));
        H5ControllerActivity controller = Robolectric.buildActivity(H5ControllerActivity.class, intent).setup().get();
        // The controller finishes during setup, and the next assertion shows that it leaves no
        // started activity behind.
        assertTrue(controller.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
