/*
 * Serializable item with string metadata and an untyped data payload stored as a plain Object.
 */
package com.sina.fennenix_discover.model;

public class MDiscoverItemModel extends DiscoverBaseModel {

    public Object data;
    public String type;
    public String source;//来源
    public String other_info;
    public String bigdate_detail;
    public String pub_time;
}
