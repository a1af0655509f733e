/*
 * Holds one talk entry as a serializable bean that extends MPlanTalkModel, with its author fields,
 * its flags, a list of nested replies and a set of linked objects such as a plan, package, view,
 * course or gift. Data moves in and out only by field assignment and by the getter and setter
 * pairs. No method computes or checks anything, so each getter returns what was last set, or else
 * the field's initial value: null, 0 for int fields, or "0" for is_tutor. Several accessors, such
 * as those for cmn_id, content, c_time and name, work on fields declared in a superclass, not in
 * this class.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.model.MGiftModel;
import com.sina.fennenix_library.model.SilkDetailModel;

import java.io.Serializable;
import java.util.List;

public class MTalkModel extends MPlanTalkModel implements Serializable {

    /**
     * Public, with no accessor, so callers read and write it directly; it stays null until
     * assigned.
     */
    public String crc32_id;

    /**
     * Serialization reads this fixed value to check that a stored or sent instance matches the
     * class when it is read back.
     */
    private static final long serialVersionUID = 1L;

    private String view_title;

    private String id;

    private String cmn_type;

    private String relation_id;

    private String uid;

    /**
     * Kept as a String, not a number, and reached through two accessor pairs,
     * getParise_num/setParise_num and getPraise_num/setPraise_num, which both act on this one
     * field.
     */
    private String parise_num;

    private String replay_id;

    private String is_display;

    private String status;

    /**
     * An int, so when it is never set it reads as 0, not null, and callers cannot tell "unset"
     * from an explicit 0.
     */
    private int up_down;

    private String u_time;

    private String parent_relation_id;

    /**
     * Holds entries of this same class, so one instance can carry a tree of replies, and each
     * reply can hold its own last_replays.
     */
    private List<MTalkModel> last_replays;

    private String c_time_fmt;

    private String company;

    private int is_top;

    private int is_good;

    private MAskModel discussion_ask;

    private int is_parise;

    private MDynamicModel discussion_dynamic;

    private int able_replay;

    private int able_parise;

    /**
     * Stored beside the linked-object fields below, but nothing in this class ties its value to
     * which of those fields is filled; each of them may be null on its own.
     */
    private int discussion_type;

    private String discussion_id;

    private MPlanerModel discussion_plan;

    private MPkgModel discussion_package;

    private MViewModel discussion_view;

    private MPlanerDynamicModel discussion_plan_trans;

    private MLcsModel discussion_planner;

    private FinanceSourceModel relation_info;

    private List<MediaModel> media_list;

    private List<MHeadItemModel> headitems;

    private SilkDetailModel discussion_silk_article;

    private MSilkModel discussion_silk;

    private String relation_title;

    private MCourseModel discussion_course;

    private MGiftModel discussion_reward;


    /**
     * Like every object field here, this must be Serializable or null when the enclosing instance
     * is serialized, or writing it throws NotSerializableException.
     */
    private RichFortuneNumModel comment_msg;



    /**
     * Public and also wrapped by getMsg_type/setMsg_type, so direct access and the accessors see
     * the same value.
     */
    public String msg_type;

    public int user_service;

    public String is_plus;      //0.无加V  1.有加V


    /**
     * Public with no accessor; it stays null unless a caller assigns a UserFollow.
     */
    public UserFollow userFollow;

    /**
     * Implements Serializable because userFollow is a non-transient field of a Serializable class;
     * without it, serializing an MTalkModel with a non-null userFollow would throw
     * NotSerializableException.
     */
    public static class UserFollow implements Serializable{
        public String title;
        public String color;
    }

    public RichFortuneNumModel getComment_msg() {
        return comment_msg;
    }

    public void setComment_msg(RichFortuneNumModel comment_msg) {
        this.comment_msg = comment_msg;
    }

    private String teamName;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }


    private String teamTagColor;

    public String getTeamTagColor() {
        return teamTagColor;
    }

    public void setTeamTagColor(String teamTagColor) {
        this.teamTagColor = teamTagColor;
    }


    private MGrageInfoModel p_grade_info;

    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
    }

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
    }


    private int service_status;

    /**
     * The only String field given a non-null initial value, so a reader of this field gets "0"
     * instead of null when nothing sets it.
     */
    public String is_tutor = "0";

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public MGiftModel getDiscussion_reward() {
        return discussion_reward;
    }

    public void setDiscussion_reward(MGiftModel discussion_reward) {
        this.discussion_reward = discussion_reward;
    }

    public MCourseModel getDiscussion_course() {
        return discussion_course;
    }

    public void setDiscussion_course(MCourseModel discussion_course) {
        this.discussion_course = discussion_course;
    }

    public MSilkModel getDiscussion_silk() {
        return discussion_silk;
    }

    public void setDiscussion_silk(MSilkModel discussion_silk) {
        this.discussion_silk = discussion_silk;
    }

    public String getParise_num() {
        return parise_num;
    }

    public void setParise_num(String parise_num) {
        this.parise_num = parise_num;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    public int getUp_down() {
        return up_down;
    }

    public void setUp_down(int up_down) {
        this.up_down = up_down;
    }

    public String getView_title() {
        return view_title;
    }

    public void setView_title(String view_title) {
        this.view_title = view_title;
    }

    /**
     * cmn_id is not declared in this class, so this pair exposes a field inherited from the
     * superclass; the same holds for u_type, content, replay_num, floor_num, is_anonymous, c_time,
     * name and image.
     */
    public String getCmn_id() {
        return cmn_id;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmn_type() {
        return cmn_type;
    }

    public void setCmn_type(String cmn_type) {
        this.cmn_type = cmn_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Another name for getParise_num: both return parise_num, so either spelling can be used and a
     * change through one shows through the other.
     */
    public String getPraise_num() {
        return parise_num;
    }

    /**
     * Writes the same parise_num field as setParise_num; a later call to either setter overwrites
     * the value the other one stored.
     */
    public void setPraise_num(String parise_num) {
        this.parise_num = parise_num;
    }

    /**
     * replay_num is an int inherited from the superclass, unlike the String parise_num, so a
     * missing count reads as 0.
     */
    public int getReplay_num() {
        return replay_num;
    }

    public void setReplay_num(int replay_num) {
        this.replay_num = replay_num;
    }

    public String getFloor_num() {
        return floor_num;
    }

    public void setFloor_num(String floor_num) {
        this.floor_num = floor_num;
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getParent_relation_id() {
        return parent_relation_id;
    }

    public void setParent_relation_id(String parent_relation_id) {
        this.parent_relation_id = parent_relation_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * instance; it is null when nothing was set.
     */
    public List<MTalkModel> getLast_replays() {
        return last_replays;
    }

    /**
     * Keeps the reference it is given, so the caller and this instance share one list from then
     * on.
     */
    public void setLast_replays(List<MTalkModel> last_replays) {
        this.last_replays = last_replays;
    }

    public String getC_time_fmt() {
        return c_time_fmt;
    }

    public void setC_time_fmt(String c_time_fmt) {
        this.c_time_fmt = c_time_fmt;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRelation_title() {
        return relation_title;
    }

    public void setRelation_title(String relation_title) {
        this.relation_title = relation_title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getAble_replay() {
        return able_replay;
    }

    public void setAble_replay(int able_replay) {
        this.able_replay = able_replay;
    }

    public int getAble_parise() {
        return able_parise;
    }

    public void setAble_parise(int able_parise) {
        this.able_parise = able_parise;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getDiscussion_type() {
        return discussion_type;
    }

    public void setDiscussion_type(int discussion_type) {
        this.discussion_type = discussion_type;
    }

    public String getDiscussion_id() {
        return discussion_id;
    }

    public void setDiscussion_id(String discussion_id) {
        this.discussion_id = discussion_id;
    }

    public MPlanerModel getDiscussion_plan() {
        return discussion_plan;
    }

    public void setDiscussion_plan(MPlanerModel discussion_plan) {
        this.discussion_plan = discussion_plan;
    }

    public MPkgModel getDiscussion_package() {
        return discussion_package;
    }

    public void setDiscussion_package(MPkgModel discussion_package) {
        this.discussion_package = discussion_package;
    }

    public MViewModel getDiscussion_view() {
        return discussion_view;
    }

    public void setDiscussion_view(MViewModel discussion_view) {
        this.discussion_view = discussion_view;
    }

    public MAskModel getDiscussion_ask() {
        return discussion_ask;
    }

    public void setDiscussion_ask(MAskModel discussion_ask) {
        this.discussion_ask = discussion_ask;
    }

    public MPlanerDynamicModel getDiscussion_plan_trans() {
        return discussion_plan_trans;
    }

    public void setDiscussion_plan_trans(MPlanerDynamicModel discussion_plan_trans) {
        this.discussion_plan_trans = discussion_plan_trans;
    }

    public MLcsModel getDiscussion_planner() {
        return discussion_planner;
    }

    public void setDiscussion_planner(MLcsModel discussion_planner) {
        this.discussion_planner = discussion_planner;
    }

    public FinanceSourceModel getRelation_info() {
        return relation_info;
    }

    public void setRelation_info(FinanceSourceModel relation_info) {
        this.relation_info = relation_info;
    }

    /**
     * Returns the list that was stored, or null; callers must check for null before iterating,
     * since no empty list is put in its place.
     */
    public List<MediaModel> getMedia_list() {
        return media_list;
    }

    public void setMedia_list(List<MediaModel> media_list) {
        this.media_list = media_list;
    }

    public List<MHeadItemModel> getHeaditems() {
        return headitems;
    }

    public void setHeaditems(List<MHeadItemModel> headitems) {
        this.headitems = headitems;
    }

    public SilkDetailModel getDiscussion_silk_article() {
        return discussion_silk_article;
    }

    public void setDiscussion_silk_article(SilkDetailModel discussion_silk_article) {
        this.discussion_silk_article = discussion_silk_article;
    }

    public MDynamicModel getDiscussion_dynamic() {
        return discussion_dynamic;
    }

    public void setDiscussion_dynamic(MDynamicModel discussion_dynamic) {
        this.discussion_dynamic = discussion_dynamic;
    }


    /**
     * The constants are Strings, not ints, so any check against them must use equals on a String
     * value; comparing with == or with an int would not match reliably.
     */
    public interface UserType{
        /**
         * 普通用户
         */
        String USER_NORMAL = "1";

        /**
         * 理财师
         */
        String USER_PLANNER = "2";
    }
}
