/*
 * Builds three resonance series from GkpResponse.DataBean bars. The day and week series hold
 * IndexLineData.ResonanceKD entries that pair a direction value with a K and a D. The third is a
 * plain float line taken from the day D. The overridden computeIndexData runs the one-argument
 * overload, which calls the range overload from 0 to the list size, and then wraps each result by
 * position with LINE_NAMES and LINE_COLORS. The intermediate list is raw and mixes element types,
 * so the position of each array decides how it is cast back.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPGZConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：股壳票共振
 */

public class GKPGZ extends LineBase<GkpResponse.DataBean> {
    private static final String[] LINE_NAMES = new String[]{"Day", "Week", "Line"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#ffff484a"),
            Color.parseColor("#00ffffff"),
            Color.parseColor("#00000000")
    };

    public GKPGZ() {
        super(GKPGZConfig.getInstance());
    }

    private List computeIndexData(int from, int to, List<GkpResponse.DataBean> graphQuoteData) {
        if (graphQuoteData == null) {
            return new ArrayList();
        }
        graphQuoteData = graphQuoteData.subList(from, to);
        IndexLineData.ResonanceKD[] dayK = new IndexLineData.ResonanceKD[graphQuoteData.size()];
        IndexLineData.ResonanceKD[] weekK = new IndexLineData.ResonanceKD[graphQuoteData.size()];
        float[] line = new float[graphQuoteData.size()];

        for (int i = 0; i < graphQuoteData.size(); i++) {
            GkpResponse.DataBean data = graphQuoteData.get(i);
            if (data == null) {
                // A null bar gets direction 0 with NaN K and D and a line value of 0, so the three
                // arrays stay the same length as the bar list.
                dayK[i] = new IndexLineData.ResonanceKD(0, Float.NaN, Float.NaN);
                weekK[i] = new IndexLineData.ResonanceKD(0, Float.NaN, Float.NaN);
                line[i] = 0;
            } else {
                // Day entries use getDirRes1 with the day K/D pair, and week entries use
                // getDirRes2 with the week K/D pair.
                dayK[i] = new IndexLineData.ResonanceKD(data.getDirRes1(), (float) data.getDayK(), (float) data.getDayD());
                weekK[i] = new IndexLineData.ResonanceKD(data.getDirRes2(), (float) data.getWeekK(), (float) data.getWeekD());
                line[i] = (float) data.getDayD();
            }
        }
        List values = new ArrayList();
        values.add(dayK);
        values.add(weekK);
        values.add(line);

        return values;
    }

    private List computeIndexData(List<GkpResponse.DataBean> graphQuoteData) {
        if (graphQuoteData == null) {
            return new ArrayList();
        }
        return computeIndexData(0, graphQuoteData.size(), graphQuoteData);
    }

    @Override
    protected List<IndexLineData> computeIndexData(String code, List<GkpResponse.DataBean> data, int from, int to) {
        List<IndexLineData> indexLineData = new ArrayList<>();
        if (data == null || data.isEmpty() || !(data.get(0) instanceof GkpResponse.DataBean)) {
            return indexLineData;
        }
        List dataValues = computeIndexData(data);
        for (int i = 0; i < dataValues.size(); i++) {
            if (dataValues.get(i) == null) {
                continue;
            }
            // Index 2 is the float[] line added last above, while indexes 0 and 1 hold
            // ResonanceKD[] arrays; reordering the values list would make these casts throw
            // ClassCastException.
            if (i == 2) {
                indexLineData.add(new IndexLineData(LINE_NAMES[i], (float[]) dataValues.get(i), LINE_COLORS[i], false));
            } else {
                indexLineData.add(new IndexLineData(LINE_NAMES[i], (IndexLineData.ResonanceKD[]) dataValues.get(i), LINE_COLORS[i], false));
            }
        }
        return indexLineData;
    }

    @Override
    public String getName() {
        return "GKPGZ";
    }
}
