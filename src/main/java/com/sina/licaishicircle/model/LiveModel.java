package com.sina.licaishicircle.model;

/**
 * A circle's video live (videoCircle, and the video_circle of the circle settings).
 */
public class LiveModel extends MBaseModel {
    public String id;
    public String circle_id;
    public String title;
    public String image;
    public String video_url;
    public String begin_time;
    public String end_time;
    public int status;
}
