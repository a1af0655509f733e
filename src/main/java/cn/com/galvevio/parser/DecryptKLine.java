/*
 * Decodes a text string into lists of market records (K-line bars, one day of minute data, closing
 * prices, trade dates or multi-column integer rows). Each character is mapped to a 6-bit symbol,
 * and one shared bit cursor (symbolPos, bitPos) is advanced by decode, getBit and findBitLdef,
 * which read fields least significant bit first. S_KLC_D resets the cursor, reads a 12-bit type
 * and a 6-bit version, then hands control to one run method that fills listKLine, listMLine or
 * list. Most values are deltas against running totals kept in a DecodeState, which is recreated on
 * every call. nextDay turns the running day index into epoch milliseconds.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * K线等行情数据解密类。 根据数据头的类型分别解码出分钟线、K线、收盘价、交易日期或多栏目数据。
 * 用于外部调用的方法为one_day 和 S_KLC_D
 */
public class DecryptKLine {

	/**
	 * Result for type 1479 (K-line) and type 200 (close) data; reset to null on each non-empty
	 * decode.
	 */
	private List<KLineItem> listKLine = null;
	private List<MinuteItem> listMLine = null;
	/**
	 * Holds Date objects for trade-date data or one int[] per row for multi-field data.
	 */
	private List<Object> list = null;

	/**
	 * 数据字符对应的base64字符表。
	 */
	private final String BASE64Str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	/**
	 * CUTMASK keeps the low 30 bits of the cumulative volume; CUTBIT is bit 30, used as the carry
	 * test and as the weight of the high counter.
	 */
	private final int CUTMASK = 0x3fffffff;
	private final int CUTBIT = 0x40000000;
	private final int DAYSEC = 86400000;
	private final int CNSTOCK_BASEDAY = 7657;
	/**
	 * Indexed by the low four bits of a K-line record code; its five low bits choose which of the
	 * five field widths get one extra unit.
	 */
	private final int[] X3TRANS = new int[] {0, 3, 5, 6, 9, 10, 12, 15, 17, 18, 20, 23, 24, 27, 29, 30};
	// 2的次方数组
	private int[] EXPTABLE = null;
	/**
	 * One 6-bit value per input character; indexOf gives -1 for a character outside the table.
	 */
	private int[] symbols = null;
	private int symbolCount = 0;
	private int symbolPos = 0;
	/**
	 * Bits already consumed from symbols[symbolPos], kept in 0..5.
	 */
	private int bitPos = 0;
	/**
	 * Header value XOR 63, so a raw 63 gives version 0 and 62 gives version 1; each run method
	 * returns without output above its supported version.
	 */
	private int version = 0;
	private DecodeState state = null;

	/**
	 * 解密股票数据
	 *
	 * @param strContent
	 *            需要解码的数据字符串
	 * @return 解码结果列表的字符串形式
	 */
	public String one_day(String strContent) {
		// Returns null when the input is null or empty.
		List<?> result = S_KLC_D(strContent);
		return result != null ? result.toString() : null;
	}

	/**
	 * 解码
	 *
	 * @param data
	 *            需要解码的数据
	 * @return 解码后的数据
	 */
	public List<?> S_KLC_D(String data) {

		// A null or empty input returns null and leaves the previous state untouched.
		if (!TextUtils.isEmpty(data)) {
			/*
			 * 由于解码用到2的次方数太多，这儿初始化2的次方数，方便查找。
			 */
			EXPTABLE = new int[31];
			// EXPTABLE[i] = 2^i for i from 0 to 30; used for sign conversion and for joining
			// fields wider than 30 bits.
			EXPTABLE[0] = 1;
			for (int i = 1; i < 31; i++) {
				EXPTABLE[i] = EXPTABLE[i - 1] << 1;
			}

			symbolCount = data.length();
			symbolPos = 0;
			bitPos = 0;
			listKLine = null;
			listMLine = null;
			list = null;
			symbols = new int[symbolCount];
			for (int i = 0; i < symbolCount; i++) {
				symbols[i] = BASE64Str.indexOf(data.charAt(i));
			}

			state = new DecodeState();

			// Header: 12-bit type, then 6-bit version, both unsigned; if the input ends early a
			// null entry skips dispatch and null is returned.
			Integer[] hdr = decode(new int[] {12, 6}, null);

			if (hdr[0] != null && hdr[1] != null) {
				version = hdr[1].intValue() ^ 63;
				switch (hdr[0]) {

				case 136:
					runMinute();
					return listMLine;
				case 200:
					runClose();
					return listKLine;
				case 1479:
					runKLine();
					return listKLine;
				case 139:
					runTradeDate();
					// Trade-date and multi-field results go into list, returned below; an unknown
					// type also returns list, which is null here.
					break;
				case 197:
					runMultiField();
					break;
				default:
					break;
				}
			}

			return list;
		}

		return null;
	}

	/**
	 * 股票K线相关
	 */
	private void runKLine() {

		// Only version 0 is decoded.
		if (version >= 1)
			return;

		if (listKLine == null)
			listKLine = new ArrayList<KLineItem>(32);

		int[] bits6s = {6};
		int[] bits18s = {18};
		int[] bits1s = {1};
		int[] bits3s = {3, 3};

		// Sign flags for open delta, high, low, close and volume: high and low are read unsigned
		// because they are added to or subtracted from the open.
		int[] zkbitss = new int[5];
		zkbitss[0] = 1;
		zkbitss[3] = 1;
		zkbitss[4] = 1;

		// A volume wider than 30 bits is returned as raw {low 30 bits, high part} instead of one
		// int.
		int[] gkbitss = new int[5];
		gkbitss[4] = 1;

		// Index 0 holds the low 30 bits of total volume, index 1 the count of 2^30 units.
		state.cumulativeVolume = new long[]{0, 0};

		// 第一个值为总精度，取6个bits。 0x3F = 2^6 -1
		Integer[] digit = decode(bits6s, null);
		if (digit[0] == null)
			return;

		// Price precision; scale is 10^precision, e.g. precision 2 divides every price by 100.
		state.precision = digit[0];
		// 起始日期为绝对日期，占18个bit，带符号
		digit = decode(bits18s, bits1s);
		if (digit[0] == null)
			return;

		// Minus one because nextDay advances before each bar is dated.
		state.dayIndex = digit[0] - 1;
		state.scale = (float) Math.pow(10, state.precision);
		// 每次增量为3的bit
		digit = decode(bits3s, null);
		if (digit[0] == null || digit[1] == null)
			return;
		// 最小增量
		state.minDelta = digit[0];
		state.minVolume = digit[1];
		KLineRecord curpos;

		while (true) {

			// Each bar starts with a 6-bit code: 0x20 means extension codes follow, 0x10 widens
			// the volume field, the low four bits index X3TRANS; the loop ends when the input runs
			// out.
			digit = decode(bits6s, null);
			if (digit[0] == null)
				break;

			curpos = new KLineRecord();
			curpos.code = digit[0];

			curpos.dayDelta = 1;
			KLineItem item = new KLineItem();

			// 日期的绝对值或者增量
			if ((curpos.code & 0x20) != 0) {
				int code = 0;

				do {
					code = 0;

					digit = decode(bits6s, null);
					if (digit[0] != null) {
						code = digit[0];
					}
					// Codes 47 and 63 carry two 3-bit widths: 63 sets the persistent day/volume
					// widths, 47 only this bar's; either ends the extension.
					if ((code | 0x10) == 63) {
						digit = decode(bits3s, null);
						if (digit[0] == null || digit[1] == null)
							break;

						if ((code & 0x10) != 0) {
							curpos.xDay = digit[0] + state.minDelta;
							curpos.xVolume = digit[1] + state.minVolume;
						} else {
							curpos.uDay = digit[0] + state.minDelta;
							curpos.uVolume = digit[1] + state.minVolume;
						}
						break;
					}
					// A single 3-bit width: 0x08 picks the day width over the volume width, 0x10
					// persistent over one-off; this also ends the extension.
					if ((code & 0x20) != 0) {
						boolean eof = ((code & 0x08) != 0);
						if ((code & 0x10) != 0) {

							if (eof) {
								curpos.xDay = (code & 0x07) + state.minDelta;
							} else {
								curpos.xVolume = (code & 0x07) + state.minVolume;
							}

						} else {

							if (eof) {
								curpos.uDay = (code & 0x07) + state.minDelta;
							} else {
								curpos.uVolume = (code & 0x07) + state.minVolume;
							}

						}
						break;
					}
					// Day gap: 0 reads a 6-bit gap, 1 reads an 18-bit absolute day index with gap
					// 0, any other value is the gap itself, e.g. 5 moves five trading days.
					switch (code & 0x0f) {

					case 0:
						digit = decode(bits6s, null);
						if (digit[0] != null) {
							curpos.dayDelta = digit[0];
						}
						break;

					case 1:
						digit = decode(bits18s, null);
						if (digit[0] != null) {
							state.dayIndex = digit[0];
						}
						curpos.dayDelta = 0;
						break;

					default:
						curpos.dayDelta = code & 0x0f;
						break;
					}

				} while ((code & 0x10) != 0);

			}
			// 移动到具体日期
			nextDay(item, curpos.dayDelta);
			// A persistent volume width becomes the default for later bars; a one-off width
			// applies to this bar only and otherwise falls back to lastVolume.
			if (curpos.xVolume != null) {
				state.lastVolume = curpos.xVolume;
			}

			if (curpos.uVolume == null) {
				curpos.uVolume = state.lastVolume;
			}

			if (curpos.xDay != null) {
				state.lastDelta = curpos.xDay;
			}

			if (curpos.uDay == null) {
				curpos.uDay = state.lastDelta;
			}

			// Four price widths start from uDay and the volume width from uVolume, before the
			// adjustments below.
			curpos.limits = new int[] {curpos.uDay, curpos.uDay, curpos.uDay, curpos.uDay, curpos.uVolume};

			int cc = X3TRANS[curpos.code & 0x0f];
			// An odd volume width flips all five selection bits, since 31 - cc inverts bits 0..4.
			if ((curpos.uVolume & 1) != 0) {
				cc = 31 - cc;
			}

			if ((curpos.code & 0x10) != 0) {
				// Two extra units become six extra bits after the multiplication by 3.
				curpos.limits[4] += 2;
			}

			// Bit 4-k of cc adds one unit to field k; e.g. uDay 4 gives the open field 15 bits
			// when bit 4 is set and 12 bits otherwise.
			for (int k = 0; k < 5; k++) {
				if (((1 << (4 - k)) & cc) != 0) {
					curpos.limits[k]++;
				}
				curpos.limits[k] *= 3;
			}

			curpos.decodedValues = decode(curpos.limits, zkbitss, gkbitss);
			// If any price field is missing because the input ended, decoding stops.
			if ((curpos.decodedValues[0] instanceof Integer) && (curpos.decodedValues[1] instanceof Integer)
					&& (curpos.decodedValues[2] instanceof Integer) && (curpos.decodedValues[3] instanceof Integer)) {
				// 该K线图的开始价格
				cc = state.currentClose + (int) curpos.decodedValues[0];
				// 对应开盘，收盘，最高，最低的价格
				item.open = (float) cc / state.scale;
				item.high = (float) ((int) curpos.decodedValues[1] + cc) / state.scale;
				item.low = (float) (cc - (int) curpos.decodedValues[2]) / state.scale;
				item.close = (float) ((int) curpos.decodedValues[3] + cc) / state.scale;

				Integer[] vol0 = null;
				if (curpos.decodedValues[4] instanceof Integer[]) {
					vol0 = (Integer[]) curpos
							.decodedValues[4];
				} else if (curpos.decodedValues[4] instanceof Integer) {

					// A single int volume is sign-extended into the high part: 0 for non-negative,
					// -1 for negative.
					vol0 = new Integer[2];
					vol0[0] = (Integer) curpos.decodedValues[4];
					vol0[1] = vol0[0] >= 0 ? 0 : -1;
				}
				state.currentClose = cc + (int) curpos.decodedValues[3];

				// 成交量根据前一天情况累加。
				if (vol0 != null && vol0[0] != null) {
					// Adding the two low 30-bit parts reaches bit 30 on overflow, e.g. 0x3FFFFFFF
					// + 1 = 0x40000000, which counts one unit in the high word.
					if ((((state.cumulativeVolume[0] & CUTMASK) + (vol0[0] & CUTMASK)) & CUTBIT) != 0) {
						// 有进位
						state.cumulativeVolume[1] += 1;
					}
					if (vol0.length > 1 && vol0[1] != null)
						state.cumulativeVolume[1] += vol0[1];
				} else {
					if (((state.cumulativeVolume[0] & CUTMASK) & CUTBIT) != 0)
						state.cumulativeVolume[1] += 1;
				}

				if (vol0 != null && vol0[0] != null) {
					// The low word is masked back to 30 bits after the carry has been counted.
					state.cumulativeVolume[0] += vol0[0];
					state.cumulativeVolume[0] &= CUTMASK;
				}

				// Total = low 30 bits + high count × 2^30, computed in long.
				item.volume = (state.cumulativeVolume[0] & CUTMASK)
						+ state.cumulativeVolume[1]
						* CUTBIT;
				// 每次都是实例化一个KLineItem，然后添加到listKLine；
				listKLine.add(item);
			} else {
				break;
			}
		}

	}

	/**
	 * 分钟线相关。 返回一个一天的分钟数据。
	 */
	private void runMinute() {

		// Versions 0 and 1 are decoded.
		if (version >= 2)
			return;

		if (listMLine == null)
			listMLine = new ArrayList<MinuteItem>(32);

		int[] bits18s = {18};
		int[] bits1s = {1};
		int[] bits3s = {3, 3};
		// A single zero flag, so the volume field is read unsigned.
		int[] bits5s = new int[1];
		// Header widths for version 0 and version 1: average width, price width, volume width,
		// time flag, ratio flag, zero flag, price precision.
		int[] bitsmb = {3, 3, 4, 1, 1, 1, 5};
		int[] bitxb = {4, 4, 4, 1, 1, 1, 3};
		// 日期

		Integer[] p = decode(bits18s, bits1s);
		if (p[0] == null)
			return;

		// Minus one so nextDay(1) lands on the session date.
		state.dayIndex = p[0] - 1;
		long dayMills = nextDay(1);

		p = decode(version >= 1 ? bitxb : bitsmb, null);

		for (int j = 0; j < 7; j++)
			if (p[j] == null)
				return;

		state.lastAvg = p[0];
		state.lastPrice = p[1];
		state.lastVolume = p[2];
		state.timeFlag = p[3];
		state.ratioFlag = p[4];
		state.zeroFlag = p[5];
		state.pricePrecision = p[6];

		state.scale = (float) Math.pow(10, state.pricePrecision);

		// Version 1 reads a 3-bit check value and how many 6-bit symbols hold the previous close;
		// version 0 uses five symbols (30 bits) and check value 2.
		if (version >= 1) {
			p = decode(bits3s, null);
			if (p[0] == null || p[1] == null)
				return;
			state.checkValue = p[0];
			int nskip = p[1];
			p = decode(new int[] {nskip * 6}, null);
		} else {
			int nskip = 5;
			state.checkValue = 2;
			p = decode(new int[] {nskip * 6}, null);
		}

		if (p[0] == null)
			return;
		state.prevClose = p[0];
		float fpreclose = state.prevClose / state.scale;
		state.currentPrice = state.prevClose;

		// One iteration per minute until the input is used up.
		for (int j = 0; symbolPos < symbolCount; j++) {
			MinuteItem curpos = new MinuteItem();
			MinuteRecord record = new MinuteRecord();
			// On the last symbol, stops when j matches checkValue modulo 8, so spare bits in the
			// final character aren't read as a minute.
			if ((symbolPos == symbolCount - 1) && (((state.checkValue ^ j) & 7) == 0)) {
				break;
			}

			// 本分钟是否可能带有位数增量
			boolean bM = true;
			// With the time flag set, a bit per minute decides whether width adjustments may
			// follow; without it they are always possible.
			if (state.timeFlag != 0) {

				if (getBit() == 0)
					bM = false;
			}

			if (bM) {
				if (getBit() != 0) {
					state.lastVolume += findBitLdef();
				}
			}

			int bigv = 1;
			// With the ratio flag set, a bit picks between a 7-bit-wider raw volume and a volume
			// counted in hundreds; e.g. lastVolume 4 gives 19 or 12 bits.
			if (state.ratioFlag != 0) {

				bigv = getBit();
			}

			p = decode(new int[] {bigv * 7 + state.lastVolume * 3}, bits5s);
			if (p[0] != null) {
				int vol = p[0];
				if (bigv == 0) {
					vol *= 100;
				}
				record.volume = vol;
				curpos.volume = vol;
			}

			// A zero-volume minute among the first 241 gets price delta 0 and no average, unless
			// the zero flag is set and the next bit is 1; that bit is read only when the zero flag
			// is set.
			if ((curpos.volume == 0) && (j < 241) && ((state.zeroFlag == 0) || (getBit() == 0))) {
				record.price = 0;
			} else {

				// 价格增量
				if (bM) {
					if (getBit() != 0) {
						state.lastPrice += findBitLdef();
					}
				}
				// Signed price delta of 3 × lastPrice bits; a width of 0 yields 0 without reading.
				p = decode(new int[] {3 * state.lastPrice}, bits1s);
				if (p[0] != null) {
					record.price = p[0];
				}

				// 平均价增量
				if (bM) {
					if (getBit() != 0) {
						state.lastAvg += findBitLdef();
					}
				}

				p = decode(new int[] {3 * state.lastAvg}, bits1s);
				if (p[0] != null) {
					record.avg = p[0];
				}
				// Version 0 uses each minute's average offset alone; version 1 accumulates it.
				if (version < 1) {
					state.avgDelta = 0;
				}
				if (record.avg != null) {
					state.avgDelta += record.avg;
				}
			}

			// 成交量
			if (record.volume != null) {
				state.sumVolume += record.volume;
			}
			// 价格
			if (record.price != null) {
				state.currentPrice += (float) record.price;
			}

			curpos.price = state.currentPrice / state.scale;

			if (record.volume != null) {
				// Running sum of volume × price in scaled units, the numerator of the average
				// price.
				state.sumAmount += (float) record.volume * state.currentPrice;
			}

			// 平均价格
			if (record.avg == null) {
				// Without an average field, the previous minute's average is reused, or the price
				// for the first minute.
				if (j > 0) {
					curpos.avg_price = listMLine.get(j - 1).avg_price;
				} else {
					curpos.avg_price = curpos.price;
				}
			} else {

				if (state.sumVolume != 0) {
					// floor(avg / sumVolume) >> 1 is 1000 × average price rounded half up; e.g.
					// amount 101000, scale 100, volume 100 give 2020100 / 100 = 20201 >> 1 =
					// 10100, i.e. 10.1 plus avgDelta / 1000.
					float avg = state.sumAmount * (2000.0f / state.scale) + state.sumVolume;
					curpos.avg_price = (((int) Math.floor(avg / state.sumVolume) >> 1) + state.avgDelta) / 1000.0f;
				} else {
					curpos.avg_price = curpos.price + (float) state.avgDelta / 1000.0f;
				}

			}
			listMLine.add(curpos);
		}
		// 填充分钟线开头数据：日期，昨日收盘价
		if (listMLine.size() > 0) {
			MinuteItem curpos = listMLine.get(0);
			curpos.setDate(dayMills);
			curpos.prevclose = fpreclose;
		}

	}

	/**
	 * 收盘价
	 */
	private void runClose() {

		// Only version 0 is decoded.
		if (version >= 1)
			return;

		if (listKLine == null)
			listKLine = new ArrayList<KLineItem>(32);

		int[] bits6s = {6};
		int[] bits18s = {18};
		int[] bits1s = {1};
		int[] bits3s = {3};
		// Precision, delta width, starting close and check value, in bits.
		int[] bitcp = {3, 3, 30, 6};
		// 绝对日期
		Integer[] p = decode(bits18s, bits1s);
		if (p[0] == null)
			return;

		state.dayIndex = p[0] - 1;
		// 精度，增量位数，最后一个价格，校验码。
		p = decode(bitcp, null);
		for (int k = 0; k < 4; k++)
			if (p[k] == null)
				return;

		state.precision = p[0];
		state.lastDelta = p[1];
		state.currentClose = p[2];
		state.checkValue = p[3];
		// 收盘价格根据精度换算。

		state.scale = (float) Math.pow(10, state.precision);
		state.prevClose = (float) state.currentClose / state.scale;

		for (int i = 0;; i++) {
			KLineItem curpos = new KLineItem();

			int tmp;
			// 日期的增量或者绝对值
			if (getBit() != 0) {

				p = decode(bits3s, null);

				tmp = -1;
				if (p[0] != null) {
					tmp = p[0];
				}

				if (tmp == 0) {
					p = decode(bits6s, null);
					if (p[0] != null) {
						tmp = p[0];
					} else {
						tmp = 1;
					}
				} else if (tmp == 1) {
					p = decode(bits18s, null);
					if (p[0] != null) {
						state.dayIndex = p[0];
					}
					tmp = 0;
				}

			} else {
				// 默认是在今日基础上加1
				tmp = 1;
			}

			nextDay(curpos, tmp);
			// 收盘数据增量
			if (getBit() != 0) {
				// Width adjustment persists for later records.
				state.lastDelta += findBitLdef();
			}

			// Signed close delta of 3 × lastDelta bits, e.g. lastDelta 4 reads 12 bits.
			p = decode(new int[] {3 * state.lastDelta}, bits1s);
			if (p[0] != null) {
				state.currentClose += p[0];
			}
			curpos.close = (float) state.currentClose / state.scale;

			listKLine.add(curpos);

			// Stops when the input is used up, or on the last symbol when i + 1 matches checkValue
			// modulo 64.
			if (symbolPos < symbolCount) {
				if (symbolPos == symbolCount - 1 && ((state.checkValue ^ (i + 1)) & 0x3f) == 0) {
					break;
				}
			} else {
				break;
			}

		}

		if (listKLine.size() > 0) {
			// Only the first record carries the starting close as close_yesterday.
			listKLine.get(0).close_yesterday = state.prevClose;
		}

	}

	/**
	 * 交易日期
	 */
	private void runTradeDate() {

		// Versions 0 and 1 are decoded.
		if (version > 1)
			return;

		if (list == null) {
			list = new ArrayList<Object>(32);
		}

		int[] bits18s = {18};
		int[] bits1s = new int[1];
		state.dateCount = 0;
		// Days left in the current run of listed dates; at 0 or below a new run length is read.
		int symind = -1;

		Integer[] p = decode(bits18s, null);
		if (p[0] == null)
			return;

		state.dayIndex = p[0] - 1;
		// 结束日期
		p = decode(bits18s, null);
		if (p[0] == null)
			return;

		// End day index; every trading day up to it is visited.
		int countm2 = p[0];
		// 在没找到countm2之前，一直循环
		while (state.dayIndex < countm2) {

			long dayMills = nextDay(1);
			// A run length n read on a day is followed by n listed days; that day itself is
			// skipped, except the first day of the data, which is listed and counts toward its
			// run.
			if (symind <= 0) {
				if (getBit() != 0) {
					state.dateCount += findBitLdef();
				}
				p = decode(new int[] {3 * state.dateCount}, bits1s);
				if (p[0] != null) {
					symind = p[0] + 1;
				}
				if (list.size() <= 0) {
					Date date = new Date(dayMills);
					list.add(date);
					symind--;
				}
			} else {
				Date date = new Date(dayMills);
				list.add(date);
			}
			symind--;
		}

	}

	/**
	 * 多栏目字段
	 */
	private void runMultiField() {

		// Only version 0 is decoded.
		if (version >= 1)
			return;

		if (list == null)
			list = new ArrayList<Object>(32);

		int[] bits6s = {6};
		int[] bits1s = {1};

		Integer[] p = decode(bits6s, null);
		// Field count of 1 to 63; zero or a missing value gives an empty list.
		if (p[0] == null || p[0] <= 0)
			return;
		// 栏目数
		state.fieldCount = p[0];

		p = decode(bits6s, null);
		if (p[0] == null)
			return;
		// 校验值，根据checkValue判断数据是否结束。
		state.checkValue = p[0];

		// dayValues are per-column running totals; deltaLast are per-column delta widths.
		state.dayValues = new int[state.fieldCount];
		state.deltaLast = new int[state.fieldCount];

		for (int i = 0; symbolPos < symbolCount; i++) {
			// Same end check as the minute data: stop on the last symbol when the row count
			// matches checkValue modulo 8.
			if ((symbolPos == symbolCount - 1) && (((state.checkValue ^ i) & 7) == 0)) {
				break;
			}

			int[] iRecord = new int[state.fieldCount];

			for (int j = 0; j < state.fieldCount; j++) {

				// Each column may adjust its width, then adds a signed delta of 3 × width bits;
				// the row stores the totals, in a fresh array each time.
				if (getBit() != 0) {
					state.deltaLast[j] += findBitLdef();
				}

				p = decode(new int[] {3 * state.deltaLast[j]}, bits1s);
				if (p[0] != null) {
					state.dayValues[j] += p[0];
				}
				iRecord[j] = state.dayValues[j];
			}
			list.add(iRecord);
		}

	}

	////////////////////////////////////////////////////////////
	// 基础算法
	////////////////////////////////////////////////////////////

	/**
	 * 解码
	 *
	 * @param bits
	 *            各字段的bit数，超过30bit时分两段解码
	 * @param bitss
	 *            各字段是否带符号，非0表示最高位为符号位
	 * @return 解码后的各字段值
	 */
	private Integer[] decode(int[] bits, int[] bitss) {

		// Empty widths return null; every caller passes at least one width.
		if (bits == null || bits.length <= 0)
			return null;

		// Entries left null mean the input ended before that field.
		Integer[] intS = new Integer[bits.length];

		for (int i = 0; i < intS.length; i++) {

			int nbit = bits[i];

			// A zero-width field yields 0 without consuming input.
			if (nbit == 0) {
				if (bits[i] == 0) {
					intS[i] = 0;
				}
				continue;
			}

			// Input ended: remaining entries stay null.
			if (symbolPos >= symbolCount)
				break;

			int v = 0;

			if (bits[i] > 0) {
				// 超过30bit，继续解码
				if (bits[i] > 30) {
					int[] bits2 = null;
					if (bitss != null && bitss.length > i) {
						bits2 = new int[2];
						bits2[1] = bitss[i];
					} else {
						bits2 = new int[1];
					}
					int[] bitArray = {30, bits[i] - 30};
					Integer[] vale = decode(bitArray, bits2);

					intS[i] = vale[0];

					if (vale[1] != null) {
						int vi = vale[1] * EXPTABLE[30];
						if (intS[i] != null) {

							intS[i] = vi + intS[i];
						} else {
							intS[i] = vi;
						}
					}
					continue;
				}

				do {
					// nbit 表示剩余的bit，bitPos 表示当前字符中已读取的bit
					int nrb = 6 - bitPos;
					if (nrb > nbit) {
						// 当前字符剩余的bit多于所需，只取nbit的个数
						nrb = nbit;
					}

					// Bits come from the current symbol starting at bitPos and land at offset
					// bits[i] - nbit, so earlier bits are less significant; e.g. 8 bits at bitPos
					// 4 take 2 bits here and 6 from the next symbol.
					v |= ((symbols[symbolPos] >> bitPos) & ((1 << nrb) - 1)) << (bits[i] - nbit);

					bitPos += nrb;
					if (bitPos >= 6) {
						// 移到下一个字符来读取
						bitPos -= 6;
						symbolPos++;
					}

					// 已经取了nrb个bit后剩余的bit
					nbit -= nrb;
				} while (nbit > 0);
				// 有符号时转换为负数
				if (bitss != null && bitss.length > i && bitss[i] != 0) {
					// Two's complement: with 3 bits, v = 6 is at least 4, so it becomes 6 - 8 =
					// -2.
					if (v >= EXPTABLE[bits[i] - 1]) {
						v -= EXPTABLE[bits[i]];
					}
				}

			}
			intS[i] = v;
		}

		return intS;
	}

	/**
	 * Same reading as decode, plus flags that return wide fields as raw {low, high} arrays;
	 * without flags it delegates.
	 */
	private Object[] decode(int[] bits, int[] bits2, int[] bits5) {
		if (bits5 == null) {
			return decode(bits, bits2);
		}
		Object[] vals = null;
		if (bits == null || bits.length <= 0) {
			return null;
		}

		vals = new Object[bits.length];

		for (int i = 0; i < vals.length; i++) {

			int nbit = bits[i];

			if (nbit == 0) {
				if (bits[i] == 0) {
					vals[i] = 0;
				}
				continue;
			}

			if (symbolPos >= symbolCount) {
				break;
			}

			int v = 0;
			if (bits[i] > 0) {
				if (bits[i] > 30) {

					int[] bits2s = null;
					if (bits2 != null && bits2.length > i) {
						bits2s = new int[2];
						bits2s[1] = bits2[i];
					} else {
						bits2s = new int[1];
					}

					int[] bitmp = {30, bits[i] - 30};

					Integer[] vtmp = decode(bitmp, bits2s);
					// A flagged wide field keeps its two parts so the caller can hold values
					// beyond int range.
					if (bits5.length > i && bits5[i] != 0) {
						vals[i] = vtmp;
						continue;
					}

					vals[i] = vtmp[0];

					if (vtmp[1] != null) {
						int vi = vtmp[1] * EXPTABLE[30];
						if (vtmp[0] != null) {
							vi = vi + vtmp[0];
						}
						vals[i] = vi;
					}
					continue;
				}

				do {

					int nrb = 6 - bitPos;
					if (nrb > nbit) {
						nrb = nbit;
					}

					v |= ((symbols[symbolPos] >> bitPos) & ((1 << nrb) - 1)) << (bits[i] - nbit);

					bitPos += nrb;
					if (bitPos >= 6) {

						bitPos -= 6;
						symbolPos++;
					}

					nbit -= nrb;
				} while (nbit > 0);

				if (bits2 != null && bits2.length > i && bits2[i] != 0) {
					if (v >= EXPTABLE[bits[i] - 1]) {
						v -= EXPTABLE[bits[i]];
					}
				}

			}
			vals[i] = v;
		}

		return vals;
	}

	/**
	 * 向后移动若干交易日，并把日期设置到K线数据
	 *
	 * @param k
	 *            K线数据
	 * @param count
	 *            向后移动的交易日数
	 */
	private void nextDay(KLineItem k, int count) {
		// Stores the new date in milliseconds on the item.
		long lg = nextDay(count);
		k.setDate(lg);
	}

	/**
	 * 向后移动若干交易日（跳过周末），并将日期变为毫秒
	 *
	 * @param count
	 *            向后移动的交易日数
	 * @return 毫秒
	 */
	private long nextDay(int count) {
		// Each step adds one, then jumps to the next index that is 5 modulo 7 when the remainder
		// is 3 or 4, skipping two slots per week; e.g. 2 → 3 → 5. Negative indices give negative
		// remainders and skip nothing.
		int weekDay = 0;
		for (int i = 0; i < count; i++) {
			state.dayIndex++;

			weekDay = state.dayIndex % 7;
			if (weekDay == 3 || weekDay == 4)
				state.dayIndex += (5 - weekDay);
		}

		// Cast to long before multiplying so day × 86400000 can't overflow int.
		return ((state.dayIndex + CNSTOCK_BASEDAY) * (long) DAYSEC);
	}

	/**
	 * 取一个bit
	 *
	 * @return 读到的bit值，数据结束时为0
	 */
	private int getBit() {

		int bRet = 0;

		// Past the end it returns 0 without moving, so findBitLdef and flag reads stop at the end
		// of the input.
		if (symbolPos < symbolCount) {

			bRet = symbols[symbolPos] & (1 << bitPos);
			bitPos++;
			if (bitPos >= 6) {

				bitPos -= 6;
				symbolPos++;
			}
			bRet = (bRet != 0) ? 1 : 0;

		}

		return bRet;
	}

	/**
	 * 读取一个变长编码的带符号增量
	 *
	 * @return 增量值，首bit为1时为正，否则为负
	 */
	private int findBitLdef() {

		// The first bit is the sign (1 positive), then each following 1 bit adds one to a
		// magnitude that starts at 1; e.g. 1,1,1,0 gives +3 and 0,0 gives -1, so 0 never results.
		int bib = getBit();

		int nlen = 1;

		while (getBit() != 0) {
			nlen++;
		}

		nlen *= (bib << 1) - 1;

		return nlen;
	}

	////////////////////////////////////////////////////////////
	// private class
	////////////////////////////////////////////////////////////

	private class KLineRecord {

		protected int code = 0;
		protected int dayDelta = 0;
		/**
		 * xDay and xVolume are persistent width overrides; uDay and uVolume apply to one bar.
		 */
		protected Integer xDay = null;
		protected Integer xVolume = null;
		protected Integer uDay = null;
		protected Integer uVolume = null;
		protected Object[] decodedValues = null;
		protected int[] limits = null;
	}

	private class MinuteRecord {

		/**
		 * Raw per-minute values; null when not read.
		 */
		protected Integer volume = null;
		protected Integer price = null;
		protected Integer avg = null;
	}

	private class DecodeState {

		/**
		 * Running values shared by the records of one decode; replaced on every non-empty S_KLC_D
		 * call.
		 */
		public DecodeState() {}

		protected int precision = 0;
		protected int lastVolume = 0;
		protected int lastDelta = 0;
		protected int currentClose = 0;
		protected int checkValue = 0;
		protected int dayIndex = 0;
		protected int minDelta = 0;
		protected int minVolume = 0;

		protected float scale = 0;
		protected float prevClose = 0;

		protected long[] cumulativeVolume = null;
		protected int lastAvg = 0;
		protected int lastPrice = 0;
		protected int timeFlag = 0;
		protected int ratioFlag = 0;
		protected int zeroFlag = 0;
		protected int pricePrecision = 0;
		/**
		 * Current price in scaled units, accumulated from integer deltas.
		 */
		protected float currentPrice = 0;
		protected int avgDelta = 0;
		protected float sumAmount = 0;
		protected int sumVolume = 0;
		protected int dateCount = 0;
		protected int fieldCount = 0;
		protected int[] dayValues = null;
		protected int[] deltaLast = null;
	}


}
