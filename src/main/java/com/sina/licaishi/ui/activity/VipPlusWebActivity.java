/*
 * Shows a web page passed in as "base_url", fetching the login cookies for it before the first
 * load. onCreate makes the status bar translucent, binds the views and listeners in initView, then
 * calls loadData. loadData asks CommenApi for cookies, syncs them into the SinaWebView and loads
 * the URL; failed fetches are retried through cookie_count until the page is loaded without
 * cookies. Page titles received by the web chrome client become the tool bar title, which
 * setShareData later copies into the static share fields of Constants. Back first walks the web
 * history, and onDestroy stops and destroys the web view.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.browser.DomainType;
import com.android.uilib.browser.SinaWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.constants.Constants;

import java.io.File;
import java.io.IOException;

/**
 * The VIP Plus page: base_url in a web view with the login cookies, a tool bar that turns from
 * transparent to white as the page scrolls (VipPlusWebActivityScrollListener), pull to refresh
 * and a share menu.
 */
public class VipPlusWebActivity extends BaseLinkShareActivity {

    /**
     * Comes from the intent extra and may be null, which loadData turns into the empty layout;
     * setShareData also uses it as the shared link.
     */
    String base_url;
    /** Failed cookie fetches in a row; the page loads without cookies after the third retry. */
    int cookie_count = 0;
    String share_image;
    Bitmap bitmap;
    /**
     * Reads only files already in the Universal Image Loader disk cache; it never goes to the
     * network.
     */
    final DiskCacheImageLoader mImageLoader = new DiskCacheImageLoader();

    /**
     * Bound in initView, so they are null before onCreate has run it; onBackPressed and onDestroy
     * check webView for null before using it.
     */
    SmartRefreshLayout vip_refreshLayout;
    View status_layout;
    View toolbar_line;
    View linkToolbar;
    ImageView iVback;
    ImageView iVshare;
    TextView textViewTitle;
    SinaWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), hence the version check; with
        // it the window content is laid out beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_vip_plus_web);
        base_url = getIntent().getStringExtra("base_url");
        // initView must come first, because the callbacks started by loadData use webView.
        initView();
        loadData(base_url);
    }

    private void initView() {
        vip_refreshLayout = (SmartRefreshLayout) findViewById(R.id.vip_refreshLayout);
        status_layout = findViewById(R.id.status_layout);
        toolbar_line = findViewById(R.id.toolbar_line);
        linkToolbar = findViewById(R.id.link_toolbar);
        iVback = (ImageView) findViewById(R.id.iv_back);
        iVshare = (ImageView) findViewById(R.id.iv_share);
        textViewTitle = (TextView) findViewById(R.id.tv_title);
        webView = (SinaWebView) findViewById(R.id.web_view);

        iVback.setOnClickListener(new VipPlusWebActivityBackListener(this));
        iVshare.setOnClickListener(new VipPlusWebActivityShareClickListener(this));
        setOnShareClick(new VipPlusWebActivityShareListener(this));
        vip_refreshLayout.setOnRefreshListener(new VipPlusWebActivityRefreshListener(this));

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are off by default in a WebView; the page gets both.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new VipPlusWebActivityWebClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Whatever title arrived last is also the title that setShareData shares; before
                // any title arrives it is the layout's text.
                textViewTitle.setText(title);
            }
        });
        webView.setScrollViewCallbacks(new VipPlusWebActivityScrollListener(this));
    }

    /**
     * Fetches the login cookies for url, sets them on the web view and loads the page.
     */
    void loadData(final String url) {
        // Null or empty URL: the empty layout shows and no cookie request is sent.
        if (TextUtils.isEmpty(url)) {
            showEmptyLayout("页面加载失败");
            return;
        }
        CommenApi.getSinaCookie(VipPlusWebActivity.class.getSimpleName(), url, new UIDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Cookies are synced before loadUrl so the first page request already carries
                // them; resetting the counter gives a later loadData a full set of retries.
                webView.synCookies(VipPlusWebActivity.this, (CookieModel) data, url, DomainType.SINA);
                webView.loadUrl(url);
                cookie_count = 0;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Trace: the count goes 0 to 1, 1 to 2 and 2 to 3, each time calling loadData
                // again; the failure seen with 3 resets it to 0 and loads without cookies, so four
                // fetches are tried in all.
                if (cookie_count <= 2) {
                    cookie_count++;
                    loadData(url);
                } else {
                    cookie_count = 0;
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * The colour with its alpha set to ratio (0 transparent, 1 opaque; values above 1 count as 1).
     */
    int changeToolbarAlpha(int color, float ratio) {
        // The ratio is clamped to 0..1 and then scaled and truncated: 0.5 gives alpha 127, -0.2
        // gives 0 and 1.7 gives 255. Only the alpha channel changes.
        int alpha = (int) (Math.min(1f, Math.max(0f, ratio)) * 255);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * True for a colour light enough to need dark status bar icons.
     */
    boolean isLightColor(int color) {
        // Darkness is one minus the weighted brightness of red, green and blue. White gives 0, so
        // it counts as light; pure red gives 1 - 0.299 = 0.701, so it does not; grey 128 gives
        // about 0.498, so it just counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }

    /**
     * What the share dialog sends: this page, its title and the share image.
     */
    void setShareData(Bitmap shareBitmap) {
        // These are static fields that any screen can overwrite; the share dialog gets whatever
        // values were written last.
        Constants.SHARE_URL = base_url;
        Constants.SHART_TITLE = textViewTitle.getText().toString();
        Constants.SHARE_BITMAP = shareBitmap;
    }

    void getOrderInfo(String orderNo) {
        // Without an order number nothing is requested and nothing is shown.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        MsgApi.getOrderInfo(VipPlusWebActivity.class.getSimpleName(), orderNo, false, new UIDataListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                // The fetched order goes to the pay confirm screen; a failure only shows the
                // server's message.
                ActivityUtils.turn2PayConnfirmActivity(VipPlusWebActivity.this, data);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(VipPlusWebActivity.this, msg);
            }
        });
    }

    void turn2H5ControllerActivity(String url) {
        Intent intent = new Intent(this, H5ControllerActivity.class);
        // The URL travels as the intent's data, not as an extra.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the web history until none is left; only then does the
        // screen close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading stops before destroy, and both run before super.onDestroy.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads an image the image loader already saved on disk, scaled down to about the asked size.
     */
    static class DiskCacheImageLoader {
        Bitmap loadBitmapFromDiskCache(String url, int reqWidth, int reqHeight) throws IOException {
            // A URL that is not in the disk cache, or whose file is gone, gives null rather than
            // an exception.
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            if (file == null || !file.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are read; no pixels are
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int inSampleSize = 1;
            // The sample size doubles while halving once more still leaves both sides at least as
            // large as asked. Trace for 1000x800 asked at 200x200: 2 gives 500x400, 4 gives
            // 250x200, 8 would give 125x100, so 4 is used and the bitmap is 250x200.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap result = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // A file that exists but cannot be decoded is reported as IOException, so a null
            // result only ever means the file was absent.
            if (result == null) {
                throw new IOException("cannot decode " + file);
            }
            return result;
        }
    }
}
