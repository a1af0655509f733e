/*
 * Turns a tap on a promoted entry into analytics events and a screen change. onClick first records
 * a statistic keyed by the source string through addStatisticBySource and fires the optional
 * onClicked callback. It then reads the TalkTopModel's type to pick a destination, passing the
 * model's relation id, title, summary, url or android payload on as intent extras or helper
 * arguments. Most branches also log a header-shortcut event through doEventTrack, which, like the
 * source-specific tracking in onClick, stays silent for FINANCE_USER_PROMOTE. The private turn2
 * helpers build the intents, and getMyBrokers makes an asynchronous broker-list request before
 * choosing an account screen.
 */
package com.sina.licaishi.ui.view.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qihoo360.replugin.RePlugin;
import com.tortatec.EventTrack;
import com.tortatec.SensorAction;
import com.sina.lcs.aquote.home.HotStocksForesightActivity;
import com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.activity.BuyExpertAnswersAllActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.HotCommentStockActivity;
import com.sina.licaishi.ui.activity.HotPkgActivity;
import com.sina.licaishi.ui.activity.HotQuestionActivity;
import com.sina.licaishi.ui.activity.HotTalkListActivity;
import com.sina.licaishi.ui.activity.LcsTypeListActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.LookPointActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MostAnswerPlannerActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.ReportActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.activity.TopicListActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.PluginUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circlelist.activity.CircleHomeActivity;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BannerClickListener implements View.OnClickListener {

    /**
     * The item being clicked; its type selects the branch in onClick. A null model skips the
     * source-specific events and all navigation, while the source statistic and the callback still
     * run because they come before the null check.
     */
    protected TalkTopModel model;
    /**
     * Used to start every destination and, in the "user" and "es_selection" paths, cast to
     * MainTabActivity or Activity, so those two branches need an Activity context of that kind.
     */
    protected Context mContext;
    /**
     * Numeric origin of the click; onClick hands it to doEventTrack as a string, so a value of 3
     * is logged as position "3".
     */
    protected int from;
    /**
     * Source key. When null, addStatisticBySource and the source-specific EventTrack calls are
     * both skipped; when it equals one of the constants below, it selects a statistic code.
     */
    protected String mSource;
    /**
     * Optional callback, assigned by the constructor that takes an onClicked; when present it is
     * invoked on every click before the model is examined.
     */
    BannerClickListener.onClicked monClicked;
    /**
     * Stays 0 unless the constructor taking an int position sets it.
     */
    private int position;
    /**
     * Source keys passed in as mSource. Every one except FINANCE_USER_PROMOTE maps to exactly one
     * statistic code in addStatisticBySource; for example FINDFRAGMENT_LAY_ONE records LCS_3006
     * and FINANCE_BANNER records LCS_3202.
     */
    public static final String FINDFRAGMENT_HEADER = "findfragment_header";
    public static final String FINDFRAGMENT_LAY_ONE = "findfragment_lay_one";
    public static final String FINDFRAGMENT_LAY_TWO = "findfragment_lay_two";
    public static final String FINDFRAGMENT_LAY_THREE = "findfragment_lay_three";
    public static final String FINDFRAGMENT_LAY_FOUR = "findfragment_lay_four";
    public static final String FINDFRAGMENT_LAY_FIVE = "findfragment_lay_five";
    public static final String FINDFRAGMENT_LAY_SIX = "findfragment_lay_six";
    public static final String FINDFRAGMENT_LAY_SEVEN = "findfragment_lay_seven";
    public static final String FINDFRAGMENT_LAY_EIGHT = "findfragment_lay_eight";
    public static final String FIND_ACTIVITY_ONE = "find_activity_one";
    public static final String FIND_ACTIVITY_TWO = "find_activity_two";
    public static final String FIND_ACTIVITY_THREE = "find_activity_three";
    public static final String FIND_ACTIVITY_FOUR = "find_activity_four";
    public static final String FINANCE_BANNER = "finance_banner";
    public static final String FINANCE_PROMOTE = "finance_promote";
    /**
     * Has no case in addStatisticBySource; instead it turns off the EventTrack calls in onClick
     * and in doEventTrack.
     */
    public static final String FINANCE_USER_PROMOTE = "finance_user_promote";

    /**
     * Base constructor that the others chain to. It leaves mSource and monClicked null, so a click
     * on a listener built this way records no source statistic and calls no callback.
     */
    public BannerClickListener(Context context, TalkTopModel model1, int from) {
        model = model1;
        mContext = context;
        this.from = from;
    }

    /**
     * Adds a source key, which enables the source statistic and source-specific tracking on click.
     */
    public BannerClickListener(Context context, TalkTopModel model1, int from, String source) {
        this(context, model1, from);
        this.mSource = source;
    }

    /**
     * Adds both a source key and a callback fired at the start of each click.
     */
    public BannerClickListener(Context context, TalkTopModel model1, int from, String source, BannerClickListener.onClicked l) {
        this(context, model1, from);
        this.mSource = source;
        this.monClicked = l;
    }

    /**
     * Adds a source key and a position; no callback is set.
     */
    public BannerClickListener(Context context, TalkTopModel model1, int from, String source, int position) {
        this(context, model1, from);
        this.mSource = source;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This enter call and the exit call after the catch bracket the click for tracing; because
        // the exit sits after the catch, a failure caught inside the try still reaches it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Runs before the model null check, so a source statistic is recorded even when there is
        // nothing to open.
        if(mSource != null) addStatisticBySource(mSource);
        if (monClicked != null) {

            // Fires before any navigation and even when the model is null or its type matches no
            // case.
            monClicked.onSuccess();
        }
        // Any exception raised while dispatching is caught below and printed, so the click simply
        // does nothing more: a null type makes the string switch throw NullPointerException, a
        // wrong context type throws ClassCastException, and a non-numeric rank id throws
        // NumberFormatException.
        try {
            if(model != null) {
                String type = model.getType();
                String relationId = model.getRelation_id();
                String title = model.getTitle();
                String summary = model.getSummary();
                String url = model.getUrl();
                String android = model.getAndroid();
                // Source-specific events fire only for a non-null source other than
                // FINANCE_USER_PROMOTE; an unlisted source logs nothing here. Four of the five
                // events also carry the model title.
                if (mSource != null && !mSource.equals(FINANCE_USER_PROMOTE)) {
                    if (mSource.equals("click_course_banner")) {
                        EventTrack.getInstance().add("element_content", "课程聚合页-banner").add("page_title", "课程聚合页").add("message_title", model.getTitle()).track();
                    } else if (mSource.equals("click_course_live")) {
                        EventTrack.getInstance().add("element_content", "课程聚合页-直播条目").add("page_title", "课程聚合页").add("message_title", model.getTitle()).track();
                    } else if (mSource.equals("click_course_welfare")) {
                        EventTrack.getInstance().add("element_content", "课程聚合页-限时福利").add("page_title", "课程聚合页").add("message_title", model.getTitle()).track();
                    } else if (mSource.equals("click_wd_course")) {
                        EventTrack.getInstance().add("element_content", "课程聚合页-底部广告").add("page_title", "课程聚合页").add("message_title", model.getTitle()).track();
                    } else if (mSource.equals("bwgs_channel_banner")) {
                        EventTrack.getInstance().add("element_content", "大赛异形banner").track();
                    }
                }
                // Dispatch on the model type. An unknown type matches no case, so nothing opens,
                // although the statistic and callback above have already run. Most cases call
                // doEventTrack first; among those that skip it are "viewdetail", "view",
                // "package", "topic", "plan", "ask" and "list".
                switch (type) {
                    case "link":
                        doEventTrack(model.getTitle(), from + "");
                        // A url containing LotteryHomePage opens LinkDetailActivity with sharing
                        // and closing turned off and a fixed, forced title; any other url goes
                        // through the generic link helper with the model title and summary. A null
                        // url throws here and ends in the catch.
                        if (url.contains("LotteryHomePage")) {
                            Intent intent = new Intent(mContext,LinkDetailActivity.class);
                            intent.putExtra("base_url",url);
                            intent.putExtra("isShowShare",false);
                            intent.putExtra("isClose",false);
                            intent.putExtra("titleEtf","幸运大转盘");
                            intent.putExtra("titleForce",true);
                            mContext.startActivity(intent);
                        } else {
                            ActivityUtils.turn2LinkDetailActivity(mContext, url, title, summary, true);
                        }
                        break;

                    case "viewdetail":
                        // relationId is used as the view id; the helper opens DetailActivity with
                        // type 1, whereas "ask" opens the same activity with type 2.
                        turn2ViewDetailActivity(mContext, relationId, title);
                        break;

                    case "view":
                        // "view" and "viewroot" open the same screen with the same extra; only
                        // "viewroot" logs through doEventTrack.
                        Intent it = new Intent(mContext, LookPointActivity.class);
                        it.putExtra("buy_look_point", title);
                        mContext.startActivity(it);
                        break;

                    case "view24":
                        ActivityTurn2Control.turn2View24Activity(mContext);
                        break;

                    case "package":
                        turn2PkgDetailActivity(mContext, relationId);
                        break;

                    case "topic":
                        turn2TalkTopicDetailActivity(mContext, relationId);
                        break;

                    case "hottopics":
                        ActivityTurn2Control.turn2HotTopicsListActivity(mContext);
                        break;

                    case "plan":
                        // "plan" builds a PlannerDetailActivity intent here, while "planner" below
                        // goes through ActivityTurn2Control, both keyed by relationId.
                        turn2PlanerDetailActivity(mContext, relationId);
                        break;

                    case "ask":
                        turn2AskDetailActivity(mContext, relationId);
                        break;

                    case "draw":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityUtils.turn2LotteryActivity(mContext, title);
                        break;

                    case "askroot":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityTurn2Control.turnAskRootListActivity(mContext);
                        break;

                    case "views":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityTurn2Control.turn2ViewListActivity(mContext);
                        break;

                    case "plans":
                        doEventTrack(model.getTitle(), from + "");
                        // "plans" and "plan_rank" both open PlanActivity with TYPE_PLAN; only
                        // "plans" adds UIType 7.
                        Intent intent = new Intent(mContext, PlanActivity.class);
                        intent.putExtra(PlanActivity.TYPE_DES, PlanActivity.TYPE_PLAN);
                        intent.putExtra("UIType", 7);
                        mContext.startActivity(intent);
                        break;
                    case "planner":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityTurn2Control.turn2PlannerDetialActivity(relationId, mContext);
                        break;
                    case "viewroot":
                        doEventTrack(model.getTitle(), from + "");
                        Intent lookIntent = new Intent(mContext, LookPointActivity.class);
                        lookIntent.putExtra("buy_look_point", title);
                        mContext.startActivity(lookIntent);
                        break;
                    case "asks":
                        doEventTrack(model.getTitle(), from + "");
                        Intent answersIntent = new Intent(mContext, BuyExpertAnswersAllActivity.class);
                        answersIntent.putExtra("buy_expert_answer", title);
                        mContext.startActivity(answersIntent);
                        break;
                    case "planners":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, LcsTypeListActivity.class));
                        break;
                    case "hotpackages":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, HotPkgActivity.class));
                        break;
                    case "limitsale":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityTurn2Control.turn2LimitSaleActivity(mContext);
                        break;
                    case "userstock":
                        doEventTrack(model.getTitle(), from + "");
                        // The broker lookup runs only when UserUtil.isToLogin returns false;
                        // otherwise this case ends after logging.
                        if (!UserUtil.isToLogin(mContext)) {
                            getMyBrokers();
                        }
                        break;
                    case "hot_talk":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, HotTalkListActivity.class));
                        break;
                    case "topics":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, TopicListActivity.class));
                        break;
                    case "list":
                        // The android field carries a JSON string; a blank value opens nothing,
                        // and the parsing and the choice of screen happen in
                        // turn2PlanCollectActivity.
                        if (!StringUtils.isBlank(android)) {
                            turn2PlanCollectActivity(mContext, android);
                        }
                        break;
                    case "plan_rank":
                        doEventTrack(model.getTitle(), from + "");
                        Intent intent1 = new Intent(mContext, PlanActivity.class);
                        intent1.putExtra(PlanActivity.TYPE_DES, PlanActivity.TYPE_PLAN);
                        mContext.startActivity(intent1);
                        break;
                    case "userfund":
                        doEventTrack(model.getTitle(), from + "");
                        turn2FundDetailNewActivity(mContext, relationId);
                        break;
                    case "broker":
                        doEventTrack(model.getTitle(), from + "");
                        turn2BrokerListActivity(mContext);
                        break;
                    case "stock24":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, HotCommentStockActivity.class));
                        break;
                    case "most_answer":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, MostAnswerPlannerActivity.class));
                        break;
                    case "latest_answer":
                        doEventTrack(model.getTitle(), from + "");
                        mContext.startActivity(new Intent(mContext, HotQuestionActivity.class));
                        break;
                    case "tradetime_a":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityUtils.turn2LcsLiveActivity(mContext);
                        break;
                    case "tradetime_gso":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityUtils.turn2LcsGoldSilverActivity(mContext);
                        break;
                    case "talks":
                        ActivityUtils.turn2TalkActivity(mContext);
                        break;
                    case "coupons":
                        ActivityUtils.turn2CouponActivity(mContext);
                        break;
                    case "stocks":
                        doEventTrack(model.getTitle(), from + "");
                        // Opens MainTabActivity on tab extra 2; "course_converge" uses the same
                        // extra with 3.
                        Intent stocksIntent = new Intent(mContext, MainTabActivity.class);
                        stocksIntent.putExtra("current_tab_extra", 2);
                        mContext.startActivity(stocksIntent);
                        break;
                    case "stock":
                        ActivityUtils.turn2SearchResultActivity(mContext, relationId);
                        break;
                    case "user":
                        ((MainTabActivity) mContext).trun2HostItemById(4);
                        break;
                    case "recharge":
                        ActivityTurn2Control.turn2RechargeActivity(mContext);
                        break;
                    case "userask":
                        ActivityTurn2Control.turn2JUserAsksActivity(mContext);
                        break;
                    case "userplan":
                        ActivityTurn2Control.turn2UserplansActivity(mContext);
                        break;
                    case "userplanner":
                        ActivityTurn2Control.turn2UserPlannersActivity(mContext);
                        break;
                    case "userorders":
                        ActivityTurn2Control.turn2UserOrdersActivity(mContext);
                        break;
                    case "coupon":
                        ActivityUtils.turn2CouponDetailActivity(mContext, relationId);
                        break;
                    case "circle":
                        // An empty or null relation id opens no circle.
                        if (!TextUtils.isEmpty(relationId)) {
                            Intent circleIntent = CircleActivity.newIntentInstance(mContext, relationId);
                            mContext.startActivity(circleIntent);
                        }
                        break;
                    case "live_index":
                        doEventTrack(model.getTitle(), from + "");
                        Intent intent2 = new Intent(mContext, CircleHomeActivity.class);
                        mContext.startActivity(intent2);
                        break;
                    case "course":
                        // "course" takes the type from the model, while "course-3", "course-5" and
                        // "course-6" fix the type to the digit after the dash; for example
                        // "course-5" passes "5", with the relation id as course_id in every case.
                        turn2CourseActivity(mContext, model.getRelation_id(), model.getCourse_type());
                        break;
                    case "course-3":
                        turn2CourseActivity(mContext, model.getRelation_id(), "3");
                        break;
                    case "course-5":
                        turn2CourseActivity(mContext, model.getRelation_id(), "5");
                        break;
                    case "course-6":
                        turn2CourseActivity(mContext, model.getRelation_id(), "6");
                        break;
                    // 服务专区
                    case "course_study":
                        doEventTrack(model.getTitle(), from + "");
                        // "course_study" and "course_mine" build the same service-area address
                        // with the user's phone appended as a query value; they differ only in
                        // page title and in that only "course_study" logs through doEventTrack.
                        String serviceAreaUrl = "https://service-area.example/frontend/index.html?fr=client_tj_android&phone="+
                                UserUtil.getUserPhone(mContext)+"#/serviceArea";
                        ActivityUtils.turn2LinkDetailActivity(mContext, serviceAreaUrl,"学课程", null,null,false,false);
                        break;
                    // 服务专区
                    case "course_mine":
                        // Reuses the serviceAreaUrl variable declared in the case above; switch
                        // cases share one scope, and it is assigned here before use, so that
                        // earlier case need not have run.
                        serviceAreaUrl = "https://service-area.example/frontend/index.html?fr=client_tj_android&phone="+
                                UserUtil.getUserPhone(mContext)+"#/serviceArea";
                        ActivityUtils.turn2LinkDetailActivity(mContext, serviceAreaUrl,"我的课程", null, null,false,false);
                        break;
                    case "course_converge":
                        Intent saleIntent = new Intent(mContext,MainTabActivity.class);
                        saleIntent.putExtra("current_tab_extra",3);
                        mContext.startActivity(saleIntent);
                        break;
                    case "hot_topic_index":
                        doEventTrack(model.getTitle(), from + "");
                        ActivityTurn2Control.turn2HotTopicHomeActivity(mContext);
                        break;
                    case "ask_new":
                        doEventTrack(model.getTitle(), from + "");
                        // As with "userstock", the question screen opens only when
                        // UserUtil.isToLogin returns false.
                        if (!UserUtil.isToLogin(mContext)) {
                            MUserModel userModel = new MUserModel();
                            userModel.setAbility_industrys(getDefaultIndList());
                            // Because getDefaultIndList puts id 1 first, the question screen
                            // always opens with ind_id 1 and that entry's name.
                            MAbilityIndModel ma = userModel.getAbility_industrys().get(0);//选出第一个标签
                            Intent intent3 = new Intent(mContext, BlinedAskQuestionActivity.class);
                            intent3.putExtra("ind_id", ma.getInd_id());
                            intent3.putExtra("ind_name", ma.getName());
                            intent3.putExtra("new_tag_free", "new_tag_free");
                            intent3.putExtra("free", false);
                            intent3.putExtra("grab", true);

                            // The ask_switch extra is added only when the model supplies one, so
                            // the receiving screen sees it absent rather than null.
                            String askSwitch = model.getAsk_switch();
                            if(askSwitch != null) {
                                intent3.putExtra("ask_switch", askSwitch);
                            }

                            mContext.startActivity(intent3);
                        }
                        break;
                    case "openAccount":
                        doEventTrack(model.getTitle(), from + "");
                        // "openAccount" and "transaction" call the same protocol method and differ
                        // only in the third argument, 1 versus 3.
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToBrokerListOrTrading(mContext, true, 1, 0);
                        break;
                    case "transaction":
                        doEventTrack(model.getTitle(), from + "");
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToBrokerListOrTrading(mContext, true, 3, 0);
                        break;
                    case "trade_treemap_index":
                        doEventTrack(model.getTitle(), from + "");
                        // Unlike its neighbours, this case reaches the protocol through the
                        // application instance rather than through mContext.
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turnToStockCloudPage(mContext,0,0);
                        break;
                    case "forecast_trend":
                        doEventTrack(model.getTitle(), from + "");
                        // "forecast_trend" and "ai_diagnosis" call the same method with 2 versus
                        // 1.
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToAiAndTrendActivity(mContext,2);
                        break;
                    case "ai_diagnosis":
                        doEventTrack(model.getTitle(), from + "");
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turnToAiAndTrendActivity(mContext,1);
                        break;
                    case "playerDetail":
                        //进入选手详情
                        Map<String, String> params = new HashMap<>();
                        // The relation id becomes the account_id parameter handed to the plugin
                        // activity.
                        params.put("account_id", relationId);
                        PluginUtils.getInstance().openActivity(mContext, params, "com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity");
                        break;
                    case "sotckGodRank":
                        //选手排名
                        RePlugin.startActivity(mContext, RePlugin.createIntent("com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity")
                                .putExtra("RankType", Integer.parseInt(relationId)));
                        break;
                    case "mySimulated":
                        //模拟交易
                        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(mContext, false);
                        break;
                    case "mySimulatedGod":
                        //模拟炒股大神
                        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(mContext, true);
                        break;
                    case "godMatchReport":
                        //大赛周报
                        Intent intent3 = new Intent(mContext, ReportActivity.class);
                        mContext.startActivity(intent3);
                        break;
                    case "myInviteGod":
                        // Non-visitors open the invitation screen with SwitchConstans.PLAY_TIME as
                        // "date"; visitors get only the UserUtil.isToLogin call.
                        if (!UserUtil.isVisitor()) {
                            RePlugin.startActivity(mContext, RePlugin.createIntent("com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.ui.activity.ContestInvitationActivity")
                                    .putExtra("date", SwitchConstans.PLAY_TIME));
                        }else{
                            UserUtil.isToLogin(mContext);
                        }
                        break;
                    case "es_selection":
                        // Requires an Activity context; any other context fails the cast and is
                        // caught below.
                        ChooseStockFragmentNew.JumpToChooseStockFragment((Activity) mContext);
                        break;
                    case "hs_qianzhan":
                        mContext.startActivity(new Intent(mContext, HotStocksForesightActivity.class));
                        break;
                    case "memberplus":
                        ActivityUtils.turnMemberPlus(mContext);
                        break;
                    case "richstore":
                        ActivityUtils.turnRichStore(mContext);
                        break;
                }
            }

        }catch (Exception e){
            // The failure is only printed; no message reaches the user and the exit trace call
            // below still runs.
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * 获取默认提问标签
     */
    private List<MAbilityIndModel> getDefaultIndList() {
        // Order matters: "ask_new" reads index 0, so the first entry decides the default tag. A
        // new list is built on each call, so callers may change it freely.
        List<MAbilityIndModel> defaultLabels = new ArrayList<>();
        defaultLabels.add(new MAbilityIndModel(1,"A股"));
        defaultLabels.add(new MAbilityIndModel(3,"期货"));
        defaultLabels.add(new MAbilityIndModel(2,"基金"));
        defaultLabels.add(new MAbilityIndModel(4,"金银油"));
        defaultLabels.add(new MAbilityIndModel(6,"美股"));
        defaultLabels.add(new MAbilityIndModel(7,"港股"));
        defaultLabels.add(new MAbilityIndModel(8,"保险"));
        defaultLabels.add(new MAbilityIndModel(5,"其他理财"));
        return defaultLabels;
    }

    /**
     * Records one statistic per recognised source; unlisted sources, FINANCE_USER_PROMOTE among
     * them, record nothing. It runs before onClick checks the model.
     */
    private void addStatisticBySource(String source) {
        switch (source) {
            case FINDFRAGMENT_HEADER:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3000.getCode());
                break;
            case FINDFRAGMENT_LAY_ONE:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3006.getCode());
                break;
            case FINDFRAGMENT_LAY_TWO:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3007.getCode());
                break;
            case FINDFRAGMENT_LAY_THREE:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3008.getCode());
                break;
            case FINDFRAGMENT_LAY_FOUR:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3009.getCode());
                break;
            case FINDFRAGMENT_LAY_FIVE:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3010.getCode());
                break;
            case FINDFRAGMENT_LAY_SIX:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3011.getCode());
                break;
            case FINDFRAGMENT_LAY_SEVEN:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3012.getCode());
                break;
            case FINDFRAGMENT_LAY_EIGHT:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3013.getCode());
                break;
            case FIND_ACTIVITY_ONE:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3023.getCode());
                break;
            case FIND_ACTIVITY_TWO:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3024.getCode());
                break;
            case FIND_ACTIVITY_THREE:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3025.getCode());
                break;
            case FIND_ACTIVITY_FOUR:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3026.getCode());
                break;
            case FINANCE_BANNER:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3202.getCode());
                break;
            case FINANCE_PROMOTE:
                StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_3208.getCode());
                break;
            // These two sources also open their screen from here, after a sensor action is sent,
            // and onClick then still dispatches on the model type as usual.
            case "es_selection":
                ModuleProtocolUtils.getCommonModuleProtocol(mContext).getSensorStatisticEvent().action(SensorAction.ACTION_click_dkxg);//点击独家选股模块
                ChooseStockFragmentNew.JumpToChooseStockFragment((Activity) mContext);
                break;
            case "hs_qianzhan":
                ModuleProtocolUtils.getCommonModuleProtocol(mContext).getSensorStatisticEvent().action(SensorAction.ACTION_click_rgqz);
                mContext.startActivity(new Intent(mContext, HotStocksForesightActivity.class));
                break;
        }
    }

    /**
     * Returns early without a model. FINANCE_USER_PROMOTE.equals(mSource) tolerates null, so a
     * listener with no source still logs. Every event uses the same element label and page title
     * whatever the source, with position taken from the argument, e.g. "2" when from is 2.
     */
    private void doEventTrack(String message_title, String position) {
        if(model == null) return;
        if(!FINANCE_USER_PROMOTE.equals(mSource)) {
            EventTrack.getInstance().add("element_content", "首页头部快捷入口").
                    add("message_title", message_title).add("position", position).
                    add("page_title", "首页").track();
        }
    }

    /**
     * The local model holds the user info and hides the field of the same name. With no user info
     * the phone stays empty, and an empty or non-mobile phone sends the user to
     * turn2MyAccountActivity without any request.
     */
    private void getMyBrokers() {
        String phone = "";
        VMLUserModel model = UserUtil.getUserInfo(mContext);
        if (model != null) {
            phone = model.getUser().getPhone();
        }
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNumber(phone)) {
            ActivityTurn2Control.turn2MyAccountActivity(mContext);
            return;
        }
        // The request is tagged with this class's simple name; the outcome arrives later through
        // the listener, so this method returns before any screen opens.
        BrokerApi.getMyBrokerList(BannerClickListener.class.getSimpleName(), new RequestListener<VMMyBrokerModel>() {
            @Override
            public void onSuccess(VMMyBrokerModel model) {
                // Any complete or underway account opens the account list; both lists empty or
                // null open the account-opening flow. For example, zero complete and one underway
                // opens the list.
                ArrayList<BrokerModel> completeAccounts = (ArrayList<BrokerModel>) model.getComplete();
                ArrayList<BrokerModel> underWayAccount = (ArrayList<BrokerModel>) model.getUnderway();
                if ((completeAccounts != null && completeAccounts.size() > 0) || (underWayAccount != null && underWayAccount.size() > 0)) {
                    ActivityTurn2Control.turn2MyAccountListActivity(mContext);
                } else {

                    ActivityTurn2Control.turn2AccountOpenTranscationActivity(mContext);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the failure message through the application instance, so the toast does
                // not depend on mContext.
                ToastUtils.showToast(LCSApp.getInstance(), msg);
            }
        });
    }

    /**
     * Thin wrapper that passes the relation id straight on.
     */
    private static void turn2FundDetailNewActivity(Context mContext, String relationId) {
        ActivityUtils.turn2FundDetailNewActivity(mContext, relationId);
    }

    /**
     * Opens the broker list with type 1.
     */
    private static void turn2BrokerListActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyAccountBrokerListActivity.class);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }

    /**
     * Packs the course type and id into a map for ActivityTurn2Control; either value is passed as
     * given, including null when the model lacks it.
     */
    private static void turn2CourseActivity(Context mContext, String courseId, String courseType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", courseType);
        params.put("course_id", courseId);
        ActivityTurn2Control.turn2InfinityCourseActivity(mContext, params);
    }

    private static void turn2PlanCollectActivity(Context mContext, String android) {

        try {
            // Parses the android string as a JSON object; malformed text throws JSONException,
            // which is caught at the end, so nothing opens.
            JSONObject tmpObj = NBSJSONObjectInstrumentation.init(android);
            if (tmpObj != null) {
                String type = tmpObj.optString("type", "");
                String _category = tmpObj.optString("category", "");
                // A missing subclass defaults to -1; a category other than "new" (UIType 4) or
                // "running" (UIType 5) leaves _uitype at -1. Either default stops the launch
                // below.
                int subClass = tmpObj.optInt("subclass", -1);
                int _uitype = -1;
                if (!StringUtils.isBlank(_category)) {
                    switch (_category) {
                        case "new":
                            _uitype = 4;
                            break;
                        case "running":
                            _uitype = 5;
                            break;
                    }
                }

                // Both values must be set. For example {"category":"new","subclass":2} opens
                // PlanCollectActivity with UIType 4 and subclass 2, while
                // {"category":"closed","subclass":2} opens nothing.
                if (_uitype != -1 && subClass != -1) {
                    Intent intent = new Intent(mContext, PlanCollectActivity.class);
                    intent.putExtra("from", "banner");
                    intent.putExtra("UIType", _uitype);
                    intent.putExtra("subclass", subClass);
                    mContext.startActivity(intent);
                }


            }
        } catch (JSONException e) {
            // Only printed; the click then ends without navigation.
            e.printStackTrace();
        }
    }

    /**
     * Puts the same id in both the question id and the model id, and marks the viewer as owner;
     * type 2 makes DetailActivity show an ask, whereas turn2ViewDetailActivity uses type 1.
     */
    private void turn2AskDetailActivity(Context mContext, String id) {
        Intent intent = new Intent(mContext, DetailActivity.class);
        MAskModel model1 = new MAskModel();
        model1.setQ_id(id);
        model1.setId(id);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", model1);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        mContext.startActivity(intent);
    }

    /**
     * The package model only carries the id; the bundle gets just the id string, which is
     * Serializable, under point_data.
     */
    private static void turn2PkgDetailActivity(Context mContext, String id) {
        MPkgModel pkgModel = new MPkgModel();
        pkgModel.setId(id);
        pkgModel.setPkg_id(id);
        Intent intent = new Intent(mContext, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", pkgModel.getPkg_id());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Sends a planner model holding only the id, with FromWhere 5 telling the detail screen where
     * it was opened from.
     */
    private static void turn2PlanerDetailActivity(Context mContext, String id) {
        Intent intent = new Intent(mContext, PlannerDetailActivity.class);
        MPlanerModel model1 = new MPlanerModel();
        model1.setPln_id(id);
        intent.putExtra("planerModel", model1);//put对象注意使用serializable
        intent.putExtra("FromWhere", 5);
        mContext.startActivity(intent);
    }

    /**
     * Opens DetailActivity in view mode (type 1) with the relation id as v_id and the banner
     * title.
     */
    private static void turn2ViewDetailActivity(Context mContext, String id, String title) {
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("v_id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }

    /**
     * Opens the topic detail with the relation id and the extra menu turned on.
     */
    private static void turn2TalkTopicDetailActivity(Context mContext, String id) {
        Intent intent = new Intent(mContext, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", id);
        intent.putExtra("hasMoreMenu", true);
        mContext.startActivity(intent);
    }

    /**
     * Callback notified at the start of each click, before the model is read, whether or not a
     * screen opens afterwards.
     */
    public interface onClicked {
        void onSuccess();
    }
}
