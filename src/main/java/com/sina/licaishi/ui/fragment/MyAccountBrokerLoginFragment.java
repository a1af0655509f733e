/*
 * Shows a broker login page inside a WebView and connects that page to the app. initData reads the
 * fragment arguments into fields, initView assembles the page address in broker_url, configures
 * the WebView and loads it. The view client sends trade-record URLs to MyaccountWebViewActivity
 * through a Handler message. The chrome client turns JSON sent by prompt() into a broker-login
 * record or a title change, and relays file pickers back through onActivityResult. When code is
 * "lhzq" and islogin is set, a banner offers to add the broker to the user's list, and BrokerApi
 * calls check and update it.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.browser.SinaWebView;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.IsMyBrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyaccountWebViewActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.DataCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:登陆页面
 */
public class MyAccountBrokerLoginFragment extends BaseFragment {
    /**
     * Log tag for the argument and file chooser messages below.
     */
    private static final String TAG = MyAccountBrokerLoginFragment.class.getSimpleName();

    /**
     * Host activity, set in onAttach and nulled in onDetach; the dialog, Handler and network
     * callbacks below reach it through this field, so they rely on the fragment still being
     * attached.
     */
    private FragmentActivity mActivity;

    /**
     * Address loaded by the WebView, built up in initView; only the trade_url branch clears it
     * before appending.
     */
    private StringBuffer broker_url = new StringBuffer();
    private String broker_uid = ""; //券商识别码

    private String operation = ""; // buy or sell / null
    private String market = "";
    private String symbol = "";
    private String trade_url = "";

    private String lcs_uid;
    private String lcs_u_name;
    private String lcs_u_image;
    /**
     * When "3", the login URL is loaded exactly as passed, without the oa flag or user parameters.
     */
    private String ios_open_type = "";
    /**
     * Broker identifier from the arguments; it sets isfrom_tiger and is what the banner's add
     * button sends.
     */
    private String code;
    private String broker_login_url;
    private LinearLayout ll_mybrokerlist;
    private TextView add_mybrokerlist;
    private ImageView close_mybrokerlist;
    /**
     * True when code equals "lhzq"; together with islogin it enables the add-to-my-brokers banner.
     */
    private boolean isfrom_tiger;
    private boolean islogin;
    private String channel;
    private SinaWebView frame_for_broker_login;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached host used for the user lookups, dialogs and Intents in this class.
        mActivity = this.getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach, so anything that runs later through mActivity sees null.
        mActivity = null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_account_broker_login;
    }

    @Override
    public void initData() {
        setTitle("我的股票账户");
        setHasOptionsMenu(true);
        initMData();
        initView();
        // The banner is wired and checked only for the "lhzq" broker and only when the caller
        // passed islogin as true.
        if (isfrom_tiger && islogin) {
            setTopBarListener();
            checkoutCurrBrokerAddMyBroker(code);
        }
    }

    /**
     * Close hides the banner only on screen; add sends code as the channel with an empty broker
     * id, and that request's success hides the banner.
     */
    private void setTopBarListener() {
        //关闭顶部悬浮条
        close_mybrokerlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_mybrokerlist.setVisibility(View.GONE);
            }
        });
        //添加到我的证券
        add_mybrokerlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(code)){
                    brokerLoginHis(code, "");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end for analytics are paired under the same name across resume and
        // pause.
        MobclickAgent.onPageStart("MyAccountBrokerLoginFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyAccountBrokerLoginFragment");
    }

    /**
     * Name and avatar are URL-encoded here because initView appends them to the query as they are;
     * URLEncoder.encode(String) uses the platform default charset.
     */
    private void initMData() {
        channel = "fennenix";
        lcs_uid = UserUtil.getUserPlatformId(mActivity);
        lcs_u_name = URLEncoder.encode(UserUtil.getUserName(mActivity));
        lcs_u_image = URLEncoder.encode(UserUtil.getUserImage(mActivity));
        //交易面板参数
        try {
            trade_url = getArguments().getString("trade_url");
            operation = getArguments().getString("operation");
            market = getArguments().getString("market");
            symbol = getArguments().getString("symbol");
            //虎证存在 code （券商标识码）
            code = getArguments().getString("code");
            islogin = getArguments().getBoolean("islogin");
            ios_open_type = getArguments().getString("ios_open_type");
            // For example, code "lhzq" sets isfrom_tiger to true, while a null or any other code
            // sets it to false.
            if ("lhzq".equals(code)) {
                isfrom_tiger = true;
            } else {
                isfrom_tiger = false;
            }
        } catch (Exception e) {
            // If there are no arguments, getArguments() returns null and the NullPointerException
            // lands here, so the trade fields and code keep their earlier values.
            Log.i(TAG, "交易参数为空...");
        }
        try {
            broker_uid = getArguments().getString("broker_uid");
            if (TextUtils.isEmpty(broker_uid)) {
            }
        } catch (Exception e) {
            Log.i(TAG, "去缓存取broker_uid...");
        }
        try {
            broker_login_url = getArguments().getString("broker_login_url");
            if (TextUtils.isEmpty(broker_login_url)) {

            }
        } catch (Exception e) {
            Log.i(TAG, "去缓存取broker_login_url...");
        }
    }


    /**
     * Picks one of three addresses. A non-empty trade_url is loaded as given. With ios_open_type
     * "3", broker_login_url is loaded as given. Otherwise query parameters are added to the login
     * URL: login URL "x/login", broker_uid "7" and lcs_uid "123" give
     * "x/login?oa=1&broker_uid=7&lcs_uid=123".
     */
    @SuppressLint("SetJavaScriptEnabled") private void initView() {
        ll_mybrokerlist = (LinearLayout) contentView.findViewById(R.id.ll_to_mybrokerlist);
        add_mybrokerlist = (TextView) contentView.findViewById(R.id.tv_add_mybrokerlist);
        close_mybrokerlist = (ImageView) contentView.findViewById(R.id.close_mybrokerlist);
        if (!TextUtils.isEmpty(trade_url)) {
            // Clearing first means a second run of initView replaces the trade URL instead of
            // doubling it.
            broker_url.setLength(0);
            broker_url.append(trade_url);
        } else {
            if ("3".equals(ios_open_type)) {
                broker_url.append(broker_login_url);
            } else {
                if (TextUtils.isEmpty(broker_login_url)) {
                    ToastUtils.showToast(LCSApp.getInstance(), "券商URL为空,无法登录!");
                } else {
                    broker_url.append(broker_login_url);
                }
                // "?oa=1" is added only when the URL has no query yet, so the "&key=value" pairs
                // that follow join either an existing query or this new one.
                if (broker_url.toString().contains("?")) {
                } else {
                    broker_url.append("?oa=1");
                }
                // Parameters are appended only when non-empty; apart from name and image they go
                // in unencoded.
                if (!TextUtils.isEmpty(broker_uid))
                    broker_url.append("&broker_uid=" + broker_uid);
                if (!TextUtils.isEmpty(lcs_uid))
                    broker_url.append("&lcs_uid=" + lcs_uid);
                if (!TextUtils.isEmpty(lcs_u_name))
                    broker_url.append("&lcs_u_name=" + lcs_u_name);
                if (!TextUtils.isEmpty(lcs_u_image))
                    broker_url.append("&lcs_u_image=" + lcs_u_image);
                if (!TextUtils.isEmpty(operation))
                    broker_url.append("&operation=" + operation);
                if (!TextUtils.isEmpty(market))
                    broker_url.append("&market=" + market);
                if (!TextUtils.isEmpty(symbol))
                    broker_url.append("&symbol=" + symbol);
            }
        }

        frame_for_broker_login = (SinaWebView) contentView.findViewById(R.id.frame_for_broker_login);
        WebSettings settings = frame_for_broker_login.getSettings();
        // JavaScript must be on for the prompt()-based bridge in MyWebChromeClient; the app cache
        // is capped at 1024 * 1024 * 8 = 8,388,608 bytes in the app's cache directory.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // The chrome client handles prompts and file choosers, and the view client handles
        // navigation and SSL errors.
        frame_for_broker_login.setWebChromeClient(new MyWebChromeClient());
        frame_for_broker_login.setWebViewClient(new MyWebViewClient());
        frame_for_broker_login.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down events count. Back with history steps the page back and consumes
                // the key. Back with no history shows the exit dialog but returns false, so the
                // key still passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理按下的事件
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && frame_for_broker_login.canGoBack()) {//表示按返回键;按返回键时的操作   浏览网页的返回键
                        frame_for_broker_login.goBack();   //后退
                        return true;    //已处理
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && !frame_for_broker_login.canGoBack()) {
                        showExitTip();//按返回键时的操作
                    } else if (!frame_for_broker_login.canGoBack() && MyAccountBrokerLoginActivity.fragment != null && MyAccountBrokerLoginActivity.fragment.getClass().getSimpleName().equals(MyAccountBrokerLoginFragment.class.getSimpleName())) {
                    }
                }
                return false;
            }
        });
        frame_for_broker_login.loadUrl(broker_url.toString());
    }

    /**
     * newurl and title are written in shouldOverrideUrlLoading and read when message 1 is handled,
     * so a second intercepted URL before that would overwrite them.
     */
    private String newurl;
    //成交/委托页面标题
    private String title;

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that builds the
     * fragment. Message 1 opens MyaccountWebViewActivity with the stored title and URL.
     */
    private android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(mActivity, MyaccountWebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", newurl);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Kept in a field so the negative button's listener can dismiss it; each showExitTip call
     * replaces it.
     */
    private MaterialDialog materialDialog;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            // Trade-record URLs are shown twice: a new activity opens through the Handler and this
            // view loads the URL too, then true is returned. Later checks win, so a URL containing
            // both "day_deal" and "history_orders" gets the title "历史委托".
            LogUtil.debug("log__url:　　" + url);
            if (!TextUtils.isEmpty(url)) {
                if ((url.contains("day_deal") || url.contains("day_orders") || url.contains("history_deal") || url.contains("history_orders"))) {
                    if (url.contains("day_deal")) {
                        title = "当日成交";
                    }
                    if (url.contains("day_orders")) {
                        title = "当日委托";
                    }
                    if (url.contains("history_deal")) {
                        title = "历史成交";
                    }
                    if (url.contains("history_orders")) {
                        title = "历史委托";
                    }
                    newurl = url;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    view.loadUrl(url);
                } else if (".apk".equals(url.substring(url.length() - 4))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return false;
                } else {
                    // Every other URL, including null or empty ones, goes to the default
                    // WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            LogUtil.debug("handler:    " + "=========" + error.toString());
            // Any certificate error cancels the load, so such pages do not display.
            handler.cancel();
        }
    }



    //请求引导添加我的券商
    private void brokerLoginHis(final String channel, final String brokerid) {
        // Called from the banner's add button and from the page's "login" prompt. The toast and
        // hiding the banner depend on the fragment's code being "lhzq", not on the channel passed
        // in.
        BrokerApi.brokerLoginHis(MyAccountBrokerLoginFragment.class.getSimpleName(), channel, brokerid, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                if ("lhzq".equals(code)) {
                    ToastUtils.showToast(mActivity, "添加券商成功");
                    ll_mybrokerlist.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                System.out.println(strMsg.toString());
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button asks for confirmation through the same dialog as Back with
            // no history; super is still called afterwards.
            case android.R.id.home:
                showExitTip();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * "是" finishes the host activity, while "否" or a tap outside closes only the dialog.
     */
    private void showExitTip() {
        materialDialog = new MaterialDialog(mActivity)
                .setCanceledOnTouchOutside(true)
                .setTitle("提示")
                .setMessage("是否退出账户？")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    //输入账号页面
    private void turn2AccountOpenTranscationActivity() {
        // Starts the account and transaction screen with no extras.
        Intent intent = new Intent(mActivity, StocksAccountAndTransactionActivity.class);
        startActivity(intent);
    }

    /**
     * Replaces this fragment in login_myaccount_root with the broker list and records the new
     * fragment in MyAccountBrokerLoginActivity.fragment. No back stack entry is added, so Back
     * does not return here.
     */
    private void toMyBrokerList() {
        Log.i("XXX", mActivity.getClass().getSimpleName());
        MyAccountMyBrokerListFragment myAccountMyBrokerListFragment = new MyAccountMyBrokerListFragment();
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        MyAccountBrokerLoginActivity.fragment = myAccountMyBrokerListFragment;
        //更新证券列表
        beginTransaction.replace(R.id.login_myaccount_root, myAccountMyBrokerListFragment);
        beginTransaction.commit();
    }

    @Override
    public void reloadData() {

    }

    //检查当前券商是否加入了我的证券
    private void checkoutCurrBrokerAddMyBroker(final String brokerCode) {
        // is_my_broker 0 shows the banner and any other value hides it; on failure its visibility
        // is left unchanged.
        BrokerApi.isAddMyBroker(MyAccountBrokerLoginFragment.class.getName(), brokerCode, new DataCallback<IsMyBrokerModel>() {
            @Override
            public void onSuccess(IsMyBrokerModel result) {
                if (result.getIs_my_broker() == 0) {
                    //虎证，非我的证券,弹出引导添加证券
                    ll_mybrokerlist.setVisibility(View.VISIBLE);
                } else {
                    ll_mybrokerlist.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }


    /**
     * The three openFileChooser overloads are not overrides and are found by name on older
     * WebViews, while onShowFileChooser is the Lollipop-and-later route. Each one stores its
     * callback and starts a chooser for any file type under FILECHOOSER_RESULTCODE, which
     * onActivityResult answers.
     */
    @NBSInstrumented
    private class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            // Held until onActivityResult passes the picked Uri, or null, to it.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MyAccountBrokerLoginFragment.this.startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MyAccountBrokerLoginFragment.this.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MyAccountBrokerLoginFragment.this.startActivityForResult(Intent.createChooser(i,
                    "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            // Returning true tells the WebView this callback will be answered later from
            // onActivityResultAboveL.
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            MyAccountBrokerLoginFragment.this.startActivityForResult(Intent.createChooser(i,
                    "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.debug("log:    " + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil.debug("LogJsAlert:   " + message);
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            Log.i("JsPrompt", "message == " + message);
            try {
                JSONObject jsonObject = new JSONObject(message);
                String name = jsonObject.getString("name");
                if ("login".equals(name)) {
                    JSONObject params = new JSONObject(jsonObject.getString("param"));
                    String newChannel = params.getString("channel");
                    String newBrokerId = params.getString("broker_id");
                    if (!TextUtils.isEmpty(newChannel) && !TextUtils.isEmpty(newBrokerId)) {
                        brokerLoginHis(newChannel, newBrokerId);
                    }
                } else if ("setTitle".equals(name)) {
                    if (jsonObject.has("param") && !jsonObject.isNull("param")) {
                        JSONObject params = new JSONObject(jsonObject.optString("param"));
                        if (params.has("title") && !params.isNull("title")) {
                            String title = params.optString("title");
                            try {
                                setTitle(URLDecoder.decode(title, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On bad JSON the prompt is cancelled, so the page's prompt() call returns null
                // instead of a confirmed value.
                result.cancel();
                return true;
            }
            result.confirm();
            return true;
        }
    }
    //以下为文件上传的回调
    private ValueCallback<Uri> mUploadMessage;

    //以下为文件上传的回调
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With neither callback waiting there is nobody to answer, so the result is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                if (result != null) {
                    String path = LcsUtil.getPath(mActivity, result);
                    if (!StringUtils.isBlank(path)) {
                        Uri uri = Uri.parse("file:///" + path);
                        result = uri;
                    }
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * One request code shared by all four chooser entry points and checked in both result methods.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }
}
