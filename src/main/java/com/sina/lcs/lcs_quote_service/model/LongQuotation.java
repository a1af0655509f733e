/*
 * Quotation extended with five levels of buy and sell depth, each level a volume and a price.
 * Writing and reading first delegate to Quotation for the base fields. They then handle the ten
 * buy values followed by the ten sell values, so both sides must keep the same sequence.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LongQuotation extends Quotation {

    public int buyVolumn1;
    public float buyPrice1;
    public int buyVolumn2;
    public float buyPrice2;
    public int buyVolumn3;
    public float buyPrice3;
    public int buyVolumn4;
    public float buyPrice4;
    public int buyVolumn5;
    public float buyPrice5;

    public int sellVolumn1;
    public float sellPrice1;
    public int sellVolumn2;
    public float sellPrice2;
    public int sellVolumn3;
    public float sellPrice3;
    public int sellVolumn4;
    public float sellPrice4;
    public int sellVolumn5;
    public float sellPrice5;

    public LongQuotation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first because the Parcel constructor passes the same Parcel to
        // Quotation's constructor before it reads any depth level.
        super.writeToParcel(dest, flags);
        // Each level is written as an int volume then a float price: levels 1 to 5 for buys, then
        // the same for sells.
        dest.writeInt(this.buyVolumn1);
        dest.writeFloat(this.buyPrice1);
        dest.writeInt(this.buyVolumn2);
        dest.writeFloat(this.buyPrice2);
        dest.writeInt(this.buyVolumn3);
        dest.writeFloat(this.buyPrice3);
        dest.writeInt(this.buyVolumn4);
        dest.writeFloat(this.buyPrice4);
        dest.writeInt(this.buyVolumn5);
        dest.writeFloat(this.buyPrice5);
        dest.writeInt(this.sellVolumn1);
        dest.writeFloat(this.sellPrice1);
        dest.writeInt(this.sellVolumn2);
        dest.writeFloat(this.sellPrice2);
        dest.writeInt(this.sellVolumn3);
        dest.writeFloat(this.sellPrice3);
        dest.writeInt(this.sellVolumn4);
        dest.writeFloat(this.sellPrice4);
        dest.writeInt(this.sellVolumn5);
        dest.writeFloat(this.sellPrice5);
    }

    protected LongQuotation(Parcel in) {
        // Consumes the base Quotation fields, so the read position lands on buyVolumn1 and matches
        // the write side.
        super(in);
        this.buyVolumn1 = in.readInt();
        this.buyPrice1 = in.readFloat();
        this.buyVolumn2 = in.readInt();
        this.buyPrice2 = in.readFloat();
        this.buyVolumn3 = in.readInt();
        this.buyPrice3 = in.readFloat();
        this.buyVolumn4 = in.readInt();
        this.buyPrice4 = in.readFloat();
        this.buyVolumn5 = in.readInt();
        this.buyPrice5 = in.readFloat();
        this.sellVolumn1 = in.readInt();
        this.sellPrice1 = in.readFloat();
        this.sellVolumn2 = in.readInt();
        this.sellPrice2 = in.readFloat();
        this.sellVolumn3 = in.readInt();
        this.sellPrice3 = in.readFloat();
        this.sellVolumn4 = in.readInt();
        this.sellPrice4 = in.readFloat();
        this.sellVolumn5 = in.readInt();
        this.sellPrice5 = in.readFloat();
    }

    /**
     * Hides Quotation.CREATOR, so unparcelling this class yields LongQuotation objects with their
     * depth fields rather than plain Quotation objects.
     */
    public static final Parcelable.Creator<LongQuotation> CREATOR = new Parcelable.Creator<LongQuotation>() {
        @Override
        public LongQuotation createFromParcel(Parcel source) {
            return new LongQuotation(source);
        }

        @Override
        public LongQuotation[] newArray(int size) {
            return new LongQuotation[size];
        }
    };
}
