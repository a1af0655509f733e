/*
 * Serializable video descriptor: duration, cover URL and media URL, all strings.
 */
package com.sina.fennenix_library.model;

import java.io.Serializable;

public class VideoUrl implements Serializable {
    public String duration;
    public String coverURL;
    public String url;
}
