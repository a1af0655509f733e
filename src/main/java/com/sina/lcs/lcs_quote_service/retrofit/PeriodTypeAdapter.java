/*
 * Gson adapter that writes the protobuf PeriodType enum as its numeric proto value and reads it
 * back from that number.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

import java.io.IOException;

/**
 * Writes PeriodType as its proto number. A null value writes JSON null.
 */
public class PeriodTypeAdapter extends TypeAdapter<Service.PeriodType>{
    @Override
    public void write(JsonWriter out, Service.PeriodType value) throws IOException {
        if (value != null) {
            out.value(value.getNumber());
        } else {
            out.nullValue();
        }
    }

    @Override
    public Service.PeriodType read(JsonReader in) throws IOException {
        // nextInt throws on JSON null or on a string that is not a number, and forNumber returns
        // null for an unknown number.
        return Service.PeriodType.forNumber(in.nextInt());
    }
}
