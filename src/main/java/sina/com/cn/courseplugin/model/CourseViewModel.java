/*
 * A Serializable row of the course list: id, title, image, a price kept as text, int is_buy and
 * update values and u_time; it has getters only, and any field not filled reads null or 0.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * One course row of the course list.
 */
public class CourseViewModel implements Serializable {
    private String id;
    private String title;
    private String image;
    private String subscription_price;
    private int is_buy;
    private int update;
    private String u_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getUpdate() {
        return update;
    }

    public String getU_time() {
        return u_time;
    }
}
