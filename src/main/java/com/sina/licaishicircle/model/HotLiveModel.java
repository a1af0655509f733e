/*
 * Fields of one live entry. All fields except status are strings, so times and counts arrive
 * unparsed, and callers convert them before doing arithmetic.
 */
package com.sina.licaishicircle.model;

public class HotLiveModel extends MBaseModel {
    public String id;
    public String circleId;
    public String title;
    public String image;
    public String begin_time;
    public String end_time;
    public String c_time;
    public String u_time;
    public int status;
    public String identify;
    public String circleTitle;
    public String liveTitle;
    public String people;
    public String tatio;
    public String real_name;
    public String user_num;
}
