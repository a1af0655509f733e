/*
 * Holds one K-line bar and derives its calendar fields from the date string. A bar is built from a
 * binary stream, from a JSON object, by clone, or filled through setDate. The year, month and day
 * are parsed from date on the first call to getWeek, getMonth, getYear or getRehabilitationDate,
 * and then cached. setDate and clone fill that cache directly.
 */
package cn.com.galvevio.parser;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

public class KLineItem {

	public String date = null; //日期
	public float open = 0; //开盘价格
	public float high = 0; //最高价格
	public float low = 0; //最低价格
	public float close = 0; //收盘价格
	public long volume = 0; //成交量
	public float close_yesterday = 0; //昨日收盘价格
	public float[] ma = null;
	public String strVolume = null;
	public boolean isFall = true;
	
	/**
	 * Cache of the parsed date; year stays -1 until parsing succeeds and is not refreshed if date
	 * is reassigned later.
	 */
	private short year = -1,month = -1, day = -1;
	
	public KLineItem() {}
	
	/**
	 * Reads length chars, then open, high, low and close as floats and volume as a long, so the
	 * stream must hold them in that order; a length of zero or less reads nothing and leaves the
	 * defaults.
	 */
	public KLineItem(DataInputStream input, int length) throws IOException {
		if (length > 0) {
			StringBuffer sb = new StringBuffer(length);
			while (length > 0) {
				sb.append(input.readChar());
				length--;
			}
			this.date = sb.toString();
			this.open = input.readFloat();
			this.high = input.readFloat();
			this.low = input.readFloat();
			this.close = input.readFloat();
			this.volume = input.readLong();
		}

	}
	
	public KLineItem(JSONObject jo, float close_yesterday) {
		if (jo != null) {
			this.date = jo.optString("date");
			this.open = (float) jo.optDouble("open", 0);
			this.high = (float) jo.optDouble("high", 0);
			this.low = (float) jo.optDouble("low", 0);
			this.close = (float) jo.optDouble("close", 0);
			this.volume = jo.optLong("volume");
			// Any value below EPSILON, including 0, falls back to open.
			if (close_yesterday < DataUtil.EPSILON) {//第一天的数据无法取昨日收盘值,取当日开盘值代替
				this.close_yesterday = this.open;
			} else {
				this.close_yesterday = close_yesterday;
			}
		}
	}
	
	/**
	 * ma, strVolume and isFall are not copied and keep their defaults.
	 */
	public KLineItem clone() {
		KLineItem item  = new KLineItem();
		item.date = this.date;
		item.open = this.open;
		item.high = this.high;
		item.low = this.low;
		item.close = this.close;
		item.volume = this.volume;
		item.close_yesterday = this.close_yesterday;
		
		item.year = this.year;
		item.month = this.month;
		item.day = this.day;
		
		return item;
	}

	/**
	 * 获取日期在一年中的周数
	 */
	public int getWeek(Calendar c) {
		int a = -1;
		if ((cacluateDate())) {
			// Calendar months are zero-based, hence month - 1; the week number follows the
			// first-day-of-week rules of the Calendar passed in.
			c.set(this.year, this.month - 1, this.day);
			a = c.get(Calendar.WEEK_OF_YEAR);
		}
		return a;
	}

	private Boolean cacluateDate() {
		// A year of 1900 or later means the cache is already filled.
		if (this.year >= 1900)
			return Boolean.valueOf(true);
		if ((this.date == null) || (this.date.length() < 10))
			return Boolean.valueOf(false);
		StringBuffer temp = new StringBuffer(this.date);
		// Expects "yyyy-MM-dd" in the first ten characters; non-digits there make parseShort throw
		// NumberFormatException.
		this.year = Short.parseShort(temp.substring(0, 4));
		this.month = Short.parseShort(temp.substring(5, 7));
		this.day = Short.parseShort(temp.substring(8, 10));
		return Boolean.valueOf(true);
	}

	public int getMonth() {
		if (cacluateDate().booleanValue())
			return this.month;
		return -1;
	}

	public int getYear() {
		if (cacluateDate().booleanValue())
			return this.year;
		return -1;
	}
	
	public String getRehabilitationDate() {
		if (cacluateDate().booleanValue()) {
			StringBuilder sb = new StringBuilder(11);
			sb.append('_');
			sb.append(year);
			sb.append('_');
			// Month and day are padded to two digits, giving "_year_MM_DD", with month 3 written
			// as 03.
			if (month < 10)
				sb.append('0');
			sb.append(month);
			sb.append('_');
			if (day < 10)
				sb.append('0');
			sb.append(day);
			return sb.toString();
		}
		return null;
	}
	
	public void setDate(long d) {
		Calendar a = Calendar.getInstance();
		// The fields are taken in the default time zone of this Calendar instance.
		a.setTimeInMillis(d);
		this.year = (short) a.get(Calendar.YEAR);
		this.month = (short) (a.get(Calendar.MONTH) + 1);
		this.day = (short) a.get(Calendar.DAY_OF_MONTH);

		StringBuilder b = new StringBuilder(11);
		b.append(this.year);
		b.append('-');
		if (this.month < 10)
			b.append('0');
		b.append(this.month);
		b.append('-');
		if (this.day < 10)
			b.append('0');
		b.append(this.day);
		this.date = b.toString();
	}
	
}
