package com.renbetia.rtmp;

import com.renbetia.type.JWResultCallBack;
import com.renbetia.type.JWStreamCallBack;

/**
 * Static JNI wrapper for an RTMP reader identified by an int handle; the rtmp library is loaded
 * before JWRtmp, which links against it.
 */
public class JWRtmp {

    static {
        // Load order matters: JWRtmp depends on rtmp, so loading it first can fail to resolve
        // symbols.
        System.loadLibrary("rtmp");
        System.loadLibrary("JWRtmp");
    }

    /**
     * Create the reader
     *
     * @return int
     */
    public static native int readerCreate();

    /**
     * Release the reader
     *
     * @param handle
     */
    public static native void readerRelease(int handle);

    /**
     * Connect to rtmp url, default timeoutMills = 5
     *
     * @param handle
     * @param url
     * @param callBack
     * @return int
     */
    public static int readerConnect(int handle, String url, JWResultCallBack callBack) {
        // The default timeout is the literal 5, although the parameter is named in milliseconds.
        return readerConnect(handle, url, callBack, 5);
    }

    /**
     * Connect to rtmp url, custom timeoutMills
     *
     * @param handle
     * @param url
     * @param callBack
     * @param timeoutMills request timeout
     * @return int
     */
    public static native int readerConnect(int handle, String url, JWResultCallBack callBack, int timeoutMills);

    /**
     * Check reader's connect state
     *
     * @param handle
     * @return int
     */
    public static native int readerIsConnected(int handle);

    /**
     * Close the rtmp reader
     *
     * @param handle
     */
    public static native void readerClose(int handle);

    /**
     * Pause or resume
     *
     * @param handle
     * @param pauseToResume
     * @param callBack
     * @return int
     */
    public static native int readerPause(int handle, int pauseToResume, JWResultCallBack callBack);

    /**
     * Play rtmp stream, default type is 0 realplay
     *
     * @param handle
     * @param callBack
     * @return int
     */
    public static int readerPlay(int handle, JWStreamCallBack callBack) {
        // Type 0 means live play and 1 means playback, as documented on the three-argument
        // overload.
        return readerPlay(handle, callBack, 0);
    }

    /**
     * @param handle
     * @param callBack
     * @param type: 0-realplay, 1-playback
     * @return
     */
    public static native int readerPlay(int handle, JWStreamCallBack callBack, int type);

    /**
     * Seek the stream to special position
     *
     * @param handle
     * @param seekPos
     * @param callBack
     * @return
     */
    public static native int readerSeek(int handle, int seekPos, JWResultCallBack callBack);
}
