/*
 * Keeps, for each instrument, line type and adjustment type, the last bar list it was given and
 * the indicator lines computed from it. Subclasses supply computeIndexData, which fills lines for
 * a range of bars. setDatas either rebuilds every line from bar 0 or hands off to
 * addOrUpdateLastedDatas. That method recomputes only from the first trailing quotePrice bar
 * onward and merges the new values into the cached lines. The two maps are the shared state; both
 * use the same getKey string.
 */
package com.sina.lcs.stock_chart.index.line;

import android.util.Log;

import com.sina.lcs.stock_chart.index.IndexConfig;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.HashMap;
import java.util.List;

public abstract class LineBase<T> implements IndexLine<T> {
    private static final String TAG = "IndexLine";

    protected IndexConfig indexConfig;
    /**
     * Bar list last accepted per key; addOrUpdateLastedDatas reads it to count trailing quotePrice
     * bars.
     */
    private HashMap<String, List<T>> quoteDataArrayMap = new HashMap<>();
    /**
     * One IndexLineData per line the subclass produces, with data arrays indexed like the bar
     * list.
     */
    protected HashMap<String, List<IndexLineData>> indexArrayMap = new HashMap<>();

    public LineBase(IndexConfig indexConfig) {
        this.indexConfig = indexConfig;
    }

    /**
     * Joins the three parts with underscores so each combination gets its own entry; this key, not
     * the bare instrument id, is what subclasses receive as instrumentId, so their own caches are
     * split the same way.
     */
    private String getKey(String instrumentId, LineType lineType, FQType fqType) {
        return String.format("%s_%s_%s", instrumentId, lineType.value, fqType.name());
    }


    /**
     * Must return lines whose arrays cover bars startIndex to preIndex-1 only: a full build passes
     * 0 and datas.size(), an incremental one passes the first bar to redo.
     */
    protected abstract List<IndexLineData> computeIndexData(String instrumentId, List<T> datas, int startIndex, int preIndex);

    @Override
    public List<T> getData(String instrumentId, LineType lineType, FQType fqType) {
        return quoteDataArrayMap.get(getKey(instrumentId, lineType, fqType));
    }

    @Override
    public List<IndexLineData> getLines(String instrumentId, LineType lineType, FQType fqType) {
        return indexArrayMap.get(getKey(instrumentId, lineType, fqType));
    }

    public void setDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType) {
        setDatas(instrumentId, lineType, datas, fqType, false);
    }

    @Override
    public void setDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType, boolean force) {
        if (datas == null || datas.size() <= 0) {
            return;
        }

        // Without force, lines stays null, so the branch below always rebuilds everything; only
        // forced calls can reach the incremental path.
        List<IndexLineData> lines = null;
        if (force) {
            lines = getLines(instrumentId, lineType, fqType);
        }

        List<T> oldDatas = getData(instrumentId, lineType, fqType);
        // Compares the first bars by identity, not equals: the same first object is taken to mean
        // the series starts at the same bar and only its tail changed.
        boolean refresh = oldDatas != null && oldDatas.size() > 0 && oldDatas.get(0) == datas.get(0);

        if (lineType == LineType.avg) {
            // For avg lines the incremental path also needs an existing first value that is
            // non-zero; otherwise everything is recomputed.
            refresh = refresh && lines != null && lines.size() > 0 && lines.get(0).data.length > 0 && lines.get(0).data[0] != 0;
        }

        //如果当前K线数据对象一样，说明是刷新近的数据，仅仅做更新操作
        if (lines == null || lines.size() <= 0 || !refresh) {
            long start = System.currentTimeMillis();
            String key = getKey(instrumentId, lineType, fqType);
            // The new list replaces the stored one whole, and lines are computed for the full
            // range 0 to size.
            quoteDataArrayMap.put(key, datas);

            if (datas == null || datas.size() <= 0) {
                clear(instrumentId, lineType, fqType);
            } else {
                List<IndexLineData> indexDatas = computeIndexData(key, datas, 0, datas.size());
                indexArrayMap.put(key, indexDatas);
            }
            Log.d(TAG, "=====set data use time: " + (System.currentTimeMillis() - start) + " for key: " + getKey(instrumentId, lineType, fqType) + ", indexName: " + getName());
        } else {
            Log.d(TAG, String.format("=====set data of addOrUpdateLastedDatas for categoryId: %s, lineType: %s, indexName: %s, FQType: %s", instrumentId, lineType.name, getName(), fqType));
            addOrUpdateLastedDatas(instrumentId, lineType, datas, fqType);
        }
    }

    public void preDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType) {
        setDatas(instrumentId, lineType, datas, fqType);
    }

    /**
     * 新增或重新计算最新的指标数据
     *
     * @param instrumentId
     * @param lineType
     * @param datas        所有K线数据
     */
    @Override
    public void addOrUpdateLastedDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType) {
        // Lines configured under these two names are never updated incrementally; the call returns
        // with stored data and lines untouched.
        if ("ZJLX".equals(indexConfig.getName()) || "GKPGZ".equals(indexConfig.getName())) {
            return;
        }

        List<IndexLineData> oldDatas = getLines(instrumentId, lineType, fqType);
        if (oldDatas == null || oldDatas.isEmpty()) {
            // No lines cached yet, so it falls back to a full build through the unforced setDatas,
            // which always rebuilds.
            setDatas(instrumentId, lineType, datas, fqType);
        } else {
            long start = System.currentTimeMillis();
            List<T> datas1 = getData(instrumentId, lineType, fqType);

            int unpriceCount = 0;
            // Walks back from the newest stored bar, counting quotePrice bars until the first
            // QuoteData that is not; entries of other types are passed over without stopping the
            // walk.
            for (int i = datas1.size() - 1; i >= 0; i--) {
                if (datas1.get(i) instanceof QuoteData) {
                    if (((QuoteData) datas1.get(i)).quotePrice) {
                        unpriceCount++;
                    } else break;
                }
            }

            // Recomputes from the first trailing quotePrice bar. Example: 100 stored values, last
            // 2 quotePrice, new list of 101 bars gives start_index 98 and pre_index 101, so bars
            // 98, 99 and 100 are computed and merged at offset 98.
            int start_index = oldDatas.get(0).data.length - unpriceCount;
            start_index = Math.max(start_index, 0);
            int pre_index = datas.size();

            // Nothing new to compute, e.g. when the new list is no longer than the part already
            // settled.
            if (start_index >= pre_index) {
                return;
            }
            List<IndexLineData> indexsData = computeIndexData(getKey(instrumentId, lineType, fqType), datas, start_index, pre_index);
            if (indexsData != null && indexsData.size() > 0) {
                // The stored list is replaced only when the subclass returned lines; a null or
                // empty result leaves both data and lines as they were.
                quoteDataArrayMap.put(getKey(instrumentId, lineType, fqType), datas);
                for (int j = 0; j < indexsData.size(); j++) {
                    // New lines are matched to old ones by position, so the subclass must return
                    // them in the same order on every call.
                    oldDatas.get(j).updateOrAddData(indexsData.get(j).data, start_index);//组合更新或新增数据
                }
            }
            Log.d(TAG, "=====addOrUpdateLastedDatas use time: " + (System.currentTimeMillis() - start) + " for key: " + getKey(instrumentId, lineType, fqType) + ", indexName: " + getName());
        }
    }

    @Override
    public IndexConfig getIndexConfig() {
        return indexConfig;
    }


    @Override
    public void clear() {
        indexArrayMap.clear();
    }

    private void clear(String instrumentId, LineType lineType, FQType fqType) {
        indexArrayMap.remove(getKey(instrumentId, lineType, fqType));
    }
}
