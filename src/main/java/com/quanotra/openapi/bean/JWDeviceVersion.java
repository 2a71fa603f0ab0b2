/*
 * Holds the current and latest version strings that Gson fills from cur_version and
 * latest_version. Nothing here compares them, so any ordering or equality check is left to the
 * caller, and a missing key leaves null.
 */
package com.quanotra.openapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JWDeviceVersion implements Serializable {
    @SerializedName("cur_version")
    private String currentVersion;
    @SerializedName("latest_version")
    private String latestVersion;

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public String getLatestVersion() {
        return this.latestVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String toString() {
        return "JWDeviceVersion{currentVersion='" + this.currentVersion + '\'' + ", latestVersion='" + this.latestVersion + '\'' + '}';
    }
}
