/*
 * Loads the page at SwitchConstans.HOME_URL in a WebView after writing the user's tokens into
 * cookies for that URL's host and a fixed parent domain. Navigation is intercepted: lcsjumpnative
 * links open H5ControllerActivity with the link as data, and any other URL is loaded into the same
 * WebView. JavaScript prompt() calls are cancelled. If the URL is empty, nothing is configured or
 * loaded.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.uilib.browser.CookieModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.ui.activity.H5ControllerActivity;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;

import java.net.URI;
import java.util.Iterator;

import org.json.JSONObject;

@NBSInstrumented
public class MockH5Fragment extends BaseFragment {

    /**
     * Both the page that is loaded and the host used for cookie domains come from this value.
     */
    private String base_url= SwitchConstans.HOME_URL;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mock_h5;
    }

    @Override
    public void initData() {
        WebView webView = (WebView) contentView.findViewById(R.id.mock_h5_vebview);
        setWebView(webView);
        if (!TextUtils.isEmpty(base_url)) {
            // 初始化webview的属性
            initWebViewSettings(webView);
            //加载内容
            webView.setWebChromeClient(new MyWebChromeClient());
            // 加载数据处理
            WebViewClient webViewClient=new WebViewClient(){
                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    // Returning true means the WebView never follows a link by itself.
                    // Custom-scheme links go to the native screen with a "jumpnative" extra, and
                    // every other URL is loaded explicitly into this view.
                    Uri uri = Uri.parse(s);
                    if("lcsjumpnative".equals(uri.getScheme())){
                        Intent intent = new Intent(getContext(), H5ControllerActivity.class);
                        intent.setData(uri);
                        intent.putExtra("jumpnative","jumpnative");
                        startActivity(intent);
                    }else{
                        webView.loadUrl(s);
                    }
                    return true;
                }

            };
            // The client is installed through the instrumentation helper rather than set on the
            // WebView directly.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
            //设置cookie.
            buryToken(base_url);
            // 页面加载数据最好放在保存cookie之后
           webView.loadUrl(base_url );
        }
    }

    private void setWebView(WebView webView) {

    }

    @Override
    public void reloadData() {

    }



    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }
    }

    /**
     * 往cookie中设置数据，太多cookie一次设置不了，要一个一个的一次次的设置
     */
    private void buryToken(String url) {
        // Collects the three user tokens plus a fixed "fr" value into one JSON object. putOpt
        // skips null values, so a missing token produces no cookie.
        CookieModel item = new CookieModel();
        JSONObject cookies = new JSONObject();
        try {
                    cookies.putOpt("client_token", UserUtil.getToken(LCSApp.getInstance()));
                    cookies.putOpt("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
                    cookies.putOpt("wb_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                    cookies.putOpt("fr", "lcs_client_caidao_tj_android");
                    item.setData(cookies.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        synCookies(getContext(), item);
    }


    private void initWebViewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);//设置字体大小
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);//JS是否能通过URL访问File
        settings.setPluginState(WebSettings.PluginState.ON);
        // A suffix with the app version is appended to the platform's default user agent, not put
        // in its place.
        settings.setUserAgentString(settings.getUserAgentString() + "\\lcs_caidao_tj_android_" + AppEnvironment.getAppVersion(LCSApp.getInstance()));
    }

    /**
     * 往cookie中设置数据，太多cookie一次设置不了，要一个一个的一次次的设置
     *
     * @param context     cookie中设置数据的上下文
     * @param cookieModel
     */
    public void synCookies(Context context, CookieModel cookieModel) {
        // createInstance must run before CookieSyncManager.getInstance() at the end of this
        // method, which otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        try {
            String base_url = this.base_url;

            // A malformed base_url lands in the catch, and no cookies are written.
            URI uri = new URI(base_url);
            String host = uri.getHost();

            JSONObject jsonObject = new JSONObject(cookieModel.getData());

            String key;
            String value;

            // Each JSON key becomes its own cookie, written twice: once scoped to the page's host
            // and once to a fixed parent domain. For example, a key client_token with value abc
            // gives "client_token=abc;path=/;domain=<host>".
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.optString(key);

                cookieManager.setCookie(this.base_url, key + "=" + value + ";path=/;domain=" + host);

                Log.e("key===========", key + "");

                cookieManager.setCookie(this.base_url, key + "=" + value + ";path=/;domain=.portal-cn.example");

            }

            // The extra identity cookies are written before the single sync, so all cookies are
            // flushed together.
            MockH5Fragment.extraSetCookie(cookieManager, this.base_url, host);
            CookieSyncManager.getInstance().sync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for URLs containing either of the two portal domain fragments, and only when the
     * stored user has both a non-empty s_uid and a non-empty wx_unionid. Each of the two values is
     * then set for the given host and for a fixed domain.
     */
    public static void extraSetCookie(CookieManager cookieManager, String url, String host) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ((url.contains(".portal.example") || url.contains(".portal-m.example"))) {
            if (UserUtil.getUserInfo(LCSApp.getInstance()) != null && UserUtil.getUserInfo(LCSApp.getInstance()).getUser() != null
                    && !TextUtils.isEmpty(UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getS_uid()) && !TextUtils.isEmpty(UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid())) {
                cookieManager.setCookie(url, "s_uid=" + UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getS_uid() + ";path=/;domain=" + host);
                cookieManager.setCookie(url, "wx_unionid=" + UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid() + ";path=/;domain=" + host);
                cookieManager.setCookie(url, "s_uid=" + UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getS_uid() + ";path=/;domain=.portal-m.example");
                cookieManager.setCookie(url, "wx_unionid=" + UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid() + ";path=/;domain=.portal-m.example");
            }
        }
    }
}
