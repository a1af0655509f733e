/*
 * Holds one news item: id, short and wap links, title, summary, creation time and quote count. All
 * of them are public Strings that can be read directly or through the accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class NewsModel implements Serializable {
    /**
     * id : 2140
     * title : 现场图：PX装置爆炸 腾空火光如同原子弹爆炸
     * summary : 中石化镇海派驻组供了现场图片，据统计，萧山大部分地区和慈溪市、余姚市、绍兴市的上虞区都有感觉。
     * c_time : 1444276940
     * quote_num : 22
     */


    public String id;
    public String s_url;
    public String title;
    public String summary;
    public String wap_url;
    /**
     * c_time has no getter or setter, so code reads and writes it only through the public field.
     */
    public String c_time;
    public String quote_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getS_url() {
        return s_url;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }


    /**
     * quote_num is text, so a count such as "22" must be parsed before any arithmetic.
     */
    public String getQuote_num() {
        return quote_num;
    }

    public void setQuote_num(String quote_num) {
        this.quote_num = quote_num;
    }
}
