/*
 * Carries two lists of SharedUserInfo that Gson fills from the keys "user_list" and "p_users", and
 * each list is read and written on its own. Under Java serialization, non-empty lists also need
 * SharedUserInfo to be Serializable.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SharedUserInfoList implements Serializable{
    @SerializedName(value = "user_list")
    private List<SharedUserInfo> userList;
    /**
     * Independent of userList, so either list may be null on its own when its key is missing.
     */
    @SerializedName(value = "p_users")
    private List<SharedUserInfo> pUserList;

    public List<SharedUserInfo> getUserList() {
        return userList;
    }

    public List<SharedUserInfo> getpUserList() {
        return pUserList;
    }

    public void setUserList(List<SharedUserInfo> userList) {
        this.userList = userList;
    }

    public void setpUserList(List<SharedUserInfo> pUserList) {
        this.pUserList = pUserList;
    }

    @Override
    public String toString() {
        return "SharedUserInfoList{" +
                "userList=" + userList +
                ", pUserList=" + pUserList +
                '}';
    }
}
