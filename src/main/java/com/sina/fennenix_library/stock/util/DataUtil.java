/*
 * Converts daily K-line items into weekly or monthly bars and formats dates, times, percentages
 * and numbers for display. The two aggregation methods walk the daily list once, start a new bar
 * whenever the period value differs from the previous item's, fold each later item of the same run
 * into that bar, and then link each bar's previous close to the bar before it. The formatting
 * helpers use the static SimpleDateFormat fields declared below. When input is missing or cannot
 * be parsed they return a fixed text such as "--", "未知时间" or an empty string. A masked card-number
 * check treats '*' in either string as matching any character.
 */
package com.sina.fennenix_library.stock.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.sina.fennenix_library.stock.model.KLineItem;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * K线数据转换
 */
public class DataUtil {
	/**
	 * Shared pattern instances used by the methods below; dateFormat is the pattern the
	 * one-argument week and month overloads pass on.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static SimpleDateFormat sourceDataFromat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat dateFormat_US = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateFormater=new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat dateFormatMMDD_HHMM=new SimpleDateFormat("MM月dd日 HH:mm");
	public static float EPSILON = 0.0000001f;

	/**
	 * 将每天的数据转换为周分类
	 * @param days 日数据
	 * @return
	 * @throws ParseException 
	 */
	public static List<KLineItem> getWeekList(List<KLineItem> days) throws ParseException{
		// Passes dateFormat, so callers without a format of their own still get past the non-null
		// format check in the two-argument version.
		return getWeekList(days,dateFormat);
	}
	
	/**
	 * 将每天的数据转换为月分类
	 * @param months 日数据
	 * @return
	 * @throws ParseException 
	 */
	public static List<KLineItem> getMonthList(List<KLineItem> months) throws ParseException {
		return getMonthList(months, dateFormat);
	}

	/**
	 * 日数据转成周数据
	 * 
	 * @param days
	 * @param format
	 * @return
	 * @throws ParseException
	 */
	public static List<KLineItem> getWeekList(List<KLineItem> days,
			SimpleDateFormat format) throws ParseException {
		// 一年有52周 有可能一年有53周
		List<KLineItem> weeks = new ArrayList<KLineItem>(52 * 3);
		// When format or days is null, or days is empty, an empty list is returned rather than
		// null.
		if (format != null && days != null && days.size() > 0) {
			// Starting at -1 makes the first day open a bar, so weekItem is already set by the
			// time the else branch first uses it.
			int last_week = -1;
			// 获取日历中的一天
			Calendar calendar = Calendar.getInstance();
			KLineItem weekItem = null;
			for (KLineItem day : days) {
				int week = day.getWeek(calendar);
				// Only the previous day's value is compared, so the list must be in date order: if
				// a week value comes back after a different week, it opens a second bar.
				if (last_week != week) {
					// 新的一周
					weekItem = new KLineItem();
					weekItem.date = day.date;
					weekItem.open = day.open;
					weekItem.high = day.high;
					weekItem.low = day.low;
					weekItem.close = day.close;
					weekItem.volume = day.volume;

					weeks.add(weekItem);
				} else {
					// 周连续上一条数据 归入当前数据里
					weekItem.date = day.date;
					// A merged bar keeps the first day's open, takes the latest day's date and
					// close, widens high and low, and sums volume; for example, days with highs
					// 10, 12 and 11 give a bar high of 12.
					weekItem.close = day.close;
					if (day.high > weekItem.high) {
						weekItem.high = day.high;
					}
					if (day.low < weekItem.low) {
						weekItem.low = day.low;
					}
					// 累加成交量
					weekItem.volume += day.volume;
				}
				last_week = week;
			}
			// 设置昨收
			int size = weeks.size();
			// The first bar has no earlier bar, so its previous close is set to its own open.
			if (size > 0) {
				weeks.get(0).close_yesterday = weeks.get(0).open;
			}
			for (int i = 1; i < size; i++) {
				// Each later bar's previous close is the close of the bar just before it.
				weeks.get(i).close_yesterday = weeks.get(i - 1).close;
			}
		}
		return weeks;
	}

	/**
	 * 日数据转成月数据
	 * 
	 * @param days
	 * @param format
	 * @return
	 * @throws ParseException
	 */
	public static List<KLineItem> getMonthList(List<KLineItem> days,
			SimpleDateFormat format) throws ParseException {
		List<KLineItem> months = new ArrayList<KLineItem>(12 * 3);
		// This follows the same run-merging and previous-close steps as the weekly version, but
		// keys on day.getMonth(), which takes no Calendar.
		if (format != null && days != null && days.size() > 0) {
			int last_month = -1;
			KLineItem monthItem = null;
			for (KLineItem day : days) {
				int month = day.getMonth();
				if (last_month != month) {
					// 新的一月
					monthItem = new KLineItem();
					monthItem.date = day.date;
					monthItem.open = day.open;
					monthItem.high = day.high;
					monthItem.low = day.low;
					monthItem.close = day.close;
					// 成交量
					monthItem.volume = day.volume;

					months.add(monthItem);
				} else {
					// 月连续上一条数据 归入当前数据里
					monthItem.date = day.date;
					monthItem.close = day.close;
					if (day.high > monthItem.high) {
						monthItem.high = day.high;
					}
					if (day.low < monthItem.low) {
						monthItem.low = day.low;
					}
					// 累加成交量
					monthItem.volume += day.volume;
				}
				last_month = month;
			}
			// 设置昨收
			int size = months.size();
			if (size > 0) {
				months.get(0).close_yesterday = months.get(0).open;
			}
			for (int i = 1; i < size; i++) {
				months.get(i).close_yesterday = months.get(i - 1).close;
			}
		}
		return months;
	}
	
	/**
	 * 格式化日K线的十字架的日期显示
	 * @param date 例如：“20150617”
	 * @return 例如"2015/06/17"
	 */
	public static String getDisplayDate(String date){
		if(date != null && date.length() == 8){
			StringBuffer sb = new StringBuffer(date);
			// The insert at 6 runs first so that index 4 still points at the same character:
			// "20150617" becomes "201506/17" and then "2015/06/17".
			sb.insert(6, '/');
			sb.insert(4, '/');
			date = sb.toString();
		}
		return date;
	}

    public static  String formatLiveTime(String time){
        String finallDate="--";
        try {
            if(!TextUtils.isEmpty(time)){
                // Input carries a date with a time of day, or only a date. Null, empty or unparseable input gives "--".
                Date date = sourceDataFromat.parse(time, new ParsePosition(0));
                // Parsing with a ParsePosition returns null instead of throwing, which lets the
                // date-only pattern be tried next; that second parse throws on failure, and the
                // catch handles it.
                if (date == null) date = dateFormat_US.parse(time);
                // For example, "2015-06-17 09:30:00" gives "06月17日 09:30" and "2015-06-17" gives
                // "06月17日 00:00".
                finallDate=dateFormatMMDD_HHMM.format(date);
            }
        }catch (Exception e){
            finallDate="--";
        }

        return finallDate;
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time into a relative label by comparing it field by field with
     * the current clock; null or unparseable input keeps "未知时间".
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMsgTime(String time){
        String finallDate="未知时间";
        if(null != time){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                 Date messageDate = sdf.parse(time);
                 Date today = new Date();
                 Calendar c = Calendar.getInstance();
                 Calendar d = Calendar.getInstance();
                 c.setTime(messageDate);
                 d.setTime(today);
                 //年份相同
                 if(c.get(Calendar.YEAR)==d.get(Calendar.YEAR)){
                     //哪一天 相同
                     if(c.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR)){
                          // 哪一小时 相同
                          if(c.get(Calendar.HOUR_OF_DAY) == d.get(Calendar.HOUR_OF_DAY))
                          {
                             //哪一分钟 相同
                             if(c.get(Calendar.MINUTE) == d.get(Calendar.MINUTE))
                             {
                                 // Same year, day, hour and minute as now.
                                 return "刚刚";
                             }else{
                                 // For example, a message at 10:05 read at 10:12 gives "7分钟之前".
                                 int minuts = d.get(Calendar.MINUTE) - c.get(Calendar.MINUTE);
                                 if(minuts<0){
                                     // The difference is negative when the message minute is later
                                     // than now within the same hour, and that case is also shown
                                     // as "刚刚".
                                     return "刚刚";
                                 }
                                 return minuts+ "分钟之前";
                             }

                          }else{
                              // Same day but a different hour shows only the clock time.
                              sdf = new SimpleDateFormat("HH:mm");
                              finallDate = sdf.format(messageDate);
                          }
                     }else{

                    	// A day-of-year difference of exactly 1 within the same year gives "昨天"
                    	// plus the time; any other day in the same year gives "MM-dd HH:mm".
                    	if(d.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR) == 1)
                    		finallDate = "昨天" + new SimpleDateFormat("HH:mm").format(messageDate);
                    	else
                        	finallDate=new SimpleDateFormat("MM-dd HH:mm").format(messageDate);
            
                     }
                 }else{
                     // A different year shows only the date, so Dec 31 read on Jan 1 ends up here
                     // rather than under "昨天".
                     sdf = new SimpleDateFormat("yyyy-MM-dd");
                     finallDate = sdf.format(messageDate);
                 }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return finallDate;
    }
	/**
	 * 股票的涨跌幅保持2位小数
	 *
	 * @param liveChg
	 * @return
	 */
	public static  String formatStock(float liveChg) {
		String b="--";
		try {
			// The fraction is scaled to a percentage, so 0.0123f gives "1.23%".
			b = String.format("%.2f", liveChg * 100) + "%";
		}catch (Exception e){

		}
		return b;
	}

	public static String formatDataYMD(String timer){
		String finalTime="";
		try {
			// For example, "2015-06-17" gives "2015.06.17"; any exception, including one from a
			// null input, leaves the empty string.
			Date date=dateFormat_US.parse(timer);
			finalTime=dateFormater.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalTime;
	}

	// String转double
	public static double string2double(String value) {
		try {
			// Null or non-numeric text gives 0.0 instead of an exception, because Throwable is
			// caught.
			return Double.valueOf(value);
		} catch (Throwable ignore) {
			return 0.0d;
		}
	}

	// String转integer
	public static int string2int(String value) {
		try {
			// Null, non-numeric or decimal text such as "12.5" gives 0.
			return Integer.valueOf(value);
		} catch (Throwable ignore) {
			return 0;
		}
	}

	/**
	 * 检测银行卡号是否相同
	 *
	 * @param bankCard1
	 * @param bankCard2
	 * @return
	 */
	public static boolean checkBankCardIsEqual(String bankCard1, String bankCard2) {
		// Empty or null input never matches, even when both are empty.
		if (TextUtils.isEmpty(bankCard1) || TextUtils.isEmpty(bankCard2)) {
			return false;
		}
		int length1 = bankCard1.length();
		int length2 = bankCard2.length();
		if (length1 != length2) {
			return false;
		}
		for (int i = 0; i < length1; i++) {
			char ch1 = bankCard1.charAt(i);
			char ch2 = bankCard2.charAt(i);
			// A '*' at a position on either side matches any character, so "62**34" equals
			// "621234" but not "62**35".
			if (ch1 != '*' && ch2 != '*' && ch1 != ch2) {
				return false;
			}
		}
		return true;
	}
}
