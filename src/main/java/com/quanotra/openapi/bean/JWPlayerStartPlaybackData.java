package com.quanotra.openapi.bean;

import com.quanotra.openapi.JWConstants;

/**
 * Playback request: storage and time window; sent as the obj of the player's playback-failed message.
 */
public class JWPlayerStartPlaybackData {
    private JWConstants.StorageMode storageMode;
    private int startTime;
    private int endTime;

    /**
     * The window and storage mode are fixed here; the class has no setters, so a different window
     * needs a new instance.
     */
    public JWPlayerStartPlaybackData(JWConstants.StorageMode storageMode, int startTime, int endTime) {
        this.storageMode = storageMode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public JWConstants.StorageMode getStorageMode() {
        return this.storageMode;
    }
}
