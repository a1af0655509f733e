/*
 * Static launchers that open the app's screens from message and link handling. Each method checks
 * its Context and any required id, packs the values into Intent extras under the keys the target
 * screen expects, and starts it. Local screens start through Context.startActivity, stock-contest
 * screens through the RePlugin plugin framework or PluginUtils, and the circle screen through the
 * common module protocol. No state is kept between calls, and when a guard fails the call returns
 * without starting anything.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.ui.activity.BuyLookPointActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.ExpertAnswersActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class MsgUtils extends SinaActivityUtils {

    /**
     * 计划收藏
     *
     * @param context
     */
    public static void turn2PlanCollectActivity(Context context) {
        // A null context makes the call a no-op; UIType is a fixed 7 for this entry point.
        if (context != null) {
            Intent intent = new Intent(context, PlanCollectActivity.class);
            intent.putExtra("UIType", 7);
            context.startActivity(intent);
        }
    }

    /**
     * webview标识 买看点
     *
     * @param context
     */
    public static void turn2BuyLookPointActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, BuyLookPointActivity.class);
            // The value comes from a private SharedPreferences file; when the key is absent the
            // empty-string default is still forwarded, so the screen always receives this extra.
            SharedPreferences share = context.getSharedPreferences("com.iflytek.setting",
                    Context.MODE_PRIVATE);
            intent.putExtra("buy_look_point", share.getString("buy_look_point", ""));
            context.startActivity(intent);
        }
    }

    /**
     * 打开pkg页面
     *
     * @param context
     * @param point_data
     */
    public static void turn2PkgDetailActivity(Context context, String point_data) {
        // A null or empty point_data skips the launch; the string goes in through a Bundle as a
        // Serializable and is merged into the intent extras.
        if (context != null && !TextUtils.isEmpty(point_data)) {
            Intent intent = new Intent(context, PkgDetailActivity.class);
            Bundle pkgParas = new Bundle();
            pkgParas.putSerializable("point_data", point_data);
            intent.putExtras(pkgParas);
            context.startActivity(intent);
        }
    }

    /**
     * 打开VIEW详情页
     *
     * @param context
     * @param v_id
     */
    public static void turn2ViewDetailActivity(Context context, String v_id) {
        if (context != null && !TextUtils.isEmpty(v_id)) {
            // Unlike the plain launchers, failures while building or starting the intent are
            // caught and only printed, so the caller never sees them.
            try {
                Intent v_intent = new Intent(context, DetailActivity.class);
                v_intent.putExtra("v_id", v_id);
                // DetailActivity serves more than one kind of detail: type 1 is used here, and
                // type 2 with an askModel in turn2AskDetailActivity.
                v_intent.putExtra("type", 1);  // view详情点击进入
                context.startActivity(v_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打开计划师详情页
     *
     * @param context
     * @param pln_id
     */
    public static void turn2PlanerDetailActivity(Context context, String pln_id) {
        if (context != null && !TextUtils.isEmpty(pln_id)) {
            try {
                Intent p_intent = new Intent(context, PlannerDetailActivity.class);
                // Only pln_id is set on the model, so the detail screen receives an otherwise
                // empty MPlanerModel together with FromWhere 5.
                MPlanerModel planerModel = new MPlanerModel();
                planerModel.setPln_id(pln_id);
                p_intent.putExtra("planerModel", planerModel);
                p_intent.putExtra("FromWhere", 5);
                context.startActivity(p_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开计划师聊天
     *
     * @param context
     * @param cmn_id
     * @param relation_id
     */
    public static void turn2PlanTalkActivity(Context context, String cmn_id, String relation_id) {
        // Both ids must be non-empty, or the call returns without starting anything.
        if (context != null && !TextUtils.isEmpty(cmn_id) && !TextUtils.isEmpty(relation_id)) {
            try {
                Intent p_intent = new Intent(context, TalkDetailActivity.class);
                p_intent.putExtra("cmn_id", cmn_id);
                p_intent.putExtra("cmn_type", 1);  // 计划师
                p_intent.putExtra("click_type", 1);
                p_intent.putExtra("relation_id", relation_id);
                context.startActivity(p_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开计划师动态页
     */
    public static void turn2PlanDynamicActivity() {
    }

    /**
     * 打开问答详情页
     *
     * @param context
     * @param question_id
     */
    public static void turn2AskDetailActivity(Context context, String question_id) {
        if (context != null && !TextUtils.isEmpty(question_id)) {
            Intent q_intent = new Intent(context, DetailActivity.class);
            // The same id fills both q_id and id, so whichever field the detail screen reads holds
            // the question id.
            MAskModel askModel = new MAskModel();
            askModel.setQ_id(question_id);
            askModel.setId(question_id);
            q_intent.putExtra("isOwner", true);
            q_intent.putExtra("askModel", askModel);
            q_intent.putExtra("type", 2);
            // isOwner true and UIType 1 are fixed for every question opened this way.
            q_intent.putExtra("UIType", 1);
            context.startActivity(q_intent);
        }
    }

    /**
     * 打开打开话题详情页
     *
     * @param context
     * @param topic_id
     */
    public static void turn2TalkTopicDetailActivity(Context context, String topic_id) {
        if (context != null && !TextUtils.isEmpty(topic_id)) {
            Intent intent = new Intent(context, TalkTopicDetailActivity.class);
            intent.putExtra("topic_id", topic_id);
            intent.putExtra("hasMoreMenu", true);//有更多菜单
            context.startActivity(intent);
        }
    }

    /**
     * 打开用户个人中心
     *
     * @param context
     * @param p_uid
     */
    public static void turn2PlannerActivity(Context context, String p_uid) {
        if (context != null && !TextUtils.isEmpty(p_uid)) {
            Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
            intent.putExtra("p_uid", p_uid);
            context.startActivity(intent);
        }
    }

    /**
     * 打开搜索结果b页
     *
     * @param context
     * @param type
     */
    public static void turn2SearchResultActivity(Context context, String type) {
        if (context != null && !TextUtils.isEmpty(type)) {
            // Only the null and empty checks live here; the launch itself is delegated to
            // ActivityUtils.
            ActivityUtils.turn2SearchResultActivity(context, type);
        }
    }

    /**
     * 打开webview
     *
     * @param context
     * @param base_url
     * @param title
     * @param base_desc
     */
    public static void turn2LinkDetailActivity(Context context, String base_url, String title, String base_desc) {
        // Only base_url is required; title and base_desc may be null and are passed through as
        // they are, with base_desc under the key summary.
        if (context != null && !TextUtils.isEmpty(base_url)) {
            Intent intent = new Intent(context, LinkDetailActivity.class);
            intent.putExtra("base_url", base_url);
            intent.putExtra("title", title);
            intent.putExtra("summary", base_desc);
            context.startActivity(intent);
        }

    }

    /**
     * 打开问答列表页
     *
     * @param context
     */
    public static void turnAskRootListActivity(Context context) {
        if (context != null) {
            // The buy_expert_answer extra carries a fixed label string rather than an id.
            Intent intent = new Intent(context, ExpertAnswersActivity.class);
            intent.putExtra("buy_expert_answer", "看问答");
            context.startActivity(intent);
        }
    }

    /**
     * 打开图片链接的webview
     *
     * @param context
     * @param base_url
     * @param title
     * @param base_desc
     */
    public static void turn2ImageLinkDetailActivity(Context context, String base_url, String title, String base_desc) {
        if (context != null && !TextUtils.isEmpty(base_url)) {
            // Sends the same target and extras as turn2LinkDetailActivity, so changing one without
            // the other makes the two entry points diverge.
            Intent intent = new Intent(context, LinkDetailActivity.class);
            intent.putExtra("base_url", base_url);
            intent.putExtra("title", title);
            intent.putExtra("summary", base_desc);
            context.startActivity(intent);
        }
    }

    /**
     * 打开计划直播间
     *
     * @param context
     */
    public static void turn2LcsLiveActivity(Context context) {
    }

    /**
     * 打开计划黄金直播间
     *
     * @param context
     */
    public static void turn2LcsGoldSilverActivity(Context context) {
    }

    /**
     * 打开提现页面
     *
     * @param context
     */
    public static void turn2CashMainActivity(Context context) {
        // The context is handed on unchecked.
        ActivityUtils.turn2CashMainActivity(context);
    }

    /**
     * 打开邀请函页面
     *
     * @param context
     */
    public static void turn2ContestInvitationActivity(Context context) {
        // Starts the contest invitation screen inside the named plugin by package and class name
        // and passes SwitchConstans.PLAY_TIME as the date extra; the context is not checked for
        // null.
        RePlugin.startActivity(context, RePlugin.createIntent("com.sina.lcs.stockcontest",
                "com.sina.lcs.stockcontest.ui.activity.ContestInvitationActivity")
                .putExtra("date", SwitchConstans.PLAY_TIME));
    }

    /**
     * 打开问股王
     *
     * @param context
     */
    public static void turn2PlayerListRankActivity(Context context, int rankType) {
        // The plugin intent is built here but launched through PluginUtils rather than
        // RePlugin.startActivity.
        Intent intent = RePlugin.createIntent("com.sina.lcs.stockcontest",
                "com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity");
        intent.putExtra("RankType", rankType);
        PluginUtils.getInstance().openActivity(context, intent);
    }

    /**
     * 打开动态
     *
     * @param context
     * @param accountId
     */
    public static void turn2PlayerDynamicH5Activity(Context context, int accountId) {
        // Extras travel as a map for PluginUtils to apply, with accountId boxed to an Integer
        // under account_id.
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("account_id", accountId);
        PluginUtils.getInstance().openActivity(context, bundle, "com.sina.lcs.stockcontest",
                "com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity");
    }
    /**
     * 打开计划圈
     *
     * @param context
     * @param tag_id
     */
    public static void turn2LcsPersonCircleActivity(Context context, String tag_id){
        // Looks up the common module protocol for this context and lets it open the circle screen
        // for tag_id; no checks are done here.
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToCircleActivity(context,tag_id);
    }
}
