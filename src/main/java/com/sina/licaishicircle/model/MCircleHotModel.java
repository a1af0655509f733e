package com.sina.licaishicircle.model;

import java.util.List;

/**
 * Hot circles, or the circles a search found (searchHotCircle, SearchCircle).
 */
public class MCircleHotModel extends MBaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends MBaseModel {
        private String id;
        private String title;
        /** 1 when the user has joined the circle. */
        private int is_join;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }
    }
}
