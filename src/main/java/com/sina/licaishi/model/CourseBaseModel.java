package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The course home (/apic1/courseIndexNew): its sections in display order. Banner, live and welfare entries carry
 * what a banner click needs (jump type, url, relation id, course type, sequence).
 */
public class CourseBaseModel implements Serializable {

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

    /** A banner at the top of the course home. */
    public static class TopBannerBean implements Serializable {
        private String image;
        private String url;
        private String id;
        private String relation_id;
        private String title;
        private String summary;
        private String jump_type;
        private String staff_uid;
        private String course_type;
        private String sequence;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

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

    /** A live lesson; style 1 is on air, 0 replay, 2 announced. */
    public static class LiveBean implements Serializable {
        private String image;
        private String url;
        private String id;
        private String relation_id;
        private String title;
        private String summary;
        private String jump_type;
        private String staff_uid;
        private String course_type;
        private String sequence;
        private String style;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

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

        public String getStyle() {
            return style;
        }
    }

    /** A welfare (free offer) entry of the two-column grid. */
    public static class WelfareBean implements Serializable {
        private String image;
        private String url;
        private String id;
        private String relation_id;
        private String title;
        private String summary;
        private String jump_type;
        private String staff_uid;
        private String course_type;
        private String sequence;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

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

    /** An advert of the bottom two-column grid. */
    public static class BottomBannerBean implements Serializable {
        private String image;
        private String url;
        private String id;
        private String relation_id;
        private String title;
        private String summary;
        private String jump_type;
        private String staff_uid;
        private String course_type;
        private String sequence;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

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

    /** A master course (大师大课). */
    public static class CourseBean implements Serializable {
        private String course_id;
        private String type;
        private String title;
        private String image;
        private String subscription_price;
        private String last_utime;
        private String planner_name;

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

        public String getSubscription_price() {
            return subscription_price;
        }

        public String getLast_utime() {
            return last_utime;
        }

        public String getPlanner_name() {
            return planner_name;
        }
    }

    /** A subscribed column with its latest one to three articles. */
    public static class SubscribeBean implements Serializable {
        private String relation_id;
        private PackageInfoBean packageInfo;
        private List<ViewBean> view;

        public PackageInfoBean getPackageInfo() {
            return packageInfo;
        }

        public List<ViewBean> getView() {
            return view;
        }

        /** The column (package) the articles belong to. */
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

        /** An article of the column: video, audio or text. */
        public static class ViewBean implements Serializable {
            private String id;
            private String p_uid;
            private String title;
            private String media_url;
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

        public String getRelation_id() {
            return relation_id;
        }
    }
}
