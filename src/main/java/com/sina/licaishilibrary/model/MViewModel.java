/*
 * Extends MViewBaseModel with one view's detail: package counts, planner_info and planner (both
 * MUserModel), media links, content and paid content, a grade model, an ability list and int
 * flags. A copy constructor builds one from an existing base object through reflection. Getters
 * such as getV_id, getTitle, getSummary, getType, getP_time and getPkg_name read inherited base
 * fields. Setters let callers change the planner name, image and company, click, view_num and
 * is_praise.
 */
package com.sina.licaishilibrary.model;

import java.util.List;

public class MViewModel extends MViewBaseModel {
    private static final long serialVersionUID = 1L;

    public MViewModel() {
    }

    /** A copy of the given MViewBaseModel's own fields. */
    public MViewModel(MViewBaseModel base) {
        // Reads only the fields MViewBaseModel declares, so every field declared here, pkg_id and
        // is_paid included, stays null or 0 after a copy. Those base fields are six strings and
        // one float, so the copy shares no mutable object with base. A null base fails with
        // NullPointerException from Field.get.
        for (java.lang.reflect.Field field : MViewBaseModel.class.getDeclaredFields()) {
            // serialVersionUID is the one static field there, and as a static final field it
            // cannot be written through Field.set.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Needed for the private subscription_price; the public fields would pass the
                // access check without it.
                field.setAccessible(true);
                field.set(this, field.get(base));
            } catch (IllegalAccessException e) {
                // Wraps the checked IllegalAccessException so the constructor declares no
                // exception, and no half-copied object is returned.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * pkg_id, planner and is_paid are public, so code may assign them directly; the private fields
     * change only through the setters below.
     */
    public String pkg_id;
    private String p_uid;
    private String p_image;
    private String p_name;
    private String p_company_name;
    private String ind_name;
    private String p_time_first;
    private String click;
    /**
     * Strings here, unlike the models of the same names on MPlanerModel, so values read from the
     * two classes need different handling.
     */
    private String partner_info;
    private String risk_info;
    private int ind_id;
    private String id;
    /**
     * Separate from the public planner field: getPlanner_info reads only this one, and planner has
     * no getter.
     */
    private MUserModel planner_info;
    private String media_url;
    private String media_image;
    private int pkg_collect_num;
    private int pkg_sub_num;
    private String pub_ratio;
    private int pkg_view_num;
    private String p_activity;
    private String p_influence;
    private List<MAbilityIndModel> p_ability_industrys;
    private MGrageInfoModel p_grade_info;
    private String p_position_name;
    private String c_time;
    private int is_secret;
    private int sequence;
    private int view_num;
    public MUserModel planner;
    private String content;
    private String content_pay;
    private String image;
    private int is_praise;
    public String is_paid;

    /**
     * Reads the inherited public v_id; the base class has no getter for it, nor for pkg_name, type
     * or p_time.
     */
    public String getV_id() {
        return v_id;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    public String getInd_name() {
        return ind_name;
    }

    public String getP_time_first() {
        return p_time_first;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPartner_info() {
        return partner_info;
    }

    public String getRisk_info() {
        return risk_info;
    }

    public int getInd_id() {
        return ind_id;
    }

    public String getId() {
        return id;
    }

    public String getP_time() {
        return p_time;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public String getType() {
        return type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getMedia_image() {
        return media_image;
    }

    public int getPkg_collect_num() {
        return pkg_collect_num;
    }

    public int getPkg_sub_num() {
        return pkg_sub_num;
    }

    public String getPub_ratio() {
        return pub_ratio;
    }

    public int getPkg_view_num() {
        return pkg_view_num;
    }

    public String getP_activity() {
        return p_activity;
    }

    public String getP_influence() {
        return p_influence;
    }

    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
    }

    public String getP_position_name() {
        return p_position_name;
    }

    public String getC_time() {
        return c_time;
    }


    public int getIs_secret() {
        return is_secret;
    }

    public int getSequence() {
        return sequence;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getContent() {
        return content;
    }

    public String getContent_pay() {
        return content_pay;
    }

    public String getImage() {
        return image;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
