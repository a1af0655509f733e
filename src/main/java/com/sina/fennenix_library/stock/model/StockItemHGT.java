/*
 * Extends StockItem with cross-market connect data: a type tag, two remaining-quota figures and
 * cached title strings for display. setSymbol refines the type and the B-share flag from the
 * upper-cased symbol after the superclass has stored it. The quota setters store raw numbers, and
 * the matching getters turn them into labelled strings, returning null while a quota still holds
 * the sentinel. getTitleTop and getTitleBottom build their text once and keep it in fields, so
 * later calls return the stored text even if the underlying data changes.
 */
package com.sina.fennenix_library.stock.model;

import android.text.TextUtils;

import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.MathConstants;
import com.pelrezo.framework.util.NumberFormatUtils;

public class StockItemHGT extends StockItem {
    private static final long serialVersionUID = -8876827222059253487L;

    /**
     * Each constant pairs a numeric code with a display label; nothing in this class maps a code
     * back to a constant.
     */
    public enum HgtType {
        EInit(0, "未知"),
        EKnwn(1, "普通"),
        EAHG(2, "AH股"),
        EGGT(3, "港股通"),
        EHGT(4, "沪股通"),
        EAH(5, "沪港通A+H");
        private final int value;
        private final String name;

        HgtType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    //类型
    public HgtType type = HgtType.EInit;
    //北向剩余额度
    public final int LmtInit = -2;
    /**
     * Starts at the -2 sentinel, so getHkCSCSHQ yields null until setHkCSCSHQ parses a value.
     */
    public double hkCSCSHQ = LmtInit;

    //南向剩余额度
    public double num = LmtInit;
    /**
     * getGBalance returns null while this is null or empty, whatever num holds.
     */
    public String unit = null;

    private String titleTop = null;
    private String titleBottom = null;

    public Boolean isStockB = false;



    @Override
    public void setSymbol(String symbol) {
        super.setSymbol(symbol);
        // Only cn symbols are inspected. Any symbol containing SZ becomes EKnwn, otherwise type
        // keeps its previous value; e.g. "SZ200011" gives type EKnwn and isStockB true.
        if (getStockType() == StockType.cn) {
            String cnStockCode = getSymbolUpper();
            if (cnStockCode != null) {
                if (cnStockCode.contains("SZ")) {
                    type = HgtType.EKnwn;
                }
                isStockB =  cnStockCode.contains("SZ200") || cnStockCode.contains("SH900");
            }
        }
    }


    public void setHkCSCSHQ(String num) {
        if (!TextUtils.isEmpty(num)) {
            // A string that fails to parse is ignored, leaving the previous value, which is
            // initially the sentinel.
            try {
                hkCSCSHQ = Double.parseDouble(num);
            } catch (Exception e) {
            }
        }
    }

    public String getHkCSCSHQ() {
        String strHkCSCSHQ = null;
        // Needs a value above -2 and not below -EPSILON, so -1 passes the first test but gives
        // null. The raw value is divided by 10000 * 10000: 1250000000 becomes 12.5 before it is
        // formatted to two places.
        if ((hkCSCSHQ > LmtInit) && !(hkCSCSHQ < -MathConstants.EPSILON)) {
            strHkCSCSHQ = "北向剩余" + NumberFormatUtils.formatDecimalPlain(hkCSCSHQ / (10000 * 10000), 2) + "亿";
        }
        return strHkCSCSHQ;
    }

    public void setGBalance(double num, String unit) {
        this.num = num;
        this.unit = unit;
    }

    public String getGBalance() {
        String strGBalance = null;
        // With a unit containing the hundred-million character, values under 0.01 print only if
        // not below -EPSILON, so -0.5 gives null while 0.005 prints. Any other non-empty unit
        // prints every value above -2, with that unit appended.
        if (num > LmtInit && !TextUtils.isEmpty(unit)) {
            if (unit.contains("亿")) {
                if ((num < 0.01)) {
                    if (!(num < -MathConstants.EPSILON)) {
                        strGBalance = "南向剩余" + NumberFormatUtils.formatDecimalPlain(num, 2) + "亿";
                    }
                } else {
                    strGBalance = "南向剩余" + NumberFormatUtils.formatDecimalPlain(num, 2) + "亿";
                }
            } else {
                strGBalance = "南向剩余" + NumberFormatUtils.formatDecimalPlain(num, 2) + unit;
            }
        }
        return strGBalance;
    }

    public String getTitleTop() {
        if (TextUtils.isEmpty(titleTop)) {
            String strName = getCn_name();
            String strCode = getSingleCode();
            if (!TextUtils.isEmpty(strName) && !TextUtils.isEmpty(strCode)) {
                int numCn = strName.length();
                // When code and name together exceed 14 characters, the name is dropped and only
                // the code is used; e.g. an 8-character code with a 7-character name gives just
                // the code.
                if (strCode.length() + numCn > 14) {
                    strName = "";
                } else {
                    char[] cArr = strName.toCharArray();
                    if (cArr.length > numCn) {
                        strName = "";
                    }
                }
            }
            // When the name or the code is empty, the joined text is returned without being
            // stored, so the next call recomputes it; only a full name+code pair is kept in
            // titleTop.
            if (TextUtils.isEmpty(strName) || TextUtils.isEmpty(strCode)) {
                return (strName == null ? "" : strName) + (strCode == null ? "" : strCode);
            }
            titleTop = strName + strCode;
        }
        return titleTop;
    }

    public String getTitleBottom(StockItemAll obj) {
        if (TextUtils.isEmpty(titleBottom) && (null != obj)) {
            String strDiff = obj.getStringDiff();
            String strChg = obj.getStringChg();
            String strPrice = obj.getStringPrice();
            int status = obj.getStatus();

            // Status 0, 2, 3 and 5 show only the status name from StockItemAll. Status 1 shows
            // price, diff and chg joined by full-width commas, with all three set to "--" when the
            // price is below EPSILON. Status 4 and any other value show the price followed by two
            // empty fields. Once set, the result ignores later obj arguments.
            switch (status) {
                case 0:
                case 2:
                case 3:
                case 5:
                    titleBottom = StockItemAll.getStatusName(status);
                    break;

                case 1:
                    if (obj.getPrice() < MathConstants.EPSILON) {
                        strPrice = "--";
                        strDiff = "--";
                        strChg = "--";
                    }

                    titleBottom = String.format("%s，%s，%s", strPrice, strDiff, strChg);
                    break;
                case 4:
                default:
                    titleBottom = String.format("%s，%s，%s", strPrice, "", "");
                    break;
            }
        }

        return titleBottom;
    }

}
