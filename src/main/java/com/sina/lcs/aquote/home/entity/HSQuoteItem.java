package com.sina.lcs.aquote.home.entity;

/**
 * One cell of the A-share quote grid.
 */
public class HSQuoteItem {

    private String title;

    public HSQuoteItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
