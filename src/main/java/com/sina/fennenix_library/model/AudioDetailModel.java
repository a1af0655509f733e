/*
 * Serializable page of audio entries, with total, page, num and pages as paging counters beside
 * the data list of inner beans.
 */
package com.sina.fennenix_library.model;

import java.io.Serializable;
import java.util.List;

public class AudioDetailModel implements Serializable {
    public int total;
    public int page;
    public int num;
    public int pages;
    public List<AudioDetailBean> data;

    /**
     * A non-static inner class, so each bean carries an implicit reference to an enclosing
     * AudioDetailModel.
     */
    public class AudioDetailBean implements Serializable{
        public String id;
        public String radio_url;
        public String radio_length;
        public String content;
        public String showTime;

        public int status;
    }
}
