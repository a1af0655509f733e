package com.sina.fennenix_discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * News of the user's stocks: rows with a title, an update time and the article link.
 */
public class UserStocksNewBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String updateTime;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
