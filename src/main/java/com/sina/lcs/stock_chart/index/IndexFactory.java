/*
 * Builds indicator line objects by name and keeps them in one static cache keyed per caller.
 * getIndexLine joins the caller key and the indicator name, looks the result up, and on a miss
 * calls createIndexLine and stores what it returns. isValidIndexLine goes through the same lookup,
 * and clear empties the cache for every key at once.
 */
package com.sina.lcs.stock_chart.index;

import com.sina.lcs.stock_chart.index.line.AVG;
import com.sina.lcs.stock_chart.index.line.BIAS;
import com.sina.lcs.stock_chart.index.line.BOLL;
import com.sina.lcs.stock_chart.index.line.CCI;
import com.sina.lcs.stock_chart.index.line.DMI;
import com.sina.lcs.stock_chart.index.line.GKPCBX;
import com.sina.lcs.stock_chart.index.line.GKPGZ;
import com.sina.lcs.stock_chart.index.line.GKPTDX;
import com.sina.lcs.stock_chart.index.line.GKPZJLX;
import com.sina.lcs.stock_chart.index.line.KDJ;
import com.sina.lcs.stock_chart.index.line.KP;
import com.sina.lcs.stock_chart.index.line.LineBase;
import com.sina.lcs.stock_chart.index.line.MA;
import com.sina.lcs.stock_chart.index.line.MACD;
import com.sina.lcs.stock_chart.index.line.OBV;
import com.sina.lcs.stock_chart.index.line.RSI;
import com.sina.lcs.stock_chart.index.line.VOLUME;
import com.sina.lcs.stock_chart.index.line.WR;
import com.sina.lcs.stock_chart.util.FixedSizeCache;

/**
 * 指标线工厂
 */
public class IndexFactory {

    /**
     * Created with a size of 15 and shared by all static methods; the same indicator under two
     * caller keys is held as two separate objects.
     */
    private static FixedSizeCache<String, IndexLine> indexLines = new FixedSizeCache<>(15);

    /**
     * Gives a new line object per call; any name without a case returns null, and a null name
     * throws NullPointerException because a switch on a String dereferences it. CBX, TDX and ZJLX
     * map to the GKP-prefixed classes.
     */
    private static IndexLine createIndexLine(String indexName) {
        LineBase indexLine;
        switch (indexName) {
            case Index.INDEX_MA:
                indexLine = new MA();
                break;
            case Index.INDEX_BOLL:
                indexLine = new BOLL();
                break;
            case Index.INDEX_MACD:
                indexLine = new MACD();
                break;
            case Index.INDEX_KDJ:
                indexLine = new KDJ();
                break;
            case Index.INDEX_RSI:
                indexLine = new RSI();
                break;
            case Index.INDEX_BIAS:
                indexLine = new BIAS();
                break;
            case Index.INDEX_VOLUME:
                indexLine = new VOLUME();
                break;
            case Index.INDEX_AVG:
                indexLine = new AVG();
                break;
            case Index.INDEX_CCI:
                indexLine = new CCI();
                break;
            case Index.INDEX_WR:
                indexLine = new WR();
                break;
            case Index.INDEX_DMI:
                indexLine = new DMI();
                break;
            case Index.INDEX_OBV:
                indexLine = new OBV();
                break;
            case Index.INDEX_KP:
                indexLine = new KP();
                break;
            case Index.INDEX_CBX:
                indexLine = new GKPCBX();
                break;
            case Index.INDEX_TDX:
                indexLine = new GKPTDX();
                break;
            case Index.INDEX_ZJLX:
                indexLine = new GKPZJLX();
                break;
            case Index.INDEX_GKPGZ:
                indexLine = new GKPGZ();
                break;
            default:
                indexLine = null;
                break;
        }
        return indexLine;
    }

    /**
     * For example, key "kline" with name "MA" gives "kline_MA".
     */
    private static String getKey(String key, String indexName) {
        return key + "_" + indexName;
    }

    /**
     * 获取指标线
     *
     * @param indexName 指标名称
     */
    public static IndexLine getIndexLine(String key, String indexName) {
        String key2 = getKey(key, indexName);
        IndexLine indexLine = indexLines.get(key2);
        // On a miss the result of createIndexLine is stored even when it is null, and the cache is
        // read again for the return value instead of the local variable.
        if (indexLine == null) {
            indexLine = createIndexLine(indexName);
            indexLines.put(key2, indexLine);
        }
        return indexLines.get(key2);
    }

    /**
     * 是否有效的指标线
     *
     * @return true 有效
     */
    public static boolean isValidIndexLine(String key, String indexName) {
        // Creates and caches the line as a side effect when it is not yet present.
        return getIndexLine(key, indexName) != null;
    }

    /**
     * 清理缓存
     */
    public static void clear() {
        IndexFactory.indexLines.clear();
    }

}
