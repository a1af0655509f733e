/*
 * Shows the detail page of one question and its answers. The page HTML is downloaded, its body is
 * cut out and spliced into a bundled asset template, and the result is rendered in a WebView with
 * a file-asset base URL. Scripts in that page call back through JavaScript prompts;
 * MyWebChromeClient parses these as JSON commands and turns them into API calls, dialogs or screen
 * launches. A separate detail request fills mAskModel, which the payment commands read for partner
 * and risk data. The arguments must hold a non-null askModel before initData runs, and the host
 * activity is cast to DetailActivity and BaseShareActivity.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.browser.SinaWebView;
import com.android.uilib.util.DialogUtil;
import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.api.QuestionApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.AskAddPraiseActivity;
import com.sina.licaishi.ui.activity.BaseShareActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.H5ControllerActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PayActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_discover.event.PayResultEvent;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MQuestionModel;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RefreshListener so the host share activity can make this fragment reload the page
 * through refreshPage.
 */
@NBSInstrumented
public class AskDetailFragment extends BaseFragment implements BaseShareActivity.RefreshListener{
    /**
     * One dialog reference shared by the refund and accept dialogs; each button handler dismisses
     * the dialog and then clears this field.
     */
    private MaterialDialog materiaLDialog;
    /**
     * Model from the fragment arguments; getId builds the page, share and detail URLs, while
     * getQ_id is sent to the close, change, unlock and pay calls.
     */
    private MAskModel askModel;
    private SinaWebView webView;
    /**
     * Base URL for loadDataWithBaseURL, so relative paths in the template resolve under the www
     * assets; onJsPrompt also accepts commands only from pages whose URL starts with this prefix.
     */
    private String base_url = "file:///android_asset/www/";
    /**
     * Fields from content through answer_id are filled by renderShareData when the page sends its
     * askDetail command.
     */
    private String content;
    private String p_image;
    private String p_name;
    private String p_company;
    /**
     * Besides sharing, answer_id is passed as ans_id to AskAddPraiseActivity, so it stays null
     * until the page has sent askDetail.
     */
    private String answer_id;
    /**
     * Read from the arguments with default 0; the reload paths pass UIType >= 4 as the flag that
     * adds is_planner=1 to the page URL.
     */
    private int UIType;
    /**
     * Passed through unchanged to the payment screen intent.
     */
    private String c_id;
    private LinearLayout status_layout;
    private ImageView view_back;
    private ImageView view_share;
    private TextView view_title;
    /**
     * Set from the askDetail prompt; the go-circle button ignores taps while it is null or empty.
     */
    private String circle_id;//圈子id
    private ImageView view_go_circle;//去圈子

    /**
     * 分享数据
     */
    private Bundle share_data;
    /**
     * Lets the first onResume skip the reload, because initView has already started the first page
     * load.
     */
    private boolean isFirst;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ask_detail;
    }

    @Override
    public void reloadData() {
    }

    /**
     * initView loads the page and the detail model first; setShareData then writes the global
     * share constants from askModel.
     */
    @Override
    public void initData() {
        initView();
        isFirst = true;
        setShareData();
    }

    @Override
    public void onResume() {
        super.onResume();


        // The first resume after initData only clears the flag; every later resume, such as
        // returning from the pay or follow-up screens, reloads the page with the flag false.
        if (isFirst) {
            isFirst = false;
        } else {
            loadData(false);
        }
        // Page tracking for analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("AskDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AskDetailFragment");
    }

    /**
     * Binds the views, configures the WebView and its link interception, and sets the click
     * handlers; it then starts the page request and the detail request. getArgumentData must run
     * before loadData and loadAskData, because both read askModel.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        if((DetailActivity)getActivity()!=null){
            ((DetailActivity)getActivity()).hideToolbar();
        }
        webView = (SinaWebView) contentView.findViewById(R.id.wb_askdetail);
        view_go_circle = (ImageView)contentView.findViewById(R.id.view_go_circle);
        status_layout = (LinearLayout) contentView.findViewById(R.id.status_layout);

        view_back = (ImageView) contentView.findViewById(R.id.view_back);
        view_share = (ImageView) contentView.findViewById(R.id.view_share);
        view_title = (TextView) contentView.findViewById(R.id.view_title);

        // JavaScript and DOM storage are on for the template's scripts; file access is allowed,
        // but file URLs may not read other file URLs.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // App cache limit of 8 MiB: 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // The chrome client dismisses the progress bar on full load and hosts the prompt command
        // bridge.
        webView.setWebChromeClient(new MyWebChromeClient());
        // 设置拦截url
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 对特定url进行拦截
                LogUtil.debug("linkDetail:   " + url);
                // Every path returns true, so the WebView never follows a link by itself. Known
                // links open native screens, other http or https links are loaded explicitly into
                // this view, and any other scheme is dropped.
                try {

                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // The custom scheme hands the whole URI to H5ControllerActivity, which reads
                    // it from the intent data.
                    if ("lcsjumpvipnative".equals(scheme)) {
                        Intent intent = new Intent(getContext(), H5ControllerActivity.class);
                        intent.setData(uri);
                        startActivity(intent);
                    } else if (url.startsWith("http://app.example/wap/viewInfo?")) {
                        // Splitting on "v_id=" keeps the text after it, and splitting that on "&"
                        // keeps the value. For example, viewInfo?v_id=12&x=1 gives "12". If the
                        // parameter is absent, array[1] throws, and the catch below shows the
                        // empty layout.
                        String[] array = url.split("v_id=");
                        ActivityUtils.turn2ViewDetailActivity(getContext(),
                                array[1].split("&")[0], "观点详情");
                    } else if (url.startsWith("http://app.example/wap/planInfo?")) {
                        // Same split-based extraction, here for pln_id.
                        String[] array = url.split("pln_id=");
                        ActivityUtils.turn2PlanDetailActivity(getContext(),
                                array[1].split("&")[0]);
                    } else if (url.startsWith("http://app.example/wap/askInfo?")) {
                        // Only q_id is set on a fresh model before opening another ask detail
                        // screen.
                        String[] array = url.split("q_id=");
                        MAskModel model = new MAskModel();
                        model.setQ_id(array[1].split("&")[0]);
                        ActivityUtils.turn2AskDetailActivity(getContext(), model);

                    } else if (url.startsWith("http://app.example/wap/plannerInfo?")) {
                        // Same split extraction for p_uid; a URL ending right after "p_uid="
                        // yields an empty id.
                        String[] array = url.split("p_uid=");
                        String[] arrayId = array[1].split("&");
                        ActivityUtils.turn2LcsActivity(getContext(),
                                arrayId[0]);

                    } else if (url.startsWith("http://app.example/wap/packageInfo?")) {
                    // This branch reads pkg_id with Uri.getQueryParameter instead of splitting,
                    // and it also records a statistics event.
                    ActivityUtils.turn2PkgDetailActivity(getContext(), uri.getQueryParameter("pkg_id"));
                    StatisticUtil.setStatictic(getContext(),
                            UMengStatisticEvent.LCS_4204.getCode());
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Any other web link replaces the current page in this same WebView.
                    view.loadUrl(url);
                }

            } catch (Exception e) {
                // Parse errors and launch failures end in the empty layout, and the WebView does
                // not load the link.
                e.printStackTrace();
                showEmptyLayout("页面加载失败");
            }
            return true;
        }

    });

        // Must precede loadData, which dereferences askModel.
        getArgumentData();
        // The first load passes true, so the initial request carries is_planner=1; onResume
        // reloads pass false.
        loadData(true);

        ((BaseShareActivity)getActivity()).setRefreshListener(this);

        // Opens the circle only after the page has supplied a circle id through the askDetail
        // command.
        contentView.findViewById(R.id.view_go_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(circle_id)) {
                    startActivity(CircleActivity.newIntentInstance(getContext(), circle_id));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Back closes the whole host activity, not just this fragment.
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The share dialog opens only when UserUtil.isToLogin returns false.
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(!UserUtil.isToLogin(getActivity())){
                    ((BaseShareActivity) getActivity()).createShareDialog();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // Fetches the structured question model in parallel with the HTML page; the payment gates
        // depend on it.
        loadAskData();

        initStatusBar();
    }

    /**
     * On KitKat and later, makes the status bar translucent and sizes status_layout to the status
     * bar height, so the custom header does not sit beneath it.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            StatusBarUtil.setTranslucentStatus(getActivity());
            int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            layoutParams.height = statusHeight;
            status_layout.setLayoutParams(layoutParams);
            status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
        }
    }

    /**
     * With no arguments bundle, askModel stays null, UIType 0 and c_id null.
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            askModel = (MAskModel) bundle.getSerializable("askModel");
            UIType = bundle.getInt("UIType", 0);
            c_id = bundle.getString("c_id");
        }
    }

    /**
     * Reads assets/www/client/<name> as UTF-8, appending "\n" after each line, so non-empty output
     * always ends with a newline. It returns "" when detached from an activity, and only the part
     * read so far if an IOException interrupts reading.
     */
    private String getTemplate(String fileNameString) {
        String result = "";
        if (getActivity() == null) {
            return result;
        }
        AssetManager am = getActivity().getAssets();
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            in = new BufferedReader(new InputStreamReader(
                    am.open("www/client/" + fileNameString), "utf-8"));
            String line;
            while (null != (line = in.readLine())) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after both success and read errors, so a missing asset gives an empty template
        // rather than an exception.
        result = sb.toString();
        return result;
    }

    /**
     * On a non-null response, stores it and updates the circle button. On a null response or a
     * failure, falls back to the argument model, so payment gates always have some model once this
     * request finishes.
     */
    private void loadAskData() {
        QuestionApi.getAskDetail(AskDetailFragment.class.getSimpleName(), askModel.getId(), new ResponseListener<MAskModel>() {
            @Override
            public void onSuccess(MAskModel mAskModel) {
                if (mAskModel != null) {
                    // Qualified with the outer class because the parameter has the same name as
                    // the field.
                    AskDetailFragment.this.mAskModel = mAskModel;
                    showask(mAskModel);
                } else {
                    AskDetailFragment.this.mAskModel = askModel;
                }

            }

            @Override
            public void onFailure(int errorNo, String error) {
                AskDetailFragment.this.mAskModel = askModel;
            }
        });
    }

    /**
     * Stays null until loadAskData finishes; before that, the payment commands skip the partner
     * checks, since the null test fails.
     */
    private MAskModel mAskModel;
    /**
     * Shows the go-circle button only when PageSetting.getCircle() is 1 and hides it for any other
     * value; with no PageSetting, visibility is left unchanged.
     */
    private void showask(MAskModel mAskModel) {
        if (mAskModel != null && mAskModel.PageSetting!= null) {
            if (mAskModel.PageSetting.getCircle() == 1) {
                view_go_circle.setVisibility(View.VISIBLE);
            } else {
                view_go_circle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The flag appends is_planner=1; for id 100 with true, the URL is
     * .../app1AskDetail?q_id=100&is_planner=1.
     */
    private void loadData(boolean isWifi) {
        // The progress bar is dismissed when the WebView reaches 100 percent, or in the error
        // paths below.
        showProgressBar();
        String url = "https://app.example/wap/app1AskDetail?q_id=" + askModel.getId();
        if (isWifi) {
            url += "&is_planner=1";
        }
        LCSApi.downloadUrl(AskDetailFragment.class.getSimpleName(), url, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String html_node = getTemplate("askDetail.html");
                    String data = (String) response;
                    // Keeps only the body content: for "<html><body>X</body></html>", start is 6
                    // and end is 13, so substring(12, 13) gives "X". If either tag is missing,
                    // indexOf returns -1, substring throws, and the catch shows the empty layout.
                    int start = data.indexOf("<body>");
                    int end = data.indexOf("</body>");
                    String result = data.substring(start + 6, end);
                    // String.replace substitutes every "<div></div>" in the template, not only the
                    // first.
                    String finalData = html_node.replace("<div></div>", result);
                    // The asset base URL lets the template load its local scripts and styles; it
                    // also makes onJsPrompt accept commands from this page.
                    webView.loadDataWithBaseURL(base_url, finalData, "text/html", "UTF-8", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressBar();
                    showEmptyLayout("页面加载失败");
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The no-connection code shows the empty tip; any other error offers a reload that
                // retries with the UIType-derived flag.
                if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout(getString(R.string.empty_tip));
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            showContentLayout();
                            loadData(UIType >= 4);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                dismissProgressBar();
            }
        });
    }

    /**
     * Called by the host share activity through RefreshListener.
     */
    @Override
    public void refreshPage() {
        loadData(UIType >= 4);
    }

    /**
     * Also serves as the page-to-native bridge: the page calls prompt() with a JSON command, and
     * onJsPrompt runs it.
     */
    @NBSInstrumented
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Pairs with the showProgressBar call in loadData.
            if (newProgress == 100) {
                dismissProgressBar();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Expects a message such as {"name":"toast","param":"{\"message\":\"hi\"}"}, where param
         * is itself a JSON string. Each path returns true and confirms or cancels the result,
         * which releases the page's blocked prompt call.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url,
                                  String message, String defaultValue, JsPromptResult result) {
            Log.i("JsPrompt", "message == " + message);
            // Because ordinary web links load into this same WebView, this check keeps commands
            // limited to pages under the asset base URL.
            if (url == null || !url.startsWith(base_url)) {
                result.cancel();
                return true;
            }
            try {
                // getString throws JSONException when name or param is missing, so every command
                // must send a param string, even an empty object.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
                String name = jsonObject.getString("name");
                int token = jsonObject.optInt("token");
                JSONObject jsonObject_param = NBSJSONObjectInstrumentation.init(jsonObject.getString("param"));
                // Opens the planner home page for p_uid.
                if (name.equals("goPlanner")) {
                    String p_uid = jsonObject_param.optString("p_uid");
                    turn2LcsAnctivity(p_uid);
                } else if (name.equals("confirm")) {
                    // num selects the dialog wording; aid is the answer to accept.
                    showConfirmDialog(jsonObject_param.optInt("num"), jsonObject_param.optString("aid"));
                } else if (name.equals("payMoney")) {
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    if (UserUtil.isToBindPhone(getActivity(),"抱歉！您还没有认证个人信息！认证个人信息后才可解锁问答！")){
                        result.confirm();
                        return true;
                    }
                    // A partner question has a non-empty partner_id that is not "0"; while
                    // mAskModel is still null, the question counts as non-partner.
                    if( mAskModel != null && mAskModel.getPartner_info()!=null && !TextUtils.isEmpty(mAskModel.getPartner_info().partner_id)
                            &&!"0".equals(mAskModel.getPartner_info().partner_id)){
                        if (UserUtil.needIdentification(getActivity())){
                            result.confirm();
                            return true;
                        }


                        // When needRiskAssess returns true, nothing runs here, and payment
                        // continues only through the callback's onConfirm; when it returns false,
                        // payment starts at once.
                        if (UserUtil.needRiskAssess(getActivity(),mAskModel.getRisk_info(),6, new DialogUtil.DialogCallBack() {
                            @Override
                            public void onConfirm(View v) {
                                unlockPayQuestion(jsonObject_param.optString("price"),
                                        jsonObject_param.optString("title"), null);
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        })){

                        }else{
                            unlockPayQuestion(jsonObject_param.optString("price"),
                                    jsonObject_param.optString("title"), null);
                        }
                    }else {
                        unlockPayQuestion(jsonObject_param.optString("price"),
                                jsonObject_param.optString("title"), null);
                    }
                } else if (name.equals("payOrder")) {
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    if (UserUtil.isToBindPhone(getActivity(),"抱歉！您还没有认证个人信息！认证个人信息后才可购买问答！")){
                        result.confirm();
                        return true;
                    }
                    if( mAskModel != null && mAskModel.getPartner_info()!=null && !TextUtils.isEmpty(mAskModel.getPartner_info().partner_id)
                            &&!"0".equals(mAskModel.getPartner_info().partner_id)){
                        if (UserUtil.needIdentification(getActivity())){
                            result.confirm();
                            return true;
                        }


                        if (UserUtil.needRiskAssess(getActivity(),mAskModel.getRisk_info(),6,new DialogUtil.DialogCallBack() {
                            @Override
                            public void onConfirm(View v) {
                                unlockPayQuestion(jsonObject_param.optString("price"),
                                        jsonObject_param.optString("title"), jsonObject_param.optString("orderNo"));
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        })){

                        }else{
                            unlockPayQuestion(jsonObject_param.optString("price"),
                                    jsonObject_param.optString("title"), jsonObject_param.optString("orderNo"));
                        }

                    }else{
                        unlockPayQuestion(jsonObject_param.optString("price"),
                                jsonObject_param.optString("title"), jsonObject_param.optString("orderNo"));
                    }
                } else if (name.equals("payKey")) {
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    if (UserUtil.isToBindPhone(getActivity(),"抱歉！您还没有认证个人信息！认证个人信息后才可解锁问答！")){
                        result.confirm();
                        return true;
                    }
                    if( mAskModel != null && mAskModel.getPartner_info()!=null && !TextUtils.isEmpty(mAskModel.getPartner_info().partner_id)
                            &&!"0".equals(mAskModel.getPartner_info().partner_id)){
                        if (UserUtil.needIdentification(getActivity())){
                            result.confirm();
                            return true;
                        }

                        if (UserUtil.needRiskAssess(getActivity(),mAskModel.getRisk_info(),6, new DialogUtil.DialogCallBack() {
                            @Override
                            public void onConfirm(View v) {
                                unLockAnswer();
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        })){

                        }else{
                            unLockAnswer();
                        }

                    }else{
                        unLockAnswer();
                    }


                } else if (name.equals("evaluate")) {//评价
                    // Type 1 opens the rating screen without a login check.
                    turn2AddPraiseActivity(1);
                } else if (name.equals("addAsk")) {//追问
                    // Follow-up questions (type 2) require login first.
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    turn2AddPraiseActivity(2);
                } else if (name.equals("refund")) {
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    // An empty orderNo makes the dialog and request close the question rather than
                    // refund an order.
                    showRefundDialog(jsonObject_param.optString("orderNo"));
                } else if (name.equals("changePlanner")) {
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    // Asks the server to pass the question to other planners, then reloads the
                    // page.
                    askChangeGrab();
                } else if (name.equals("toast")) {
                    ToastUtils.showToast(getActivity(), jsonObject_param.optString("message"));
                } else if (name.equals("alert")) {
                    // A plain one-button dialog that shows the page's title and message.
                    final FragmentActivity activity = getActivity();
                    final MaterialDialog materialDialog = new MaterialDialog(activity);
                    materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            materialDialog.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }).setCanceledOnTouchOutside(true).setTitle(jsonObject_param.optString("title")).setMessage(jsonObject_param.optString("message"))
                            .show();
                } else if (name.equals("askDetail")) {
                    // The page reports its share details and circle id; optString gives "" for a
                    // missing circle_id, which leaves the go-circle button doing nothing.
                    renderShareData(jsonObject_param);
                    circle_id = jsonObject_param.optString("circle_id");
                } else if ("circledetail".equals(name)) {// h5进圈子
                    // Opens a circle chosen by the page, independent of circle_id.
                    startActivity(CircleActivity.newIntentInstance(getContext(), jsonObject_param.optString("id")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.cancel();
                return true;
            }

            // Reached by every handled command and by unknown names, which are confirmed without
            // any action.
            result.confirm();
            return true;
        }
    }

    /**
     * Stores the share fields and packs four of them into a new bundle, leaving answer_id out. It
     * registers that bundle with the host activity under share type 4, with askModel's id as the
     * relation id.
     */
    private void renderShareData(JSONObject jsonObject_param) {
        if (jsonObject_param == null) {
            return;
        }
        content = jsonObject_param.optString("content");
        p_image = jsonObject_param.optString("p_image");
        p_name = jsonObject_param.optString("p_name");
        p_company = jsonObject_param.optString("p_company");
        answer_id = jsonObject_param.optString("a_id");

        share_data = new Bundle();
        share_data.putString("content", content);
        share_data.putString("p_image", p_image);
        share_data.putString("p_name", p_name);
        share_data.putString("p_company", p_company);

        ((BaseShareActivity) getActivity()).setShare_relation_id(askModel.getId());
        ((BaseShareActivity) getActivity()).setShare_type(4);
        ((BaseShareActivity) getActivity()).setShare_data(share_data);
    }

    /**
     * The wording depends on whether an order number exists, which matches the branch askPayRefund
     * later takes; only the positive button sends the request.
     */
    private void showRefundDialog(final String order_no) {
        String msg;
        if (TextUtils.isEmpty(order_no)) {
            msg = "此问题将会关闭，确定不问了？";
        } else {
            msg = "此问题将会关闭，且费用退回原支付账户，请注意查收。确定不问了？";
        }
        materiaLDialog = new MaterialDialog(getActivity()).setTitle("提示").setMessage(msg).setPositiveButton("是的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                materiaLDialog.dismiss();
                materiaLDialog = null;
                askPayRefund(order_no);
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setNegativeButton("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                materiaLDialog.dismiss();
                materiaLDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setCanceledOnTouchOutside(true);
        materiaLDialog.show();
    }

    /**
     * With exactly 3 answers, the dialog switches to the accept-and-pay wording and a different
     * cancel label; any other num uses the default text.
     */
    private void showConfirmDialog(int num, final String answer_id) {
        String msg = "您最多可以得到3个答案，采纳满意答案后将无法收到其他理财师的回答";
        String button_cancel = "再等等";
        if (num == 3) {
            msg = "采纳后您将获得一次追问并将费用支付给此理财师，是否采纳";
            button_cancel = "取消";
        }
        materiaLDialog = new MaterialDialog(getActivity()).setTitle("提示").setMessage(msg).setPositiveButton("采纳", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                materiaLDialog.dismiss();
                materiaLDialog = null;
                askConfirmGrabAnswer(answer_id);
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setNegativeButton(button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                materiaLDialog.dismiss();
                materiaLDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setCanceledOnTouchOutside(true);
        materiaLDialog.show();
    }

    /**
     * On success, reloads the page with the flag false so the accepted answer shows; on failure,
     * shows the server message.
     */
    private void askConfirmGrabAnswer(String answer_id) {
        showProgressBar();
        QuestionApi.askConfirmGrabAnswer(AskDetailFragment.class.getSimpleName(), answer_id, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressBar();
                ToastUtils.showToast(LCSApp.getInstance(), "操作成功");
                loadData(false);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), strMsg);
                dismissProgressBar();
            }
        });
    }

    /**
     * An empty order number closes the question by q_id, sets result 17 and finishes. Otherwise
     * the order is refunded by number and the activity finishes without setting a result.
     */
    private void askPayRefund(String order_no) {
        showProgressBar();
        if (TextUtils.isEmpty(order_no)) {
            QuestionApi.askClose(AskDetailFragment.class.getSimpleName(), askModel.getQ_id(), new ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    dismissProgressBar();
                    ToastUtils.showToast(LCSApp.getInstance(), "操作成功");
                    getActivity().setResult(17);
                    getActivity().finish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    dismissProgressBar();
                    ToastUtils.showToast(LCSApp.getInstance(), strMsg);
                }
            });
        } else {
            QuestionApi.askPayRefund(AskDetailFragment.class.getSimpleName(), order_no, new ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    dismissProgressBar();
                    ToastUtils.showToast(LCSApp.getInstance(), "操作成功");
                    getActivity().finish();
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    dismissProgressBar();
                    ToastUtils.showToast(LCSApp.getInstance(), strMsg);
                }
            });
        }
    }

    /**
     * On success, reloads the page so it shows the reassigned state.
     */
    private void askChangeGrab() {
        showProgressBar();
        QuestionApi.askChangeGrab(AskDetailFragment.class.getSimpleName(), askModel.getQ_id(), new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressBar();
                ToastUtils.showToast(LCSApp.getInstance(), "已发送给其他理财师");
                loadData(false);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), strMsg);
                dismissProgressBar();
            }
        });
    }

    /**
     * Builds the payment intent and opens the confirm screen with request code 85. The price is
     * parsed as a float and truncated, so "9.9" becomes 9.
     */
    private void unlockPayQuestion(String price, String title, String order_no) {
        Intent intent = new Intent();
        intent.putExtra("price", (int) Float.parseFloat(price));
        intent.putExtra("type", 3);
        intent.putExtra("title", title);
        intent.putExtra("c_id", c_id);

        String type_info = "问答解锁";
        // An order number switches type_info from unlock to question and adds order_num.
        if (!TextUtils.isEmpty(order_no)) {
            type_info = "提问";
            intent.putExtra("order_num", order_no);
        }
        // The coupon extra is added only when the question's P_uid is "0".
        if ("0".equals(askModel.getP_uid())) {
            intent.putExtra("need_show_coupon", "need_show_coupon");
        }

        intent.putExtra("type_info", type_info);
        intent.putExtra("service_time", askModel.getC_time());
        intent.putExtra("relation_id", askModel.getQ_id());
        ActivityUtils.turn2PayConfirmActivity(getActivity(), intent, true, 85);
    }


    /**
     * Switches on resultCode, not requestCode, so result 1 from any screen started here sets
     * activity result 9 with the q_id and posts a PayResultEvent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ZINK", "ask request:" + requestCode + " result:" + resultCode);
        switch (resultCode) {
            case 1:
                Intent intent = new Intent();
                intent.putExtra("q_id", askModel.getQ_id());
                getActivity().setResult(9, intent);
                Log.i("ZINK", "fff");
                final PayResultEvent payResultEvent = new PayResultEvent();
                payResultEvent.resultCode = 9;
                payResultEvent.data = intent;
                EventBus.getDefault().post(payResultEvent);
                break;
        }
    }

    /**
     * 问答解锁
     */
    private void unLockAnswer() {
        // On success, reports result 9 and posts the same PayResultEvent as a paid unlock, then
        // reloads the page; on failure, shows a fixed unlock-failed toast.
        showProgressBar();
        QuestionApi.answerUnlock(AskDetailFragment.class.getSimpleName(), askModel.getQ_id(), new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressBar();
                Intent intent = new Intent();
                intent.putExtra("q_id", askModel.getQ_id());
                getActivity().setResult(9, intent);
                Log.i("ZINK", "fff");
                final PayResultEvent payResultEvent = new PayResultEvent();
                payResultEvent.resultCode = 9;
                payResultEvent.data = intent;
                EventBus.getDefault().post(payResultEvent);
                loadData(false);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), "解锁失败");
                dismissProgressBar();
            }
        });
    }

    /**
     * Wraps the text as {"code":0,"msg":...,"data":{"answer":response}} and returns it as a JSON
     * string; a put failure returns whatever was built so far.
     */
    private String getUnloadData(String response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 0);
            jsonObject.put("msg", "解锁成功");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("answer", response);
            jsonObject.put("data", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * Opens the planner home page for the given p_uid.
     */
    private void turn2LcsAnctivity(String p_uid) {
        Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", p_uid);
        getActivity().startActivity(intent);
    }

    /**
     * Writes to static Constants, so whichever screen sets them last decides what the share uses;
     * the title comes from askModel's content.
     */
    public void setShareData() {
        Constants.SHARE_TYPE = 1;
        Constants.SHARE_URL = "http://app.example/wap/askInfo?q_id=" + askModel.getId();
        Constants.SHART_TITLE = askModel.getContent();
    }

    /**
     * Fetches a pay URL, wraps it in a question model and opens PayActivity with request code 1; a
     * failure shows a toast.
     */
    private void getPayUrl() {
        QuestionApi.getAskPayUrl(AskDetailFragment.class.getSimpleName(), askModel.getId(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                MQuestionModel questionModel = new MQuestionModel();
                questionModel.setQ_id(askModel.getId());
                questionModel.setPay_url(s);

                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("questionModel", questionModel);
                intent.putExtra("isFromAskDetail", true);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), "支付失败");
            }
        });
    }

    /**
     * The type value doubles as the request code (1 rates an answer, 2 asks a follow-up). q_id
     * falls back to getQ_id when getId is empty, and ans_id is null until the page has sent
     * askDetail.
     */
    private void turn2AddPraiseActivity(int toAddPraise) {
        Intent intent = new Intent(getActivity(), AskAddPraiseActivity.class);
        intent.putExtra("type", toAddPraise);
        String q_id = askModel.getId();
        if (TextUtils.isEmpty(q_id)) {
            q_id = askModel.getQ_id();
        }
        intent.putExtra("q_id", q_id);
        intent.putExtra("ans_id", answer_id);
        startActivityForResult(intent, toAddPraise);
    }

}
