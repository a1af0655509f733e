package com.sina.lcs.aquote.utils;

/**
 * Colours of the tree map tiles and of its legend: seven steps from the deepest fall (0) through flat (3)
 * to the highest rise (6).
 */
public class TreeMapColorUtil {

    public static final String[] colors = {
            "#1E8A3A", "#35A552", "#6CC082", "#9E9E9E", "#F07A7A", "#E54848", "#C82020"};

    /**
     * The colour of a value between the largest rise max (>= 0) and the deepest fall min (<= 0): a third of
     * the range on either side per step, as the legend labels them.
     */
    public static String getTargetColor(double value, double max, double min) {
        if (value > 0 && max > 0) {
            return colors[3 + step(value / max)];
        }
        if (value < 0 && min < 0) {
            return colors[3 - step(value / min)];
        }
        return colors[3];
    }

    private static int step(double share) {
        if (share > 2d / 3) {
            return 3;
        }
        if (share > 1d / 3) {
            return 2;
        }
        return 1;
    }
}
