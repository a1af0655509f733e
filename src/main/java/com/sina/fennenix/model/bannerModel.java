/*
 * Exposes fourteen public string fields with no accessors or constructor, so callers read and
 * write them directly and each stays null until assigned.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

public class bannerModel implements Serializable {
    public String title;
    public String url;
    public String image;
    public String sequence;
    public String style;
    public String relation_id;
    public String jump_type;
    public String summary;
    public String course_price;
    public String id;
    public String conf_type;
    public String course_type;
    public String staff_uid;
    public String packageInfo;
}
