/*
 * Wraps a list of DeviceCloudStoragePlanInfo read from the key recording_plans; toString prints
 * the list.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecodingPlanList {

    /**
     * SerializedName ties the snake_case key recording_plans to this field; a payload without that
     * key leaves the list null rather than empty.
     */
    @SerializedName(value = "recording_plans")
    private List<DeviceCloudStoragePlanInfo> deviceCloudStoragePlanInfoList;

    public List<DeviceCloudStoragePlanInfo> getDeviceCloudStoragePlanInfoList() {
        return deviceCloudStoragePlanInfoList;
    }

    public void setDeviceCloudStoragePlanInfoList(List<DeviceCloudStoragePlanInfo> deviceCloudStoragePlanInfoList) {
        this.deviceCloudStoragePlanInfoList = deviceCloudStoragePlanInfoList;
    }

    @Override
    public String toString() {
        return "RecodingPlanList{" +
                "deviceCloudStoragePlanInfoList=" + deviceCloudStoragePlanInfoList +
                '}';
    }
}
