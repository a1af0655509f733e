/*
 * Renders a stock chart into an off-screen bitmap on a background thread and turns touches into
 * focus, pan and zoom updates for the current Overlay. Layout and size changes split the view into
 * price, volume and tech rectangles from the stored paddings, then build the bitmap and canvas.
 * Every change runs under the Drawing lock and ends in refresh(), which sets update and wakes the
 * render loop. That loop draws the overlay, copies the result into mDrawable and posts an
 * invalidate so onDraw can blit the copy. Nothing is drawn and touches are swallowed until a size
 * has been set and init has run.
 */
package cn.com.galvevio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.com.galvevio.parser.DataUtil;

public class StockView extends View implements Runnable {

    /**
     * Milliseconds, not frames: the render loop waits this long between checks and onDraw delays
     * its follow-up refresh by it, about 30 updates per second.
     */
    private static final int FPS = 33;

    private int mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom,
            mPaddingCenter; // 坐标系边距
    /**
     * Static, so they are shared by every instance; each constructor overwrites them with 8, 4 and
     * 14.
     */
    public static float FOCUS_POINT_MIDDLE_RADIUS = 4f, FOCUS_POINT_INSIDE_RADIUS = 2f, FOCUS_POINT_OUTSIDE_RADIUS = 7f;
    private int mWidth, mHeight;

    /**
     * mBitmap is the render target behind mCanvas; mDrawable is the copy taken after each frame,
     * and it is the only bitmap onDraw reads.
     */
    private Bitmap mBitmap = null;
    private Bitmap mDrawable = null;
    private Canvas mCanvas = null;
    private Paint mPaint = new Paint();
    private Rect mPriceFrame, mVolumeFrame;
    public Rect mTechFrame;
    private Overlay currentOverlay = null;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Set when a new overlay is installed and cleared by the render thread after a frame; while
     * onDraw still sees it set, it schedules another refresh.
     */
    private Boolean overlayChanged = false;
    private TouchEventPlus mTouchEventPlus = null;
    private boolean enabled;

    /**
     * True once frames and bitmap match the current size; refresh and both touch entry points do
     * nothing useful while it is false.
     */
    private boolean isInit = false;

    private Thread mThread = null;
    /**
     * Guards frames, bitmap and overlay, and is the monitor the render thread waits on and refresh
     * notifies.
     */
    private Object Drawing = new Object();
    /**
     * update marks a pending frame; looper keeps the render thread alive while attached, and the
     * loop runs while either is true.
     */
    private boolean update = true;
    private boolean looper = false;

    private boolean hasVolume = true;
    /**
     * Counts allocation attempts since the last resetBitmap; createBitmap only allocates while it
     * is below 3, which caps the OOM retry recursion at two tries.
     */
    private int repeatNum = 0;


    private final int RefreshCurrentOverlay = 0;

    public interface StockViewClickListener {
        void onTouchUp();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        // A height taller than the width is replaced by half the width: a 1080-wide view offered
        // 1920 measures 1080 by 540.
        setMeasuredDimension(width, height > width ? width >> 1 : height);
    }

    /**
     * Created on the thread that constructs the view, so the delayed refresh from onDraw runs
     * there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RefreshCurrentOverlay:
                    refresh();
                    break;
                default:
                    break;
            }
        }

    };

    public StockView(Context context) {
        this(context, null);
    }

    public StockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPriceFrame = new Rect();
        mVolumeFrame = new Rect();
        mTechFrame = new Rect();

        enabled = true;

        getResources();

        FOCUS_POINT_MIDDLE_RADIUS = 8f;
        FOCUS_POINT_INSIDE_RADIUS = 4f;
        FOCUS_POINT_OUTSIDE_RADIUS = 14f;

        // Long press is detected by TouchEventPlus itself, not by the framework's long-click
        // callback.
        setLongClickable(true);
    }


    @Override
    protected void onAttachedToWindow() {
        // Keeps the render loop waiting for work instead of ending after one frame; any earlier
        // thread is interrupted before a new one starts.
        looper = true;
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(this);
        mThread.start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop finishes any pending frame and then exits; the interrupt ends its current wait
        // early.
        looper = false;
        if (mThread != null) {
            mThread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // onSizeChanged also calls setNewSize; the equality check there keeps the two calls
            // from rebuilding twice.
            setNewSize(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setNewSize(w, h);
    }

    private void setNewSize(int w, int h) {
        if (mWidth != w || mHeight != h) {
            mWidth = w;
            mHeight = h;
            // Clearing the flag forces init to recompute frames for the new size.
            isInit = false;
            init();
        }
    }

    private void init() {
        if (!isInit) {
            isInit = true;
            changeFrame(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom, mPaddingCenter);
        }
    }

    /**
     * Zero left and right padding counts as portrait, where only half the bottom padding is
     * reserved. Example: 1000x600, hasVolume, pT 10, pC 20, pB 40: price 10..420 (70% of height),
     * volume 440..580, tech 460..580, all spanning x 0..1000.
     */
    private void changeFrame(int pl, int pT, int pR, int pB, int pC) {
        synchronized (Drawing) {
            int right = mWidth - pR;
            Boolean isPortrait = pl == 0 && pR == 0;
            int tech = hasVolume ? (int) (mHeight * .7) : mHeight - pC - pB;
            int volume = isPortrait ? pB >> 1 : pB;
            mPriceFrame.set(pl, pT, right, tech);
            mVolumeFrame.set(pl, mPriceFrame.bottom + pC, right, mHeight - volume);
            mTechFrame.set(pl, mVolumeFrame.top + pC, right, mVolumeFrame.bottom);
            // The bitmap is rebuilt only when its size no longer matches, so padding changes alone
            // reuse it.
            if (mBitmap == null || mBitmap.getWidth() != mWidth || mBitmap.getHeight() != mHeight) {
                resetBitmap();
                mCanvas = null;
                mBitmap = createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                if (mBitmap != null) {
                    mCanvas = new Canvas(mBitmap);
                }
            }
            if (currentOverlay != null) {
                // Tells the overlay its areas moved so it can recompute before the next draw.
                currentOverlay.showAreaChanged = true;
            }
        }
        refresh();
    }

    /**
     * Resets the attempt counter too, so each rebuild gets a fresh two tries.
     */
    private void resetBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mDrawable != null && !mDrawable.isRecycled()) {
            mDrawable.recycle();
            mDrawable = null;
        }
        repeatNum = 0;
    }

    /**
     * 创建位图
     *
     * @param width
     * @param height
     * @param config
     * @return 创建成功则返回, 失败则返回null
     */
    private Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = null;
        try {
            // First call allocates; on OutOfMemoryError it collects garbage and recurses once
            // more; a third call skips allocation and returns null, leaving mCanvas null so the
            // render loop draws nothing until a later changeFrame retries.
            repeatNum++;
            if (repeatNum < 3)
                bitmap = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError oom) {
            System.gc();
            System.runFinalization();
            bitmap = createBitmap(width, height, config);
        }
        return bitmap;
    }

    @Override
    public void run() {
        // Runs while a frame is pending or the view is attached, so a thread started by refresh
        // while detached renders once and then ends.
        while (update || looper) {
            Object lock = Drawing;
            synchronized (lock) {
                if (update) {
                    if (mCanvas != null && mBitmap != null) {
                        try {
                            synchronized (mBitmap) {
                                drawFrame(mCanvas);
                                // A fresh copy per frame lets onDraw read a finished image while
                                // the next frame is drawn into mBitmap.
                                mDrawable = Bitmap.createBitmap(mBitmap);
                                postInvalidate();
                                overlayChanged = false;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Cleared even when no canvas exists, so a request made before the bitmap is
                    // ready is dropped rather than kept.
                    update = false;
                }
                if (looper) {
                    try {
                        // Releases the lock for up to FPS ms or until refresh calls notify.
                        Drawing.wait(FPS);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable != null) {
            synchronized (mDrawable) {
                try {
                    canvas.drawBitmap(mDrawable, 0, 0, mPaint);
                    if (overlayChanged) {
                        // At most one follow-up refresh is queued at a time.
                        if (!mHandler.hasMessages(RefreshCurrentOverlay)) {
                            mHandler.sendEmptyMessageDelayed(
                                    RefreshCurrentOverlay, FPS);
                        }
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Before init every event is consumed and ignored; when disabled, false is returned so the
        // event goes unhandled.
        if (!isInit)
            return true;
        if (!enabled)
            return false;
        if (mTouchEventPlus == null)
            mTouchEventPlus = new TouchEventPlus();
        return mTouchEventPlus.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isInit)
            return true;
        if (!enabled)
            return false;

        if (mTouchEventPlus == null)
            mTouchEventPlus = new TouchEventPlus();

        return mTouchEventPlus.onTouchEvent(event);
    }

    protected void drawFrame(Canvas canvas) {
        // CLEAR wipes the previous frame to fully transparent pixels before the overlay paints.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // An empty price frame, such as before any layout, means there is no area to draw into.
        if (!mPriceFrame.isEmpty()) {
            drawOverlay(canvas);
        }
    }

    private void drawOverlay(Canvas canvas) {
        if (currentOverlay != null) {
            // The two-argument draw runs first, and its result decides whether the one-argument
            // draw runs as well.
            if (currentOverlay.draw(canvas, this))
                currentOverlay.draw(canvas);
        }
    }

    /**
     * NONE idle, LONG moving the focus point after a long press, DRAG horizontal pan, ZOOM
     * two-finger pinch.
     */
    private static enum EventMode {
        NONE, LONG, DRAG, ZOOM
    }

    /**
     * This and the next two methods pass gesture values to the overlay under the Drawing lock, so
     * the render thread never draws mid-update; up true marks the final value of a gesture. They
     * are ignored when no overlay is set or it is disabled.
     */
    private void setPointF(PointF p, boolean up) {
        synchronized (Drawing) {
            if (currentOverlay != null && currentOverlay.isEnabled()) {
                currentOverlay.setPointF(p, up);
                refresh();
            }
        }
    }

    private void setOffset(float offset, boolean up) {
        synchronized (Drawing) {
            if (currentOverlay != null && currentOverlay.isEnabled()) {
                currentOverlay.setOffset(offset, up);
                refresh();
            }
        }
    }

    private void setScale(float scale, boolean up) {
        synchronized (Drawing) {
            if (currentOverlay != null && currentOverlay.isEnabled()) {
                currentOverlay.setScale(scale, up);
                refresh();
            }
        }
    }

    public void refresh() {
        if (!isInit)
            return;
        // Set before notify so the woken thread sees the pending frame.
        update = true;
        synchronized (Drawing) {
            Drawing.notify();
        }
        // While detached no looping thread exists, so a short-lived one is started to draw the
        // pending frame.
        if (!looper) {
            if (mThread != null) {
                mThread.interrupt();
            }
            mThread = new Thread(this);
            mThread.start();
        }
    }

    public void destory() {
        synchronized (Drawing) {
            // Nulling mBitmap makes the render loop skip drawing, and a later changeFrame
            // allocates again.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
            if (mDrawable != null && !mDrawable.isRecycled()) {
                mDrawable.recycle();
                mDrawable = null;
            }
        }
        clearOverlays();
    }

    private class TouchEventPlus {
        /**
         * start is the drag origin or first finger of a pinch, distance the finger spacing when
         * the pinch began, offset the live horizontal pan, and lastEvent a copy of the latest down
         * event for the long-press task.
         */
        private PointF start = new PointF();
        private PointF pointer = new PointF();
        private PointF focusP = new PointF();
        private float scale = 1;
        private EventMode mode = EventMode.NONE;
        private Handler mHandler = new Handler();
        private SmoothScrollRunnable currentSmoothScrollRunnable;
        private boolean isLongPress = false;
        private float distance, offset, lastX, lastY;
        private MotionEvent lastEvent;
        private int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
        private final float mDeceleration;
        VelocityTracker mVelocityTracker;

        /**
         * Posted on each down event and removed once the finger moves past the slop or the gesture
         * ends; when it fires it switches to LONG, vibrates 20 ms and moves the focus to the down
         * position.
         */
        private Runnable mLongPressRunnable = new Runnable() {
            public void run() {
                mode = EventMode.LONG;
                Vibrator vibrator = (Vibrator) getContext().getSystemService(
                        Context.VIBRATOR_SERVICE);
                vibrator.vibrate(20);
                toMove(lastEvent);
                if (currentOverlay != null
                        && currentOverlay.getArea() == StockArea.AREA_CN) {
                    collectUserClicks("tomovestockticker_cn");
                }
            }
        };

        private void initVelocityTrackerIfNotExists() {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        public TouchEventPlus() {
            final ViewConfiguration configuration = ViewConfiguration.get(getContext());
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

            final float ppi = getContext().getResources().getDisplayMetrics().density * 160.0f;
            // Pixels per second squared: density times 160 gives pixels per inch, 386.0878 is
            // gravity in inches per second squared. At density 2 with friction 0.015 this is 320 *
            // 386.0878 * 0.015 * 4, about 7413.
            mDeceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction() * 4;
        }

        /**
         * Only detects long presses; it always returns true so the whole gesture stays with this
         * view.
         */
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            float x = event.getX();
            float y = event.getY();

            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    isLongPress = false;
                    if (lastEvent != null)
                        lastEvent.recycle();
                    // The copy outlives the framework's event, and the previous copy is recycled
                    // first.
                    lastEvent = MotionEvent.obtain(event);
                    StockView.this.postDelayed(mLongPressRunnable,
                            ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Despite its name, isLongPress here means "moved past the slop", so the check
                    // stops once the long press has been cancelled.
                    if (!isLongPress) {
                        if (Math.abs(x - lastX) > mTouchSlop
                                || Math.abs(y - lastY) > mTouchSlop) {
                            isLongPress = true;
                            StockView.this.removeCallbacks(mLongPressRunnable);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    StockView.this.removeCallbacks(mLongPressRunnable);
                    break;
            }

            return true;
        }

        public boolean onTouchEvent(MotionEvent event) {
            initVelocityTrackerIfNotExists();
            // Every event goes to the tracker so end can read a release velocity.
            mVelocityTracker.addMovement(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    stopFling();
                    start.set(event.getX(), event.getY());
                    mode = EventMode.DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    start.set(event.getX(0), event.getY(0));
                    pointer.set(event.getX(1), event.getY(1));
                    distance = getDistance(pointer.x - start.x, pointer.y
                            - start.y);
                    // A second finger ends any focus tracking before the pinch starts.
                    setPointF(focusP, true);
                    mode = EventMode.ZOOM;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a finger lifts during a pinch, mode is NONE, so the next move restarts
                    // a drag from where the remaining finger is.
                    if (mode == EventMode.NONE) {
                        start.set(event.getX(), event.getY());
                        mode = EventMode.DRAG;
                        break;
                    }
                    if (mode == EventMode.LONG) {
                        toMove(event);
                    } else if (mode == EventMode.DRAG) {
                        toDrag(event);
                    } else if (mode == EventMode.ZOOM) {
                        toZoom(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    end();
                    // The tracker is released here and re-obtained lazily by the next event.
                    recycleVelocityTracker();
                    mode = EventMode.NONE;
                    break;
            }
            return true;
        }

        /**
         * Commits whatever the gesture left pending: the focus point, the pan offset (possibly via
         * a fling), or the pinch scale, then resets offset and scale.
         */
        private void end() {
            if (mode == EventMode.LONG) {
                setPointF(focusP, true);
            } else if (mode == EventMode.DRAG) {
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                final int initialVelocityX = (int) velocityTracker.getXVelocity();
                if ((Math.abs(initialVelocityX) > mMinimumVelocity)) {
                    // Velocity is negated because offset grows as the finger moves left, so the
                    // fling keeps the drag's direction.
                    fling(-initialVelocityX, 10);
                } else {
                    setOffset(offset, true);
                }
                offset = 0;
            } else if (mode == EventMode.ZOOM) {
                setScale(scale, true);
                scale = 1;
            }
        }

        /**
         * Duration is v/decel seconds and distance v²/(2·decel) px. With v -3000 px/s and decel
         * 7413: about -404 ms (made positive by the runnable) and 607 px, so toX = fromX - 607.
         */
        private void fling(int velocityX, float flingFriction) {
            if (currentSmoothScrollRunnable != null) {
                currentSmoothScrollRunnable.stop();
            }
            // The initial velocity and deceleration magnitude determines how far and
            // how long the scroller will animate
            if (Math.abs(mDeceleration) > DataUtil.EPSILON) {
                final int duration = (int) (1000 * velocityX / mDeceleration);
                final int distance = (int) ((velocityX * velocityX) / (2 * mDeceleration));
                final int fromX = (int) offset;
                final int toX = velocityX < 0 ? fromX - distance : fromX + distance;
                currentSmoothScrollRunnable = new SmoothScrollRunnable(mHandler, fromX, toX, duration);
                mHandler.post(currentSmoothScrollRunnable);
            }
        }

        private void stopFling() {
            if (currentSmoothScrollRunnable != null) {
                currentSmoothScrollRunnable.stop();
            }
        }

        private void toMove(MotionEvent event) {
            focusP.set(event.getX(), event.getY());
            setPointF(focusP, false);
        }

        private void toDrag(MotionEvent event) {
            // Horizontal only, measured from the down point: start 500 and finger at 380 give an
            // offset of 120.
            offset = (start.x - event.getX());
            setOffset(offset, false);
        }

        private void toZoom(MotionEvent event) {
            // Local copies shadow the fields, so the pinch's starting positions are kept.
            PointF start = new PointF();
            PointF pointer = new PointF();
            start.set(event.getX(0), event.getY(0));
            pointer.set(event.getX(1), event.getY(1));
            float zoomDistance = getDistance(pointer.x - start.x, pointer.y
                    - start.y);
            if (zoomDistance > DataUtil.EPSILON) {
                // Starting spacing over current spacing: fingers spread from 200 to 400 px give
                // 0.5, pinched to 100 px give 2.
                scale = distance / zoomDistance;
                setScale(scale, false);
            }
        }

        private float getDistance(float x, float y) {
            return FloatMath.sqrt(x * x + y * y);
        }

        /**
         * Drops all gesture state, committing any fling offset through stop, when the overlay is
         * cleared or replaced.
         */
        private void clear() {
            stopFling();
            mHandler.removeCallbacks(currentSmoothScrollRunnable);
            StockView.this.removeCallbacks(mLongPressRunnable);
            recycleVelocityTracker();
            mode = EventMode.NONE;
        }

        final class SmoothScrollRunnable implements Runnable {
            /**
             * About 33 ms between animation steps.
             */
            static final int ANIMATION_FPS = 1000 / 30;

            private final Interpolator interpolator;
            private final int scrollToX;
            private final int scrollFromX;
            private final int duration;

            private final Handler handler;

            private boolean continueRunning = true;
            private long startTime = -1;

            public SmoothScrollRunnable(Handler handler, int fromX, int toX,
                                        int duration) {
                this.handler = handler;
                scrollFromX = fromX;
                scrollToX = toX;
                this.duration = Math.abs(duration);
                interpolator = new DecelerateInterpolator();
            }

            @Override
            public void run() {
                long normalizedTime = 0;
                // The first run only records the start time; progress is thousandths of the
                // duration clamped to 0..1000.
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                } else if (duration > 0) {
                    normalizedTime = Math
                            .max(Math.min(1000L * (System.currentTimeMillis() - startTime) / duration, 1000), 0);
                }
                final float totalDistance = scrollFromX - scrollToX;
                int deltaX = Math.round(interpolator.getInterpolation(normalizedTime / 1000f) * totalDistance);
                // Writes the shared drag offset. Example: from 0 to 600 at half time, the
                // decelerate curve gives 0.75, deltaX -450, offset 450.
                offset = scrollFromX - deltaX;

                //finish
                if (!continueRunning || scrollToX == offset) {
                    setOffset(offset, true);
                    offset = 0;
                } else {
                    handler.postDelayed(this, ANIMATION_FPS);
                    setOffset(offset, false);
                }
            }

            /**
             * Called when a new touch lands or a new fling starts, so the partly scrolled offset
             * is committed instead of lost.
             */
            public void stop() {
                continueRunning = false;
                handler.removeCallbacks(this);
                setOffset(offset, true);
                offset = 0;
            }
        }
    }

    public Rect getPriceFrame() {
        return mPriceFrame;
    }

    public Rect getVolumeFrame() {
        return mVolumeFrame;
    }

    public Rect getTechFrame() {
        return mTechFrame;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling mid-gesture commits its pending focus, offset or scale through end.
        if (!enabled && mTouchEventPlus != null
                && mTouchEventPlus.mode != EventMode.NONE) {
            mTouchEventPlus.end();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setFramePadding(int pl, int pT, int pR, int pB, int pC) {
        this.mPaddingLeft = pl;
        this.mPaddingTop = pT;
        this.mPaddingRight = pR;
        this.mPaddingBottom = pB;
        this.mPaddingCenter = pC;
        // Before init the values are only stored; init applies them once a size exists.
        if (isInit) {
            changeFrame(pl, pT, pR, pB, pC);
        }
    }

    public boolean isHasVolume() {
        return hasVolume;
    }

    public void setHasVolume(boolean hasVolume) {
        // Frames are not recomputed here; the change takes effect at the next changeFrame.
        this.hasVolume = hasVolume;
    }

    public void setCurrentOverlay(Overlay currentOverlay, int _orientation) {
        synchronized (Drawing) {
            // Re-setting the same overlay and orientation skips the reset, but the redraw below
            // still runs.
            if (this.currentOverlay != currentOverlay
                    || orientation != _orientation) {
                clearOverlays();
                if (currentOverlay != null)
                    currentOverlay.reset(enabled);
                overlayChanged = true;
                orientation = _orientation;
                this.currentOverlay = currentOverlay;
            }
        }
        postInvalidate();
        refresh();
    }

    public Overlay getCurrentOverlay() {
        return this.currentOverlay;
    }

    private void clearOverlays() {
        if (mTouchEventPlus != null) {
            mTouchEventPlus.clear();
        }
        // Drops any queued follow-up refresh that would target the old overlay.
        mHandler.removeMessages(RefreshCurrentOverlay);

        currentOverlay = null;
    }

    public Boolean isFocusColumn() {
        // A focusColumn of -1 means no column is focused.
        return (null != currentOverlay && currentOverlay.focusColumn != -1);
    }

    public int getmWidth() {
        return mWidth;
    }

    private Boolean collectUserClicks(String operation) {
        if (!TextUtils.isEmpty(operation)) {
        }
        return false;
    }

    public Boolean isLANDSCAPE() {
        // Reflects the orientation passed to setCurrentOverlay, not the device configuration.
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 监听点击
     */
    private StockViewClickListener viewClickListener;

    /**
     * 添加监听
     */
    public void addViewClickListener(
            StockViewClickListener viewClickListener) {
        // Only one listener is held; a new call replaces the previous one.
        this.viewClickListener = viewClickListener;
    }

}
