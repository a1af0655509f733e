/*
 * Quote value object that can be passed between Android components as a Parcel and turned into
 * JSON with Gson; all ten instance fields are public.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.sina.lcs.aquote.home.entity.Jsonable;

public class CustomeQuote implements Parcelable, Jsonable {
    public long innerId;
    public String id;
    public String quoteName;
    public double now;
    public double range;
    public double preClose;
    public int decimalDigits;
    public double high;
    public double low;
    public int rfType;

    public CustomeQuote() {
    }

    /**
     * Sets only identity, price and range; preClose, decimalDigits, high, low and rfType stay 0.
     */
    public CustomeQuote(long innerId, String id, String quoteName, double now, double range) {
        this.innerId = innerId;
        this.id = id;
        this.quoteName = quoteName;
        this.now = now;
        this.range = range;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, low before high in both; a
     * Parcel carries no field names, so reordering one side alone shifts every later value.
     */
    protected CustomeQuote(Parcel in) {
        innerId = in.readLong();
        id = in.readString();
        quoteName = in.readString();
        now = in.readDouble();
        range = in.readDouble();
        preClose = in.readDouble();
        decimalDigits = in.readInt();
        low = in.readDouble();
        high = in.readDouble();
        rfType = in.readInt();
    }

    public static final Creator<CustomeQuote> CREATOR = new Creator<CustomeQuote>() {
        @Override
        public CustomeQuote createFromParcel(Parcel in) {
            return new CustomeQuote(in);
        }

        @Override
        public CustomeQuote[] newArray(int size) {
            return new CustomeQuote[size];
        }
    };

    @Override
    public String toJson() {
        // Builds a fresh Gson on each call; the static CREATOR is left out because Gson skips
        // static fields by default.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(innerId);
        dest.writeString(id);
        dest.writeString(quoteName);
        dest.writeDouble(now);
        dest.writeDouble(range);
        dest.writeDouble(preClose);
        dest.writeInt(decimalDigits);
        dest.writeDouble(low);
        dest.writeDouble(high);
        dest.writeInt(rfType);
    }

}
