/*
 * Holds the reply as code, msg, a page wrapper and a list of viewpoint rows. Each row has the
 * viewpoint's own fields (id, title, summary, type, click count), its first publish time, the
 * package it belongs to, and the planner's id, name, picture and company. Answer fields are
 * private with getters only; hideIndexDivider is the only public field that outside code can set.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Answer of getProductPoints: one page of the planners' viewpoints about a stock.
 */
public class ProductPoint {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The inner list is also named data, so rows are reached as getData().getData(), and
         * either level can be null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /** set on the first row of a list, whose divider is not drawn; not part of the answer */
            public transient boolean hideIndexDivider;

            /**
             * All twelve answer fields are strings, including click and p_time_first, so callers
             * must convert them and allow for null.
             */
            private String v_id;
            private String title;
            private String summary;
            private String type;
            private String click;
            private String p_time_first;
            private String pkg_id;
            private String pkg_name;
            private String p_uid;
            private String p_name;
            private String p_image;
            private String p_company_name;

            public String getV_id() {
                return v_id;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getType() {
                return type;
            }

            public String getClick() {
                return click;
            }

            public String getP_time_first() {
                return p_time_first;
            }

            public String getPkg_id() {
                return pkg_id;
            }

            public String getPkg_name() {
                return pkg_name;
            }

            public String getP_uid() {
                return p_uid;
            }

            public String getP_name() {
                return p_name;
            }

            public String getP_image() {
                return p_image;
            }

            public String getP_company_name() {
                return p_company_name;
            }
        }
    }
}
