/*
 * Adapts an RTMP reader from JWRtmp to the Stream interface. The constructor creates a reader
 * handle. Connect, play, pause, seek, close and release forward to JWRtmp with that handle and
 * pass this object as the result and stream callback, so the native side reports back through
 * onResult, onConnectStream, onVideoTag, onAudioTag and onFlow. Those callbacks reach the
 * StreamListener only when their handle matches the stored one. Release sets the handle to -1,
 * after which the forwarding methods do nothing.
 */
package com.renbetia.stream;

import android.util.Log;

import com.renbetia.rtmp.JWRtmp;
import com.renbetia.type.JWAudioTag;
import com.renbetia.type.JWResultCallBack;
import com.renbetia.type.JWStreamCallBack;
import com.renbetia.type.JWVideoTag;
import com.renbetia.utils.SafeUtils;

class RTMPStream implements Stream, JWResultCallBack, JWStreamCallBack {

    private String TAG = "RTMPStream";
    /**
     * -1 means no reader; each forwarding method checks for a value of zero or more first.
     */
    private int mRTMPHandle = -1;
    private String mUrl;
    private String mEncryptKey;
    private StreamListener mStreamListener;

    RTMPStream(String url, String encryptKey) {
        SafeUtils.checkNotNull(url);
        this.mUrl = url;
        this.mEncryptKey = encryptKey;

        mRTMPHandle = JWRtmp.readerCreate();
    }

    @Override
    public void onResult(int handle, int errorCode, int playLength) {
        // Drops callbacks for other handles or with no listener set; a playLength of 0 becomes
        // false.
        if (mStreamListener != null && handle == mRTMPHandle) {
            mStreamListener.onResult(errorCode, (playLength > 0));
        }
    }

    @Override
    public void onConnectStream(int handle, int connected) {
        if (mStreamListener != null && handle == mRTMPHandle) {
            mStreamListener.onConnectStream((connected > 0));
        }
    }

    @Override
    public void onVideoTag(int handle, JWVideoTag videoTag) {
        if (mStreamListener != null && handle == mRTMPHandle) {
            VideoStream videoStream = new VideoStream(videoTag.utcTimeStamp,
                    videoTag.timeStamp,
                    videoTag.frameType,
                    videoTag.codecId,
                    videoTag.avcPacketType,
                    videoTag.compositionTime,
                    videoTag.data);
            mStreamListener.onVideoStream(videoStream);
        }
    }

    @Override
    public void onAudioTag(int handle, JWAudioTag audioTag) {
        if (mStreamListener != null && handle == mRTMPHandle) {
            AudioStream audioStream = new AudioStream(audioTag.utcTimeStamp,
                    audioTag.timeStamp,
                    audioTag.soundFormat,
                    audioTag.soundRate,
                    audioTag.soundSize,
                    audioTag.soundType,
                    audioTag.aacPacketType,
                    audioTag.aacProfile,
                    audioTag.aacSoundRate,
                    audioTag.aacSoundType,
                    audioTag.data);
            mStreamListener.onAudioStream(audioStream);
        }
    }

    @Override
    public void onFlow(int handle, long timestamp, int flow) {
        if (mStreamListener != null && handle == mRTMPHandle) {
            mStreamListener.onFlow(timestamp, flow);
        }
    }

    @Override
    public void setStreamListener(StreamListener streamListener) {
        mStreamListener = streamListener;
    }

    @Override
    public void connect(int timeoutMills) {
        if (mRTMPHandle >= 0) {
            JWRtmp.readerConnect(mRTMPHandle, mUrl, this, timeoutMills);
        }
    }

    @Override
    public boolean isConnected() {
        // Only a native answer of exactly 1 counts as connected; a released reader answers false
        // without a native call.
        return mRTMPHandle >= 0 && (JWRtmp.readerIsConnected(mRTMPHandle) == 1);
    }

    @Override
    public void setP2PHandle(int P2Phandle) {
        // Only logs the given value, and only while the reader handle is valid.
        if (mRTMPHandle >= 0) {
            Log.e(TAG, "RTMPHandle:" + mRTMPHandle + "/P2PHandle: " + P2Phandle);
        }
    }

    @Override
    public void play(int type) {
        if (mRTMPHandle >= 0) {
            JWRtmp.readerPlay(mRTMPHandle, this, type);
        }
    }

    @Override
    public void pause(int isPause) {
        if (mRTMPHandle >= 0) {
            JWRtmp.readerPause(mRTMPHandle, isPause, this);
        }
    }

    @Override
    public void seek(int seekPos) {
        if (mRTMPHandle >= 0) {
            JWRtmp.readerSeek(mRTMPHandle, seekPos, this);
        }
    }

    /**
     * Answers at once with errorCode 2 and playLength 0, so the listener sees onResult(2, false).
     * The call reaches the listener even after release, since mRTMPHandle itself is passed as the
     * handle.
     */
    @Override
    public void speed(float power) {
        // 不支持倍速，直接回调结果
        onResult(mRTMPHandle, 2, 0);
    }

    @Override
    public void close() {
        if (mRTMPHandle >= 0) {
            JWRtmp.readerClose(mRTMPHandle);
        }
    }

    @Override
    public void release() {
        // Sets the handle to -1 after releasing, so repeated release calls are no-ops and later
        // callbacks for the old handle are filtered out.
        if (mRTMPHandle >= 0) {
            JWRtmp.readerRelease(mRTMPHandle);
            mRTMPHandle = -1;
        }
    }
}
