/*
 * Chart periods, each with a request value, the spacing in minutes between adjacent points and a
 * display name. Day, week and month spacings are 1440 = 24*60, 10080 = 7*1440 and 43200 = 30*1440;
 * the two intraday average lines use 1. Static helpers group the constants into intraday average,
 * minute K-line and day/week/month kinds.
 */
package com.sina.lcs.stock_chart.model;

public enum LineType {

    avg("AVG",1,"分时"), avg5d("AVG5",1,"五日"),k1m("1m",1,"1分"), k5m("5m", 5,"5分"),
    k15m("15m", 15,"15分"), k30m("30m", 30,"30分"),
    k60m("60m",60,"60分") , k1d("1d",1440,"日K") ,
    k1w("1w", 10080,"周K"), k1M("1M", 43200,"月K");
    public String value;
    public int minutesOfAdjacentData;
    public String name;

    private LineType(String value, int minutesOfAdjacentData, String name){
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
        this.name = name;
    }

    /**
     * Matching is case-sensitive, so "1m" gives k1m and "1M" gives k1M; unknown or null input
     * returns null.
     */
    public static LineType fromValue(String value){
        for (LineType lineType: values()){
            if(lineType.value.equals(value)){
                return lineType;
            }
        }
        return null;
    }

    /**
     * Anything except the two average lines counts, null included.
     */
    public static boolean isKlineType(LineType lineType){
        return lineType != avg && lineType != avg5d;
    }

    public static boolean isMinute(LineType lineType){
        return lineType == k1m || lineType == k5m || lineType == k15m || lineType == k30m || lineType == k60m;
    }

    public static boolean isAvg(LineType lineType){
        return lineType == avg || lineType == avg5d;
    }

    public static boolean isRZY(LineType lineType){
        return lineType == k1d || lineType == k1w || lineType == k1M;
    }

    /**
     * Same lookup as fromValue.
     */
    public static LineType getByValue(String value) {
        for (LineType lineType : values()) {
            if (lineType.value.equals(value)) {
                return lineType;
            }
        }
        return null;
    }
}
