/*
 * Draws an intraday minute chart overlay: a price line with a gradient fill beneath it, an
 * average-price line, volume bars, price and percentage scale labels, time labels and a focus
 * crosshair. A constructor picks the number formats and calls init, which sets the trading-day
 * column count, scans the minute list for price and volume bounds, spreads a range evenly around
 * the previous close and builds three scale labels. draw rebuilds the cached paths through
 * initDrawData only when the layout changed or the volume entry count no longer matches the list,
 * then paints them. The public entry points that touch the list (init, focusChange,
 * getLastDataItem, draw) lock on the instance, so data can be swapped from another thread between
 * frames.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.MinuteItem;
import cn.com.galvevio.widget.data.MinuteDrawData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Minute extends Overlay {
    /**
     * Previous close, the reference for percentages and the centre of the price range; init
     * replaces it with the midpoint of the observed range when it is near zero.
     */
    private float pre_price = 0.0f;
    private List<MinuteItem> list = null;
    private int singleDayColumns = 0;
    private float min_price = 0.0f;
    private float max_price = 0.0f;
    private float max_volume = 0.0f;
    private JChartStockAdjust volumeAdjust = null;
    /**
     * Three scale labels: index 0 is the top of the range, index 1 the previous close, index 2 the
     * bottom.
     */
    private int KPriceCalsLen = 3;
    private Paint[] priceCalPaint = new Paint[KPriceCalsLen];
    private String[] priceCals = new String[KPriceCalsLen];
    private String[] percentageCals = new String[KPriceCalsLen];
    private String[] timeCals = null;
    /**
     * Percentage precision defaults to df2; only the Hong Kong branch of the first constructor
     * changes it.
     */
    protected DecimalFormat dfPercent = df2;// 涨跌幅精度
    private List<MinuteDrawData> listDrawData = null;
    private Path pathP = null;
    private Path pathAVG = null;
    private Path pathPbg = null;

    /**
     * Hong Kong uses df3 for both price and percentage; every other area formats prices with df2.
     */
    public Minute(StockArea area, float pre_price, List<MinuteItem> list) {
        super(area, true);
        this.pre_price = pre_price;
        this.list = list;
        if(area == StockArea.AREA_HK) {
            dfPercent = df = df3;
        } else {
            df = df2;
        }
        setScalabled(false);
        init();
    }

    /**
     * Prices use df4 here, and the volume section follows the caller's flag.
     */
    public Minute(StockArea area, float pre_price, List<MinuteItem> list, Boolean hasVolume) {
        super(area, hasVolume);
        this.pre_price = pre_price;
        this.list = list;
        df = df4;
        setScalabled(false);
        init();
    }
    
    /**
     * 允许指定价格的精度
     */
    public Minute(StockArea area, float pre_price, List<MinuteItem> list, Boolean hasVolume, DecimalFormat df) {
        super(area, hasVolume);
        this.pre_price = pre_price;
        this.list = list;
        this.df = df;
        setScalabled(false);
        init();
    }


    /**
     * Holding the lock while replacing the data and recomputing bounds keeps draw from seeing a
     * half-updated range.
     */
    public void init(float pre_price, List<MinuteItem> list) {
        synchronized(this) {
            this.pre_price = pre_price;
            this.list = list;
            init();
        }
    }

    private void init() {
        // Sentinels chosen so the first getBoundValue call overwrites them.
        min_price = Float.MAX_VALUE;
        max_price = Float.MIN_VALUE;
        max_volume = Float.MIN_VALUE;
        // Time labels and the column count are set only once per instance; an area outside the
        // three branches leaves timeCals null and zero columns.
        if(timeCals == null) {
            if(getArea() == StockArea.AREA_CN) {
                singleDayColumns = 242;
                timeCals = new String[] {
                        "9:30", "11:30/13:00", "15:00"
                };
            } else if(getArea() == StockArea.AREA_HK) {
                singleDayColumns = 332;
                timeCals = new String[] {
                        "9:30", "12:00/13:00", "16:00"
                };
            } else if(getArea() == StockArea.AREA_US) {
                singleDayColumns = 391;
                timeCals = new String[] {
                        "9:30", "12:30", "16:00"
                };
            }
        }
        setColumns(singleDayColumns);
        if(list != null) {
            int size = list.size();
            if(size > 0) {
                // The first minute is scanned like every later one; the loop then walks the rest,
                // keeping min and max of price and positive average price.
                MinuteItem preMinuteItem = list.get(0);
                getBoundValue(preMinuteItem, pre_price);
                for(int i = 1; i < size; i++) {
                    MinuteItem minuteItem = list.get(i);
                    getBoundValue(minuteItem, preMinuteItem.price);
                    preMinuteItem = minuteItem;
                }
                // Only the latest minute gets its percentage filled here, and only if none was
                // set; the rest are filled lazily when focused.
                if(Math.abs(pre_price) > DataUtil.EPSILON) {
                    if(preMinuteItem.percentage == null) {
                        preMinuteItem.percentage = getPercentage((preMinuteItem.price - pre_price) * 100 / pre_price, dfPercent);
                    }
                } else {
                    pre_price = (max_price + min_price) * 0.5f;
                }
            }
        }
        // The volume scale is rounded through JChartStockAdjust, and max_volume takes its selected
        // maximum so the bars and the volume labels share one scale.
        if(hasVolume && Math.abs(max_volume) > DataUtil.EPSILON) {
        	volumeAdjust = new JChartStockAdjust(max_volume, 0, 0, true);
            max_volume = volumeAdjust.getSelectedMax();
        }
        
        float float5 = 1.05f;
        // 取上下两侧偏离昨收的较大值，兼顾不对称的布局
        float maxabove = Math.abs(this.max_price - pre_price);
        float bebelow = Math.abs(this.min_price - pre_price);
        // The larger distance from the previous close is used on both sides, so the close sits in
        // the middle. Example: close 10.00, high 10.50, low 9.80 gives 0.50 and 0.20, so result
        // 0.525 and the range is 9.475 to 10.525.
        float result = Math.max(maxabove, bebelow) * float5;
        
        // Minimum half-ranges keep a nearly flat day from filling the whole height with a tiny
        // move.
        if (pre_price>10 && result < 0.02f) {
        	result = 0.02f;
        }
        
        if (pre_price < 10 && result < 0.002f) {
        	result = 0.002f;
        	// This is a reference check on the shared df2 formatter; with it and a close above
        	// 0.01 the floor is raised to 0.01.
        	if (df == df2)
        		if (pre_price > 0.01f) result = 0.01f;
        }
        this.max_price = pre_price + result;
        this.min_price = pre_price - result;
        // Subtraction binds tighter than the shift, so j = (3 - 1) >> 1 = 1, the middle label.
        int j = priceCals.length - 1 >> 1;
        float price = this.max_price;
        // Labels step down from the top by result. Continuing the example: 10.525 at +5.25% in the
        // Rise paint, 10.00 at 0%, and 9.475 at -5.25% in the Fall paint.
        for(int i = 0; i < priceCals.length; i++) {
        	// A previous close below EPSILON would divide by near zero, so the percentage is
        	// forced to 0.
        	float percentage =
        			pre_price < DataUtil.EPSILON ? 0 : (price - pre_price) * 100 / pre_price;

            priceCals[i] = getNumber(price, df);
            if(i == j) {
                // 昨收点位的百分比固定为0。
                priceCalPaint[i] = PaintUtil.PREV_LINE;
                percentageCals[i] = getPercentage(0.0, dfPercent);
            } else {
                percentageCals[i] = getPercentage(percentage, dfPercent);
                if(i < j) {
                    priceCalPaint[i] = Rise;
                } else if(i > j) {
                    priceCalPaint[i] = Fall;
                }
            }
            price -= result;
        }
    }

    /**
     * Widens the shared min and max with the price and with the average price when it is positive,
     * and tracks the largest volume only when volume is shown.
     */
    private void getBoundValue(MinuteItem pre, float pre_price) {
        if(pre.avg_price > .0f) {
            if(min_price > pre.avg_price) {
                min_price = pre.avg_price;
            }
            if(max_price < pre.avg_price) {
                max_price = pre.avg_price;
            }
        }
        if(min_price > pre.price) {
            min_price = pre.price;
        }
        if(max_price < pre.price) {
            max_price = pre.price;
        }
        if(hasVolume && max_volume < pre.volume) {
            max_volume = pre.volume;
        }
    }
    
    @Override
    public void setRedRise(boolean isRedRise) {
    	// Rise and Fall are read again after the superclass call, so the labels above and below
    	// the close take whatever paints it now holds.
    	super.setRedRise(isRedRise);
        int len = priceCals.length;
        if(len > 0) {
            int i = (len - 1) >> 1;
            for(int j = 0; j < i; j++) {
            	priceCalPaint[j] = Rise;
            }
            priceCalPaint[i] = PaintUtil.PREV_LINE;
            for(int j = i + 1; j < len; j++) {
            	priceCalPaint[j] = Fall;
            }
        }
    }

    @Override
    protected void focusChange(int column, boolean focus) {
        super.focusChange(column, focus);
        synchronized(this) {
            if(list != null) {
                // Clamps the column to the last data index; an empty list gives -1.
                focusColumn = Math.min(list.size() - 1, column);
                if(focus) {
                    // When focus is true the crosshair is hidden (-1), and the listener receives
                    // -1 with the newest minute, or null when the list is empty.
                    focusColumn = -1;
                    if(getOnFoucsChangedListener() != null) {
                        MinuteItem item = list.size() > 0 ? list.get(list.size() - 1) : null;
                        getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
                    }
                }
            }
        }
    }

    // 返回最新的一条分钟数据。
    @Override
    public Object getLastDataItem() {
        Object retVal = null;
        synchronized(this) {
            if(list != null && list.size() > 0) {
                retVal = list.get(list.size() - 1);
            } else {
                // With no minutes, this falls back to the superclass result.
                retVal = super.getLastDataItem();
            }
        }
        return retVal;
    }

    @Override
    void draw(Canvas canvas) {
        synchronized(this) {
            // A null list draws nothing, while an empty list still shows the no-data view with
            // time labels.
            if(list == null) {
                return;
            }
            int len = list.size();
            if(len == 0) {
                drawNoData(canvas);
                return;
            }
            float space = max_price - min_price;
            // A zero range would divide by zero in every y position, so drawing stops.
            if(Math.abs(space) < DataUtil.EPSILON) {
                return;
            }

            Boolean vola = hasVolume && Math.abs(max_volume) > DataUtil.EPSILON;
            if(vola) {
                drawVolumeCal(volumeAdjust);
            }

            // Each time label is placed at the column that getPosition computes from its text.
            for(String timeCal : timeCals) {
                drawTimeCalFix(timeCal, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, getPosition(timeCal));
            }

            if(listDrawData == null) {
                listDrawData = new ArrayList<MinuteDrawData>(len);
            }
            if(pathP == null) {
                pathP = new Path();
            }
            if(pathAVG == null) {
                pathAVG = new Path();
            }
            if(pathPbg == null) {
                pathPbg = new Path();
            }
            // Paths and volume points are cached between frames and rebuilt only when the layout
            // changed or the number of volume entries no longer matches the list.
            if(showAreaChanged
                    || (vola && listDrawData.size() != len)//当volume数目和内存中的数目有异的时候，当然也是要刷新区域的喽。
                    )
            {
                initDrawData(list, len, space);
            }
            showAreaChanged = false;

            // The size check keeps a stale cache from being indexed past its end; each bar runs
            // from its point down to the volume frame bottom.
            if(vola && len == listDrawData.size()) {
                Paint bg = null;
                for(int i = 0; i < len; i++) {
                    MinuteDrawData item = listDrawData.get(i);
                    bg = item.paintL;
                    canvas.drawLine(item.pointV.x, item.pointV.y, item.pointV.x, VolumeFrame.bottom, bg);
                }
            }

            // The gradient is built from the price frame bounds on the first draw and reused after
            // that.
            if(linearGradient == null) {
                linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top,
                        PriceFrame.left, PriceFrame.bottom,
                        0xffbfdbf5, 0xffd9eafa, Shader.TileMode.MIRROR);
            }
            Paint paint = new Paint();
            paint.setShader(linearGradient);
            // The fill is drawn first, so the price line, the scale labels and the average line
            // all paint over it.
            canvas.drawPath(pathPbg, paint);
            canvas.drawPath(pathP, PaintUtil.PRICE_LINE);

            // With one minute the path has no segment to stroke, so the single price is drawn as a
            // dot.
            if(len == 1) {// 仅一个点，画成1个点。
                float percent = (max_price - list.get(0).price) / space;
                drawOneDotData(percent);
            }
            drawPriceCal(priceCals, percentageCals, priceCalPaint);

            canvas.drawPath(pathAVG, PaintUtil.AVG_LINE);
            // The crosshair appears only while a column is focused and the view is enabled.
            if(focusColumn != -1 && isEnabled()) {
                drawFocusInfo(canvas, list, space);
            }
        }
    }

    /**
     * Rebuilds the price, average and fill paths and the volume points for every minute, mapping
     * each value to a fraction from the top of its frame.
     */
    private void initDrawData(final List<MinuteItem> list, int len, float space) {
        Boolean vola = hasVolume && Math.abs(max_volume) > DataUtil.EPSILON;
        listDrawData.clear();
        pathP.reset();
        pathAVG.reset();
        pathPbg.reset();
        MinuteDrawData drawData = null;
        Point point = null;
        float pbgPadX = PaintUtil.PRICE_LINE.getStrokeWidth();// 填充渐变色块时与价格线的上下间距
        for(int i = 0; i < len; i++) {
            MinuteItem item = list.get(i);
            // 0 is the top of the range and 1 the bottom; with the example range, price 10.00
            // gives (10.525 - 10.00) / 1.05 = 0.5, the middle.
            float percent = (max_price - item.price) / space;

            point = getPoint(PriceFrame, i, percent, textHeight);
            if(i == 0) {
                pathP.moveTo(point.x, point.y);// 从第一個开始绘制价格线
                // The fill outline starts at the frame bottom under the first point, so the closed
                // shape is the area beneath the price line.
                pathPbg.moveTo(point.x, PriceFrame.bottom);// 从第一個开始填充渐变色块
            } else {
                pathP.lineTo(point.x, point.y);// 从第一個开始绘制价格线
            }
            // The fill edge is raised by the price line's stroke width, so it stays under the line
            // drawn on top.
            pathPbg.lineTo(point.x, point.y - pbgPadX);// 从第一個开始填充渐变色块
            // Minutes whose average price is zero or negative add no point to the average line.
            if(item.avg_price > .0f) {
                percent = (max_price - item.avg_price) / space;
                Point pA = getPoint(PriceFrame, i, percent, textHeight);
                if(i == 0) {
                    pathAVG.moveTo(pA.x, pA.y);// 从第一個开始绘制均价线
                } else {
                    pathAVG.lineTo(pA.x, pA.y);// 从第一個开始绘制均价线
                }
            }
            if(vola) {
                drawData = new MinuteDrawData();
                // The largest volume maps to 0, the top of the volume frame, and zero volume maps
                // to the bottom.
                percent = (max_volume - item.volume) / max_volume;
                drawData.pointV = getPoint(VolumeFrame, i, percent);
                drawData.paintL = PaintUtil.VOLUME_RECTANGLE;
                listDrawData.add(drawData);
            }
        }
        // The shape is closed by dropping to the frame bottom at the last x.
        if(point != null) {
            pathPbg.lineTo(point.x, PriceFrame.bottom);// 从最后一个点关闭渐变填充区域
            pathPbg.close();// 从最后一个点关闭渐变填充区域
        }
    }

    /**
     * Relies on focusChange having clamped focusColumn to a valid index.
     */
    private void drawFocusInfo(Canvas canvas, List<MinuteItem> list, float space) {
        /**
         * 当前焦点的数据
         */
        MinuteItem item = list.get(focusColumn);

        float percent = (max_price - item.price) / space;
        Point p = getPoint(PriceFrame, focusColumn, percent);
        /*** 垂直线 */
        canvas.drawLine(p.x, PriceFrame.top, p.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
        /*** 水平线 */
        canvas.drawLine(PriceFrame.left, p.y, PriceFrame.right, p.y, PaintUtil.IVH_LINE);

        drawFocusBall(p);
        drawFocousMATop(item.mintime, PaintUtil.TIME_F, PaintUtil.F_BG, p);
        Paint paint = PaintUtil.V_F;
        drawFocousPriceLeft(getNumber(item.price, df), paint, PaintUtil.F_BG, p);
        if(Math.abs(pre_price) > DataUtil.EPSILON) {
            if(item.percentage == null) {
                // The percentage is computed once and cached on the minute for later frames.
                item.percentage = getPercentage((item.price - pre_price) * 100 / pre_price, dfPercent);
            }
            drawFocousPriceRight(item.percentage, paint, PaintUtil.F_BG, p);
        }

        if(Boolean.valueOf(hasVolume && Math.abs(max_volume) > DataUtil.EPSILON)) {
            percent = (max_volume - item.volume) / max_volume;
            p = getPoint(VolumeFrame, focusColumn, percent);
            if(item.strVolume == null) {
                String[] vs = getDisplayVolume(item.volume);
                // The volume text is the value and unit from getDisplayVolume joined, and it is
                // cached on the minute.
                item.strVolume = new StringBuilder(String.valueOf(vs[0])).append(vs[1]).toString();
            }
            drawFocousVolumeLeft(item.strVolume, PaintUtil.V_F, PaintUtil.F_BG, p);
        }
        // The listener is called on every frame while a column stays focused.
        if(getOnFoucsChangedListener() != null) {
            getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
        }
    }

    /**
     * 获取时间对应的列
     * 
     * @param time 格式12:03
     * @return 时间对应的列
     */
    private int getPosition(String time) {
        // Reads hours and minutes from fixed positions, so text shorter than five characters, such
        // as "9:30" or an empty label, maps to column 0, and "11:30/13:00" is read as 11:30.
        int column = 0;
        if(time != null && time.length() >= 5) {
            int hour = Integer.valueOf(time.substring(0, 2));
            int min = Integer.valueOf(time.substring(3, 5));
            switch(getArea()) {
            case AREA_CN:
                column = getPositionCN(hour, min);
                break;
            case AREA_HK:
                column = getPositionHK(hour, min);
                break;
            case AREA_US:
                column = getPositionUS(hour, min);
                break;
            }
            // Clamped so an out-of-session time lands on the first or last column.
            column = Math.max(0, Math.min(getColumns() - 1, column));
        }
        return column;
    }

    /**
     * 获取A股时间对应的列
     */
    private int getPositionCN(int hour, int min) {
        if(hour <= 11) {
            return (hour - 9) * 60 + min - 30;
        } else {
            // Subtracting 89 instead of 90 puts 13:00 at column 121, next to 11:30 at 120; 15:00
            // gives 360 - 30 - 89 = 241, the last of 242 columns.
            return (hour - 9) * 60 + min - 30 - 89;// 去掉11:30-13:00的午休时间
        }
    }

    /**
     * 获取港股时间对应的列
     */
    private int getPositionHK(int hour, int min) {
        if(hour <= 12) {
            return (hour - 9) * 60 + min - 30;
        } else {
            // 12:00 maps to 150 and 13:00 to 240 - 30 - 59 = 151; 16:00 gives 331, the last of 332
            // columns.
            return (hour - 9) * 60 + min - 30 - 59;// 去掉12:00-13:00的午休时间
        }
    }

    /**
     * 获取美股时间对应的列
     */
    private int getPositionUS(int hour, int min) {
        // No lunch break: 12:30 maps to 180 and 16:00 to 390, the last of 391 columns.
        return (hour - 9) * 60 + min - 30;
    }

    /**
     * 切换时间轴
     * @param site
     * @param startTimeSite
     */
    public void changeTimeCals(int site, int startTimeSite){
    	// The middle time label changes only when startTimeSite is below 480: site 1 blanks it,
    	// any other site restores the area's default text.
    	if (startTimeSite<480){
		   if(site ==1) timeCals[1] = "";
		   else {
			   if(getArea() ==  StockArea.AREA_CN) timeCals[1] = "11:30/13:00";
			   if(getArea() ==  StockArea.AREA_HK) timeCals[1] = "12:00/13:00";
			   if(getArea() ==  StockArea.AREA_US) timeCals[1] = "12:30";
		   }   		   
    	}
	}

    @Override
    protected void drawNoData(Canvas canvas) {
        super.drawNoData(canvas);
        // The no-data view keeps the time axis labelled the same way draw does.
        for(String timeCal : timeCals) {
            drawTimeCalFix(timeCal, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, getPosition(timeCal));
        }
    }

    public List<MinuteItem> getList() {
        // Returns the same list the chart draws from, not a copy.
        return list;
    }

}
