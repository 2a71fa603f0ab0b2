/*
 * Listener for per-stream video and audio tags, connect results and kbps reports.
 */
package com.renbetia.type;

public interface JWStreamCallBack {
    void onVideoTag(int streamId, JWVideoTag vtag);

    void onAudioTag(int streamId, JWAudioTag atag);

    void onConnectStream(int streamId, int resultCode);

    void onFlow(int streamId, long timeStamp, int kbps);
}
