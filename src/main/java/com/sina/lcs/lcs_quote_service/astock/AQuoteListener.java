/*
 * Turns incoming quote packets into AQuote objects for subclasses. shouldProcess keeps only the
 * four quote-subscription commands. onReceiveMessage parses the JSON body with a Gson that reads
 * DateTime fields either as yyyyMMdd dates in the Asia/Shanghai zone or as epoch seconds, then
 * hands each complete quote and its Command to onProcess. Malformed JSON and transport error
 * packets both go to onFailure.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.lang.reflect.Type;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class AQuoteListener implements MessageListener<Packet> {

    @Override
    public boolean shouldProcess(Packet rawPacket) {
        // The cast assumes every packet on this connection is an AQuotePucket; any other Packet
        // type throws ClassCastException here.
        AQuotePucket packet = ((AQuotePucket) rawPacket);

        return packet.header.wCmd == Command.SUBSCRIBE_QUOTE.getId()
                || packet.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK.getId()
                || packet.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK_HK.getId()
                || packet.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK_US.getId();
    }

    @Override
    public void onReceiveMessage(Packet rawPacket) {
        try {
            AQuotePucket packet = (AQuotePucket) rawPacket;
            Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
                @Override
                public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    String dt;
                    DateTime dateTime;
                    try {
                        dt = json.getAsString();
                        dateTime = parse_yyyyddMM(dt);
                    } catch (Exception e) {
                        // not a yyyyMMdd string: treat as epoch seconds
                        try {
                            // Multiplies by 1000 to turn epoch seconds into the milliseconds
                            // DateTime expects, e.g. 1,500 becomes 1,500,000 ms; a value that is
                            // not a number leaves the field null.
                            dateTime = new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception ex) {
                            dateTime = null;
                        }
                    }
                    return dateTime;
                }
            }).create();
            AQuote jsonResponse = gson.fromJson(packet.jsonContent, AQuote.class);

            // Quotes without an id, or with an UpdTm that neither format could read, are dropped
            // without calling onProcess or onFailure.
            if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse.quoteId)
                    && jsonResponse.UpdTm != null) {
                Command cmd = Command.fromId(packet.header.wCmd);
                onProcess(cmd, jsonResponse);
            }

        } catch (JsonSyntaxException je) {
            je.printStackTrace();
            // Only JSON syntax errors are caught, so other runtime exceptions from parsing or from
            // onProcess propagate to the caller.
            onFailure(je);
        }
    }

    @Override
    public void onErrorMessage(Packet packet) {
        // Send failures carry no exception, so onFailure receives null.
        onFailure(null);
    }

    private DateTime parse_yyyyddMM(String dateTime) {
        DateTimeFormatter http_date_format_long = DateTimeFormat.forPattern("yyyyMMdd");
        http_date_format_long = http_date_format_long.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(dateTime, http_date_format_long);
    }

    public abstract void onProcess(Command cmd, AQuote quote);

    public abstract void onFailure(Throwable e);
}
