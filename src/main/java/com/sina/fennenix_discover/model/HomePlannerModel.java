/*
 * Serializable planner entry with public fields for name, ids, image, tags, summary and an
 * is_attention flag, plus a private nested circle record whose live sub-record holds a status, a
 * people count and a title.
 */
package com.sina.fennenix_discover.model;

import java.io.Serializable;
import java.util.List;

public class HomePlannerModel extends DiscoverBaseModel {
    public String name;
    public String p_uid;
    public String image;
    public List<String> config_tags;
    public String s_uid;
    public String config_summary;
    /**
     * An int flag that defaults to 0 when it is absent from the data.
     */
    public int is_attention;
    /**
     * Private, so it is reached only through getCircle_info and setCircle_info; it stays null when
     * no circle data is set.
     */
    private CircleInfoBean circle_info;

    public String getName() {
        return name;
    }

    public CircleInfoBean getCircle_info() {
        return circle_info;
    }

    public void setCircle_info(CircleInfoBean circle_info) {
        this.circle_info = circle_info;
    }

    /**
     * Static nested and Serializable, so it serializes together with the outer model without
     * holding a reference to an outer instance.
     */
    public static class CircleInfoBean implements Serializable {

        private String circle_id;
        private int liveType;
        private LiveBean live;

        public String getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        /**
         * liveType sits on the circle record while status, people and liveTitle sit here; the int
         * fields default to 0 if unset.
         */
        public static class LiveBean implements Serializable{

            private int status;
            private int people;
            private String liveTitle;

            public String getLiveTitle() {
                return liveTitle;
            }

            public void setLiveTitle(String liveTitle) {
                this.liveTitle = liveTitle;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }
        }
    }
}
