/*
 * Lists cloud storage plans by device. With a "deviceid" extra it queries that single device's
 * plans and shows only that device. Without one it queries all plans and shows the user's own
 * cloud-capable devices with a list header. The presenter and view are set up in onCreate, but the
 * query runs in onResume, so each time the screen comes back the list is fetched and the adapter
 * rebuilt. Each success and failure callback switches between the list and the empty-state text.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.RecodingPlanList;
import com.renbetia.QuanoTra.common.FilterDeviceListEnum;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerDeviceCloudPlansComponent;
import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;
import com.renbetia.QuanoTra.module.DeviceCloudPlansPresenterModule;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.adapter.CloudStorDeviceAdapter;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.listview.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 云存套餐界面,摄像头套餐列表界面
 */

public class CloudStorageDeviceActivity extends BaseActivity implements DeviceCloudPlansContract.View {

    private static final String TAG = CloudStorageDeviceActivity.class.getSimpleName();

    @BindView(R.id.lv_cloud_store_device)
    MyListView mDeviceListView;                 // 设备套餐列表布局
    @BindView(R.id.lv_cloud_store_null)
    TextView mDeviceListViewNuLL;               // 无套餐数据时显示
    @BindView(R.id.wb_cloud_store)
    WebView mWbCloudStore;
    @BindView(R.id.title_cloud_storage_dev)
    RenbeTiaTitle mTitleCloudStorageDev;         // 页面标题
    @BindView(R.id.lv_cloud_store_device_title)
    LinearLayout mTextViewMoreTitle;            // 设备套餐列表,标题显示

    private List<DeviceItem2> mDeviceList = new ArrayList<>();
    private MyApplication mApplication = MyApplication.getInstance();
    private String mDeviceId;                       // 设备ID
    private DeviceCloudPlansContract.Presenter mPresenter;
    /**
     * Set by reFreshList when a query starts and read by onQueryDeviceCloudPlansSuccess to choose
     * which devices to show.
     */
    private boolean isFromDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onResume, which calls reFreshList and does nothing if
        // the presenter is null.
        initPresenter();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so the first query happens here and every return to
        // the screen repeats it.
        reFreshList();
        super.onResume();
    }

    // 加载数据,设备套餐列表使用
    private void initData() {
        // A missing extra leaves this null, which selects the all-plans mode.
        mDeviceId = getIntent().getStringExtra("deviceid");
        // Cleared first, so the list holds only the devices from this pass.
        mDeviceList.clear();
        List<DeviceItem2> list = mApplication.getTypeDeviceList(FilterDeviceListEnum.ALL);
        for (DeviceItem2 item : list) {
            boolean enable = item.isEnableCloudStorage(); // 只显示支持云存的自有设备
            // Keeps only devices that support cloud storage and belong to the user, and skips any
            // that contains reports as already added.
            if (enable && item.isSelf() && !mDeviceList.contains(item)) {
                mDeviceList.add(item);
            }
        }
    }

    private void initPresenter() {
        mPresenter = DaggerDeviceCloudPlansComponent.builder()
                .deviceCloudPlansPresenterModule(new DeviceCloudPlansPresenterModule(this)).build()
                .presenter();
    }

    private void initView () {
        setContentView(R.layout.activity_cloud_storage_device);
        ButterKnife.bind(this);

        mTitleCloudStorageDev.setOnLeftBtnClickListener(new View.OnClickListener() {  // 点击返回按钮
            @Override
            public void onClick(View v) {
                // SafeUtils.clickIsSafe filters repeated taps before the screen is closed.
                if (SafeUtils.clickIsSafe()) {
                    finish();
                }
            }
        });

    }

    // 刷新显示
    private void reFreshList() {
        if (mPresenter != null) {
            // The mode depends only on whether a device id was passed in.
            if (mDeviceId == null) {
                mPresenter.queryAllCloudPlans();
                isFromDevice = false;
            } else {
                mPresenter.queryDeviceCloudPlans(mDeviceId);
                isFromDevice = true;
            }

            // The list header is shown only in the all-devices mode.
            if (isFromDevice) {
                mTextViewMoreTitle.setVisibility(View.GONE);
            } else {
                mTextViewMoreTitle.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onQueryAllCloudPlansFailed(String error) {
        mDeviceListView.setVisibility(View.GONE);
        mDeviceListViewNuLL.setVisibility(View.VISIBLE);

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryAllCloudPlansSuccess(Map<String, List<DeviceCloudStoragePlanInfo>> map) {

        if (map == null) {
            mDeviceListView.setVisibility(View.GONE);
            mDeviceListViewNuLL.setVisibility(View.VISIBLE);
            return;
        }

        // Merges the plan lists of every key into one list, skipping null values; the keys
        // themselves are not used.
        List<DeviceCloudStoragePlanInfo> infoList = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (map.get(key) != null) {
                infoList.addAll(map.get(key));
            }
        }

        // 加载数据
        mDeviceListView.setVisibility(View.VISIBLE);
        mDeviceListViewNuLL.setVisibility(View.GONE);
        // A fresh adapter is set on each success, replacing the one from the previous resume.
        CloudStorDeviceAdapter adapter = new CloudStorDeviceAdapter(CloudStorageDeviceActivity.this, mDeviceList, infoList);
        mDeviceListView.setAdapter(adapter);

    }

    @Override
    public void onQueryDeviceCloudPlansFailed(String error) {
        mDeviceListView.setVisibility(View.GONE);
        mDeviceListViewNuLL.setVisibility(View.VISIBLE);

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryDeviceCloudPlansSuccess(RecodingPlanList recodingPlanList) {

        if (recodingPlanList == null) {
            mDeviceListView.setVisibility(View.GONE);
            mDeviceListViewNuLL.setVisibility(View.VISIBLE);
            return;
        }

        // 加载数据
        List<DeviceItem2> list = new ArrayList<>();
        // Single-device mode takes the device from the application by id; otherwise it copies the
        // filtered own-device list.
        if (isFromDevice) {
            list.add(mApplication.getDevice(mDeviceId));
        } else {
            list.addAll(mDeviceList);
        }
        mDeviceListView.setVisibility(View.VISIBLE);
        mDeviceListViewNuLL.setVisibility(View.GONE);
        // The rows pair the chosen devices with the plan list carried in the result.
        CloudStorDeviceAdapter adapter = new CloudStorDeviceAdapter(CloudStorageDeviceActivity.this, list, recodingPlanList.getDeviceCloudStoragePlanInfoList());
        mDeviceListView.setAdapter(adapter);
    }

}
