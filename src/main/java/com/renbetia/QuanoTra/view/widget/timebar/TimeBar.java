/*
 * Holds the shown day, the current time and a copy of the recorded stretches. On each invalidate,
 * onDraw rebuilds the picture from these, with the current time at the horizontal centre and times
 * placed by width / VISIBLE_MS. The current time is written in three places: setCurrentTime,
 * setBeginTime when the old time falls outside the new day, and onTouchEvent during a drag, which
 * clamps it to the day. mTouching lasts from touch down until up or cancel and turns
 * setCurrentTime into a no-op.
 */
package com.renbetia.QuanoTra.view.widget.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Playback time bar for one day, beginTime to beginTime + 24 h. The current time sits under a
 * fixed cursor in the middle and the scale (two hours across the full width, a mark every 5
 * minutes, labelled every 30) moves beneath it; recorded stretches are filled in their colour.
 * Dragging the scale moves the current time within the day: each move is reported through
 * onCurrentTimeChanging and the time where the finger lifts through onCurrentTimeChanged. While a
 * finger is on the bar, times set from outside are ignored so that playback progress does not
 * pull the scale away from the finger.
 */
public class TimeBar extends View {
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    /**
     * With this span across the width, a 1080 px view gets 0.00015 px per ms. That puts minor
     * marks 45 px apart and labels 270 px apart, and shows one hour on each side of the cursor.
     */
    private static final long VISIBLE_MS = 2 * 60 * 60 * 1000L;
    private static final long MAJOR_MS = 30 * 60 * 1000L;
    private static final long MINOR_MS = 5 * 60 * 1000L;

    private long mBeginTime;
    private long mCurrentTime;
    /**
     * setRecordList copies the cells into this list, so later changes to the caller's list do not
     * show here.
     */
    private final List<RecordTimeCell> mRecordList = new ArrayList<>();
    private OnCurrentTimeChangListener mOnCurrentTimeChangListener;

    private Paint mRecordPaint;
    private Paint mScalePaint;
    private Paint mTextPaint;
    private Paint mCursorPaint;

    private int mTouchSlop;
    private float mDownX;
    /**
     * mDownX is used only for the slop test. mLastX is the previous move's position, so each move
     * applies only its own delta.
     */
    private float mLastX;
    /**
     * mTouching covers the whole gesture, taps included. mDragging turns true only once the finger
     * passes the touch slop.
     */
    private boolean mTouching = false;
    private boolean mDragging = false;

    public interface OnCurrentTimeChangListener {
        void onCurrentTimeChanged(long currentTimeMillis);

        void onCurrentTimeChanging(long currentTimeMillis);
    }

    public TimeBar(Context context) {
        super(context);
        init(context);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRecordPaint = new Paint();
        mRecordPaint.setStyle(Paint.Style.FILL);

        mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScalePaint.setColor(0xFF999999);
        mScalePaint.setStrokeWidth(dp(1));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));

        mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCursorPaint.setColor(0xFFFF3B30);
        mCursorPaint.setStrokeWidth(dp(2));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the day shown (its first millisecond). A current time outside the new day moves to its
     * start.
     */
    public void setBeginTime(long beginTime) {
        mBeginTime = beginTime;
        // The day is half-open: beginTime + DAY_MS belongs to the next day and also resets the
        // time.
        if (mCurrentTime < mBeginTime || mCurrentTime >= mBeginTime + DAY_MS) {
            mCurrentTime = mBeginTime;
        }
        invalidate();
    }

    public void setCurrentTime(long currentTime) {
        if (mTouching) {
            return;
        }
        // There is no clamping here, so a time outside the day is drawn as given.
        mCurrentTime = currentTime;
        invalidate();
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public void setRecordList(List<RecordTimeCell> recordList) {
        mRecordList.clear();
        if (recordList != null) {
            mRecordList.addAll(recordList);
        }
        invalidate();
    }

    public void clearRecord() {
        mRecordList.clear();
        invalidate();
    }

    public boolean inRecordRegion(long time) {
        for (RecordTimeCell cell : mRecordList) {
            // The test is half-open, so back-to-back cells do not both match at their shared
            // boundary.
            if (time >= cell.getStartTime() && time < cell.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Start of the first recorded stretch that begins after time, or -1 if there is none.
     */
    public long getNextRecordRegion(long time) {
        long next = -1;
        for (RecordTimeCell cell : mRecordList) {
            // Keeps the smallest start strictly after time, so the list need not be sorted; a cell
            // starting exactly at time is skipped.
            if (cell.getStartTime() > time && (next == -1 || cell.getStartTime() < next)) {
                next = cell.getStartTime();
            }
        }
        return next;
    }

    public void setOnCurrentTimeChangListener(OnCurrentTimeChangListener listener) {
        mOnCurrentTimeChangListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float pxPerMs = width / (float) VISIBLE_MS;
        float centerX = width / 2f;
        long leftTime = mCurrentTime - (long) (centerX / pxPerMs);
        long rightTime = mCurrentTime + (long) (centerX / pxPerMs);
        long dayEnd = mBeginTime + DAY_MS;

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // ascent is negative, so the label top sits 2 dp below the view's top, and the record band
        // starts 4 dp under the text.
        float labelBaseline = dp(2) - fm.ascent;
        float bandTop = textHeight + dp(4);

        // recorded stretches, below the labels
        for (RecordTimeCell cell : mRecordList) {
            // Cells wholly outside the hour on each side are skipped and the rest are clipped to
            // the view. For example, at 10:00 on a 1080 px view, a 09:30–09:45 cell covers x 270
            // to 405.
            if (cell.getEndTime() < leftTime || cell.getStartTime() > rightTime) {
                continue;
            }
            float left = centerX + (cell.getStartTime() - mCurrentTime) * pxPerMs;
            float right = centerX + (cell.getEndTime() - mCurrentTime) * pxPerMs;
            mRecordPaint.setColor(cell.getColor());
            canvas.drawRect(Math.max(left, 0), bandTop, Math.min(right, width), height, mRecordPaint);
        }

        // base line over the day, then the marks and their labels
        float dayLeft = Math.max(0, centerX + (mBeginTime - mCurrentTime) * pxPerMs);
        float dayRight = Math.min(width, centerX + (dayEnd - mCurrentTime) * pxPerMs);
        // Set half a dp above the bottom so the 1 dp stroke lies fully inside the view.
        canvas.drawLine(dayLeft, height - dp(0.5f), dayRight, height - dp(0.5f), mScalePaint);

        long first = Math.max(leftTime, mBeginTime);
        // Rounds first up to the next 5-minute mark counted from the day's start. first is never
        // before mBeginTime, so the integer division acts as a ceiling: 07:02 gives 07:05, and
        // 07:05 stays.
        long time = mBeginTime + ((first - mBeginTime + MINOR_MS - 1) / MINOR_MS) * MINOR_MS;
        long last = Math.min(rightTime, dayEnd);
        float majorLength = (height - bandTop) / 2f;
        float minorLength = majorLength / 2f;
        for (; time <= last; time += MINOR_MS) {
            float x = centerX + (time - mCurrentTime) * pxPerMs;
            // Marks step 5 minutes from the day's start, so every sixth one is a major mark. Its
            // label gives minutes since the start: 90 prints "01:30" and the day's end prints
            // "24:00". Locale.US keeps the digits ASCII.
            if ((time - mBeginTime) % MAJOR_MS == 0) {
                canvas.drawLine(x, height - majorLength, x, height, mScalePaint);
                long minutes = (time - mBeginTime) / 60000L;
                canvas.drawText(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60),
                        x, labelBaseline, mTextPaint);
            } else {
                canvas.drawLine(x, height - minorLength, x, height, mScalePaint);
            }
        }

        // the cursor marking the current time
        canvas.drawLine(centerX, 0, centerX, height, mCursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mDragging = false;
                mDownX = event.getX();
                mLastX = mDownX;
                if (parent != null) {
                    // Keeps scrolling parents from taking over the horizontal drag; this is
                    // released again on up or cancel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Consuming the down event is what delivers the following move and up events to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Below the slop a move changes nothing, so a tap leaves the time alone. On the
                // first real drag move mLastX still holds mDownX, so the slop distance is applied
                // as well.
                if (!mDragging && Math.abs(x - mDownX) < mTouchSlop) {
                    return true;
                }
                mDragging = true;
                if (getWidth() > 0) {
                    float msPerPx = VISIBLE_MS / (float) getWidth();
                    // Moving the finger right makes the time earlier, so the scale follows the
                    // finger. On a 1080 px view one px is about 6,667 ms, so 54 px to the right
                    // goes back 6 minutes.
                    long time = mCurrentTime - (long) ((x - mLastX) * msPerPx);
                    // Capped at mBeginTime + DAY_MS − 1, the last millisecond that setBeginTime
                    // still counts as inside the day.
                    mCurrentTime = Math.max(mBeginTime, Math.min(time, mBeginTime + DAY_MS - 1));
                    invalidate();
                    if (mOnCurrentTimeChangListener != null) {
                        mOnCurrentTimeChangListener.onCurrentTimeChanging(mCurrentTime);
                    }
                }
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // Only a drag reports a final time, and a tap ends without a callback. A cancel
                // after a drag reports as well.
                if (mDragging) {
                    mDragging = false;
                    if (mOnCurrentTimeChangListener != null) {
                        mOnCurrentTimeChangListener.onCurrentTimeChanged(mCurrentTime);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
