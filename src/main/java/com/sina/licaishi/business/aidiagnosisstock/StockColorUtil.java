/*
 * Writes a percentage change into a TextView, coloured by sign: negatives in green as they are,
 * zero and positives in red with a leading plus. The String overload parses its input first and
 * falls back to 0 when parsing fails.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.licaishi.R;

public class StockColorUtil {

    /**
     * 红涨绿跌
     */
    public static void setStockRiseFallRate(Context context, TextView tv, double stockRate, boolean needCount) {
        if (stockRate < 0) {
            tv.setTextColor(context.getResources().getColor(R.color.green_fall));
            tv.setText(stockRate + "%");
        } else {
            if (needCount) {
                tv.setTextColor(context.getResources().getColor(R.color.red_rise));
                // Pads one decimal digit to two. For 1.5 the text "1.5" gives length 3 minus dot
                // index 1 = 2, so it shows "+1.50%". For 1.25 the result is 4 − 1 = 3, so it stays
                // "+1.25%".
                if (String.valueOf(stockRate).length() - String.valueOf(stockRate).indexOf('.') == 2) {
                    tv.setText("+" + stockRate + "0%");
                } else {
                    tv.setText("+" + stockRate + "%");
                }
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.red_rise));
                if (String.valueOf(stockRate).length() - String.valueOf(stockRate).indexOf('.') == 2) {
                    tv.setText("+" + stockRate + "0%");
                } else {
                    tv.setText("+" + stockRate + "%");
                }
            }
        }
    }

    public static void setStockRiseFallRate(Context context, TextView tv, String stockRate, boolean needCount) {
        // A null or empty string leaves the view untouched. Unparsable text such as "abc" falls
        // back to 0, and 0.0 is padded to "+0.00%" in red.
        if (!TextUtils.isEmpty(stockRate)) {
            try {
                setStockRiseFallRate(context, tv, Double.valueOf(stockRate), needCount);
            } catch (Exception e) {
                setStockRiseFallRate(context, tv, 0, needCount);

            }
        }
    }


}
