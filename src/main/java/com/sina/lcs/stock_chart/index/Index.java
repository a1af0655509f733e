/*
 * String keys naming each chart indicator. IndexFactory switches on them to build a line object,
 * and implementations return one from getName, so a line, its config and a caller's request can be
 * matched by the same value.
 */
package com.sina.lcs.stock_chart.index;

/**
 * 指标
 */
public interface Index {

    /**
     * EMPTY, DYNAMIC_AVG and DK have no case in IndexFactory.createIndexLine, so requesting them
     * from the factory yields null.
     */
    String INDEX_EMPTY = "EMPTY";
    /**
     * 均线
     */
    String INDEX_MA = "MA";

    /**
     * 成交量
     */
    String INDEX_VOLUME = "VOLUME";

    /**
     * 布林带
     */
    String INDEX_BOLL = "BOLL";

    /**
     * macd
     */
    String INDEX_MACD = "MACD";

    /**
     * kdj
     */
    String INDEX_KDJ = "KDJ";

    /**
     * rsi
     */
    String INDEX_RSI = "RSI";

    /**
     * bias
     */
    String INDEX_BIAS = "BIAS";


    /**
     * 动态AVG指标
     */
    String INDEX_DYNAMIC_AVG = "INDEX_DYNAMIC_AVG";
    String INDEX_AVG = "AVG";

    /**
     * cci
     */
    String INDEX_CCI = "CCI";

    /**
     * wr
     */
    String INDEX_WR = "WR";

    /**
     * dmi
     */
    String INDEX_DMI = "DMI";

    /**
     * obv
     */
    String INDEX_OBV = "OBV";

    String INDEX_DK = "DK";

    String INDEX_KP = "KP";

    String INDEX_CBX = "CBX";

    String INDEX_TDX = "TDX";

    /**
     * 资金流向
     */
    String INDEX_ZJLX = "ZJLX";

    String INDEX_GKPGZ = "GKPGZ";

    /**
     * 获取指标名称
     *
     * @return 指标名称
     */
    String getName();
}
