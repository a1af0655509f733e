/*
 * Holds one dynamic entry: text content, picture URLs wrapped in the nested ImgurlsBean, a
 * radio_url, an id and two int flags, has_permission and is_vip. Every field is read-only from
 * outside, and each getter returns its field as stored.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MDynamicModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int has_permission;
    private int is_vip;
    /**
     * Starts null, and getImgurls hands out this same list, so callers check for null before
     * iterating and share any edits they make.
     */
    private List<ImgurlsBean> imgurls;
    private String content;
    private String radio_url;
    private String id;

    public int getHas_permission() {
        return has_permission;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public List<ImgurlsBean> getImgurls() {
        return imgurls;
    }

    public String getContent() {
        return content;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public String getId() {
        return id;
    }

    /** One picture of the dynamic. */
    public static class ImgurlsBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
