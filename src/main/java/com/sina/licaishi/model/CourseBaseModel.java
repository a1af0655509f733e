/*
 * Each home section is a list of its own bean type. The banner, welfare and live entries all
 * extend JumpBean and share its ten string fields, with LiveBean adding style, while subscriptions
 * and courses use their own shapes. Every class offers getters only, so nothing in this file
 * writes the fields; they hold whatever a field-based mapping fills in, and stay null otherwise.
 * Each bean is Serializable, so a whole page object can go through Java serialization.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The course home page: its top banners, live courses, subscriptions (a package with its latest
 * viewpoints), welfare entries, masters' courses and bottom banners.
 */
public class CourseBaseModel implements Serializable {
    /**
     * Any section missing from the reply stays null rather than empty, so callers test before
     * iterating.
     */
    private List<TopBannerBean> top_banner;
    private List<LiveBean> live;
    private List<SubscribeBean> subscribe;
    private List<WelfareBean> welfare;
    private List<CourseBean> course;
    private List<BottomBannerBean> bottom_banner;

    public List<TopBannerBean> getTop_banner() {
        return top_banner;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public List<SubscribeBean> getSubscribe() {
        return subscribe;
    }

    public List<WelfareBean> getWelfare() {
        return welfare;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public List<BottomBannerBean> getBottom_banner() {
        return bottom_banner;
    }

    /** An entry that opens its target by jump_type (a course, a live room, a page at url). */
    public static class JumpBean implements Serializable {
        /**
         * id and relation_id are separate fields; which one a jump uses is up to the caller.
         */
        private String id;
        private String relation_id;
        private String title;
        private String summary;
        private String url;
        private String image;
        /**
         * jump_type and course_type are kept as strings; nothing here maps them to targets.
         */
        private String jump_type;
        private String staff_uid;
        private String course_type;
        private String sequence;

        public String getId() {
            return id;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getStaff_uid() {
            return staff_uid;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getSequence() {
            return sequence;
        }
    }

    /**
     * The three subclasses here add no members. Separate types let each section list be typed
     * apart while sharing JumpBean's getters.
     */
    public static class TopBannerBean extends JumpBean {
    }

    public static class BottomBannerBean extends JumpBean {
    }

    public static class WelfareBean extends JumpBean {
    }

    public static class LiveBean extends JumpBean {
        /**
         * The only extra field among the JumpBean subclasses.
         */
        private String style;

        public String getStyle() {
            return style;
        }
    }

    /**
     * Not a JumpBean: a subscription pairs its relation_id with one package header and a list of
     * views.
     */
    public static class SubscribeBean implements Serializable {
        private String relation_id;
        private PackageInfoBean packageInfo;
        private List<ViewBean> view;

        public String getRelation_id() {
            return relation_id;
        }

        public PackageInfoBean getPackageInfo() {
            return packageInfo;
        }

        public List<ViewBean> getView() {
            return view;
        }

        /**
         * Nested beans implement Serializable too, since serializing a SubscribeBean fails on any
         * non-transient field whose value isn't serializable.
         */
        public static class PackageInfoBean implements Serializable {
            private String title;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }

        public static class ViewBean implements Serializable {
            private String id;
            private String p_uid;
            private String title;
            private String media_url;
            /**
             * Two media addresses are kept side by side as given; nothing here chooses between
             * them.
             */
            private String media2_url;

            public String getId() {
                return id;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getTitle() {
                return title;
            }

            public String getMedia_url() {
                return media_url;
            }

            public String getMedia2_url() {
                return media2_url;
            }
        }
    }

    /**
     * Price and update time stay strings, so formatting or arithmetic on them is left to the
     * caller.
     */
    public static class CourseBean implements Serializable {
        private String course_id;
        private String type;
        private String title;
        private String image;
        private String planner_name;
        private String subscription_price;
        private String last_utime;

        public String getCourse_id() {
            return course_id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPlanner_name() {
            return planner_name;
        }

        public String getSubscription_price() {
            return subscription_price;
        }

        public String getLast_utime() {
            return last_utime;
        }
    }
}
