/*
 * Draws a fund's net-value history over the window inherited from FundHisRepay, reusing its
 * column, drag, zoom and focus handling but replacing how values are plotted. When mArea is
 * StockArea.AREA_FUNDMONEY it plots only jz7y; otherwise closePath follows ljjzWs and navPath
 * follows jz7y wherever the two differ. Each draw runs under the object lock: initBundle sets the
 * shared axis, then initDrawData builds the paths, both only while showAreaChanged is set. It then
 * fills the area under the main line, strokes the lines and price scale, and adds either the focus
 * crosshair or a single-dot marker.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.FundNavItem;
import cn.com.galvevio.widget.data.FundLineParams;

import java.util.ArrayList;

public class FundHisNav extends FundHisRepay {
	/**
	 * Built only outside AREA_FUNDMONEY; it holds only points where jz7y differs from ljjzWs, so
	 * it can be empty or split into separate pieces.
	 */
	Path navPath = null;

	/**
	 * 
	 * @param theArea 绘制区域
	 * @param l 数据列表
	 * @param paramsType 周期类型
	 */
	public FundHisNav(StockArea theArea, ArrayList<FundNavItem> l, FundLineParams.PeriodType paramsType) {
		super(theArea, l, paramsType);
	}
	
	@Override
	void draw(Canvas canvas) {
		synchronized (this) { // 加锁，防止绘制时改值
			ArrayList<FundNavItem> lItems = list;
			if (lItems == null) {
				return;
			}
			
			int end = Math.min(lItems.size(), startColumn + defaultColumns); // 结束位置
			if (end == 0) { // 没有数据
				drawNoData(canvas);
				return;
			}
			
			if (showAreaChanged) { // 区域或数据改变都需重新初始化相关数据
				initBundle(lItems, end);
			}
			jumpDrawTimeCalNum = 0;
			int prevX=0;
			// Unlike the parent, labels are drawn before the flat-range check below, so the time
			// axis still appears when every value is equal.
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
			float max = jcP.getSelectedMax();
			float range = max - jcP.getSelectedMin(); // 坐标区间
			// Returning here leaves showAreaChanged set, so the next draw recomputes the axis and
			// paths.
			if (Math.abs(range) < DataUtil.EPSILON) {
				return;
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
			Paint pBook = PaintUtil.PRICE_LINE;
			// Outside AREA_FUNDMONEY the jz7y line gets PRICE_LINE and the main ljjzWs line
			// switches to HISNAV_LINE; navPath is drawn first, so the main line lies on top of it.
			if(mArea != StockArea.AREA_FUNDMONEY){
				pBook = PaintUtil.HISNAV_LINE;
				canvas.drawPath(navPath, PaintUtil.PRICE_LINE);
			}
			canvas.drawPath(closePath, pBook);
			drawPriceCal(jcP);
			showAreaChanged = false;
			if (focusColumn != -1 && isEnabled()) {
				drawFocusInfo(canvas, lItems, end, max, range);
			}else if (end == 1) {
				drawOneDotData(canvas, lItems.get(0),
						max, range);
			}
		}
	}
	
	/**
	 * 当只有1个点时，画个点代表
	 */
	private void drawOneDotData(Canvas canvas, FundNavItem item, float max, float range) {
		// With one item each path is only a moveTo, so every plotted value is marked as a dot; the
		// jz7y dot is added only when it differs from ljjzWs by more than DataUtil.EPSILON.
		float value = item.jz7y;
		// 显示的是每万份收益情况
		Boolean isIncome = mArea == StockArea.AREA_FUNDMONEY ? true : false;
		if (!isIncome) {
			value = item.ljjzWs;
		}
		float y = (max - value) / range;
		drawOneDotData(y);
		if (!isIncome
				&& Math.abs(item.ljjzWs - item.jz7y) > DataUtil.EPSILON) {
			y = (max - item.jz7y) / range;
			drawOneDotData(y);
		}
	}
	
	private void drawFocusInfo(Canvas canvas,
			ArrayList<FundNavItem> lItems, int end, float max, float range) {
		// focusColumn counts from the window start, so a focus past the data lands on the last
		// item: startColumn 100, focusColumn 240, end 300 gives column 299.
		int realColumn = Math.min(startColumn + focusColumn, end - 1);
		FundNavItem item = lItems.get(realColumn);
		float value = item.jz7y;
		// 显示的是每万份收益情况
		Boolean isIncome = mArea == StockArea.AREA_FUNDMONEY ? true : false;
		if (!isIncome) {
			value = item.ljjzWs;
		}
		float y = (max - value) / range;
		Point p = getPoint(PriceFrame, realColumn - startColumn, y);
		canvas.drawLine(p.x, PriceFrame.top, p.x, VolumeFrame.bottom,
				PaintUtil.IVH_LINE);
		canvas.drawLine(PriceFrame.left, p.y, PriceFrame.right, p.y,
				PaintUtil.IVH_LINE);
		drawFocusBall(p);

		float percent = value;
		String timeString = item.date;
		drawFocousMATop(timeString, PaintUtil.TIME_F, PaintUtil.F_BG, p);
		String text = getNumber(percent, df);
		drawFocousPriceLeft(text, PaintUtil.V_F, PaintUtil.F_BG, p);
		if (!isIncome
				&& Math.abs(item.ljjzWs - item.jz7y) > DataUtil.EPSILON) {
			// The second marker keeps the crosshair's x and only moves y to where jz7y sits in the
			// price frame.
			p.y = (int) (PriceFrame.top + (PriceFrame
					.height() * (max - item.jz7y)) / range);
			canvas.drawLine(PriceFrame.left, p.y, PriceFrame.right, p.y,
					PaintUtil.IVH_LINE);
			drawFocusBall(p);
			percent = item.jz7y;
			drawFocousPriceLeft(getNumber(percent, df), PaintUtil.V_F,
					PaintUtil.F_BG, p);
		}
		if (getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	}
	
	private void initDrawData(ArrayList<FundNavItem> lItems, int end, float max,
			float range) {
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

		// 显示的是每万份收益情况
		Boolean isIncome = mArea == StockArea.AREA_FUNDMONEY ? true : false;
		if(!isIncome){
			if (navPath == null) {
				navPath = new Path();
			} else {
				navPath.reset();
			}
		}
		
		float value;
		// 填充背景
		float lineWidth = PaintUtil.PRICE_LINE.getStrokeWidth();
		Boolean pendingMove = true;
		Point end_p = null;
		for (int i = startColumn, index = 0; i < end; i++, index++) {
			FundNavItem item = lItems.get(i);

			if (isIncome) {
				value = item.jz7y;
			} else {
				value = item.ljjzWs;
			}

			// Fraction measured down from the selected maximum: max 1.5, range 0.5 and value 1.25
			// give 0.5.
			float y = (max - value) / range;
			end_p = getPoint(PriceFrame, index, y);
			if (i == startColumn) {
				// 移动到初始位置
				closePath.moveTo(end_p.x, end_p.y);
				closePathbg.moveTo(end_p.x, PriceFrame.bottom);
			} else {
				// 连接上
				closePath.lineTo(end_p.x, end_p.y);
			}
			// The fill edge runs lineWidth above each point; together with the start and end at
			// PriceFrame.bottom it makes a closed polygon under the line.
			closePathbg.lineTo(end_p.x, end_p.y - lineWidth);
			
			if(!isIncome) {
				// Points whose values match within EPSILON are left out of navPath, so the next
				// differing point is joined across the gap unless it is flagged jump.
				if (Math.abs(item.ljjzWs - item.jz7y) > DataUtil.EPSILON) {
					end_p = getPoint(PriceFrame, index, ((max - item.jz7y) / range));
					if (i == startColumn) {
						// 移动到初始位置
						navPath.moveTo(end_p.x, end_p.y);
					} else {
						// 连接上
						if(item.jump) {
							navPath.moveTo(end_p.x, end_p.y);
						}else if(pendingMove){//重新开始画
							// pendingMove makes the first differing point after the first column
							// open with moveTo, which also covers a first column that matched and
							// so never moved navPath.
							pendingMove = false;
							navPath.moveTo(end_p.x, end_p.y);
						}else {
							navPath.lineTo(end_p.x, end_p.y);
						}
					}
				}
			}
		}
		if (end_p != null) {
			closePathbg.lineTo(end_p.x, PriceFrame.bottom);
			closePathbg.close();
		}
	}
	
	private void initBundle(ArrayList<FundNavItem> lItems, int end) {
		// max starts at 0, so the axis top never drops below 0 even if every value is negative;
		// min starts at Float.MAX_VALUE so the first value replaces it.
		max = 0f;
		min = Float.MAX_VALUE;
		int start = startColumn;

		// 显示的是每万份收益情况（仅限货币型）
		Boolean isIncome = mArea == StockArea.AREA_FUNDMONEY ? true : false;
		if (isIncome) {
			for (int i = start; i < end; i++) {
				FundNavItem item = lItems.get(i);
				if (max < item.jz7y) {
					max = item.jz7y;
				}
				if (min > item.jz7y) {
					min = item.jz7y;
				}
			}
		} else {
			// Both series share one axis, so max and min cover ljjzWs and jz7y together.
			for (int i = start; i < end; i++) {
				FundNavItem item = lItems.get(i);
				if (max < item.ljjzWs) {
					max = item.ljjzWs;
				}
				if (max < item.jz7y) {
					max = item.jz7y;
				}
				if (min > item.ljjzWs) {
					min = item.ljjzWs;
				}
				if (min > item.jz7y) {
					min = item.jz7y;
				}
			}
		}
		if (jcP == null) {
			jcP = new JChartStockAdjust(max, min, 2, false);
		} else {
			jcP.init(max, min, 2, false, false);
		}
	
	}
}
