/*
 * Describes one chart instrument: its id, market type (HS, HK or US), line type, names, previous
 * close and ei, plus rules derived from the type such as trading sessions, volume unit and decimal
 * digits. Instances are built from a Stock by buildCategoryByStock or filled field by field, and
 * travel between Android components as a Parcelable. setMarketCode keeps id, market and code
 * consistent, and getQuotationType caches its answer from id, so id should be set before the first
 * call.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.util.QuoteUtil;

import org.joda.time.DateTime;

public class CategoryInfo implements Parcelable {

    /**
     * Values for the type field; any other value follows the HS branch in getBondCategory,
     * getDaySize and getVolumnUnit.
     */
    public static final int HS_TYPE = 0;
    public static final int HK_TYPE = 1;
    public static final int US_TYPE = 2;

    public String id;
    public int type;
    public LineType lineType;

    public String code;
    private String market;
    public String exchange;
    public String name;
    public String nickname;
    public DateTime tradeDate;
    public float preClose;
    public String nxtrade;
    public String[] tradeDates;
    public boolean isHkUsHsgt;
    public int emptyIndex;
    public double shareOut;
    public long updatetime;
    /**
     * -1 means no ei; buildCategoryByStock leaves it so when the stock gives none.
     */
    public int ei = -1;
    public int decimalDigits = 3;

    /**
     * Lazily filled by getQuotationType and carried through the parcel.
     */
    private QuotationType quotationType;

    public CategoryInfo(){

    }

    /**
     * Copies id, lineType, name, nickname, preClose, type and ei only; the other fields keep their
     * defaults in the new object.
     */
    public CategoryInfo copy() {
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.id = this.id;
        categoryInfo.lineType = this.lineType;
        categoryInfo.name = this.name;
        categoryInfo.nickname = this.nickname;
        categoryInfo.preClose = this.preClose;
        categoryInfo.type = this.type;
        categoryInfo.ei = this.ei;

        return categoryInfo;
    }


    /**
     * Derived from type alone, so it can differ from the public isHkUsHsgt field of the same name.
     */
    public boolean isHkUsHsgt() {
        return type != HS_TYPE;
    }

    public boolean isUsHsgt(){
        return type == US_TYPE;
    }

    /**
     * True only for HS instruments whose id maps to QuotationType.INDIVIDUAL.
     */
    public boolean hasDk() {
        return !isHkUsHsgt() && QuoteUtil.getQuotationType(id) == QuotationType.INDIVIDUAL;
    }

    /**
     * The US and HK values match the session minutes in getBondCategory: 960-570 = 390, and
     * (720-570)+(970-780) = 150+190 = 340.
     */
    public int getDaySize(){
        if (type == US_TYPE){
            return 390;
        } else if (type == HK_TYPE){
            return 340;
        } else {
            return 49;
        }
    }

    /**
     * The id is both parts lowercased and joined, so ("SH", "600000") gives "sh600000"; market and
     * code keep their original case, and a null argument throws NullPointerException.
     */
    public void setMarketCode(String market, String code){
        this.id = market.toLowerCase() + code.toLowerCase();
        this.market = market;
        this.code = code;
    }

    /**
     * 交易时段，以当日分钟数表示
     */
    public String getBondCategory(){
        // Each range is minute-of-day start and end, so 570-690 is 09:30 to 11:30 and 780-900 is
        // 13:00 to 15:00; HK runs to 970, which is 16:10.
        if (type == HS_TYPE){
            return "570-690;780-900";
        } else if (type == HK_TYPE){
            return "570-720;780-970";
        } else if (type == US_TYPE){
            return "570-960";
        } else {
            return "570-690;780-900";
        }
    }

    /**
     * Computed from type alone: 3 for HK and US, 2 for HS; the decimalDigits field is not read
     * here.
     */
    public int getDecimalDigits(){
        return isHkUsHsgt() ? 3 : 2;
    }

    public String getVolumnUnit(){
        if (type == US_TYPE){
            return "股";
        } else if (type == HK_TYPE){
            return "股";
        } else {
            return "手";
        }
    }

    public QuotationType getQuotationType(){
        // Cached after the first lookup, so a later change of id does not change the result.
        if (quotationType == null) {
            quotationType = QuoteUtil.getQuotationType(id);
        }
        return quotationType;
    }

    public String getMarket() {
        return market;
    }

    public String getCode() {
        return code;
    }

    public String getExchange() {
        return exchange;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; fields not written there, such
     * as tradeDate and tradeDates, come back as defaults.
     */
    protected CategoryInfo(Parcel in) {
        id = in.readString();
        exchange = in.readString();
        nickname = in.readString();
        name = in.readString();
        preClose = in.readFloat();
        int tmpLineType = in.readInt();
        // Enums travel as ordinals with -1 for null, so reordering LineType or QuotationType
        // constants changes what a parcel decodes to.
        lineType = tmpLineType == -1 ? null : LineType.values()[tmpLineType];
        type = in.readInt();
        ei = in.readInt();
        decimalDigits = in.readInt();
        shareOut = in.readDouble();
        isHkUsHsgt = in.readByte() != 0;
        int tmpQuotationType = in.readInt();
        quotationType = tmpQuotationType == -1 ? null : QuotationType.values()[tmpQuotationType];
        market = in.readString();
        code = in.readString();
    }

    public Stock getStock(){
        Stock stock = new Stock();
        stock.market = market;
        stock.symbol = code;
        stock.exchange = exchange;
        // Stock keeps ei as a string, so -1 is sent as "-1".
        stock.ei = ei + "";
        return stock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(exchange);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeFloat(preClose);
        dest.writeInt(lineType == null ? -1 : lineType.ordinal());
        dest.writeInt(type);
        dest.writeInt(ei);
        dest.writeInt(decimalDigits);
        dest.writeDouble(shareOut);
        dest.writeByte((byte) (isHkUsHsgt ? 1 : 0));
        dest.writeInt(quotationType == null ? -1 : quotationType.ordinal());
        dest.writeString(market);
        dest.writeString(code);
    }

    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };


    /**
     * A null stock gives a blank instance with HS type and ei -1; otherwise the exchange checks
     * pick the type, with HS as the fallback.
     */
    public static CategoryInfo buildCategoryByStock(Stock stock){
        CategoryInfo categoryInfo = new CategoryInfo();
        if (stock != null) {
            categoryInfo.setMarketCode(stock.market, stock.getCode());
            if (stock.isUsExchange()){
                categoryInfo.type = US_TYPE;
            } else if (stock.isHkExchange()){
                categoryInfo.type = HK_TYPE;
            } else {
                categoryInfo.type = HS_TYPE;
            }
            if (stock.statistics != null) {
                categoryInfo.preClose = (float) stock.statistics.preClosePrice;
            }
            // Set true for every stock here, whatever type was chosen above.
            categoryInfo.isHkUsHsgt = true;
            categoryInfo.exchange = stock.exchange;
            // ei 优先取 stock.ei，其次取 stockDetail.ei
            if (!TextUtils.isEmpty(stock.ei)){
                // Integer.valueOf throws NumberFormatException when ei is not a plain integer.
                categoryInfo.ei = Integer.valueOf(stock.ei);
            }else if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ei)){
                categoryInfo.ei = Integer.valueOf(stock.stockDetail.ei);
            }
        }
        return categoryInfo;
    }
}
