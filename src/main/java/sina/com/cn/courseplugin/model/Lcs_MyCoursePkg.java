/*
 * A Serializable model of one bought package: its banner config, its course items and the
 * package's own fields; nested types are static and Serializable so the whole package can be
 * written as one object, and fields not filled read as null or 0.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bought course package of "my courses" (/apic1/newMyCoursePkg).
 */
public class Lcs_MyCoursePkg implements Serializable {
    /**
     * Null when the answer has no cfg object, so the banner image must be reached through a null
     * check.
     */
    private Cfg cfg;

    public Cfg getCfg() {
        return cfg;
    }

    private List<CourseItem> course;

    public List<CourseItem> getCourse() {
        return course;
    }

    private String end_time;

    public String getEnd_time() {
        return end_time;
    }

    private String image;

    public String getImage() {
        return image;
    }

    /**
     * A string here, while the course models keep is_buy as an int, so this one is compared as
     * text.
     */
    private String is_buy;

    public String getIs_buy() {
        return is_buy;
    }

    private String p_uid;

    public String getP_uid() {
        return p_uid;
    }

    /**
     * An int, unlike the string ids of its course items; it reads 0 when absent.
     */
    private int pkg_id;

    public int getPkg_id() {
        return pkg_id;
    }

    private String title;

    public String getTitle() {
        return title;
    }


    /** The banner config of the package. */
    public static class Cfg implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }

    }

    /** The live state of a course item (status "1": on air). */
    public static class Ext implements Serializable {
        /**
         * Kept as a string, so a check against "1" compares text, not a number.
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }

    /** A course of the package. */
    public static class CourseItem implements Serializable {
        private String bz;

        public String getBz() {
            return bz;
        }

        private String end_time;

        public String getEnd_time() {
            return end_time;
        }

        /**
         * Null when a course item has no ext object, so the status can only be read after checking
         * it.
         */
        private Ext ext;

        public Ext getExt() {
            return ext;
        }

        private String id;

        public String getId() {
            return id;
        }

        private String title;

        public String getTitle() {
            return title;
        }

        private String type;

        public String getType() {
            return type;
        }

        private String ver;

        public String getVer() {
            return ver;
        }

        /**
         * These four are public fields with no getters, unlike the private fields above, and are
         * read and written directly.
         */
        public String image;

        public String jump_type;

        public String summary;

        public String url;

    }
}
