/*
 * Wraps a list of JWDeviceRecordFile read from the key his_recs; toString prints the list.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

/**
 * 记录列表类
 */

public class RecordList {

    /**
     * Package-private with no initializer, so it stays null until it is set or filled from a
     * payload that has his_recs.
     */
    @SerializedName(value = "his_recs")
    List<JWDeviceRecordFile> recordList;

    public List<JWDeviceRecordFile> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<JWDeviceRecordFile> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "RecordList{" +
                "recordList=" + recordList +
                '}';
    }
}
