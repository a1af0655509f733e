/*
 * A WebView subclass whose constructors all apply one set of settings: JavaScript, plugins, UTF-8
 * default encoding, and file access without file-URL cross access. They also append an
 * app-specific suffix plus the URL-encoded version name to the user agent. synCookies turns a JSON
 * object of key/value pairs into cookies for a URL, each scoped to path "/" and to the domain of a
 * DomainType. The nested interface declares scroll-up and scroll-down notifications.
 */
package com.android.uilib.browser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.android.uilib.widget.observablescrollview.ObservableWebView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

@NBSInstrumented
public class SinaWebView extends ObservableWebView {

    public SinaWebView(@NonNull Context context) {
        super(context);
        init(context);
    }
    public SinaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        setUserAgent();
    }
    private void setUserAgent() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        // setWebContentsDebuggingEnabled is a static WebView method added in API 19 and affects
        // every WebView in the process. The debuggable-flag check limits it to debug builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        // The package name picks the suffix. "\\" in the Java literal puts a single backslash into
        // the user agent, followed by getAppVersion's result, which is empty when the lookup
        // fails.
        if (getContext().getPackageName().equalsIgnoreCase("com.sina.licaishiadmin")){
            settings.setUserAgentString(settings.getUserAgentString()
                                        + "\\lcsadmin_android_" + getAppVersion());
        }else {
            settings.setUserAgentString(settings.getUserAgentString()
                    + "\\lcs_caidao_tj_android_" + getAppVersion());
        }
    }
    /**
     * 同步cookie：按照model中data（jsonString）的KV键值对设置cookie。
     *
     * @param context
     * @param model
     * @param url
     */
    public void synCookies(Context context, CookieModel model, String url, DomainType type) {
        // Any exception, such as malformed JSON in the model data, a URL that java.net.URI
        // rejects, or a null type, is caught and printed, so cookies after the failure point are
        // not set.
        try {
            // createInstance must run before the CookieSyncManager.getInstance call at the end,
            // which otherwise throws IllegalStateException.
            CookieSyncManager.createInstance(context);
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            JSONObject jsonObject = new JSONObject(model.getData());
            Iterator<String> iterator = jsonObject.keys();
            URI uri = null;
            uri = new URI(url);
            String uriHost = uri.getHost();
            // For these two hosts the caller's type is replaced, so every cookie from this call
            // gets the TAOJIN domain. A URL without a host keeps the caller's type.
            if ("dev.cloud.galvevio.com.cn".equals(uriHost) || "client.cloud.galvevio.com.cn".equals(uriHost)){
                type = (DomainType.TAOJIN);
            }
            while (iterator.hasNext()){
                String k = iterator.next();
                // For data {"uid":"42"} and a domain D this sets "uid=42;path=/;domain=D" for the
                // given URL.
                String cookieString = k + "=" + jsonObject.optString(k) + ";path=/;" + "domain=" + type.getDomain();
                manager.setCookie(url, cookieString);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    /**
     * 获得app版本号
     *
     * @return
     */
    public String getAppVersion() {
        // URL-encoding keeps the user agent a single token, so a version name "1.0 beta" becomes
        // "1.0+beta". Either checked exception gives an empty string.
        try {
            return URLEncoder.encode(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName, "utf-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**视图滑动监听器
     */
    public interface OnScrollChangedCallback {
        void scrollUp();
        void scrollDown();
    }
}
