/*
 * Shows a viewpoint detail page in a WebView and links it to native screens. initData finds the
 * views, reads the fragment arguments into fields and the page URL, sets up the WebView, writes
 * share values to static Constants fields, then syncs login cookies and loads the page. The page
 * calls back through prompt(): WebChromeClient.onJsPrompt decodes a JSON command and fills shared
 * fields such as tokenid, pkg_id, circle_id, p_uid, title and pageSettingModel, which the click
 * handlers, share setup and bottom bar read later. WebViewCilent turns known portal links into
 * native screens. Results arrive through onActivityResult and EventBus events, which reload the
 * page, refresh the bottom share prompt or report a finished share.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.browser.CookieModel;
import com.android.uilib.browser.DomainType;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tortatec.EventTrack;
import com.tortatec.SensorStatisticEvent;
import com.sina.lcs.richstore.ui.dialog.ToLoginGetDetailDialog;
import com.sina.lcs.richstore.ui.dialog.WinAwardDialog;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.api.ViewApi;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.sina.licaishi.ui.activity.BaseShareActivity;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.H5ControllerActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MsgPkgActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_discover.event.PayResultEvent;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.PageSettingModel;
import com.sina.licaishilibrary.model.RichFortuneNumModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.ui.fragment.PhotoBigViewFragment;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.SharedPreferenceUtil;
import com.pelrezo.framework.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ViewDetailFragmentNew extends BaseFragment implements View.OnClickListener {
    /**
     * Bottom action bar entries: circle, comment and ask. Their visibility is decided by
     * getViewDetailInfo from the page's PageSetting flags.
     */
    private RelativeLayout bootom_pkg, bootom_circle, bootom_chart, bootom_ask;
    private LinearLayout bootom_view;
    private RelativeLayout re_top_lcs;

    /**
     * Views of the bottom share prompt, a floating layer that isShowWindow shows or hides once per
     * day for each user.
     */
    private ImageView close_bottom_window;
    private TextView tv_bottom_window_share, tv_bottom_window_chart;
    private Button btnAttentionLcs;
    private TextView tvUserName;
    private ImageView imgUserIcon;
    private TextView viewdeatil_ask_txt;
    private ImageView viewdetail_ask_icon, view_share;

    /**
     * v_id comes from the fragment arguments and keys the page URL, the share URL, comment screens
     * and the share report. summary can later be replaced by the page's viewpointDetail command.
     */
    private String v_id, summary;
    private String c_id;
    private String title;
    private ImageView view_back;
    private View backView;
    private String base_url;
    /**
     * Package id from the page's goPkg or viewpointDetail command. It is held as an int here,
     * while pak_id keeps the same value as a string for comment screens.
     */
    private int pkg_id;
    /**
     * Name of a page-side JavaScript function, registered through the registerAbility bridge
     * command and called by reloadWeChatList.
     */
    private String call_reload_wechatlist;
    /**
     * Price read from the page's payMoney command. It is truncated to an int when passed to the
     * pay dialog.
     */
    private float priceV;
    private String package_subscription = "";
    /**
     * Chooses the pay dialog mode in showPkgPayFragment. A value of 1, set by payMoney, means a
     * single viewpoint unlock (type 2). Any other value, including this default, gives type 1.
     */
    private int payType = 100;
    private MUserModel ask_model;
    /**
     * Token of the latest prompt() bridge call. Every onJsPrompt that gets past the host check
     * overwrites it.
     */
    private int tokenid;
    private WebView webView;
    private String takeid;
    private LinearLayout view_bootom_layout;
    private RelativeLayout view_bootom_window_layout;
    private TextView view_title;
    /**
     * Author and viewpoint values taken from the page's viewpointDetail payload. They feed the
     * share bundle, the analytics map and the top author strip.
     */
    private String viewpoint_title, viewpoint_click, viewpoint_time, p_uid, p_image, p_name, p_company;
    private String circle_id;
    /**
     * Bundle handed to the hosting share activity by renderShareData.
     */
    private Bundle share_data;
    private String pak_id;
    private MViewModel viewModel;
    int cookie_count = 0;
    private LinearLayout status_layout;
    /**
     * Follow state of the author. A value of 1 selects the has_attention drawable and any other
     * value selects add_attention.
     */
    private int is_attention;
    private View bottom_hdiv;
    private View div_bootom;

    /**
     * Bottom bar flags parsed from the page's PageSetting JSON. It stays null until the
     * viewpointDetail command arrives.
     */
    private PageSettingModel pageSettingModel;

    /**
     * Day-precision format shared by getBeforeDate, setSpData and shareFinish, so stored dates and
     * comparisons use the same yyyy-MM-dd text.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_viewdetail_new;
    }

    /**
     * Order matters here. Views must exist before getArgumentData sets the title, arguments must
     * be read before setShareData and loadData use v_id and base_url, and the WebView must be set
     * up before the first load.
     */
    @Override
    public void initData() {
        initview();
        getArgumentData();
        initWebView();
        setShareData();
        loadData(base_url);
    }

    @Override
    public void onPause() {
        // Pauses the WebView before the fragment's own pause so page timers and media stop with
        // the screen.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        // Constants share fields are static, so another screen can change them. Writing them again
        // on resume restores this viewpoint's values.
        setShareData();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initview ran. Loading is stopped
        // before destroy so no callback arrives on a destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Casts the host to DetailActivity, so this fragment only works inside that activity. The
     * bottom bar starts INVISIBLE and is revealed when the page reaches full progress or when
     * PageSetting arrives. A loading dialog is opened here and closed in onProgressChanged at 100.
     */
    private void initview() {
        ((DetailActivity) getActivity()).hideToolbar();
        webView = findViewById(R.id.x5_webview);
        backView = findViewById(R.id.lin_back);
        status_layout = findViewById(R.id.status_layout);
        bootom_circle = contentView.findViewById(R.id.viewdetial_bootom_circle);
        bootom_chart = contentView.findViewById(R.id.viewdetial_bootom_chart);
        bootom_ask = contentView.findViewById(R.id.viewdetial_ask);
        viewdeatil_ask_txt = contentView.findViewById(R.id.viewdeatil_ask_txt);
        viewdetail_ask_icon = contentView.findViewById(R.id.viewdetail_ask_icon);
        view_bootom_layout = contentView.findViewById(R.id.view_bootom_layout);
        bootom_view = contentView.findViewById(R.id.bootom_view);
        view_back = contentView.findViewById(R.id.view_back);
        view_share = contentView.findViewById(R.id.view_share);
        view_title = contentView.findViewById(R.id.view_title);
        div_bootom = contentView.findViewById(R.id.div_bootom);
        bottom_hdiv = contentView.findViewById(R.id.bottom_hdiv);
        imgUserIcon = contentView.findViewById(R.id.img_user_icon);
        tvUserName = contentView.findViewById(R.id.tv_user_name);
        view_bootom_window_layout = contentView.findViewById(R.id.view_bootom_window_layout);
        close_bottom_window = contentView.findViewById(R.id.close_bottom_window);
        tv_bottom_window_share = contentView.findViewById(R.id.tv_bottom_window_share);
        tv_bottom_window_chart = contentView.findViewById(R.id.tv_bottom_window_chart);
        btnAttentionLcs = contentView.findViewById(R.id.btn_attention_lcs);
        re_top_lcs = contentView.findViewById(R.id.re_top_lcs);
        view_bootom_layout.setVisibility(View.INVISIBLE);
        bootom_circle.setOnClickListener(this);
        bootom_chart.setOnClickListener(this);
        view_share.setOnClickListener(this);
        view_back.setOnClickListener(this);
        if (getActivity() != null) {
            ProgressDialogUtil.showLoading(getActivity());
        }
        initStatusBar();
    }

    /**
     * On KitKat and later it makes the status bar translucent and sizes status_layout to the
     * status bar's height, so the content begins below the status bar while a red background fills
     * that strip.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getActivity() != null) {
                StatusBarUtil.setTranslucentStatus(getActivity());
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(
                        getContext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
                layoutParams.height = statusBarHeight;
                status_layout.setLayoutParams(layoutParams);
                status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
            }
        }
    }

    /**
     * Builds base_url from v_id and the stored API token. The same token goes into both
     * client_token and wb_actoken, alongside its source in token_fr. The argument title only
     * replaces the toolbar text when the tag argument equals "tag".
     */
    private void getArgumentData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            v_id = bundle.getString("v_id");
            title = bundle.getString("title");
            c_id = bundle.getString("c_id");
            summary = bundle.getString("summary");
            String tag = bundle.getString("tag");
            base_url = "https://advisor.portal.example/wap/app2ViewDetail/?v_id=" + v_id + "&client_token=" +
                    UserUtil.getApiAccessToken(LCSApp.getInstance()) + "&token_fr=" +
                    UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()) + "&wb_actoken="
                    + UserUtil.getApiAccessToken(LCSApp.getInstance()) + "&fr=lcs_client_caidao_tj_android";
            if (!TextUtils.isEmpty(title) && "tag".equals(tag)) {
                view_title.setText(title);
            }
        }
    }

    /**
     * Turns on JavaScript, DOM storage, an app cache of 8 MiB (8388608 bytes) in the app cache
     * directory, and pages opening windows by script. The page's prompt bridge in WebChromeClient
     * depends on JavaScript being enabled.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "NewApi"})
    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewCilent());
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // 设置useragent
        ws.setUserAgentString(ws.getUserAgentString() + "\\" + "lcs_caidao_tj_android_" + getAppVersion());

        ws.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        ws.setAppCacheMaxSize(8388608L);
        ws.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        ws.setAppCacheEnabled(true);

        ws.setAllowFileAccess(true);
        // File access stays on, but scripts on file URLs may not read other file URLs.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(true);
        ws.setDefaultTextEncodingName("utf-8");

        //javascript可以自动打开窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        ws.setLoadsImagesAutomatically(true);
    }

    /**
     * Returns the app's versionName URL-encoded as UTF-8, or an empty string if the package lookup
     * or encoding fails, so callers never get null.
     */
    public String getAppVersion() {
        String version = "";
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            version = java.net.URLEncoder.encode(pi.versionName, "utf-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Collects the login token values into one JSON object, stores it as the CookieModel's data
     * and writes each key as a cookie before loadUrl, so the very first request carries them. If
     * building the JSON fails, the model's data is left unset and the error is only printed.
     * isShowWindow then decides whether to show the share prompt.
     */
    private void loadData(String url) {
        CookieModel model = new CookieModel();
        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("client_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
            jo.putOpt("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
            jo.putOpt("wb_actoken", UserUtil.getApiAccessToken(LCSApp.getInstance()));
            jo.putOpt("fc_v",AppEnvironment.getAppVersion(LCSApp.getInstance()));
            jo.putOpt("fr", "lcs_client_caidao_tj_android");
            // jo is always a JSONObject here, so the instrumented toString is the branch taken.
            model.setData(!(jo instanceof JSONObject) ? jo.toString() : NBSJSONObjectInstrumentation.toString(jo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        synCookies(getContext(), model);
        if (webView != null) {
            webView.loadUrl(url);
            isShowWindow();
        }
    }

    /**
     * Visitors always see the share prompt. For a signed-in user the per-user preference holds
     * "date:flag" as written by setSpData. Example: after the prompt is closed today, the stored
     * value is "<today>:1". getBeforeDate then returns false and the flag is not "0", so the
     * prompt stays GONE. On the next day the gap is 1 day, so it shows again.
     */
    private void isShowWindow() {
        if (UserUtil.isVisitor()) {
            view_bootom_window_layout.setVisibility(View.VISIBLE);
        } else {
            // The key is suffixed with the user id, so each account on the device keeps its own
            // prompt state.
            Object tag_obj = SharedPreferenceUtil.get(getContext(), "lcs_time_for_comments" + UserUtil.getUId(getContext()), "");
            String time_condition = tag_obj.toString();
            Log.i("tag-->", time_condition);
            if (TextUtils.isEmpty(time_condition)) {
                view_bootom_window_layout.setVisibility(View.VISIBLE);
            } else {
                String[] split = time_condition.split(":");
                if (getBeforeDate(split[0]) || "0".equals(split[1])) {
                    view_bootom_window_layout.setVisibility(View.VISIBLE);
                } else {
                    view_bootom_window_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Records today with flag 1 under the per-user key, which hides the share prompt for the rest
     * of the day in isShowWindow. The model is only read when hasAward is true, so callers may
     * pass null otherwise. An award dialog opens only for a positive fortune_num, and remain_num
     * must be numeric text or Integer.parseInt throws.
     */
    private void setSpData(boolean hasAward, RichFortuneNumModel model) {
        String today = simpleDateFormat.format(new Date()) + ":" + 1;
        SharedPreferenceUtil.put(getContext(), "lcs_time_for_comments" + UserUtil.getUId(getContext()), today);
        view_bootom_window_layout.setVisibility(View.GONE);
        if (hasAward) {
            if (model.getFortune_num() > 0) {
                WinAwardDialog dialog = new WinAwardDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("money", model.getFortune_num());
                bundle.putBoolean("isPlus", model.getIsplus() == 1);
                bundle.putInt("lastChance", Integer.parseInt(model.getRemain_num()));
                bundle.putString("from", "分享文章");
                dialog.setArguments(bundle);
                dialog.show(((BaseActionBarActivity) getActivity()).getSupportFragmentManager(), "winAwardDialog");
                // After showing the award, posts MessageEvent code 666 on the default EventBus to
                // any subscribers.
                EventBus.getDefault().post(new MessageEvent(666, ""));
            }
        }
    }

    /**
     * Returns true when date falls on an earlier day than today. Both values are parsed at day
     * precision, and the millisecond gap is divided by 86400000 and rounded, so an hour of
     * daylight-saving shift still gives a whole day. Example: yesterday gives 1, which is true.
     * Today gives 0 and a future day gives a negative number, both false. A string that will not
     * parse, such as an empty one, leaves the default and returns true.
     */
    private boolean getBeforeDate(String date) {
        boolean result = true;
        String today = simpleDateFormat.format(new Date());
        try {
            Date s_date = simpleDateFormat.parse(date);
            Date today_out = simpleDateFormat.parse(today);
            long from = s_date.getTime();
            long to = today_out.getTime();
            int days = (int) Math.round((to - from) / (1000 * 60 * 60 * 24d));
            if (days <= 0) {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reloads the current page without syncing cookies again, unlike loadData.
     */
    @Override
    public void reloadData() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.view_back:
                // Back goes through the WebView's history first and only leaves the screen when
                // the page has no earlier entry.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.view_share:
                // Analytics map handed to the share activity before its dialog opens. It uses
                // p_uid for lcs_name, which is only filled after the page sends viewpointDetail.
                Map<String, Object> map = new HashMap<>();
                map.put("element_content", "观点详情页-分享");
                map.put("message_title", viewpoint_title);
                map.put("lcs_name", p_uid);
                map.put("page_title", "观点详情页");
                ((BaseShareActivity) getActivity()).setMap(map);
                ((BaseShareActivity) getActivity()).createShareDialog();
                break;
            // Bottom bar comment entry. The token passed is the latest bridge token.
            case R.id.viewdetial_bootom_chart:
                turn2ViewChatActivity(tokenid);
                break;
            case R.id.viewdetial_bootom_circle:
                // A circle id that is empty or "0" means the viewpoint has no circle, so a toast
                // is shown instead of opening one.
                if (!TextUtils.isEmpty(circle_id) && !"0".equals(circle_id)) {
                    startActivity(CircleActivity.newIntentInstance(getContext(), circle_id));
                } else {
                    Toast.makeText(getContext(), "圈子不存在", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.close_bottom_window:
                // Closing the prompt calls setSpData without an award, which stores today's date
                // and keeps the prompt hidden until the next day.
                view_bootom_window_layout.setVisibility(View.GONE);
                setSpData(false, null);
                EventTrack.getInstance()
                        .add("element_content", "观点详情-浮层关闭")
                        .add("page_title", "观点详情")
                        .track();
                break;
            case R.id.tv_bottom_window_share:
                // When the user is signed in, sharing reuses the toolbar share button's handler.
                // When not, isToLogin is expected to start sign-in instead.
                if (!UserUtil.isToLogin(getActivity())) {
                    view_share.performClick();
                }
                EventTrack.getInstance()
                        .add("element_content", "观点详情-浮层分享")
                        .add("page_title", "观点详情")
                        .track();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Parses only the text from the first '{' to the last '}', which drops anything wrapped around
     * the JSON. Any failure, including null input or input with no '{' (indexOf gives -1 and
     * substring throws), is swallowed and returns null, and callers treat null as no data.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        T tvi = null;
        try {
            Gson gson = new Gson();
            //这段是Gson解析
            tvi = gson.fromJson(json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1), clazz);
        } catch (Exception e) {
        }
        return tvi;
    }

    /**
     * Writes app-wide static share settings: type 1, a view URL carrying v_id, and title and
     * summary turned into empty strings when missing. The last fragment to call this decides what
     * the shared dialog uses.
     */
    private void setShareData() {
        Constants.SHARE_TYPE = 1;
        Constants.SHARE_URL = "http://advisor.portal.example/wap/viewInfo?v_id=" + v_id + "&fr=lcs_client_caidao_tj_android";
        Constants.SHART_TITLE = TextUtils.isEmpty(title) ? "" : title;
        Constants.SHARE_SUMMARY = TextUtils.isEmpty(summary) ? "" : summary;
    }

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Code 9001 reloads through loadData, so cookies are written again before the page loads.
        if (event.getCode() == 9001) {
            loadData(base_url);
        }
        if (event.getCode() == 19088743) {
        }
        // Code 19088743 reports the finished share to the server through shareFinish.
        if (event.getCode() == 19088743) {
            shareFinish();
        }
    }

    /**
     * Reports a share of this viewpoint. On success, setSpData records the day and may show the
     * award.
     */
    private void shareFinish() {
        UserApi.shareMallView(ViewDetailFragmentNew.class.getSimpleName(), v_id, "1", new RequestCallback<RichFortuneNumModel>() {
            @Override
            public void onSuccess(RichFortuneNumModel response) {
                setSpData(true, response);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure with code -1001, a sign-in prompt dialog opens at most once per day.
                // The last day it was shown is stored under a device-wide key, and an empty or
                // unparsable value counts as an earlier day, so the very first failure shows it.
                Object tag_obj = SharedPreferenceUtil.get(getContext(), "lcs_time_for_share_dialog", "");
                String time_condition = tag_obj.toString();
                if (errCode == -1001 && getBeforeDate(time_condition)) {
                    ToLoginGetDetailDialog dialog = new ToLoginGetDetailDialog();
                    dialog.show(((BaseActionBarActivity) getActivity()).getSupportFragmentManager(), "toLoginGetDetailDialog");
                    String today = simpleDateFormat.format(new Date());
                    SharedPreferenceUtil.put(getContext(), "lcs_time_for_share_dialog", today);
                }
            }
        });
    }

    /**
     * Runs when the page's viewpointDetail command arrives and returns early if either parsed
     * model is null. It attaches the prompt's click handlers and sets bottom bar visibility from
     * PageSetting flags, where 1 means shown. The comment flag is applied after the ask flag, so
     * it has the final say on div_bootom. Example: ask=1 and viewComment=0 hide the divider. When
     * all three flags are 0, the whole bar is hidden.
     */
    private void getViewDetailInfo(final MUserModel model, final PageSettingModel pageSettingModel) {
        if (model == null || pageSettingModel == null) return;
        close_bottom_window.setOnClickListener(this);
        tv_bottom_window_share.setOnClickListener(this);
        tv_bottom_window_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Commenting from the prompt needs both the page's comment flag and a signed-in
                // user. The tracking event is sent whenever comments are allowed, even when
                // sign-in is still pending.
                if (1 == pageSettingModel.getViewComment()) {
                    if (!UserUtil.isToLogin(getActivity())) {
                        turn2ViewChatActivity(tokenid);
                    }
                    EventTrack.getInstance()
                            .add("element_content", "观点详情-浮层评论")
                            .add("page_title", "观点详情")
                            .track();
                } else {
                    Toast.makeText(getContext(), "该观点不支持评论", Toast.LENGTH_SHORT).show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view_bootom_layout.setVisibility(View.VISIBLE);
        if (1 == pageSettingModel.getAsk()) {
            bootom_ask.setVisibility(View.VISIBLE);
            div_bootom.setVisibility(View.VISIBLE);
        } else {
            bootom_ask.setVisibility(View.GONE);
            div_bootom.setVisibility(View.GONE);
        }
        if (1 == pageSettingModel.getViewComment()) {
            bootom_chart.setVisibility(View.VISIBLE);
            div_bootom.setVisibility(View.VISIBLE);
        } else {
            bootom_chart.setVisibility(View.GONE);
            div_bootom.setVisibility(View.GONE);
        }
        if (1 == pageSettingModel.getCircle()) {
            bootom_circle.setVisibility(View.VISIBLE);
        } else {
            bootom_circle.setVisibility(View.GONE);
        }
        if (pageSettingModel.getAsk() == 0 && pageSettingModel.getCircle() == 0 && pageSettingModel.getViewComment() == 0) {
            bottom_hdiv.setVisibility(View.GONE);
            view_bootom_layout.setVisibility(View.GONE);
            bootom_view.setVisibility(View.GONE);
        }
        // is_open 0 turns the ask entry into a closed notice without an icon. The click handler
        // below checks the same flag again before opening the question screen.
        if (model.getIs_open() == 0) {
            viewdetail_ask_icon.setVisibility(View.GONE);
            viewdeatil_ask_txt.setText("暂关闭问答");
        } else {
            viewdetail_ask_icon.setVisibility(View.VISIBLE);
            viewdeatil_ask_txt.setText("问股");
        }

        bootom_ask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (model != null && 1 == model.getIs_open()) {
                    turn2BlinedAskQuestionActivity(false, model);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Copies viewpoint and author fields from the page payload and hands a share bundle, relation
     * id v_id and share type 2 to the host. The host must be a BaseShareActivity. optString and
     * optInt give empty strings and 0 for missing keys.
     */
    private void renderShareData(JSONObject obj) {
        if (obj != null) {
            viewpoint_title = obj.optString("v_title");
            viewpoint_click = obj.optString("v_click");
            viewpoint_time = obj.optString("p_time");
            p_image = obj.optString("p_image");
            p_name = obj.optString("p_name");
            p_company = obj.optString("p_company");
            pak_id = obj.optString("pkg_id");
            is_attention = obj.optInt("is_attention");
            share_data = new Bundle();
            share_data.putString("viewpoint_title", viewpoint_title);
            share_data.putString("viewpoint_click", viewpoint_click);
            share_data.putString("viewpoint_time", viewpoint_time);
            share_data.putString("p_image", p_image);
            share_data.putString("p_name", p_name);
            share_data.putString("p_company", p_company);
            Log.i("tag->", share_data.toString());
            ((BaseShareActivity) getActivity()).setShare_relation_id(v_id);
            ((BaseShareActivity) getActivity()).setShare_type(2);
            ((BaseShareActivity) getActivity()).setShare_data(share_data);
        }
    }

    /**
     * Calls the page function named through registerAbility, so it only has effect after that
     * command has arrived.
     */
    public void reloadWeChatList() {
        webView.loadUrl("javascript:" + call_reload_wechatlist + "()");
    }

    /**
     * Serialises the result, URL-encodes it as UTF-8 and passes it to LcsBridge.callByNative
     * inside a javascript: URL, which returns results to the page for a bridge call's token. If
     * encoding fails, the raw JSON is sent.
     */
    private void callbackJs(JSONObject result_data) {
        String data_temp = !(result_data instanceof JSONObject) ? result_data.toString() : NBSJSONObjectInstrumentation.toString(result_data);
        try {
            data_temp = URLEncoder.encode(data_temp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:LcsBridge.callByNative(" + data_temp + ")");
    }

    /**
     * Follows or unfollows a planner, with opt "add" or "del". The response counts as success only
     * when its text parses as boolean true. The page then gets {token, ret:{isSuccess:true}} so it
     * can match the reply to its request.
     */
    private void plannerAttentionAction(final String opt, String attention_p_uid, final int token) {

        UserApi.userPlanner("ViewDetailFragment", attention_p_uid, opt, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                boolean b = Boolean.parseBoolean(response.toString());
                if (b) {
                    if ("add".equals(opt)) {
                        ToastUtils.showToast(LCSApp.getInstance(), "已添加私人理财师");
                    }
                    if ("del".equals(opt)) {
                        ToastUtils.showToast(LCSApp.getInstance(), "已取消私人理财师");
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt("token", token);
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.putOpt("isSuccess", true);
                        jsonObject.putOpt("ret", jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callbackJs(jsonObject);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Fetches the package's charge info and opens the pay dialog. Both paths first close the
     * progress bar through dismissProgressBar.
     */
    public void getPkgPrice(String pkg_id) {
        ViewApi.getPackageChargeInfo("ViewDetailFragment",pkg_id, new RequestCallback<VMPkgChargeModel>() {
            @Override
            public void onSuccess(VMPkgChargeModel response) {
                dismissProgressBar();
                showPkgPayFragment(response);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissProgressBar();
                ToastUtils.showToast(LCSApp.getInstance(), "请求失败，请稍后再试！");
            }
        });
    }

    private void unLockView() {
        ViewApi.unLockView("ViewDetailFragment","view_subscription", v_id, "1",
                "order_no",
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtils.showToast(LCSApp.getInstance(), "解锁成功！");
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        ToastUtils.showToast(LCSApp.getInstance(), "请求失败，请稍后再试！");
                    }
                });
    }

    /**
     * Request 17 with result 2 marks a finished payment. Request 273 with result 1 returns v_id to
     * the host with result 18 and reloads. Request 1000 with result 102 comes from the comment
     * screens started with 1000. It reloads the page and rechecks the prompt, then calls setSpData
     * without an award, which records today and hides the prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ZINK", "request:" + requestCode + " result:" + resultCode);
        if (requestCode == 17 && resultCode == 2) {
            if (package_subscription.equals("package_subscription")) {
                getActivity().setResult(7, null);
            }
            ToastUtils.showToast(LCSApp.getInstance(), "支付成功！");
        } else if (requestCode == 273 && resultCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("v_id", v_id);
            getActivity().setResult(18, intent);
            reloadData();
        } else if (requestCode == 273 && resultCode == 2) {
            reloadData();
        } else if (requestCode == 1000 && resultCode == 102) {
            reloadData();
            isShowWindow();
            setSpData(false, (RichFortuneNumModel) data.getSerializableExtra("model"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the pay dialog. Partner and risk info are added only when viewModel is set. In
     * view-pay mode (payType 1) it adds the title, id and integer price and uses type 2. On
     * success the listener posts a PayResultEvent carrying result code 18 and v_id.
     */
    private void showPkgPayFragment(VMPkgChargeModel vmPkgCharge) {
        PkgPayFragement fragement = new PkgPayFragement();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VMPkgChargeModel", vmPkgCharge);
        if (viewModel != null) {
            bundle.putSerializable("partnerInfoModel", viewModel.getPartner_info());
            bundle.putSerializable("productRiskResult", viewModel.getRisk_info());
        }
        bundle.putString("c_id", c_id);
        if (payType == 1) {
            bundle.putBoolean("isviewpay", true);
            bundle.putString("view_title", title);
            bundle.putString("view_id", v_id);
            bundle.putString("priceV", "" + (int) priceV);
            bundle.putInt("type", 2);
        } else {
            bundle.putInt("type", 1);
        }
        fragement.setArguments(bundle);
        fragement.setStyle(PkgPayFragement.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        fragement.show(((BaseActionBarActivity) getActivity()).getSupportFragmentManager(),
                "pkgpayfragment");
        fragement.addPayStateListener(new PkgPayFragement.PayStateListener() {
            @Override
            public void payState(boolean isPaySuccess) {
                if (isPaySuccess) {
                    PayResultEvent event = new PayResultEvent();
                    event.resultCode = 18;
                    Intent i = new Intent();
                    i.putExtra("v_id", v_id);
                    event.data = i;
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Writes each key of the model's JSON as a cookie twice: once scoped to the host of base_url
     * and once to the parent portal domain, so pages on sibling hosts also receive it. Each cookie
     * string has the form key=value;path=/;domain=.... Any failure, such as an unparsable URL or
     * data, stops the rest and is only printed.
     */
    public void synCookies(Context context, CookieModel model) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //允许接受 cookies
        cookieManager.setAcceptCookie(true);
        String Domain = null;
        try {
            Domain = new URI(base_url).getHost();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(model.getData());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                cookieManager.setCookie(base_url, key + "=" + value + ";path=/;domain=" + Domain);
                Log.e("key===========", key + "");
                cookieManager.setCookie(base_url, key + "=" + value + ";path=/;domain=.portal.example"); //注意：名字与
                // value之间是等号，不是分号
            }
            extraSetCookie(cookieManager, base_url, Domain);
            // CookieSyncManager.sync pushes the in-memory cookies to storage, which older WebView
            // versions need before the loaded page can see them.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the user's s_uid and wx_unionid cookies, but only for portal URLs and only when stored
     * user info with a user object exists. Each is set both for the given domain and for the
     * mobile portal parent domain.
     */
    public static void extraSetCookie(CookieManager cookieManager, String url, String Domain) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".portal.example") || url.contains(".portal-m.example")) {
                VMLUserModel userModel = UserUtil.getUserInfo(LCSApp.getInstance());
                if (userModel != null && userModel.getUser() != null) {
                    cookieManager.setCookie(url, "s_uid=" + userModel.getUser().getS_uid() + ";path=/;domain=" + Domain);
                    cookieManager.setCookie(url, "wx_unionid=" + userModel.getUser().getWx_unionid() + ";path=/;" +
                            "domain=" + Domain);
                    cookieManager.setCookie(url, "s_uid=" + userModel.getUser().getS_uid() + ";path=/;domain=.portal-m" +
                            ".example");
                    cookieManager.setCookie(url, "wx_unionid=" + userModel.getUser().getWx_unionid() + ";path=/;" +
                            "domain=.portal-m" +
                            ".example");
                }
            }
        }
    }

    /**
     * Variant that scopes every cookie to the DomainType's domain and writes each key once. Two
     * specific cloud hosts are switched to the TAOJIN domain type whatever type was passed in.
     */
    public void synCookies(Context context, CookieModel model, String base_url, DomainType baseDomainType) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            //允许接受 cookies
            cookieManager.setAcceptCookie(true);
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(model.getData()); // 将JSON字符串转换成JSON对象
            Iterator<String> iterator = jsonObject.keys();
            DomainType domainType = baseDomainType;
            String domain = new URI(base_url).getHost();
            if ("dev.cloud.portal.example".equals(domain) || "client.cloud.portal.example".equals(domain)) {
                domainType = DomainType.TAOJIN;//特殊处理，这两个域名的cookie作用域改用TAOJIN
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                cookieManager.setCookie(base_url, key + "=" + value + ";path=/;domain=" + domainType.getDomain());
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for a signed-in user. It opens the question screen preset to industry 1, with the
     * answerer's id, price and free flag. Because the price is built with "" + value, it is never
     * empty, so it is always added.
     */
    private void turn2BlinedAskQuestionActivity(boolean isFree, MUserModel model) {
        if (!UserUtil.isToLogin(getContext())) {
            Intent intent = new Intent(getContext(), BlinedAskQuestionActivity.class);
            intent.putExtra("userModel", model);
            intent.putExtra("ind_id", 1);
            intent.putExtra("ind_name", "A股");
            intent.putExtra("p_uid", model.getP_uid());
            intent.putExtra("free", isFree);
            String sprice = "" + model.getAnswer_price();
            if (!"".equals(sprice)) {
                intent.putExtra("price", sprice);
            }
            getActivity().startActivity(intent);
        }
    }

    private void turn2LcsActivity(String p_uid) {
        Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", p_uid);
        startActivity(intent);
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4604.getCode());
    }

    /**
     * The package id goes into the bundle as a String under point_data, not as an int.
     */
    private void turn2PkgDetailActivity(int pkg_id) {
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", String.valueOf(pkg_id));
        intent.putExtras(bundle);
        startActivity(intent);
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4201.getCode());
    }

    /**
     * Opens the comment list for this viewpoint, tied to the package id from the page. Request
     * code 1000 routes its result to the 1000/102 branch of onActivityResult.
     */
    private void turn2ViewChatActivity(int token) {
        Intent intent = new Intent(getActivity(), MsgPkgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("viewpoint_id", v_id);
        bundle.putString("relation_id", pak_id);
        bundle.putString("viewpoint_title", "观点评论");
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens a single comment thread with request code 1000, so its result follows the same path as
     * the comment list.
     */
    private void turn2TalkDetailActivity(String id) {
        Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
        intent.putExtra("cmn_id", id);
        intent.putExtra("cmn_type", 2);
        intent.putExtra("click_type", 1);
        intent.putExtra("relation_id", pak_id);
        intent.putExtra("isfrom_viewdetail", true);
        startActivityForResult(intent, 1000);
    }

    /**
     * Shows the author strip only after viewpointDetail has supplied a non-empty p_image and while
     * the fragment has a context. The follow button's look follows is_attention, and tapping it
     * calls the page's registered function rather than changing follow state here.
     */
    public void showTopLcsInfo() {
        if (!TextUtils.isEmpty(p_image) && getContext() != null) {
            re_top_lcs.setVisibility(View.VISIBLE);
            btnAttentionLcs.setVisibility(View.VISIBLE);
            LcsImageLoader.loadCircleImage(imgUserIcon, p_image);
            tvUserName.setText(p_name);
            if (is_attention == 1) {
                btnAttentionLcs.setBackground(getContext().getResources().getDrawable(R.drawable.has_attention));
            } else {
                btnAttentionLcs.setBackground(getContext().getResources().getDrawable(R.drawable.add_attention));
            }
            btnAttentionLcs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (webView != null) {
                        reloadWeChatList();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void hideTopLcsInfo() {
        re_top_lcs.setVisibility(View.GONE);
        btnAttentionLcs.setVisibility(View.GONE);
    }

    /**
     * Stores the follow state sent by the page and swaps the button drawable to match. It needs a
     * context, so it assumes the fragment is attached.
     */
    public void updateAttentionStatus(int is_attention) {
        this.is_attention = is_attention;
        if (this.is_attention == 1) {
            btnAttentionLcs.setBackground(getContext().getResources().getDrawable(R.drawable.has_attention));
        } else {
            btnAttentionLcs.setBackground(getContext().getResources().getDrawable(R.drawable.add_attention));
        }
    }

    /**
     * Native half of the page bridge. The page calls prompt() with a JSON message of the form
     * {name, token, param}. param is a JSON string for every command except registerAbility, where
     * it is an array.
     */
    @NBSInstrumented
    class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult
                result) {
            try {
                String host = Uri.parse(url).getHost();
                // Messages from pages whose host does not end in one of the two portal suffixes
                // are confirmed without running any command.
                if (host == null || !(host.endsWith(".portal.example") || host.endsWith(".portal-m.example"))) {
                    result.confirm();
                    return true;
                }
                JSONObject object = NBSJSONObjectInstrumentation.init(message);
                String name = object.getString("name");
                int token = object.optInt("token");
                tokenid = token;
                JSONObject param = null;
                // param is parsed here for every name except registerAbility. If it is missing or
                // not a JSON object string, getString or init throws and the prompt is cancelled.
                if (!"registerAbility".equals(name)) {
                    param = NBSJSONObjectInstrumentation.init(object.getString("param"));
                }
                if ("goPlanner".equals(name)) {
                    String p_uid = param.optString("p_uid");
                    turn2LcsActivity(p_uid);
                } else if ("weChat".equals(name)) {
                    turn2ViewChatActivity(token);
                } else if ("goWeChat".equals(name)) {
                    if ("reply".equals(param.optString("event"))) {
                        takeid = param.optString("id");
                        turn2TalkDetailActivity(param.optString("id"));
                    } else {
                        turn2ViewChatActivity(-1);
                    }
                } else if ("payMoney".equals(name)) {//点击解锁观点
                    if (UserUtil.isToLogin(getActivity())) {
                        result.confirm();
                        return true;
                    }
                    if (UserUtil.isToBindPhone(getActivity(), "抱歉！您还没有认证个人信息！认证个人信息后才可解锁观点！")) {
                        result.confirm();
                        return true;
                    }
                    priceV = param.optInt("price");
                    payType = 1;
                    getPkgPrice(param.optString("pkg_id"));
                } else if ("toast".equals(name)) {
                    ToastUtils.showToast(getActivity(), param.optString("message"));
                } else if ("goPkg".equals(name)) {
                    pkg_id = param.optInt("pkg_id");
                    turn2PkgDetailActivity(pkg_id);
                } else if ("circledetail".equals(name)) { //圈子
                    startActivity(CircleActivity.newIntentInstance(getContext(), param.optString("id")));
                } else if ("login".equals(name)) {//登录
                    UserUtil.isToLogin(getContext());
                } else if ("viewpointDetail".equals(name)) { //观点分享
                    renderShareData(param);
                    pkg_id = param.optInt("pkg_id");
                    circle_id = param.optString("circle_id");
                    summary = param.optString("summary");
                    p_uid = param.optString("p_uid");
                    if (TextUtils.isEmpty(title)) {
                        title = param.optString("v_title");
                    }
                    setShareData();
                    JSONObject ask_info = NBSJSONObjectInstrumentation.init(param.getString("ask_info"));

                    JSONObject pageSetting = NBSJSONObjectInstrumentation.init(param.getString("PageSetting"));
                    pageSettingModel = parseJsonToBean(!(pageSetting instanceof JSONObject) ? pageSetting.toString() :
                            NBSJSONObjectInstrumentation.toString(pageSetting), PageSettingModel.class);
                    ask_model = parseJsonToBean(!(ask_info instanceof JSONObject) ? ask_info.toString() :
                            NBSJSONObjectInstrumentation.toString(ask_info), MUserModel.class);
                    getViewDetailInfo(ask_model, pageSettingModel);
                } else if ("registerAbility".equals(name)) {
                    // Only the first array entry is read. Its globalNames value becomes the
                    // function name that reloadWeChatList calls.
                    JSONArray paramArray = object.getJSONArray("param");
                    if (paramArray.length() >= 0) {
                        JSONObject jsonObject = paramArray.getJSONObject(0);
                        if (jsonObject != null && jsonObject.has("globalNames")) {
                            call_reload_wechatlist = jsonObject.optString("globalNames");
                        }
                    }
                } else if ("stockdetail".equals(name)) {
                    String symbol = param.optString("symbol");
                    ActivityUtils.turn2SearchResultActivity(getContext(), symbol);
                } else if ("blockdetail".equals(name)) {
                    String symbol = param.optString("symbol");
                    if (symbol != null) {
                        // Symbols starting with gn, hy or dy open the block detail screen. Any
                        // other symbol opens the stock detail screen.
                        if (symbol.startsWith("gn") || symbol.startsWith("hy")
                                || symbol.startsWith("dy")) {
                            ActivityTurn2Control.turn2BKDetailActivity(getContext(), symbol);
                        } else {
                            ActivityTurn2Control.turn2StockDetailActivity(getContext(), symbol);
                        }
                    }
                } else if ("imgpreview".equals(name)) {
                    PhotoBigViewFragment.newInstance(param.optString("url")).show(getActivity()
                            .getSupportFragmentManager(), ViewDetailFragmentNew.class.getSimpleName());
                } else if ("is_attention".equals(name)) {
                    // type defaults to "0". Text that is not a number makes parseInt throw, and
                    // the prompt is cancelled.
                    String t = param.optString("type", "0");
                    int itype = Integer.parseInt(t);
                    updateAttentionStatus(itype);
                } else if ("showLcs".equals(name)) {
                    String t = param.optString("type", "0");
                    int itype = Integer.parseInt(t);
                    if (itype == 1) {
                        //包含理财师信息
                        showTopLcsInfo();
                    } else {
                        //不包含理财师信息
                        hideTopLcsInfo();
                    }
                } else if ("shareWeibo".equals(name)) {
                    ((BaseShareActivity) getActivity()).sendMessage(true, true);
                    // Each share command also logs lcs_more_function with its own button number: 3
                    // for the first share command, 4 and 5 for the two WeChat variants.
                    Map<String, Object> amap = new HashMap<>();
                    amap.put("button_name", "3");
                    SensorStatisticEvent.getInstance().action("lcs_more_function", amap);
                } else if ("shareWeChat".equals(name)) {
                    BaseShareActivity.shareByWechat(getActivity(), false, null);
                    Map<String, Object> amap = new HashMap<>();
                    amap.put("button_name", "4");
                    SensorStatisticEvent.getInstance().action("lcs_more_function", amap);
                } else if ("shareWeChatUser".equals(name)) {
                    BaseShareActivity.shareByWechat(getActivity(), true, null);
                    Map<String, Object> amap = new HashMap<>();
                    amap.put("button_name", "5");
                    SensorStatisticEvent.getInstance().action("lcs_more_function", amap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.cancel();
                return true;
            }
            // Names that match no branch fall through to here and are confirmed without action, so
            // the page's prompt() call always returns.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At full progress the bottom bar is shown, the lin_back view is hidden, the page is
            // made visible and the loading dialog from initview is closed.
            if (100 == newProgress) {
                view_bootom_layout.setVisibility(View.VISIBLE);
                backView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    ProgressDialogUtil.dismiss(getActivity());
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Decides where each navigation goes. The custom jump scheme opens H5ControllerActivity. Known
     * portal pages open native screens, plain web links stay in this WebView, and any other scheme
     * is dropped, because the method always returns true.
     */
    class WebViewCilent extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                if ("lcsjumpvipnative".equals(uri.getScheme())) {
                    Intent intent = new Intent(getContext(), H5ControllerActivity.class);
                    intent.setData(uri);
                    intent.putExtra("jumpnative", "jumpnative");
                    startActivity(intent);
                } else if (url.startsWith("http://advisor.portal.example/wap/viewInfo?")) {
                    // The id is the text between "v_id=" and the next '&'. Example:
                    // "...viewInfo?v_id=123&fr=x" splits into a prefix and "123&fr=x", then into
                    // "123". A URL with no v_id leaves the array with one item, and the index
                    // error shows the empty layout.
                    String[] v = url.split("v_id=");
                    ActivityUtils.turn2ViewDetailActivity(getContext(), v[1].split("&")[0], "观点详情");
                } else if (url.startsWith("http://advisor.portal.example/wap/planInfo?")) {
                    String[] pln = url.split("pln_id=");
                    ActivityUtils.turn2PlanDetailActivity(getContext(), pln[1].split("&")[0]);
                } else if (url.startsWith("http://advisor.portal.example/wap/askInfo?")) {
                    String[] q = url.split("q_id=");
                    MAskModel model = new MAskModel();
                    model.setQ_id(q[1].split("&")[0]);
                    ActivityUtils.turn2AskDetailActivity(getContext(), model);
                } else if (url.startsWith("http://advisor.portal.example/wap/plannerInfo?")) {
                    String[] ps = url.split("p_uid=");
                    ps = ps[1].split("&");
                    ActivityUtils.turn2LcsActivity(getContext(), ps[0]);
                } else if (url.startsWith("http://advisor.portal.example/wap/packageInfo?")) {
                    // Unlike the branches above, this one reads pkg_id with Uri.getQueryParameter,
                    // which also works when the key is not right after '?'.
                    ActivityUtils.turn2PkgDetailActivity(getContext(), uri.getQueryParameter("pkg_id"));
                    StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4204.getCode());
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showEmptyLayout("页面加载失败");
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
