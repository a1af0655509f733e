/*
 * Serializable holder for one topic: ids, type, title, ext text, timestamps, counters, a tag and a
 * keyword list. Each field has a plain getter and setter with no checks or derived values. The
 * accessor names repeat the snake_case field names, so renaming a field means renaming its
 * accessors too.
 */
package com.sina.fennenix_library.stock.model;

import com.sina.licaishilibrary.model.TopicKeywordModel;

import java.io.Serializable;
import java.util.List;

public class TopicModel implements Serializable {

    /**
     * Fixed at 1, so Java serialization does not reject stored instances with a version mismatch
     * when the field set changes; added or removed fields fall back to its default field-matching
     * rules.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int type;
    private int ind_id;
    private String title;
    private String ext;
    /**
     * Creation and update times are kept as strings exactly as set, with no parsing or format
     * check.
     */
    private String c_time;
    private String u_time;
    private String s_url;
    private int click_num;
    private int comment_num;
    private int parise_num;
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 pass through unchanged.
     */
    private int is_parise;
    private String tag;
    /**
     * getWords returns this same list object, so changes a caller makes to it show through this
     * model.
     */
    private List<TopicKeywordModel> words;

    public List<TopicKeywordModel> getWords() {
        return words;
    }

    public void setWords(List<TopicKeywordModel> words) {
        this.words = words;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getS_url() {
        return s_url;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getParise_num() {
        return parise_num;
    }

    public void setParise_num(int parise_num) {
        this.parise_num = parise_num;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


}
