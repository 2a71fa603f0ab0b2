/*
 * Wraps one DeviceGroup object. The getter and setter pass the reference through unchanged, and
 * toString prints it under the field name mDeviceGroup.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

public class CreateGroup {
    /**
     * Serialized under the name "deviceGroup" through SerializedName.
     */
    @SerializedName("deviceGroup")
    private DeviceGroup mDeviceGroup;

    public DeviceGroup getDeviceGroup() {
        return mDeviceGroup;
    }

    public void setDeviceGroup(DeviceGroup deviceGroup) {
        mDeviceGroup = deviceGroup;
    }

    @Override
    public String toString() {
        return "CreateGroup{" +
                "mDeviceGroup=" + mDeviceGroup +
                '}';
    }
}
