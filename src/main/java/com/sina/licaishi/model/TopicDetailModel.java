/*
 * Groups a TopicModel, a list of TopicKeywordModel words, a list of symbol strings and a
 * TopicCommentModel under one serializable object. Each is read and replaced through plain
 * accessors, with no copying or null checks.
 */
package com.sina.licaishi.model;

import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;

import java.io.Serializable;
import java.util.List;

public class TopicDetailModel implements Serializable{

    /**
     * The fixed version id keeps older serialized forms readable as fields are added, as long as
     * the existing field types stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private TopicModel topic_info;
    private List<TopicKeywordModel> words;
    private List<String> symbol;
    private TopicCommentModel commentList;

    public TopicModel getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(TopicModel topic_info) {
        this.topic_info = topic_info;
    }

    public List<TopicKeywordModel> getWords() {
        return words;
    }

    public void setWords(List<TopicKeywordModel> words) {
        this.words = words;
    }

    public List<String> getSymbol() {
        return symbol;
    }

    public void setSymbol(List<String> symbol) {
        this.symbol = symbol;
    }

    public TopicCommentModel getCommentList() {
        return commentList;
    }

    public void setCommentList(TopicCommentModel commentList) {
        this.commentList = commentList;
    }
}
