package cn.com.galvevio.widget.data;

import cn.com.galvevio.parser.KLineItem;

import java.util.List;

/**
 * Indicator values of every bar, and the helpers the indicator routines of KLineData share.
 */
public class KLineTechParams {
	/** a value range: the indicator pane's scale, or a window's high and low */
	public class ParamsLimit {
		public float _max = 0;
		public float _min = 0;
	}

	/** running averages of gains (ma1..ma3) and of moves (ma4..ma6) for the three RSI periods */
	public class RSIMaData {
		public float ma1 = 0, ma2 = 0, ma3 = 0;
		public float ma4 = 0, ma5 = 0, ma6 = 0;
	}

	public List<KLineTech> listParams = null;
	public ParamsLimit limit = new ParamsLimit();

	/**
	 * The indicator values of bar index; the list grows to reach it, and values already there are
	 * reused (and overwritten by the routine that asks).
	 */
	public KLineTech getTechItem(int index) {
		while (listParams.size() <= index) {
			listParams.add(new KLineTech());
		}
		return listParams.get(index);
	}

	/**
	 * Mean absolute deviation from ma of the typical prices of the n bars ending at index (fewer
	 * at the list start).
	 */
	public float _getMD(float[] values, float ma, int index, int n) {
		int start = Math.max(0, index - n + 1);
		float sum = 0;
		for (int i = start; i <= index; i++) {
			sum += Math.abs(values[i] - ma);
		}
		return sum / (index - start + 1);
	}

	/**
	 * Puts the highest high and the lowest low of the days bars ending at index (fewer at the
	 * list start) into limit.
	 */
	public void _getNLowHigh(int index, List<KLineItem> list, int days) {
		int start = Math.max(0, index - days + 1);
		float high = list.get(start).high;
		float low = list.get(start).low;
		for (int i = start + 1; i <= index; i++) {
			KLineItem item = list.get(i);
			if (item.high > high) high = item.high;
			if (item.low < low) low = item.low;
		}
		limit._max = high;
		limit._min = low;
	}

	/** Next value of an n-period exponential moving average. */
	public float _calcEMA(float pre, float value, int n) {
		return (2 * value + (n - 1) * pre) / (n + 1);
	}
}
