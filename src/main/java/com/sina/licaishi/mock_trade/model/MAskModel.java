/*
 * Serializable data bean for one question record, together with its answer, pricing and unlock
 * state, and details about the person answering. Most fields are private with a plain getter and
 * setter. PageSetting, content_pay, is_paid, summary and answer_info are public and used directly.
 * title, planner_info, p_ability_industrys and subscription_price have only a getter. No method
 * computes anything: values are only stored and read, and toString prints a fixed subset of
 * fields. Status and flag fields hold codes whose meanings are listed beside each field.
 */
package com.sina.licaishi.mock_trade.model;

import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.PageSettingModel;
import com.sina.fennenix.model.RiskAssessResultModel;

import java.io.Serializable;
import java.util.List;

public class MAskModel implements Serializable {

    /**
     * With a fixed serialVersionUID, Java serialization does not derive an id from the class
     * shape, so older serialized instances still load after fields are added or removed; changing
     * this number makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3565443015857630999L;
    /**
     * Has a getter (getPlanner_info) but no setter, and nothing inside this class assigns it, so
     * it is filled only by something that writes the private field reflectively, such as a
     * deserializer; otherwise it stays null.
     */
    private MUserModel planner_info;
    private String resp_time_num;
    private String resp_time;
    /**
     * Public and capitalised with no accessor, so callers read and write this field directly; it
     * is also left out of toString.
     */
    public PageSettingModel PageSetting;
    private List<MAbilityIndModel> ability_industrys;// 能力领域
    private String id;// 自增Id，疑问Id
    private String q_id; // 疑问Id
    private String uid; // 发问用户ID
    private String p_uid; // 祖答用户ID
    private int ind_id; // 疑问所属行业
    private String q_add_id; // 补充疑问id
    private String content;// 疑问内容
    /**
     * content_pay, is_paid and summary are public with no accessors, unlike the private fields
     * around them; none of them appears in toString, so printed output never shows them.
     */
    public String content_pay;
    public String is_paid;
    public String summary;
    /** The answer of a question that questionList gives (a circle pushes it): its summary is read as a field. */
    public MAskModel answer_info;
    private String tags; // 疑问标签
    private String is_anonymous; // 是否匿名
    private String no_answer_info;// 拒答原因
    private String no_answer_puid; // 拒答用户puid
    /**
     * As an int, a status missing from the data stays at Java's default 0, which is the first code
     * in the list above, so an absent value cannot be told apart from a real status 0.
     */
    private int status;// 咨询状态 0待接单 1已抢祖答(待审核咨询) 2待认领咨询（抢祖答失败，待分配） 3待回答 4通过 5祖答不通过 6待追问回答 7无祖答回答（拒答）
    /**
     * Yes/no flags come in two types here: is_price, is_blind, is_discount, is_top, is_anonymous
     * and is_private are Strings, while is_confirm, is_grab, is_change_grab and hasUnReadMessage
     * are ints. A check must match the declared type, for example "1".equals(getIs_price()) versus
     * getIs_grab() == 1. A missing String flag is null rather than "0".
     */
    private String is_price;// 是否付费疑问（0：不是，1是）
    /**
     * price is a float that reads 0.0 when absent, whereas real_pay_price below is a String that
     * stays null when absent, so each needs its own handling for a missing amount.
     */
    private float price;///真实支付金额
    private String is_blind;// 是否盲答 （0：不是，1是）
    private String answer_time; // 指定祖答回复时间
    private String end_time; // 截止时间
    private String c_time; // 创建时间
    private String u_time; // 最后更新时间
    /**
     * The documented default of 0 is also the Java int default, so an unset value already reads as
     * not confirmed.
     */
    private int is_confirm;   //咨询是否确认 0未确认 1确认,默认为0 （只针对已完成的疑问显示）
    private String is_discount;///是否可打折  0否 1是
    private String real_pay_price;///真实支付金额
    private String answer_price;///祖答设置的价格
    private String satisfaction_num; // 祖答满意度 （百分比）
    private int is_grab;//0,未抢答  1,已抢答
    /**
     * A boxed Double, so it is null when not supplied; getSubscription_price passes that null
     * through, and assigning the result to a primitive double throws NullPointerException. There
     * is no setter.
     */
    private Double subscription_price;///订阅价格
    private String  sys_time;///系统时间

    /**
     * ---------------------------------------
     * 以下为祖答详情，从祖答视图获取
     **/

    // 祖答表相关字段（a_）
    private String a_id;// 祖答回答Id
    private String grab_num; ///抢题数
    private String is_top;      //是否置顶 0否 1是
    private int is_change_grab;//抢题转换       0没有调整, 1已调整
    private String answer_limit; //限定回答数量
    private String is_private;///私密题
    private String grab_u_time;///启动抢题时间
    private String same_ask_num;///同问数
    private String a_summary; // 祖答摘要
    private String a_has_lock;// 是否加锁（是否部分免费）
    private String a_summary_lock;// 祖答摘要(加锁后)
    private String unlock_time; // 解锁时间
    private String a_score; // 评分
    private String a_score_reason;// 评分理由
    private String  a_unlock_num;// 解锁人数
    private String  a_c_time; // 创建时间
    private String  a_c_time_fmt;// 回答时间：1月25日 09:14，服务器返回
    private String  a_content;// 祖答内容
    private String  a_content_pay;// 祖答价格
    /**
     * 针对粉丝解锁状态（0-无需解锁，1-待解锁，2-已解锁）
     */
    private String unlock;

    // 行业表相关字段
    private String wb_name;///祖答名字
    private String ind_name;
    // 祖答表相关字段（p）
    private String p_position_name;// 职位
    private int hasUnReadMessage;///是否有未读信息

    private String title;///疑问标题

    private String  resp_time_fmt;

    private String p_name;// 祖答名字
    private String p_resp_time;
    private String p_activity;
    private String p_satisfaction; // 祖答满意度 （百分比）
    private String p_influence;// 祖答影响力
    private String p_image;// 祖答头像
    private String p_q_num; // 祖答解答问题数
    /**
     * Only a getter exists; this list is separate from ability_industrys at the top, and toString
     * prints both through their own list toString.
     */
    private List<MAbilityIndModel> p_ability_industrys;// 能力领域

    /**
     * 是否有服务
     */
    private MPartnerInfoModel partner_info;

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    /**
     * 风险等级、评测分
     */
    private RiskAssessResultModel risk_info;

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getGrab_num() {
        return grab_num;
    }

    public void setGrab_num(String grab_num) {
        this.grab_num = grab_num;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getAnswer_limit() {
        return answer_limit;
    }

    public void setAnswer_limit(String answer_limit) {
        this.answer_limit = answer_limit;
    }

    public String getGrab_u_time() {
        return grab_u_time;
    }

    public void setGrab_u_time(String grab_u_time) {
        this.grab_u_time = grab_u_time;
    }

    public String getSame_ask_num() {
        return same_ask_num;
    }

    public void setSame_ask_num(String same_ask_num) {
        this.same_ask_num = same_ask_num;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    /**
     * There is no setTitle, so the title can be set only by writing the private field
     * reflectively; until then this returns null, and toString does not include it.
     */
    public String getTitle() {
        return title;
    }


    public String getU_image() {
        return u_image;
    }

    public void setU_image(String u_image) {
        this.u_image = u_image;
    }

    /**
     * Declared after its accessors, as are u_name, q_num, answer_id, answer_num, is_score and
     * p_company_name; field order does not matter to the methods. toString omits u_image, u_name,
     * q_num, answer_id and answer_num.
     */
    private String u_image;///用户头像

    public String getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public int getIs_change_grab() {
        return is_change_grab;
    }

    public void setIs_change_grab(int is_change_grab) {
        this.is_change_grab = is_change_grab;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    private String u_name;///用户名称

    private String q_num;///付费疑问数


    /**
     * Returns an int, while getA_id returns a String; a missing answer_id reads as 0.
     */
    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    private int answer_id;///接单者id
    private int answer_num;///接单人数

    private String is_score;

    public String getP_q_num() {
        return p_q_num;
    }

    public void setP_q_num(String p_q_num) {
        this.p_q_num = p_q_num;
    }

    public String getP_resp_time() {
        return p_resp_time;
    }

    public void setP_resp_time(String p_resp_time) {
        this.p_resp_time = p_resp_time;
    }

    public String getP_activity() {
        return p_activity;
    }

    public void setP_activity(String p_activity) {
        this.p_activity = p_activity;
    }

    public String getP_satisfaction() {
        return p_satisfaction;
    }

    public void setP_satisfaction(String p_satisfaction) {
        this.p_satisfaction = p_satisfaction;
    }

    public String getP_influence() {
        return p_influence;
    }

    public void setP_influence(String p_influence) {
        this.p_influence = p_influence;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this model's
     * list. With no setter, it holds only what was written into the field, or null.
     */
    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getAbility_industrys.
     */
    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getA_content() {
        return a_content;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public String getA_content_pay() {
        return a_content_pay;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setA_content_pay(String a_content_pay) {
        this.a_content_pay = a_content_pay;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public String getQ_add_id() {
        return q_add_id;
    }

    public void setQ_add_id(String q_add_id) {
        this.q_add_id = q_add_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getIs_score() {
        return is_score;
    }

    public void setIs_score(String is_score) {
        this.is_score = is_score;
    }

    public String getNo_answer_info() {
        return no_answer_info;
    }

    public void setNo_answer_info(String no_answer_info) {
        this.no_answer_info = no_answer_info;
    }

    public String getNo_answer_puid() {
        return no_answer_puid;
    }

    public void setNo_answer_puid(String no_answer_puid) {
        this.no_answer_puid = no_answer_puid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public String getIs_blind() {
        return is_blind;
    }

    public void setIs_blind(String is_blind) {
        this.is_blind = is_blind;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_summary() {
        return a_summary;
    }

    public void setA_summary(String a_summary) {
        this.a_summary = a_summary;
    }

    public String getA_has_lock() {
        return a_has_lock;
    }

    public void setA_has_lock(String a_has_lock) {
        this.a_has_lock = a_has_lock;
    }

    public String getA_summary_lock() {
        return a_summary_lock;
    }

    public void setA_summary_lock(String a_summary_lock) {
        this.a_summary_lock = a_summary_lock;
    }

    public String getA_score() {
        return a_score;
    }

    public void setA_score(String a_score) {
        this.a_score = a_score;
    }

    public String getA_score_reason() {
        return a_score_reason;
    }

    public void setA_score_reason(String a_score_reason) {
        this.a_score_reason = a_score_reason;
    }

    public String getA_unlock_num() {
        return a_unlock_num;
    }

    public void setA_unlock_num(String a_unlock_num) {
        this.a_unlock_num = a_unlock_num;
    }

    public String getA_c_time() {
        return a_c_time;
    }

    public void setA_c_time(String a_c_time) {
        this.a_c_time = a_c_time;
    }

    public String getUnlock() {
        return unlock;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getP_position_name() {
        return p_position_name;
    }

    public void setP_position_name(String p_position_name) {
        this.p_position_name = p_position_name;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    private String p_company_name;// 公司或机构

    public int getHasUnReadMessage() {
        return hasUnReadMessage;
    }

    public void setHasUnReadMessage(int hasUnReadMessage) {
        this.hasUnReadMessage = hasUnReadMessage;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getA_c_time_fmt() {
        return a_c_time_fmt;
    }

    public void setA_c_time_fmt(String a_c_time_fmt) {
        this.a_c_time_fmt = a_c_time_fmt;
    }

    public String getResp_time_fmt() {
        return resp_time_fmt;
    }

    public void setResp_time_fmt(String resp_time_fmt) {
        this.resp_time_fmt = resp_time_fmt;
    }


    public Double getSubscription_price() {
        return subscription_price;
    }


    /**
     * Builds "AskModel{...}" from a fixed set of fields. String fields are wrapped in single
     * quotes, and a null one prints as, for example, id='null'. Ints, floats and lists print bare,
     * for example ability_industrys=null. A new field appears here only if it is added to this
     * concatenation by hand.
     */
    @Override
    public String toString() {
        return "AskModel{" +
                "ability_industrys=" + ability_industrys +
                ", id='" + id + '\'' +
                ", q_id='" + q_id + '\'' +
                ", uid='" + uid + '\'' +
                ", p_uid='" + p_uid + '\'' +
                ", ind_id=" + ind_id +
                ", q_add_id='" + q_add_id + '\'' +
                ", content='" + content + '\'' +
                ", tags='" + tags + '\'' +
                ", is_anonymous='" + is_anonymous + '\'' +
                ", is_score='" + is_score + '\'' +
                ", no_answer_info='" + no_answer_info + '\'' +
                ", no_answer_puid='" + no_answer_puid + '\'' +
                ", status=" + status +
                ", is_price='" + is_price + '\'' +
                ", price=" + price +
                ", is_blind='" + is_blind + '\'' +
                ", answer_time='" + answer_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", c_time='" + c_time + '\'' +
                ", u_time='" + u_time + '\'' +
                ", a_id='" + a_id + '\'' +
                ", a_summary='" + a_summary + '\'' +
                ", a_has_lock='" + a_has_lock + '\'' +
                ", a_summary_lock='" + a_summary_lock + '\'' +
                ", unlock_time='" + unlock_time + '\'' +
                ", a_score='" + a_score + '\'' +
                ", a_score_reason='" + a_score_reason + '\'' +
                ", a_unlock_num='" + a_unlock_num + '\'' +
                ", a_c_time='" + a_c_time + '\'' +
                ", a_content='" + a_content + '\'' +
                ", a_content_pay='" + a_content_pay + '\'' +
                ", unlock='" + unlock + '\'' +
                ", wb_name='" + wb_name + '\'' +
                ", ind_name='" + ind_name + '\'' +
                ", p_position_name='" + p_position_name + '\'' +
                ", hasUnReadMessage=" + hasUnReadMessage +
                ", sys_time='" + sys_time + '\'' +
                ", p_company_name='" + p_company_name + '\'' +
                ", p_name='" + p_name + '\'' +
                ", p_resp_time='" + p_resp_time + '\'' +
                ", p_activity='" + p_activity + '\'' +
                ", p_satisfaction='" + p_satisfaction + '\'' +
                ", p_influence='" + p_influence + '\'' +
                ", p_image='" + p_image + '\'' +
                ", p_q_num='" + p_q_num + '\'' +
                ", p_ability_industrys=" + p_ability_industrys +
                '}';
    }

    public String getResp_time() {
        return resp_time;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }
}
