/*
 * Adapts a jwsp-scheme stream handle to the Stream interface. The constructor obtains a handle
 * from com.renbetia.jwsp.JWStream, and each forwarding method calls that class with this object as
 * the callback. Each callback is turned into a StreamListener event. The handle field is the
 * shared state: a negative value turns the forwarding calls into no-ops, and release sets it to -1
 * so the same handle is not released twice. Set the listener before connect, because callbacks
 * that arrive while no listener is set are dropped.
 */
package com.renbetia.stream;

import android.util.Log;

import com.renbetia.type.JWAudioTag;
import com.renbetia.type.JWResultCallBack;
import com.renbetia.type.JWStreamCallBack;
import com.renbetia.type.JWVideoTag;
import com.renbetia.utils.SafeUtils;

public class JWStream implements Stream, JWResultCallBack, JWStreamCallBack {

    private String TAG = "JWStream";
    /**
     * Starts at -1 and is replaced in the constructor; only a value of zero or more is passed on.
     */
    private int mHandle = -1;
    private String mUrl;
    private String mEncryptKey;
    private StreamListener mStreamListener;

    JWStream(String url, String encryptKey) {
        SafeUtils.checkNotNull(url);
        this.mUrl = url;
        this.mEncryptKey = encryptKey;
        mHandle = com.renbetia.jwsp.JWStream.create();
    }

    @Override
    public void onResult(int handle, int errorCode, int playLength) {
        // Callbacks whose handle differs from this object's are ignored. playLength is reduced to
        // a flag, so 0 gives false and 3600 gives true.
        if (mStreamListener != null && handle == mHandle) {
            mStreamListener.onResult(errorCode, (playLength > 0));
        }
    }

    @Override
    public void onConnectStream(int handle, int connected) {
        if (mStreamListener != null && handle == mHandle) {
            mStreamListener.onConnectStream((connected > 0));
        }
    }

    @Override
    public void onVideoTag(int handle, JWVideoTag videoTag) {
        if (mStreamListener != null && handle == mHandle) {
            // Copies the tag's fields into a VideoStream; the data array is passed by reference.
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
        if (mStreamListener != null && handle == mHandle) {
            // Same field-by-field copy for audio, in AudioStream's constructor order.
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
        if (mStreamListener != null && handle == mHandle) {
            mStreamListener.onFlow(timestamp, flow);
        }
    }

    @Override
    public void setStreamListener(StreamListener streamListener) {
        this.mStreamListener = streamListener;
    }

    @Override
    public void connect(int timeoutMills) {
        if (mHandle >= 0) {
            com.renbetia.jwsp.JWStream.connect(mHandle, mUrl, mEncryptKey, this, timeoutMills);
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void setP2PHandle(int P2Phandle) {
        Log.e(TAG, "P2PHandle: " + P2Phandle);
    }

    @Override
    public void play(int type) {
        if (mHandle >= 0) {
            com.renbetia.jwsp.JWStream.play(mHandle, this, type);
        }
    }

    @Override
    public void pause(int isPause) {
        if (mHandle >= 0) {
            com.renbetia.jwsp.JWStream.pause(mHandle, isPause, this);
        }
    }

    @Override
    public void seek(int seekPos) {
        if (mHandle >= 0) {
            com.renbetia.jwsp.JWStream.seek(mHandle, seekPos, this);
        }
    }

    /**
     * Reports through onResult with errorCode 2 and playLength 1, so the listener receives
     * onResult(2, true). Because mHandle itself is passed, the handle check always matches, even
     * after release when both sides are -1.
     */
    @Override
    public void speed(float power) {
        // Stream不用实现倍速
        onResult(mHandle, 2, 1);
    }

    @Override
    public void close() {
        if (mHandle >= 0) {
            com.renbetia.jwsp.JWStream.close(mHandle);
        }
    }

    @Override
    public void release() {
        // Guarded by the handle check and reset to -1 afterwards, so a second release call does
        // nothing.
        if (mHandle >= 0) {
            com.renbetia.jwsp.JWStream.release(mHandle);
            mHandle = -1;
        }
    }
}
