/*
 * Draws a long-range K-line chart: a closing-price line with a gradient fill under it, volume
 * bars, three price and percentage labels, and year or month time labels, plus a crosshair for a
 * focused column. init sets the data and the visible window, and offsetChanged, columnChanged and
 * displayLast move startColumn through the list. draw rebuilds the value ranges (initBundle), the
 * geometry (initDrawData) and the labels (initCals) only while showAreaChanged is set, and
 * otherwise repaints the cached YearKLineDrawData. The list, the window indexes and the caches are
 * read and written under a lock on this instance.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.YearKLineDrawData;
import cn.com.galvevio.widget.data.YearKLineDrawData.DateTimeScale;
import cn.com.galvevio.widget.data.YearKLineDrawData.LineRectsToDraw;

import java.util.List;

public class YearKLine extends Overlay {
	private List<KLineItem> list = null;
	private float max_price;
	private float min_price;
	private float max_volume;
	private int startColumn;
	private int defaultColumnIndex;
	/**
	 * Three price labels, so index 1 is the middle reference row that initCals and drawFocusInfo
	 * compute percentages against.
	 */
	private int KPriceCalsLen = 3;
	private Paint[] priceCalPaint = new Paint[KPriceCalsLen];// 价格坐标对应的画笔
	private String[] priceCals = new String[KPriceCalsLen];// 价格坐标
	private String[] percentageCals = new String[KPriceCalsLen];// 百分比坐标

	/**
	 * Width of the visible window in columns; columnChanged replaces it.
	 */
	private int defaultColumns = 250;
	private boolean isYear = true;// 是否按照年显示时间坐标(否的话按月显示)
	private JChartStockAdjust jcP = null;// 股票价格坐标缩放对象
	private JChartStockAdjust jcV = null;// 股票成交量坐标缩放对象
	/**
	 * Holds the paths, volume rects and time scales between draws so they are rebuilt only when
	 * showAreaChanged is set.
	 */
	private YearKLineDrawData drawData = new YearKLineDrawData();

	public YearKLine(StockArea area, List<KLineItem> data) {
		super(area);
		// The HK area formats numbers with df3 and every other area with df2; all price and
		// percentage strings go through df.
		df = (area == StockArea.AREA_HK ? df3 : df2);
		if (data != null)
			init(data);
	}

	public void init(List<KLineItem> list) {
		synchronized (this) {
			this.list = list;
			// Anchors the window on the newest items: with 300 items and 250 columns the window
			// starts at 50, and any list shorter than the window starts at 0.
			startColumn = defaultColumnIndex = Math.max(0, list.size()
					- defaultColumns);
			setMaxColumns(22 * 60);
			setMinColumns(22);
			int t = list.size() + 1;
			// Lowers the minimum zoom for short lists: 10 items give t=11, which is below 22, so
			// the minimum becomes max(2, 11>>2) = 2; 40 items give 41 and keep 22.
			if (getMinColumns() > t) {
				setMinColumns(Math.max(2, t >> 2));
			}
			setColumns(defaultColumns);
		}
	}

	@Override
	protected void focusChange(int focusColumn, boolean hasFocus) {
		super.focusChange(focusColumn, hasFocus);
		synchronized (this) {
			if (list != null) {
				// Keeps the focus on an existing item.
				this.focusColumn = Math.min(focusColumn, list.size() - 1);
				if (hasFocus) {
					// A focus column of -1 makes draw skip the crosshair, and the listener is
					// handed the newest item, or null when the list is empty.
					this.focusColumn = -1;
					if (getOnFoucsChangedListener() != null) {
						KLineItem item = null;
						if (list.size() > 0) {
							item = list.get(list.size() - 1);
						}
						getOnFoucsChangedListener().foucsChanged(this,
								this.focusColumn, item);
					}
				}
			}
		}
	}

	@Override
	protected void offsetChanged(int offset, boolean finish) {
		super.offsetChanged(offset, finish);
		synchronized (this) {
			if (list != null) {
				// The offset is relative to defaultColumnIndex and is clamped to [0, size -
				// defaultColumns]; when the list is shorter than the window the upper bound is
				// negative and max pins it to 0.
				startColumn = defaultColumnIndex + offset;
				startColumn = Math.max(0, Math.min(startColumn, list.size()
						- defaultColumns));
				// Only a finished drag becomes the new base, so a drag that is still moving always
				// measures from where it began.
				if (finish)
					defaultColumnIndex = startColumn;
			}
		}

	}

	@Override
	protected void columnChanged(int columns) {
		super.columnChanged(columns);
		synchronized (this) {
			if (list != null) {
				// Keeps the right edge fixed: start 50 with 250 columns, zoomed to 200, becomes
				// start 100, so the window still ends at 300.
				startColumn += (defaultColumns - columns);
				startColumn = Math.max(0, Math.min(startColumn, list.size()
						- columns));
				defaultColumnIndex = startColumn;
				defaultColumns = columns;
			}
		}
	}

	public void displayLast() {
		synchronized (this) {
			startColumn = defaultColumnIndex = Math.max(0, list.size()
					- defaultColumns);
		}
	}

	/**
	 * 设置按年/月为单位的时间轴
	 */
	public void setTimeUnit(boolean isYear) {
		this.isYear = isYear;
	}

	@Override
	void draw(Canvas canvas) {
		synchronized (this) {
			List<KLineItem> list = this.list;
			if (list == null)
				return;
			// endColumn is 0 only for an empty list, because startColumn is never below 0.
			int endColumn = Math.min(list.size(), startColumn + defaultColumns);
			if (0 == endColumn) {
				drawNoData(canvas);// 无数据
				return;
			}
			// jcP and jcV are created in initBundle, so they exist only after a draw that ran with
			// showAreaChanged set.
			if (showAreaChanged) {
				initBundle(list, endColumn);
			}
			drawVolumeCal(jcV);
			float maxPrice = jcP.getSelectedMax();
			float minPrice = jcP.getSelectedMin();
			float diffPrice = maxPrice - minPrice;
			// A flat price range stops drawing here, because every percent below divides by
			// diffPrice.
			if (Math.abs(diffPrice) < DataUtil.EPSILON) {
				return;
			}
			float maxVolume = jcV.getSelectedMax();
			if (showAreaChanged) {
				initDrawData(list, endColumn, maxPrice, maxVolume, diffPrice);
				initCals(maxPrice, minPrice);
			}
			for (DateTimeScale scale : drawData.timeCals) {
				drawTimeCal(scale.strTime, PaintUtil.GRID_DIVIDER,
						PaintUtil.TIME_S, scale.timeIndex);
			}

			// Volume bars are painted only for a non-zero maximum, because their heights divide by
			// maxVolume.
			Boolean hasVolume = Math.abs(maxVolume) > DataUtil.EPSILON;
			if (hasVolume) {
				for (LineRectsToDraw rect : drawData.drawRects) {
					Paint paint = rect.isFall ? FallRect : RiseRect;
					canvas.drawRect(rect.rect, paint);
				}
			}
			// The gradient is built once from PriceFrame's bounds and then reused.
			if (linearGradient == null) {
				linearGradient = new LinearGradient(PriceFrame.left,
						PriceFrame.top, PriceFrame.left, PriceFrame.bottom,
						0xffbfdbf5, 0xffd9eafa, Shader.TileMode.MIRROR);
			}
			Paint mPaint = new Paint();
			mPaint.setShader(linearGradient);
			canvas.drawPath(drawData.closePathbg, mPaint);
			canvas.drawPath(drawData.closePath, PaintUtil.PRICE_LINE);

			// A single item gives a path with only a moveTo, which draws nothing, so a dot marks
			// it.
			if (endColumn == 1) {
				drawOneDotData((maxPrice - list.get(0).close) / diffPrice);
			}
			drawPriceCal(priceCals, percentageCals, priceCalPaint);

			// Cleared only after the caches are rebuilt, so later draws reuse drawData.
			showAreaChanged = false;
			if (focusColumn != -1 && isEnabled()) {
				drawFocusInfo(canvas, list, endColumn, maxPrice, maxVolume,
						diffPrice);
			}

		}
	}

	private void drawFocusInfo(Canvas canvas, List<KLineItem> list,
			int endColumn, float maxPrice, float maxVolume, float diffPrice) {
		// Clamps the focus to the last visible item when the window is only partly filled.
		int realColumn = Math.min(startColumn + focusColumn, endColumn - 1);
		KLineItem item = list.get(realColumn);
		float percent = (maxPrice - item.close) / diffPrice;
		Point point = getPoint(PriceFrame, realColumn - startColumn, percent);
		canvas.drawLine(point.x, PriceFrame.top, point.x, VolumeFrame.bottom,
				PaintUtil.IVH_LINE);// 画竖线
		canvas.drawLine(PriceFrame.left, point.y, PriceFrame.right, point.y,
				PaintUtil.IVH_LINE);// 画横线
		drawFocusBall(point);
		drawFocousMATop(getDisplayTime(item.date), PaintUtil.TIME_F,
				PaintUtil.F_BG, point);
		drawFocousPriceLeft(getNumber(item.close, df), PaintUtil.V_F,
				PaintUtil.F_BG, point);
		// Percentages are measured against the middle label price: for max 12 and min 8 that is
		// 10, so a close of 11 shows +10%.
		int zeroIndex = (priceCals.length - 1) >> 1;
		float diffPriceF = diffPrice / (priceCals.length - 1);
		float startPriceT = maxPrice - zeroIndex * diffPriceF;
		String percentage = Math.abs(diffPriceF) < DataUtil.EPSILON ? getPercentage(0.0,
				df) : getPercentage(
				(item.close - startPriceT) * 100f / startPriceT, df);
		drawFocousPriceRight(percentage, PaintUtil.V_F, PaintUtil.F_BG, point);
		if (Boolean.valueOf(Math.abs(maxVolume) > DataUtil.EPSILON)) {// 画成交量横线
			percent = (maxVolume - item.volume) / maxVolume;
			point = getPoint(VolumeFrame, realColumn - startColumn, percent);
			// The formatted volume is cached on the item, so it is built only once.
			if (item.strVolume == null) {
				String vloume[] = getDisplayVolume(item.volume);
				item.strVolume = vloume[0] + vloume[1];
			}
			drawFocousVolumeLeft(item.strVolume, PaintUtil.V_F, PaintUtil.F_BG,
					point);
		}
		if (getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	}

	private void initDrawData(List<KLineItem> list, int endColumn,
			float maxPrice, float maxVolume, float diffPrice) {
		drawData.init();
		drawData.initPath();
		Boolean hasVolume = Math.abs(maxVolume) > DataUtil.EPSILON;
		float widthline = PaintUtil.PRICE_LINE.getStrokeWidth();

		int jump = startColumn;// 按月显示时，从第jump个数据开始按步长绘制时间刻度
		// In month mode the first label is moved right by half a label's width in columns, so that
		// it is not clipped at the left edge.
		if (endColumn > startColumn && !isYear) {
			String sMaxTimeStr = getDisplayMonth(list.get(startColumn).date);
			jump = calculateJumpDrawTimeCalNum(sMaxTimeStr, endColumn
					- startColumn) + startColumn;
		}
		Point lastPoint = null;
		LineRectsToDraw rect;
		int lastYear = -1;

		for (int i = startColumn; i < endColumn; ++i) {
			KLineItem item = list.get(i);
			boolean drawTime = false;
			if (isYear) {
				int year = item.getYear();
				// In year mode a label goes on the first item of each new year, tracked through
				// lastYear.
				if (year != lastYear) {
					lastYear = year;
					drawTime = true;
				}

				if (drawTime) {
					DateTimeScale scale = drawData.new DateTimeScale();
					scale.strTime = getDisplayYear(item.date);// 画时间
					scale.timeIndex = i - startColumn;
					drawData.timeCals.add(scale);
				}
			} else {
				// In month mode a label goes on every jumpDrawTimeCalNum-th column counted from
				// jump.
				if (i >= jump && (i - jump) % jumpDrawTimeCalNum == 0) {
					DateTimeScale scale = drawData.new DateTimeScale();
					scale.strTime = getDisplayMonth(item.date);// 画时间
					scale.timeIndex = i - startColumn;
					drawData.timeCals.add(scale);
				}
			}

			float percent = (maxPrice - item.close) / diffPrice;
			Point point;
			{
				point = getPoint(PriceFrame, i - startColumn, percent);
				// The fill polygon starts at the bottom-left of the frame, so it covers the whole
				// area under the line.
				if (i == startColumn) {
					drawData.closePath.moveTo(point.x, point.y);
					// 背景填充区域左下角
					drawData.closePathbg.moveTo(point.x, PriceFrame.bottom);
				} else {
					drawData.closePath.lineTo(point.x, point.y);
				}
				// The top edge of the fill is raised by the line's stroke width, and the price
				// line is painted over it afterwards.
				drawData.closePathbg.lineTo(point.x, point.y - widthline);
			}

			if (hasVolume) {// 画成交量
				percent = (maxVolume - item.volume) / maxVolume;
				rect = drawData.new LineRectsToDraw();
				rect.rect = getRect(VolumeFrame, i - startColumn, percent, 1.0);
				rect.isFall = item.isFall;
				drawData.drawRects.add(rect);
			}
			lastPoint = point;
		}
		// Drops to the bottom-right corner and closes the fill polygon.
		if (lastPoint != null) {
			// 背景填充区域右下角
			drawData.closePathbg.lineTo(lastPoint.x, PriceFrame.bottom);
			drawData.closePathbg.close();
		}
	}

	private void initCals(float maxPrice, float minPrice) {
		// Labels step down from max by range/(n-1): with max 12 and min 8 they are 12, 10 and 8,
		// showing +20%, 0% and -20%, and are painted Rise above the middle, PREV_LINE at it and
		// Fall below it.
		int zeroIndex = (priceCals.length - 1) >> 1;
		float diffPrice = maxPrice - minPrice;

		float diffPriceF = diffPrice / (priceCals.length - 1);
		float startPriceT = maxPrice - zeroIndex * diffPriceF;
		float price = maxPrice;
		for (int j = 0; j < priceCals.length; j++) {
			float percentage = 0;
			if (Math.abs(diffPriceF) < DataUtil.EPSILON) {
				percentage = 0f;
			} else {
				percentage = (price - startPriceT) * 100f / startPriceT;
			}
			priceCals[j] = getNumber(price, df);
			if (j == zeroIndex) {
				priceCalPaint[j] = PaintUtil.PREV_LINE;
				percentageCals[j] = getPercentage(0.0, df);
			} else {
				percentageCals[j] = getPercentage(percentage, df);
				if (j < zeroIndex) {
					priceCalPaint[j] = Rise;
				} else if (j > zeroIndex) {
					priceCalPaint[j] = Fall;
				}
			}
			price -= diffPriceF;
		}
	}

	// 计算步长,并返回画出的时间刻度间隔大小
	private int calculateJumpDrawTimeCalNum(String sMaxStr, int nTempNum) {
		// Worked example with half-label plus padding 30px, 250 columns and a 500px frame:
		// nMaxTimePos = 15, step = 30 (the minimum is 23). Then (250-30)/30+1 = 8 labels, the step
		// is widened to 220/7 = 31, and 15 is returned.
		jumpDrawTimeCalNum = 0;
		Rect bounds = getTextBounds(PaintUtil.TIME_S, sMaxStr);
		int maxTimeWidth = (bounds.width() >> 1) + TextPadding;
		// 半个时间文字宽度所占的列数
		int nMaxTimePos = maxTimeWidth * getColumns() / PriceFrame.width();
		maxTimeWidth <<= 1;
		jumpDrawTimeCalNum = maxTimeWidth * getColumns() / PriceFrame.width();

		if (jumpDrawTimeCalNum < 23)
			jumpDrawTimeCalNum = 23;

		int nSize = (nTempNum - nMaxTimePos - nMaxTimePos) / jumpDrawTimeCalNum
				+ 1;
		// 时间刻度最多10个
		if (nSize > 10)
			nSize = 10;
		// At most 10 labels; the gap between them is spread evenly over the usable columns, and
		// whichever step is larger is kept.
		if (nSize > 1) {
			nSize = (nTempNum - nMaxTimePos - nMaxTimePos) / (nSize - 1);
			// 取较大的作为时间步长
			if (nSize > jumpDrawTimeCalNum)
				jumpDrawTimeCalNum = nSize;
		}

		return nMaxTimePos;
	}

	// 初始化
	private void initBundle(List<KLineItem> list, int endColumn) {
		// min_price starts at Float.MAX_VALUE so the first low always replaces it, and the volume
		// axis is anchored at zero.
		max_price = 0;
		min_price = Float.MAX_VALUE;
		max_volume = 0;
		for (int i = startColumn; i < endColumn; i++) {
			KLineItem item = list.get(i);
			if (max_price < item.high) {
				max_price = item.high;
			}
			if (min_price > item.low) {
				min_price = item.low;
			}
			if (max_volume < item.volume) {
				max_volume = item.volume;
			}
		}

		// Existing scaling objects are re-initialised rather than replaced.
		if (jcP == null)
			jcP = new JChartStockAdjust(max_price, min_price, 2, false);
		else
			jcP.init(max_price, min_price, 2, false, false);

		if (jcV == null)
			jcV = new JChartStockAdjust(max_volume, 0, 0, true);
		else
			jcV.init(max_volume, 0, 0, true, false);

	}

	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			// Returns the newest item, and falls back to the parent only when there is no data.
			if (list != null && list.size() > 0)
				return list.get(list.size() - 1);
			return super.getLastDataItem();
		}
	}

	/**
	 * Hands out the same list that init stored.
	 */
	public List<KLineItem> getList() {
		return list;
	}

}
