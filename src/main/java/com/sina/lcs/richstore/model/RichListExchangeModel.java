/*
 * Wraps a list of coin-exchange records. Each record pairs the coin change, bonus note and event
 * time with details of the gift received: its title, type code, image and type label. Every value
 * is stored as a plain string behind getters and setters that do no conversion or validation.
 */
package com.sina.lcs.richstore.model;

import java.io.Serializable;
import java.util.List;

public class RichListExchangeModel implements Serializable {
    private List<RichData> data;

    /**
     * Returns the stored list as is, which is null until it has been set.
     */
    public List<RichData> getData() {
        return data;
    }

    public void setData(List<RichData> data) {
        this.data = data;
    }

    /**
     * A different type from RichListDetailModel.RichData despite sharing its name. It has no id or
     * wealth-number field and adds gift fields. As a non-static inner class, it keeps a reference
     * to its outer model.
     */
    public class RichData implements Serializable {
        private String fortune;         //变化财富币数
        private String plus_wel;        //四个福利是否额外赠送币，独享时展示赠送1币，其余情况为空
        private String c_time;          //事件时间，格式yyyy-MM-dd hh:mm:ss

        private String gift_title;
        /**
         * Stored as a string, so comparing it against numeric codes requires parsing first.
         */
        private String gift_type;
        private String gift_img;
        /**
         * Display text for the type, stored separately from gift_type, so neither is derived from
         * the other.
         */
        private String gift_type_text;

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

        public String getGift_title() {
            return gift_title;
        }

        public void setGift_title(String gift_title) {
            this.gift_title = gift_title;
        }

        public String getGift_type() {
            return gift_type;
        }

        public void setGift_type(String gift_type) {
            this.gift_type = gift_type;
        }

        public String getGift_img() {
            return gift_img;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public String getGift_type_text() {
            return gift_type_text;
        }

        public void setGift_type_text(String gift_type_text) {
            this.gift_type_text = gift_type_text;
        }
    }
}
