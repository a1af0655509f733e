package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class FinanceSourceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String summary;
    private String s_url;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getS_url() {
        return s_url;
    }
}
