/*
 * Formatting helpers that turn numbers and timestamps into display strings, with "--" as the
 * placeholder for missing input.
 */
package com.sina.licaishi.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NumberUtils {

    public NumberUtils() {
    }

    /**
     * 显示盈亏百分比，并按正负设置颜色
     *
     * @param tv              盈亏控件
     * @param profit_and_loss 盈亏的值
     */
    public static void setQuoteText(TextView tv, double profit_and_loss) {
        // Exactly zero, including -0.0, takes this branch and shows 0.00% in the neutral color.
        // Any other value is formatted to two decimals, e.g. 3.5 shows 3.50% with redColor and
        // -1.234 shows -1.23% with greenColor.
        if (profit_and_loss == 0) {
            tv.setText("0.00%");
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            tv.setText(new DecimalFormat("0.00").format(profit_and_loss) + "%");
            int redColor = Color.parseColor("#F22323");
            int greenColor = Color.parseColor("#00A13E");
            int blackColor = Color.parseColor("#333333");
            int color = profit_and_loss > 0 ? redColor : greenColor;
            tv.setTextColor(profit_and_loss == 0 ? blackColor : color);
        }
    }

    public static String getQuoteNoColorText(double profit_and_loss) {

        if (profit_and_loss == 0) {
            return "0.00%";
        } else {
            return new DecimalFormat("0.00").format(profit_and_loss) + "%";
        }
    }


    /**
     * Scales by 100 before formatting, e.g. "0.1234" becomes "12.34"; a non-numeric string throws
     * NumberFormatException to the caller.
     */
    public static String getDoublePriceText(String price) {
        if (TextUtils.isEmpty(price)) {
            return "--";
        } else {
            return new DecimalFormat("0.00").format(Double.parseDouble(price) * 100);
        }
    }

    public static String getDoublePriceText1(String price) {
        if (TextUtils.isEmpty(price)) {
            return "--";
        } else {
            return new DecimalFormat("0.00").format(Double.parseDouble(price));
        }
    }


    /**
     * Reformats yyyy-MM-dd HH:mm:ss into MM-dd HH:mm:ss, dropping the year; empty or unparseable
     * input yields "--".
     */
    public static String getayTimeText(String buy_time) {
        String date = "--";
        if (!TextUtils.isEmpty(buy_time)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
                date = sdf.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(buy_time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }


}
