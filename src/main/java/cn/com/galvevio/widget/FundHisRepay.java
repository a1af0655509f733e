/*
 * Plots a fund's cumulative return, in percent against the first visible item, over a scrollable
 * and zoomable window of a FundNavItem list. The window is startColumn plus defaultColumns; the
 * period type picks how many columns span the period ending at the last item, and drag, zoom and
 * focus callbacks from Overlay move that window. Drawing runs under the object lock and, only
 * while showAreaChanged is set, recomputes lshb and the axis (initBundle) and the line and fill
 * paths (initDrawData), then strokes them with time labels, the price scale and an optional focus
 * crosshair. periodFixed records whether the window still matches the chosen period or was zoomed
 * by hand.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextUtils;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.FundNavItem;
import cn.com.galvevio.parser.MyDay;
import cn.com.galvevio.widget.data.FundLineParams;

import java.util.ArrayList;

public class FundHisRepay extends Overlay {
	protected ArrayList<FundNavItem> list = null; // 数据列表
	private FundLineParams mParams = new FundLineParams();
	protected int defaultColumns = 250; // 默认显示柱的数量
	protected int startColumn = 0; // 开始显示位置
	/**
	 * Base start to which drag offsets are added; it is updated when a drag finishes, on zoom and
	 * when a period is applied.
	 */
	protected int defaultColumnIndex = 0; // 默认开始位置
	protected float max = 0; // 最大值
	protected float min = 0; // 最小值
	protected JChartStockAdjust jcP = null; // 价格坐标
	protected Path closePath = null; // 收盘价线
	protected Path closePathbg = null; // 收盘价背景
	
	/**
	 * True while the column count comes from the period type; a zoom clears it and setParamsType
	 * sets it again.
	 */
	protected Boolean periodFixed = true;
	
	/**
	 * 
	 * @param area 绘制区域
	 * @param l 数据列表
	 * @param paramsType 周期类型
	 */
	public FundHisRepay(StockArea area, ArrayList<FundNavItem> l, FundLineParams.PeriodType paramsType) {
		super(area,false);
		
		setMaxColumns(1320);
		setMinColumns(22);
		
		// setList sees a null list here, so reset does not call init; that is why init runs
		// explicitly once the period type is stored.
		setList(l);
		mParams.paramsType = paramsType;
		init(paramsType);
		df = df2;
	}

	private void init(FundLineParams.PeriodType paramsType) {
		if (list != null) {
			int start = Math.max(0, Math.min(startColumn, list.size() - 1));
			FundNavItem lastItem = (FundNavItem) getLastDataItem();
			if(lastItem != null){
				// Sets the last item's lshb against ljzf at the start item: 1.20 at start and 1.50
				// at the end give 25.
				FundNavItem startItem = list.get(start);
				float min = startItem.ljzf;
				if(Math.abs(min) > DataUtil.EPSILON){
					lastItem.lshb = (lastItem.ljzf - min) * 100.0f/min;
				}
			}
			setColumnByParam(paramsType);
		}
	}

	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			Object o = null;
			if (list != null && list.size() > 0) {
				o = list.get(list.size() - 1);
			} else {
				o = super.getLastDataItem();
			}
			return o;
		}
	}

	public void setList(ArrayList<FundNavItem> l) {
		synchronized (this) {
			// A null list is ignored and the old one kept; the old size lets reset rerun init only
			// when the new list is shorter, and every accepted list marks the area changed.
			if(l != null) {
				int row = 0;
				if(list != null) {
					row = list.size();
				}
				list = l;
				reset(row);
			}
		}
	}

	private void reset(int row) {
		showAreaChanged = true;
		if(row > list.size()) {
			init(mParams.paramsType);
		}
	}

	@Override
	protected void focusChange(int column, boolean focusReset) {
		super.focusChange(column, focusReset);
		synchronized (this) {
			if (list != null) {
				int end = list.size();
				// The column is clamped to the last item; a reset clears focus to -1 and reports
				// the last item to the listener, or null when the list is empty.
				focusColumn = Math.min(column, end - 1);
				if(focusReset) {
					focusColumn = -1;
					if (getOnFoucsChangedListener() != null) {
						FundNavItem item = null;
						if (list.size() > 0) {
							item = list.get(list.size() - 1);
						}
						getOnFoucsChangedListener().foucsChanged(this, focusColumn,
								item);
					}
				}
			}
		}
	}

	@Override
	protected void offsetChanged(int xOffset, boolean waiting) {
		super.offsetChanged(xOffset, waiting);
		synchronized (this) {
			if (list != null) {
				adjustColumn(xOffset);
				// When the drag finishes, the current start becomes the base for the next drag's
				// offset.
				if(waiting) {
					defaultColumnIndex = startColumn;
				}
			}
		}
	}
	
	@Override
	protected void columnChanged(int columns) {
		super.columnChanged(columns);
		synchronized (this) {
			if (list != null) {
				// Zooming keeps the right edge fixed: start 100 with 250 columns zoomed to 200
				// moves to 150, so the window still ends at 350, then is clamped to [0, size -
				// columns].
				startColumn += defaultColumns - columns;

				// 检测新的开始位置有没到头
				startColumn = Math.max(0,
						Math.min(startColumn, list.size() - columns));
				defaultColumnIndex = startColumn;
				defaultColumns = columns;
				periodFixed = false;
			}
		}
	}

	@Override
	void draw(Canvas canvas) {
		synchronized (this) { // 加锁，防止绘制时改值
			ArrayList<FundNavItem> lItems = list;
			if (lItems == null) {
				return;
			}
			
			// end is exclusive: 300 items, startColumn 100 and 250 columns give end 300, so only
			// 200 columns hold data.
			int end = Math.min(lItems.size(), startColumn + defaultColumns); // 结束位置
			if (end == 0) { // 没有数据
				drawNoData(canvas);
				return;
			}
			
			// jcP is first created in initBundle, so the first draw relies on setList having set
			// showAreaChanged.
			if(showAreaChanged) { // 区域或数据改变都需重新初始化相关数据
				initBundle(lItems, end);
			}
			float max = jcP.getSelectedMax();
			float range = max - jcP.getSelectedMin(); // 坐标区间
			if (Math.abs(range) < DataUtil.EPSILON) {
				return;
			}
			
			// Reset so the first visible column gets a label (startColumn minus 0 is never
			// negative); if a label leaves jumpDrawTimeCalNum above 1, the loop skips that many
			// columns to the next one.
			jumpDrawTimeCalNum = 0;
			int prevX=0;
			for(int i=startColumn; i<end;) {
				if(i-prevX >= jumpDrawTimeCalNum) {//绘制时间
					drawTimeCal(lItems.get(i).date, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, i-startColumn);
					if(jumpDrawTimeCalNum>1) {
						prevX = i;
						i+= jumpDrawTimeCalNum;
						continue;
					}
					prevX = i;
				}
				i++;
			}

			if (showAreaChanged) { // 区域或数据改变都需更新
				initDrawData(lItems, end, max, range);
			}
			
			if (linearGradient == null) {
				linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top,
						PriceFrame.left, PriceFrame.bottom, 0xffbfdbf5, 0xffd9eafa, Shader.TileMode.MIRROR);
			}
			Paint fBgPaint = new Paint();
			fBgPaint.setShader(linearGradient);
			canvas.drawPath(closePathbg, fBgPaint);
			canvas.drawPath(closePath, PaintUtil.PRICE_LINE);

			// For a single item the line is only a moveTo, so a dot marks its value.
			if (end == 1) {
				drawOneDotData((max - list.get(0).lshb)/range);
			}
			drawPriceCal(jcP,true);
			// Cleared only after both builders ran; the flat-range return above skips this line.
			showAreaChanged = false;
			
			if (focusColumn != -1 && isEnabled()) {
				drawFocusInfo(canvas, lItems, end, max, range);
			}
		}
	}

	private void drawFocusInfo(Canvas canvas,
			ArrayList<FundNavItem> lItems, int end, float max, float range) {
		int realColumn = Math.min(startColumn + focusColumn, end - 1);
		FundNavItem item = lItems.get(realColumn);
		
		float y = (max - item.lshb) / range;
		Point p = getPoint(PriceFrame, realColumn - startColumn, y);
		canvas.drawLine(p.x, PriceFrame.top, p.x, VolumeFrame.bottom,
				PaintUtil.IVH_LINE);
		canvas.drawLine(PriceFrame.left, p.y, PriceFrame.right, p.y,
				PaintUtil.IVH_LINE);
		drawFocusBall(p);
		
		String timeString = item.date;
		drawFocousMATop(timeString, PaintUtil.TIME_F, PaintUtil.F_BG, p);
		String text = getPercentage(item.lshb, df);
		drawFocousPriceLeft(text, PaintUtil.V_F, PaintUtil.F_BG, p);
		if (getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	}

	private void initDrawData(ArrayList<FundNavItem> lItems, int end, float max,
			float range) {
		if (closePath == null) {
			closePath = new Path();
		}else {
			closePath.reset();
		}
		if (closePathbg == null) {
			closePathbg = new Path();
		}else {
			closePathbg.reset();
		}
		// 填充背景
		float lineWidth = PaintUtil.PRICE_LINE.getStrokeWidth();
		Point end_p = null;
		// The first visible point starts the line and lifts the fill from the frame bottom; later
		// points extend both.
		if (startColumn < end) {
			float y = (max - lItems.get(startColumn).lshb)/range;
			end_p = getPoint(PriceFrame, 0, y);
			closePath.moveTo(end_p.x, end_p.y);
			closePathbg.moveTo(end_p.x, PriceFrame.bottom);
			closePathbg.lineTo(end_p.x, end_p.y-lineWidth);
		}
		for (int i = startColumn + 1; i < end; i++) {
			FundNavItem item = lItems.get(i);
			float y = (max - item.lshb)/range;
			end_p = getPoint(PriceFrame, i - startColumn, y);
			closePath.lineTo(end_p.x, end_p.y);
			closePathbg.lineTo(end_p.x, end_p.y-lineWidth);
		}
		// Dropping to the bottom under the last point and closing makes the fill polygon.
		if (end_p != null) {
			closePathbg.lineTo(end_p.x, PriceFrame.bottom);
			closePathbg.close();
		}
	}

	private void initBundle(ArrayList<FundNavItem> lItems, int end) {
		int start = startColumn;
		// Returns are rebased on ljzf of the first visible item, so scrolling shifts the whole
		// line and that item's lshb is 0: pre 1.20 and ljzf 1.32 give 10. When pre is within
		// EPSILON of zero the division is skipped and lshb keeps its earlier values.
		float pre = lItems.get(startColumn).ljzf;
		// 计算收益率，并找出最值
		if(Math.abs(pre) > DataUtil.EPSILON){
			for (int i = start; i < end; i++) {
				FundNavItem item = lItems.get(i);
				item.lshb = (item.ljzf  - pre)  * 100.0f/pre;
			}
		}
		
		max = 0f;
		min = Float.MAX_VALUE;
		for (int i = startColumn; i < end; i++) {
			FundNavItem item = lItems.get(i);
			if (max < item.lshb) {
				max = item.lshb;
			}
			if (min > item.lshb) {
				min = item.lshb;
			}
			
		}
		if (jcP == null) {
			jcP = new JChartStockAdjust(max, min, 2, false, true);
		} else {
			jcP.init(max, min, 2, false, true);
		}
	
	}
	
	/**
	 * 是否有要显示的数据
	 * @return
	 */
	public Boolean hasLineData() {
		// True for any non-null list, including an empty one.
		Boolean has = false ;
		if(list != null){
			has = true;
		}
		return has;
	}

	/**
	 * @param paramsType 周期类型
	 */
	public void setParamsType(FundLineParams.PeriodType paramsType) {
		// Reapplies when the type changes or the window was zoomed by hand, even if the type is
		// unchanged.
		if (mParams.paramsType != paramsType || !periodFixed) {
			mParams.paramsType = paramsType;
			setColumnByParam(paramsType);
			periodFixed = true;
		}
	}

	
	protected void setColumnByParam(FundLineParams.PeriodType paramsType) {
		if (list != null) {
			// The window ends at the last item. If the list is shorter than the period's count,
			// columns become size + 1 and the minimum zoom may drop to a quarter of that, not
			// under 2: size 10 gives 11 columns and minimum 2.
			int end = list.size() - 1;
			defaultColumns = getDefaultColumns(paramsType, end);
			defaultColumnIndex = Math.max(0, list.size() - defaultColumns);
			startColumn = defaultColumnIndex;
			if (list.size() < defaultColumns) {
				defaultColumns = list.size() + 1;
				if (getMinColumns() > defaultColumns) {
					setMinColumns(Math.max(2, defaultColumns >> 2));
				}
			}
			setColumns(defaultColumns);
		}
	}

	/**
	 * 按周期类型计算以 index 处日期为结束的显示柱数量
	 */
	private int getDefaultColumns(FundLineParams.PeriodType paramsType, int index) {
		// Counts how many items, ending at index, fall after the date one period before that
		// item's date; EAll returns every item up to index, and other types keep the current
		// count.
		int defaultColumns = this.defaultColumns;
		String nowString = null;
		if(index >= 0 && index < list.size()){
			FundNavItem item = list.get(index);
			nowString = item.date;
		}
		MyDay day = new MyDay(nowString);
		// i is the item count through index and stays the upper bound of the search.
		int i = index+1;
		String beforeString;
		switch (paramsType) {
		case EOneMth:
			beforeString = day.getDayOneMthBefore();
			break;
		case EThrMth:
			beforeString = day.getDayThrMthBefore();
			// These types pull index back by a fixed count as the first upper guess for the search
			// below; if that reaches 0 or below it is reset to i - 1.
			index -= 30;
			break;
		case EOneYear:
			beforeString = day.getDayOneYearBefore();
			index -= 200;
			break;
		case EThrYear:
			beforeString = day.getDayThrYearBefore();
			index -= 700;
			break;
		case EThisYear:
			beforeString = day.getDayThisYearBefore();
			break;
		case EAll:
			return i;
		default:
			return defaultColumns;
		}
		// jumpMax from MyDay bounds how far back the search looks (start = i - jumpMax), and is
		// the result when beforeString is empty or the search cannot run.
		int jumpMax = day.jumpMax;
		if(!TextUtils.isEmpty(beforeString)) {
			int start=i-jumpMax;
			// If the look-back passes the list start and the first item is already dated after
			// beforeString, the whole list lies inside the period and all i items are used.
			if(start < 0){
				if(i>0){
					FundNavItem itemEnd = list.get(0);
					if (!TextUtils.isEmpty(itemEnd.date)) {
						if (beforeString.compareTo(itemEnd.date) < 0) {
							return i;
						}
					}
				}
				start = 0;
			}
			if(index<=0) {
				index = i - 1;
			}
			if(index>=start){
				int m;
				// Binary search between start and index for the boundary between items dated up to
				// beforeString and those after it, ordered by string compareTo on dates. Each pass
				// ends in continue, return or break, and an item with an empty date breaks out to
				// return jumpMax.
				while(start < i && index<i){
					m = (index+start)>>1;
					FundNavItem item = list.get(m);
					if(!TextUtils.isEmpty(item.date)){
						FundNavItem itemEnd;
						if(beforeString.compareTo(item.date) < 0){
							index = m-1;//开始位置
							if(start < index) continue;
							if(index<0) return i;
							
							itemEnd = list.get(index);
							i -= index;
							// If the boundary item is still dated before beforeString it is left
							// out, giving one column fewer.
							if(beforeString.compareTo(itemEnd.date)>0){//结束日期要落在两个数值之间
								return i - 1;
							}
						}else {
							if(beforeString.compareTo(item.date) <= 0){
								// An exact date match counts from m: i 100 and m 78 give 22
								// columns.
								return i - m;
							}
							start = m+1;//向右移位
							if(start < index) continue;
							if(start>=i) {
								return 0;
							}
							
							itemEnd = list.get(start);
							i -= start;
							if(beforeString.compareTo(itemEnd.date)>0){//结束日期要落在两个数值之间
								return i - 1;
							}
						}
						return i;
					}
					break;
				}
			}
		}

		return jumpMax;
	}
	
	private void adjustColumn(int xOffset) {
		// A drag moves the window from its base: base 150 with offset -20 starts at 130.
		startColumn = defaultColumnIndex + xOffset;
		
		switch (mParams.paramsType) {
		case EOneMth:
		case EThrMth:
		case EOneYear:
		case EThrYear:
			int end = list.size();
			// While the period is fixed, a drag recomputes the count so the window still spans the
			// period ending at its new last item: start 130 with 60 columns gives end 190 and the
			// count for item 189. The new count also sets Columns and saveColumns, and start is
			// moved so the window still ends at end.
			if(periodFixed && end>=2 && xOffset!=0) {
				if(startColumn < 0) {
					// Dragging past the list start pins the window at column 0 without recomputing
					// the count.
					startColumn = 0;
					break;
				}
				end = Math.min(end, startColumn + defaultColumns);
				int i = getDefaultColumns(mParams.paramsType,end-1);
				if(i <= end) {
					Columns = i;
					saveColumns = Columns;
					defaultColumns = i;
					startColumn = end - defaultColumns;
					break;
				}
			}
			// 其余情况按默认方式处理
		default:
			// 检测新的开始位置有没到头
			startColumn = Math.max(0,
					Math.min(startColumn, list.size() - defaultColumns));
			break;
		}
	}
}
