/*
 * Rolls daily K-line bars up into weekly or monthly bars, and formats compact date strings. Both
 * roll-ups walk the input in order. A new bar starts whenever an item's week or month number
 * differs from the previous item's; otherwise the item is merged into the current bar. A second
 * pass then sets each bar's close_yesterday from the prior bar's close. The returned bars are new
 * objects, so the input items are left unchanged.
 */
package cn.com.galvevio.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataUtil {

	static public SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
	static public SimpleDateFormat dateFormat_US = new SimpleDateFormat( "yyyy-MM-dd" );
	/**
	 * Floats at or below this are treated as zero, as in the price check in DecryptMinLine and the
	 * close_yesterday fallback in KLineItem.
	 */
	static public float EPSILON = 1.0E-7F;
	
	//获取周K线数据
	public static List<KLineItem> getWeekList(List<KLineItem> list) throws ParseException {
		return getWeekList(list, dateFormat);
	}
	
	//获取月K线数据
	public static List<KLineItem> getMonthList(List<KLineItem> list) throws ParseException {
		return getMonthList(list, dateFormat);
	}
	
	//获取周K线数据
	public static List<KLineItem> getWeekList(final List<KLineItem> list, SimpleDateFormat format) throws ParseException {
		List<KLineItem> listReturn = new ArrayList<KLineItem>(156);
		if( format == null || list == null || list.size() <= 0 ) {
			return listReturn;
		}
		
		KLineItem obj = null;
		KLineItem temp = null;
		// Each item is compared only with the week of the item before it, so the input must
		// already be in date order for each week to form one bar.
		int week = -1;
		int temp2 = -1;
		int iCount = list.size();
		Calendar c = Calendar.getInstance();
		for( int i = 0; i < iCount; i ++ ) {
			temp = list.get( i );
			temp2 = temp.getWeek(c);
			if( week != temp2 ) {
				week = temp2;
				obj = new KLineItem();
				obj.date = temp.date;
				obj.open = temp.open;
				obj.high = temp.high;
				obj.low = temp.low;
				obj.close = temp.close;
				obj.volume = temp.volume;
				listReturn.add( obj );
			} else {
				// Merging keeps the first item's open, takes the latest date and close, widens
				// high and low, and sums volume; closes of 10, 11 and 12 give a weekly close of
				// 12.
				obj.date = temp.date;
				obj.close = temp.close;
				if( temp.high > obj.high ) {
					obj.high = temp.high;
				}
				if( temp.low < obj.low ) {
					obj.low = temp.low;
				}
				obj.volume += temp.volume;
			}
		}
		
		int size = listReturn.size();
		if( size > 0 ) {
			// The first bar has no predecessor, so its own open stands in for the prior close, as
			// the KLineItem JSON constructor also does.
			listReturn.get(0).close_yesterday = listReturn.get(0).open;
		}
		for( int j = 1; j < size; j ++ ) {
			listReturn.get(j).close_yesterday = listReturn.get( j - 1).close;
		}
		
		return listReturn;
	}
	
	//获取月K线数据
	public static List<KLineItem> getMonthList(final List<KLineItem> list, SimpleDateFormat format) throws ParseException {
		List<KLineItem> listReturn = new ArrayList<KLineItem>(36);
		int iCount = 0;
		if( format == null || list == null || list.size() <= 0 ) {
			return listReturn;
		}
		
		KLineItem obj = null;
		KLineItem temp = null;
		int month = -1;
		int temp2 = -1;
		iCount = list.size();
		for (int i = 0; i < iCount; i ++) {
			temp = list.get( i );
			// The month number alone is the grouping key, and only a change from the previous item
			// starts a new bar.
			temp2 = temp.getMonth();
			if( month != temp2 ) {
				month = temp2;
				obj = new KLineItem();
				obj.date = temp.date;
				obj.open = temp.open;
				obj.high = temp.high;
				obj.low = temp.low;
				obj.close = temp.close;
				obj.volume = temp.volume;
				listReturn.add( obj );
			} else {
				obj.date = temp.date;
				obj.close = temp.close;
				if( temp.high > obj.high ) {
					obj.high = temp.high;
				}
				if( temp.low < obj.low ) {
					obj.low = temp.low;
				}
				obj.volume += temp.volume;
			}
		}
		
		int size = listReturn.size();
		if( size > 0 ) {
			listReturn.get(0).close_yesterday = listReturn.get(0).open;
		}
		for( int j = 1; j < size; j ++ ) {
			listReturn.get(j).close_yesterday = listReturn.get( j - 1).close;
		}
		
		return listReturn;
	}
	
	public static String getDisplayDate(String date) {
		// Only strings of exactly 8 characters are reformatted; any other string, and null, come
		// back unchanged.
		if (date != null && date.length() == 8) {
			StringBuffer sb = new StringBuffer(date);
			// Inserting at 6 before 4 keeps the second index valid: "12345678" becomes
			// "123456/78", then "1234/56/78".
			sb.insert(6, '/');
			sb.insert(4, '/');
			date = sb.toString();
		}
		return date;
	}

}
