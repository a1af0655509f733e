/*
 * Shows one investment plan's detail page inside a WebView and acts as the native side of that
 * page's JavaScript bridge. loadData downloads the server page, keeps only the text between its
 * body tags, splices it into a bundled asset template and loads the result under base_url. The
 * page sends requests through prompt(). MyWebChromeClient.onJsPrompt parses each request, and
 * dealJsPrompt dispatches it by name to navigation, dialogs or API calls. Asynchronous answers go
 * back through callbackJs, which echoes the request's token. plnModel is the shared state most
 * handlers read; preData refreshes it before the buy and refund flows, and two Handlers route
 * chart results and broker-account outcomes.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.browser.SinaWebView;
import com.android.uilib.util.DialogUtil;
import com.android.uilib.widget.MaterialDialog;
import com.google.gson.Gson;
import com.tortatec.SensorAction;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.sina.licaishi.ui.activity.BaseShareActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerListActivity;
import com.sina.licaishi.ui.activity.PlanCodeConfirmActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailExtActivity;
import com.sina.licaishi.ui.activity.PlannerEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.PlannerRefundActivity;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishi.ui.activity.StockDetailActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkShareActivity;
import com.sina.licaishi.ui.activity.TradeDynamicActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateItemDetailActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateSubmitActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MPropMatchModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RefreshListener so the host share activity can make this page reload through
 * refreshPage. initView assumes the host activity is a BaseShareActivity, and showPlanPayFragment
 * assumes it is also a BaseActionBarActivity.
 */
public class PlannerDetailFragment extends BaseFragment implements BaseShareActivity.RefreshListener {

    /**
     * Used as the request code when the refund page starts. onActivityResult matches on it to
     * reload the page.
     */
    public static final int RESULT_CODE = 2;
    /**
     * Static, so it is shared by every instance. initView resets it to 0, and each loadChartData
     * call adds one.
     */
    private static int loadChartDataTime = 0;

    /**
     * These codes are shared by mHandler and handler, and each handler gives them its own meaning.
     * For example, STOCK_DETAIL opens a stock page in mHandler but a broker login page in handler.
     */
    private static final int STOCK_DETAIL = 1;
    private static final int TRANS_DETAIL = 2;
    private static final int TRANS_TIME = 3;
    private static final int TRANS_TIME_SUCC = 4;
    private static final int GET_PLAN_INFO = 5;

    private SinaWebView webView;
    /**
     * Base URL for loadDataWithBaseURL, so relative paths in the template resolve into the bundled
     * www assets. onJsPrompt also rejects prompts from any page whose URL does not start with this
     * prefix.
     */
    private String base_url = "file:///android_asset/www/";

    private String c_id;
    /**
     * The value 5 is set by turn2PlannerDetailActivity. In that case the argument model carries
     * only the id and the name, so getArgumentData fetches the full detail to set the title.
     */
    private int FromWhere;
    private Activity mActivity;
    /**
     * Comes from the "planerModel" argument and is replaced by each successful preData response.
     * Most bridge handlers and loadData dereference it, so the argument must be present.
     */
    private MPlanerModel plnModel;
    /**
     * Filled by the page's "matchInfo" message and cleared before the plain-buy and refund flows.
     * It is passed unchanged to the pay fragment, so a partner buy (type 6) keeps whatever match
     * the page last sent.
     */
    private MPropMatchModel propMatchModel;
    /**
     * Updated only by the page's "isBuy" message. It decides whether "planDynamic" opens the
     * stock-details page or the trade-dynamics page.
     */
    private boolean isBuy;
    /**
     * Built by renderShareData from the page's "planDetail" message. showSharePlanDialog copies it
     * into the share intent, so it has content only after the page has reported its details.
     */
    Bundle share_data;

    private MaterialDialog materialDialog;
    private String share_pln_title, share_pln_summary, share_pln_id;
    /**
     * Raw values from the "planDetail" message, copied into share_data under the same keys.
     */
    String name, status, target_ror, curr_ror, history_year_ror, hs300, run_days, avg_weight, p_image, p_name, p_company;
    /**
     * Maps an ability name to the JavaScript global function name the page registered for it.
     * reLoadEvaluate looks up "reloadUserComment" here. Registering the same ability again
     * replaces the earlier name.
     */
    private Map<String, String> jsCallbacks = new HashMap<>();

    private ImageView view_back;
    private ImageView view_share;
    private TextView view_title;

    private LinearLayout status_layout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_planner_detail;
    }

    @Override
    public void initData() {
        mActivity = getActivity();
        // Cleared on every data init, so a match from an earlier page load never reaches the pay
        // fragment.
        propMatchModel = null;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics timing. It is paired with onPageEnd in onPause so each visible
        // period is counted once.
        MobclickAgent.onPageStart("PlannerDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlannerDetailFragment");
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initView() {
        setHasOptionsMenu(true);
        // Resets the shared chart-request counter for this page.
        loadChartDataTime = 0;
        webView = (SinaWebView) contentView.findViewById(R.id.wb_plandetail);
        status_layout = (LinearLayout) contentView.findViewById(R.id.status_layout);
        view_back = (ImageView) contentView.findViewById(R.id.view_back);
        view_share = (ImageView) contentView.findViewById(R.id.view_share);
        view_title = (TextView) contentView.findViewById(R.id.view_title);
        //对WebView进程设置
        WebSettings webSettings = webView.getSettings();
        // The page cannot reach native code without JavaScript, because every bridge request
        // arrives as a prompt() call.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // The chrome client carries the prompt bridge and hides the progress bar when loading
        // completes. The web client keeps link navigation inside this WebView.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebClient());
        // Order matters here. getArgumentData must set plnModel and share_pln_id before loadData
        // builds its URL and setShareData builds the share link.
        getArgumentData();
        loadData(true);
        setShareData();
        ((BaseShareActivity) mActivity).setRefreshListener(this);
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing goes ahead only when isToLogin returns false. The share dialog then
                // receives the planner uid and a share action name for tracking.
                if (!LcsUtil.isToLogin(mActivity)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("lcs_id", plnModel.getP_uid());
                    map.put("action_name", SensorAction.ACTION_plan_share);
                    ((BaseShareActivity) mActivity).setMap(map);
                    ((BaseShareActivity) mActivity).createShareDialog();
                }
            }
        });
        initStatusBar();
    }

    /**
     * @category 透明状态栏
     */
    private void initStatusBar() {
        // On KitKat and later, the status bar is made translucent. status_layout is resized to the
        // status bar's height so the custom header starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            StatusBarUtil.setTranslucentStatus(getActivity());
            int statuHeight = StatusBarUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            layoutParam.height = statuHeight;
            status_layout.setLayoutParams(layoutParam);
            status_layout.setBackgroundResource(R.drawable.bg_mine);
        }
    }

    /**
     * @category 获取参数
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        // Without arguments every field stays unset. When a bundle is present, "planerModel" must
        // hold a plan model, because its id, name and summary are read at once.
        if (bundle != null) {
            c_id = bundle.getString("c_id");
            FromWhere = bundle.getInt("FromWhere");
            plnModel = (MPlanerModel) bundle.getSerializable("planerModel");
            share_pln_id = String.valueOf(plnModel.getPln_id());
            share_pln_title = plnModel.getName();
            share_pln_summary = plnModel.getSummary();
            // A history link (FromWhere 5) carries only the id and the name, so preData with type
            // 1 fetches the full model and sets the title. Otherwise the name passed in is shown
            // directly, if it is not empty.
            if (FromWhere == 5) {
                preData(plnModel.getPln_id(), 1);
            } else {
                String name = plnModel.getName();
                if (!TextUtils.isEmpty(name)) {
                    view_title.setText(name);
                }
            }
        }
    }

    /**
     * @category 设置分享参数
     */
    private void setShareData() {
        // Writes global static share settings that any share UI reading Constants will see.
        // renderShareData later overwrites the title and the summary.
        Constants.SHARE_TYPE = 1;
        Constants.SHARE_URL = "http://fennenix.galvevio.com.cn/wap/planInfo?pln_id=" + share_pln_id;
        Constants.SHART_TITLE = share_pln_title;
        Constants.SHARE_SUMMARY = share_pln_summary;
    }

    @Override
    public void refreshPage() {
        // Reloads without the progress bar; failures still show the empty or reload layout.
        loadData(false);
    }

    /**
     * Handles one bridge request. byParam is null for "registerAbility", and arrayParam is null
     * for every other name. Any name not listed falls through to the final confirm. Every path
     * confirms the prompt result so the page's prompt() call returns, and the method returns true
     * to mark the prompt as handled.
     */
    private boolean dealJsPrompt(String byName, JSONObject byParam, int token, JsPromptResult result, JSONArray arrayParam) {
        switch (byName) {
            // Each array entry must hold "ability" and "globalNames". An entry missing either is
            // logged and skipped, and the rest still register.
            case "registerAbility":
                for (int i = 0; i < arrayParam.length(); i++) {
                    try {
                        JSONObject jsonObject = arrayParam.getJSONObject(i);
                        String ability = jsonObject.getString("ability");
                        String globalNames = jsonObject.getString("globalNames");
                        jsCallbacks.put(ability, globalNames);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.debug("ability:　　" + jsCallbacks.size());
                break;
            case "isBuy":
                // Only the exact string "1" marks the plan as bought. An absent key reads as an
                // empty string and so gives false.
                String isB = byParam.optString("isBuy");
                if (isB != null && isB.equals("1")) {
                    isBuy = true;
                } else {
                    isBuy = false;
                }
                break;
            case "goPlanner":
                String p_uid = byParam.optString("p_uid");
                turn2LcsActivity(p_uid, 0);
                break;
            case "gradeDetail":
                // Plans with status 2 or lower open the evaluation list. Higher statuses open the
                // single evaluation named by gradeCmn_id; a missing id arrives as an empty string.
                if (plnModel.getStatus() <= 2) {
                    ViewEvaluateDetailActivity.turn2ViewEvaluateDetailActivity(mActivity, share_pln_id, 1, 1);
                } else {
                    String gradeCmn_id = byParam.optString("gradeCmn_id");
                    if (gradeCmn_id != null) {
                        Intent intent = new Intent(getContext(), ViewEvaluateItemDetailActivity.class);
                        intent.putExtra("gradeCmn_id", gradeCmn_id);
                        intent.putExtra("u_type", "1");
                        intent.putExtra("relation_type", "1");
                        startActivity(intent);
                    }
                }
                break;
            case "toast":
                String message = byParam.optString("message");
                ToastUtils.showToast(mActivity, message);
                break;
            case "alert":
                // Declared final so the button listener can dismiss the dialog it belongs to.
                final MaterialDialog alertDialog = new MaterialDialog(mActivity);
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(true).setTitle(byParam.optString("title"))
                        .setMessage(byParam.optString("message")).show();
                break;
            case "replay":
                String id = byParam.optString("id");
                String relation_id = byParam.optString("relation_id");
                turn2TalkDetailActivity(id, relation_id, 1);
                break;
            case "matchInfo":
                // The whole param object is turned back into JSON text and mapped by Gson. Any
                // failure leaves propMatchModel null rather than half-filled.
                try {
                    propMatchModel = null;
                    Gson gson = new Gson();
                    String strOptionJson = byParam.toString();
                    propMatchModel = gson.fromJson(strOptionJson, MPropMatchModel.class);
                } catch (Throwable throwable) {
                    propMatchModel = null;
                }
                break;
            case "goWeChat":
                int type = byParam.optInt("type");
                turn2PlanTalkActivity(type);
                break;
            case "goFinance":
                String labelId = byParam.optString("symbol");
                ActivityUtils.turn2SearchResultActivity(getActivity(), labelId);
                break;
            case "goMoreInfo":
                int index = byParam.optInt("type");
                turn2PlanDetailExtActivity(index);
                break;
            case "openShake":
                MOptionModel optionInfo = LcsUtil.getOptionsInfo(getContext());
                // Acts only when the app options exist and enable_peep is exactly 1; otherwise the
                // request is confirmed and ignored.
                if (optionInfo != null && optionInfo.getEnable_peep() == 1) {
                    String plnId = byParam.optString("pln_id");
                    String trans_id = byParam.optString("trans_id");
                    ActivityUtils.turn2BuyPeepShakeActivity(getContext(), plnId, plnModel.getName(),trans_id);
                }
                break;
            case "showAll":
                int type2 = byParam.optInt("type");
                // Type 1 opens the trade-dynamics page, type 2 opens the extended detail page at
                // index 3, and any other type does nothing.
                if (type2 == 1) {
                    intoDtrasDetail(plnModel.getPln_id());
                } else if (type2 == 2) {
                    turn2PlanDetailExtActivity(3);
                }
                break;
            case "getWeChat":
                // The reply arrives asynchronously through callbackJs with this token. The prompt
                // itself is confirmed right away at the end of the switch.
                int uiType = byParam.optInt("type");
                int num = byParam.optInt("num");
                getTalkList(token, uiType, num);
                break;
            case "addToMyStock":
                String addSymbol = byParam.optString("symbol");
                // optional 1 asks checkAdding to remove the symbol; any other value asks it to
                // add.
                int optional = byParam.optInt("optional");
                checkAdding(token, addSymbol, optional);
                break;
            case "brokerTrade":
                // When login is required, the prompt is answered at once and no trade request is
                // made.
                if (LcsUtil.isToLogin(mActivity)) {
                    result.confirm();
                    return true;
                }
                String brokerId = byParam.optString("symbol");
                int opt = byParam.optInt("opt");
                toEncrypt(opt, brokerId);
                break;
            case "addToCollection":
                // When login is required, the page is still told that this token failed, so it can
                // reset its control. The prompt then returns before any collection request is
                // made.
                if (LcsUtil.isToLogin(mActivity)) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.putOpt("token", token);
                        JSONObject retObj = new JSONObject();
                        retObj.putOpt("isSuccess", false);
                        obj.putOpt("ret", retObj);
                        callbackJs(obj);
                    } catch (Exception e) {
                    }
                    result.confirm();
                    return true;
                }
                int addType = byParam.optInt("type");
                addOrRemovePlanCollection(token, addType);
                if (plnModel != null) {
                    break;
                }
                // without a plan model this continues with the "morePlan" handling
            case "morePlan":
                // A non-empty p_uid opens that planner's home page on tab 3. Failing that, type 1
                // opens the plan collection list with UIType 4, and anything else does nothing.
                if (!TextUtils.isEmpty(byParam.optString("p_uid"))) {
                    turn2LcsActivity(byParam.optString("p_uid"), 3);
                } else if (byParam.optInt("type") == 1) {
                    toPlan(4);
                }
                break;
            case "buyPlan":
                // Requires login, like brokerTrade. The model is fetched again before acting, so
                // prices and status reflect the server rather than the model loaded with the page.
                if (LcsUtil.isToLogin(mActivity)) {
                    result.confirm();
                    return true;
                }
                int aflag = byParam.optInt("type");
                // Type 5 clears the match and goes to the refund flow (preData type 3). Type 6
                // keeps the match for a partner buy (type 21). Any other type clears the match and
                // runs the normal buy flow (type 2).
                if (aflag == 5) {
                    propMatchModel = null;
                    preData(plnModel.getPln_id(), 3);
                } else if (aflag == 6) {
                    preData(plnModel.getPln_id(), 21);
                } else {
                    propMatchModel = null;
                    preData(plnModel.getPln_id(), 2);
                }
                break;
            case "planDetail":
                renderShareData(byParam);
                break;
            case "planStats": // the page asks for the profit curve of a period (time, in days) and names its callback
                // The type goes into arg1, the period into arg2 as loadChartData's dataType, and
                // the callback name into obj. mHandler's TRANS_TIME case unpacks them.
                mHandler.obtainMessage(TRANS_TIME, byParam.optInt("type"), byParam.optInt("time"), byParam.optString("callback")).sendToTarget();
                break;
            case "planDynamic":
                if (isBuy) { // 判断有无买入当前计划的股票，没有买入的不允许进入动态页面
                    ActivityUtils.turn2PlanStockDetailsActivity(mActivity, plnModel.getPln_id(), byParam.optString("symbol"), byParam.optString("time"));
                } else {
                    intoDtrasDetail(plnModel.getPln_id());
                }
                break;
            case "getGrades":
                if (plnModel.getStatus() <= 2) {
                    PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailActivity(getActivity(), plnModel.getP_uid());
                } else {
                    ViewEvaluateDetailActivity.turn2ViewEvaluateDetailActivity(getActivity(), share_pln_id, 1, 1);
                }
                break;
            case "goPlanHistory":
                // Opens another plan in a new detail screen. FromWhere 5 makes that screen fetch
                // the model for its title.
                String pln_id = byParam.optString("pln_id");
                String name = byParam.optString("title");
                turn2PlannerDetailActivity(pln_id, name);
                break;
            case "goGrade":
                if (plnModel.getStatus() <= 2) {
                    ViewEvaluateDetailActivity.turn2ViewEvaluateDetailActivity(mActivity, share_pln_id, 1, 1);
                } else {
                    Intent intent = new Intent(mActivity, ViewEvaluateSubmitActivity.class);
                    intent.putExtra("relation_id", share_pln_id);
                    intent.putExtra("type", "1");
                    intent.putExtra("relation_name", share_pln_title);
                    startActivityForResult(intent, 1001);
                }
                break;
            case "addWeChat":
                // Opens the plan's message page. The type value is passed along but does not
                // change the intent.
                int ad_type = byParam.optInt("type");
                trun2PlanTalkActivity(ad_type);
                break;
        }
        // Every case that breaks lands here. Confirming with no value lets the page's prompt()
        // call return.
        result.confirm();
        return true;
    }

    /**
     * @category 渲染分享数据
     */
    private void renderShareData(JSONObject byParam) {
        // A null object leaves all share state unchanged. The bundle is handed to the host
        // activity only while this fragment still holds its activity, because onDestroy clears
        // mActivity.
        if (byParam != null) {
            name = byParam.optString("name");
            status = byParam.optString("status");
            target_ror = byParam.optString("target_ror");
            curr_ror = byParam.optString("curr_ror");
            history_year_ror = byParam.optString("history_year_ror");
            hs300 = byParam.optString("hs300");
            run_days = byParam.optString("run_days");
            avg_weight = byParam.optString("avg_weight");
            p_image = byParam.optString("p_image");
            p_name = byParam.optString("p_name");
            p_company = byParam.optString("p_company");

            share_data = new Bundle();
            share_data.putString("name", name);
            share_data.putString("status", status);
            share_data.putString("target_ror", target_ror);
            share_data.putString("curr_ror", curr_ror);
            share_data.putString("history_year_ror", history_year_ror);
            share_data.putString("hs300", hs300);
            share_data.putString("run_days", run_days);
            share_data.putString("avg_weight", avg_weight);
            share_data.putString("p_image", p_image);
            share_data.putString("p_name", p_name);
            share_data.putString("p_company", p_company);
            if (mActivity != null) {
                ((BaseShareActivity) mActivity).setShare_relation_id(share_pln_id);
                ((BaseShareActivity) mActivity).setShare_type(1);
                ((BaseShareActivity) mActivity).setShare_data(share_data);
                Constants.SHART_TITLE = name;
                // Replaces the summary set in setShareData with fixed text once the page has
                // reported its details.
                Constants.SHARE_SUMMARY = "本计划综合判断大盘状态，分析得出市场所处阶段，在安全期稳健操作主流热点。查看详情>>";
            }
        }
    }

    /**
     * @category 跳转到计划列表页
     */
    public void toPlan(int uiType) {
        // Uses getContext, so it must only be called while the fragment is attached.
        Intent intent = new Intent(getContext(), PlanCollectActivity.class);
        intent.putExtra("UIType", uiType);
        getContext().startActivity(intent);
    }

    /**
     * @category 刷新评价
     */
    public void reLoadEvaluate(String jsonBrokers) {
        LogUtil.debug("reLoadEvaluate:   " + jsonBrokers);
        // The argument is pasted raw as the JavaScript call's argument. For example,
        // onActivityResult passes "{isSuccess:true,data:…}", which the page's registered
        // "reloadUserComment" function receives as an object literal.
        String brokerJsReload = jsCallbacks.get("reloadUserComment");
        webView.loadUrl("javascript:" + brokerJsReload + "(" + jsonBrokers + ")");
    }

    /**
     * @category 跳转计划点评
     */
    private void trun2PlanTalkActivity(int loginType) {
        // Opens the plan's message page keyed by the plan id. loginType does not affect the
        // intent.
        Intent intent = new Intent(mActivity, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("relation_id", String.valueOf(plnModel.getPln_id()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @category 跳转查看退款页
     */
    private void turn2PlannerRefundActivity(int fromWhere) {
        // Only fromWhere 0 (the refund flow started by buyPlan type 5) checks the freeze time. The
        // parsed freeze time is moved forward one hour and compared with now, but only when both
        // fall on the same day of the year. For example, with a freeze at 15:00 and the time now
        // 16:30 that day, the dialog shows and the refund page does not open. A parse failure is
        // ignored and the refund page opens.
        if (fromWhere == 0) {
            String freeze_time = plnModel.getFreeze_time();
            if (!TextUtils.isEmpty(freeze_time)) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    int cHour = calendar.get(Calendar.HOUR_OF_DAY);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTime(simpleDateFormat.parse(freeze_time));
                    tempCal.add(Calendar.HOUR_OF_DAY, 1);
                    if (calendar.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR)) {
                        if (calendar.getTimeInMillis() > tempCal.getTimeInMillis()) {
                            materialDialog = new MaterialDialog(mActivity).setTitle("提示")
                                    .setMessage("下午16:00后，才可申请退款")
                                    .setCanceledOnTouchOutside(true)
                                    .setNegativeButton("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            materialDialog.dismiss();
                                        }
                                    });
                            materialDialog.show();
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Started for a result with RESULT_CODE, so onActivityResult reloads the page when the
        // refund page returns.
        Intent intent = new Intent(mActivity, PlannerRefundActivity.class);
        intent.putExtra("planerModel", plnModel);
        intent.putExtra("type", fromWhere);
        startActivityForResult(intent, RESULT_CODE);
    }

    /**
     * @category 跳转计划详情页
     */
    private void turn2PlanDetailExtActivity(int index) {
        // Passes the whole current model, so the extended page shows the same plan data, starting
        // at the given tab index.
        Intent intent = new Intent(mActivity, PlannerDetailExtActivity.class);
        intent.putExtra("planerModel", plnModel);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * @category 跳转搜索
     */
    private void turn2SearchResultActivity(String keyword) {
        Intent intent = new Intent(mActivity, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    /**
     * @category 跳转计划详情页
     */
    private void turn2PlannerDetailActivity(String pln_id, String name) {
        // Builds a model holding only the id and the name. The new screen must fetch the rest
        // itself, which FromWhere 5 makes it do.
        Intent intent = new Intent(mActivity, PlannerDetailActivity.class);
        MPlanerModel planerModel = new MPlanerModel();
        planerModel.setPln_id(pln_id);
        planerModel.setName(name);
        intent.putExtra("planerModel", planerModel);
        intent.putExtra("FromWhere", 5);
        startActivity(intent);
    }

    /**
     * @category 添加/删除个股
     */
    public void checkAdding(final int token, final String symbol, final int type) {
        // A visitor is sent to login and gets no reply. In that case the page's token is never
        // answered.
        if (UserUtil.isVisitor(-1001)) {
            turn2LoginActivity();
        } else {
            // type 1 maps to "del" and any other value to "add". On success the app-wide optional
            // list is updated only for types 1 and 0.
            CommenApi.addMyStock(PlannerDetailFragment.class.getSimpleName(), (type == 1) ? "del" : "add", symbol, new RequestListener() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        // The page hears about the result before the local list and the toast
                        // change, so its control updates even if the later steps fail.
                        JSONObject callBackTokenObj = new JSONObject();
                        callBackTokenObj.putOpt("token", token);
                        JSONObject retObj = new JSONObject();
                        retObj.putOpt("isSuccess", true);
                        callBackTokenObj.putOpt("ret", retObj);
                        callbackJs(callBackTokenObj);
                    } catch (Exception e) {

                    }
                    // A model holding only the symbol is used both to remove from and to add to
                    // the app-wide optional list.
                    MOptionalModel optionalModel = new MOptionalModel();
                    optionalModel.setSymbol(symbol);
                    if (type == 1) {
                        LCSApp.getInstance().userOptionalList.remove(optionalModel);
                        ToastUtils.showToast(LCSApp.getInstance(), "取消自选成功");
                    } else if (type == 0) {
                        ToastUtils.showToast(LCSApp.getInstance(), "添加自选成功");
                        LCSApp.getInstance().userOptionalList.add(optionalModel);
                    }
                }

                @Override
                public void onFailure(int errorNo, String errorMsg) {
                    try {
                        JSONObject callBackTokenObj = new JSONObject();
                        callBackTokenObj.putOpt("token", token);
                        JSONObject retObj = new JSONObject();
                        retObj.putOpt("isSuccess", false);
                        callBackTokenObj.putOpt("ret", retObj);
                        callbackJs(callBackTokenObj);
                    } catch (Exception e) {

                    }
                    if (type == 1) {
                        ToastUtils.showToast(LCSApp.getInstance(), "取消自选失败");

                    } else if (type == 0) {
                        ToastUtils.showToast(LCSApp.getInstance(), "添加自选失败");

                    }

                }
            });
        }
    }

    /**
     * @category 添加/移除关注
     */
    private void addOrRemovePlanCollection(final int token, final int type) {
        // Sends the plan id with the page's type. Type 1 is treated as "add to observation" for
        // the toast and the follow-up share offer; any other type is treated as removal.
        PlanerApi.planCollection(PlannerDetailFragment.class.getSimpleName(), plnModel.getPln_id() + "", type, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                try {
                    JSONObject callBackTokenObj = new JSONObject();
                    callBackTokenObj.putOpt("token", token);
                    JSONObject retObj = new JSONObject();
                    retObj.putOpt("isSuccess", true);
                    callBackTokenObj.putOpt("ret", retObj);
                    callbackJs(callBackTokenObj);
                    String msg = (type == 1) ? "已加入观察" : "已取消观察";
                    ToastUtils.showToast(LCSApp.getInstance(), msg);
                    if (type == 1) {
                        // The share offer uses share_data, which is filled only after the page has
                        // sent "planDetail".
                        showSharePlanDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                try {
                    JSONObject callBackTokenObj = new JSONObject();
                    callBackTokenObj.putOpt("token", token);
                    JSONObject retObj = new JSONObject();
                    retObj.putOpt("isSuccess", false);
                    callBackTokenObj.putOpt("ret", retObj);
                    callbackJs(callBackTokenObj);
                    ToastUtils.showToast(LCSApp.getInstance(), errorMsg);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * @category 显示分享计划dialog
     */
    private void showSharePlanDialog() {
        // This local dialog hides the materialDialog field, so the refund-time dialog is not
        // affected.
        final MaterialDialog materialDialog = new MaterialDialog(mActivity);
        materialDialog.setPositiveButton(R.string.action_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TalkShareActivity.class);
                intent.putExtra("share_relation_id", share_pln_id);
                intent.putExtra("share_status", 1);
                intent.putExtra("share_type", 1);
                intent.putExtra("share_position", 1);
                intent.putExtras(share_data);
                mActivity.startActivity(intent);
                materialDialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        }).setMessage(R.string.tv_share_dialog_hint).show();
    }

    /**
     * @category 跳转计划点评
     */
    private void turn2PlanTalkActivity(int loginType) {
        // Same target as trun2PlanTalkActivity: the plan's message page, keyed by the current plan
        // id.
        Intent intent = new Intent(mActivity, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("relation_id", String.valueOf(plnModel.getPln_id()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @category 跳转言论详情
     */
    private void turn2TalkDetailActivity(String cmnId, String relationId, int type) {
        // The comment's type becomes cmn_type. relation_id always comes from the current plan, not
        // from the relationId argument.
        Intent intent = new Intent(mActivity, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmnId);
        intent.putExtra("cmn_type", type);
        intent.putExtra("relation_id", String.valueOf(plnModel.getPln_id()));
        startActivity(intent);
    }

    private void getTalkList(final int token, int type, int num) {
        // Requests comments of the given type for the current plan, passing num as a string; the
        // other numeric arguments are fixed. The answer is sent to the page under the same token.
        PlanerApi.getPlanComms(PlannerDetailFragment.class.getSimpleName(), plnModel.getPln_id(), type, 0, 0, 1, 1, "" + num, new RequestListener<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> o) {
                try {
                    VMTalkModel vm_talk = (VMTalkModel) o.get("data");
                    JSONObject callBackTokenObj = new JSONObject();
                    callBackTokenObj.putOpt("token", token);
                    JSONObject retObj = new JSONObject();
                    retObj.putOpt("isSuccess", true);
                    // The talk model is serialized with JsonUtil and parsed back into a
                    // JSONObject, so it nests inside "ret.data" as an object rather than as a
                    // string.
                    retObj.putOpt("data", new JSONObject(JsonUtil.toJsonPlain(vm_talk)));
                    callBackTokenObj.putOpt("ret", retObj);
                    callbackJs(callBackTokenObj);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                try {
                    JSONObject callBackTokenObj = new JSONObject();
                    callBackTokenObj.putOpt("token", token);
                    JSONObject retObj = new JSONObject();
                    retObj.putOpt("isSuccess", false);
                    callBackTokenObj.putOpt("ret", retObj);
                    callbackJs(callBackTokenObj);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * @category 跳转理财师主页
     */
    private void turn2LcsActivity(String p_uid, int currentTab) {
        // Opens the planner's home page on the given tab and records one statistics event per
        // jump.
        Intent intent = new Intent(mActivity, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", p_uid);
        intent.putExtra("current_tab", currentTab);
        startActivity(intent);
        //统计
        StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_4602.getCode());
    }

    /**
     * 获取计划信息，按type做后续处理
     */
    private void preData(String plnId, final int type) {
        // Types 2, 21 and 3 are user-started flows, so they show progress, which each success
        // branch dismisses. Type 1 only refreshes the title in the background.
        if (type == 2 || type == 21 || type == 3) {
            showProgressBar();
        }
        PlanerApi.getPlanDetailById(PlannerDetailFragment.class.getSimpleName(), plnId, 1, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object modelData) {
                // Every success replaces the shared plan model, so later handlers see the
                // refreshed data whatever the type.
                plnModel = (MPlanerModel) modelData;
                if (type == 1) {//标题
                    String name = plnModel.getName();
                    if (!TextUtils.isEmpty(name)) {
                        view_title.setText(name);
                    }
                } else if (type == 2) {
                    dismissProgressBar();
                    dealBuyState();
                } else if (type == 21) {
                    dismissProgressBar();
                    dealPropBuyState();
                } else if (type == 3) {
                    dismissProgressBar();
                    turn2PlannerRefundActivity(0);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), getResourceText(R.string.plan_loadmore_failed_tip));
            }
        });
    }

    /**
     * Reads www/client/<name> from assets as UTF-8, adding a newline after each line. If reading
     * fails partway, the text read so far is returned. Without an activity, the result is an empty
     * string.
     */
    private String getTemplate(String name) {
        String tmp = "";
        if (mActivity != null) {
            AssetManager am = mActivity.getAssets();
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();
            try {

                br = new BufferedReader(new InputStreamReader(am.open("www/client/" + name), "utf-8"));
                String s = null;
                while ((s = br.readLine()) != null) {
                    sb.append(s + "\n");
                }

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            tmp = sb.toString();
        }
        return tmp;
    }

    /**
     * isFirst controls only the progress bar. The bar shown here is dismissed when the page
     * reaches 100% progress, when splicing fails, or when the request fails.
     */
    private void loadData(final boolean isFirst) {
        if (isFirst) {
            showProgressBar();
        }
        String url = "https://fennenix.galvevio.com.cn/wap/app1PlanDetail?pln_id=" + plnModel.getPln_id();
        LCSApi.downloadUrl(PlannerDetailFragment.class.getSimpleName(), url, new RequestListener() {
            @Override
            public void onSuccess(Object modelData) {
                try {
                    String template = getTemplate("planDetail.html");
                    String webHttpText = (String) modelData;
                    LogUtil.debug("template:   " + webHttpText);

                    // Keeps only the inner body of the downloaded page. start + 6 skips the six
                    // characters of "<body>". If either tag is missing, substring throws and the
                    // catch dismisses the progress bar.
                    int start = webHttpText.indexOf("<body>");
                    int end = webHttpText.indexOf("</body>");

                    String content = webHttpText.substring(start + 6, end);

                    // String.replace swaps every "<div></div>" in the template for the body. For
                    // example, "<html>…<div></div>…" becomes "<html>…<p>plan…</p>…".
                    String webViewText = template.replace("<div></div>", content);

                    // Loading under base_url gives the page a URL that passes onJsPrompt's prefix
                    // check, and its relative assets resolve into the bundled www folder.
                    webView.loadDataWithBaseURL(base_url, webViewText, "text/html", "UTF-8", "");
                } catch (Exception e) {
                    dismissProgressBar();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String resultMsg) {
                // No connection shows the empty layout. Any other error shows a reload layout
                // whose button restores the content and retries with progress.
                if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout(getString(R.string.empty_tip));
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showContentLayout();
                            loadData(true);
                        }
                    });
                }
                if (isFirst) {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * @category 判断点击buy之后的状态
     */
    private void dealBuyState() {
        // Decides what "buy" leads to. When buy status is 0, use_code 1 goes to the plan-code page
        // (gated for partner plans), and any other value shows the server's alert. Otherwise a
        // partner plan must pass the identification and risk checks. After that, a pending
        // old-plan refund or a usable privilege opens the refund page with type 1, and all other
        // cases open the pay dialog.
        if (plnModel != null) {
            if (plnModel.getBug_status() == 0) {
                if (plnModel.getUse_code() == 1) {
                    // A plan counts as a partner plan when partner_info exists and its partner_id
                    // is neither empty nor "0". Only partner plans go through identification and
                    // risk assessment.
                    if (plnModel.getPartner_info() != null && !TextUtils.isEmpty(plnModel.getPartner_info().partner_id) && !"0".equals(plnModel.getPartner_info().partner_id)) {
                        if (!UserUtil.needIdentification(getActivity())) {
                            // When needRiskAssess returns false, the flow goes on at once.
                            // Otherwise it goes on only from the dialog's confirm callback, and
                            // cancel ends it.
                            if (!UserUtil.needRiskAssess(getActivity(), plnModel.getRisk_info(), 4, new DialogUtil.DialogCallBack() {
                                @Override
                                public void onConfirm(View v) {
                                    turn2PlanCodeConfirmActivity();
                                }

                                @Override
                                public void onCancel(View v) {

                                }
                            })) {
                                turn2PlanCodeConfirmActivity();
                            }
                        }
                    } else {
                        turn2PlanCodeConfirmActivity();
                    }
                } else {//提示信息
                    ToastUtils.showToast(LCSApp.getInstance(), plnModel.getAlert_message());
                }
            } else {
                if (plnModel.getPartner_info() != null && !TextUtils.isEmpty(plnModel.getPartner_info().partner_id) && !"0".equals(plnModel.getPartner_info().partner_id)) {
                    if (!UserUtil.needIdentification(getActivity())) {
                        if (!UserUtil.needRiskAssess(getActivity(), plnModel.getRisk_info(), 4, new DialogUtil.DialogCallBack() {
                            @Override
                            public void onConfirm(View v) {
                                if (plnModel.getPrev_pln_id() > 0 && plnModel.getProcess_refund() > 0) { // 用户之前购买过旧版计划且当前有单子处于退款审核状态
                                    turn2PlannerRefundActivity(1);
                                } else {
                                    // A privilege applies when have_privilege is 1, the privilege
                                    // price is zero or more, and the previous plan's status is not
                                    // 4. In that case the buy goes through the refund page with
                                    // type 1.
                                    if (plnModel.getHave_privilege() == 1 && plnModel.getPrivilege_price() >= 0 && plnModel.getPrev_pln_status() != 4) {
                                        turn2PlannerRefundActivity(1);
                                    } else {
                                        showPlanPayFragment();
                                    }
                                }
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        })) {
                            if (plnModel.getPrev_pln_id() > 0 && plnModel.getProcess_refund() > 0) { // 用户之前购买过旧版计划且当前有单子处于退款审核状态
                                turn2PlannerRefundActivity(1);
                            } else {
                                if (plnModel.getHave_privilege() == 1 && plnModel.getPrivilege_price() >= 0 && plnModel.getPrev_pln_status() != 4) {
                                    turn2PlannerRefundActivity(1);
                                } else {
                                    showPlanPayFragment();
                                }
                            }
                        }
                    }
                } else {
                    if (plnModel.getPrev_pln_id() > 0 && plnModel.getProcess_refund() > 0) { // 用户之前购买过旧版计划且当前有单子处于退款审核状态
                        turn2PlannerRefundActivity(1);
                    } else {
                        if (plnModel.getHave_privilege() == 1 && plnModel.getPrivilege_price() >= 0 && plnModel.getPrev_pln_status() != 4) {
                            turn2PlannerRefundActivity(1);
                        } else {
                            showPlanPayFragment();
                        }
                    }
                }
            }
        }
    }

    /**
     * @category 合作方计划的购买处理
     */
    private void dealPropBuyState() {
        // Same partner and risk gate as dealBuyState, but every path that passes opens the pay
        // dialog directly.
        if (plnModel.getPartner_info() != null && !TextUtils.isEmpty(plnModel.getPartner_info().partner_id) && !"0".equals(plnModel.getPartner_info().partner_id)) {
            if (!UserUtil.needIdentification(getActivity())) {
                if (!UserUtil.needRiskAssess(getActivity(), plnModel.getRisk_info(), 4, new DialogUtil.DialogCallBack() {
                    @Override
                    public void onConfirm(View v) {
                        showPlanPayFragment();
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                })) {
                    showPlanPayFragment();
                }
            }
        } else {
            showPlanPayFragment();
        }
    }

    /**
     * @category 跳转至计划码确认页
     */
    private void turn2PlanCodeConfirmActivity() {
        // Request code 18: onActivityResult reloads the page when this page returns result 1.
        Intent intent = new Intent(mActivity, PlanCodeConfirmActivity.class);
        intent.putExtra("planerModel", plnModel);
        startActivityForResult(intent, 18);
    }

    /**
     * 计划详情--获取各时段绩效
     */
    public void loadChartData(final int goodType, int dataType, final String functionName) {
        // Counts chart requests since initView. The progress bar shown here is dismissed on both
        // success and failure.
        ++loadChartDataTime;
        showProgressBar();
        PlanerApi.getPlannerProfitByTime(PlannerDetailFragment.class.getSimpleName(), plnModel.getPln_id(), dataType, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The answer goes through mHandler, which calls the page's named callback on the
                // handler's thread.
                Message msg = mHandler.obtainMessage();
                msg.what = TRANS_TIME_SUCC;
                Bundle bundle = new Bundle();
                // The result is sent as text because it is embedded in the JavaScript call built
                // by mHandler.
                bundle.putString("result", String.valueOf(o));
                bundle.putString("callback", functionName);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

                dismissProgressBar();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressBar();
                if (loadChartDataTime < 2) {
                }
            }
        });
    }

    /**
     * @category 跳转至股票详情
     */
    private void intoStockDetail(String stockCode) {
        Intent intent = new Intent(mActivity, StockDetailActivity.class);
        // The stock code is passed under the "url" key.
        intent.putExtra("url", stockCode);
        startActivity(intent);
    }

    /**
     * @category 跳转至交易动态
     */
    private void intoDtrasDetail(String planID) {
        // The plan name and image come from the current model, not from the id argument.
        Intent intent = new Intent(mActivity, TradeDynamicActivity.class);
        intent.putExtra("pln_id", planID);
        intent.putExtra("pln_name", plnModel.getName());
        intent.putExtra("pln_pic", plnModel.getImage());
        startActivity(intent);
    }

    //************************************计划下单相关*************************************

    private void showPlanPayFragment() {
        // The pay dialog gets the c_id argument, the current model and the current match. It is
        // shown on the host activity's support fragment manager with a translucent, title-less
        // theme.
        PlanPayFragement pkgPayFragment = new PlanPayFragement();
        Bundle bundle = new Bundle();
        bundle.putString("c_id", c_id);
        bundle.putSerializable("planerModel", plnModel);
        bundle.putSerializable("propMatchModel", propMatchModel);
        pkgPayFragment.setArguments(bundle);
        pkgPayFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
        pkgPayFragment.show(((BaseActionBarActivity) mActivity).getSupportFragmentManager(), "pkgpayfragment");
        pkgPayFragment.addPayStateListener(new PlanPayFragement.PayStateListener() {
            @Override
            public void payState(boolean isPaySuccess) {
                // Only a successful payment reloads the page, without the progress bar, so it
                // shows the bought state.
                if (isPaySuccess) {
                    loadData(false);
                }
            }
        });
    }

    /**
     * Asks the server for a broker trade URL. A non-empty URL opens the broker login page, and an
     * empty one shows a network toast. On failure, a missing connection shows the toast, and any
     * other error falls back to getMyBrokers to decide which account page to show.
     */
    private void toEncrypt(final int opt, String symbol) {
        showProgressBar();
        BrokerApi.brokerTrade(PlannerDetailFragment.class.getSimpleName(), opt, symbol, UserUtil.getUserPlatformId(mActivity), new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressBar();
                String tradeUrl = (String) o;
                if (!TextUtils.isEmpty(tradeUrl)) {
                    Intent intent = new Intent(mActivity, MyAccountBrokerLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("trade_url", tradeUrl);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else {
                    ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                }
            }

            @Override
            public void onFailure(int errorNo, String resultMsg) {
                dismissProgressBar();
                if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                } else {
                    getMyBrokers();
                }
            }
        });
    }

    /**
     * Works out the user's broker-account state and posts the outcome to handler, not to mHandler.
     * Without a valid mobile number, the outcome is GET_PLAN_INFO, the account page. With one, the
     * broker list is fetched and classified.
     */
    private void getMyBrokers() {
        VMLUserModel tempModel = UserUtil.getUserInfo(mActivity);
        String mobileNo = "";
        if (tempModel != null) {
            mobileNo = tempModel.getUser().getPhone();
        }
        if (!TextUtils.isEmpty(mobileNo) && StringUtils.isMobileNumber(mobileNo)) {
            showProgressBar();
            BrokerApi.getMyBrokerList(PlannerDetailFragment.class.getSimpleName(), new RequestListener<VMMyBrokerModel>() {
                @Override
                public void onSuccess(VMMyBrokerModel model) {
                    dismissProgressBar();
                    ArrayList<BrokerModel> cbmList = (ArrayList<BrokerModel>) model.getComplete();
                    ArrayList<BrokerModel> ubmList = (ArrayList<BrokerModel>) model.getUnderway();

                    // Only the first completed broker is checked. User status "3" with an H5 login
                    // URL gives STOCK_DETAIL, a broker login with that URL. Status "3" without a
                    // URL, or any other status, gives TRANS_DETAIL.
                    if (cbmList != null && cbmList.size() > 0) {
                        BrokerModel brokerModel = cbmList.get(0);
                        if ("3".equals(brokerModel.getUser_status())) {
                            try {
                                String h5Url = "";
                                // The URL is read from interface_info.h5_login when present,
                                // otherwise from interfaces. A missing value on either path leaves
                                // h5Url empty.
                                if (brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_login() != null) {
                                    h5Url = brokerModel.getInterface_info().getH5_login().getUrl();
                                } else if (brokerModel.getInterfaces() != null) {
                                    h5Url = brokerModel.getInterfaces().getH5_login();
                                }
                                if (!TextUtils.isEmpty(h5Url)) {
                                    Message msg = new Message();
                                    msg.what = STOCK_DETAIL;
                                    msg.obj = h5Url;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = TRANS_DETAIL;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                Message msg = new Message();
                                msg.what = GET_PLAN_INFO;
                                handler.sendMessage(msg);
                            }
                        } else {
                            Message msg = new Message();
                            msg.what = TRANS_DETAIL;
                            handler.sendMessage(msg);
                        }
                    } else if (ubmList != null && ubmList.size() > 0) {
                        Message msg = new Message();
                        msg.what = TRANS_TIME;
                        handler.sendMessage(msg);
                    } else if (ubmList != null && ubmList.size() > 0) {
                        Message msg = new Message();
                        msg.what = TRANS_DETAIL;
                        handler.sendMessage(msg);
                    } else {
                        // With no brokers at all, a user without a phone (has_phone 0) goes to the
                        // account page. Everyone else gets code 4, which handler treats as "open
                        // an account first".
                        if (UserUtil.getUserInfo(mActivity).getUser().getHas_phone() == 0) {
                            Message msg = new Message();
                            msg.what = GET_PLAN_INFO;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = TRANS_TIME_SUCC;
                            handler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String resultMsg) {
                    dismissProgressBar();
                    ToastUtils.showToast(LCSApp.getInstance(), "获取数据失败, " + resultMsg);
                }
            });
        } else {
            Message msg = new Message();
            msg.what = GET_PLAN_INFO;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles page-related work on the looper of the thread that builds the fragment. The codes
     * open the stock detail or trade dynamics pages, start a chart load, or deliver a chart result
     * to the page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOCK_DETAIL:
                    intoStockDetail((String) msg.obj);
                    break;
                case TRANS_DETAIL:
                    intoDtrasDetail(plnModel.getPln_id());
                    break;
                case TRANS_TIME:
                    // arg1, arg2 and obj are filled by the "planStats" branch of dealJsPrompt.
                    loadChartData(msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                case TRANS_TIME_SUCC: {
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");
                    String functionName = bundle.getString("callback");
                    // Calls the page's named function with the result as a single-quoted string
                    // argument. For example, callback "cb" and result "[1,2]" give
                    // javascript:cb('[1,2]').
                    webView.loadUrl("javascript:" + functionName + "('" + result + "')");
                    break;
                }
            }
        }
    };

    /**
     * Handles broker-account outcomes from getMyBrokers. GET_PLAN_INFO opens the account page.
     * STOCK_DETAIL opens the broker login with a URL. TRANS_DETAIL and TRANS_TIME show an
     * open-an-account toast and then open an account or broker list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PLAN_INFO: {
                    startActivity(new Intent(mActivity, MyAccountActivity.class));
                    break;
                }
                case STOCK_DETAIL: {
                    Intent intent = new Intent(mActivity, MyAccountBrokerLoginActivity.class);
                    intent.putExtra("trade_url", (String) msg.obj);
                    startActivity(intent);
                    break;
                }
                case TRANS_DETAIL: {
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    toMyaccount();
                    break;
                }

                case TRANS_TIME: {
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    startActivity(new Intent(mActivity, MyAccountMyBrokerListActivity.class));
                    break;
                }

                // 4 is the value of TRANS_TIME_SUCC, the code getMyBrokers sends when the user has
                // a phone but no brokers.
                case 4:
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    startActivity(new Intent(mActivity, StocksAccountAndTransactionActivity.class));
                    break;
                // Code 7 repeats the trade request with the option in arg1 and the symbol in obj.
                case 7:
                    toEncrypt(msg.arg1, (String) msg.obj);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * With a valid mobile number, a missing account status opens the my-broker list, and an
     * existing one opens the full broker list. Without one, the account page opens. This assumes
     * stored user info exists, since getUser is called on it directly.
     */
    private void toMyaccount() {
        Intent intent = new Intent();
        String mobileNo = UserUtil.getUserInfo(mActivity).getUser().getPhone();
        if (!TextUtils.isEmpty(mobileNo) && StringUtils.isMobileNumber(mobileNo)) {
            if (UserUtil.getMyAccountStatus(mActivity) == null) {
                intent.setClass(mActivity, MyAccountMyBrokerListActivity.class);
            } else {
                try {
                    intent.setClass(mActivity, MyAccountBrokerListActivity.class);
                } catch (Fragment.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            intent.setClass(mActivity, MyAccountActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void reloadData() {
        loadData(false);
    }

    private void callbackJs(JSONObject arg0) {
        Log.i("JsPrompt", "call back " + arg0.toString());
        // Calls the page's LcsBridge.callByNative with the reply object, for example
        // {"token":3,"ret":{"isSuccess":true}}. The page matches the token to the prompt it sent.
        webView.loadUrl("javascript:" + "LcsBridge.callByNative" + "(" + arg0.toString() + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("data===:  " + requestCode);
        // Request 18 (plan-code page) reloads only on result 1. The refund page's request code
        // reloads whatever the result. Evaluation submission (1001) forwards the returned data to
        // the page, but only when it reports success.
        if (requestCode == 18 && resultCode == 1) {
            loadData(false);
        } else if (requestCode == RESULT_CODE && requestCode == RESULT_CODE) {
            loadData(false);
        } else if (requestCode == 1001 && data != null) {
            String sendData = data.getStringExtra("data");
            LogUtil.debug("data===:  " + sendData);

            if (data.getBooleanExtra("issuccess", false)) {
                reLoadEvaluate("{isSuccess:true,data:" + sendData + "}");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so later callbacks can detect detachment; renderShareData and getTemplate check
        // for null.
        mActivity = null;
    }

    private class MyWebClient extends WebViewClient {

        /**
         * Every link the page opens is loaded in this same WebView. Returning true stops the
         * system from handing the URL elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);//如果不需要其他对点击链接事件的处理返回true，否则返回false
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Logs each resource request, then lets the default handling load it.
            LogUtil.debug("shouldInterceptRequest:　　　" + url);
            return super.shouldInterceptRequest(view, url);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            LogUtil.debug("MyWebChromeClient     newProgress:  " + newProgress);
            // Full progress marks the end of a page load and hides the progress bar shown by
            // loadData(true). The empty message to handler matches none of its cases.
            if (newProgress == 100) {
                handler.sendEmptyMessage(8);
                dismissProgressBar();
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i("JsPrompt", "message == " + message);
            // The bridge is available only to pages loaded under base_url. Prompts from any other
            // page are cancelled and still reported as handled.
            if (url == null || !url.startsWith(base_url)) {
                result.cancel();
                return true;
            }
            try {
                boolean back = false;
                // The message must be JSON with "name", an optional "token" that defaults to 0,
                // and a "param" whose text is JSON. For example,
                // {"name":"toast","token":0,"param":"{\"message\":\"hi\"}"} shows a toast.
                JSONObject obj = new JSONObject(message);
                String byName = obj.getString("name");
                int token = obj.optInt("token");
                if ("registerAbility".equals(byName)) {
                    // For "registerAbility", the param text is parsed as an array of ability
                    // entries. Every other name parses it as an object.
                    String param = obj.getString("param");
                    JSONArray paramArray = new JSONArray(param);
                    back = dealJsPrompt(byName, null, token, result, paramArray);
                } else {
                    JSONObject paramObj = new JSONObject(obj.getString("param"));
                    back = dealJsPrompt(byName, paramObj, token, result, null);
                }
                return back;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when the message could not be parsed. The prompt is reported as handled
            // without a confirm or cancel.
            return true;
        }
    }

    /**
     * Returns an empty string when the text cannot be read, so callers such as preData's failure
     * toast always get a non-null string.
     */
    private String getResourceText(int src) {
        String ret = "";
        try {
            ret = (LCSApp.getInstance()).getResources().getString(src);
        } catch (Throwable t) {
            ret = "";
        }
        return ret;
    }
}
