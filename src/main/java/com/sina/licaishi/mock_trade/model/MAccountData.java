/*
 * Holds the account answer as plain data. The top-level fields carry the account's money, rates
 * and ranks. Four nested classes carry one holding, the best clearance, the match state and the
 * match prize list. Every field has a plain getter and setter and no other logic; what a value
 * means on screen comes from the code that reads it, such as MockTradeAnalogHoldAdapter for the
 * holding fields.
 */
package com.sina.licaishi.mock_trade.model;

import java.util.List;

/**
 * The mock (or match) account as /apic1/myAccount answers it: money, ranks, holdings, the best clearance
 * (succ_info), the match state (match_info) and the match prizes (matchIncome).
 * A holding also carries the live quote fields (value, riseValue, riseRate) that the hq request fills.
 */
public class MAccountData {
    /**
     * Kept as a String, like the account_id extra that SimulatedTradeActivity hands to its pages.
     */
    private String account_id;
    /**
     * The money amounts are doubles and carry binary rounding, so sums of them need not match to
     * the cent.
     */
    private double init_money;
    private double available_money;
    private double freeze_money;
    private double market_value;
    private double total_money;
    private double yesterday_money;
    private double day_rate;
    private double week_rate;
    private double total_rate;
    /**
     * Unlike the other rates this one is a String; it cannot take part in arithmetic without
     * parsing.
     */
    private String trans_rate;
    private double succ;
    /**
     * The ranks are ints, and a rank that is never set stays 0.
     */
    private int cur_rank;
    private int all_rank;
    private int week_rank;
    /**
     * Null until set. MockTradeAnalogHoldAdapter.setData turns a null list into an empty one
     * before it shows rows.
     */
    private List<HoldInfoBean> hold_info;
    private SuccInfoBean succ_info;
    private MatchInfoBean match_info;
    private MatchIncome matchIncome;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public double getInit_money() {
        return init_money;
    }

    public void setInit_money(double init_money) {
        this.init_money = init_money;
    }

    public double getAvailable_money() {
        return available_money;
    }

    public void setAvailable_money(double available_money) {
        this.available_money = available_money;
    }

    public double getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(double freeze_money) {
        this.freeze_money = freeze_money;
    }

    public double getMarket_value() {
        return market_value;
    }

    public void setMarket_value(double market_value) {
        this.market_value = market_value;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public double getYesterday_money() {
        return yesterday_money;
    }

    public void setYesterday_money(double yesterday_money) {
        this.yesterday_money = yesterday_money;
    }

    public double getDay_rate() {
        return day_rate;
    }

    public void setDay_rate(double day_rate) {
        this.day_rate = day_rate;
    }

    public double getWeek_rate() {
        return week_rate;
    }

    public void setWeek_rate(double week_rate) {
        this.week_rate = week_rate;
    }

    public double getTotal_rate() {
        return total_rate;
    }

    public void setTotal_rate(double total_rate) {
        this.total_rate = total_rate;
    }

    public String getTrans_rate() {
        return trans_rate;
    }

    public void setTrans_rate(String trans_rate) {
        this.trans_rate = trans_rate;
    }

    public double getSucc() {
        return succ;
    }

    public void setSucc(double succ) {
        this.succ = succ;
    }

    public int getCur_rank() {
        return cur_rank;
    }

    public void setCur_rank(int cur_rank) {
        this.cur_rank = cur_rank;
    }

    public int getAll_rank() {
        return all_rank;
    }

    public void setAll_rank(int all_rank) {
        this.all_rank = all_rank;
    }

    public int getWeek_rank() {
        return week_rank;
    }

    public void setWeek_rank(int week_rank) {
        this.week_rank = week_rank;
    }

    public List<HoldInfoBean> getHold_info() {
        return hold_info;
    }

    public void setHold_info(List<HoldInfoBean> hold_info) {
        this.hold_info = hold_info;
    }

    public SuccInfoBean getSucc_info() {
        return succ_info;
    }

    public void setSucc_info(SuccInfoBean succ_info) {
        this.succ_info = succ_info;
    }

    public MatchInfoBean getMatch_info() {
        return match_info;
    }

    public void setMatch_info(MatchInfoBean match_info) {
        this.match_info = match_info;
    }

    public MatchIncome getMatchIncome() {
        return matchIncome;
    }

    public void setMatchIncome(MatchIncome matchIncome) {
        this.matchIncome = matchIncome;
    }

    /**
     * One held stock. The holding row shows name, value as the market value, riseValue as the
     * floating win, riseRate scaled by 100, hold as the amount, and cost and price together.
     */
    public static class HoldInfoBean {
        private String symbol;
        private String name;
        private double price;
        /**
         * hold is the count the holding row shows. available is a separate count that the row does
         * not show.
         */
        private int hold;
        private int available;
        /**
         * Shown before the slash in the holding row, with price after it.
         */
        private double cost;
        private double close_price;
        private double profit;
        private double value;
        private double riseValue;
        /**
         * A fraction, since the holding row multiplies it by 100: 0.1 shows as 10.
         */
        private double riseRate;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getHold() {
            return hold;
        }

        public void setHold(int hold) {
            this.hold = hold;
        }

        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getClose_price() {
            return close_price;
        }

        public void setClose_price(double close_price) {
            this.close_price = close_price;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getRiseValue() {
            return riseValue;
        }

        public void setRiseValue(double riseValue) {
            this.riseValue = riseValue;
        }

        public double getRiseRate() {
            return riseRate;
        }

        public void setRiseRate(double riseRate) {
            this.riseRate = riseRate;
        }

    }

    /**
     * The best clearance: cost, sale and profit of one stock, with no count of shares.
     */
    public static class SuccInfoBean {
        private String symbol;
        private String name;
        private double cost;
        private double sale;
        private double profit;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getSale() {
            return sale;
        }

        public void setSale(double sale) {
            this.sale = sale;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

    }

    public static class MatchInfoBean {
        /**
         * These three are ints rather than booleans, and each stays 0 when never set.
         */
        private int is_end;
        private int is_firstday;
        private int is_firstweek;
        private String url;

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public int getIs_firstday() {
            return is_firstday;
        }

        public void setIs_firstday(int is_firstday) {
            this.is_firstday = is_firstday;
        }

        public int getIs_firstweek() {
            return is_firstweek;
        }

        public void setIs_firstweek(int is_firstweek) {
            this.is_firstweek = is_firstweek;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * total is a double while each entry's money is a String. The two are stored separately, and
     * nothing here checks that they agree.
     */
    public static class MatchIncome {
        private double total;
        private List<ListBean> list;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One prize entry: its amount as text, a reason and a rank.
         */
        public static class ListBean {
            private String money;
            private String reason;
            private int rank;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

        }

    }
}
