/*
 * Serializable banner entry pairing an image with a target url and id.
 */
package com.sina.fennenix_library.model;

import java.io.Serializable;

public class BannerDetailModel implements Serializable {
    public String image;
    public String url;
    public int id;
}
