/*
 * Static helpers that format decimal strings as percentages, compare two values, and produce
 * week-boundary and reformatted date strings. There is no shared state: each call builds its own
 * Calendar and SimpleDateFormat.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class NumberUtils {

    /**
     * Empty input gives "0.00%". Input with no dot gets ".00%" appended without scaling, so "5"
     * gives "5.00%" while "5.0" gives "500.00%". Otherwise the value is multiplied by 100 and
     * truncated, not rounded, to two decimals: "0.12345" becomes 12.345, which gives "12.34%".
     */
    public static  String string2TwoPercnt(String number){
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(number)) {
            return "0.00%";
        }
        if (!number.contains(".")) {
            number += ".00";
            number += "%";
            return number;
        }

        Double doubleNum = new BigDecimal(number.trim()).movePointRight(2).doubleValue();
        String str = String.valueOf(doubleNum);
        String[] arr = str.split("\\.");
        builder.append(arr[0]);
        builder.append(".");
        if (arr[1] == null) {
            builder.append("00%");
            str = builder.toString();
        } else {
            char[] ch = arr[1].toCharArray();
            // A single fractional digit is padded with a 0, so "0.5" gives "50.00%".
            if (ch.length < 2) {
                builder.append(ch[0]);
                builder.append("0%");
                str = builder.toString();
            } else {
                // Digits past the second are dropped.
                builder.append(ch[0]);
                builder.append(ch[1]);
                builder.append("%");
                str = builder.toString();
            }
        }

        return str;
    }

    /**
     * Returns the absolute difference divided by the first value. The two multiplications by 100
     * cancel out: "1" and "1.5" give 100 and 150, a difference of 50, and a result of "0.5". The
     * result is the raw double text. A zero first value gives "0.00", and a non-numeric input
     * throws NumberFormatException.
     */
    public static  String upDownPercent(String number1,String number2){
        String number="";
        if(TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2)){
            number="0.00";
        }else {

            Double change2twodouble = Double.valueOf(number1);
            change2twodouble=change2twodouble*100;
            Double change2twodouble2 = Double.valueOf(number2);
            change2twodouble2=change2twodouble2*100;
            Double valu_change = Math.abs(change2twodouble2 - change2twodouble);
            number = change2twodouble == 0 ? "0.00" : String.valueOf(valu_change/change2twodouble);
        }
        return number;
    }

    /**
     * Monday of the current Monday-first week, formatted "yyyy.MM.dd"; the time fields set here do
     * not appear in the output.
     */
    public static String getWeekStart(){
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);

        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);

        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        SimpleDateFormat format = new SimpleDateFormat( "yyyy.MM.dd" );

        String t3 = format.format((Date)c.getTime().clone());

        return t3;
    }

    /**
     * Sunday closing the Monday-first week; on a Wednesday this is four days ahead.
     */
    public static String getWeekEnd(){
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);

        c.set(Calendar.HOUR_OF_DAY,23);
        c.set(Calendar.MINUTE,59);
        c.set(Calendar.SECOND,59);

        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        SimpleDateFormat format = new SimpleDateFormat( "yyyy.MM.dd" );

        String t3 = format.format((Date)c.getTime().clone());

        return t3;
    }

    /**
     * Converts "yyyy-MM-dd" text to "yyyy.MM.dd"; on a ParseException the input is returned
     * unchanged.
     */
    public static String getDate(String time){
        SimpleDateFormat format1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new java.text.SimpleDateFormat("yyyy.MM.dd");
        String times=time;
        try {
            times = format2.format(format1.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
}
