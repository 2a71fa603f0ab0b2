/*
 * User a device is shared with, bound from JSON. user_id, user_name and user_phone map through
 * SerializedName, while mail and remarks bind by field name. Any key missing from the JSON leaves
 * its field null.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user a device is shared with; Serializable because the list goes into an Intent.
 */
public class SharedUserInfo implements Serializable {
    /**
     * These snake_case keys must match the JSON exactly, or the field stays null.
     */
    @SerializedName(value = "user_id")
    private String userId;
    @SerializedName(value = "user_name")
    private String userName;
    @SerializedName(value = "user_phone")
    private String userPhone;
    private String mail;
    private String remarks;

    public String getMail() {
        return mail;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    @Override
    public String toString() {
        // Lists all five fields, each quoted, with missing values printed as null.
        return "SharedUserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", mail='" + mail + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
