/*
 * Keeps a K-line series in three variants keyed by rehabilitation type and computes one technical
 * indicator per bar into mTechParams. init stores a list, places the draw window over its last
 * defaultColumns bars and marks each bar as falling or not. initParams fills one KLineTech per
 * bar, obtained through getTechItem(i), for the current paramsType. initBundle then scans the
 * visible part of those results to set the vertical limits in mTechParams.limit, so it returns
 * early until initParams has created listParams.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.KLine;

import java.util.ArrayList;
import java.util.List;

public class KLineData {

	/* original data */
	private List<KLineItem> listK = null;
	/**
	 * Variant lists stored by setList for the before- and after-rehabilitation types; null until
	 * set.
	 */
	private List<KLineItem> listBefore = null;
	private List<KLineItem> listAfter = null;
	
	public Boolean needRefreshBeforeRehabilitation = true;
	public Boolean needRefreshAfterRehabilitation = true;
	
	/* params */
	public KLineParams mParams = new KLineParams();
	
	/* params materials */
	private KLineTechParams mTechParams = new KLineTechParams();
	
	/**
	 * The list must be non-null because its size is read at once. Example: 100 bars with
	 * defaultColumns 60 give startColumn 40, while 30 bars give 0.
	 */
	public void init(KLine KLine, List<KLineItem> list, KLineDrawData mDraw, 
			KLineParams.RehabilitationType rehabilitationType) {
		setList(list, rehabilitationType);
		mDraw.startColumn = mDraw.defaultColumnIndex = Math.max(0, list.size() - mDraw.defaultColumns);
		KLine.setColumns(mDraw.defaultColumns);

		int len = list.size();
		if (len > 0) {
			KLineItem item = list.get(0);
			item.isFall = item.close < item.open;

			for (int i = 1; i < len; ++i) {
				item = list.get(i);
				// A flat bar whose close equals the previous close takes the previous bar's
				// isFall. Otherwise it is falling when it closes below the previous close, e.g.
				// open=close=9 after a close of 10.
				if (item.close == item.open) {
					// flat bar: compare with the previous close
					if (item.close == list.get(i-1).close) {
						item.isFall = list.get(i-1).isFall;
					} else {
						item.isFall = item.close < list.get(i-1).close;
					}
				} else {
					item.isFall = item.close < item.open;
				}
			}
		}

		// Counts one extra column. Example: 6 bars give len 7, and a minimum above 7 drops to
		// max(2, 7>>2) = 2.
		len += 1;
		if (KLine.getMinColumns() > len) {
			KLine.setMinColumns(Math.max(2, len>>2));
		}
	}
	
	public List<KLineItem> getList() {
		return getList(mParams.rehabilitationType);
	}
	
	/**
	 * Any type other than the two rehabilitated ones returns listK, which may still be null.
	 */
	public List<KLineItem> getList(KLineParams.RehabilitationType rehabilitationType) {
		switch (rehabilitationType) {
		case EBeforeRehabilitation:
			return listBefore;
		case EAfterRehabilitation:
			return listAfter;
		}
		return listK;
	}
	
	public List<KLineItem> getNoRhList() {
		return listK;
	}
	
	public void setList(List<KLineItem> list, KLineParams.RehabilitationType rehabilitationType) {
		switch (rehabilitationType) {
		case EBeforeRehabilitation:
			listBefore = list;
			break;
		case EAfterRehabilitation:
			listAfter = list;
			break;
		default:
			listK = list;
			break;
		}
	}
	
	public void initParams(List<KLineItem> list) {
		if (list == null) {
			return;
		}
		
		int len = list.size();
		// listParams is allocated once, sized to the list or 32 when it is empty, and is never
		// reallocated for a later list. EVolume leaves it null, so initBundle does nothing for
		// volume.
		if (mTechParams.listParams == null
				&& mParams.paramsType != KLineParams.ParamsType.EVolume) {
			mTechParams.listParams = new ArrayList<KLineTech>(
					len<=0 ? 32 : len);
		}
		
		if (len > 0) {
			switch (mParams.paramsType) {
			case EMACD:
				linkDataMACD(list);
				break;
			case EKDJ:
				linkDataKDJ(list);
				break;
			case EBOLL:
				linkDataBOLL(list);
				break;
			case EPSY:
				linkDataPSY(list);
				break;
			case EOBV:
				linkDataOBV(list);
				break;
			case ERSI:
				linkDataRSI(list);
				break;
			case EWVAD:
				linkDataWAVD(list);
				break;
			case ECCI:
				linkDataCCI(list);
				break;
			}
		}
	}

	/**
	 * Typical price is (close+high+low)/3, averaged over the last 14 bars, or over all bars so far
	 * before that. The mean deviation comes from _getMD, and cci is 0 whenever it is 0. The first
	 * bar only seeds the sum.
	 */
	private void linkDataCCI(List<KLineItem> list) {
		final int len = list.size();
		KLineItem item = list.get(0);
		KLineTech tech = mTechParams.getTechItem(0);

		float[] TPs = new float[len];
		TPs[0] = (item.close + (item.high + item.low))/3;
		float sum = TPs[0];
		tech.cci = 0;
		float ma, md;
		for (int i = 1; i < len; ++i) {
			item = list.get(i);
			tech = mTechParams.getTechItem(i);
			TPs[i] = (item.close + (item.high + item.low))/3;
			sum += TPs[i];
			if (i >= 14) {
				sum -= TPs[i - 14];
				ma = sum/14;
			} else {
				ma = sum/(i+1);
			}
			md = mTechParams._getMD(TPs, ma, i, 14);
            tech.cci = (md == 0)?0:((TPs[i] - ma)/(0.015f*md));
		}
	}

	/**
	 * Each bar contributes ((close-open)/(high-low))*volume, or 0 when high equals low, and wvad
	 * is the 24-bar sum divided by 10000. Example: open 10, close 11, high 12, low 9, volume 3000
	 * add 1000, i.e. 0.1. wvadma averages the last 6 wvad values read back from earlier items, so
	 * those must already hold this pass's results.
	 */
	private void linkDataWAVD(List<KLineItem> list) {
		final int len = list.size();
		KLineItem item;
		KLineTech tech;
		float wavd = 0, t = 0;
		float[] ds = new float[len];
		final int days = 24, mas = 6;
        for (int i = 0; i < len; ++i) {
            item = list.get(i);
            tech = mTechParams.getTechItem(i);
            if (item.high == item.low) {
                ds[i] = 0;
            } else {
                ds[i] = ((item.close - item.open) / (item.high - item.low)) * item.volume;
            }
            wavd += ds[i];
            if (i >= days) {
                wavd -= ds[i - days];
            }
            tech.wvad = wavd / (10000f);
            t += tech.wvad;
            if (i >= mas) {
                t -= mTechParams.getTechItem(i - mas).wvad;
                tech.wvadma = t / mas;
            } else {
                tech.wvadma = t / (i + 1);
            }
        }
    }

	private void linkDataRSI(List<KLineItem> list) {
		final int len = list.size();
		final int a1 = 6, b1 = 12, c1 = 24;
		float diff, ad, bd, ald = 0, bld = 0, b1d = 0, be = 0, c1d = 0, ce = 0;
		float rsi1, rsi2, rsi3;
		KLineItem item;
		KLineTech tech, pre = null;
		// ma1 holds the current averages, ma2 the previous ones
		KLineTechParams.RSIMaData ma1 = mTechParams.new RSIMaData(), ma2 = mTechParams.new RSIMaData(), ma;
		for (int i = 0; i < len; ++i) {
			item = list.get(i);
			tech = mTechParams.getTechItem(i);
			
			// A first bar with no usable previous close gets a move of 10% of its close.
			if (i == 0 && item.close_yesterday < DataUtil.EPSILON) {
				// first day, but yesterday is 0
				diff = 0.1f * item.close;
			} else {
				diff = item.close - item.close_yesterday;
			}
			
			ad = Math.max(diff, 0);
			bd = Math.abs(diff);
			ald += ad;
			bld += bd;
			// From the period onward the running sums are replaced by smoothed ones: new average =
			// (today + previous average * (n-1)) / n. Example: previous 2, up move 3, n=6 gives
			// 13/6 ≈ 2.17.
			if (i >= a1) {
				ald = ad + ma2.ma1 * (a1 - 1);
				ma1.ma1 = ald / a1;
				bld = ma2.ma4 * (a1 - 1) + bd;
				ma1.ma4 = bld / a1;
			} else {
				ma1.ma1 = ald / (i + 1);
				ma1.ma4 = bld / (i + 1);
			}
			
			b1d += ad;
			be += bd;
			if (i >= b1) {
				b1d = ad + ma2.ma2 * (b1 - 1);
				ma1.ma2 = b1d / b1;
				be = ma2.ma5 * (b1 - 1) + bd;
				ma1.ma5 = be / b1;
			} else {
				ma1.ma2 = b1d / (i + 1);
				ma1.ma5 = be / (i + 1);
			}
			
			c1d += ad;
			ce += bd;
			if (i >= c1) {
				c1d = ad + ma2.ma3 * (c1 - 1);
				ma1.ma3 = c1d / c1;
				ce = ma2.ma6 * (c1 - 1) + bd;
				ma1.ma6 = ce / c1;
			} else {
				ma1.ma3 = c1d / (i + 1);
				ma1.ma6 = ce / (i + 1);
			}
			
			// RSI is the average up move over the average absolute move, times 100. When no move
			// has occurred the previous bar's value is kept, or 0 on the first bar.
			rsi1 = ma1.ma4 > 0? ma1.ma1 / ma1.ma4 * 100f : pre == null? 0 : pre.rsi1;
			rsi2 = ma1.ma5 > 0? ma1.ma2 / ma1.ma5 * 100f : pre == null? 0 : pre.rsi2;
			rsi3 = ma1.ma6 > 0? ma1.ma3 / ma1.ma6 * 100f : pre == null? 0 : pre.rsi3;

			tech.rsi1 = rsi1;
			tech.rsi2 = rsi2;
			tech.rsi3 = rsi3;
			pre = tech;
			ma = ma1;
			ma1 = ma2;
			ma2 = ma;
		}
	}

	private void linkDataOBV(List<KLineItem> list) {
		final int len = list.size();
		KLineItem item;
		KLineTech tech;
		float a = 0, bcd;
		for (int i = 0; i < len; i++) {
			item = list.get(i);
			tech = mTechParams.getTechItem(i);
			// Volume counts positive on an up close and negative on a down close, and is
			// accumulated onto the previous bar's obv. obvma is its 30-bar average.
			bcd = Float.compare(item.close, item.close_yesterday);
			if (bcd > 0) {
				tech.obv = item.volume;
			} else if (bcd < 0) {
				tech.obv = -item.volume;
			} else {
				tech.obv = 0;
			}
			if (i > 0) {
				tech.obv += mTechParams.getTechItem(i - 1).obv;
			}
			a += tech.obv;
			if(i>=30){
				a-=mTechParams.getTechItem(i-30).obv;
				tech.obvma = a/30;
			}else{
				tech.obvma = a/(i+1);
			}
		}
	}

	private void linkDataPSY(List<KLineItem> list) {
		final int len = list.size();
		float sum = 0, asum = 0;
		int[] arrCoefficient = new int[len];
		final int N = 12;
		final int M = 6;
		KLineItem item;
		KLineTech tech;
		for (int i = 0; i < len; ++i) {
			item = list.get(i);
			tech = mTechParams.getTechItem(i);
			// Up days over the last 12 bars are always divided by 12, even on early bars. Example:
			// 3 rises by the third bar give 25. psyma is the 6-bar average of psy.
			arrCoefficient[i] = item.close > item.close_yesterday ? 1 : 0;
			sum += arrCoefficient[i];
			if (i >= N) {
				sum -= arrCoefficient[i - N];
			}
			tech.psy = sum / N * 100;
			asum += tech.psy;
			if (i >= M) {
				asum -= mTechParams.getTechItem(i - M).psy;
				tech.psyma = asum / M;
			} else {
				tech.psyma = asum / (i + 1);
			}
		}
	}
	
	private void linkDataBOLL(List<KLineItem> list) {
		final int len = list.size();
		float um, di;
		KLineItem item;
		final int ma = 20;
		final int q = 2;
		float sum = 0, delta = 0;
		float[] deltas = new float[len];
		KLineTech tech;
		for (int i = 0; i < len; ++i) {
			item = list.get(i);
			tech = mTechParams.getTechItem(i);
			sum += item.close;
			// The middle line is the 20-bar mean of close. The oldest close is removed only after
			// the mean is taken, so sum holds the latest 19 closes for the next bar.
			if (i >= ma - 1) {
				tech.boll = sum / ma;
				sum -= list.get(i - ma + 1).close;
            } else {
                tech.boll = sum / (i+1);
			}
			
            // Each squared deviation is taken from the mean at its own bar and summed over a
            // 20-bar window. The abs keeps float drift from making the sum negative before the
            // square root.
            deltas[i] = (float) Math.pow(item.close - tech.boll, 2);
            delta += deltas[i];
            if (i > ma - 1) {
                delta -= deltas[i - ma];
                if(delta<0){
                    delta=Math.abs(delta);
                }
            }
			um = (float) Math.sqrt(delta/Math.min(i+1, ma));
			
			di = q * um;
			// A near-zero band falls back to 10% of the middle. Example: flat closes of 10 give
			// upper 11 and lower 9.
			if (di < DataUtil.EPSILON) {
				di = tech.boll * 0.1f;
			}
			tech.upper = tech.boll + di;
			tech.lower = tech.boll - di;
		}
	}
	
	private void linkDataKDJ(List<KLineItem> list) {
		final int len = list.size();
		final int days = 9;
		final float range = 100;
		KLineItem item; // current item
		KLineTech tech, pretech, preprocessed; // current k,d,j, previous, latest processed
		
		item = list.get(0);
		pretech = mTechParams.getTechItem(0);
		if (item.high == item.low) {
			// The first bar seeds k with RSV/3, or 17 when high equals low. d is seeded as k/3 and
			// j as 3k-2d.
			pretech.k = 17f;
		} else {
			pretech.k = (((item.close - item.low) / (item.high - item.low)) * range) / 3;	// init k
		}
		pretech.d = pretech.k / 3;	// init d
		pretech.j = pretech.k * 3 - pretech.d * 2;	// init j
		preprocessed = pretech;
		
		float close;
		for (int i = 1; i < len; ++i) {
			tech = mTechParams.getTechItem(i);

			// The 9-bar high and low are returned through the shared limit object, which
			// initBundle later overwrites with chart limits.
			mTechParams._getNLowHigh(i, list, days);
			float high = mTechParams.limit._max;
			float low = mTechParams.limit._min;
			if (high == low) {
				tech.k = 17f;
			} else {
				close = list.get(i).close;
				// k = 2/3 of the previous k plus RSV/3. Example: previous k 50, close 8, low 5,
				// high 11 gives RSV 50 and k 50.
				tech.k = 2 * preprocessed.k / 3 + ((close - low) / (high - low)) * range / 3;
			}
			tech.d = 2 * preprocessed.d / 3 + tech.k / 3;
			tech.j = 3 * tech.k - 2 * tech.d;
			
			preprocessed = tech;
		}
	}
	
	private void linkDataMACD(List<KLineItem> list) {
		final int len = list.size();
		final int FS = 12, SS = 26, TS = 9;	// Fast, Slow, Trace
		float fdif = 0, sdif = 0;
		KLineItem item;
		KLineTech tech, pre;
		
		item = list.get(0);
		pre = tech = mTechParams.getTechItem(0);
		// Both EMAs start from the first close. The first bar only seeds them, and dea chains from
		// pre.dea.
		fdif = item.close;
		sdif = item.close;
		for (int i = 1; i < len; ++i) {
			item = list.get(i);
			tech = mTechParams.getTechItem(i);
			
			fdif = mTechParams._calcEMA(fdif, item.close, FS);
			sdif = mTechParams._calcEMA(sdif, item.close, SS);
			tech.dif = fdif - sdif;
			tech.dea = mTechParams._calcEMA(pre.dea, tech.dif, TS);
			tech.macd = 2 * (tech.dif - tech.dea);
			
			pre = tech;
		}
	}
	
	public void initBundle(KLineDrawData Draw, int len) {
		if (mTechParams.listParams == null) {
			return;
		}
		
		// max starts at 0, so the upper limit is never below 0. The scan covers bars from
		// startColumn up to the smaller of len and the number of computed items.
		float max = 0, min = Float.MAX_VALUE;
		len = Math.min(len, mTechParams.listParams.size());
		KLineTechParams.ParamsLimit a = mTechParams.new ParamsLimit();
		KLineTech tech;
		for (int i = Draw.startColumn; i < len; i++) {
			tech = mTechParams.listParams.get(i);
			tech.getBundle(mParams.paramsType, a);
			max = max < a._max ? a._max : max;
			min = min > a._min ? a._min : min;
		}
		
		// A zero-height range is widened by EPSILON on each side so later scaling never divides by
		// zero.
		if (Math.abs(max - min) < DataUtil.EPSILON) {
			max += DataUtil.EPSILON;
			min -= DataUtil.EPSILON;
		}
		
		switch (mParams.paramsType) {
		case EMACD:
			// MACD is centred on zero, e.g. max 3 and min -5 become ±5. CCI's range is stretched
			// to include 0.
			max = Math.max(Math.abs(max), Math.abs(min));
			min = -max;
			break;
		case ECCI:
			if (min > 0)
				min = 0;
			if (max < 0)
				max = 0;
			break;
		}
		
		mTechParams.limit._max = max;
		mTechParams.limit._min = min;
	}
	
	public List<KLineTech> getListParams() {
		return mTechParams.listParams;
	}
	
	/**
	 * The same object also serves as scratch for the KDJ window high and low.
	 */
	public KLineTechParams.ParamsLimit getLimit() {
		return mTechParams.limit;
	}
}
