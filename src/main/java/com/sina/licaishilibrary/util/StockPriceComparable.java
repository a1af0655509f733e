/*
 * Orders quote models by current price, ascending, parsing the price text as a float with an empty
 * price counted as 0; if either model is null the pair compares equal.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class StockPriceComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        if (model1 != null && model2 != null) {
            String price1 = model1.getCur_price();
            String price2 = model2.getCur_price();
            // Non-numeric price text makes Float.parseFloat throw NumberFormatException.
            String stockPrice1 = TextUtils.isEmpty(price1) ? "0" : price1;
            String stockPrice2 = TextUtils.isEmpty(price2) ? "0" : price2;
            float gtPrice1 = Float.parseFloat(stockPrice1);
            float gtPrice2 = Float.parseFloat(stockPrice2);
            return Float.compare(gtPrice1, gtPrice2);
        }
        return 0;
    }
}
