/*
 * Gson deserializer that turns a JSON string into a Joda DateTime, choosing the parser by the
 * string's shape. A trailing Z selects full ISO-8601 date-time parsing, a colon selects
 * date-with-time parsing through DateUtil, and anything else is read as a date only.
 */
package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sina.lcs.stock_chart.util.DateUtil;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeTypeAdapter implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement jsonObject, Type type, JsonDeserializationContext context) throws JsonParseException {
        DateTime date = null;
        // Any exception raised here, from getAsString or from a parser, is caught and discarded,
        // so bad input yields a null DateTime rather than a parse error.
        try {
            String s = jsonObject.getAsString();
            if (s.endsWith("Z")) {
                date = ISODateTimeFormat.dateTime().parseDateTime(s);
            } else {
                if (s.contains(":")) {
                    date = DateUtil.parse_yyyy_MM_dd_HHmmss(s);
                } else {
                    date = DateUtil.parse_yyyy_MM_dd(s);
                }
            }
        } catch (Exception e) {

        }
        return date;

    }
}
