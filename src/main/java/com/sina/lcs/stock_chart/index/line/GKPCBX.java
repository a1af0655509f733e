/*
 * Turns a list of GkpResponse.DataBean bars into four chart series by copying the mid, sky, peo
 * and gra values that each bar in the from..to range already carries, so nothing is calculated
 * here. The overridden computeIndexData checks the input and has the private range overload build
 * one float array per series. It then wraps each array in an IndexLineData with the name and color
 * at the same index. LINE_NAMES, LINE_COLORS and the order in which the arrays are added must
 * therefore stay aligned.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPCBXConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：人天地
 */
public class GKPCBX extends LineBase<GkpResponse.DataBean> {
    /**
     * Indexed in parallel with LINE_COLORS and with the add order of the arrays built below, so a
     * new series needs an entry in both.
     */
    private static final String[] LINE_NAMES = new String[]{"中枢线", "天", "人", "地"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#333333"),
            Color.parseColor("#D3427D"),
            Color.parseColor("#EFBF3D"),
            Color.parseColor("#ff00A000")
    };

    public GKPCBX() {
        super(GKPCBXConfig.getInstance());
    }

    private List<float[]> computeIndexData(int from, int to, List<GkpResponse.DataBean> graphQuoteData) {
        if (graphQuoteData == null) {
            return new ArrayList<>(4);
        }
        // subList needs 0 <= from <= to <= size, or it throws IndexOutOfBoundsException; each
        // array then has to - from slots, e.g. from 10 and to 40 give 30.
        graphQuoteData = graphQuoteData.subList(from, to);
        float[] mid = new float[graphQuoteData.size()];
        float[] sky = new float[graphQuoteData.size()];
        float[] peo = new float[graphQuoteData.size()];
        float[] gra = new float[graphQuoteData.size()];

        for (int i = 0; i < graphQuoteData.size(); i++) {
            GkpResponse.DataBean data = graphQuoteData.get(i);
            // A null bar becomes NaN in all four arrays, so every array keeps exactly one slot per
            // bar.
            if (data == null) {
                mid[i] = Float.NaN;
                sky[i] = Float.NaN;
                peo[i] = Float.NaN;
                gra[i] = Float.NaN;
            } else {
                mid[i] = (float) data.getMid();
                sky[i] = (float) data.getSky();
                peo[i] = (float) data.getPeo();
                gra[i] = (float) data.getGra();
            }
        }
        List<float[]> values = new ArrayList<>();
        values.add(mid);
        values.add(sky);
        values.add(peo);
        values.add(gra);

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
        List<IndexLineData> indexLineData = new ArrayList<>(4);
        if (data == null || data.isEmpty() || !(data.get(0) instanceof GkpResponse.DataBean)) {
            return indexLineData;
        }
        List<float[]> dataValues = computeIndexData(from, to, data);
        for (int i = 0; i < dataValues.size(); i++) {
            if (dataValues.get(i) == null) {
                continue;
            }
            indexLineData.add(new IndexLineData(LINE_NAMES[i], dataValues.get(i), LINE_COLORS[i]));
        }
        return indexLineData;
    }

    @Override
    public String getName() {
        return "CBX";
    }
}
