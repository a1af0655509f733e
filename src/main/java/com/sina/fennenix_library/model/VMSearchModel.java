package com.sina.fennenix_library.model;

import com.sina.licaishilibrary.model.VMUserModel;
import java.io.Serializable;

public class VMSearchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private VMUserModel planner_list;
    private VMUserModel planner;
    private String ask;
    private String view;
    private String stock;
    private String topic;
    private String topicWord;

    public VMUserModel getPlanner_list() {
        return planner_list;
    }

    public VMUserModel getPlanner() {
        return planner;
    }

    public String getAsk() {
        return ask;
    }

    public String getView() {
        return view;
    }

    public String getStock() {
        return stock;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicWord() {
        return topicWord;
    }
}
