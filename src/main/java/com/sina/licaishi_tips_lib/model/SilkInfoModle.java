package com.sina.licaishi_tips_lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * A tip (silk bag): its header info and buyers as returned by the silk info request, and,
 * in the article list of the same tip, one article (id, title, summary, p_time).
 */
public class SilkInfoModle implements Serializable {

    public String id;
    public String title;
    public String summary;
    public String image;
    public String start_time;
    public String end_time;
    public String recent_p_time;
    public String p_time;
    public String target_user;
    public double subscription_price;
    public int buy_num;
    public int article_num;
    /** 1 when the user has bought the tip: the detail screen then shows its articles. */
    public int is_buy;
    public List<String> buy_list;
    public Planner planner;

    public static class Planner implements Serializable {
        public String p_uid;
        public String name;
        public String image;
    }
}
