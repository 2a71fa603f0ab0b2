/*
 * Wraps a device list decoded with Gson: SerializedName maps the JSON key dev_list onto the
 * private deviceList field, which stays null when that key is absent.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWDevice;

import java.util.List;

/**
 * ClassName: DeviceList.java
 * Description: the device list
 */
class DeviceList {

    @SerializedName("dev_list")
    private List<JWDevice> deviceList;
    
    public List<JWDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<JWDevice> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "DeviceList{" +
                "deviceList=" + deviceList +
                '}';
    }
}
