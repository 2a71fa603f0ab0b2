/*
 * Vertically scrolling month calendar built from three stacked SimpleCalendar pages, each one
 * view-height tall, that are dragged and flung together and recycled as they leave a band around
 * the view. onInterceptTouchEvent takes over a gesture once a vertical drag passes the paging
 * slop. onTouchEvent then moves all pages by each raw-Y step through myScrollBy, and on release a
 * FlingRunnable feeds Scroller deltas into the same myScrollBy each frame. offsetMove wraps a page
 * by three page heights and shifts its month by three, so the pages keep consecutive months in
 * order. displayHeight and the borders come from onSizeChanged and must be set before the first
 * onLayout places the pages.
 */
package com.renbetia.QuanoTra.view.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

public class SimpleCalendarGroup extends ViewGroup implements SimpleCalendar.OnDaySelectedListener {
    private final String TAG = "SampleCalendarGroup";
    private SimpleCalendar sampleCalendarTop;
    private SimpleCalendar sampleCalendarCenter;
    private SimpleCalendar sampleCalendarBottom;

    /**
     * Paging touch slop in pixels; a drag must move further than this from the down point before
     * the group intercepts it.
     */
    private int touchSlop;
    private float yDown;
    /**
     * Raw Y of the last processed move; 0 means no drag is in progress, so ACTION_MOVE skips
     * scrolling until a down or an intercepted move has set it.
     */
    private float yLastMove;
    private VelocityTracker velocityTracker;
    /**
     * Caps fling travel as a fraction of the release velocity: a 2000 px/s release can move the
     * pages at most 800 px.
     */
    private float flingscale = 0.4F;

    private int disableStartYear;
    private int disableStartMonth;
    private int disableStartDay;
    private int disableEndYear;
    private int disableEndMonth;
    private int disableEndDay;

    /**
     * Height of one page, fixed by onSizeChanged; both borders are derived from it.
     */
    private int displayHeight;
    /**
     * Band limits at -2 and +3 page heights; offsetMove wraps any page that leaves this band.
     */
    private int topBorder;
    private int bottomBorder;

    private boolean moving = false;
    /**
     * True until the first changed layout has put the pages at their start positions.
     */
    private boolean isFirst = true;

    /**
     * Current fling, replaced on each release and cancelled on the next down; while it runs,
     * onInterceptTouchEvent keeps children from getting touches.
     */
    FlingRunnable flingRunnable;

    private OnDaySelectedListener onDaySelectedListener;

    public interface OnDaySelectedListener {
        void onDaySelected(int year, int month, int day);
    }

    public SimpleCalendarGroup(Context context) {
        super(context);
        initView(context);
    }
    public SimpleCalendarGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public SimpleCalendarGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        sampleCalendarTop = new SimpleCalendar(context);
        addView(sampleCalendarTop);
        // Each page reports taps to this group, which relays them through onDaySelected.
        sampleCalendarTop.setOnDaySelectedListener(this);

        sampleCalendarCenter = new SimpleCalendar(context);
        addView(sampleCalendarCenter);
        sampleCalendarCenter.setOnDaySelectedListener(this);

        sampleCalendarBottom = new SimpleCalendar(context);
        addView(sampleCalendarBottom);
        sampleCalendarBottom.setOnDaySelectedListener(this);

        // One MATCH_PARENT params object is shared by all three pages; onLayout sets their frames
        // directly.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sampleCalendarTop.setLayoutParams(layoutParams);
        sampleCalendarCenter.setLayoutParams(layoutParams);
        sampleCalendarBottom.setLayoutParams(layoutParams);
    }

    /**
     * Moves all three pages by the same distance so they stay stacked one page height apart; a
     * positive distance moves them down.
     */
    private void myScrollBy(int distanceY) {
        if(sampleCalendarTop != null) {
            offsetMove(sampleCalendarTop, distanceY);
        }

        if(sampleCalendarCenter != null) {
            offsetMove(sampleCalendarCenter, distanceY);
        }

        if(sampleCalendarBottom != null) {
            offsetMove(sampleCalendarBottom, distanceY);
        }

    }

    /**
     * Passes month plus offset to setDate as is; rollover past December or before January is not
     * handled here.
     */
    private void offsetMonth(SimpleCalendar calendar, int monthOffset) {
        calendar.setDate(calendar.getYear(), calendar.getMonth() + monthOffset);
    }

    // Moves a calendar page and wraps it around to the other end (shifting its month by 3) once it leaves the borders
    private void offsetMove(SimpleCalendar calendar, int distanceY){
        int newTop = calendar.getTop() + distanceY;
        int newBottom = calendar.getBottom() + distanceY;

        // With a page height of 500 the band is -1000..1500; a page at -500..0 dragged up by 600
        // would start at -1100, so it jumps to 400..900 below the other two and shows three months
        // later, keeping months ascending downward.
        if(newTop < topBorder) {
            newTop = newTop + displayHeight * 3;
            newBottom = newBottom + displayHeight * 3;

            offsetMonth(calendar, 3);
        }
        else if(newBottom > bottomBorder) {
            newTop = newTop - displayHeight * 3;
            newBottom = newBottom - displayHeight * 3;

            offsetMonth(calendar, -3);
        }
        // Only top and bottom change; left and right keep the frame set in onLayout.
        calendar.layout(calendar.getLeft(), newTop, calendar.getRight(), newBottom);
    }

    /**
     * Stores the start and end dates as given; no ordering between them is checked here.
     */
    public void setDisable(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        disableStartYear = startYear;
        disableStartMonth = startMonth;
        disableStartDay = startDay;

        disableEndYear = endYear;
        disableEndMonth = endMonth;
        disableEndDay = endDay;
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelected) {
        onDaySelectedListener = onDaySelected;
    }

    /**
     * Sets the centre page to the given month and its neighbours to the months before and after,
     * matching the top, centre, bottom order of the first layout; only dates change, not page
     * positions.
     */
    public void setCenterDate(int year, int month) {
        if(sampleCalendarCenter != null) {
            sampleCalendarCenter.setDate(year, month);
        }

        if(sampleCalendarTop != null) {
            sampleCalendarTop.setDate(year, month - 1);
        }

        if(sampleCalendarBottom != null) {
            sampleCalendarBottom.setDate(year, month + 1);
        }
    }

    /**
     * Passes the same day to all three pages, since any of them may be holding that month.
     */
    public void setSelectedDay(int year, int month, int day) {
        if(sampleCalendarCenter != null) {
            sampleCalendarCenter.setSelected(year, month, day);
        }

        if(sampleCalendarTop != null) {
            sampleCalendarTop.setSelected(year, month, day);
        }

        if(sampleCalendarBottom != null) {
            sampleCalendarBottom.setSelected(year, month, day);
        }
    }

    /**
     * Relays a tap from any page to the outer listener; nothing happens when none is set.
     */
    @Override
    public void onDaySelected(int year, int month, int day) {
        if(onDaySelectedListener != null) {
            onDaySelectedListener.onDaySelected(year, month, day);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Once a drag or fling is underway every event is taken, so a new touch during a fling reaches
     * onTouchEvent, whose ACTION_DOWN stops the fling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(moving || velocityTracker != null) {
            return true;
        }
        if(flingRunnable != null && !flingRunnable.isFinished()) {
            return true;
        }

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded here because onTouchEvent will not see this
                // ACTION_DOWN if a child handles it; intercepted moves then scroll from yLastMove.
                yDown = ev.getRawY();
                yLastMove = yDown;
                break;
            case MotionEvent.ACTION_MOVE:
                // A yDown of 0 means no down was recorded, so the move is not checked against the
                // slop.
                if(yDown > 0) {
                    float moveY = ev.getRawY();
                    float diff = Math.abs(moveY - yDown);
                    yLastMove = moveY;
                    // With a slop of 16 px, a finger 20 px from the down point makes the group
                    // take the gesture, and the child that had it receives ACTION_CANCEL.
                    if (diff > touchSlop) {
                        return true;
                    }
                }
            // ACTION_MOVE falls through to here while still under the slop.
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Acts only when the group's own bounds changed; otherwise the page frames that scrolling
        // has moved are left alone.
        if(changed) {
            // First placement puts the pages at -h..0, 0..h and h..2h so the centre page fills the
            // view; it needs displayHeight, which onSizeChanged sets before onLayout runs for a
            // size change.
            if(isFirst) {
                if(sampleCalendarTop != null) {
                    sampleCalendarTop.layout(0, -displayHeight, getWidth(), 0);
                }

                if(sampleCalendarCenter != null) {
                    sampleCalendarCenter.layout(0, 0, getWidth(), displayHeight);
                }

                if(sampleCalendarBottom != null) {
                    sampleCalendarBottom.layout(0, displayHeight, getWidth(), 2 * displayHeight);
                }
                isFirst = false;
            }
            else {
                if(sampleCalendarTop != null) {
                    sampleCalendarTop.layout(sampleCalendarTop.getLeft(), sampleCalendarTop.getTop(), getWidth(), sampleCalendarTop.getBottom());
                }

                if(sampleCalendarCenter != null) {
                    sampleCalendarCenter.layout(sampleCalendarCenter.getLeft(), sampleCalendarCenter.getTop(), getWidth(), sampleCalendarCenter.getBottom());
                }

                if(sampleCalendarBottom != null) {
                    sampleCalendarBottom.layout(sampleCalendarBottom.getLeft(), sampleCalendarBottom.getTop(), getWidth(), sampleCalendarBottom.getBottom());
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Children get the group's own specs, so each page can measure to the full available size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // A zero height size falls back to ViewGroup's default measuring; otherwise both spec
        // sizes are used whatever their mode.
        if(heightSize == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first non-zero height is kept; later size changes leave displayHeight and the
        // borders unchanged. For h = 500 the band is -1000..1500.
        if(displayHeight <= 0) {
            displayHeight = h;
            topBorder = -2 * displayHeight;
            bottomBorder = 3 * displayHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adds the event to a tracker left from an earlier event; on ACTION_DOWN a new tracker is
        // then obtained and fed the same event.
        if(velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if(velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // A down stops any running fling so the finger takes over from where the pages
                // are.
                if(flingRunnable != null) {
                    flingRunnable.cancelFling();
                    flingRunnable = null;
                }
                yDown = event.getRawY();
                yLastMove = yDown;
                break;
            case MotionEvent.ACTION_MOVE:
                moving = true;
                // Covers drags whose ACTION_DOWN went to a child, since intercepted moves arrive
                // here without a prior down.
                if(velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    if(velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                float moveY = 0;
                // Scrolls by the change since the last move, not since the down: raw Y 300 then
                // 290 gives myScrollBy(-10). The float step is truncated to an int, so fractions
                // of a pixel are dropped.
                if(yLastMove > 0) {
                    moveY = event.getRawY();
                    float diffY = moveY - yLastMove;
                    myScrollBy((int) diffY);
                    yLastMove = moveY;
                }
                break;
            case MotionEvent.ACTION_UP:
                moving = false;
                yDown = 0;
                yLastMove = 0;
                if(velocityTracker != null) {
                    // Velocity in pixels per second; the tracker is recycled and cleared
                    // afterwards, so onInterceptTouchEvent stops taking events on its account.
                    velocityTracker.computeCurrentVelocity(1000);
                    flingRunnable = new FlingRunnable(getContext());
                    int vy = (int) velocityTracker.getYVelocity();

                    flingRunnable.fling(vy);
                    post(flingRunnable);

                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without starting a fling.
                yDown = 0;
                yLastMove = 0;
                Log.e(TAG, "onTouchEvent ACTION_CANCEL");
                moving = false;
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            default:
                break;
        }
        // Consumes every event so the group keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Turns a Scroller fling into per-frame pixel deltas for myScrollBy; mCurrentY starts at 0,
     * the same as the fling's start position.
     */
    private class FlingRunnable implements Runnable {
        private int mCurrentY;
        private Scroller mScroller;

        public FlingRunnable(Context context) {
            mScroller = new Scroller(context);
        }

        public void cancelFling() {
            mScroller.forceFinished(true);
        }

        /**
         * The bounds clamp travel to flingscale of the velocity in the direction of motion: -2000
         * px/s gives a range of -800..0.
         */
        public void fling(int velocityY) {
            if(velocityY < 0) {
                mScroller.fling(0, 0, 0, velocityY, 0, 0, (int)(flingscale * velocityY), 0);
            }
            else {
                mScroller.fling(0, 0, 0, velocityY, 0, 0, 0, (int)(flingscale * velocityY));
            }
        }

        public boolean isFinished() {
            return mScroller.isFinished();
        }

        @Override
        public void run() {
            // Stops reposting once the fling ends or cancelFling has forced it to finish.
            if(mScroller.isFinished()) {
                return;
            }

            if(mScroller.computeScrollOffset()) {
                int newY = mScroller.getCurrY();
                // Passes only the change since the previous frame, since myScrollBy moves pages
                // relative to where they are.
                int diff = newY - mCurrentY;

                myScrollBy(diff);

                mCurrentY = newY;

                // Reposts itself about every 16 ms while the Scroller is still running.
                postDelayed(this, 16);
            }
        }
    }
}
