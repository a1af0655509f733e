/*
 * Static helpers that move the user from one screen to another, each building an Intent for a
 * target screen, attaching the string or integer extras that screen reads by key, and starting it
 * from the caller's Context or Activity. The class holds no state, so the methods can be called in
 * any order. turnUserStock is the one multi-step path: it checks the stored phone number, then
 * asks the broker API for the user's broker accounts and picks a destination inside the
 * asynchronous callback. The course page is reached through an ARouter path instead of a class.
 * Stock detail navigation is delegated to StockDetailNavHelper.
 */
package com.sina.licaishi.turn2control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.business.dynamicdetail.DynamicDetailActivity;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.ui.activity.AudioDetailActivity;
import com.sina.licaishi.ui.activity.BuyExpertAnswersAllActivity;
import com.sina.licaishi.ui.activity.BuyLimitTimeTabActivity;
import com.sina.licaishi.ui.activity.BuyLookPointSummaryActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.ExpertAnswersActivity;
import com.sina.licaishi.ui.activity.HotPkgActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LookPointActivity;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerListActivity;
import com.sina.licaishi.ui.activity.MyVirtualAccountActivity;
import com.sina.licaishi.ui.activity.OrderListActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.PlannerListActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.activity.TopicListActivity;
import com.sina.licaishi.ui.activity.TwentyFourHourHotPointActivity;
import com.sina.licaishi.ui.activity.UserAnswerActivity;
import com.sina.licaishi.ui.activity.UserLcsActivity;
import com.sina.licaishi.ui.activity.UserPlanNewActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_discover.sections.ui.activity.HotTopicActivity;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 集中控制页面跳转
 */

public class ActivityTurn2Control {

    //去开户交易
    public static void turn2AccountOpenTranscationActivity(Context context){
        // Starts the same screen as the Activity overload further down; this one accepts any
        // Context, so callers outside an Activity can use it.
        Intent intent = new Intent(context, StocksAccountAndTransactionActivity.class);
        context.startActivity(intent);
    }

    //去我的股票账户列表
    public static void turn2MyAccountListActivity(Context context){
        Intent intent = new Intent(context, MyAccountMyBrokerListActivity.class);
        context.startActivity(intent);
    }

    //去我的帐户
    public static void turn2MyAccountActivity(Context context){
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }


    //去理财师详情
    public static void turn2PlannerDetialActivity(String uid,Context context){
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        // The planner id travels under the key "p_uid", and the personal home page reads it by
        // that exact key, so renaming either side breaks the lookup.
        intent.putExtra("p_uid",uid);
        context.startActivity(intent);
    }

    //去理财师列表
    public static void turn2PlannerListActivity(Activity activity){
        Intent intent = new Intent(activity, PlannerListActivity.class);
        activity.startActivity(intent);
    }

    //去超值限免列表
    public static void turn2LimitSaleActivity(Context context){
        context.startActivity(new Intent(context, BuyLimitTimeTabActivity.class));
    }

    //去新投资问答
    public static void turn2AskListActivity(Activity activity){
        Intent intent = new Intent(activity, BuyExpertAnswersAllActivity.class);
        // Attaches a fixed display string under "buy_expert_answer"; turnAskRootListActivity sends
        // the same key and value to a different screen.
        intent.putExtra("buy_expert_answer", "看问答");
        activity.startActivity(intent);
    }

    //去投资问答
    public static void turnAskRootListActivity(Context context) {
        Intent intent = new Intent(context, ExpertAnswersActivity.class);
        intent.putExtra("buy_expert_answer", "看问答");
        context.startActivity(intent);
    }

    //去计划列表
    public static void turn2PlanListActivity(Activity activity){
        Intent intent = new Intent(activity, PlanCollectActivity.class);
        // Sends the integer 7 under "UIType"; what that value selects is decided by
        // PlanCollectActivity.
        intent.putExtra("UIType",7);
        activity.startActivity(intent);
    }

    //去热门话题列表
    public static void turn2HotTopicsListActivity(Context context){
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    //去热门话题首页
    public static void turn2HotTopicHomeActivity(Context context) {
        Intent intent = new Intent(context, HotTopicActivity.class);
        context.startActivity(intent);
    }

    //去热门套餐列表
    public static void turn2HotPackageList(Activity activity){
        Intent intent = new Intent(activity, HotPkgActivity.class);
        activity.startActivity(intent);
    }

    //购买话题 - 看观点
    public static void turn2BuyLookPointSummaryActivity(Context context, String summary){
        Intent intent = new Intent(context, BuyLookPointSummaryActivity.class);
        // The summary text is passed as given, so a null summary arrives as a null extra.
        intent.putExtra("summary", summary);
        context.startActivity(intent);
    }

    //去观点列表
    public static void turn2ViewListActivity(Context context){
        // Targets the same screen as turn2BuyLookPointSummaryActivity, but sends a "title" extra
        // instead of "summary". The Intent is built by copying a freshly built inner Intent.
        Intent viewListIntent = new Intent(new Intent(context, BuyLookPointSummaryActivity.class));
        viewListIntent.putExtra("title", "观点");
        context.startActivity(viewListIntent);
    }

    //去观点24小时
    public static void turn2View24Activity(Context context){
        context.startActivity(new Intent(context, TwentyFourHourHotPointActivity.class));
    }

    //去刷观点
    public static void turn2ViewActivity(Context context){
        Intent intent = new Intent(context, LookPointActivity.class);
        intent.putExtra("buy_look_point", "刷观点");
        context.startActivity(intent);
    }

    //去券商列表
    public static void turn2BrokerListActivity(Activity activity){
        Intent intent = new Intent(activity, MyAccountBrokerListActivity.class);
        // Passes "type" as 1; turnUserStock opens the same broker list without this extra.
        intent.putExtra("type",1);
        activity.startActivity(intent);
    }

    /**
     * Wraps the id in an MAskModel, setting both q_id and id to it, and passes the model as an
     * object extra. That only compiles because MAskModel is Serializable or Parcelable. The screen
     * is started for a result with request code 1200, so any reply reaches that code in the
     * calling Activity's onActivityResult.
     */
    public static void turn2AskDetailActivity(String id,Activity activity){
        Intent it = new Intent(activity, DetailActivity.class);
        MAskModel model = new MAskModel();
        model.setQ_id(id);
        model.setId(id);
        it.putExtra("isOwner", true);
        it.putExtra("askModel", model);
        it.putExtra("type", 2);
        it.putExtra("UIType",1);
        activity.startActivityForResult(it, 1200);
    }


    /**
     * The model is built only to hold the id. What the detail screen gets is the pkg_id string,
     * stored under "point_data" through putSerializable, which works because String is
     * Serializable.
     */
    public static void turn2PkgDetailActivity(String id, Activity activity){
        MPkgModel model = new MPkgModel();
        model.setId(id);
        model.setPkg_id(id);
        Intent intent = new Intent(activity, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", model.getPkg_id());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void turn2TalkTopicDetailActivity(String topicId,Activity activity) {
        Intent intent = new Intent(activity, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        // The topic name is sent as an empty string, so the detail screen starts with only the id
        // and the more-menu flag.
        intent.putExtra("topic_name", "");
        intent.putExtra("hasMoreMenu", true);
        activity.startActivity(intent);
    }

    /**
     * Only plannerId reaches the target, wrapped in an MPlanerModel under "planerModel" together
     * with FromWhere set to 5.
     */
    public static void  turn2PlanerDetailActivity(String plannerId,String info,Activity activity){
        Intent intent = new Intent(activity, PlannerDetailActivity.class);
        MPlanerModel model = new MPlanerModel();
        model.setPln_id(plannerId);
        intent.putExtra("planerModel", model);
        intent.putExtra("FromWhere", 5);
        activity.startActivity(intent);
    }

    public static void turn2ViewDetailActivity(String viewId,String title,Activity activity){
        // Any exception from building or starting the Intent is printed and swallowed, so the
        // caller never learns that navigation failed.
        try {
            Intent it = new Intent(activity, DetailActivity.class);
            it.putExtra("v_id", viewId);
            // A null title is turned into an empty string, so the detail screen always receives a
            // non-null "title". The result comes back with request code 1111.
            it.putExtra("title", title == null ? "" : title);
            it.putExtra("type", 1);
            activity.startActivityForResult(it, 1111);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that opens the view detail with an empty title.
     */
    public static void turn2ViewDetailActivity(String viewId,Activity activity){
        turn2ViewDetailActivity(viewId,"",activity);
    }

    //我的订单
    public static void turn2UserOrdersActivity(Context context){
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    //我关注的理财师
    public static void turn2UserPlannersActivity(Context context){
        Intent intent = new Intent(context, UserLcsActivity.class);
        context.startActivity(intent);
    }

    //我的计划
    public static void turn2UserplansActivity(Context context){
        Intent intent = new Intent(context, UserPlanNewActivity.class);
        context.startActivity(intent);
    }

    //我的问答
    public static void turn2JUserAsksActivity(Context context){
        Intent intent = new Intent(context, UserAnswerActivity.class);
        context.startActivity(intent);
    }


    /**
     * Routes a trade request. It checks the stored phone number first, then fetches the user's
     * broker accounts and chooses among the account, broker login, broker list and account-opening
     * screens based on the response.
     */
    public static void turnUserStock(final Activity activity) {
        // -->交易
        VMLUserModel userInfo = UserUtil.getUserInfo(activity);
        // When no user info is stored, phone stays empty, so the check below sends the user to
        // MyAccountActivity without any network call.
        String phone ="";
        if (userInfo!=null){
            phone=userInfo.getUser().getPhone();
        }
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNumber(phone)) {
            Intent it = new Intent(activity, MyAccountActivity.class);
            activity.startActivity(it);
            return;
        }
        // The request is tagged with this class's simple name. The callback runs later and uses
        // the captured activity to start the next screen.
        BrokerApi.getMyBrokerList(ActivityTurn2Control.class.getSimpleName(), new ResponseCallback<VMMyBrokerModel>() {
            @Override
            public void onSuccess(VMMyBrokerModel broker) {
                // The casts assume the model returns ArrayList instances for both the complete and
                // the underway lists.
                ArrayList<BrokerModel> complete = (ArrayList<BrokerModel>) broker.getComplete();
                ArrayList<BrokerModel> auditing = (ArrayList<BrokerModel>) broker.getUnderway();
                if (null != complete && complete.size() > 0) {
                    // Only the first completed broker account is examined. The ones after it play
                    // no part in routing.
                    BrokerModel brokerModel = complete.get(0);
                    // With user_status "3" the user goes to the broker login screen. With any
                    // other status on a completed account, the user goes to the broker list.
                    if ("3".equals(brokerModel.getUser_status())) {
                        Intent intent = new Intent(activity, MyAccountBrokerLoginActivity.class);
                        intent.putExtra("broker_uid", brokerModel.getBroker_uid());
                        intent.putExtra("code", brokerModel.getCode());
                        // The login URL comes from interface_info.h5_login.url when both objects
                        // exist, otherwise from interfaces.h5_login, otherwise it is an empty
                        // string.
                        intent.putExtra("broker_login_url", brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_login() != null ? brokerModel.getInterface_info().getH5_login().getUrl() : (brokerModel.getInterfaces() != null ? brokerModel.getInterfaces().getH5_login() : ""));
                        activity.startActivity(intent);
                    } else {
                        Intent it = new Intent(activity, MyAccountBrokerListActivity.class);
                        activity.startActivity(it);
                    }
                } else if (null != auditing && auditing.size() > 0) {
                    // No completed account but at least one under way: the user goes to the broker
                    // list.
                    Intent it = new Intent(activity, MyAccountBrokerListActivity.class);
                    activity.startActivity(it);
                } else if (null != auditing && auditing.size() > 0) {
                    Intent it = new Intent(activity, MyAccountActivity.class);
                    activity.startActivity(it);
                } else {
                    // With both lists empty, the phone is read again from the stored user info
                    // instead of reusing the earlier local value. The result picks between the
                    // account screen and the account-opening screen.
                    String phone = UserUtil.getUserInfo(activity).getUser().getPhone();
                    if (TextUtils.isEmpty(phone) && !StringUtils.isMobileNumber(phone)) {
                        Intent it = new Intent(activity, MyAccountActivity.class);
                        activity.startActivity(it);
                    } else {
                        Intent it = new Intent(activity, StocksAccountAndTransactionActivity.class);
                        activity.startActivity(it);
                    }
                }
            }

            @Override
            public void onFailure(int i, String e) {
                // The failure message from the request is shown as a toast using the application
                // instance rather than the activity.
                ToastUtils.showToast(LCSApp.getInstance(), e);
            }
        });
    }


    //去虚拟账户
    public static void turn2RechargeActivity(Context context) {
        Intent it = new Intent(context, MyVirtualAccountActivity.class);
        context.startActivity(it);
    }

    //去话题详情
    public static void turn2TalkDetailActivity(Activity activity, Map<String,String> map) {
        // Every map entry becomes a string extra with the same key. The map must be non-null,
        // because entrySet() on null throws NullPointerException.
        Set<Map.Entry<String, String>> set = map.entrySet();
        Intent intent = new Intent(activity, TalkDetailActivity.class);
        for (Map.Entry<String, String> entry : set) {
            intent.putExtra(entry.getKey(),entry.getValue());
        }
        activity.startActivity(intent);
    }

    //去开户交易
    public static void turn2AccountOpenTranscationActivity(Activity activity){
        Intent intent = new Intent(activity, StocksAccountAndTransactionActivity.class);
        activity.startActivity(intent);
    }

    //去我的股票账户登陆
    public static void turn2MyAccountLoginActivity(BrokerModel brokerModel,Activity activity){
        // The trade URL is taken from interface_info.h5_trade_buy.url when both objects exist, and
        // falls back to interfaces.h5_trade_buy.
        String trade_url = "";
        if (brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_trade_buy() != null) {
            trade_url = brokerModel.getInterface_info().getH5_trade_buy().getUrl();
        } else if (brokerModel.getInterfaces() != null) {
            trade_url = brokerModel.getInterfaces().getH5_trade_buy();
        }
        // An empty URL means no navigation happens and a toast is shown instead.
        if (!TextUtils.isEmpty(trade_url)) {
            Intent intent = new Intent(activity, MyAccountBrokerLoginActivity.class);
            Bundle bundle = new Bundle();
            // Only trade_url is passed here. The login path in turnUserStock sends broker_uid,
            // code and broker_login_url instead.
            bundle.putString("trade_url", trade_url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
        }
    }

    //去股票详情
    public static void turn2StockDetailActivity(Context context, String stockCode) {
        // Delegates entirely, so the extras and flags are whatever StockDetailNavHelper sets.
        StockDetailNavHelper.startStockDetailActivity(context, stockCode);
    }

    //去投顾课堂
    public static void turn2InfinityCourseActivity(Context context,Map map){
        // Builds an ARouter Postcard for the course route path. The route is resolved at
        // navigation time, so this class needs no reference to the target screen's class.
        Postcard postcard = ARouter.getInstance()
                .build("/course/infinity/page");

        if(map!=null){
            // The raw Map is treated as String to String. A non-String key or value fails with
            // ClassCastException when it is passed to withString.
            Set<Map.Entry<String,String>> set = map.entrySet();
            for (Map.Entry<String,String> entry : set){
                postcard.withString(entry.getKey(),entry.getValue());
            }
        }
        // A null map skips the loop, so the page opens with no extras.
        postcard.navigation(context);
    }

    //去板块详情
    public static void turn2BKDetailActivity(Context context, String bk_code) {
        if (bk_code != null) {

            // A leading two-letter prefix of "gn", "hy" or "dy" is removed before sending. For
            // example, "hy0001" becomes "0001", while "sz0001" is passed unchanged and "gn" alone
            // becomes an empty string.
            if (bk_code.startsWith("gn") || bk_code.startsWith("hy") || bk_code.startsWith("dy")) {
                bk_code = bk_code.substring(2);
            }

            Intent intent = new Intent(context, InPlateRankActivity.class);
            intent.putExtra("plate_key", bk_code);
            context.startActivity(intent);
        } else {
            // A null code shows a toast and starts nothing.
            ToastUtils.showToast("代码有误！");
        }
    }

    public static void turn2DynamicDetailActivity(Context context, String dynamicId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        // The id is sent under "dynamicId" exactly as given, with no null check.
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    public static void turn2CircleActivity(Context context, String circleId) {
        Intent intent = new Intent(context, CircleActivity.class);
        // The circle id is sent under "param_circle_id", the key CircleActivity reads.
        intent.putExtra("param_circle_id", circleId);
        context.startActivity(intent);
    }

    public static void turn2AudioDetailActivity(Context context, String id, String collegeId) {
        Intent intent = new Intent(context, AudioDetailActivity.class);
        intent.putExtra("id", id);
        // The collegeId argument is sent under the key "title", alongside the id under "id".
        intent.putExtra("title", collegeId);
        context.startActivity(intent);
    }
}
