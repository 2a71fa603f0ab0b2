package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

/**
 * ClassName: CloudRecordFileList.java
 */
class CloudRecordFileList {

    /**
     * The JSON key his_recs is mapped onto this list by the SerializedName annotation; the list stays null if
     * the key is absent.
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
        return "CloudRecordFileList{" +
                "recordList=" + recordList +
                '}';
    }
}
