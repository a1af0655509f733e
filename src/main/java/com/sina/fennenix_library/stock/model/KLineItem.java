/*
 * Holds one candlestick bar: date, open, high, low, close, volume and the previous close. It can
 * be built from a binary stream, from JSON or by cloning. Year, month and day are parsed from the
 * date string the first time they are needed and then cached for getWeek, getMonth, getYear and
 * getRehabilitationDate. setDate fills both the cache and the date string from a timestamp.
 */
package com.sina.fennenix_library.stock.model;

import com.pelrezo.framework.util.MathConstants;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * K线数据项
 */
public class KLineItem {
	/**
	 * 日期, 格式为: YYYY-mm-dd，如：2009-08-17
	 */
	public String date = null;

	/**
	 * 开盘价(单位：每股)
	 */
	public float open = 0;

	/**
	 * 最大价(单位：每股)
	 */
	public float high = 0;
	
	/**
	 * 最小价(单位：每股)
	 */
	public float low = 0;
	
	/**
	 * 收盘价(单位：每股)
	 */	
	public float close = 0;
	
	/**
	 * 成交量(Note: long 类型)
	 */	
	public long volume = 0;
	
	/**
	 * 昨日收盘价(单位：每股)
	 */	 
	public float close_yesterday = 0;
	
	/**
	 * 均线
	 */
	public float[] ma = null;
	
	/**
	 * 成交量字符串
	 */	
	public String strVolume = null;
	
	/**
	 * 是否下跌: 下跌（true)， 上涨（false）
	 */	
	public boolean isFall = true;
	
	/**
	 * -1 marks the cache as empty; cacluateDate treats any year below 1900 as not yet parsed.
	 */
	private short year = -1;
	private short month= -1;
	private short day = -1;
	
	public KLineItem(){}
	
	/**
	 * The reader expects dayLen two-byte chars, then four floats, then a long, in that order. A
	 * dayLen of zero or less reads nothing and leaves the defaults.
	 */
	public KLineItem(DataInputStream data, int dayLen) throws IOException{
		if (dayLen > 0){
			StringBuffer temp = new StringBuffer(dayLen);
			for(; dayLen > 0; dayLen--)
				temp.append(data.readChar());
			date = temp.toString();
			open = data.readFloat();
			high = data.readFloat();
			low = data.readFloat();
			close = data.readFloat();
			volume = data.readLong();
		}
	}
	
	public KLineItem(JSONObject jsonObj, float close_yesterday){
		if(jsonObj != null){
			date = jsonObj.optString("date");
			open = (float)jsonObj.optDouble("open", 0);
			high = (float)jsonObj.optDouble("high", 0);
			low = (float)jsonObj.optDouble("low", 0);
			close = (float)jsonObj.optDouble("close", 0);
			volume = jsonObj.optLong("volume");
			
			// 昨收无效时以开盘价代替
			if(close_yesterday < MathConstants.EPSILON)
				this.close_yesterday = open;
			else
				this.close_yesterday = close_yesterday;
		}				
	}
	
	/**
	 * The cached year, month and day are copied, but ma, strVolume and isFall are not.
	 */
	@Override
	public KLineItem clone(){
		KLineItem item = new KLineItem();
		item.date = date;
		item.open = open;
		item.high = high;
		item.low = low;
		item.close = close;
		item.volume = volume;
		item.close_yesterday = close_yesterday;
		
		item.year = year;
		item.month = month;
		item.day = day;
		
		return item;
	}
	
	/**
	 * 获取周数(按周累计算法)
	 * @param calendar
	 * @return
	 */
	public int getWeek(Calendar calendar){
		int result = -1;
		if(cacluateDate()){
			// Calendar months count from 0, hence month - 1; the week number follows the settings
			// of the calendar passed in.
			calendar.set(year, month - 1, day);
			
			result = calendar.get(Calendar.WEEK_OF_YEAR);
		}
		
		return result;
	}
	
	/**
	 * 计算年、月、日
	 */
	private Boolean cacluateDate(){
		Boolean result = true;
		// Parsing needs at least 10 characters with digits at positions 0-3, 5-6 and 8-9; other
		// characters there throw NumberFormatException. Once cached, later changes to the public
		// date field are not re-parsed.
		if(year < 1900){
			if(date != null && date.length() >= "YYYY-mm-dd".length()){
				StringBuffer sb = new StringBuffer(date);
				year = Short.parseShort(sb.substring(0, 4));
				month = Short.parseShort(sb.substring(5, 7));
				day = Short.parseShort(sb.substring(8, 10));
			}else{
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * 获取月份 1～12
	 * @return
	 */
	public int getMonth(){
		int result = -1;
		if(cacluateDate())
			result = month;
		
		return result;
	}
	
	/**
	 * 获取年
	 * @return
	 */
	public int getYear(){
		int result = -1;
		if(cacluateDate())
			result = year;
		
		return result;
	}
	
	/**
	 * 获取除权的日期  "_YYYY_mm_dd" 如: _2009_06_17
	 * @return
	 */
	public String getRehabilitationDate(){
		String result = null;
		if(cacluateDate()){
			StringBuilder sb = new StringBuilder("_YYYY_mm_dd".length());
			sb.append('_');
			sb.append(year);
			sb.append('_');
			// Month and day are padded to two digits (6 becomes "06"); the year is not padded.
			if(month < 10)
				sb.append('0');
			sb.append(month);
			sb.append('_');
			if(day < 10)
				sb.append('0');
			sb.append(day);
			result = sb.toString();
		}
		
		return result;
	}
	
	public void setDate(long timeMillis) {		
		// Uses the default time zone; setting the cache here means later getters never need to
		// re-parse date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		
		this.year = (short) calendar.get(Calendar.YEAR);
		this.month = (short) (calendar.get(Calendar.MONTH) + 1);
		this.day = (short) calendar.get(Calendar.DAY_OF_MONTH);
		
		StringBuilder sb = new StringBuilder("YYYY-mm-dd".length());
		sb.append(year);
		sb.append('-');
		if(month < 10)
			sb.append('0');
		sb.append(month);
		sb.append('-');
		if(day < 10)
			sb.append('0');
		sb.append(day);
		
		date = sb.toString();
	}
}
