// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (library not served): month and day wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a month and a day (MONTH_DAY, the mode the callers pass) within the range and hands them
 * over as two-digit texts, e.g. "04" and "03". With no year, February has 29 days.
 */
public class DatePicker extends WheelPicker {

    public static final int MONTH_DAY = 2;

    private static final int[] DAYS_OF_MONTH = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private int startMonth = 1;
    private int startDay = 1;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private String monthLabel = "";
    private String dayLabel = "";
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private OnMonthDayPickListener onMonthDayPickListener;

    /**
     * The mode is ignored, so only month and day wheels are built; the library's modes with a year
     * wheel are not available here.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int startMonth, int startDay) {
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setRangeEnd(int endMonth, int endDay) {
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int month, int day) {
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    /** The texts shown after the year (no year wheel in MONTH_DAY), month and day wheels. */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    public void setOnDatePickListener(OnMonthDayPickListener listener) {
        this.onMonthDayPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        monthWheel = addWheel(row, numbers(startMonth, endMonth), selectedMonth - startMonth);
        addLabel(row, monthLabel);
        dayWheel = addWheel(row, daysOf(month()), selectedDay - firstDayOf(month()));
        addLabel(row, dayLabel);
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The days follow the month; a day past its end moves to the month's last day.
                int day = day();
                setItems(dayWheel, daysOf(month()), day - firstDayOf(month()));
            }
        });
        return row;
    }

    private int month() {
        return startMonth + monthWheel.getValue();
    }

    private int day() {
        return Integer.parseInt(dayWheel.getDisplayedValues()[dayWheel.getValue()]);
    }

    private int firstDayOf(int month) {
        return month == startMonth ? startDay : 1;
    }

    private String[] daysOf(int month) {
        return numbers(firstDayOf(month), month == endMonth ? endDay : DAYS_OF_MONTH[month - 1]);
    }

    @Override
    protected void onSubmit() {
        if (onMonthDayPickListener != null) {
            onMonthDayPickListener.onDatePicked(fillZero(month()), fillZero(day()));
        }
    }

    public interface OnMonthDayPickListener {
        void onDatePicked(String month, String day);
    }
}
