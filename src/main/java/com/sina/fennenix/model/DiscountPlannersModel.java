/*
 * Serializable value object whose thirteen text fields are each reachable both directly as public
 * fields and through a matching getter and setter. Identity rests on two fields only: equals and
 * hashCode read just s_uid and p_name, so two instances that differ in every other field still
 * compare equal and collapse into one HashSet entry or HashMap key. toString prints all thirteen
 * fields.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

public class DiscountPlannersModel implements Serializable{

    /**
     * Every field is a String, including those whose names suggest prices, flags, times and
     * counts; nothing in this class parses or checks them, and an unset field reads as null.
     */
    public String s_uid;
    public String p_name;
    public String p_image;
    public String p_company;
    public String p_position;
    public String is_price;
    public String answer_price;
    public String is_discount;
    public String discount;
    public String discount_s_time;
    public String discount_e_time;
    public String discount_q_num_limit;
    public String discount_q_num;

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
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

    public String getP_company() {
        return p_company;
    }

    public void setP_company(String p_company) {
        this.p_company = p_company;
    }

    public String getP_position() {
        return p_position;
    }

    public void setP_position(String p_position) {
        this.p_position = p_position;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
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

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', the same as
        // the text "null".
        return "DiscountPlanners{" +
                "s_uid='" + s_uid + '\'' +
                ", p_name='" + p_name + '\'' +
                ", p_image='" + p_image + '\'' +
                ", p_company='" + p_company + '\'' +
                ", p_position='" + p_position + '\'' +
                ", is_price='" + is_price + '\'' +
                ", answer_price='" + answer_price + '\'' +
                ", is_discount='" + is_discount + '\'' +
                ", discount='" + discount + '\'' +
                ", discount_s_time='" + discount_s_time + '\'' +
                ", discount_e_time='" + discount_e_time + '\'' +
                ", discount_q_num_limit='" + discount_q_num_limit + '\'' +
                ", discount_q_num='" + discount_q_num + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain DiscountPlannersModel, in either direction.
        if (o == null || getClass() != o.getClass()) return false;

        DiscountPlannersModel model = (DiscountPlannersModel) o;

        // Null-safe: two null p_name values match, but null against non-null does not.
        if (p_name != null ? !p_name.equals(model.p_name) : model.p_name != null) return false;
        // Reached only when p_name matched; for example, s_uid "7" against "7" returns true
        // whatever the discount fields hold.
        return s_uid != null ? s_uid.equals(model.s_uid) : model.s_uid == null;

    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, mapping null to 0, so equal objects
        // always get equal hashes.
        int result = s_uid != null ? s_uid.hashCode() : 0;
        // With an s_uid hash of 5 and a p_name hash of 3 the result is 31*5+3 = 158, and both null
        // gives 0. The fields are public and mutable, so changing either one after storing the
        // object in a hash collection leaves it under its old hash.
        result = 31 * result + (p_name != null ? p_name.hashCode() : 0);
        return result;
    }
}
