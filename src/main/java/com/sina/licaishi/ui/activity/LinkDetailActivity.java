package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.browser.SinaWebView;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.constants.Constants;

/**
 * The in-app browser: loads base_url, shows the page title (or the fixed titleEtf when titleForce
 * is set), offers the share menu when isShowShare and the close button when isClose. Links the
 * page follows are routed by LinkDetailActivity$1.
 */
public class LinkDetailActivity extends BaseLinkShareActivity {

    protected String base_url;
    protected String title;
    protected String share_title;
    protected String summary;
    protected boolean isShowShare;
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
        if (titleForce) {
            title = intent.getStringExtra("titleEtf");
        }
        initView();
        if (TextUtils.isEmpty(base_url)) {
            showEmptyLayout("页面加载失败");
            return;
        }
        webView.loadUrl(base_url);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (SinaWebView) findViewById(R.id.web_view);
        tv_title.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new LinkDetailActivity$2(this));
        TextView tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setVisibility(isClose ? View.VISIBLE : View.GONE);
        tv_close.setOnClickListener(new LinkDetailActivity$3(this));
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        iv_share.setOnClickListener(v -> {
            Constants.SHART_TITLE = TextUtils.isEmpty(share_title) ? title : share_title;
            Constants.SHARE_URL = base_url;
            Constants.SHARE_SUMMARY = summary;
            createShareDialog(false, true);
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new LinkDetailActivity$1(this));
        class ProgressChromeClient extends WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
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
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        showProgressBar();
        class OrderInfoListener implements UIDataListener<OrderModel> {
            @Override
            public void onSuccess(OrderModel data) {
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
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
