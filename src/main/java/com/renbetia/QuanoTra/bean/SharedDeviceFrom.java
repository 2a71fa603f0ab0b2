/*
 * Read-only device shared with this user, filled from JSON. owner_name maps to ownerName and the
 * other keys bind by field name.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A device someone else shares with this user.
 */
public class SharedDeviceFrom {
    private String id;
    private String name;
    /**
     * 1 means online.
     */
    private int status;
    @SerializedName(value = "owner_name")
    private String ownerName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * An absent status key leaves the value at 0.
     */
    public int getStatus() {
        return status;
    }
}
