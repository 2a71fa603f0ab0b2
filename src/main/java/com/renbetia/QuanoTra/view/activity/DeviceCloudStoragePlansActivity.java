/*
 * Shows one device's cloud storage plans as a read-only list. onCreate reads the plan list from
 * the launching Intent's extras. It then turns each plan into a display item with a formatted
 * start and expiry date and hands the items to a CloudStoragePackagePlanAdapter. The plan list is
 * the only shared state: initData fills it and initView reads it, so initData must run first. The
 * title bar's left button closes the screen.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.CloudStoragePackagePlanItem;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.CloudStoragePackagePlanAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * All cloud storage plans of one device, as CloudStorageActivity passes them in.
 */
public class DeviceCloudStoragePlansActivity extends BaseActivity {

    @BindView(R.id.title_cloud_storage_plans)
    RenbeTiaTitle mTitleCloudStoragePlans;
    @BindView(R.id.lv_cloud_storage_plans)
    ListView mListView;

    /**
     * Stays null when the Intent has no extras or no entry under
     * CloudStorageActivity.CLOUD_STORAGE_PLANS; initView then shows an empty list.
     */
    private List<DeviceCloudStoragePlanInfo> mDeviceCloudStoragePlanInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_device_cloud_storage_plans);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast checks only that the extra is a List; the element type is checked only when
            // the loop reads each element.
            mDeviceCloudStoragePlanInfos = (List<DeviceCloudStoragePlanInfo>) bundle.getSerializable(CloudStorageActivity.CLOUD_STORAGE_PLANS);
        }
    }

    private void initView() {
        mTitleCloudStoragePlans.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Start and stop dates are Unix seconds.
        List<CloudStoragePackagePlanItem> items = new ArrayList<>();
        if (mDeviceCloudStoragePlanInfos != null) {
            for (DeviceCloudStoragePlanInfo info : mDeviceCloudStoragePlanInfos) {
                CloudStoragePackagePlanItem item = new CloudStoragePackagePlanItem();
                item.setPlanId(info.getPlanId());
                item.setPlanInfo(info.getPlanInfo());
                // The 1000L factor makes the product a long, so a seconds value such as
                // 1,600,000,000 becomes 1,600,000,000,000 ms instead of overflowing int. The label
                // and the date are joined with a colon.
                item.setEffectiveTime(getString(R.string.effective_time) + ":" + TimeUtil.timeStamp2Date(info.getStartDate() * 1000L, "yyyy-MM-dd"));
                item.setExpireTime(getString(R.string.expire_time) + ":" + TimeUtil.timeStamp2Date(info.getStopDate() * 1000L, "yyyy-MM-dd"));
                items.add(item);
            }
        }
        // An adapter is set even when no plans arrived, so the list is then just empty.
        mListView.setAdapter(new CloudStoragePackagePlanAdapter(items));
    }
}
