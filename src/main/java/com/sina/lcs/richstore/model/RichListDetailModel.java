/*
 * Wraps a list of fortune-coin change records returned for the detail list. Each record keeps its
 * id, wealth number, description, bonus note and event time as strings, and exposes them through
 * plain getters and setters with no parsing or checks.
 */
package com.sina.lcs.richstore.model;

import java.util.List;

public class RichListDetailModel extends BaseModel {
    private List<RichData> data;
    /**
     * Returns the stored list itself, which stays null until setData or deserialization fills it.
     */
    public List<RichData> getData() {
        return data;
    }
    public void setData(List<RichData> data) {
        this.data = data;
    }

    /**
     * Extends BaseModel, so each record is Serializable. As a non-static inner class, every
     * instance also holds a reference to its outer RichListDetailModel.
     */
    public class RichData extends BaseModel {
        private String id;              //记录id
        private String uf_id;           //财富号
        private String type_text;       //描述
        private String fortune;         //变化财富币数
        private String plus_wel;        //分享/评论福利是否额外赠送币，独享时展示赠送1币，其余情况为空
        /**
         * Kept as text and never parsed here, so any formatting or sorting by time is left to the
         * caller.
         */
        private String c_time;          //事件时间，格式yyyy-MM-dd hh:mm:ss

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUf_id() {
            return uf_id;
        }

        public void setUf_id(String uf_id) {
            this.uf_id = uf_id;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getFortune() {
            return fortune;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }

        public String getPlus_wel() {
            return plus_wel;
        }

        public void setPlus_wel(String plus_wel) {
            this.plus_wel = plus_wel;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }
    }
}
