/*
 * Draws a candlestick chart with moving-average lines, a lower volume or indicator panel, axis
 * labels and a focus crosshair onto a Canvas, using the frame rectangles it inherits from Overlay.
 * init hands the item list to a KLineData, which holds the list, the adjustment type and the
 * indicator type. KLineDrawData then turns the visible window of items into rectangles, paths and
 * label positions. The focus, offset and column callbacks only move window indices; draw rebuilds
 * cached geometry while showParamsTypeChanged or showAreaChanged is set and clears both flags at
 * the end. init, draw, getLastDataItem and the three callbacks all synchronize on this instance.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.KLineData;
import cn.com.galvevio.widget.data.KLineDrawData;
import cn.com.galvevio.widget.data.KLineParams;
import cn.com.galvevio.widget.data.KLineTech;
import cn.com.galvevio.widget.data.KLineTechParams;
import cn.com.galvevio.widget.data.YearKLineDrawData;

import java.util.List;

public class KLine extends Overlay {
    /**
     * initData owns the item list, the adjustment and indicator settings, the indicator results
     * and their limits; drawData owns the visible window (startColumn, defaultColumns) and the
     * geometry and labels built from it.
     */
    private KLineData initData = new KLineData();
    private KLineDrawData drawData = new KLineDrawData();

    /**
     * Paints for the MACD bars only; setRedRise swaps them so bar colors follow the rise
     * convention.
     */
    protected Paint UpRect = PaintUtil.UP_RECT;
    protected Paint DownRect = PaintUtil.DOWN_RECT;

    public KLine(StockArea area, List<KLineItem> kLineItems, KLineParams.RehabilitationType type) {
        super(area);
        // df is the formatter that getNumber uses for prices and MA values: df3 for AREA_HK, df2
        // otherwise.
        if (area == StockArea.AREA_HK) {
            df = df3;
        } else {
            df = df2;
        }

        // Only a non-null list configures MA slots 0 to 3 and loads data. The adjustment type is
        // stored before init so it is already in place when the list is processed.
        if (kLineItems != null) {
            initData.mParams.rehabilitationType = type;
            drawData.setMALines(0, 1, 0xff565656);
            drawData.setMALines(1, 5, 0xff0198f5);
            drawData.setMALines(2, 10, 0xffffbb11);
            drawData.setMALines(3, 30, 0xffff0000);
            init(kLineItems, type);
        }
    }

    public void init(List<KLineItem> kLineItems, KLineParams.RehabilitationType type) {
        synchronized (this) {
            // Setting showParamsTypeChanged makes the next draw recompute indicators, ranges and
            // geometry for the new list.
            initData.init(this, kLineItems, drawData, type);
            showParamsTypeChanged = true;
        }
    }

    @Override
    protected void focusChange(int xOffset, boolean isExit) {
        super.focusChange(xOffset, isExit);
        synchronized (this) {
            if (initData.getList() != null) {
                // focusColumn is a column inside the visible window, capped at the last list
                // index; for example, xOffset 120 on a 50-item list gives 49. On an empty list it
                // becomes -1.
                focusColumn = Math.min(xOffset, initData.getList().size() - 1);
                if (isExit) {
                    focusColumn = -1;

                    // On exit the listener still receives the newest item, or null for an empty
                    // list, together with focusColumn -1.
                    if (getOnFoucsChangedListener() != null) {
                        KLineItem item = null;
                        if (initData.getList().size() > 0) {
                            item = initData.getList().get(initData.getList().size() - 1);
                        }
                        getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
                    }
                }
            }
        }
    }

    @Override
    protected void offsetChanged(int defaultIndexOffset, boolean isFixed) {
        super.offsetChanged(defaultIndexOffset, isFixed);
        synchronized (this) {
            if (initData.getList() != null) {
                // The window start is the stored base plus the offset, clamped to [0, size -
                // defaultColumns]. For example, size 200, 60 columns, base 140 and offset +10 give
                // 150, which is clamped to 140. If the list is shorter than the window, the upper
                // bound is negative and max makes the start 0.
                drawData.startColumn = drawData.defaultColumnIndex + defaultIndexOffset;
                drawData.startColumn = Math.max(0, Math.min(drawData.startColumn, initData.getList().size() - drawData.defaultColumns));
                // A non-fixed call only previews a shift from the stored base; a fixed call makes
                // the shifted start the new base for later offsets.
                if (isFixed) {
                    drawData.defaultColumnIndex = drawData.startColumn;
                }
            }
        }
    }

    @Override
    protected void columnChanged(int defaultColumns) {
        super.columnChanged(defaultColumns);
        synchronized (this) {
            if (initData.getList() != null) {
                // Keeps the window's right edge in place. With start 140 and 60 columns the end is
                // 200; switching to 40 columns gives a start of 160, which is then clamped like in
                // offsetChanged.
                drawData.startColumn = drawData.startColumn + drawData.defaultColumns - defaultColumns;
                drawData.startColumn = Math.max(0, Math.min(drawData.startColumn, initData.getList().size() - defaultColumns));
                drawData.defaultColumnIndex = drawData.startColumn;
                drawData.defaultColumns = defaultColumns;
            }
        }
    }


    public void setTimeUnit(boolean isYear) {
        drawData.isYear = isYear;
    }

    @Override
    void draw(Canvas canvas) {
        synchronized (this) {
            List<KLineItem> kLines = initData.getList();
            if (kLines == null) {
                return;
            }
            // itemCount is the exclusive end index of the window, not the number of visible items.
            // For example, start 140, 60 columns and 180 items give 180.
            int itemCount = Math.min(kLines.size(), drawData.startColumn + drawData.defaultColumns);
            if (itemCount == 0) {
                drawNoData(canvas);
                return;
            }

            // After new data or a new indicator type, the indicator values are rebuilt for the
            // whole list first, because ranges and geometry read them.
            if (showParamsTypeChanged) {
                initData.initParams(kLines);
                //计算最大和最小值
                drawData.initBundle(initData, itemCount);
                //初始化图形数据
                drawData.initDrawData(this, initData, itemCount);
            }

            // An area change rebuilds ranges from the raw items. The indicator part is redone only
            // if the previous block has not already done it this pass.
            if (showAreaChanged) {
                //计算最大和最小值
                drawData.initBundle(kLines, itemCount);
                if (!showParamsTypeChanged) {
                    //计算最大和最小值
                    drawData.initBundle(initData, itemCount);
                    //初始化图形数据
                    drawData.initDrawData(this, initData, itemCount);
                }
            }

            // The volume maximum is read here and passed to the price geometry and the focus
            // marker as the volume scale.
            float _max = drawData.jcV.getSelectedMax();
            drawTechCal(canvas);

            float j = drawData.jcP.getSelectedMax();
            float o = j - drawData.jcP.getSelectedMin();
            // j is the top of the price range and o its height. A near-zero height would divide by
            // zero in the scaling, so drawing stops here before the candles. Both change flags
            // stay set, so the next draw repeats the rebuild.
            if (Math.abs(o) < DataUtil.EPSILON) {
                return;
            }
            if (showAreaChanged) {
                drawData.initDrawData(this, kLines, itemCount, j, _max, o);
            }

            // Time labels sit under the volume frame in volume mode and under the indicator frame
            // otherwise.
            Rect rect = VolumeFrame;
            if (initData.mParams.paramsType != KLineParams.ParamsType.EVolume) {
                rect = TechFrame;
            }
            for (YearKLineDrawData.DateTimeScale timeCal : drawData.timeCals) {
                drawTimeCal(timeCal.strTime, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, timeCal.timeIndex, rect);
            }

            drawTech(canvas);

            // Each candle is two rectangles, the body and the high-low line, drawn with the same
            // paint. The cast fails with ClassCastException for any entry that is not a
            // KLineDrawRects.
            for (YearKLineDrawData.LineRectsToDraw drawRect : drawData.drawRects) {
                Paint paint = RiseRect;
                if (drawRect.isFall) {
                    paint = FallRect;
                }
                KLineDrawData.KLineDrawRects rects = (KLineDrawData.KLineDrawRects) drawRect;
                canvas.drawRect(rects.rectOC, paint);
                canvas.drawRect(rects.rectHL, paint);
            }

            // The high and low labels need both the text and a position; either one can be
            // missing, for example when nothing is visible.
            if (!TextUtils.isEmpty(drawData.highPrice) && drawData.highPos != null) {
                drawHighOrLowPrice(drawData.highPrice, PaintUtil.K_EXT, drawData.highPos);
            }

            if (!TextUtils.isEmpty(drawData.lowPrice) && drawData.lowPos != null) {
                drawHighOrLowPrice(drawData.lowPrice, PaintUtil.K_EXT, drawData.lowPos);
            }

            // Five MA slots; a slot whose period is not positive has no path to draw.
            for (int i = 0; i < 5; i++) {
                if (drawData.MALineMap[i] > 0) {
                    canvas.drawPath(drawData.MA_price[i], drawData.MALineColorMap[i]);
                }
            }

            drawPriceCal(drawData.jcP);
            // The flags are cleared only after a full pass, so an early return above keeps the
            // rebuild pending.
            setShowAreaChanged(false);
            showParamsTypeChanged = false;

            String[] floatText;
            // techLast picks the indicator row to label (the focused row or the last in the
            // window); extenLast is always the newest item, used for the title when nothing is
            // focused.
            int techLast = itemCount - 1;
            int extenLast = kLines.size() - 1;
            if (focusColumn != -1 && isEnabled()) {
                techLast = focusColumn + drawData.startColumn;
                // Slot 0's shared Paint is recolored only while the focus info is drawn and then
                // restored, so other draws keep the original color.
                int oldMaxColor = drawData.MALineColorMap[0].getColor();
                drawData.MALineColorMap[0].setColor(0xfff1f1f1);
                drawFocusInfo(canvas, kLines, itemCount, j, _max, o);
                drawData.MALineColorMap[0].setColor(oldMaxColor);
            } else {
                // The title text size is fitted once: it starts at 15 and drops by 1 until the
                // newest item's labels fit the price frame. check stays true until reset clears
                // it.
                if (!drawData.check) {
                    drawData.textSize = 15;
                    String[] infoArray = getMA(kLines.size() - 1);
                    while (isTooWideToDraw(infoArray)) {
                        drawData.textSize--;
                    }
                    drawData.check = true;
                }
                floatText = getMA(extenLast);
                drawTitle(floatText, drawData.MALineColorMap, drawData.textSize);
            }
            drawTechInfo(canvas, techLast);
        }
    }

    private void drawFocusInfo(Canvas canvas, List<KLineItem> kLines, int itemCount, float maxPrice, float max, float allWidth) {
        // Absolute index of the focused item, capped at the window end; for example, start 140,
        // focus 55 and itemCount 180 give 195, which is capped to 179.
        int focusItem = Math.min(drawData.startColumn + focusColumn, itemCount - 1);
        KLineItem kLineItem = kLines.get(focusItem);

        // Fraction of the frame height measured from the top. With a top of 12, a height of 4 and
        // a close of 11, (12 - 11) / 4 = 0.25.
        float top = (maxPrice - kLineItem.close) / allWidth;
        Point point = getPoint(PriceFrame, focusItem - drawData.startColumn, top);
        drawTitle(getMA(focusItem), drawData.MALineColorMap, point);
        canvas.drawLine(point.x, PriceFrame.top, point.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
        canvas.drawLine(PriceFrame.left, point.y, PriceFrame.right, point.y, PaintUtil.IVH_LINE);
        drawFocusBall(point);
        drawFocousPriceLeft(getNumber(kLineItem.close, df), PaintUtil.V_F, PaintUtil.F_BG, point);

        // The volume marker appears only in volume mode with a non-zero maximum. With a maximum of
        // 1000 and a volume of 250, top = 0.75.
        if (initData.mParams.paramsType == KLineParams.ParamsType.EVolume && Math.abs(max) > DataUtil.EPSILON) {
            top = (max - kLineItem.volume) / max;
            Point pVolume = getPoint(VolumeFrame, focusItem - drawData.startColumn, top);
            // The formatted volume is cached on the item, so later focus draws reuse the string.
            if (kLineItem.strVolume == null) {
                String[] array = getDisplayVolume(kLineItem.volume);
                kLineItem.strVolume = array[0] + array[1];
            }

            drawFocousVolumeLeft(kLineItem.strVolume, PaintUtil.V_F, PaintUtil.F_BG, pVolume);
        }

        // The listener is called on every draw while an item is focused, not only when the focus
        // moves.
        if (getOnFoucsChangedListener() != null) {
            getOnFoucsChangedListener().foucsChanged(this, focusColumn, kLineItem);
        }
    }

    // slot 0 holds the date, the other slots the MA values
    private String[] getMA(int index) {
        // An index outside the list returns all nulls, and slots with a non-positive period stay
        // null, so callers skip them. The rounding writes back into item.ma, so the stored value
        // itself is kept to three decimals: 3.14159 becomes 3142 / 1000 = 3.142.
        String[] datas = new String[5];
        if (index < 0 || index >= initData.getList().size()) {
            return datas;
        }
        KLineItem item = initData.getList().get(index);

        for (int i = 1; i < 5; i++) {
            if (drawData.MALineMap[i] > 0) {
                item.ma[i] = Math.round(item.ma[i] * 1000);
                item.ma[i] /= 1000;
                datas[i] = "MA" + drawData.MALineMap[i] + ":" + getNumber(item.ma[i], df);
            }
        }
        datas[0] = getDisplayTime(item.date);
        return datas;
    }


    @Override
    protected void reset(boolean drawHiLow) {
        super.reset(drawHiLow);
        // Clearing check makes the next unfocused draw fit the title text size again, for example
        // after the frames change.
        drawData.check = false;
    }

    private boolean isTooWideToDraw(String[] info) {
        // Adds up the widths of the non-empty labels plus padding, starting at the price frame's
        // left edge, and returns true as soon as the sum passes the right edge. Sizing a copy of
        // V_F leaves the shared paint's text size unchanged.
        int right = PriceFrame.left;
        Paint fPaint = new Paint(PaintUtil.V_F);
        fPaint.setTextSize(drawData.textSize);
        for (int i = 0; i < info.length; i++) {
            if (TextUtils.isEmpty(info[i])) {
                continue;
            }
            right += getTextBounds(fPaint, info[i]).width() + TextPadding;
            if (right > PriceFrame.right) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getLastDataItem() {
        synchronized (this) {
            // Falls back to the superclass value when there is no list or it is empty.
            return initData.getList() != null && initData.getList().size() > 0 ? initData.getList().get(initData.getList().size() - 1) : super.getLastDataItem();
        }
    }

    public void setRehabilitationType(KLineParams.RehabilitationType type) {
        // The new type is stored even without data, so a later load uses it. With data, the same
        // list is reloaded under the new type, and both flags force a full rebuild.
        if (initData.mParams.rehabilitationType == type) {
            return;
        }

        setShowAreaChanged(true);
        showParamsTypeChanged = true;
        initData.mParams.rehabilitationType = type;
        List<KLineItem> kLineItems = initData.getList();
        if (kLineItems == null) {
            return;
        }

        init(kLineItems, type);
    }

    public void setParamsType(KLineParams.ParamsType type) {
        if (initData.mParams.paramsType == type) {
            return;
        }

        // No reload happens; the next draw recomputes indicators because showParamsTypeChanged is
        // set.
        showParamsTypeChanged = true;
        initData.mParams.paramsType = type;
    }

    public Boolean hasRehabilitationData() {
        // True whenever a list is loaded, whatever the adjustment type.
        if (initData.getList() != null) {
            return true;
        }
        return false;
    }

    public void setNeedRefreshBeforeRehabilitation(Boolean need) {
        initData.needRefreshBeforeRehabilitation = need;
    }

    public void setNeedRefreshAfterRehabilitation(Boolean need) {
        initData.needRefreshAfterRehabilitation = need;
    }

    public void setNeedRefreshRehabilitationData(Boolean need) {
        setNeedRefreshAfterRehabilitation(need);
        setNeedRefreshBeforeRehabilitation(need);
    }

    public Boolean getNeedRefreshRehabilitationData() {
        Boolean needRefresh = false;
        // The no-adjustment type always reports false; the other two types each read their own
        // flag.
        switch (initData.mParams.rehabilitationType) {
            case ENoRehabilitation:
                break;
            case EBeforeRehabilitation:
                needRefresh = initData.needRefreshBeforeRehabilitation;
                break;
            case EAfterRehabilitation:
                needRefresh = initData.needRefreshAfterRehabilitation;
                break;
            default:
                break;
        }
        return needRefresh;
    }

    public List<KLineItem> getNoRehabilitationList() {
        return initData.getNoRhList();
    }

    public List<KLineItem> getRehabilitationList(KLineParams.RehabilitationType rehabilitationType) {
        return initData.getList(rehabilitationType);
    }

    @Override
    public void setRedRise(boolean isRedRise) {
        super.setRedRise(isRedRise);

        // When isRedRise is false, the two paints swap, so MACD bars use the opposite colors.
        if (isRedRise) {
            UpRect = PaintUtil.UP_RECT;
            DownRect = PaintUtil.DOWN_RECT;
        } else {
            UpRect = PaintUtil.DOWN_RECT;
            DownRect = PaintUtil.UP_RECT;
        }
    }

    private void drawTech(Canvas canvas) {
        // MACD draws lines and then bars, the listed indicators draw lines only, and any other
        // type, such as volume, draws bars through the default branch. The position of default
        // among the cases does not change this.
        switch (initData.mParams.paramsType) {
            case EMACD: {
                drawTechPath(canvas, drawData);
                drawTechRect(canvas, drawData);
                break;
            }

            default: {
                drawTechRect(canvas, drawData);
                break;
            }

            case EKDJ:
            case EBOLL:
            case EPSY:
            case EOBV:
            case ERSI:
            case EWVAD:
            case ECCI: {
                drawTechPath(canvas, drawData);
                break;
            }
        }
    }

    private void drawTechRect(Canvas canvas, KLineDrawData drawData) {
        switch (initData.mParams.paramsType) {
            case EMACD: {
                //画MACD
                for (YearKLineDrawData.LineRectsToDraw rectMacd : drawData.rectsMacd) {
                    Paint paint = UpRect;
                    if (rectMacd.isFall) {
                        paint = DownRect;
                    }
                    canvas.drawRect(rectMacd.rect, paint);
                }
                break;
            }

            default: {
                // Volume bars are skipped when the volume maximum is near zero; they use each
                // entry's rect, not the candle body.
                if (Math.abs(drawData.jcV.getSelectedMax()) > DataUtil.EPSILON) {
                    for (YearKLineDrawData.LineRectsToDraw drawRect : drawData.drawRects) {

                        Paint paint = RiseRect;
                        if (drawRect.isFall) {
                            paint = FallRect;
                        }
                        canvas.drawRect(drawRect.rect, paint);
                    }
                }
                break;
            }
        }
    }

    private void drawTechPath(Canvas canvas, KLineDrawData drawData) {
        // Up to three indicator lines; a slot with a non-positive map value is skipped.
        for (int i = 0; i < 3; i++) {
            if (drawData.MapTechLine[i] > 0) {
                canvas.drawPath(drawData.pathsTech[i], drawData.ColorMapTechLine[i]);
            }
        }
    }

    private void drawTechInfo(Canvas canvas, int index) {
        List<KLineTech> kLineTechs = initData.getListParams();
        if (kLineTechs == null || index < 0 || index >= kLineTechs.size()) {
            return;
        }
        KLineTech tech = kLineTechs.get(index);
        KLineParams.ParamsType paramsType = initData.mParams.paramsType;
        // For MACD, the number of decimals follows the size of the limit maximum: above 1000 gives
        // 1, above 10 gives 2, otherwise 3, so a maximum of 0.5 shows three decimals.
        int precisionNum = 2;
        if (paramsType == KLineParams.ParamsType.EMACD) {
            float maxNum = initData.getLimit()._max;
            if (maxNum > 1000.0f) {
                precisionNum = 1;
            } else if (maxNum > 10.0f) {
                precisionNum = 2;
            } else {
                precisionNum = 3;
            }
        }

        String str;
        Paint paint;
        Rect techInfoRect;
        // Each of the three labels gets its own slot color and bounds from getTechInfoBounds; the
        // text baseline sits one padding inside the rectangle.
        for (int i = 0; i < 3; i++) {
            str = tech.getTechInfo(this, paramsType, precisionNum, i);
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            paint = drawData.ColorMapTechLine[i];
            techInfoRect = getTechInfoBounds(str, paint, i);
            canvas.drawText(str, techInfoRect.left + TextPadding, techInfoRect.bottom - TextPadding, paint);
        }
    }

    private void drawTechCal(Canvas canvas) {
        switch (initData.mParams.paramsType) {
            // The volume axis is the default; the listed indicators use the indicator axis, and
            // the null argument passed there is never read.
            default: {
                drawVolumeCal(drawData.jcV);
                break;
            }

            case EMACD:
            case EKDJ:
            case EBOLL:
            case EPSY:
            case EOBV:
            case ERSI:
            case EWVAD:
            case ECCI: {
                drawTechCal(canvas, null);
                break;
            }
        }
    }

    private void drawTechCal(Canvas canvas, JChartStockAdjust _jcStock) {
        KLineTechParams.ParamsLimit paramsLimit = initData.getLimit();
        float max = paramsLimit._max;
        // middle is set to the minimum, so the landscape middle label below shows (max + min) / 2.
        float middle = paramsLimit._min;
        float min = paramsLimit._min;
        int precisionNum = 2;
        if (initData.mParams.paramsType == KLineParams.ParamsType.EMACD) {
            if (max > 1000.0f) {
                precisionNum = 1;
            } else if (max > 10.0f) {
                precisionNum = 2;
            } else {
                precisionNum = 3;
            }
        }
        String str = getDisplayTechCal(max, middle, max, precisionNum, false);
        int bottom = TechFrame.centerY();
        if (!TextUtils.isEmpty(str)) {
            Rect rect = getTextBounds(PaintUtil.K_P, str);
            // The top label's baseline sits half a text height plus 12 below the frame top. If
            // that label would reach the frame's center in portrait, it moves up to sit just above
            // the center instead. For example, with a top of 400, a height of 20 and a center of
            // 430, i2 = 422, and 432 > 430 moves the baseline to 420.
            int dy = rect.height() >> 1;
            int y2 = TechFrame.top;
            int i2 = y2 + dy + 12;
            if ((isLANDSCAPE || i2 + dy <= bottom)) {
                float width = TechFrame.left - (rect.width() + TextPadding);
                canvas.drawText(str, width, (float) i2, PaintUtil.K_P);
            } else {
                float f = (float) (TechFrame.left - (rect.width() + TextPadding));
                canvas.drawText(str, f, (float) (bottom - dy), PaintUtil.K_P);
            }
        }
        if (isLANDSCAPE) {
            float f2 = (float) TechFrame.left;
            String str4 = getDisplayTechCal(max, middle, (max + middle) / 2.0f, precisionNum, false);
            String middleStr = str4;
            if (!TextUtils.isEmpty(str4)) {
                Rect rect2 = getTextBounds(PaintUtil.K_P, middleStr);
                int i3 = rect2.width();
                int offset = rect2.height() >> 1;
                float x = f2 - (((float) i3) + TextPadding);
                float y3 = (float) (bottom + offset);
                canvas.drawText(middleStr, x, y3, PaintUtil.K_P);
            }
        }
        // The dashed line marks the vertical center of the indicator frame.
        drawHorizonalDashedLine(bottom);
        String tp = getDisplayTechCal(max, middle, min, precisionNum, true);
        String minStr = tp;
        if (!TextUtils.isEmpty(tp)) {
            Rect rect3 = getTextBounds(PaintUtil.K_P, minStr);
            int i4 = rect3.width();
            int dy2 = rect3.height() >> 1;
            float x2 = ((float) TechFrame.left) - (((float) i4) + TextPadding);
            // The minimum label's baseline sits half a text height below the frame's bottom edge.
            float y4 = (float) (TechFrame.bottom + dy2);
            canvas.drawText(minStr, x2, y4, PaintUtil.K_P);
        }
    }
}
