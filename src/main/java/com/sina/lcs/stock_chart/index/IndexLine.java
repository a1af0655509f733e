package com.sina.lcs.stock_chart.index;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.List;

/**
 * An indicator computed from the bars of one instrument, line type and price adjustment: it keeps
 * the bars last given and the lines computed from them.
 *
 * @param <T> the bar type it reads
 */
public interface IndexLine<T> {

    String getName();

    IndexConfig getIndexConfig();

    List<T> getData(String instrumentId, LineType lineType, FQType fqType);

    List<IndexLineData> getLines(String instrumentId, LineType lineType, FQType fqType);

    void setDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType);

    void setDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType, boolean force);

    void addOrUpdateLastedDatas(String instrumentId, LineType lineType, List<T> datas, FQType fqType);

    void clear();
}
