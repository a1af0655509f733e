/*
 * Shared state for chart adapters: the current category, line type, index name, price-adjustment
 * type, timer axis, and the quote and gkp lists. setData stores all of these and then hands the
 * right list to the IndexLine that IndexFactory returns for the current category and index, so
 * subclasses later read computed lines from that same IndexLine. Incremental updates are accepted
 * only for the category, line type and index already set, and notify the chart through an
 * overridable hook.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartAdapter extends ChartAdapter {

    protected CategoryInfo categoryInfo;
    private FQType fqType = FQType.BFQ;
    protected LineType lineType;
    protected String indexName = "EMPTY";
    private TimerAxis timerAxis;
    protected List<QuoteData> quoteDatas;
    protected List<GkpResponse.DataBean> gkpDatas;
    /**
     * 屏幕上数据数量，默认50个
     */
    private int perScreenNumber = 50;

    public int getPerScreenNumber() {
        return perScreenNumber;
    }

    public void setPerScreenNumber(int perScreenNumber) {
        this.perScreenNumber = perScreenNumber;
    }

    /**
     * Daily CBX, TDX, ZJLX and GKPGZ lines read the gkp list; everything else reads the quote
     * list.
     */
    public List getData() {
        return isGkpLine(lineType, indexName) ? gkpDatas : quoteDatas;
    }

    public void setData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType, String indexName, FQType fqType) {
        // Without gkp data an empty list is stored, so getData never returns null for gkp lines
        // reached this way.
        setData(quoteDatas, categoryInfo, lineType, indexName, fqType, new ArrayList<>(), false);
    }


    public void setData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType, String indexName, FQType fqType, List<GkpResponse.DataBean> gkpDatas, boolean organic) {
        this.quoteDatas = quoteDatas;
        this.gkpDatas = gkpDatas;
        setCategoryInfo(categoryInfo);
        setLineType(lineType);
        setIndexName(indexName);
        setFqType(fqType);
        // The setters above must run first, because the IndexFactory lookup and setDatas read the
        // category id, line type and index just stored.
        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
        indexLine.setDatas(getCurrentCategoryId(), getCurrentLineType(), (!isGkpLine(lineType, indexName) ? quoteDatas : gkpDatas), fqType);
        notifyDataSetChanged();
    }


    public void addOrUpdateLastedData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType, String indexName, FQType fqType) {
        addOrUpdateLastedData(quoteDatas, categoryInfo, lineType, indexName, fqType, new ArrayList<>());
    }

    /**
     * 添加最新数据
     */
    public void addOrUpdateLastedData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType, String indexName, FQType fqType,
                                      List<GkpResponse.DataBean> gkpDatas) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return;
        }
        // Updates for another stock, line type or index are dropped, so a late response cannot
        // overwrite the chart now shown.
        if (!checkIsValid(categoryInfo.id, lineType, indexName)) {
            return;
        }
        this.quoteDatas = quoteDatas;
        setCategoryInfo(categoryInfo);
        setLineType(lineType);
        setIndexName(indexName);
        setFqType(fqType);
        // Daily ZJLX and GKPGZ skip the index-line update, so for them only the stored fields
        // change here.
        if (!isGkpSubLine(lineType, indexName)) {
            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            indexLine.addOrUpdateLastedDatas(getCurrentCategoryId(), getCurrentLineType(), (!isGkpLine(lineType, indexName) ? quoteDatas : gkpDatas), fqType);
        }
        if (needNotifyChanged()) {
            notifyDataSetChanged();
        }
    }

    protected boolean isGkpLine(LineType lineType, String indexName) {
        return ("CBX".equals(indexName) || "TDX".equals(indexName) || "ZJLX".equals(indexName) || "GKPGZ".equals(indexName)) &&
                LineType.k1d == lineType;
    }

    protected boolean isGkpSubLine(LineType lineType, String indexName) {
        return ("ZJLX".equals(indexName) || "GKPGZ".equals(indexName)) && LineType.k1d == lineType;
    }

    /**
     * Subclasses can return false to update data without redrawing.
     */
    protected boolean needNotifyChanged() {
        return true;
    }

    private boolean checkIsValid(String categoryId, LineType lineType, String indexName) {
        return categoryId != null && categoryId.equals(getCurrentCategoryId())
                && getCurrentLineType() == lineType
                && indexName != null && indexName.equals(getCurrentIndex());
    }


    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }


    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    @Override
    public TimerAxis getCurrentTimerAxis() {


        return timerAxis;
    }

    @Override
    public String getCurrentCategoryId() {
        // An empty id rather than null is returned when no category is set.
        return categoryInfo != null ? categoryInfo.id : "";
    }

    @Override
    public LineType getCurrentLineType() {
        return lineType;
    }

    @Override
    public String getCurrentIndex() {
        return indexName;
    }

    @Override
    public int getDecimalDigits() {
        // Needs categoryInfo to be set.
        return categoryInfo.getDecimalDigits();
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public FQType getFqType() {
        return fqType;
    }

    public void setFqType(FQType fqType) {
        this.fqType = fqType;
    }

    public boolean isValid() {
        return categoryInfo != null && categoryInfo.id != null &&
                lineType != null && indexName != null;
    }
}
