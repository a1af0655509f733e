/*
 * Holds one security's quote record so it can be passed between Android components through a
 * Parcel and turned into JSON with Gson. The Parcel constructor and writeToParcel must handle the
 * same ten fields in the same order. That order is innerId, id, quoteName, now, range, preClose,
 * decimalDigits, low, high, rfType. CREATOR is the entry point Android uses to rebuild an instance
 * from that stream.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.home.entity.Jsonable;

@NBSInstrumented
public class SimilarCustomeQuote implements Parcelable, Jsonable {

    public long innerId;
    public String id;
    public String quoteName;
    public double now;
    public double range;

    public double preClose;
    public int decimalDigits;
    public double low;
    public double high;

    public int rfType;

    /**
     * Leaves every field at its Java default: numbers are 0 and strings are null.
     */
    public SimilarCustomeQuote() {
        super();
    }

    /**
     * Sets only the first five fields, so preClose, decimalDigits, low, high and rfType stay 0.
     */
    public SimilarCustomeQuote(long innerId, String id, String quoteName, double now, double range) {
        this.innerId = innerId;
        this.id = id;
        this.quoteName = quoteName;
        this.now = now;
        this.range = range;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting or moving a field on
     * one side only shifts every later read, so a long or double would land in the wrong field.
     */
    protected SimilarCustomeQuote(Parcel in) {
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

    /**
     * Parcelable requires this static field. newArray returns an array of the given size whose
     * slots are all null.
     */
    public static final Creator<SimilarCustomeQuote> CREATOR = new Creator<SimilarCustomeQuote>() {
        @Override
        public SimilarCustomeQuote createFromParcel(Parcel in) {
            return new SimilarCustomeQuote(in);
        }

        @Override
        public SimilarCustomeQuote[] newArray(int size) {
            return new SimilarCustomeQuote[size];
        }
    };

    @Override
    public String toJson() {
        // Creates a fresh Gson on each call and passes it through the instrumentation wrapper,
        // which serializes the public fields of this object.
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, one call per field.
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
