package com.sina.licaishicircle.model;

/**
 * The latest message of a circle as the circle list gives it ("lasest_comment"): who wrote it, what
 * kind of message it is and its text, with the time already formatted by the server.
 */
public class MBaseCommentModel extends MBaseModel {

    public String name;
    public String content;
    public String msg_type;
    public String c_time_fmt;
}
