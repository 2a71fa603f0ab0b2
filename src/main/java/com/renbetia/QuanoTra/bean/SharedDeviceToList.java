/*
 * Holds the list of SharedDeviceTo entries that Gson binds from the JSON array under "shared".
 * toString embeds each element's own toString.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharedDeviceToList {
    /**
     * Left null if "shared" is absent. The setter replaces the whole list reference rather than
     * appending to it.
     */
    @SerializedName(value = "shared")
    private List<SharedDeviceTo> sharedDeviceToList;

    public List<SharedDeviceTo> getSharedDeviceToList() {
        return sharedDeviceToList;
    }

    public void setSharedDeviceToList(List<SharedDeviceTo> sharedDeviceToList) {
        this.sharedDeviceToList = sharedDeviceToList;
    }

    @Override
    public String toString() {
        return "SharedDeviceToList{" +
                "sharedDeviceToList=" + sharedDeviceToList +
                '}';
    }
}
