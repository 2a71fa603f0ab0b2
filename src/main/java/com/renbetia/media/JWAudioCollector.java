/*
 * startRecord opens an AudioRecord and starts a thread that reads fixed-size frames into one
 * reused buffer. That thread passes each full frame, with its mean amplitude, to the current
 * listener. stopRecord flags the loop to end, stops the recorder, waits for the thread and then
 * releases the recorder. The listener can be swapped at any time and is read once per frame. Start
 * and stop share the instance lock and ignore repeated calls.
 */
package com.renbetia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renbetia.utils.LogUtil;

/**
 * Microphone capture for talk: 8000 Hz, mono, 16-bit PCM, handed to the listener one frame at a
 * time from the collector's own thread.
 */
public class JWAudioCollector {
    private static final String TAG = "JWAudioCollector";
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public interface OnPCMAudioDataListener {
        /**
         * @param buf    one frame of PCM, little-endian 16-bit samples
         * @param size   frame size in bytes
         * @param volume mean amplitude of the frame, 0 to 32767
         */
        void onPCMAudioData(byte[] buf, int size, int volume);
    }

    /**
     * Frame size in bytes.
     */
    private final int mFrameSize;
    /**
     * Volatile because it is set from any thread and read on the record thread.
     */
    private volatile OnPCMAudioDataListener mOnPCMAudioDataListener;
    private AudioRecord mAudioRecord;
    private Thread mRecordThread;
    private volatile boolean mRecording;

    /**
     * @param frameSamples samples per frame, e.g. 160 for 20 ms
     */
    public JWAudioCollector(int frameSamples) {
        // Two bytes per 16-bit sample, so 160 samples make a 320-byte frame.
        mFrameSize = frameSamples * 2;
    }

    public void setOnPCMAudioDataListener(OnPCMAudioDataListener listener) {
        mOnPCMAudioDataListener = listener;
    }

    public synchronized void startRecord() {
        if (mRecording) {
            return;
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, FORMAT);
        // Room for a few frames, and never under the platform minimum.
        int bufferSize = Math.max(minSize, mFrameSize * 4);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                CHANNEL, FORMAT, bufferSize);
        // A refused microphone or bad parameters leave the record uninitialised. It is then
        // released and recording doesn't start, and the caller gets no error.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.e(TAG, "AudioRecord init failed, min buffer size=" + minSize);
            audioRecord.release();
            return;
        }
        audioRecord.startRecording();
        mAudioRecord = audioRecord;
        // Set before the thread starts, so its loop condition already holds.
        mRecording = true;
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(audioRecord);
            }
        }, "JWAudioCollector thread");
        mRecordThread.start();
    }

    public synchronized void stopRecord() {
        if (!mRecording) {
            return;
        }
        // Cleared before stopping and joining, so the loop exits after its current read.
        mRecording = false;
        mAudioRecord.stop();
        try {
            mRecordThread.join();
        } catch (InterruptedException e) {
            LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
        }
        // Release follows the join, after the read loop has normally ended.
        mAudioRecord.release();
        mAudioRecord = null;
        mRecordThread = null;
    }

    private void readLoop(AudioRecord audioRecord) {
        // One buffer is reused for every frame, so a listener must copy any bytes it keeps beyond
        // the callback.
        byte[] frame = new byte[mFrameSize];
        int filled = 0;
        while (mRecording) {
            // A short read fills part of the frame; the next read continues at filled, and only a
            // full frame is handed on.
            int read = audioRecord.read(frame, filled, mFrameSize - filled);
            // A negative result is an error code. The thread ends, but mRecording stays set until
            // stopRecord.
            if (read < 0) {
                LogUtil.e(TAG, "AudioRecord read failed: " + read);
                break;
            }
            filled += read;
            if (filled < mFrameSize) {
                continue;
            }
            filled = 0;
            OnPCMAudioDataListener listener = mOnPCMAudioDataListener;
            if (listener != null) {
                listener.onPCMAudioData(frame, mFrameSize, getVolume(frame, mFrameSize));
            }
        }
    }

    private static int getVolume(byte[] buf, int size) {
        long sum = 0;
        int samples = size / 2;
        for (int i = 0; i < samples; i++) {
            // Little-endian: the high byte keeps its sign and the low byte is masked, so low 0x10
            // with high 0xFF gives -240.
            short sample = (short) ((buf[i * 2 + 1] << 8) | (buf[i * 2] & 0xff));
            sum += Math.abs(sample);
        }
        // Mean of the absolute values; a zero-size frame gives 0 instead of dividing by zero.
        return samples > 0 ? (int) (sum / samples) : 0;
    }
}
