/*
 * All state reduces to mOffset, the centre line's distance from min in pixels, at 8 dp per unit.
 * Touch moves adjust it directly, and a fling hands it to an OverScroller that mFlingStep steps
 * once per animation frame. settle then rounds it to a whole unit and reports. setValue skips the
 * motion and jumps straight to a value. onDraw recomputes the visible ticks from mOffset on every
 * frame. Dragging, flinging and setValue report a value; the range, interval and offset setters
 * only redraw.
 */
package com.ixvera.novo.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Vertical ruler from min (bottom) to max (top), one tick per unit, a long tick and a label every
 * interval. Dragging or flinging moves the scale under a fixed centre line; when it comes to rest
 * the value under the line is selected and reported through {@link ScaleCallback}.
 */
public class VerticalScaleView extends View {

    private int mMin = 0;
    private int mMax = 100;
    /**
     * An interval of 0 or less leaves every tick short with no labels, and 1 makes every tick long
     * and labelled.
     */
    private int mInterval = 10;
    private int mTextOffset = 0;

    /** Distance of the centre line from min, in pixels. */
    private float mOffset;
    /**
     * Pixels per unit are 8 dp, so at density 2 a unit is 16 px and 100 units span 1600 px.
     */
    private final float mUnitPx;

    private boolean mDragging;
    private float mLastY;
    /**
     * The tracker is obtained on the first touch event and recycled at up or cancel, so it lives
     * for one gesture.
     */
    private VelocityTracker mVelocityTracker;
    private final OverScroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ScaleCallback mCallback;

    /**
     * Advances a fling one frame at a time; once the scroller is done, settle snaps and reports.
     * No clamp is needed, since the fling was given 0..maxOffset as bounds and no overscroll.
     */
    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public VerticalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mUnitPx = 8 * density;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mTickPaint.setColor(0xFF999999);
        mTickPaint.setStrokeWidth(density);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setColor(0xFF007DFB);
        mLinePaint.setStrokeWidth(2 * density);
    }

    public void setMin(int min) {
        // mOffset is kept, so the selected value moves with min: an offset of 80 px at 8 px per
        // unit reads 10 with min 0 and 15 after setMin(5).
        mMin = min;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * With interval 10 and min 0, the values 0, 10 and 20 get long labelled ticks and 5 and 15 get
     * mid-length ones, since interval / 2 is 5.
     */
    public void setInterval(int interval) {
        mInterval = interval;
        invalidate();
    }

    /** Gap in pixels between a long tick and its label. */
    public void setTextOffset(int textOffset) {
        mTextOffset = textOffset;
        invalidate();
    }

    public void setRuleListener(ScaleCallback callback) {
        mCallback = callback;
    }

    /** Moves the centre line to value (kept within min..max) at once and reports it. */
    public void setValue(int value) {
        // Both the fling and its pending frame are stopped; otherwise the next frame would
        // overwrite the new offset.
        mScroller.forceFinished(true);
        removeCallbacks(mFlingStep);
        mDragging = false;
        // Example at 8 px per unit with min 20 and max 120: value 150 is held to 120, which gives
        // 800 px, and value 10 gives 0.
        mOffset = (Math.max(mMin, Math.min(mMax, value)) - mMin) * mUnitPx;
        invalidate();
        report();
    }

    /** True while the scale is dragged or still moving after a fling. */
    public boolean getScrollState() {
        return mDragging || !mScroller.isFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mFlingStep);
                mDragging = true;
                mLastY = event.getY();
                // This keeps the parent, such as a scrolling list, from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down by 24 px at 8 px per unit raises the offset by 24, three units up
                // the scale, held within 0..maxOffset.
                mOffset = clampOffset(mOffset + event.getY() - mLastY);
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The velocity is in pixels per second, capped at the platform's maximum fling
                // speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mDragging = false;
                releaseTracker();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The start offset and the velocity are rounded to whole pixels. x stays at 0,
                    // and y is bounded by 0 and maxOffset.
                    mScroller.fling(0, Math.round(mOffset), 0, Math.round(velocity), 0, 0, 0, Math.round(maxOffset()));
                    postOnAnimation(mFlingStep);
                } else {
                    settle();
                }
                return true;
            // A cancelled gesture never flings; it snaps where it stopped.
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                releaseTracker();
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Snaps to the value nearest the centre line and reports it. */
    private void settle() {
        // Ending the scroller first makes getScrollState return false before the listener hears
        // the value.
        mScroller.forceFinished(true);
        // Example at 8 px per unit: 37 px gives 4.625, which rounds to 5 units, or 40 px. The
        // result stays in range because maxOffset is a whole number of units.
        mOffset = Math.round(mOffset / mUnitPx) * mUnitPx;
        invalidate();
        report();
    }

    private void report() {
        if (mCallback != null) {
            mCallback.onRulerSelected(Math.round(mOffset), currentValue());
        }
    }

    private int currentValue() {
        return mMin + Math.round(mOffset / mUnitPx);
    }

    private float maxOffset() {
        return (mMax - mMin) * mUnitPx;
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default is 60 by 240 dp. It is used as is when the parent leaves the size open and
        // is capped when the parent sets an at-most limit.
        setMeasuredDimension(resolveSize(Math.round(60 * density), widthMeasureSpec),
                resolveSize(Math.round(240 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        float longTick = width * 0.4f;
        float textHeight = mTextPaint.getTextSize();
        // This is the fractional value under the centre: min 0 and an offset of 36 px at 8 px per
        // unit give 4.5.
        float position = mMin + mOffset / mUnitPx;
        // This counts the units that fit in half the height, plus one so the ticks reach both
        // edges: 480 px tall at 8 px per unit gives 31.
        int visible = (int) (centerY / mUnitPx) + 1;
        int first = Math.max(mMin, (int) Math.floor(position) - visible);
        int last = Math.min(mMax, (int) Math.ceil(position) + visible);
        for (int value = first; value <= last; value++) {
            // Larger values lie above the centre line.
            float y = centerY - (value - position) * mUnitPx;
            if (mInterval > 0 && (value - mMin) % mInterval == 0) {
                canvas.drawLine(0, y, longTick, y, mTickPaint);
                // Shifting the baseline by a third of the text size roughly centres the label on
                // its tick.
                canvas.drawText(String.valueOf(value), longTick + mTextOffset, y + textHeight / 3, mTextPaint);
            } else if (mInterval > 1 && (value - mMin) % mInterval == mInterval / 2) {
                canvas.drawLine(0, y, longTick * 0.7f, y, mTickPaint);
            } else {
                canvas.drawLine(0, y, longTick * 0.45f, y, mTickPaint);
            }
        }
        // The line is drawn after the ticks so it lies on top, and it reaches past the long ticks
        // by half the text offset.
        canvas.drawLine(0, centerY, longTick + mTextOffset / 2f, centerY, mLinePaint);
    }

    public interface ScaleCallback {
        /**
         * @param length distance of the selected value from min, in pixels
         * @param value  the value under the centre line
         */
        void onRulerSelected(int length, int value);
    }
}
