/*
 * Holds one plan's full detail on top of MPlanBaseModel. It adds flags and prices, nested models
 * (partner, risk, panic buy, transaction, vote, rank and an ability list) and a nested
 * MPlanerModel for another plan. Getters such as getPln_id, getStatus, getName and getCurr_ror
 * read inherited fields that this class does not declare; the others read the fields below. A copy
 * constructor builds an MPlanerModel from an existing MPlanBaseModel by reflection, and only
 * inherited fields get values that way.
 */
package com.sina.licaishilibrary.model;

import com.sina.fennenix.model.RiskAssessResultModel;
import java.util.List;
import java.util.Map;

public class MPlanerModel extends MPlanBaseModel {
    private static final long serialVersionUID = 1L;

    public MPlanerModel() {
    }

    /** A copy of the given MPlanBaseModel's own fields. */
    public MPlanerModel(MPlanBaseModel base) {
        // Walks only the fields that MPlanBaseModel itself declares; each is copied on its own, so
        // their order does not matter. Fields of its superclasses, if any, and every field
        // declared in this class keep their defaults (null, 0, 0.0). Object values are copied by
        // reference, so a nested model is then shared with base, and a change through one shows in
        // the other. A null base fails with NullPointerException from Field.get.
        for (java.lang.reflect.Field field : MPlanBaseModel.class.getDeclaredFields()) {
            // Static fields belong to the class, not to base, and a static final one such as a
            // serialVersionUID cannot be written through Field.set.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Base fields may be private, so the access check is lifted for both the read from
                // base and the write into this object.
                field.setAccessible(true);
                field.set(this, field.get(base));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
    private String p_uid;
    private String freeze_time;
    private int bug_status;
    private int use_code;
    private MPartnerInfoModel partner_info;
    private RiskAssessResultModel risk_info;
    private String alert_message;
    private int prev_pln_id;
    private int process_refund;
    private int have_privilege;
    private int privilege_price;
    private int prev_pln_status;
    private String sys_time;
    private float avg_weight;
    /**
     * Declared here, so getTitle reads this field; the copy constructor leaves it null, as it does
     * every field this class declares.
     */
    private String title;
    private String p_name;
    private String p_company_name;
    private String p_pln_num;
    private float p_pln_success_rate;
    private String p_pln_year_rate;
    private String p_activity;
    private String p_influence;
    private String p_image;
    private List<MAbilityIndModel> p_ability_industrys;
    private MPlanStatusModel panic_buy_info;
    private String prev_ror;
    private MPlanerDynamicModel transaction_info;
    private String total_weight;
    private MVoteModel vote;
    private String sub_title;
    private int is_highlight;
    private String is_star;
    private MRank planner_rank;
    /**
     * getOpt_style_selected returns this same map, so a caller's changes alter this model; it is
     * null until set.
     */
    private Map<String, String> opt_style_selected;
    private String comment_count;
    /**
     * Same type as this class, so one plan can carry another along with its own nested fields.
     */
    private MPlanerModel new_plan_info;
    private String new_pln_id;
    private String c_time;

    /**
     * pln_id is inherited, not declared here; setPln_id writes that same inherited field, as
     * setName does for name.
     */
    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public int getStatus() {
        return status;
    }


    public float getStop_loss() {
        return stop_loss;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getSummary() {
        return summary;
    }

    public String getFreeze_time() {
        return freeze_time;
    }

    public int getBug_status() {
        return bug_status;
    }

    public int getUse_code() {
        return use_code;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public int getPrev_pln_id() {
        return prev_pln_id;
    }

    public int getProcess_refund() {
        return process_refund;
    }

    public int getHave_privilege() {
        return have_privilege;
    }

    public int getPrivilege_price() {
        return privilege_price;
    }

    public int getPrev_pln_status() {
        return prev_pln_status;
    }

    public String getImage() {
        return image;
    }

    public float getCurr_ror() {
        return curr_ror;
    }

    public float getHistory_year_ror() {
        return history_year_ror;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public float getTarget_ror() {
        return target_ror;
    }

    public float getHs300() {
        return hs300;
    }

    public float getAvg_weight() {
        return avg_weight;
    }

    public int getRun_days() {
        return run_days;
    }

    public int getInvest_days() {
        return invest_days;
    }

    public float getSubscription_price() {
        return subscription_price;
    }

    public String getTitle() {
        return title;
    }

    public String getP_name() {
        return p_name;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public String getP_pln_num() {
        return p_pln_num;
    }

    public float getP_pln_success_rate() {
        return p_pln_success_rate;
    }

    public String getP_pln_year_rate() {
        return p_pln_year_rate;
    }

    public String getP_activity() {
        return p_activity;
    }

    public String getP_influence() {
        return p_influence;
    }

    public String getP_image() {
        return p_image;
    }

    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    public MPlanStatusModel getPanic_buy_info() {
        return panic_buy_info;
    }


    public String getPrev_ror() {
        return prev_ror;
    }

    public int getNumber() {
        return number;
    }

    public MPlanerDynamicModel getTransaction_info() {
        return transaction_info;
    }

    public String getTrans_winning() {
        return trans_winning;
    }

    public String getTotal_weight() {
        return total_weight;
    }



    public MVoteModel getVote() {
        return vote;
    }

    public String getSub_title() {
        return sub_title;
    }

    public int getIs_highlight() {
        return is_highlight;
    }


    public String getIs_star() {
        return is_star;
    }

    public MRank getPlanner_rank() {
        return planner_rank;
    }

    public Map<String, String> getOpt_style_selected() {
        return opt_style_selected;
    }

    public String getComment_count() {
        return comment_count;
    }

    public MPlanerModel getNew_plan_info() {
        return new_plan_info;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getNew_pln_id() {
        return new_pln_id;
    }

    public String getC_time() {
        return c_time;
    }
}
