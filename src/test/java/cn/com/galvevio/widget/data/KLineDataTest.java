package cn.com.galvevio.widget.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cn.com.galvevio.parser.KLineItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The indicator pane of the legacy K-line chart: KLineData computes the indicator of each bar from
 * the candles, and the pane's scale from the visible bars. Expected values are worked out by hand
 * from the candles below.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineDataTest {

    private static KLineItem bar(float high, float low, float close, float closeYesterday) {
        KLineItem item = new KLineItem();
        item.open = close;
        item.high = high;
        item.low = low;
        item.close = close;
        item.close_yesterday = closeYesterday;
        return item;
    }

    private static KLineData compute(KLineParams.ParamsType type, List<KLineItem> bars) {
        KLineData data = new KLineData();
        data.setList(bars, KLineParams.RehabilitationType.ENoRehabilitation);
        data.mParams.paramsType = type;
        data.initParams(bars);
        return data;
    }

    @Test
    public void macdPaneFromThreeClosesAndItsSymmetricScale() {
        // closes 10, 11, 12: EMA12 and EMA26 start at 10;
        // bar 1: EMA12 = (2*11 + 11*10)/13 = 10.153846, EMA26 = (2*11 + 25*10)/27 = 10.074074,
        //        DIF = 0.079772, DEA = 2*DIF/10 = 0.015954, MACD = 2*(DIF-DEA) = 0.127635
        // bar 2: EMA12 = 10.437870, EMA26 = 10.216735, DIF = 0.221135,
        //        DEA = (2*0.221135 + 8*0.015954)/10 = 0.056990, MACD = 0.328288
        List<KLineItem> bars = Arrays.asList(bar(10, 10, 10, 10), bar(11, 11, 11, 10), bar(12, 12, 12, 11));
        KLineData data = compute(KLineParams.ParamsType.EMACD, bars);

        List<KLineTech> techs = data.getListParams();
        assertEquals(3, techs.size());
        assertEquals(0f, techs.get(0).dif, 0f);
        assertEquals(0.079772f, techs.get(1).dif, 1e-4f);
        assertEquals(0.015954f, techs.get(1).dea, 1e-4f);
        assertEquals(0.127635f, techs.get(1).macd, 1e-4f);
        assertEquals(0.221135f, techs.get(2).dif, 1e-4f);
        assertEquals(0.056990f, techs.get(2).dea, 1e-4f);
        assertEquals(0.328288f, techs.get(2).macd, 1e-4f);

        // the scale spans the largest value, mirrored around zero
        data.initBundle(new KLineDrawData(), bars.size());
        assertEquals(0.328288f, data.getLimit()._max, 1e-4f);
        assertEquals(-0.328288f, data.getLimit()._min, 1e-4f);
    }

    @Test
    public void kdjStartsFromTheFirstBarAndFollowsTheWindowHighAndLow() {
        // bar 0: RSV = (10-9)/(11-9)*100 = 50, K = 50/3, D = K/3, J = 3K - 2D
        // bar 1: window high 12, low 9: RSV = 2.5/3*100, K = 2*16.667/3 + 27.778 = 38.889
        // bar 2: window high 13, low 9: RSV = 75, K = 2*38.889/3 + 25 = 50.926
        List<KLineItem> bars = Arrays.asList(bar(11, 9, 10, 10), bar(12, 10, 11.5f, 10), bar(13, 11, 12, 11.5f));
        List<KLineTech> techs = compute(KLineParams.ParamsType.EKDJ, bars).getListParams();
        assertEquals(16.6667f, techs.get(0).k, 1e-3f);
        assertEquals(5.5556f, techs.get(0).d, 1e-3f);
        assertEquals(38.8889f, techs.get(0).j, 1e-3f);
        assertEquals(38.8889f, techs.get(1).k, 1e-3f);
        assertEquals(16.6667f, techs.get(1).d, 1e-3f);
        assertEquals(50.9259f, techs.get(2).k, 1e-3f);
        assertEquals(28.0864f, techs.get(2).d, 1e-3f);
        assertEquals(96.6049f, techs.get(2).j, 1e-3f);
    }

    @Test
    public void kdjOfAFlatFirstBarIsSeventeen() {
        List<KLineItem> bars = Arrays.asList(bar(10, 10, 10, 10), bar(10, 10, 10, 10));
        List<KLineTech> techs = compute(KLineParams.ParamsType.EKDJ, bars).getListParams();
        assertEquals(17f, techs.get(0).k, 0f);
        // the window of two flat bars has no range either
        assertEquals(17f, techs.get(1).k, 0f);
    }

    @Test
    public void bollWidensAZeroBandToTenPercentAndOtherwiseUsesTwoDeviations() {
        List<KLineItem> bars = Arrays.asList(bar(10, 10, 10, 10), bar(11, 11, 11, 10), bar(12, 12, 12, 11));
        List<KLineTech> techs = compute(KLineParams.ParamsType.EBOLL, bars).getListParams();
        // one close: no deviation, the band is +-10% of 10
        assertEquals(10f, techs.get(0).boll, 1e-5f);
        assertEquals(11f, techs.get(0).upper, 1e-5f);
        assertEquals(9f, techs.get(0).lower, 1e-5f);
        // closes 10, 11: mean 10.5, deviations 0 (taken at bar 0) and 0.25: 2*sqrt(0.25/2) = 0.7071
        assertEquals(10.5f, techs.get(1).boll, 1e-5f);
        assertEquals(11.2071f, techs.get(1).upper, 1e-4f);
        // closes 10, 11, 12: mean 11, deviations 0, 0.25, 1: 2*sqrt(1.25/3) = 1.2910
        assertEquals(11f, techs.get(2).boll, 1e-5f);
        assertEquals(9.7090f, techs.get(2).lower, 1e-4f);
    }

    @Test
    public void wvadSumsTheLastTwentyFourBarsBeforeAndAfterTheTwentyFourth() {
        // each bar opens at its low and closes at its high on 10000: (C-O)/(H-L)*V = 10000, a unit of WVAD;
        // the 24-bar sum grows to 24 on the 24th bar and stays there
        List<KLineItem> bars = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            KLineItem item = bar(11, 10, 11, 10);
            item.open = 10;
            item.volume = 10000;
            bars.add(item);
        }
        List<KLineTech> techs = compute(KLineParams.ParamsType.EWVAD, bars).getListParams();
        assertEquals(1f, techs.get(0).wvad, 1e-4f);
        assertEquals(24f, techs.get(23).wvad, 1e-4f);
        assertEquals(24f, techs.get(24).wvad, 1e-4f);
    }

    @Test
    public void volumeModeComputesNoIndicatorAndLeavesTheScale() {
        List<KLineItem> bars = Arrays.asList(bar(11, 9, 10, 10), bar(12, 10, 11, 10));
        KLineData data = compute(KLineParams.ParamsType.EVolume, bars);
        assertNull(data.getListParams());
        data.getLimit()._max = 5;
        data.initBundle(new KLineDrawData(), bars.size());
        assertEquals(5f, data.getLimit()._max, 0f);
    }

    @Test
    public void eachAdjustmentReadsItsOwnList() {
        KLineData data = new KLineData();
        List<KLineItem> plain = new ArrayList<>();
        List<KLineItem> before = new ArrayList<>();
        data.setList(plain, KLineParams.RehabilitationType.ENoRehabilitation);
        data.setList(before, KLineParams.RehabilitationType.EBeforeRehabilitation);
        assertSame(plain, data.getList());
        assertSame(before, data.getList(KLineParams.RehabilitationType.EBeforeRehabilitation));
        assertNull(data.getList(KLineParams.RehabilitationType.EAfterRehabilitation));
        data.mParams.rehabilitationType = KLineParams.RehabilitationType.EBeforeRehabilitation;
        assertSame(before, data.getList());
    }
}
