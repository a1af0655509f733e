/*
 * Produces two series from GkpResponse.DataBean bars: the capital flow value each bar carries, and
 * its HSL value scaled by 0.6. The overridden computeIndexData validates the list and runs the
 * one-argument overload, which calls the range overload from 0 to the list size. It then pairs the
 * two arrays by index with LINE_NAMES and LINE_COLORS.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPZJLXConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：资金流向
 */
public class GKPZJLX extends LineBase<GkpResponse.DataBean> {
    private static final String[] LINE_NAMES = new String[]{"资金流量", "HSL"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffff484a"),
            Color.parseColor("#00ffffff")
    };

    public GKPZJLX() {
        super(GKPZJLXConfig.getInstance());
    }

    private List<float[]> computeIndexData(int from, int to, List<GkpResponse.DataBean> graphQuoteData) {
        if (graphQuoteData == null) {
            return new ArrayList<>(4);
        }
        graphQuoteData = graphQuoteData.subList(from, to);
        float[] mid = new float[graphQuoteData.size()];
        float[] sky = new float[graphQuoteData.size()];


        for (int i = 0; i < graphQuoteData.size(); i++) {
            GkpResponse.DataBean data = graphQuoteData.get(i);
            // A null bar becomes NaN in both arrays, keeping them the same length as the bar list.
            if (data == null) {
                mid[i] = Float.NaN;
                sky[i] = Float.NaN;
            } else {
                mid[i] = (float) data.getCapitalFlow();
                // HSL is narrowed to float, multiplied by 0.6 in double arithmetic, then cast
                // back; for example, an HSL of 5 is stored as 3.0.
                sky[i] = (float) ((float) data.getHsl() * 0.6);
            }
        }
        List<float[]> values = new ArrayList<>();
        values.add(mid);
        values.add(sky);

        return values;
    }

    private List<float[]> computeIndexData(List<GkpResponse.DataBean> graphQuoteData) {
        if (graphQuoteData == null) {
            return new ArrayList<>();
        }
        return computeIndexData(0, graphQuoteData.size(), graphQuoteData);
    }

    @Override
    protected List<IndexLineData> computeIndexData(String code, List<GkpResponse.DataBean> data, int from, int to) {
        List<IndexLineData> mSubLineData = new ArrayList<>(4);
        if (data == null || data.isEmpty() || !(data.get(0) instanceof GkpResponse.DataBean)) {
            return mSubLineData;
        }
        List<float[]> dataValues = computeIndexData(data);
        for (int i = 0; i < dataValues.size(); i++) {
            if (dataValues.get(i) == null) {
                continue;
            }
            // The last constructor flag is true only for index 0, the flow series, and false for
            // the scaled HSL series.
            mSubLineData.add(new IndexLineData(LINE_NAMES[i], dataValues.get(i), LINE_COLORS[i], i == 0));
        }
        return mSubLineData;
    }

    @Override
    public String getName() {
        return "ZJLX";
    }
}
