package com.sina.licaishicircle.model;

/**
 * The JSON a circle notice carries in its notice field: the text and, for a live notice, when it
 * starts.
 */
public class VMNoticeModel extends MBaseModel {
    public String content;
    public String start_time;
}
