/*
 * Reports user actions to the Sensors Analytics SDK from one shared instance returned by
 * getInstance. Most event methods follow one path: getJsonObject builds a fresh JSONObject holding
 * a create_time stamp, the method adds its own fixed keys, and
 * SensorsDataAPI.sharedInstance(...).track sends it under a fixed event name, using either
 * FrameworkApp.getInstance() or a Context the caller passes. Every method that calls the SDK wraps
 * that work in a catch of Exception that prints the trace, so a failed report is lost but never
 * reaches the caller. setChannelSource uses trackInstallation instead, statistic and the action
 * overloads take the event name from the caller, and action(HashMap) passes its entries to
 * EventTrack.
 */
package com.tortatec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Only one instance exists per process: both constructors are private, and the static getInstance
 * overloads create it lazily and then keep returning it, so the identity fields below are shared
 * by every caller.
 */
public class SensorStatisticEvent {

    /**
     * 服务器对于游客的标识字段
     */
    private String user_id = "--";

    /**
     * Starts as "N" and changes only through setLogin; neither getInstance overload touches it.
     */
    private String login = "N";

    /**
     * 服务器生成的UID
     */
    private String UID = "";

    /**
     * 付费用户 0 非付费 其他 付费
     */
    private int paying_user;

    /**
     * 是否是付费会员  0 非付费 其他 付费
     */
    private int member_user;
    /**
     * Reads the stored flag; a fresh instance returns 0 because an int field starts at zero, which
     * the field's own rule counts as non-paying.
     */
    public int getPaying_user() {
        return paying_user;
    }

    /**
     * Stores the value as given with no range check, so any non-zero number, negative ones
     * included, counts as paying under the field's rule.
     */
    public void setPaying_user(int paying_user) {
        this.paying_user = paying_user;
    }

    /**
     * Returns 0 on a fresh instance, the non-member value under the field's rule, until
     * setMember_user is called.
     */
    public int getMember_user() {
        return member_user;
    }

    /**
     * No validation: for example 5 and -1 are both stored and both count as a paying member, since
     * only 0 means non-paying.
     */
    public void setMember_user(int member_user) {
        this.member_user = member_user;
    }

    /**
     * Returns "N" on a fresh instance, whichever getInstance overload created it.
     */
    public String getLogin() {
        return login;
    }

    /**
     * Stores the string exactly as passed; passing null is accepted, and getLogin then returns
     * null instead of the "N" default.
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Returns the empty string until setUID is called, so callers cannot tell "not yet set" from a
     * deliberately empty UID.
     */
    public String getUID() {
        return UID;
    }

    /**
     * Replaces the UID on the shared instance, so the new value is what every later getUID call
     * sees, from any caller.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    /**
     * Overwrites either the "--" default or the visitor id given to getInstance(String) when that
     * call created the instance; this is the only way to change it afterwards.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Set once by whichever getInstance overload runs first and never reset, so it lives for the
     * whole process.
     */
    private static SensorStatisticEvent instance;

    /**
     * Used by getInstance() and leaves user_id at its "--" default.
     */
    private SensorStatisticEvent(){
    }

    /**
     * Reached only from getInstance(String), and only when no instance exists yet.
     */
    private SensorStatisticEvent(String visitor_id){
        this.user_id = visitor_id;
    }

    /**
     * The visitor_id takes effect only if this call creates the instance: getInstance("a") then
     * getInstance("b") returns one object whose user_id is still "a", and if getInstance() ran
     * first the id stays "--" until setUser_id is called.
     */
    public static SensorStatisticEvent getInstance(String visitor_id){
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // class lock stops two threads that both saw null from each building their own object.
        if (instance == null){
            synchronized (SensorStatisticEvent.class){
                if (instance == null){
                    instance = new SensorStatisticEvent(visitor_id);
                }
            }
        }
        return instance;
    }

    /**
     * Same lazy creation as the String overload but through the no-argument constructor; whichever
     * overload runs first decides the starting user_id for the rest of the process.
     */
    public static SensorStatisticEvent getInstance(){
        // Both overloads lock on the same class object, so a call to one overload cannot build a
        // second instance while the other is creating the first.
        if (instance == null){
            synchronized (SensorStatisticEvent.class){
                if (instance == null){
                    instance = new SensorStatisticEvent();
                }
            }
        }
        return instance;
    }

    /**
     * appInstall
     * 激活数据上报
     * @param context 上下文
     */
    public void setChannelSource(Context context) {
        // This method does not call getJsonObject, so the install event carries no create_time
        // property; FirstUseTime is sent instead.
        try {
            JSONObject properties = new JSONObject();
            // If this lookup throws PackageManager.NameNotFoundException, control jumps to the
            // catch and no install event is sent at all.
            context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // ChannelUtil supplies the channel string; if it returns null, JSONObject.put removes
            // the key instead of storing a null, so $utm_source is then absent from the event.
            String channel = ChannelUtil.getChannel(context);
            String chanelCampaign = ChannelUtil.getChannel(context);
            // Keys starting with $ are the SDK's reserved preset-property names, so these fill its
            // built-in source and campaign fields rather than custom properties.
            properties.put("$utm_source",channel);
            properties.put("$utm_campaign",chanelCampaign);
            // Puts a java.util.Date object rather than a formatted string, unlike create_time
            // elsewhere, which is text from DateUtils; how the Date is serialized is left to the
            // SDK.
            properties.put("FirstUseTime",new Date());
            // trackInstallation is the SDK's install-attribution call, separate from the plain
            // track used by the event methods; it takes the caller's context rather than
            // FrameworkApp.
            SensorsDataAPI.sharedInstance(context).trackInstallation("appInstall",properties);
        } catch (Exception e) {
            // Package lookup, JSON and SDK failures all end here: the trace is printed and the
            // caller continues as if the report had been sent.
            e.printStackTrace();
        }
    }


   //----------------------------------------------------------星球点评_Star_lcs---------------------------------------
    /**
     *添加星球点评
     *lcs_name 星球中文名
     *lcs_id 星球id
     *plat   平台（ios或android）
     */
    public void add_star_lcs(String lcs_name,String lcs_id,String plat){
        // Payload is create_time from getJsonObject plus lcs_name, lcs_id and plat; a null
        // argument leaves its key out, because Android's JSONObject.put with a null value removes
        // the mapping instead of storing null.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("plat", plat);
            // FrameworkApp.getInstance() supplies the context for sharedInstance, so this can be
            // called from code that has no Activity or Context of its own.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("add_star_lcs", properties);
        } catch (Exception e) {
            // Any failure, for example a JSONException from put, is printed and dropped: the event
            // is lost and the caller carries on without knowing.
            e.printStackTrace();
        }
    }

    /**
     *浏览星球点评
     *lcs_name 星球中文名
     *lcs_id 星球id
     */
    public void view_star_lcs(String lcs_name,String lcs_id){
        // Same keys as add_star_lcs without plat: create_time, lcs_name and lcs_id, under its own
        // event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_star_lcs", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------我的圈子_guess_circle---------------------------------------

    /**
     * 圈子猜题榜
     * @param circle_id 圈子id
     * @param circle_order 点击序号
     * @param circle_name 页面来源（圈子名称）
     * @param user_name 用户名
     * @param bigdate_score 星星数
     * @param bigdate_detail json信息
     */
    public void view_guess_circle(String circle_id,int circle_order,String circle_name,String user_name,String bigdate_score,String bigdate_detail){
        // circle_order goes in as a JSON number while the other five values are strings;
        // bigdate_detail is stored as plain text, not parsed, so a JSON text such as {"a":1}
        // arrives as one quoted string value.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            // The int overload of put keeps the number type, so 3 is sent as 3, not "3".
            properties.put("circle_order",circle_order);
            properties.put("circle_name",circle_name);
            properties.put("user_name",user_name);
            properties.put("bigdate_score",bigdate_score);
            properties.put("bigdate_detail",bigdate_detail);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_guess_circle", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   //----------------------------------------------------------首页搜索框_circle_search---------------------------------------


    /**
     * 点击搜索框
     */
    public void click_circle_search(){
        // Passes getJsonObject's result straight to track, so create_time is the only property
        // this event carries.
        try {
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_circle_search",getJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索
     * @param search_keyword 搜索框关键字
     */
    public void circle_search(String search_keyword){
        // Payload is create_time and search_keyword; an empty keyword is still sent as an empty
        // string, while null drops the key.
        try {
            JSONObject properties = getJsonObject();
            properties.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击热门圈子
     * @param hot_search_keyword 热门圈子关键字
     */
    public void click_hot_circle(String hot_search_keyword){
        // Reports the tapped keyword under hot_search_keyword, the same key hot_circle,
        // hot_circle2 and click_hot_keyword use, but under its own event name so the entry points
        // stay apart.
        try {
            JSONObject properties = getJsonObject();
            properties.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_hot_circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------我的圈子tab_my_circle_list---------------------------------------

    /**
     * 浏览我的圈子列表
     * @param circle_id 圈子id
     * @param circle_order 点击序号
     */
    public void view_my_circle_list(String circle_id,int circle_order){
        // circle_order is stored as a JSON number, e.g. 2 rather than "2", matching the same-named
        // key in view_guess_circle.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("circle_order",circle_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_circle_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击“查看全部”
     */
    public void my_circle_list_viewall(){
        // No arguments and no keys beyond create_time; the event name alone records the tap.
        try {
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_circle_list_viewall",getJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------圈子详情页_circle_plan_index---------------------------------------

    /**
     * 圈子主页-计划
     * @param circle_id 圈子id
     * @param circle_name 圈子名
     */
    public void circle_plan_index(String circle_id,String circle_name){
        // circle_plan_index, circle_view_index and circle_ask_index send identical property sets
        // (create_time, circle_id, circle_name); only the event name tells the three tabs apart.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_plan_index",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子主页-观点
     * @param circle_id 圈子id
     * @param circle_name 圈子名
     */
    public void circle_view_index(String circle_id,String circle_name){
        // Same two keys as circle_plan_index, sent under the view-tab event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_view_index",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子主页-问答
     * @param circle_id 圈子id
     * @param circle_name 圈子名
     */
    public void circle_ask_index(String circle_id,String circle_name){
        // Same two keys as circle_plan_index, sent under the ask-tab event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_ask_index",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换圈子列表tab
     * @param circle_id 圈子id
     * @param type 计划/观点/问答
     */
    public void view_switch(String circle_id,String type){
        // type is passed through as the caller gives it; nothing here checks it against the
        // plan/view/ask values the doc comment lists.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_switch",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------圈子详情列表页_circle_view---------------------------------------

    /**
     * 点击圈子观点列表,进入观点详情页
     * @param view_id 观点id
     * @param circle_id 观点所在圈子id
     */
    public void circle_view(String view_id,String circle_id){
        // Payload is create_time, view_id and circle_id; circle_plan and circle_ask below mirror
        // it with plan_id and ask_id as the first key.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击圈子计划列表,进入计划详情页
     * @param plan_id 计划id
     * @param circle_id 计划所在圈子id
     */
    public void circle_plan(String plan_id,String circle_id){
        // Uses the key plan_id with an underscore, whereas Plan_list(String) and several plan
        // methods report a plan id under planid.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击圈子问答列表,进入问答详情页
     * @param ask_id 问答id
     * @param circle_id 问答所在圈子id
     */
    public void circle_ask(String ask_id,String circle_id){
        // ask_id here is the same key used by click_lcs_avatar3, click_ask_item and
        // view_my_ask_haveask, so ask ids can be joined across those events.
        try {
            JSONObject properties = getJsonObject();
            properties.put("ask_id",ask_id);
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_ask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------圈子详情页_circle_profile---------------------------------------
    /**
     * 点击更多进入圈子详细资料页
     * @param circle_id 圈子id
     */
    public void circle_profile(String circle_id){
        // Only create_time and circle_id; circle_profile_lcsprofile, circle_profile_notice,
        // circle_profile_share and circle_profile_qr send the same shape and differ only in event
        // name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 详情页lcs头像进入lcs详情页
     * @param circle_id 更多所在圈子的id
     */
    public void circle_profile_lcsprofile(String circle_id){
        // circle_id is the circle whose profile page the tap came from; no avatar or profile id is
        // recorded.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_lcsprofile",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圈子详情页-公告
     * @param circle_id 更多所在圈子的id
     */
    public void circle_profile_notice(String circle_id){
        // Same one-id payload as circle_profile under the notice event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_notice",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5.圈子详情页-切入各个tab页
     * type 计划/观点/问答
     * circle_id 圈子详细id
     */
    public void circle_profile_switch(String circle_id,String type){
        // Same two keys as view_switch but its own event name, so switches made on the profile
        // page and on the list page can be counted apart.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_switch",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 6.分享自己的圈子
     * circle_id 圈子详细id
     */
    public void circle_profile_share(String circle_id){
        // Only the circle id is sent; no share channel is recorded, unlike click_view_share or
        // click_plan_share, which add share_type.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_share",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 7.查看圈子二维码
     * @param circle_id 圈子详细id
     */
    public void circle_profile_qr(String circle_id){
        // Same one-id payload as circle_profile under the QR event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_qr",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 8.退出/加入我的圈子
     * @param circle_id 圈子详细id
     * @param type join/exit
     */
    public void circle_profile_exit_join(String circle_id,String type){
        // One event covers both directions; type carries "join" or "exit" as the caller passes it,
        // so a count of joins must filter on type.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("type",type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_profile_exit_join",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------圈子计划/观点/问答列表tab切换_ Follow_plan---------------------------------------
    /**
     * 跟单计划
     * @param create_time 创建时间
     */
    public void Follow_plan(String create_time){
        // The caller's create_time replaces the timestamp getJsonObject already put, because
        // JSONObject.put overwrites an existing key; passing "x" sends create_time "x", and
        // passing null removes create_time altogether.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            // Sent as lowercase follow_plan, the same event name follow_plan() and Follow_plan()
            // use; those two keep the generated create_time instead.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划排行
     * @param create_time 创建时间
     */
    public void Plan_rankings(String create_time){
        // As in Follow_plan(String), the argument overwrites the generated create_time;
        // plan_rankings() sends the same event name with the generated value.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_rankings",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划类型
     * @param plan_type 计划类型
     */
    public void Plan_type(String plan_type){
        // plan_type is a string here; plan_type(int) sends the same event with a numeric
        // plan_type, so the JSON type of that property depends on which overload ran.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_type",plan_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划状态
     * @param plan_state 计划状态
     */
    public void Plan_state(String plan_state){
        // One filter value, plan_state, beside create_time; lcs_planlist_* methods send a key of
        // the same name together with plan_id and plan_order.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_state",plan_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_state",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划排序
     * @param plan_sort 计划排序
     */
    public void Plan_sort(String plan_sort){
        // One filter value, plan_sort, beside create_time, passed through unchecked.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_sort",plan_sort);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_sort",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划周期
     * @param plan_period 计划周期
     */
    public void Planning_period(String plan_period){
        // The property key is plan_period and the event is planning_period; the caller's string is
        // sent as is.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_period",plan_period);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("planning_period",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计划风格
     * @param plan_style 计划风格
     */
    public void Plan_style(String plan_style){
        // One filter value, plan_style, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_style",plan_style);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_style",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击计划
     * @param planId  计划id
     */
    public void Plan_list(String planId){
        // Uses the key planid; the plan_list overloads here send one event name with keys planid,
        // none, plan_id plus plan_title, and plan_id, so the key set is what separates them.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planId);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击列表查看全部计划
     */
    public void Plan_list(){
        // No key besides create_time, so in the data this view-all tap is the plan_list event with
        // no plan id at all.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------圈子排行榜_capactity_rating---------------------------------------
    /**
     * 资金管理能力
     */
    public void Capactity_rating(){
        // The eight ranking-tab methods from here to New_talent take no arguments and differ only
        // in event name; each payload is create_time alone.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("capactity_rating",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最高收益
     */
    public void Highest_income(){
        // Ranking tab for highest income; create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("highest_income",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 风险管理
     */
    public void Risk_Management(){
        // The event name keeps the capital M, risk_Management, unlike the all-lowercase names of
        // the other ranking tabs.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("risk_Management",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逆势能力
     */
    public void Contrarian(){
        // Ranking tab event with create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("contrarian",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高胜率
     */
    public void winning_probability(){
        // Ranking tab event with create_time only; its method name already is lowercase.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("winning_probability",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 稳定表现
     */
    public void Stable_performance(){
        // Ranking tab event with create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("stable_performance",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最佳选股
     */
    public void Best_stock_selection(){
        // Ranking tab event with create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("best_stock_selection",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后起之秀
     */
    public void New_talent(){
        // Last of the eight ranking tabs; create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("new_talent",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击榜单进入lcs个人主页
     */
    public void Personal_homepage(String financial_plannerid){
        // financial_plannerid is sent under that exact key, unlike the lcs_id key most other
        // profile-entry events use for a profile id.
        try {
            JSONObject properties = getJsonObject();
            properties.put("financial_plannerid",financial_plannerid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("personal_homepage",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排行榜跟单计划
     */
    public void Follow(String planId){
        // Reports planid under the event follow, which is separate from the follow_plan events
        // sent by the Follow_plan and follow_plan methods.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planId);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 点击分享功能分享计划
     */
    public void Sharing_function(){
        // No plan id is recorded, only create_time, so counts of this event cannot be split per
        // plan.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("sharing_function",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击分享按钮进入微信分享
     */
    public void Sharing_Trading_A_shares(){
        // create_time only, under the event sharing_Trading_a_shares.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("sharing_Trading_a_shares",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排行榜进入付款界面
     */
    public void purchase(String create_time,String planid,String login_type){
        // The caller's create_time overwrites the generated one, as in Follow_plan(String);
        // Purchase below sends the same event name with the same three keys.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            properties.put("planid",planid);
            properties.put("login_type",login_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------计划详情页_other_plans---------------------------------------
    /**
     * 查看此人的其他计划
     */
    public void Other_plans(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("other_plans",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  进入付款界面
     */
    public void Purchase(String create_time,String planid,String login_type){
        // Builds the same payload as purchase: create_time from the caller, planid and login_type,
        // sent as the purchase event.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            properties.put("planid",planid);
            properties.put("login_type",login_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------立即支付——UMPAY银行卡支付_OUT3---------------------------------------

    /**
     * 二次确认
     */
    public void Two_confirmation(String planid,String login_type){
        // Payload is create_time, planid and login_type as given; no payment method is recorded
        // until Immediate_payment.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planid);
            properties.put("login_type",login_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("two_confirmation",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即付款
     * @param releation_id lcs_id或计划id
     * @param payment_type1 银行卡支付   weipay 微信支付  alipay   支付宝
     * @param order_type 1 计划2 问答3 观点
     * @param isSuccess  是否成功 y   n
     */
    public void Immediate_payment(String releation_id,String payment_type1,int order_type,String isSuccess){
        // order_type is stored as a JSON number, e.g. 1, while payment_type and isSuccess are
        // strings passed through unchecked; the parameter payment_type1 is sent under the key
        // payment_type.
        try {
            JSONObject properties = getJsonObject();
            properties.put("releation_id",releation_id);
            properties.put("payment_type",payment_type1);
            properties.put("order_type",order_type);
            properties.put("isSuccess",isSuccess);
            // immediate_payment(String, String) further down sends the same event name with only
            // lcs_id and lcs_name, so rows must be told apart by which keys are present.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("immediate_payment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //----------------------------------------------------------————我的计划_My_plan---------------------------------------

    /**
     * 进入我的计划
     */
    public void My_plan(){
        // Entry into the my-plan page; create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转计划类型
     */
    public void Plan_type2(String create_time,String planType){
        // Overwrites create_time with the caller's value and adds plan_type as a string, under the
        // event plan_type2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            properties.put("plan_type",planType);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转计划购买状态
     */
    public void Purchase_status(String purchase_statu){
        // Reports one value, under the key purchase_statu, beside create_time; the event itself is
        // purchase_status.
        try {
            JSONObject properties = getJsonObject();
            properties.put("purchase_statu",purchase_statu);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("purchase_status",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *我要说两句
     * @param planId 计划id
     */
    public void say_something(String planId){
        // Payload is create_time and planid for the comment entry on a plan.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planId);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("say_something",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交易动态
     * @param planId 计划id
     */
    public void Transaction_dynamics(String planId){
        // create_time and planid, under transaction_dynamics.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planId);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("transaction_dynamics",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 历史业绩
     * @param planId 计划id
     */
    public void Past_performance(String planId){
        // create_time and planid, under past_performance.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planId);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("past_performance",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击进入计划详情
     * @param planid 计划id
     */
    public void Plan_details(String planid){
        // create_time and planid, under plan_details.
        try {
            JSONObject properties = getJsonObject();
            properties.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_details",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击进入计划详情
     * @param planid 计划id
     */
    public void Plan_list2(String create_time,String planid){
        // Sent as plan_lcslist; the caller's create_time overwrites the generated timestamp before
        // planid is added.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            properties.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_lcslist",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 第一库点击查看全部
     */
    public void Plan__all(){
        // create_time only, under plan_click_all.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_click_all",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 第一库点击进入计划详情
     */
    public void Plan_list3(String create_time,String planid){
        // Same keys as Plan_list2, caller's create_time and planid, but sent under
        // plan_click_list.
        try {
            JSONObject properties = getJsonObject();
            properties.put("create_time",create_time);
            properties.put("planid",planid);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_click_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------------------------------------------------底部导航栏——单独查看观点锁头-【第一步】_画面儿---------------------------------------
    /**
     * 首页画面进入lcs详情
     */
    public void click_lcs_profile(String view_id,String lcs_id){
        // Payload is create_time, view_id and lcs_id; no lcs_name is recorded here, unlike
        // click_view_follow_lcs.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_profile",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页lcs 关注按钮
     */
    public void click_view_follow_lcs(String view_id,String lcs_name,String lcs_id){
        // Payload is create_time, view_id, lcs_name and lcs_id for the follow button on a view
        // card.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_follow_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 首页画面点击解锁按钮
     */
    public void click_view_unlock(String view_id){
        // One key, view_id, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_unlock",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页画面点击支付按钮进入立即支付
     */
    public void click_view_pay(String view_id){
        // One key, view_id, beside create_time, under click_view_pay.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_pay",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 首页点赞态度-踩或赞
     * type 1赞，0踩
     * view_id 观点id
     */
    public void click_up_down(String view_id,int type){
        // type is converted to text before it is stored, so 1 becomes "1" and 0 becomes "0"; other
        // int parameters in this class, such as circle_order, are stored as numbers.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("type",type+"");
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_up_down",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //-------------------------------------------------------------底部导航栏——单独查看观点锁头②-【第一步】_画面儿---------------------------------------
    /**
     * 首页单独包点击查看更多
     * @param view_id 观点id
     */
    public void click_down(String view_id){
        // One key, view_id, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_down",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //--------------------------------------------------------------底部导航栏——单独查看观点锁头②-【第二步左边】_画面儿---------------------------------------
    /**
     * 进入观点包列表
     * @param pkg_id 观点包id
     */
    public void click_viewpackage(String pkg_id){
        // The Context overload of click_viewpackage further down sends the same event name with
        // viewpackage_name and lcs_name instead of pkg_id.
        try {
            JSONObject properties = getJsonObject();
            properties.put("pkg_id",pkg_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewpackage",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------底部导航栏——单独查看观点锁头②-【第二步右边】_画面儿---------------------------------------
    /**
     * 观点包立即购买 进入立即支付
     * @param pkg_id 观点包id
     */
    public void click_buy_viewpackage(String pkg_id){
        // pkg_id beside create_time; the purchase itself is reported separately by the payment
        // events.
        try {
            JSONObject properties = getJsonObject();
            properties.put("pkg_id",pkg_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_buy_viewpackage",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 观点包立即关注
     * @param pkg_id 观点包id
     */
    public void click_follow_viewpackage(String pkg_id){
        // pkg_id beside create_time, under click_follow_viewpackage.
        try {
            JSONObject properties = getJsonObject();
            properties.put("pkg_id",pkg_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_follow_viewpackage",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------【首页跳转_find_page_view_】动态—_——查看所有观点---------------------------------------

    /**
     * 首页查看所有观点 选择期间
     * @param choose_item 期间
     */
    public void click_orderby(String choose_item){
        // click_orderby and click_choose share the key choose_item; only the event name says
        // whether it came from the period picker or the filter box.
        try {
            JSONObject properties = getJsonObject();
            properties.put("choose_item",choose_item);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_orderby",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页查看所有观点 筛选框
     * @param choose_item 期间
     */
    public void click_choose(String choose_item){
        // Same single key as click_orderby, choose_item, under click_choose.
        try {
            JSONObject properties = getJsonObject();
            properties.put("choose_item",choose_item);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_choose",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页查看所有观点 点击观点
     * @param view_id 观点id
     * @param view_order 位置
     */
    public void click_viewindex_view(String view_id,String view_order){
        // view_order is a string here, so a position is sent as text such as "4", not as the
        // number 4.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("view_order",view_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewwindex_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //----------------------------------------------------【首页跳转_find_page_lcslist】——筛选_——查看所有观点---------------------------------------

    /**
     *
     * @param item_name 期间
     */
    public void lcslist_filter(String item_name,String location_name){
        // Payload is create_time, item_name and location_name, both strings as given.
        try {
            JSONObject properties = getJsonObject();
            properties.put("item_name",item_name);
            properties.put("location_name",location_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_filter",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param lcs_id lcs_id
     */
    public void lcslist_lcs(String lcs_id,String lcs_order){
        // lcs_order is a string, so positions arrive as text; lcslist_lcs_follow sends the same
        // two keys under its own event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表lcs点击关注按钮
     * @param lcs_id lcs_id
     */
    public void lcslist_lcs_follow(String lcs_id,String lcs_order){
        // Same keys as lcslist_lcs, lcs_id and lcs_order, under lcslist_lcs_follow.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcslist_lcs_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注lcs
     * @param lcs_id lcs_id
     */
    public void lcs_follow(String lcs_id){
        // Only lcs_id, with no position, unlike lcslist_lcs_follow.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs 更多按钮进入举报，拉黑功能
     * @param button_name 按钮名称
     */
    public void lcs_more_function(String button_name){
        // button_name is the label the caller passes, sent unchecked beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("button_name",button_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_more_function",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four lcs_tab_* methods from here each report a tab switch with create_time only; their
     * event names match the method names.
     */
    public void lcs_tab_view(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plan tab switch; create_time only.
     */
    public void lcs_tab_plan(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Answer tab switch; create_time only.
     */
    public void lcs_tab_answer(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_answer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Comment tab switch; create_time only.
     */
    public void lcs_tab_comment(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_tab_comment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under lcs_badge.
     */
    public void lcs_badge(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_badge",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under lcs_introduction.
     */
    public void lcs_introduction(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_introduction",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs主页点击圈子
     * @param circle_id 圈子id
     */
    public void lcs_circle(String circle_id){
        // One key, circle_id, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * lcs_view_all_1 and lcs_view_all_2 carry only create_time, so the suffix in the event name is
     * the only thing separating the two view-all entries.
     */
    public void lcs_view_all_1(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_all_1",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view_order is text, not a number, matching click_viewindex_view.
     */
    public void lcs_view(String view_id,String view_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("view_order",view_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under lcs_view_bag.
     */
    public void lcs_view_bag(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second view-all entry; create_time only.
     */
    public void lcs_view_all_2(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_all_2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs_plan_more_1 and lcs_plan_more_2 carry only create_time; the suffix alone tells them
     * apart.
     */
    public void lcs_plan_more_1(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan_more_1",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One key, plan_id, beside create_time.
     */
    public void lcs_plan(String plan_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second plan-more entry; create_time only.
     */
    public void lcs_plan_more_2(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_plan_more_2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs_answer_more_1 and lcs_answer_more_2 carry only create_time and differ by suffix.
     */
    public void lcs_answer_more_1(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_more_1",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No answer id is sent, only create_time, so taps cannot be split per answer.
     */
    public void lcs_answer(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second answer-more entry; create_time only.
     */
    public void lcs_answer_more_2(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_more_2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under lcs_comment_more_1.
     */
    public void lcs_comment_more_1(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_more_1",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only; no comment id is recorded.
     */
    public void lcs_comment(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * lcs_comment_open and lcs_comment_close are separate events carrying create_time only, so the
     * state is in the event name.
     */
    public void lcs_comment_open(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_open",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing counterpart of lcs_comment_open; create_time only.
     */
    public void lcs_comment_close(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_close",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under lcs_comment_view.
     */
    public void lcs_comment_view(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, plan_id, beside create_time.
     */
    public void lcs_comment_plan(String plan_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_comment_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ask_price is a string, so a price such as 9.9 reaches the payload as text formatted by the
     * caller, not as a number.
     */
    public void lcs_button_ask(String lcs_id,String ask_price){
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("ask_price",ask_price);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_button_ask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, circle_id, beside create_time.
     */
    public void lcs_button_circle(String circle_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_button_circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view_bag_id is sent under that key, while the similar viewpackage events use pkg_id.
     */
    public void lcs_view_bag_follow(String view_bag_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_bag_id",view_bag_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view_bag_id beside create_time, under lcs_view_bag_buy.
     */
    public void lcs_view_bag_buy(String view_bag_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_bag_id",view_bag_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_view_bag_buy",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two lcs_answerlist_quickask overloads send the same event: this one with view_id and
     * view_order, the no-argument one with create_time alone.
     */
    public void lcs_answerlist_quickask(String view_id,String view_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("view_order",view_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_quickask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under lcs_answerlist_askmine.
     */
    public void lcs_answerlist_askmine(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_askmine",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * No-argument form of lcs_answerlist_quickask; the event name matches the two-argument form,
     * but the payload has no view_id or view_order.
     */
    public void lcs_answerlist_quickask(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_quickask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under lcs_answerlist_cheapask.
     */
    public void lcs_answerlist_cheapask(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_cheapask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs_id and lcs_order, both strings, under lcs_answer_list_asklcs.
     */
    public void lcs_answer_list_asklcs(String lcs_id,String lcs_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answer_list_asklcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under lcs_answerlist_seemoreanswer.
     */
    public void lcs_answerlist_seemoreanswer(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_seemoreanswer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * answer_order is a string; the payload is create_time, answer_id and answer_order.
     */
    public void lcs_answerlist_answer(String answer_id,String answer_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("answer_id",answer_id);
            properties.put("answer_order",answer_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_answer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * lcs_planlist_plan, lcs_planlist_shuoshuo, lcs_planlist_message and lcs_planlist_history all
     * send plan_id, plan_state and plan_order as strings; only the event name differs.
     */
    public void lcs_planlist_plan(String plan_id,String plan_state,String plan_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("plan_state",plan_state);
            properties.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three plan keys as lcs_planlist_plan, under lcs_planlist_shuoshuo.
     */
    public void lcs_planlist_shuoshuo(String plan_id,String plan_state,String plan_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("plan_state",plan_state);
            properties.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_shuoshuo",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three plan keys, under lcs_planlist_message.
     */
    public void lcs_planlist_message(String plan_id,String plan_state,String plan_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("plan_state",plan_state);
            properties.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_message",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same three plan keys, under lcs_planlist_history.
     */
    public void lcs_planlist_history(String plan_id,String plan_state,String plan_order){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("plan_state",plan_state);
            properties.put("plan_order",plan_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_history",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * message_date is caller text and is sent as its own key, separate from the generated
     * create_time, which stays as getJsonObject set it.
     */
    public void lcs_planlist_plan_message(String message_date,String message_operation){
        try {
            JSONObject properties = getJsonObject();
            properties.put("message_date",message_date);
            properties.put("message_operation",message_operation);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_planlist_plan_message",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs_price is text, as ask_price is in lcs_button_ask; all three values are strings.
     */
    public void lcs_answerlist_askmine_lcs(String lcs_id,String lcs_order,String lcs_price){
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_order",lcs_order);
            properties.put("lcs_price",lcs_price);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_answerlist_askmine_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 退出登录
     */
    public void Management(){
        // create_time only, under management, the event for leaving the account.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("management",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 观望计划开关
     */
    public void Observe_plan(){
        // No on/off state is sent, only create_time, so the data records that the switch was
        // touched, not where it ended.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("observe_plan", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 留言提醒开关
     */
    public void Kid_sister_notice(){
        // Reminder switch event with create_time only; the final state is not recorded.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("kid_sister_notice",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 公告动态提醒开关
     */
    public void notice(){
        // create_time only, under notice.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("notice",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提问被@提醒开关
     */
    public void QA_remind(){
        // create_time only, under qa_remind.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_remind",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 观望计划开关
     */
    public void take_notice(){
        // create_time only, under take_notice.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("take_notice",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已购计划进入付费界面并开通
     */
    public void Already_bought_plans(){
        // create_time only, under already_bought_plans.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("already_bought_plans",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注观点跳转查看关注的观点
     */
    public void Attention_views(){
        // create_time only, under attention_views.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("attention_views",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 已购观点跳转查看已购的观点
     */
    public void Already_bought_views(){
        // create_time only, under already_bought_views.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("already_bought_views",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置查看
     */
    public void set_up(){
        // create_time only, under set_up.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置观望计划开关
     */
    public void set_up_observe_plan(){
        // create_time only, under set_up_observe_plan.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_observe_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind(String remind_state){
        // remind_state carries the Y/N value the caller passes; nothing here checks it is one of
        // those two strings.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick(String stick_state){
        // stick_state carries the caller's Y/N value unchecked.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline(){
        // create_time only, under set_up_hotline.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 　关注星球主页点击计划列表查看计划详情
     *
     * plan_id 计划id
     */
    public void plan_list(String plan_id){
        // Another plan_list sender, this one with the key plan_id; see Plan_list(String) for how
        // the overloads' keys differ.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 　关注星球主页点击顶部查看星球动态
     */
    public void set_up_xmtz(){
        // create_time only, under set_up_xmtz.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_xmtz",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind2(String remind_state){
        // Same key as set_up_remind, remind_state, under the numbered event set_up_remind2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick2(String stick_state){
        // Same key as set_up_stick, stick_state, under set_up_stick2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline2(){
        // create_time only, under set_up_hotline2.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 我的公告列表
     */
    public void announcement_list(String ann_name,String  ann_order){
        // ann_order is text; announcement_list with three strings sends the same event name with
        // ann_id, lcs_name and lcs_id instead.
        try {
            JSONObject properties = getJsonObject();
            properties.put("ann_name",ann_name);
            properties.put("ann_order",ann_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 查看更多零点快讯
     */
    public void read_more(String ann_name,String  ann_order){
        // Same two keys as the two-argument announcement_list, ann_name and ann_order, under
        // read_more.
        try {
            JSONObject properties = getJsonObject();
            properties.put("ann_name",ann_name);
            properties.put("ann_order",ann_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("read_more",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的公告点击将刷“切两个tab
     */
    public void set_up2(){
        // create_time only, under set_up2.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind3(String remind_state){
        // remind_state as given, under set_up_remind3.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind3",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick3(String stick_state){
        // stick_state as given, under set_up_stick3.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick3",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline3(){
        // create_time only, under set_up_hotline3.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline3",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击公告首页查看动态
     */
    public void announcement_list(String ann_id,String  lcs_name,String  lcs_id){
        // Shares the announcement_list event with the two-argument overload but sends ann_id,
        // lcs_name and lcs_id, so the key set separates the two sources.
        try {
            JSONObject properties = getJsonObject();
            properties.put("ann_id",ann_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 星球动态点击将刷切两个tab
     */
    public void set_up4(){
        // create_time only, under set_up4.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up4",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind4(String remind_state){
        // remind_state as given, under set_up_remind4.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind4",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick4(String stick_state){
        // stick_state as given, under set_up_stick4.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick4",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline4(){
        // create_time only, under set_up_hotline4.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline4",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的问答进入问答列表
     */
    public void my_question(){
        // create_time only, under my_question.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_question",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 我的问答点击将刷切两个tab
     */
    public void set_up5(){
        // create_time only, under set_up5.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up5",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind5(String remind_state){
        // remind_state as given, under set_up_remind5.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind5",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick5(String stick_state){
        // stick_state as given, under set_up_stick5.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick5",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline5(){
        // create_time only, under set_up_hotline5.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline5",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击公告首页查看动态
     */
    public void announcement_list2(String ann_id,String  lcs_name,String  lcs_id){
        // Same three keys as announcement_list with three strings, ann_id, lcs_name and lcs_id,
        // under announcement_list2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("ann_id",ann_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement_list2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the generated create_time, unlike Plan_rankings(String), which overwrites it with the
     * caller's value under the same event name.
     */
    public void plan_rankings(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_rankings",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One of three follow_plan senders; this one keeps the generated create_time and adds nothing
     * else.
     */
    public void follow_plan(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The int overload of put keeps plan_type numeric, e.g. 2 rather than "2", while
     * Plan_type(String) sends the same event with a string value.
     */
    public void plan_type(int plan_type){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_type",plan_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_type",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置
     */
    public void set_up6(){
        // create_time only, under set_up6.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind6(String remind_state){
        // remind_state as given, under set_up_remind6.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick6(String stick_state){
        // stick_state as given, under set_up_stick6.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline6(){
        // create_time only, under set_up_hotline6.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击-观点首页进入观点详情
     * @param view_id 观点id
     * @param lcs_name lcs名字
     * @param lcs_id  lcs_id
     */
    public void view_list(String view_id,String  lcs_name,String  lcs_id){
        // view_list is also sent by view_list2 and by the four-argument view_list, which uses
        // view_title, view_type, ics_id and ics_name instead of these keys.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置
     */
    public void set_up7(){
        // Sends create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击设置留言提醒开关
     * remind_state 提醒开关 Y/N
     */
    public void set_up_remind7(String remind_state){
        // Sends remind_state beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("remind_state",remind_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_remind6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击设置置顶开关
     * @param stick_state 置顶开关 Y/N
     */
    public void set_up_stick7(String stick_state){
        // Sends stick_state beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stick_state",stick_state);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_stick6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击联系方式
     */
    public void set_up_hotline7(){
        // Sends create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("set_up_hotline6",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击-已购观点首页进入观点详情
     * @param view_id 观点id
     * @param lcs_name lcs名字
     * @param lcs_id  lcs_id
     */
    public void view_list2(String view_id,String  lcs_name,String  lcs_id){
        // Payload is create_time, view_id, lcs_name and lcs_id.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页拖动
     * @param banner_title  名字
     * @param banner_sort   banner / top_banner
     */
    public void banner(String banner_title,String banner_sort){
        // banner_sort is passed through; the doc comment names banner and top_banner as its
        // values, but nothing here checks it.
        try {
            JSONObject properties = getJsonObject();
            properties.put("banner_title",banner_title);
            properties.put("banner_sort",banner_sort);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("banner",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入自选股页面
     */
    public void self_select_stock(){
        // create_time only, under self_select_stock.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("self_select_stock",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third follow_plan sender, identical in payload to follow_plan(): create_time only.
     */
    public void Follow_plan(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("follow_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under view.
     */
    public void view(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under nrb_list.
     */
    public void nrb_list(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("nrb_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under qa_square; QA_square2 sends the numbered event qa_square2.
     */
    public void QA_square(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_square",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under welfare_lottery.
     */
    public void Welfare_lottery(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("welfare_lottery",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same key as circle_search and search2, search_keyword, under the event search.
     */
    public void search(String search_keyword){
        try {
            JSONObject properties = getJsonObject();
            properties.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hot_search_keyword beside create_time, under hot_circle.
     */
    public void hot_circle(String hot_search_keyword){
        try {
            JSONObject properties = getJsonObject();
            properties.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under more_views.
     */
    public void More_views(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_views",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under harden_pioneer.
     */
    public void Harden_pioneer(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("harden_pioneer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under recently_release.
     */
    public void recently_release(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recently_release",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under hot_points.
     */
    public void hot_points(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_points",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under overvalue_point_package.
     */
    public void Overvalue_point_package(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("overvalue_point_package",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four-argument view_list: keys view_title, view_type, ics_id and ics_name, none of which the
     * three-argument view_list sends.
     */
    public void view_list(String view_title,String view_type,String ics_id,String ics_name){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_title",view_title);
            properties.put("view_type",view_type);
            properties.put("ics_id",ics_id);
            properties.put("ics_name",ics_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under more_plans.
     */
    public void More_plans(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_plans",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under new_plans.
     */
    public void New_plans(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("new_plans",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only; the event name keeps its mixed case as written.
     */
    public void genius_Reivers_lake(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("genius_Reivers_lake",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击计划进入计划详情
     * @param plan_id 计划id
     */
    public void Plan_list(String plan_id,String plan_title){
        // plan_id plus plan_title under plan_list; peek sends the same two keys under its own
        // event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("plan_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under more_earning_chances.
     */
    public void More_earning_chances(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("more_earning_chances",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same keys as Plan_list(String, String), plan_id and plan_title, under the event peek.
     */
    public void peek(String plan_id,String plan_title){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            properties.put("plan_title",plan_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("peek",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------【观点跳转lcs主页1】---------------------------------------

    /**
     * 进入星球主页
     */
    public void Home_page(){
        // create_time only, under home_page.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("home_page",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------【最新页面1】---------------------------------------

    /**
     * 点击最新
     */
    public void news(){
        // create_time only, under news; news2 is a separate event.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("news",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------【圈子页面1】---------------------------------------

    /**
     * 点击圈子
     */
    public void circle(){
        // create_time only, under circle.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------【我的一级页面1】---------------------------------------

    /**
     * 点击我的
     */
    public void mine(){
        // create_time only, under mine; click_mine(Context, String) is a separate event that also
        // records login_or_no.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("mine",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------【首页问答广场1】---------------------------------------
    /**
     * 首页问答广场-最多回答
     */
    public void QA_square2(){
        // create_time only, under qa_square2.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("qa_square2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under most_answers.
     */
    public void Most_answers(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("most_answers",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 首页
     * @param lcs_id   lcs_id
     * @param lcs_name lcs名字
     * @param plan_id  plan_id
     */
    public void lcs_homepage(String lcs_id,String  lcs_name,String  plan_id){
        // Payload is create_time, lcs_id, lcs_name and plan_id, all strings.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_homepage",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击快速提问
     */
    public void quick_question(){
        // No-argument quick_question; quick_question(String, String) sends the same event name
        // with lcs_id and lcs_name.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 《观点/百科搜索框》
     */
    public void search2(String search_keyword){
        // search_keyword beside create_time, under search2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("search2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 《观点/百科热门圈子》
     */
    public void hot_circle2(String hot_search_keyword){
        // hot_search_keyword beside create_time, under hot_circle2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("hot_circle2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 《观点/百科快速提问》
     */
    public void quick_question2(){
        // No-argument quick_question2; the two-argument overload sends the same event with lcs_id
        // and lcs_name.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 《观点提问》
     */
    public void Ask_my_lcs(){
        // create_time only, under ask_my_lcs.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("ask_my_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 限时抢答聚合页__ "《聚合页》-限时特惠"
     */
    public void Limitedtime_preferential(){
        // create_time only.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("aimitedtime_preferential",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 限时抢答 筛选__ "《列表页》-筛选”
     * @param item_name 筛选
     * @param qa_classify 证券
     * */
    public void lcs_list_filter(String item_name,String qa_classify){
        // item_name and qa_classify beside create_time, both strings.
        try {
            JSONObject properties = getJsonObject();
            properties.put("item_name",item_name);
            properties.put("qa_classify",qa_classify);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list_filter",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 限时抢答 列表__ "《列表页》-item"
     * @param lcs_id lcs_id
     * @param lcs_name lcs名字
     * @param lcs_order  位置
     * */
    public void limited_time_preferential_list(String lcs_id,String lcs_name,String lcs_order){
        // lcs_order is text; the keys match limited_time_preferential_list2, which sends them
        // under its own event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("limited_time_preferential_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我要提问__ "《列表页》-item"
     * @param lcs_id lcs_id
     * @param lcs_name lcs名字
     * */
    public void quick_question(String lcs_id,String lcs_name){
        // Adds lcs_id and lcs_name to the quick_question event, so rows from this overload carry
        // those keys and rows from the no-argument one do not.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 限时抢答列表__ "《列表页2》-item"
     * @param lcs_id lcs_id
     * @param lcs_name lcs名字
     * @param lcs_order  位置
     * */
    public void limited_time_preferential_list2(String lcs_id,String lcs_name,String lcs_order){
        // Same three keys as limited_time_preferential_list under the numbered event.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("limited_time_preferential_list2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我要提问__ "《列表页2》-item"
     * @param lcs_id lcs_id
     * @param lcs_name lcs名字
     * */
    public void quick_question2(String lcs_id,String lcs_name){
        // Adds lcs_id and lcs_name to the quick_question2 event.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享__ "分享"
     * */
    public void share(){
        // create_time only; no share type or content id is recorded here.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("share",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three lcs_list overloads share this event: this one sends create_time only, the others add
     * lcs_id and lcs_name, and one also lcs_order.
     */
    public void lcs_list(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即解锁__ "立即解锁"
     * @param qa_title 问答标题
     * @param lcs_id lcs_id
     * @param lcs_name lcs名字
     * */
    public void deblocking(String qa_title,String lcs_id,String lcs_name ){
        // qa_title, lcs_id and lcs_name beside create_time; deblocking2 sends the same keys under
        // its own event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("qa_title",qa_title);
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("deblocking",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近回复的Lcs__ "最近回复的Lcs"
     * */
    public void Recently_answered_lcs(){
        // create_time only, under recently_answered_lcs.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recently_answered_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lcs详情__ "lcs详情"
     * @param lcs_id lcs_id
     * @param lcs_name lcs名字
     * @param lcs_order 位置
     * */
    public void lcs_list(String lcs_id,String lcs_name,String lcs_order ){
        // lcs_list with position: lcs_id, lcs_name and lcs_order as strings.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *    我要提问-3___ "我要提问"
     * */
    public void quick_question3(){
        // create_time only, under quick_question3.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("quick_question3",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under selected_answer.
     */
    public void Selected_answer(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("selected_answer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回答列表__ "回答列表"
     * */
    public void Selected_answer_list(String answer_id,String lcs_id,String lcs_name){
        // answer_id, lcs_id and lcs_name beside create_time; shareing sends the same keys.
        try {
            JSONObject properties = getJsonObject();
            properties.put("answer_id",answer_id);
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("selected_answer_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
     /**
     *   分享
     *   lcs_id
     *   lcs_name
     *   answer_id
     * */
    public void shareing(String answer_id,String lcs_id,String lcs_name){
        // Same three keys as Selected_answer_list, under the event shareing.
        try {
            JSONObject properties = getJsonObject();
            properties.put("answer_id",answer_id);
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("shareing",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-argument lcs_list: lcs_id and lcs_name without lcs_order.
     */
    public void lcs_list(String lcs_id,String lcs_name){
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("lcs_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 限时抢答回答列表(解锁)
     * @param qa_title
     * @param lcs_id
     * @param lcs_name
     */
    public void deblocking2(String qa_title,String lcs_id,String lcs_name ){
        // Same three keys as deblocking, under deblocking2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("qa_title",qa_title);
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("deblocking2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***
     * 限时抢答回答列表(立即提问)
     * @param lcs_id
     * @param lcs_name
     */
    public void immediate_payment(String lcs_id,String lcs_name ){
        // Shares immediate_payment with Immediate_payment but sends only lcs_id and lcs_name,
        // without order_type, payment_type or isSuccess.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("immediate_payment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**** 圈子首页进入某一个具体圈子****/
    public void enter_circle(String circle_id,String circle_name){
        // circle_id and circle_name beside create_time, under enter_circle.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("enter_circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***** 圈子详情列表选择circle_id****/
    public void circle_list(String circle_id,String circle_name){
        // Same two keys as enter_circle, under circle_list.
        try {
            JSONObject properties = getJsonObject();
            properties.put("circle_id",circle_id);
            properties.put("circle_name",circle_name);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("circle_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * value is the chosen amount as a string, sent unconverted under the key value.
     */
    public void choose_value_click_recharge(String value){
        try {
            JSONObject properties = getJsonObject();
            properties.put("value",value);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("choose_value_click_recharge",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under view_niubi.
     */
    public void view_niubi(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_niubi",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_niubi_recharge.
     */
    public void click_niubi_recharge(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_niubi_recharge",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_niubi_order.
     */
    public void click_niubi_order(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_niubi_order",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_invite.
     */
    public void click_invite(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_invite",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_openaccount.
     */
    public void click_openaccount() {
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_openaccount", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * banner_N keeps its capital N as a key; both values are strings as given.
     */
    public void click_mytab_banner(String banner_N, String banner_title){
        try {
            JSONObject properties = getJsonObject();
            properties.put("banner_N",banner_N);
            properties.put("banner_title",banner_title);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_banner",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_mytab_lcs.
     */
    public void click_mytab_lcs(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_mytab_mystock.
     */
    public void click_mytab_mystock(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_mystock",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_mytab_myask.
     */
    public void click_mytab_myask(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_myask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, ask_id, beside create_time.
     */
    public void view_my_ask_haveask(String ask_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_ask_haveask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same key as view_my_ask_haveask, ask_id, under view_my_ask_unlock.
     */
    public void view_my_ask_unlock(String ask_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("ask_id",ask_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_my_ask_unlock",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_mytab_view.
     */
    public void click_mytab_view(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, view_id, beside create_time.
     */
    public void click_mytab_view_list(String view_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_mytab_view_unlock.
     */
    public void click_mytab_view_unlock(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_unlock",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, view_id, beside create_time; the event name is sent as spelled.
     */
    public void clcik_mytab_view_unlock_list(String view_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("clcik_mytab_view_unlock_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under click_mytab_view_follow.
     */
    public void click_mytab_view_follow(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One key, view_id, beside create_time.
     */
    public void click_mytab_view_follow_list(String view_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_mytab_view_follow_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under view_mytab_plan_ing.
     */
    public void view_mytab_plan_ing(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No plan id is sent, only create_time, while view_mytab_plan_done_list adds plan_id.
     */
    public void view_mytab_plan_ing_list(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under view_mytab_plan_ing2.
     */
    public void view_mytab_plan_ing2(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_ing2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, plan_id, beside create_time.
     */
    public void view_mytab_plan_done_list(String plan_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_id",plan_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_mytab_plan_done_list",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under view_myorder.
     */
    public void view_myorder(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method skips getJsonObject.
     */
    public void view_myorder_waitpay(){
        try {
            // Uses the SDK's track overload without a properties object, so this event carries no
            // create_time, unlike its neighbours.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_waitpay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, order_id, beside create_time.
     */
    public void view_myorder_detail(String order_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("order_id",order_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_detail",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same key as view_myorder_detail, order_id, under view_myorder_waitpay_detail.
     */
    public void view_myorder_waitpay_detail(String order_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("order_id",order_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("view_myorder_waitpay_detail",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One key, order_id, beside create_time.
     */
    public void my_allorder_pay(String order_id){
        try {
            JSONObject properties = getJsonObject();
            properties.put("order_id",order_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_allorder_pay",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No order id is sent, only create_time, unlike my_allorder_pay.
     */
    public void my_waitorder_pay(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("my_waitorder_pay",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_welcome.
     */
    public void click_welcome(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_welcome",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_rate.
     */
    public void click_rate(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_rate",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_loginout; click_login_out further down is a separate event.
     */
    public void click_loginout(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_loginout",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under dynamic.
     */
    public void dynamic(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("dynamic",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under recommend.
     */
    public void recommend(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("recommend",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under transact.
     */
    public void transact(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("transact",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under news2.
     */
    public void news2(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("news2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under announcement.
     */
    public void announcement(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("announcement",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under research_report.
     */
    public void research_report(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("research_report",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic entry: the caller picks the event name and the payload is create_time alone; there
     * is no empty-name check before the SDK call, unlike action(String, Map), which returns early
     * on an empty or null name.
     */
    public void statistic(String eventName){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track(eventName,properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * create_time only, under real_time.
     */
    public void  real_time(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("real_time",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under ourRule, the event name in mixed case.
     */
    public void ourRule(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("ourRule",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under bigData.
     */
    public void bigData(){
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("bigData",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "立即解锁;点击lcs头像//;point_of_itemName;笔记名称
     * @param view_id//;point_of_itemName;位置下标
     * @param lcs_name//;view_position;lcs名字
     * @param lcs_id//;view_title;lcs_id
     */
    public void click_lcs_avatar(String view_id,String lcs_name,String lcs_id){
        // view_id, lcs_name and lcs_id beside create_time; click_lcs_name sends the same keys for
        // a tap on the name instead of the avatar.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "立即解锁;点击lcs名字//;point_of_itemName;笔记名称
     * @param view_id//;point_of_itemName;位置下标
     * @param lcs_name//;view_position;lcs名字
     * @param lcs_id//;view_title;lcs_id
     */
    public void click_lcs_name(String view_id,String lcs_name,String lcs_id){
        // Same three keys as click_lcs_avatar, under click_lcs_name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "立即解锁;跳转观点详情//;point_of_itemName;笔记名称
     * @param view_id//;point_of_itemName;观点位置下标
     * @param view_type//;view_type;是否解锁
     * @param lcs_name//;view_position;用户名字
     * @param lcs_id//;lcs_id;用户id
     */
    public void click_view_item(String view_id,String view_type,String lcs_id,String lcs_name){
        // Four-string click_view_item; the String-and-int overload further down sends the same
        // event name with picture_order and pass_remaining_time instead.
        try {
            JSONObject properties = getJsonObject();
            // Keys are put in a different order from the parameters, which has no effect, since
            // JSONObject matches values by key, not position.
            properties.put("view_id",view_id);
            properties.put("view_type",view_type);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "立即解锁;点击图片//;point_of_itemName;笔记名称
     * @param view_id ;point_of_itemName;进入大图
     */
    public void click_view_picture(String view_id){
        // One key, view_id, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_picture",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**     "立即解锁;分享所有类型//;point_of_itemName;笔记名称
     * @param lcs_id ;lcs_id;lcs_id
     * @param lcs_name ;lcs_name;lcs_name
     * @param view_id ;view_id;观点id
     * @param share_type ;share_type;分享类型
     */
    public void click_view_share(String lcs_id,String lcs_name,String view_id,String share_type){
        // share_type is the caller's label for the share target, sent unchecked.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);
            properties.put("share_type",share_type);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_share",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "立即解锁;点击评论//;point_of_itemName;笔记id
     * @param view_id//;lcs_id;//lcs_id
     * @param lcs_name//;lcs;//lcs_name
     * @param lcs_id ;id_of_notes;item的位置id
     */
    public void click_view_commentaries(String view_id,String lcs_name,String lcs_id){
        // The parameters come in view_id, lcs_name, lcs_id order, while the keys are put lcs_id
        // first; only the key names matter in the payload.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_commentaries",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "立即解锁;点击赞踩//;point_of_itemName;笔记id
     * @param view_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param lcs_id ;id_of_notes;观点id
     * @param type ;type;1赞 0踩
     */
    public void click_view_up(String view_id,String lcs_name,String lcs_id,String type){
        // type is a string here, e.g. "1" or "0" as the caller passes it; click_up_down converts
        // an int instead.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);
            properties.put("type",type);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_up",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;点击lcs头像//;point_of_itemName;笔记id
     * @param view_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param lcs_id ;id_of_notes;观点id
     */
    public void click_lcs_avatar2(String view_id,String lcs_name,String lcs_id){
        // Same keys as click_lcs_avatar, under the numbered event click_lcs_avatar2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**     "首页;点击lcs名字//;point_of_itemName;笔记id
     * @param view_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param lcs_id ;id_of_notes;观点id
     */
    public void click_lcs_name2(String view_id,String lcs_name,String lcs_id){
        // Same keys as click_lcs_name, under click_lcs_name2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**     "首页;跳转观点详情//;point_of_itemName;笔记名称
     * @param view_id//;point_of_itemName;观点位置下标
     * @param type//;view_type;是否解锁
     * @param lcs_name//;view_position;用户名字
     * @param lcs_id//;lcs_id;用户id
     * @param view_source//;view_source;观点来源
     * @param bigdate_detail json信息
     */
    public void click_lcs_item(long view_id,String type,String lcs_name,String lcs_id,String view_source,String bigdate_detail){
        // view_id is a long, so it goes in as a JSON number, e.g. 12345 rather than "12345", while
        // most other events send view_id as text.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_id",view_id);
            properties.put("type",type);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("view_source",view_source);
            // bigdate_detail is put as a plain string, so any JSON text in it arrives as one
            // quoted value, as in view_guess_circle.
            properties.put("bigdate_detail",bigdate_detail);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;点击图片//;view_picture;笔记名称
     * @param view_picture ;view_picture;进入大图
     */
    public void click_view_picture2(String view_picture){
        // view_picture is the only key beside create_time; no view_id is sent.
        try {
            JSONObject properties = getJsonObject();
            properties.put("view_picture",view_picture);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_picture2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**     "首页;分享所有类型//;point_of_itemName;笔记名称
     * @param lcs_id ;lcs_id;lcs_id
     * @param lcs_name ;lcs_name;lcs_name
     * @param view_id ;view_id;观点id
     * @param share_type ;share_type;分享类型
     */
    public void click_view_share2(String lcs_id,String lcs_name,String view_id,String share_type){
        // Same four keys as click_view_share, under click_view_share2.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);
            properties.put("share_type",share_type);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_share2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;点击评论//;point_of_itemName;笔记id
     * @param lcs_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param view_id ;id_of_notes;;观点id
     */
    public void click_view_commentaries2(String lcs_id,String lcs_name,long view_id){
        // view_id is a primitive long here, so it is always present as a number and cannot be
        // null.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_commentaries2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;点击赞踩//;point_of_itemName;笔记id
     * @param lcs_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param view_id ;id_of_notes;观点id
     * @param type ;type;1赞 0踩
     */
    public void click_view_up2(String lcs_id,String lcs_name,Long view_id,String type){
        // view_id is a boxed Long: a null value makes put remove the key, so the event then has no
        // view_id, while a number is sent as a JSON number.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);
            properties.put("type",type);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_up2",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;问答;点击lcs头像//;point_of_itemName;笔记id
     * @param lcs_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param ask_id ;id_of_notes;问答id
     */
    public void click_lcs_avatar3(String lcs_id,String lcs_name,String ask_id){
        // ask_id replaces view_id in this ask-card variant; lcs_id and lcs_name are as in
        // click_lcs_avatar.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("ask_id",ask_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar3",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;问答;点击lcs名字//;point_of_itemName;笔记id
     * @param lcs_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param ask_id ;id_of_notes;问答id
     */
    public void click_lcs_name3(String lcs_id,String lcs_name,String ask_id){
        // Same three keys as click_lcs_avatar3, under click_lcs_name3.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("ask_id",ask_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name3",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;问答;跳转问答详情//;point_of_itemName;笔记名称
     * @param lcs_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param ask_id ;id_of_notes;问答id
     * @param ask_source//;ask_source;问答来源
     * @param bigdate_detail json信息
     */
    public void click_ask_item(String lcs_id,String lcs_name,String ask_id,String ask_source,String bigdate_detail){
        // ask_source and bigdate_detail are strings passed through; bigdate_detail is not parsed.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("ask_id",ask_id);
            properties.put("ask_source",ask_source);
            properties.put("bigdate_detail",bigdate_detail);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_ask_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;计划;点击lcs头像//;point_of_itemName;笔记id
     * @param plan_id//;plan_id;plan_id
     * @param lcs_id ;id_of_notes;lcs_id
     * @param lcs_name//;lcs;lcs_name
     */
    public void click_lcs_avatar4(String plan_id,String lcs_id,String lcs_name){
        // plan_id replaces view_id and ask_id in this plan-card variant of the avatar tap.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("plan_id",plan_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_avatar4",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**     "首页;计划;点击lcs名字//;point_of_itemName;笔记id
     * @param lcs_id//;lcs_id;lcs_id
     * @param lcs_name//;lcs;lcs_name
     * @param plan_id ;id_of_notes;plan_id
     */
    public void click_lcs_name4(String plan_id,String lcs_id,String lcs_name){
        // Same three keys as click_lcs_avatar4, under click_lcs_name4.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("plan_id",plan_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_lcs_name4",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;计划;跳转计划详情//;point_of_itemName;笔记名称
     * @param lcs_id//;lcs_id;//lcs_id
     * @param lcs_name//;lcs_id;//lcs_名称
     * @param plan_id ;id_of_notes;计划id
     * @param plan_title//;plan_title;计划名称
     */
    public void click_plan_item(String plan_id,String lcs_id,String lcs_name,String plan_title){
        // click_plan_item and click_plan_follow send the same four keys, lcs_id, lcs_name, plan_id
        // and plan_title, differing only in event name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("plan_id",plan_id);
            properties.put("plan_title",plan_title);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;计划;关注//;point_of_itemName;笔记名称
     * @param lcs_id//;lcs_id;//lcs_id
     * @param lcs_name//;lcs_id;//lcs_名称
     * @param plan_id ;id_of_notes;计划id
     * @param plan_title//;plan_title;计划名称
     */
    public void click_plan_follow(String plan_id,String lcs_id,String lcs_name,String plan_title){
        // Same four keys as click_plan_item, under click_plan_follow.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("plan_id",plan_id);
            properties.put("plan_title",plan_title);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;计划;分享//;point_of_itemName;笔记名称
     * @param lcs_id//;lcs_id;//lcs_id
     * @param lcs_name//;lcs_id;//lcs_name
     * @param plan_id ;id_of_notes;plan_id
     * @param plan_title//;plan_title;plan_title
     * @param share_type//;share_type;share_type
     */
    public void click_plan_share(String plan_id,String lcs_id,String lcs_name,String plan_title,String share_type){
        // Adds share_type to the four plan keys, under click_plan_share.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("plan_id",plan_id);
            properties.put("plan_title",plan_title);
            properties.put("share_type",share_type);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_share",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**     "首页;计划;评论//;point_of_itemName;笔记名称
     * @param lcs_id//;lcs_id;//lcs_id
     * @param lcs_name//;lcs;//lcs_name
     * @param viewId ;id_of_notes;观点id
     * @param plan_title//;plan_title;计划名称
     */
    public void click_plan_commentaries(String viewId,String lcs_id,String lcs_name,String plan_title){
        // The viewId parameter is sent as view_id, so this plan-card comment event carries a view
        // id, not a plan_id.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",viewId);
            properties.put("plan_title",plan_title);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_plan_commentaries",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击资讯
     */
    public void click_news_item(){
        // No item id is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_news_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 资讯搜索按钮
     */
    public void click_news_search(){
        // create_time only, under click_news_search.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_news_search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击公告
     */
    public void click_announcement_item(){
        // No announcement id is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_announcement_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击研报
     */
    public void click_research_report_item(){
        // No report id is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_research_report_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 研报搜索按钮
     */
    public void click_research_report_search(){
        // create_time only, under click_research_report_search.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_research_report_search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 点击首页顶部banner
     * @param banner_title  banner主题
     * @param banner_order  顺序
     */
    public void click_banner(String banner_title,String banner_order){
        // banner_order is text; click_top_banner sends the same idea under the keys
        // top_banner_title and top_banner_order.
        try {
            JSONObject properties = getJsonObject();
            properties.put("banner_title",banner_title);
            properties.put("banner_order",banner_order);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_banner",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击首页底部观点导航tab
     */
    public void click_find_view(){
        // create_time only, under click_find_view.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击导航栏入口:底部观点/计划
     */
    public void click_bootom_view(){
        // create_time only; the event name is sent as spelled.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bootom_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击导航栏入口:底部计划
     */
    public void click_bottom_plan(){
        // create_time only, under click_bottom_plan.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击观点首页底部问答导航tab
     */
    public void click_find_ask(){
        // create_time only, under click_find_ask.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_ask",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击观点首页底部星球导航tab
     */
    public void click_find_lcs(){
        // create_time only, under click_find_lcs.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击消息
     */
    public void click_find_message(){
        // The no-argument form of click_find_message; the Context overload sends the same event
        // with login_or_no added.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_message",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击星球首页搜索按钮进入搜索页
     */
    public void click_find_search(){
        // create_time only, under click_find_search.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_find_search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击导航栏入口:底部自选股
     */
    public void click_bottom_optional(){
        // create_time only, under click_bottom_optional.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_optional",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击导航栏入口:底部圈子
     */
    public void click_bottom_circle(){
        // create_time only, under click_bottom_circle.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_circle",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击导航栏入口:底部我的
     */
    public void click_bottom_mine(){
        // create_time only, under click_bottom_mine.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_mine",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击自选股页面进入自选股页面
     */
    public void click_optional(){
        // create_time only, under click_optional.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击自选股页面进入行情页面
     */
    public void click_quotation(){
        // create_time only, under click_quotation.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_quotation",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非登录状态点击进入自选股页面登录
     */
    public void click_login(){
        // create_time only, under click_login.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_login",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在添加自选股搜索结果页添加自选股
     */
    public void click_add_search_result(String stock_order,String symbol){
        // stock_order and symbol beside create_time; click_add_search_result_item sends the same
        // two keys for opening the stock instead of adding it.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stock_order",stock_order);
            properties.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_add_search_result",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击添加自选股搜索结果item进入个股页面
     */
    public void click_add_search_result_item(String stock_order,String symbol){
        // Same two keys as click_add_search_result, under click_add_search_result_item.
        try {
            JSONObject properties = getJsonObject();
            properties.put("stock_order",stock_order);
            properties.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_add_search_result_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击截图导入自选股
     */
    public void click_screenshot_of_the_import(){
        // create_time only, under click_screenshot_of_the_import.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_screenshot_of_the_import",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击再次上传自选股
     */
    public void click_upload_again(){
        // create_time only, under click_upload_again.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_upload_again",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击自选股现价排序
     */
    public void click_current_pirce_orderby(){
        // No sort direction is sent, only create_time; the event name is sent as spelled.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_current_pirce_orderby",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击自选股涨跌前排序
     */
    public void click_rise_and_fall_the_forehead(){
        // No sort direction is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_rise_and_fall_the_forehead",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击自选股编辑按钮
     */
    public void click_edit_optional_top(){
        // create_time only, under click_edit_optional_top.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_top",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击编辑自选股页删除按钮
     */
    public void click_edit_optional_delete(){
        // No stock symbol is sent, only create_time, so deletions cannot be split per stock.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_delete",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击编辑自选股页拖动调整顺序
     */
    public void click_edit_optional_move(){
        // create_time only; the new order of the list is not recorded.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_edit_optional_move",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击自选股右侧滑动后删除按钮
     */
    public void click_optional_delete(){
        // create_time only, under click_optional_delete.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_delete",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击自选股右侧滑动后置顶按钮
     */
    public void click_optional_top(){
        // create_time only, under click_optional_top.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_top",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击取消截图导入
     */
    public void click_cancel_import(){
        // create_time only, under click_cancel_import.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_cancel_import",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击确定截图导入自选股
     */
    public void click_import(){
        // create_time only; the number of imported stocks is not recorded.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_import",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击行业板块更多
     */
    public void click_industry_blocks_more(){
        // create_time only, under click_industry_blocks_more.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_industry_blocks_more",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击行业板块item
     */
    public void click_industry_blocks_item(){
        // No block id is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_industry_blocks_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击概念板块更多
     */
    public void click_concept_blocks_more(){
        // create_time only, under click_concept_blocks_more.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_concept_blocks_more",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击概念板块item
     */
    public void click_concept_blocks_item(){
        // No block id is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_concept_blocks_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击板块排行榜主力流入资金item
     */
    public void click_leaderboard_item(String position){
        // position is text, as the caller passes it; click_leaderboard_more sends the same key.
        try {
            JSONObject properties = getJsonObject();
            properties.put("position",position);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_leaderboard_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击排行榜更多
     */
    public void click_leaderboard_more(String position){
        // Same key as click_leaderboard_item, position, under click_leaderboard_more.
        try {
            JSONObject properties = getJsonObject();
            properties.put("position",position);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_leaderboard_more",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 通过advfn股票搜索及股票右侧有效搜索结果或自选股中点击item进到个股页面
     */
    public void enter_into_stock_page(String symbol){
        // One key, symbol, beside create_time, whichever of the listed entry points led here.
        try {
            JSONObject properties = getJsonObject();
            properties.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("enter_into_stock_page",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在个股页面点击添加自选
     */
    public void click_stock_page_add_optional(String symbol){
        // symbol beside create_time, under click_stock_page_add_optional.
        try {
            JSONObject properties = getJsonObject();
            properties.put("symbol",symbol);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_add_optional",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 在个股页面点击取消自选
     */
    public void click_stock_page_cancel_optional(){
        // Unlike click_stock_page_add_optional, no symbol is sent, only create_time.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_cancel_optional",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 在个股页面点击分享
     */
    public void click_stock_page_share(String share_type){
        // share_type beside create_time, under click_stock_page_share.
        try {
            JSONObject properties = getJsonObject();
            properties.put("share_type",share_type);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_share",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 在个股页面我要提问
     */
    public void click_stock_page_quiz(){
        // create_time only, under click_stock_page_quiz.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_quiz",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 相关观点跳转至观点详情
     * view_id 观点id
     * lcs_id  观点所属的lcs
     * lcs_nam lcs名字
     */
    public void click_stock_page_view_item(String view_id,String lcs_id,String lcs_name){
        // Payload is create_time, lcs_id, lcs_name and view_id, the same keys as
        // click_view_commentaries.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("view_id",view_id);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_stock_page_view_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从闪屏页跳过
     * picture_order 图片序号
     * pass_remaining_time 剩余停留时间
     */
    public void click_pass(String picture_order,int pass_remaining_time){
        // pass_remaining_time goes in as a JSON number, e.g. 3, while picture_order stays a
        // string.
        try {
            JSONObject properties = getJsonObject();

            properties.put("pass_remaining_time",pass_remaining_time);
            properties.put("picture_order",picture_order);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_pass",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 闪屏页点击进入微场景
     * picture_order 图片序号
     * pass_remaining_time 剩余停留时间
     */
    public void click_view_item(String picture_order,int pass_remaining_time){
        // Shares click_view_item with the four-string overload; Java picks this one for a String
        // and int call, and it sends picture_order and pass_remaining_time instead of view fields.
        try {
            JSONObject properties = getJsonObject();

            properties.put("pass_remaining_time",pass_remaining_time);
            properties.put("picture_order",picture_order);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_view_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录界面点击登出
     */
    public void click_login_out(){
        // create_time only, under click_login_out, separate from click_loginout.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_login_out",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 自助注册进入登录界面
     */
    public void click_registernow_entrance(){
        // create_time only, under click_registernow_entrance.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_registernow_entrance",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击登录界面的微博登陆
     */
    public void click_weibologin_entrance(){
        // create_time only, under click_weibologin_entrance.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_weibologin_entrance",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 点击自助注册登录接口注册并登录
     */
    public void click_registernow(){
        // create_time only, under click_registernow.
        try {
            JSONObject properties = getJsonObject();

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_registernow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***首页_上下滑动/手动拖动/手动点击_***
     top_banner_title 标题
     top_banner_order 顺序
     */
    public void click_top_banner(String top_banner_title,String top_banner_order){
        // top_banner_title and top_banner_order beside create_time, both text.
        try {
            JSONObject properties = getJsonObject();
            properties.put("top_banner_title",top_banner_title);
            properties.put("top_banner_order",top_banner_order);

            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_top_banner",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首页微场景点击
    public void click_viewdetail(){
        // Sends under browse_viewdetail rather than the method's own name, with create_time only.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("browse_viewdetail",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends under browse_askdetail, with create_time only.
     */
    public void click_askdetail(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("browse_askdetail",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 培训网站推荐课程模块点击发生事件
     * @param context
     * @param lcs_id
     * @param lcs_name
     * @param course_name
     * @param order_id
     */
    public void click_recommend_course(Context context, String lcs_id,String lcs_name,String course_name,String order_id){
        // From here, methods that take a Context pass it to sharedInstance instead of
        // FrameworkApp.getInstance(); the payload here is create_time plus the four course keys.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id", lcs_id);
            properties.put("lcs_name", lcs_name);
            properties.put("course_name", course_name);
            properties.put("order_id", order_id);
            SensorsDataAPI.sharedInstance(context).track("click_recommend_course", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 培训班分类tab
     * @param context
     * @param tab_name
     */
    public void click_tab(Context context, String tab_name){
        // tab_name beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("tab_name", tab_name);
            SensorsDataAPI.sharedInstance(context).track("click_tab", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击培训机构页筛选事件
     * @param context
     * @param price_of_screening_name
     */
    public void click_analyze_price_of_screening(Context context, String price_of_screening_name,String tag){
        // tag is sent beside the filter name so rows from different screens can be separated; both
        // are strings.
        try {
            JSONObject properties = getJsonObject();
            properties.put("price_of_screening_name", price_of_screening_name);
            properties.put("tag", tag);
            SensorsDataAPI.sharedInstance(context).track("click_analyze_price_of_screening", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击培训机构页筛选事件
     * @param context
     * @param item_of_screening_name
     */
    public void click_analyze_item_of_screening(Context context, String item_of_screening_name,String tag){
        // Same shape as click_analyze_price_of_screening, with item_of_screening_name as the
        // filter key.
        try {
            JSONObject properties = getJsonObject();
            properties.put("item_of_screening_name", item_of_screening_name);
            properties.put("tag", tag);
            SensorsDataAPI.sharedInstance(context).track("click_analyze_item_of_screening", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击点评详情
     * @param context
     * @param lcs_id
     * @param lcs_name
     * @param course_name
     * @param order_id
     */
    public void click_analyze_course(Context context, String lcs_id,String lcs_name,String course_name,String order_id,String tag){
        // lcs_id, lcs_name, course_name, order_id and tag beside create_time; the key order_id
        // here is caller text, not an order created by this class.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id", lcs_id);
            properties.put("lcs_name", lcs_name);
            properties.put("course_name", course_name);
            properties.put("order_id", order_id);
            properties.put("tag", tag);
            SensorsDataAPI.sharedInstance(context).track("click_analyze_course", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击课程学习
     * @param context
     * @param lcs_id
     * @param lcs_name
     * @param course_name
     * @param tag
     */
    public void click_course_learn(Context context, String lcs_id,String lcs_name,String course_name,String tag,int is_free){
        // is_free goes in as a JSON number, e.g. 0 or 1, while the other four values are strings.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id", lcs_id);
            properties.put("lcs_name", lcs_name);
            properties.put("course_name", course_name);
            properties.put("is_free", is_free);
            properties.put("tag", tag);
            SensorsDataAPI.sharedInstance(context).track("click_course_learn", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击分享课程学习页
     * @param context
     * @param course
     */
    public void click_share_learn(Context context, String course){
        // One key, course, beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("course", course);
            SensorsDataAPI.sharedInstance(context).track("click_share_learn", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击分享课程学习页进入行情界面channel
     * @param channel
     */
    public void click_share_learn_channel(String channel){
        // channel beside create_time; this one uses FrameworkApp rather than a passed context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("channel", channel);
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_share_learn_channel", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击底部培训导航入口
     */
    public void click_bottom_course(){
        // create_time only, under click_bottom_course.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_course", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击IM入口
     * @param context
     * @param course_name
     */
    public void click_IM(Context context, String course_name){
        // course_name beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("course_name", course_name);
            SensorsDataAPI.sharedInstance(context).track("click_IM", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击课时
     * @param context
     * @param course_name
     */
    public void click_course_learn_time(Context context, String course_name, String course_time){
        // course_time is text beside course_name; the generated create_time is kept as a separate
        // key.
        try {
            JSONObject properties = getJsonObject();
            properties.put("course_name", course_name);
            properties.put("course_time", course_time);
            SensorsDataAPI.sharedInstance(context).track("click_course_learn_time", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击老师试听/课程图片
     * @param context
     * @param lcs_id
     * @param lcs_name
     * @param course_name
     * @param period_name
     */
    public void click_audition(Context context, String lcs_id,String lcs_name,String course_name,String period_name){
        // Four course keys, lcs_id, lcs_name, course_name and period_name, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id", lcs_id);
            properties.put("lcs_name", lcs_name);
            properties.put("course_name", course_name);
            properties.put("period_name", period_name);
            SensorsDataAPI.sharedInstance(context).track("click_audition", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击消息进入消息列表
     */
    public void click_messaage_IM(){
        // create_time only; the event name is sent as spelled.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_messaage_IM", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * guide
     * click_optional_view
     * click_optional_news
     * click_optional_announcement
     * click_optional_course
     */

    public void click_optional_view(){
        // click_optional_view, click_optional_news, click_optional_announcement and
        // click_optional_course each send create_time only and differ only in event name.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_view", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_optional_news.
     */
    public void click_optional_news(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_news", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_optional_announcement.
     */
    public void click_optional_announcement(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_announcement", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create_time only, under click_optional_course.
     */
    public void click_optional_course(){
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_course", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机页面关闭点击事件
     */
    public void click_Binding_phone_number_out() {
        // create_time only; the event name keeps its capital B.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_Binding_phone_number_out", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击获取验证码
     */
    public void click_get_code() {
        // create_time only; no phone number or code is placed in the payload.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_get_code", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击绑定手机页确定按钮
     */
    public void click_bindphonepage_makesure() {
        // create_time only, under click_bindphonepage_makesure.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bindphonepage_makesure", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 点击问答重新提问点击事件
     */
    public void click_ask_again() {
        // create_time only, under click_ask_again.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_ask_again", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 观点页点击提问
     */
    public void click_viewpage_ask() {
        // create_time only, under click_viewpage_ask.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_viewpage_ask", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //==================================================================================================================
    private JSONObject getJsonObject() throws Exception {
        // Each call builds a new object, so keys added by one event never carry over into the
        // next.
        JSONObject properties = new JSONObject();
        // The stamp is taken when the payload is built, i.e. when the tracking method runs, and
        // formatted by DateUtils.formatDateMinute; methods that then put their own create_time
        // overwrite this value.
        properties.put("create_time", DateUtils.formatDateMinute(System.currentTimeMillis()));
        // Callers add keys to this object and hand it to the SDK; it is not kept anywhere in this
        // class.
        return properties;
    }

    /**
     * Delegates with a null map, so the event carries create_time only; an empty or null name
     * returns early in the two-argument overload.
     */
    public void action(String event) {
        action(event, null);
    }

    public void action(String event, Map<String, Object> map) {
        // TextUtils.isEmpty treats null and "" alike, so both return without reporting and without
        // logging anything.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            // The generated create_time goes in first, so a map entry named create_time overwrites
            // it: {"create_time":"x","id":7} sends create_time "x" and id 7.
            JSONObject properties = getJsonObject();
            // A null map is allowed and simply adds nothing beyond create_time.
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    // Entries with a null or empty key, or a null value, are skipped: for
                    // {"a":null,"":1,"b":2} only b is added beside create_time.
                    if (!TextUtils.isEmpty(key) && map.get(key) != null) {
                        // Values go in as plain Objects; a Double that is NaN or infinite makes
                        // JSONObject.put throw, and the catch then drops the whole event, not just
                        // that entry.
                        properties.put(key, map.get(key));
                    }
                }
            }
            // Uses FrameworkApp as the context, like the no-Context event methods.
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track(event, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  问答回答选择事件
     *  lcs_name
     *  lcs_id
     *  answer_tittle
     */
    public void click_select_answer(Context context,String lcs_name, String lcs_id, String answer_tittle){
        // answer_tittle is sent under that exact key, beside lcs_name and lcs_id, using the
        // caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("answer_tittle",answer_tittle);
            SensorsDataAPI.sharedInstance(context).track("click_select_answer",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 首页热点事件
     * hotspot_name
     */
    public void click_hotspot(Context context,String hotspot_name){
        // hotspot_name beside create_time; click_home_page_hotspot sends the same key with three
        // more.
        try {
            JSONObject properties = getJsonObject();
            properties.put("hotspot_name",hotspot_name);
            SensorsDataAPI.sharedInstance(context).track("click_hotspot",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 首页计划事件
     * plan_name
     */
    public void click_plan(Context context,String plan_name,String lcs_name){
        // plan_name and lcs_name beside create_time; no plan id is sent.
        try {
            JSONObject properties = getJsonObject();
            properties.put("plan_name",plan_name);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(context).track("click_plan",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 首页课程事件
     * course_name
     */
    public void click_course(Context context,String course_name, String lcs_name){
        // course_name and lcs_name beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("course_name",course_name);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(context).track("click_course",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 首页观点包事件
     * viewpackage_name
     */
    public void click_viewpackage(Context context,String viewpackage_name, String lcs_name){
        // Shares click_viewpackage with the one-string overload, which sends pkg_id; this one
        // sends viewpackage_name and lcs_name.
        try {
            JSONObject properties = getJsonObject();
            properties.put("viewpackage_name",viewpackage_name);
            properties.put("lcs_name",lcs_name);
            SensorsDataAPI.sharedInstance(context).track("click_viewpackage",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 首页搜索按钮
     */

    public void click_home_page_search(){
        // create_time only, under click_home_page_search.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_home_page_search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击热门关键字进入搜索页面并搜索关键字
     */
    public void click_hot_keyword(Context context,String hot_search_keyword){
        // hot_search_keyword beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("hot_search_keyword",hot_search_keyword);
            SensorsDataAPI.sharedInstance(context).track("click_hot_keyword",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 键盘内点击搜索
     */
    public void click_keyboard_search(Context context,String search_keyword){
        // search_keyword beside create_time, as circle_search and search send it, under
        // click_keyboard_search.
        try {
            JSONObject properties = getJsonObject();
            properties.put("search_keyword",search_keyword);
            SensorsDataAPI.sharedInstance(context).track("click_keyboard_search",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索index
     */
    public void click_search_result(Context context,String type_of_search_result){
        // type_of_search_result is the caller's label for the result kind, sent unchecked.
        try {
            JSONObject properties = getJsonObject();
            properties.put("type_of_search_result",type_of_search_result);
            SensorsDataAPI.sharedInstance(context).track("click_search_result",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击搜索结果更多
     */
    public void click_search_result_more(Context context,String type_of_result_more){
        // type_of_result_more is the caller's label, sent unchecked.
        try {
            JSONObject properties = getJsonObject();
            properties.put("type_of_result_more",type_of_result_more);
            SensorsDataAPI.sharedInstance(context).track("click_search_result_more",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * 首页拖动
     */
    public void slide_banner(){
        // create_time only; no banner is identified, unlike banner(String, String).
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("slide_banner",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在星球列表界面点击关注
     */
    public void click_lcslist_lcs_follow(Context context,String lcs_id,String lcs_name,String lcs_order){
        // lcs_id, lcs_name and lcs_order beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_order",lcs_order);
            SensorsDataAPI.sharedInstance(context).track("click_lcslist_lcs_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 在星球列表界面滑动
     */
    public void slide_lcslist_lcs(){
        // create_time only, under slide_lcslist_lcs.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("slide_lcslist_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在星球列表界面点击进入星球详情含关注与未关注
     */
    public void click_lcslist_lcs_item(Context context,String follow_or_no,String lcs_id,String lcs_name,String lcs_order){
        // follow_or_no records whether the tapped item was followed, as the caller passes it,
        // beside the three lcs keys.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_id",lcs_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_order",lcs_order);
            properties.put("follow_or_no",follow_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_lcslist_lcs_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * click_home_page_lcs and click_home_page_like send the same six keys beside create_time; only
     * the event name says whether the tap was on the profile or the like control.
     */
    public void click_home_page_lcs(Context context,String item_of_id,String lcs_name,String lcs_id,String type_of_content,String type_of_label,String video_or_no){
        try {
            JSONObject properties = getJsonObject();
            properties.put("item_of_id",item_of_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("type_of_content",type_of_content);
            properties.put("type_of_label",type_of_label);
            properties.put("video_or_no",video_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_home_page_lcs",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页笔记关注
     */
    public void click_home_page_like(Context context,String item_of_id,String lcs_name,String lcs_id,String type_of_content,String type_of_label,String video_or_no){
        // Same six keys as click_home_page_lcs, under click_home_page_like.
        try {
            JSONObject properties = getJsonObject();
            properties.put("item_of_id",item_of_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("type_of_content",type_of_content);
            properties.put("type_of_label",type_of_label);
            properties.put("video_or_no",video_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_home_page_like",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *首页锁头笔记
     */
    public void click_home_page_item(Context context,String item_of_id, String lcs_name,String lcs_id,String type_of_label,String video_or_no){
        // Same keys as click_home_page_lcs without type_of_content.
        try {
            JSONObject properties = getJsonObject();
            properties.put("item_of_id",item_of_id);
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("type_of_label",type_of_label);
            properties.put("video_or_no",video_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_home_page_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页热点日历
     */
    public void click_home_page_hotspot(Context context,String hotspot_name,String type_of_content,String type_of_label,String video_or_no){
        // hotspot_name replaces the item and lcs keys; type_of_content, type_of_label and
        // video_or_no are kept.
        try {
            JSONObject properties = getJsonObject();
            properties.put("hotspot_name",hotspot_name);
            properties.put("type_of_content",type_of_content);
            properties.put("type_of_label",type_of_label);
            properties.put("video_or_no",video_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_home_page_hotspot",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在问答选择界面点击关注
     */
    public void click_select_lcs_follow( Context context, String lcs_name, String lcs_id){
        // lcs_name and lcs_id beside create_time, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            SensorsDataAPI.sharedInstance(context).track("click_select_lcs_follow",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在问答选择界面点击星球
     */
    public void click_select_lcs_item( Context context, String lcs_name, String lcs_id,String follow_or_no){
        // Adds follow_or_no to the two lcs keys, under click_select_lcs_item.
        try {
            JSONObject properties = getJsonObject();
            properties.put("lcs_name",lcs_name);
            properties.put("lcs_id",lcs_id);
            properties.put("follow_or_no",follow_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_select_lcs_item",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自选股页面切入自选股编辑页面
     */
    public void optional(){
        // create_time only, under optional.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("optional",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * news
     */
    public void click_optional_item_of_news(){
        // click_optional_item_of_news, _announcement, _view and _dynamic each send create_time
        // only and differ only in event name.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_item_of_news",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * announcement
     */
    public void click_optional_item_of_announcement(){
        // create_time only, under click_optional_item_of_announcement.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_item_of_announcement",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view
     */
    public void click_optional_item_of_view(){
        // create_time only, under click_optional_item_of_view.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_item_of_view",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dynamic
     */
    public void click_optional_item_of_dynamic(){
        // create_time only, under click_optional_item_of_dynamic.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_optional_item_of_dynamic",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 位置
     * @param order_id   1 2 3 4 5
     * @param quick_entry_name  概念板块 行业板块 资讯 学微课埋点 研报 排查 提问 视频直播 订单
     */
    public void click_quick_entry(Context context,String quick_entry_name,int order_id) {
        // quick_entry_name is sent as given, beside create_time.
        try {
            JSONObject properties = getJsonObject();
            properties.put("quick_entry_name",quick_entry_name);
            // order_id is turned into text, so 3 is sent as "3", unlike is_free or circle_order,
            // which stay numbers.
            properties.put("order_id", order_id+"");
            SensorsDataAPI.sharedInstance(context).track("click_quick_entry", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入消息
     * @param login_or_no   1 2
     */
    public void click_find_message(Context context,String login_or_no) {
        // Adds login_or_no to the click_find_message event the no-argument overload sends, so rows
        // from the two differ only by that key.
        try {
            JSONObject properties = getJsonObject();
            properties.put("login_or_no", login_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_find_message", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入我的
     */
    public void click_mine(Context context,String login_or_no) {
        // login_or_no beside create_time, under click_mine, using the caller's context.
        try {
            JSONObject properties = getJsonObject();
            properties.put("login_or_no", login_or_no);
            SensorsDataAPI.sharedInstance(context).track("click_mine", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入首页
     */
    public void click_home(){
        // create_time only, under click_home.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_home",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 行情
     */
    public void click_bottom_quotation(){
        // create_time only, under click_bottom_quotation.
        try {
            JSONObject properties = getJsonObject();
            SensorsDataAPI.sharedInstance(FrameworkApp.getInstance()).track("click_bottom_quotation",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A separate path from the other action overloads: no create_time is added and the SDK is not
     * called here; each entry goes to EventTrack.getInstance().add, then one track call follows.
     */
    public void action(HashMap<String, String> map) {
        // A null map does nothing, not even the track call; an empty map skips the loop and still
        // calls track once.
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Keys and values are passed as given, nulls included; unlike action(String, Map),
                // nothing is filtered.
                EventTrack.getInstance().add(key, map.get(key));
            }
            // Runs once after every pair from this map has been added, so all the add calls happen
            // before it.
            EventTrack.getInstance().track();
        }
    }
}
