/*
 * Two checks read a quote model's state code and interpret it one way when getStockType returns 1
 * and another way for every other type.
 */
package com.sina.lcs.aquote.utils;

import android.text.TextUtils;

import com.sina.lcs.quotation.model.MOptionalModel;

public class StockUtil {

    /**
     * Gives true only for a non-null model with a non-empty code in its type's normal set; a null
     * model or empty code gives false.
     */
    public static boolean isStockNormalByQuote(MOptionalModel model) {
        boolean normal = false;
        if (model != null) {
            String stateCode = model.getState_code();
            // Type 1 is normal only for the exact string 00.
            if (model.getStockType() == 1) {
                if (!TextUtils.isEmpty(stateCode)) {
                    normal = stateCode.equals("00");
                }
            } else {
                // Codes are compared as exact strings, so for these types 02 or 6 is not normal.
                if (!TextUtils.isEmpty(stateCode)) {
                    if (stateCode.equals("2") || stateCode.equals("3") || stateCode.equals("4") || stateCode.equals("5") ||
                            stateCode.equals("7") || stateCode.equals("8") || stateCode.equals("9") || stateCode.equals("10") ||
                            stateCode.equals("11") || stateCode.equals("12") || stateCode.equals("13") || stateCode.equals("14") ||
                            stateCode.equals("15")) {
                        normal = true;
                    } else {
                        normal = false;
                    }
                }
            }
        }
        return normal;
    }

    /**
     * Falls back to -- for a null model, an empty code or any code not listed.
     */
    public static String getStockInfoByQuote(MOptionalModel model) {
        String last = "--";
        if (model != null) {
            String stateCode = model.getState_code();
            if (!TextUtils.isEmpty(stateCode)) {
                if (model.getStockType() == 1) {
                    // For type 1, 00 maps to 正常 and 01 to 05 or 07 map to 停牌, so 06 gives --.
                    if (stateCode.equals("00")) {
                        last = "正常";
                    } else if (stateCode.equals("01") || stateCode.equals("02") || stateCode.equals("03") ||
                            stateCode.equals("04") || stateCode.equals("05") || stateCode.equals("07")) {
                        last = "停牌";
                    }
                } else {
                    // Other types map 6 and 16 to 21 to 停牌 and have no label for their normal
                    // codes, so code 2 gives --.
                    if (stateCode.equals("6") || stateCode.equals("16") || stateCode.equals("17") || stateCode.equals("18") ||
                            stateCode.equals("19") || stateCode.equals("20") || stateCode.equals("21")) {
                        last = "停牌";
                    }
                }
            }
        }
        return last;
    }
}
