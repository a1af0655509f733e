/*
 * Holds one user's profile as a Serializable bean: private String, int and float fields plus
 * nested model objects and lists, read and written through getter/setter pairs named after the
 * fields. Setters store what they are given and getters return it unchanged, with one exception:
 * getP_uid falls back to s_uid when p_uid is empty and keeps that copy. The two static nested
 * classes, FreeCircleInfoBean and NeiRongHaoBean, carry the sub-records held in free_circle_info
 * and neironghao. When the object is written with Java serialization, every non-null object held
 * in a field or list must itself be serializable, or writing fails with NotSerializableException.
 */
package com.sina.licaishilibrary.model;

import com.sina.fennenix.model.RiskAssessResultModel;
import com.sina.licaishi.mock_trade.model.MViewStateModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Instance fields are private and reached through accessors that mirror their names, such as
 * getUid or getIs_online. Some fields are declared between methods, which Java allows because a
 * field declaration is in scope across the whole class body.
 */
public class MUserModel implements Serializable {
	/**
	 * Fixed stream version id checked by Java serialization when a stored MUserModel is read back;
	 * changing it makes earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6608442755351830451L;
	private String uid;							// uid
	/**
	 * String flag kept apart from the int fields online and is_online declared further down; no
	 * code copies one into another, so each reflects only its own setter.
	 */
	private String on_line; //是否在线
	private String auth_id;						// 认证id
	private String group_id;					// 所属组 id
	private String name;						// 名字
	private String image;						// 图像
	private String bimage;						// 背景图像
	private String province_id;					// 所在省
	private String city_id;						// 所在市
	private String company_id;					// 所在公司
	private String department;					// 部门
    private int ind_id;				    		// 从业年份
    /**
     * Primitive counters such as ind_id and pln_num read 0 when never set, so a stored 0 cannot be
     * told apart from a missing value.
     */
    private int pln_num;
	private String cert_id;						// 证书 id
	private String cert_number;					// 证书 number
	private String summary;						// 简介
	private String best_choice;                 //标签
	private String position_id;					// 职位  id
	private String location;					// 我的座右铭
	private int view_num;					    // 模拟数
	/**
	 * Held as a String, so checks against the codes in the comment need equals, e.g.
	 * "2".equals(status), not a numeric or == comparison; it is null until set.
	 */
	private String status;						// 状态：0,无效;2,有效;
	private String u_time;						// u_time
	private String company;						// 公司
	private String company_name;				// 公司名字
	private String position;					// 职位
	private String province;					// 省份
	private String city;						// 城市
	private String position_name;				// 职位名称
	private String certification;				// 认证
	private String ind_name;					// 行业名称
	/**
	 * These question and response counters are Strings, not numbers; the class never parses them,
	 * so callers convert them and handle null or non-numeric text themselves.
	 */
	private String hold_q_num_limit;			// 最大持有问答数
	private String hold_q_num;			        // 当前持有问答数
	private String q_num;			            // 投资经理处理问题总数
	private String unlock_num;					// 用户解锁投资经理回答数
	private String q_score_num;					// 解答分数	收到好评数累加	q_score_num
	private String satisfaction_num;			// 满意度	= 好评数/用户总数	format(好评数/用户提问总数,'percent',2)
	private String resp_time_num;				// 平均响应时间	响应时间只累加	resp_time_num
	private String last_answer_time;			// 最后一次回答时间
	/**
	 * Prices are floats that default to 0.0f; float cannot hold most decimal fractions exactly, so
	 * repeated arithmetic on prices can drift by tiny amounts.
	 */
	private float answer_price;					// 问答价格
	private float unlock_price;					// 解锁价格
	private String w_uid;						// 粉丝号
	/**
	 * online and is_online are two independent ints with no code relating them; setting one leaves
	 * the other at its old value, 0 by default.
	 */
	private int online;							// 在线状态
	private int is_online;				        // 在线状态
    private int is_open;				        // open
	/**
	 * getP_uid reads s_uid as the fallback for p_uid, so changing s_uid can change what getP_uid
	 * reports while p_uid is still empty.
	 */
	private String s_uid;
	private String p_uid;//专业号ID
	private String is_price;
	private int related_num;                     //累计关联粉丝数
	private String activity;
	private int related_v_num;
	private int related_ask_num;
    private float avg_curr_ror;
    /**
     * rank and rank_change are plain ints; a negative or zero value is stored as given, since the
     * setters do no range checks.
     */
    private int rank;
    private int rank_change;
    /**
     * Flags here mix types: is_new is an int while is_plan is a String, so a check needs an int
     * comparison for one and String.equals for the other.
     */
    private int is_new;
    private String is_plan;
    /**
     * These trading statistics are stored as Strings; nothing in this class computes or parses
     * them.
     */
    private String total_trade_num;
    private String total_success_rate_trade;
    private String loss_control;
    private String compare_market;
    private String profit_loss_ratio;
    private String evaluation_rate;
    private String sys_time;
    private String satisfaction;//满意度
    private String resp_time;//平均响应时间
    private String tags;

	/**
	 * Nested objects start null and are stored by reference; getters return the same instance, so
	 * changes made through a returned object show up in this one.
	 */
	private MViewStateModel view_stat;
	private MUserExtModel planner_ext_info;

    /**
     * is_discount, discount and the discount_* Strings are separate fields; nothing here derives
     * one from another or checks that the time window and price agree with the flag.
     */
    private int is_discount;
	private int discount;
	private String discount_s_time;
	private String discount_e_time;
	private String discount_answer_price;
	private String discount_q_num_limit;
	private String discount_q_num;

	/**
	 * List fields are null until set, and the getters hand out the stored list itself, not a copy,
	 * so adding to or clearing a returned list changes this object.
	 */
	private MBulletinModel bulletin;
	private List<MAbilityIndModel> ability_tags;
	private List<MAbilityIndModel> ability_industrys;
	private List<MCourseModel> course_info; //课程信息
	private List<MPlanerModel> plan_info;  //计划
	private PlanGradeRankModel  from_top;  //评分
	private PlanInfoModel new_plan_info;//计划信息
	private MPartnerInfoModel partner_info;   //伙伴汇
	private RiskAssessResultModel risk_info;  //风险评估
	private MGrageInfoModel grade_info;       //直播间评分信息
	private MPlanStatisticModel plan_stat_info;  //计划统计信息
	private EvaluateDataModel grade_page;  //直播间评分信息
	private List<MPkgModel> pkg_info;
	private List<MAskModel> answer_info;

	/**
	 * old_answer_price is stored beside answer_price, but no method here compares the two or
	 * derives one from the other.
	 */
	private float old_answer_price;//原来价格
	/**
	 * The year and success rates are floats while pln_week_rate further down is a String, so the
	 * week rate must be parsed before it can be combined with these.
	 */
	private float pln_year_rate;//年化收益率

	private float pln_success_rate; //成功率
	private List<MSilkModel> silk_info;

    private String pln_week_rate;//平均周回报率

    private String vio_cnt;//出入数

	/**
	 * Holds the NeiRongHaoBean declared at the bottom of this class; it is null until
	 * setNeironghao is called.
	 */
	private NeiRongHaoBean neironghao;

	public String getBimage() {
		return bimage;
	}

	public void setBimage(String bimage) {
		this.bimage = bimage;
	}

	/**
	 * Declared between accessors but serialized like every other field; its type is the static
	 * nested FreeCircleInfoBean below.
	 */
	private FreeCircleInfoBean free_circle_info;

	public FreeCircleInfoBean getFree_circle_info() {
		return free_circle_info;
	}

	public void setFree_circle_info(FreeCircleInfoBean free_circle_info) {
		this.free_circle_info = free_circle_info;
	}

	/**
	 * Reads ask_num, which is declared a few lines below; Java lets a method use a field declared
	 * later in the class body.
	 */
	public int getAsk_num() {
		return ask_num;
	}

	public void setAsk_num(int ask_num) {
		this.ask_num = ask_num;
	}

	/**
	 * Defaults to 0 until setAsk_num is called.
	 */
	private int ask_num;

	public MPartnerInfoModel getPartner_info() {
		return partner_info;
	}

	public void setPartner_info(MPartnerInfoModel partner_info) {
		this.partner_info = partner_info;
	}

	public RiskAssessResultModel getRisk_info() {
		return risk_info;
	}

	public void setRisk_info(RiskAssessResultModel risk_info) {
		this.risk_info = risk_info;
	}

    public MPlanStatisticModel getPlan_stat_info() {
	    return plan_stat_info;
    }

    public void setPlan_stat_info(MPlanStatisticModel plan_stat_info) {
	    this.plan_stat_info = plan_stat_info;
    }

    public PlanGradeRankModel getFrom_top() {
	    return from_top;
    }

    public void setFrom_top(PlanGradeRankModel from_top) {
	    this.from_top = from_top;
    }

    /**
     * Returns s_uid exactly as stored, with no fallback, unlike getP_uid, which can fall back to
     * this value.
     */
    public String getS_uid() {
		return s_uid;
	}

	public PlanInfoModel getNew_plan_info() {
		return new_plan_info;
	}

	public void setNew_plan_info(PlanInfoModel new_plan_info) {
		this.new_plan_info = new_plan_info;
	}

	public String getPln_week_rate() {
		return pln_week_rate;
	}

	public void setPln_week_rate(String pln_week_rate) {
		this.pln_week_rate = pln_week_rate;
	}

    public String getEvaluation_rate() {
	    return evaluation_rate;
    }

    public void setEvaluation_rate(String evaluation_rate) {
	    this.evaluation_rate = evaluation_rate;
    }

    public EvaluateDataModel getGrade_page() {
	    return grade_page;
    }

    public void setGrade_page(EvaluateDataModel grade_page) {
	    this.grade_page = grade_page;
    }

    public MGrageInfoModel getGrade_info() {
	    return grade_info;
    }

    public void setGrade_info(MGrageInfoModel grade_info) {
	    this.grade_info = grade_info;
    }

    public String getIs_plan() {
		return is_plan;
	}

	public void setIs_plan(String is_plan) {
		this.is_plan = is_plan;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public float getAvg_curr_ror() {
		return avg_curr_ror;
	}

	public void setAvg_curr_ror(float avg_curr_ror) {
		this.avg_curr_ror = avg_curr_ror;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank_change() {
		return rank_change;
	}

	public void setRank_change(int rank_change) {
		this.rank_change = rank_change;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public String getTotal_trade_num() {
		return total_trade_num;
	}

	public void setTotal_trade_num(String total_trade_num) {
		this.total_trade_num = total_trade_num;
	}

	public String getTotal_success_rate_trade() {
		return total_success_rate_trade;
	}

	public void setTotal_success_rate_trade(String total_success_rate_trade) {
		this.total_success_rate_trade = total_success_rate_trade;
	}

	public String getLoss_control() {
		return loss_control;
	}

	public void setLoss_control(String loss_control) {
		this.loss_control = loss_control;
	}

	public String getCompare_market() {
		return compare_market;
	}

	public void setCompare_market(String compare_market) {
		this.compare_market = compare_market;
	}

	public String getProfit_loss_ratio() {
		return profit_loss_ratio;
	}

	public void setProfit_loss_ratio(String profit_loss_ratio) {
		this.profit_loss_ratio = profit_loss_ratio;
	}

	public String getBest_choice() {
		return best_choice;
	}

	public void setBest_choice(String best_choice) {
		this.best_choice = best_choice;
	}

	/**
	 * Static, so it is called on the class rather than an instance; it only exposes the fixed
	 * serialVersionUID constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<MAskModel> getAnswer_info() {
		return answer_info;
	}

	public void setAnswer_info(List<MAskModel> answer_info) {
		this.answer_info = answer_info;
	}

	public List<MPkgModel> getPkg_info() {
		return pkg_info;
	}

	public void setPkg_info(List<MPkgModel> pkg_info) {
		this.pkg_info = pkg_info;
	}

	public List<MPlanerModel> getPlan_info() {
		return plan_info;
	}
	public void setPlan_info(List<MPlanerModel> plan_info) {
		this.plan_info = plan_info;
	}

	/**
	 * Reads p_name, which is declared just below; there is no fallback to name when it is empty.
	 */
	public String getP_name() {
		return p_name;
	}

	private String p_name;                      //专业号名字


    public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	/**
	 * A count held as a String, so a missing value reads as null, not 0.
	 */
	public String getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}

	private String coupon_num;



	public float getPln_year_rate() {
		return pln_year_rate;
	}

	public void setPln_year_rate(float pln_year_rate) {
		this.pln_year_rate = pln_year_rate;
	}

	public float getOld_answer_price() {
		return old_answer_price;
	}

	public void setOld_answer_price(float old_answer_price) {
		this.old_answer_price = old_answer_price;
	}

	public float getPln_success_rate() {
		return pln_success_rate;
	}

	public void setPln_success_rate(float pln_success_rate) {
		this.pln_success_rate = pln_success_rate;
	}

	public String getSys_time() {
		return sys_time;
	}

	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getInfluence() {
		return influence;
	}

	public void setInfluence(String influence) {
		this.influence = influence;
	}

	private String influence;

	public String getDiscount_q_num_limit() {
		return discount_q_num_limit;
	}

	public void setDiscount_q_num_limit(String discount_q_num_limit) {
		this.discount_q_num_limit = discount_q_num_limit;
	}

	public String getDiscount_q_num() {
		return discount_q_num;
	}

	public void setDiscount_q_num(String discount_q_num) {
		this.discount_q_num = discount_q_num;
	}

	public int getRelated_v_num() {
		return related_v_num;
	}

	public void setRelated_v_num(int related_v_num) {
		this.related_v_num = related_v_num;
	}

	public int getRelated_ask_num() {
		return related_ask_num;
	}

	public void setRelated_ask_num(int related_ask_num) {
		this.related_ask_num = related_ask_num;
	}

	public MUserExtModel getPlanner_ext_info() {
		return planner_ext_info;
	}

	public void setPlanner_ext_info(MUserExtModel planner_ext_info) {
		this.planner_ext_info = planner_ext_info;
	}

	public MViewStateModel getView_stat() {
		return view_stat;
	}

	public void setView_stat(MViewStateModel view_stat) {
		this.view_stat = view_stat;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public int getIs_discount() {
		return is_discount;
	}

	public void setIs_discount(int is_discount) {
		this.is_discount = is_discount;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public String getDiscount_s_time() {
		return discount_s_time;
	}

	public void setDiscount_s_time(String discount_s_time) {
		this.discount_s_time = discount_s_time;
	}

	public String getDiscount_e_time() {
		return discount_e_time;
	}

	public void setDiscount_e_time(String discount_e_time) {
		this.discount_e_time = discount_e_time;
	}

	public String getDiscount_answer_price() {
		return discount_answer_price;
	}

	public void setDiscount_answer_price(String discount_answer_price) {
		this.discount_answer_price = discount_answer_price;
	}

    public MBulletinModel getBulletin() {
        return bulletin;
    }

    public void setBulletin(MBulletinModel bulletin) {
        this.bulletin = bulletin;
    }

    public List<MAbilityIndModel> getAbility_tags() {
		return ability_tags;
	}

	public void setAbility_tags(List<MAbilityIndModel> ability_tags) {
		this.ability_tags = ability_tags;
	}

	public String getIs_price() {
		return is_price;
	}

	public void setIs_price(String is_price) {
		this.is_price = is_price;
	}

	/**
	 * Primitive int, so a fresh object reads 0, which the field's comment gives as not followed;
	 * only 1 and 0 are named there, but the setter accepts any int.
	 */
	public int getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(int is_attention) {
		this.is_attention = is_attention;
	}

	private int is_attention;                   //是否关注1已关注0未关注

	public int getRelated_num() {
		return related_num;
	}

	public void setRelated_num(int related_num) {
		this.related_num = related_num;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getResp_time() {
		return resp_time;
	}

	public void setResp_time(String resp_time) {
		this.resp_time = resp_time;
	}

	public void setS_uid(String s_uid){
		this.s_uid = s_uid;
	}

    /**
     * Returns p_uid, but when it is null or "" (TextUtils.isEmpty) it first copies s_uid into
     * p_uid. Trace: with p_uid=null and s_uid="42" it returns "42" and stores it, and a later
     * setS_uid("7") still leaves the result at "42" until setP_uid is called. If both are empty,
     * the result is s_uid's own value, null or "". The use of TextUtils ties this getter to the
     * Android framework classes.
     */
    public String getP_uid() {
        if(TextUtils.isEmpty(p_uid)){
            // Writes the fallback back into the field, so later calls skip this branch and Java
            // serialization stores the copied value.
            p_uid = s_uid;
        }
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
	}

	public String getW_uid() {
		return w_uid;
	}

	public void setW_uid(String w_uid) {
		this.w_uid = w_uid;
	}

	public String getAuth_id() {
		return auth_id;
	}

	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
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

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getInd_id() {
		return ind_id;
	}

	public void setInd_id(int ind_id) {
		this.ind_id = ind_id;
	}

	public String getCert_id() {
		return cert_id;
	}

	public void setCert_id(String cert_id) {
		this.cert_id = cert_id;
	}

	public String getCert_number() {
		return cert_number;
	}

	public void setCert_number(String cert_number) {
		this.cert_number = cert_number;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPosition_id() {
		return position_id;
	}

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getView_num() {
		return view_num;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getU_time() {
		return u_time;
	}

	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public String getInd_name() {
		return ind_name;
	}

	public void setInd_name(String ind_name) {
		this.ind_name = ind_name;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getIs_online() {
		return is_online;
	}

	public void setIs_online(int is_online) {
		this.is_online = is_online;
	}

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

	public String getQ_num() {
		return q_num;
	}

	public void setQ_num(String q_num) {
		this.q_num = q_num;
	}

	public String getUnlock_num() {
		return unlock_num;
	}

	public void setUnlock_num(String unlock_num) {
		this.unlock_num = unlock_num;
	}

	public String getQ_score_num() {
		return q_score_num;
	}

	public void setQ_score_num(String q_score_num) {
		this.q_score_num = q_score_num;
	}

	public String getSatisfaction_num() {
		return satisfaction_num;
	}

	public void setSatisfaction_num(String satisfaction_num) {
		this.satisfaction_num = satisfaction_num;
	}

	public String getResp_time_num() {
		return resp_time_num;
	}

	public void setResp_time_num(String resp_time_num) {
		this.resp_time_num = resp_time_num;
	}

	public String getHold_q_num_limit() {
		return hold_q_num_limit;
	}

	public void setHold_q_num_limit(String hold_q_num_limit) {
		this.hold_q_num_limit = hold_q_num_limit;
	}

	public String getHold_q_num() {
		return hold_q_num;
	}

	public void setHold_q_num(String hold_q_num) {
		this.hold_q_num = hold_q_num;
	}

	public String getLast_answer_time() {
		return last_answer_time;
	}

	public void setLast_answer_time(String last_answer_time) {
		this.last_answer_time = last_answer_time;
	}

	public float getAnswer_price() {
		return answer_price;
	}

	public void setAnswer_price(float answer_price) {
		this.answer_price = answer_price;
	}

	public float getUnlock_price() {
		return unlock_price;
	}

	public void setUnlock_price(float unlock_price) {
		this.unlock_price = unlock_price;
	}

	public String getOn_line() {
		return on_line;
	}

	public void setOn_line(String on_line) {
		this.on_line = on_line;
	}

	public String getVio_cnt() {
		return vio_cnt;
	}

	public void setVio_cnt(String vio_cnt) {
		this.vio_cnt = vio_cnt;
	}

    /**
     * Static nested, so it holds no reference to an outer MUserModel and can be created and
     * serialized on its own. It declares no serialVersionUID, so the JVM computes one from the
     * class shape, and changing its members can make stored instances unreadable.
     */
    public static class FreeCircleInfoBean implements Serializable{
		
		private String id;//圈子id   未加入时无此字段，需关联此id 
		/**
		 * type, status, authority and u_type are Strings; a check against a code from the comments
		 * must use String.equals, e.g. "0".equals(type).
		 */
		private String type;//0公开，1私密
		private String relation_id;//关联id
		/**
		 * This p_uid has no fallback, unlike getP_uid in the outer class.
		 */
		private String p_uid;
		private String title;//标题
		private String summary;//简介
		private String image;//图片
		/**
		 * Counts are kept as Strings and are never parsed here.
		 */
		private String user_num;//用户数
		private String comment_num;//评论数
		private String status;//状态
		private String partner_id;//伙伴汇id
		private String c_time;//评论时间
		private String authority;//权限
		private String u_type;//用户类型

		public String getId() {
			return id;
		}


		public void setId(String id) {
			this.id = id;
		}


		public String getType() {
			return type;
		}


		public void setType(String type) {
			this.type = type;
		}


		public String getRelation_id() {
			return relation_id;
		}


		public void setRelation_id(String relation_id) {
			this.relation_id = relation_id;
		}


		public String getP_uid() {
			return p_uid;
		}


		public void setP_uid(String p_uid) {
			this.p_uid = p_uid;
		}


		public String getTitle() {
			return title;
		}


		public void setTitle(String title) {
			this.title = title;
		}


		public String getSummary() {
			return summary;
		}


		public void setSummary(String summary) {
			this.summary = summary;
		}


		public String getImage() {
			return image;
		}


		public void setImage(String image) {
			this.image = image;
		}


		public String getUser_num() {
			return user_num;
		}


		public void setUser_num(String user_num) {
			this.user_num = user_num;
		}


		public String getComment_num() {
			return comment_num;
		}


		public void setComment_num(String comment_num) {
			this.comment_num = comment_num;
		}


		public String getStatus() {
			return status;
		}


		public void setStatus(String status) {
			this.status = status;
		}


		public String getPartner_id() {
			return partner_id;
		}


		public void setPartner_id(String partner_id) {
			this.partner_id = partner_id;
		}


		public String getC_time() {
			return c_time;
		}


		public void setC_time(String c_time) {
			this.c_time = c_time;
		}


		public String getAuthority() {
			return authority;
		}


		public void setAuthority(String authority) {
			this.authority = authority;
		}


		public String getU_type() {
			return u_type;
		}


		public void setU_type(String u_type) {
			this.u_type = u_type;
		}


		

    }

    /**
     * Same element type as ability_tags but a separate list; setting one leaves the other
     * unchanged.
     */
    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public int getPln_num() {
        return pln_num;
    }

    public void setPln_num(int pln_num) {
        this.pln_num = pln_num;
    }

    public List<MCourseModel> getCourse_info() {
        return course_info;
    }

    public void setCourse_info(List<MCourseModel> course_info) {
        this.course_info = course_info;
    }

	public List<MSilkModel> getSilk_info() {
		return silk_info;
	}

	public void setSilk_info(List<MSilkModel> silk_info) {
		this.silk_info = silk_info;
	}


	public NeiRongHaoBean getNeironghao() {
		return neironghao;
	}

	public void setNeironghao(NeiRongHaoBean neironghao) {
		this.neironghao = neironghao;
	}


	/**
	 * Static nested, holding no reference to an outer MUserModel. Both int fields read 0 until
	 * set, and, like FreeCircleInfoBean, it relies on a computed serialVersionUID.
	 */
	public static class NeiRongHaoBean implements Serializable{

		private int volid;
		private int tui;

		public int getTui() {
			return tui;
		}

		public void setTui(int tui) {
			this.tui = tui;
		}

		public int getVolid() {
			return volid;
		}

		public void setVolid(int volid) {
			this.volid = volid;
		}

	}
}
