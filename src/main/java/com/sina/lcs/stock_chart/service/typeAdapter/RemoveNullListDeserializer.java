/*
 * Gson deserializer for lists that drops JSON null entries before binding, so the input [a, null,
 * b] yields a two-element list. It copies the non-null elements into a fresh array and binds that
 * array through a separate Gson built with default settings, which is routed through
 * NBSGsonInstrumentation.
 */
package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class RemoveNullListDeserializer<T> implements JsonDeserializer<List<T>> {

    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = new JsonArray();
        // getAsJsonArray throws IllegalStateException when the element is not a JSON array.
        JsonArray array = json.getAsJsonArray();
        for (JsonElement type : array) {
            if (!type.isJsonNull()) {
                jsonArray.add(type);
            }
        }
        // The elements are bound by a new default Gson on every call, so type adapters registered
        // on the calling Gson do not apply to them.
        Gson gson = new GsonBuilder().create();
        List<T> newList;
        if (gson instanceof Gson) {
            // typeOfT is the full list type, so the returned object is the list itself.
            newList=NBSGsonInstrumentation.fromJson(gson,jsonArray, typeOfT);
        } else {
            newList=gson.fromJson(jsonArray, typeOfT);
        }
        return newList;
    }

}
