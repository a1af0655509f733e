/*
 * Holds one security row of a ranking: rate, last price, update time, previous close, name and
 * code. Gson fills it through @SerializedName, and it travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order (float, float,
 * long, float, String, String), and CREATOR rebuilds instances through that constructor.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StockRankBean extends BaseBean implements Parcelable {
    @SerializedName("Rate")
    private float rate;
    @SerializedName("LsPri")
    private float lsPri;
    @SerializedName("UpdTm")
    private long updTm;
    @SerializedName("PreClPri")
    private float preClPri;
    /**
     * The "--" defaults apply only to beans built with the no-arg constructor when a key is
     * missing; the parcel constructor overwrites them with whatever was written, null included.
     */
    @SerializedName("SecurityName")
    private String stockName = "--";
    @SerializedName("SecurityCode")
    private String stockId = "--";

    /**
     * Gson uses this no-arg constructor when one is present, so the "--" field initializers run
     * before parsing.
     */
    public StockRankBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added to
     * both at the same position, or every later value is misread.
     */
    protected StockRankBean(Parcel in) {
        rate = in.readFloat();
        lsPri = in.readFloat();
        updTm = in.readLong();
        preClPri = in.readFloat();
        stockName = in.readString();
        stockId = in.readString();
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getLsPri() {
        return lsPri;
    }

    public void setLsPri(float lsPri) {
        this.lsPri = lsPri;
    }

    public long getUpdTm() {
        return updTm;
    }

    public void setUpdTm(long updTm) {
        this.updTm = updTm;
    }

    public float getPreClPri() {
        return preClPri;
    }

    public void setPreClPri(float preClPri) {
        this.preClPri = preClPri;
    }

    /**
     * Required by Parcelable; newArray only allocates the array and leaves every element null.
     */
    public static final Creator<StockRankBean> CREATOR = new Creator<StockRankBean>() {
        @Override
        public StockRankBean createFromParcel(Parcel in) {
            return new StockRankBean(in);
        }

        @Override
        public StockRankBean[] newArray(int size) {
            return new StockRankBean[size];
        }
    };

    /**
     * Returns 0 because only primitives and Strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rate);
        dest.writeFloat(lsPri);
        dest.writeLong(updTm);
        dest.writeFloat(preClPri);
        dest.writeString(stockName);
        dest.writeString(stockId);
    }
}
