package com.sina.licaishi.mock_trade.model;

/**
 * One medal of the medal wall (/apic1/myHonorWall): its period type (day, week, month, total or all), date and rank.
 */
public class MMedalWallModel {
    private String type;
    private String date;
    private int rank;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
