/*
 * Builds an ordered list of candlestick bars from a caller-built item list, from a JSON array of
 * bars, or from cached bars plus a JSON table of adjustment factors. Each bar goes through
 * formatKLineItem with the previous bar's close, so zero fields are filled and close_yesterday is
 * set. addLastItem then appends the caller's latest bar only when it is dated after the list's
 * final bar. The third constructor also rescales prices in gotKFactor. The constructors catch
 * every Exception, leaving whatever was built before the failure.
 */
package cn.com.galvevio.parser;

import android.text.TextUtils;

import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.data.KLineParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONTokener;

public class KLineParser {

	/**
	 * Bars in order; getList hands out this very list, and setList replaces it.
	 */
	private List<KLineItem> list = new ArrayList<KLineItem>(32);

	/*
	 * 美股时间转换
	 */
	SimpleDateFormat CNFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.ENGLISH);
	SimpleDateFormat USFormat = new SimpleDateFormat("MMM d hh:mma",
			Locale.ENGLISH);

	/**
	 * CN and HK dates are rewritten into this timestamp form; addLastItem tells the two forms
	 * apart by length, since only yyyy-MM-dd is 10 characters long.
	 */
	SimpleDateFormat put = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
			Locale.ENGLISH);
	/**
	 * Creation time of the parser; only its year is used, stamped onto US dates.
	 */
	Date date = new Date();

	/**
	 * The given items are adjusted in place rather than rebuilt, and null entries are skipped;
	 * lastClose starts at 0, so the first bar takes its own open as close_yesterday.
	 */
	public KLineParser(StockArea area, List<KLineItem> tmp_list, KLineItem item) {
		if (tmp_list == null)
			return;
		float lastClose = 0f;
		try {
			mLastItem = item;

			for (int i = 0; i < tmp_list.size(); i++) {
				KLineItem kLineItem = tmp_list.get(i);
				if (null != kLineItem) {
					kLineItem = getKLineItem(area, kLineItem, lastClose);
					this.list.add(kLineItem);
					lastClose = kLineItem.close;
				}
			}
			addLastItem(area);
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Anything other than a JSON array yields an empty list, and array elements that are not
	 * objects are skipped.
	 */
	public KLineParser(StockArea area, String json, KLineItem item) {
		if (json == null)
			return;
		mLastItem = item;
		try {
			Object result = JSONValue.parse(json);
			JSONArray jsonData = null;
			if (result instanceof JSONArray) {
				jsonData = (JSONArray)result;
			}
			if (jsonData != null) {
				float lastClose = 0f;
				for (int i=0; i < jsonData.size(); i++) {
					Object jsonObject = jsonData.get(i);
					if (jsonObject instanceof JSONObject) {
						KLineItem kLineItem = getKLineItem(area, (JSONObject) jsonObject, lastClose);
						list.add(kLineItem);
						lastClose = kLineItem.close;
					}
				}
			}
			addLastItem(area);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 
	 * @param json	接口返回的json串
	 * @param oldList	cached list data
	 * @param last	last k line info 
	 */
	public KLineParser(String json, List<KLineItem> oldList,
			KLineItem last, double todayFactor, double latestWeekFactor,
			KLineParams.RehabilitationType type) {
		if (json == null)
			return;
		mLastItem = last;
		try {
			// Each cached bar is replaced by its clone() before the rescaling below.
			if (oldList != null) {
				int size = oldList.size();
				for (int i = 0; i < size; i++) {
					KLineItem item = oldList.get(i);
					item = item.clone();
					list.add(item);
				}
			}
			if (list.size() > 0) {
				// The latest bar is considered only when there is cached data, and CN date formats
				// are used for it.
				addLastItem(StockArea.AREA_CN);
			}
			org.json.JSONObject info = null, data = null;
			// Expects an array whose first object holds "total" and a "data" map of factors keyed
			// in the _yyyy_MM_dd form of dateFormat.
			Object jo = new JSONTokener(json).nextValue();
			if (jo instanceof org.json.JSONArray) {
				org.json.JSONArray jsonArray = (org.json.JSONArray) jo;
				if (jsonArray != null && jsonArray.length() > 0) {
					info = jsonArray.getJSONObject(0);
				}
			}
			int total = 0;
			if (info != null) {
				total = info.optInt("total");
				data = info.optJSONObject("data");
			}
			if (total > 0 && data != null) {
				boolean today = true;
				// A last.date that does not start as yyyy-MM-dd throws, ending in the catch with
				// no rescaling.
				Date dt = CNFormat.parse(last.date);
				Calendar cal = Calendar.getInstance();
				cal.setTime(dt);
				Double kFactor = data.optDouble(dateObj2dateStr(dt));
				// step back day by day until a factor is found
				while (Double.isNaN(kFactor) && cal.get(Calendar.YEAR) > 1984) {
					today = false;
					cal.add(Calendar.DAY_OF_MONTH, -1);
					kFactor = data.optDouble(dateObj2dateStr(cal.getTime()));
				}
				Double hisFactor = Double.NaN;
				if (type == KLineParams.RehabilitationType.EBeforeRehabilitation) {
					// 前复权
					if (Double.isNaN(kFactor) || !(kFactor > 0)) {
						return;
					}
					// For example, todayFactor 2.0 over kFactor 4.0 gives 0.5, so each bar's close
					// becomes its own factor times 0.5.
					hisFactor = (today) ? todayFactor : latestWeekFactor;
					hisFactor /= kFactor;
					if (Double.isNaN(hisFactor) || !(hisFactor > 0)) {
						return;
					}
				}
				// todayFactor is passed as the fallback factor for bars that have no entry in
				// data.
				gotKFactor(kFactor, hisFactor, (float) todayFactor, data, type);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * CN and HK read numeric fields, while US reads single-letter string fields, where a bad
	 * number throws and stops the caller's loop. Missing fields stay 0 for formatKLineItem to
	 * fill.
	 */
	private KLineItem getKLineItem(StockArea area, JSONObject jsonObject, float lastClose) {
		KLineItem kLineItem = new KLineItem();

		switch (area) {
		case AREA_CN: {
			kLineItem.date = jsonObject.getAsString("day");
			Number open = jsonObject.getAsNumber("open");
			if(null != open){
				kLineItem.open =  open.floatValue();
			}
			Number high = jsonObject.getAsNumber("high");
			if(null != high){
				kLineItem.high = high.floatValue();
			}
			Number low = jsonObject.getAsNumber("low");
			if(null != low){
				kLineItem.low = low.floatValue();
			}
			Number close = jsonObject.getAsNumber("close");
			if(null != close){
				kLineItem.close =  close.floatValue();
			}
			Number volume = jsonObject.getAsNumber("volume");
			if(null != volume){
				kLineItem.volume = volume.longValue();
			}
			// Integer division, so a volume of 12345 becomes 123.
			kLineItem.volume /= 100;
		}
			break;
		case AREA_HK: {
			kLineItem.date = jsonObject.getAsString("day");
			Number open = jsonObject.getAsNumber("open");
			if(null != open){
				kLineItem.open =  open.floatValue();
			}
			Number high = jsonObject.getAsNumber("high");
			if(null != high){
				kLineItem.high = high.floatValue();
			}
			Number low = jsonObject.getAsNumber("low");
			if(null != low){
				kLineItem.low = low.floatValue();
			}
			Number close = jsonObject.getAsNumber("close");
			if(null != close){
				kLineItem.close =  close.floatValue();
			}
			Number volume = jsonObject.getAsNumber("volume");
			if(null != volume){
				kLineItem.volume = volume.longValue();
			}
		}
			break;
		case AREA_US: {
			kLineItem.date = jsonObject.getAsString("d");
			String high = jsonObject.getAsString("h");
			if(null != high){
				kLineItem.high = Float.parseFloat(high);
			}
			String open = jsonObject.getAsString("o");
			if(null != open){
				kLineItem.open = Float.parseFloat(open);
			}
			String low = jsonObject.getAsString("l");
			if(null != low){
				kLineItem.low = Float.parseFloat(low);
			}
			String close = jsonObject.getAsString("c");
			if(null != close){
				kLineItem.close = Float.parseFloat(close);
			}
			String volume = jsonObject.getAsString("v");
			if(null != volume){
				kLineItem.volume = Long.parseLong(volume);
			}
		}
			break;
		default:
			break;
		}
		formatKLineItem(lastClose, kLineItem);

		return kLineItem;
	}
	
	/**
	 * Same per-area handling for an existing bar, which is changed in place.
	 */
	private KLineItem getKLineItem(StockArea area, KLineItem kLineItem, float lastClose) {
		switch (area) {
		case AREA_CN:
				kLineItem.volume /= 100;
			break;
		case AREA_HK:
			break;
		case AREA_US:
			break;
		default:
		}
		formatKLineItem(lastClose, kLineItem);

		return kLineItem;
	}

	/**
	 * Fills fields below EPSILON. For example, with open 0, close 10 and lastClose 9.5 on a
	 * non-empty list, open becomes 9.5, high max(9.5, 10) = 10, low 9.5 and close_yesterday 9.5.
	 */
	private void formatKLineItem(float lastClose, KLineItem kLineItem) {
		if (kLineItem.open < DataUtil.EPSILON) {
			if (list.size() > 0) {
				kLineItem.open = lastClose;
			} else {
				kLineItem.open = kLineItem.close;
			}
		}
		if (kLineItem.close < DataUtil.EPSILON) {
			kLineItem.close = kLineItem.open;
		}
		if (kLineItem.high < DataUtil.EPSILON) {
			kLineItem.high = kLineItem.open;
			if (kLineItem.high < kLineItem.close) {
				kLineItem.high = kLineItem.close;
			}
		}
		if (kLineItem.low < DataUtil.EPSILON) {
			kLineItem.low = kLineItem.open;
			if (kLineItem.low > kLineItem.close) {
				kLineItem.low = kLineItem.close;
			}
		}
		if (lastClose < DataUtil.EPSILON) {
			kLineItem.close_yesterday = kLineItem.open;
		} else {
			kLineItem.close_yesterday = lastClose;
		}
	}
	
	/**
	 * Latest bar from the caller; addLastItem rewrites its date and may append this very object.
	 */
	private KLineItem mLastItem; 
	
	/**
	 * Does nothing for an empty list or empty date. The rewritten mLastItem.date stays even when
	 * the bar is not appended, and parse errors return without appending.
	 */
	private void addLastItem(StockArea area) throws ParseException {
		if (TextUtils.isEmpty(mLastItem.date))
			return;
		Date last_Time = null;
		Date list_last_Time = null;
		if (list.size() == 0) {// 第一次
			return;
		}
		KLineItem item = list.get(list.size() - 1);
		try {
			switch (area) {
			case AREA_CN:
			case AREA_HK:
				last_Time = CNFormat.parse(mLastItem.date);
				mLastItem.date = put.format(last_Time);
				list_last_Time = null;
				if (item.date != null) {
					if (item.date.length() == 10) {
						list_last_Time = CNFormat.parse(item.date);
					} else {
						list_last_Time = put.parse(item.date);
					}
				}
				break;
			case AREA_US:
				last_Time = DateFormat.US_EDT.parse(mLastItem.date);
				// The US date carries no year, so the parser's creation year is used.
				last_Time.setYear(date.getYear());
				mLastItem.date = CNFormat.format(last_Time);
				last_Time = CNFormat.parse(mLastItem.date);
				list_last_Time = CNFormat.parse(item.date);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			return;
		}

		if (last_Time != null && list_last_Time != null) {
			if (last_Time.after(list_last_Time)) {

				// The same object is appended, and its close_yesterday is set to the previous
				// bar's close.
				list.add(mLastItem);
				mLastItem.close_yesterday = item.close;
			}
		}
	}

	public List<KLineItem> getList() {
		return list;
	}

	public void setList(List<KLineItem> list) {
		this.list = list;
	}

	/**
	 * An empty date adds nothing; a date that fails conversion is kept as it came, and the bar is
	 * still normalized and appended.
	 */
	public void addItem(StockArea area, KLineItem tmp) {
		// 处理日期
		try {
			if(TextUtils.isEmpty(tmp.date)){
				return;
			}
			switch (area) {
			case AREA_CN:
			case AREA_HK: {
				Date t = CNFormat.parse(tmp.date);
				tmp.date = put.format(t);
				break;
			}
			case AREA_US: {
				Date t = DateFormat.US_EDT.parse(tmp.date);
				t.setYear(date.getYear());
				tmp.date = CNFormat.format(t);
				break;
			}
			default:
				break;
			}

		} catch (Exception e) {
		}
		
		float lastClose = 0f;
		if (list.size() > 0) {
			lastClose = list.get(list.size() - 1).close;
		}
		
		formatKLineItem(lastClose, tmp);

		list.add(tmp);
	}

	// 前后复权 begin
	private void gotKFactor(Double kFactor, Double hisFactor, float latestWeekFactor,
			org.json.JSONObject data, KLineParams.RehabilitationType type) throws ParseException {
		
		// Forward adjustment: close becomes the bar's factor times hisFactor, and open, high and
		// low scale by the same ratio. For example, close 10, factor 4 and hisFactor 0.5 give
		// close 2 and rate 0.2, so open 9 becomes 1.8.
		if (type == KLineParams.RehabilitationType.EBeforeRehabilitation) {
			float lastClose = 0;
			float _hisFactor = hisFactor.floatValue();
			float rate = 0;
			for (int i = 0; i < list.size(); i++) {
				KLineItem item = list.get(i);
				float kf = (float) data
						.optDouble(item.getRehabilitationDate());
				if (Float.isNaN(kf)) {
					// This choice makes close equal to the fallback factor itself.
					kf = latestWeekFactor / _hisFactor;
				}
				float localClose = item.close;
				item.close = kf * _hisFactor;
				// A close of 0 or less reuses the previous bar's rate, which is 0 on the first
				// bar.
				if (localClose > 0) {
					rate = item.close / localClose;
				}
				item.high *= rate;
				item.low *= rate;
				item.open *= rate;
				if (lastClose < DataUtil.EPSILON) {
					item.close_yesterday = item.open;
				} else {
					item.close_yesterday = lastClose;
				}
				lastClose = item.close;
			}
		} else {
			// 后复权
			float lastClose = 0;
			float rate = 0;
			for (int i = 0; i < list.size(); i++) {
				KLineItem item = list.get(i);
				float kfNow = (float) data
						.optDouble(item.getRehabilitationDate());

				if (Float.isNaN(kfNow)) {
					// A first bar without a factor is left unscaled; later ones follow the
					// previous adjusted close by the bar's own close ratio. For example, previous
					// 20, close 11 and close_yesterday 10 give 22.
					if (i > 0) {
						kfNow = list.get(i - 1).close;
						float rate_yesterday = 1f;
						if (item.close_yesterday > 0) {
							rate_yesterday = item.close / item.close_yesterday; // 当天收盘/前天收盘
							kfNow = kfNow * rate_yesterday;
						}
					} else {
						continue;
					}
				}

				float localClose = item.close;
				item.close = kfNow;
				if (localClose > 0) {
					rate = item.close / localClose;
				}
				item.high *= rate;
				item.low *= rate;
				item.open *= rate;

				if (lastClose < DataUtil.EPSILON) {
					item.close_yesterday = item.open;
				} else {
					item.close_yesterday = lastClose;
				}
				lastClose = item.close;
			}
		}

	}

	/**
	 * Formats days into the factor keys read from data, in the default locale.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyy_MM_dd");

	private String dateObj2dateStr(Date date) {
		return dateFormat.format(date);
	}

	// 前后复权 end
}
