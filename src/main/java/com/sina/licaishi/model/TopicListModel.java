package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.TopicKeywordModel;

import java.io.Serializable;
import java.util.List;

/**
 * One topic of the topic list: title, summary (ext), tag, keywords, time, its latest comment and the comment and praise counts, and whether the user praised it.
 */
public class TopicListModel implements Serializable {
    private String id;
    private String title;
    private String ext;
    private String tag;
    private List<TopicKeywordModel> words;
    private String u_time;
    private TopicCommentModel comments;
    private int comments_num;
    private int parise_num;
    private int is_parise;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExt() {
        return ext;
    }

    public String getTag() {
        return tag;
    }

    public List<TopicKeywordModel> getWords() {
        return words;
    }

    public String getU_time() {
        return u_time;
    }

    public TopicCommentModel getComments() {
        return comments;
    }

    public int getComments_num() {
        return comments_num;
    }

    public int getParise_num() {
        return parise_num;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setParise_num(int parise_num) {
        this.parise_num = parise_num;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }
}
