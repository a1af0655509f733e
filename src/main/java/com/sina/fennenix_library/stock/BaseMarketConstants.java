/*
 * Static helpers and string constants for market screens. A price difference becomes a color,
 * background drawable or rise/drop icon, and the sign-to-color pairing flips with the
 * ConfigUtils.isAllHZLD setting. Type strings, search-suggest codes, alert markets and MarketType
 * values are converted into StockType or country strings. Lists of stocks or types are joined into
 * comma-separated strings. No method keeps state between calls; each result depends only on its
 * arguments and the setting read through the Context.
 */
package com.sina.fennenix_library.stock;

import android.content.Context;
import android.graphics.Color;

import com.sina.fennenix_library.stock.model.AlertSetItem;
import com.sina.fennenix_library.stock.model.SearchStockItem;
import com.sina.fennenix_library.stock.model.StockItem;
import com.sina.fennenix_library.stock.util.ColorType;
import com.sina.fennenix_library.stock.util.ConfigUtils;
import com.sina.fennenix_library.stock.util.FundType;
import com.sina.fennenix_library.stock.util.MarketType;
import com.pelrezo.framework.util.StockType;
import com.sina.licaishilibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static constants and static methods; MarketConstants extends it so its helpers can be
 * called unqualified there.
 */
public class BaseMarketConstants {
    public static final String HQ_INFO = "HqInfo";
    public static final String STOCK_ITEM = "StockItem";
    public static final String FUND_ITEM = "FundItem";
    public static final String PLATE_ITEM = "PlateItem";
    public static final String GROUP_ITEM = "GroupItem";
    public static final String GROUP_List = "GroupList";
    public static final String STOCK_LIST = "StockList";
    public static final String FUND_HQ_TAB = "FundHqTab";
    public static final String STOCK_PUBLIC_ITEM = "STOCK_PUBLIC_ITEM_STRING";
    public static final String STOCK_PUBLIC_ID = "STOCK_PUBLIC_ID";
    public static final String STOCK_REPORT_ID = "STOCK_REPORT_ID";
    public static final String TOAST_MESSAGE = "Toast_Message";
    public static final String EXTRA_MESSAGE = "Extra_Message";

    public static final String Page = "Page";
    public static final String MoreLcsViewPoint = "MoreLcsViewPoint";
    public static final String LcsViewPoint_VID = "LcsViewPointVID";
    public static final String LcsViewPointDraft = "LcsViewPointDraft";

    public static final String LCS_PLANNER_UID = "LCS_PlANNER_UID";
    public static final String LCS_PLANNER_QNUMSTATUS = "status";
    public static final String LCS_PLANNER_QNUMLIMIT = "hold_q_num_limit";
    public static final String LCS_SUBJECT_TITLE = "title";
    public static final String LCS_PACKAGE_ID = "LCS_PACKAGE_ID";

    public static final String LCS_IsPlannerOneself = "LCS_IsPlannerOneself";

    public static final String AlertSetItem = "AlertSetItem";

    // startActivityForResult
    public final static int RequestCode_LoginWeibo = 8;
    public final static int ReSultCode_NeedUpdate = 1;
    public final static int RequestCode_Other = 2;
    public static final int RequestCode_AlertSetActivity = 9;
    //　others
    public static final String UPDATE_TIME = "UpdateTime";
    public static final String NEXT_TAB = "NextTab";
    public static final String MARKET_TYPE = "MarketType";
    public static final String News_Column_Name = "News_Column_Name";
    public static final String News_Column_Type = "News_Column_Type";
    public static final String News_Type = "News_Type";
    public static final String STOCK_CODE = "StockCode";
    public static final String STOCK_TYPE = "StockType";
    public static final String STOCK_NAME = "StockName";
    public static final String LHB_LIST = "LhbList";
    public static final String INDEX_LIST = "IndexList";

    /**
     * Picks one of three fixed RGB colors by the sign of difference. Exactly 0.0 (and -0.0) takes
     * the last branch, and so does NaN, because it fails both comparisons.
     */
    public static int getColor(double difference) {
        int color;
        if (difference > 0.0) {
            color = Color.rgb(0xe1, 0x48, 0x4a);
        } else if (difference < 0.0) {
            color = Color.rgb(0x08, 0xd2, 0x91);
        } else {
            color = Color.rgb(0x80, 0x80, 0x80);
        }
        return color;
    }

    /**
     * When isAllHZLD is true the difference goes to getColor unchanged; otherwise it is negated,
     * so 1.5 gets the color that getColor gives for -1.5. Zero gets the same color under either
     * setting.
     */
    public static int getTextColor(Context context, ColorType colorType, double difference, boolean together) {
        if (ConfigUtils.isAllHZLD(context)) {
            return getColor(difference);
        } else {
            return getColor(-difference);
        }
    }

    /**
     * Chooses ColorType hzld or lzhd from isAllHZLD and forwards; the color itself is still
     * decided by the ColorType overload's own check of the same setting.
     */
    public static int getTextColor(Context context, StockType stockType, double difference, boolean together) {
        if (ConfigUtils.isAllHZLD(context)) {
            return getTextColor(context, ColorType.hzld, difference, together);
        } else {
            return getTextColor(context, ColorType.lzhd, difference, together);
        }
    }

    /**
     * Same as the four-argument StockType overload with together set to true.
     */
    public static int getTextColor(Context context, StockType stockType, double difference) {
        return getTextColor(context, stockType, difference, true);
    }

    /**
     * Gives the same color as the boolean StockType overload called with together set to true.
     */
    public static int getTextColor(Context context, StockType stockType, double difference, int type) {
        if (ConfigUtils.isAllHZLD(context)) {
            return getTextColor(context, ColorType.hzld, difference, true);
        } else {
            return getTextColor(context, ColorType.lzhd, difference, true);
        }
    }

    /**
     * Zero or NaN keeps the gray selector. Otherwise red and green swap with the setting: when
     * isAllHZLD is true a positive difference gets bg_red_selector, and when it is false it gets
     * bg_green_selector.
     */
    public static int getStockItemRes(Context context, double difference) {
        int res = R.drawable.bg_gray_selector;
        if (ConfigUtils.isAllHZLD(context)) {
            if (difference > 0.0) {
                res = R.drawable.bg_red_selector;
            } else if (difference < 0.0) {
                res = R.drawable.bg_green_selector;
            }
        } else {
            if (difference > 0.0) {
                res = R.drawable.bg_green_selector;
            } else if (difference < 0.0) {
                res = R.drawable.bg_red_selector;
            }
        }
        return res;
    }

    /**
     * Starts at 0 and stays 0 for a zero or NaN difference, so callers get no drawable id in that
     * case. Under isAllHZLD, rise is red and drop is blue; otherwise rise is blue and drop is red.
     */
    public static int getRiseDropIcon(Context context, StockType stockType, double difference) {
        int icon = 0;
        if (ConfigUtils.isAllHZLD(context)) {
            if (difference > 0.0) {
                icon = R.drawable.icon_rise_red;
            } else if (difference < 0.0) {
                icon = R.drawable.icon_drop_blue;
            }
        } else {
            if (difference > 0.0) {
                icon = R.drawable.icon_rise_blue;
            } else if (difference < 0.0) {
                icon = R.drawable.icon_drop_red;
            }
        }
        return icon;
    }

    /**
     * Same sign and setting logic as getStockItemRes, but with shape drawables and shape_0 for
     * zero.
     */
    public static int getOptionalStockItemRes(Context context, StockType stockType, double difference) {
        int res = R.drawable.shape_0;
        if (ConfigUtils.isAllHZLD(context)) {
            if (difference > 0.0) {
                res = R.drawable.shape_red;
            } else if (difference < 0.0) {
                res = R.drawable.shape_green;
            }
        } else {
            if (difference > 0.0) {
                res = R.drawable.shape_green;
            } else if (difference < 0.0) {
                res = R.drawable.shape_red;
            }
        }
        return res;
    }

    /**
     * Strips one outer pair of parentheses only when both are present: "(x)" gives "x", "((x))"
     * gives "(x)", "()" gives "". A lone "(" fails endsWith and is returned as is, and null passes
     * through unchanged.
     */
    public static String getRealJson(String src) {
        if (src != null && src.startsWith("(") && src.endsWith(")")) {
            return src.substring(1, src.length() - 1);
        }
        return src;
    }

    /**
     * Null gives false. The lowercasing matters for the startsWith check, which is case-sensitive,
     * so "SZ399001" still matches the "sz399" prefix; the equalsIgnoreCase checks would match
     * without it.
     */
    public static boolean isIndex(String symbol) {
        if (symbol != null) {
            symbol = symbol.toLowerCase();
            if (symbol.equalsIgnoreCase("sh000001") || symbol.equalsIgnoreCase("sh000300") ||
                    symbol.equalsIgnoreCase("hsi") || symbol.equalsIgnoreCase("hscei") || symbol.equalsIgnoreCase("hscci") ||
                    symbol.equalsIgnoreCase(".dji") || symbol.equalsIgnoreCase(".ixic") || symbol.equalsIgnoreCase(".inx") ||
                    symbol.equalsIgnoreCase("sz000300") || symbol.startsWith("sz399")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups numeric suggest types into the country strings that getStockTypeOfSearchStock
     * recognizes, so 32 gives "hk" and 22 gives "fund". Any other value, including 0, gives null.
     */
    public static String getCountryBySuggestType(int type) {
        String country = null;
        if (type == 41 || type == 42 || type == 88) {
            country = "us";
        } else if (type == 31 || type == 32 || type == 33) {
            country = "hk";
        } else if (type == 11 || type == 12 || type == 13 || type == 14 || type == 15) {
            country = "stock";
        } else if (type == 21 || type == 22 || type == 23 || type == 24 || type == 25 || type == 26) {
            country = "fund";
        }
        return country;
    }

    /**
     * Case-sensitive match against each enum constant's toString. Any unlisted value, such as
     * StockType.all's string, and null give null.
     */
    public static StockType getStockType(String strStockType) {
        StockType stockType = null;
        if (strStockType != null) {
            if (strStockType.equals(StockType.cn.toString())) {
                stockType = StockType.cn;
            } else if (strStockType.equals(StockType.hk.toString())) {
                stockType = StockType.hk;
            } else if (strStockType.equals(StockType.us.toString())) {
                stockType = StockType.us;
            } else if (strStockType.equals(StockType.fund.toString())) {
                stockType = StockType.fund;
            } else if (strStockType.equals(StockType.uschina.toString())) {
                stockType = StockType.uschina;
            } else if (strStockType.equals(StockType.wh.toString())) {
                stockType = StockType.wh;
            } else if (strStockType.equals(StockType.world.toString())) {
                stockType = StockType.world;
            }
        }
        return stockType;
    }

    /**
     * MarketType values not listed, such as world_good or forex_basic, leave stockType null.
     */
    public static StockType getStockTypeOfMarketType(MarketType marketType) {
        StockType stockType = null;
        if (marketType != null) {
            switch (marketType) {
                case hs_rise:
                case hs_drop:
                case sh_rise:
                case sh_drop:
                case sz_rise:
                case sz_drop:

                // The blank lines do not end a group: every case from hs_rise down to hgt falls
                // through to the cn assignment.
                case hmgp:
                case tjsm:
                case tjss:
                case gzss:
                case gzds:

                case rmbk:
                case plate_rise:
                case plate_drop:

                case xg:
                case cxg:
                case lhb:
                case sz_volume:
                case sh_volume:
                case hgt:
                    stockType = StockType.cn;
                    break;

                case hk_rise:
                case hk_drop:
                case hk_plate_rise:
                case hk_plate_drop:
                case hk_volume:
                case hk_hot:
                case ahg:
                case ggt:
                    stockType = StockType.hk;
                    break;

                // The us_china cases and world_index have no break, so they fall through and map
                // to us along with the plain US lists.
                case us_china_rise:
                case us_china_drop:
                case us_china:
                case world_index:

                case us_rise:
                case us_drop:
                case us_hot:
                case us_tech:
                    stockType = StockType.us;
                    break;
            }
        }
        return stockType;
    }

    /**
     * Matches the country case-insensitively. A null item, a null country or an unknown country
     * gives null.
     */
    public static StockType getStockTypeOfSearchStock(SearchStockItem stockItem) {
        StockType stockType = null;
        if (stockItem != null) {
            String country = stockItem.getCountry();

            if (country != null) {
                if (country.equalsIgnoreCase("stock")) {
                    stockType = StockType.cn;
                } else if (country.equalsIgnoreCase("fund")) {
                    stockType = StockType.fund;
                } else if (country.equalsIgnoreCase("hk")) {
                    stockType = StockType.hk;
                } else if (country.equalsIgnoreCase("us")) {
                    stockType = StockType.us;
                }
            }
        }
        return stockType;
    }

    /**
     * Both "sh" and "sz" map to cn, in any letter case; anything else, or a null item or market,
     * gives null.
     */
    public static StockType getStockTypeOfAlertSet(AlertSetItem alertSetItem) {
        StockType stockType = null;
        if (alertSetItem != null) {
            String market = alertSetItem.getMarket();

            if (market != null) {
                if (market.equalsIgnoreCase("sh") || market.equalsIgnoreCase("sz")) {
                    stockType = StockType.cn;
                } else if (market.equalsIgnoreCase("hk")) {
                    stockType = StockType.hk;
                } else if (market.equalsIgnoreCase("us")) {
                    stockType = StockType.us;
                }
            }
        }
        return stockType;
    }

    /**
     * A null or empty list gives null. Null items and null symbols are skipped. After the loop the
     * trailing comma is removed, so [A, null, B] becomes "A,B". If every entry is skipped, the
     * builder is empty and the result is "" rather than null.
     */
    public static String getStringSeparatedByComma(List<StockItem> stockItems) {
        String codes = null;
        if (stockItems != null && !stockItems.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (StockItem stockItem : stockItems) {
                if (stockItem != null) {
                    String symbol = stockItem.getSymbol();
                    if (symbol != null) {
                        stringBuilder.append(symbol);
                        stringBuilder.append(',');
                    }
                }
            }

            if (stringBuilder.length() >= 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            codes = stringBuilder.toString();
        }

        return codes;
    }

    /**
     * Uses each enum's toString with the same skipping and trailing-comma rules, so [cn, null, hk]
     * gives "cn,hk". A list of only nulls gives "".
     */
    public static String getStockTypeSeparatedString(List<StockType> stockTypes) {
        String stockTypesString = null;
        if (stockTypes != null && !stockTypes.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (StockType stockType : stockTypes) {
                if (stockType != null) {
                    stringBuilder.append(stockType.toString());
                    stringBuilder.append(',');
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            stockTypesString = stringBuilder.toString();
        }

        return stockTypesString;
    }

    /**
     * Same joining rules as getStringSeparatedByComma, but it uses getAlertSymbol(true) instead of
     * getSymbol.
     */
    public static String getStockAlertCodesByComma(List<StockItem> stockItems) {
        String codes = null;
        if (stockItems != null && !stockItems.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (StockItem stockItem : stockItems) {
                if (stockItem != null) {
                    String alertSymbol = stockItem.getAlertSymbol(true);
                    if (alertSymbol != null) {
                        stringBuilder.append(alertSymbol);
                        stringBuilder.append(',');
                    }
                }
            }

            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            codes = stringBuilder.toString();
        }

        return codes;
    }

    /**
     * A null or empty list gives null, not an empty list. Items or symbols that are null are left
     * out.
     */
    public static List<String> getSymbolList(List<StockItem> stockItems) {
        List<String> codes = null;
        if (stockItems != null && !stockItems.isEmpty()) {
            codes = new ArrayList<String>();
            for (StockItem stockItem : stockItems) {
                if (stockItem != null) {
                    String symbol = stockItem.getSymbol();
                    if (symbol != null) {
                        codes.add(symbol);
                    }
                }
            }
        }
        return codes;
    }

    //世界指数，商品，外汇
    public static boolean isWorldMarket(MarketType marketType) {
        // Null gives false. world_index is true here, yet getStockTypeOfMarketType maps it to us,
        // while world_good and both forex types map to null there.
        if (marketType != null &&
                (marketType == MarketType.world_index || marketType == MarketType.world_good ||
                        marketType == MarketType.forex_basic || marketType == MarketType.forex_cross)) {
            return true;
        }
        return false;
    }

    /**
     * Null gives false. These plate types also map to cn or hk in getStockTypeOfMarketType.
     */
    public static boolean isPlate(MarketType marketType) {
        boolean isPlate = false;
        if (marketType != null) {
            switch (marketType) {
                case rmbk:
                case hk_plate_rise:
                case hk_plate_drop:
                case plate_rise:
                case plate_drop:
                    isPlate = true;
                    break;
            }
        }
        return isPlate;
    }

    /**
     * Exact, case-sensitive match against each FundType constant's toString; unknown strings and
     * null give null.
     */
    public static FundType getFundType(String strFundType) {
        FundType fundType = null;
        if (strFundType != null) {
            if (strFundType.equals(FundType.money.toString())) {
                fundType = FundType.money;
            } else if (strFundType.equals(FundType.normal.toString())) {
                fundType = FundType.normal;
            } else if (strFundType.equals(FundType.stock.toString())) {
                fundType = FundType.stock;
            }
        }
        return fundType;
    }
}
