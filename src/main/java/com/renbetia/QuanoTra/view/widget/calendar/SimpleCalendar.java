/*
 * Combines an inflated layout holding a date label, a WeekBar and a DayView into one calendar
 * widget. Disable and selection settings are passed down to the DayView. Taps in the DayView come
 * back through onDaySelected and go unchanged to this widget's own listener. setDate turns a base
 * year and month count into the displayed year and month, updates the label and pushes both to the
 * DayView.
 */
package com.renbetia.QuanoTra.view.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.DateUtil;

@Deprecated
public class SimpleCalendar extends LinearLayout implements DayView.OnDaySelectedListener {
    private final String TAG = "SampleCalendar";
    private int year;
    private int month;
    private int day;

    private OnDaySelectedListener onDaySelectedListener;

    private TextView tvShowDate;
    private WeekBar weekBar;
    private DayView dayView;

    public interface OnDaySelectedListener {
        public void onDaySelected(int year, int month, int day);
    }

    public SimpleCalendar(Context context) {
        super(context);
        initView(context);
    }

    public SimpleCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated children to this layout, so the findViewById calls below search
        // them; the three ids must exist in that layout for the fields to be non-null.
        LayoutInflater.from(context).inflate(R.layout.widget_calendar, this, true);
        tvShowDate = findViewById(R.id.tv_show_date);
        weekBar = findViewById(R.id.wb);
        dayView = findViewById(R.id.dv);
        // Routes DayView taps through this class so outside code only deals with SimpleCalendar's
        // listener.
        dayView.setOnDaySelectedListener(this);
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public void onDaySelected(int year, int month, int day) {
        // With no listener set, the tap is dropped.
        if (onDaySelectedListener != null) {
            onDaySelectedListener.onDaySelected(year, month, day);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置时间，从startYear开始，addMonth为正数或者负数
     * @param startYear
     * @param addMonth
     */
    public void setDate(int startYear, int addMonth) {
        // Counts months from the start of startYear, with 1 meaning its first month. For example,
        // addMonth 14 gives startYear + 1 and month 2. addMonth 12 first gives month 0, which the
        // branch below turns into month 12 of startYear. addMonth -1 gives month 11 of the year
        // before.
        int addYear = addMonth / 12;
        int year = startYear + addYear;
        int month = addMonth % 12;
        // Java's % keeps the sign of the dividend, so zero or negative remainders are shifted into
        // 1..12 by borrowing a year.
        if (month <= 0) {
            year -= 1;
            month = 12 + month;
        }
        this.year = year;
        this.month = month;
        // Guards against layout ids not found during inflation; the year and month fields are
        // still updated.
        if (tvShowDate != null) {
            tvShowDate.setText(DateUtil.getDateStringByYearMonth(
                    year, month, "yyyy\u5e74MM\u6708"));
        }
        if (dayView != null) {
            dayView.setDate(year, month);
        }
    }

    /**
     * 设置不可用的天数范围
     * @param day 起始天
     * @param num 天数
     */
    public void setDisable(int day, int num) {
        // Only forwards the values, and DayView does not redraw on this call.
        if (dayView != null) {
            dayView.setDisableDay(day, num);
        }
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    /**
     * DayView redraws only when this selection differs from the current one.
     */
    public void setSelected(int year, int month, int day) {
        if (dayView != null) {
            dayView.setSelectedDay(year, month, day);
        }
    }
}
