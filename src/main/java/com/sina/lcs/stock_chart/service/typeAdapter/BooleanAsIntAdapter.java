/*
 * Gson adapter for Boolean values that reads JSON booleans, numbers, strings and nulls, while
 * writing always produces a plain JSON boolean or null. A nonzero number reads as true, so 2 and
 * -1 both give true and 0 gives false; a string gives true only when it equals "true", ignoring
 * case.
 */
package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAsIntAdapter extends TypeAdapter<Boolean> {


    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        switch (peek) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // nextInt rejects a number that is not a whole int, such as 1.5, with
                // NumberFormatException, so only integers reach the nonzero test.
                return in.nextInt() != 0;
            case STRING:
                return Boolean.parseBoolean(in.nextString());
            default:
                // Arrays, objects and other tokens stop the parse with an unchecked exception.
                throw new IllegalStateException(
                        "Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
