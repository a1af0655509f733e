/*
 * Copies five channel values carried by each GkpResponse.DataBean bar (mid, up, low, up-up and
 * low-low) into five float arrays for the bars between from and to, and wraps them as
 * IndexLineData series. The overridden computeIndexData validates the input and calls the range
 * overload. It then pairs each array by index with LINE_NAMES and LINE_COLORS, so the add order in
 * that overload, the names and the colors must stay in step.
 */
package com.sina.lcs.stock_chart.index.line;

import android.graphics.Color;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.config.GKPCBXConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：通道线
 */
public class GKPTDX extends LineBase<GkpResponse.DataBean> {
    /**
     * Five names and five colors, matched by index to the mid, up, down, upUp and downDown arrays
     * in that order.
     */
    private static final String[] LINE_NAMES = new String[]{"中轨", "上轨", "下轨", "上上轨", "下下轨"};
    private static final int[] LINE_COLORS = new int[]{
            Color.parseColor("#333333"),
            Color.parseColor("#D3427D"),
            Color.parseColor("#EFBF3D"),
            Color.parseColor("#ff00A000"),
            Color.parseColor("#2100FF"),
    };

    public GKPTDX() {
        super(GKPCBXConfig.getInstance());
    }

    private List<float[]> computeIndexData(int from, int to, List<GkpResponse.DataBean> graphQuoteData) {
        if (graphQuoteData == null) {
            return new ArrayList<>(4);
        }
        // from and to must satisfy 0 <= from <= to <= size or subList throws; each array gets to -
        // from slots.
        graphQuoteData = graphQuoteData.subList(from, to);
        float[] mid = new float[graphQuoteData.size()];
        float[] up = new float[graphQuoteData.size()];
        float[] down = new float[graphQuoteData.size()];
        float[] upUp = new float[graphQuoteData.size()];
        float[] downDown = new float[graphQuoteData.size()];

        for (int i = 0; i < graphQuoteData.size(); i++) {
            GkpResponse.DataBean data = graphQuoteData.get(i);
            // Null bars become NaN in every channel, so all five arrays keep one slot per bar.
            if (data == null) {
                mid[i] = Float.NaN;
                up[i] = Float.NaN;
                down[i] = Float.NaN;
                upUp[i] = Float.NaN;
                downDown[i] = Float.NaN;
            } else {
                mid[i] = (float) data.getMidCh();
                up[i] = (float) data.getUpCh();
                down[i] = (float) data.getLowCh();
                upUp[i] = (float) data.getUpUpCh();
                downDown[i] = (float) data.getLowLowCh();
            }
        }
        List<float[]> values = new ArrayList<>();
        values.add(mid);
        values.add(up);
        values.add(down);
        values.add(upUp);
        values.add(downDown);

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
        List<float[]> dataValues = computeIndexData(from, to, data);
        for (int i = 0; i < dataValues.size(); i++) {
            if (dataValues.get(i) == null) {
                continue;
            }
            // The leading constructor flag is true only for indexes 1 and 2, the up and down
            // arrays; the mid array and the two outer channels get false.
            mSubLineData.add(new IndexLineData(i == 1 || i == 2, LINE_NAMES[i], dataValues.get(i), LINE_COLORS[i]));
        }
        return mSubLineData;
    }

    @Override
    public String getName() {
        return "TDX";
    }
}
