/*
 * Holds one item's title, hot, type, summary, url and relation_id, all strings with getters only,
 * and none of them is parsed or checked here. relation_id is a string here but an int in
 * TalkTopicModel.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveCaoDianBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String hot;
    private String type;
    private String summary;
    private String url;
    private String relation_id;

    public String getTitle() {
        return title;
    }

    public String getHot() {
        return hot;
    }

    public String getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getRelation_id() {
        return relation_id;
    }
}
