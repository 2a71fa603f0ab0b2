package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A device of this user's that is shared with public users, with those users.
 */
public class SharedDevicePolice {
    private String id;
    private String name;
    /**
     * The key is p_users here but user_list in SharedDeviceTo, though both lists hold
     * SharedUserInfo.
     */
    @SerializedName(value = "p_users")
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
}
