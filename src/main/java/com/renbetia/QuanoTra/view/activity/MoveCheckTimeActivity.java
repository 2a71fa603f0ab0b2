/*
 * Lets the user edit a guard plan's start time, stop time and weekday period, then returns the
 * edited plan to the caller. onCreate reads the plan from the launching intent and fills the bound
 * views. Each click handler updates both mGuardPlan and its text view, so that one plan object is
 * the shared state. Weekdays are chosen in PeriodActivity and come back through onActivityResult,
 * and saving sends the plan back with result code 1.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class MoveCheckTimeActivity extends BaseActivity {
    @BindView(R.id.textView_current_start_time)
    TextView mStartTimeTextView;
    @BindView(R.id.textView_current_end_time)
    TextView mEndTimeTextView;
    @BindView(R.id.textView_current_period)
    TextView mPeriodTextView;
    @BindView(R.id.checkbox_next_day)
    CheckBox mNextDayCheckBox;
    @BindView(R.id.title_alarm_time)
    RenbeTiaTitle mTitleAlarmTime;
    private String mDeviceId;
    private JWGuardPlan mGuardPlan;
    /**
     * True when the stop time does not fall after the start time on the same day. It sets the
     * next-day checkbox and is not changed afterwards.
     */
    private boolean mNextDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads mGuardPlan and mNextDay to
        // fill the views.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId", "");
            // A missing key leaves mGuardPlan null. Every later method checks for that, so picked
            // times are then only shown and not stored.
            mGuardPlan = (JWGuardPlan) bundle.get("guardPlan");

            if (mGuardPlan != null) {
                String start = "00:00";
                String end = "00:00";

                // If either time is null, both fall back to 00:00, so the equal stamps make
                // mNextDay true.
                if (mGuardPlan.getStartTime() != null && mGuardPlan.getStopTime() != null) {
                    start = mGuardPlan.getStartTime();
                    end = mGuardPlan.getStopTime();
                }
                long startStamp = TimeUtil.date2TimeStamp(start, "HH:mm");
                long endStamp = TimeUtil.date2TimeStamp(end, "HH:mm");
                // Equal times also count as next day. Start 22:00 and stop 06:00 give true, and
                // 08:00 to 18:00 give false, as long as the stamps keep the clock order.
                mNextDay = startStamp >= endStamp;
            }
        }
    }

    private void initView() {
        // Binding must follow setContentView, since the binder searches the window's decor view
        // for the IDs.
        setContentView(R.layout.activity_move_check_time);
        ButterKnife.bind(this);
        mTitleAlarmTime.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoveCheckTimeActivity.this.finish();
            }
        });
        mTitleAlarmTime.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSavePlan();
            }
        });

        if (mGuardPlan != null) {
            if (mStartTimeTextView != null && mGuardPlan.getStartTime() != null)
                mStartTimeTextView.setText(mGuardPlan.getStartTime().trim());
            if (mEndTimeTextView != null && mGuardPlan.getStopTime() != null) {
                String end = mGuardPlan.getStopTime();
                // A stop time prefixed with n or N is read as next day: the box is ticked and the
                // letter is removed so the text reads HH:mm, e.g. n06:30 shows 06:30.
                if (end.startsWith("n") || end.startsWith("N")) {
                    if (mNextDayCheckBox != null) {
                        mNextDayCheckBox.setChecked(true);
                    }
                    end = end.substring(1, end.length());
                }
                mEndTimeTextView.setText(end);
            }
            // This runs after the prefix check and overwrites it, so the box's final state is
            // whatever initData computed from the two stamps.
            if (mNextDayCheckBox != null) {
                mNextDayCheckBox.setChecked(mNextDay);
            }
            showPeriod();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. Any returned data with a periodData
        // bundle replaces the plan's period, falling back to all seven days when the bundle lacks
        // a period key.
        if (data != null) {
            String period;
            Bundle bundle = data.getBundleExtra("periodData");
            if (bundle != null && mGuardPlan != null) {
                period = bundle.getString("period", "1,2,3,4,5,6,7");
                mGuardPlan.setPeriod(period);
            }
            showPeriod();
        }
    }

    /**
     * 保存设置的时间段
     */
    private void onSavePlan() {
        // Only mGuardPlan is returned, under selfGuardPlan with result code 1, so the caller reads
        // the start time, stop time and period from that one object.
        Intent intent = new Intent();
        intent.putExtra("selfGuardPlan", mGuardPlan);
        setResult(1, intent);
        finish();
    }

    private void showPeriod() {
        // A missing plan and a null period both show as every day.
        String period = "1,2,3,4,5,6,7";
        if (mGuardPlan != null) period = mGuardPlan.getPeriod();
        if (period == null) period = "1,2,3,4,5,6,7";

        String[] arr = period.split(",");
        StringBuffer buffer = new StringBuffer();

        if (arr.length > 0 && mPeriodTextView != null) {
            // Only the number of entries is checked, so any seven or more comma-separated values
            // show the every-day label at size 14.
            if (arr.length >= 7) {   // 星期数为7，即表示每天
                buffer.append(getString(R.string.every_day));
                mPeriodTextView.setTextSize(14);
            } else {
                mPeriodTextView.setTextSize(10);
                // Numbers 1 to 7 map to Monday through Sunday, and non-numeric entries are
                // skipped, so 1,3,5 becomes Monday、Wednesday、Friday. An out-of-range number adds
                // an empty name: as the first entry it leaves the buffer empty, and later in the
                // list it adds a bare separator.
                for (int i = 0; i < arr.length; i++) {
                    int dayOfWeek;
                    try {
                        dayOfWeek = Integer.valueOf(arr[i]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    String day = "";
                    switch (dayOfWeek) {
                        case 1:
                            day = day + getString(R.string.Monday);
                            break;
                        case 2:
                            day = day + getString(R.string.Tuesday);
                            break;
                        case 3:
                            day = day + getString(R.string.Wednesday);
                            break;
                        case 4:
                            day = day + getString(R.string.Thursday);
                            break;
                        case 5:
                            day = day + getString(R.string.Friday);
                            break;
                        case 6:
                            day = day + getString(R.string.Saturday);
                            break;
                        case 7:
                            day = day + getString(R.string.Sunday);
                            break;
                    }
                    // A separator is added only once the buffer already holds a name, so the list
                    // never begins with one.
                    if (TextUtils.isEmpty(buffer.toString().trim())) {
                        buffer.append(day);
                    } else {
                        buffer.append("、");
                        buffer.append(day);
                    }
                }
            }
            mPeriodTextView.setText(buffer);
        }
    }

    @OnClick(R.id.layout_start_time)
    void onClickStartTime(View view) {
        if (mStartTimeTextView == null) return;
        // An empty field falls back to midnight. Text without a colon, or with a non-numeric hour
        // or minute, opens no picker at all.
        String time = mStartTimeTextView.getText().toString();
        if (time.trim().equalsIgnoreCase("")) {
            time = "00:00:00";
        }
        String[] arr = time.split(":");
        if (arr.length < 2) return;

        int hour;
        int minute;
        try {
            hour = Integer.valueOf(arr[0]);
            minute = Integer.valueOf(arr[1]);
        } catch (NumberFormatException e) {
            return;
        }

        // The final true opens the picker in 24-hour mode, matching the HH:mm format written back.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                if (mStartTimeTextView != null) {
                    // Single digits are padded with a zero, so hour 7 and minute 5 become 07:05.
                    String timeString = "" + (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" +
                            (minute > 9 ? minute : "0" + minute);
                    if (mGuardPlan != null) {
                        mGuardPlan.setStartTime(timeString);
                    }
                    mStartTimeTextView.setText(timeString);
                }
            }
        }, hour, minute, true);
        timePickerDialog.show(getSupportFragmentManager(), null);
    }

    @OnClick(R.id.layout_end_time)
    void onClickEndTime(View view) {
        if (mEndTimeTextView == null) return;
        // Mirrors onClickStartTime but writes the stop time. A picked value is plain HH:mm, so any
        // n prefix the stored stop time had is dropped.
        String time = mEndTimeTextView.getText().toString();
        if (time.trim().equalsIgnoreCase("")) {
            time = "00:00:00";
        }
        String[] arr = time.split(":");
        if (arr.length < 2) return;

        int hour;
        int minute;
        try {
            hour = Integer.valueOf(arr[0]);
            minute = Integer.valueOf(arr[1]);
        } catch (NumberFormatException e) {
            return;
        }

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                if (mEndTimeTextView != null) {
                    String timeString = "" + (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" +
                            (minute > 9 ? minute : "0" + minute);
                    if (mGuardPlan != null) {
                        mGuardPlan.setStopTime(timeString);
                    }
                    mEndTimeTextView.setText(timeString);
                }
            }
        }, hour, minute, true);
        timePickerDialog.show(getSupportFragmentManager(), null);
    }

    @OnClick(R.id.layout_period)
    void onClickPeriod(View view) {
        Bundle bundle = new Bundle();
        // The plan's period is passed as is, even when null. PeriodActivity's result arrives in
        // onActivityResult under periodData.
        if (mGuardPlan != null)
            bundle.putString("period", mGuardPlan.getPeriod());
        else bundle.putString("period", "1,2,3,4,5,6,7");
        Intent intent = new Intent();
        intent.setClass(this, PeriodActivity.class);
        intent.putExtras(bundle);
        // Request code 0 is not compared on return, so any result delivered to this screen is
        // treated as a period update.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }
}
