package com.sina.lcs.quotation.model;

/**
 * One news item of getProductNews.
 */
public class ProductNews {

    public String Title;
    public String Url;
    public String Publishdate;
}
