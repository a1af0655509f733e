/*
 * Serializable video or audio viewpoint with author info, media link, tags, praise counts and
 * related topics; its display time is read through getShowTime.
 */
package com.sina.fennenix_library.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ViewDetailModel implements Serializable {

    public PlannerInfo planner_info;

    /**
     * 观点ID
     */
    public int id;
    public String image;
    public String title;
    /**
     * 视频URL
     */
    public String media_url;
    /**
     * 1是视频,0是音频
     */
    public int is_video;

    public String video_id;

    public String summary;
    public String p_time;
    public List<String> tag;

    public int is_praise;
    public int praise_num;
    public String dataType;
    public String p_uid;
    

    /**
     * Private, so readers go through getShowTime and its p_time fallback.
     */
    private String showTime;

    public void setShowTime(String time) {
        showTime = time;
    }

    // 未设置 showTime 时回退到 p_time
    public String getShowTime() {
        // TextUtils.isEmpty treats null and zero length alike, so after setShowTime(null) this
        // returns p_time; if p_time is null too, null is returned.
        return TextUtils.isEmpty(showTime) ? p_time : showTime;

    }

    public List<HotTopicModel> topic; // 关联话题

    public String content;
}
