/*
 * Holds the day, week, month and total medals as four nested beans of the same shape, a date
 * string and an int rank. A caller picks the period through its getter and must test the bean for
 * null before reading it. Fields are written through the setters or by field mapping, and nothing
 * here checks or converts them.
 */
package com.sina.licaishi.mock_trade.model;

/**
 * The account's latest medal of each period (/apic1/myHonor); a period without a medal is null.
 */
public class MMedalsModel {
    private DayBean day;
    private WeekBean week;
    private MonthBean month;
    private TotalBean total;

    public DayBean getDay() {
        return day;
    }

    public void setDay(DayBean day) {
        this.day = day;
    }

    public WeekBean getWeek() {
        return week;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    public MonthBean getMonth() {
        return month;
    }

    public void setMonth(MonthBean month) {
        this.month = month;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * The date is kept as the raw string. Rank is a primitive int, so a bean whose rank was never
     * set reads 0, not null.
     */
    public static class DayBean {
        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

    }

    /**
     * Same fields as DayBean but its own type, so a week bean can't be passed to setDay or
     * setMonth.
     */
    public static class WeekBean {
        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

    }

    public static class MonthBean {
        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

    }

    /**
     * Same shape again for the total period; its date string is stored as received.
     */
    public static class TotalBean {
        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

    }
}
