/*
 * Probes microphone access by really starting a 44.1 kHz stereo 16-bit capture from the mic.
 * Access counts as granted only if the recorder reaches the recording state, and the recorder is
 * released on both paths.
 */
package com.renbetia.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissionUtils {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;

    public static boolean hasAudioRecordPermission(Context context) {
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize);
        // startRecording may throw IllegalStateException, which is caught so the state check below
        // still runs and decides the result.
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // 没有权限时无法进入录音状态
            audioRecord.release();
            return false;
        }
        // The capture is stopped before release so the probe leaves the mic free.
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
