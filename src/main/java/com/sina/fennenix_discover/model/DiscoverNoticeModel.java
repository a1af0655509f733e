/*
 * Serializable wrapper around a list of notice entries, each a DataBean of six string fields with
 * plain accessors.
 */
package com.sina.fennenix_discover.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverNoticeModel implements Serializable{

    /**
     * Null until setData runs; the getter hands back the stored list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Like the news bean, the capitalised field names have no SerializedName annotations, so a
     * name-based mapper binds only keys spelled the same way, such as "Publishdate".
     */
    public static class DataBean implements Serializable{
        private String Symbol;
        private String Publishdate;
        private String Type;
        private String Title;
        /**
         * Link and Url are kept side by side; nothing here chooses one over the other.
         */
        private String Link;
        private String Url;

        public String getLink() {
            return Link;
        }

        public void setLink(String link) {
            Link = link;
        }

        public String getPublishdate() {
            return Publishdate;
        }

        public void setPublishdate(String publishdate) {
            Publishdate = publishdate;
        }

        public String getSymbol() {
            return Symbol;
        }

        public void setSymbol(String symbol) {
            Symbol = symbol;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
