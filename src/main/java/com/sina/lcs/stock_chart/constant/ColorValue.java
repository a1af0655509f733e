/*
 * Int color constants for rising, falling and unchanged prices and for names, with a matching
 * unselected set.
 */
package com.sina.lcs.stock_chart.constant;

public class ColorValue {
    public static final int COLOR_RISE = 0xfff22121;
    public static final int COLOR_FALL = 0xff00a13e;
    public static final int COLOR_EQUAL = 0xff333333;
    public static final int COLOR_NAME = 0xff1a1a1a;
    public static final int COLOR_PING = 0xff517eaf;

    /** unselect color */
    public static final int COLOR_RISE_UNSELECT = 0xfff22121;
    public static final int COLOR_FALL_UNSELECT = 0xff00a13e;
    public static final int COLOR_EQUAL_UNSELECT = 0xff333333;
    /**
     * Only the name color differs from its selected counterpart; the other unselected values
     * repeat the selected ones.
     */
    public static final int COLOR_NAME_UNSELECT = 0xff999999;

    //价格相同，字体的颜色
    public static final int COLOR_PRICE_EQUAL=0xff95acc3;
}
