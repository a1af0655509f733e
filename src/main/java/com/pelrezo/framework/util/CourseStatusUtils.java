/*
 * Classifies a course against its start and end times, either from three timestamp strings into a
 * text label or from the device clock into a numeric code. Both methods parse with the pattern
 * "yyyy-MM-dd HH:mm:ss" and share no state.
 */
package com.pelrezo.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CourseStatusUtils {
    //是否开课的状态
    public static String getCourseStatus(String nowTime, String startTime, String endTime) {
        // This value is returned unchanged when any argument is empty or a parse fails, so callers
        // get "" rather than null.
        String status = "";
        if (TextUtils.isEmpty(nowTime) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return status;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date up_time = format.parse(nowTime);
            Date start_time = format.parse(startTime);
            Date end_time = format.parse(endTime);
            // The comparisons are strict, so a now equal to the start or the end matches none of
            // the first three tests and gets "--". For example, now 10:00 with start 10:00 takes
            // the "--" branch.
            if (up_time.getTime() > start_time.getTime() && up_time.getTime() < end_time.getTime()) {
                status = "开课中";
            } else if (up_time.getTime() < start_time.getTime()) {
                status = "预售中";
            } else if (up_time.getTime() > end_time.getTime()) {
                status = "已结课";
            } else {
                status = "--";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    public static int getStatusCode(String startTime, String endTime) {
        // Stays -1 when a string fails to parse. 0 means before the start, 2 means after the end,
        // and 1 covers everything between, including a time exactly on either bound, since before
        // and after are strict.
        int code = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date curTime = new Date(System.currentTimeMillis());
            Date end_time = simpleDateFormat.parse(endTime);
            Date start_time = simpleDateFormat.parse(startTime);
            if (curTime.before(start_time)) {
                code = 0;
            } else if (curTime.after(end_time)) {
                code = 2;
            } else {
                code = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return code;
    }

}
