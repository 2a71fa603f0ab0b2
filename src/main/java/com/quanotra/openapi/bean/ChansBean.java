/*
 * Holds one channel entry of a device: a numeric id and two strings that Gson fills from the JSON
 * keys chan_id, name and alias, with a getter and setter for each.
 */
package com.quanotra.openapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChansBean implements Serializable {
    @SerializedName("chan_id")
    private int chanID;
    @SerializedName("name")
    private String chanName;
    @SerializedName("alias")
    private String chanAliasName;

    public String getChanAliasName() {
        return chanAliasName;
    }

    public int getChanID() {
        return chanID;
    }

    public String getChanName() {
        return chanName;
    }

    public void setChanAliasName(String chanAliasName) {
        this.chanAliasName = chanAliasName;
    }

    public void setChanID(int chanID) {
        this.chanID = chanID;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
    }

    /**
     * The numeric id is printed inside quotes like the two string fields, and a null name or alias
     * prints as the word null.
     */
    public String toString() {
        return "ChansBean{chanID='" + this.chanID + '\'' + ", chanName='" + this.chanName + '\'' + ", chanAliasName='" + this.chanAliasName + '\'' + '}';
    }
}
