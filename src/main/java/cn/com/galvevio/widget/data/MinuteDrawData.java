package cn.com.galvevio.widget.data;

import android.graphics.Paint;
import android.graphics.Point;

/**
 * One minute's volume line: its top point in the volume frame and the paint it is drawn with.
 */
public class MinuteDrawData {
	public Point pointV = null;
	public Paint paintL = null;
}
