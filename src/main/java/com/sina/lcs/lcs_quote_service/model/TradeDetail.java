/*
 * Parcelable trade tick with update time, traded volume, last price, NP and WP. Gson reads the
 * first three from the UpdTime, TradeVol and LastPrice keys.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class TradeDetail implements Parcelable {

    @SerializedName("UpdTime")
    public DateTime time;//时间

    @SerializedName("TradeVol")
    public long vol;//成交量

    @SerializedName("LastPrice")
    public double pri;//最新价

    public double NP;//净买入

    public double WP;//外盘-内盘

    public TradeDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is time, pri, vol, NP, WP, which differs from declaration order. The
        // Parcel constructor must read in this same order.
        dest.writeSerializable(this.time);
        dest.writeDouble(this.pri);
        dest.writeLong(this.vol);
        dest.writeDouble(this.NP);
        dest.writeDouble(this.WP);
    }

    protected TradeDetail(Parcel in) {
        // A null time reads back as null; otherwise the cast restores the serialized Joda
        // DateTime.
        this.time = (DateTime) in.readSerializable();
        this.pri = in.readDouble();
        this.vol = in.readLong();
        this.NP = in.readDouble();
        this.WP = in.readDouble();
    }

    public static final Parcelable.Creator<TradeDetail> CREATOR = new Parcelable.Creator<TradeDetail>() {
        @Override
        public TradeDetail createFromParcel(Parcel source) {
            return new TradeDetail(source);
        }

        @Override
        public TradeDetail[] newArray(int size) {
            return new TradeDetail[size];
        }
    };
}
