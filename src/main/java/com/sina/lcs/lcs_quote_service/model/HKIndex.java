/*
 * Parcelable snapshot of one index quote: code, name, change and change percent, previous close,
 * date, volume, open, high, low, price and cje. writeToParcel and the Parcel constructor move the
 * fields in one fixed order. CREATOR lets Android rebuild instances from a Parcel.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class HKIndex implements Parcelable {
    public String code;
    public String name;
    public double upDropPercent;
    public double upDrop;
    public double preClose;
    public DateTime date;
    public double volume;
    public double open;
    public double high;
    public double low;
    public double price;
    public double cje;

    public HKIndex() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.upDropPercent);
        dest.writeDouble(this.upDrop);
        dest.writeDouble(this.preClose);
        // The Joda DateTime goes through Java serialization. A null date is written as null and
        // reads back as null.
        dest.writeSerializable(this.date);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.open);
        dest.writeDouble(this.high);
        dest.writeDouble(this.low);
        dest.writeDouble(this.price);
        dest.writeDouble(this.cje);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Inserting or reordering a field
     * on only one side shifts every later value.
     */
    protected HKIndex(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.upDropPercent = in.readDouble();
        this.upDrop = in.readDouble();
        this.preClose = in.readDouble();
        this.date = (DateTime) in.readSerializable();
        this.volume = in.readDouble();
        this.open = in.readDouble();
        this.high = in.readDouble();
        this.low = in.readDouble();
        this.price = in.readDouble();
        this.cje = in.readDouble();
    }

    public static final Parcelable.Creator<HKIndex> CREATOR = new Parcelable.Creator<HKIndex>() {
        @Override
        public HKIndex createFromParcel(Parcel source) {
            return new HKIndex(source);
        }

        @Override
        public HKIndex[] newArray(int size) {
            return new HKIndex[size];
        }
    };
}
