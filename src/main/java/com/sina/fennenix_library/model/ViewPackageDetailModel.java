/*
 * Serializable video service package: id, title, view count, description and permonth price text.
 */
package com.sina.fennenix_library.model;

import java.io.Serializable;

public class ViewPackageDetailModel implements Serializable {
    public int id;
    public String title;
    public int view_num;
    public String description;
    public String permonth;
}
