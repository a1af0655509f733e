/*
 * Holds one page of topics in serializable form: the page number, the total count, the number of
 * pages and that page's TopicModel rows, all read through getters.
 */
package com.sina.fennenix_library.model;

import com.sina.fennenix_library.stock.model.TopicModel;

import java.io.Serializable;
import java.util.List;

public class VMTopicModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * page, total and pages are ints, so one never filled reads as 0.
     */
    private int page;
    private int total;
    private List<TopicModel> data;
    private int pages;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public List<TopicModel> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }
}
