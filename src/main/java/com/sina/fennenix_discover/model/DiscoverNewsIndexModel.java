/*
 * Serializable wrapper around a list of news entries, each a DataBean of string fields exposed
 * through plain getters and setters.
 */
package com.sina.fennenix_discover.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverNewsIndexModel implements Serializable{

    /**
     * Null until setData is called; getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * There are no SerializedName annotations, so a mapper that binds by field name, like the Gson
     * used elsewhere in this package, would match these fields only to keys with the same
     * capitalisation, such as "Stitle" or "Updatetime".
     */
    public static class DataBean implements Serializable{

        /**
         * Stitle and Title are separate fields, and the bean never derives one from the other.
         */
        private String Stitle;
        private String Title;
        private String Medianame;
        /**
         * The URL is stored exactly as given, with no validation.
         */
        private String Url;
        private String Mediasource;
        private String Intro;
        private String Keywords;
        private String Symbol;
        /**
         * Kept as raw text; this bean does no date parsing or format checking.
         */
        private String Updatetime;

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        public String getMedianame() {
            return Medianame;
        }

        public void setMedianame(String medianame) {
            Medianame = medianame;
        }

        public String getMediasource() {
            return Mediasource;
        }

        public void setMediasource(String mediasource) {
            Mediasource = mediasource;
        }

        public String getStitle() {
            return Stitle;
        }

        public void setStitle(String stitle) {
            Stitle = stitle;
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

        public String getUpdatetime() {
            return Updatetime;
        }

        public void setUpdatetime(String updatetime) {
            Updatetime = updatetime;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
