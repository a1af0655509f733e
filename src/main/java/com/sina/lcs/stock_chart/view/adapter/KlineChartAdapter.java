/*
 * Builds the main price chart: candle data for a window [start, end) of the inherited quote list,
 * overlaid with the lines of one index, plus x-axis labels and a previous-close value for the same
 * bars. setData and addOrUpdateLastedData force the index name to either KP or CBX before passing
 * it on to BaseChartAdapter, and record which one in isShowKP. The window is kept in startIndex
 * and endIndex, set by setRange or buildChartData(start, end), and getxValueLabels reads the same
 * fields. quotePrice and offerPrice are set from outside and are used only by getPreClose.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.FloatUtil;

import java.util.ArrayList;
import java.util.List;

public class KlineChartAdapter extends BaseChartAdapter {
    private QuoteData quotePrice;
    private DefaultValueFormatter candleDataValueFormatter = new DefaultValueFormatter(2);
    private double offerPrice;
    private int startIndex;
    /**
     * Holds -1 until a range is set; unlike the index adapter, getEndIndex returns it as is.
     */
    private int endIndex = -1;
    private boolean isShowDK, isShowKP;
    public void setQuotePrice(QuoteData quotePrice) {
        this.quotePrice = quotePrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }
    public void setRange(int start, int end) {
        startIndex = start;
        endIndex = end;
    }

    public void setShowDK(boolean showDK) {
        isShowDK = showDK;
    }
    public boolean isShowDK() {
        return isShowDK;
    }
    public boolean isShowKP(){
        return isShowKP;
    }

    @Override
    public void addOrUpdateLastedData(List<QuoteData> lastedDatas,CategoryInfo categoryInfo,LineType lineType,String indexName,FQType fqType){
        // Any name other than KP is mapped to CBX, so only those two overlays ever reach the base
        // class.
        if (indexName.equals("KP")){
            isShowKP = true;
            indexName = "KP";
        }else {
            isShowKP = false;
            indexName = "CBX";
        }
        super.addOrUpdateLastedData(lastedDatas, categoryInfo, lineType, indexName, fqType);
    }

    @Override
    public void setData(List<QuoteData> datas,CategoryInfo categoryInfo,LineType lineType,String indexName,FQType fqType){
        if (indexName.equals("KP")){
            isShowKP = true;
            indexName = "KP";
        }else {
            isShowKP = false;
            indexName = "CBX";
        }
        super.setData(datas, categoryInfo, lineType, indexName, fqType);
    }

    public int getStartIndex() {
        return startIndex;
    }
    public int getEndIndex() {
        return endIndex;
    }

    /**
     * 是否需要更新y轴
     */
    @Override
    protected boolean needNotifyChanged(){
        // Same test as the index adapter: true only when there is data and endIndex reaches the
        // first index of the trailing run of quotePrice entries. For example, 10 quotes with only
        // 8 and 9 flagged need an endIndex of at least 8.
        int minIndex = quoteDatas.size();
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {
            QuoteData quoteData = quoteDatas.get(i);
            if (quoteData.quotePrice) {
                minIndex = i + 1;
            } else {
                break;
            }
        }
        //有数据 滑动到可以滑动的位置
        return minIndex > 0 && endIndex >= minIndex;
    }

    @Override
    public CombinedData buildChartData() {
        CombinedData combinedData = null;
        if (quoteDatas != null && !quoteDatas.isEmpty()) {

            int start = getStartIndex();
            int end = getEndIndex();

            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            //k线图
            CandleData candleData = ChartUtil.newCandleData(quoteDatas, getCurrentLineType(), start, end);
            //数值保留两位小数
            candleData.setValueFormatter(candleDataValueFormatter);
            // Touch highlights go to the candles; the overlay line below has them turned off.
            candleData.setHighlightEnabled(true);
            //指标折线图
            LineData  lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(),getCurrentLineType(),getFqType()),
                    indexLine.getData(getCurrentCategoryId(),getCurrentLineType(),getFqType()), start, end);
            lineData.setHighlightEnabled(false);

            combinedData = new CombinedData();
            combinedData.setData(candleData);
            combinedData.setData(lineData);
        }
        return combinedData;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        startIndex = start;
        endIndex = end;
        return buildChartData();
    }

    public List<String> getxValueLabels() {
        List<String> xLabels = new ArrayList<>();
        boolean isDk = ChartUtil.isDkChart(getCurrentLineType());
        // subList needs 0 <= startIndex <= endIndex <= size, so a valid range must be set first;
        // labels are indexed from the window start.
        List<QuoteData> quoteDataList = quoteDatas.subList(startIndex, endIndex);
        for (int i = 0; i < quoteDataList.size(); i++) {
            String pattern = "HH:mm";
            // Charts for which ChartUtil.isDkChart is true label every bar by date. Others use the
            // time of day, and only the first and last labels also carry the date.
            if (isDk) {
                pattern = "yyyy-MM-dd";
            } else {
                boolean isEdge = i == 0 || i == quoteDataList.size() - 1;
                if (isEdge) {
                    pattern = "yyyy-MM-dd HH:mm";
                }
            }
            xLabels.add(ChartUtil.buildCandleXVal(quoteDataList.get(i), pattern));
        }
        return xLabels;
    }

    /**
     * Returns the reference close for a bar. The special sources are tried only when initValue is
     * 0. Otherwise, and whenever they give 0, it falls back to the bar's own preClose, or to its
     * open when preClose is 0.
     */
    public float getPreClose(QuoteData quoteData, float initValue) {
        float preClose = 0;
        if (initValue == 0) {
            if (ChartUtil.isDkChart(getCurrentLineType())) {
                // Only bars with no stored preClose use offerPrice. For QFQ it is scaled by close
                // / hfqClose: offerPrice 10, close 5 and hfqClose 20 give a factor of 0.25 and a
                // result of 2.5. If either close is 0, the factor stays 1.
                if (FloatUtil.isEqual(quoteData.preClose, 0)) {
                    if (getFqType() == FQType.QFQ) {
                        float factor = 1f;
                        if (quoteData.hfqClose != 0 && quoteData.close != 0) {
                            factor = quoteData.close / quoteData.hfqClose;
                        }
                        preClose = (float) (offerPrice * factor);
                    } else {
                        preClose = (float) offerPrice;
                    }
                }
            } else {
                if (quotePrice != null && quotePrice.preClose != 0) {
                    // For minute line types, the quote's preClose is used only for bars on the
                    // same trade date, compared as yyyy-MM-dd strings.
                    if (ChartUtil.isMinuteLineType(getCurrentLineType()) && quoteData.tradeDate.toString("yyyy-MM-dd").equals(quotePrice.tradeDate.toString("yyyy-MM-dd"))) {
                        preClose = quotePrice.preClose;
                    }
                }
            }
        }

        if (preClose == 0) {
            preClose = quoteData.preClose != 0 ? quoteData.preClose : quoteData.open;
        }
        return preClose;
    }
}
