package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

public class CreateGroup {
    /**
     * Serialized under the name "deviceGroup" through c_2.
     */
    @c_2("deviceGroup")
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
