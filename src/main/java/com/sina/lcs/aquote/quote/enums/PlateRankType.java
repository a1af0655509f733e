package com.sina.lcs.aquote.quote.enums;

/**
 * The plate lists: industry (1), concept (2) and area (3) plates.
 */
public enum PlateRankType {
    INDUSTRY(1, "行业板块"),
    CONCEPT(2, "概念板块"),
    AREA(3, "地区板块");

    private final int type;
    private final String title;

    PlateRankType(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The plate list of the given type; INDUSTRY for an unknown type.
     */
    public static PlateRankType getFromType(int type) {
        for (PlateRankType rankType : values()) {
            if (rankType.type == type) {
                return rankType;
            }
        }
        return INDUSTRY;
    }
}
