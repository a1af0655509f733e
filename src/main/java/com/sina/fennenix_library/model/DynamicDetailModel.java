/*
 * Holds one dynamic in serializable form: author, text, praise state and count, top flag, times,
 * pictures, video and audio fields, topic and status. Most values are read through getters only.
 * Praise state, praise count and status also have setters, so these can change after the object is
 * built. is_praise, praisenums, dataType and tag are also public fields that can be read or
 * written directly.
 */
package com.sina.fennenix_library.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String video_id;

    /**
     * Public as well as settable, so a praise toggle can update it in place together with
     * praisenums.
     */
    public int is_praise;
    /**
     * Kept as text, so changing the count means parsing and reformatting it.
     */
    public String praisenums;
    private String content;
    private MUserModel planner;
    private String p_uid;
    /**
     * dataType has no getter; it is read only as a public field.
     */
    public String dataType;
    /**
     * getTag returns this same array, so a caller's changes to it change the model.
     */
    public String[] tag;
    private int is_top;
    private String is_top_text;
    private int is_vip;
    private String showTime;
    private String c_time;
    private List<ImgurlBean> imgurl;
    private String video_duration;
    private String id;
    private TopicsBean topics;
    private String radio_url;
    private String radio_length;
    /**
     * The only field besides the praise pair that has a setter.
     */
    private int status;

    public int getIs_praise() {
        return is_praise;
    }

    public String getPraisenums() {
        return praisenums;
    }

    public String getContent() {
        return content;
    }

    public MUserModel getPlanner() {
        return planner;
    }

    public String getP_uid() {
        return p_uid;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getIs_top_text() {
        return is_top_text;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getC_time() {
        return c_time;
    }

    public List<ImgurlBean> getImgurl() {
        return imgurl;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getId() {
        return id;
    }

    public TopicsBean getTopics() {
        return topics;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public String getRadio_length() {
        return radio_length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setPraisenums(String praisenums) {
        this.praisenums = praisenums;
    }

    public String[] getTag() {
        return tag;
    }

    /** The topic the dynamic belongs to. */
    public static class TopicsBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** One picture of the dynamic. */
    public static class ImgurlBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
