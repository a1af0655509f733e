/*
 * Static navigation helpers that open the app's screens. Most methods build an explicit Intent for
 * one target activity, store the arguments as extras under string keys, and start it from the
 * given Context. Overloads often fill in defaults and hand off to one full version, as the
 * link-detail and plan-stock-detail chains do. Some methods route elsewhere: through the inherited
 * toNextActivity with a Bundle, through ActivityTurn2Control, or through an ARouter path. Only
 * some methods check for a null context or empty ids, and those return silently instead of
 * throwing. No state is kept between calls.
 */
package com.sina.licaishi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.BuyPeepShakeActivity;
import com.sina.licaishi.ui.activity.CouponActivity;
import com.sina.licaishi.ui.activity.CouponDetailActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.FreeTalkActivity;
import com.sina.licaishi.ui.activity.H5ControllerActivity;
import com.sina.licaishi.ui.activity.HotTalkListActivity;
import com.sina.licaishi.ui.activity.InviteFriendsActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LcsWebViewActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.LotteryActivity;
import com.sina.licaishi.ui.activity.LotteryHistoryActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.MyViewPointActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.SevenTwentyfourActivity;
import com.sina.licaishi.ui.activity.TalkActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.activity.TopicListActivity;
import com.sina.licaishi.ui.activity.TradeDynamicActivity;
import com.sina.licaishi.ui.activity.TradeDynamicDetailActivity;
import com.sina.licaishi.ui.activity.UserAnswerActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberSuccActivity;
import com.sina.licaishi.ui.activity.VipPlusWebActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MLcsModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.SinaActivityUtils;
import com.pelrezo.framework.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits from SinaActivityUtils, which supplies the toNextActivity helper used by the plan and
 * lottery methods below.
 */
@NBSInstrumented
public class ActivityUtils extends SinaActivityUtils {
    /**
     * Passes isForResult as false, so the request code it supplies is never read and the target is
     * opened with a plain startActivity.
     */
    public static void turn2PayConfirmActivity(Context context, Intent intent) {
        turn2PayConfirmActivity(context,intent,false,-1001001001);
    }

    public static void turn2PayConfirmActivity(Context context, Intent intent, boolean isForResult, int requestCode){
        // An Activity context is required even when no result is wanted. Any other Context, or a
        // null context or intent, makes the call a silent no-op.
        if (context == null ||  intent == null ||  !(context instanceof Activity))
            return;
        // setClass redirects the caller's intent to the payment confirmation screen and keeps any
        // extras the caller already put on it.
        intent.setClass(context, PayConfirmNewActivity.class);
        // Only this branch casts to Activity, so the result is delivered to that Activity's
        // onActivityResult with the given requestCode.
        if (isForResult) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Sends both the order number and the whole model, plus is_from_order true. The model must be
     * non-null because getOrder_no is called on it directly.
     */
    public static void turn2PayConnfirmActivity(Context context, OrderModel model) {
        Intent intent = new Intent(context, PayConfirmNewActivity.class);
        intent.putExtra("order_num", model.getOrder_no());
        intent.putExtra("orderModel", model);
        intent.putExtra("is_from_order", true);
        context.startActivity(intent);
    }
    /**
     * 进入话题
     */
    public static void turn2TopicListActivity(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    public static void turn2HotTalkListActivity(Context context) {
        Intent intent = new Intent(context, HotTalkListActivity.class);
        context.startActivity(intent);
    }

    /**
     * hasMoreMenu is passed through as the hasMoreMenu extra for the topic screen to read.
     */
    public static void turn2TalkTopicDetailActivity(Context context, String topicId, String topicName, boolean hasMoreMenu) {
        Intent intent = new Intent(context, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        intent.putExtra("hasMoreMenu", hasMoreMenu);
        context.startActivity(intent);
    }

    public static void turn2FreeTalkActivity(Context context) {
        context.startActivity(new Intent(context, FreeTalkActivity.class));
    }

    public static void turn2TalkDetailActivity(Context context, String relationId, String relationId2, String cmnId, int cmnType, int clickType) {
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmnId);
        intent.putExtra("cmn_type", cmnType);
        intent.putExtra("click_type", clickType);
        // Example: cmnType 2 with relationId "10" and relationId2 "55" sends relation_id "55"; any
        // other cmnType sends "10".
        if(cmnType==2) {//如果是评论的回复，那么relationID是回复ID
            intent.putExtra("relation_id", relationId2);
        }else{
            intent.putExtra("relation_id", relationId);
        }
        context.startActivity(intent);
    }

    /**
     * The screen receives a fresh MPlanerModel that holds only the plan id, together with
     * FromWhere 5. This version has no null or empty check, unlike turn2PlanerDetailActivity.
     */
    public static void turn2PlanDetailActivity(Context context, String plnId) {
        Intent intent = new Intent(context, PlannerDetailActivity.class);
        MPlanerModel mPlanerModel = new MPlanerModel();
        mPlanerModel.setPln_id(plnId);
        intent.putExtra("planerModel", mPlanerModel);
        intent.putExtra("FromWhere", 5);
        context.startActivity(intent);
    }

    /**
     * Any exception thrown while building or starting the intent is caught and only logged, so a
     * failed launch does nothing visible.
     */
    public static void turn2ViewDetailActivity(Context context, String vId, String title) {
        try {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("v_id", vId);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turn2HotSpotDetailActivity(Context context, String topicId) {
        // Builds the hot-topic page address by appending topicId to a fixed base. The
        // three-argument overload then opens it with the share menu shown, no title or
        // description, and the close menu on.
        turn2LinkDetailActivity(context, "http://finance-app.example/wap/hotTopic?topic_id=" + topicId, true);
    }

    /**
     * Uses type 2 and UIType 1 so DetailActivity is opened for an ask model, while the view-detail
     * methods send type 1 with a v_id.
     */
    public static void turn2AskDetailActivity(Context context, MAskModel mAskModel) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", mAskModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        context.startActivity(intent);
    }

    /**
     * The model travels as a Serializable inside a Bundle under the key MLcsModel.
     */
    public static void turn2LcsWebViewActivity(Context context, MLcsModel lcsModel) {
        Intent intent = new Intent(context, LcsWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MLcsModel", lcsModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * lcsModel must be non-null because getP_uid is called on it. Both the id and the full model
     * are sent.
     */
    public static void turn2LcsActivity(Context context, MUserModel lcsModel) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", lcsModel.getP_uid());
        intent.putExtra("userModel", lcsModel);
        context.startActivity(intent);
    }

    public static void turn2LcsLiveActivity(Context context) {
    }

    public static void turn2LcsGoldSilverActivity(Context context) {
    }

    public static void turn2GirlFlexibleSpaceActivity(Context context) {
    }

    public static void turn2LcsActivity(Context context, String pUid) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", pUid);
        context.startActivity(intent);
    }

    /**
     * Same as turn2LcsActivity(Context, String), but a null context or an empty pUid results in no
     * navigation at all.
     */
    public static void turn2PlannerActivity(Context context, String pUid) {
        if (context != null && !TextUtils.isEmpty(pUid)) {
            Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
            intent.putExtra("p_uid", pUid);
            context.startActivity(intent);
        }
    }

    /**
     * Adds tab_type, havesilk and haveask to the same guarded navigation to the personal home
     * page.
     */
    public static void turn2PlannerActivity(Context context, String pUid, String tabType, boolean isHaveSilk, boolean isHaveAsk) {
        if (context != null && !TextUtils.isEmpty(pUid)) {
            Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
            intent.putExtra("p_uid", pUid);
            intent.putExtra("tab_type", tabType);
            intent.putExtra("havesilk", isHaveSilk);
            intent.putExtra("haveask", isHaveAsk);
            context.startActivity(intent);
        }
    }

    /**
     * pln_id is stored as an int here, while most other plan methods store it as a String.
     */
    public static void turn2TradeDynamicActivity(Context context, int plnId,String plnName,String plnPic) {
        Intent intent = new Intent(context, TradeDynamicActivity.class);
        intent.putExtra("pln_id", plnId);
        intent.putExtra("pln_name", plnName);
        intent.putExtra("pln_pic", plnPic);
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult has to check for request code 137 to pick up the result of
     * this screen.
     */
    public static void turn2LcsActivityForResult(Activity context, MUserModel lcsModel) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", lcsModel.getP_uid());
        intent.putExtra("userModel", lcsModel);
        context.startActivityForResult(intent, 137);
    }


    /**
     * The String is stored with putSerializable under point_data inside a Bundle. It is sent only
     * when the context is present and the string is not empty.
     */
    public static void turn2PkgDetailActivity(Context context, String pointData) {
        if (context != null && !TextUtils.isEmpty(pointData)) {
            Intent intent = new Intent(context, PkgDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("point_data", pointData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Guarded version of the view-detail launch. It sends no title and still logs any exception
     * instead of rethrowing it.
     */
    public static void turn2ViewDetailActivity(Context context, String vId) {
        if (context != null && !TextUtils.isEmpty(vId)) {
            try {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("v_id", vId);
                intent.putExtra("type", 1);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转投顾简介页面
     */
    public static void turn2PlanerDetailActivity(Context context, String plnId) {
        // Opens the same screen as turn2PlanDetailActivity, but skips null or empty input and
        // catches any launch exception.
        if (context != null && !TextUtils.isEmpty(plnId)) {
            try {
                Intent intent = new Intent(context, PlannerDetailActivity.class);
                MPlanerModel mPlanerModel = new MPlanerModel();
                mPlanerModel.setPln_id(plnId);
                intent.putExtra("planerModel", mPlanerModel);
                intent.putExtra("FromWhere", 5);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses cmn_type 1, so relation_id is the plan id. This matches the non-2 branch of
     * turn2TalkDetailActivity, with click_type fixed at 1.
     */
    public static void turn2PlanTalkActivity(Context context, String cmnId, String plnId) {
        if (context != null && !TextUtils.isEmpty(cmnId) && !TextUtils.isEmpty(plnId)) {
            try {
                Intent intent = new Intent(context, TalkDetailActivity.class);
                intent.putExtra("cmn_id", cmnId);
                intent.putExtra("cmn_type", 1);
                intent.putExtra("click_type", 1);
                intent.putExtra("relation_id", plnId);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a minimal MAskModel and sets both q_id and id to the same qId, then launches exactly
     * as the model-taking overload does.
     */
    public static void turn2AskDetailActivity(Context context, String qId) {
        if (context != null && !TextUtils.isEmpty(qId)) {
            Intent intent = new Intent(context, DetailActivity.class);
            MAskModel mAskModel = new MAskModel();
            mAskModel.setQ_id(qId);
            mAskModel.setId(qId);
            intent.putExtra("isOwner", true);
            intent.putExtra("askModel", mAskModel);
            intent.putExtra("type", 2);
            intent.putExtra("UIType", 1);
            context.startActivity(intent);
        }
    }

    /**
     * The topicName argument is stored under the topic_id key, and no topic_name extra is sent.
     */
    public static void turn2TalkTopicDetailActivity(Context context, String topicName) {
        if (context != null && !TextUtils.isEmpty(topicName)) {
            Intent intent = new Intent(context, TalkTopicDetailActivity.class);
            intent.putExtra("topic_id", topicName);
            intent.putExtra("hasMoreMenu", true);
            context.startActivity(intent);
        }
    }

    /**
     * Passes a null stock name and delegates to the three-argument version.
     */
    public static void turn2SearchResultActivity(Context context, String stockCode) {
        turn2SearchResultActivity(context, stockCode, null);
    }

    public static void turn2SearchResultActivity(Context context, String stockCode, String stockName) {
        //个股详情页从控制中心统一进入
        if (context != null && !TextUtils.isEmpty(stockCode)) {
            // Only the stock code is passed on. ActivityTurn2Control decides which stock detail
            // screen opens.
            ActivityTurn2Control.turn2StockDetailActivity(context,stockCode);
        }

    }

    /**
     * 我的观点
     *
     * @param cur_selection 第一栏
     * @param sub_selection 第二栏 子tab
     */
    public static void turn2UserViewActivity(Context context, int cur_selection, int sub_selection) {
        Intent intent = new Intent(context, MyViewPointActivity.class);
        intent.putExtra("cur_selection", cur_selection);
        intent.putExtra("sub_selection", sub_selection);
        context.startActivity(intent);
    }

    /**
     * 我的回答
     */
    public static void turn2UserAnswerActivity(Context context, int cur_selection) {
        Intent intent = new Intent(context, UserAnswerActivity.class);
        intent.putExtra("cur_selection", cur_selection);
        context.startActivity(intent);
    }

    public static void turn2PlanStockDetailsActivity(Context activity, String pln_id, String symbol, String time){
        // If UserUtil.isToLogin returns true, nothing is launched. This check runs before the
        // symbol is examined.
        if(UserUtil.isToLogin(activity))
            return;
        // A blank symbol stops navigation, so callers that cannot determine a symbol open nothing.
        if (StringUtils.isBlank(symbol)) return;

        Bundle planBundle = new Bundle();
        planBundle.putString("symbol", symbol);
        planBundle.putString("time", time);
        planBundle.putString("pln_id", pln_id);
        // The three values go into a Bundle for the inherited toNextActivity to start
        // TradeDynamicDetailActivity with.
        toNextActivity(activity, TradeDynamicDetailActivity.class,planBundle);
    }

    public static void turn2PlanStockDetailsActivity(Context activity,MsgModel msgModel){
        if(UserUtil.isToLogin(activity))
            return;
        // The message's relation_id becomes the plan id and its p_time becomes the time. The
        // symbol has to be read from the JSON in content_client.
        String pln_id = msgModel.getRelation_id();
        String time = msgModel.getP_time();
        String symbol = null;
        String content = msgModel.getContent_client();
        if (!TextUtils.isEmpty(content)) {
            try {
                // Example: content {"symbol":"sh600000"} gives symbol "sh600000". Malformed JSON
                // throws JSONException, which is only logged and leaves symbol null.
                JSONObject object = NBSJSONObjectInstrumentation.init(content);
                if (object != null) {
                    symbol = object.optString("symbol");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The login check runs again inside this overload, and its blank-symbol check decides
        // whether the screen actually opens.
        turn2PlanStockDetailsActivity(activity,pln_id, symbol, time);
    }

    public static void turn2MsgPlanActivity(Context activity,String pln_id){
        Bundle planBundle = new Bundle();
        // The plan id is sent under relation_id rather than pln_id.
        planBundle.putString("relation_id", pln_id);
        toNextActivity(activity, MsgPlanActivity.class,planBundle);
    }

    public static void turn2BuyPeepShakeActivity(Context context, String plnId, String plnName, String plnPic){
        if(LcsUtil.isToLogin(context)) return;
        // All three strings must be non-empty, or the call returns without navigating.
        if(context==null || TextUtils.isEmpty(plnId) || TextUtils.isEmpty(plnName) || TextUtils.isEmpty(plnPic)) return;
        Intent intent = new Intent(context, BuyPeepShakeActivity.class);
        intent.putExtra("pln_id", plnId);
        intent.putExtra("pln_name", plnName);
        intent.putExtra("trans_id", plnPic);
        context.startActivity(intent);
    }

    public static void turn2LotteryHistoryActivity(Context context){
        toNextActivity(context, LotteryHistoryActivity.class);
    }

    public static void turn2LotteryActivity(Context context){
        // Uses the lottery title string resource as the default screen title.
        turn2LotteryActivity(context,context.getString(R.string.tv_lottery_title));
    }

    public static void turn2LotteryActivity(Context context,String title){
        Intent intent = new Intent(context, LotteryActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * Opens the page with no title and no description, and leaves the close menu on through the
     * chain below.
     */
    public static void turn2LinkDetailActivity(Context context, String url, boolean hasShareMenu){
        turn2LinkDetailActivity(context, url, null, null, hasShareMenu);
    }

    /**
     * Adds a null share title and passes everything else on.
     */
    public static void turn2LinkDetailActivity(Context context, String url, String title, String desc, boolean hasShareMenu){
        turn2LinkDetailActivity(context, url, title, null, desc, hasShareMenu);
    }

    /**
     * Defaults hasCloseMenu to true before calling the full version.
     */
    public static void turn2LinkDetailActivity(Context context, String url, String title, String shareTitle, String desc, boolean hasShareMenu){
        turn2LinkDetailActivity(context,url,title,shareTitle,desc,hasShareMenu,true);
    }

    public static void turn2LinkDetailActivity(Context context, String url, String title, String shareTitle, String desc, boolean hasShareMenu,boolean hasCloseMenu){
        // A null context or an empty url ends the call here. Every overload above reaches this
        // check.
        if(context==null || TextUtils.isEmpty(url))return;
        Intent intent = new Intent(context, LinkDetailActivity.class);
        // Extra keys differ from the parameter names: url goes to base_url, desc to summary, and
        // the two flags to isShowShare and isClose.
        intent.putExtra("base_url", url);
        intent.putExtra("title", title);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("summary", desc);
        intent.putExtra("isShowShare", hasShareMenu);
        intent.putExtra("isClose", hasCloseMenu);
        context.startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult under requestCode. The extra
     * payload must be Serializable.
     */
    public static void turn2VerifyPhoneNumberActivity(Activity activity, int type, Serializable extra, int requestCode){
        Intent intent = new Intent(activity, VerifyPhoneNumberActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("extraData", extra);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void turn2VerifyPhoneNumberSuccActivity(Context context){
        context.startActivity(new Intent(context, VerifyPhoneNumberSuccActivity.class));
    }

    public static void turn2PlanCollectActivity(Context context, int stockVote, int stockRisk,int stockProfit, int s_type){
        Intent intent = new Intent(context, PlanCollectActivity.class);
        intent.putExtra("UIType", 9);
        // Example: stockVote 2, stockRisk 3, stockProfit 0, s_type 1 gives {"s":2,"d":1,"rs":3},
        // with "o" omitted because the profit is zero.
        JSONObject summary = new JSONObject();
        try {
            summary.put("s", stockVote);//跳转来源 1 默认  2 投票跳转   3 稳健型
            if (stockProfit != 0)
                summary.put("o", stockProfit);
            summary.put("d", s_type);
            // stockVote selects which key stores the risk value. Values other than 1, 2 or 3 add
            // no risk key at all.
            switch (stockVote){
                case 1:
                    //默认
                    summary.put("bs", stockRisk);
                    break;
                case 2:
                    //投票
                    summary.put("rs", stockRisk);
                    break;
                case 3:
                    //稳健
                    summary.put("es", stockRisk);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The summary is sent as a JSON string even if a put failed earlier, so it may be missing
        // some keys.
        intent.putExtra("summary", summary.toString());
        context.startActivity(intent);
    }

    public static void turn2BonusPointShopActivity(Context context) {
        Intent intent = new Intent(context, H5ControllerActivity.class);
        // The target is chosen by the intent's data, a custom-scheme URI that carries a JSON type
        // code in its params query parameter, rather than by extras.
        intent.setData(Uri.parse("sinalicaishi://com.sina.licaishi/open?params={\"type\":\"14.1\"}"));
        context.startActivity(intent);
    }

    public static void turn2FundMainActivity(Context context) {
        turn2FundMainActivity(context,true);
    }

    public static void turn2FundMainActivity(Context context, boolean showWrape) {
    }

    public static void turn2FundDetailNewActivity(Context context, String fundId) {
    }

    public static void turn2FundBuyActivity(Context context) {
        turn2FundBuyActivity(context,1);
    }

    public static void turn2FundBuyActivity(Context context, int daytime_type) {
    }

    public static void turn2CashMainActivity(Context context) {
    }


    public static void turn2CashDepositActivity(Context context) {
    }

    public static void turn2CouponActivity(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    public static void turn2CouponDetailActivity(Context context, String cId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("c_id", cId);
        context.startActivity(intent);
    }

    public static void turn2BuyActivity(Context context) {
    }

    public static void turn2TalkActivity(Context context) {
        context.startActivity(new Intent(context, TalkActivity.class));
    }

    public static void turn2InviteFriendsActivity(Context context) {
        // InviteFriendsActivity builds the intent itself, so any extras it needs are set there.
        context.startActivity(InviteFriendsActivity.getInstance(context));
    }

    /**
     * 我的
     */
    public static void turn2UserActivity(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // Opens MainTabActivity with tab index 4 in current_tab_extra.
        intent.putExtra("current_tab_extra", 4);
        context.startActivity(intent);
    }

    public static void turn2SevenTwentyActivity(Context context,Object obj) {
        Intent intent = new Intent(context,SevenTwentyfourActivity.class);
        // obj must be non-null. It is converted with toString, so for example Integer 42 is sent
        // as "42".
        intent.putExtra("id", obj.toString());
        context.startActivity(intent);
    }

    public static void turnMemberPlus(Context context) {
        Intent intent = new Intent(context, VipPlusWebActivity.class);
        // Opens the membership page by passing a fixed address as base_url.
        intent.putExtra("base_url", "http://vip.finance-app.example/portal/wap/vipPlus.html#/plus");
        context.startActivity(intent);

    }
    public static void turnRichStore(Context context) {
        // Navigates by ARouter path string instead of an activity class, so this works only if a
        // destination is registered under that path.
        ARouter.getInstance().build("/rich/main/page").navigation(context);
    }
}
