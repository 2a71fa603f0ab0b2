package com.renbetia.media;

import android.media.AudioTrack;

/**
 * Audio output of the talk stream.
 */
public class JWAudioTrackPlayer {

    private AudioTrack mAudioTrack;

    public JWAudioTrackPlayer() {
    }

    /**
     * Stops the output and releases its track; nothing happens when nothing is playing.
     */
    public synchronized void stop() {
        // Safe to call again, since the field is null after the first stop.
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
}
