package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A device of this user's that is shared with others, with the users it is shared with.
 */
public class SharedDeviceTo {
    private String id;
    private String name;
    /**
     * 1 means online.
     */
    private int status;
    /**
     * Null rather than empty when user_list is absent, so check before iterating.
     */
    @SerializedName(value = "user_list")
    private List<SharedUserInfo> sharedUserInfoList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SharedUserInfo> getSharedUserInfoList() {
        return sharedUserInfoList;
    }

    public int getStatus() {
        return status;
    }
}
