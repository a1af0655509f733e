package com.sina.lcs.playerlibrary.provider;

import java.io.Serializable;

/**
 * A video of a list, as a list's title click hands it on: its title and address.
 */
public class VideoData implements Serializable {

    private String title;
    private String path;

    public VideoData(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
