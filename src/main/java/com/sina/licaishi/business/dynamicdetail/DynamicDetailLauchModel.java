package com.sina.licaishi.business.dynamicdetail;

import java.io.Serializable;
import java.util.List;

/**
 * A planner's dynamic as the dynamic detail request (dynamicInfo) returns it: its text and the
 * stocks it relates to.
 */
public class DynamicDetailLauchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String c_time;
    private String planner;
    private List<RelatedStocksBean> related_stocks;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getC_time() {
        return c_time;
    }

    public String getPlanner() {
        return planner;
    }

    public List<RelatedStocksBean> getRelated_stocks() {
        return related_stocks;
    }

    /**
     * One related stock: its symbol, name, whether it is in the watchlist (is_checked) and its
     * quote as the server sends it (state_code "0" or "00" when trading).
     */
    public static class RelatedStocksBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String symbol;
        private String name;
        private int is_checked;
        private String state_code;
        private String stockCode;
        private String stockName;
        private String stockPrice;
        private String stockRate;
        private String stockUpDownValue;

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public int getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(int is_checked) {
            this.is_checked = is_checked;
        }

        public String getState_code() {
            return state_code;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockPrice() {
            return stockPrice;
        }

        public String getStockRate() {
            return stockRate;
        }

        public String getStockUpDownValue() {
            return stockUpDownValue;
        }
    }
}
