/*
 * Holds one top item: text (title, summary, tag), image links (img, image2), a url, identifiers
 * (id, relation_id, course_id, staff_uid), and settings kept as strings or ints. Setters exist for
 * type, course_type, relation_id, img, title, url, summary, android and the identifiers, so code
 * can build one by hand. ask_switch, is_login, image2, drawableID, tag and show_text have only
 * getters.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class TalkTopModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String course_type;
    private String relation_id;
    private String img;
    private String title;
    private String url;
    private String summary;
    /**
     * An int with a getter only, so it reads 0 unless filled by something other than this class's
     * setters.
     */
    private int show_text;
    /**
     * id, staff_uid, course_id and sequence have setters but no getters, so no method here returns
     * them once set.
     */
    private String id;
    private String staff_uid;
    private String course_id;
    private int sequence;
    private String android;
    private String ask_switch;
    private String is_login;
    private String image2;
    /**
     * No setter exists, so a TalkTopModel built by hand through its setters leaves this at 0.
     */
    private int drawableID;
    private String tag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getShow_text() {
        return show_text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStaff_uid(String staff_uid) {
        this.staff_uid = staff_uid;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getAsk_switch() {
        return ask_switch;
    }

    public String getIs_login() {
        return is_login;
    }

    public String getImage2() {
        return image2;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public String getTag() {
        return tag;
    }
}
