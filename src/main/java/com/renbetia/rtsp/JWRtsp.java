package com.renbetia.rtsp;

import com.renbetia.type.JWResultCallBack;
import com.renbetia.type.JWStreamCallBack;

/**
 * Static JNI wrapper for an RTSP reader identified by an int handle; JWEncdec is loaded first
 * because JWRtsp depends on it.
 */
public class JWRtsp {
    static {
        System.loadLibrary("JWEncdec");
        System.loadLibrary("JWRtsp");
    }

    /**
     * Create the reader
     *
     * @return int
     */
    public static native int create();

    /**
     * Release the reader
     *
     * @param handle
     */
    public static native void release(int handle);

    /**
     * Set P2PHandle to Rtsp
     *
     * @param handle
     * @param p2pHandle
     */
    public static native int setP2PHandle(int handle, int p2pHandle);

    /**
     * Connect to rtsp url, default timeoutMills = 5
     *
     * @param handle
     * @param url
     * @param encryptKey
     * @param callBack
     * @return int
     */
    public static int connect(int handle, String url, String encryptKey, JWResultCallBack callBack, int p2pHandle) {
        // Uses the same default timeout of 5 as the RTMP reader, and the p2p handle is passed
        // through unchanged.
        return connect(handle, url, encryptKey, callBack, 5, p2pHandle);
    }

    /**
     * Connect to rtsp url, custom timeoutMills
     *
     * @param handle
     * @param url
     * @param encryptKey
     * @param callBack
     * @param timeoutMills request timeout
     * @param p2pHandle
     * @return int
     */
    public static native int connect(int handle, String url, String encryptKey, JWResultCallBack callBack, int timeoutMills, int p2pHandle);

    /**
     * Check connect state
     *
     * @param handle
     * @return
     */
    public static native int isConnected(int handle);

    /**
     * Close the reader
     *
     * @param handle
     */
    public static native void close(int handle);

    /**
     * Pause or resume
     *
     * @param handle
     * @param pauseToResume
     * @param callBack
     * @return int
     */
    public static native int pause(int handle, int pauseToResume, JWResultCallBack callBack);

    /**
     * Play
     *
     * @param handle
     * @param callBack
     * @param type     0-realplay, 1-playback
     * @return int
     */
    public static native int play(int handle, JWStreamCallBack callBack, int type);

    /**
     * Play stream, default type is 0 realplay
     *
     * @param handle
     * @param callBack
     * @return int
     */
    public static int play(int handle, JWStreamCallBack callBack) {
        // Defaults to type 0, live play.
        return play(handle, callBack, 0);
    }


    /**
     * Seek the stream to special position
     *
     * @param handle
     * @param seekPos
     * @param callBack
     * @return int
     */
    public static native int seek(int handle, int seekPos, JWResultCallBack callBack);

    /**
     * Set the playback speed
     *
     * @param handle
     * @param power
     * @param callBack
     * @return int
     */
    public static native int speed(int handle, float power, JWResultCallBack callBack);
}
