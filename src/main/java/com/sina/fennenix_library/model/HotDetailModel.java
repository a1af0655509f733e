/*
 * Serializable hot-article entry holding id, title, url and content text.
 */
package com.sina.fennenix_library.model;

import java.io.Serializable;

public class HotDetailModel implements Serializable {
    public int id;
    public String title;
    public String url;    //网址
    public String content;
}
