/*
 * Handles the stock contest module's routed requests by dispatching on an action string. Most
 * branches read values from the params map and then open a screen, start a trade or add-stock
 * flow, or share a contest card. One branch reacts to request return codes. That path can log the
 * user out or fetch a fresh token through getToken, whose callback stores the token and its expiry
 * on the app instance; dealLoginState later reads that expiry to decide on another refresh. The
 * three-argument invoke returns an empty result whatever branch ran, including unknown actions.
 */
package com.sina.licaishi.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.lcs_router.RouterAction;
import com.sina.licaishi.lcs_router.RouterResult;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.model.StockContestModel;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StockContestServiceAction extends RouterAction {
    /**
     * Action names that open screens or flows; callers must send exactly these strings.
     */
    private static final String LOGIN_ACTION = "loginAction";
    private static final String BANNER_CLICK_ACTION = "bannerClickAction";
    private static final String TURN_TO_TMD = "turn_to_tmd";
    private static final String TURN_TO_REPORT = "turn_to_report";
    private static final String TURN_TO_LINK = "turn_to_link";
    private static final String TURN_TO_VIEWDETAIL = "turn_to_viewdetail";
    private static final String TURN_TO_MATCHMARKET = "turn_to_matchmarket";
    private static final String TURN_TO_CIRCLE = "turn_to_circle";

    private static final String STOCK_BUY_SELL = "stock_buy_sell";
    private static final String ADD_STOCK = "add_stock";
    private static final String STOCK_DETAIL = "stock_detail";
    private static final String LCS_PERSONAL_HOME = "lcs_personal_home";
    private static final String BUY_PLAYER_DYNAMIC = "buy_player_dynamic";


    /**
     * Share and response-handling action names; ON_REQUEST_RESPONSE is also the params key that
     * holds the return code.
     */
    private static final String SHARE_FROM_ACTION = "SHARE_FROM_ACTION";
    private static final String SHARE_FROM_WEIXIN_ACTION = "SHARE_FROM_WEIXIN_ACTION";
    private static final String SHARE_FROM_WEIXIN_CIRCLE_ACTION = "SHARE_FROM_WEIXIN_CIRCLE_ACTION";
    private static final String SHARE_FROM_WEIBO_ACTION = "SHARE_FROM_WEIBO_ACTION";
    private static final String ON_REQUEST_RESPONSE = "ON_REQUEST_RESPONSE";

    /**
     * The two-argument form does nothing and returns null, so callers must use the overload that
     * carries an action.
     */
    @Override
    public RouterResult invoke(Context context, HashMap<String, Object> params) {
        return null;
    }

    @Override
    public RouterResult invoke(Context context, String action, HashMap<String, Object> params) {
        RouterResult.Build build = new RouterResult.Build();
        Log.d("::LcsRouter#", "-------action = " + action);
        // Switching on a String throws NullPointerException for a null action. Unmatched actions
        // fall through with no effect.
        switch (action) {
            case LOGIN_ACTION:
                turn2LoginActivity(context, params);
                break;
            case TURN_TO_CIRCLE:
                // Every branch except the matchmarket and login cases calls params.get directly,
                // so params must be non-null for those actions.
                context.startActivity(CircleActivity.newIntentInstance(context, (String) params.get("param_circle_id")));

                break;

            case TURN_TO_LINK:

                String linkUrl=(String)params.get("base_url");
                // The link screen opens with sharing and closing disabled. NEW_TASK lets a
                // non-Activity context start it.
                Intent intent5 = new Intent(context, LinkDetailActivity.class);
                intent5.putExtra("isShowShare", false);
                intent5.putExtra("isClose", false);
                intent5.putExtra("base_url", linkUrl);
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent5);
                break;
            case TURN_TO_VIEWDETAIL:
                String v_id = (String) params.get("v_id");
                String titleName = (String) params.get("title");
                Intent intent6 = new Intent(context, DetailActivity.class);
                intent6.putExtra("v_id", v_id);
                intent6.putExtra("title", titleName);
                // The detail screen is always opened with type 1.
                intent6.putExtra("type", 1);
                context.startActivity(intent6);
                break;
            case TURN_TO_MATCHMARKET:
                // The flag passed on comes from the "gameStart" key. It defaults to false when
                // params is null, the key is missing or the value is not a Boolean.
                boolean isGameEnd = false;
                if(params != null && params.get("gameStart") != null && params.get("gameStart") instanceof Boolean){
                    isGameEnd = (boolean)params.get("gameStart");
                }
                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(context, isGameEnd);
                break;
            case BANNER_CLICK_ACTION:
                // Wrong-typed values are coerced rather than cast: a non-View becomes null and a
                // non-String json becomes "".
                View onClickView = (View) (params.get("view") == null ? null : (params.get("view") instanceof View ? params.get("view") : null));
                String json = (params.get("json") == null ? "" : (params.get("json") instanceof String ? ((String) params.get("json")) : ""));
                new BannerClickListenerUtils().getBannerClickListener(context, onClickView, json);
                break;
            case STOCK_BUY_SELL:
                turn2StockBuySellActivity(context, params);
                break;
            case ADD_STOCK:
                turn2AddStockActivity(context, params);
                break;
            case STOCK_DETAIL:

                turn2StockDetailActivity(context, params);
                break;
            case LCS_PERSONAL_HOME:
                turn2LcsPersonHomeActivity(context, params);
                break;
            case BUY_PLAYER_DYNAMIC:
                turn2BuyPlayerDynamic(context, params);
                break;
            case SHARE_FROM_ACTION:
                String from = (String) params.get("from");
                String share_tags = (String) params.get("date");
                // The unboxing cast needs an Integer under targetPage; a missing key or another
                // type throws.
                int shareTargetPage = (int)params.get("targetPage");
                // The name passed in is the trimmed form from getUserName, not the raw stored
                // name.
                StockContestModel shareModel = new StockContestModel(shareTargetPage, UserUtil.getUId(context), getUserName(context), UserUtil.getUserImage(context), share_tags, from);
                shareModel.pageName = "LCS_STOCK_CONTEST_SHARE";
                LcsShareUtil.share(context, shareModel, shareModel.pageName);
                break;
            // Same model as the generic share, sent to the WeChat-specific share call.
            case SHARE_FROM_WEIXIN_ACTION:
                String wxFrom = (String) params.get("from");
                String wxTags = (String) params.get("date");
                int wxTargetPage = (int)params.get("targetPage");
                StockContestModel wxModel = new StockContestModel(wxTargetPage, UserUtil.getUId(context), getUserName(context), UserUtil.getUserImage(context), wxTags, wxFrom);
                wxModel.pageName = "LCS_STOCK_CONTEST_SHARE";
                LcsShareUtil.shareWeixin(context, wxModel, wxModel.pageName);
                break;
            // Same model again, sent to the WeChat circle share call.
            case SHARE_FROM_WEIXIN_CIRCLE_ACTION:
                String circleFrom = (String) params.get("from");
                String circleTags = (String) params.get("date");
                int circleTargetPage = (int)params.get("targetPage");
                StockContestModel circleModel = new StockContestModel(circleTargetPage, UserUtil.getUId(context), getUserName(context), UserUtil.getUserImage(context), circleTags, circleFrom);
                circleModel.pageName = "LCS_STOCK_CONTEST_SHARE";
                LcsShareUtil.shareWeixinCircle(context, circleModel, circleModel.pageName);
                break;
            // Same model again, sent to the Weibo share call.
            case SHARE_FROM_WEIBO_ACTION:
                String weiboFrom = (String) params.get("from");
                String weiboTags = (String) params.get("date");
                int weiboTargetPage = (int)params.get("targetPage");
                StockContestModel weiboModel = new StockContestModel(weiboTargetPage, UserUtil.getUId(context), getUserName(context), UserUtil.getUserImage(context), weiboTags, weiboFrom);
                weiboModel.pageName = "LCS_STOCK_CONTEST_SHARE";
                LcsShareUtil.shareWeibo(context, weiboModel, weiboModel.pageName);
                break;
            case ON_REQUEST_RESPONSE:
                // 统一处理数据
                int code = (int) params.get(ON_REQUEST_RESPONSE);
                // The return code is read under a key equal to the action name itself.
                dealLoginState(context, code);
                break;
        }
        return build.build();
    }

    private void turn2LoginActivity(Context context, HashMap<String, Object> params) {
        // A non-null params map forces a fresh login by clearing the stored token source first. A
        // null map defers to UserUtil.isToLogin.
        if (params != null) {
            UserUtil.cleanOauthTokenFrom(context);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            UserUtil.isToLogin(context);
        }
    }

    /**
     * Returns the segment after the first underscore: "abc_def" gives "def", and "a_b_c" gives
     * "b_c". With no underscore, the index throws and the full name is returned. A null name throws
     * again inside the catch.
     */
    private String getUserName(Context context) {
        String userName;
        try {
            userName = (UserUtil.getUserName(context)).split("_", 2)[1];
        } catch (Exception e) {
            e.printStackTrace();
            userName = UserUtil.getUserName(context);
        }
        return userName;
    }

    private void turn2BuyPlayerDynamic(Context context, HashMap<String, Object> params) {
        if (params != null) {
            String title = (String) params.get("title");
            String relation_id = (String) params.get("relation_id");
            Intent intent = new Intent();
            // Without an explicit component, ActivityUtils decides where this intent goes. The
            // extras fix type 101 and amount 1.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("relation_id", relation_id);
            intent.putExtra("type", 101);
            intent.putExtra("type_info", "选手动态");
            intent.putExtra("amount", 1);

            ActivityUtils.turn2PayConfirmActivity(context, intent);
        }
    }

    private void turn2LcsPersonHomeActivity(Context context, HashMap<String, Object> params) {
        if (params != null) {
            // A missing p_uid still opens the home page, with a null extra.
            String p_uid = (String) params.get("p_uid");
            Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
            intent.putExtra("p_uid", p_uid);
            context.startActivity(intent);
        }
    }

    private void turn2StockBuySellActivity(Context context, HashMap<String, Object> params) {
        if (params != null) {
            String symbol = (String) params.get("symbol");
            String typeInfo = (String) params.get("type");
            // The is_shares switch is read once and applies to both trade directions.
            boolean isShares = ModuleProtocolUtils.getCommonModuleProtocol(context).isOpen("is_shares", context);
            // Only "1" selects direction 0. Any other value, including null, selects direction 1.
            if ("1".equals(typeInfo)) {
//                买入
                if (context instanceof Activity) {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockTradeStock((Activity) context, symbol, 0, isShares);
                }
            } else {
//                卖出
                if (context instanceof Activity) {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockTradeStock((Activity) context, symbol, 1, isShares);
                }
            }
        }
    }

    private void turn2AddStockActivity(Context context, HashMap<String, Object> params) {
        if (params != null) {
            String symbol = (String) params.get("symbol");
            // The symbol goes to the default group with an empty third argument.
            ModuleProtocolUtils.getCommonModuleProtocol(context).addStockInDefaltGroup(context, symbol, "");
        }
    }

    private void turn2StockDetailActivity(Context context, HashMap<String, Object> params) {
        if (params != null) {
            String symbol = (String) params.get("symbol");
            StockDetailNavHelper.startStockDetailActivity(context, symbol);

        }
    }

    /**
     * 统一处理数据
     *
     * @param code 请求返回码
     */
    private void dealLoginState(Context context, int code) {
        // 是否处理
        boolean isHandle = false;
        // -1032 triggers a token refresh. -1031 and -1030 always log out. -1001 logs out only when
        // isVisitor(code) is false.
        switch (code) {
            case -1032:
                isHandle = true;
                getToken();
                break;

            case -1031:
            case -1030:
                isHandle = true;
                UserUtil.logout(LCSApp.getInstance());
                break;

            case -1001:
                if (!UserUtil.isVisitor(code)) {
                    isHandle = true;
                    UserUtil.logout(LCSApp.getInstance());

                }
                break;

            default:
                break;
        }

        // Unhandled codes from non-visitors may still refresh the token, based on how long ago the
        // stored expiry time passed.
        if (!isHandle && !UserUtil.isVisitor(code)) {
            if (LCSApp.getInstance().expire != null) {
                long now = new Date().getTime();
                long elapsed = now - LCSApp.getInstance().expire.getTime();
                // Integer division truncates: 599999 ms gives 9 minutes, which still refreshes,
                // while 600000 gives 10, which does not.
                long minute = (elapsed / (1000 * 60));
                // If expire was 5 minutes ago, elapsed is 300000 and minute is 5, so getToken
                // runs. An expiry still in the future gives a negative elapsed value and no
                // refresh.
                if (elapsed >= 0 && minute < 10) {
                    Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(code));
                    getToken();
                }
            }
        }
    }
    /**
     * The request is asynchronous and this method returns at once. Any app state changes happen
     * only in the callback.
     */
    public void getToken() {
        CommenApi.getToken("StockContestServiceAction",  LcsUtil.getDeviceUid(LCSApp.getInstance()), new RequestCallback() {
            @Override
            public void onSuccess(Object res) {
                Map map = (Map) res;
                String token = (String) map.get("token");
                // The unboxing cast needs a Long under expire; a null or other type throws inside
                // the callback.
                long expire_time = (Long) map.get("expire");
                // The token and expiry are persisted first and then mirrored on the app instance;
                // dealLoginState reads that expire field on later calls.
                UserUtil.saveToken(LCSApp.getInstance(), token, expire_time);
                LCSApp.getInstance().token = token;
                LCSApp.getInstance().expire = new Date(expire_time);
            }

            @Override
            public void onFailure(int retcode, String msg) {
                // A failure only shows a toast and leaves the old token and expiry unchanged.
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

}
