/*
 * Volume bars for the same intraday and five-day minute charts, keeping AvgChartAdapter's axis
 * layout and totals and replacing only the chart data. setData routes quotes to the VOLUME index
 * line, and buildChartData turns that index line's output into bars, passing the open price set
 * beforehand.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.util.Log;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.List;

public class AvgVolumnChartAdapter extends AvgChartAdapter {

    /**
     * Passed to newBarData on every build; 0 until setOpenPrice is called.
     */
    private float openPrice;

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    @Override
    public void setData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType) {
        setData(quoteDatas, categoryInfo, lineType, "VOLUME", FQType.BFQ);
    }

    @Override
    public CombinedData buildChartData() {
        CombinedData data;
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            data = new CombinedData();

        } else {
            long startTime = System.currentTimeMillis();
            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            BarData barData;
            int entryCount = quoteDatas.size();

            // Bars span every quote from 0 to the list size, with highlighting enabled below.
            barData = ChartUtil.newBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), true, openPrice, 0, entryCount);
            barData.setHighlightEnabled(true);

            data = new CombinedData();
            data.setData(barData);
            long end = System.currentTimeMillis();
            long time = end - startTime;
            Log.i("TAG", "AvgVolumnChartAdapter----buildChartData: " + time);
        }

        return data;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        // The range is ignored; bars for the whole list are always built.
        return buildChartData();
    }
}
