package com.quanotra.openapi.bean;

/**
 * Speed request carrying the playback rate; sent as the obj of the player's speed messages.
 */
public class JWPlayerSpeedPlaybackData {
    /**
     * The same float that speedPlayback received and passed to the media player.
     */
    private float speed;

    public JWPlayerSpeedPlaybackData(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return this.speed;
    }
}
