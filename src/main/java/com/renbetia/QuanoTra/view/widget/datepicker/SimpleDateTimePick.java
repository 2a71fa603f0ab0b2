/*
 * Keeps one day value, mCurrentDate, that the date button shows. Both change paths end in
 * changeDate: the arrows shift the day by one calendar day in addDays, and the dialog picks a date
 * in showDateDialog. changeDate rejects days after today, stores the day through setCurrentDate
 * and then notifies the listener. updateButtons works out which controls are enabled from the busy
 * flag, the arrow switch and the day's position against today, so each setter that changes one of
 * these calls it.
 */
package com.renbetia.QuanoTra.view.widget.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renbetia.QuanoTra.util.TimeUtil;

import java.util.Calendar;

/**
 * Day picker for playback: [previous day] [date button] [next day]. The date button opens a date
 * dialog; the arrows step one day. A day after today cannot be picked. Every change made here
 * reports the picked day's first millisecond to the listener; setCurrentDate does not.
 */
public class SimpleDateTimePick extends LinearLayout implements View.OnClickListener {
    private ImageButton mImgBtnPrevious;
    private Button mBtnDate;
    private ImageButton mImgBtnNext;

    /**
     * Only setCurrentDate writes this, so it always holds index 0 of
     * TimeUtil.getOneDayStartAndEnd. todayStart reduces the current time the same way, so the two
     * compare day against day.
     */
    private long mCurrentDate;
    private int mRecordType;
    private boolean mImgBtnClickable = true;
    private boolean mBusy = false;
    private OnDateChangedListener mOnDateChangedListener;

    public interface OnDateChangedListener {
        void onDateChanged(long newTime);
    }

    public SimpleDateTimePick(Context context) {
        super(context);
        initView(context);
    }

    public SimpleDateTimePick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleDateTimePick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        mImgBtnPrevious = makeImageButton(context, android.R.drawable.ic_media_previous);
        mBtnDate = new Button(context);
        mBtnDate.setTextColor(0xFF333333);
        mBtnDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBtnDate.setOnClickListener(this);
        mImgBtnNext = makeImageButton(context, android.R.drawable.ic_media_next);

        addView(mImgBtnPrevious, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mBtnDate, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mImgBtnNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Starts on today, which leaves the next arrow disabled.
        setCurrentDate(System.currentTimeMillis());
    }

    private ImageButton makeImageButton(Context context, int imageRes) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(imageRes);
        // the framework media icons are white; grey keeps them visible on a light background
        button.setColorFilter(0xFF666666);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    public void setCurrentDate(long date) {
        // Callers may pass any moment, such as a playback time; it is reduced to the day value
        // before it is shown and compared.
        mCurrentDate = TimeUtil.getOneDayStartAndEnd(date)[0];
        mBtnDate.setText(TimeUtil.timeStamp2Date(mCurrentDate, "yyyy-MM-dd"));
        // The next arrow depends on the new day, so the button state is refreshed here.
        updateButtons();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mOnDateChangedListener = listener;
    }

    /**
     * Record source the picked days are for (0 cloud, 1 device); kept with the picker.
     */
    public void setRecordType(int recordType) {
        mRecordType = recordType;
    }

    public void setBtnDataVisibility(int visibility) {
        mBtnDate.setVisibility(visibility);
    }

    public void setImgBtnClickable(boolean clickable) {
        mImgBtnClickable = clickable;
        updateButtons();
    }

    /**
     * true while the records of the current day are being queried: the day cannot be changed
     * until the answer (or failure) sets it back to false.
     */
    public void setBtnDateState(boolean busy) {
        mBusy = busy;
        updateButtons();
    }

    private void updateButtons() {
        // Nothing can be updated until initView has created the buttons.
        if (mBtnDate == null) {
            return;
        }
        // Busy disables all three controls, so no day change can start while a query runs.
        mBtnDate.setEnabled(!mBusy);
        mImgBtnPrevious.setEnabled(!mBusy && mImgBtnClickable);
        // Next is allowed only while the shown day is before today. Together with the check in
        // changeDate, this keeps the picker out of the future.
        mImgBtnNext.setEnabled(!mBusy && mImgBtnClickable && mCurrentDate < todayStart());
        // The image buttons have a transparent background, so dimming to 40% is what shows a
        // disabled arrow.
        mImgBtnPrevious.setAlpha(mImgBtnPrevious.isEnabled() ? 1f : 0.4f);
        mImgBtnNext.setAlpha(mImgBtnNext.isEnabled() ? 1f : 0.4f);
    }

    private long todayStart() {
        return TimeUtil.getOneDayStartAndEnd(System.currentTimeMillis())[0];
    }

    private void changeDate(long date) {
        long day = TimeUtil.getOneDayStartAndEnd(date)[0];
        // This check applies to every path, the arrows and the dialog alike.
        if (day > todayStart()) {
            return;
        }
        setCurrentDate(day);
        if (mOnDateChangedListener != null) {
            mOnDateChangedListener.onDateChanged(mCurrentDate);
        }
    }

    private void addDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentDate);
        // Calendar arithmetic rolls over month and year ends; for example, one day back from March
        // 1 gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        changeDate(calendar.getTimeInMillis());
    }

    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentDate);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time-of-day fields, so picked is midnight of the chosen date
                // and does not carry the current clock time.
                picked.clear();
                // Calendar and DatePickerDialog both count months from 0, so the values pass
                // through unchanged.
                picked.set(year, month, dayOfMonth);
                changeDate(picked.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog does not offer dates after today.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons and tells them apart by identity.
        if (v == mBtnDate) {
            showDateDialog();
        } else if (v == mImgBtnPrevious) {
            addDays(-1);
        } else if (v == mImgBtnNext) {
            addDays(1);
        }
    }
}
