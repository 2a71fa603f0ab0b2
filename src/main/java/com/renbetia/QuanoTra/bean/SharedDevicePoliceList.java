/*
 * Holds the list of SharedDevicePolice entries that Gson binds from the JSON array under "shared".
 * The list is read and written through getSharedDeviceToList and setSharedDeviceToList.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharedDevicePoliceList {
    /**
     * Left null when the JSON has no "shared" key. SharedDeviceToList uses the same key but binds
     * it to SharedDeviceTo elements instead.
     */
    @SerializedName(value = "shared")
    private List<SharedDevicePolice> sharedDevicePoliceList;


    public List<SharedDevicePolice> getSharedDeviceToList() {
        return sharedDevicePoliceList;
    }

    public void setSharedDeviceToList(List<SharedDevicePolice> sharedDeviceToList) {
        this.sharedDevicePoliceList = sharedDeviceToList;
    }

    @Override
    public String toString() {
        return "SharedDevicePoliceList{" +
                "sharedDevicePoliceList=" + sharedDevicePoliceList +
                '}';
    }
}
