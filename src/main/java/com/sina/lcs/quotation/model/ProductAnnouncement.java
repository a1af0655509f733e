package com.sina.lcs.quotation.model;

/**
 * One announcement of getProductAnnouncements; Link is opened when present, else Url.
 */
public class ProductAnnouncement {

    public String Title;
    public String Publishdate;
    public String Link;
    public String Url;
}
