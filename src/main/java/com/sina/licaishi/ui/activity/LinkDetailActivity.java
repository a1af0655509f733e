/*
 * Runs a WebView page inside the app and turns certain links into native screens. onCreate reads
 * the intent extras into fields, builds the views in initView and then loads base_url, or shows an
 * empty layout when it is missing. The title, share and close controls read those fields; the
 * chrome client updates the title and progress bar, and LinkRoutingWebViewClient decides for every
 * link whether to open a native screen, fetch an order, open a share dialog or load the page. The
 * back key and both toolbar buttons step back through web history before leaving.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.browser.SinaWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.push.spns.utils.LogUtil;

import java.net.URLDecoder;
import java.util.List;

/**
 * The in-app browser: loads base_url, shows the page title (or the fixed titleEtf when titleForce
 * is set), offers the share menu when isShowShare and the close button when isClose. Links the
 * page follows are routed by LinkRoutingWebViewClient.
 */
public class LinkDetailActivity extends BaseLinkShareActivity {

    /**
     * Page to load; also the URL the share menu sends.
     */
    protected String base_url;
    /**
     * Title shown in the bar; replaced by each page title unless titleForce is set, and used for
     * sharing when share_title is empty.
     */
    protected String title;
    protected String share_title;
    protected String summary;
    protected boolean isShowShare;
    /**
     * Shows the close button; defaults to true when the extra is absent, unlike isShowShare and
     * titleForce.
     */
    protected boolean isClose;
    protected boolean titleForce;

    protected SinaWebView webView;
    protected TextView tv_title;
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_detail);
        Intent intent = getIntent();
        base_url = intent.getStringExtra("base_url");
        title = intent.getStringExtra("title");
        share_title = intent.getStringExtra("share_title");
        summary = intent.getStringExtra("summary");
        isShowShare = intent.getBooleanExtra("isShowShare", false);
        isClose = intent.getBooleanExtra("isClose", true);
        titleForce = intent.getBooleanExtra("titleForce", false);
        // With titleForce, titleEtf replaces the title extra, even when titleEtf is absent.
        if (titleForce) {
            title = intent.getStringExtra("titleEtf");
        }
        // Views are set up before the URL check, so the title and buttons are in place even when
        // the empty layout is shown.
        initView();
        if (TextUtils.isEmpty(base_url)) {
            showEmptyLayout("页面加载失败");
            return;
        }
        // The load runs only with a non-empty base_url; the page's links then go through
        // LinkRoutingWebViewClient.
        webView.loadUrl(base_url);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (SinaWebView) findViewById(R.id.web_view);
        tv_title.setText(title);
        // Back uses BackClickListener, which calls onBackPressed, so it walks web history like the
        // back key.
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        TextView tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setVisibility(isClose ? View.VISIBLE : View.GONE);
        // The close button also goes through onBackPressed, so it too steps back in web history
        // before closing.
        tv_close.setOnClickListener(new CloseClickListener(this));
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        iv_share.setOnClickListener(v -> {
            // The share values are written to static Constants fields just before the dialog is
            // created, with the current title standing in for a missing share_title.
            Constants.SHART_TITLE = TextUtils.isEmpty(share_title) ? title : share_title;
            Constants.SHARE_URL = base_url;
            Constants.SHARE_SUMMARY = summary;
            createShareDialog(false, true);
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Every link the page follows goes through this client, which handles all navigation
        // itself.
        webView.setWebViewClient(new LinkRoutingWebViewClient(this));
        class ProgressChromeClient extends WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again at any lower value, for example when the
                // next page starts.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Page titles update both the bar and the title field, so later shares use the
                // latest page title.
                if (!titleForce && !TextUtils.isEmpty(pageTitle)) {
                    title = pageTitle;
                    tv_title.setText(pageTitle);
                }
            }
        }
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * An orderConfirm link: loads the order and opens the pay confirmation for it.
     */
    public void getOrderInfo(String orderNo) {
        // An empty or missing order number ends here without a request.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        showProgressBar();
        class OrderInfoListener implements UIDataListener<OrderModel> {
            @Override
            public void onSuccess(OrderModel data) {
                // The progress bar is dismissed on both outcomes before either moving on or
                // showing the message.
                dismissProgressBar();
                ActivityUtils.turn2PayConnfirmActivity(LinkDetailActivity.this, data);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                ToastUtils.showToast(LinkDetailActivity.this, msg);
            }
        }
        MsgApi.getOrderInfo(LinkDetailActivity.class.getSimpleName(), orderNo, false, new OrderInfoListener());
    }

    /**
     * An app-scheme link: H5ControllerActivity reads the link from the intent data.
     */
    public void turn2H5ControllerActivity(String url) {
        Intent intent = new Intent(this, H5ControllerActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history; the activity closes only when there is nothing to go
        // back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops the current load, then destroys the WebView, before the activity itself is
            // torn down.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Holds the activity to start screens, call its helpers and reach its fields from outside the
     * class.
     */
    static class LinkRoutingWebViewClient extends WebViewClient {
        final LinkDetailActivity activity;

        LinkRoutingWebViewClient(LinkDetailActivity activity) {
            this.activity = activity;
        }

        public void onPageFinished(WebView view, String url) {
        }

        /**
         * Always returns true, so the WebView never navigates by itself. Known links open native
         * screens, and plain http(s) pages are loaded explicitly below.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("linkDetail:   " + url);
            Intent intent;
            try {
                // Branches are tried top to bottom and the first match wins, so the
                // lcsjumpvipnative scheme is tested before any URL prefix.
                Uri uri = Uri.parse(url);
                if ("lcsjumpvipnative".equals(uri.getScheme())) {
                    intent = new Intent(this.activity, H5ControllerActivity.class);
                    intent.setData(uri);
                    this.activity.startActivity(intent);
                } else if (url.startsWith("weixin://")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                    // Looks for any installed app that handles the weixin scheme; only the bare
                    // scheme is opened, not the full link.
                    List<ResolveInfo> resInfo = this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resInfo.size() > 0) {
                        this.activity.startActivity(intent);
                    } else {
                        // With no handler a toast is shown and the browser stays on the current
                        // page.
                        Toast.makeText(this.activity.getContext(), "没有安装微信", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.startsWith("http://finance.example/wap/viewInfo?")) {
                    String tempUrl = url;
                    // The value after "v_id=" up to the next "&" becomes the id, e.g. "v_id=123&x=1" gives "123".
                    // Without the marker the index access throws and the catch below handles it.
                    String[] strings = tempUrl.split("v_id=");
                    ActivityUtils.turn2ViewDetailActivity(this.activity, strings[1].split("&")[0], "观点详情");
                    // The browser closes once the native detail screen is started; branches
                    // without finish, such as weixin and orderConfirm, leave it open.
                    this.activity.finish();
                    return true;
                } else if (url.startsWith("http://finance.example/wap/planInfo?")) {
                    // Same cut as the viewpoint id: "pln_id=7&a=b" gives "7"; without pln_id= the
                    // index access throws into the catch below.
                    String planid = url.split("pln_id=")[1].split("&")[0];
                    ActivityUtils.turn2PlanDetailActivity(this.activity, planid);
                    this.activity.finish();
                    return true;
                } else if (url.startsWith("http://finance.example/wap/askInfo?")) {
                    // Only the question id is filled in; the detail screen gets a model with no
                    // other fields set by this code.
                    String askid = url.split("q_id=")[1].split("&")[0];
                    MAskModel mAskModel = new MAskModel();
                    mAskModel.setQ_id(askid);
                    ActivityUtils.turn2AskDetailActivity(this.activity, mAskModel);
                    // No early return here; this branch ends at the shared return true after the
                    // catch.
                    this.activity.finish();
                } else if (url.startsWith("http://finance.example/wap/plannerInfo?")) {
                    // Cuts the id at the next '&', so "p_uid=42&x=1" gives "42".
                    String plannerid = url.split("p_uid=")[1].split("&")[0];
                    ActivityUtils.turn2LcsActivity(this.activity, plannerid);
                    this.activity.finish();
                } else if (url.startsWith("http://finance.example/wap/orderConfirm?order_no=")) {
                    // Here the order number comes from the parsed query instead of a string split,
                    // so its value is URL-decoded.
                    this.activity.getOrderInfo(uri.getQueryParameter("order_no"));
                } else if (url.startsWith("appscheme://app.example/open?")) {
                    // Passes the whole URL on; H5ControllerActivity parses its params.
                    this.activity.turn2H5ControllerActivity(url);
                    this.activity.finish();
                } else if (url.startsWith("http://finance.example/wap/packageInfo?")) {
                    ActivityUtils.turn2PkgDetailActivity(this.activity, uri.getQueryParameter("pkg_id"));
                    // Counts the package open with the LCS_4204 event code.
                    StatisticUtil.setStatictic(this.activity, UMengStatisticEvent.LCS_4204.getCode());
                    this.activity.finish();
                } else if (url.startsWith("http://service.weibo.com/share/share.php?")) {
                    // Text between title= and url= becomes the share title and the rest the share URL,
                    // both URL-decoded. If either marker is missing, nothing is shared.
                    String[] parameterList = url.split("title=");
                    // Without title= the split gives one piece and nothing is shared; returning
                    // true still keeps the WebView from loading the share page.
                    if (parameterList.length <= 1) {
                        return true;
                    }
                    String[] arr = parameterList[1].split("url=");
                    if (arr.length <= 1) {
                        return true;
                    }
                    // A trailing & left from the title is cut before decoding: "title=A%20B&url=x"
                    // gives title "A B" and URL "x".
                    Constants.SHART_TITLE = URLDecoder.decode(arr[0].endsWith("&") ? arr[0].substring(0, arr[0].length() - 1) : arr[0]);
                    Constants.SHARE_URL = URLDecoder.decode(arr[1]);
                    // The share dialog opens only when isToLogin returns false.
                    if (!UserUtil.isToLogin(this.activity)) {
                        this.activity.createShareDialog(false, true);
                        this.activity.ll_talk_center.setVisibility(View.GONE);
                    }
                } else if (!url.startsWith("http://points.example/duiba_login.php")
                        && (url.startsWith("http") || url.startsWith("https"))) {
                    // Any other http(s) link loads in this same view; the points login page and
                    // non-http links fall through and are not loaded.
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while routing, such as a missing id marker, replaces the page with
                // the empty layout.
                this.activity.showEmptyLayout("页面加载失败");
            }
            return true;
        }
    }

    @NBSInstrumented
    static class BackClickListener implements View.OnClickListener {
        final LinkDetailActivity activity;

        BackClickListener(LinkDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Routes the click through onBackPressed so it behaves like the back key. The NBS calls
         * bracket it for tracing.
         */
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            this.activity.onBackPressed();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class CloseClickListener implements View.OnClickListener {
        final LinkDetailActivity activity;

        CloseClickListener(LinkDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Same as the other back listener: defers to onBackPressed, with NBS tracing around the click.
         */
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            this.activity.onBackPressed();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
