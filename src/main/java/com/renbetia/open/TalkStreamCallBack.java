package com.renbetia.open;

/**
 * Called once for each talkback packet received after JWOpen.startTalk.
 */
public interface TalkStreamCallBack {

    /**
     * onReceiveStream
     *
     * @param host
     * @param port
     * @param buf
     * @param packetLen
     */
    void onReceiveStream(String host, int port, byte[] buf, int packetLen);
}
