package com.sina.licaishi;

/**
 * The gold, silver, oil and dollar quotes of the gold-oil page: each with its quote code (as the
 * quote server names it, the same codes as StockUtils.initGoldSilverStockList) and its name.
 */
public enum GoldOilType {
    HF_GC("hf_GC", "COMEX黄金"),
    HF_SI("hf_SI", "COMEX白银"),
    HF_CL("hf_CL", "轻质原油"),
    HF_XAU("hf_XAU", "国际现货黄金"),
    HF_XAG("hf_XAG", "国际现货白银"),
    HF_OIL("hf_OIL", "布伦特原油"),
    AU0("AU0", "沪金"),
    AG0("AG0", "沪银"),
    DINIW("DINIW", "美元指数"),
    HF_AUTD("hf_AUTD", "黄金递延"),
    HF_AGTD("hf_AGTD", "白银递延"),
    USDCNY("USDCNY", "美元离岸人民币");

    private final String code;
    private final String name;

    GoldOilType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** The name of the quote with this code, or null for a code not listed here. */
    public static String getName(String code) {
        for (GoldOilType type : values()) {
            if (type.code.equals(code)) {
                return type.name;
            }
        }
        return null;
    }
}
