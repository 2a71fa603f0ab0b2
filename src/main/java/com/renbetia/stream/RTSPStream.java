/*
 * Adapts an RTSP reader from JWRtsp to the Stream interface, with an optional P2P handle. The
 * constructor creates the reader handle. Control calls forward to JWRtsp with this object as the
 * callback, and matching callbacks become StreamListener events. setP2PHandle only stores the P2P
 * handle and connect is what sends it, so setP2PHandle must be called before connect to take
 * effect. Unlike the RTMP adapter, speed is forwarded to the native reader rather than answered
 * locally.
 */
package com.renbetia.stream;

import android.util.Log;

import com.renbetia.rtsp.JWRtsp;
import com.renbetia.type.JWAudioTag;
import com.renbetia.type.JWResultCallBack;
import com.renbetia.type.JWStreamCallBack;
import com.renbetia.type.JWVideoTag;
import com.renbetia.utils.SafeUtils;

public class RTSPStream implements Stream, JWResultCallBack, JWStreamCallBack {

    private String TAG = "RTSPStream";
    private int mHandle = -1;
    private String mUrl;
    private String mEncryptKey;
    /**
     * Stays -1 unless setP2PHandle runs while the reader handle is valid; connect passes it on as
     * it is.
     */
    private int mp2phandle = -1;
    private StreamListener mStreamListener;

    RTSPStream(String url, String encryptKey) {
        SafeUtils.checkNotNull(url);
        this.mUrl = url;
        this.mEncryptKey = encryptKey;

        mHandle = JWRtsp.create();
    }

    @Override
    public void onResult(int handle, int errorCode, int playLength) {
        // Callbacks that carry another handle, or arrive with no listener set, are dropped. A
        // playLength of 120 gives true and 0 gives false.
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
        mStreamListener = streamListener;
    }

    @Override
    public void connect(int timeoutMills) {
        if (mHandle >= 0) {
            // Passes the caller's timeout and the P2P handle stored by an earlier setP2PHandle
            // call, or -1 if none was set.
            JWRtsp.connect(mHandle, mUrl, mEncryptKey, this, timeoutMills, mp2phandle);
        }
    }

    @Override
    public boolean isConnected() {
        // True only when the native check returns exactly 1; after release it is false without
        // calling JWRtsp.
        return mHandle >= 0 && (JWRtsp.isConnected(mHandle) == 1);
    }

    @Override
    public void setP2PHandle(int P2Phandle) {
        if (mHandle >= 0) {

            // 在连接时将P2P句柄传给Rtsp
            mp2phandle = P2Phandle;
            Log.e(TAG, "RTSPHandle:" + mHandle + "/P2PHandle: " + P2Phandle + "/setResult:");
        }
    }

    @Override
    public void play(int type) {
        if (mHandle >= 0) {
            JWRtsp.play(mHandle, this, type);
        }
    }

    @Override
    public void pause(int isPause) {
        if (mHandle >= 0) {
            JWRtsp.pause(mHandle, isPause, this);
        }
    }

    @Override
    public void seek(int seekPos) {
        if (mHandle >= 0) {
            JWRtsp.seek(mHandle, seekPos, this);
        }
    }

    @Override
    public void speed(float power) {
        if (mHandle >= 0) {
            // Forwards the rate value unchanged, with this object as the result callback.
            JWRtsp.speed(mHandle, power, this);
        }
    }

    @Override
    public void close() {
        if (mHandle >= 0) {
            JWRtsp.close(mHandle);
        }
    }

    @Override
    public void release() {
        if (mHandle >= 0) {
            // Resets the handle to -1 after release, so a second call is a no-op and callbacks for
            // the old handle are ignored.
            JWRtsp.release(mHandle);
            mHandle = -1;
        }
    }
}
