/*
 * Holds a search result in serializable form, with one slot per kind of result: two planner
 * entries of the same VMUserModel type (planner_list and planner), questions, viewpoints, stocks,
 * topics and a list of topic keywords. Every field is read through a getter only, and a kind that
 * was never filled stays null.
 */
package com.sina.fennenix_library.model;

import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.fennenix_library.stock.model.StockModel;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;

import java.io.Serializable;
import java.util.List;

public class VMSearchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * planner_list and planner share a type but are separate fields, each read through its own
     * getter.
     */
    private VMUserModel planner_list;
    private VMUserModel planner;
    private VMAskMode ask;
    private VMViewMode view;
    private StockModel stock;
    private TopicModel topic;
    private List<TopicKeywordModel> topicWord;

    public VMUserModel getPlanner_list() {
        return planner_list;
    }

    public VMUserModel getPlanner() {
        return planner;
    }

    public VMAskMode getAsk() {
        return ask;
    }

    public VMViewMode getView() {
        return view;
    }

    public StockModel getStock() {
        return stock;
    }

    public TopicModel getTopic() {
        return topic;
    }

    public List<TopicKeywordModel> getTopicWord() {
        return topicWord;
    }
}
