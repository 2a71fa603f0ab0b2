/*
 * Shows the camera or smoke-alarm devices the user may pick and returns the chosen ones. initData
 * reads the earlier selection and a filter type from the Intent; the filter is CAMERA (0) by
 * default, or SMOKE (1). initView builds one SelectDeviceItem for each qualifying device in
 * MyApplication's IPC list and pre-marks the ones already selected. It then hands the items to
 * SelectDeviceAdapter, which toggles selection on each click. The right title button returns the
 * adapter's selected items under SELECTED_DEVICES with result code 2.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.common.DeviceTypeEnum;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceAdapter;
import com.renbetia.QuanoTra.view.adapter.SelectDeviceItem;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择设备
 */
public class SelectDeviceActivity extends BaseActivity {
    public static final int CAMERA = 0;
    public static final int SMOKE = 1;
    public static final String SELECTED_DEVICES = "selectedDevices";

    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.title_select_dev)
    RenbeTiaTitle mTitleSelectDev;
    private List<SelectDeviceItem> mSelectedDevices;
    private int mFilterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads mSelectedDevices and mFilterType.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();

        // This is null when the caller sent no earlier selection; the loop below checks for that.
        mSelectedDevices = (List<SelectDeviceItem>) intent.getSerializableExtra(SELECTED_DEVICES);
        mFilterType = intent.getIntExtra("KEY_FILTER_DEV_TYPE", 0);
    }

    private void initView() {
        // The content view is set here, so ButterKnife.bind has to follow it before any bound
        // field is used.
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);
        mTitleSelectDev.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleSelectDev.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDeviceAdapter adapter = (SelectDeviceAdapter) mListView.getAdapter();
                if (adapter != null) {
                    List<SelectDeviceItem> items = adapter.getSelectedItem();
                    Intent data = new Intent();
                    data.putExtra(SELECTED_DEVICES, (Serializable) items);
                    // The result is set only when an adapter exists, but the activity finishes
                    // either way.
                    setResult(2, data);
                }

                finish();
            }
        });

        List<DeviceItem2> deviceItems = MyApplication.getInstance().getTypeDeviceList(FilterDeviceListEnum.IPC);
        List<SelectDeviceItem> selectDeviceItems = new LinkedList<>();
        for (DeviceItem2 device : deviceItems) {
            // Devices that are neither the user's own nor shared for alarms are skipped.
            if (!device.isSelf() && !device.isShareAlarm()) {
                continue;
            }
            SelectDeviceItem item = new SelectDeviceItem(device.getDeviceId(), device.getDeviceName());

            if (mSelectedDevices != null) {
                for (SelectDeviceItem selectedItem : mSelectedDevices) {
                    // Ids match case-insensitively; the matched entry is removed so it cannot mark
                    // a later device, and the break stops iteration right after the removal.
                    if (selectedItem.getId().equalsIgnoreCase(device.getDeviceId())) {
                        item.setSelected(true);
                        mSelectedDevices.remove(selectedItem);
                        break;
                    }
                }
            }

            // Example: filter 1 keeps only devices whose type is the SMOKE type, and filter 0
            // keeps all others; any other value keeps none.
            if (mFilterType == SMOKE && device.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                selectDeviceItems.add(item);
            } else if (mFilterType == CAMERA && !device.getType().equals(DeviceTypeEnum.SMOKE.getType())) {
                selectDeviceItems.add(item);
            }
        }

        SelectDeviceAdapter adapter = new SelectDeviceAdapter(selectDeviceItems);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectDeviceAdapter adapter = (SelectDeviceAdapter) mListView.getAdapter();
                if (adapter != null) {
                    adapter.onClickItem(position);
                }
            }
        });
    }
}
