package com.sina.licaishicircle.model;

import java.util.List;

/**
 * The hot people's live rooms (peopleHot), with whether today is a trading day ("1").
 */
public class PeopleHotModel extends MBaseModel {
    private String isTradeDay;
    private List<DataBean> data;

    public String getIsTradeDay() {
        return isTradeDay;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends MBaseModel {
        private String circle_id;
        private String title;
        private String remark;
        /** The heat, a whole number as text. */
        private String hot;
        /** "1" for a certified planner. */
        private String identify;
        private String image;

        public String getCircle_id() {
            return circle_id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getHot() {
            return hot;
        }

        public String getIdentify() {
            return identify;
        }

        public String getImage() {
            return image;
        }
    }
}
