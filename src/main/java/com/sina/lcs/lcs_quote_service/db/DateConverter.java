/*
 * Converts Room values between joda DateTime and epoch-millisecond Long so DateTime entity fields
 * can be persisted; null maps to null both ways.
 */
package com.sina.lcs.lcs_quote_service.db;

import android.arch.persistence.room.TypeConverter;

import org.joda.time.DateTime;

/**
 * @describe: DateConverter创建一个静态方法，该方法@TypeConverter用来告诉Room使用该方法。
 * 此方法告诉Room如何将Long存入数据库中。需要在AppDatabase中添加注解
 * 创建一个静态方法，并@TypeConverter用来告诉Room使用该方法。此法告诉Room如何将Date转换成为一个long，让它能够存入到数据库中。
 */
public class DateConverter {
    @TypeConverter
    public static DateTime toDate(Long timestamp) {
        // new DateTime(long) reads the value as milliseconds since the epoch, in the default time
        // zone.
        return timestamp == null ? null : new DateTime(timestamp);
    }

    @TypeConverter
    public static Long fromDate(DateTime date) {
        return date == null ? null : date.getMillis();
    }
}
