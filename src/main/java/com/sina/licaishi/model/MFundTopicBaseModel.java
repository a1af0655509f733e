package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A fund topic: its title, picture and tag line.
 */
public class MFundTopicBaseModel implements Serializable {
    private String title;
    private String img;
    private String tag;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTag() {
        return tag;
    }
}
