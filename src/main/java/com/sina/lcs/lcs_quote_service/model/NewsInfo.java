/*
 * Gson model of a news list: a total count plus news items read from the list key. Each item
 * carries publishing, engagement and linked security fields, and its color value maps to the
 * HighLight enum.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsInfo {
    public int totalNumber;

    @SerializedName("list")
    public ArrayList<News> news;
    public static class News {

        public int id;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a number,
         * a string or a map.
         */
        public Object sourceType;
        public String authorId;
        public int likeNum;
        public int clickNum;
        public int fakeClickNum;
        public long commentTime;
        public int isTop;
        public long setTopTime;
        public long publishTime;
        public String videoUrl;
        public String cover;
        public String content;
        public String contentCover;
        public String title;
        public String extra;
        public String description;
        public String link;
        public int status;
        public String comment;
        public boolean isBroadcast;
        public String exCode;
        public String exEi;
        public String exSymbol;
        public String exName;
        public String exMarket;
        public boolean exIsFromSina;
        public String exExchange;
        @SerializedName("color")
        public HighLight highLight;
        public int videoView;

        public List<String> tags;
        public List<Integer> categoryIds;
    }

    /**
     * JSON color 1 becomes HIGH_LIGHT and 0 becomes NORMAL; other values leave highLight null.
     */
    public enum HighLight {
        @SerializedName("1")
        HIGH_LIGHT,
        @SerializedName("0")
        NORMAL
    }
}
