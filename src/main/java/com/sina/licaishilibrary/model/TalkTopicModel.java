/*
 * Holds a topic: an int relation_id, a title, click_num as a string, a list of TopicKeywordModel
 * words and an int is_top flag. is_top is the only field with a setter, so callers can change it
 * on an existing object.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class TalkTopicModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int relation_id;
    private String title;
    private String click_num;
    private List<TopicKeywordModel> words;
    private int is_top;

    public int getRelation_id() {
        return relation_id;
    }

    public String getTitle() {
        return title;
    }

    public String getClick_num() {
        return click_num;
    }

    public List<TopicKeywordModel> getWords() {
        return words;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
}
