package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * What a pushed message opens: its kind (t), id, keyword (k), plan id, url, and its title and text.
 */
public class PushTypeModel implements Serializable {
    private String t;
    private String id;
    private String k;
    private String pln_id;
    private String url;
    private String title;
    private String content;
    private String image;

    public String getT() {
        return t;
    }

    public String getId() {
        return id;
    }

    public String getK() {
        return k;
    }

    public String getPln_id() {
        return pln_id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
