/*
 * Holds the list that Gson fills from the JSON array under "others_shared". The getter and setter
 * pass the same list reference through without copying it.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharedDeviceFromList {
    /**
     * Stays null when the JSON has no "others_shared" key, so callers must check it before
     * iterating.
     */
    @SerializedName(value = "others_shared")
    private List<SharedDeviceFrom> sharedDeviceFromList;

    public List<SharedDeviceFrom> getSharedDeviceFromList() {
        return sharedDeviceFromList;
    }

    public void setSharedDeviceFromList(List<SharedDeviceFrom> sharedDeviceFromList) {
        this.sharedDeviceFromList = sharedDeviceFromList;
    }

    @Override
    public String toString() {
        return "SharedDeviceFromList{" +
                "sharedDeviceFromList=" + sharedDeviceFromList +
                '}';
    }
}
