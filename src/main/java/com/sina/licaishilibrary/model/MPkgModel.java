/*
 * Describes one package record on top of MPkgBaseModel. It adds private fields, each paired with a
 * getter and setter, and overrides several base accessors for praise, against, summary, comment
 * and subscriber values that only read or write the inherited fields. Most values are strings.
 * is_sale_stopt, special_pkg and comment_num are ints, p_tags is a String array, and planner,
 * partner, risk and grade data are nested objects. toString builds a one-line dump of inherited
 * and own fields for logs. Nothing is validated, converted or defaulted, so unset references read
 * as null and unset ints as 0.
 */
package com.sina.licaishilibrary.model;

import com.sina.fennenix.model.RiskAssessResultModel;
import java.io.Serializable;
import java.util.Arrays;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any member
 * change breaks loading of earlier serialized instances. Serializing an instance also requires
 * every non-null nested object, such as risk_info or partner_info, to be Serializable.
 */
public class MPkgModel extends MPkgBaseModel implements Serializable {

    private String pkg_id;
    private String p_uid;
    private String is_sub;
    private String tags;
    private String v_id;
    private String name;
    private String p_name;
    private String company;
    private String p_img;
    private String p_position;
    private String can_grade;
    /**
     * This override and the others for against_num, summary, comment_num and sub_num only touch
     * the inherited field of the same name. Calls through an MPkgBaseModel reference therefore
     * behave like direct field access.
     */
    @Override
    public String getPraise_num() {
        return praise_num;
    }

    @Override
    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    @Override
    public String getAgainst_num() {
        return against_num;
    }

    @Override
    public void setAgainst_num(String against_num) {
        this.against_num = against_num;
    }
    /**
     * can_grade is kept as a raw string. Callers decide what counts as gradable, and the value is
     * null if never set.
     */
    public String getCan_grade() {
        return can_grade;
    }

    public void setCan_grade(String can_grade) {
        this.can_grade = can_grade;
    }

    /**
     * getP_tags returns this same array and setP_tags keeps the caller's array. Changing an
     * element through either reference changes this model.
     */
    private String[] p_tags;
    private String is_col;
    private String count_down;
    private String new_time;
    private String end_time;
    private String view_time;
    private String sys_time;
    private String is_paid;
    private String is_prize_today;
    private String pub_ratio;

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int getComment_num() {
        return comment_num;
    }

    @Override
    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getIs_sale_stopt() {
        return is_sale_stopt;
    }

    public void setIs_sale_stopt(int is_sale_stopt) {
        this.is_sale_stopt = is_sale_stopt;
    }

    /**
     * A field's position among the methods does not matter in Java. This int defaults to 0 when
     * the field is absent.
     */
    private int is_sale_stopt;//是否停售

    private MUserModel planner_info;
    private String update_time;

    /**
     * The risk result type comes from the com.sina.fennenix.model package. It is stored and
     * returned as the same reference, with no copy.
     */
    private RiskAssessResultModel risk_info;
    private MGrageInfoModel p_grade_info;
    private String tj_planner;

    private MPartnerInfoModel partner_info;

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public int getSpecial_pkg() {
        return special_pkg;
    }

    public void setSpecial_pkg(int special_pkg) {
        this.special_pkg = special_pkg;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    /**
     * special_pkg is an int like is_sale_stopt, so unset reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int special_pkg;

    public String getTj_planner() {
        return tj_planner;
    }

    public void setTj_planner(String tj_planner) {
        this.tj_planner = tj_planner;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
    }

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Here the paid price is a String, whereas MCourseModel keeps real_pay_price as an int. Code
     * handling both must convert one of them.
     */
    public String getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    private String real_pay_price;
    private String p_company_name;

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    /**
     * The output starts with "PkgModel{". String fields are wrapped in single quotes, and a null
     * one prints as 'null'. comment_num is printed bare as an int. p_tags goes through
     * Arrays.toString, so {"a","b"} prints as [a, b] and a null array as null. The fields
     * can_grade, is_prize_today, is_sale_stopt, planner_info, update_time, risk_info,
     * p_grade_info, tj_planner, partner_info, special_pkg and real_pay_price are not included.
     */
    @Override
    public String toString() {
        return "PkgModel{" +
                "id='" + id + '\'' +
                ", pkg_id='" + pkg_id + '\'' +
                ", p_uid='" + p_uid + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", image='" + image + '\'' +
                ", sub_num='" + sub_num + '\'' +
                ", is_sub='" + is_sub + '\'' +
                ", tags='" + tags + '\'' +
                ", view_num='" + view_num + '\'' +
                ", collect_num='" + collect_num + '\'' +
                ", v_id='" + v_id + '\'' +
                ", c_time='" + c_time + '\'' +
                ", u_time='" + u_time + '\'' +
                ", name='" + name + '\'' +
                ", p_name='" + p_name + '\'' +
                ", company='" + company + '\'' +
                ", p_img='" + p_img + '\'' +
                ", p_position='" + p_position + '\'' +
                ", p_tags=" + Arrays.toString(p_tags) +
                ", subscription_price='" + subscription_price + '\'' +
                ", is_col='" + is_col + '\'' +
                ", count_down='" + count_down + '\'' +
                ", new_time='" + new_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", view_time='" + view_time + '\'' +
                ", sys_time='" + sys_time + '\'' +
                ", is_paid='" + is_paid + '\'' +
                ", pub_ratio='" + pub_ratio + '\'' +
                ", comment_num=" + comment_num +
                ", p_company_name='" + p_company_name + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", against_num='" + against_num + '\'' +
                '}';
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getPub_ratio() {
        return pub_ratio;
    }

    public void setPub_ratio(String pub_ratio) {
        this.pub_ratio = pub_ratio;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }


    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    /**
     * This reads the end_time declared in this class, not any field in MPkgBaseModel. It is also
     * the value toString prints.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getNew_time() {
        return new_time;
    }

    public void setNew_time(String new_time) {
        this.new_time = new_time;
    }

    public String getIs_col() {
        return is_col;
    }

    public void setIs_col(String is_col) {
        this.is_col = is_col;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getP_img() {
        return p_img;
    }

    public void setP_img(String p_img) {
        this.p_img = p_img;
    }

    public String getP_position() {
        return p_position;
    }

    public void setP_position(String p_position) {
        this.p_position = p_position;
    }

    /**
     * Returns the stored array itself, so callers that must not change the model should copy it
     * first. The result is null if no tags were set.
     */
    public String[] getP_tags() {
        return p_tags;
    }

    public void setP_tags(String[] p_tags) {
        this.p_tags = p_tags;
    }

    /**
     * The planner details come back as the stored MUserModel reference, or null if none was set.
     * Edits through it change this package's data.
     */
    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_sub() {
        return is_sub;
    }

    public void setIs_sub(String is_sub) {
        this.is_sub = is_sub;
    }

    /**
     * sub_num is a String here, so subscriber counts need parsing before any arithmetic. For
     * example, "12" must become 12 before it can be added to.
     */
    @Override
    public String getSub_num() {
        return sub_num;
    }

    @Override
    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }
}
