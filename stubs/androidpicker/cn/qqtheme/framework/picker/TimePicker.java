// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.TimePicker (library not served): hour and minute wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks an hour (24-hour clock, HOUR_24, the mode the callers pass) and a minute within the range
 * and hands them over as two-digit texts, e.g. "01" and "30".
 */
public class TimePicker extends WheelPicker {

    public static final int HOUR_24 = 3;

    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private OnTimePickListener onTimePickListener;

    /**
     * The mode argument is ignored here, and the hour wheel always shows 24-hour values within the
     * set range; the library's TimePicker also has a 12-hour mode.
     */
    public TimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setSelectedItem(int hour, int minute) {
        this.selectedHour = hour;
        this.selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        hourWheel = addWheel(row, numbers(startHour, endHour), selectedHour - startHour);
        minuteWheel = addWheel(row, minutesOf(hour()), selectedMinute - firstMinuteOf(hour()));
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The minutes of the first and last hour are cut to the range.
                int minute = minute();
                setItems(minuteWheel, minutesOf(hour()), minute - firstMinuteOf(hour()));
            }
        });
        return row;
    }

    private int hour() {
        return startHour + hourWheel.getValue();
    }

    private int minute() {
        return Integer.parseInt(minuteWheel.getDisplayedValues()[minuteWheel.getValue()]);
    }

    private int firstMinuteOf(int hour) {
        return hour == startHour ? startMinute : 0;
    }

    private String[] minutesOf(int hour) {
        return numbers(firstMinuteOf(hour), hour == endHour ? endMinute : 59);
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(fillZero(hour()), fillZero(minute()));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
