package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * A gift a user can send in a circle, as the server lists it: id, title, price and its images.
 */
public class MGiftModel implements Serializable {

    private String id;

    private String title;

    private String image;

    private String image_left;

    private String image_right;

    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getImage_left() {
        return image_left;
    }

    public String getImage_right() {
        return image_right;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
