package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The latest version of an app part (the h5 bundle): its code and the download url.
 */
public class VersionModel implements Serializable {
    private int version_code;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getUrl() {
        return url;
    }
}
