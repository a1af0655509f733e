/*
 * Holds one page of a tips list as mapped from the JSON body: the rows under data and the server
 * time under sys_time. Each tip is a nested bean, and the field names match the JSON keys they are
 * filled from. All fields are read-only through getters.
 */
package com.sina.licaishi_tips_lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a planner's tips (silk bags): the rows and the server time the list's
 * status labels are measured against.
 */
public class LcsTipsModel implements Serializable {

    /**
     * Stays null when the answer has no data key; MyTipsActivity treats null and an empty list
     * alike.
     */
    private List<DataBean> data;
    /**
     * Kept as text; MyTipsActivity passes it to the adapter without parsing it.
     */
    private String sys_time;

    public List<DataBean> getData() {
        return data;
    }

    public String getSys_time() {
        return sys_time;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String summary;
        private String image;
        private String start_time;
        private String end_time;
        private String recent_p_time;
        /**
         * The price is text here, whereas SilkInfoModle holds subscription_price as a double.
         */
        private String subscription_price;
        /**
         * buy_num and article_num stay 0 when their keys are missing from the answer.
         */
        private int buy_num;
        private int article_num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImage() {
            return image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getRecent_p_time() {
            return recent_p_time;
        }

        public String getSubscription_price() {
            return subscription_price;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public int getArticle_num() {
            return article_num;
        }
    }
}
