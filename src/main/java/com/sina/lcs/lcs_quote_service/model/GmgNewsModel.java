/*
 * Serializable news item with media, titles, web and mobile links, and its creation time.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class GmgNewsModel implements Serializable {
    public String  media;
    public String ctime_str;
    public String waptitle;
    public String wapurl;
    public long ctime;
    public String title;
    public String url;
}
