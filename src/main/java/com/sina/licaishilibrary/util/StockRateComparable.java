/*
 * Orders quote models for sorting: stocks failing SinaLcsUtil.isStockNormalByQuote come first,
 * then normal stocks by drift rate ascending, parsed as floats; a null model makes the pair
 * compare equal.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class StockRateComparable implements Comparator<MOptionalModel> {
@Override
public int compare(MOptionalModel model1, MOptionalModel model2) {
        if (model1 != null && model2 != null) {
            // A stock failing isStockNormalByQuote orders before one that passes; two such
            // stocks compare equal.
            boolean normal1 = SinaLcsUtil.isStockNormalByQuote(model1);
            boolean normal2 = SinaLcsUtil.isStockNormalByQuote(model2);
            if (!normal1 || !normal2)
                return normal1 == normal2 ? 0 : (normal1 ? 1 : -1);
            String rate1 = model1.getDrift_rate();
            String rate2 = model2.getDrift_rate();
            // an empty rate sorts as the lowest value
            String stockRate1 = TextUtils.isEmpty(rate1) ? "-10000000000" : rate1;
            String stockRate2 = TextUtils.isEmpty(rate2) ? "-10000000000" : rate2;
            // Float.compare orders NaN above every other value and -0.0 below 0.0, unlike the <
            // and > operators.
            float gtRate1 = Float.parseFloat(stockRate1);
            float gtRate2 = Float.parseFloat(stockRate2);
            return Float.compare(gtRate1, gtRate2);
        }
        return 0;
        }
        }
