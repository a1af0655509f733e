/*
 * Holds one bar's values for every supported indicator and serves them to the drawing code by
 * indicator type and line slot. getBundle reports this bar's value range, getTech returns one
 * slot's value, and getTechInfo builds a label and formatted value for display. The slot indices
 * are KLineDrawData's TECHLINE constants, so they line up with the paths built there.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.widget.KLine;

public class KLineTech {
	// 各技术指标的当前值
	public float dif = 0, dea = 0, macd = 0;
	public float k = 0, d = 0, j = 0;
	public float boll = 0, upper = 0, lower = 0;
	public float psy = 0, psyma = 0;
	public float obv = 0, obvma = 0;
	public float rsi1 = 0, rsi2 = 0, rsi3 = 0;
	public float wvad = 0, wvadma = 0;
	public float cci = 0;

	/**
	 * Both bundle fields are overwritten, so afterwards they hold only this bar's range for the
	 * chosen type. Types that are not listed leave the bundle unchanged.
	 */
	public void getBundle(KLineParams.ParamsType nType,
			KLineTechParams.ParamsLimit bundle) {
		switch (nType) {
		case EMACD:
			bundle._max = dif;
			bundle._min = dea;
			if (dif < dea) {
				bundle._max = dea;
				bundle._min = dif;
			}
			if (bundle._min > macd) bundle._min = macd;
			if (bundle._max < macd) bundle._max = macd;
			break;
		case EKDJ:
			if (d > j) {
				bundle._max = d;
				bundle._min = j;
			} else {
				bundle._max = j;
				bundle._min = d;
			}
			break;
		case EBOLL:
			bundle._max = upper;
			bundle._min = lower;
			break;
		case EPSY:
			if (psy > psyma) {
				bundle._max = psy;
				bundle._min = psyma;
			} else {
				bundle._max = psyma;
				bundle._min = psy;
			}
			break;
		case EOBV:
			if (obv > obvma) {
				bundle._max = obv;
				bundle._min = obvma;
			} else {
				bundle._max = obvma;
				bundle._min = obv;
			}
			break;
		case ERSI:
			bundle._max = rsi1;
			bundle._min = rsi3;
			if (rsi1 < rsi3) {
				bundle._max = rsi3;
				bundle._min = rsi1;
			}
			if (bundle._min > rsi2) bundle._min = rsi2;
			if (bundle._max < rsi2) bundle._max = rsi2;
			break;
		case EWVAD:
			if (wvad > wvadma) {
				bundle._max = wvad;
				bundle._min = wvadma;
			} else {
				bundle._max = wvadma;
				bundle._min = wvad;
			}
			break;
		case ECCI:
			bundle._max = cci;
			bundle._min = cci;
			break;
		}
	}
	/**
	 * Returns 0 for any slot the type does not use. Two-value indicators use the middle and right
	 * slots and leave left empty, matching KLineDrawData.initTech.
	 */
	public float getTech(KLineParams.ParamsType nType,
			 int index) {
		float t = 0;
		switch (nType) {
		case EMACD:
			switch (index) {
			case KLineDrawData.TECHLINELEFT: t = dif; break;
			case KLineDrawData.TECHLINEMID: t = dea; break;
			case KLineDrawData.TECHLINERIGHT: t = macd; break;
			}
			break;
		case EKDJ:
			switch (index) {
			case KLineDrawData.TECHLINELEFT:  t = k; break;
			case KLineDrawData.TECHLINEMID:   t = d; break;
			case KLineDrawData.TECHLINERIGHT: t = j; break;
			}
			break;
		case EBOLL:
			switch (index) {
			case KLineDrawData.TECHLINELEFT:  t = boll; break;
			case KLineDrawData.TECHLINEMID:   t = upper; break;
			case KLineDrawData.TECHLINERIGHT: t = lower; break;
			}
			break;
		case EPSY:
			switch(index) {
			case KLineDrawData.TECHLINEMID:   t = psy; break;
			case KLineDrawData.TECHLINERIGHT: t = psyma; break;
			}
			break;
		case EOBV:
			switch(index) {
			case KLineDrawData.TECHLINEMID:   t = obv; break;
			case KLineDrawData.TECHLINERIGHT: t = obvma; break;
			}
			break;
		case ERSI:
			switch(index) {
			case KLineDrawData.TECHLINELEFT:  t = rsi1; break;
			case KLineDrawData.TECHLINEMID:   t = rsi2; break;
			case KLineDrawData.TECHLINERIGHT: t = rsi3; break;
			}
			break;
		case EWVAD:
			switch(index) {
			case KLineDrawData.TECHLINEMID:   t = wvad; break;
			case KLineDrawData.TECHLINERIGHT: t = wvadma; break;
			}
			break;
		case ECCI:
			// CCI ignores index and returns cci for every slot.
			t = cci;
			break;
		}
		return t;
	}
	/**
	 * Returns null for a slot the type does not show, so callers can skip that line.
	 */
	public String getTechInfo(KLine kline, KLineParams.ParamsType nType,
			 int precision, int index) {
		String s = null;
		float t = 0;
		switch (nType) {
		case EMACD:
			switch (index) {
			case KLineDrawData.TECHLINELEFT: t = dif; s = "DIF: "; break;
			case KLineDrawData.TECHLINEMID: t = dea; s = "DEA: "; break;
			case KLineDrawData.TECHLINERIGHT: t = macd; s = "MACD: "; break;
			default: return null;
			}
			break;
		case EKDJ:
			switch (index) {
			case KLineDrawData.TECHLINELEFT:  t = k; s = "K: "; break;
			case KLineDrawData.TECHLINEMID:   t = d; s = "D: "; break;
			case KLineDrawData.TECHLINERIGHT: t = j; s = "J: "; break;
			default: return null;
			}
			break;
		case EBOLL:
			switch (index) {
			case KLineDrawData.TECHLINELEFT:  t = boll; s = "BOLL: "; break;
			case KLineDrawData.TECHLINEMID:   t = upper; s = "UPPER: "; break;
			case KLineDrawData.TECHLINERIGHT: t = lower; s = "LOWER: "; break;
			default: return null;
			}
			break;
		case EPSY:
			switch(index) {
			// The literals 1 and 2 equal TECHLINEMID and TECHLINERIGHT, the slots where PSY and
			// OBV are drawn.
			case 1:   t = psy; s = "PSY: "; break;
			case 2: t = psyma; s = "PSYMA6: "; break;
			default: return null;
			}
			break;
		case EOBV:
			switch(index) {
			case 1:   t = obv; s = "OBV: "; break;
			case 2: t = obvma; s = "OBVMA30: "; break;
			default: return null;
			}
			break;
		case ERSI:
			switch(index) {
			case KLineDrawData.TECHLINELEFT:  t = rsi1; s = "RSI6: "; break;
			case KLineDrawData.TECHLINEMID:   t = rsi2; s = "RSI12: "; break;
			case KLineDrawData.TECHLINERIGHT: t = rsi3; s = "RSI24: "; break;
			default: return null;
			}
			break;
		case EWVAD:
			switch(index) {
			case KLineDrawData.TECHLINEMID:   t = wvad; s = "WVAD: "; break;
			case KLineDrawData.TECHLINERIGHT: t = wvadma; s = "WVADMA6: "; break;
			default: return null;
			}
			break;
		case ECCI:
			switch(index) {
				case KLineDrawData.TECHLINEMID:   t = cci; s = "CCI: "; break;
				default: return null;
			}
			break;
		default: return null;
		}
		if (s != null) {
			// The last argument is true only for OBV, which is passed to getDisplayTech when
			// formatting the value.
			s += kline.getDisplayTech(t, precision, nType == KLineParams.ParamsType.EOBV);
		}
		return s;
	}
}
