/*
 * Quote model holding security identity, prices, volume, valuation ratios, trading state and user
 * selection flags. Gson fills it through the security-prefixed JSON keys. copy overwrites one
 * instance from another, and the Parcel methods move it in one fixed field sequence that
 * LongQuotation extends. getDateTime and getSelectPrice turn stored strings into typed values.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Quotation  implements Parcelable {

    //共用数据
    @SerializedName("securityMarket")
    public String market;

    @SerializedName("securityNo")
    public String code;

    @SerializedName("securityName")
    public String name;

    public float open;
    public float close;
    public float now;
    public float high;
    public float low;
    public float buy;
    public float sell;
    public String date;
    public String time;
    /**
     * Defaults to 2 when the JSON omits it. copy and the Parcel both carry it.
     */
    public int toFix = 2;

    public float volumn;//成交量
    public float money;//成交额

    public double upDown;//涨跌金额
    public double upDownPercent;//涨跌幅

    public double peRatio;//市盈率，分子是最新价，分母是过去12个月的每股收益
    public double pbRatio;//市净率，分子是最新价，分母是上个季度的每股净资产
    public double turnoverRatio;//换手率

    /**
     * Null when no state is known. The Parcel stores it as an ordinal, with -1 standing for null.
     */
    public STATE state;

    public double mktcap;//总市值
    public double nmc;//流通市值

    public double theOuterPrice;//真实外盘
    public double theInnerPrice;//真实内盘

    public boolean checked;//用户选择股票使用
    public boolean isTop;

    @SerializedName("securityEi")
    public String ei;

    @SerializedName("securityExchange")
    public String exchange;

    public boolean isAdd;

    public String selectDate;
    public String selectPrice;

    public String je;//差分版预埋限额
    public String jzb;//差分版加自选的价

    /**
     * 市场前缀加合约
     * @return
     */
    public String getMarketCode(){
        // Plain concatenation with no separator: market sh and code 600000 give sh600000, and a
        // null part becomes the text null.
        return market + code;
    }

    public Quotation(){

    }

    /**
     * Overwrites this instance's fields with the other quote's values one by one. Strings and the
     * state enum end up as shared references, and a null argument throws NullPointerException.
     */
    public void copy(Quotation quotation) {
        market = quotation.market;
        code = quotation.code;
        name = quotation.name;
        open = quotation.open;
        close = quotation.close;
        now = quotation.now;
        high = quotation.high;
        low = quotation.low;
        buy = quotation.buy;
        sell = quotation.sell;
        date = quotation.date;
        time = quotation.time;
        toFix = quotation.toFix;
        volumn = quotation.volumn;
        money = quotation.money;
        upDown = quotation.upDown;
        upDownPercent = quotation.upDownPercent;
        peRatio = quotation.peRatio;
        pbRatio = quotation.pbRatio;
        turnoverRatio = quotation.turnoverRatio;
        state = quotation.state;
        mktcap = quotation.mktcap;
        nmc = quotation.nmc;
        theOuterPrice = quotation.theOuterPrice;
        theInnerPrice = quotation.theInnerPrice;
        checked = quotation.checked;
        isTop = quotation.isTop;
        isAdd = quotation.isAdd;
        je = quotation.je;
        jzb = quotation.jzb;
        exchange = quotation.exchange;
        ei = quotation.ei;
    }

    public DateTime getDateTime(){
        // Joins date and time with one space and parses the result as yyyy-MM-dd HH:mm:ss in the
        // default zone. A null part becomes the text null and, like any other mismatch, makes Joda
        // throw IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date + " " +time);
    }

    public float getSelectPrice(){
        // An empty, null or -- price counts as zero, so placeholder text never reaches parseFloat.
        if(TextUtils.isEmpty(selectPrice) || "--".equals(selectPrice)){
            return 0.00f;
        }
        // Other non-numeric text throws NumberFormatException; for example, 12.50 returns 12.5f.
        return Float.parseFloat(selectPrice);
    }

    /**
     * Trading states keyed by string codes. The negative codes mark unavailable, unlisted or
     * delisted securities, and the two-digit codes mark normal trading and suspension kinds.
     */
    public enum STATE{

        NO_DATA("-1"), //该股票获取不到数据
        NO_IN_MARKET("-2"), //该股票未在市场中
        EXIT_MARKET("-3"), //已经退市

        NORMAL("00"),                //正常
        SUSPENSION_1H("01"),         //停牌一个小时
        SUSPENSION_1D("02"),         //停牌一天
        SUSPENSION_ND("03"),         //连续停牌
        PLATE_SUSPENSION("04"),      //板块停盘
        SUSPENSION_HALF_DAY("05"),   //当日半天停盘
        STOP("07"); //停牌

        public String value;

        STATE(String value) {
            this.value = value;
        }

        /**
         * Exact string match on value: 02 gives SUSPENSION_1D, while 2 or null gives null.
         */
        public static STATE fromValue(String state) {
            for (STATE state1 : STATE.values()) {
                if (state1.value.equals(state)) {
                    return state1;
                }
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeFloat(this.open);
        dest.writeFloat(this.close);
        dest.writeFloat(this.now);
        dest.writeFloat(this.high);
        dest.writeFloat(this.low);
        dest.writeFloat(this.buy);
        dest.writeFloat(this.sell);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeInt(this.toFix);
        dest.writeFloat(this.volumn);
        dest.writeFloat(this.money);
        dest.writeDouble(this.upDown);
        dest.writeDouble(this.upDownPercent);
        dest.writeDouble(this.peRatio);
        dest.writeDouble(this.pbRatio);
        dest.writeDouble(this.turnoverRatio);
        // Stores the ordinal, not the string code: NORMAL is written as 3 and SUSPENSION_1D as 5.
        // Reordering the constants changes what a given number reads back as.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeDouble(this.mktcap);
        dest.writeDouble(this.nmc);
        dest.writeDouble(this.theOuterPrice);
        dest.writeDouble(this.theInnerPrice);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectDate);
        dest.writeString(this.selectPrice);
        dest.writeString(this.je);
        dest.writeString(this.jzb);
        dest.writeString(this.exchange);
        dest.writeString(this.ei);
    }

    /**
     * Reads each field in the order writeToParcel wrote it. LongQuotation relies on this
     * constructor consuming exactly the base fields before its own.
     */
    protected Quotation(Parcel in) {
        this.market = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.open = in.readFloat();
        this.close = in.readFloat();
        this.now = in.readFloat();
        this.high = in.readFloat();
        this.low = in.readFloat();
        this.buy = in.readFloat();
        this.sell = in.readFloat();
        this.date = in.readString();
        this.time = in.readString();
        this.toFix = in.readInt();
        this.volumn = in.readFloat();
        this.money = in.readFloat();
        this.upDown = in.readDouble();
        this.upDownPercent = in.readDouble();
        this.peRatio = in.readDouble();
        this.pbRatio = in.readDouble();
        this.turnoverRatio = in.readDouble();
        int tmpState = in.readInt();
        // -1 restores null; any other number indexes STATE.values(), so an out-of-range ordinal
        // throws.
        this.state = tmpState == -1 ? null : STATE.values()[tmpState];
        this.mktcap = in.readDouble();
        this.nmc = in.readDouble();
        this.theOuterPrice = in.readDouble();
        this.theInnerPrice = in.readDouble();
        // Any nonzero byte reads as true, mirroring the 1 or 0 written above.
        this.checked = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.selectDate = in.readString();
        this.selectPrice = in.readString();
        this.je = in.readString();
        this.jzb = in.readString();
        this.exchange = in.readString();
        this.ei = in.readString();
    }

    /**
     * Lets Android rebuild a plain Quotation from a Parcel through the protected constructor.
     */
    public static final Creator<Quotation> CREATOR = new Creator<Quotation>() {
        @Override
        public Quotation createFromParcel(Parcel source) {
            return new Quotation(source);
        }

        @Override
        public Quotation[] newArray(int size) {
            return new Quotation[size];
        }
    };
}
