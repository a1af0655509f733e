/*
 * Holds the user page's advertising answer as two parts: a list of banner entries, each with its
 * image, title, link and related ids as text, and one config object with two integer switches and
 * a link. Every field is private with a getter only, so nothing in this class changes the values
 * once they are filled in.
 */
package com.sina.licaishicircle.model;

import java.util.List;

/**
 * The user page's advertising answer: the ad banners and the switches of the gift and the
 * trading-contest entries (0 hides an entry).
 */
public class UserAdvertisingModel extends MBaseModel {
    private List<AdBean> ad;
    private ConfigBean config;

    public List<AdBean> getAd() {
        return ad;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Every banner field is kept as text, including type and relation_id; no field is parsed here.
     */
    public static class AdBean extends MBaseModel {
        private String image;
        private String title;
        private String url;
        private String type;
        private String course_type;
        private String relation_id;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getRelation_id() {
            return relation_id;
        }
    }

    public static class ConfigBean extends MBaseModel {
        private int fuli_switch;
        private String fuli_url;
        private int trade_switch;

        public int getFuli_switch() {
            return fuli_switch;
        }

        public String getFuli_url() {
            return fuli_url;
        }

        public int getTrade_switch() {
            return trade_switch;
        }
    }
}
