/*
 * Converts date-time strings and epoch milliseconds between fixed text patterns, and builds
 * Chinese relative-time labels such as seconds, minutes or hours ago, yesterday, today or a
 * live-stream duration. Every method is static and shares the pattern formatters declared at the
 * top, so parsing and output follow whatever state those instances hold. Three of the methods set
 * the time zone on the shared chineseMonthDayTimeFormat and one sets it on timeFormat, and that
 * zone stays in place for every later user of the same instance. Parse failures are printed and
 * turned into a fallback value instead of being thrown, except in daysBetween, which declares
 * ParseException.
 */
package com.pelrezo.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * <b>功能描述：</b>时间日期的相关操作工具类 <br>
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Shared formatters created once with the default locale and time zone, and lenient, as
     * SimpleDateFormat is by default. Parsing therefore accepts single-digit fields and rolls over
     * out-of-range values, and parse(String) stops at the end of the pattern and ignores trailing
     * text.
     */
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat shortDateSecondFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");
    public static final SimpleDateFormat chineseMonthDayMinuteFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    public static final SimpleDateFormat chineseFullMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");


    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string and drops the year only when the date falls in the
     * current year or later. For example, "2019-05-01 08:30:00" read during 2020 gives
     * "2019年05月01日 08:30", and a date from the current year gives "05月01日 08:30". Empty or
     * unparseable input gives "".
     */
    public static String formatSmartDate(String fullDateTime) {
        String output = "";
        if (TextUtils.isEmpty(fullDateTime)) {
            return output;
        }
        try {
            Date date = fullDateTimeFormat.parse(fullDateTime);
            Calendar tempDate = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            tempDate.setTime(date);
            if (tempDate.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
                output = chineseFullMinuteFormat.format(date);
            } else {
                output = chineseMonthDayMinuteFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Returns 0 both for empty input and for text that fails to parse, so callers cannot tell
     * these cases apart from the epoch itself.
     */
    public static long parseToMillis(String dateString) {
        long timeMillis = 0;
        if (TextUtils.isEmpty(dateString)) {
            return timeMillis;
        }
        try {
            timeMillis = fullDateTimeFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * Drops the year and keeps the seconds, so "2020-03-01 09:05:07" becomes "03-01 09:05:07".
     * Returns "" on empty or bad input.
     */
    public static String formatMonthDayTimeSeconds(String formateDateTime) {
        String output = "";
        if (TextUtils.isEmpty(formateDateTime)) {
            return output;
        }
        try {
            Date date = fullDateTimeFormat.parse(formateDateTime);
            output = shortDateSecondFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * A timestamp of exactly 0 is read as "now" rather than as the epoch, so the result is always
     * a real date-time string.
     */
    public static String formatTimestamp(long timestamp) {
        if (timestamp == 0) {
            return fullDateTimeFormat.format(new Date());
        }
        Date time = new Date(timestamp);
        return fullDateTimeFormat.format(time);
    }

    public static String formatFullDateTime(Date date) {
        if (date == null) {
            return "";
        }
        return fullDateTimeFormat.format(date);
    }

    /**
     * Like formatTimestamp but without seconds, and 0 again stands for the current time.
     */
    public static String formatDateMinute(long timestamp) {
        if (timestamp == 0) {
            return dateMinuteFormat.format(new Date());
        }

        Date time = new Date(timestamp);
        return dateMinuteFormat.format(time);
    }

    /**
     * Because the zone is UTC, the value formats as a clock reading from midnight and can serve as
     * a duration display. For example, 3,725,000 ms gives "01:02:05". Spans of a day or more wrap
     * around, and 0 returns "".
     */
    public static String formatTimeOfDayGmt(long time) {
        if (time == 0) {
            return "";
        }
        // 按GMT时区格式化
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // format(Object) accepts the long as a Number of epoch milliseconds, and the GMT zone set
        // just above remains on timeFormat after this call.
        return timeFormat.format(time);
    }

    /**
     * Expects "yyyy-MM-dd HH:mm". A full string with seconds also parses, because the trailing
     * ":ss" is ignored, so "2020-03-01 09:30:15" gives "09:30".
     */
    public static String formatHourMinute(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        String output = "";
        try {
            Date date = dateMinuteFormat.parse(dateTime);
            output = hourMinuteFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Null input gives "" rather than an exception.
     */
    public static String formatHourMinuteOf(Date date) {
        if (date == null) {
            return "";
        }
        return hourMinuteFormat.format(date);
    }

    /**
     * Parses and reformats in the same pattern, so lenient input comes back canonical. For
     * example, "2020-3-5" gives "2020-03-05", "2020-02-30" rolls to "2020-03-01", and any time
     * part is dropped.
     */
    public static String normalizeDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String output = "";
        try {
            Date oldDate = dateFormat.parse(date);
            output = dateFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Full date-time in, "MM月dd日 HH:mm" out. Returns "" on empty or bad input.
     */
    public static String formatShortMonthDayMinute(String formateDateTime) {
        if (TextUtils.isEmpty(formateDateTime)) {
            return "";
        }
        String output = "";
        try {
            Date data = fullDateTimeFormat.parse(formateDateTime);
            output = chineseMonthDayMinuteFormat.format(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String formatChineseMonthDayMinute(Date date) {
        if (date == null) {
            return "";
        }

        return chineseMonthDayMinuteFormat.format(date);
    }

    /**
     * Computes the gap from begin to end in whole hours and whole minutes, truncating leftover
     * seconds. An unparseable end falls into the catch and returns "".
     */
    public static String formatLiveDuration(String formateDateTime, String endTime) {
        if (TextUtils.isEmpty(formateDateTime)) {
            return "";
        }
        String output = "";
        // A local formatter is used here instead of the shared fullDateTimeFormat, though it has
        // the same pattern.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date begin = dfs.parse(formateDateTime);
            Date end = dfs.parse(endTime);
            long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数

            // Example: a gap of 7,530 s gives 2 hours and (7530 % 3600) / 60 = 5 minutes, which
            // reads "已直播2小时5分". A 45-minute gap reads "已直播45分钟".
            long hours = between / 1000 / 3600;
            long mins = between / 1000 % 3600 / 60;
            if(hours>0){
                output = "已直播" + hours + "小时" + mins + "分";
            }else{
                output = "已直播" + mins + "分钟";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }


    /**
     * 格式化yyyy-MM-dd成yyyy.MM.dd
     */
    public static String formatDotDate(String date) {
        // Only the first "yyyy-MM-dd" portion of the input is used. Empty or unparseable text
        // gives "".
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String output = "";
        try {
            Date oldDate = dateFormat.parse(date);
            output = dotDateFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Unlike the sibling formatters, this returns null rather than "" for empty or unparseable
     * input.
     */
    public static String formatShortDateTime(String formateDateTime) {
        if (TextUtils.isEmpty(formateDateTime)) {
            return null;
        }
        String output = null;

        try {
            Date data = fullDateTimeFormat.parse(formateDateTime);
            output = shortDateTimeFormat.format(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * The label depends on how far the parsed time lies before the current time. Same day gives
     * seconds, minutes or hours ago. The previous day-of-year in the same year gives "昨天". An
     * earlier day that year gives "MM-dd". A future time or another year gives "yyyy-MM-dd", so
     * Dec 31 seen on Jan 1 shows a full date. The Context argument plays no part in the result.
     */
    public static String formatRelativeTime(Context mContext, String createTime) {
        if (!TextUtils.isEmpty(createTime)) {
            String str = null;
            try {
                Calendar strDate = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                Date date = fullDateTimeFormat.parse(createTime);
                strDate.setTime(date);
                now.setTime(new Date());
                // The all-zero placeholder is checked only after parsing, so it matters only when
                // the lenient parse accepted it, and in that case it yields "".
                if (createTime.equals("0000-00-00 00:00:00")) {
                    return "";
                }
                if (now.before(strDate)) {
                    return dateFormat.format(date);
                }
                if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                        // The gap is built from separate hour, minute and second field
                        // differences. Negative minute or second parts act as borrows that are
                        // corrected below.
                        int hourSpace = now.get(Calendar.HOUR_OF_DAY)
                                - strDate.get(Calendar.HOUR_OF_DAY);
                        int minuSpace = now.get(Calendar.MINUTE)
                                - strDate.get(Calendar.MINUTE);
                        int secSpace = now.get(Calendar.SECOND)
                                - strDate.get(Calendar.SECOND);
                        // True exactly when the real gap is under one hour. Either the hour fields
                        // match, or they differ by one and the minute (or, when minutes match, the
                        // second) difference is negative. Example: 09:50:40 to 10:20:10 has
                        // hourSpace 1 and minuSpace -30, so it enters.
                        if (hourSpace == 0
                                || (hourSpace == 1 && minuSpace == 0 && secSpace < 0)
                                || (hourSpace == 1 && minuSpace < 0)) {
                            // Under one minute shows seconds, and a negative second difference
                            // borrows a minute. Example: 10:00:50 to 10:01:20 gives minuSpace 1
                            // and secSpace -30, which reads "30秒前".
                            if (hourSpace == 0
                                    && (minuSpace == 0 || minuSpace == 1 && secSpace < 0)) {
                                str = (secSpace < 0 ? 60 + secSpace : secSpace)
                                        + "秒前";
                            } else {
                                // Borrow fix-up. A non-positive minute gap wraps by 60, and a
                                // negative second gap removes one more minute. Example: 09:50:40
                                // to 10:20:10 gives -30, then -31, then 29, so "29分钟前". Likewise
                                // 10:05:30 to 10:50:10 gives 45 - 1 = 44.
                                if (minuSpace <= 0) {
                                    if (secSpace < 0)
                                        minuSpace--;
                                    minuSpace += 60;
                                } else if (secSpace < 0)
                                    minuSpace--;
                                str = minuSpace + "分钟前";
                            }
                        } else {
                            // A negative minute difference means the last hour is not complete.
                            // Example: 08:40 to 11:10 gives hourSpace 3 and reads "2小时前".
                            str = (minuSpace < 0 ? hourSpace - 1 : hourSpace)
                                    + "小时前";
                        }
                    } else if (now.get(Calendar.DAY_OF_YEAR)
                            - strDate.get(Calendar.DAY_OF_YEAR) == 1) {
                        str = "昨天";
                    } else {
                        str = monthDayFormat.format(date);
                    }
                    return str;
                } else {
                    return dateFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Uses the same seconds, minutes and hours logic as formatRelativeTime. It differs in that the
     * previous day shows "昨天 HH:mm" and older days in the same year show "MM-dd HH:mm".
     */
    public static String formatRelativeTimeWithYesterday(String createTime) {
        if (!TextUtils.isEmpty(createTime)) {
            String str = null;
            try {
                Calendar strDate = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                Date date = fullDateTimeFormat.parse(createTime);
                strDate.setTime(date);
                now.setTime(new Date());
                if (createTime.equals("0000-00-00 00:00:00")) {
                    return "";
                }
                if (now.before(strDate)) {
                    return dateFormat.format(date);
                }
                if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                        int hourSpace = now.get(Calendar.HOUR_OF_DAY)
                                - strDate.get(Calendar.HOUR_OF_DAY);
                        int minuSpace = now.get(Calendar.MINUTE)
                                - strDate.get(Calendar.MINUTE);
                        int secSpace = now.get(Calendar.SECOND)
                                - strDate.get(Calendar.SECOND);
                        if (hourSpace == 0
                                || (hourSpace == 1 && minuSpace == 0 && secSpace < 0)
                                || (hourSpace == 1 && minuSpace < 0)) {
                            if (hourSpace == 0
                                    && (minuSpace == 0 || minuSpace == 1 && secSpace < 0)) {
                                str = (secSpace < 0 ? 60 + secSpace : secSpace)
                                        + "秒前";
                            } else {
                                if (minuSpace <= 0) {
                                    if (secSpace < 0)
                                        minuSpace--;
                                    minuSpace += 60;
                                } else if (secSpace < 0)
                                    minuSpace--;
                                str = minuSpace + "分钟前";
                            }
                        } else {
                            str = (minuSpace < 0 ? hourSpace - 1 : hourSpace)
                                    + "小时前";
                        }
                    } else if (now.get(Calendar.DAY_OF_YEAR)
                            - strDate.get(Calendar.DAY_OF_YEAR) == 1) {
                        str = "昨天 " + hourMinuteFormat.format(date);
                    } else {
                        str = shortDateTimeFormat.format(date);
                    }
                    return str;
                } else {
                    return dateFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * There is no empty check, but an empty string fails to parse, and the catch then returns "".
     */
    public static String formatMonthDay(String createTime) {
        String str = "";
        try {
            Date date = fullDateTimeFormat.parse(createTime);
            str = monthDayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 刚刚及关联时间格式化
     */
    public static String formatJustNowOrRelative(String createTime) {
        // Relative label where anything under a minute reads "刚刚". A same-day gap of an hour or
        // more shows only "HH:mm". Yesterday shows "昨天 HH:mm" unless the gap crosses midnight
        // within an hour. Older days that year show "MM-dd HH:mm", and other years show
        // "yyyy-MM-dd". A future time shows "MM-dd HH:mm".
        String str = null;
        try {
            Calendar strDate = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            Date date = fullDateTimeFormat.parse(createTime);
            strDate.setTime(date);
            now.setTime(new Date());
            if (createTime.equals("0000-00-00 00:00:00")) {
                return "";
            }
            if (now.before(strDate)) {
                return shortDateTimeFormat.format(date);
            }
            if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                // afterDay is a plain day-of-year difference. It is meaningful only because this
                // block runs when both years match.
                int afterDay = now.get(Calendar.DAY_OF_YEAR) - strDate.get(Calendar.DAY_OF_YEAR);
                int beforeHour = strDate.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY);
                int hourSpace = now.get(Calendar.HOUR_OF_DAY) - strDate.get(Calendar.HOUR_OF_DAY);
                int minuSpace = now.get(Calendar.MINUTE) - strDate.get(Calendar.MINUTE);
                int secSpace = now.get(Calendar.SECOND) - strDate.get(Calendar.SECOND);

                if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                    if (hourSpace == 0
                            ||
                            (hourSpace == 1 && minuSpace == 0 && secSpace < 0)
                            || (hourSpace == 1 && minuSpace < 0)) {
                        //1小时之内的显示
                        if (hourSpace == 0 && (minuSpace == 0 || minuSpace == 1 && secSpace < 0) ||
                                hourSpace == 1 && minuSpace == -59) {
                            str = "刚刚";
                        } else {
                            if (minuSpace <= 0) {
                                if (secSpace < 0) {
                                    minuSpace--;
                                }
                                minuSpace += 60;
                            } else if (secSpace < 0) {
                                minuSpace--;
                            }
                            str = minuSpace + "分钟前";
                        }
                    } else {
                        str = hourMinuteFormat.format(date);
                    }
                } else if (afterDay == 1) {
                    // A time in the 23:00 hour, seen during the 00:00 hour the next day, gives
                    // beforeHour 23 and a negative minute difference. It is then shown as minutes.
                    // Example: 23:50:20 to 00:10:10 gives -40, then -41, then 19, so "19分钟前".
                    if (beforeHour == 23 && minuSpace < 0) {
                        //跨零点（23点到0点）时按分钟差显示，免除23:59-00：00节点的偏差。
                        if (minuSpace == -59) {
                            str = "刚刚";
                        } else {
                            if (minuSpace <= 0) {
                                if (secSpace < 0) {
                                    minuSpace--;
                                }
                                minuSpace += 60;
                            } else if (secSpace < 0) {
                                minuSpace--;
                            }
                            str = minuSpace + "分钟前";
                        }
                    } else {
                        str = "昨天 " + hourMinuteFormat.format(date);
                    }
                } else {
                    str = shortDateTimeFormat.format(date);
                }
                return str;
            } else {
                return dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same labels as formatJustNowOrRelative except that a future time returns "yyyy-MM-dd". Empty
     * input fails to parse and returns "".
     */
    public static String formatRelativeDateTime(String createTime) {
        String str;
        try {
            Calendar strDate = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            Date date = fullDateTimeFormat.parse(createTime);
            strDate.setTime(date);
            now.setTime(new Date());
            if (createTime.equals("0000-00-00 00:00:00")) {
                return "";
            }
            if (now.before(strDate)) {
                return dateFormat.format(date);
            }
            if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                int afterDay = now.get(Calendar.DAY_OF_YEAR) - strDate.get(Calendar.DAY_OF_YEAR);
                int beforeHour = strDate.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY);
                int hourSpace = now.get(Calendar.HOUR_OF_DAY) - strDate.get(Calendar.HOUR_OF_DAY);
                int minuSpace = now.get(Calendar.MINUTE) - strDate.get(Calendar.MINUTE);
                int secSpace = now.get(Calendar.SECOND) - strDate.get(Calendar.SECOND);

                if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                    if (hourSpace == 0
                            ||
                            (hourSpace == 1 && minuSpace == 0 && secSpace < 0)
                            || (hourSpace == 1 && minuSpace < 0)) {
                        //1小时之内的显示
                        if (hourSpace == 0 && (minuSpace == 0 || minuSpace == 1 && secSpace < 0) ||
                                hourSpace == 1 && minuSpace == -59) {
                            str = "刚刚";
                        } else {
                            if (minuSpace <= 0) {
                                if (secSpace < 0) {
                                    minuSpace--;
                                }
                                minuSpace += 60;
                            } else if (secSpace < 0) {
                                minuSpace--;
                            }
                            str = minuSpace + "分钟前";
                        }
                    } else {
                        str = hourMinuteFormat.format(date);
                    }
                } else if (afterDay == 1) {
                    if (beforeHour == 23 && minuSpace < 0) {
                        //跨零点（23点到0点）时按分钟差显示，免除23:59-00：00节点的偏差。
                        if (minuSpace == -59) {
                            str = "刚刚";
                        } else {
                            if (minuSpace <= 0) {
                                if (secSpace < 0) {
                                    minuSpace--;
                                }
                                minuSpace += 60;
                            } else if (secSpace < 0) {
                                minuSpace--;
                            }
                            str = minuSpace + "分钟前";
                        }
                    } else {
                        str = "昨天 " + hourMinuteFormat.format(date);
                    }
                } else {
                    str = shortDateTimeFormat.format(date);
                }
                return str;
            } else {
                return dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 以nowTime作为当前时间格式化，nowTime为空时取系统时间
     */
    public static String formatRelativeDateTime(String createTime, String nowTime) {
        // Same logic as the one-argument overload, but measured against the supplied nowTime. An
        // unparseable nowTime also ends in the catch and returns "".
        String str;
        try {
            Calendar strDate = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            Date date = fullDateTimeFormat.parse(createTime);
            strDate.setTime(date);
            // Empty nowTime falls back to the system clock, so only a non-empty value replaces it.
            now.setTime(TextUtils.isEmpty(nowTime) ? new Date() : fullDateTimeFormat.parse(nowTime));
            if (createTime.equals("0000-00-00 00:00:00")) {
                return "";
            }
            if (now.before(strDate)) {
                return dateFormat.format(date);
            }
            if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                int afterDay = now.get(Calendar.DAY_OF_YEAR) - strDate.get(Calendar.DAY_OF_YEAR);
                int beforeHour = strDate.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY);
                int hourSpace = now.get(Calendar.HOUR_OF_DAY) - strDate.get(Calendar.HOUR_OF_DAY);
                int minuSpace = now.get(Calendar.MINUTE) - strDate.get(Calendar.MINUTE);
                int secSpace = now.get(Calendar.SECOND) - strDate.get(Calendar.SECOND);

                if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                    if (hourSpace == 0
                            ||
                            (hourSpace == 1 && minuSpace == 0 && secSpace < 0)
                            || (hourSpace == 1 && minuSpace < 0)) {
                        //1小时之内的显示
                        if (hourSpace == 0 && (minuSpace == 0 || minuSpace == 1 && secSpace < 0) ||
                                hourSpace == 1 && minuSpace == -59) {
                            str = "刚刚";
                        } else {
                            if (minuSpace <= 0) {
                                if (secSpace < 0) {
                                    minuSpace--;
                                }
                                minuSpace += 60;
                            } else if (secSpace < 0) {
                                minuSpace--;
                            }
                            str = minuSpace + "分钟前";
                        }
                    } else {
                        str = hourMinuteFormat.format(date);
                    }
                } else if (afterDay == 1) {
                    if (beforeHour == 23 && minuSpace < 0) {
                        //跨零点（23点到0点）时按分钟差显示，免除23:59-00：00节点的偏差。
                        if (minuSpace == -59) {
                            str = "刚刚";
                        } else {
                            if (minuSpace <= 0) {
                                if (secSpace < 0) {
                                    minuSpace--;
                                }
                                minuSpace += 60;
                            } else if (secSpace < 0) {
                                minuSpace--;
                            }
                            str = minuSpace + "分钟前";
                        }
                    } else {
                        str = "昨天 " + hourMinuteFormat.format(date);
                    }
                } else {
                    str = shortDateTimeFormat.format(date);
                }
                return str;
            } else {
                return dateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Coarser relative label that ignores seconds. The zero placeholder gives "--", a future time
     * or another year gives "yyyy-MM-dd", and a time more than a day ago in the same year gives
     * "MM-dd HH:mm".
     */
    public static String formatRelativeTimeShort(String createTime) {
        String str = "";
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(createTime)) {
            try {
                Calendar strDate = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                Date date = sdf.parse(createTime);
                strDate.setTime(date);
                now.setTime(new Date());
                if (createTime.equals("0000-00-00 00:00:00")) {
                    str = "--";
                } else if (now.before(strDate)) {
                    str = dateFormat.format(date);
                } else if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                        int hourSpace = now.get(Calendar.HOUR_OF_DAY)
                                - strDate.get(Calendar.HOUR_OF_DAY);
                        if (hourSpace == 0) {
                            int minuSpace = now.get(Calendar.MINUTE) - strDate.get(Calendar.MINUTE);
                            // Within the same hour, a zero minute gap still reads "1分钟前", so
                            // nothing shows as seconds.
                            if (minuSpace <= 0) {
                                str = "1分钟前";
                            } else {
                                str = minuSpace + "分钟前";
                            }
                        } else if (hourSpace == 1) {
                            int startMin = strDate.get(Calendar.MINUTE);
                            int nowMin = now.get(Calendar.MINUTE);
                            int minuSpace = nowMin - startMin;
                            // One hour apart: a non-negative minute gap counts as a full hour.
                            // Otherwise the minutes wrap, so start 09:45 and now 10:10 gives 60 -
                            // 45 + 10 = 25, "25分钟前".
                            if (minuSpace >= 0) {
                                str = "1小时前";
                            } else {
                                str = (60 - startMin + nowMin) + "分钟前";
                            }
                        } else {
                            // No borrow here, so 08:50 to 10:10 reads "2小时前" even though under 80
                            // minutes have passed.
                            str = hourSpace + "小时前";
                        }
                    } else if (now.get(Calendar.DAY_OF_YEAR) - strDate.get(Calendar.DAY_OF_YEAR) == 1) {
                        str = "昨天 ";
                        str += hourMinuteFormat.format(date);
                    } else {
                        SimpleDateFormat sdf1 = new SimpleDateFormat(
                                "MM-dd HH:mm");
                        str = sdf1.format(date);
                    }
                } else {
                    SimpleDateFormat sdf1 = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    str = sdf1.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 获取两个日期相差的天数
     *
     * @param date 日期字符串 yyyy-MM-dd
     * @param sdate 日期字符串 yyyy-MM-dd
     * @return int
     * @throws ParseException
     */
    public static int daysBetween(String date, String sdate) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateFormat.parse(date));
        long time1 = cal.getTimeInMillis();
        cal.setTime(dateFormat.parse(sdate));
        // Parse errors propagate to the caller as ParseException. Rounding lets a 23- or 25-hour
        // day across a daylight-saving change still count as one day, and a result outside the int
        // range makes parseInt throw NumberFormatException.
        long time2 = cal.getTimeInMillis();
        // Rounds to whole days, and the sign follows sdate minus date. 2020-03-01 and 2020-03-05
        // give 4; swapped, they give -4.
        long between_days = Math.round((time2 - time1) / (1000d * 3600 * 24));
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * 获取时间范围描述
     *
     * @param begin 开始日期
     * @param end 结束日期
     * @return 时间范围描述
     */
    public static String formatDateRange(String begin, String end) {
        // Both values are read as "yyyy-MM-dd HH:mm". A gap under 24 hours shows one date, for
        // example "3月1日 09:00 - 11:30". A longer gap names both dates, for example "3月1日 09:00 -
        // 3月2日 10:00". Month and day are not zero-padded, while times are.
        String out = "";
        Calendar date = Calendar.getInstance();
        long millis = 0;
        try {
            // If either parse fails, millis stays 0 and the one-day branch runs. There begin is
            // parsed again, and a failure leaves out as "".
            millis = dateMinuteFormat.parse(end).getTime() - dateMinuteFormat.parse(begin).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long day = millis / (1000 * 60 * 60 * 24);
        // The test is on elapsed time rather than calendar dates, so 22:00 to 02:00 the next day
        // shows only the start date.
        if (day < 1) {
            try {
                date.setTime(dateMinuteFormat.parse(begin));
                out = (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日 "
                        + formatHourMinute(begin) + " - " + formatHourMinute(end);
            }  catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                date.setTime(dateMinuteFormat.parse(begin));
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(dateMinuteFormat.parse(end));
                out = (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日 "
                        + formatHourMinute(begin) + " - " + (endDate.get(Calendar.MONTH) + 1)
                        + "月" + endDate.get(Calendar.DAY_OF_MONTH) + "日 " + formatHourMinute(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * 计算两个时间差，返回的是的天数
     *
     * @param startDate 开始日期格式为:yyyy-MM-dd HH:mm:ss
     * @param endDate 结束日期格式为:yyyy-MM-dd HH:mm:ss
     */
    public static int ceilDaysBetween(String startDate, String endDate) {
        // Absolute gap in days rounded up. For example, 25 hours gives 2, exactly 48 hours gives
        // 2, and equal times give 0. If either parse fails, a Date stays null and the result is 0.
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = fullDateTimeFormat.parse(startDate);
            d2 = fullDateTimeFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int days = 0;
        GregorianCalendar gcFrom = new GregorianCalendar();
        GregorianCalendar gcTo = new GregorianCalendar();
        if (d1 != null && d2 != null) {
            gcFrom.setTime(d1);
            gcTo.setTime(d2);
            days = (int) Math.ceil(Math.abs(gcFrom.getTimeInMillis() - gcTo.getTimeInMillis()) / (1000 * 60 * 60 * 24f));
        }
        return days;
    }

    /**
     * Labels a full date-time relative to today. Future times and other years give "yyyy-MM-dd",
     * the previous day gives "昨天 HH:mm", and older days that year give "MM-dd HH:mm".
     */
    public static String formatTodayTomorrow(String createTime) {
        String str = "";
        if (!TextUtils.isEmpty(createTime)) {
            try {
                Calendar strDate = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                Date date = fullDateTimeFormat.parse(createTime);
                strDate.setTime(date);
                now.setTime(new Date());
                if (createTime.equals("0000-00-00 00:00:00")) {
                    return "";
                }
                if (now.before(strDate)) {
                    return dateFormat.format(date);
                }
                if (strDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    if (strDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                        int hourSpace = strDate.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY);
                        // Despite the name, this holds the start minute itself, not a difference.
                        int minuSpace = strDate.get(Calendar.MINUTE);
                        int startHour = strDate.get(Calendar.HOUR_OF_DAY);
                        // Only a time earlier today reaches here, so the gap is never above 0
                        // and every such time reads 今天.
                        if (hourSpace <= 0) {
                            // Hour and minute are concatenated as plain ints without padding, so
                            // 09:05 becomes "今天9:5".
                            str = "今天" + startHour + ":" + minuSpace;
                        } else if (hourSpace == 1) {
                            str = "明天" + startHour + ":" + minuSpace;
                        } else if (hourSpace > 1) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat(
                                    "MM-dd");
                            str = sdf1.format(date) + " " + startHour + ":" + minuSpace;
                        }
                    } else if (now.get(Calendar.DAY_OF_YEAR) - strDate.get(Calendar.DAY_OF_YEAR) == 1) {
                        str = "昨天 ";
                        str += hourMinuteFormat.format(date);
                    } else {
                        str = shortDateTimeFormat.format(date);
                    }
                } else {
                    return dateFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return str;
    }


    /**
     * Returns null rather than throwing for empty or unparseable text. Parsing is lenient and
     * ignores anything after the seconds.
     */
    public static Date parseDateTime(String time) {
        Date date = null;
        if (!TextUtils.isEmpty(time)) {
            try {
                date = fullDateTimeFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Date-only counterpart of parseDateTime. Any time part in the input is ignored and null
     * signals failure.
     */
    public static Date parseDate(String time) {
        Date date = null;
        if (!TextUtils.isEmpty(time)) {
            try {
                date = dateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Week numbering follows the default locale's Calendar rules for first day of week and minimal
     * days. Any exception while resolving the date is swallowed and 0 is returned.
     */
    public static int getWeekOfYear(String date) {
        int weekOfYear = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            Date d = parseDateTime(date);
            calendar.setTime(d);
            weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        } catch (Exception e) {

        }
        return weekOfYear;
    }

    /**
     * Unparseable or empty input falls back to the current time, never to 0.
     */
    public static long getTimeMillisOrNow(String time) {
        Date date = parseDateTime(time);
        return date != null ? date.getTime() : System.currentTimeMillis();
    }

    /**
     * Parses a full "yyyy-MM-dd HH:mm:ss" string and maps Calendar.DAY_OF_WEEK (SUNDAY through
     * SATURDAY) to a Chinese weekday name. Empty input gives "".
     */
    public static String getChineseWeekday(String date) {
        String weekdayName = "";
        if (!TextUtils.isEmpty(date)) {
            Date d = parseDateTime(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            switch (weekday) {
                case Calendar.SUNDAY:
                    weekdayName = "周日";
                    break;
                case Calendar.MONDAY:
                    weekdayName = "周一";
                    break;
                case Calendar.TUESDAY:
                    weekdayName = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    weekdayName = "周三";
                    break;
                case Calendar.THURSDAY:
                    weekdayName = "周四";
                    break;
                case Calendar.FRIDAY:
                    weekdayName = "周五";
                    break;
                case Calendar.SATURDAY:
                    weekdayName = "周六";
                    break;
                default:
                    weekdayName = "吧啦--";
            }
        }

        return weekdayName;
    }

    /**
     * Expects "yyyy-MM-dd". Month is converted from Calendar's zero-based MONTH, and neither part
     * is padded, so "2020-03-05" gives "3月5日".
     */
    public static String formatChineseMonthDay(String date) {
        String montds = "";
        if (!TextUtils.isEmpty(date)) {
            Date d = parseDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            montds = (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }

        return montds;
    }

    /**
     * Expects a full date-time and outputs a zero-padded "yyyy年MM月dd日" string with the time
     * dropped.
     */
    public static String formatChineseDate(String date) {
        String montds = "";
        if (!TextUtils.isEmpty(date)) {
            Date d = parseDateTime(date);
            montds = chineseDateFormat.format(d);
        }

        return montds;
    }


    /**
     * The zone is set on each call so the result does not depend on earlier calls, and it stays
     * set for the next user of chineseMonthDayTimeFormat. The long is formatted as epoch
     * milliseconds.
     */
    public static String formatGmt8DateTime(long date) {
        chineseMonthDayTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return chineseMonthDayTimeFormat.format(date);
    }

    /**
     * Same shared formatter as formatGmt8DateTime, switched to GMT before formatting.
     */
    public static String formatGmtDateTime(long date) {
        chineseMonthDayTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return chineseMonthDayTimeFormat.format(date);
    }

    /**
     * Same shared formatter, switched to the America/New_York zone, so daylight saving follows
     * that zone's rules.
     */
    public static String formatNewYorkDateTime(long date) {
        chineseMonthDayTimeFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        return chineseMonthDayTimeFormat.format(date);
    }

    /**
     * 比较两个日期
     *
     * @param date yyyy-MM-dd HH:mm:ss
     * @param date1 yyyy-MM-dd HH:mm:ss
     * @return if date == date1: 0, date < date1: -1, date > date1: 1
     */
    public static int compareDateStrings(String date, String date1) {
        // -2 also results when either string fails to parse, because a null Date reaches
        // compareDatesWithOffset. If the first parse fails, the second is never attempted.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(date1)) {
            return -2;
        }

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = fullDateTimeFormat.parse(date);
            d2 = fullDateTimeFormat.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return compareDatesWithOffset(d1, d2, 0);
    }

    /**
     * 比较两个日期
     *
     * @param d1 日期
     * @param d2 日期
     * @param timeOffset 该时间作用于d2上
     * @return if d1 == d2: 0, d1 < d2: -1, d1 > d2: 1, 任一为null: -2
     */
    public static int compareDatesWithOffset(Date d1, Date d2, long timeOffset) {
        // The offset shifts only d2. For example, with d1 equal to d2 plus 5,000 ms and timeOffset
        // 5,000, the result is 0.
        if (d1 == null || d2 == null) {
            return -2;
        }

        if (d1.getTime() < d2.getTime() + timeOffset) {
            return -1;
        } else if (d1.getTime() == d2.getTime() + timeOffset) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * @param seconds 秒数
     */
    public static int toDays(long seconds) {
        // Whole days, truncated, so 90,000 s gives 1. Zero or negative input gives 0.
        return seconds > 0 ? (int) (seconds / 60 / 60 / 24) : 0;
    }

    /**
     * Epoch seconds as a decimal string, with milliseconds truncated. Returns null when the input
     * is empty or unparseable.
     */
    public static String toUnixSeconds(String time) {
        String unixTime = null;
        Date date = parseDateTime(time);
        if (date != null) {
            unixTime = date.getTime() / 1000 + "";
        }
        return unixTime;
    }


    /**
     * Builds today's date at the given hour with minutes and seconds zeroed. The lenient Calendar
     * rolls values outside 0–23, so 24 becomes 00:00:00 tomorrow. The current milliseconds remain
     * but the output pattern drops them.
     */
    public static String formatHourOfToday(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date hourDate = cal.getTime();
        return formatTimestamp(hourDate.getTime());
    }

}
