/*
 * Serializable bundle of image, title, url, type and relation_id strings.
 */
package com.sina.fennenix_discover.model;

public class DiscoverAdModel extends DiscoverBaseModel {
    public String img;
    public String title;
    public String url;
    public String type;
    public String relation_id;
}
