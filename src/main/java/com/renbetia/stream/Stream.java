/*
 * Control contract shared by the RTMP, RTSP and jwsp adapters, from setting a listener through
 * connect and play to release.
 */
package com.renbetia.stream;

public interface Stream {

    void setStreamListener(StreamListener streamListener);

    void connect(int timeoutMills);

    boolean isConnected();

    void setP2PHandle(int P2Phandle);

    void play(int type);

    void pause(int isPause);

    void seek(int seekPos);

    void speed(float power);

    void close();

    void release();
}
