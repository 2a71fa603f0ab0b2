/*
 * Holds an upgrade status code and a progress value as two ints; with no constructor both start at
 * 0, so an absent key reads as 0.
 */
package com.quanotra.openapi.bean;

import java.io.Serializable;

public class JWDeviceUpgradeStatus implements Serializable {
    private int progress;
    private int status;

    public int getProgress() {
        return this.progress;
    }

    public int getStatus() {
        return this.status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String toString() {
        return "JWDeviceUpgradeStatus{status=" + this.status + ", progress=" + this.progress + '}';
    }
}
