/*
 * Value object for a board or industry, passed between Android components as a Parcelable or a
 * Serializable. Identity is market, symbol and name: equals and hashCode both use exactly those
 * three, null-safely. As a result, two boards that differ only in exchange or upDown count as one
 * in a set or map. The Parcel constructor must read the five strings in the same order
 * writeToParcel writes them.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A board or industry of a market (a group of the market list). upDown is the sort order of its
 * instrument list: "1" high to low, "0" low to high.
 */
public class Industry implements Parcelable, Serializable {
    private String name;
    private String symbol;
    private String market;
    private String exchange;
    /**
     * "1" applies only to objects from the no-argument constructor; an unparcelled one takes
     * whatever was written, null included.
     */
    private String upDown = "1";

    public Industry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Industry)) {
            return false;
        }
        Industry other = (Industry) o;
        return equal(market, other.market) && equal(symbol, other.symbol) && equal(name, other.name);
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with 31 as the multiplier; a null contributes 0,
        // so a board with all three fields null hashes to 0.
        int result = market == null ? 0 : market.hashCode();
        result = 31 * result + (symbol == null ? 0 : symbol.hashCode());
        result = 31 * result + (name == null ? 0 : name.hashCode());
        return result;
    }

    /**
     * Reads name, symbol, market, exchange, upDown; swapping two reads would silently swap their
     * values.
     */
    protected Industry(Parcel in) {
        name = in.readString();
        symbol = in.readString();
        market = in.readString();
        exchange = in.readString();
        upDown = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(symbol);
        dest.writeString(market);
        dest.writeString(exchange);
        dest.writeString(upDown);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<Industry> CREATOR = new Creator<Industry>() {
        @Override
        public Industry createFromParcel(Parcel in) {
            return new Industry(in);
        }

        @Override
        public Industry[] newArray(int size) {
            return new Industry[size];
        }
    };
}
