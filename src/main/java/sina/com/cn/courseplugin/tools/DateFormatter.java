/*
 * Converts a "yyyy-MM-dd HH:mm:ss" timestamp to its "yyyy-MM-dd" date part. It returns "--" when
 * the input is null or empty, or when parsing throws.
 */
package sina.com.cn.courseplugin.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理
 */
public class DateFormatter {
    /**
     * @description 将原时间字符串格式化为"yyyy-MM-dd"
     * @param timeStr 时间字符串,如 "2018-03-21 18:56:66"
     * @return 格式化之后的字符串, 如 "2018-03-21"
     */
    public static String formatDate(String timeStr){
        if(TextUtils.isEmpty(timeStr)){
            return "--";
        }

        // Both formatters are made fresh on each call because SimpleDateFormat keeps mutable state
        // and is not thread-safe.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        // This stays "--" when parse throws a ParseException.
        String dataStr = "--";
        try {
            Date date = format1.parse(timeStr);
            dataStr = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataStr;
    }
}
