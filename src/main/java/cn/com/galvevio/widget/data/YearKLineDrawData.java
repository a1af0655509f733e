package cn.com.galvevio.widget.data;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen geometry of one pass of a line chart: time labels, volume bars and the close line with
 * its filled background.
 */
public class YearKLineDrawData {
	/** a time label and the column it stands under */
	public class DateTimeScale {
		public String strTime = null;
		public int timeIndex = 0;
	}

	/** a bar and whether it is drawn as falling */
	public class LineRectsToDraw {
		public Rect rect = null;
		public boolean isFall = false;
	}

	public List<DateTimeScale> timeCals = new ArrayList<DateTimeScale>();
	public List<LineRectsToDraw> drawRects = new ArrayList<LineRectsToDraw>();
	public Path closePath = null;
	public Path closePathbg = null;

	/** Drops the labels and bars of the previous pass. */
	public void init() {
		timeCals.clear();
		drawRects.clear();
	}

	/** Creates the close paths once, then empties them for each pass. */
	public void initPath() {
		if (closePath == null) {
			closePath = new Path();
		} else {
			closePath.reset();
		}
		if (closePathbg == null) {
			closePathbg = new Path();
		} else {
			closePathbg.reset();
		}
	}
}
