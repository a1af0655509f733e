/*
 * A Serializable tree of a course's detail: scalar fields sit on the outer class, and static
 * nested types hold the planner, the lessons, the sections and the related courses; it has getters
 * only, except for sys_time, and nothing is checked or derived, so every value is exactly what was
 * filled in.
 */
package sina.com.cn.courseplugin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A course's detail (/apic1/CourseDetail): its introduction, planner, schedule (lessons by section or one list),
 * related courses and the server time of the answer.
 */
public class InfinityModel implements Serializable {
    /**
     * Int counts such as class_num, comment_num and expect_class_num read 0 when absent, so 0
     * cannot be told apart from a missing value.
     */
    private int class_num;

    public int getClass_num() {
        return class_num;
    }

    private int comment_num;

    public int getComment_num() {
        return comment_num;
    }

    /**
     * Dates are kept as plain strings; no format is parsed or checked here.
     */
    private String end_date;

    public String getEnd_date() {
        return end_date;
    }

    private int expect_class_num;

    public int getExpect_class_num() {
        return expect_class_num;
    }

    private String image;

    public String getImage() {
        return image;
    }

    /**
     * The planner's uid is kept here and again inside planner_info as two separate fields, and
     * nothing keeps them equal.
     */
    private String p_uid;

    public String getP_uid() {
        return p_uid;
    }

    /**
     * Null when the answer has no planner object, so callers check it before reading name or
     * image.
     */
    private PlannerInfoBean planner_info;

    public PlannerInfoBean getPlanner_info() {
        return planner_info;
    }

    /**
     * Holds the lessons as one flat list of CourseItemModel, each naming its course by course_id.
     */
    private List<CourseItemModel> program;

    public List<CourseItemModel> getProgram() {
        return program;
    }

    private String recommend;

    public String getRecommend() {
        return recommend;
    }

    private List<RelationCourse> relation_courses;

    public List<RelationCourse> getRelation_courses() {
        return relation_courses;
    }

    private String start_date;

    public String getStart_date() {
        return start_date;
    }

    private String summary;

    public String getSummary() {
        return summary;
    }

    private String summary_image;

    public String getSummary_image() {
        return summary_image;
    }

    private String sys_time;

    public String getSys_time() {
        return sys_time;
    }

    /**
     * sys_time is the only field with a setter, so it can be filled after the rest of the object
     * is built; every other value can only be set by direct field access.
     */
    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * Has no initializer, so it stays null rather than empty until filled; program and
     * relation_courses behave the same way.
     */
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    private String target_user;

    public String getTarget_user() {
        return target_user;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private String type;

    public String getType() {
        return type;
    }


    /** The planner who gives the course. */
    public static class PlannerInfoBean implements Serializable {
        /**
         * Implements Serializable because default Java serialization of InfinityModel writes its
         * nested objects too, and a non-serializable field type would make it throw
         * NotSerializableException.
         */
        private String company;

        public String getCompany() {
            return company;
        }

        private String image;

        public String getImage() {
            return image;
        }

        /**
         * Kept as an int flag, so it reads 0 when the answer leaves it out.
         */
        private int is_attention;

        public int getIs_attention() {
            return is_attention;
        }

        private String name;

        public String getName() {
            return name;
        }

        private String p_uid;

        public String getP_uid() {
            return p_uid;
        }

        private String position;

        public String getPosition() {
            return position;
        }

    }

    /** A lesson of the course list. */
    public static class CourseItemModel implements Serializable {
        private String course_id;

        public String getCourse_id() {
            return course_id;
        }

        private String id;

        public String getId() {
            return id;
        }

        private int is_buy;

        public int getIs_buy() {
            return is_buy;
        }

        /**
         * Prices are kept as text and shown as given; any arithmetic on them would need to parse
         * them first.
         */
        private String subscription_price;

        public String getSubscription_price() {
            return subscription_price;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        private String u_time;

        public String getU_time() {
            return u_time;
        }

        private int update;

        public int getUpdate() {
            return update;
        }

    }

    /** A section (chapter) of the course and its lessons. */
    public static class CourseSection implements Serializable {
        /**
         * SerializedName maps the JSON key "class" to classX, because class is a Java keyword and
         * cannot be a field name.
         */
        @SerializedName("class")
        private List<CourseLesson> classX;

        public List<CourseLesson> getClassX() {
            return classX;
        }

        private String title;

        public String getTitle() {
            return title;
        }


        /** A lesson of a section. */
        public static class CourseLesson implements Serializable {
            private String id;

            public String getId() {
                return id;
            }

            private int is_buy;

            public int getIs_buy() {
                return is_buy;
            }

            /**
             * Unlike the lesson type above, a section lesson carries this playnow string, with no
             * check on its content.
             */
            private String playnow;

            public String getPlaynow() {
                return playnow;
            }

            private String subscription_price;

            public String getSubscription_price() {
                return subscription_price;
            }

            private String title;

            public String getTitle() {
                return title;
            }

            private String u_time;

            public String getU_time() {
                return u_time;
            }

            private int update;

            public int getUpdate() {
                return update;
            }

        }
    }

    /** A course shown under "related courses". */
    public static class RelationCourse implements Serializable {
        private String end_date;

        public String getEnd_date() {
            return end_date;
        }

        private String id;

        public String getId() {
            return id;
        }

        private String image;

        public String getImage() {
            return image;
        }

        /**
         * The related course carries last_utime, while the lessons carry u_time; the two are
         * separate keys.
         */
        private String last_utime;

        public String getLast_utime() {
            return last_utime;
        }

        private String start_date;

        public String getStart_date() {
            return start_date;
        }

        private String subscription_price;

        public String getSubscription_price() {
            return subscription_price;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        private String type;

        public String getType() {
            return type;
        }

    }
}
