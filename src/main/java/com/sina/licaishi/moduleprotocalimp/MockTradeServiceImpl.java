/*
 * Implements the mock-trading module's service contract under its ARouter path, giving that module
 * access to host login state, trade account ids, share cards, statistics and navigation. After a
 * request, the module reports the response through onRequestSuccess, which reacts to login-related
 * codes by logging out, showing dialogs or fetching a new token. getToken writes the token and its
 * expiry both to UserUtil storage and to the token and expire fields on LCSApp. dealLoginState
 * reads that expire field on later responses to decide whether to refresh again. The share methods
 * copy entries from a caller map into a share model, add the current user's name and image, and
 * pass the model to LcsShareUtil under a type string.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tortatec.SensorStatisticEvent;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMedalModel;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMoneyModel;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeWinModel;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Route(path = "/mock/trade/helpservice", name = "模拟交易模块服务")
public class MockTradeServiceImpl implements IMockTradeService {

    @Override
    public Uri.Builder getCommenParams(Uri.Builder uri) {
        return ApiUtil.getCommenParams(uri);
    }

    @Override
    public Uri.Builder getNoParams(Uri.Builder uri) {
        // A null builder is replaced with an empty one; a non-null builder is returned as the same
        // instance with no parameters added, unlike getCommenParams.
        if (uri == null) {
            uri = new Uri.Builder();
        }
        return uri;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onRequestSuccess(Activity activity, BaseEvent response) {

        dealLoginState(activity, response);
    }

    /**
     * response must be non-null, because its code is read unconditionally. A null activity skips
     * all handling, including the token expiry check.
     */
    private void dealLoginState(Activity activity, BaseEvent response) {

        if (activity == null) {
            return;
        }
        boolean result = false;
        // result marks a code as handled, and only unhandled codes reach the expiry check below;
        // -2004 returns early, so it never reaches that check either.
        switch (response.getCode()) {
            case -1001:
                // A -1001 code that passes this isVisitor test breaks with result still false and
                // reaches the expiry check, which then skips it because that check requires the
                // same isVisitor test to fail.
                if (UserUtil.isVisitor(response.getCode())) {
                    break;
                }
                if (!activity.isDestroyed()) {
                    UserUtil.logout(activity);
                    LCSApp.showErrorTipDialog(activity);
                }
                // handled here, without falling through to the shared logout handling below
                result = true;
                break;
            case -1031:
            case -1030:
                // These codes follow the same logout-and-dialog path as -1001 but without the
                // visitor check. They count as handled even when the Activity is already
                // destroyed.
                if (!activity.isDestroyed()) {
                    UserUtil.logout(activity);
                    LCSApp.showErrorTipDialog(activity);
                }

                result = true;
                break;
            case -2004:
                if (!activity.isDestroyed()) {
                    // A String payload is passed to the verify-phone dialog; a null or non-String
                    // payload uses the dialog's no-argument form.
                    if (response.getData() != null && response.getData() instanceof String) {
                        LcsUtil.showVerifyPhoneDialog(activity, response.getData().toString());
                    } else {
                        LcsUtil.showVerifyPhoneDialog(activity);
                    }
                }
                return;
            case -1032:
                // The refresh is asynchronous, so this method returns before the new token
                // arrives.
                getToken();
                result = true;
                break;
        }
        // Example: if expire is 5 minutes in the past, diff is 300000 ms and minutes is 5, so
        // getToken runs. At 15 minutes past, or while expire is still in the future (negative
        // diff), nothing happens.
        if (!result && !UserUtil.isVisitor(response.getCode()) && LCSApp.getInstance().expire != null) {
            Date now = new Date();
            long diff = now.getTime() - LCSApp.getInstance().expire.getTime(); // 时间差
            // Integer division truncates, so 9 minutes 59 seconds past expire counts as 9 and
            // still triggers a refresh.
            long minutes = diff / (1000 * 60);
            if (!(diff < 0) && minutes < 10) {
                Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(response.getCode()));
                getToken();
            }
        }
    }

    /**
     * Not part of the overridden contract. The request is tagged with BaseFragment's simple name
     * and sends the device uid. The callback expects a Map holding a String "token" and a Long
     * "expire"; if expire is missing or of another type, the cast or the unboxing throws.
     */
    public void getToken() {
        CommenApi.getToken(BaseFragment.class.getSimpleName(), LcsUtil.getDeviceUid(LCSApp.getInstance()), new RequestCallback() {
            @Override
            public void onSuccess(Object response2) {
                Map<String, Object> object = (Map<String, Object>) response2;
                String token = (String) object.get("token");
                long expire = (Long) object.get("expire");
                UserUtil.saveToken(LCSApp.getInstance(), token, expire);

                LCSApp.getInstance().token = token;
                // new Date treats expire as epoch milliseconds, and dealLoginState compares
                // against this in-memory copy.
                LCSApp.getInstance().expire = new Date(expire);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure, the stored token and expiry stay as they were and only a toast is
                // shown.
                ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
            }
        });
    }

    @Override
    public String getAccountId() {
        return UserUtil.getTradeId(FrameworkApp.getInstance());
    }

    @Override
    public String getMatchAccountId() {
        return UserUtil.getMatchTradeId(FrameworkApp.getInstance());
    }

    @Override
    public boolean shouldShowShareButton() {
        // 行情页面是否显示分享按钮
        return LCSApp.showQuoteShare;
    }

    @Override
    public void setCloseShareButton() {
        // Clears the static flag on LCSApp, so shouldShowShareButton returns false for every
        // caller until something sets it again.
        LCSApp.showQuoteShare = false;
    }

    @Override
    public void showStockQuote(Activity activity, String stockSymbol) {
        if (activity == null && TextUtils.isEmpty(stockSymbol)) {
            return;
        }
        //股票详情:
        StockDetailNavHelper.startStockDetailActivity(activity, stockSymbol);
    }

    @Override
    public void shareMockTradeWin(Context activity, Map<String, String> params) {
        LcsFadeTradeWinModel fadeTradeWinModel = new LcsFadeTradeWinModel();
        // Missing keys leave null fields rather than raising errors, but the map itself must be
        // non-null.
        fadeTradeWinModel.setWinPercent(params.get("mock_trade_win_rate"));
        fadeTradeWinModel.setUserName(getUserName(activity));
        fadeTradeWinModel.setUserIcon(UserUtil.getUserImage(activity));
        fadeTradeWinModel.setMatchTitle(params.get("mock_trade_win_match_title"));
        //分享
        LcsShareUtil.share(activity, fadeTradeWinModel, "LCS_FADE_TRADE_WIN");
    }

    @Override
    public void shareMockTradeClearance(Context activity, Map<String, String> params) {
        LcsFadeTradeMoneyModel fadeTradeMoneyModel = new LcsFadeTradeMoneyModel();
        fadeTradeMoneyModel.setEarnMoney(params.get("mock_trade_clear_value"));
        fadeTradeMoneyModel.setStockName(params.get("mock_trade_clear_name"));
        fadeTradeMoneyModel.setStockCode(params.get("mock_trade_clear_code"));
        fadeTradeMoneyModel.setCostPrice(params.get("mock_trade_clear_cost"));
        fadeTradeMoneyModel.setSellPrice(params.get("mock_trade_clear_price"));
        fadeTradeMoneyModel.setMatchTitle(params.get("mock_trade_clear_match_title"));
        fadeTradeMoneyModel.setUserName(getUserName(activity));
        fadeTradeMoneyModel.setUserIcon(UserUtil.getUserImage(activity));
        //分享
        LcsShareUtil.share(activity, fadeTradeMoneyModel, "LCS_FADE_TRADE_MONEY");
    }

    @Override
    public void shareMockTradeMedal(Context activity, Map<String, String> params) {
        LcsFadeTradeMedalModel fadeTradeMedalModel = new LcsFadeTradeMedalModel();
        // Both medal fields are parsed with Integer.parseInt, so a missing or non-numeric type or
        // rank throws NumberFormatException before anything is shared.
        fadeTradeMedalModel.setRankType(Integer.parseInt(params.get("mock_trade_medal_type")));
        fadeTradeMedalModel.setRankTime(params.get("mock_trade_medal_date"));
        fadeTradeMedalModel.setRankNumber(Integer.parseInt(params.get("mock_trade_medal_rank")));
        fadeTradeMedalModel.setUserName(getUserName(activity));
        fadeTradeMedalModel.setMatchTitle(params.get("mock_trade_medal_title"));
        fadeTradeMedalModel.setUserIconUrl(UserUtil.getUserImage(activity));
        //分享
        LcsShareUtil.share(activity, fadeTradeMedalModel, "LCS_FADE_TRADE_MEDAL");

    }

    @Override
    public void shareMockTradeMoney(Context activity, Map<String, String> params) {
        // Fills the same money model as shareMockTradeClearance and shares it under the same type.
        // It reads stockCode, stockName, cost_price, real_price and profit instead of the
        // mock_trade_clear_* keys; only the match title key is common to both.
        LcsFadeTradeMoneyModel fadeTradeMoneyModel = new LcsFadeTradeMoneyModel();
        fadeTradeMoneyModel.setStockCode(params.get("stockCode"));
        fadeTradeMoneyModel.setStockName(params.get("stockName"));
        fadeTradeMoneyModel.setCostPrice(params.get("cost_price"));//成本价
        fadeTradeMoneyModel.setSellPrice(params.get("real_price"));//卖出价
        fadeTradeMoneyModel.setEarnMoney(params.get("profit"));//利润
        fadeTradeMoneyModel.setUserName(getUserName(activity));
        fadeTradeMoneyModel.setMatchTitle(params.get("mock_trade_clear_match_title"));//比赛的名称
        fadeTradeMoneyModel.setUserIcon(UserUtil.getUserImage(activity));
        //分享
        LcsShareUtil.share(activity, fadeTradeMoneyModel, "LCS_FADE_TRADE_MONEY");

    }

    @Override
    public void setMockTradeAccountId(String moniTrade_id) {
        // Appends a TradeList entry with active id "1" to the cached user's trade accounts,
        // creating the list if it is null, then saves the whole user model back as JSON. Passing
        // the same id twice appends it twice; if no user info or user object exists, nothing
        // changes.
        VMLUserModel u = UserUtil.getUserInfo(null);
        if (u != null && u.getUser() != null) {
            if (u.getUser().getTrade_account_id() == null) {
                WbUserModel.TradeList tradeList = new WbUserModel.TradeList();
                tradeList.setId(moniTrade_id);
                tradeList.setActive_id("1");
                ArrayList<WbUserModel.TradeList> mLists = new ArrayList<>();
                mLists.add(tradeList);
                u.getUser().setTrade_account_id(mLists);
            } else {
                List<WbUserModel.TradeList> mList = u.getUser().getTrade_account_id();
                WbUserModel.TradeList tradeList = new WbUserModel.TradeList();
                tradeList.setId(moniTrade_id);
                tradeList.setActive_id("1");
                mList.add(tradeList);
                u.getUser().setTrade_account_id(mList);
            }
            UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(u));
        }
    }

    @Override
    public void click_moni_stock_more() {
        // Fixed event names go to the SensorStatisticEvent singleton; click forwards a key and
        // params chosen by the caller to the same singleton.
        SensorStatisticEvent.getInstance().action("click_moni_stock_more");
    }

    @Override
    public void click_moni_medal_more() {
        SensorStatisticEvent.getInstance().action("click_moni_medal_more");
    }

    @Override
    public void click(String key, Map<String, Object> params) {
        SensorStatisticEvent.getInstance().action(key, params);
    }

    @Override
    public void jumpToLinkDetail(Context activity, String baseUrl, boolean isShowShare, boolean isClose) {
        // Returns silently on an empty URL or a null context; otherwise it builds the same extras
        // as the rich-store service's turnToLinkDetailActivity.
        if (TextUtils.isEmpty(baseUrl) || (activity == null)) return;
        Intent intent = new Intent(activity, LinkDetailActivity.class);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isClose", isClose);
        intent.putExtra("base_url", baseUrl);
        activity.startActivity(intent);

    }

    /**
     * Splits the stored user name on underscores and returns the second piece when there is one.
     * For example, "wb_Alice" gives "Alice" and "a_b_c" gives "b", while "Alice" is returned
     * whole. "Alice_" is also returned whole, because split drops the trailing empty piece and
     * leaves a length of 1.
     */
    private String getUserName(Context activity) {
        String[] currentUser = UserUtil.getUserName(activity).split("_");
        if (currentUser.length > 1) {
            return currentUser[1];
        } else {
            return UserUtil.getUserName(activity);
        }
    }
}
