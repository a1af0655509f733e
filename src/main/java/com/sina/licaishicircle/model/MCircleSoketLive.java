/*
 * Serializable carrier of live stream fields, all kept as strings: ids, status, message type,
 * media host, codes and URLs.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MCircleSoketLive implements Serializable{

    public String identify;
    public String status;
    public String id;
    public String circle_id;
    public String msg_type;
    public String media_host;

    public String media_code;
    public String img_url;
    public String video_code;
    public String media_url;
}
