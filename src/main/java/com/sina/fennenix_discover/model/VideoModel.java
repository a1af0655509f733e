/*
 * Serializable three-level video list: the outer model holds lastIds and a list of VideoBean
 * entries, each wrapping a type, a from code and one VideoBeanDetail with the video's fields and
 * its author's fields.
 */
package com.sina.fennenix_discover.model;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable{

    public String lastIds;
    public List<VideoBean> data;

    public static class VideoBean implements Serializable{
        public String type;
        public VideoBeanDetail data;
        public int from;

        public static class VideoBeanDetail implements Serializable {
            public String video_id;//视频ID
            public String video_img;//视频图片
            public String service_id;//服务ID
            public String p_uid;//理财师id
            public String lcs_name;//理财师名字
            public String lcs_img;//理财师头像
            public String video_title;
            /**
             * The counts and flags are ints that default to 0 when absent, and nothing here fixes
             * the unit of video_duration.
             */
            public int praisenums;
            public int is_praise;
            public int is_attention;
            public int video_duration;//视频时长
            public String c_time;//创建时间
            public String id;
            public int is_vip;//是否可以享受vip
            public int is_open_vip;//是否开通vip
        }
    }
}
