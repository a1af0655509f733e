package com.sina.fennenix_discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top-line news list: rows of type "0" are time rows, rows of type "1" are news items.
 */
public class DiscoverTopLinModel implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String type;
        private String content;
        private String created_time;
        private String original_pic;
        private int isone;
        /** The group a row belongs to (its day); the list keeps one sticky header per group. */
        private String condata;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getOriginal_pic() {
            return original_pic;
        }

        public int getIsone() {
            return isone;
        }

        public String getCondata() {
            return condata;
        }
    }
}
