/*
 * Turns an intraday quote payload into a per-minute MinuteItem list for one market. The string
 * constructor picks a parser by StockArea. Mainland JSON is appended straight to the list. Hong
 * Kong JSON and US text become maps keyed by "HH:MM", which fullUSData walks minute by minute from
 * 09:30, filling gaps from the minute before. getPosition maps a clock time to a minute index
 * within each market's session. The parsers set mLastItemTime, which fullUSData reads, so parsing
 * has to finish before filling starts.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import cn.com.galvevio.widget.StockArea;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class MinuteParser {
	private StockArea mStockArea = null;

	public MinuteParser(StockArea area, float openPrice, String closeTime,
			List<MinuteItem> l) {

		mStockArea = area;
		mOpenPrice = openPrice;
		mCloseTime = closeTime;
		this.setList(l);
		switch (mStockArea) {
		case AREA_CN:
			break;
		case AREA_HK:
		case AREA_US:
			// getList() is a List, so this resolves to the List overload of fullUSData, not the
			// Map one; the map-based filling does not run and the list stays as passed.
			fullUSData(getList());
			break;
		default:
			break;
		}
	}

	/**
	 * Field initializers run before this body, so list starts empty here; fullUSData relies on
	 * that when it reads list.get(i - 1) as the previous minute.
	 */
	public MinuteParser(StockArea area, float openPrice, String closeTime,
			String strData) {
		mStockArea = area;
		mOpenPrice = openPrice;
		mCloseTime = closeTime;
		switch (mStockArea) {
		case AREA_CN:
			parseCN(strData);
			break;
		case AREA_HK:
			fullUSData(parseHK(strData));
			break;
		case AREA_US:
			fullUSData(parseUS(strData));
			break;
		default:
			break;
		}
	}

	private float mOpenPrice = 0;
	private String mCloseTime = null;
	private String mLastItemTime = null;

	List<MinuteItem> list = new ArrayList<>(64);

	/**
	 * Entries that are not objects, or whose price is not above EPSILON, are skipped. Any
	 * exception ends parsing silently and keeps the items already appended.
	 */
	private void parseCN(String strResult) {
		try {
			JSONArray JSONArrayResult = null;
			Object JSONResult = JSONValue.parse(strResult);
			if (JSONResult != null) {
				if (JSONResult instanceof JSONArray) {
					JSONArrayResult = (JSONArray) JSONResult;
				}
			}

			if (JSONArrayResult != null) {
				JSONObject item = null;

				for (int i = 0; i < JSONArrayResult.size(); i++) {
					Object JSONArrayItem = JSONArrayResult.get(i);
					if (JSONArrayItem != null) {
						if (JSONArrayItem instanceof JSONObject) {
							item = (JSONObject) JSONArrayItem;
							MinuteItem newItem = getTimeSharingItemCN(item);
							if (newItem != null) {
								list.add(newItem);
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Expects result.data to be an array of objects. Times are trimmed to HH:MM, so a later entry
	 * for the same minute replaces an earlier one. A malformed number ends the loop through the
	 * catch, and the map keeps what came before it.
	 */
	private Map<String, MinuteItem> parseHK(String strResult) {
		Map<String, MinuteItem> itemMap = new HashMap<>();
		if (!TextUtils.isEmpty(strResult) && !strResult.equals("null")) {
			// newItem ends up holding the last item produced from the array. mLastItemTime is set
			// only if some object produced an item.
			MinuteItem newItem = null;
			try {
				JSONArray JSONArrayResult = null;
				Object JSONResult = JSONValue.parse(strResult);
				if (JSONResult != null) {
					if (JSONResult instanceof JSONObject) {
						JSONObject JSONObjectResult = (JSONObject) JSONResult;
						JSONObject result = null;
						Object objResult = JSONObjectResult.get("result");
						if (objResult != null) {
							if (objResult instanceof JSONObject) {
								result = (JSONObject) objResult;
								Object objContent = result.get("data");
								if (objContent instanceof JSONArray) {
									JSONArrayResult = (JSONArray) objContent;
								}
							}
						}
					}
				}

				if (JSONArrayResult != null) {
					JSONObject item = null;

					for (int i = 0; i < JSONArrayResult.size(); i++) {
						Object JSONArrayItem = JSONArrayResult.get(i);
						if (JSONArrayItem != null) {
							if (JSONArrayItem instanceof JSONObject) {
								item = (JSONObject) JSONArrayItem;
								MinuteItem parsedItem = getTimeSharingItemHK(item);
								if (parsedItem != null) {
									newItem = parsedItem;
									newItem.mintime = trim(newItem.mintime);
									itemMap.put(newItem.mintime, newItem);
								}
							}
						}
					}

				}
			} catch (Exception e) {

			}

			// 最后解析到的一项
			if (newItem != null) {
				mLastItemTime = newItem.mintime;
			}
		}
		return itemMap;
	}

	/**
	 * Each ';' record is read as time,volume,?,price. Example: "09:31:00,1200,x,10.5" maps key
	 * "09:31" to price 10.5 and volume 1200. There is no catch here, so bad numeric text throws
	 * out of the constructor.
	 */
	private Map<String, MinuteItem> parseUS(String strResult) {
		Map<String, MinuteItem> itemMap = new HashMap<>();
		if (!TextUtils.isEmpty(strResult) && !strResult.equals("null")) {
			String[] items = strResult.split(";");
			MinuteItem mi = null;
			if (items != null && items.length != 0) {
				for (String item : items) {
					String[] items2 = item.split(",");
					if (items2 != null && items2.length >= 4) {
						float p = Float.parseFloat(items2[3]);
						if (p > DataUtil.EPSILON) {
							mi = new MinuteItem();
							mi.mintime = trim(items2[0]);
							mi.price = p;
							mi.volume = Long.parseLong(items2[1]);
							itemMap.put(mi.mintime, mi);
						}
					}
				}

			}

			if (mi != null) {
				mLastItemTime = mi.mintime;
			}
		}

		return itemMap;
	}

	/**
	 * Builds size + 1 entries starting at 09:30, indexed the same way as getPosition.
	 */
	private void fullUSData(Map<String, MinuteItem> itemMap) {
		Timer timer = new Timer(9, 30);

		int maxIndex = getMaxPosition(mCloseTime);
		int lastIndex = getPosition(trim(mLastItemTime));
		int vaildIndex = Math.max(maxIndex, lastIndex);

		int pm4_index = getPosition("16:00");
		int size;

		// Thirty or more parsed minutes extend the series to the later of the close time and the
		// last item; fewer stop at the last item. Example: US, 20 items ending at 10:05 gives
		// lastIndex 35, so 36 entries from 09:30 to 10:05.
		if (itemMap == null || itemMap.size() >= 30)
			size = vaildIndex;
		else
			size = lastIndex;

		// Never runs past the 16:00 position: 390 for US, 331 for HK.
		size = Math.min(pm4_index, size);

		// A size of 0 appends only the 09:30 entry, and only when an item was parsed. Below 0
		// nothing is appended.
		if (size > 0 || mLastItemTime != null) {
			for (int i = 0; i <= size; ++i) {
				// Timer.getTime gives zero-padded HH:MM, which is why the parsers strip seconds
				// from their keys.
				MinuteItem mi = itemMap.get(timer.getTime());
				if (mi == null) {
					mi = new MinuteItem();
					if (i == 0) {
						mi.mintime = timer.getTime();
						mi.price = mOpenPrice;
					} else {
						// A gap copies price and avg_price from the entry appended for the
						// previous minute; at index 0 it takes the open price.
						MinuteItem miP = list.get(i - 1);
						mi.mintime = timer.getTime();
						mi.price = miP.price;
						mi.avg_price = miP.avg_price;
					}
				}

				list.add(mi);

				++timer.minute;
				if (timer.minute == 60) {
					timer.hour += 1;
					timer.minute = 0;
				}

				// Hong Kong skips lunch: after 12:00 the next minute is 13:00, matching
				// getPositionHK, where 12:00 is 150 and 13:00 is 151.
				if (mStockArea == StockArea.AREA_HK) {
					if (timer.hour == 12 && timer.minute != 0) {
						timer.hour = 13;
						timer.minute = 0;
					}
				}
			}

		}
	}

	/**
	 * Cuts the text only when ":00" is last found at index 5. "10:00:00" becomes "10:00", while
	 * "10:00" (match at 2) and "09:30:15" stay as they are; null passes through.
	 */
	private String trim(String s) {
		if (s != null) {
			StringBuilder sb = new StringBuilder(s);
			int index = sb.lastIndexOf(":00");
			if (index == 5) {
				s = sb.substring(0, 5);
			}
		}
		return s;
	}

	/**
	 * Missing time, avg_price or volume fields are left at MinuteItem's defaults.
	 */
	private MinuteItem getTimeSharingItemCN(JSONObject object) {
		Number priceNumber = object.getAsNumber("price");
		if (priceNumber != null) {
			float price = priceNumber.floatValue();
			if (price > DataUtil.EPSILON) {
				MinuteItem r = new MinuteItem();
				r.price = price;
				r.mintime = object.getAsString("time");
				Number avgPriceNumber = object.getAsNumber("avg_price");
				if (avgPriceNumber != null) {
					r.avg_price = avgPriceNumber.floatValue();
				}
				Number volumeNumber = object.getAsNumber("volume");
				if (volumeNumber != null) {
					r.volume = volumeNumber.longValue();
				}
				return r;
			}
		}

		return null;
	}

	/**
	 * p, m and v arrive as strings; parseFloat or parseLong throwing ends parseHK's loop.
	 */
	private MinuteItem getTimeSharingItemHK(JSONObject object) {
		String price = object.getAsString("p");
		if (price != null) {
			float f = java.lang.Float.parseFloat(price);
			if (f > DataUtil.EPSILON) {
				MinuteItem r = new MinuteItem();
				r.price = f;
				r.mintime = object.getAsString("m");
				String volume = object.getAsString("v");
				if (volume != null) {
					r.volume = Long.parseLong(volume);
				}

				return r;
			}
		}

		return null;
	}

	/**
	 * US falls through into default after its try, keeping 0 if parsing throws ParseException; CN
	 * gives 0.
	 */
	private int getMaxPosition(String cTime) {
		int index = 0;
		switch (mStockArea) {
		case AREA_HK: {
			index = getPosition(trim(cTime));
			break;
		}
		case AREA_US: {
			try {
				index = getUSHHMMTime(cTime);
			} catch (ParseException e) {

			}
		}

		default:

			break;
		}

		return index;
	}

	/**
	 * Returns a US session index, not an hour. For text ending in EDT or EST it takes the first
	 * hh:mmAM, else hh:mmPM, and converts it to 24-hour time (12AM is 0, 1PM is 13). Example:
	 * "04:00PM EDT" gives 16:00, index 390.
	 */
	private int getUSHHMMTime(String strCurrentDate) throws ParseException {
		int hour = -1;
		int minute = -1;

		if (strCurrentDate != null) {
			Boolean bIsUSEDT = strCurrentDate.endsWith("EDT");
			Boolean bIsUSEST = strCurrentDate.endsWith("EST");
			if (bIsUSEDT || bIsUSEST) {
				String bResult = "";
				String regex = "\\d{2}:\\d{2}AM";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(strCurrentDate);
				if (matcher.find()) {
					bResult = matcher.group();
					strCurrentDate = bResult;
					if (bResult.length() >= 5) {
						hour = Integer.valueOf(bResult.substring(0, 2));
						if (hour == 12) {
							hour -= 12;
						}
						minute = Integer.valueOf(bResult.substring(3, 5));
					}
				} else {
					regex = "\\d{2}:\\d{2}PM";
					pattern = Pattern.compile(regex);
					matcher = pattern.matcher(strCurrentDate);
					if (matcher.find()) {
						bResult = matcher.group();
						strCurrentDate = bResult;
						if (bResult.length() >= 5) {
							hour = Integer.valueOf(bResult.substring(0, 2));
							if (hour != 12) {
								hour += 12;
							}
							minute = Integer.valueOf(bResult.substring(3, 5));
						}
					}
				}

				hour = getPositionUS(hour, minute);

			}
		}

		// A negative index falls back to DateFormat.US_EDT. That happens with no AM/PM match,
		// where -1 and -1 give -631, or with a time before 09:30. After a match, the fallback
		// parses only the matched text.
		if (hour < 0) {
			Date data = DateFormat.US_EDT.parse(strCurrentDate);
			return getPosition(DateFormat.HM.format(data));
		}
		return hour;

	}

	/**
	 * Reads the hour from characters 0-1 and the minute from 3-4. Null or shorter text gives 0, an
	 * area with no case gives -1, and non-digits make Integer.valueOf throw.
	 */
	private int getPosition(String time) {
		int result = -1;

		if (time != null && time.length() >= 5) {
			int hour = Integer.valueOf(time.substring(0, 2));

			int minute = Integer.valueOf(time.substring(3, 5));

			switch (mStockArea) {
			case AREA_CN:
				result = getPositionCN(hour, minute);
				break;
			case AREA_HK:
				result = getPositionHK(hour, minute);
				break;
			case AREA_US:
				result = getPositionUS(hour, minute);
			default:
				break;
			}
		} else {
			result = 0;
		}

		return result;
	}

	// 上证 9：30－11：30=120 13：00－15：00=120
	private int getPositionCN(int hour, int minute) {
		// The afternoon offset puts 13:00 at 121, directly after 11:30 at 120.
		int index = 0;
		if (hour <= 11) {
			index = hour * 60 + minute - 570;
		} else {
			index = hour * 60 + minute - 659;
		}

		return index;
	}

	// 港股 9：30－12：00=150 13：00－16：00=180
	private int getPositionHK(int hour, int minute) {
		int index = 0;
		if (hour <= 12) {
			index = hour * 60 + minute - 570;
		} else {
			index = hour * 60 + minute - 629;
		}

		return index;
	}

	// 美股 9：30－16：00=390
	private int getPositionUS(int hour, int minute) {
		// 09:30 is 0 and 16:00 is 390; earlier times come out negative.
		return hour * 60 + minute - 570;
	}

	public List<MinuteItem> getList() {
		return list;
	}

	public void setList(List<MinuteItem> list) {
		this.list = list;
	}

	// 辅助类：计时器
	public static class Timer {
		public Timer(int h, int m) {
			hour = h;
			minute = m;
		}

		/**
		 * Public and mutable: fullUSData advances these in place rather than through addOneMinute.
		 */
		public int hour;
		public int minute;

		// 返回值：1表示this晚，0表示this等于v, -1表示this早
		public int compareTo(Timer v) {
			// A null argument counts as earlier than this.
			if (v == null)
				return 1;
			if (hour < v.hour)
				return -1;
			if (hour > v.hour)
				return 1;
			if (minute < v.minute)
				return -1;
			if (minute > v.minute)
				return 1;

			return 0;
		}

		/**
		 * Wraps 23:59 to 00:00 and returns this for chaining.
		 */
		public Timer addOneMinute() {
			if (minute < 59)
				minute++;
			else {
				minute = 0;
				if (hour < 23)
					hour++;
				else
					hour = 0;
			}

			return this;
		}

		/**
		 * 9 and 5 give "09:05", the same form as the trimmed map keys.
		 */
		public String getTime() {
			StringBuilder sb = new StringBuilder();
			if (hour < 10)
				sb.append('0');
			sb.append(hour).append(':');
			if (minute < 10)
				sb.append('0');
			sb.append(minute);

			return sb.toString();
		}
	}

	private void fullUSData(List<MinuteItem> list) {
	}
}
