/*
 * Base data for a package: title, summary, image, id, times and counts. The fields are protected,
 * so subclasses and this package read them directly. Most counts are strings, while comment_num
 * and vote_result are ints. Setters let callers change the praise, against, comment and sub
 * counts, the summary and the id on an existing object.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPkgBaseModel implements Serializable {
    /**
     * These are kept as strings, so changing a count means parsing it, adjusting it and storing a
     * new string; the setters accept any text, null included, without checking that it is numeric.
     */
    protected String praise_num;
    protected String against_num;
    /**
     * Unlike the other counts this is an int, so setComment_num takes a number directly, and the
     * field reads 0 until set.
     */
    protected int comment_num;
    private static final long serialVersionUID = 1L;

    protected String title;
    protected String view_num;
    protected String subscription_price;
    protected String sub_num;
    protected String collect_num;
    protected String summary;
    protected String id;
    protected String image;
    /**
     * c_time and u_time have no getter, so only subclasses and this package can reach them.
     */
    protected String c_time;
    protected String u_time;
    protected String post_stat;
    protected int vote_result;

    public String getTitle() {
        return title;
    }

    public String getView_num() {
        return view_num;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getSub_num() {
        return sub_num;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public String getSummary() {
        return summary;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getAgainst_num() {
        return against_num;
    }

    public void setAgainst_num(String against_num) {
        this.against_num = against_num;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getPost_stat() {
        return post_stat;
    }

    public int getVote_result() {
        return vote_result;
    }
}
