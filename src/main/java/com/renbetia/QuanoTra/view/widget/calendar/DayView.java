/*
 * Draws one month as a seven-column grid of day numbers. It marks the selected day with a filled
 * circle, grays days from the selected date onward, and turns taps into day numbers for a
 * listener. setDate and setSelectedDay store state and redraw only when a value changes. onDraw
 * recomputes the month length, first-day offset and row count on every draw, and onTouchEvent
 * reuses those values, so taps map to cells only after at least one draw. Both place day d at cell
 * index i = offset + d - 1, which gives column i % columnSize and row i / columnSize.
 */
package com.renbetia.QuanoTra.view.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renbetia.QuanoTra.util.DateUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;

public class DayView extends View {
    public final int DISABLE_DAY_BORDER = -1;
    private final String TAG = "DayView";
    /**
     * Default size in dp, used by onMeasure only when the parent passes AT_MOST.
     */
    private int defaultMinDpWidth = 280;
    private int defaultMinDpHeight = 200;
    /**
     * Cells per row; onDraw and onTouchEvent both divide by it, so the drawn grid and hit testing
     * stay aligned.
     */
    private int columnSize = 7;
    private Paint textPaint = new TextPaint();
    private int textSpSize = 16;
    private int workdayColor = 0xff000000;
    private int weekendColor = 0xff000000;
    private int disableColor = 0xff888888;

    private Paint selectedPaint = new Paint();
    private int selectedColor = 0xffffffff;
    private int selectedCircleColor = 0xffff0000;
    private int circleDpRadius = 16;

    private int year;
    private int month;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int disableStartDay;
    private int disableDaySum;
    /**
     * These three are written in onDraw and read by onTouchEvent; before the first draw they are
     * zero, so daysSize 0 makes every tap fall outside the valid day range.
     */
    private int daysSize;
    private int rowSize;
    private int weekOfFirstDay;

    private OnDaySelectedListener onDaySelectedListener;

    public interface OnDaySelectedListener {
        public void onDaySelected(int year, int month, int day);
    }

    public DayView(Context context) {
        super(context);
        initView();
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    private void drawCircle(float x, float y, Canvas canvas) {
        selectedPaint.setColor(selectedCircleColor);
        selectedPaint.setAntiAlias(true);
        canvas.drawCircle(x, y, DeviceUtil.dip2px(circleDpRadius), selectedPaint);
    }

    public void clearDisableDay() {
        disableStartDay = 0;
        disableDaySum = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        daysSize = DateUtil.getDaysOfMonth(year, month);
        // Zero-based column of day 1, one less than the value DateUtil returns for the first of
        // the month.
        weekOfFirstDay = DateUtil.getWeekByDay(year, month, 1) - 1;
        int columnWidth = width / columnSize;
        // Ceiling of cells over columns. For example, 31 days with offset 5 use 36 cells: 36 / 7 =
        // 5, remainder 1, so 6 rows.
        rowSize = (daysSize + weekOfFirstDay) / columnSize;
        if ((daysSize + weekOfFirstDay) % columnSize > 0) {
            rowSize += 1;
        }
        int rowHeight = height / rowSize;
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DeviceUtil.dip2px(textSpSize));
        float textWidth;
        float x;
        float y;
        int startDay = 0;
        boolean haveDisable = true;
        // Dates are packed as year*10000 + month*100 + day, so plain integer comparison orders
        // them by year, then month, then day.
        int selectedDate = selectedYear * 10000 + selectedMonth * 100 + selectedDay;
        int startDate = year * 10000 + month * 100 + 1;
        int endDate = startDate + daysSize - 1;
        // If the shown month ends before the selected date, nothing is grayed. If it starts after
        // it, every day from 1 is grayed. If it contains it, days from selectedDay on are grayed.
        // Example: selected month 5 day 10 while showing month 5 grays 10 to 31; showing month 4
        // grays none; showing month 6 grays all.
        if (endDate < selectedDate) {
            haveDisable = false;
        } else {
            if (startDate > selectedDate) {
                startDay = 1;
            } else {
                startDay = selectedDay;
            }
        }
        for (int i = weekOfFirstDay; i < daysSize + weekOfFirstDay; i++) {
            textPaint.setColor(workdayColor);
            int day = i - weekOfFirstDay + 1;
            if (haveDisable && day >= startDay) {
                textPaint.setColor(disableColor);
            }
            // Runs after the gray check, so the selected day's text color overrides gray and it is
            // drawn white on the circle placed at the cell center.
            if (year == selectedYear && month == selectedMonth && day == selectedDay) {
                x = (i % columnSize + 0.5f) * columnWidth;
                y = (i / columnSize + 0.5f) * rowHeight;
                textPaint.setColor(selectedColor);
                drawCircle(x, y, canvas);
            }
            String text = day + "";
            textWidth = textPaint.measureText(text);
            x = (i % columnSize + 0.5f) * columnWidth - textWidth * 0.5f;
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // FontMetricsInt.top is negative, so this places the baseline so the text box sits
            // vertically centered in its row, then shifts down by the row index.
            y = (rowHeight - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top + (i / columnSize) * rowHeight;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST gets the fixed default size even if the parent allows more; EXACTLY and
        // UNSPECIFIED keep the size from the spec.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = DeviceUtil.dip2px(defaultMinDpWidth);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = DeviceUtil.dip2px(defaultMinDpHeight);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float xProportion = (event.getX() * 1.0f) / (getWidth());
            float yProportion = (event.getY() * 1.0f) / (getHeight());
            // Maps the touch to a column and row, then inverts the draw layout. For example, with
            // offset 3, a tap in column 1 of row 2 gives 1 + 1 + 14 - 3 = 13. Blank cells before
            // day 1 or after the last day give values outside 1..daysSize and are ignored.
            int day = 1 + (int)(xProportion * columnSize) + ((int)(yProportion * rowSize)) * columnSize - weekOfFirstDay;
            if (day > 0 && day <= daysSize) {
                if (onDaySelectedListener != null) {
                    onDaySelectedListener.onDaySelected(year, month, day);
                }
            }
        }
        // Always consumes the event; without claiming ACTION_DOWN the view would not receive the
        // later ACTION_UP.
        return true;
    }

    public void setDate(int year, int month) {
        // Redraws only when the year or month actually changes.
        boolean needInvalidate = !(this.year == year && this.month == month);
        this.year = year;
        this.month = month;
        if (needInvalidate) {
            invalidate();
        }
    }

    /**
     * Only stores the values and does not call invalidate, so the change appears on the next
     * redraw triggered elsewhere.
     */
    public void setDisableDay(int start, int sum) {
        disableStartDay = start;
        disableDaySum = sum;
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    public void setSelectedDay(int year, int month, int day) {
        boolean needInvalidate = !(selectedYear == year && selectedMonth == month && selectedDay == day);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (needInvalidate) {
            invalidate();
        }
    }
}
