package cn.com.galvevio.widget;

import android.graphics.Paint;

/**
 * The shared paints of the canvas-drawn charts. They are static, so a change made through one
 * chart (a colour or a text size) shows in every chart.
 */
public class PaintUtil {
    /** rising price text and line */
    public static final Paint RED = stroke(0xFFE5322D, 1);
    /** falling price text and line */
    public static final Paint GREEN = stroke(0xFF1DAF4C, 1);
    /** rising candle and volume bar */
    public static final Paint RED_RECT = fill(0xFFE5322D);
    /** falling candle and volume bar */
    public static final Paint GREEN_RECT = fill(0xFF1DAF4C);
    /** positive MACD bar */
    public static final Paint UP_RECT = fill(0xFFE5322D);
    /** negative MACD bar */
    public static final Paint DOWN_RECT = fill(0xFF1DAF4C);
    /** minute volume line */
    public static final Paint VOLUME_RECTANGLE = stroke(0xFF7F9FC0, 1);

    /** price line of the minute and year charts */
    public static final Paint PRICE_LINE = stroke(0xFF3D8BE0, 2);
    /** average price line of the minute chart */
    public static final Paint AVG_LINE = stroke(0xFFF5A623, 2);
    /** previous close line and its labels */
    public static final Paint PREV_LINE = text(0xFF999999, 20);
    /** zero line of the return chart */
    public static final Paint ZERO_LINE = stroke(0xFF999999, 1);
    /** net value history line */
    public static final Paint HISNAV_LINE = stroke(0xFFF5A623, 2);
    /** grid lines */
    public static final Paint GRID_DIVIDER = stroke(0xFFE6E6E6, 1);
    /** cross lines of the focus */
    public static final Paint IVH_LINE = stroke(0xFF565656, 1);

    /** time labels of the axis */
    public static final Paint TIME_S = text(0xFF999999, 20);
    /** time label of the focus */
    public static final Paint TIME_F = text(0xFFFFFFFF, 20);
    /** value labels of the focus */
    public static final Paint V_F = text(0xFFFFFFFF, 20);
    /** background of the focus labels */
    public static final Paint F_BG = fill(0xFF565656);
    /** price scale labels */
    public static final Paint K_P = text(0xFF565656, 20);
    /** highest and lowest price marks of the K-line */
    public static final Paint K_EXT = text(0xFF565656, 20);

    /** the three rings of the focus point */
    public static final Paint FOCUS_POINT_OUTSIDE = fill(0x333D8BE0);
    public static final Paint FOCUS_POINT_MIDDLE = fill(0xFFFFFFFF);
    public static final Paint FOCUS_POINT_INSIDE = fill(0xFF3D8BE0);

    private static Paint stroke(int color, float width) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return paint;
    }

    private static Paint fill(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private static Paint text(int color, float size) {
        Paint paint = fill(color);
        paint.setTextSize(size);
        return paint;
    }
}
