package com.sina.fennenix_library.model;

import java.io.Serializable;

public class VMTopicModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int page;
    private String total;
    private String data;
    private String pages;

    public int getPage() {
        return page;
    }

    public String getTotal() {
        return total;
    }

    public String getData() {
        return data;
    }

    public String getPages() {
        return pages;
    }
}
