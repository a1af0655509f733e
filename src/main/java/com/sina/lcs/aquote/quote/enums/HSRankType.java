package com.sina.lcs.aquote.quote.enums;

/**
 * The A-share rank lists, in the order the market page shows them. type is both the list index and the
 * code of the list; queryParam is the field QueryStockRank sorts by. RISE and FALL also give the sort
 * order sent with a query: RISE (0) from high to low, FALL (1) from low to high.
 */
public enum HSRankType {
    RISE(0, "涨幅榜", "Rate"),
    FALL(1, "跌幅榜", "Rate"),
    FASTRISE(2, "5分钟涨速", "FastRate"),
    HANDOFF(3, "换手率", "TurnoverRate"),
    SHAKE(4, "振幅", "Amplitude"),
    RATIO(5, "量比", "VolumeRatio"),
    TURNOVER(6, "成交额", "Turnover");

    private final int type;
    private final String title;
    private final String queryParam;

    HSRankType(int type, String title, String queryParam) {
        this.type = type;
        this.title = title;
        this.queryParam = queryParam;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getQueryParam() {
        return queryParam;
    }

    /**
     * The rank list of the given type; RISE for an unknown type.
     */
    public static HSRankType getFromType(int type) {
        for (HSRankType rankType : values()) {
            if (rankType.type == type) {
                return rankType;
            }
        }
        return RISE;
    }
}
