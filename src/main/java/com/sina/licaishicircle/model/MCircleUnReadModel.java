package com.sina.licaishicircle.model;

/**
 * The unread count of one circle, as the circleUnread request answers it. The count is kept as
 * text exactly as received.
 */
public class MCircleUnReadModel extends MBaseModel {
    public String circle_id;
    public String un_read_num;
}
