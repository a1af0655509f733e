/*
 * Computes KDJ for the bars between from and to. RSV is taken over the last n bars, K is a running
 * SMA of RSV with period m1, D is a running SMA of K with period m2, and J is 3K - 2D. The first
 * two absolute positions are pinned at 50 as seeds. Each K and D depends on the one before, so the
 * last K and D of each call are cached per code and become the starting point when a later call
 * for that code starts at from >= 1.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.KDJConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * =======================================================================
 * 功   能：Kdj算法
 * 说   明：如果修改 计算逻辑的话 ！！！一定看懂了 在修改
 * ======================================================================
 */

public class KDJ extends LineBase<QuoteData> {

    /**
     * 用于缓存上次保存的KDJ值
     */
    private HashMap<String, Float> cache = new HashMap<>();

    public KDJ() {
        super(new KDJConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String code, List<QuoteData> data, int from, int to) {
        if (data == null || data.isEmpty() || !(data.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }
        // The config must supply at least three values, read in order as n, m1 and m2.
        int[] values = getIndexConfig().getIndexValues();

        int n = values[0];
        int m1 = values[1];
        int m2 = values[2];

        int count = to - from;

        float rsv[] = new float[count];
        float mK[] = new float[count];
        float mD[] = new float[count];
        float mJ[] = new float[count];

        // With nothing cached for this code the seed is NaN, and every K or D derived from it in
        // this call is NaN too.
        float lastK = cache.get(code + "_lastK") == null ? Float.NaN : cache.get(code + "_lastK");
        float lastD = cache.get(code + "_lastD") == null ? Float.NaN : cache.get(code + "_lastD");

        // 记录更新的位置
        int revisedIndex = -1;
        int i = 0;

        for (int index = from; index < to; index++) {
            // 省略上上次的数据则上次K = 50
            if (index < 2) {
                rsv[i] = 50;
                mK[i] = 50;
                mD[i] = 50;
                mJ[i] = 50;
            }

            // index < 1时 rsv[i] = 50 & mK[i] = 50
            if (index >= 1) {
                //滚动获取RSV
                rsv[i] = computeRSV(data, index, n);
            }

            // The from test comes first, so the first slot of a window that starts past 0 reads
            // the cache instead of mK[-1].
            final float previousK = index == from && index >= 1 ? lastK :
                    (index == 0 ? 50 : mK[i - 1]);
            final float previousD = index == from && index >= 1 ? lastD :
                    (index == 0 ? 50 : mD[i - 1]);

            // index < 2时 mK[i] = mD[i] = 50
            if (index == 1) {
                mK[i] = computeSMA(rsv[i], 50, m1);
            } else if (index > 1) {
                mK[i] = computeSMA(rsv[i], previousK, m1);
            }
            if (index == 2) {
                // At absolute index 2, D is seeded with the previous K rather than the previous D.
                mD[i] = computeSMA(mK[i], previousK, m2);
            } else if (index > 2) {
                mD[i] = computeSMA(mK[i], previousD, m2);
            }
            if (index >= 2) {
                mJ[i] = 3 * mK[i] - 2 * mD[i];
            }
            //更新新数据的位置
            revisedIndex = !data.get(index).quotePrice ? i : revisedIndex;
            i++;
        }

        List<IndexLineData> indexLineData = new ArrayList<>(values.length);

        indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[0], mK, getIndexConfig().getIndexColor()[0]));
        indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[1], mD, getIndexConfig().getIndexColor()[1]));
        indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[2], mJ, getIndexConfig().getIndexColor()[2]));

        // 由于是计算MA 时用到了前一天数据的逻辑 所以此处存储了上次计算的值
        if (revisedIndex >= 0) {
            cache.put(code + "_lastK", mK[revisedIndex]);
            cache.put(code + "_lastD", mD[revisedIndex]);
        }
        return indexLineData;
    }

    private float computeRSV(List<QuoteData> graphQuoteData, int index, final int n) {
        // Before a full n-bar window exists RSV is 50; with n = 9 that covers absolute indexes 0
        // to 7.
        if (index < n - 1) return 50f;
        float hhv = graphQuoteData.get(index).high;
        float llv = graphQuoteData.get(index).low;
        //从N周期start
        for (int i = index - n + 1; i < index; i++) {//例如 25-10+1=16 起始
            hhv = Math.max(graphQuoteData.get(i).high, hhv);//里面取最大
            llv = Math.min(graphQuoteData.get(i).low, llv);//里面取最小
        }
        // A flat window would divide by zero, so RSV is 50 there; otherwise, e.g., high 12, low 8
        // and close 11 give (11 - 8) / (12 - 8) * 100 = 75.
        if (hhv == llv) return 50;
        return (graphQuoteData.get(index).close - llv) / (hhv - llv) * 100;
    }

    /**
     * SMA(X,N,M=1)：返回 （X+（N-1）*Y1）/N，Y1为上一计算结果
     *
     * @param x  当前值X
     * @param y1 上一个计算结果
     * @param N  周期N
     * @return 本次计算结果
     */
    private float computeSMA(float x, float y1, float N) {
        // With x = 75, y1 = 50 and N = 3 the result is (75 + 2 * 50) / 3 = 58.33.
        return (x + (N - 1) * y1) / N;
    }

    @Override
    public String getName() {
        return "KDJ";
    }

}
