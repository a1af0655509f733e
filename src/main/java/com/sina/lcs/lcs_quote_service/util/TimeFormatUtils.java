/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into short labels relative to the device clock: a
 * relative style for timelines and a terse style for news. Each method parses the string into a
 * Calendar, compares it with the current time, and picks a label by whether the moment is in the
 * future, in another year, on another day or within recent hours; "0000-00-00 00:00:00" maps to
 * "--". Null or empty input returns an empty string, and a parse failure only prints a stack trace
 * and also returns the empty string.
 */
package com.sina.lcs.lcs_quote_service.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {

    public static String formatTimeline(String date){
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(!TextUtils.isEmpty(date)){
            try {
                Calendar cal = Calendar.getInstance();
                Calendar now = Calendar.getInstance();

                Date date1 = sdf.parse(date);
                cal.setTime(date1);
                now.setTime(new Date());
                // The sentinel is checked only after parsing, so it yields "--" only when the
                // parse does not throw; otherwise the empty string is returned.
                if(date.equals("0000-00-00 00:00:00")){
                    time = "--";
                }else if(now.before(cal)){//当前时间在指定时间前面
                    time = new SimpleDateFormat("yyyy-MM-dd").format(date1);
                }else{ //当前时间在指定时间后面
                    // The year is compared before the day, so a timestamp from Dec 31 seen on Jan
                    // 1 gets the full date rather than 昨天.
                    if(cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)){
                        int c = cal.get(Calendar.DAY_OF_YEAR);
                        int n = now.get(Calendar.DAY_OF_YEAR);
                        if(c != n){
                            // A day-of-year difference of exactly 1 gives 昨天 with HH:mm; a larger
                            // difference gives MM-dd HH:mm.
                            if((n - c ) == 1){
                                time = "昨天 " + new SimpleDateFormat("HH:mm").format(date1);
                            }else {
                                time = new SimpleDateFormat("MM-dd HH:mm").format(date1);
                            }
                        }else{
                            int c_h = cal.get(Calendar.HOUR_OF_DAY);
                            int n_h = now.get(Calendar.HOUR_OF_DAY);
                            // Within the same clock hour the label counts minutes, and a zero
                            // difference is shown as 1分钟前.
                            if((n_h - c_h) == 0){
                                int c_m = cal.get(Calendar.MINUTE);
                                int n_m = now.get(Calendar.MINUTE);
                                if((n_m - c_m) <= 0){
                                    time = "1分钟前";
                                }else{
                                    time = (n_m - c_m) + "分钟前";
                                }
                            }else{
                                if((n_h - c_h) == 1){
                                    int c_m = cal.get(Calendar.MINUTE);
                                    int n_m = now.get(Calendar.MINUTE);
                                    // One clock hour apart but under 60 real minutes, the label
                                    // counts minutes across the hour: 10:50 to 11:05 gives 60 - 50
                                    // + 5 = 15分钟前, while 10:20 to 11:30 gives 1小时前.
                                    if((n_m - c_m) >= 0){
                                        time = (n_h - c_h) + "小时前";
                                    }else {
                                        time = (60 - c_m + n_m) + "分钟前";
                                    }
                                }else{
                                    // For two or more clock hours only the hour difference is used
                                    // and the minutes are ignored.
                                    time = (n_h - c_h) + "小时前";
                                }
                            }
                        }
                    }else {
                        time =  new SimpleDateFormat("yyyy-MM-dd").format(date1);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static String formatSimpleTimeNews(String time){
        String date = "";
        if(!TextUtils.isEmpty(time)){
            // Here the sentinel is checked before parsing.
            if(time.equals("0000-00-00 00:00:00")){
                date = "--";
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Calendar cal = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();

                    Date date1 = sdf.parse(time);
                    cal.setTime(date1);
                    now.setTime(new Date());
                    if(now.before(cal)) {  //当前时间在指定时间前面，直接显示日期 yyyy-MM-dd
                        // Labels are cut from the input by character position, so the input must
                        // match the pattern's layout exactly; positions 0 to 10 hold yyyy-MM-dd.
                        date = time.substring(0,10);
                    }else{ //当前时间在指定时间后面
                        //不跨年
                        if((now.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) == 0){
                            //不跨天，显示时间 HH:mm
                            if((now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR)) == 0){
                                // Positions 11 to 16 hold HH:mm, which is shown for the same day.
                                date = time.substring(11, 16);
                            }else{ //不跨年显示日期 MM-dd
                                // Positions 5 to 10 hold MM-dd, which is shown for earlier days of
                                // the same year.
                                date = time.substring(5, 10);
                            }
                        }else{ //跨年，直接显示日期 yyyy-MM-dd
                            date = time.substring(0,10);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return date;
    }

}
