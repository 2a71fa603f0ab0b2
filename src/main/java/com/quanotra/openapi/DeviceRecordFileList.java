/*
 * Wraps a list of device record files decoded with Gson; toString prints the list for logging.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

/**
 * ClassName: DeviceRecordFileList.java
 */
class DeviceRecordFileList {

    /**
     * Maps the JSON key his_recs, the same key CloudRecordFileList uses; an absent key leaves the
     * list null.
     */
    @SerializedName("his_recs")
    List<JWDeviceRecordFile> recordList;

    public List<JWDeviceRecordFile> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<JWDeviceRecordFile> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "DeviceRecordFileList{" +
                "recordList=" + recordList +
                '}';
    }
}
