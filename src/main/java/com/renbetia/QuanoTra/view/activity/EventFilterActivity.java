/*
 * Collects a new event filter and returns it. initData reads the incoming values, initView lists
 * three time choices and preselects the one whose length matches the incoming range, and the
 * device row goes through SelectDeviceActivity and onActivityResult. onConfirm turns the chosen
 * item into a fresh range. The device list is passed back as it stands, while the returned times
 * are always rebuilt from the selection.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceItem;
import com.renbetia.QuanoTra.view.adapter.SelectTimeAdapter;
import com.renbetia.QuanoTra.view.adapter.SelectTimeItem;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the event lists: which devices and which days. It gets the current filter as the
 * extras "filterDevice" (List of SelectDeviceItem), "startTime" and "endTime" (seconds, 0 for no
 * time filter) and "KEY_FILTER_DEV_TYPE" (the device kind to offer), and answers result code 2
 * with the same three extras.
 */
public class EventFilterActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks before it takes a device list.
     */
    private static final int REQUEST_SELECT_DEVICE = 1;
    private static final int RESULT_FILTER = 2;

    /**
     * 86,400,000 ms; used both to turn a received range back into a day count and to step back
     * whole days when building a new range.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    @BindView(R.id.title_event_filter)
    RenbeTiaTitle mTitleEventFilter;
    @BindView(R.id.txv_filter_devices)
    TextView mTxvFilterDevices;
    @BindView(R.id.lv_filter_time)
    ListView mLvFilterTime;

    /**
     * Null or empty means all devices.
     */
    private List<SelectDeviceItem> mFilterDevice;
    private int mStartTime;
    private int mEndTime;
    private int mFilterDevType;

    private List<SelectTimeItem> mTimeItems = new ArrayList<>();
    private SelectTimeAdapter mTimeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_event_filter);
        ButterKnife.bind(this);
        // Runs after binding because it touches the bound views, and after initData because it
        // uses the received range.
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; a missing extra leaves null, which is read as
        // all devices.
        mFilterDevice = (List<SelectDeviceItem>) intent.getSerializableExtra("filterDevice");
        mStartTime = intent.getIntExtra("startTime", 0);
        mEndTime = intent.getIntExtra("endTime", 0);
        mFilterDevType = intent.getIntExtra("KEY_FILTER_DEV_TYPE", 0);
    }

    private void initView() {
        mTitleEventFilter.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without setResult gives the caller RESULT_CANCELED, so it keeps its old
                // filter.
                finish();
            }
        });
        mTitleEventFilter.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        mTimeItems.add(new TimeItem(getString(R.string.event_filter_today), 1));
        mTimeItems.add(new TimeItem(getString(R.string.event_filter_three_days), 3));
        mTimeItems.add(new TimeItem(getString(R.string.event_filter_seven_days), 7));
        // A range made here runs from the start of a day to the moment it was chosen, so its length
        // rounded up to whole days gives back the choice.
        if (mStartTime > 0 && mEndTime > 0) {
            // Example: a start at 00:00 two days ago and an end at 10:00 today give 2 days 10
            // hours, about 2.42 days, which rounds up to 3 and marks the three-day item. A range
            // that matches no item, or one chosen exactly at midnight (0 days), leaves every item
            // unselected.
            int days = (int) Math.ceil((mEndTime - mStartTime) * 1000L / (double) DAY_MILLIS);
            for (SelectTimeItem item : mTimeItems) {
                // Every item is set, not only the match, so at most one item ends up selected.
                item.setSelected(((TimeItem) item).mDays == days);
            }
        }
        mTimeAdapter = new SelectTimeAdapter(mTimeItems);
        mLvFilterTime.setAdapter(mTimeAdapter);
        mLvFilterTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter decides how a tap changes the selection; onConfirm reads the result
                // back from each item's isSelected.
                mTimeAdapter.onClickItem(position);
            }
        });

        showFilterDevice();
    }

    private void showFilterDevice() {
        if (mFilterDevice == null || mFilterDevice.isEmpty()) {
            mTxvFilterDevices.setText(getString(R.string.event_filter_all_devices));
        } else {
            mTxvFilterDevices.setText(getString(R.string.event_filter_selected_devices, mFilterDevice.size()));
        }
    }

    @OnClick(R.id.rl_filter_devices)
    void onClickFilterDevices(View view) {
        Intent intent = new Intent(this, SelectDeviceActivity.class);
        intent.putExtra(SelectDeviceActivity.SELECTED_DEVICES, (Serializable) mFilterDevice);
        intent.putExtra("KEY_FILTER_DEV_TYPE", mFilterDevType);
        startActivityForResult(intent, REQUEST_SELECT_DEVICE);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    @OnClick(R.id.btn_filter_reset)
    void onClickReset(View view) {
        // Reset changes only this screen's state; nothing goes back to the caller until the right
        // title button confirms.
        mFilterDevice = null;
        mTimeAdapter.reset();
        showFilterDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectDeviceActivity answers 2 when its choice is confirmed.
        if (requestCode == REQUEST_SELECT_DEVICE && resultCode == 2 && data != null) {
            // Replaces the previous choice outright; a null or empty list shows as all devices.
            mFilterDevice = (List<SelectDeviceItem>) data.getSerializableExtra(SelectDeviceActivity.SELECTED_DEVICES);
            showFilterDevice();
        }
    }

    private void onConfirm() {
        int startTime = 0;
        int endTime = 0;
        // Only the first selected item counts. With none selected both values stay 0, which means
        // no time filter.
        for (SelectTimeItem item : mTimeItems) {
            if (item.isSelected()) {
                // From the start of the first day until now, in seconds; 3 days are today and the
                // two days before.
                long now = System.currentTimeMillis();
                // Example: the seven-day item steps back 6 × DAY_MILLIS from now and takes the
                // start of that day, so the range covers today plus the six days before it.
                long begin = TimeUtil.getOneDayStartAndEnd(now - (((TimeItem) item).mDays - 1) * DAY_MILLIS)[0];
                startTime = (int) (begin / 1000);
                endTime = (int) (now / 1000);
                break;
            }
        }
        Intent data = new Intent();
        data.putExtra("filterDevice", (Serializable) mFilterDevice);
        data.putExtra("startTime", startTime);
        data.putExtra("endTime", endTime);
        setResult(RESULT_FILTER, data);
        finish();
    }

    /**
     * A time choice: the last mDays days, today included.
     */
    private static class TimeItem extends SelectTimeItem {
        private final String mText;
        private final int mDays;

        private TimeItem(String text, int days) {
            mText = text;
            mDays = days;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
