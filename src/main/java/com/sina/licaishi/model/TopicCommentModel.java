package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MTalkModel;

import java.io.Serializable;
import java.util.List;

/** The comments of a topic as one page of talks (a topic's detail, or the preview in the topic list). */
public class TopicCommentModel implements Serializable {

    private List<MTalkModel> data;

    public List<MTalkModel> getData() {
        return data;
    }

    public void setData(List<MTalkModel> data) {
        this.data = data;
    }
}
