/*
 * Turns a window of candle items, columns startColumn up to end_column, into chart geometry:
 * moving-average paths, candle body and wick rects, volume bars, month or year labels, and the
 * first high and low marker. It also builds paths and MACD bars for one technical indicator from a
 * KLineData. Call initBundle first: it sets display_max, display_min and the price and volume
 * bounds, and fills missing item.ma arrays. initDrawData then reads all of these. Positions come
 * from KLine, which takes a column and a fraction of a frame's height.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.JChartStockAdjust;
import cn.com.galvevio.widget.KLine;

import java.util.ArrayList;
import java.util.List;

public class KLineDrawData extends YearKLineDrawData {
	//MA 数据
	public static final int TECHLINELEFT = 0;
	public static final int TECHLINEMID = 1;
	public static final int TECHLINERIGHT = 2;

	/**
	 * 最多能展示的实体蜡烛
	 */
	public final int MAX_KLINES = 5;
	/**
	 * 均线类型
	 */
	public int[] MALineMap = new int[MAX_KLINES];
	/**
	 * 均线颜色
	 */
	public Paint[] MALineColorMap = new Paint[MAX_KLINES];
	/**
	 * 默认展示的列数（蜡烛）
	 */
	public int defaultColumns = 60;
	/**
	 * 默认展示的最左一列（蜡烛）
	 */
	public int defaultColumnIndex;
	/**
	 * 展示的第一列数据
	 */
	public int startColumn;

	/**
	 * Price bounds over highs, lows and the enabled moving averages, plus the largest volume,
	 * gathered by initBundle.
	 */
	private float max_price, min_price, max_volume;
	public JChartStockAdjust jcP = null;
	public JChartStockAdjust jcV = null;
	public boolean isYear = false;
	public float textSize = 15;

	//均线
	public Boolean check = false;
	/**
	 * One path per MA slot, created or reset by init only for slots whose day count is above zero.
	 */
	public Path[] MA_price = new Path[MAX_KLINES];
	/**单独处理两边界*/
	public String highPrice = null;
	public Point highPos = null;
	public String lowPrice = null;
	public Point lowPos = null;

	//科技线Tech
	private float display_max, display_min;
	public final int MAX_TECHLINES = 3;
	/**
	 * A value of 1 enables a slot and 0 disables it; initTech clears all slots and then enables
	 * those of the chosen indicator.
	 */
	public int[] MapTechLine = new int[MAX_TECHLINES];
	public Paint[] ColorMapTechLine = new Paint[MAX_TECHLINES];
	public Path[] pathsTech = new Path[MAX_TECHLINES];
	/**
	 * Created lazily on the first MACD setup and cleared on every initTech, so later calls reuse
	 * the same list.
	 */
	public List<LineRectsToDraw> rectsMacd = null;

	/**
	 * Calls the no-argument init first and then resets the MA paths and the high and low markers.
	 * lines must hold at least MAX_KLINES entries.
	 */
	public void init(int columns, int[] lines) {
		init();
		for (int i=0; i<MAX_KLINES; i++) {
			if (lines[i] > 0) {
				if (MA_price[i] == null) {
					MA_price[i] = new Path();
				} else {
					MA_price[i].reset();
				}
			}
		}
		highPrice = null; lowPrice = null;
		highPos = null; lowPos = null;
	}
	/**
	 * days is the averaging period for the slot, and 0 disables it. A new Paint is built on each
	 * call.
	 */
	public void setMALines(int index, int days, int color) {
		if (index < 0 || index >= MAX_KLINES) {
			throw new IllegalArgumentException("The index must be between 0 and " + MAX_KLINES);
		}
		MALineMap[index] = days;
		MALineColorMap[index] = getPaint(null, color);
	}
	/**
	 * Reuses p when it is given and only changes its color. Otherwise it builds a round-capped,
	 * anti-aliased stroke paint with text size 15.
	 */
	private Paint getPaint(Paint p, int color) {
		if (p == null) {
			p = new Paint();
			p.setTextSize(15);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeCap(Paint.Cap.ROUND);
			p.setAntiAlias(true);
		}
		p.setColor(color);
		return p;
	}
	//K线图 初始化数据
	public void initDrawData(KLine kline, List<KLineItem> list, int end_column, float y_price, float y_volume, float unit_y) {
		// A near-zero volume scale skips the volume bars, which avoids dividing by zero below.
		Boolean isDisplayVolume = (Math.abs(y_volume) > DataUtil.EPSILON);
		init(end_column, MALineMap);

		KLineDrawRects rects;
		int column = 0;
		DateTimeScale dts;
		KLineItem item;
		Point pos;
		// Starting at -1 makes the first column start a label unless its month value is -1.
		int lastMonth = -1, month = lastMonth;
		boolean bHasHPos = false, bHasLPos = false;
		for (int index=startColumn; index<end_column; index++, column++) {
			item = list.get(index);
			if(isYear){
				month = item.getYear();
			}else{
				month = item.getMonth();
			}
			if (month != lastMonth) {
				lastMonth = month;
				dts = new DateTimeScale();
				dts.strTime = isYear ? kline.getDisplayYear(item.date) : kline.getDisplayMonth(item.date);
				dts.timeIndex = column;
				timeCals.add(dts);
			}

			for (int i=0; i<MAX_KLINES; i++) {
				if (MALineMap[i] > 0 && item.ma != null) {
					// The value becomes a fraction of the price frame measured from the top. For
					// example, y_price 12, unit_y 4 and ma 10 give (12-10)/4 = 0.5, the middle of
					// the frame.
					float y = (y_price - item.ma[i]) / unit_y;
					pos = kline.getPoint(kline.PriceFrame, column, y);
					if (index == startColumn) {
						MA_price[i].moveTo(pos.x, pos.y);
					} else {
						MA_price[i].lineTo(pos.x, pos.y);
					}
				}
			}

			float high = (y_price - item.high) / unit_y;
			float low = (y_price - item.low) / unit_y;
			// Exact float equality works because display_max was copied from some item.high. The
			// flag keeps only the first matching column.
			if (!bHasHPos && (item.high == display_max)) {
				highPrice = kline.getNumber(item.high, kline.df);
				highPos = kline.getPoint(kline.PriceFrame, column, high);
				bHasHPos = true;
			}
			if (!bHasLPos && (item.low == display_min)) {
				lowPrice = kline.getNumber(item.low, kline.df);
				lowPos = kline.getPoint(kline.PriceFrame, column, low);
				bHasLPos = true;
			}

			rects = new KLineDrawRects();
			float open = (y_price - item.open) / unit_y;
			float close = (y_price - item.close) / unit_y;

			rects.rectOC = kline.getRect(kline.PriceFrame, column, open, close);
			rects.rectHL = kline.getLine(kline.PriceFrame, column, high, low);

			if (isDisplayVolume) {
				// The bar spans from this fraction down to 1.0, the bottom. For example, y_volume
				// 1000 and volume 250 give 0.75, so the bar fills the lower quarter.
				float left = (y_volume - item.volume) / y_volume;
				rects.rect = kline.getRect(kline.VolumeFrame, column, left, 1.0);
			}
			rects.isFall = item.isFall;
			drawRects.add(rects);
		}
	}
	//K线图 设置数据边界
	public void initBundle(List<KLineItem> list, int end_column) {
		// min values start at Float.MAX_VALUE so that the first item always lowers them.
		max_price = 0;
		min_price = Float.MAX_VALUE;
		max_volume = 0;
		display_max = 0;
		display_min = Float.MAX_VALUE;
		KLineItem item;
		for (int index=startColumn; index<end_column; index++) {
			item = list.get(index);
			if (display_max < item.high) display_max = item.high;
			if (display_min > item.low) display_min = item.low;
			if (max_volume < item.volume) max_volume = item.volume;
			// Missing averages are computed and stored on the item itself, so later calls reuse
			// them. Both branches widen max_price and min_price by the enabled averages.
			if (item.ma == null) {
				item.ma = getMAofDays(list, index);
			} else {
				getBoundofMA(item.ma);
			}
		}
		// After the loop the price bounds cover both the MA values and the candle highs and lows.
		if (max_price < display_max) max_price = display_max;
		if (min_price > display_min) min_price = display_min;

		// Price uses 2 as its third argument. Volume is fixed to a 0 minimum.
		if (jcP == null) {
			jcP = new JChartStockAdjust(max_price, min_price, 2, false);
		} else {
			jcP.init(max_price, min_price, 2, false,false);
		}
		if (jcV == null) {
			jcV = new JChartStockAdjust(max_volume, 0, 0, true);
		} else {
			jcV.init(max_volume, 0, 0, true,false);
		}
	}
	/**
	 * Bounds come only from enabled slots, and the loop stops early when ma is shorter than
	 * MAX_KLINES.
	 */
	private void getBoundofMA(float[] ma) {
		for (int i=0; i<MAX_KLINES; i++) {
			if (i >= ma.length) break;
			if (MALineMap[i] > 0) {
				if (max_price < ma[i]) max_price = ma[i];
				if (min_price > ma[i]) min_price = ma[i];
			}
		}
	}
	/**
	 * Averages the closes of up to MALineMap[i] items ending at index, with fewer near the list
	 * start. For example, 5 days at index 2 sums items 2, 1 and 0 and divides by 3. A single item
	 * is left as its own close. Disabled slots stay 0.
	 */
	private float[] getMAofDays(List<KLineItem> list, int index) {
		float[] ma = new float[MAX_KLINES];
		for (int i=0; i<MAX_KLINES; i++) {
			ma[i] = 0;
			if (MALineMap[i] > 0) {
				int j = index, len = 0;
				for (; j>=0 && j>index - MALineMap[i]; j--) {
					ma[i] += list.get(j).close;
					len ++;
				}
				if (len > 1) ma[i] /= len;

				if (max_price < ma[i]) max_price = ma[i];
				if (min_price > ma[i]) min_price = ma[i];
			}
		}
		return ma;
	}
	public class KLineDrawRects extends LineRectsToDraw {
		public Rect rectOC;
		public Rect rectHL;

		public KLineDrawRects(){
			rectOC = null;
			rectHL = null;
		}
	}

	/**
	 * Only the listed indicator types compute their bounds. Any other type leaves everything
	 * unchanged.
	 */
	public void initBundle(KLineData kLineData, int column) {
		switch (kLineData.mParams.paramsType) {
		case EBOLL:
		case EKDJ:
		case EMACD:
		case EOBV:
		case EPSY:
		case ERSI:
		case EWVAD:
		case ECCI:
			kLineData.initBundle(this, column);
			break;
		default:
			return ;
		}
	}
	//技术指标 初始化数据
	public void initDrawData(KLine kline, KLineData kLineData, int end_column) {
		// initTech must run before the loop because it resets the paths and creates the paths that
		// the loop draws into.
		initTech(kLineData);
		List<KLineTech> list = kLineData.getListParams();
		if (list == null) return ;
		KLineParams.ParamsType type = kLineData.mParams.paramsType;
		KLineTechParams.ParamsLimit limit = kLineData.getLimit();
		float unit_y, y_price;
		switch (type) {
		case EMACD:
		case EWVAD:
			unit_y = limit._max - limit._min;
			y_price = limit._max;
			break;
		default:
			unit_y = limit._max - limit._min;
			y_price = limit._max;
			break;
		}
		// A flat range would divide by zero. Returning here leaves the paths empty from initTech.
		if (Math.abs(unit_y) < DataUtil.EPSILON) return ;
		int column = 0;
		for (int index=startColumn; index<end_column && index<list.size(); index++, column ++) {
			KLineTech item = list.get(index);
			for (int i=0; i<MAX_TECHLINES; i++) {
				if (MapTechLine[i] > 0) {
					float y = (y_price - item.getTech(type, i))/ unit_y;
					Point pos = kline.getPoint(kline.TechFrame, column, y);
					// Each enabled path starts at the first visible column and extends one point
					// per column.
					if (index == startColumn) {
						pathsTech[i].moveTo(pos.x, pos.y);
					} else {
						pathsTech[i].lineTo(pos.x, pos.y);
					}
				}
			}
		}

		if (type == KLineParams.ParamsType.EMACD) {
			KLineTech item;
			LineRectsToDraw rect;
			column = 0;
			for (int index=startColumn; index<end_column && index<list.size(); index++, column ++) {
				item = list.get(index);
				float macdframe = item.getTech(KLineParams.ParamsType.EMACD, TECHLINERIGHT);
				rect = new LineRectsToDraw();
				// The bar height is the MACD value as a share of the full range. For example, a
				// range of 4 and a MACD of 1 give 0.25. Zero and negative values count as falling.
				rect.rect = kline.getRect(column, macdframe/unit_y);
				rect.isFall = macdframe < DataUtil.EPSILON;
				rectsMacd.add(rect);
			}
		}
	}
	/**
	 * The slot layout must match KLineTech.getTech: slot 0 is left, 1 is middle and 2 is right.
	 */
	private void initTech(KLineData kLineData) {
		for (int i=0; i<MAX_TECHLINES; i++) {
			MapTechLine[i] = 0;
			if (pathsTech[i] != null) pathsTech[i].reset();
		}
		switch (kLineData.mParams.paramsType) {
		case EMACD:
			// DIFF DEA MACD
			initTech(TECHLINELEFT, 0xFF0000FF);
			initTech(TECHLINEMID,  0xFFFF00FF);
			// For MACD the right slot gets a color but is not enabled, so MACD appears only as
			// bars in rectsMacd and not as a path.
			ColorMapTechLine[TECHLINERIGHT] = getPaint(ColorMapTechLine[TECHLINERIGHT], 0xFFC00000);
			if (rectsMacd == null) rectsMacd = new ArrayList<LineRectsToDraw>(30);
			break;
		case EKDJ:
			// K D J
			initTech(TECHLINELEFT,  0xFF555555);
			initTech(TECHLINEMID,   0xFFFFAC03);
			initTech(TECHLINERIGHT, 0xFFCC22BA);
			break;
		case EBOLL:
			// BOLL UPPER LOWER
			initTech(TECHLINELEFT,  0xFF984400);
			initTech(TECHLINEMID,   0xFF00477D);
			initTech(TECHLINERIGHT, 0xFFEE2F72);
			break;
		case EPSY:
			//PSY PSYMA6
			initTech(TECHLINEMID,  0xFF8CBB0D);
			initTech(TECHLINERIGHT,0xFFFC9CB8);
			break;
		case EOBV:
			//OBV OBVMA30
			initTech(TECHLINEMID,  0xFF99CF17);
			initTech(TECHLINERIGHT,0xFF00C1EB);
			break;
		case ERSI:
			// RSI1 RSI2 RSI3
			initTech(TECHLINELEFT,  0xFF9A2574);
			initTech(TECHLINEMID,   0xFFE5CA4E);
			initTech(TECHLINERIGHT, 0xFF00477D);
			break;
		case EWVAD:
			//WVAD WVADMA6
			initTech(TECHLINEMID,  0xFFFE6623);
			initTech(TECHLINERIGHT,0XFF00581F);
			break;
		case ECCI:
			//CCI
			initTech(TECHLINEMID, 0xFF24581F);
			break;
		}
		// Paths are created only for enabled slots, and existing ones are kept after the reset
		// above.
		for (int i=0; i<MAX_TECHLINES; i++) {
			if (MapTechLine[i] > 0 && pathsTech[i] == null) {
				pathsTech[i] = new Path();
			}
		}
		if (rectsMacd != null) {
			rectsMacd.clear();
		}
	}
	/**
	 * Enables the slot and reuses its existing Paint if there is one.
	 */
	private void initTech(int line, int color) {
		MapTechLine[line] = 1;
		ColorMapTechLine[line] = getPaint(ColorMapTechLine[line], color);
	}
}
