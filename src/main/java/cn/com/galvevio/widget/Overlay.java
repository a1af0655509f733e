/*
 * Base class for stock chart layers that divide their frames into Columns equal vertical slots and
 * draw shared decorations such as grid lines, axis labels, focus tooltips and time marks. Each
 * frame must start with draw(Canvas, StockView), which caches the canvas, the price, volume and
 * tech frames, the view width and the big-mode flag; every drawing helper reads that cached state.
 * Touch input arrives as pixels through setPointF, setOffset and setScale, which convert it to
 * column numbers and call the overridable hooks focusChange, offsetChanged and columnChanged. The
 * formatting helpers turn doubles into label strings, scaling large values and picking a
 * DecimalFormat.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Subclasses implement draw(Canvas) and usually override the column hooks; the shared
 * showAreaChanged flag tells them when layout or visible range changed.
 */
public abstract class Overlay {
    /**
     * Callback a host can register; this class only stores it, and subclasses decide when to fire
     * it and what the int and Object mean.
     */
    public interface OnFoucsChangedListener {
        void foucsChanged(Overlay overlay, int i, Object obj);
    }

    /**
     * Side of a label box on which drawTriangle places its arrow base, which decides the arrow
     * direction.
     */
    private enum RelativeOrientation {
        ELeft,
        ETop,
        ERight,
        EBottom
    }

    /**
     * Number of column slots the frame width is split into; all x mapping divides by it, so it
     * must be non-zero before any geometry or drawing helper runs.
     */
    protected int Columns;
    protected int TextPadding = 5;
    /**
     * Upper and lower bounds that setScale clamps Columns to; setColumns does not clamp.
     */
    private int MAX_COLUMNS = 160;
    private int MIN_COLUMNS = 20;
    protected int mWidth;
    private Canvas mCanvas;
    protected StockArea mArea;
    /**
     * Index of the focused column, or -1 when nothing is focused; reset restores -1.
     */
    protected int focusColumn = -1;
    /**
     * Set to true when the frames, column count or offset change; draw(Canvas, StockView) only
     * recomputes it while it is false, so a pending true is never cleared here.
     */
    protected Boolean showAreaChanged = Boolean.valueOf(true);
    protected Boolean showParamsTypeChanged = Boolean.valueOf(false);
    /**
     * Column count at the start of a pinch gesture; setScale multiplies this baseline rather than
     * the current Columns.
     */
    protected int saveColumns;
    protected boolean hasVolume = true;
    public Rect PriceFrame;
    public Rect VolumeFrame;
    public Rect TechFrame;
    /**
     * Optional format that, when set, overrides the automatic precision choice in drawPriceCal.
     */
    public DecimalFormat df = null;
    private boolean Scalabled = true;
    private boolean isRedRise = true;
    /**
     * Paints for rising and falling values; setRedRise swaps the red and green pairs.
     */
    protected Paint Rise = PaintUtil.RED;
    protected Paint Fall = PaintUtil.GREEN;
    protected Paint RiseRect = PaintUtil.RED_RECT;
    protected Paint FallRect = PaintUtil.GREEN_RECT;
    /**
     * Leftmost x at which the next time label may start; reset to PriceFrame.left on each draw and
     * advanced after each drawn label so labels never overlap.
     */
    private int timeCalOffset;
    private static final int roundRectCornerWidth = 3;
    protected Boolean supportBigMode = Boolean.valueOf(false);
    /**
     * True only in big mode while not in landscape; it moves axis labels inside the frames instead
     * of outside them.
     */
    protected Boolean callsDrawInChart = Boolean.valueOf(false);
    /**
     * Height reserved for in-chart text in big mode, measured once and zeroed otherwise.
     */
    protected int textHeight = 0;
    protected Boolean isLANDSCAPE = Boolean.valueOf(false);
    protected LinearGradient linearGradient = null;
    private OnFoucsChangedListener mOnFoucsChangedListener;
    /**
     * Number of columns one time label spans; drawTimeCal only recomputes it when it is zero or
     * less.
     */
    protected int jumpDrawTimeCalNum = 1;
    DecimalFormat df2 = new DecimalFormat("0.00");
    DecimalFormat df3 = new DecimalFormat("0.000");
    DecimalFormat df4 = new DecimalFormat("0.0000");
    DecimalFormat df1 = new DecimalFormat("0.0");
    DecimalFormat df0 = new DecimalFormat("0");
    private boolean enabled = true;

    abstract void draw(Canvas canvas);

    /**
     * The area is stored as given; frames stay null until the first draw(Canvas, StockView).
     */
    public Overlay(StockArea area) {
        this.mArea = area;
    }

    public Overlay(StockArea area, Boolean hasVolume) {
        this(area);
        this.hasVolume = hasVolume.booleanValue();
    }

    protected void setMaxColumns(int maxColumns) {
        this.MAX_COLUMNS = maxColumns;
    }

    public void setMinColumns(int minColumns) {
        this.MIN_COLUMNS = minColumns;
    }

    public int getMinColumns() {
        return this.MIN_COLUMNS;
    }

    public int getColumns() {
        return this.Columns;
    }

    /**
     * Sets both the live count and the pinch baseline, so a later setScale starts from this value,
     * then notifies columnChanged.
     */
    public void setColumns(int columns) {
        this.Columns = columns;
        this.saveColumns = columns;
        columnChanged(this.Columns);
    }

    public boolean isScalabled() {
        return this.Scalabled;
    }

    public void setScalabled(boolean scalabled) {
        this.Scalabled = scalabled;
    }

    public boolean isRedRise() {
        return this.isRedRise;
    }

    public StockArea getArea() {
        return this.mArea;
    }

    public void setArea(StockArea area) {
        this.mArea = area;
    }

    /**
     * Keeps the two colour roles consistent: Rise/RiseRect and Fall/FallRect always get opposite
     * colours.
     */
    public void setRedRise(boolean isRedRise) {
        this.isRedRise = isRedRise;
        if (isRedRise) {
            this.Rise = PaintUtil.RED;
            this.Fall = PaintUtil.GREEN;
            this.RiseRect = PaintUtil.RED_RECT;
            this.FallRect = PaintUtil.GREEN_RECT;
            return;
        }
        this.Rise = PaintUtil.GREEN;
        this.Fall = PaintUtil.RED;
        this.RiseRect = PaintUtil.GREEN_RECT;
        this.FallRect = PaintUtil.RED_RECT;
    }

    public OnFoucsChangedListener getOnFoucsChangedListener() {
        return this.mOnFoucsChangedListener;
    }

    public void setOnFoucsChangedListener(OnFoucsChangedListener onFoucsChangedListener) {
        this.mOnFoucsChangedListener = onFoucsChangedListener;
    }

    /**
     * Maps a touch x to a column: with Columns 60, PriceFrame.left 100 and width 600, x 400 gives
     * 60*300/600 = 30. Touches left of the frame give a negative value clamped to 0, and touches
     * past the right edge are clamped to Columns-1. Nothing happens before the first draw or when
     * the frame is empty, which also avoids dividing by zero.
     */
    protected void setPointF(PointF point, boolean isEnd) {
        if (this.PriceFrame != null && this.PriceFrame.width() > 0) {
            focusChange(Math.max(0, Math.min((int) ((this.Columns * (point.x - ((float) this.PriceFrame.left))) / ((float) this.PriceFrame.width())), this.Columns - 1)), isEnd);
        }
    }

    /**
     * Hook for subclasses; the base does nothing with the focused column.
     */
    protected void focusChange(int focus, boolean isComplete) {
    }

    /**
     * Converts a drag distance in pixels to whole columns, truncating toward zero: with Columns 60
     * and width 600, a 25 px drag gives 2. An exact zero drag is ignored, but a small non-zero
     * drag still reports an offset of 0.
     */
    protected void setOffset(float offSet, boolean isEnd) {
        if (this.PriceFrame != null && this.PriceFrame.width() > 0) {
            int off = (int) ((((float) this.Columns) * offSet) / ((float) this.PriceFrame.width()));
            if (offSet != 0.0f) {
                offsetChanged(off, isEnd);
            }
        }
    }

    /**
     * Base behaviour only flags a redraw; subclasses that scroll must also move their data window.
     */
    protected void offsetChanged(int offsetColumn, boolean isEnd) {
        setShowAreaChanged(Boolean.valueOf(true));
    }

    /**
     * Applies the pinch factor to saveColumns so repeated callbacks within one gesture do not
     * compound: saveColumns 60 and scale 0.5 give 30, while scale 3 gives 180, clamped to 160 by
     * default. The baseline is only updated when the gesture ends.
     */
    protected void setScale(float scale, boolean isEnd) {
        if (this.Scalabled) {
            this.Columns = (int) (((float) this.saveColumns) * scale);
            this.Columns = Math.max(this.MIN_COLUMNS, Math.min(this.MAX_COLUMNS, this.Columns));
            if (isEnd) {
                this.saveColumns = this.Columns;
            }
            columnChanged(this.Columns);
        }
    }

    protected void columnChanged(int columns) {
        setShowAreaChanged(Boolean.valueOf(true));
    }

    /**
     * Must run before any other drawing helper in a frame because it sets mCanvas, the three
     * frames, mWidth, timeCalOffset, callsDrawInChart and textHeight. Returns false when the
     * canvas is null or the price frame is empty, and false when a volume frame is expected but
     * empty; otherwise true.
     */
    protected boolean draw(Canvas canvas, StockView stockView) {
        this.mCanvas = canvas;
        // Old frames are copied before the fields are replaced, because the fields hold whatever
        // rects StockView returns and the comparison needs the previous values.
        Rect oldPriceFrame = new Rect();
        Rect oldVolumeFrame = new Rect();
        Rect oldTechFrame = new Rect();
        if (this.PriceFrame != null) {
            oldPriceFrame.set(this.PriceFrame);
        }
        if (this.VolumeFrame != null) {
            oldVolumeFrame.set(this.VolumeFrame);
        }
        if (this.TechFrame != null) {
            oldTechFrame.set(this.TechFrame);
        }
        this.PriceFrame = stockView.getPriceFrame();
        this.VolumeFrame = stockView.getVolumeFrame();
        this.TechFrame = stockView.getTechFrame();
        this.timeCalOffset = this.PriceFrame.left;
        this.mWidth = stockView.getmWidth();
        // Two-way containment means the rects are equal, so showAreaChanged becomes true only when
        // any frame moved or resized.
        if (!this.showAreaChanged.booleanValue()) {
            boolean z;
            if (this.PriceFrame.contains(oldPriceFrame) && oldPriceFrame.contains(this.PriceFrame) && this.VolumeFrame.contains(oldVolumeFrame) && oldVolumeFrame.contains(this.VolumeFrame) && this.TechFrame.contains(oldTechFrame) && oldTechFrame.contains(this.TechFrame)) {
                z = false;
            } else {
                z = true;
            }
            setShowAreaChanged(Boolean.valueOf(z));
        }
        this.isLANDSCAPE = Boolean.valueOf(stockView.isLANDSCAPE());
        this.callsDrawInChart = Boolean.valueOf(this.supportBigMode.booleanValue() && !this.isLANDSCAPE.booleanValue());
        if (this.callsDrawInChart.booleanValue()) {
            // Measured once on first use in big mode; leaving big mode zeroes it so a later switch
            // measures again.
            if (this.textHeight <= 0) {
                this.textHeight = getTextHeight(PaintUtil.PREV_LINE);
            }
        } else {
            this.textHeight = 0;
        }
        if (this.mCanvas == null || this.PriceFrame.isEmpty()) {
            return false;
        }
        if (!this.hasVolume) {
            return true;
        }
        if (this.hasVolume && !this.VolumeFrame.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the centre of column index and a y at a fraction of the frame height from its top:
     * width 600, Columns 60 and index 0 give x = left + 5.
     */
    public Point getPoint(Rect frame, int index, double height) {
        Point point = new Point();
        point.x = frame.left + ((int) ((((double) frame.width()) * (((double) index) + 0.5d)) / ((double) this.Columns)));
        point.y = frame.top + ((int) (((double) frame.height()) * height));
        return point;
    }

    /**
     * Same x as the plain version, but the y range is shrunk to leave room for in-chart text: with
     * frame height 200, textHeight 20 and TextPadding 5, y = top + 10 + 165*height, so height 1
     * lands 25 px above the bottom.
     */
    public Point getPoint(Rect frame, int index, double height, int textHeight) {
        Point point = new Point();
        point.x = frame.left + ((int) ((((double) frame.width()) * (((double) index) + 0.5d)) / ((double) this.Columns)));
        int halfTextHeight = textHeight >> 1;
        point.y = frame.top + halfTextHeight;
        point.y += (int) (((double) (frame.height() - ((halfTextHeight + textHeight) + this.TextPadding))) * height);
        return point;
    }

    /**
     * Bar for one column covering the middle half of its slot (0.25 to 0.75 of the width); top and
     * bottom are height fractions. Width and height are forced to at least 1 px so thin bars still
     * draw.
     */
    public Rect getRect(Rect frame, int index, double top, double bottom) {
        Rect rect = new Rect();
        rect.left = frame.left + ((int) ((((double) frame.width()) * (((double) index) + 0.25d)) / ((double) this.Columns)));
        rect.right = frame.left + ((int) ((((double) frame.width()) * (((double) index) + 0.75d)) / ((double) this.Columns)));
        if (rect.right == rect.left) {
            rect.right++;
        }
        rect.top = frame.top + ((int) (((double) frame.height()) * top));
        rect.bottom = frame.top + ((int) (((double) frame.height()) * bottom));
        if (rect.top == rect.bottom) {
            rect.bottom++;
        }
        return rect;
    }

    /**
     * Thin bar in the tech frame from 0.4 to 0.6 of the slot, capped at 4 px wide around its
     * centre. It grows from the frame's vertical centre: a positive fraction extends upward, a
     * negative one downward, and top and bottom are swapped as needed so top is always above
     * bottom.
     */
    public Rect getRect(int index, double bottom) {
        Rect rect = new Rect();
        rect.left = this.TechFrame.left + ((int) ((((double) this.TechFrame.width()) * (((double) index) + 0.4d)) / ((double) this.Columns)));
        rect.right = this.TechFrame.left + ((int) ((((double) this.TechFrame.width()) * (((double) index) + 0.6d)) / ((double) this.Columns)));
        if (rect.right == rect.left) {
            rect.right++;
        }
        int middleX = rect.centerX();
        if (rect.left + 4 < rect.right) {
            rect.left = middleX - 2;
            rect.right = middleX + 2;
        }
        int center = this.TechFrame.centerY();
        int value = center - ((int) (((double) this.TechFrame.height()) * bottom));
        if (center > value) {
            rect.top = value;
            rect.bottom = center;
        } else {
            rect.top = center;
            rect.bottom = value;
        }
        if (rect.top == rect.bottom) {
            rect.bottom++;
        }
        return rect;
    }

    /**
     * One-pixel-wide vertical line at the column centre; x always comes from PriceFrame so lines
     * in other frames stay aligned with price columns, while top and bottom use the given frame.
     */
    public Rect getLine(Rect frame, int index, double top, double bottom) {
        Rect rect = new Rect();
        rect.left = this.PriceFrame.left + ((int) ((((double) this.PriceFrame.width()) * (((double) index) + 0.5d)) / ((double) this.Columns)));
        rect.right = rect.left + 1;
        rect.top = frame.top + ((int) (((double) frame.height()) * top));
        rect.bottom = frame.top + ((int) (((double) frame.height()) * bottom));
        return rect;
    }

    /**
     * Draws a row of coloured title texts just above the price frame, left-aligned or centred in
     * big mode. paint must be at least as long as items. Empty items measure as zero width, add no
     * spacing, and are skipped when drawing.
     */
    protected void drawTitle(String[] items, Paint[] paint, float textSize) {
        if (items != null && items.length != 0) {
            int i = 0;
            int len = items.length;
            Rect[] rect = new Rect[len];
            int length = 0;
            for (int i2 = 0; i2 < len; i2++) {
                rect[i2] = getTextBounds(paint[i2], items[i2]);
                if (rect[i2].width() > 0) {
                    length += rect[i2].width() + this.TextPadding;
                }
            }
            // The height of the first item decides the 4 px lift; an empty first item yields
            // height 0, so the row sits on the frame top.
            int ckHeight = rect[0].height();
            int left = this.callsDrawInChart.booleanValue() ? ((this.PriceFrame.left + this.PriceFrame.right) - length) >> 1 : this.PriceFrame.left + this.TextPadding;
            int offset = ckHeight > 0 ? 4 : 0;
            int top = this.PriceFrame.top - offset;
            Paint titlePaint = new Paint(PaintUtil.V_F);
            titlePaint.setTextSize(textSize);
            while (i < len) {
                if (!TextUtils.isEmpty(items[i]) && rect[i] != null) {
                    titlePaint.setColor(paint[i].getColor());
                    this.mCanvas.drawText(items[i], (float) left, (float) top, titlePaint);
                    left += rect[i].width() + this.TextPadding;
                }
                i++;
            }
        }
    }

    /**
     * Draws the items in a rounded tooltip box centred on point.x above the price frame, with a
     * downward arrow under it. The summed widths plus padding held in titleHeight serve as the box
     * width. If every item is empty, nothing is drawn.
     */
    protected void drawTitle(String[] items, Paint[] paint, Point point) {
        if (items != null && items.length != 0) {
            int[] widths = new int[items.length];
            int titleHeight = this.TextPadding;
            Rect rect = null;
            for (int i = 0; i < items.length; i++) {
                if (!TextUtils.isEmpty(items[i])) {
                    rect = getTextBounds(paint[i], items[i]);
                    widths[i] = rect.width();
                    titleHeight += widths[i] + this.TextPadding;
                }
            }
            if (rect != null) {
                int halfWidth = titleHeight >> 1;
                // The box is raised by twice the padding so the arrow fits between it and the
                // frame top; it is then shifted to stay within TextPadding of the left edge or
                // inside mWidth on the right.
                rect.set(point.x - halfWidth, this.PriceFrame.top - (rect.height() + (this.TextPadding << 1)), (point.x + halfWidth) + this.TextPadding, this.PriceFrame.top);
                rect.offset(0, -(this.TextPadding + this.TextPadding));
                if (rect.left < this.TextPadding) {
                    rect.offset(this.TextPadding - rect.left, 0);
                } else if (rect.right > this.mWidth) {
                    rect.offset(this.mWidth - rect.right, 0);
                }
                this.mCanvas.drawRoundRect(new RectF(rect), 3.0f, 3.0f, PaintUtil.F_BG);
                drawTriangle(point.x, this.TextPadding + rect.bottom, RelativeOrientation.ETop);
                // Despite its name, top is the running x position of each text, starting one
                // padding inside the box.
                int top = rect.left + this.TextPadding;
                int bottom = rect.bottom - this.TextPadding;
                Paint titlePaint = new Paint(PaintUtil.V_F);
                for (int i2 = 0; i2 < widths.length; i2++) {
                    if (widths[i2] > 0) {
                        titlePaint.setColor(paint[i2].getColor());
                        this.mCanvas.drawText(items[i2], (float) top, (float) bottom, titlePaint);
                        top += widths[i2] + this.TextPadding;
                    }
                }
            }
        }
    }

    /**
     * Single-text variant of the tooltip: the box is padded on all sides, clamped horizontally
     * before positioning, lifted above the price frame, and drawn with the caller's background
     * paint and the same downward arrow.
     */
    protected void drawFocousMATop(String ma, Paint maPaint, Paint bgPaint, Point point) {
        Rect rect = getTextBounds(maPaint, ma);
        int titleWidth = (rect.width() + this.TextPadding) + this.TextPadding;
        int titleHeight = (rect.height() + this.TextPadding) + this.TextPadding;
        int halfWidth = titleWidth >> 1;
        int left = point.x - halfWidth;
        if (left < this.TextPadding) {
            left = this.TextPadding;
        } else if (halfWidth + point.x > this.mWidth) {
            left = this.mWidth - titleWidth;
        }
        rect.set(left, this.PriceFrame.top - titleHeight, left + titleWidth, this.PriceFrame.top);
        rect.offset(0, -(this.TextPadding + this.TextPadding));
        this.mCanvas.drawRoundRect(new RectF(rect), 3.0f, 3.0f, bgPaint);
        drawTriangle(point.x, this.TextPadding + rect.bottom, RelativeOrientation.ETop);
        this.mCanvas.drawText(ma, (float) (rect.left + this.TextPadding), (float) (rect.bottom - this.TextPadding), maPaint);
    }

    /**
     * Price value tooltip placed left of the price frame at point.y; layout lives in drawTextLeft.
     */
    protected void drawFocousPriceLeft(String cal, Paint priceCalPaint, Paint bgPaint, Point point) {
        drawTextLeft(cal, priceCalPaint, bgPaint, point, this.PriceFrame);
    }

    /**
     * Mirrors drawTextLeft on the right side: the box starts two paddings right of
     * PriceFrame.right, is centred on point.y, and its arrow tip sits one padding right of the
     * frame, pointing back toward it.
     */
    protected void drawFocousPriceRight(String cal, Paint priceCalPaint, Paint bgPaint, Point point) {
        Rect rect = getTextBounds(priceCalPaint, cal);
        int titleWidth = (rect.width() + this.TextPadding) + this.TextPadding;
        int halfHeight = (rect.height() >> 1) + this.TextPadding;
        rect.left = this.PriceFrame.right;
        rect.right = rect.left + titleWidth;
        rect.top = point.y - halfHeight;
        rect.bottom = point.y + halfHeight;
        rect.offset(this.TextPadding + this.TextPadding, 0);
        this.mCanvas.drawRoundRect(new RectF(rect), 3.0f, 3.0f, bgPaint);
        drawTriangle(rect.left - this.TextPadding, point.y, RelativeOrientation.ERight);
        this.mCanvas.drawText(cal, (float) (rect.left + this.TextPadding), (float) (rect.bottom - this.TextPadding), priceCalPaint);
    }

    /**
     * The tip is placed at (x, y) and the base one padding away on the side given by the
     * orientation: ETop puts the base above, so the arrow points down, ELeft points right and
     * ERight points left. Any other value puts the base below, pointing up.
     */
    private void drawTriangle(int x, int y, RelativeOrientation orientation) {
        Path path = new Path();
        path.moveTo((float) x, (float) y);
        switch (orientation) {
            case ETop: {
                // Both base corners are measured from the tip; each clamp lifts the base a little
                int left = x - this.TextPadding;
                y -= this.TextPadding;
                if (left < this.TextPadding) {
                    left = this.TextPadding;
                    y -= 3;
                }
                path.lineTo((float) left, (float) y);
                int right = x + this.TextPadding;
                if (right > this.mWidth) {
                    right = this.mWidth;
                    y -= 3;
                }
                path.lineTo((float) right, (float) y);
                break;
            }
            case ELeft:
                x -= this.TextPadding;
                path.lineTo((float) x, (float) (y - this.TextPadding));
                path.lineTo((float) x, (float) (this.TextPadding + y));
                break;
            case ERight:
                x += this.TextPadding;
                path.lineTo((float) x, (float) (y - this.TextPadding));
                path.lineTo((float) x, (float) (this.TextPadding + y));
                break;
            default:
                y += this.TextPadding;
                path.lineTo((float) (x - this.TextPadding), (float) y);
                path.lineTo((float) (this.TextPadding + x), (float) y);
                break;
        }
        path.close();
        this.mCanvas.drawPath(path, PaintUtil.PREV_LINE);
    }

    protected void drawFocousVolumeLeft(String cal, Paint calPaint, Paint bgPaint, Point point) {
        drawTextLeft(cal, calPaint, bgPaint, point, this.VolumeFrame);
    }

    /**
     * Three concentric circles drawn from the outermost to the innermost, so each smaller one
     * paints over the larger.
     */
    protected void drawFocusBall(Point point) {
        this.mCanvas.drawCircle((float) point.x, (float) point.y, StockView.FOCUS_POINT_OUTSIDE_RADIUS, PaintUtil.FOCUS_POINT_OUTSIDE);
        this.mCanvas.drawCircle((float) point.x, (float) point.y, StockView.FOCUS_POINT_MIDDLE_RADIUS, PaintUtil.FOCUS_POINT_MIDDLE);
        this.mCanvas.drawCircle((float) point.x, (float) point.y, StockView.FOCUS_POINT_INSIDE_RADIUS, PaintUtil.FOCUS_POINT_INSIDE);
    }

    /**
     * Builds a box whose width is the text width plus two paddings, ends two paddings left of
     * frame.left and is vertically centred on point.y; the arrow tip then sits one padding left of
     * frame.left, pointing right into the frame.
     */
    private void drawTextLeft(String cal, Paint calPaint, Paint bgPaint, Point point, Rect frame) {
        Rect rect = getTextBounds(calPaint, cal);
        int titleWidth = (rect.width() + this.TextPadding) + this.TextPadding;
        int halfHeight = (rect.height() >> 1) + this.TextPadding;
        rect.left = frame.left - titleWidth;
        rect.right = frame.left;
        rect.top = point.y - halfHeight;
        rect.bottom = point.y + halfHeight;
        rect.offset(-(this.TextPadding + this.TextPadding), 0);
        this.mCanvas.drawRoundRect(new RectF(rect), 3.0f, 3.0f, bgPaint);
        drawTriangle(rect.right + this.TextPadding, point.y, RelativeOrientation.ELeft);
        this.mCanvas.drawText(cal, (float) (rect.left + this.TextPadding), (float) (rect.bottom - this.TextPadding), calPaint);
    }

    /**
     * Draws a label box beside a high or low price point, flipping it to the left of the point
     * when it would pass the frame's right edge and clamping it vertically inside the price frame.
     */
    protected void drawHighOrLowPrice(String cal, Paint calPaint, Point point) {
        Rect rect = getTextBounds(calPaint, cal);
        int titleWidth = (rect.width() + this.TextPadding) + this.TextPadding;
        int halfHeight = (rect.height() >> 1) + this.TextPadding;
        int left = point.x;
        if (left + titleWidth > this.PriceFrame.right) {
            left -= titleWidth;
        }
        int top = point.y;
        if (top - halfHeight < this.PriceFrame.top) {
            top = this.PriceFrame.top + halfHeight;
        }
        if (top + halfHeight > this.PriceFrame.bottom) {
            top = this.PriceFrame.bottom - halfHeight;
        }
        rect.set(left, top - halfHeight, left + titleWidth, top + halfHeight);
        // In big mode the left-edge axis labels sit inside the frame; border is the x just past
        // them, and only labels starting left of it are moved.
        int border = ((this.PriceFrame.left + rect.width()) - this.TextPadding) + 2;
        if (this.callsDrawInChart.booleanValue() && rect.left < border) {
            // Keep the label clear of the top/bottom price labels and the middle dashed line
            int margin = (halfHeight - this.TextPadding) + 2;
            if (rect.top < this.PriceFrame.top + margin) {
                rect.offset(0, (this.PriceFrame.top + margin) - rect.top);
            } else if (rect.bottom > this.PriceFrame.bottom - margin) {
                rect.offset(0, (this.PriceFrame.bottom - margin) - rect.bottom);
            } else {
                int center = this.PriceFrame.centerY();
                int lineTop = center - margin;
                int lineBottom = margin + center;
                // The label overlaps the band around the centre dashed line when either band edge
                // falls inside it or the band contains it; then it is pushed right to border
                // instead of up or down.
                if ((lineTop < rect.bottom && lineTop > rect.top) || ((lineBottom < rect.bottom && lineBottom > rect.top) || (lineTop < rect.top && lineBottom > rect.bottom))) {
                    rect.offset(border - rect.left, 0);
                }
            }
        }
        this.mCanvas.drawRect(rect, calPaint);
        this.mCanvas.drawText(cal, (float) (rect.left + this.TextPadding), (float) (rect.bottom - this.TextPadding), calPaint);
    }

    /**
     * Plain number labels, not percentages.
     */
    protected void drawPriceCal(JChartStockAdjust adjust) {
        drawPriceCal(adjust, Boolean.valueOf(false));
    }

    /**
     * Draws three horizontal grid lines (top, dashed middle, bottom) with labels stepping down
     * from the selected max. Counts above 2 are capped at 2, and counts below 2 draw nothing.
     * Example: max 12 and min 10 give a step of 1.0 and labels 12.00, 11.00, 10.00.
     */
    protected void drawPriceCal(JChartStockAdjust adjust, Boolean isPer) {
        int hn = adjust.getCount();
        if (hn >= 2) {
            if (hn > 2) {
                hn = 2;
            }
            double calMax = adjust.getSelectedMax();
            double hnInteger = (adjust.getSelectedMax() - adjust.getSelectedMin()) / ((double) hn);
            DecimalFormat precise = this.df2;
            // For percentages, a step whose hundredfold has a fraction gets three decimals: a step
            // of 0.125 gives 12.5, so df3 is used.
            if (this.df == null) {
                if (isPer.booleanValue()) {
                    double tempVal = 100.0d * hnInteger;
                    if (tempVal > ((double) ((int) tempVal))) {
                        precise = this.df3;
                    }
                }
            } else {
                precise = this.df;
            }
            for (int i = 0; i <= hn; i++) {
                float height = (float) (this.PriceFrame.top + ((this.PriceFrame.height() * i) / hn));
                if (i != 1) {
                    this.mCanvas.drawLine((float) this.PriceFrame.left, height, (float) this.PriceFrame.right, height, PaintUtil.GRID_DIVIDER);
                } else {
                    drawHorizonalDashedLine(height);
                }
                String value = isPer.booleanValue() ? getPercentage(calMax, precise) : getNumber(calMax, precise);
                Rect rect = getTextBounds(PaintUtil.K_P, value);
                if (this.callsDrawInChart.booleanValue()) {
                    float left = ((float) this.PriceFrame.left) + ((float) this.TextPadding);
                    int halfHeight = rect.height() >> 1;
                    // The shared K_P paint is recoloured to draw the label's background box, then
                    // recoloured again for the text; it keeps the second colour for later users.
                    PaintUtil.K_P.setColor(-1);
                    this.mCanvas.drawRect(left, height - ((float) halfHeight), ((float) this.TextPadding) + (((float) rect.width()) + left), ((float) halfHeight) + height, PaintUtil.K_P);
                    PaintUtil.K_P.setColor(-11119018);
                    this.mCanvas.drawText(value, left, ((float) halfHeight) + height, PaintUtil.K_P);
                } else {
                    this.mCanvas.drawText(value, (float) (this.PriceFrame.left - (rect.width() + this.TextPadding)), height + ((float) (rect.height() >> 1)), PaintUtil.K_P);
                }
                // Subtracting the step after each row makes labels descend from top to bottom.
                calMax -= hnInteger;
            }
        }
    }

    /**
     * Draws one row per leftCal entry, evenly spaced; rightCal and paint must be at least as long
     * as leftCal. Fewer than two entries draw nothing.
     */
    protected void drawPriceCal(String[] leftCal, String[] rightCal, Paint[] paint) {
        if (leftCal != null && leftCal.length >= 2) {
            int hn = leftCal.length - 1;
            // Outside big mode, labels go outside the frame on both sides; the first row gets a
            // solid line, middle rows dashed lines, and the last row no line.
            if (!this.callsDrawInChart.booleanValue()) {
                for (int i = 0; i <= hn; i++) {
                    float height = (float) (this.PriceFrame.top + ((this.PriceFrame.height() * i) / hn));
                    if (i == 0) {
                        this.mCanvas.drawLine((float) this.PriceFrame.left, height, (float) this.PriceFrame.right, height, PaintUtil.GRID_DIVIDER);
                    } else if (i != hn) {
                        drawHorizonalDashedLine(height);
                    }
                    String leftValue = leftCal[i];
                    if (!TextUtils.isEmpty(leftValue)) {
                        Rect rect = getTextBounds(paint[i], leftValue);
                        this.mCanvas.drawText(leftValue, (float) (this.PriceFrame.left - (rect.width() + this.TextPadding)), height + ((float) (rect.height() >> 1)), paint[i]);
                    }
                    String rightValue = rightCal[i];
                    if (!TextUtils.isEmpty(rightValue)) {
                        Rect rect = getTextBounds(paint[i], rightValue);
                        this.mCanvas.drawText(rightValue, (float) (this.PriceFrame.right + this.TextPadding), height + ((float) (rect.height() >> 1)), paint[i]);
                    }
                }
            } else {
                // Big mode shows only the first and last rows inside the frame, plus a dashed
                // centre line and a solid bottom line; each row is drawn only when both its left
                // and right texts are present.
                float height;
                height = (float) this.PriceFrame.top;
                String leftValue = leftCal[0];
                String rightValue = rightCal[0];
                int padding2 = this.TextPadding << 1;
                if (!(TextUtils.isEmpty(leftValue) || TextUtils.isEmpty(rightValue))) {
                    Rect rect = getTextBounds(paint[0], rightValue);
                    height += (float) (rect.height() >> 1);
                    this.mCanvas.drawText(leftValue, (float) (this.PriceFrame.left + this.TextPadding), height, paint[0]);
                    this.mCanvas.drawText(rightValue, (float) (this.PriceFrame.right - (this.TextPadding + rect.width())), height, paint[0]);
                }
                drawHorizonalDashedLine((float) this.PriceFrame.centerY());
                leftValue = leftCal[hn];
                rightValue = rightCal[hn];
                if (!(TextUtils.isEmpty(leftValue) || TextUtils.isEmpty(rightValue))) {
                    Rect rect = getTextBounds(PaintUtil.K_P, rightValue);
                    int halfHeight = rect.height() >> 1;
                    // Simplifies to bottom - TextPadding, so the baseline of the bottom labels
                    // sits one padding above the frame bottom.
                    height = ((float) halfHeight) + (((float) this.PriceFrame.bottom) - ((float) (this.TextPadding + halfHeight)));
                    this.mCanvas.drawText(leftValue, (float) (this.PriceFrame.left + this.TextPadding), height, paint[hn]);
                    this.mCanvas.drawText(rightValue, (float) (this.PriceFrame.right - (this.TextPadding + rect.width())), height, paint[hn]);
                }
                height = (float) this.PriceFrame.bottom;
                Path path = new Path();
                path.moveTo((float) this.PriceFrame.left, height);
                path.lineTo((float) this.PriceFrame.right, height);
                this.mCanvas.drawPath(path, PaintUtil.GRID_DIVIDER);
            }
        }
    }

    /**
     * Inset by half a column on each side, so the line runs from the first column centre to the
     * last one.
     */
    protected void drawHorizonalDashedLine(float height) {
        float offsetValue = (((float) this.PriceFrame.width()) * 0.5f) / ((float) this.Columns);
        this.mCanvas.drawLine(((float) this.PriceFrame.left) + offsetValue, height, ((float) this.PriceFrame.right) - offsetValue, height, PaintUtil.ZERO_LINE);
    }

    protected void drawTimeCal(String time, Paint linePaint, Paint timePaint, int index) {
        drawTimeCal(time, linePaint, timePaint, index, this.VolumeFrame);
    }

    /**
     * Draws a time label centred on the column, with vertical grid lines through the price frame
     * and btFrame. It is drawn only if it lies fully inside the price frame and starts at or after
     * timeCalOffset; labels that would overlap the previous one are skipped.
     */
    protected void drawTimeCal(String time, Paint linePaint, Paint timePaint, int index, Rect btFrame) {
        Rect rect = getTextBounds(timePaint, time);
        int halfWidth = (rect.width() >> 1) + this.TextPadding;
        int titleHeight = (rect.height() + this.TextPadding) + this.TextPadding;
        int middle = (int) (((double) this.PriceFrame.left) + ((((double) this.PriceFrame.width()) * (((double) index) + 0.5d)) / ((double) this.Columns)));
        int top = this.PriceFrame.bottom;
        if (!this.callsDrawInChart.booleanValue()) {
            // Outside big mode the label is centred in the gap between the price and volume
            // frames; in big mode it sits right under the price frame.
            top += (this.VolumeFrame.top - (this.PriceFrame.bottom + titleHeight)) >> 1;
        }
        rect.set(middle - halfWidth, top, middle + halfWidth, top + titleHeight);
        if (rect.left >= this.PriceFrame.left && rect.left >= this.timeCalOffset && rect.right <= this.PriceFrame.right) {
            // Requires at least 30 px after this label before the next one may start.
            this.timeCalOffset = rect.right + 30;
            this.mCanvas.drawLine((float) middle, (float) this.PriceFrame.top, (float) middle, (float) this.PriceFrame.bottom, linePaint);
            this.mCanvas.drawLine((float) middle, (float) btFrame.top, (float) middle, (float) btFrame.bottom, linePaint);
            this.mCanvas.drawText(time, (float) (rect.left + this.TextPadding), (float) (rect.bottom - this.TextPadding), timePaint);
            if (this.jumpDrawTimeCalNum <= 0 && this.PriceFrame.width() > 0) {
                // Converts the label width in pixels to columns: halfWidth 30, Columns 60 and
                // width 600 give 60*60/600 = 6.
                this.jumpDrawTimeCalNum = ((halfWidth << 1) * this.Columns) / this.PriceFrame.width();
            }
        }
    }

    /**
     * Always draws the label, with no grid lines, just below the price frame; a label overflowing
     * either edge of the frame is shifted inward by its padded half width.
     */
    protected void drawTimeCalFix(String time, Paint linePaint, Paint timePaint, int index) {
        Rect rect = getTextBounds(timePaint, time);
        int halfWidth = rect.width() >> 1;
        int halfWidth2 = this.TextPadding + halfWidth;
        int titleHeight = rect.height() + this.TextPadding;
        int middle = (int) (((double) this.PriceFrame.left) + ((((double) this.PriceFrame.width()) * (((double) index) + 0.5d)) / ((double) this.Columns)));
        int top = this.PriceFrame.bottom + 2;
        if (middle - halfWidth2 < this.PriceFrame.left) {
            middle += halfWidth2;
        } else if (middle + halfWidth2 > this.PriceFrame.right) {
            middle -= halfWidth2;
        }
        rect.set(middle - halfWidth2, top, middle + halfWidth2, top + titleHeight);
        this.timeCalOffset = rect.right + 30;
        this.mCanvas.drawText(time, (float) (rect.left + this.TextPadding), (float) (rect.bottom - this.TextPadding), timePaint);
    }

    /**
     * Labels the volume axis with the scaled selected maximum and its unit. In big mode both go
     * inside, above the volume frame's top line, on the left and right. Otherwise both go left of
     * the frame: the value near the top and the unit at the bottom.
     */
    protected void drawVolumeCal(JChartStockAdjust adjust) {
        String[] valueUnit = getDisplayVolume(adjust.getSelectedMax());
        String vTitle = valueUnit[0];
        String vUnit = valueUnit[1];
        Rect rect;
        if (this.callsDrawInChart.booleanValue()) {
            this.mCanvas.drawLine((float) this.VolumeFrame.left, (float) this.VolumeFrame.top, (float) this.VolumeFrame.right, (float) this.VolumeFrame.top, PaintUtil.GRID_DIVIDER);
            if (!TextUtils.isEmpty(vTitle)) {
                rect = getTextBounds(PaintUtil.K_P, vTitle);
                this.mCanvas.drawText(vTitle, (float) (this.VolumeFrame.left + this.TextPadding), (float) (this.VolumeFrame.top - this.TextPadding), PaintUtil.K_P);
            }
            if (!TextUtils.isEmpty(vUnit)) {
                rect = getTextBounds(PaintUtil.K_P, vUnit);
                this.mCanvas.drawText(vUnit, (float) (this.VolumeFrame.right - (rect.width() + this.TextPadding)), (float) (this.VolumeFrame.top - this.TextPadding), PaintUtil.K_P);
            }
            return;
        }
        if (!TextUtils.isEmpty(vTitle)) {
            rect = getTextBounds(PaintUtil.K_P, vTitle);
            this.mCanvas.drawText(vTitle, (float) (this.VolumeFrame.left - (rect.width() + this.TextPadding)), (float) ((rect.height() >> 1) + this.VolumeFrame.top + 12), PaintUtil.K_P);
        }
        if (!TextUtils.isEmpty(vUnit)) {
            rect = getTextBounds(PaintUtil.K_P, vUnit);
            this.mCanvas.drawText(vUnit, (float) (this.VolumeFrame.left - (rect.width() + this.TextPadding)), (float) (this.VolumeFrame.bottom + (rect.height() >> 1)), PaintUtil.K_P);
        }
    }

    /**
     * Double.toString uses scientific notation from 1e7 up. Example: 123456.0 has its dot at 6;
     * 1.5E10 has its dot at 1 plus exponent 10, giving 11.
     */
    protected String[] getDisplayVolume(double volume) {
        String tempVolume = String.valueOf(volume);
        // Position of '.' counts the integer digits; scientific notation adds its exponent
        int dotIndex = tempVolume.indexOf(46);
        int eIndex = tempVolume.lastIndexOf(69);
        if (eIndex > 0) {
            dotIndex += Integer.parseInt(tempVolume.substring(eIndex + 1));
        }
        return getDisplayVolume(dotIndex, volume);
    }

    /**
     * dotIndex is the integer digit count and picks the divisor: 11 or more digits divide by 1e10,
     * 9 or 10 by 1e8, 7 or 8 by 1e6, 5 or 6 by 1e4, each paired with its unit label. Smaller
     * values are shown as integers with an empty unit. 123456 with 6 digits gives 12.35.
     */
    private String[] getDisplayVolume(int dotIndex, double volume) {
        String vUnit = "";
        DecimalFormat precise = this.df2;
        if (dotIndex >= 11) {
            volume /= 1.0E10d;
            vUnit = "百亿";
        } else if (dotIndex >= 9) {
            volume /= 1.0E8d;
            vUnit = "亿";
        } else if (dotIndex >= 7) {
            volume /= 1000000.0d;
            vUnit = "百万";
        } else if (dotIndex >= 5) {
            volume /= 10000.0d;
            vUnit = "万";
        } else {
            precise = this.df0;
        }
        return new String[]{getNumber(volume, precise), vUnit};
    }

    /**
     * Strips thousands commas and one trailing percent sign before parsing; null, blank or
     * unparsable text yields 0 instead of throwing.
     */
    private double getDoubleFromString(String value) {
        double doubleValue = 0.0d;
        if (!(value == null || value.trim().equals(""))) {
            value = value.replaceAll(",", "");
            try {
                if (value.endsWith("%")) {
                    doubleValue = Double.valueOf(value.substring(0, value.length() - 1)).doubleValue();
                } else {
                    doubleValue = Double.valueOf(value).doubleValue();
                }
            } catch (NumberFormatException e) {
            }
        }
        return doubleValue;
    }

    /**
     * Any value below 10, including every negative value, gets three decimals; others get two.
     */
    protected String getNumber(double value) {
        double tempValueAbs = getDoubleFromString(Double.toString(value));
        if (tempValueAbs < 10.0d) {
            return this.df3.format(tempValueAbs);
        }
        return this.df2.format(tempValueAbs);
    }

    /**
     * Round-trips the value through its string form before formatting; a null format falls back to
     * the automatic precision of getNumber(double).
     */
    public String getNumber(double value, NumberFormat precise) {
        if (precise == null) {
            return getNumber(value);
        }
        return precise.format(getDoubleFromString(Double.toString(value)));
    }

    /**
     * The value is formatted as given, not scaled by 100, so callers pass values already in
     * percent.
     */
    protected String getPercentage(double value, DecimalFormat precise) {
        StringBuilder percentage = new StringBuilder(String.valueOf(precise.format(value)));
        percentage.append("%");
        return percentage.toString();
    }

    /**
     * Null or empty text yields an empty rect, so callers can treat zero width as "nothing to
     * draw". Bounds are relative to the text baseline, so callers reposition the rect.
     */
    protected Rect getTextBounds(Paint paint, String text) {
        Rect rect = new Rect();
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        return rect;
    }

    /**
     * Keeps only the part before the first 'T' and turns dashes into slashes, so yyyy-MM-ddTHH:mm
     * becomes yyyy/MM/dd; text without 'T' is returned unchanged.
     */
    protected String getDisplayTime(String time) {
        int index = time.indexOf('T');
        if (index >= 0) {
            return time.substring(0, index).replace('-', '/');
        }
        return time;
    }

    /**
     * Text before the first slash, so yyyy/MM/dd gives yyyy.
     */
    public String getDisplayYear(String time) {
        String lastDay = getDisplayTime(time);
        int index = lastDay.indexOf('/');
        return index >= 0 ? lastDay.substring(0, index) : lastDay;
    }

    /**
     * Text before the last slash, so yyyy/MM/dd gives yyyy/MM.
     */
    public String getDisplayMonth(String time) {
        String lastDay = getDisplayTime(time);
        int index = lastDay.lastIndexOf('/');
        return index >= 0 ? lastDay.substring(0, index) : lastDay;
    }

    public Object getLastDataItem() {
        return null;
    }

    /**
     * The argument becomes the enabled state; the focus is also cleared and a redraw flagged,
     * whatever the value.
     */
    protected void reset(boolean isReset) {
        this.enabled = isReset;
        this.focusColumn = -1;
        setShowAreaChanged(Boolean.valueOf(true));
    }

    /**
     * Draws on the canvas cached by the last draw(Canvas, StockView), not on the argument, so it
     * must follow that call. It draws the empty-chart grid: solid top and bottom lines and a
     * dashed middle, plus the volume top line in big mode.
     */
    protected void drawNoData(Canvas canvas) {
        float f = (float) this.PriceFrame.top;
        this.mCanvas.drawLine((float) this.PriceFrame.left, f, (float) this.PriceFrame.right, f, PaintUtil.GRID_DIVIDER);
        int halfHeight = this.PriceFrame.height() >> 1;
        f += (float) halfHeight;
        drawHorizonalDashedLine(f);
        f += (float) halfHeight;
        this.mCanvas.drawLine((float) this.PriceFrame.left, f, (float) this.PriceFrame.right, f, PaintUtil.GRID_DIVIDER);
        if (this.hasVolume && this.callsDrawInChart.booleanValue()) {
            f = (float) this.VolumeFrame.top;
            this.mCanvas.drawLine((float) this.VolumeFrame.left, f, (float) this.VolumeFrame.right, f, PaintUtil.GRID_DIVIDER);
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Marks a lone data point in column 0, using the text-aware y mapping in big mode.
     */
    protected void drawOneDotData(double height) {
        Point pt;
        if (this.callsDrawInChart.booleanValue()) {
            pt = getPoint(this.PriceFrame, 0, height, this.textHeight);
        } else {
            pt = getPoint(this.PriceFrame, 0, height);
        }
        this.mCanvas.drawCircle((float) pt.x, (float) pt.y, StockView.FOCUS_POINT_INSIDE_RADIUS, PaintUtil.FOCUS_POINT_INSIDE);
    }

    public void setShowAreaChanged(Boolean showAreaChanged) {
        this.showAreaChanged = showAreaChanged;
    }

    /**
     * Positions a padded text box just above the tech frame: align 0 is left, 1 centred, 2 right.
     * Any other value returns the raw baseline-relative text bounds.
     */
    protected Rect getTechInfoBounds(String info, Paint paint, int align) {
        Rect rect = getTextBounds(paint, info);
        int titleWidth = (rect.width() + this.TextPadding) + this.TextPadding;
        int titleHeight = (rect.height() + this.TextPadding) + this.TextPadding;
        switch (align) {
            case 0:
                rect.set(this.TechFrame.left, this.TechFrame.top - titleHeight, this.TechFrame.left + titleWidth, this.TechFrame.top);
                break;
            case 1:
                int left = this.TechFrame.centerX() - (titleWidth >> 1);
                rect.set(left, this.TechFrame.top - titleHeight, left + titleWidth, this.TechFrame.top);
                break;
            case 2:
                rect.set(this.TechFrame.right - titleWidth, this.TechFrame.top - titleHeight, this.TechFrame.right, this.TechFrame.top);
                break;
        }
        return rect;
    }

    /**
     * precise below 2 gives one decimal, above 2 three, otherwise two. With hasUnit, magnitudes
     * over 1e9 are divided by 1e8 and those over 1e5 by 1e4, with the unit appended: 2.5e9 gives
     * 25.00 and 300000 gives 30.00.
     */
    public String getDisplayTech(double vol, int precise, boolean hasUnit) {
        DecimalFormat precise2 = this.df2;
        if (precise < 2) {
            precise2 = this.df1;
        } else if (precise > 2) {
            precise2 = this.df3;
        }
        if (hasUnit) {
            double value = Math.abs(vol);
            if (value > 1.0E9d) {
                return new StringBuilder(String.valueOf(getNumber(vol / 1.0E8d, precise2))).append("亿").toString();
            } else if (value > 100000.0d) {
                return new StringBuilder(String.valueOf(getNumber(vol / 10000.0d, precise2))).append("万").toString();
            }
        }
        return getNumber(vol, precise2);
    }

    /**
     * The scale comes from the axis range, not from val, so every tick on one axis uses the same
     * unit. With hasUnit, the scaled branches return only the unit caption, not a number. Scaled
     * values always use two decimals, and precise applies only when no scaling is needed.
     */
    protected String getDisplayTechCal(double maxValue, double minValue, double val, int precise, boolean hasUnit) {
        DecimalFormat precise2 = this.df2;
        if (maxValue > 1.0E8d || minValue < -1.0E8d) {
            return hasUnit ? "x亿" : getNumber(val / 1.0E8d, precise2);
        } else if (maxValue > 10000.0d || minValue < -10000.0d) {
            return hasUnit ? "x万" : getNumber(val / 10000.0d, precise2);
        } else {
            if (precise < 2) {
                precise2 = this.df1;
            } else if (precise > 2) {
                precise2 = this.df3;
            }
            return getNumber(val, precise2);
        }
    }

    public void setSupportBigMode(Boolean supportBigMode) {
        this.supportBigMode = supportBigMode;
    }

    /**
     * Ascent is negative, so descent minus ascent is the full line height: ascent -20.3 and
     * descent 5.1 give 25.4, rounded up to 26, plus 2 gives 28.
     */
    public int getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return ((int) Math.ceil((double) (metrics.descent - metrics.ascent))) + 2;
    }
}
