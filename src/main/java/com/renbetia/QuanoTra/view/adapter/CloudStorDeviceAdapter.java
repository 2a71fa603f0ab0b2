/*
 * Renders one row per device with its name, image and either its active cloud storage plan or a
 * purchase prompt, and opens CloudStorageActivity from the row's button. Plans for all devices
 * arrive in one shared list. getDevicePlanList filters that list by device id, and getCurrentPlan
 * picks from the result the plan whose period covers the current time. The caller's lists are
 * stored by reference, not copied, so caller changes show up on the next bind.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.activity.CloudStorageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备条目适配器.
 */
public class CloudStorDeviceAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceItem2> mDeviceItemList = new ArrayList<>();
    private List<DeviceCloudStoragePlanInfo> mDevicePlanList = new ArrayList<>();

    public CloudStorDeviceAdapter(Context context, List<DeviceItem2> deviceItemList, List<DeviceCloudStoragePlanInfo> devicePlanList) {
        this.mContext = context;
        // getCount and getView read the device list directly, so it must not be null.
        this.mDeviceItemList = deviceItemList;
        this.mDevicePlanList = devicePlanList;
    }

    /**
     * Returns the first of this device's plans, in shared-list order, whose period contains now.
     * Dates are in seconds and are scaled to milliseconds for comparison; a plan with start 100 s
     * and stop 200 s is current from 100000 ms up to but not including 200000 ms. Returns null
     * when the device has no plans or none is active.
     */
    private DeviceCloudStoragePlanInfo getCurrentPlan(DeviceItem2 deviceItem) {
        List<DeviceCloudStoragePlanInfo> devicePlanInfoList = getDevicePlanList(deviceItem);
        long currentDate = System.currentTimeMillis(); // 当前时间戳. ms

        for (DeviceCloudStoragePlanInfo devicePlanInfo : devicePlanInfoList) {
            long startTimeMs = devicePlanInfo.getStartDate() * 1000L;   // (ms)
            long stopTimeMs = devicePlanInfo.getStopDate() * 1000L;     // (ms)
            if ((startTimeMs <= currentDate) && (stopTimeMs > currentDate)) {
                return devicePlanInfo;
            }
        }
        return null;
    }

    /**
     * Builds a new ArrayList of shared plans whose device id equals this device's id, in
     * shared-list order, skipping entries already added as judged by equals. The device's id must
     * not be null, since equals is called on it.
     */
    private List<DeviceCloudStoragePlanInfo> getDevicePlanList(DeviceItem2 deviceItem) {
        List<DeviceCloudStoragePlanInfo> devicePlanInfoList = new ArrayList<>();
        for (DeviceCloudStoragePlanInfo devicePlanInfo : mDevicePlanList) {
            String devId = deviceItem.getDeviceId();
            if (devId.equals(devicePlanInfo.getDeviceId())) {
                if (!devicePlanInfoList.contains(devicePlanInfo)) {
                    devicePlanInfoList.add(devicePlanInfo);
                }
            }
        }
        return devicePlanInfoList;
    }

    @Override
    public int getCount() {
        return mDeviceItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Child views are looked up once per inflated row and cached in a ViewHolder kept as
            // the view's tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_storage_device, null);

            viewHolder.mIvCloudStoreImage = convertView.findViewById(R.id.iv_cloud_store_image);
            viewHolder.mTvCloudStoreName = convertView.findViewById(R.id.tv_cloud_store_name);
            viewHolder.mTvLine1T1 = convertView.findViewById(R.id.tv_line1_t1);
            viewHolder.mTvLine1T2 = convertView.findViewById(R.id.tv_line1_t2);
            viewHolder.mTvLine2 = convertView.findViewById(R.id.ll_cloud_store_line_2);
            viewHolder.mTvLine2T1 = convertView.findViewById(R.id.tv_line2_t1);
            viewHolder.mTvLine2T2 = convertView.findViewById(R.id.tv_line2_t2);
            viewHolder.mBtnCloudStoreBuy = convertView.findViewById(R.id.btn_cloud_store_buy);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DeviceItem2 deviceItem = mDeviceItemList.get(position);
        final List<DeviceCloudStoragePlanInfo> devicePlanInfoList = getDevicePlanList(deviceItem);
        // getCurrentPlan filters the shared list again on its own; the list above is kept for the
        // click handler.
        DeviceCloudStoragePlanInfo currentPlan = getCurrentPlan(deviceItem);

        viewHolder.mTvCloudStoreName.setText(deviceItem.getDeviceName());
        // The image address is the device image value with "2.png" appended; device_pic_default is
        // passed as the default drawable.
        final String deviceImgUrl = deviceItem.getDeviceImage() + "2.png";
        ImageUtil.loadIntoFitView(mContext, deviceImgUrl, R.drawable.device_pic_default, viewHolder.mIvCloudStoreImage);

        // Both branches set every text and the second line's visibility, because a recycled row
        // may still show another device's state. INVISIBLE hides the second line but keeps its
        // space in the layout.
        if (currentPlan != null) {
            viewHolder.mTvLine1T1.setText(mContext.getResources().getString(R.string.cloud_storage_mt1));
            viewHolder.mTvLine1T2.setText(currentPlan.getPlanInfo());
            viewHolder.mTvLine2.setVisibility(View.VISIBLE);
            viewHolder.mTvLine2T1.setText(mContext.getResources().getString(R.string.cloud_storage_m2));
            // The stop date is in seconds, so it is scaled to milliseconds before formatting as
            // year-month-day.
            viewHolder.mTvLine2T2.setText(TimeUtil.timeStamp2Date(currentPlan.getStopDate() * 1000L, "yyyy-MM-dd"));
            viewHolder.mBtnCloudStoreBuy.setText(mContext.getResources().getString(R.string.cloud_storage_contu));
        } else {
            viewHolder.mTvLine1T1.setText(mContext.getResources().getString(R.string.cloud_storage_st1));
            viewHolder.mTvLine1T2.setText(mContext.getResources().getString(R.string.cloud_storage_st));
            viewHolder.mTvLine2.setVisibility(View.INVISIBLE);
            viewHolder.mTvLine2T1.setText(mContext.getResources().getString(R.string.cloud_storage_121));
            viewHolder.mTvLine2T2.setText("30天年套餐");
            viewHolder.mBtnCloudStoreBuy.setText(mContext.getResources().getString(R.string.cloud_storage_buy));
        }

        // A new listener is attached on each bind so it captures this row's device and plan list,
        // not those the view showed before.
        viewHolder.mBtnCloudStoreBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceItem.getDeviceId());
                // The cast holds because getDevicePlanList returns an ArrayList, which is
                // Serializable; the activity receives all of the device's plans, not just the
                // current one.
                bundle.putSerializable("deviceCloudStoragePlanInfos", (Serializable)devicePlanInfoList);
                ActivityUtil.gotoActivity(mContext, CloudStorageActivity.class, bundle);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView mIvCloudStoreImage;
        TextView mTvCloudStoreName;
        TextView mTvLine1T1;
        TextView mTvLine1T2;
        /**
         * Container of the whole second line, shown or hidden as a unit.
         */
        LinearLayout mTvLine2;
        TextView mTvLine2T1;
        TextView mTvLine2T2;
        TextView mBtnCloudStoreBuy;
    }
}
