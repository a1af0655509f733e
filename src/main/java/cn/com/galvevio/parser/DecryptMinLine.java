/*
 * Turns an encoded string of minute data into MinuteItem records for one trading day. Each
 * character is mapped to a 6-bit value, and those values are packed into 32-bit integers. The
 * integers are then read three at a time, one group per minute, against a minute list built for
 * the stock type. The list field is created on first use and kept, so each call appends to the
 * items from earlier calls on the same instance.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DecryptMinLine {

	// 分时线存储
	private List<MinuteItem> list = null;
	private final String BASE64Str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public String min(final String encodeData, StockType type) {
		// Null comes back only when no non-empty string has yet been decoded on this instance,
		// because TUtil_fB then returns the still-null list.
		String resultStr = null;
		List<MinuteItem> minuteList = TUtil_fB(encodeData, false, type);
		if (minuteList != null) {
			resultStr = minuteList.toString();
		}
		return resultStr;
	}

	public List<MinuteItem> TUtil_fB(String encodeData, Boolean simple, StockType stockType) {
		MinuteItem item = null;
		if (!TextUtils.isEmpty(encodeData)) {
			if (list == null) {
				list = new ArrayList<MinuteItem>(32);
			}

			// 解码
			int[] decodeData = decodeValues(encodeData);
			List<String> mintimeList = getTradingTimes(stockType);

			// Each minute takes three integers, in the order average price, price, volume.
			int integers = mintimeList.size() * 3; // 需要取出的整数数目
			// A decode that yields too few integers adds nothing and returns the list as it stood.
			if (decodeData == null || decodeData.length < integers) {
				return list;
			}

			int index = 0;
			for (int i = 0; i < integers; i += 3, index++) {
				// The index advances even when a minute is skipped, so each item keeps the time of
				// its own slot; minutes with a price of zero or less are left out.
				if (decodeData[i + 1] > 0) {
					// Prices arrive in thousandths: 12345 becomes 12.345.
					float price = (float) decodeData[i + 1] / 1000;
					if (price > DataUtil.EPSILON) {
						item = new MinuteItem();
						item.mintime = mintimeList.get(index);
						item.price = price;

						// A simple decode fills in only the time and the price.
						if (!simple) {
							item.avg_price = (float) decodeData[i] / 1000;
							// Volume is divided by 100 using integer division, so 250 becomes 2.
							item.volume = decodeData[i + 2] / 100;
						}
						list.add(item);
					}
				}
			}
		}
		return list;
	}

	// 将每个字符的6位依次拼接成32位整数
	private int[] decodeValues(final String encodeData) {
		if (!TextUtils.isEmpty(encodeData)) {
			int iSize = encodeData.length();
			// One slot per character is more than enough, since each integer uses several 6-bit
			// characters; copyOf trims the array to the k integers actually filled.
			int[] s = new int[iSize];
			int i = 0;
			int bitPos = 0;
			int carry = 0;
			int k = 0;
			while (i < iSize) {
				int c = charToBase64Value(encodeData.charAt(i));
				int shift;
				if ((bitPos & 6) != 0) {
					shift = (bitPos & 7) ^ 7;
				} else {
					shift = 5;
				}
				int j = ((c >> (5 - shift)) << ((bitPos ^ 7) - shift)) | carry;
				// bitPos counts the bits gathered so far. Once it passes 25, the current 32-bit
				// word is stored, and bitPos drops by 32 so the leftover bits count toward the
				// next word.
				if (bitPos > 25) {
					bitPos -= 32;
					s[k] = j;
					k++;
					j = 0;
				}
				i++;
				// carry keeps the low bits of this character that did not fit, combined with j,
				// shifted into place for the next step.
				carry = ((((1 << (5 - shift)) - 1) & c) << (shift + ((bitPos | 7) + 4))) | j;
				bitPos += 6;
			}
			return Arrays.copyOf(s, k);
		}
		return null;
	}

	private int charToBase64Value(final char c) {
		int Base64Value = 0;
		// A space reads as 62, the same value as '+'; characters outside the alphabet count as 0.
		if (c == ' ') {
			Base64Value = 62;
		} else {
			// 在明文字符串中的索引作为Base64值
			Base64Value = BASE64Str.indexOf(c);
			if (Base64Value < 0) {
				Base64Value = 0;
			}
		}

		return Base64Value;
	}

	/**
	 * 获取分时时间列表
	 */
	private List<String> getTradingTimes(StockType type) {
		List<String> mintimeList = null;
		// Any stock type other than HK or US uses the A-share session list.
		switch (type) {
		case HK:
			mintimeList = getHkTradingTimes();
			break;
		case US:
			mintimeList = getUsTradingTimes();
			break;
		default:
			mintimeList = getCnTradingTimes();
			break;
		}

		return mintimeList;
	}

	/**
	 * 获取A股交易时间列表
	 */
	private List<String> getCnTradingTimes() {
		MinuteParser.Timer startTimer = new MinuteParser.Timer(9, 30);
		MinuteParser.Timer endTimer = new MinuteParser.Timer(11, 30);
		List<String> mintimeList = new ArrayList<String>(64);

		addMinutesInRange(startTimer, endTimer, mintimeList);

		startTimer.hour = 13;
		startTimer.minute = 0;
		endTimer.hour = 15;
		endTimer.minute = 0;
		addMinutesInRange(startTimer, endTimer, mintimeList);

		return mintimeList;
	}

	/**
	 * 获取港股交易时间列表
	 */
	private List<String> getHkTradingTimes() {
		MinuteParser.Timer startTimer = new MinuteParser.Timer(9, 30);
		MinuteParser.Timer endTimer = new MinuteParser.Timer(12, 0);
		List<String> mintimeList = new ArrayList<String>(64);

		addMinutesInRange(startTimer, endTimer, mintimeList);

		startTimer.hour = 13;
		startTimer.minute = 0;
		endTimer.hour = 16;
		endTimer.minute = 0;
		addMinutesInRange(startTimer, endTimer, mintimeList);

		return mintimeList;
	}

	/**
	 * 获取美股交易时间列表
	 */
	private List<String> getUsTradingTimes() {
		MinuteParser.Timer startTimer = new MinuteParser.Timer(9, 30);
		MinuteParser.Timer endTimer = new MinuteParser.Timer(16, 00);
		List<String> mintimeList = new ArrayList<String>(100);

		addMinutesInRange(startTimer, endTimer, mintimeList);
		return mintimeList;
	}

	/**
	 * 获取两个时间区间里所有的分钟
	 */
	private void addMinutesInRange(MinuteParser.Timer startTimer,
			MinuteParser.Timer endTimer, List<String> mintimeList) {
		// Both ends are included because the test is <= 0, so 9:30 and 11:30 are both listed.
		while (startTimer.compareTo(endTimer) <= 0) {
			mintimeList.add(startTimer.getTime());
			startTimer = startTimer.addOneMinute();
		}
	}

}
